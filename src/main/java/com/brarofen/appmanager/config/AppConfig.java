/*
 * Exposes an Android Context and a configuration name to code that takes this interface.
 */
package com.brarofen.appmanager.config;

import android.content.Context;

public interface AppConfig {
  public Context getContext();

  public String getConfigName();
}
