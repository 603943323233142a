package app.user;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;

/**
 * Writes and reads a struct's values through a Thrift protocol; the scheme that lays a struct
 * out on it is the one that getScheme names.
 */
public abstract class Protocol {
  final TProtocol protocol;

  Protocol(TProtocol protocol) {
    this.protocol = protocol;
  }

  public abstract Class<? extends Scheme> getScheme();

  public void writeStructBegin() {
    try {
      protocol.writeStructBegin(new TStruct());
    } catch (TException e) {
      throw new WriteException(e);
    }
  }

  public void writeStructEnd() {
    try {
      protocol.writeStructEnd();
    } catch (TException e) {
      throw new WriteException(e);
    }
  }

  public void writeFieldBegin(FieldHeader field) {
    try {
      protocol.writeFieldBegin(new TField(field.name, field.type, field.id));
    } catch (TException e) {
      throw new WriteException(e);
    }
  }

  public void writeFieldStop() {
    try {
      protocol.writeFieldStop();
    } catch (TException e) {
      throw new WriteException(e);
    }
  }

  public void writeI32(int value) {
    try {
      protocol.writeI32(value);
    } catch (TException e) {
      throw new WriteException(e);
    }
  }

  public void writeString(String value) {
    try {
      protocol.writeString(value);
    } catch (TException e) {
      throw new WriteException(e);
    }
  }

  public void readStructBegin() throws ReadException {
    try {
      protocol.readStructBegin();
    } catch (TException e) {
      throw new ReadException(e);
    }
  }

  public void readStructEnd() throws ReadException {
    try {
      protocol.readStructEnd();
    } catch (TException e) {
      throw new ReadException(e);
    }
  }

  public FieldHeader readFieldBegin() throws ReadException {
    try {
      TField field = protocol.readFieldBegin();
      return new FieldHeader(field.name, field.type, field.id);
    } catch (TException e) {
      throw new ReadException(e);
    }
  }

  public int readI32() throws ReadException {
    try {
      return protocol.readI32();
    } catch (TException e) {
      throw new ReadException(e);
    }
  }

  public String readString() throws ReadException {
    try {
      return protocol.readString();
    } catch (TException e) {
      throw new ReadException(e);
    }
  }
}
