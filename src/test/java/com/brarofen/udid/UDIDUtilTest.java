/*
 * Checks that UDIDUtil.getUDID gives an id of at least 16 characters, gives the same id on a
 * second call, and saves it in the default preferences under "udid".
 */
package com.brarofen.udid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import me.imid.purekeyguard.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UDIDUtilTest {
  @Test
  public void theIdIsStableAndPersisted() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    // the app's start may have asked for it already, in an earlier app of this run
    ReflectionHelpers.setStaticField(UDIDUtil.class, "udid", null);
    String udid = UDIDUtil.getUDID(context);
    assertTrue(udid.length() >= 16);
    // A second call in the same process must return the same id.
    assertEquals(udid, UDIDUtil.getUDID(context));
    // The saved value is polled through Host.until rather than read once, so a write that
    // completes later still passes.
    Host.until(() -> udid.equals(PreferenceManager.getDefaultSharedPreferences(context).getString("udid", null)));
  }
}
