/*
 * Parses a JSON response body into a list with Gson. It uses the TypeToken given at construction,
 * so the element type T survives erasure. Malformed JSON is rethrown as ContentParseException,
 * which carries the raw body.
 */
package com.brarofen.rpc.http.processor;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.brarofen.rpc.http.exception.ContentParseException;

import java.util.List;

public class JsonListProcessor<T> implements Processor<String, List<T>, ContentParseException> {
  private final Gson gson;
  /**
   * Holds the full List<T> type, which a plain Class cannot express.
   */
  private final TypeToken<List<T>> typeToken;

  public JsonListProcessor(Gson gson, TypeToken<List<T>> typeToken) {
    this.gson = gson;
    this.typeToken = typeToken;
  }

  @Override
  public List<T> process(String responseBody) throws ContentParseException {
    try {
      return gson.fromJson(responseBody, typeToken.getType());
    } catch (JsonSyntaxException e) {
      throw new ContentParseException(e.getMessage(), responseBody);
    }
  }
}
