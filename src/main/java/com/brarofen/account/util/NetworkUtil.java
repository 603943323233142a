/*
 * Answers two connectivity questions through ConnectivityManager. One is whether the active
 * network is connected, which is false for a null context or when there is no active network. The
 * other is whether the Wi-Fi network specifically is connected, which is false when the device
 * reports no Wi-Fi info.
 */
package com.brarofen.account.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivity.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * is wifi connected
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info == null) {
            return false;
        }
        return info.isConnected();
    }

}
