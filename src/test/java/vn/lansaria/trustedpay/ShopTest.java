/*
 * Drives an owner's and a shop manager's shop screens end to end: each test seeds merchants and
 * shops straight into the backend tables, signs a user in, walks the screens with the ShopHarness
 * helpers and checks both what the screens show and the stored rows. openManageShops is the shared
 * path from the settings tab to the shop list, and field and text read the inner views of the
 * app's compound layouts. Loads and saves are awaited with waitUntil, and edits are read back
 * through the JsonObject that shopOf returned.
 */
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
import vn.lansaria.trustedpay.manageshop.ManagerBranchAdapter.ManagerBranchAdapter;
import vn.lansaria.trustedpay.manageshop.ManagerBranchDetailStoreActivity;
import vn.lansaria.trustedpay.manageshop.MangerBranchActivity;
import vn.lansaria.trustedpay.manageshop.ShopDetailActivity;

public class ShopTest extends ShopHarness {
    /**
     * Owner email for three of the four tests; the channel checks look for it as a plain substring
     * of a channel's JSON.
     */
    private static final String OWNER = "an@shop.vn";

    /** Signs the owner in and opens Settings -> Manage shops. */
    private MangerBranchActivity openManageShops() {
        // tab first waits out the click debounce, then selects settings, where the manage-shops
        // button is clicked.
        MainActivity main = startSignedIn(OWNER, MainActivity.class);
        tab(main.findViewById(R.id.bottomBar), R.id.setting_menu);
        click(main.findViewById(R.id.buttonManagerBrand));
        return next(MangerBranchActivity.class);
    }

    /**
     * Fails the test with a ClassCastException if the id is not a TextView, or a
     * NullPointerException if the row lacks it.
     */
    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void manageShops() {
        // Inserted in this order, with Lake View expected as the first row; River Side is later
        // found by its street "3 Le Loi", since its name holds no such words.
        String merchantId = backend.ownedMerchant(OWNER, "An Tea", "PERSONAL");
        JsonObject lake = shopOf(merchantId, "Lake View", "12 Hang Gai", "00070", "01");
        shopOf(merchantId, "River Side", "3 Le Loi", "26734", "79");
        MangerBranchActivity shops = openManageShops();
        RecyclerView list = shops.findViewById(R.id.recyclerViewManagerBranch);
        waitUntil(() -> rows(list) == 2);
        assertEquals("Lake View", text(row(list, 0), R.id.textViewMerchent));

        // the app-notification switch subscribes the owner to the shop's FIREBASE channel
        ManagerBranchAdapter adapter = (ManagerBranchAdapter) list.getAdapter();
        // The switch is tapped only once the adapter holds Lake View's notification id, which it
        // gets apart from the rows.
        waitUntil(() -> adapter.getNotificationIdForShop(Backend.str(lake, "id")) != null);
        click(row(list, 0).findViewById(R.id.toggleButton1));
        // Switching on adds a channels row mentioning the owner; switching off must leave no such
        // row anywhere, so the owner has to be dropped, not just flagged.
        waitUntil(() -> backend.find("channels", c -> c.toString().contains(OWNER)) != null);
        click(row(list, 0).findViewById(R.id.toggleButton1));
        waitUntil(() -> backend.find("channels", c -> c.toString().contains(OWNER)) == null);

        // "Le Loi" matches only by street, so the search covers addresses; pause lets the app's
        // delayed steps run before the list is checked.
        type(shops.findViewById(R.id.layoutSearch).findViewById(R.id.editText), "Le Loi");
        pause();
        waitUntil(() -> rows(list) == 1 && "River Side".equals(text(row(list, 0), R.id.textViewMerchent)));

        // Long-pressing River Side, the only row, asks for confirmation; afterwards only Lake View
        // is stored.
        row(list, 0).performLongClick();
        confirm();
        waitUntil(() -> backend.table("shops").size() == 1);
        assertEquals("Lake View", backend.table("shops").get(0).get("name").getAsString());

        type(shops.findViewById(R.id.layoutSearch).findViewById(R.id.editText), "");
        pause();
        waitUntil(() -> rows(list) == 1 && "Lake View".equals(text(row(list, 0), R.id.textViewMerchent)));
        click(row(list, 0));
        ManagerBranchDetailStoreActivity workspace = next(ManagerBranchDetailStoreActivity.class);
        TextView title = workspace.findViewById(R.id.topbarLayout).findViewById(R.id.topBarTitle);
        waitUntil(() -> "Lake View".contentEquals(title.getText()));
    }

    /** A new user's slip first: the phone "12345" is refused with a toast, then the shop is made. */
    @Test
    public void addShop() {
        // No shops are seeded, so the empty table below proves the refused attempt stored nothing.
        backend.ownedMerchant(OWNER, "An Tea", "PERSONAL");
        MangerBranchActivity shops = openManageShops();
        click(shops.findViewById(R.id.fab));
        AddShopActivity add = next(AddShopActivity.class);
        type(field(add, R.id.shopNameLayout), "Old Quarter");
        // The picker is driven by displayed names, yet the stored ward is "00070".
        pickAddress(field(add, R.id.addressLayout), "Hà Nội", "Phường Hoàn Kiếm", "5 Hang Bac");
        type(field(add, R.id.emailLayout), "oldquarter@shop.vn");
        type(field(add, R.id.phoneLayout), "12345");
        click(add.findViewById(R.id.createButton));
        // Checked straight after the click, so the toast is already up when click returns.
        assertEquals(add.getString(R.string.phone_invalid), toast());
        assertTrue(backend.table("shops").isEmpty());

        type(field(add, R.id.phoneLayout), "0912345678");
        click(add.findViewById(R.id.createButton));
        waitUntil(() -> add.getString(R.string.store_created_successfully).equals(toast()));
        JsonObject shop = backend.table("shops").get(0);
        assertEquals("Old Quarter", shop.get("name").getAsString());
        assertEquals("5 Hang Bac", shop.get("address").getAsString());
        assertEquals("00070", shop.get("ward").getAsString());
        assertEquals("0912345678", shop.get("phone").getAsString());
        // Creating the shop also makes its channel naming the owner; with no channel for the shop
        // id, find's null fails the test.
        assertTrue(backend.find("channels", c -> shop.get("id").equals(c.get("shop_id"))).toString().contains(OWNER));
        // One second of app time lets the add screen's delayed return run, bringing back the shop
        // list.
        later(1000);
        next(MangerBranchActivity.class);
    }

    /** Edit from the shop workspace; back in it, the tab last open (notifications) is restored. */
    @Test
    public void editShopFromWorkspace() {
        String merchantId = backend.ownedMerchant(OWNER, "An Tea", "PERSONAL");
        JsonObject shop = shopOf(merchantId, "Lake View", "12 Hang Gai", "00070", "01");
        MangerBranchActivity shops = openManageShops();
        RecyclerView list = shops.findViewById(R.id.recyclerViewManagerBranch);
        waitUntil(() -> rows(list) == 1);
        click(row(list, 0));
        ManagerBranchDetailStoreActivity workspace = next(ManagerBranchDetailStoreActivity.class);
        // Notifications is chosen here so that the return can prove the workspace restores the
        // last tab.
        tab(workspace.findViewById(R.id.bottom_navigation), R.id.notifiMenu);
        click(workspace.findViewById(R.id.topbarLayout).findViewById(R.id.rightButton));
        AddShopActivity edit = next(AddShopActivity.class);
        waitUntil(() -> "Lake View".equals(field(edit, R.id.shopNameLayout).getText().toString()));
        type(field(edit, R.id.shopNameLayout), "Lake View Garden");
        click(field(edit, R.id.stateLayout));
        pickRow(1); // the second SHOP_STATE: INACTIVE
        click(edit.findViewById(R.id.createButton));
        // Polling the name waits for the save; the state and the untouched address are checked
        // only after it.
        waitUntil(() -> "Lake View Garden".equals(Backend.str(shop, "name")));
        assertEquals("INACTIVE", Backend.str(shop, "state"));
        assertEquals("12 Hang Gai", Backend.str(shop, "address"));

        ManagerBranchDetailStoreActivity back = next(ManagerBranchDetailStoreActivity.class);
        assertEquals(R.id.notifiMenu, ((BottomNavigationView) back.findViewById(R.id.bottom_navigation)).getSelectedItemId());
        TextView title = back.findViewById(R.id.topbarLayout).findViewById(R.id.topBarTitle);
        waitUntil(() -> "Lake View Garden".contentEquals(title.getText()));
    }

    /** A shop manager views the shop, edits its phone, and comes back to the reloaded detail. */
    @Test
    public void shopManagerDetail() {
        // binh holds only a SHOP_MANAGER role on boss's shop and reaches it through the settings
        // tab's shop-detail button.
        String merchantId = backend.ownedMerchant("boss@shop.vn", "An Tea", "PERSONAL");
        JsonObject shop = shopOf(merchantId, "Lake View", "12 Hang Gai", "00070", "01");
        backend.accounts.grant("binh@shop.vn", "SHOP", Backend.str(shop, "id"), "SHOP_MANAGER");
        MainActivity main = startSignedIn("binh@shop.vn", MainActivity.class);
        tab(main.findViewById(R.id.bottomBar), R.id.setting_menu);
        click(main.findViewById(R.id.buttonShopDetail));
        ShopDetailActivity detail = next(ShopDetailActivity.class);
        TextView name = detail.findViewById(R.id.tvShopNameValue);
        TextView phone = detail.findViewById(R.id.textViewPhoneRoleValue);
        waitUntil(() -> "Lake View".contentEquals(name.getText()));

        click(detail.findViewById(R.id.topbarLayout).findViewById(R.id.rightButton));
        AddShopActivity edit = next(AddShopActivity.class);
        // A shop manager's form hides the state selector, and the state stays ACTIVE after saving.
        assertEquals(android.view.View.GONE, edit.findViewById(R.id.stateLayout).getVisibility());
        waitUntil(() -> "Lake View".equals(field(edit, R.id.shopNameLayout).getText().toString()));
        type(field(edit, R.id.phoneLayout), "+84912345678");
        click(edit.findViewById(R.id.createButton));
        waitUntil(edit::isFinishing);
        assertEquals("+84912345678", Backend.str(shop, "phone"));
        assertEquals("ACTIVE", Backend.str(shop, "state"));
        // Robolectric does not pass a finished activity's result back on its own, so the edit
        // form's result code and intent are handed to the detail screen, which must then reload
        // and show the new phone.
        org.robolectric.Shadows.shadowOf(detail).receiveResult(new android.content.Intent(detail, AddShopActivity.class),
                org.robolectric.Shadows.shadowOf(edit).getResultCode(), org.robolectric.Shadows.shadowOf(edit).getResultIntent());
        waitUntil(() -> "+84912345678".contentEquals(phone.getText()));
    }

    /**
     * Every compound layout has a child with the same editText id, so the search starts from the
     * layout.
     */
    private static EditText field(android.app.Activity activity, int layout) {
        return activity.findViewById(layout).findViewById(R.id.editText);
    }
}
