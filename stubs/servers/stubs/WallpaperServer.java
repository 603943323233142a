/*
 * Stand-in for the lock-screen wallpaper server: serves GET /api/lock_screen?page=N&page_size=M
 * as the JSON page that the app parses, from the entries it holds, and each entry's image and
 * author avatar as a PNG of the entry's colour. Listens on 127.0.0.1; the app finds it through
 * the system property wallpaper.server.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class WallpaperServer {

  private static final AtomicInteger INSTANCES = new AtomicInteger();

  private final HttpServer server;
  /** Told in the image URLs, so that a client's image cache does not mix up two servers. */
  private final int instance = INSTANCES.incrementAndGet();
  private final List<String[]> entries = new CopyOnWriteArrayList<>();
  private final List<Integer> colors = new CopyOnWriteArrayList<>();
  /** While set, the images are missing: their requests get 404. */
  public volatile boolean imagesMissing;
  /** The paths of the requests served, in order. */
  public final List<String> requests = new CopyOnWriteArrayList<>();

  public WallpaperServer() throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  /** Adds a wallpaper by title and author; its image and avatar are of this RGB colour. */
  public void add(String title, String author, int rgb) {
    entries.add(new String[] {title, author});
    colors.add(rgb);
  }

  public void stop() {
    server.stop(0);
  }

  private void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    requests.add(path);
    if (path.equals("/api/lock_screen")) {
      int page = 1;
      int pageSize = 50;
      String query = exchange.getRequestURI().getQuery();
      for (String param : query == null ? new String[0] : query.split("&")) {
        String[] kv = param.split("=", 2);
        if (kv[0].equals("page")) {
          page = Integer.parseInt(kv[1]);
        } else if (kv[0].equals("page_size")) {
          pageSize = Integer.parseInt(kv[1]);
        }
      }
      JsonArray list = new JsonArray();
      for (int i = (page - 1) * pageSize; i < Math.min(entries.size(), page * pageSize); i++) {
        JsonObject author = new JsonObject();
        author.addProperty("name", entries.get(i)[1]);
        author.addProperty("avatar", url() + "/avatar/" + i + ".png?s=" + instance);
        JsonObject info = new JsonObject();
        info.addProperty("title", entries.get(i)[0]);
        info.add("author", author);
        info.addProperty("url", url() + "/image/" + i + ".png?s=" + instance);
        list.add(info);
      }
      JsonObject body = new JsonObject();
      body.add("list", list);
      send(exchange, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    } else if (!imagesMissing && path.matches("/(image|avatar)/\\d+\\.png")
        && Integer.parseInt(path.replaceAll("\\D", "")) < entries.size()) {
      int index = Integer.parseInt(path.replaceAll("\\D", ""));
      boolean avatar = path.startsWith("/avatar/");
      BufferedImage image = new BufferedImage(avatar ? 48 : 270, avatar ? 48 : 480, BufferedImage.TYPE_INT_RGB);
      for (int x = 0; x < image.getWidth(); x++) {
        for (int y = 0; y < image.getHeight(); y++) {
          image.setRGB(x, y, colors.get(index));
        }
      }
      ByteArrayOutputStream png = new ByteArrayOutputStream();
      ImageIO.write(image, "png", png);
      send(exchange, 200, "image/png", png.toByteArray());
    } else {
      send(exchange, 404, "text/plain", new byte[0]);
    }
  }

  private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }
}
