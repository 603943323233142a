package com.brarofen.log;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs events: each is stored with the common params and handed to the sender.
 */
public class LogReporter {

  private final Context context;
  private final LogConfiguration configuration;
  private final LogDatabase storage;
  private final LogSender sender;

  LogReporter(Context context, LogConfiguration configuration) {
    this.context = context;
    this.configuration = configuration;
    storage = new LogDatabase(context, configuration.getProfileName());
    sender = new LogSender(context, configuration, storage);
  }

  public void onEvent(String event, Map<String, String> params) {
    // Merge order: stable params first, then volatile ones, then the caller's. Later maps win on
    // equal keys.
    Map<String, String> all = new HashMap<String, String>(configuration.buildStableCommonParams(context));
    all.putAll(configuration.buildVolatileCommonParams(context));
    if (params != null) {
      all.putAll(params);
    }
    // The event is stamped when it is stored, not when it is uploaded.
    storage.addEvent(new LogEventModel(event, System.currentTimeMillis(), all));
    sender.onEventAdded();
  }

  /** An event named by its category, with its action and label among the params. */
  public void onEvent(String category, String action, String label, Map<String, String> params) {
    Map<String, String> all = new HashMap<String, String>();
    if (params != null) {
      all.putAll(params);
    }
    // These are put after params, so they replace any "action" or "label" the caller passed.
    all.put("action", action);
    all.put("label", label);
    // The category becomes the event name.
    onEvent(category, all);
  }
}
