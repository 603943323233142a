/*
 * Starts the SDK. init stores the host context and platform, builds a user-agent string, records
 * the launch in Config, creates the log reporter, sends an active event when the logger allows it,
 * and schedules an hourly alarm for AlarmService. recordFirstLaunch stores the first source and
 * create date once per install. Log packages read the static platform and version fields later, so
 * init must run before any logging.
 */
package com.brarofen.satellite;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.brarofen.base.config.GlobalConfig;
import com.brarofen.log.toolkit.ActiveLogger;
import com.brarofen.satellite.alarm.AlarmService;
import com.brarofen.satellite.log.ActiveLogExecutor;
import com.brarofen.satellite.log.LogHelper;
import com.brarofen.satellite.notification.SatelliteNotificationService;
import com.brarofen.satellite.utils.SourceUtils;
import com.brarofen.satellite.utils.Timber;

public class SatelliteSDK {

  public static SatelliteNotificationService notificationService;

  public static String platform;
  public static int versionCode;
  public static String versionName;
  public static String userAgent;

  public static void init(Context context, String platform) {
    GlobalConfig.setContext(context);
    SatelliteSDK.platform = platform;
    // set UA string
    try {
      String packageName = GlobalConfig.getContext().getPackageName();
      PackageInfo packageInfo =
          GlobalConfig.getContext().getPackageManager().getPackageInfo(packageName, 0);
      versionCode = packageInfo.versionCode;
      versionName = packageInfo.versionName;
      String agent = System.getProperty("http.agent");
      // For example, an agent "Dalvik/2.1.0", package com.a, version 1.2 and code 12 give
      // "Dalvik/2.1.0 phoenix_satellite/com.a(1.2/12)". If the package lookup fails, the catch
      // leaves versionCode, versionName and userAgent as they were.
      userAgent =
          String.format("%s phoenix_satellite/%s(%s/%s)", agent, packageName, versionName,
              versionCode);
    } catch (PackageManager.NameNotFoundException e) {
    }

    // Config reads GlobalConfig's context when its class loads, which is why the context is set at
    // the top of init.
    Config.setLastOpenTime(System.currentTimeMillis());
    // This creates LogHelper's reporter, which the active event below and every later LogHelper
    // call rely on.
    LogHelper.init();

    // 应用主动行为日志
    ActiveLogger activeLogger = ActiveLogExecutor.getLogger();
    Context appContext = GlobalConfig.getContext();
    // The active event carries the first launch's source and date, so they are recorded first.
    recordFirstLaunch(appContext);
    if (ActiveLogger.shouldLogActive(appContext)) {
      activeLogger.executor.execute();
      // commit writes synchronously, to a preferences file named after the package.
      appContext.getSharedPreferences(appContext.getPackageName(), 0).edit()
          .putLong("last_active_time", System.currentTimeMillis()).commit();
    }
    // The alarm starts the AlarmService every hour, which repeats the active check.
    ((AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE)).setInexactRepeating(
        AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR,
        AlarmManager.INTERVAL_HOUR, PendingIntent.getService(appContext, 0,
            new Intent(appContext, AlarmService.class),
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

    Timber.plant(new Timber.CrashReportingTree());
  }

  public static void recordFirstLaunch(Context context) {
    // The source and date are staged before the flag is cleared, and once the flag is false this
    // block is skipped, so the recorded values stay fixed.
    if (Config.isFirstLaunch()) {
      Config.setFirstSource(SourceUtils.getChannel(context));
      Config.setCreateDate(System.currentTimeMillis());
      Config.markFirstLaunchDone();
    }
  }

}
