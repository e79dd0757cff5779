/*
 * Stand-in for the web server that serves the client's install directory and for its
 * access-control CGI (cgi/accesscontrol.cgi). It listens on 127.0.0.1 only and serves a working
 * copy of a folder laid out as that install directory (config/xfbiui.conf, cert/, help/ ...), so
 * saves never touch the original folder. The CGI does the real work on the files of that copy:
 * loadadmin, loaduser, lock, unlock, saveadmin, savefilters and saveuser, each answering a first
 * line that starts with a three-digit code (2xx for success) as the client reads it.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The configuration server: static files of the install directory, and the access-control CGI.
 */
public class ConfigServer {
  /** path of the CGI under the base URL */
  public static final String CGI = "cgi/accesscontrol.cgi";

  private final HttpServer server;
  private final Path root;
  // configuration file (absolute, normalised) -> lock held on it
  private final Map<Path, Lock> locks = new HashMap<>();

  /** A lock on a configuration file: who holds it and until when. */
  private static class Lock {
    String user, ip, tel, em;
    long until;
  }

  private ConfigServer(HttpServer server, Path root) {
    this.server = server;
    this.root = root;
  }

  /**
   * Copies the folder to a working directory and serves it on 127.0.0.1.
   *
   * @param port the port, 0 for any free one
   * @param folder the install directory to serve
   * @return the running server
   */
  public static ConfigServer start(int port, File folder) throws IOException {
    Path root = Files.createTempDirectory("standin-site").toRealPath();
    Path src = folder.toPath();
    try (Stream<Path> s = Files.walk(src)) {
      for (Path p : (Iterable<Path>) s::iterator) {
        Path d = root.resolve(src.relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(d);
        else Files.copy(p, d, StandardCopyOption.REPLACE_EXISTING);
      }
    }
    HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    ConfigServer cs = new ConfigServer(http, root);
    http.createContext("/", cs::serveFile);
    http.createContext("/" + CGI, cs::serveCgi);
    http.start();
    // the working copy goes when the JVM ends, also when stop is never called
    Runtime.getRuntime().addShutdownHook(new Thread(cs::deleteCopy));
    return cs;
  }

  /** Returns the base URL, ending in '/', as DefaultValue.InstallDir takes it. */
  public String getBaseURL() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  /** Returns the working copy that is served. */
  public Path getRoot() {
    return root;
  }

  /** Stops the server and deletes the working copy. */
  public void stop() {
    server.stop(0);
    deleteCopy();
  }

  private void deleteCopy() {
    try (Stream<Path> s = Files.walk(root)) {
      for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
    } catch (IOException e) {
      // already gone
    }
  }

  /** Usage: ConfigServer port folder */
  public static void main(String[] args) throws IOException {
    if (args.length != 2) {
      System.err.println("usage: java standin.ConfigServer <port> <install folder>");
      System.exit(2);
    }
    ConfigServer cs = start(Integer.parseInt(args[0]), new File(args[1]));
    System.out.println("configuration server at " + cs.getBaseURL() + " serving " + cs.getRoot());
  }

  private void serveFile(HttpExchange ex) throws IOException {
    Path f = inside(root, ex.getRequestURI().getPath().substring(1));
    if (f == null || !Files.isRegularFile(f)) {
      reply(ex, 404, ("404 not found: " + ex.getRequestURI().getPath() + "\n").getBytes(StandardCharsets.UTF_8));
      return;
    }
    reply(ex, 200, Files.readAllBytes(f));
  }

  private void serveCgi(HttpExchange ex) throws IOException {
    String query;
    byte[] content = new byte[0];
    if (ex.getRequestMethod().equals("POST")) {
      // first line: the parameters; the rest, raw, is the file to write
      byte[] body;
      try (InputStream in = ex.getRequestBody()) {
        body = in.readAllBytes();
      }
      int nl = 0;
      while (nl < body.length && body[nl] != '\n') nl++;
      query = new String(body, 0, nl, StandardCharsets.UTF_8).replace("\r", "");
      if (nl < body.length) content = java.util.Arrays.copyOfRange(body, nl + 1, body.length);
    } else {
      query = ex.getRequestURI().getRawQuery();
    }
    byte[] answer;
    synchronized (this) {
      answer = cgi(params(query == null ? "" : query), content);
    }
    // the CGI always answers HTTP 200; its own status is the first line of the body
    reply(ex, 200, answer);
  }

  /** Does one CGI operation and returns the reply body. */
  private byte[] cgi(Map<String, String> p, byte[] content) throws IOException {
    String op = p.getOrDefault("OP", "");
    String un = p.getOrDefault("UN", "");
    Path cgiDir = root.resolve("cgi");
    Path fn = p.containsKey("FN") ? inside(cgiDir, p.get("FN")) : null;
    Path cf = p.containsKey("CF") ? inside(cgiDir, p.get("CF")) : fn;
    if (cf == null || !Files.isRegularFile(cf)) return line("404 configuration file not found: " + p.get("CF"));

    Map<String, String> user = findUser(Files.readAllLines(cf, StandardCharsets.UTF_8), un);
    if (user == null) return line("415 unknown user " + un);
    String pw = op.equals("saveuser") ? p.get("OPW") : p.get("PW");
    if (!user.getOrDefault("password", "").equals(pw)) return line("419 bad password for user " + un);
    boolean admin = "YES".equalsIgnoreCase(user.getOrDefault("isAdmin", "NO").trim());

    Lock lock = locks.get(cf);
    if (lock != null && lock.until < System.currentTimeMillis()) {
      locks.remove(cf);
      lock = null;
    }
    Lock other = lock != null && !lock.user.equals(un) ? lock : null;

    switch (op) {
      case "loadadmin":
        if (!admin) return line("403 user " + un + " is not an administrator");
        if (other != null) return locked(other);
        takeLock(cf, p, 60);
        return load(fn, cf);
      case "loaduser":
        return load(fn, cf);
      case "lock":
        if (other != null) return locked(other);
        takeLock(cf, p, 120);
        return line("200 locked by " + un);
      case "unlock":
        if (other != null) return locked(other);
        locks.remove(cf);
        return line("200 unlocked");
      case "saveadmin":
        if (!admin) return line("403 user " + un + " is not an administrator");
        if (other != null) return locked(other);
        return save(fn, content);
      case "savefilters":
        if (!admin && !"YES".equalsIgnoreCase(user.getOrDefault("filterSave", "NO").trim()))
          return line("403 user " + un + " may not save filters");
        if (fn == null || !fn.equals(inside(cgiDir, p.get("CF") + "." + un)))
          return line("403 user " + un + " may only save his own filters");
        return save(fn, content);
      case "saveuser":
        Map<String, String> set = new HashMap<>();
        set.put("password", p.get("NPW"));
        set.put("phone", p.get("TEL"));
        set.put("mail", p.get("EM"));
        set.put("hashcode", p.get("NHC"));
        Files.write(cf, setUserFields(Files.readAllLines(cf, StandardCharsets.UTF_8), un, set), StandardCharsets.UTF_8);
        return line("200 user " + un + " saved");
      default:
        return line("400 unknown operation " + op);
    }
  }

  private void takeLock(Path cf, Map<String, String> p, int defaultSeconds) {
    Lock l = new Lock();
    l.user = p.get("UN");
    l.ip = p.getOrDefault("IP", "");
    l.tel = p.getOrDefault("TEL", "");
    l.em = p.getOrDefault("EM", "");
    int lt;
    try {
      lt = Integer.parseInt(p.getOrDefault("LT", ""));
    } catch (NumberFormatException e) {
      lt = defaultSeconds;
    }
    l.until = System.currentTimeMillis() + lt * 1000L;
    locks.put(cf, l);
  }

  private static byte[] locked(Lock l) {
    return line("409 configuration locked by " + l.user + " (" + l.ip + ", " + l.tel + ", " + l.em + ") for "
        + Math.max(0, (l.until - System.currentTimeMillis()) / 1000) + " s");
  }

  /** Answers the file FN; a missing file other than the configuration itself is empty. */
  private static byte[] load(Path fn, Path cf) throws IOException {
    if (fn == null) return line("400 no file name");
    byte[] data;
    if (Files.isRegularFile(fn)) data = Files.readAllBytes(fn);
    else if (!fn.equals(cf)) data = new byte[0];
    else return line("404 file not found");
    byte[] head = line("200 OK");
    byte[] all = java.util.Arrays.copyOf(head, head.length + data.length);
    System.arraycopy(data, 0, all, head.length, data.length);
    return all;
  }

  private static byte[] save(Path fn, byte[] content) throws IOException {
    if (fn == null) return line("400 no file name");
    Files.write(fn, content);
    return line("200 saved " + fn.getFileName());
  }

  /**
   * Returns the variables of the [User] object whose ident is the login, or null. Arrays are
   * skipped; only name=value lines are read, as StaticObjectsIO.load reads them.
   */
  private static Map<String, String> findUser(List<String> lines, String login) {
    Map<String, String> cur = null;
    for (String l : lines) {
      if (l.startsWith("//")) continue;
      if (l.startsWith("[") || l.startsWith("/")) {
        if (cur != null && login.equals(cur.get("ident"))) return cur;
        cur = l.startsWith("[User]") || l.startsWith("/User]") ? new HashMap<>() : null;
        continue;
      }
      int eq = l.indexOf('=');
      if (cur != null && eq > 0) cur.put(l.substring(0, eq), l.substring(eq + 1));
    }
    return cur != null && login.equals(cur.get("ident")) ? cur : null;
  }

  /** Returns the lines with the given variables of one [User] object replaced or added. */
  private static List<String> setUserFields(List<String> lines, String login, Map<String, String> set) {
    set.values().removeIf(v -> v == null);
    List<String> out = new ArrayList<>();
    int start = -1; // start of the current [User] object in out
    for (int i = 0; i <= lines.size(); i++) {
      String l = i < lines.size() ? lines.get(i) : "[";
      if (l.startsWith("[") || (l.startsWith("/") && !l.startsWith("//"))) {
        if (start >= 0 && isUser(out.subList(start, out.size()), login)) {
          for (int j = start; j < out.size(); j++) {
            int eq = out.get(j).indexOf('=');
            String name = eq > 0 ? out.get(j).substring(0, eq) : null;
            if (name != null && set.containsKey(name)) out.set(j, name + "=" + set.remove(name));
          }
          int at = start + 1; // new variables go right after the class line
          for (Map.Entry<String, String> e : set.entrySet()) out.add(at++, e.getKey() + "=" + e.getValue());
          set.clear();
        }
        start = l.startsWith("[User]") || l.startsWith("/User]") ? out.size() : -1;
      }
      if (i < lines.size()) out.add(l);
    }
    return out;
  }

  private static boolean isUser(List<String> object, String login) {
    return object.contains("ident=" + login);
  }

  /** Resolves a relative name against a folder; null if it leaves the served copy. */
  private Path inside(Path dir, String name) {
    if (name == null) return null;
    Path p = dir.resolve(name).normalize();
    return p.startsWith(root) ? p : null;
  }

  /** Splits a query or first line into decoded parameters. */
  private static Map<String, String> params(String query) {
    Map<String, String> m = new HashMap<>();
    for (String kv : query.split("&")) {
      int eq = kv.indexOf('=');
      if (eq > 0) m.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
    }
    return m;
  }

  private static byte[] line(String s) {
    return (s + "\n").getBytes(StandardCharsets.UTF_8);
  }

  private static void reply(HttpExchange ex, int code, byte[] body) throws IOException {
    ex.getResponseHeaders().set("Content-Type", "text/plain");
    ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
    try (OutputStream os = ex.getResponseBody()) {
      os.write(body);
    }
  }
}
