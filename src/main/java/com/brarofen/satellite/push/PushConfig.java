/*
 * Reads push settings from the default SharedPreferences, falling back to false, false and half an
 * hour when a key is absent. The preferences object is cached in a static field by whichever
 * method runs first, and later calls reuse it, ignoring their own PushService argument.
 */
package com.brarofen.satellite.push;

import android.app.AlarmManager;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PushConfig {

	private static SharedPreferences preferences = null;
	private static final ExecutorService executor = Executors.newSingleThreadExecutor();

	public static boolean isUseLongLivedConnection(PushService pushService) {
		if (preferences == null) {
			preferences = PreferenceManager.getDefaultSharedPreferences(pushService);
		}
		return preferences.getBoolean("use_long_lived_connection", false);
	}

	/**
	 * 只有WIFI才连接
	 */
	public static boolean isPushWifiOnly(PushService pushService) {
		if (preferences == null) {
			preferences = PreferenceManager.getDefaultSharedPreferences(pushService);
		}
		return preferences.getBoolean("push_wifi_only", false);
	}

	/**
	 * 离线拉去的间隔时间
	 */
	public static long getOfflineFetchInterval(PushService pushService) {
		if (preferences == null) {
			preferences = PreferenceManager.getDefaultSharedPreferences(pushService);
		}
		// The default, INTERVAL_HALF_HOUR, is 1,800,000 milliseconds.
		return preferences.getLong("offline_fetch_interval", AlarmManager.INTERVAL_HALF_HOUR);
	}
}
