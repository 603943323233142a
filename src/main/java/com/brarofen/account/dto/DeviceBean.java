package com.brarofen.account.dto;

import java.util.LinkedHashMap;
import java.util.Map;

/** The device and app that the account requests come from, sent with login, register and profile. */
public class DeviceBean {
  /**
   * Keeps the order in which each key was first set. Calling a setter again replaces its value.
   */
  private final Map<String, String> params = new LinkedHashMap<String, String>();

  public void setBrand(String brand) {
    params.put("brand", brand);
  }

  public void setModel(String model) {
    params.put("model", model);
  }

  public void setUdid(String udid) {
    params.put("udid", udid);
  }

  public void setSdk(String sdk) {
    params.put("sdk", sdk);
  }

  public void setSource(String source) {
    params.put("device_source", source);
  }

  public void setVersionCode(String versionCode) {
    params.put("vc", versionCode);
  }

  public void setVersionName(String versionName) {
    params.put("vn", versionName);
  }

  /** The request parameters that tell the device. */
  public Map<String, String> toParams() {
    // The live map, not a copy, so later setters show in it.
    return params;
  }
}
