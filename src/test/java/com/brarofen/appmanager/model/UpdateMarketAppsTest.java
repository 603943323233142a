/*
 * Checks that UpdateMarketApps.parseFromJson fills its userApps and sysApps lists from a market
 * JSON object, and that it returns null for text that is not JSON.
 */
package com.brarofen.appmanager.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateMarketAppsTest {
  @Test
  public void marketJsonParsesIntoBothLists() {
    // The second user app has no title or versionName, yet the list still holds two entries and
    // index 1 keeps its versionCode of 9, so missing keys do not stop an entry from being read and
    // the list order follows the JSON array.
    UpdateMarketApps apps = UpdateMarketApps.parseFromJson("{\"userApps\": ["
        + "{\"packageName\": \"com.example.mail\", \"title\": \"Mail\", \"versionCode\": 4, \"versionName\": \"4.0\"},"
        + "{\"packageName\": \"com.example.maps\", \"versionCode\": 9}],"
        + " \"sysApps\": [{\"packageName\": \"com.android.settings\", \"versionCode\": 35}]}");
    assertEquals(2, apps.getUserApps().size());
    assertEquals("4.0", apps.getUserApps().get(0).versionName);
    assertEquals(9, apps.getUserApps().get(1).versionCode);
    assertEquals("com.android.settings", apps.getSysApps().get(0).packageName);
    assertNull(UpdateMarketApps.parseFromJson("not json"));
  }
}
