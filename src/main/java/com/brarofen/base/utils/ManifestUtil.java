/*
 * Reads one value from the app's manifest meta-data.
 */
package com.brarofen.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ManifestUtil {

  /** The application meta-data value under this name, null when there is none. */
  public static String getMetaData(Context context, String name) {
    try {
      ApplicationInfo info = context.getPackageManager()
          .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      // metaData is null when the manifest declares none.
      Object value = info.metaData == null ? null : info.metaData.get(name);
      // Values of any type come back as text, so an integer value 5 is returned as "5".
      return value == null ? null : value.toString();
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
  }
}
