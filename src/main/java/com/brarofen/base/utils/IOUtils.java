package com.brarofen.base.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class IOUtils {

  /**
   * Null is skipped and close errors dropped, so it fits finally blocks.
   */
  public static void closeQuietly(Closeable closeable) {
    if (closeable == null) {
      return;
    }
    try {
      closeable.close();
    } catch (IOException e) {
      // nothing to do
    }
  }

  /** Reads the stream to its end as text in this charset, and closes it. */
  public static String toString(InputStream inputStream, String charset) throws IOException {
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      for (int n; (n = inputStream.read(buffer)) != -1; ) {
        out.write(buffer, 0, n);
      }
      // An unknown charset name throws UnsupportedEncodingException, an IOException; the stream is
      // closed either way.
      return out.toString(charset);
    } finally {
      closeQuietly(inputStream);
    }
  }
}
