/*
 * Classifies the active connection of the app-wide context as Wi-Fi, WAP, 2G, 3G, some other
 * connected type, or invalid, and exposes only whether the result is not invalid. getNetworkType
 * queries ConnectivityManager. For mobile links it checks the default proxy host, then asks
 * isFastMobileNetwork for the TelephonyManager radio type.
 */
package me.imid.purekeyguard.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import me.imid.purekeyguard.app.AppData;

public class NetworkUtils {

  /**
   * NETWORKTYPE_VALID is a connection whose type name is neither WIFI nor MOBILE;
   * NETWORKTYPE_INVALID means there is no connected active network.
   */
  public enum NetworkType {
    NETWORKTYPE_VALID, NETWORKTYPE_INVALID, NETWORKTYPE_WAP, NETWORKTYPE_2G, NETWORKTYPE_3G, NETWORKTYPE_WIFI
  }

  private static NetworkType getNetworkType() {
    Context context = AppData.getContext();
    NetworkType netType = NetworkType.NETWORKTYPE_INVALID;
    ConnectivityManager connectivityService = (ConnectivityManager) context
      .getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connectivityService.getActiveNetworkInfo();

    // A null network info and one that is not yet connected both leave the result invalid.
    if (networkInfo != null && networkInfo.isConnected()) {
      netType = NetworkType.NETWORKTYPE_VALID;
      String typeName = networkInfo.getTypeName();
      if (typeName.equalsIgnoreCase("WIFI")) {
        netType = NetworkType.NETWORKTYPE_WIFI;
      } else if (typeName.equalsIgnoreCase("MOBILE")) {
        // A non-empty default proxy host marks the mobile link as WAP, and the radio type is then
        // not checked.
        String proxyHost = Proxy.getDefaultHost();
        if (TextUtils.isEmpty(proxyHost)) {
          netType = isFastMobileNetwork(context) ? NetworkType.NETWORKTYPE_3G
            : NetworkType.NETWORKTYPE_2G;
        } else {
          netType = NetworkType.NETWORKTYPE_WAP;
        }
      }
    }
    return netType;
  }

  private static boolean isFastMobileNetwork(Context context) {
    TelephonyManager telephonyManager = ((TelephonyManager) context
      .getSystemService(Context.TELEPHONY_SERVICE));
    // Radio types that return true are treated as 3G or faster; GPRS, EDGE, CDMA, 1xRTT and iDEN
    // count as slow.
    switch (telephonyManager.getNetworkType()) {
      case TelephonyManager.NETWORK_TYPE_1xRTT:
        return false;
      case TelephonyManager.NETWORK_TYPE_CDMA:
        return false;
      case TelephonyManager.NETWORK_TYPE_EDGE:
        return false;
      case TelephonyManager.NETWORK_TYPE_EVDO_0:
        return true;
      case TelephonyManager.NETWORK_TYPE_EVDO_A:
        return true;
      case TelephonyManager.NETWORK_TYPE_GPRS:
        return false;
      case TelephonyManager.NETWORK_TYPE_HSDPA:
        return true;
      case TelephonyManager.NETWORK_TYPE_HSPA:
        return true;
      case TelephonyManager.NETWORK_TYPE_HSUPA:
        return true;
      case TelephonyManager.NETWORK_TYPE_UMTS:
        return true;
      case TelephonyManager.NETWORK_TYPE_IDEN:
        return false;
      case TelephonyManager.NETWORK_TYPE_EVDO_B:
        return true;
      case TelephonyManager.NETWORK_TYPE_LTE:
        return true;
      case TelephonyManager.NETWORK_TYPE_EHRPD:
        return true;
      case TelephonyManager.NETWORK_TYPE_HSPAP:
        return true;
      // anything unlisted counts as slow
      default:
        return false;
    }
  }

  public static boolean isNetworkAvailable() {
    // Every connected type counts as available, including WAP and 2G; only the invalid type
    // returns false.
    return (getNetworkType() != NetworkType.NETWORKTYPE_INVALID);
  }

}
