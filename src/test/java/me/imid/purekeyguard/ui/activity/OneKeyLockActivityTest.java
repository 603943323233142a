/*
 * Checks OneKeyLockActivity with and without device admin rights, and the launcher shortcut that
 * MainActivity adds for it. Without rights the activity asks for them for the DeviceAdmin receiver
 * and finishes. With rights it locks the device at once, and it starts KeyguardService with
 * key_show_immediately only after 500 ms of looper time.
 */
package me.imid.purekeyguard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import me.imid.purekeyguard.Host;
import me.imid.purekeyguard.receiver.DeviceAdmin;
import me.imid.purekeyguard.service.KeyguardService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OneKeyLockActivityTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void withoutAdminRightsAsksForThem() {
    // Only create runs; the admin request must already be made at that stage.
    OneKeyLockActivity activity = Robolectric.buildActivity(OneKeyLockActivity.class).create().get();
    Intent request = shadowOf(activity).getNextStartedActivity();
    assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
    assertEquals(new ComponentName(app, DeviceAdmin.class),
        request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void withAdminRightsLocksAndShowsTheLockAfterHalfASecond() {
    DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
    // Marking DeviceAdmin as the active admin switches the activity to the locking path.
    shadowOf(dpm).setActiveAdmin(new ComponentName(app, DeviceAdmin.class));
    Robolectric.buildActivity(OneKeyLockActivity.class).create();
    KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
    assertTrue(keyguard.isKeyguardLocked());
    // Nothing has started the service yet; the start waits on the looper.
    assertEquals(null, Host.nextStartedService(KeyguardService.class));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    Intent service = Host.nextStartedService(KeyguardService.class);
    assertTrue(service.getBooleanExtra("key_show_immediately", false));
  }

  @Test
  public void firstLaunchOfMainAddsTheShortcutOnce() throws Exception {
    // The no-network state keeps the main screen from loading a list, so the broadcasts checked
    // here come from the shortcut.
    Host.network(0, null);
    Robolectric.buildActivity(MainActivity.class).setup();
    Host.until(() -> !shadowOf(app).getBroadcastIntents().isEmpty());
    Intent shortcut = shadowOf(app).getBroadcastIntents().get(0);
    assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
    Intent opens = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
    assertEquals(OneKeyLockActivity.class.getName(), opens.getComponent().getClassName());
    Robolectric.buildActivity(MainActivity.class).setup();
    // A real sleep gives the second launch time to broadcast again; the count must stay at 1, and
    // the first shortcut must carry duplicate false.
    Thread.sleep(200);
    assertEquals(1, shadowOf(app).getBroadcastIntents().size());
    assertFalse(shortcut.getBooleanExtra("duplicate", true));
  }
}
