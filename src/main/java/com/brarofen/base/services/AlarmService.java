/*
 * Started by an alarm, it asks each active checker to check and stops once every callback has come
 * back.
 */
package com.brarofen.base.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;

/**
 * A service that the alarm starts: it runs its checkers and stops once all have answered.
 */
public abstract class AlarmService extends Service {

  public interface CheckCallback {
    void onChecked();
  }

  public interface ScheduleChecker {
    void check(AlarmService alarmService, CheckCallback callback);
  }

  protected abstract ArrayList<? extends ScheduleChecker> getActiveLoggers();

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, final int startId) {
    final ArrayList<? extends ScheduleChecker> checkers = getActiveLoggers();
    // The count is an array so the callbacks can change it. With no checkers the service stops at
    // once; otherwise the last onChecked stops it. stopSelf(startId) stops only if no later start
    // has come in.
    final int[] pending = {checkers.size()};
    if (pending[0] == 0) {
      stopSelf(startId);
    }
    for (ScheduleChecker checker : checkers) {
      checker.check(this, new CheckCallback() {
        @Override
        public void onChecked() {
          if (--pending[0] == 0) {
            stopSelf(startId);
          }
        }
      });
    }
    return START_NOT_STICKY;
  }
}
