/*
 * Holds the market's update lists for user and system apps and builds them from a JSON string.
 * parseFromJson reads the optional "userApps" and "sysApps" arrays and turns each element into a
 * MarketAppInfo through MarketAppInfo.parseFromJsonObj.
 */
package com.brarofen.appmanager.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateMarketApps implements Serializable {

  public List<MarketAppInfo> userApps = null;
  public List<MarketAppInfo> sysApps = null;

  public List<MarketAppInfo> getUserApps() {
    return userApps;
  }

  public void setUserApps(List<MarketAppInfo> userApps) {
    this.userApps = userApps;
  }

  public List<MarketAppInfo> getSysApps() {
    return sysApps;
  }

  public void setSysApps(List<MarketAppInfo> sysApps) {
    this.sysApps = sysApps;
  }

  /**
   * Returns a new instance on success, or null if the string or any part of it is malformed JSON.
   */
  public static UpdateMarketApps parseFromJson(String jsonStr) {
    try {
      UpdateMarketApps updateMarketApps = new UpdateMarketApps();
      JSONObject jsonObj = new JSONObject(jsonStr);

      // A key that is absent or holds JSON null leaves the field null, while an empty array gives
      // an empty list.
      if (jsonObj.has("userApps") && !jsonObj.isNull("userApps")) {
        JSONArray userAppsArr = jsonObj.getJSONArray("userApps");
        // The list is sized to the array up front because every element is added.
        List<MarketAppInfo> userApps = new ArrayList<MarketAppInfo>(userAppsArr.length());
        for (int i = 0; i < userAppsArr.length(); i++) {
          userApps.add(MarketAppInfo.parseFromJsonObj(userAppsArr.getJSONObject(i)));
        }

        updateMarketApps.setUserApps(userApps);
      }

      if (jsonObj.has("sysApps") && !jsonObj.isNull("sysApps")) {
        JSONArray sysAppsArr = jsonObj.getJSONArray("sysApps");
        List<MarketAppInfo> sysApps = new ArrayList<MarketAppInfo>(sysAppsArr.length());
        for (int i = 0; i < sysAppsArr.length(); i++) {
          sysApps.add(MarketAppInfo.parseFromJsonObj(sysAppsArr.getJSONObject(i)));
        }

        updateMarketApps.setSysApps(sysApps);
      }

      return updateMarketApps;
    } catch (JSONException e) {
      // One bad part, such as an element that is not an object or a key holding something other
      // than an array, discards the whole result instead of returning partial lists.
      return null;
    }
  }

}
