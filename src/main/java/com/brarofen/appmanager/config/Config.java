package com.brarofen.appmanager.config;

import com.brarofen.base.storage.StorageManager;

/**
 * Where the app manager keeps its content on the external storage.
 */
public class Config {

  public enum ContentDir {
    DATA
  }

  /** The folder's path with a trailing "/", null while no external storage is mounted. */
  public static String getContentDirPath(ContentDir dir) {
    String root = StorageManager.getInstance().getExternalStorageRoot();
    if (root == null) {
      return null;
    }
    // E.g. root "/storage/emulated/0" with DATA gives "/storage/emulated/0/appmanager/data/".
    return root + "/appmanager/" + dir.name().toLowerCase() + "/";
  }
}
