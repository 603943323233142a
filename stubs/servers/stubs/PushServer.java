/*
 * Stand-in for the push server: serves GET /v3/list as the pending pushes it holds (one JSON
 * array of entities in the list), the icon /icon.png, and remembers every request to a
 * /callback path. Listens on 127.0.0.1; the app finds it through the system property push.server.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class PushServer {

  private final HttpServer server;
  /** The push entities (JSON) served in the list, in order. */
  public final List<String> entities = new CopyOnWriteArrayList<>();
  /** The query of each list request. */
  public final List<String> listRequests = new CopyOnWriteArrayList<>();
  /** Each callback received: method, path with query, the form body and the X-Push header. */
  public final List<String> callbacks = new CopyOnWriteArrayList<>();

  public PushServer() throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  /** Holds a push entity (JSON) to serve in the list. */
  public void add(String entityJson) {
    entities.add(entityJson);
  }

  public void stop() {
    server.stop(0);
  }

  private void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    byte[] body;
    String type = "application/json";
    if (path.equals("/v3/list")) {
      listRequests.add(exchange.getRequestURI().getQuery());
      body = ("[[" + String.join(",", entities) + "]]").getBytes(StandardCharsets.UTF_8);
    } else if (path.equals("/icon.png")) {
      ByteArrayOutputStream png = new ByteArrayOutputStream();
      ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", png);
      body = png.toByteArray();
      type = "image/png";
    } else if (path.startsWith("/callback")) {
      String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      callbacks.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + form + " "
          + exchange.getRequestHeaders().getFirst("X-Push"));
      body = new byte[0];
    } else {
      exchange.sendResponseHeaders(404, -1);
      exchange.close();
      return;
    }
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }
}
