package vn.lansaria.trustedpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;

import backend.Backend;

import vn.lansaria.trustedpay.manageshop.AddShopActivity;
import vn.lansaria.trustedpay.manageshop.ManagerBranchDetailStoreActivity;
import vn.lansaria.trustedpay.manageshop.MangerBranchActivity;

public class ShopTest extends ShopHarness {
    private static final String OWNER = "an@shop.vn";

    /** Signs the owner in and opens Settings -> Manage shops. */
    private MangerBranchActivity openManageShops() {
        MainActivity main = startSignedIn(OWNER, MainActivity.class);
        tab(main.findViewById(R.id.bottomBar), R.id.setting_menu);
        click(main.findViewById(R.id.buttonManagerBrand));
        return next(MangerBranchActivity.class);
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void manageShops() {
        String merchantId = backend.ownedMerchant(OWNER, "An Tea", "PERSONAL");
        JsonObject lake = shopOf(merchantId, "Lake View", "12 Hang Gai", "00070", "01");
        shopOf(merchantId, "River Side", "3 Le Loi", "26734", "79");
        MangerBranchActivity shops = openManageShops();
        RecyclerView list = shops.findViewById(R.id.recyclerViewManagerBranch);
        waitUntil(() -> rows(list) == 2);
        assertEquals("Lake View", text(row(list, 0), R.id.textViewMerchent));

        // the app-notification switch subscribes the owner to the shop's FIREBASE channel
        waitUntil(() -> backend.find("channels", c -> lake.get("id").getAsString().equals(Backend.str(c, "shop_id"))) != null);
        click(row(list, 0).findViewById(R.id.toggleButton1));
        waitUntil(() -> backend.find("channels", c -> c.toString().contains(OWNER)) != null);

        type(shops.findViewById(R.id.layoutSearch).findViewById(R.id.editText), "Le Loi");
        pause();
        waitUntil(() -> rows(list) == 1);
        assertEquals("River Side", text(row(list, 0), R.id.textViewMerchent));

        row(list, 0).performLongClick();
        confirm();
        waitUntil(() -> backend.table("shops").size() == 1);
        assertEquals("Lake View", backend.table("shops").get(0).get("name").getAsString());

        type(shops.findViewById(R.id.layoutSearch).findViewById(R.id.editText), "");
        pause();
        waitUntil(() -> rows(list) == 1);
        click(row(list, 0));
        ManagerBranchDetailStoreActivity workspace = next(ManagerBranchDetailStoreActivity.class);
        TextView title = workspace.findViewById(R.id.topbarLayout).findViewById(R.id.topBarTitle);
        waitUntil(() -> "Lake View".contentEquals(title.getText()));
    }
}
