/*
 * Extends the base notification manager so each recorded impression, after the base handling, is
 * also sent to the log module as a notification show event.
 */
package com.brarofen.satellite.notification;

import android.content.Context;

import com.brarofen.satellite.log.LogHelper;
import com.brarofen.satellite.log.model.ViewLogInfo;
import com.brarofen.satellite.log.model.packages.ViewInfo;

public class NotificationManager extends com.brarofen.notification.NotificationManager {

  public NotificationManager(Context context, SatelliteNotificationService service) {
    super(context, service);
  }

  @Override
  public final void recordImpression(String type) {
    super.recordImpression(type);
    // 把type记录到LOG中
    ViewInfo viewInfo = new ViewInfo.Builder().name(type).build();
    // Only name is set, so the logged ViewInfo has null element and action.
    ViewLogInfo viewLogInfo = new ViewLogInfo.Builder().viewPackage(viewInfo).build();
    LogHelper.logNotificationShow(viewLogInfo);
  }
}
