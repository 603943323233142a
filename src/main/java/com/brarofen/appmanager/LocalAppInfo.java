package com.brarofen.appmanager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * An installed app as the app manager keeps it, with the upgrade the market offers for it.
 */
public class LocalAppInfo {
  public String packageName;
  public String title;
  public String titlePinyinFirstChar;
  public long size;
  public String md5;
  public int versionCode;
  public boolean isUpgradeIgnored;
  public UpgradeInfo upgradeInfo;

  public String getPackageName() {
    return packageName;
  }

  public String getTitle() {
    return title;
  }

  public String getTitlePinyinFirstChar() {
    return titlePinyinFirstChar;
  }

  public long getSize() {
    return size;
  }

  public String getMD5() {
    return md5;
  }

  public int getVersionCode() {
    return versionCode;
  }

  public boolean isUpgradeIgnored() {
    return isUpgradeIgnored;
  }

  public UpgradeInfo getUpgradeInfo() {
    return upgradeInfo;
  }

  /**
   * The newer version that the market offers.
   */
  public static class UpgradeInfo {
    /**
     * Gson is thread-safe, so one instance serves every upgrade.
     */
    private static final Gson GSON = new Gson();

    public int versionCode;
    public String versionName;
    public String downloadUrl;

    public String toJson() {
      // Writes the public fields under their names; parseFromJson reads the same form back.
      return GSON.toJson(this);
    }

    /** Null for empty or unreadable JSON: no upgrade. */
    public static UpgradeInfo parseFromJson(String json) {
      try {
        // Gson gives null for null or empty input; missing fields keep their defaults (0, null)
        // and unknown ones are ignored.
        return GSON.fromJson(json, UpgradeInfo.class);
      } catch (JsonSyntaxException e) {
        return null;
      }
    }
  }
}
