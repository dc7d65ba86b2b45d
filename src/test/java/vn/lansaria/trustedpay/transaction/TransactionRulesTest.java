package vn.lansaria.trustedpay.transaction;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;

import vn.lansaria.trustedpay.MainActivity;
import vn.lansaria.trustedpay.network.auth.TokenUtils;

/**
 * The rules the dashboards and lists rest on, asked of the back end with the signed-in user's
 * token as the app asks them: paging, filters, totals of successful transfers only, and refusals.
 */
public class TransactionRulesTest extends PaymentsHarness {
    private String token;
    private HttpURLConnection last;

    private JsonElement get(String path, String... headers) throws IOException {
        last = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        last.setRequestProperty("Authorization", "Bearer " + token);
        for (int i = 0; i < headers.length; i += 2) {
            last.setRequestProperty(headers[i], headers[i + 1]);
        }
        try (InputStream in = last.getResponseCode() < 400 ? last.getInputStream() : last.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private String signedIn(String email) {
        MainActivity main = startSignedIn(email, MainActivity.class);
        token = TokenUtils.getToken(main);
        return token;
    }

    @Test
    public void listsArePagedAndFilteredAndTotalsCountSuccessfulTransfersOnly() throws IOException {
        String merchantId = backend.ownedMerchant("khanh@shop.vn", "Khanh Books", "PERSONAL");
        String shop = shop(merchantId, "Books 1");
        String va = va(merchantId, shop, "96800009", "VCB");
        va(merchantId, shop, "96800010", "VCB");
        for (int i = 1; i <= 11; i++) {
            backend.transactions.transfer("96800009", 1_000 * i, "sach " + i);
        }
        backend.transactions.transfer("96800010", 7_000, "but chi");
        backend.transactions.transfer("96800009", 500_000, "sach cu", Instant.now().minus(Duration.ofDays(3)));
        backend.transactions.transfer("96800009", 90_000, "sach loi").addProperty("state", "FAILED");
        signedIn("khanh@shop.vn");

        JsonElement page = get("get/merchant/transaction", "x-merchant-id", merchantId, "x-page-no", "2",
                "x-records-per-page", "10", "x-transaction-group-state", "SUCCESS");
        assertEquals(3, page.getAsJsonArray().size());
        assertEquals("2", last.getHeaderField("x-total-page"));
        assertEquals("13", last.getHeaderField("x-total-records"));

        String from = Instant.now().minus(Duration.ofDays(1)).toString();
        JsonObject totals = get("get/shop/transaction/statistics/total", "x-shop-id", shop,
                "x-virtual-account-id", va, "x-start-time", from, "x-keywords", "SACH 1").getAsJsonObject();
        assertEquals(3, totals.get("total_transaction").getAsInt());
        assertEquals(1_000 + 10_000 + 11_000, totals.get("total_amount").getAsLong());

        JsonObject shopTotals = get("get/merchant/transaction/statistics", "x-merchant-id", merchantId)
                .getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(13, shopTotals.get("total_transaction").getAsInt());
        assertEquals(66_000 + 7_000 + 500_000, shopTotals.get("total_amount").getAsLong());
        assertEquals("Books 1", shopTotals.get("shop_name").getAsString());
    }

    @Test
    public void anotherMerchantsDataAndBadInputAreRefused() throws IOException {
        String merchantId = backend.ownedMerchant("lam@shop.vn", "Lam Shoes", "PERSONAL");
        String theirs = backend.ownedMerchant("minh@shop.vn", "Minh Hats", "PERSONAL");
        String theirShop = shop(theirs, "Hats 1");
        va(theirs, theirShop, "96800011", "VCB");
        String transfer = backend.transactions.transfer("96800011", 12_000, "mu").get("id").getAsString();
        signedIn("lam@shop.vn");

        assertEquals("403", get("get/merchant/transaction/statistics", "x-merchant-id", theirs).getAsJsonObject().get("code").getAsString());
        assertEquals(403, last.getResponseCode());
        get("get/shop/transaction", "x-shop-id", theirShop);
        assertEquals(403, last.getResponseCode());
        get("get/transaction/detail", "x-transaction-id", transfer);
        assertEquals(403, last.getResponseCode());
        get("get/transaction/detail", "x-transaction-id", "nope");
        assertEquals(404, last.getResponseCode());
        get("get/merchant/transaction/statistics/total", "x-merchant-id", merchantId, "x-start-time", "16/12/2026");
        assertEquals(400, last.getResponseCode());
        String order = backend.deliveries.deliver(theirs, null, new JsonObject()).get("id").getAsString();
        get("get/delivery-order/detail", "x-delivery-order-id", order);
        assertEquals(403, last.getResponseCode());
    }
}
