/*
 * Stand-in for the Redstone installer (outside code that no registry serves): the constructor
 * that the app manager's Installer calls, and nothing else.
 */
package com.redstone.monitor;

import android.content.Context;

public class RedstoneInstaller {

  public RedstoneInstaller(Context context) {
  }
}
