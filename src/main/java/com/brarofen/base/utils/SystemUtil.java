/*
 * Reads device and app facts from the system for the SDK: the app's version, storage sizes,
 * network and device ids, build fields, root signs and screen size. Each method reads afresh on
 * every call. Several reads that can fail fall back to "" or 0 instead of throwing.
 */
package com.brarofen.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;

/**
 * What the SDK reports about the device and the app, read from the system.
 */
public class SystemUtil {

  public static String getVersionName(Context context) {
    try {
      // The catch falls back to ""; getVersionCode falls back to 0 the same way.
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      return "";
    }
  }

  public static int getVersionCode(Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      return 0;
    }
  }

  public static boolean isExternalStorageAvailable() {
    return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
  }

  /** The wifi MAC address, empty when it cannot be read. */
  public static String getMacAddress(Context context) {
    try {
      // A runtime error, such as a null wifi service, is caught and gives "".
      WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
      String mac = wifi.getConnectionInfo().getMacAddress();
      return mac == null ? "" : mac;
    } catch (RuntimeException e) {
      return "";
    }
  }

  /** The device id, or the Android id where the phone's id may not be read. */
  public static String getImei(Context context) {
    try {
      // A null telephony service or a denied permission throws here and falls through to the
      // Android id, as does a null device id.
      String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
      if (id != null) {
        return id;
      }
    } catch (RuntimeException e) {
      // no permission to read it
    }
    String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    // Gives "" when neither id can be read.
    return androidId == null ? "" : androidId;
  }

  public static String getAndroidVersion() {
    return Build.VERSION.RELEASE;
  }

  public static String getModel() {
    return Build.MODEL;
  }

  public static String getBrand() {
    return Build.BRAND;
  }

  public static String getRomVersion() {
    return Build.DISPLAY;
  }

  public static boolean isRooted() {
    for (String dir : new String[] {"/system/bin/", "/system/xbin/", "/sbin/"}) {
      // True when an su binary exists in any of the three system folders.
      if (new File(dir + "su").exists()) {
        return true;
      }
    }
    return false;
  }

  /** The external storage size in bytes, 0 without one. */
  public static long getSdCardSize() {
    if (!isExternalStorageAvailable()) {
      return 0;
    }
    // getTotalBytes counts the whole volume; the method below uses getAvailableBytes for the free
    // part.
    return new StatFs(Environment.getExternalStorageDirectory().getPath()).getTotalBytes();
  }

  public static long getSdCardAvailableSize() {
    if (!isExternalStorageAvailable()) {
      return 0;
    }
    return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
  }

  public static int getScreenWidth(WindowManager windowManager) {
    DisplayMetrics metrics = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(metrics);
    // Pixels from the default display's metrics; the height below reads the same metrics.
    return metrics.widthPixels;
  }

  public static int getScreenHeight(WindowManager windowManager) {
    DisplayMetrics metrics = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(metrics);
    return metrics.heightPixels;
  }
}
