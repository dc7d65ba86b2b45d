/*
 * Part of the back-end replacement (see Backend): transactions, dashboards, statistics and reports
 * (ApiTransactionService), and the banks' side: incoming transfers into virtual accounts, which a
 * run or a test delivers through transfer(...). Every total, statistic and list is computed from
 * the stored transactions, filtered by the headers the app sends.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import backend.Backend.ApiError;
import backend.Backend.Reply;
import backend.Backend.Request;

public class TransactionApi {
    private final Backend backend;

    TransactionApi(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("GET", "get/transaction/detail", this::detail);
        backend.route("GET", "get/merchant/transaction/statistics", this::shopStatistics);
        backend.route("GET", "get/merchant/transaction/report", this::report);
        backend.route("GET", "get/{type}/transaction", r -> Backend.page(r, matching(r, true)));
        backend.route("GET", "get/{type}/transaction/statistics/total", r -> Reply.ok(totals(matching(r, false))));
    }

    /** The bank's part: a transfer of amount with content into the VA numbered vaNumber, now. */
    public JsonObject transfer(String vaNumber, long amount, String content) {
        return transfer(vaNumber, amount, content, Instant.now());
    }

    /** A transfer into the VA numbered vaNumber, executed at the given moment; stored and returned. */
    public JsonObject transfer(String vaNumber, long amount, String content, Instant at) {
        JsonObject va = backend.find("virtual_accounts", v -> vaNumber.equals(Backend.str(v, "va_number")));
        if (va == null) {
            throw new ApiError(404, "404", "virtual account " + vaNumber + " not found");
        }
        JsonObject account = new JsonObject();
        account.add("virtual_account_number", va.get("va_number"));
        account.add("virtual_account_name", va.get("va_name"));
        account.add("bank_name", va.get("bank_name"));
        account.add("account_number", va.get("bank_account_number"));
        account.add("account_name", va.get("bank_account_name"));
        JsonObject transaction = new JsonObject();
        String id = backend.newId();
        transaction.addProperty("id", id);
        transaction.addProperty("code", "FT" + id);
        transaction.addProperty("state", "SUCCESS");
        transaction.addProperty("type", "CREDIT");
        transaction.addProperty("amount", amount);
        transaction.addProperty("execute_at", at.toString());
        transaction.addProperty("created_at", at.toString());
        transaction.addProperty("content", content);
        transaction.add("shop_id", va.get("shop_id"));
        String shopId = Backend.str(va, "shop_id");
        JsonObject shop = shopId == null ? null : backend.find("shops", s -> shopId.equals(Backend.str(s, "id")));
        transaction.add("shop_name", shop != null ? shop.get("name") : va.get("shop_name"));
        transaction.add("bank_account", account);
        transaction.add("va_id", va.get("id"));
        String merchantId = Backend.str(va, "merchant_id");
        transaction.addProperty("merchant_id", merchantId != null || shop == null ? merchantId : Backend.str(shop, "merchant_id"));
        backend.insert("transactions", transaction);
        backend.notifications.notifyTransaction(transaction);
        return transaction;
    }

    private Reply detail(Request request) {
        JsonObject transaction = backend.byId("transactions", request.require("x-transaction-id"));
        String shopId = Backend.str(transaction, "shop_id");
        if (shopId != null) {
            backend.accounts.requireRole(request, "SHOP", shopId);
        } else {
            backend.accounts.requireRole(request, "MERCHANT", Backend.str(transaction, "merchant_id"));
        }
        return Reply.ok(transaction);
    }

    /** The merchant of the call: x-merchant-id, else the session's merchant context. */
    private String merchantOf(Request request) {
        String merchantId = request.header("x-merchant-id");
        if (merchantId == null && "MERCHANT".equals(request.header("x-context-type"))) {
            merchantId = request.header("x-context-id");
        }
        backend.accounts.requireRole(request, "MERCHANT", merchantId);
        return merchantId;
    }

    /**
     * The transactions that the call's path type and headers select, newest first: a merchant's
     * (optionally one shop's) or a shop's, within x-start-time..x-end-time, of one VA, whose content
     * holds x-keywords, in the state x-transaction-group-state (lists only).
     */
    private List<JsonObject> matching(Request request, boolean withState) {
        String type = request.path.split("/")[1].toUpperCase(Locale.ROOT);
        Predicate<JsonObject> test;
        String shopId = request.header("x-shop-id");
        if (type.equals("SHOP")) {
            if (shopId == null && "SHOP".equals(request.header("x-context-type"))) {
                shopId = request.header("x-context-id");
            }
            backend.accounts.requireRole(request, "SHOP", shopId);
            test = field("shop_id", shopId);
        } else if (type.equals("MERCHANT")) {
            test = field("merchant_id", merchantOf(request));
            if (shopId != null) {
                test = test.and(field("shop_id", shopId));
            }
        } else {
            throw new ApiError(404, "404", "no endpoint " + request.path);
        }
        test = test.and(within(request));
        String vaId = request.header("x-virtual-account-id");
        if (vaId != null) {
            test = test.and(field("va_id", vaId));
        }
        String keywords = request.header("x-keywords");
        if (keywords != null) {
            String needle = keywords.toLowerCase(Locale.ROOT);
            test = test.and(t -> Backend.str(t, "content") != null && Backend.str(t, "content").toLowerCase(Locale.ROOT).contains(needle));
        }
        String state = request.header("x-transaction-group-state");
        if (withState && state != null) {
            test = test.and(field("state", state));
        }
        return backend.table("transactions").stream().filter(test)
                .sorted(Comparator.comparing((JsonObject t) -> Backend.str(t, "execute_at")).reversed())
                .collect(Collectors.toList());
    }

    private static Predicate<JsonObject> field(String name, String value) {
        return r -> value != null && value.equals(Backend.str(r, name));
    }

    /** Transactions executed within x-start-time..x-end-time (ISO-8601; a missing bound is open). */
    private static Predicate<JsonObject> within(Request request) {
        Instant start = instant(request.header("x-start-time"));
        Instant end = instant(request.header("x-end-time"));
        return t -> {
            Instant at = Instant.parse(Backend.str(t, "execute_at"));
            return (start == null || !at.isBefore(start)) && (end == null || !at.isAfter(end));
        };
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

    /** {total_amount, total_transaction, avg_amount_per_transaction} of the successful ones. */
    private static JsonObject totals(List<JsonObject> transactions) {
        long amount = 0;
        long count = 0;
        for (JsonObject t : transactions) {
            if ("SUCCESS".equals(Backend.str(t, "state"))) {
                amount += t.get("amount").getAsLong();
                count++;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("total_amount", amount);
        out.addProperty("total_transaction", count);
        out.addProperty("avg_amount_per_transaction", count == 0 ? 0 : amount / count);
        return out;
    }

    private List<JsonObject> ofMerchant(Request request, String merchantId) {
        Predicate<JsonObject> test = field("merchant_id", merchantId).and(within(request));
        return backend.table("transactions").stream().filter(test).collect(Collectors.toList());
    }

    /** The totals of each shop of the merchant within the period, shops without transactions included. */
    private Reply shopStatistics(Request request) {
        String merchantId = merchantOf(request);
        List<JsonObject> transactions = ofMerchant(request, merchantId);
        JsonArray out = new JsonArray();
        for (JsonObject shop : backend.table("shops")) {
            if (merchantId.equals(Backend.str(shop, "merchant_id"))) {
                String shopId = Backend.str(shop, "id");
                JsonObject row = totals(transactions.stream().filter(field("shop_id", shopId)).collect(Collectors.toList()));
                row.addProperty("shop_id", shopId);
                row.add("shop_name", shop.get("name"));
                out.add(row);
            }
        }
        return Reply.ok(out);
    }

    /** Per shop (or the one of x-shop-id), the totals of each of its VAs within the period. */
    private Reply report(Request request) {
        String merchantId = merchantOf(request);
        String onlyShop = request.header("x-shop-id");
        List<JsonObject> transactions = ofMerchant(request, merchantId);
        Map<String, JsonObject> byShop = new LinkedHashMap<>();
        for (JsonObject va : backend.table("virtual_accounts")) {
            String shopId = Backend.str(va, "shop_id");
            JsonObject shop = shopId == null ? null : backend.find("shops", s -> shopId.equals(Backend.str(s, "id")));
            if (shop == null || !merchantId.equals(Backend.str(shop, "merchant_id")) || onlyShop != null && !onlyShop.equals(shopId)) {
                continue;
            }
            String vaId = Backend.str(va, "id");
            JsonObject row = totals(transactions.stream().filter(field("va_id", vaId)).collect(Collectors.toList()));
            row.addProperty("shop_id", shopId);
            row.addProperty("virtual_account_id", vaId);
            row.add("account_number", va.get("bank_account_number"));
            row.add("va_number", va.get("va_number"));
            row.add("va_name", va.get("va_name"));
            byShop.computeIfAbsent(shopId, k -> {
                JsonObject entry = new JsonObject();
                entry.add("shop_name", shop.get("name"));
                entry.add("account_numbers", new JsonArray());
                return entry;
            }).getAsJsonArray("account_numbers").add(row);
        }
        List<JsonObject> out = new ArrayList<>(byShop.values());
        return Reply.ok(Backend.array(out));
    }
}
