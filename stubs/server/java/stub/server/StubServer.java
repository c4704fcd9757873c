package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backends (main, channel, agreement, union id, ad switch, ad statistics,
 * the mini-game SDK's config/report calls and the static files): one JDK HTTP server on one port.
 * It undoes the client's request encryption (x-r-a header: RSA-wrapped AES key; query and body
 * AES-encrypted), hands the request to {@link Backend}, and encrypts the reply for clients that
 * encrypted the request (answering with "x-r-a: 1"). Files are served from a folder under /files/,
 * with HTTP Range support for the download engine.
 *
 * <p>Standalone (see README): {@code mvn -q test-compile exec:java -Dexec.mainClass=stub.server.StubServer
 * -Dexec.classpathScope=test -Dstub.port=8080}, or {@code java stub.server.StubServer [port] [host]}.
 */
public final class StubServer {

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private final HttpServer http;
    private final Crypto crypto = new Crypto();
    final Backend backend;
    private final File shippedFiles;

    private StubServer(HttpServer http) throws IOException {
        this.http = http;
        this.shippedFiles = shippedFolder();
        this.backend = new Backend(this);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts on the given port (0 = any free port) of the given interface. */
    public static StubServer start(String host, int port) throws IOException {
        return new StubServer(HttpServer.create(new InetSocketAddress(host, port), 50));
    }

    public static StubServer start() throws IOException {
        return start("127.0.0.1", 0);
    }

    /** Base URL, e.g. http://127.0.0.1:41234 (no trailing slash). */
    public String url() {
        InetSocketAddress a = http.getAddress();
        return "http://" + a.getHostString() + ":" + a.getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stub.port", "8080"));
        String host = args.length > 1 ? args[1] : System.getProperty("stub.host", "0.0.0.0");
        StubServer server = start(host, port);
        System.out.println("stub server listening on port " + port + " (point the app at it: -Dyb.server=http://127.0.0.1:" + port + ")");
    }

    private static File shippedFolder() {
        try {
            return new File(StubServer.class.getResource("/stub/files").toURI());
        } catch (Exception e) {
            throw new IllegalStateException("stub/files not found beside the server", e);
        }
    }

    /** A file the server generated (APKs, videos) or received (avatars) goes here. */
    File generatedFolder() {
        return backend.generated;
    }

    // ------------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            // "//device/uid" (a host URL ending in "/" plus "/path") would parse as an authority
            String target = ex.getRequestURI().toString();
            String path = target.replaceAll("[?#].*", "").replaceAll("/{2,}", "/");
            if (path.startsWith("/files/")) {
                serveFile(ex, URLDecoder.decode(path.substring("/files/".length()), "UTF-8"));
                return;
            }
            // the static rule pages (sign-in rules, coin explanation) named by the app's doc URLs
            if (path.startsWith("/doc/")) {
                serveFile(ex, "doc/" + path.substring(path.lastIndexOf('/') + 1));
                return;
            }
            Req req = readRequest(ex, path.substring(1));
            backend.awaitRelease(req.path);
            Reply reply = backend.handle(req);
            String body = reply.json;
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            for (Map.Entry<String, String> h : reply.headers.entrySet()) {
                ex.getResponseHeaders().set(h.getKey(), h.getValue());
            }
            if (req.aesKey != null && reply.status == 200) {
                body = Crypto.encrypt(body, req.aesKey);
                ex.getResponseHeaders().set("x-r-a", "1");
            }
            send(ex, reply.status, body.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, ("{\"code\":\"500\",\"status\":500,\"message\":\"" + e.getClass().getSimpleName() + "\"}").getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Req readRequest(HttpExchange ex, String path) throws Exception {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        req.path = path;
        req.token = ex.getRequestHeaders().getFirst("X-game-Token");
        String host = ex.getRequestHeaders().getFirst("Host");
        req.base = "http://" + (host != null ? host : url().substring(7)) + "/";
        String wrapped = ex.getRequestHeaders().getFirst("x-r-a");
        if (wrapped != null && !wrapped.isEmpty()) {
            req.aesKey = crypto.unwrapKey(wrapped);
        }
        String query = ex.getRequestURI().getRawQuery();
        req.raw = (query == null ? "" : "?" + query);
        if (query != null && !query.isEmpty()) {
            if (req.aesKey != null) {
                query = Crypto.decrypt(URLDecoder.decode(query, "UTF-8"), req.aesKey);
            }
            parseParams(query, req.params);
        }
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        req.raw += body.isEmpty() ? "" : " " + body;
        if (!body.isEmpty() && req.aesKey != null) {
            body = Crypto.decrypt(body, req.aesKey);
        }
        String trimmed = body.trim();
        if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
            req.body = JsonParser.parseString(trimmed);
        } else if (!trimmed.isEmpty()) {
            parseParams(trimmed, req.params);
        }
        return req;
    }

    private static void parseParams(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void serveFile(HttpExchange ex, String rel) throws IOException {
        File file = null;
        for (File root : new File[]{backend.generated, shippedFiles}) {
            File f = new File(root, rel);
            if (f.isFile() && f.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
                file = f;
                break;
            }
        }
        if (file == null) {
            send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        long length = file.length();
        long start = 0;
        long end = length - 1;
        int status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null) {
            Matcher m = RANGE.matcher(range.trim());
            if (m.matches()) {
                if (m.group(1).isEmpty()) {
                    start = Math.max(0, length - Long.parseLong(m.group(2)));
                } else {
                    start = Long.parseLong(m.group(1));
                    if (!m.group(2).isEmpty()) {
                        end = Math.min(end, Long.parseLong(m.group(2)));
                    }
                }
                if (start >= length || start > end) {
                    ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
                    send(ex, 416, new byte[0]);
                    return;
                }
                status = 206;
                ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
            }
        }
        String type = Files.probeContentType(file.toPath());
        if (file.getName().endsWith(".apk")) {
            type = "application/vnd.android.package-archive";
        }
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        long count = end - start + 1;
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(count));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, count);
        try (RandomAccessFile raf = new RandomAccessFile(file, "r"); OutputStream out = ex.getResponseBody()) {
            raf.seek(start);
            byte[] buf = new byte[16384];
            while (count > 0) {
                int n = raf.read(buf, 0, (int) Math.min(buf.length, count));
                if (n < 0) {
                    break;
                }
                out.write(buf, 0, n);
                count -= n;
            }
        } catch (IOException ignored) {
            // the client stopped reading (a paused download)
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** One decrypted request. */
    static final class Req {
        String method;
        String path;
        String token;
        String base;
        String aesKey;
        /** The query and body as they arrived (ciphertext when encrypted). */
        String raw;
        final Map<String, String> params = new LinkedHashMap<>();
        JsonElement body;

        String param(String name) {
            String v = params.get(name);
            if (v == null && body != null && body.isJsonObject() && body.getAsJsonObject().has(name)
                    && body.getAsJsonObject().get(name).isJsonPrimitive()) {
                v = body.getAsJsonObject().get(name).getAsString();
            }
            return v;
        }

        int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (Exception e) {
                return fallback;
            }
        }
    }

    /** One reply: HTTP status, JSON text and extra headers. */
    static final class Reply {
        int status = 200;
        String json;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(String json) {
            this.json = json;
        }
    }
}
