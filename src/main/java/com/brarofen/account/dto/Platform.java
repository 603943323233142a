package com.brarofen.account.dto;

/** The social platforms an account can bind, with their ids at the account server. */
public enum Platform {
  /**
   * The ids are the server's. The lowercase name also goes into the social URLs.
   */
  SINA(1), QQ(2), RENREN(3);

  private final int id;

  Platform(int id) {
    this.id = id;
  }

  public int getId() {
    return id;
  }
}
