// Stands in for the merchant's REST server (the real one can't be had): HTTP, routing, bearer tokens and the error body.
package standin.merchant;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.DateTimeException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the app's API base, its stamp-card base and its topics base from one loopback port.
 * State lives in memory; the business, stores and catalogues come from merchant-data.json.
 */
public final class MerchantServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final AtomicLong SEQ = new AtomicLong(1000);

    private final HttpServer http;
    private final ExecutorService pool;
    private final List<Route> routes = new ArrayList<>();
    final String base;
    final JsonObject settings;
    final Catalogue catalogue;
    final Accounts accounts;
    final Orders orders;
    final Loyalty loyalty;

    private MerchantServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        JsonObject data = load(base);
        settings = data.getAsJsonObject("settings");
        catalogue = new Catalogue(this, data);
        accounts = new Accounts(this);
        loyalty = new Loyalty(this, data);
        orders = new Orders(this, data);
        new Pages(this);
        http.createContext("/", this::serve);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "merchant-standin");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 picks any free port. */
    public static MerchantServer start(int port) throws IOException {
        return new MerchantServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        MerchantServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Merchant stand-in listening on " + server.base);
    }

    private static JsonObject load(String base) throws IOException {
        try (InputStream in = MerchantServer.class.getClassLoader().getResourceAsStream("standin/merchant/merchant-data.json")) {
            if (in == null) throw new IOException("standin/merchant/merchant-data.json is not on the class path");
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
            return new JsonParser().parse(text).getAsJsonObject();
        }
    }

    // ------------------------------------------------------------------ routing

    interface Handler {
        Object handle(Call c) throws Exception;
    }

    private record Route(String method, Pattern pattern, Handler handler) {
    }

    /** Registers a route; {name} matches one path segment, read back with Call.p(name). */
    void on(String method, String path, Handler handler) {
        StringBuilder regex = new StringBuilder();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(path.substring(last, m.start()))).append("(?<").append(m.group(1)).append(">[^/]+)");
            last = m.end();
        }
        regex.append(Pattern.quote(path.substring(last)));
        routes.add(new Route(method, Pattern.compile(regex.toString()), handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Object result;
            synchronized (this) {
                orders.advance();
                result = dispatch(ex);
            }
            reply = result == null ? new Reply(204, null, null, Map.of())
                    : result instanceof Reply r ? r
                    : Reply.json(200, GSON.toJson(result));
        } catch (Fail f) {
            reply = Reply.json(f.status, GSON.toJson(f.body()));
        } catch (DateTimeException | IllegalArgumentException | IllegalStateException | ClassCastException
                 | UnsupportedOperationException | IndexOutOfBoundsException e) {
            // A request whose fields have the wrong shape or format.
            reply = Reply.json(400, GSON.toJson(new Fail(400, "E10001", "Invalid request: " + e.getMessage()).body()));
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, GSON.toJson(new Fail(500, "E5000", String.valueOf(e)).body()));
        }
        reply.headers().forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        if (reply.type() != null) ex.getResponseHeaders().set("Content-Type", reply.type());
        if (reply.body() == null) {
            ex.sendResponseHeaders(reply.status(), -1);
        } else {
            ex.sendResponseHeaders(reply.status(), reply.body().length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body());
            }
        }
        ex.close();
    }

    private Object dispatch(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getRawPath();
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        boolean known = false;
        for (Route route : routes) {
            Matcher m = route.pattern().matcher(path);
            if (!m.matches()) continue;
            known = true;
            if (!route.method().equals(ex.getRequestMethod())) continue;
            // Every {id} segment names the app (the parent business) or one of its stores.
            if (route.pattern().pattern().contains("(?<id>")) catalogue.requireBusiness(decode(m.group("id")));
            return route.handler().handle(new Call(ex, m));
        }
        throw known ? new Fail(405, "E405", "Method not allowed") : new Fail(404, "E404", "No such resource: " + path);
    }

    // ------------------------------------------------------------------ requests and replies

    /** One request: path parameters, query, headers, body and the caller behind the bearer token. */
    final class Call {
        final HttpExchange ex;
        private final Matcher m;
        private final Map<String, String> query = new HashMap<>();
        private final byte[] raw;

        Call(HttpExchange ex, Matcher m) throws IOException {
            this.ex = ex;
            this.m = m;
            this.raw = ex.getRequestBody().readAllBytes();
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }

        String p(String name) {
            return decode(m.group(name));
        }

        String q(String name) {
            return query.get(name);
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** RestClient writes only the low byte of each char, so a body that isn't UTF-8 is read as Latin-1. */
        String text() {
            try {
                return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(raw)).toString();
            } catch (CharacterCodingException e) {
                return new String(raw, StandardCharsets.ISO_8859_1);
            }
        }

        JsonElement json() {
            try {
                JsonElement e = new JsonParser().parse(text());
                return e.isJsonNull() ? new JsonObject() : e;
            } catch (RuntimeException e) {
                throw new Fail(400, "E10001", "The body is not JSON");
            }
        }

        JsonObject body() {
            JsonElement e = json();
            if (!e.isJsonObject()) throw new Fail(400, "E10001", "A JSON object is expected");
            return e.getAsJsonObject();
        }

        /** The form fields of an application/x-www-form-urlencoded body. */
        Map<String, String> form() {
            Map<String, String> out = new HashMap<>();
            for (String pair : text().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            return out;
        }

        String bearer() {
            String auth = header("Authorization");
            return auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
        }

        /** The signed-in caller; an unknown or expired token is a 401, which starts the app's refresh flow. */
        Accounts.User user() {
            Accounts.User u = accounts.userFor(bearer());
            if (u == null) throw new Fail(401, "E1003", "The access token is unknown or has expired");
            return u;
        }

        Accounts.User userOrNull() {
            return accounts.userFor(bearer());
        }

        /** Requests from the app's Retrofit auth stack carry a protocol version; RestClient's don't. */
        boolean protocolV2() {
            return header("X-Protocol-Version") != null;
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    record Reply(int status, String type, byte[] body, Map<String, String> headers) {
        static Reply json(int status, String json) {
            return new Reply(status, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8), Map.of());
        }

        static Reply html(int status, String html) {
            return new Reply(status, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8), Map.of());
        }

        static Reply redirect(String location, String cookie) {
            Map<String, String> h = new LinkedHashMap<>();
            h.put("Location", location);
            if (cookie != null) h.put("Set-Cookie", cookie);
            String html = "<html><body><a href=\"" + Pages.esc(location) + "\">Continue</a></body></html>";
            return new Reply(302, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8), h);
        }
    }

    /** An error answered with the body rest/response/ErrorResponse reads; code is never null. */
    static final class Fail extends RuntimeException {
        final int status;
        final String code;
        private String details;
        private final JsonArray items = new JsonArray();

        Fail(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }

        Fail details(String text) {
            details = text;
            return this;
        }

        /** A per-item message, used for product errors at checkout (correlationId = product id). */
        Fail item(String productId, String type) {
            items.add(obj("correlationId", productId, "message", getMessage(), "type", type));
            return this;
        }

        JsonObject body() {
            JsonObject o = obj("code", code, "message", getMessage(), "httpStatusCode", String.valueOf(status),
                    "additionalErrorDetails", details);
            if (items.size() > 0) o.add("errorMessages", items);
            return o;
        }
    }

    // ------------------------------------------------------------------ small helpers

    static JsonObject obj(Object... kv) {
        return put(new JsonObject(), kv);
    }

    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof String s) return new JsonPrimitive(s);
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        if (v instanceof Collection<?> c) {
            JsonArray a = new JsonArray();
            c.forEach(x -> a.add(tree(x)));
            return a;
        }
        return GSON.toJsonTree(v);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String key) {
        return number(str(o, key));
    }

    static double number(String s) {
        try {
            return s == null || s.isBlank() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Fail(400, "E10001", s + " is not a number");
        }
    }

    static boolean bool(JsonObject o, String key, boolean otherwise) {
        String s = str(o, key);
        return s == null ? otherwise : Boolean.parseBoolean(s);
    }

    static JsonArray list(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject child(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String now() {
        return LocalDateTime.now().format(DATE);
    }

    static String id(String prefix) {
        return prefix + SEQ.incrementAndGet();
    }

    static long seq() {
        return SEQ.incrementAndGet();
    }

    static String secret() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) s.append(RANDOM.nextInt(10));
        return s.toString();
    }

    /** A setting of merchant-data.json; a system property standin.merchant.<key> overrides it (e.g. a short token life). */
    int setting(String key) {
        return Integer.getInteger("standin.merchant." + key, settings.get(key).getAsInt());
    }

    /** Codes that a real server would send by e-mail or SMS are written to standard output. */
    static void deliver(String what, String to, String code) {
        System.out.println("[merchant stand-in] " + what + " code for " + to + ": " + code);
    }
}
