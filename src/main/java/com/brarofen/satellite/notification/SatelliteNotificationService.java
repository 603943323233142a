/*
 * Extends the base notification service so that a notification click, after the base handling and
 * a debug log line, is also reported to the log module with its type wrapped in a ViewInfo.
 */
package com.brarofen.satellite.notification;

import android.content.Intent;
import android.os.IBinder;

import com.brarofen.notification.NotificationService;
import com.brarofen.satellite.log.LogHelper;
import com.brarofen.satellite.log.model.ViewLogInfo;
import com.brarofen.satellite.log.model.packages.ViewInfo;
import com.brarofen.satellite.utils.Timber;

public class SatelliteNotificationService extends NotificationService {

  @Override
  public IBinder onBind(Intent intent) {
    // TODO: Return the communication channel to the service.
    throw new UnsupportedOperationException("Not yet implemented");
  }

  /**
   * 通知被点击了，这时候，我们把type发给LOG模块。
   */
  @Override
  public final void onNotificationClicked(String type, int position) {
    super.onNotificationClicked(type, position);
    Timber.log("notification click at satelliteSDK, type is " + type);

    // The position argument does not reach the log entry; only the type is kept, as the ViewInfo
    // name.
    ViewInfo viewInfo = new ViewInfo.Builder().name(type).build();
    ViewLogInfo viewLogInfo = new ViewLogInfo.Builder().viewPackage(viewInfo).build();
    LogHelper.logNotificationClick(viewLogInfo);
  }
}
