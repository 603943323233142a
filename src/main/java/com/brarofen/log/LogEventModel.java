package com.brarofen.log;

import com.google.gson.Gson;

import java.util.Map;

/** One logged event: its name, when it happened and its params. */
public class LogEventModel {
  private static final Gson GSON = new Gson();

  final String event;
  final long time;
  final Map<String, String> params;

  LogEventModel(String event, long time, Map<String, String> params) {
    this.event = event;
    this.time = time;
    this.params = params;
  }

  String toJson() {
    // Gson writes the fields event, time and params under those names.
    return GSON.toJson(this);
  }
}
