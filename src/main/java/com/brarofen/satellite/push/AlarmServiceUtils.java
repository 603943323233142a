/*
 * Schedules a one-shot start of a service through AlarmManager and checks whether such a start is
 * pending. Both methods build the same Intent, the target class plus an optional action, with
 * request code 0, so isServiceScheduled finds the PendingIntent that scheduleService registered.
 */
package com.brarofen.satellite.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

public class AlarmServiceUtils {

  public static void scheduleService(PushService pushService, long delayMillis,
      Class<?> forwardClass, String action) {
    // 利用AlarmManager来定时启动Service
    AlarmManager alarmManager = (AlarmManager) pushService.getSystemService(Context.ALARM_SERVICE);
    Intent forwardIntent = new Intent(pushService, forwardClass);
    if (!TextUtils.isEmpty(action)) {
      forwardIntent.setAction(action);
    }
    PendingIntent pendingForwardIntent = PendingIntent.getService(
        pushService,
        0,
        forwardIntent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
    );
    // Elapsed time counts from boot and the alarm wakes the device; with elapsedRealtime 1,000,000
    // and delayMillis 60,000 the service starts at 1,060,000, and a new set with a matching
    // PendingIntent replaces the earlier alarm.
    alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
        SystemClock.elapsedRealtime() + delayMillis, pendingForwardIntent);
  }

  public static boolean isServiceScheduled(PushService pushService, Class<?> forwardClass,
      String action) {
    Intent forwardIntent = new Intent(pushService, forwardClass);
    if (!TextUtils.isEmpty(action)) {
      forwardIntent.setAction(action);
    }
    PendingIntent pendingForwardIntent = PendingIntent
        .getService(pushService, 0, forwardIntent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
    // FLAG_NO_CREATE returns null rather than creating one, so true means a matching PendingIntent
    // exists.
    return pendingForwardIntent != null;
  }
}
