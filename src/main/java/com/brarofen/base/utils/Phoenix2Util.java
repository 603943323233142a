package com.brarofen.base.utils;

/**
 * The vendor's app market, whose account sign-on the SDK can use.
 */
public class Phoenix2Util {

  private static final String PACKAGE_NAME = "com.brarofen.phoenix2";

  /** The market's package name. */
  public static String getPackageName() {
    return PACKAGE_NAME;
  }

  /** Whether this package is the market itself. */
  public static boolean isPhoenix(String packageName) {
    // Null gives false.
    return PACKAGE_NAME.equals(packageName);
  }
}
