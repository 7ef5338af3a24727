package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talvetra.basemodel.apublic.constants.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the app's own backend (ApiDefine's host), which can't be had here: a small HTTP
 * server on 127.0.0.1 over an in-memory store seeded from data.json. Every path answers from the
 * request's parameters and the store, in the shape of the bean the app reads (status, msg, data);
 * a request the store can't satisfy gets a failed status and a message. The app reaches it through
 * the system property api.host (see ApiDefine).
 */
public class ApiServer {
    /** A plain failure; the other statuses are the app's own (Constants). */
    public static final int FAIL = 400;

    public final JsonObject db;
    /** Files served outside /api/ (agreement pages, the APK, uploads): path -> bytes; seeded from the store's "files". */
    public final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private HttpServer http;

    public ApiServer() {
        db = new JsonObject();
        reset();
        if (db.has("files")) {
            for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("files").entrySet()) {
                files.put(e.getKey(), e.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
            }
        }
        StartRoutes.register(this);
        AccountRoutes.register(this);
        ProfileRoutes.register(this);
        HomeRoutes.register(this);
        CourseRoutes.register(this);
        VideoRoutes.register(this);
        ExamRoutes.register(this);
        AskRoutes.register(this);
        CommunityRoutes.register(this);
        BeanRoutes.register(this);
        WalletRoutes.register(this);
        SupportRoutes.register(this);
        LecturerRoutes.register(this);
        LecturerAccountRoutes.register(this);
    }

    /** Puts the store back as data.json seeds it. */
    public synchronized void reset() {
        InputStream in = ApiServer.class.getResourceAsStream("data.json");
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (String key : new java.util.ArrayList<>(db.keySet())) {
            db.remove(key);
        }
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            db.add(e.getKey(), e.getValue());
        }
    }

    void route(String path, Function<Req, Object> handler) {
        routes.put(path.toLowerCase(), handler);
    }

    /** The handler a group registered earlier for this path, or null (for a later group that serves part of it). */
    Function<Req, Object> handler(String path) {
        return routes.get(path.toLowerCase());
    }

    /** Starts on 127.0.0.1 at the port (0: any free one) and points the app at it. */
    public ApiServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", this::handle);
        http.createContext("/", this::file);
        http.start();
        System.setProperty("api.host", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/api/".length()).toLowerCase();
        Req req = new Req(ex.getRequestURI().getRawQuery());
        java.io.ByteArrayOutputStream in = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) in.write(buf, 0, n);
        req.body = in.toByteArray();
        req.type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Function<Req, Object> handler = routes.get(path);
        if (handler == null) {
            System.err.println("API stand-in: no path " + path);
        }
        Object body;
        synchronized (this) {
            body = handler == null ? fail("未知接口 " + path) : handler.apply(req);
        }
        // A handler that answers a String serves a web page (WebView pages); anything else is JSON.
        boolean html = body instanceof String;
        byte[] out = (html ? (String) body : new Gson().toJson(body)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (html ? "text/html" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private void file(HttpExchange ex) throws IOException {
        byte[] out;
        synchronized (this) {
            out = files.get(ex.getRequestURI().getPath().substring(1));
        }
        ex.getResponseHeaders().set("Content-Type", ex.getRequestURI().getPath().endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream");
        ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (out != null) os.write(out);
        }
    }

    /** A successful answer: status, msg, then the given fields. */
    static Map<String, Object> ok(Object... fields) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", Constants.SUCCESS);
        m.put("msg", "成功");
        for (int i = 0; i < fields.length; i += 2) {
            m.put((String) fields[i], fields[i + 1]);
        }
        return m;
    }

    static Map<String, Object> fail(String msg) {
        return status(FAIL, msg);
    }

    static Map<String, Object> status(int status, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("msg", msg);
        return m;
    }

    /** A table of the store, made empty when absent. */
    JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    /** A row's field as a whole number: 0 when the row or field is absent, null, empty or not a number. */
    static int num(JsonObject o, String field) {
        try {
            return o != null && o.has(field) && !o.get(field).isJsonNull() ? (int) o.get(field).getAsDouble() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** One more than the highest whole number in this field of the table's rows (1 for none). */
    int nextId(String table, String field) {
        int max = 0;
        for (JsonElement e : table(table)) max = Math.max(max, num(e.getAsJsonObject(), field));
        return max + 1;
    }

    /** The time now as the app shows it, e.g. 2026-12-05 14:00. */
    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    /** A row's field as text: empty when the row or field is absent or null. */
    static String str(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    /** The first row of a table whose field equals the value, or null. */
    JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** One page of rows, pages counted from 1. */
    static JsonArray page(JsonArray rows, int page, int limit) {
        JsonArray out = new JsonArray();
        for (int i = (Math.max(page, 1) - 1) * limit; i < rows.size() && out.size() < limit; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    /** The request's query parameters. */
    static class Req {
        final Map<String, String> params = new HashMap<>();
        byte[] body = new byte[0];
        String type = "";

        Req(String query) {
            if (query == null) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    try {
                        params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        String str(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        /** The contents of every multipart part with this name. */
        List<byte[]> parts(String name) {
            List<byte[]> out = new ArrayList<>();
            int b = type.indexOf("boundary=");
            if (b < 0) return out;
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String p : text.split(java.util.regex.Pattern.quote("--" + type.substring(b + 9).replace("\"", "")))) {
                int head = p.indexOf("\r\n\r\n");
                if (head > 0 && p.substring(0, head).contains("name=\"" + name + "\"") && p.length() >= head + 6) {
                    out.add(p.substring(head + 4, p.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                }
            }
            return out;
        }

        /** The content of the first multipart part with this name, or null. */
        byte[] part(String name) {
            List<byte[]> p = parts(name);
            return p.isEmpty() ? null : p.get(0);
        }

        int num(String name, int def) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (RuntimeException e) {
                return def;
            }
        }
    }

    /** Runs the server alone until stopped: `mvn exec:java -Dexec.mainClass=server.ApiServer`. */
    public static void main(String[] args) throws Exception {
        ApiServer server = new ApiServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("API stand-in at " + server.baseUrl());
        Thread.currentThread().join();
    }
}
