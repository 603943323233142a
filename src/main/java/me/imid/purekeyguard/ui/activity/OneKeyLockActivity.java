package me.imid.purekeyguard.ui.activity;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.analytics.MobclickAgent;

import me.imid.purekeyguard.R;
import me.imid.purekeyguard.keyguard.KeyguardManager;
import me.imid.purekeyguard.receiver.DeviceAdmin;
import me.imid.purekeyguard.util.PreferenceUtils;

/**
 * Locks the screen at once through device admin, asking for admin rights first if they are
 * missing.
 */
public class OneKeyLockActivity extends BaseActivity {
    private DevicePolicyManager devicePolicyManager;
    private ComponentName adminComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        adminComponent = new ComponentName(this, DeviceAdmin.class);
        // Without active admin rights lockNow cannot be called, so the admin request screen is
        // opened instead.
        if (!devicePolicyManager.isAdminActive(adminComponent)) {
            Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
            intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getString(R.string.one_key_lock_toast));
            startActivityForResult(intent, 1);
        } else {
            devicePolicyManager.lockNow();
            MobclickAgent.onEvent(this, "one_key_lock");
            if (PreferenceUtils.getBoolean("pref_key_enable_keyguard")) {
                // After 500 ms the keyguard service is started with both flags set, once the lock
                // has taken effect. Posted to the main looper: this activity finishes at once, so
                // its window is never shown to run a view's posts.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyguardManager.startKeyguardService(true, true);
                    }
                }, 500);
            }
        }
        // Finishes in every branch, so this activity never stays on screen.
        finish();
    }
}
