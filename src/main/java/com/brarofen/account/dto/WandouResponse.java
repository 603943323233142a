package com.brarofen.account.dto;

/** A failed answer as the listeners get it: the error code and the server's message. */
public class WandouResponse {
  private final int error;
  private final String msg;

  /**
   * Both fields are final and set only here.
   */
  public WandouResponse(int error, String msg) {
    this.error = error;
    this.msg = msg;
  }

  public int getError() {
    return error;
  }

  public String getMsg() {
    return msg;
  }
}
