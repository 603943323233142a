/*
 * Drives KeyguardService under Robolectric and checks its effects through shadows. It looks at
 * lock windows in the window manager, started and stopped service intents, started activities, the
 * system keyguard lock and the state codes sent to a listener. Each test starts the service
 * through startService, which adds the state listener before the start command runs, so the states
 * list holds every code sent from then on. A screen-off broadcast shows the lock, which also asks
 * for a BlankActivity that showOnScreenOff builds. drag then feeds a synthetic vertical swipe to
 * the lock view to test unlock and cancel.
 */
package me.imid.purekeyguard.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.imid.purekeyguard.Host;
import me.imid.purekeyguard.keyguard.BlankActivity;
import me.imid.purekeyguard.keyguard.IKeyguard;
import me.imid.purekeyguard.keyguard.KeyguardManager;
import me.imid.purekeyguard.ui.widget.SwipeBackLayout;
import me.imid.purekeyguard.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class KeyguardServiceTest {
  private Application app;
  /**
   * Shadow of the application's window manager; windows() reads the views added to it to find lock
   * windows.
   */
  private ShadowWindowManagerImpl windowManager;
  /**
   * Every state code the KeyguardManager listener reports, in order; codes sent before
   * startService adds the listener are not recorded.
   */
  private final List<Integer> states = new ArrayList<>();

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    // The cast is needed to reach getViews on the window manager shadow.
    windowManager = (ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE));
  }

  /** Starts the service from the intent that the app sends, as the system would. */
  private ServiceController<KeyguardService> startService(boolean show) {
    // KeyguardManager sends the start intent itself, and Host.nextStartedService picks it up, so
    // the controller is built with the same extras (such as show) that the app passes.
    KeyguardManager.startKeyguardService(show, false);
    Intent intent = Host.nextStartedService(KeyguardService.class);
    ServiceController<KeyguardService> controller = Robolectric.buildService(KeyguardService.class, intent);
    controller.create();
    // The listener is added after create but before startCommand, so a state change caused by the
    // command, such as showing at once when show is true, lands in states.
    KeyguardManager.getInstance().addOnStateChangeListener(states::add);
    controller.startCommand(0, 1);
    // Runs posted main-looper work so any window added later in the start is present before the
    // caller asserts.
    shadowOf(Looper.getMainLooper()).idle();
    return controller;
  }

  /** The lock windows on screen. */
  private List<View> windows() {
    List<View> locks = new ArrayList<>();
    for (View view : windowManager.getViews()) {
      // Only SwipeBackLayout roots count as lock windows; any other view the window manager holds
      // is ignored.
      if (view instanceof SwipeBackLayout) {
        locks.add(view);
      }
    }
    return locks;
  }

  private static boolean systemKeyguardEnabled(Context context) {
    android.app.KeyguardManager manager = (android.app.KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    // Reads the enabled flag from the shadow of a new KeyguardLock; the tests expect it false
    // while the service runs and true once the lock is turned off.
    return shadowOf(manager.newKeyguardLock("test")).isEnabled();
  }

  /** Shows the lock through a screen event and starts the BlankActivity that the lock asked for. */
  private ActivityController<BlankActivity> showOnScreenOff() {
    app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
    shadowOf(Looper.getMainLooper()).idle();
    // The lock must start BlankActivity on screen off; its intent is replayed into a real
    // controller so a test can later check that unlocking finishes it.
    Intent blank = shadowOf(app).getNextStartedActivity();
    assertEquals(BlankActivity.class.getName(), blank.getComponent().getClassName());
    return Robolectric.buildActivity(BlankActivity.class, blank).setup();
  }

  private static void drag(View view, float fromY, float toY) {
    long down = SystemClock.uptimeMillis();
    // Touches stay on the horizontal centre, so only Y changes.
    float x = view.getWidth() / 2f;
    view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
    // Ten MOVE events 10 ms apart split the path evenly: with fromY 799 and toY -800, step 5 lands
    // at 799 + (-1599 * 5 / 10) = -0.5.
    for (int i = 1; i <= 10; i++) {
      view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x,
          fromY + (toY - fromY) * i / 10, 0));
    }
    // UP comes 110 ms after DOWN, after the last move at 100 ms, at the end point.
    view.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x, toY, 0));
    // One second of looper time lets any settle or dismiss animation finish before the caller
    // asserts.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  @Test
  public void screenEventShowsTheLockOnce() {
    startService(false);
    assertFalse(systemKeyguardEnabled(app));
    // Starting with show false must not add a window until the screen goes off.
    assertTrue(windows().isEmpty());
    showOnScreenOff();
    assertEquals(1, windows().size());
    // A later screen-on must not add a second window, and states must hold exactly one STATE_SHOW.
    app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, windows().size());
    assertEquals(Collections.singletonList(IKeyguard.OnStateChangeListener.STATE_SHOW), states);
  }

  @Test
  public void showImmediatelyShowsAtStart() {
    startService(true);
    assertEquals(1, windows().size());
  }

  @Test
  public void noLockDuringACall() {
    TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    // The ringing call state is set before the service starts, so even show true plus a screen-off
    // must add no window and start no activity.
    shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
    startService(true);
    app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(windows().isEmpty());
    assertEquals(null, shadowOf(app).getNextStartedActivity());
  }

  @Test
  public void swipeUpPastTheHeightUnlocks() {
    startService(false);
    ActivityController<BlankActivity> blank = showOnScreenOff();
    // Lets the lock lay out, so that it has a height above zero for the drag.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    View lock = windows().get(0);
    assertTrue(lock.getHeight() > 0);
    // Drags from the bottom row to one full height above the top, far past the view's height.
    drag(lock, lock.getHeight() - 1, -lock.getHeight());
    assertTrue(windows().isEmpty());
    // The last recorded state must be STATE_HIDE, and the BlankActivity must be finishing.
    assertEquals(IKeyguard.OnStateChangeListener.STATE_HIDE, (int) states.get(states.size() - 1));
    assertTrue(blank.get().isFinishing());
  }

  @Test
  public void shortSwipeCancels() {
    startService(false);
    showOnScreenOff();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    View lock = windows().get(0);
    // This drag only covers a tenth of the height, from height - 1 to 0.9 * height. The window
    // must stay and its content must spring back to top 0.
    drag(lock, lock.getHeight() - 1, lock.getHeight() * 0.9f);
    assertEquals(1, windows().size());
    assertEquals(0, ((SwipeBackLayout) lock).contentView.getTop());
  }

  @Test
  public void anotherAppInFrontHidesTheLock() throws Exception {
    ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
    // The app's own package is the recent task while the lock shows; replacing it with another
    // package must remove the lock window.
    shadowOf(activityManager).setRecentTasks(Collections.singletonList(task(app.getPackageName())));
    startService(false);
    showOnScreenOff();
    shadowOf(activityManager).setRecentTasks(Collections.singletonList(task("com.example.other")));
    Host.until(() -> windows().isEmpty());
  }

  private static ActivityManager.RecentTaskInfo task(String packageName) {
    ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
    // Only the component of baseIntent is filled in: the package name and a Main class under it.
    info.baseIntent = new Intent().setComponent(new ComponentName(packageName, packageName + ".Main"));
    return info;
  }

  @Test
  public void turningTheLockOffStopsTheServiceForGood() {
    ServiceController<KeyguardService> controller = startService(false);
    // The preference is turned off before stopping, so the destroy below starts nothing again,
    // unlike destroyedWhileEnabledStartsAgain.
    PreferenceUtils.putBoolean("pref_key_enable_keyguard", false);
    KeyguardManager.stopKeyguardService();
    // Stopping turns the system keyguard back on at once, before the service is destroyed.
    assertTrue(systemKeyguardEnabled(app));
    assertEquals(KeyguardService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    controller.destroy();
    assertEquals(null, Host.nextStartedService(KeyguardService.class));
    // After destroy, the last recorded state must be STATE_DESTROY.
    assertEquals(IKeyguard.OnStateChangeListener.STATE_DESTROY, (int) states.get(states.size() - 1));
  }

  @Test
  public void destroyedWhileEnabledStartsAgain() {
    ServiceController<KeyguardService> controller = startService(false);
    controller.destroy();
    // With the enable preference not turned off, destroying the service must produce a new start
    // intent for it.
    assertNotNull(Host.nextStartedService(KeyguardService.class));
  }
}
