/*
 * Drives the delivery-order screens against the harness back end. Orders are seeded through
 * backend.deliveries, a user signs in, and the test walks from Settings to the order list, then to
 * an order's detail, its package and its device serials. The first test covers search, the empty
 * state, the filter sheet and the link to device assignment for a merchant owner. The second
 * checks that a shop manager sees only the orders of the granted shop. Every order comes from
 * order(), so orders differ only in code, state, model and creation time.
 */
package vn.lansaria.trustedpay.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.Instant;

import vn.lansaria.trustedpay.MainActivity;
import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.device.AssignDeviceActivity;
import vn.lansaria.trustedpay.transaction.PaymentsHarness;

public class DeliveryTest extends PaymentsHarness {

    /** An order as the logistics side sends it: one item of two POS devices of the model item. */
    private static JsonObject order(String code, String state, String item, Instant created) {
        // The serials are derived from code, so a code X gives X-SN1 and X-SN2, which the package
        // check later looks for. The line's quantity of 2 matches those two device entries.
        JsonObject order = new JsonObject();
        order.addProperty("order_code", code);
        order.addProperty("state", state);
        order.addProperty("cod_amount", 2_500_000);
        // create_at and pickup_time both take created in Instant.toString form, so the created
        // argument decides whether an order falls inside the filter's date range.
        order.addProperty("create_at", created.toString());
        order.addProperty("pickup_time", created.toString());
        order.addProperty("delivery_instructions", "ALLOW_TRIAL");
        order.addProperty("from_context_name", "Kho Ha Noi");
        order.addProperty("from_contact_name", "Tran Kho");
        order.addProperty("to_context_name", "Cua hang");
        order.addProperty("to_contact_name", "Le Nhan");
        order.addProperty("to_contact_phone", "0912345678");
        JsonObject address = new JsonObject();
        address.addProperty("address", "5 Kim Ma");
        address.addProperty("ward", "00004");
        address.addProperty("province", "01");
        order.add("from_address", address);
        // One JsonObject instance backs both the sender and the recipient address.
        order.add("to_address", address);
        JsonObject box = new JsonObject();
        box.addProperty("length", 30);
        box.addProperty("width", 20);
        box.addProperty("height", 10);
        box.addProperty("weight", 900);
        box.addProperty("content", "POS");
        order.add("package_information", box);
        JsonArray devices = new JsonArray();
        for (String sn : new String[]{code + "-SN1", code + "-SN2"}) {
            JsonObject device = new JsonObject();
            device.addProperty("model", item);
            device.addProperty("name", "POS " + sn);
            device.addProperty("sn", sn);
            devices.add(device);
        }
        JsonObject line = new JsonObject();
        line.addProperty("id", code + "-1");
        line.addProperty("name", item);
        line.addProperty("quantity", 2);
        line.addProperty("weight", 800);
        line.add("device_sns", devices);
        JsonArray items = new JsonArray();
        items.add(line);
        order.add("order_items", items);
        return order;
    }

    /**
     * True only when the newest dialog exists, is still showing, and has the text somewhere in its
     * window's decor view. An older dialog under it is never searched.
     */
    private static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text);
    }

    @Test
    public void merchantSearchesFiltersAndOpensAnOrderAndItsPackage() {
        // Three orders belong to this merchant: the first is in the shop and delivering now, the
        // second has no shop and is already delivered, and the third is in the shop but 20 days
        // old. The fourth belongs to a second merchant, which is why the list must settle at 3
        // rows, not 4.
        String merchantId = backend.ownedMerchant("hai@shop.vn", "Hai Mart", "PERSONAL");
        String shop = shop(merchantId, "Mart 1");
        backend.deliveries.deliver(merchantId, shop, order("GHN001", "DELIVERING", "A920", Instant.now()));
        backend.deliveries.deliver(merchantId, null, order("GHN002", "DELIVERED", "A920", Instant.now().minus(Duration.ofHours(1))));
        backend.deliveries.deliver(merchantId, shop, order("GHN003", "DELIVERING", "A920", Instant.now().minus(Duration.ofDays(20))));
        backend.deliveries.deliver(backend.ownedMerchant("khac@shop.vn", "Other", "PERSONAL"), null,
                order("GHN004", "DELIVERING", "A920", Instant.now()));

        MainActivity main = startSignedIn("hai@shop.vn", MainActivity.class);
        click(main.findViewById(R.id.setting_menu));
        waitUntil(() -> main.findViewById(R.id.buttonManagerDelivery) != null);
        click(main.findViewById(R.id.buttonManagerDelivery));
        DeliveryOrderActivity orders = next(DeliveryOrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.recyclerViewDelivery);
        waitUntil(() -> rows(list) == 3);

        // The lowercase query must still find the upper-case code, so the search is expected to
        // ignore case.
        type(orders.findViewById(R.id.editText), "ghn002");
        waitUntil(() -> rows(list) == 1 && shows(row(list, 0), "GHN002"));
        // A code that no order has: the empty state.
        type(orders.findViewById(R.id.editText), "GHN999");
        waitUntil(() -> orders.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals(string(R.string.empty_delivery), text(orders.findViewById(R.id.empty), R.id.messageText));
        type(orders.findViewById(R.id.editText), "");
        waitUntil(() -> rows(list) == 3);

        // Delivering, in the last seven days (the sheet's default range).
        click(orders.findViewById(R.id.filter));
        Dialog filter = ShadowDialog.getLatestDialog();
        click(filter.findViewById(R.id.stateLayout).findViewById(R.id.editText));
        RecyclerView states = ShadowDialog.getLatestDialog().findViewById(R.id.rvItem);
        // Picking the third state row must leave the filter sheet open, and only the confirm
        // button applies it. The second order then drops out by its state and the third by its
        // 20-day age, leaving the first.
        click(row(states, 2));
        assertTrue(filter.isShowing());
        click(filter.findViewById(R.id.confirmButtonFilterTransaction));
        waitUntil(() -> rows(list) == 1 && shows(row(list, 0), "GHN001"));

        click(row(list, 0));
        DeliveryOrderDetailActivity detail = next(DeliveryOrderDetailActivity.class);
        waitUntil(() -> text(detail, R.id.tvOrderCodeValue).equals("GHN001"));
        // The dimensions line follows the box's length, width and height in that order: 30, 20 and
        // 10.
        assertEquals("30 x 20 x 10", text(detail, R.id.ttDimensions));
        assertEquals("Le Nhan", text(detail.findViewById(R.id.recipientLayout), R.id.tvName));
        click(detail.findViewById(R.id.tvViewAll));
        PackageDetailActivity box = next(PackageDetailActivity.class);
        RecyclerView items = box.findViewById(R.id.recyclerViewManagerPackage);
        // There is one row because the order has a single order_items line holding both devices.
        waitUntil(() -> rows(items) == 1);
        click(row(items, 0).findViewById(R.id.btnListDeviceDelivery));
        // Seeing the second serial shows that both device_sns entries are listed, not just the
        // first.
        waitUntil(() -> dialogShows("GHN001-SN2"));

        // The click goes to the top-bar button of the order list, which is still held while the
        // detail and package screens sit above it. The next activity started must be the
        // device-assignment screen.
        click(orders.findViewById(R.id.rightButton));
        assertEquals(AssignDeviceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shopManagerSeesOnlyTheShopsOrders() {
        String merchantId = backend.ownedMerchant("hung@shop.vn", "Hung Mart", "PERSONAL");
        String shop = shop(merchantId, "Mart 2");
        backend.deliveries.deliver(merchantId, shop, order("VTP001", "PENDING", "P2", Instant.now()));
        // The orders go one to the managed shop, one to another shop of the same merchant, and one
        // to no shop. A SHOP_MANAGER grant scoped to one shop must list only the first, so the
        // wait checks the single row's code too.
        backend.deliveries.deliver(merchantId, shop(merchantId, "Mart 3"), order("VTP002", "PENDING", "P2", Instant.now()));
        backend.deliveries.deliver(merchantId, null, order("VTP003", "PENDING", "P2", Instant.now()));
        backend.accounts.grant("linh@shop.vn", "SHOP", shop, "SHOP_MANAGER");

        MainActivity main = startSignedIn("linh@shop.vn", MainActivity.class);
        click(main.findViewById(R.id.setting_menu));
        waitUntil(() -> main.findViewById(R.id.buttonManagerDelivery) != null);
        click(main.findViewById(R.id.buttonManagerDelivery));
        DeliveryOrderActivity orders = next(DeliveryOrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.recyclerViewDelivery);
        waitUntil(() -> rows(list) == 1 && shows(row(list, 0), "VTP001"));
    }
}
