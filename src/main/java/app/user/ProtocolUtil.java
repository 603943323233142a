package app.user;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocolUtil;

public class ProtocolUtil {
  /** Reads past a value of this Thrift type that the reader does not know. */
  public static void skip(Protocol protocol, byte type) throws ReadException {
    try {
      TProtocolUtil.skip(protocol.protocol, type);
    } catch (TException e) {
      throw new ReadException(e);
    }
  }
}
