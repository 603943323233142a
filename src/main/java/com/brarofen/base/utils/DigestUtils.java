package com.brarofen.base.utils;

import java.io.IOException;

public class DigestUtils {

  /** A digest that tells texts apart (the MD5 in hex), empty for null. */
  public static String digest(String text) {
    if (text == null) {
      return "";
    }
    try {
      // Null and an MD5 failure both give "", which no real digest is.
      return MD5Utils.md5(text);
    } catch (IOException e) {
      return "";
    }
  }
}
