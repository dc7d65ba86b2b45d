/*
 * Part of the back-end replacement (see Backend): virtual accounts, bank-account prefixes, OTP steps and payment QR codes (ApiVirtualAccountService).
 * The banks' side (which accounts a bank holds, and in whose name) is the table bank_accounts,
 * filled by the caller of a run or a test through openBankAccount.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import backend.Backend.ApiError;
import backend.Backend.Reply;
import backend.Backend.Request;

public class VirtualAccountApi {
    /** The banks' identification numbers (BIN) that a VietQR payload names. */
    private static final Map<String, String> BINS = Map.of(
            "BIDV", "970418", "VPBANK", "970432", "VIETCOMBANK", "970436", "MBBANK", "970422");

    private final Backend backend;
    private final Random random = new Random();

    VirtualAccountApi(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("GET", "get/{type}/virtual-account", this::list);
        backend.route("GET", "get/virtual-account/detail", r -> virtualAccountReply(va(r)));
        backend.route("POST", "create/virtual-account/personal", this::createPersonal);
        backend.route("POST", "confirm/virtual-account", this::confirm);
        backend.route("POST", "create/virtual-account/business", this::createBusiness);
        backend.route("PATCH", "update/virtual-account", this::update);
        backend.route("DELETE", "delete/virtual-account", r -> otpStep("delete-va", idOnly(va(r)), 6, false));
        backend.route("POST", "share/virtual-account/notification", r -> otpStep("share-va", idOnly(va(r)), 6, true));
        backend.route("POST", "confirm/virtual-account/notification", this::confirmShare);
        backend.route("POST", "create/virtual-account/qr", this::createQr);
        backend.route("POST", "generate/va-number", this::generateNumber);
        backend.route("GET", "get/bank-account/info", this::bankAccountInfo);
        backend.route("GET", "get/{type}/bank-account-prefix", this::listPrefixes);
        backend.route("GET", "get/bank-account-prefix/detail", r -> Reply.ok(prefix(r)));
        backend.route("POST", "add/merchant/bank-account-prefix", this::addPrefix);
        backend.route("POST", "confirm/bank-account-prefix", this::confirmPrefix);
        backend.route("PATCH", "update/bank-account-prefix", this::updatePrefix);
        backend.route("DELETE", "delete/bank-account-prefix", r -> {
            backend.table("prefixes").remove(prefix(r));
            return Reply.empty();
        });
        backend.route("GET", "get/merchant/bank-account-prefix/configuration", this::configuration);
    }

    /** The caller's part (the bank's side): the bank holds an account of that number in holderName's name. */
    public void openBankAccount(String bankName, String accountNumber, String holderName) {
        JsonObject account = new JsonObject();
        account.addProperty("bank_name", bankName.toUpperCase(Locale.ROOT));
        account.addProperty("bank_account_number", accountNumber);
        account.addProperty("bank_account_name", holderName);
        backend.insert("bank_accounts", account);
    }

    // ---- virtual accounts

    private Reply list(Request request) {
        Predicate<JsonObject> scope;
        if ("shop".equals(request.path.split("/")[1])) {
            String shopId = request.header("x-shop-id") != null ? request.header("x-shop-id") : request.header("x-context-id");
            backend.accounts.requireRole(request, "SHOP", shopId);
            scope = va -> shopId.equals(Backend.str(va, "shop_id"));
        } else {
            String merchantId = request.header("x-merchant-id");
            backend.accounts.requireRole(request, "MERCHANT", merchantId);
            String shopId = request.header("x-shop-id");
            scope = va -> merchantId.equals(Backend.str(va, "merchant_id")) && (shopId == null || shopId.equals(Backend.str(va, "shop_id")));
        }
        String serial = request.header("x-device-sn");
        if (serial != null) {
            JsonObject device = backend.find("devices", d -> serial.equals(Backend.str(d, "device_serial_number")));
            String deviceId = device == null ? null : Backend.str(device, "id");
            boolean exclude = "true".equals(request.header("x-exclude-device-sn-enabled"));
            scope = scope.and(va -> exclude != (deviceId != null && deviceId.equals(Backend.str(va, "device_id"))));
        }
        String keywords = request.header("x-keywords");
        if (keywords != null) {
            String key = keywords.toLowerCase(Locale.ROOT);
            scope = scope.and(va -> List.of("va_number", "va_name", "bank_account_name", "bank_account_number").stream()
                    .anyMatch(f -> Backend.str(va, f) != null && Backend.str(va, f).toLowerCase(Locale.ROOT).contains(key)));
        }
        return Backend.page(request, backend.table("virtual_accounts").stream().filter(scope).map(this::view).collect(Collectors.toList()));
    }

    /** The virtual account of x-virtual-account-id, which the caller may reach through its shop. */
    private JsonObject va(Request request) {
        JsonObject va = backend.byId("virtual_accounts", request.require("x-virtual-account-id"));
        backend.accounts.requireRole(request, "SHOP", Backend.str(va, "shop_id"));
        return va;
    }

    /** A stored virtual account with the current names of its shop and device. */
    private JsonObject view(JsonObject va) {
        JsonObject out = va.deepCopy();
        JsonObject shop = backend.find("shops", s -> Backend.str(s, "id").equals(Backend.str(va, "shop_id")));
        if (shop != null) {
            out.add("shop_name", shop.get("name"));
        }
        String deviceId = Backend.str(va, "device_id");
        JsonObject device = deviceId == null ? null : backend.find("devices", d -> deviceId.equals(Backend.str(d, "id")));
        out.add("device_name", device == null ? null : device.get("device_name"));
        out.addProperty("can_set_qr_to_device", device != null);
        return out;
    }

    private Reply virtualAccountReply(JsonObject va) {
        Reply reply = Reply.ok(view(va)).header("x-virtual-account-id", Backend.str(va, "id")).header("x-shop-id", Backend.str(va, "shop_id"));
        return Backend.str(va, "device_id") == null ? reply : reply.header("x-device-id", Backend.str(va, "device_id"));
    }

    private Reply createPersonal(Request request) {
        String shopId = request.require("x-shop-id");
        backend.accounts.requireRole(request, "SHOP", shopId);
        JsonObject shop = backend.byId("shops", shopId);
        JsonObject body = request.json();
        String bankName = upper(Backend.str(body, "bank_name"));
        String number = Backend.str(body, "bank_account_number");
        if (number == null || !number.matches("\\d{6,16}")) {
            throw new ApiError(400, "400", "the account number has 6 to 16 digits");
        }
        String identity = Backend.str(body, "identity_number");
        if (identity == null || !identity.matches("[A-Za-z0-9]{8,12}")) {
            throw new ApiError(400, "400", "the ID number has 8 to 12 letters or digits");
        }
        if (blank(Backend.str(body, "phone"))) {
            throw new ApiError(400, "400", "phone is required");
        }
        JsonArray types = Backend.data("metadata.json").getAsJsonObject().getAsJsonArray("bank_account_types");
        int typeId = request.intHeader("x-bank-account-type-id", 1);
        if (typeId < 1 || typeId > types.size()) {
            throw new ApiError(400, "400", "unknown bank account type " + typeId);
        }
        String type = Backend.str(types.get(typeId - 1).getAsJsonObject(), "name");
        allowedBank(bankName, type);
        JsonObject held = bankAccount(bankName, number);
        JsonObject va = new JsonObject();
        for (String key : List.of("phone", "identity_number", "email", "full_address")) {
            va.add(key, body.get(key));
        }
        va.addProperty("bank_name", bankName);
        va.addProperty("bank_account_number", number);
        va.add("bank_account_name", held.get("bank_account_name"));
        va.addProperty("va_name", Backend.str(held, "bank_account_name"));
        va.addProperty("bank_account_type", type);
        va.addProperty("shop_id", shopId);
        va.add("merchant_id", shop.get("merchant_id"));
        va.addProperty("device_id", device(request, shopId));
        return otpStep("create-va", va, 6, true);
    }

    /** Confirms the step of x-confirm-id with the OTP: a virtual account's creation or its deletion. */
    private Reply confirm(Request request) {
        String confirmId = request.require("x-confirm-id");
        String action = Backend.str(backend.byId("confirmations", confirmId), "action");
        if (!"create-va".equals(action) && !"delete-va".equals(action)) {
            throw new ApiError(400, "400", "wrong confirm id");
        }
        JsonObject payload = backend.confirmOtp(confirmId, action, Backend.str(request.json(), "otp"));
        if ("delete-va".equals(action)) {
            JsonObject va = backend.byId("virtual_accounts", Backend.str(payload, "id"));
            backend.table("virtual_accounts").remove(va);
            backend.table("devices").stream().filter(d -> Backend.str(va, "id").equals(Backend.str(d, "default_va_id")))
                    .forEach(d -> d.remove("default_va_id"));
            return virtualAccountReply(va);
        }
        payload.addProperty("va_number", newNumber("9", 11));
        payload.addProperty("va_state", "SHARE_NOT_YET");
        return virtualAccountReply(store(payload));
    }

    private JsonObject store(JsonObject va) {
        va.addProperty("registration_date", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        va.addProperty("qr_code", vietQr(va, 0, null));
        backend.insert("virtual_accounts", va);
        va.addProperty("va_id", Backend.str(va, "id"));
        return va;
    }

    private Reply createBusiness(Request request) {
        String shopId = request.require("x-shop-id");
        backend.accounts.requireRole(request, "SHOP", shopId);
        JsonObject shop = backend.byId("shops", shopId);
        JsonObject prefix = backend.byId("prefixes", request.require("x-bank-account-prefix-id"));
        if (!Backend.str(prefix, "merchant_id").equals(Backend.str(shop, "merchant_id"))) {
            throw new ApiError(403, "403", "the prefix is not the shop's merchant's");
        }
        JsonObject body = request.json();
        String number = Backend.str(body, "va_number");
        if (number == null || !number.startsWith(Backend.str(prefix, "prefix_va")) || number.length() <= Backend.str(prefix, "prefix_va").length()) {
            throw new ApiError(400, "400", "the virtual account number starts with the prefix " + Backend.str(prefix, "prefix_va"));
        }
        if (backend.find("virtual_accounts", v -> number.equals(Backend.str(v, "va_number"))) != null) {
            throw new ApiError(400, "400", "virtual account number " + number + " is in use");
        }
        if (blank(Backend.str(body, "va_name"))) {
            throw new ApiError(400, "400", "va_name is required");
        }
        JsonObject va = new JsonObject();
        va.addProperty("va_number", number);
        va.add("va_name", body.get("va_name"));
        for (String key : List.of("bank_name", "bank_account_number", "bank_account_name", "merchant_id")) {
            va.add(key, prefix.get(key));
        }
        va.addProperty("bank_account_type", "BUSINESS");
        va.addProperty("shop_id", shopId);
        va.add("prefix_id", prefix.get("id"));
        va.addProperty("device_id", device(request, shopId));
        va.addProperty("va_state", "ACTIVE");
        return Reply.ok(view(store(va)));
    }

    private Reply update(Request request) {
        JsonObject va = va(request);
        String name = Backend.str(request.json(), "va_name");
        if (name != null) {
            if (name.isBlank()) {
                throw new ApiError(400, "400", "va_name is required");
            }
            va.addProperty("va_name", name.trim());
        }
        va.addProperty("device_id", device(request, Backend.str(va, "shop_id")));
        return Reply.empty();
    }

    private Reply confirmShare(Request request) {
        JsonObject va = va(request);
        JsonObject payload = backend.confirmOtp(request.require("x-confirm-id"), "share-va", Backend.str(request.json(), "otp"));
        if (!Backend.str(va, "id").equals(Backend.str(payload, "id"))) {
            throw new ApiError(400, "400", "wrong confirm id");
        }
        va.addProperty("va_state", "ACTIVE");
        return Reply.empty();
    }

    /** x-device-id, a device of the shop or of its merchant, or null. */
    private String device(Request request, String shopId) {
        String deviceId = request.header("x-device-id");
        if (deviceId != null) {
            JsonObject device = backend.byId("devices", deviceId);
            String merchantId = Backend.str(backend.byId("shops", shopId), "merchant_id");
            if (!shopId.equals(Backend.str(device, "shop_id")) && !merchantId.equals(Backend.str(device, "merchant_id"))) {
                throw new ApiError(400, "400", "device " + deviceId + " is not the merchant's");
            }
        }
        return deviceId;
    }

    // ---- payment QR

    private Reply createQr(Request request) {
        JsonObject va = va(request);
        JsonObject body = request.json();
        long amount = body.has("amount") ? body.get("amount").getAsLong() : 0;
        if (amount <= 0) {
            throw new ApiError(400, "400", "amount must be positive");
        }
        String content = Backend.str(body, "content");
        JsonObject qr = new JsonObject();
        qr.addProperty("va_id", Backend.str(va, "id"));
        qr.addProperty("amount", amount);
        qr.addProperty("content", content);
        qr.addProperty("qr_code", vietQr(va, amount, content));
        qr.addProperty("created_at", Instant.now().toString());
        backend.insert("qr_codes", qr);
        JsonObject out = new JsonObject();
        out.add("qr_code", qr.get("qr_code"));
        out.addProperty("amount", amount);
        out.addProperty("qr_code_image", png(Backend.str(qr, "qr_code")));
        return Reply.ok(out).header("x-bank-transaction-id", Backend.str(qr, "id"));
    }

    /** A VietQR (EMVCo) payload that pays the virtual account, with the amount and content when given. */
    static String vietQr(JsonObject va, long amount, String content) {
        String bin = BINS.getOrDefault(upper(Backend.str(va, "bank_name")), "970400");
        String account = field("00", "A000000727") + field("01", field("00", bin) + field("01", Backend.str(va, "va_number")))
                + field("02", "QRIBFTTA");
        String payload = field("00", "01") + field("01", amount > 0 ? "12" : "11") + field("38", account) + field("53", "704")
                + (amount > 0 ? field("54", String.valueOf(amount)) : "") + field("58", "VN")
                + (blank(content) ? "" : field("62", field("08", content))) + "6304";
        return payload + String.format("%04X", crc16(payload));
    }

    private static String field(String id, String value) {
        return id + String.format("%02d", value.length()) + value;
    }

    /** CRC-16/CCITT-FALSE, the checksum that closes an EMVCo payload. */
    private static int crc16(String text) {
        int crc = 0xFFFF;
        for (byte b : text.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }

    /** The QR code of text as a base64 PNG. */
    private static String png(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Reply generateNumber(Request request) {
        String prefix = Backend.str(request.json(), "prefix_va");
        if (blank(prefix)) {
            throw new ApiError(400, "400", "prefix_va is required");
        }
        JsonObject out = new JsonObject();
        out.addProperty("va_number", newNumber(prefix, 6));
        out.addProperty("session_id", backend.newId());
        return Reply.ok(out);
    }

    /** prefix and digits random digits, a number no virtual account has. */
    private String newNumber(String prefix, int digits) {
        while (true) {
            StringBuilder number = new StringBuilder(prefix);
            for (int i = 0; i < digits; i++) {
                number.append(random.nextInt(10));
            }
            if (backend.find("virtual_accounts", v -> number.toString().equals(Backend.str(v, "va_number"))) == null) {
                return number.toString();
            }
        }
    }

    // ---- banks

    private Reply bankAccountInfo(Request request) {
        JsonObject held = bankAccount(upper(request.require("x-bank-name")), request.require("x-account-number"));
        JsonObject out = new JsonObject();
        out.add("account_full_name", held.get("bank_account_name"));
        return Reply.ok(out);
    }

    private JsonObject bankAccount(String bankName, String number) {
        JsonObject held = backend.find("bank_accounts", a -> Backend.str(a, "bank_name").equals(bankName)
                && Backend.str(a, "bank_account_number").equals(number));
        if (held == null) {
            throw new ApiError(404, "404", "no account " + number + " at " + bankName);
        }
        return held;
    }

    /** The bank, which must serve merchants of businessType. */
    private static void allowedBank(String bankName, String businessType) {
        for (JsonElement bank : Backend.data("banks.json").getAsJsonArray()) {
            JsonObject b = bank.getAsJsonObject();
            if (b.get("bank_name").getAsString().equals(bankName)) {
                for (JsonElement allowed : b.getAsJsonObject("config").getAsJsonArray("allow_business_types")) {
                    if (allowed.getAsString().equals(businessType)) {
                        return;
                    }
                }
                throw new ApiError(400, "400", bankName + " does not serve " + businessType + " merchants");
            }
        }
        throw new ApiError(400, "400", "unknown bank " + bankName);
    }

    // ---- bank-account prefixes

    private Reply listPrefixes(Request request) {
        String merchantId;
        String shopId = request.header("x-shop-id");
        if ("shop".equals(request.path.split("/")[1])) {
            shopId = shopId != null ? shopId : request.header("x-context-id");
            backend.accounts.requireRole(request, "SHOP", shopId);
            merchantId = Backend.str(backend.byId("shops", shopId), "merchant_id");
        } else {
            merchantId = request.header("x-merchant-id");
            backend.accounts.requireRole(request, "MERCHANT", merchantId);
        }
        String shop = shopId;
        String bankName = upper(request.header("x-bank-name"));
        return Backend.page(request, backend.table("prefixes").stream()
                .filter(p -> merchantId.equals(Backend.str(p, "merchant_id")))
                .filter(p -> shop == null || Backend.str(p, "shop_id") == null || shop.equals(Backend.str(p, "shop_id")))
                .filter(p -> bankName == null || bankName.equals(Backend.str(p, "bank_name")))
                .collect(Collectors.toList()));
    }

    /** The prefix of x-bank-account-prefix-id, reached through a role on its merchant or on a shop of it. */
    private JsonObject prefix(Request request) {
        JsonObject prefix = backend.byId("prefixes", request.require("x-bank-account-prefix-id"));
        String merchantId = Backend.str(prefix, "merchant_id");
        if ("SHOP".equals(request.header("x-context-type"))) {
            backend.accounts.requireRole(request, "SHOP", request.header("x-context-id"));
            if (!merchantId.equals(Backend.str(backend.byId("shops", request.header("x-context-id")), "merchant_id"))) {
                throw new ApiError(403, "403", "no role on the prefix's merchant");
            }
        } else {
            backend.accounts.requireRole(request, "MERCHANT", merchantId);
        }
        return prefix;
    }

    private Reply addPrefix(Request request) {
        String merchantId = request.header("x-merchant-id");
        backend.accounts.requireRole(request, "MERCHANT", merchantId);
        JsonObject body = request.json();
        String bankName = upper(Backend.str(body, "bank_name"));
        allowedBank(bankName, Backend.str(backend.byId("merchants", merchantId), "business_type"));
        String number = Backend.str(body, "bank_account_number");
        if (number == null || !number.matches("\\d{6,16}")) {
            throw new ApiError(400, "400", "the account number has 6 to 16 digits");
        }
        for (String key : List.of("phone", "username", "prefix_va")) {
            if (blank(Backend.str(body, key))) {
                throw new ApiError(400, "400", key + " is required");
            }
        }
        String prefixVa = Backend.str(body, "prefix_va").trim().toUpperCase(Locale.ROOT);
        if (backend.find("prefixes", p -> bankName.equals(Backend.str(p, "bank_name")) && prefixVa.equals(Backend.str(p, "prefix_va"))) != null) {
            throw new ApiError(400, "400", "prefix " + prefixVa + " is in use at " + bankName);
        }
        JsonObject held = bankAccount(bankName, number);
        JsonObject prefix = body.deepCopy();
        prefix.remove("state");
        prefix.addProperty("bank_name", bankName);
        prefix.addProperty("prefix_va", prefixVa);
        prefix.add("bank_account_name", held.get("bank_account_name"));
        prefix.addProperty("merchant_id", merchantId);
        backend.table("prefix_requests").removeIf(r -> merchantId.equals(Backend.str(r, "merchant_id")));
        backend.insert("prefix_requests", body.deepCopy()).addProperty("merchant_id", merchantId);
        return otpStep("link-prefix", prefix, 7, true);
    }

    private Reply confirmPrefix(Request request) {
        JsonObject prefix = backend.confirmOtp(request.require("x-confirm-id"), "link-prefix", Backend.str(request.json(), "otp"));
        String merchantId = Backend.str(prefix, "merchant_id");
        boolean first = backend.find("prefixes", p -> merchantId.equals(Backend.str(p, "merchant_id"))
                && Backend.str(prefix, "bank_name").equals(Backend.str(p, "bank_name"))) == null;
        prefix.addProperty("registration_date", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        prefix.addProperty("state", "ACTIVE");
        prefix.addProperty("default_enabled", first);
        backend.insert("prefixes", prefix);
        JsonObject out = new JsonObject();
        out.addProperty("enabled", true);
        out.add("prefixVa", prefix.get("prefix_va"));
        out.add("remark", prefix.get("alias_name"));
        out.add("registrationDate", prefix.get("registration_date"));
        out.addProperty("defaultEnabled", first);
        out.addProperty("bankAccountPrefixState", "ACTIVE");
        return Reply.ok(out);
    }

    private Reply updatePrefix(Request request) {
        JsonObject prefix = prefix(request);
        JsonObject body = request.json();
        if (body.has("alias_name") && !body.get("alias_name").isJsonNull()) {
            prefix.addProperty("alias_name", body.get("alias_name").getAsString().trim());
        }
        if (body.has("state") && !body.get("state").isJsonNull()) {
            prefix.add("state", body.get("state"));
        }
        return Reply.empty();
    }

    /** The merchant's prefix configuration: what it last asked to link, or nothing yet. */
    private Reply configuration(Request request) {
        String merchantId = request.header("x-merchant-id");
        backend.accounts.requireRole(request, "MERCHANT", merchantId);
        JsonObject last = backend.find("prefix_requests", r -> merchantId.equals(Backend.str(r, "merchant_id")));
        return Reply.ok(last == null ? new JsonObject() : last);
    }

    // ---- helpers

    /** Starts an OTP step and answers with its x-confirm-id (and the way the code is sent, when the app reads it). */
    private Reply otpStep(String action, JsonObject payload, int length, boolean withBody) {
        String confirmId = backend.awaitOtp(action, payload, length);
        JsonObject body = new JsonObject();
        body.addProperty("authorization_type", length == 7 ? "SMS" : "OTP");
        return (withBody ? Reply.ok(body) : Reply.empty()).header("x-confirm-id", confirmId);
    }

    private static JsonObject idOnly(JsonObject record) {
        JsonObject out = new JsonObject();
        out.add("id", record.get("id"));
        return out;
    }

    private static String upper(String s) {
        return s == null ? null : s.toUpperCase(Locale.ROOT);
    }

    private static boolean blank(String s) {
        return s == null || s.isBlank();
    }
}
