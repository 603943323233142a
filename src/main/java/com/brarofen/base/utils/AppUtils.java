package com.brarofen.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtils {

  /** The installed package's info, null when it is not installed. */
  public static PackageInfo getPackageInfo(Context context, String packageName) {
    try {
      // Flags 0: only the basic fields are filled, no activities or signatures.
      return context.getPackageManager().getPackageInfo(packageName, 0);
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
  }
}
