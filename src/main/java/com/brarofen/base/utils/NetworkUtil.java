package com.brarofen.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brarofen.base.config.GlobalConfig;

/**
 * The device's network as the SDK sees it.
 */
public class NetworkUtil {

  private static NetworkInfo activeNetwork(Context context) {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
    // A network that is present but not connected counts as none.
    return info != null && info.isConnected() ? info : null;
  }

  public static boolean isNetworkConnected(Context context) {
    return activeNetwork(context) != null;
  }

  public static boolean isWifiConnected(Context context) {
    NetworkInfo info = activeNetwork(context);
    return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
  }

  /** The ConnectivityManager type of the SDK context's connected network, -1 without one. */
  public static int getNetworkType() {
    // Uses the SDK's global context, so it needs none from the caller.
    NetworkInfo info = activeNetwork(GlobalConfig.getContext());
    return info == null ? -1 : info.getType();
  }

  /** The connected network's name ("WIFI", "MOBILE"), "NONE" without one. */
  public static String getNetworkType(Context context) {
    NetworkInfo info = activeNetwork(context);
    // The name comes from the platform, so it can be any type name it reports.
    return info == null ? "NONE" : info.getTypeName();
  }

  /** Whether peers on the local network may connect to this device: it is on wifi. */
  public static boolean canAcceptConnection(Context context) {
    // Only wifi counts; mobile data and other networks give false.
    return isWifiConnected(context);
  }
}
