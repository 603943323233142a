/*
 * Resolves a distribution channel name, either from a manifest meta-data entry or from the first
 * line of an asset file, with a fixed default when the file can't be read.
 */
package com.brarofen.satellite.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.brarofen.base.config.GlobalConfig;
import com.brarofen.base.utils.IOUtils;
import com.brarofen.base.utils.ManifestUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class SourceUtils {

  public static String getUmengChannel() {
    return ManifestUtil.getMetaData(GlobalConfig.getContext(), "UMENG_CHANNEL");
  }
  
  private static String channelCache;

  /**
   * The asset file is read only on the first call, and readChannelFile never returns null, so
   * later calls reuse the cached value.
   */
  public static String getChannel(Context context) {
    if (channelCache == null) {
      channelCache = readChannelFile(context);
    }
    return channelCache;
  }

  private static String readChannelFile(Context context) {
    BufferedReader br = null;
    try {
      AssetManager assetManager = context.getAssets();
      br = new BufferedReader(new InputStreamReader(assetManager.open("channel.mf")));
      String c = br.readLine();
      // A null line (empty file) and a blank line both fall back to the default.
      if (TextUtils.isEmpty(c)) {
        return "wandoujia_debug";
      }
      return c;
    } catch (Exception e) {
      return "wandoujia_debug";
    } finally {
      IOUtils.closeQuietly(br);
    }
  }
}
