/*
 * Replacement of the payment back end (the REST API behind the gateway), which can't be had here.
 * An HTTP server on the loopback address that keeps its data in memory and does the real work of
 * each endpoint the app calls: it stores what is created, answers details and lists from what it
 * holds, pages lists by x-page-no / x-records-per-page (x-total-records, x-total-page), filters by
 * the headers sent, maps the bearer token (issued by the realm stand-in) to its user and answers
 * errors with the body code that the app's ApiConstants / Wso2Error read. Each area's endpoints
 * are registered by its own class; reference data comes from stubs/server/data.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

import realm.Realm;

public class Backend {

    /** An error answered with the gateway's body code. */
    public static class ApiError extends RuntimeException {
        final int status;
        final String code;

        public ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** One request: its method, path, headers (lower-case names), query, body and the signed-in user. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> headers = new HashMap<>();
        public final Map<String, String> query = new HashMap<>();
        public final byte[] body;
        public JsonObject user;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), v.get(0)));
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
                }
            }
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
        }

        public String header(String name) {
            String value = headers.get(name);
            return value == null || value.isEmpty() || value.equals("null") ? null : value;
        }

        public String require(String name) {
            String value = header(name);
            if (value == null) {
                throw new ApiError(400, "400", name + " is required");
            }
            return value;
        }

        public int intHeader(String name, int fallback) {
            String value = header(name);
            return value == null ? fallback : Integer.parseInt(value);
        }

        public JsonObject json() {
            return body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        public String userEmail() {
            return user.get("email").getAsString();
        }
    }

    /** A reply: status, JSON body (may be null) and response headers. */
    public static class Reply {
        final int status;
        final JsonElement body;
        final byte[] raw;
        final Map<String, String> headers = new HashMap<>();

        public Reply(int status, JsonElement body) {
            this(status, body, null);
        }

        Reply(int status, JsonElement body, byte[] raw) {
            this.status = status;
            this.body = body;
            this.raw = raw;
        }

        public static Reply ok(JsonElement body) {
            return new Reply(200, body);
        }

        public static Reply empty() {
            return new Reply(200, null);
        }

        public static Reply bytes(byte[] raw, String contentType) {
            Reply reply = new Reply(200, null, raw);
            reply.headers.put("Content-Type", contentType);
            return reply;
        }

        public Reply header(String name, Object value) {
            headers.put(name, String.valueOf(value));
            return this;
        }
    }

    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    public static final Gson GSON = new GsonBuilder().create();

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> publicRoutes = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private HttpServer server;
    public final Realm realm;

    /** Every record the back end holds, by collection name. */
    public final Map<String, List<JsonObject>> tables = new HashMap<>();

    public final AccountApi accounts = new AccountApi(this);
    public final EmployeeApi employees = new EmployeeApi(this);
    public final TransactionApi transactions = new TransactionApi(this);
    public final DeliveryApi deliveries = new DeliveryApi(this);
    public final ShopApi shops = new ShopApi(this);
    public final NotificationApi notifications = new NotificationApi(this);
    public final VirtualAccountApi virtualAccounts = new VirtualAccountApi(this);
    public final DeviceApi devices = new DeviceApi(this);
    public final ProfileApi profiles = new ProfileApi(this);

    public Backend(Realm realm) {
        this.realm = realm;
        accounts.register();
        employees.register();
        transactions.register();
        deliveries.register();
        shops.register();
        notifications.register();
        virtualAccounts.register();
        devices.register();
        profiles.register();
    }

    /** The caller's part in a run or a test: a merchant that the user of email already owns. Returns its id. */
    public String ownedMerchant(String email, String name, String businessType) {
        JsonObject merchant = new JsonObject();
        merchant.addProperty("name", name);
        merchant.addProperty("business_type", businessType);
        merchant.addProperty("owner_email", email);
        String id = str(insert("merchants", merchant), "id");
        accounts.grant(email, "MERCHANT", id, "MERCHANT_OWNER");
        return id;
    }

    /** Starts on 127.0.0.1 at the given port (0 picks a free one) and returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers an endpoint that needs a signed-in user; a path part in braces matches any value. */
    public void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    /** Registers an endpoint that answers without a signed-in user. */
    public void publicRoute(String method, String path, Handler handler) {
        publicRoutes.put(method + " " + path, handler);
    }

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public JsonObject insert(String table, JsonObject record) {
        if (!record.has("id")) {
            record.addProperty("id", newId());
        }
        table(table).add(record);
        return record;
    }

    public JsonObject find(String table, Predicate<JsonObject> test) {
        return table(table).stream().filter(test).findFirst().orElse(null);
    }

    public JsonObject byId(String table, String id) {
        JsonObject record = find(table, r -> id != null && id.equals(str(r, "id")));
        if (record == null) {
            throw new ApiError(404, "404", table + " " + id + " not found");
        }
        return record;
    }

    /**
     * A step that waits for an OTP (the bank's or the device's code): returns the x-confirm-id that
     * the app sends back with the code. The code itself reaches the user outside the app; a run or
     * a test reads it with otpOf.
     */
    public String awaitOtp(String action, JsonObject payload, int length) {
        JsonObject step = new JsonObject();
        step.addProperty("action", action);
        step.add("payload", payload);
        StringBuilder otp = new StringBuilder();
        java.util.Random random = new java.util.Random();
        for (int i = 0; i < length; i++) {
            otp.append(random.nextInt(10));
        }
        step.addProperty("otp", otp.toString());
        return str(insert("confirmations", step), "id");
    }

    public String otpOf(String confirmId) {
        return str(byId("confirmations", confirmId), "otp");
    }

    /** The payload of the step, which is used up, when otp is its code; else a 400 with code 400. */
    public JsonObject confirmOtp(String confirmId, String action, String otp) {
        JsonObject step = byId("confirmations", confirmId);
        if (!action.equals(str(step, "action")) || !str(step, "otp").equals(otp)) {
            throw new ApiError(400, "400", "wrong OTP");
        }
        table("confirmations").remove(step);
        return step.getAsJsonObject("payload");
    }

    public static String str(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** One page of a list, with the paging headers the app reads. */
    public static Reply page(Request request, List<? extends JsonElement> all) {
        int size = Math.max(1, request.intHeader("x-records-per-page", all.isEmpty() ? 1 : all.size()));
        int page = Math.max(1, request.intHeader("x-page-no", 1));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            out.add(all.get(i));
        }
        int pages = (all.size() + size - 1) / size;
        return Reply.ok(out).header("x-total-records", all.size()).header("x-total-page", pages);
    }

    public static JsonArray array(List<? extends JsonElement> items) {
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    /** Reads a JSON data file shipped in stubs/server/data. */
    public static JsonElement data(String name) {
        try (InputStream in = Backend.class.getResourceAsStream("/data/" + name)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private Handler match(Map<String, Handler> table, String key) {
        Handler exact = table.get(key);
        if (exact != null) {
            return exact;
        }
        String[] parts = key.split("[ /]");
        for (Map.Entry<String, Handler> entry : table.entrySet()) {
            String[] pattern = entry.getKey().split("[ /]");
            if (pattern.length != parts.length) {
                continue;
            }
            boolean same = true;
            for (int i = 0; i < parts.length && same; i++) {
                same = pattern[i].startsWith("{") || pattern[i].equals(parts[i]);
            }
            if (same) {
                return entry.getValue();
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            String key = request.method + " " + request.path;
            Handler handler = match(publicRoutes, key);
            if (handler == null) {
                handler = match(routes, key);
                if (handler == null) {
                    throw new ApiError(404, "404", "no endpoint " + key);
                }
                String auth = request.header("authorization");
                request.user = auth == null ? null : realm.userOf(auth.replaceFirst("^Bearer ", ""));
                if (request.user == null) {
                    throw new ApiError(401, "900901", "invalid or expired access token");
                }
            }
            reply = handler.handle(request);
        } catch (ApiError e) {
            JsonObject body = new JsonObject();
            body.addProperty("code", e.code);
            body.addProperty("message", e.getMessage());
            reply = new Reply(e.status, body);
        } catch (Exception e) {
            JsonObject body = new JsonObject();
            body.addProperty("code", "500");
            body.addProperty("message", String.valueOf(e));
            reply = new Reply(500, body);
        }
        byte[] bytes = reply.raw != null ? reply.raw
                : reply.body == null ? new byte[0] : GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        reply.headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
        if (reply.raw == null) {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
