package app.user;

/** The is-set flags of a struct's primitive fields, one bit each in a byte. */
public class BitFieldUtil {
  public static boolean testBit(byte bits, int position) {
    return (bits & (1 << position)) != 0;
  }

  public static byte clearBit(byte bits, int position) {
    return (byte) (bits & ~(1 << position));
  }

  public static byte setBit(byte bits, int position, boolean value) {
    return value ? (byte) (bits | (1 << position)) : clearBit(bits, position);
  }
}
