package app.user;

import java.util.BitSet;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TTupleProtocol;

/** Thrift's compact tuple protocol, laid out by the tuple scheme. */
public class TupleProtocol extends Protocol {
  public TupleProtocol(StreamTransport transport) {
    super(new TTupleProtocol(transport.transport));
  }

  @Override
  public Class<? extends Scheme> getScheme() {
    return TupleScheme.class;
  }

  public void writeBitSet(BitSet bits, int size) {
    try {
      ((TTupleProtocol) protocol).writeBitSet(bits, size);
    } catch (TException e) {
      throw new WriteException(e);
    }
  }

  public BitSet readBitSet(int size) throws ReadException {
    try {
      return ((TTupleProtocol) protocol).readBitSet(size);
    } catch (TException e) {
      throw new ReadException(e);
    }
  }
}
