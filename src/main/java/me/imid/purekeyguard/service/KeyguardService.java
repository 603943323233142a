/*
 * Runs the replacement lock screen as a sticky background service. On creation it sets up the
 * keyguard, listens for screen on and off, starts a two-second poll of the foreground app and
 * disables the system keyguard, and onDestroy releases these again. The lock window is shown on
 * screen events or a show request only while no phone call is active. It is hidden when the poll
 * sees the user move to an app other than this one or the default launcher.
 */
package me.imid.purekeyguard.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.imid.purekeyguard.app.AppData;
import me.imid.purekeyguard.keyguard.KeyguardManager;
import me.imid.purekeyguard.util.LauncherUtils;
import me.imid.purekeyguard.util.PreferenceUtils;

public class KeyguardService extends Service {

    private CheckAppTask checkAppTask;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        KeyguardManager.init();
        IntentFilter filterScreenOn = new IntentFilter();
        filterScreenOn.addAction(Intent.ACTION_SCREEN_ON);
        filterScreenOn.addAction(Intent.ACTION_SCREEN_OFF);
        filterScreenOn.setPriority(1000);
        filterScreenOn.setPriority(999);
        registerReceiver(screenReceiver, filterScreenOn);
        // A cancelled TimerTask cannot be scheduled again, so any earlier poll is stopped and a
        // fresh instance is created.
        if (checkAppTask != null) {
            checkAppTask.stop();
        }
        checkAppTask = new CheckAppTask();
        checkAppTask.start();
        KeyguardManager.disableSystemKeyguard();
        // The daemon is launched on a background thread so onCreate does not wait for the process
        // to start.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                return startDaemon();
            }

            // launches the bundled native daemon with this process id
            private Void startDaemon() {
                try {
                    String pid_arg = String.valueOf(android.os.Process.myPid());
                    Runtime.getRuntime().exec(getBaseContext().getApplicationInfo().nativeLibraryDir + "/libdaemon.so " + pid_arg);
                } catch (Exception ex) {

                }
                return null;
            }
        }.execute(new Void[0]);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The lock window, receiver and polling are released either way, so a restarted service
        // does not add a second set. While the keyguard is enabled, destruction triggers a restart
        // request; the system keyguard is restored only when it has been turned off.
        KeyguardManager.destroy();
        unregisterReceiver(screenReceiver);
        checkAppTask.stop();
        if (PreferenceUtils.getBoolean("pref_key_enable_keyguard")) {
            KeyguardManager.startKeyguardService(false, false);
        } else {
            KeyguardManager.reenableSystemKeyguard();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY the system may recreate the service after killing it and call this
        // with a null intent, hence the check.
        if (intent != null) {
            boolean showImmediately = intent.getBooleanExtra("key_show_immediately", false);
            if (showImmediately) {
                TelephonyManager telephonyManager = (TelephonyManager) AppData.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                // The lock window is shown only when the phone is idle, so a ringing or ongoing
                // call is not covered by it.
                if (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
                    KeyguardManager.show();
                }
            }
        }
        return START_STICKY;
    }

    /**
     * Both screen events take the same path: the lock window is shown unless a call is ringing or
     * active.
     */
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                TelephonyManager telephonyManager = (TelephonyManager) AppData.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
                    KeyguardManager.show();
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                TelephonyManager telephonyManager = (TelephonyManager) AppData.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
                    KeyguardManager.show();
                }
            }
        }
    };

    /**
     * Polls the package of the most recent task every 2000 ms and hides the keyguard when the user
     * has switched to another app. Start, stop and checks are synchronized on the task, so they do
     * not interleave with the timer thread.
     */
    class CheckAppTask extends TimerTask {
        private final ActivityManager activityManager;
        private Timer timer;
        private String currentPackage;

        public CheckAppTask() {
            activityManager = (ActivityManager) AppData.getContext().getSystemService(ACTIVITY_SERVICE);
        }

        public synchronized final void start() {
            // Takes a first reading at once. The timer's zero delay runs another check right away,
            // which compares against this first reading.
            checkForeground();
            if (timer == null) {
                timer = new Timer("CheckAppTask");
                timer.scheduleAtFixedRate(this, 0L, 2000L);
            }
        }

        public synchronized final void stop() {
            if (timer == null) {
                return;
            }
            timer.cancel();
            timer = null;
        }

        /**
         * Example: the previous package is com.a, the current one is com.b, and com.b is neither
         * this app nor the default launcher, so the keyguard is hidden. A null previous value, on
         * the first poll or after a failed lookup, only records the current package.
         */
        private synchronized void checkForeground() {
            String preForeground = currentPackage;
            currentPackage = getForegroundPackage();
            if (preForeground == null) {
                return;
            }
            if (!TextUtils.equals(preForeground, currentPackage)) {
                if (!TextUtils.equals(currentPackage, AppData.getContext().getPackageName()) && !TextUtils.equals(currentPackage, LauncherUtils.getDefaultLauncherPackage(AppData.getContext()))) {
                    KeyguardManager.hide();
                }
            }
        }

        @Override
        public void run() {
            checkForeground();
        }

        private String getForegroundPackage() {
            String packageName = null;
            try {
                // Asks for one recent task, which is the one in front. Any failure to read it
                // yields null rather than ending the timer thread.
                List<ActivityManager.RecentTaskInfo> taskInfoList = activityManager.getRecentTasks(1, 0);
                if (taskInfoList != null && !taskInfoList.isEmpty()) {
                    packageName = taskInfoList.get(0).baseIntent.getComponent().getPackageName();
                }
            } catch (AssertionError ignored) {
            } catch (SecurityException ignored) {
            } catch (RuntimeException e) {
            }
            return packageName;
        }
    }
}
