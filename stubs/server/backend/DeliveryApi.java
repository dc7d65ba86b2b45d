/*
 * Part of the back-end replacement (see Backend): delivery orders (ApiDelivery). Orders come from
 * the logistics side, which a run or a test plays through deliver(...); the app lists them (paged,
 * filtered by the headers it sends) and reads their detail.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import backend.Backend.ApiError;
import backend.Backend.Reply;
import backend.Backend.Request;

public class DeliveryApi {
    private final Backend backend;

    DeliveryApi(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("GET", "get/delivery-order", this::list);
        backend.route("GET", "get/delivery-order/detail", this::detail);
    }

    /**
     * The logistics side's part: an order (OrderDetailResponse keys) for the shop shopId of the
     * merchant merchantId (shopId may be null: an order for the merchant itself). It gets an id, a
     * create_at (now unless given) and a total_weight (its items' weights unless given); stored
     * and returned.
     */
    public JsonObject deliver(String merchantId, String shopId, JsonObject order) {
        order.addProperty("merchant_id", merchantId);
        order.addProperty("shop_id", shopId);
        if (!order.has("create_at")) {
            order.addProperty("create_at", Instant.now().toString());
        }
        if (!order.has("total_weight")) {
            long weight = 0;
            if (order.has("order_items")) {
                for (JsonElement item : order.getAsJsonArray("order_items")) {
                    weight += item.getAsJsonObject().get("weight").getAsLong();
                }
            }
            order.addProperty("total_weight", weight);
        }
        return backend.insert("orders", order);
    }

    /**
     * The orders of the recipient (x-recipient-entity-type SHOP: that shop; else the merchant of
     * the session's context), newest first, filtered by state, step, device order codes and
     * x-start-time..x-end-time on create_at.
     */
    private Reply list(Request request) {
        Predicate<JsonObject> test;
        if ("SHOP".equals(request.header("x-recipient-entity-type"))) {
            String shopId = request.require("x-recipient-entity-id");
            backend.accounts.requireRole(request, "SHOP", shopId);
            test = field("shop_id", shopId);
        } else if ("SHOP".equals(request.header("x-context-type"))) {
            String shopId = request.header("x-context-id");
            backend.accounts.requireRole(request, "SHOP", shopId);
            test = field("shop_id", shopId);
        } else {
            String merchantId = request.header("x-recipient-entity-id") != null
                    ? request.header("x-recipient-entity-id") : request.header("x-context-id");
            backend.accounts.requireRole(request, "MERCHANT", merchantId);
            test = field("merchant_id", merchantId);
        }
        test = optional(test, request, "x-order-state", "state");
        test = optional(test, request, "x-order-step", "step");
        test = optional(test, request, "x-device-order-client-code", "device_order_client_code");
        test = optional(test, request, "x-device-order-code", "device_order_code");
        Instant start = instant(request.header("x-start-time"));
        Instant end = instant(request.header("x-end-time"));
        test = test.and(o -> {
            Instant at = Instant.parse(Backend.str(o, "create_at"));
            return (start == null || !at.isBefore(start)) && (end == null || !at.isAfter(end));
        });
        List<JsonObject> orders = backend.table("orders").stream().filter(test)
                .sorted(Comparator.comparing((JsonObject o) -> Backend.str(o, "create_at")).reversed())
                .collect(Collectors.toList());
        return Backend.page(request, orders);
    }

    private Reply detail(Request request) {
        JsonObject order = backend.byId("orders", request.require("x-delivery-order-id"));
        String shopId = Backend.str(order, "shop_id");
        if (shopId != null) {
            backend.accounts.requireRole(request, "SHOP", shopId);
        } else {
            backend.accounts.requireRole(request, "MERCHANT", Backend.str(order, "merchant_id"));
        }
        return Reply.ok(order);
    }

    private static Predicate<JsonObject> field(String name, String value) {
        return r -> value != null && value.equals(Backend.str(r, name));
    }

    private static Predicate<JsonObject> optional(Predicate<JsonObject> test, Request request, String header, String name) {
        String value = request.header(header);
        return value == null ? test : test.and(field(name, value));
    }

    private static Instant instant(String value) {
        if (value == null) {
            return null;
        }
        try {
            return DateTimeFormatter.ISO_DATE_TIME.parse(value, Instant::from);
        } catch (RuntimeException e) {
            throw new ApiError(400, "400", "bad time " + value);
        }
    }
}
