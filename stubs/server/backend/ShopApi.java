/*
 * Part of the back-end replacement (see Backend): shops (ApiShopService and the merchant's shop list).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

import backend.Backend.ApiError;
import backend.Backend.Reply;
import backend.Backend.Request;

public class ShopApi {
    /** The ShopRequest keys that update/shop may change. */
    private static final String[] FIELDS = {"name", "address", "ward", "district", "city", "state", "country", "email", "phone"};

    private final Backend backend;

    ShopApi(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("GET", "get/merchant/shop", this::list);
        backend.route("GET", "get/shop/detail", this::detail);
        backend.route("PATCH", "update/shop", this::update);
        backend.route("DELETE", "delete/shop", this::delete);
    }

    /** The shop of x-shop-id (else the shop in context), after checking the caller's role on it. */
    private JsonObject shop(Request request) {
        String shopId = request.header("x-shop-id");
        if (shopId == null && "SHOP".equals(request.header("x-context-type"))) {
            shopId = request.header("x-context-id");
        }
        backend.accounts.requireRole(request, "SHOP", shopId);
        return backend.byId("shops", shopId);
    }

    /** The shops of the merchant in x-merchant-id (else the merchant in context), paged. */
    private Reply list(Request request) {
        String merchantId = request.header("x-merchant-id");
        if (merchantId == null && "MERCHANT".equals(request.header("x-context-type"))) {
            merchantId = request.header("x-context-id");
        }
        backend.accounts.requireRole(request, "MERCHANT", merchantId);
        String id = merchantId;
        List<JsonObject> shops = backend.table("shops").stream()
                .filter(s -> id.equals(Backend.str(s, "merchant_id")))
                .collect(Collectors.toList());
        return Backend.page(request, shops);
    }

    private Reply detail(Request request) {
        return Reply.ok(shop(request));
    }

    /** Changes the fields that the body carries; a state must be one of the SHOP_STATE names. */
    private Reply update(Request request) {
        JsonObject shop = shop(request);
        JsonObject body = request.json();
        String name = Backend.str(body, "name");
        if (body.has("name") && (name == null || name.isBlank())) {
            throw new ApiError(400, "400", "name is required");
        }
        String state = Backend.str(body, "state");
        if (state != null && !shopStates().contains(state)) {
            throw new ApiError(400, "400", "unknown shop state " + state);
        }
        for (String field : FIELDS) {
            if (body.has(field) && !body.get(field).isJsonNull()) {
                shop.add(field, body.get(field));
            }
        }
        return Reply.empty();
    }

    /** Removes the shop with its roles and notification channels; only a merchant role may. */
    private Reply delete(Request request) {
        JsonObject shop = shop(request);
        String shopId = Backend.str(shop, "id");
        backend.accounts.requireRole(request, "MERCHANT", Backend.str(shop, "merchant_id"));
        backend.table("shops").remove(shop);
        backend.table("roles").removeIf(r -> "SHOP".equals(Backend.str(r, "type")) && shopId.equals(Backend.str(r, "context_id")));
        backend.table("channels").removeIf(c -> shopId.equals(Backend.str(c, "shop_id")));
        return Reply.empty();
    }

    private static List<String> shopStates() {
        return Backend.data("metadata.json").getAsJsonObject().getAsJsonArray("shop_states").asList().stream()
                .map(JsonElement::getAsJsonObject).map(s -> Backend.str(s, "name")).collect(Collectors.toList());
    }
}
