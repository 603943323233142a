/*
 * Stand-in for the vendor's update service SDK (no registry serves it; the service is not
 * rebuilt): startUpgrade() downloads nothing and only records that an upgrade was asked for.
 */
package com.brarofen.upgradesdk;

public class UpgradeManager {

  private static final UpgradeManager INSTANCE = new UpgradeManager();

  /** How many upgrades were asked for. */
  public int upgradesStarted;

  public static UpgradeManager getInstance() {
    return INSTANCE;
  }

  public void startUpgrade() {
    upgradesStarted++;
  }
}
