/*
 * Asks the launcher, by broadcast, to add a home-screen shortcut with the lock icon that starts
 * the given intent. The work runs on a shared two-thread pool, so addShortcut returns before the
 * icon is decoded or the broadcast is sent.
 */
package me.imid.purekeyguard.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

import me.imid.purekeyguard.R;

public class ShortcutUtils {

  private static ThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(2);

  public static void addShortcut(final Activity activity, final String name, final Intent intent) {
    executor.execute(new Runnable() {
      @Override
      public void run() {
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // With duplicate set to false, launchers that honour it do not add a second shortcut with
        // the same name.
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_lock);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity, R.drawable.ic_lock));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        // This changes the caller's own Intent object, after it has already been put into the
        // extras.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.sendBroadcast(shortcut);
      }
    });

  }
}
