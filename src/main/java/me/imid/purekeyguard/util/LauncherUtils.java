/*
 * Finds the package of the activity that resolves the home intent. It returns null when that
 * package is "android" or when any step throws.
 */
package me.imid.purekeyguard.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

public class LauncherUtils {

  public static String getDefaultLauncherPackage(Context context) {
    try {
      final PackageManager pm = context.getPackageManager();
      final Intent intent = new Intent(Intent.ACTION_MAIN);
      intent.addCategory(Intent.CATEGORY_HOME);
      // resolveActivity may return null; the exception that follows is caught below, and the
      // method then returns null.
      final ResolveInfo res = pm.resolveActivity(intent, 0);
      final String pkgName = res.activityInfo.packageName;
      // 排除系统，有些系统默认没有
      if (!res.activityInfo.packageName.equals("android")) {
        return pkgName;
      }
    } catch (Exception ignored) {
    }
    return null;
  }
}
