package com.brarofen.log;

import android.content.Context;

/**
 * Makes the app's log reporter and hands it to the SDK's other parts.
 */
public class LogReporterFactory {

  private static LogReporter reporter;

  public static synchronized LogReporter newLogReporter(Context context, LogConfiguration configuration) {
    // Only the application context is kept, so no activity is held. Each call replaces the
    // reporter getLogReporter returns.
    reporter = new LogReporter(context.getApplicationContext(), configuration);
    return reporter;
  }

  /** The reporter that the last newLogReporter made; null before that. */
  public static synchronized LogReporter getLogReporter() {
    return reporter;
  }
}
