package me.imid.purekeyguard.app;

import android.app.Application;
import android.content.Context;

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
  }

  public static Context getContext() {
    return context;
  }
}
