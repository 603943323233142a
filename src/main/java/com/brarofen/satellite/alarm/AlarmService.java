/*
 * Gives the base alarm service, which the hourly alarm from SatelliteSDK.init starts, a new list
 * holding only the app's shared active logger.
 */
package com.brarofen.satellite.alarm;

import com.brarofen.log.toolkit.ActiveLogger;
import com.brarofen.satellite.log.ActiveLogExecutor;

import java.util.ArrayList;

public class AlarmService extends com.brarofen.base.services.AlarmService {

  @Override
  protected final ArrayList<ActiveLogger> getActiveLoggers() {
    ArrayList<ActiveLogger> activeLoggers = new ArrayList<ActiveLogger>();
    activeLoggers.add(ActiveLogExecutor.getLogger());
    return activeLoggers;
  }

}
