package app.user;

/** The Thrift type of a field's value. */
public class BasicMetaData {
  public final byte type;

  public BasicMetaData(byte type) {
    this.type = type;
  }
}
