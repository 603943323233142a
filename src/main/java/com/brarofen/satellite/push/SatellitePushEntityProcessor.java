/*
 * Decides whether an incoming push entity is claimed here and, for a PushEntityV1 with a
 * notification, posts it through SatellitePushEntityParser. Any message type found in the default
 * processor's msgTypes is claimed by returning true, even when it is then skipped; other types
 * return false. Unless GlobalConfig is enabled, two throttles apply: a notification within six
 * hours of the last posted one is dropped, and an entity whose callback digest was seen recently
 * is dropped. The last-notification time and the recent-digest list live in SharedPreferences.
 */
package com.brarofen.satellite.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarofen.base.config.GlobalConfig;
import com.brarofen.base.utils.DigestUtils;
import com.google.gson.Gson;
import com.brarofen.push.DefaultPushEntityProcessor;
import com.brarofen.push.PushEntityParser;
import com.brarofen.push.PushEntityProcessor;
import com.brarofen.push.protocol.PushEntityV1;
import com.brarofen.push.protocol.StandardPushEntity;

import java.util.HashSet;

public class SatellitePushEntityProcessor implements PushEntityProcessor{
  private static HashSet<String> supportedTypes = new HashSet<String>();
  private Context appContext;
  private DefaultPushEntityProcessor defaultProcessor;

  public SatellitePushEntityProcessor(PushService pushService) {
    supportedTypes.add("feed");
    defaultProcessor = new DefaultPushEntityProcessor(pushService, 0, 1, 2);
    appContext = pushService;
  }

  @Override
  public boolean shouldProcess(Context context, StandardPushEntity entity) {
    PushEntityV1 parsedEntity = null;
    // Claiming depends only on the message type and gives false when msgTypes is null.
    boolean shouldProcess = defaultProcessor.msgTypes != null
        && defaultProcessor.msgTypes.contains(Integer.valueOf(entity.getMsgType()));
    long now = 0;

    if (shouldProcess) {
      if (entity instanceof PushEntityV1) {
        parsedEntity = (PushEntityV1) entity;

        if (parsedEntity.getNotification() != null) {
          // 通知消息，上次离现在6小时内的情况下跳过
          boolean duplicated = GlobalConfig.isEnabled() ? false : isDuplicated(appContext);
          // A throttled notification is still reported as handled, so the entity is consumed
          // without being shown.
          if (duplicated) {
            return true;
          }
        }

        String channel =
            parsedEntity.getSrcChannel() == null ? "unknown" : parsedEntity.getSrcChannel();
        StandardPushEntity.Callback cb = parsedEntity.getCallback();
        // The callback check also records the digest, so the first arrival is remembered and a
        // later copy is dropped.
        boolean duplicated = GlobalConfig.isEnabled() ? false : isDuplicatedCallback(cb);
        if (!duplicated) {
          PushEntityParser parser = new SatellitePushEntityParser(context, channel);

          PushEntityV1.Notification notification = parsedEntity.getNotification();

          if (notification != null) {
            notification.setSrcChannel(parsedEntity.getSrcChannel());
            parser.handleNotification(notification);
            // 更新上次通知时间
            // Only a notification that is handled restarts the throttle; a duplicate does not.
            now = System.currentTimeMillis();
            // The time is stored in the package-named preferences, the same file isDuplicated
            // reads.
            SharedPreferences.Editor editor =
                appContext.getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE).edit();
            editor.putLong("notification_last_time", now);
            editor.commit();
          }
        }
      }
      return true;
    } else {
      return false;
    }
  }
  
  private boolean isDuplicated(Context context) {
    boolean duplicated = false;
    SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    long lastTime = pref.getLong("notification_last_time", 0);
    long now = System.currentTimeMillis();
    long fixedPushTime = 21600000L;
    // Example: 21600000 ms is 6 hours, so a notification 5 hours after the last one is throttled
    // and one 7 hours after is not; with no stored time the default 0 lets the first one through.
    if (now - lastTime < fixedPushTime) {
      duplicated = true;
    }
    
    return duplicated;
  }

  // remembers digests of recent callbacks to drop pushes that were already received
  private boolean isDuplicatedCallback(StandardPushEntity.Callback cb) {
    // Entities without a callback are never treated as duplicates and leave the list unchanged.
    if (cb == null) {
      return false;
    }
    // The callback is serialised to JSON and digested; digests are kept comma-terminated in one
    // string.
    String digest = DigestUtils.digest(new Gson().toJson(cb));
    String recent = defaultProcessor.context
        .getSharedPreferences("com.brarofen.push.config", Context.MODE_PRIVATE)
        .getString("push_recent_messages", "");
    // A substring match on the stored string marks a repeat, and a repeat is not added again.
    if (recent.contains(digest)) {
      return true;
    }
    String updated = recent + digest + ",";
    // Only the newest 330 characters are kept: a 400-character list loses its first 70, dropping
    // the oldest digests.
    String trimmed = updated.length() > 330
        ? updated.substring(updated.length() - 330, updated.length()) : updated;
    SharedPreferences.Editor editor = defaultProcessor.context
        .getSharedPreferences("com.brarofen.push.config", Context.MODE_PRIVATE).edit();
    editor.putString("push_recent_messages", trimmed);
    editor.commit();
    return false;
  }
}
