/*
 * Runs only on devices whose manufacturer is Meizu and only in portrait. It sets the window to
 * fullscreen while also forcing it not to be fullscreen, then pads the decor view's top by the
 * status bar height, so content starts below the status bar.
 */
package me.imid.purekeyguard.util;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import me.imid.purekeyguard.keyguard.BlankActivity;

@SuppressLint("NewApi")
public class SmartBarUtils {

  public static void adjustForSmartBar(BlankActivity activity, Window window) {
    String manufacturer = android.os.Build.MANUFACTURER;
    // 只处理魅族手机
    if (!manufacturer.equalsIgnoreCase("meizu")) return;
    if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      return;
    }

    // 全屏显示，并把内容下移一个状态栏的高度
    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    int height = CommonUtils.getStatusBarHeight(activity);
    window.getDecorView().setPadding(0, height, 0, 0);
  }
}
