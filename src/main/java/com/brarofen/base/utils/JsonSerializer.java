package com.brarofen.base.utils;

import com.google.gson.Gson;

public class JsonSerializer {
  /**
   * Gson is thread-safe; one instance serves every call.
   */
  private static final Gson GSON = new Gson();

  /** The object as JSON, under its field names. */
  public static String toJson(Object object) {
    return GSON.toJson(object);
  }
}
