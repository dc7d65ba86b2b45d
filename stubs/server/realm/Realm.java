/*
 * Plain stand-in for the Keycloak realm's OpenID Connect endpoints that the app's sign-in code
 * calls (Keycloak itself is not rebuilt): the authorization step, whose sign-in page is the
 * caller's part (signIn), the token endpoint for an authorization code with its PKCE verifier and
 * for a refresh token, and the end-session endpoint. It issues opaque tokens with expiries that
 * the back-end replacement maps to a user through userOf.
 */
package realm;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Realm {
    public static final String PATH = "/realms/trustedpay/protocol/openid-connect/";

    /** Lifetimes in seconds of what the token endpoint issues. */
    public long accessLifetime = 300;
    public long refreshLifetime = 1800;

    private record Grant(JsonObject user, String challenge, String redirectUri, long expiresAt) {
    }

    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, Grant> codes = new ConcurrentHashMap<>();
    private final Map<String, Grant> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, Grant> refreshTokens = new ConcurrentHashMap<>();
    private HttpServer server;

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH + "token", exchange -> answer(exchange, token(form(exchange))));
        server.createContext(PATH + "logout", exchange -> answer(exchange, logout(form(exchange))));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The account of an email, made on its first sign-in as the realm's registration would. */
    public JsonObject user(String email) {
        return users.computeIfAbsent(email, e -> {
            JsonObject user = new JsonObject();
            user.addProperty("sub", UUID.randomUUID().toString());
            user.addProperty("email", e);
            user.addProperty("first_name", e.substring(0, e.indexOf('@')));
            user.addProperty("last_name", "");
            return user;
        });
    }

    /**
     * The sign-in page's part: the user of email signs in on the page that the app's authorization
     * request opened. Returns the redirect to the app with the code and the request's state.
     */
    public String signIn(String authorizationRequest, String email) {
        Map<String, String> query = parse(URI.create(authorizationRequest).getRawQuery());
        // Requests without S256 PKCE are refused here, while Keycloak requires PKCE only for
        // clients that are configured to demand it.
        if (!"S256".equals(query.get("code_challenge_method"))) {
            throw new IllegalArgumentException("PKCE with S256 is required");
        }
        String code = UUID.randomUUID().toString();
        codes.put(code, new Grant(user(email), query.get("code_challenge"), query.get("redirect_uri"),
                System.currentTimeMillis() + 60_000));
        return query.get("redirect_uri") + "?code=" + code + "&state=" + encode(query.get("state"));
    }

    /** The user that a live access token was issued to, or null. */
    public JsonObject userOf(String accessToken) {
        Grant grant = accessTokens.get(accessToken);
        return grant == null || grant.expiresAt < System.currentTimeMillis() ? null : grant.user;
    }

    /**
     * The form's client_id is never read here, while Keycloak's token endpoint refuses a request
     * that does not name its client.
     */
    private Object token(Map<String, String> form) {
        Grant grant;
        if ("authorization_code".equals(form.get("grant_type"))) {
            grant = codes.remove(String.valueOf(form.get("code")));
            if (grant == null || grant.expiresAt < System.currentTimeMillis()
                    || !grant.redirectUri.equals(form.get("redirect_uri"))
                    || !grant.challenge.equals(challenge(String.valueOf(form.get("code_verifier"))))) {
                return error("invalid_grant");
            }
        } else if ("refresh_token".equals(form.get("grant_type"))) {
            // A refresh token works only once here, while Keycloak by default lets a refresh token
            // be reused until it expires.
            grant = refreshTokens.remove(String.valueOf(form.get("refresh_token")));
            if (grant == null || grant.expiresAt < System.currentTimeMillis()) {
                return error("invalid_grant");
            }
        } else {
            return error("unsupported_grant_type");
        }
        long now = System.currentTimeMillis();
        // Tokens are random UUIDs that only this object can resolve, unlike Keycloak, which issues
        // signed JWTs and, for the openid scope, also returns an id_token.
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, new Grant(grant.user, null, null, now + accessLifetime * 1000));
        refreshTokens.put(refresh, new Grant(grant.user, null, null, now + refreshLifetime * 1000));
        JsonObject body = new JsonObject();
        body.addProperty("access_token", access);
        body.addProperty("token_type", "Bearer");
        body.addProperty("expires_in", accessLifetime);
        body.addProperty("refresh_token", refresh);
        body.addProperty("refresh_expires_in", refreshLifetime);
        body.addProperty("scope", "openid profile email");
        return body;
    }

    private Object logout(Map<String, String> form) {
        Grant grant = refreshTokens.remove(String.valueOf(form.get("refresh_token")));
        if (grant == null) {
            return error("invalid_grant");
        }
        accessTokens.values().removeIf(g -> g.user == grant.user);
        return null;
    }

    private static JsonObject error(String code) {
        JsonObject body = new JsonObject();
        body.addProperty("error", code);
        return body;
    }

    private static String challenge(String verifier) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        return parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                out.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return out;
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, Object body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.toString().getBytes(StandardCharsets.UTF_8);
        int status = body == null ? 204 : ((JsonObject) body).has("error") ? 400 : 200;
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
