/*
 * Builds and sends the SDK's analytics events. init creates a LogReporter from the configuration
 * below, which supplies the profile, header fields, network-type parameter and send policies. Each
 * log method flattens its model into a string map with MessageAdapter and passes it to the
 * reporter on a background executor. buildNormalInfo gathers install, app and device details from
 * Config, SatelliteSDK and SystemUtil, and both the headers and the active event use it.
 */
package com.brarofen.satellite.log;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

import com.brarofen.base.concurrent.CachedThreadPoolExecutorWithCapacity;
import com.brarofen.base.config.GlobalConfig;
import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.base.utils.SystemUtil;
import com.brarofen.log.LogConfiguration;
import com.brarofen.log.LogReporter;
import com.brarofen.log.LogReporterFactory;
import com.brarofen.log.LogSender;
import com.brarofen.log.MuceNetworkType;
import com.brarofen.log.toolkit.model.LaunchPackage;
import com.brarofen.log.utils.MessageAdapter;
import com.brarofen.satellite.Config;
import com.brarofen.satellite.SatelliteSDK;
import com.brarofen.satellite.log.model.ActiveInfo;
import com.brarofen.satellite.log.model.ViewLogInfo;
import com.brarofen.satellite.log.model.packages.ClientInfo;
import com.brarofen.satellite.log.model.packages.DeviceInfo;
import com.brarofen.satellite.log.model.packages.NormalInfo;
import com.brarofen.satellite.utils.SourceUtils;
import com.brarofen.udid.UDIDUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class LogHelper {

  /**
   * Events are reported from this executor, not on the caller's thread.
   */
  private static final ExecutorService executor = new CachedThreadPoolExecutorWithCapacity(1,
      60 * 1000, "satellite-ui-log-handler");

  /**
   * Set by init. Every queued task reads it, so init must have run before any log method's task
   * executes.
   */
  static LogReporter reporter;

  private static final LogConfiguration configuration = new LogConfiguration() {

    @Override
    public String getKeyVersion() {
      return "2";
    }

    @Override
    public String getProfileName() {
      return "satellite";
    }

    @Override
    public Map<String, String> buildStableCommonParams(Context context) {
      return Collections.emptyMap();
    }

    @Override
    public Map<String, String> buildVolatileCommonParams(Context context) {
      MuceNetworkType muceNetworkType;
      // Only mobile and Wi-Fi are told apart; any other type, including no network, maps to NONE,
      // and the map stores the type's integer value under created_net_type.
      switch (NetworkUtil.getNetworkType()) {
        case ConnectivityManager.TYPE_MOBILE:
          muceNetworkType = MuceNetworkType.MOBILE;
          break;
        case ConnectivityManager.TYPE_WIFI:
          muceNetworkType = MuceNetworkType.WIFI;
          break;
        default:
          muceNetworkType = MuceNetworkType.NONE;

      }
      Map<String, String> map = new HashMap<String, String>();
      map.put("created_net_type", String.valueOf(muceNetworkType.getIntValue()));
      return map;
    }

    @Override
    public Map<String, String> buildHeaderParams(Context context) {
      Map<String, String> headerMap = new HashMap<String, String>();

      headerMap.put("udid", UDIDUtil.getUDID(context));
      headerMap.put("mac", SystemUtil.getMacAddress(context));
      headerMap.put("imei", SystemUtil.getImei(context));
      headerMap.put("first_source", Config.getFirstSource());
      // last_source prefers the Umeng channel and falls back to the context's channel when that is
      // empty, so it can differ from first_source, which was fixed at first launch.
      String umengChannel = SourceUtils.getUmengChannel();
      if (TextUtils.isEmpty(umengChannel))
        umengChannel = SourceUtils.getChannel(context);
      headerMap.put("last_source", umengChannel);
      headerMap.put("created_vc", String.valueOf(SystemUtil.getVersionCode(context)));
      headerMap.put("created_sdk_int", String.valueOf(Build.VERSION.SDK_INT));
      // These are added last, so a NormalInfo field with the same name as a key above replaces
      // that value.
      headerMap.putAll(MessageAdapter.toFieldMap(buildNormalInfo()));
      return headerMap;
    }

    @Override
    public LogSender.SenderPolicyModel getWifiSendPolicy() {
      // On Wi-Fi, events are sent in real time with no delay.
      return new LogSender.SenderPolicyModel(LogSender.TimePolicy.REAL_TIME, 0);
    }

    @Override
    public LogSender.SenderPolicyModel getMobileSendPolicy() {
      // On mobile, events are sent on a schedule of 60 * 60 * 1000 ms, which is one hour.
      return new LogSender.SenderPolicyModel(LogSender.TimePolicy.SCHEDULE, 60 * 60 * 1000);
    }
  };

  public static void init() {
    reporter = LogReporterFactory.newLogReporter(GlobalConfig.getContext(), configuration);
  }

  public static void logNotificationShow(final ViewLogInfo info) {
    final LogEvent event = LogEvent.NOTIFICATION_SHOW;
    executor.execute(new Runnable() {
      @Override
      public void run() {
        // The map is built inside the task, so the fields of info are read when the task runs, not
        // when the event is logged.
        HashMap<String, String> map = MessageAdapter.toFieldMap(info);
        reporter.onEvent(event.getEvent(), map);
      }
    });
  }

  public static void logNotificationClick(final ViewLogInfo info) {
    final LogEvent event = LogEvent.NOTIFICATION_CLICK;
    executor.execute(new Runnable() {
      @Override
      public void run() {
        HashMap<String, String> map = MessageAdapter.toFieldMap(info);
        reporter.onEvent(event.getEvent(), map);
      }
    });
  }

  public static void logAppActive() {
    // Unlike the other events, the info is built on the caller's thread, so Config, version and
    // device values are read when logAppActive is called.
    final ActiveInfo info =
        new ActiveInfo.Builder().extras(buildNormalInfo()).build();
    final LogEvent event = LogEvent.APP_ACTIVE;
    executor.execute(new Runnable() {
      @Override
      public void run() {
        HashMap<String, String> map = MessageAdapter.toFieldMap(info);
        reporter.onEvent(event.getEvent(), map);
      }
    });
  }

  public static void logAppStart(final LaunchPackage launchPackage) {
    executor.execute(new Runnable() {
      @Override
      public void run() {
        HashMap<String, String> extras = new HashMap<String, String>();
        extras.putAll(MessageAdapter.toFieldMap(launchPackage));
        reporter.onEvent(LogEvent.APP_START.getEvent(), extras);
      }
    });
  }

  private static NormalInfo buildNormalInfo() {
    WindowManager windowManager =
        (WindowManager) GlobalConfig.getContext().getSystemService(Context.WINDOW_SERVICE);

    // create_date is 0, and the version fields stay 0 or null, if Config or SatelliteSDK.init
    // never filled them.
    return new NormalInfo.Builder()
        .create_date(Config.getCreateDate())
        .clientInfo(
            new ClientInfo.Builder().first_source(Config.getFirstSource())
                .platform(SatelliteSDK.platform).version_code(SatelliteSDK.versionCode)
                .version_name(SatelliteSDK.versionName)
                .language(Locale.getDefault().getLanguage()).build())
        .deviceInfo(
            new DeviceInfo.Builder().android_version(SystemUtil.getAndroidVersion())
                .model(SystemUtil.getModel())
                .is_root(SystemUtil.isRooted()).os("android").sd_size(SystemUtil.getSdCardSize())
                .sd_rest(SystemUtil.getSdCardAvailableSize()).rom_version(SystemUtil.getRomVersion())
                .screen_size(SystemUtil.getScreenWidth(windowManager) + "*"
                    + SystemUtil.getScreenHeight(windowManager))
                .brand(SystemUtil.getBrand()).build()).build();
  }

}
