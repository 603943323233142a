package com.brarofen.log;

import android.content.Context;

import java.util.Map;

/**
 * What an app's logs carry and how they are sent: the header of every upload, the common params
 * of every event, and the send policy on wifi and on mobile data.
 */
public interface LogConfiguration {
  String getKeyVersion();

  String getProfileName();

  /** Params that do not change while the app runs, added to every event. */
  Map<String, String> buildStableCommonParams(Context context);

  /** Params read again for every event. */
  Map<String, String> buildVolatileCommonParams(Context context);

  /** The header sent with every upload. */
  Map<String, String> buildHeaderParams(Context context);

  /**
   * The wifi policy applies while on wifi, the mobile one on mobile data; each is read from here.
   */
  LogSender.SenderPolicyModel getWifiSendPolicy();

  LogSender.SenderPolicyModel getMobileSendPolicy();
}
