package com.brarofen.account;

/** The result of checking what the user typed. */
public enum AccountErrorType {
  OK,
  EMAIL_EMPTY, EMAIL_INVALID,
  TEL_EMPTY, TEL_INVALID,
  PASSWORD_EMPTY, PASSWORD_TOO_SHORT, PASSWORD_TOO_LONG, PASSWORD_INVALID,
  /**
   * The login page picks the field by the USERNAME name prefix, so names must keep it.
   */
  USERNAME_EMPTY, USERNAME_INVALID, USERNAME_TOO_LONG
}
