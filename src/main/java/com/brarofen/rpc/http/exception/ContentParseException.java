package com.brarofen.rpc.http.exception;

/**
 * A response body that could not be parsed, kept with the reason.
 */
public class ContentParseException extends Exception {

  private final String body;

  public ContentParseException(String msg, String body) {
    super(msg);
    // The raw body is kept so a handler can see what failed to parse.
    this.body = body;
  }

  public String getBody() {
    return body;
  }
}
