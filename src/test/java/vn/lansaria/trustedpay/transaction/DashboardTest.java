package vn.lansaria.trustedpay.transaction;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.time.Duration;
import java.time.Instant;

import vn.lansaria.trustedpay.MainActivity;
import vn.lansaria.trustedpay.R;

public class DashboardTest extends PaymentsHarness {

    @Test
    public void merchantHomeShowsTotalsOfThePeriodAndPerShop() {
        String merchantId = backend.ownedMerchant("an@shop.vn", "An Coffee", "PERSONAL");
        String shopA = shop(merchantId, "Le Loi");
        shop(merchantId, "Hai Ba Trung");
        va(merchantId, shopA, "96800001", "VCB");
        backend.transactions.transfer("96800001", 120_000, "ca phe sua");
        backend.transactions.transfer("96800001", 30_000, "banh mi");
        backend.transactions.transfer("96800001", 45_000, "tra da", Instant.now().minus(Duration.ofDays(1)));

        MainActivity main = startSignedIn("an@shop.vn", MainActivity.class);
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.flFragment);
        View root = home.getView();
        waitUntil(() -> text(root, R.id.textViewTransactionCount).equals("2"));
        assertEquals("150,000 VND", text(root, R.id.textViewRevenueCount));
        RecyclerView shops = root.findViewById(R.id.rvStore);
        waitUntil(() -> shops.getAdapter() != null && shops.getAdapter().getItemCount() == 2);

        click(root.findViewById(R.id.btnYesterday));
        waitUntil(() -> text(root, R.id.textViewTransactionCount).equals("1"));
        assertEquals("45,000 VND", text(root, R.id.textViewRevenueCount));
        click(root.findViewById(R.id.btnAll));
        waitUntil(() -> text(root, R.id.textViewTransactionCount).equals("3"));
        assertEquals("195,000 VND", text(root, R.id.textViewRevenueCount));
    }
}
