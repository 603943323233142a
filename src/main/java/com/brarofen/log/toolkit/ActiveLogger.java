/*
 * Runs an injected executor as an alarm schedule check once more than eleven hours have passed
 * since its last run, keeping that time in the app's private shared preferences. check asks
 * shouldLogActive, runs the executor and stores the current time when due, then signals the
 * callback at once, or fifteen seconds later on the main thread after a run.
 */
package com.brarofen.log.toolkit;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.brarofen.base.services.AlarmService;
import com.brarofen.satellite.log.ActiveLogExecutor;

public class ActiveLogger implements AlarmService.ScheduleChecker {

    public interface Executor {
        void execute();
    }

    public Executor executor;

    public ActiveLogger(ActiveLogExecutor logExecutor) {
        this.executor = logExecutor;
    }

    @Override
    public final void check(AlarmService alarmService, final AlarmService.CheckCallback callback) {
        final boolean overInterval = shouldLogActive(alarmService);
        if (overInterval) {
            executor.execute();
            SharedPreferences preferences = alarmService.getSharedPreferences(alarmService.getPackageName(), Context.MODE_PRIVATE);
            // Storing the run time makes shouldLogActive return false for the next eleven hours.
            preferences.edit().putLong(SCHEDULE_TIME_KEY, System.currentTimeMillis()).commit();
        }
        if (!overInterval) {
            callback.onChecked();
        } else {
            // Report the check as finished only after a 15 second delay
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onChecked();
                }
            }, 1000 * 15);
        }
    }

    private static final String SCHEDULE_TIME_KEY = "last_active_time";

    public static boolean shouldLogActive(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        long lastTime = preferences.getLong(SCHEDULE_TIME_KEY, 0);
        long currentTime = System.currentTimeMillis();
        // A stored time in the future, such as after the clock is set back, counts as due so
        // logging is not blocked.
        if (currentTime - lastTime < 0) return true;
        else return (currentTime - lastTime) > 1000 * 60 * 60 * 11;
    }
}
