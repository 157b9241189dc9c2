// Stand-in for the app's backend server: a small HTTP server on the JDK's com.sun.net.httpserver that answers the request classes' paths from its seed data and state.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Requests arrive as http://127.0.0.1:PORT/&lt;original host&gt;/android/&lt;path&gt;. Replies are the envelope
 * {"code","msg","data"} with code 0 on success; the upload and the captcha image are raw. Parameters are read
 * from the query string, a form-encoded body and a multipart body alike; the session token from a "token"
 * parameter, a "token" or "X-Token" header, "Authorization: Bearer ..." or a "token" cookie.
 */
public final class StubServer {
    static final int OK = 0;
    static final int ERROR = 1;
    static final int NOT_LOGGED_IN = 1001;
    static final int NO_DATA = 1002;
    static final int CAPTCHA_NEEDED = 9999;

    interface Route {
        Object handle(Req r);
    }

    /** A business failure: becomes the envelope with this code, message and data. */
    static final class Fail extends RuntimeException {
        final int code;
        final Object data;

        Fail(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }

        Fail(int code, String msg) {
            this(code, msg, null);
        }
    }

    /** A reply sent as it is, without the envelope. */
    static final class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /** One request: its parameters, uploaded files, token and the base URL it reached this server under. */
    static final class Req {
        final String method;
        final String host;
        final String base;
        final String token;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        final Data data;

        Req(HttpExchange ex, String host, Data data) throws IOException {
            this.method = ex.getRequestMethod();
            this.host = host;
            this.data = data;
            String h = ex.getRequestHeaders().getFirst("Host");
            this.base = "http://" + (h != null ? h : "127.0.0.1:" + ex.getLocalAddress().getPort());
            form(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (body.length > 0) {
                form(new String(body, StandardCharsets.UTF_8));
            }
            String t = params.get("token");
            for (String name : new String[]{"token", "X-Token"}) {
                if (empty(t)) {
                    t = ex.getRequestHeaders().getFirst(name);
                }
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (empty(t) && auth != null && auth.startsWith("Bearer ")) {
                t = auth.substring(7).trim();
            }
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            if (empty(t) && cookie != null) {
                for (String c : cookie.split(";\\s*")) {
                    if (c.startsWith("token=")) {
                        t = c.substring(6);
                    }
                }
            }
            this.token = empty(t) ? "" : t;
        }

        private void form(String q) {
            if (q == null || q.isEmpty()) {
                return;
            }
            for (String pair : q.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                if (!k.isEmpty()) {
                    params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
                }
            }
        }

        private void multipart(byte[] body, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length + 2;
                int next = indexOf(body, delim, start);
                if (next < 0 || start >= body.length) {
                    break;
                }
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > next) {
                    break;
                }
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String name = attr(head, "name");
                String file = attr(head, "filename");
                if (name != null && file != null) {
                    files.put(name, content);
                    fileNames.put(name, file);
                } else if (name != null) {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String attr(String head, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        /** The parameter's text; "" when absent, bare, or the literal "null". */
        String p(String key) {
            String v = params.get(key);
            return v == null || v.equals("null") ? "" : v.trim();
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(p(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The parameter, or a failure with this message when it is empty. */
        String need(String key, String msg) {
            String v = p(key);
            if (v.isEmpty()) {
                throw new Fail(ERROR, msg);
            }
            return v;
        }

        /** The logged-in user, or null. */
        Map<String, Object> user() {
            return data.userByToken(token);
        }

        /** The logged-in user, or a failure asking to log in. */
        Map<String, Object> login() {
            Map<String, Object> u = user();
            if (u == null) {
                throw new Fail(NOT_LOGGED_IN, "请先登录");
            }
            return u;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private final Data data;
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Route> routes = new HashMap<>();

    private StubServer(int port) throws IOException {
        data = new Data(this);
        new CatalogApi(this, data).register();
        new AccountApi(this, data).register();
        new ContentApi(this, data).register();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free one. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start on port " + port, e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public List<String> getLog() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** Makes the upgrade reply a forced update or an optional one. */
    @SuppressWarnings("unchecked")
    public void setUpgradeForced(boolean forced) {
        synchronized (data) {
            ((Map<String, Object>) data.seed.get("upgrade")).put("update_force", forced);
        }
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server listening on " + s.getBaseUrl());
    }

    void log(String line) {
        log.add(line);
        System.out.println("[stub-server] " + line);
    }

    /** Registers a route under its path after /android/, matched without regard to case. */
    void on(String path, Route route) {
        routes.put(path.toLowerCase(), route);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String[] seg = path.replaceFirst("^/+", "").split("/", 2);
        String host = seg[0].contains(".") && seg.length > 1 ? seg[0] : "";
        String rest = host.isEmpty() ? path.replaceFirst("^/+", "") : seg[1];
        rest = rest.replaceFirst("^android/", "");
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        Req r = null;
        try {
            r = new Req(ex, host, data);
            Object out;
            if (rest.startsWith("img/") || (rest.startsWith("upload") && r.method.equals("GET"))) {
                out = file(rest);
            } else {
                Route route = routes.get(rest.toLowerCase());
                if (route == null) {
                    throw new Fail(404, "no such path: " + path);
                }
                synchronized (data) {
                    out = route.handle(r);
                }
            }
            if (out instanceof Raw) {
                body = ((Raw) out).body;
                type = ((Raw) out).type;
            } else {
                body = envelope(OK, "ok", out, r.base);
            }
        } catch (Fail f) {
            status = f.code == 404 ? 404 : 200;
            body = envelope(f.code, f.getMessage(), f.data, r != null ? r.base : getBaseUrl());
        } catch (RuntimeException e) {
            log("error on " + path + ": " + e);
            status = 500;
            body = envelope(500, "server error: " + e.getMessage(), null, getBaseUrl());
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] envelope(int code, String msg, Object data, String base) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg == null ? "" : msg);
        m.put("data", data);
        return Json.write(m, base).getBytes(StandardCharsets.UTF_8);
    }

    /** Serves a seed image (img/NAME) or an uploaded file (upload/...). */
    private Raw file(String rest) {
        byte[] b = rest.startsWith("img/") ? readResource(rest) : data.uploads.get(rest);
        if (b == null) {
            throw new Fail(404, "no such file: " + rest);
        }
        return new Raw(rest.endsWith(".jpg") || rest.endsWith(".jpeg") ? "image/jpeg" : "image/png", b);
    }

    /** Reads a file of the seed: class path resource server/NAME, else stubs/server/data/NAME on disk. */
    static byte[] readResource(String name) {
        if (name.contains("..")) {
            return null;
        }
        try (InputStream in = StubServer.class.getResourceAsStream("/server/" + name)) {
            if (in != null) {
                return readAll(in);
            }
        } catch (IOException ignored) {
        }
        for (String dir : new String[]{"stubs/server/data", "data", "../data"}) {
            Path p = Paths.get(dir, name);
            if (Files.isRegularFile(p)) {
                try {
                    return Files.readAllBytes(p);
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty() || s.equals("null");
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
