package com.brarofen.udid;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.brarofen.base.utils.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The device's id for the SDK: made once, then kept in the app's preferences and in a file that
 * the vendor's other apps read too, so that they all report the same id.
 */
public class UDIDUtil {

  private static final String UDID_FILE = "/data/local/tmp/.wdj_config/.udid";
  private static final ExecutorService writer = Executors.newSingleThreadExecutor();
  private static String udid;
  private static volatile boolean writing;

  /**
   * Sources in order: the cached value, the app's preferences, the shared file, then a new random
   * id. The chosen id is saved back once per process, on its own thread.
   */
  public static synchronized String getUDID(Context context) {
    if (udid != null) {
      return udid;
    }
    udid = PreferenceManager.getDefaultSharedPreferences(context).getString("udid", null);
    if (TextUtils.isEmpty(udid)) {
      udid = readUdidFile();
    }
    if (TextUtils.isEmpty(udid)) {
      // A UUID without its dashes: 32 hex characters.
      udid = UUID.randomUUID().toString().replace("-", "");
      writer.execute(new WriteUdidTask(udid));
    }
    new SaveUdidThread(udid, context).start();
    return udid;
  }

  /** The id another app wrote, null when there is none or it is being written. */
  private static String readUdidFile() {
    // While a write is marked as under way the file may be partial, so it counts as absent.
    if (writing) {
      return null;
    }
    try {
      String text = IOUtils.toString(new FileInputStream(UDID_FILE), "UTF-8").trim();
      return text.isEmpty() ? null : text;
    } catch (IOException e) {
      return null;
    }
  }

  static void beforeWriteUdidFile() {
    writing = true;
  }

  /** The file is written: the other apps may read it. */
  static void afterWriteUdidFile() {
    // Readable by every user, not only the owner, so the other apps can open it.
    new File(UDID_FILE).setReadable(true, false);
    writing = false;
  }
}
