package app.user;

import org.apache.thrift.protocol.TBinaryProtocol;

/** Thrift's binary protocol, laid out by the standard scheme. */
public class BinaryProtocol extends Protocol {
  public BinaryProtocol(StreamTransport transport) {
    super(new TBinaryProtocol(transport.transport));
  }

  @Override
  public Class<? extends Scheme> getScheme() {
    return StandardScheme.class;
  }
}
