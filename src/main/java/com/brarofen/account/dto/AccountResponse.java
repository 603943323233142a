package com.brarofen.account.dto;

/** The account server's answer: {"error": code, "msg": text, "member": account}. */
public class AccountResponse {
  /**
   * An answer with no error key reads as 0, the same as SUCCESS.
   */
  private int error;
  private String msg;
  private AccountBean member;

  public int getError() {
    return error;
  }

  public String getMsg() {
    return msg;
  }

  public AccountBean getMember() {
    return member;
  }
}
