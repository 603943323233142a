package com.brarofen.account.dto;

/** Which parts of the profile to read. */
public enum FIELDS {
  /**
   * getProfile sends each name in lowercase, comma-joined, so names must match the server's.
   */
  BASIC, BASIC_SOCIAL
}
