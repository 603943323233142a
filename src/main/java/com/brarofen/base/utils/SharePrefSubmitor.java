package com.brarofen.base.utils;

import android.content.SharedPreferences;

public class SharePrefSubmitor {

  /** Writes the edits in the background; readers see them at once. */
  public static void submit(SharedPreferences.Editor editor) {
    // apply reports no outcome; nothing here learns whether the write reached the disk.
    editor.apply();
  }
}
