package com.brarofen.account.dto;

/** How the account was made. */
public enum RegisterSource {
  /**
   * Gson maps the server's string by constant name. A name with no constant gives null.
   */
  EMAIL, TELEPHONE, SINA, QQ, RENREN
}
