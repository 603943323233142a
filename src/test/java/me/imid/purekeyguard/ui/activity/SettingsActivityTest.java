/*
 * Drives the preference list of SettingsActivity by key and checks what each entry does. The
 * entries stop and start KeyguardService, change whether the lock window is full screen, add the
 * one-key-lock shortcut and open the feedback screen. openSettings gives each test a newly set-up
 * activity and its android.R.id.list ListView. click finds an entry's row by key, performs the
 * item click and then drains the main looper.
 */
package me.imid.purekeyguard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.umeng.fb.ConversationActivity;

import java.util.ArrayList;
import java.util.List;

import me.imid.purekeyguard.Host;
import me.imid.purekeyguard.R;
import me.imid.purekeyguard.keyguard.KeyguardManager;
import me.imid.purekeyguard.service.KeyguardService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private SettingsActivity activity;
  /**
   * The preference list; its adapter maps each row to a Preference.
   */
  private ListView list;

  @Before
  public void openSettings() {
    activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    list = (ListView) activity.findViewById(android.R.id.list);
  }

  private int position(String key) {
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      // Rows are matched by Preference key; a key that is absent fails the test with an
      // AssertionError instead of returning a position.
      if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
        return i;
      }
    }
    throw new AssertionError("no entry " + key);
  }

  private void click(String key) {
    int position = position(key);
    // A new row view is made from the adapter for the click, so the row need not be on screen.
    list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void lockSwitchStopsAndStartsTheService() {
    // The first click turns the switch off and stops the service; the second turns it back on and
    // starts it.
    click("pref_key_enable_keyguard");
    assertEquals(KeyguardService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    click("pref_key_enable_keyguard");
    assertNotNull(Host.nextStartedService(KeyguardService.class));
  }

  private boolean lockIsFullScreen() {
    // Shows the lock and reads FLAG_FULLSCREEN from its window, then destroys the lock so the next
    // call builds a new one with current preferences.
    KeyguardManager.init();
    KeyguardManager.show();
    ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE));
    // The last view added to the window manager is taken as the lock window.
    View lock = windows.getViews().get(windows.getViews().size() - 1);
    boolean fullScreen = (((WindowManager.LayoutParams) lock.getLayoutParams()).flags
        & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    KeyguardManager.destroy();
    return fullScreen;
  }

  @Test
  public void fullScreenSwitchChangesTheLockWindow() {
    assertTrue(lockIsFullScreen());
    // Full screen is on at first; one click on its switch must turn it off for the next lock
    // shown.
    click("pref_key_full_screen");
    assertEquals(false, lockIsFullScreen());
  }

  @Test
  public void oneKeyLockEntryAddsTheShortcut() throws Exception {
    // Broadcasts already sent are counted so the shortcut is read at the first new index.
    int before = shadowOf(app).getBroadcastIntents().size();
    click("pref_one_key_lock");
    Host.until(() -> shadowOf(app).getBroadcastIntents().size() > before);
    Intent shortcut = shadowOf(app).getBroadcastIntents().get(before);
    Intent opens = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
    assertEquals(OneKeyLockActivity.class.getName(), opens.getComponent().getClassName());
  }

  @Test
  public void feedbackEntryOpensTheFeedbackScreen() {
    click("pref_feedback");
    assertEquals(ConversationActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void aRecreatedScreenKeepsOneSettingsList() {
    // Recreation must leave one fragment, not a second settings list.
    SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().recreate().get();
    assertEquals(1, again.getFragmentManager().getFragments().size());
  }

  @Test
  public void settingsMenuItemOfTheMainScreenOpensSettings() {
    // Host.network(0, null) puts the main screen in its no-network state, as in MainActivityTest,
    // so the menu can be tested without a list load.
    Host.network(0, null);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(main).clickMenuItem(R.id.action_settings);
    assertEquals(SettingsActivity.class.getName(),
        shadowOf(main).getNextStartedActivity().getComponent().getClassName());
  }
}
