/*
 * Base activity that passes each lifecycle step it overrides to the one LaunchLogger shared across
 * the app. In every override the logger is called before the superclass.
 */
package com.brarofen.satellite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.brarofen.log.toolkit.LaunchLogger;
import com.brarofen.satellite.log.LaunchLogExecutor;

public class SatelliteFragmentActivity extends FragmentActivity {

  private final LaunchLogger launchLogger = LaunchLogExecutor.getLogger();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    launchLogger.onActivityCreate(this, getIntent(), savedInstanceState);
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    launchLogger.onActivityDestroy(this);
    super.onDestroy();
  }

  @Override
  protected void onUserLeaveHint() {
    // getClass gives the concrete subclass, so the logger records which screen the user was
    // leaving when it marks USER_WANNA_CLOSE.
    launchLogger.activityName = getClass().getName();
    launchLogger.launchState = LaunchLogger.LaunchState.USER_WANNA_CLOSE;
    super.onUserLeaveHint();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    launchLogger.onActivityNewIntent(this, intent);
    super.onNewIntent(intent);
  }

  @Override
  protected void onRestart() {
    launchLogger.onActivityRestart(this, getIntent());
    super.onRestart();
  }
}
