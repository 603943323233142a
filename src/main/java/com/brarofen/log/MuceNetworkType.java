package com.brarofen.log;

/** The network an event was logged on, by its number in the logs. */
public enum MuceNetworkType {
  /**
   * These numbers are what the logs carry. Changing one changes the meaning of logged values.
   */
  NONE(0),
  MOBILE(1),
  WIFI(2);

  private final int intValue;

  MuceNetworkType(int intValue) {
    this.intValue = intValue;
  }

  public int getIntValue() {
    return intValue;
  }
}
