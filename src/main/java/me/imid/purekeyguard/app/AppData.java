package me.imid.purekeyguard.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.brarofen.satellite.SatelliteSDK;
import com.brarofen.satellite.push.PushService;

/**
 * The application; holds the process-wide context that the helpers read.
 */
public class AppData extends Application {

  private static Context context;

  @Override
  public void onCreate() {
    // Set first, before anything else can read it.
    context = getApplicationContext();
    super.onCreate();
    SatelliteSDK.init(this, "purekeyguard");
    startService(new Intent(this, PushService.class).setAction("com.brarofen.push.start"));
  }

  /**
   * Null until onCreate has run; after that, the application context, which lives as long as the
   * process.
   */
  public static Context getContext() {
    return context;
  }
}
