/*
 * An empty activity launched alongside the overlay keyguard window. It asks to show over and
 * dismiss the system keyguard, and it applies the same full-screen or translucent status bar
 * choice from preferences. It also swallows the back key. It registers with the shared keyguard
 * when created and unregisters when destroyed. When the keyguard hides, it moves its task back and
 * finishes shortly after; when the keyguard is destroyed, it finishes at once.
 */
package me.imid.purekeyguard.keyguard;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import me.imid.purekeyguard.ui.activity.BaseActivity;
import me.imid.purekeyguard.util.CommonUtils;
import me.imid.purekeyguard.util.PreferenceUtils;
import me.imid.purekeyguard.util.SmartBarUtils;

public class BlankActivity extends BaseActivity implements IKeyguard.OnStateChangeListener {
  private IKeyguard keyguard;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY);
    boolean fullScreen = PreferenceUtils.getBoolean("pref_key_full_screen");
    boolean translucentStatus =
        PreferenceUtils.getBoolean("pref_key_translucent_status");

    // setup system ui & decor flags
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    // hide status bar when full screen is enabled
    if (fullScreen) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    } else if (CommonUtils.isKitKat() && translucentStatus) {
      // Full screen takes precedence. Translucent status applies only when full screen is off and
      // CommonUtils.isKitKat() holds.
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    // adjust swipe view layout for smart bar
    SmartBarUtils.adjustForSmartBar(this, getWindow());

    // getInstance returns null until KeyguardManager.init has run, so init must happen before this
    // activity is created or the next call fails.
    keyguard = KeyguardManager.getInstance();
    keyguard.addOnStateChangeListener(this);
  }

  @Override
  protected void onResume() {
    super.onResume();

    // hide system ui
    if (CommonUtils.isKitKat()) {
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
          | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
          | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    keyguard.removeOnStateChangeListener(this);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        // Consuming the back key keeps this activity from being closed by the user while the
        // keyguard is up.
        return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void onStateChanged(int state) {
    switch (state) {
      case IKeyguard.OnStateChangeListener.STATE_SHOW:
        break;
      case IKeyguard.OnStateChangeListener.STATE_HIDE:
        moveTaskToBack(true);
        // finish runs 100 ms later on the decor view's handler, after the task has been sent to
        // the back.
        getWindow().getDecorView().postDelayed(new Runnable() {
          @Override
          public void run() {
            finish();
          }
        }, 100);
        break;
      case IKeyguard.OnStateChangeListener.STATE_DESTROY:
        finish();
        break;
    }
  }
}
