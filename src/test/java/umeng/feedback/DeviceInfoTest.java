/*
 * Runs under Robolectric on the application context and checks the JSON that
 * DeviceInfo.getDeviceInfo builds: the model from Build, a fixed package name, and idmd5 as the
 * MD5 of getDeviceId, then the hex form that StringUtils.md5 gives for a fixed input.
 */
package umeng.feedback;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void deviceInfoHoldsThisDevice() throws Exception {
    JSONObject info = DeviceInfo.getDeviceInfo(context);
    assertEquals(Build.MODEL, info.getString("device_model"));
    assertEquals("me.imid.purekeyguard", info.getString("package"));
    assertEquals(StringUtils.md5(DeviceInfo.getDeviceId(context)), info.getString("idmd5"));
    // every byte as two digits, a leading zero kept
    assertEquals("900150983cd24fb0d6963f7d28e17f72", StringUtils.md5("abc"));
  }
}
