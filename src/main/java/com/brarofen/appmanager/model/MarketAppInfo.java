/*
 * Reads the market's fields from a JSON object. A missing string field becomes "" and a missing
 * versionCode becomes 0, as optString and optInt give.
 */
package com.brarofen.appmanager.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * An app as the market lists it.
 */
public class MarketAppInfo implements Serializable {
  public String packageName;
  public String title;
  public int versionCode;
  public String versionName;

  public static MarketAppInfo parseFromJsonObj(JSONObject json) {
    MarketAppInfo info = new MarketAppInfo();
    info.packageName = json.optString("packageName");
    info.title = json.optString("title");
    info.versionCode = json.optInt("versionCode");
    info.versionName = json.optString("versionName");
    return info;
  }
}
