package me.imid.purekeyguard.keyguard;

import android.content.Context;
import android.content.Intent;

import me.imid.purekeyguard.app.AppData;
import me.imid.purekeyguard.service.KeyguardService;

/**
 * 本类实现了访问和管理IKeyguard的接口和方法
 */
public class KeyguardManager {

  private static IKeyguard instance;

  /** The one lock that disables the system keyguard: only this lock can enable it again. */
  private static android.app.KeyguardManager.KeyguardLock keyguardLock;

  /**
   * shown and animate are passed as extras for KeyguardService to read.
   */
  public static void startKeyguardService(boolean shown, boolean animate) {
    Intent service = new Intent(AppData.getContext(), KeyguardService.class);
    service.putExtra("key_show_immediately", shown);
    service.putExtra("key_show_with_animation", animate);
    AppData.getContext().startService(service);
  }

  public static void stopKeyguardService() {
    // The lock that disabled the system keyguard enables it again before the service stops.
    reenableSystemKeyguard();
    Intent service = new Intent(AppData.getContext(), KeyguardService.class);
    AppData.getContext().stopService(service);
  }

  /**
   * 内部初始化IKeyguardView以及关联的IKeyguard接口实现
   */
  public static void init() {
    KeyguardImpl keyguard = new KeyguardImpl();
    ChuichuiView view = new ChuichuiView(keyguard);
    keyguard.setView(view);

    instance = keyguard;
    instance.attach();
  }

  public static void destroy() {
    if (instance != null) {
      instance.destroy();
    }
  }

  public static IKeyguard getInstance() {
    return instance;
  }

  /**
   * Throws if init has not run.
   */
  public static void show() {
    instance.show();
  }

  /**
   * Hides with the slide animation rather than removing the window at once.
   */
  public static void hide() {
    instance.hide(true);
  }

  public static void disableSystemKeyguard() {
    systemKeyguardLock().disableKeyguard();
  }

  public static void reenableSystemKeyguard() {
    systemKeyguardLock().reenableKeyguard();
  }

  /** Made on first use and kept, so disable and re-enable go through the same lock. */
  private static android.app.KeyguardManager.KeyguardLock systemKeyguardLock() {
    if (keyguardLock == null) {
      android.app.KeyguardManager keyguardManager =
          (android.app.KeyguardManager) AppData.getContext().getSystemService(Context.KEYGUARD_SERVICE);
      keyguardLock = keyguardManager.newKeyguardLock(KeyguardManager.class.getName());
    }
    return keyguardLock;
  }
}
