package app.user;

import org.apache.thrift.protocol.TStruct;

/** The name of a struct as it goes on the wire. */
public class StructDesc {
  final TStruct struct;

  public StructDesc(String name) {
    struct = new TStruct(name);
  }
}
