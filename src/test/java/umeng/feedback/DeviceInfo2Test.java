package umeng.feedback;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Build;

import me.imid.purekeyguard.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfo2Test {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void deviceInfoHoldsThisDevice() throws Exception {
    JSONObject info = DeviceInfo2.getDeviceInfo(context);
    assertEquals(Build.MODEL, info.getString("device_model"));
    assertEquals("me.imid.purekeyguard", info.getString("package"));
    assertEquals(StringUtils.md5(DeviceInfo.getDeviceId(context)), info.getString("idmd5"));
  }

  @Test
  public void lookupsFindTheFeedbackResources() {
    assertEquals(R.layout.umeng_fb_list_item, LayoutResIds.getListItemLayout(context));
    assertEquals(R.drawable.umeng_fb_statusbar_icon, DrawableResIds.getStatusbarIcon(context));
  }
}
