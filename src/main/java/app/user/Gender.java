package app.user;

import org.apache.thrift.TEnum;

/** A user's gender, numbered as on the wire. */
public enum Gender implements TEnum {
  MALE(1),
  FEMALE(2);

  private final int value;

  Gender(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /** Null for a number that is no gender. */
  public static Gender findByValue(int value) {
    for (Gender gender : values()) {
      if (gender.value == value) {
        return gender;
      }
    }
    // Any number other than 1 or 2, including 0, lands here, so callers must check for null.
    return null;
  }
}
