package app.user;

import java.io.InputStream;
import java.io.OutputStream;

import org.apache.thrift.transport.TIOStreamTransport;

/** A transport over a stream. */
public class StreamTransport {
  final TIOStreamTransport transport;

  public StreamTransport(InputStream in) {
    transport = new TIOStreamTransport(in);
  }

  public StreamTransport(OutputStream out) {
    transport = new TIOStreamTransport(out);
  }
}
