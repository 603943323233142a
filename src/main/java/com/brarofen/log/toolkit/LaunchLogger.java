package com.brarofen.log.toolkit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brarofen.log.toolkit.model.LaunchPackage;

/**
 * Tells the app's starts from the activities' lifecycle: the first activity created, an activity
 * given a new intent, and the return to an activity that the user left by choice.
 */
public class LaunchLogger {

  /**
   * report runs inside the synchronized lifecycle methods, on the caller's thread.
   */
  public interface Executor {
    void report(LaunchPackage launchPackage);
  }

  public enum LaunchState {
    NORMAL,
    /** The user left the app by choice (home key), from activityName. */
    USER_WANNA_CLOSE
  }

  /**
   * The caller sets this. onActivityRestart compares it with the fully qualified class name.
   */
  public String activityName;
  public LaunchState launchState = LaunchState.NORMAL;

  private final String name;
  private final Executor executor;
  private int liveActivities;

  public LaunchLogger(String name, Executor executor) {
    this.name = name;
    this.executor = executor;
  }

  private void report(Activity activity, String launchType, Intent intent) {
    executor.report(new LaunchPackage.Builder().logger(name).activity(activity.getClass().getName())
        .launch_type(launchType).intent_action(intent == null ? null : intent.getAction()).build());
  }

  public synchronized void onActivityCreate(Activity activity, Intent intent, Bundle savedInstanceState) {
    // The count rises on every create. Only the create that takes it from 0 with no saved state is
    // reported, so a recreated activity is not a new start.
    if (liveActivities++ == 0 && savedInstanceState == null) {
      report(activity, "create", intent);
    }
  }

  public synchronized void onActivityDestroy(Activity activity) {
    // When the count is back at 0, the next create counts as a fresh start.
    liveActivities--;
  }

  public synchronized void onActivityNewIntent(Activity activity, Intent intent) {
    report(activity, "new_intent", intent);
  }

  public synchronized void onActivityRestart(Activity activity, Intent intent) {
    // Only returning to the same activity class the user left from counts as a restart.
    if (launchState == LaunchState.USER_WANNA_CLOSE && activity.getClass().getName().equals(activityName)) {
      report(activity, "restart", intent);
    }
    // The state is reset on every restart, so one leave reports at most one restart.
    launchState = LaunchState.NORMAL;
  }
}
