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
    this.notificationManager = ((android.app.NotificationManager)context.getSystemService("notification"));
    this.notificationService = service;
    this.context = context;
  }

  public final void logImpression(Notification notification, String position, String type)
  {
    new StringBuilder("Notification ").append(type).append(": at ").append(position).append(" : tickerText:").append(notification.tickerText);
    recordImpression(type);
  }

  public void recordImpression(String type)
  {
    new StringBuilder("notification [type]:").append(type).append(" onImpression");
  }
}
