/*
 * Part of the back-end replacement (see Backend): the account, its roles and context, its
 * configuration, merchant and shop creation, and the reference data that sign-in preloads.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import backend.Backend.ApiError;
import backend.Backend.Reply;
import backend.Backend.Request;

public class AccountApi {
    private final Backend backend;

    AccountApi(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("GET", "get/me", this::me);
        backend.route("GET", "get/account/role", this::accountRoles);
        backend.route("POST", "switch/role", this::switchRole);
        backend.route("GET", "get/user/config", r -> Reply.ok(config(r)));
        backend.route("PATCH", "update/user/config", this::updateConfig);
        backend.route("GET", "get/account/profile", this::profile);
        backend.route("POST", "create/merchant", this::createMerchant);
        backend.route("POST", "create/merchant/shop", this::createShop);
        backend.route("GET", "get/merchant/detail", this::merchantDetail);
        backend.route("GET", "get/bank", r -> Reply.ok(Backend.data("banks.json")));
        backend.route("GET", "get/metadata", this::metadata);
        backend.route("GET", "get/province", r -> Reply.ok(Backend.data("provinces.json")));
        backend.route("GET", "get/ward", this::wards);
        backend.route("POST", "unregister/firebase-token", this::unregisterFirebaseToken);
    }

    /** The stored account of the signed-in user, made from the realm's profile on first use. */
    JsonObject account(Request request) {
        return accountOf(request.userEmail());
    }

    /** The stored account of an email, made from the realm's profile on first use. */
    public JsonObject accountOf(String email) {
        JsonObject account = backend.find("accounts", a -> email.equals(Backend.str(a, "email")));
        if (account == null) {
            account = backend.realm.user(email).deepCopy();
            account.remove("sub");
            account.addProperty("voice_enabled", true);
            account.addProperty("language", "vi");
            backend.insert("accounts", account);
        }
        return account;
    }

    List<JsonObject> roles(String email) {
        return backend.table("roles").stream().filter(r -> email.equals(Backend.str(r, "email"))).collect(Collectors.toList());
    }

    public void grant(String email, String type, String contextId, String role) {
        JsonObject row = new JsonObject();
        row.addProperty("email", email);
        row.addProperty("type", type);
        row.addProperty("context_id", contextId);
        row.addProperty("role", role);
        row.addProperty("state", "ACTIVE");
        backend.insert("roles", row);
    }

    /** The signed-in user's active role on a merchant, or on a shop or the merchant that owns it. */
    JsonObject requireRole(Request request, String type, String contextId) {
        if (contextId == null) {
            throw new ApiError(400, "400", "x-" + type.toLowerCase() + "-id is required");
        }
        String merchantId = type.equals("SHOP") ? Backend.str(backend.byId("shops", contextId), "merchant_id") : contextId;
        return roles(request.userEmail()).stream()
                .filter(r -> "ACTIVE".equals(Backend.str(r, "state")))
                .filter(r -> contextId.equals(Backend.str(r, "context_id")) && type.equals(Backend.str(r, "type"))
                        || merchantId.equals(Backend.str(r, "context_id")) && "MERCHANT".equals(Backend.str(r, "type")))
                .findFirst()
                .orElseThrow(() -> new ApiError(403, "403", "no role on " + type + " " + contextId));
    }

    private Reply me(Request request) {
        JsonObject account = account(request);
        JsonObject me = new JsonObject();
        me.add("email", account.get("email"));
        me.add("first_name", account.get("first_name"));
        me.add("last_name", account.get("last_name"));
        Map<String, JsonArray> byRole = new TreeMap<>();
        for (JsonObject role : roles(request.userEmail())) {
            JsonObject scope = new JsonObject();
            scope.add("id", role.get("context_id"));
            scope.add("type", role.get("type"));
            byRole.computeIfAbsent(Backend.str(role, "role"), k -> new JsonArray()).add(scope);
        }
        JsonArray roles = new JsonArray();
        byRole.forEach((name, scopes) -> {
            JsonObject role = new JsonObject();
            role.addProperty("role", name);
            role.add("scopes", scopes);
            roles.add(role);
        });
        me.add("roles", roles);
        return Reply.ok(me);
    }

    private Reply accountRoles(Request request) {
        JsonArray merchants = new JsonArray();
        JsonArray shops = new JsonArray();
        for (JsonObject role : roles(request.userEmail())) {
            String id = Backend.str(role, "context_id");
            JsonObject entry = new JsonObject();
            JsonObject info = new JsonObject();
            info.addProperty("id", id);
            if ("MERCHANT".equals(Backend.str(role, "type"))) {
                JsonObject merchant = backend.byId("merchants", id);
                info.add("name", merchant.get("name"));
                info.add("business_type", merchant.get("business_type"));
                entry.add("merchant_info", info);
                merchants.add(entry);
            } else {
                JsonObject shop = backend.byId("shops", id);
                info.add("name", shop.get("name"));
                info.add("merchant_manage_by", backend.byId("merchants", Backend.str(shop, "merchant_id")).get("business_type"));
                entry.add("shop_info", info);
                shops.add(entry);
            }
            entry.add("role", role.get("role"));
            entry.add("state", role.get("state"));
        }
        JsonObject out = new JsonObject();
        out.add("agencies", new JsonArray());
        out.add("merchants", merchants);
        out.add("shops", shops);
        return Reply.ok(out);
    }

    /** Makes the context sent in x-context-id / x-context-type the session's, for this device. */
    private Reply switchRole(Request request) {
        String type = request.require("x-context-type");
        requireRole(request, type, request.require("x-context-id"));
        JsonObject device = request.json();
        backend.table("sessions").removeIf(s -> request.userEmail().equals(Backend.str(s, "email"))
                && Backend.str(device, "device_code") != null && Backend.str(device, "device_code").equals(Backend.str(s, "device_code")));
        device.addProperty("email", request.userEmail());
        device.addProperty("context_id", request.header("x-context-id"));
        device.addProperty("context_type", type);
        backend.insert("sessions", device);
        return Reply.empty();
    }

    /** Forgets the push token of the device that signs out, so its sessions get no more pushes. */
    private Reply unregisterFirebaseToken(Request request) {
        JsonObject body = request.json();
        String deviceCode = Backend.str(body, "device_code");
        String token = Backend.str(body, "firebase_token");
        if (deviceCode == null || token == null) {
            throw new ApiError(400, "400", "device_code and firebase_token are required");
        }
        for (JsonObject session : backend.table("sessions")) {
            if (deviceCode.equals(Backend.str(session, "device_code")) && token.equals(Backend.str(session, "firebase_token"))) {
                session.remove("firebase_token");
            }
        }
        return Reply.empty();
    }

    private JsonObject config(Request request) {
        JsonObject account = account(request);
        JsonObject config = new JsonObject();
        config.add("voice_enabled", account.get("voice_enabled"));
        config.add("language", account.get("language"));
        return config;
    }

    private Reply updateConfig(Request request) {
        JsonObject body = request.json();
        JsonObject account = account(request);
        if (body.has("voice_enabled")) {
            account.add("voice_enabled", body.get("voice_enabled"));
        }
        if (body.has("language")) {
            account.add("language", body.get("language"));
        }
        return Reply.empty();
    }

    private Reply profile(Request request) {
        JsonObject account = account(request);
        JsonObject out = new JsonObject();
        out.add("account", account);
        JsonObject profile = new JsonObject();
        String shopId = request.header("x-shop-id");
        String merchantId = request.header("x-merchant-id");
        if (shopId != null) {
            profile.add("role", requireRole(request, "SHOP", shopId).get("role"));
            JsonObject shop = backend.byId("shops", shopId);
            profile.add("shop_info", shop);
            merchantId = Backend.str(shop, "merchant_id");
        } else if (merchantId != null) {
            profile.add("role", requireRole(request, "MERCHANT", merchantId).get("role"));
        }
        if (merchantId != null) {
            profile.add("merchant_info", backend.byId("merchants", merchantId));
        }
        out.add("profile", profile);
        return Reply.ok(out);
    }

    private Reply createMerchant(Request request) {
        JsonObject merchant = request.json();
        if (Backend.str(merchant, "name") == null || Backend.str(merchant, "name").isBlank()) {
            throw new ApiError(400, "400", "name is required");
        }
        merchant.addProperty("owner_email", request.userEmail());
        backend.insert("merchants", merchant);
        String id = Backend.str(merchant, "id");
        grant(request.userEmail(), "MERCHANT", id, "MERCHANT_OWNER");
        return Reply.empty().header("x-merchant-id", id);
    }

    private Reply createShop(Request request) {
        String merchantId = request.header("x-merchant-id");
        requireRole(request, "MERCHANT", merchantId);
        JsonObject shop = request.json();
        if (Backend.str(shop, "name") == null || Backend.str(shop, "name").isBlank()) {
            throw new ApiError(400, "400", "name is required");
        }
        if (Backend.str(shop, "state") == null) {
            shop.addProperty("state", "ACTIVE");
        }
        shop.addProperty("merchant_id", merchantId);
        shop.add("merchant_business_type", backend.byId("merchants", merchantId).get("business_type"));
        backend.insert("shops", shop);
        return Reply.empty().header("x-shop-id", Backend.str(shop, "id"));
    }

    private Reply merchantDetail(Request request) {
        String merchantId = request.header("x-merchant-id");
        requireRole(request, "MERCHANT", merchantId);
        JsonObject merchant = backend.byId("merchants", merchantId).deepCopy();
        JsonObject owner = backend.find("accounts", a -> Backend.str(merchant, "owner_email").equals(Backend.str(a, "email")));
        if (owner != null) {
            merchant.addProperty("merchant_managed_by_name",
                    (Backend.str(owner, "first_name") + " " + Backend.str(owner, "last_name")).trim());
        }
        return Reply.ok(merchant);
    }

    /** All metadata, or the one list that x-metadata-type names (ROLE -> roles, SHOP_STATE -> shop_states...). */
    private Reply metadata(Request request) {
        JsonObject all = Backend.data("metadata.json").getAsJsonObject();
        String type = request.header("x-metadata-type");
        if (type == null) {
            return Reply.ok(all);
        }
        String key = type.toLowerCase() + "s";
        if (!all.has(key)) {
            throw new ApiError(400, "400", "unknown metadata type " + type);
        }
        JsonObject one = new JsonObject();
        one.add(key, all.get(key));
        return Reply.ok(one);
    }

    private Reply wards(Request request) {
        String province = request.header("x-province-code");
        JsonArray out = new JsonArray();
        Backend.data("wards.json").getAsJsonArray().forEach(w -> {
            if (province == null || province.equals(Backend.str(w.getAsJsonObject(), "province_code"))) {
                out.add(w);
            }
        });
        return Reply.ok(out);
    }
}
