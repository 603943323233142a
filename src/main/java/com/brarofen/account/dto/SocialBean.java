package com.brarofen.account.dto;

import java.util.Date;

/** A social account bound to the account: its platform, when it was bound (ms) and its nick. */
public class SocialBean {
  private Platform platform;
  private long bindTime;
  private String nick;

  public Platform getPlatform() {
    return platform;
  }

  /**
   * A new Date on each call. A bindTime absent from the answer gives the epoch.
   */
  public Date getBindTime() {
    return new Date(bindTime);
  }

  public String getNick() {
    return nick;
  }
}
