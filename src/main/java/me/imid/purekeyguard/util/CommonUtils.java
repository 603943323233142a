/*
 * Static helpers for platform version checks, the app's version name and the system status bar
 * height; each reads platform state on every call and stores nothing.
 */
package me.imid.purekeyguard.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import me.imid.purekeyguard.keyguard.BlankActivity;

public class CommonUtils {

  public static boolean isJellyBean() {
    return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN);
  }

  public static boolean isKitKat() {
    return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
  }

  public static String getVersionName(Activity context) {
    // Stays empty when the package lookup throws NameNotFoundException, so callers get an empty
    // string rather than null.
    String versionName = "";
    try {
      String pkName = context.getPackageName();
      versionName = context.getPackageManager().getPackageInfo(pkName, PackageManager.GET_CONFIGURATIONS).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      // do nothing
    }
    return versionName;
  }

  public static int getStatusBarHeight(BlankActivity activity) {
    int result = 0;
    int resourceId =
        activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
    // getIdentifier returns 0 when the framework has no such dimen, so the height then falls back
    // to 0.
    if (resourceId > 0) {
      result = activity.getResources().getDimensionPixelSize(resourceId);
    }
    return result;
  }
}
