/*
 * Saves a UDID string under the preference key "udid" in the context's default shared preferences,
 * off the calling thread.
 */
package com.brarofen.udid;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.brarofen.base.utils.SharePrefSubmitor;

final class SaveUdidThread extends Thread {
  private final String udid;
  private final Context context;

  SaveUdidThread(String udid, Context context) {
    this.udid = udid;
    this.context = context;
  }

  @Override
  public final void run() {
    // A null or empty UDID skips the write entirely, so any previously stored value is kept rather
    // than cleared.
    if (!TextUtils.isEmpty(this.udid)) {
      SharedPreferences sharedPreferences = PreferenceManager
          .getDefaultSharedPreferences(this.context);
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putString("udid", this.udid);
      SharePrefSubmitor.submit(editor);
    }
  }
}
