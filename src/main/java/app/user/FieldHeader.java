package app.user;

/** A field's header on the wire: name, Thrift type and id; a type of 0 ends a struct. */
public class FieldHeader {
  public final String name;
  public final byte type;
  public final short id;

  public FieldHeader(String name, byte type, short id) {
    this.name = name;
    this.type = type;
    this.id = id;
  }
}
