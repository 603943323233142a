/*
 * Holds the one LaunchLogger, named "Launch", that activities feed with lifecycle calls; LogHelper
 * sends each LaunchPackage it reports as an application.start event.
 */
package com.brarofen.satellite.log;

import com.brarofen.log.toolkit.LaunchLogger;
import com.brarofen.log.toolkit.model.LaunchPackage;

public class LaunchLogExecutor implements LaunchLogger.Executor {

  private final static LaunchLogger launchLogger = new LaunchLogger("Launch",
      new LaunchLogExecutor());

  public static LaunchLogger getLogger() {
    return launchLogger;
  }

  @Override
  public final void report(final LaunchPackage lp) {
    LogHelper.logAppStart(lp);
  }

}
