/*
 * Part of the back-end replacement (see Backend): the profile, the merchant's details and documents, tax-code and app information (update/account, delete/me, update/merchant, ApiUploadFile, ApiService's get/tax-code/info and get/app/info).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend.ApiError;
import backend.Backend.Reply;
import backend.Backend.Request;

public class ProfileApi {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME_UTF8 = Pattern.compile("filename\\*=(?:UTF-8'')?([^;\\r\\n]+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern NAME_PLAIN = Pattern.compile("filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    private final Backend backend;

    ProfileApi(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("PATCH", "update/account", this::updateAccount);
        backend.route("DELETE", "delete/me", this::deleteMe);
        backend.route("PATCH", "update/merchant", this::updateMerchant);
        backend.route("GET", "get/tax-code/info", this::taxInfo);
        backend.publicRoute("GET", "get/app/info", this::appInfo);
        backend.route("POST", "upload/virtual-account/document", this::upload);
        backend.route("GET", "get/virtual-account/document", this::documents);
        backend.route("GET", "download/virtual-account/document", this::download);
    }

    /** Stores the names, phone and picture sent; a field left out keeps its value. */
    private Reply updateAccount(Request request) {
        JsonObject body = request.json();
        JsonObject account = backend.accounts.account(request);
        for (String key : new String[]{"first_name", "last_name", "phone", "profile_picture", "referral_code"}) {
            if (body.has(key)) {
                account.add(key, body.get(key));
            }
        }
        return Reply.empty();
    }

    /** Deletes the signed-in user's account with its roles and sessions. */
    private Reply deleteMe(Request request) {
        String email = request.userEmail();
        backend.table("accounts").removeIf(a -> email.equals(Backend.str(a, "email")));
        backend.table("roles").removeIf(r -> email.equals(Backend.str(r, "email")));
        backend.table("sessions").removeIf(s -> email.equals(Backend.str(s, "email")));
        return Reply.empty();
    }

    /** Stores the MerchantRequest keys sent on the merchant; keys left out keep their values. */
    private Reply updateMerchant(Request request) {
        String merchantId = request.header("x-merchant-id");
        backend.accounts.requireRole(request, "MERCHANT", merchantId);
        JsonObject merchant = backend.byId("merchants", merchantId);
        JsonObject body = request.json();
        if (body.has("name") && (Backend.str(body, "name") == null || Backend.str(body, "name").isBlank())) {
            throw new ApiError(400, "400", "name must not be blank");
        }
        for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
            if (!entry.getKey().equals("id") && !entry.getKey().equals("owner_email")) {
                merchant.add(entry.getKey(), entry.getValue());
            }
        }
        return Reply.empty();
    }

    /** The business registered under the tax code, from the registry in data/tax-codes.json. */
    private Reply taxInfo(Request request) {
        String code = request.require("x-tax-code").trim();
        for (JsonElement entry : Backend.data("tax-codes.json").getAsJsonArray()) {
            JsonObject business = entry.getAsJsonObject();
            if (code.equals(Backend.str(business, "tax_code"))) {
                JsonObject out = new JsonObject();
                out.add("company_name", business.get("company_name"));
                out.add("representative_name", business.get("representative_name"));
                return Reply.ok(out);
            }
        }
        throw new ApiError(404, "404", "no business with tax code " + code);
    }

    /** The latest published version of the platform's app, from data/app-info.json. */
    private Reply appInfo(Request request) {
        String platform = request.require("x-platform");
        JsonObject versions = Backend.data("app-info.json").getAsJsonObject();
        if (!versions.has(platform)) {
            throw new ApiError(400, "400", "unknown platform " + platform);
        }
        JsonObject out = new JsonObject();
        out.add("app_version", versions.get(platform));
        return Reply.ok(out);
    }

    /** The merchant the documents belong to: x-merchant-id, else the merchant of the context sent. */
    private String documentMerchant(Request request) {
        String merchantId = request.header("x-merchant-id");
        String contextId = request.header("x-context-id");
        if (merchantId == null && contextId != null) {
            merchantId = "SHOP".equals(request.header("x-context-type"))
                    ? Backend.str(backend.byId("shops", contextId), "merchant_id") : contextId;
        }
        backend.accounts.requireRole(request, "MERCHANT", merchantId);
        return merchantId;
    }

    /** Stores the multipart body's file part as one of the merchant's documents. */
    private Reply upload(Request request) {
        String merchantId = documentMerchant(request);
        String type = request.header("content-type");
        Matcher boundary = type == null ? null : BOUNDARY.matcher(type);
        if (boundary == null || !type.startsWith("multipart/") || !boundary.find()) {
            throw new ApiError(400, "400", "a multipart body is required");
        }
        // ISO-8859-1 maps each byte to one char, so the file's bytes come back unchanged.
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary.group(1);
        for (String part : body.split(Pattern.quote(delimiter))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String headers = part.substring(0, end);
            Matcher utf8 = NAME_UTF8.matcher(headers);
            Matcher plain = NAME_PLAIN.matcher(headers);
            String name = utf8.find() ? URLDecoder.decode(utf8.group(1).trim(), StandardCharsets.UTF_8)
                    : plain.find() ? new String(plain.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
            if (name == null || name.isBlank()) {
                continue;
            }
            byte[] content = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (content.length == 0) {
                throw new ApiError(400, "400", "the file is empty");
            }
            JsonObject file = new JsonObject();
            String uuid = UUID.randomUUID().toString();
            file.addProperty("id", uuid);
            file.addProperty("uuid", uuid);
            file.addProperty("file_name", name);
            file.addProperty("merchant_id", merchantId);
            file.addProperty("content_type", request.header("x-mime-type") != null ? request.header("x-mime-type") : "application/octet-stream");
            file.addProperty("content", Base64.getEncoder().encodeToString(content));
            backend.insert("files", file);
            JsonObject out = new JsonObject();
            out.addProperty("uuid", uuid);
            out.addProperty("file_name", name);
            return Reply.ok(out);
        }
        throw new ApiError(400, "400", "no file part");
    }

    private Reply documents(Request request) {
        String merchantId = documentMerchant(request);
        JsonArray out = new JsonArray();
        for (JsonObject file : backend.table("files")) {
            if (merchantId.equals(Backend.str(file, "merchant_id"))) {
                JsonObject entry = new JsonObject();
                entry.add("uuid", file.get("uuid"));
                entry.add("file_name", file.get("file_name"));
                out.add(entry);
            }
        }
        return Reply.ok(out);
    }

    private Reply download(Request request) {
        String merchantId = documentMerchant(request);
        String uuid = request.require("x-document-uuid");
        JsonObject file = backend.find("files", f -> uuid.equals(Backend.str(f, "uuid")) && merchantId.equals(Backend.str(f, "merchant_id")));
        if (file == null) {
            throw new ApiError(404, "404", "document " + uuid + " not found");
        }
        String name = Backend.str(file, "file_name");
        return Reply.bytes(Base64.getDecoder().decode(Backend.str(file, "content")), Backend.str(file, "content_type"))
                .header("Content-Disposition", "attachment; filename*=UTF-8''"
                        + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20"));
    }
}
