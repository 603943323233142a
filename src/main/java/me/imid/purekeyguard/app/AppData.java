package me.imid.purekeyguard.app;

import android.app.Application;
import android.content.Context;

import com.brarofen.satellite.SatelliteSDK;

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
    SatelliteSDK.recordFirstLaunch(this);
  }

  public static Context getContext() {
    return context;
  }
}
