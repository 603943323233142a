/*
 * Stand-in for the cloud command server: a TCP server of length-and-flags frames around Wire
 * messages. It answers every request (login, heartbeat) with a success of the same transaction
 * id, keeps the requests it got, and can push an item or order a reconnect to every client.
 * Listens on 127.0.0.1; the app finds it through the system property command.server.
 */
package stubs;

import com.brarofen.cloud.protocol.CommandRequest;
import com.brarofen.cloud.protocol.CommandResponse;
import com.brarofen.cloud.protocol.CommandType;
import com.brarofen.cloud.protocol.ErrorCode;
import com.brarofen.cloud.protocol.KEY;
import com.brarofen.cloud.protocol.KeyValue;
import com.brarofen.cloud.protocol.LongValue;
import com.squareup.wire.ByteString;
import com.squareup.wire.Wire;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CommandServer {

  private static final int STATUS_OK = 0x10000000;

  private final ServerSocket socket;
  private final List<DataOutputStream> clients = new CopyOnWriteArrayList<>();
  /** Every request received, in order. */
  public final List<CommandRequest> requests = new CopyOnWriteArrayList<>();

  public CommandServer(int port) throws IOException {
    socket = new ServerSocket(port, 10, InetAddress.getByName("127.0.0.1"));
    Thread accept = new Thread(() -> {
      while (!socket.isClosed()) {
        try {
          Socket client = socket.accept();
          new Thread(() -> serve(client)).start();
        } catch (IOException e) {
          return;
        }
      }
    });
    accept.setDaemon(true);
    accept.start();
  }

  public int port() {
    return socket.getLocalPort();
  }

  /** The requests received of this type. */
  public long count(CommandType type) {
    return requests.stream().filter(r -> r.type == type).count();
  }

  public void stop() throws IOException {
    socket.close();
    for (DataOutputStream client : clients) {
      client.close();
    }
  }

  private void serve(Socket client) {
    try (DataInputStream in = new DataInputStream(client.getInputStream())) {
      DataOutputStream out = new DataOutputStream(client.getOutputStream());
      clients.add(out);
      while (true) {
        byte[] body = new byte[in.readInt()];
        in.readInt();
        in.readFully(body);
        CommandRequest request = new Wire().parseFrom(body, CommandRequest.class);
        requests.add(request);
        send(out, new CommandResponse.Builder().type(request.type).transactionId(request.transactionId)
            .errorCode(ErrorCode.EC_SUCCESS).parameters(Arrays.<KeyValue>asList()).build());
      }
    } catch (IOException e) {
      // the client went away
    }
  }

  private static synchronized void send(DataOutputStream out, CommandResponse response) throws IOException {
    byte[] body = response.toByteArray();
    out.writeInt(body.length);
    out.writeInt(STATUS_OK);
    out.write(body);
    out.flush();
  }

  private void sendAll(CommandType type, KeyValue... parameters) throws IOException {
    CommandResponse response = new CommandResponse.Builder().type(type).transactionId(0)
        .errorCode(ErrorCode.EC_SUCCESS).parameters(Arrays.asList(parameters)).build();
    for (DataOutputStream client : clients) {
      send(client, response);
    }
  }

  /** Pushes an item (the JSON array of push entities) to every client. */
  public void push(String itemJson) throws IOException {
    sendAll(CommandType.CT_PUSH, new KeyValue.Builder().key(KEY.KEY_PUSH_ITEM)
        .value(ByteString.of(itemJson.getBytes(StandardCharsets.UTF_8))).build());
  }

  /** Orders every client to connect to host:port after the wait. */
  public void reconnect(String address, long waitMillis) throws IOException {
    sendAll(CommandType.CT_RECONNECT,
        new KeyValue.Builder().key(KEY.KEY_RECONNECT_SERVER)
            .value(ByteString.of(address.getBytes(StandardCharsets.UTF_8))).build(),
        new KeyValue.Builder().key(KEY.KEY_WAIT_TIME)
            .value(ByteString.of(new LongValue.Builder().val(waitMillis).build().toByteArray())).build());
  }
}
