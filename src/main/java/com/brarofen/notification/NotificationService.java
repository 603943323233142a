/*
 * Routes notification clicks through an IntentService. createPendingIntent wraps the app's own
 * PendingIntent in an intent addressed to SatelliteNotificationService, and onHandleIntent later
 * unwraps it, fires the original and reports the click. The two halves share an action string and
 * extra keys, so renaming any of them on one side silently stops clicks from being forwarded.
 */
package com.brarofen.notification;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.brarofen.satellite.notification.SatelliteNotificationService;

import java.util.Random;

public class NotificationService extends IntentService
{
  private static final String TAG = NotificationService.class.getSimpleName();

  protected NotificationService()
  {
    super(null);
  }

  /**
   * Wraps the given pending intent so that a click on the notification is routed through this service.
   */
  public static PendingIntent createPendingIntent(Context context, PendingIntent originIntent, String notificationType)
  {
    Intent wrapperIntent = new Intent();
    // onHandleIntent reads back origin_pending_intent, package_name and notification_type; it does
    // not read button_type.
    wrapperIntent.putExtra("origin_pending_intent", originIntent);
    wrapperIntent.putExtra("button_type", 0);
    wrapperIntent.putExtra("package_name", context.getPackageName());
    wrapperIntent.putExtra("notification_type", notificationType);
    wrapperIntent.setAction("com.brarofen.notification");
    wrapperIntent.setClass(context, SatelliteNotificationService.class);
    // A request code of its own keeps an earlier notification's origin intent from being replaced.
    return PendingIntent.getService(context, new Random().nextInt(), wrapperIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }

  @Override
  protected void onHandleIntent(Intent intent)
  {
    if (intent == null)
      return;
    String action = intent.getAction();
    if ((action == null) || (!action.equals("com.brarofen.notification")))
      return;
    String packageName = intent.getStringExtra("package_name");
    // Only intents carrying this app's own package name are honoured, so a wrapper built by
    // another package is ignored.
    if ((!TextUtils.isEmpty(packageName)) && (packageName.equals(getPackageName())))
    {
      PendingIntent originIntent = intent.getParcelableExtra("origin_pending_intent");
      if (originIntent == null)
        return;
      final String notificationType = intent.getStringExtra("notification_type");
      try
      {
        // Sends the original intent with code 0 and no Handler; once the send completes, the click
        // is reported with position fixed at 0.
        originIntent.send(0,
          new PendingIntent.OnFinished()
        {
          @Override
          public void onSendFinished(PendingIntent pendingIntent, Intent resultIntent, int resultCode, String resultData, Bundle resultExtras)
          {
            NotificationService.this.onNotificationClicked(notificationType, 0);
          }
        }
        , null);
        return;
      }
      catch (PendingIntent.CanceledException e)
      {
        // If the original intent was cancelled, nothing is sent and no click is reported.
        return;
      }
    }
  }

  @Override
  public IBinder onBind(Intent intent)
  {
    throw new UnsupportedOperationException("Not yet implemented");
  }

  /**
   * An empty hook called after a successful send; a subclass overrides it to record the click.
   */
  public void onNotificationClicked(String type, int position)
  {
  }
}
