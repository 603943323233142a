/*
 * Keeps the SDK's first-launch record and timestamps in one private preferences file, reached only
 * through static getters and setters. Every setter stages its value on the one shared editor and
 * then calls applyOrCommit, so edits staged by any setter are flushed together. The file is opened
 * when the class first loads, so GlobalConfig must already hold a context by then.
 */
package com.brarofen.satellite;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;

import com.brarofen.base.config.GlobalConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Config {

  private static final String KEY_IS_FIRST_LAUNCH = "key_is_first_launch";

  private static final String KEY_FIRST_SOURCE = "key_first_source";

  private static final String KEY_CREATE_DATE = "key_create_date";

  private static final String KEY_LAST_OPEN_TIME = "key_last_open_time";

  /**
   * Mode 0 is Context.MODE_PRIVATE.
   */
  private static SharedPreferences prefs = GlobalConfig.getContext().getSharedPreferences(
      "satellit_app_config", 0);
  private static SharedPreferences.Editor editor = prefs.edit();

  /**
   * Applies pending edits; on API 9 and below commits them on a background thread instead.
   */
  @TargetApi(9)
  private static void applyOrCommit() {
    // GINGERBREAD is API 9, so apply is used from API 10 up.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
      editor.apply();
    else {
      executor.execute(new Runnable() {
        @Override
        public void run() {
          editor.commit();
        }
      });
    }
  }

  /**
   * A single thread runs the background commits one at a time, in the order they were queued.
   */
  final private static ExecutorService executor = Executors.newSingleThreadExecutor();

  public static void markFirstLaunchDone() {
    editor.putBoolean(KEY_IS_FIRST_LAUNCH, false);
    applyOrCommit();
  }

  public static boolean isFirstLaunch() {
    // Defaults to true while the key is absent, so a fresh install reads as a first launch until
    // markFirstLaunchDone writes false.
    return prefs.getBoolean(KEY_IS_FIRST_LAUNCH, true);
  }

  public static void setFirstSource(String channel) {
    editor.putString(KEY_FIRST_SOURCE, channel);
    applyOrCommit();
  }

  public static String getFirstSource() {
    return prefs.getString(KEY_FIRST_SOURCE, "");
  }

  public static void setCreateDate(long time) {
    editor.putLong(KEY_CREATE_DATE, time);
    applyOrCommit();
  }

  public static long getCreateDate() {
    // Returns 0 until setCreateDate has run.
    return prefs.getLong(KEY_CREATE_DATE, 0);
  }

  public static void setLastOpenTime(long time) {
    editor.putLong(KEY_LAST_OPEN_TIME, time);
    applyOrCommit();
  }

}
