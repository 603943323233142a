package com.brarofen.account.dto;

/** The account server's error codes that the SDK acts on. */
public enum AccountError {
  /**
   * Compared with AccountResponse.getError. Other codes have no constant here.
   */
  SUCCESS(0),
  PERMISSION_DENIED(1000001),
  /** The server wants the captcha's text with the request. */
  NEED_CAPTCHA(1000005);

  private final int error;

  AccountError(int error) {
    this.error = error;
  }

  public int getError() {
    return error;
  }
}
