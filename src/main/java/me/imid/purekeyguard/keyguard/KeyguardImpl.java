/*
 * Drives the keyguard window. show starts BlankActivity and adds the view's swipe layout to the
 * window manager as a system alert window, with flags taken from preferences. hide removes that
 * window, and each change is broadcast to listeners. The shown flag stops the window being added
 * or removed twice. setView must come first, since show, hide, attach and destroy all go through
 * the view. hide(true) only starts the slide animation; a later hide(false), such as
 * ChuichuiView's on swipe completion, removes the window.
 */
package me.imid.purekeyguard.keyguard;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

import java.util.HashSet;
import java.util.Set;

import me.imid.purekeyguard.app.AppData;
import me.imid.purekeyguard.util.CommonUtils;
import me.imid.purekeyguard.util.PreferenceUtils;

public class KeyguardImpl implements IKeyguard {

  private IKeyguardView view;
  /**
   * A set, so registering the same listener twice keeps one entry and notifies it once.
   */
  private Set<OnStateChangeListener> listeners = new HashSet<>();
  private boolean shown;

  @Override
  public final void setView(ChuichuiView view) {
    this.view = view;
  }

  @Override
  public final void show() {
    if (shown) {
      return;
    }
    shown = true;

    // 启动一个空白Activity
    Intent fake = new Intent(AppData.getContext(), BlankActivity.class);
    // NEW_TASK is required because an application context, not an activity, starts this activity.
    fake.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    AppData.getContext().startActivity(fake);

    boolean fullScreen = PreferenceUtils.getBoolean("pref_key_full_screen");
    boolean translucentStatus = PreferenceUtils.getBoolean("pref_key_translucent_status");

    // create layout params for window with specify flags
    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    params.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
    // Same precedence as BlankActivity: full screen over translucent status, and translucent only
    // when CommonUtils.isKitKat() holds.
    if (fullScreen) {
      params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
    } else if (CommonUtils.isKitKat() && translucentStatus) {
      params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    }
    params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
    params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR;
    // A translucent pixel format lets transparent parts of the layout show what lies beneath.
    params.format = PixelFormat.TRANSLUCENT;
    WindowManager manager = (WindowManager) AppData.getContext().getSystemService(Context.WINDOW_SERVICE);

    //hide system ui
    int flags = 0;
    // Flags accumulate: full screen with isJellyBean() adds status bar hiding, and isKitKat() adds
    // sticky immersive navigation hiding.
    if (CommonUtils.isJellyBean() && fullScreen) {
      flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
    }
    if (CommonUtils.isKitKat()) {
      flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
          | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
          | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    }

    view.getSwipeLayout().setSystemUiVisibility(flags);
    manager.addView(view.getSwipeLayout(), params);

    // Listeners are told only after addView, so their SHOW handling sees the layout already in the
    // window.
    for (OnStateChangeListener listener : listeners) {
      listener.onStateChanged(OnStateChangeListener.STATE_SHOW);
    }
  }

  @Override
  public final void hide(boolean immediate) {
    // immediate skips the shown check and the removal; the window stays until hide(false).
    if (immediate) {
      view.startSlideAnimation();
      return;
    }

    if (!shown) {
      return;
    }
    shown = false;
    WindowManager manager = (WindowManager) AppData.getContext().getSystemService(Context.WINDOW_SERVICE);
    manager.removeView(view.getSwipeLayout());

    for (OnStateChangeListener listener : listeners) {
      listener.onStateChanged(OnStateChangeListener.STATE_HIDE);
    }
  }

  @Override
  public final void attach() {
    view.onAttach();
  }

  @Override
  public final void destroy() {
    // Removes the window only if it is shown, so destroy also works on a hidden keyguard;
    // listeners then get HIDE before DESTROY.
    hide(false);

    for (OnStateChangeListener listener : listeners) {
      listener.onStateChanged(OnStateChangeListener.STATE_DESTROY);
    }
    // Cleared after DESTROY is sent, so every registered listener hears it; later removals find
    // nothing.
    listeners.clear();

    view.onDetach();
  }

  @Override
  public final void addOnStateChangeListener(OnStateChangeListener listener) {
    listeners.add(listener);
  }

  @Override
  public final void removeOnStateChangeListener(OnStateChangeListener listener) {
    listeners.remove(listener);
  }

}
