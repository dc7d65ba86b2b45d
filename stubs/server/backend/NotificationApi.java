/*
 * Part of the back-end replacement (see Backend): notifications and notification channels (ApiNotificationService).
 * A transaction reaches the users subscribed to its shop's FIREBASE channel as a stored notification
 * and, for each device they signed in on (switch/role's firebase token), as a push message kept in
 * the "pushes" table, which the messaging stand-in's caller delivers to that device.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import backend.Backend.ApiError;
import backend.Backend.Reply;
import backend.Backend.Request;

public class NotificationApi {
    private final Backend backend;

    NotificationApi(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("GET", "get/notification", this::list);
        backend.route("GET", "get/notification/detail", this::detail);
        backend.route("DELETE", "delete/notification", this::delete);
        backend.route("GET", "get/notification/channel", this::channels);
        backend.route("POST", "configure/notification", this::configure);
    }

    /**
     * The back end's part when a transaction is stored: a notification for each user subscribed to
     * the FIREBASE channel of its shop, and a push for each device that user signed in on. Returns
     * the pushes made.
     */
    public List<JsonObject> notifyTransaction(JsonObject transaction) {
        String shopId = Backend.str(transaction, "shop_id");
        JsonObject bank = transaction.getAsJsonObject("bank_account");
        JsonObject metadata = new JsonObject();
        metadata.addProperty("shop_id", shopId);
        metadata.add("shop_name", transaction.get("shop_name"));
        metadata.addProperty("va_number", Backend.str(bank, "virtual_account_number"));
        metadata.add("va_id", transaction.get("va_id"));
        metadata.add("amount", transaction.get("amount"));
        metadata.add("transaction_id", transaction.get("id"));
        metadata.add("transaction_type", transaction.get("type"));
        List<JsonObject> pushes = new ArrayList<>();
        for (String email : subscribers(shopId)) {
            JsonObject notification = new JsonObject();
            notification.addProperty("metadata", Backend.GSON.toJson(metadata));
            notification.addProperty("sent_at", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
            notification.addProperty("is_read", false);
            notification.addProperty("email", email);
            notification.addProperty("shop_id", shopId);
            notification.add("merchant_id", transaction.get("merchant_id"));
            backend.insert("notifications", notification);
            pushes.addAll(push(email, metadata));
        }
        return pushes;
    }

    /** The pushes waiting for the device of firebaseToken, which are handed over once. */
    public List<JsonObject> takePushes(String firebaseToken) {
        List<JsonObject> out = backend.table("pushes").stream()
                .filter(p -> firebaseToken.equals(Backend.str(p, "firebase_token"))).collect(Collectors.toList());
        backend.table("pushes").removeAll(out);
        return out;
    }

    /** One push for each device the user signed in on: the message data {data: JSON of NotificationData}. */
    private List<JsonObject> push(String email, JsonObject metadata) {
        JsonObject account = backend.find("accounts", a -> email.equals(Backend.str(a, "email")));
        boolean voice = account == null || !account.has("voice_enabled") || account.get("voice_enabled").getAsBoolean();
        String language = account == null || Backend.str(account, "language") == null ? "vi" : Backend.str(account, "language");
        boolean vi = !"en".equals(language);
        JsonObject data = new JsonObject();
        data.addProperty("title", vi ? "Nhận tiền thành công" : "Payment received");
        data.addProperty("body", (vi ? "Tài khoản " : "Account ") + Backend.str(metadata, "va_number")
                + (vi ? " vừa nhận " : " received ") + Backend.str(metadata, "amount") + " VND");
        data.addProperty("metadata", Backend.GSON.toJson(metadata));
        data.addProperty("voice_enabled", voice);
        data.addProperty("language", language);
        List<JsonObject> pushes = new ArrayList<>();
        backend.table("sessions").stream()
                .filter(s -> email.equals(Backend.str(s, "email")) && Backend.str(s, "firebase_token") != null)
                .map(s -> Backend.str(s, "firebase_token")).distinct()
                .forEach(token -> {
                    JsonObject push = new JsonObject();
                    push.addProperty("firebase_token", token);
                    push.addProperty("data", Backend.GSON.toJson(data));
                    pushes.add(backend.insert("pushes", push));
                });
        return pushes;
    }

    private List<String> subscribers(String shopId) {
        JsonObject channel = shopId == null ? null : backend.find("channels", c -> shopId.equals(Backend.str(c, "shop_id"))
                && "FIREBASE".equals(Backend.str(c, "platform_name")));
        List<String> emails = new ArrayList<>();
        if (channel != null) {
            channel.getAsJsonObject("metadata").getAsJsonArray("users")
                    .forEach(u -> emails.add(Backend.str(u.getAsJsonObject(), "email")));
        }
        return emails;
    }

    /** The caller's notifications, in the context sent (merchant or shop) when there is one. */
    private List<JsonObject> mine(Request request) {
        String email = request.userEmail();
        String contextId = request.header("x-context-id");
        String key = "SHOP".equals(request.header("x-context-type")) ? "shop_id" : "merchant_id";
        Predicate<JsonObject> inContext = n -> contextId == null || contextId.equals(Backend.str(n, key));
        return backend.table("notifications").stream()
                .filter(n -> email.equals(Backend.str(n, "email")) && inContext.test(n))
                .collect(Collectors.toList());
    }

    /** Newest first, paged, with the count of unread ones in x-unread-count. */
    private Reply list(Request request) {
        List<JsonObject> all = mine(request);
        all.sort(Comparator.comparing((JsonObject n) -> Backend.str(n, "sent_at"))
                .thenComparing(n -> Long.parseLong(Backend.str(n, "id"))).reversed());
        long unread = all.stream().filter(n -> !n.get("is_read").getAsBoolean()).count();
        return Backend.page(request, all).header("x-unread-count", unread);
    }

    /** The notification, which is marked read. */
    private Reply detail(Request request) {
        String id = request.require("x-notification-id");
        JsonObject notification = mine(request).stream().filter(n -> id.equals(Backend.str(n, "id"))).findFirst()
                .orElseThrow(() -> new ApiError(404, "404", "notification " + id + " not found"));
        notification.addProperty("is_read", true);
        return Reply.ok(notification);
    }

    /** The notifications of x-notification-ids (comma-separated), or all of the caller's without it. */
    private Reply delete(Request request) {
        String ids = request.header("x-notification-ids");
        List<JsonObject> mine = mine(request);
        if (ids != null) {
            List<String> wanted = Arrays.stream(ids.split(",")).map(String::trim).collect(Collectors.toList());
            mine.removeIf(n -> !wanted.contains(Backend.str(n, "id")));
            if (mine.size() != wanted.size()) {
                throw new ApiError(404, "404", "notification not found");
            }
        }
        backend.table("notifications").removeAll(mine);
        return Reply.empty();
    }

    /** The shop's channels; its FIREBASE channel is made, with no users, when first asked for. */
    private Reply channels(Request request) {
        String shopId = request.header("x-shop-id");
        backend.accounts.requireRole(request, "SHOP", shopId);
        if (backend.find("channels", c -> shopId.equals(Backend.str(c, "shop_id"))
                && "FIREBASE".equals(Backend.str(c, "platform_name"))) == null) {
            JsonObject channel = new JsonObject();
            channel.addProperty("platform_name", "FIREBASE");
            JsonObject metadata = new JsonObject();
            metadata.add("users", new JsonArray());
            channel.add("metadata", metadata);
            channel.addProperty("shop_id", shopId);
            backend.insert("channels", channel);
        }
        return Reply.ok(Backend.array(backend.table("channels").stream()
                .filter(c -> shopId.equals(Backend.str(c, "shop_id"))).collect(Collectors.toList())));
    }

    /**
     * CONFIG_CHANNEL: the channel's users become the emails sent (a whole new list), each of whom
     * must hold a role in the shop or its merchant.
     */
    private Reply configure(Request request) {
        JsonObject channel = backend.byId("channels", request.require("x-notification-channel-id"));
        String shopId = Backend.str(channel, "shop_id");
        backend.accounts.requireRole(request, "SHOP", shopId);
        JsonObject body = request.json();
        if (!"CONFIG_CHANNEL".equals(Backend.str(body, "type"))) {
            throw new ApiError(400, "400", "unknown type " + Backend.str(body, "type"));
        }
        if (!Backend.str(channel, "platform_name").equals(Backend.str(body, "platform_name"))) {
            throw new ApiError(400, "400", "platform_name does not match the channel");
        }
        String merchantId = Backend.str(backend.byId("shops", shopId), "merchant_id");
        JsonArray users = new JsonArray();
        List<String> seen = new ArrayList<>();
        JsonElement emails = body.get("emails");
        if (emails != null && emails.isJsonArray()) {
            for (JsonElement e : emails.getAsJsonArray()) {
                String email = e.getAsString().trim();
                boolean member = backend.accounts.roles(email).stream().anyMatch(r -> "ACTIVE".equals(Backend.str(r, "state"))
                        && (shopId.equals(Backend.str(r, "context_id")) || merchantId.equals(Backend.str(r, "context_id"))));
                if (!member) {
                    throw new ApiError(400, "400", email + " is not a user of this shop");
                }
                if (!seen.contains(email)) {
                    seen.add(email);
                    JsonObject user = new JsonObject();
                    user.addProperty("email", email);
                    users.add(user);
                }
            }
        }
        channel.getAsJsonObject("metadata").add("users", users);
        return Reply.empty();
    }
}
