/*
 * Part of the back-end replacement (see Backend): payment devices (ApiDeviceService). Devices are
 * made by the maker's side for a merchant (stock, called by a run or a test); the app lists them,
 * puts them in shops, renames them, changes their state, checks the code a device shows and picks
 * the virtual account whose QR a device shows.
 */
package backend;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import backend.Backend.ApiError;
import backend.Backend.Reply;
import backend.Backend.Request;

public class DeviceApi {
    static final String DEVICE_CODE = "DEVICE_CODE";

    private final Backend backend;

    DeviceApi(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("GET", "get/{type}/device", this::list);
        backend.route("GET", "get/device/detail", r -> Reply.ok(detail(device(r))));
        backend.route("PATCH", "update/device", this::update);
        backend.route("POST", "assign/device", this::assign);
        backend.route("POST", "notify/device/code", this::notifyCode);
        backend.route("POST", "verify/device/code", this::verifyCode);
        backend.route("PATCH", "update/device/default-virtual-account", this::makeDefault);
        backend.route("POST", "revoke/device", this::revoke);
        backend.route("POST", "lock/device", r -> change(r, null, "LOCKED"));
        backend.route("POST", "unlock/device", this::unlock);
        backend.route("POST", "suspend/device", r -> change(r, "ACTIVE", "SUSPENDED"));
        backend.route("POST", "unsuspend/device", r -> change(r, "SUSPENDED", "ACTIVE"));
        backend.route("DELETE", "delete/device", this::delete);
        backend.route("POST", "set/device/qr", this::setQr);
    }

    /** The maker's part in a run or a test: a new device delivered to the merchant, in no shop yet. */
    public JsonObject stock(String merchantId, String model, String serial, String name) {
        JsonObject device = new JsonObject();
        String id = backend.newId();
        device.addProperty("id", id);
        device.addProperty("device_id", id);
        device.addProperty("device_model", model);
        device.addProperty("device_serial_number", serial);
        device.addProperty("device_name", name);
        device.addProperty("device_state", "ACTIVE");
        device.addProperty("activation_date", Instant.now().toString());
        device.addProperty("merchant_id", merchantId);
        device.add("merchant_name", backend.byId("merchants", merchantId).get("name"));
        return backend.insert("devices", device);
    }

    /** The device of x-device-id, if the caller has a role on its shop or merchant. */
    private JsonObject device(Request request) {
        JsonObject device = backend.byId("devices", request.require("x-device-id"));
        String shopId = Backend.str(device, "shop_id");
        backend.accounts.requireRole(request, shopId != null ? "SHOP" : "MERCHANT",
                shopId != null ? shopId : Backend.str(device, "merchant_id"));
        return device;
    }

    private List<JsonObject> vasOn(JsonObject device) {
        return backend.table("virtual_accounts").stream()
                .filter(va -> Backend.str(device, "id").equals(Backend.str(va, "device_id")))
                .collect(Collectors.toList());
    }

    /** The VA the device shows: its default while that is still on the device, else its first. */
    private JsonObject shownVa(JsonObject device) {
        List<JsonObject> vas = vasOn(device);
        String defaultId = Backend.str(device, "default_va_id");
        return vas.stream().filter(va -> Backend.str(va, "id").equals(defaultId)).findFirst()
                .orElse(vas.isEmpty() ? null : vas.get(0));
    }

    /** The stored record with what is computed on read: the shown VA's number (list and detail). */
    private JsonObject view(JsonObject device) {
        JsonObject out = device.deepCopy();
        out.remove("id");
        out.remove("default_va_id");
        out.remove("locked_from");
        JsonObject va = shownVa(device);
        out.addProperty("va_number", va == null ? null : Backend.str(va, "va_number"));
        return out;
    }

    private JsonObject detail(JsonObject device) {
        JsonObject out = view(device);
        if (Backend.str(out, "qr_code") == null) {
            JsonObject va = shownVa(device);
            out.addProperty("qr_code", va == null ? null : Backend.str(va, "qr_code"));
        }
        return out;
    }

    private Reply list(Request request) {
        String type = request.path.split("/")[1].toUpperCase(Locale.ROOT);
        String merchantId = request.header("x-merchant-id");
        String shopId = request.header("x-shop-id");
        String contextId = type.equals(request.header("x-context-type")) ? request.header("x-context-id") : null;
        if (type.equals("SHOP")) {
            shopId = shopId != null ? shopId : contextId;
            backend.accounts.requireRole(request, "SHOP", shopId);
            merchantId = Backend.str(backend.byId("shops", shopId), "merchant_id");
        } else {
            merchantId = merchantId != null ? merchantId : contextId;
            backend.accounts.requireRole(request, "MERCHANT", merchantId);
        }
        String merchant = merchantId;
        String shop = shopId;
        String model = request.header("x-device-model");
        String serial = request.header("x-device-sn");
        String state = request.header("x-device-state");
        String vaId = request.header("x-virtual-account-id");
        JsonObject va = vaId == null ? null : backend.byId("virtual_accounts", vaId);
        List<JsonObject> devices = backend.table("devices").stream()
                .filter(d -> merchant.equals(Backend.str(d, "merchant_id")))
                .filter(d -> shop == null || shop.equals(Backend.str(d, "shop_id")))
                .filter(d -> model == null || model.equals(Backend.str(d, "device_model")))
                .filter(d -> serial == null || Backend.str(d, "device_serial_number").toLowerCase(Locale.ROOT)
                        .contains(serial.toLowerCase(Locale.ROOT)))
                .filter(d -> state == null || state.equals(Backend.str(d, "device_state")))
                .filter(d -> va == null || Backend.str(d, "id").equals(Backend.str(va, "device_id")))
                .map(this::view)
                .collect(Collectors.toList());
        return Backend.page(request, devices);
    }

    private Reply update(Request request) {
        JsonObject device = device(request);
        JsonObject body = request.json();
        String name = Backend.str(body, "device_name");
        String state = Backend.str(body, "device_state");
        if (name != null && name.isBlank()) {
            throw new ApiError(400, "400", "device_name must not be blank");
        }
        if (state != null && !state.equals(Backend.str(device, "device_state"))) {
            boolean known = Backend.data("metadata.json").getAsJsonObject().getAsJsonArray("device_states").asList().stream()
                    .anyMatch(s -> state.equals(Backend.str(s.getAsJsonObject(), "name")));
            if (!known) {
                throw new ApiError(400, "400", "unknown device state " + state);
            }
            device.addProperty("device_state", state);
        }
        if (name != null) {
            device.addProperty("device_name", name.trim());
            vasOn(device).forEach(va -> va.addProperty("device_name", name.trim()));
        }
        return Reply.empty();
    }

    /**
     * Puts each device of x-device-id (ids joined by commas) in the shop, or moves it there; a move
     * takes its VAs (of the old shop) off it. Every device is checked before any is assigned.
     */
    private Reply assign(Request request) {
        String merchantId = request.require("x-merchant-id");
        String shopId = request.require("x-shop-id");
        backend.accounts.requireRole(request, "MERCHANT", merchantId);
        JsonObject shop = backend.byId("shops", shopId);
        List<JsonObject> devices = new ArrayList<>();
        for (String id : request.require("x-device-id").split(",")) {
            JsonObject device = backend.byId("devices", id.trim());
            if (!merchantId.equals(Backend.str(device, "merchant_id")) || !merchantId.equals(Backend.str(shop, "merchant_id"))) {
                throw new ApiError(403, "403", "device or shop of another merchant");
            }
            if ("LOCKED".equals(Backend.str(device, "device_state"))) {
                throw new ApiError(422, "422", "the device is locked");
            }
            if (shopId.equals(Backend.str(device, "shop_id"))) {
                throw new ApiError(422, "422", "the device is already in this shop");
            }
            devices.add(device);
        }
        for (JsonObject device : devices) {
            unlinkVas(device);
            device.addProperty("shop_id", shopId);
            device.add("shop_name", shop.get("name"));
            if ("REVOKED".equals(Backend.str(device, "device_state"))) {
                device.addProperty("device_state", "ACTIVE");
            }
        }
        return Reply.empty();
    }

    private void unlinkVas(JsonObject device) {
        vasOn(device).forEach(va -> {
            va.add("device_id", null);
            va.add("device_name", null);
        });
        device.remove("default_va_id");
        device.remove("qr_code");
    }

    /** Makes a code that the device shows (it reaches the user there, not through the app). */
    private Reply notifyCode(Request request) {
        JsonObject device = device(request);
        if (!"ACTIVE".equals(Backend.str(device, "device_state"))) {
            throw new ApiError(422, "422", "the device is " + Backend.str(device, "device_state"));
        }
        JsonObject payload = new JsonObject();
        payload.add("device_id", device.get("id"));
        String confirmId = backend.awaitOtp(DEVICE_CODE, payload, 8);
        return Reply.ok(detail(device)).header("x-confirm-id", confirmId);
    }

    /** Checks the code against the latest one the device showed; a right code is used up. */
    private Reply verifyCode(Request request) {
        JsonObject device = device(request);
        String id = Backend.str(device, "id");
        List<JsonObject> steps = backend.table("confirmations").stream()
                .filter(s -> DEVICE_CODE.equals(Backend.str(s, "action"))
                        && id.equals(Backend.str(s.getAsJsonObject("payload"), "device_id")))
                .collect(Collectors.toList());
        if (steps.isEmpty()) {
            throw new ApiError(400, "400", "no code was sent to the device");
        }
        String code = Backend.str(request.json(), "code");
        backend.confirmOtp(Backend.str(steps.get(steps.size() - 1), "id"), DEVICE_CODE, code == null ? "" : code);
        backend.table("confirmations").removeAll(steps);
        return Reply.ok(detail(device));
    }

    private Reply makeDefault(Request request) {
        JsonObject device = device(request);
        JsonObject va = backend.byId("virtual_accounts", request.require("x-virtual-account-id"));
        if (!Backend.str(device, "id").equals(Backend.str(va, "device_id"))) {
            throw new ApiError(422, "422", "the virtual account is not on this device");
        }
        device.add("default_va_id", va.get("id"));
        device.remove("qr_code");
        return Reply.empty();
    }

    /** Takes the device out of its shop, with its VAs. */
    private Reply revoke(Request request) {
        JsonObject device = device(request);
        if (Backend.str(device, "shop_id") == null) {
            throw new ApiError(422, "422", "the device is in no shop");
        }
        if ("LOCKED".equals(Backend.str(device, "device_state"))) {
            throw new ApiError(422, "422", "the device is locked");
        }
        unlinkVas(device);
        device.add("shop_id", null);
        device.add("shop_name", null);
        device.addProperty("device_state", "REVOKED");
        return Reply.empty();
    }

    /** Moves the device from state from (any but to, when null) to state to. */
    private Reply change(Request request, String from, String to) {
        JsonObject device = device(request);
        String state = Backend.str(device, "device_state");
        if (from != null ? !from.equals(state) : to.equals(state)) {
            throw new ApiError(422, "422", "the device is " + state);
        }
        if (to.equals("LOCKED")) {
            device.addProperty("locked_from", state);
        }
        device.addProperty("device_state", to);
        return Reply.empty();
    }

    private Reply unlock(Request request) {
        JsonObject device = device(request);
        if (!"LOCKED".equals(Backend.str(device, "device_state"))) {
            throw new ApiError(422, "422", "the device is not locked");
        }
        String before = Backend.str(device, "locked_from");
        device.addProperty("device_state", before == null ? "ACTIVE" : before);
        device.remove("locked_from");
        return Reply.empty();
    }

    private Reply delete(Request request) {
        JsonObject device = device(request);
        if ("LOCKED".equals(Backend.str(device, "device_state"))) {
            throw new ApiError(422, "422", "the device is locked");
        }
        unlinkVas(device);
        backend.table("devices").remove(device);
        return Reply.empty();
    }

    /** Shows the QR (a payment of amount) on the device's screen. */
    private Reply setQr(Request request) {
        JsonObject device = device(request);
        JsonObject body = request.json();
        String qr = Backend.str(body, "qr_code");
        if (qr == null || qr.isBlank()) {
            throw new ApiError(400, "400", "qr_code is required");
        }
        if (!"ACTIVE".equals(Backend.str(device, "device_state"))) {
            throw new ApiError(422, "422", "the device is " + Backend.str(device, "device_state"));
        }
        device.addProperty("qr_code", qr);
        device.add("qr_amount", body.get("amount"));
        return Reply.empty();
    }
}
