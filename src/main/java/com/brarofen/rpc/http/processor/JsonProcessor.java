/*
 * Parses a JSON string into T with Gson, finding T at each call from the generic superclass of the
 * runtime class. A syntax error becomes ContentParseException with the raw body.
 */
package com.brarofen.rpc.http.processor;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.brarofen.rpc.http.exception.ContentParseException;

import java.lang.reflect.ParameterizedType;

public class JsonProcessor<T> implements Processor<String, T, ContentParseException> {
  private final Gson gson;

  public JsonProcessor(Gson gson) {
    this.gson = gson;
  }

  @Override
  @SuppressWarnings("unchecked")
  public T process(String responseBody) throws ContentParseException {
    // The instance must come from a subclass that names T, as in new JsonProcessor<Foo>(gson) {},
    // where index 0 is then Foo.
    Class<T> clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
        .getActualTypeArguments()[0];
    try {
      return gson.fromJson(responseBody, clazz);
    } catch (JsonSyntaxException e) {
      throw new ContentParseException(e.getMessage(), responseBody);
    }
  }
}
