/*
 * Null-tolerant exists, a delete for plain files only, and a recursive directory delete.
 */
package com.brarofen.base.utils;

import java.io.File;

public class FileUtil {

  public static boolean exists(String path) {
    return path != null && new File(path).exists();
  }

  public static boolean deleteFile(String path) {
    File file = new File(path);
    // Only a regular file is deleted; a directory gives false.
    return file.isFile() && file.delete();
  }

  /** Deletes the directory with all it holds. */
  public static boolean deleteDir(String path) {
    return deleteDir(new File(path));
  }

  private static boolean deleteDir(File dir) {
    File[] children = dir.listFiles();
    if (children != null) {
      for (File child : children) {
        // Children are deleted first because a directory that still holds files cannot be deleted.
        // Only the result of the last delete is returned.
        deleteDir(child);
      }
    }
    return dir.delete();
  }
}
