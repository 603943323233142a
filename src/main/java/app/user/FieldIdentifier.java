package app.user;

/** A field of a struct: its id on the wire and its name. */
public interface FieldIdentifier {
  short getThriftId();

  String getFieldName();
}
