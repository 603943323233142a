/*
 * Stand-in for the vendor's update service SDK (no registry serves it; the service is not
 * rebuilt): the answer to an upgrade check, with the members that the SDK's callers use.
 */
package com.brarofen.upgradesdk;

import java.io.Serializable;

public class UpgradeResponse implements Serializable {

  public enum UpgradeType {
    NONE, ERROR, UPGRADE
  }

  private final UpgradeType upgradeType;
  private final String message;

  public UpgradeResponse(UpgradeType upgradeType, String message) {
    this.upgradeType = upgradeType;
    this.message = message;
  }

  public UpgradeType getUpgradeType() {
    return upgradeType;
  }

  public String getMessage() {
    return message;
  }
}
