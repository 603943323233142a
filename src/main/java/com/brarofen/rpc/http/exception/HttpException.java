package com.brarofen.rpc.http.exception;

/**
 * An HTTP answer that is not the one asked for: its status and what the server said.
 */
public class HttpException extends Exception {

  private final int status;

  public HttpException(int status, String detail) {
    // The detail becomes the exception message, and status holds the HTTP code.
    super(detail);
    this.status = status;
  }

  public int getStatus() {
    return status;
  }
}
