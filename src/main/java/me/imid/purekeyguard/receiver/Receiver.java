/*
 * Restarts the keyguard service, with both flags false, on any broadcast this receiver gets, but
 * only while the keyguard preference is enabled.
 */
package me.imid.purekeyguard.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.imid.purekeyguard.keyguard.KeyguardManager;
import me.imid.purekeyguard.util.PreferenceUtils;

public class Receiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (PreferenceUtils.getBoolean("pref_key_enable_keyguard")) {
            KeyguardManager.startKeyguardService(false, false);
        }
    }
}
