package app.user;

/**
 * A Thrift struct: written to and read from a protocol by the scheme that the protocol names.
 */
public interface Record {
  FieldIdentifier getFieldById(int fieldId);

  Record deepCopy();

  void clear();

  void read(Protocol protocol) throws ReadException;

  void write(Protocol protocol) throws WriteException;
}
