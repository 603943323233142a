package com.brarofen.shared_storage;

import android.os.Environment;

import com.brarofen.base.utils.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * A storage that the vendor's apps share: one file per storage class on the external storage.
 */
public abstract class BaseSharedStorage {

  /** Reads the storage into memory. */
  protected abstract void load();

  private File getFile() {
    // The file is named after the concrete class's simple name. Renaming a subclass leaves its old
    // file unread.
    return new File(Environment.getExternalStorageDirectory(),
        ".shared_storage/" + getClass().getSimpleName());
  }

  /** The stored text, empty while nothing is stored. */
  protected String readStorage() throws IOException {
    File file = getFile();
    // A missing file reads the same as an empty storage.
    if (!file.exists()) {
      return "";
    }
    return IOUtils.toString(new FileInputStream(file), "UTF-8");
  }

  protected void writeStorage(String content) throws IOException {
    File file = getFile();
    // The result of mkdirs is ignored. If it fails, opening the stream below throws instead.
    file.getParentFile().mkdirs();
    // The whole file is replaced, not appended to.
    FileOutputStream out = new FileOutputStream(file);
    try {
      out.write(content.getBytes(StandardCharsets.UTF_8));
    } finally {
      out.close();
    }
  }

  /** Drops what is stored: the storage is empty again. */
  protected void restoreDefault() {
    // The result of delete is ignored.
    getFile().delete();
  }
}
