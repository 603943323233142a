/*
 * Serializable holder for the local apps, split into user and system lists, plus an SDK version
 * number. The setters keep the given list references, so each getter returns null, or 0 for the
 * version, until its setter has been called.
 */
package com.brarofen.appmanager.model;

import java.io.Serializable;
import java.util.List;

public class LocalAppsInfo implements Serializable {

  private List<UpgradeLocalAppInfo> userApps;
  private List<UpgradeLocalAppInfo> sysApps;
  private int sdkVersion;

  public List<UpgradeLocalAppInfo> getUserApps() {
    return userApps;
  }

  public void setUserApps(List<UpgradeLocalAppInfo> userApps) {
    this.userApps = userApps;
  }

  public List<UpgradeLocalAppInfo> getSysApps() {
    return sysApps;
  }

  public void setSysApps(List<UpgradeLocalAppInfo> sysApps) {
    this.sysApps = sysApps;
  }

  public int getSdkVersion() {
    return sdkVersion;
  }

  public void setSdkVersion(int sdkVersion) {
    this.sdkVersion = sdkVersion;
  }

}
