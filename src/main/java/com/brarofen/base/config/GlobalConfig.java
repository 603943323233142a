/*
 * Holds process-wide static settings: an Android Context stored by setContext and returned by
 * getContext, plus an enabled flag read through isEnabled.
 */
package com.brarofen.base.config;

import android.content.Context;

public class GlobalConfig {

  private static String name = "";
  private static boolean enabled = false;
  private static Context context = null;

  public static void setContext(Context ctx) {
    context = ctx;
  }

  public static Context getContext() {
    return context;
  }

  public static boolean isEnabled() {
    return enabled;
  }
}
