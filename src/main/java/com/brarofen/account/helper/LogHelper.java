/*
 * Forwards a log action and its extras to the manager's log sink when both the manager and its
 * sink exist, and otherwise does nothing.
 */
package com.brarofen.account.helper;

import android.content.Context;

import com.brarofen.account.manage.WDJAccountManager;

import java.util.Map;

public class LogHelper {
  public static void sendLog(WDJAccountManager accountManager, Context context, String action,
      Map<String, String> extra) {
    if (accountManager != null && accountManager.getLog() != null)
      accountManager.getLog().sendLog(context, action, extra);
  }
}
