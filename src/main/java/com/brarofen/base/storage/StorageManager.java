package com.brarofen.base.storage;

import android.os.Environment;

/**
 * Where the SDK keeps its files: the root of the external storage.
 */
public class StorageManager {

  /**
   * Made eagerly at class load; every caller shares it.
   */
  private static final StorageManager INSTANCE = new StorageManager();

  public static StorageManager getInstance() {
    return INSTANCE;
  }

  /** The external storage root, null while none is mounted. */
  public String getExternalStorageRoot() {
    // A read-only mount counts as none, as do unmounted and removed states.
    if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
      return null;
    }
    return Environment.getExternalStorageDirectory().getAbsolutePath();
  }
}
