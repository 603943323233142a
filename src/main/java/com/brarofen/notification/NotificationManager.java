/*
 * Holds the system notification service, the application context and a notification service
 * object, and forwards impression logging to an overridable hook.
 */
package com.brarofen.notification;

import android.app.Notification;
import android.content.Context;

import com.brarofen.satellite.notification.SatelliteNotificationService;

public class NotificationManager
{
  public android.app.NotificationManager notificationManager;
  public Context context;
  public NotificationService notificationService;

  public NotificationManager(Context context, SatelliteNotificationService service)
  {
    this.notificationManager = ((android.app.NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE));
    this.notificationService = service;
    this.context = context;
  }

  public final void logImpression(Notification notification, String position, String type)
  {
    // Only the type reaches recordImpression; the notification and position arguments are dropped.
    // The hook is empty here, so a subclass must override it for anything to be recorded.
    recordImpression(type);
  }

  public void recordImpression(String type)
  {
  }
}
