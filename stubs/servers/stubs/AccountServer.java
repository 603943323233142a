/*
 * Stand-in for the account server: accounts, sessions (the wdj_auth cookie), captchas (the
 * seccode_key cookie), activation codes and profiles, all in its own state, answering the account
 * SDK's calls as {"error", "msg", "member"}. The codes it sends by SMS or mail are kept in
 * `outbox`; every form it got is kept in `requests`. It draws each captcha's text on its picture,
 * and serves the avatar uploaded for a uid where the profile points. Listens on 127.0.0.1; the
 * SDK finds it through the system property account.server, read once, so one server serves a
 * whole run.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class AccountServer {

  public static final int PERMISSION_DENIED = 1000001;
  public static final int WRONG_PASSWORD = 1000002;
  public static final int USER_EXISTS = 1000004;
  public static final int CAPTCHA_NEEDED = 1000005;
  public static final int WRONG_CODE = 1000006;

  private static AccountServer shared;

  /** An account: its fields as the member JSON names them, and its password. */
  public static class Account {
    public final JsonObject member = new JsonObject();
    public String password;
  }

  private final HttpServer server;
  private final AtomicInteger ids = new AtomicInteger(1000);
  public final Map<String, Account> accounts = new ConcurrentHashMap<>();
  private final Map<String, String> sessions = new ConcurrentHashMap<>();
  /** The text of each captcha served, by its key. */
  public final Map<String, String> captchas = new ConcurrentHashMap<>();
  private final Map<String, String> codes = new ConcurrentHashMap<>();
  /** The avatar uploaded for each uid. */
  private final Map<String, byte[]> avatars = new ConcurrentHashMap<>();
  /** The path and form of every request, in order. */
  public final List<String[]> requests = new CopyOnWriteArrayList<>();
  /** The activation codes sent, as "account code". */
  public final List<String> outbox = new CopyOnWriteArrayList<>();
  /** While set, a login or register needs the text of the last captcha fetched. */
  public volatile boolean captchaRequired;
  /** While set, every call is answered with a body that is not JSON. */
  public volatile boolean broken;

  private AccountServer() throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  /** The run's server, started on first use and set as the account.server setting. */
  public static synchronized AccountServer shared() throws IOException {
    if (shared == null) {
      shared = new AccountServer();
      System.setProperty("account.server", shared.url());
    }
    return shared;
  }

  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  /** Adds an account with this user name (an email or a phone number) and password. */
  public Account addAccount(String username, String password) {
    Account account = new Account();
    account.password = password;
    boolean email = username.contains("@");
    account.member.addProperty("uid", ids.incrementAndGet());
    account.member.addProperty("username", username);
    account.member.addProperty("nick", username.split("@")[0]);
    account.member.addProperty(email ? "email" : "telephone", username);
    account.member.addProperty("emailValidated", false);
    account.member.addProperty("telephoneValidated", false);
    account.member.addProperty("registerSource", email ? "EMAIL" : "TELEPHONE");
    account.member.addProperty("avatar", url() + "/avatar.php?uid=" + account.member.get("uid"));
    account.member.add("socials", new JsonArray());
    accounts.put(username, account);
    return account;
  }

  /** The form of the last request to this path. */
  public Map<String, String> last(String path) {
    for (int i = requests.size() - 1; i >= 0; i--) {
      if (requests.get(i)[0].equals(path)) {
        return form(requests.get(i)[1]);
      }
    }
    return null;
  }

  private static Map<String, String> form(String text) {
    Map<String, String> form = new LinkedHashMap<>();
    for (String pair : text.split("&")) {
      String[] kv = pair.split("=", 2);
      if (kv[0].length() > 0) {
        form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
            kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
      }
    }
    return form;
  }

  private static String cookie(HttpExchange exchange, String name) {
    String header = exchange.getRequestHeaders().getFirst("Cookie");
    for (String part : header == null ? new String[0] : header.split(";")) {
      String[] kv = part.trim().split("=", 2);
      if (kv[0].equals(name) && kv.length > 1) {
        return kv[1];
      }
    }
    return "";
  }

  private static JsonObject answer(int error, String msg, Account account) {
    JsonObject json = new JsonObject();
    json.addProperty("error", error);
    json.addProperty("msg", msg);
    if (account != null) {
      json.add("member", account.member);
    }
    return json;
  }

  private void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    String query = exchange.getRequestURI().getRawQuery();
    byte[] raw = exchange.getRequestBody().readAllBytes();
    String body = new String(raw, StandardCharsets.UTF_8);
    requests.add(new String[] {path, body, query == null ? "" : query});
    if (path.equals("/v4/api/seccode") || path.equals("/avatar.php")) {
      BufferedImage picture = new BufferedImage(60, 20, BufferedImage.TYPE_INT_RGB);
      if (path.equals("/v4/api/seccode")) {
        String key = "k" + ids.incrementAndGet();
        String text = "c" + ids.incrementAndGet();
        captchas.put(key, text);
        exchange.getResponseHeaders().add("Set-Cookie", "seccode_key=" + key + "; Path=/");
        Graphics2D graphics = picture.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 60, 20);
        graphics.setColor(Color.BLACK);
        graphics.setFont(new Font(Font.MONOSPACED, Font.BOLD, 14));
        graphics.drawString(text, 4, 15);
        graphics.dispose();
      } else {
        byte[] avatar = avatars.get(form(query == null ? "" : query).getOrDefault("uid", ""));
        if (avatar != null) {
          send(exchange, "image/jpeg", avatar);
          return;
        }
      }
      ByteArrayOutputStream png = new ByteArrayOutputStream();
      ImageIO.write(picture, "png", png);
      send(exchange, "image/png", png.toByteArray());
      return;
    }
    if (path.startsWith("/account/")) {
      send(exchange, "text/html", ("<html><body><h1>Find your password</h1><a href=\"" + url()
          + "/account/sent\">Send</a></body></html>").getBytes(StandardCharsets.UTF_8));
      return;
    }
    if (broken) {
      send(exchange, "text/plain", "Service unavailable".getBytes(StandardCharsets.UTF_8));
      return;
    }
    Map<String, String> form = form(body);
    Account me = accounts.get(sessions.getOrDefault(cookie(exchange, "wdj_auth"), ""));
    JsonObject json;
    switch (path) {
      case "/v4/api/login": {
        Account account = accounts.get(form.getOrDefault("username", ""));
        if (!captchaGiven(exchange, form)) {
          json = answer(CAPTCHA_NEEDED, "Type the characters in the picture", null);
        } else if (account == null || !account.password.equals(form.get("password"))) {
          json = answer(WRONG_PASSWORD, "Wrong user name or password", null);
        } else {
          json = signIn(exchange, account);
        }
        break;
      }
      case "/v4/api/register": {
        String username = form.getOrDefault("username", "");
        if (!captchaGiven(exchange, form)) {
          json = answer(CAPTCHA_NEEDED, "Type the characters in the picture", null);
        } else if (accounts.containsKey(username)) {
          json = answer(USER_EXISTS, "This user already exists", null);
        } else {
          Account account = addAccount(username, form.get("password"));
          if (form.containsKey("nick")) {
            account.member.addProperty("nick", form.get("nick"));
          }
          sendCode(username);
          json = signIn(exchange, account);
        }
        break;
      }
      case "/v4/api/activation/initialization":
        sendCode(form.get("account"));
        json = answer(0, "", null);
        break;
      default:
        json = me == null ? answer(PERMISSION_DENIED, "Please log in", null) : signedIn(path, form, raw, me);
    }
    send(exchange, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
  }

  /** The calls that need the signed-in account; raw is the request's body as it came. */
  private JsonObject signedIn(String path, Map<String, String> form, byte[] raw, Account me) {
    switch (path) {
      case "/v4/api/profile":
        return answer(0, "", me);
      case "/v4/api/completeProfile":
        me.member.addProperty("nick", form.get("nick"));
        return answer(0, "", me);
      case "/v4/api/profile/password":
        if (!me.password.equals(form.get("old_password"))) {
          return answer(WRONG_PASSWORD, "Wrong password", null);
        }
        me.password = form.get("new_password");
        return answer(0, "", me);
      case "/v4/api/security/modifypassword":
        me.password = form.get("password");
        return answer(0, "", me);
      case "/v4/api/activation/telephone":
      case "/v4/api/activation/validation": {
        // a code as typed, or the link of the SMS that carries it (".../a/<code>")
        String code = form.containsKey("passcode") ? form.get("passcode") : form.get("code");
        // the email or phone of the account that the type names (the telephone call names none)
        String field = "email".equals(form.get("type")) ? "email" : "telephone";
        JsonElement activated = me.member.get(field);
        if (code == null || activated == null
            || !code.replaceAll(".*/a/", "").equals(codes.get(activated.getAsString()))) {
          return answer(WRONG_CODE, "Wrong code", null);
        }
        me.member.addProperty(field + "Validated", true);
        return answer(0, "", me);
      }
      case "/v4/api/bindAccount":
        if (!me.password.equals(form.get("origin_password"))) {
          return answer(WRONG_PASSWORD, "Wrong password", null);
        }
        me.member.addProperty(form.get("account").contains("@") ? "email" : "telephone", form.get("account"));
        return answer(0, "", me);
      case "/v4/api/social/unbind":
        me.member.add("socials", new JsonArray());
        return answer(0, "", me);
      case "/v4/api/avatar":
        byte[] file = filePart(raw);
        if (file != null) {
          avatars.put(me.member.get("uid").getAsString(), file);
        }
        me.member.addProperty("avatar", url() + "/avatar.php?uid=" + me.member.get("uid") + "&v=" + ids.incrementAndGet());
        return answer(0, "", me);
      default:
        return answer(404, "No such call", null);
    }
  }

  /** False while captchas are required and the form lacks the text of the one fetched. */
  private boolean captchaGiven(HttpExchange exchange, Map<String, String> form) {
    String captcha = captchas.get(cookie(exchange, "seccode_key"));
    return !captchaRequired || (captcha != null && captcha.equals(form.get("seccode")));
  }

  /** The content of the file part of a multipart body; null when it has none. */
  private static byte[] filePart(byte[] raw) {
    String text = new String(raw, StandardCharsets.ISO_8859_1);
    int fileName = text.indexOf("filename=");
    if (fileName < 0) {
      return null;
    }
    String boundary = text.substring(0, text.indexOf("\r\n"));
    int start = text.indexOf("\r\n\r\n", fileName) + 4;
    return text.substring(start, text.indexOf("\r\n" + boundary, start)).getBytes(StandardCharsets.ISO_8859_1);
  }

  private void sendCode(String account) {
    String code = String.valueOf(100000 + ids.incrementAndGet());
    codes.put(account, code);
    outbox.add(account + " " + code);
  }

  private JsonObject signIn(HttpExchange exchange, Account account) {
    String token = "t" + ids.incrementAndGet();
    sessions.put(token, account.member.get("username").getAsString());
    exchange.getResponseHeaders().add("Set-Cookie", "wdj_auth=" + token + "; Path=/");
    return answer(0, "", account);
  }

  private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(200, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }
}
