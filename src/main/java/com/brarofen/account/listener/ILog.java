package com.brarofen.account.listener;

import android.content.Context;

import java.util.Map;

/** The host app's logger for the account screens' events. */
public interface ILog {
  /**
   * action names the event; extra carries its params as string pairs.
   */
  void sendLog(Context context, String action, Map<String, String> extra);
}
