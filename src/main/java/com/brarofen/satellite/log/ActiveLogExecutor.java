/*
 * Holds the app's one ActiveLogger, whose executor turns each permitted active check into an
 * application.active event through LogHelper.
 */
package com.brarofen.satellite.log;

import com.brarofen.log.toolkit.ActiveLogger;

public class ActiveLogExecutor implements ActiveLogger.Executor {

  private final static ActiveLogger activeLogger = new ActiveLogger(new ActiveLogExecutor());

  public static ActiveLogger getLogger() {
    return activeLogger;
  }

  @Override
  public final void execute() {
    LogHelper.logAppActive();
  }

}
