/*
 * Turns push entities into user-visible effects: notifications and redirects. Parsing is delegated
 * to a DefaultPushEntityParser for the push's channel, with this object registered among its
 * consumers so it can receive parsed notifications through onNotification. A redirect that the
 * default parser leaves with a zero result and that carries an http or https URL is opened in a
 * browser. Notifications get an optional downloaded large icon, a tap intent routed back through
 * PushService, and impressions logged before and after posting.
 */
package com.brarofen.satellite.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.brarofen.notification.NotificationManager;
import com.brarofen.notification.NotificationService;
import com.brarofen.push.DefaultPushEntityParser;
import com.brarofen.push.PushEntityConsumer;
import com.brarofen.push.PushEntityParser;
import com.brarofen.push.PushIconDownloader;
import com.brarofen.push.protocol.PushEntityV1;
import com.brarofen.satellite.SatelliteSDK;
import com.brarofen.satellite_sdk.R;

import java.util.Random;

public class SatellitePushEntityParser implements PushEntityParser, PushEntityConsumer {
  private final Context context;
  private DefaultPushEntityParser defaultParser;
  private String channel;

  public SatellitePushEntityParser(Context context, String channel) {
    this.context = context;
    this.channel = channel;
    defaultParser =
        new DefaultPushEntityParser(context, channel, new DefaultDownloadHandler(context));
    // The consumers collection belongs to the default parser, so adding to it runs under its lock.
    synchronized (defaultParser.consumers) {
      defaultParser.consumers.add(this);
    }
  }

  @Override
  public boolean handleNotification(com.brarofen.push.protocol.PushEntityV1.Notification notification) {
    return defaultParser.handleNotification(notification);
  }

  @Override
  public int handleRedirect(com.brarofen.push.protocol.PushEntityV1.Redirect redirect) {
    // Only a zero result from the default parser lets the URL fall through to the browser; a
    // successful launch ORs in 4, so 0 becomes 4.
    int result = defaultParser.handleRedirect(redirect);
    if (result == 0 && !TextUtils.isEmpty(redirect.getUrl())) {

      boolean needLog = handleRedirectBrowserIntent(redirect.getUrl());

      if (needLog) {
        result |= 4;
      }
    }
    return result;
  }

  private boolean handleRedirectBrowserIntent(String url) {
    boolean needLog = false;

    Intent intent = null;

    if (!TextUtils.isEmpty(url)) {
      // Only web URLs are opened; any other scheme leaves the intent null and returns false.
      if (url.startsWith("http://") || url.startsWith("https://")) {
        Uri uri = Uri.parse(url);
        intent = new Intent(Intent.ACTION_VIEW, uri);
      }
    }

    if (intent != null) {
      // Starting an activity from a context that is not an activity requires a new task.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
      needLog = true;
    }

    return needLog;
  }


  @Override
  public void onNotification(PushEntityV1.Notification msg) {
    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
    builder.setContentTitle(msg.getTitle()).setSmallIcon(R.drawable.stat_icon)
        .setContentText(msg.getDesc()).setAutoCancel(true);

    String icon = msg.getIcon();
    if (!TextUtils.isEmpty(icon)) {
      PushIconDownloader downloader = new PushIconDownloader(context, icon);
      // The icon is downloaded and scaled; once it decodes into a bitmap the downloaded file is
      // deleted, and on a failed load the notification keeps only the small icon.
      Bitmap bitmap = downloader.loadScaledBitmap();
      if (bitmap != null) {
        builder.setLargeIcon(bitmap);
        if (downloader.file != null && downloader.file.exists()
            && downloader.file.isFile()) {
          downloader.file.delete();
        }
      }
    }
    if (msg.getRedirect() != null) {
      PushEntityV1.Redirect redirect = msg.getRedirect();
      Intent redirectIntent = PushService.createRedirectIntent(context, redirect, channel);
      // A random request code keeps the PendingIntents of different notifications from matching,
      // so one tap intent does not replace another; FLAG_ONE_SHOT lets it fire once.
      Random random = new Random();
      PendingIntent pendingIntent =
          PendingIntent.getService(context, random.nextInt(), redirectIntent,
              PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
      builder.setContentIntent(pendingIntent);
    }
    NotificationManager notificationManager =
        new com.brarofen.satellite.notification.NotificationManager(context,
            SatelliteSDK.notificationService);

    // Tag plus id identify the notification: the id is 100081 plus the low 12 bits of the clock,
    // from 100081 to 104176, so pushes a few milliseconds apart usually get distinct ids.
    int id = 100081 + (int) (System.currentTimeMillis() & 0xfff);
    Notification notification = builder.getNotification();
    String srcChannel = msg.getSrcChannel();
    notificationManager.logImpression(notification, "wrap notification", srcChannel);
    // The tap intent is wrapped by NotificationService together with the source channel before
    // posting.
    if (notification.contentIntent != null) {
      notification.contentIntent = NotificationService.createPendingIntent(notificationManager.context,
          notification.contentIntent, srcChannel);
    }
    notificationManager.notificationManager.notify("PUSH_NOTIFY", id, notification);
    notificationManager.logImpression(notification, "notify notification", srcChannel);
  }
}
