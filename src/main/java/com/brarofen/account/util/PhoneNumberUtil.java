package com.brarofen.account.util;

/** Phone numbers as the account server takes them. */
public class PhoneNumberUtil {
  /** Keeps the digits and a leading "+"; drops spaces, dashes and brackets. */
  public static String formatPhoneNumber(String phoneNumber) {
    StringBuilder formatted = new StringBuilder();
    for (int i = 0; i < phoneNumber.length(); i++) {
      char c = phoneNumber.charAt(i);
      // A "+" is kept only as the first kept character: "+86 (10) 1234" gives "+86101234", "1+2"
      // gives "12". isDigit also keeps non-ASCII digits.
      if (Character.isDigit(c) || (c == '+' && formatted.length() == 0)) {
        formatted.append(c);
      }
    }
    return formatted.toString();
  }
}
