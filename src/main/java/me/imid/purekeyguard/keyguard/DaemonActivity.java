/*
 * When the enable-keyguard preference is on, it starts the keyguard service with both flags false,
 * so the keyguard is neither shown at once nor animated. After finish,
 * overridePendingTransition(0, 0) suppresses the exit animation.
 */
package me.imid.purekeyguard.keyguard;

import android.os.Bundle;

import me.imid.purekeyguard.ui.activity.BaseActivity;
import me.imid.purekeyguard.util.PreferenceUtils;

/**
 * 打开时若已启用锁屏，则尝试启动锁屏服务，随后立即关闭
 */
public class DaemonActivity extends BaseActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // start keyguard service if keyguard is enabled
    if (PreferenceUtils.getBoolean("pref_key_enable_keyguard")) {
      KeyguardManager.startKeyguardService(false, false);
    }

    finish();
    overridePendingTransition(0, 0);
  }
}
