/*
 * Stand-in for the log server: accepts POST /upload with a gzip body of JSON lines (the upload's
 * header, then one event a line) and keeps what it got. Listens on 127.0.0.1; the app finds it
 * through the system property log.server.
 */
package stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public class LogServer {

  private final HttpServer server;
  /** The header of each upload received. */
  public final List<JsonObject> headers = new CopyOnWriteArrayList<>();
  /** Every event received, in order. */
  public final List<JsonObject> events = new CopyOnWriteArrayList<>();

  public LogServer() throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/upload", this::upload);
    server.start();
  }

  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  /** The events received with this name. */
  public List<JsonObject> events(String name) {
    List<JsonObject> found = new CopyOnWriteArrayList<>();
    for (JsonObject event : events) {
      if (name.equals(event.get("event").getAsString())) {
        found.add(event);
      }
    }
    return found;
  }

  private void upload(HttpExchange exchange) throws IOException {
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(
        new GZIPInputStream(exchange.getRequestBody()), StandardCharsets.UTF_8))) {
      headers.add(JsonParser.parseString(reader.readLine()).getAsJsonObject());
      for (String line; (line = reader.readLine()) != null; ) {
        events.add(JsonParser.parseString(line).getAsJsonObject());
      }
      exchange.sendResponseHeaders(200, -1);
    } catch (RuntimeException e) {
      exchange.sendResponseHeaders(400, -1);
    }
    exchange.close();
  }
}
