/*
 * Bound service that answers requests for an installed app's icon and label through the
 * AppResService binder. Each call looks up the package, loads the resource with the package
 * manager, and then asks the service to stop itself once the in-flight count drops to zero. Both
 * methods share that count, so a call that is still running keeps the count above zero.
 */
package com.brarofen.appmanager.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.IBinder;

import com.brarofen.appmanager.service.aidl.AppResService;
import com.brarofen.base.utils.AppUtils;
import com.brarofen.base.utils.ImageUtil;

import java.util.concurrent.atomic.AtomicInteger;

public class AppResLoaderService extends Service {

  private final AppResService.Stub binder = new AppResService.Stub() {

    // The service stops itself once no request is in progress.
    private final AtomicInteger activeRequests = new AtomicInteger(0);

    @Override
    public final Bitmap getAppIcon(String packageName) {
      activeRequests.incrementAndGet();
      try {
        PackageManager pm = getPackageManager();
        PackageInfo pi = AppUtils.getPackageInfo(AppResLoaderService.this, packageName);
        // An unknown package, or one without application info, yields a null icon, which the stub
        // sends back as a zero presence flag.
        if (pi == null || pi.applicationInfo == null) {
          return null;
        }
        return ImageUtil.drawableToBitmap(pi.applicationInfo.loadIcon(pm));
      } finally {
        // Runs on every exit, including a null return or an exception, so the count stays
        // balanced. For example, two overlapping calls raise it to 1 and then 2, and only the call
        // that finishes second brings it back to 0 and triggers stopSelf.
        if (activeRequests.decrementAndGet() <= 0) {
          stopSelf();
        }
      }
    }

    @Override
    public final String getAppLabel(String packageName) {
      activeRequests.incrementAndGet();
      try {
        PackageManager pm = getPackageManager();
        PackageInfo pi = AppUtils.getPackageInfo(AppResLoaderService.this, packageName);
        if (pi == null) {
          return null;
        }
        return pi.applicationInfo.loadLabel(pm).toString();
      } finally {
        if (activeRequests.decrementAndGet() <= 0) {
          stopSelf();
        }
      }
    }
  };

  @Override
  public IBinder onBind(Intent intent) {
    // Every bind gets the same binder instance, so all clients share one request counter.
    return binder;
  }

}
