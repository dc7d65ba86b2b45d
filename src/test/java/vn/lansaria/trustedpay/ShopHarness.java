package vn.lansaria.trustedpay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

import java.time.Duration;

/** What the shop and notification tests share: seeded shops, the tabs, lists, dialogs and the address picker. */
public abstract class ShopHarness extends AppHarness {

    /** As on a phone when another screen comes over it: the screen is paused and stopped. */
    protected void background(Activity screen) throws Exception {
        controllers.get(screen).pause().stop();
    }

    /** A shop that the merchant already has (made before the test, as a user would have). */
    protected static JsonObject shopOf(String merchantId, String name, String street, String ward, String city) {
        JsonObject shop = new JsonObject();
        shop.addProperty("name", name);
        shop.addProperty("address", street);
        shop.addProperty("ward", ward);
        shop.addProperty("city", city);
        shop.addProperty("country", "VN");
        shop.addProperty("state", "ACTIVE");
        shop.addProperty("merchant_id", merchantId);
        shop.add("merchant_business_type", backend.byId("merchants", merchantId).get("business_type"));
        return backend.insert("shops", shop);
    }

    protected static void pause() {
        later(600);
    }

    /** Lets the app's clock run on by ms (its delayed steps run meanwhile). */
    protected static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Taps a tab of a bottom bar, after the app's click debounce has passed; again after a moment
     * when a bar that times taps by the wall clock (the shop workspace's) let it pass unanswered.
     */
    protected static void tab(BottomNavigationView bar, int item) {
        pause();
        bar.setSelectedItemId(item);
        shadowOf(Looper.getMainLooper()).idle();
        if (bar.getSelectedItemId() != item) {
            try {
                Thread.sleep(350);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            bar.setSelectedItemId(item);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The rows that a list shows, laid out as on a phone screen. */
    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);
        return list;
    }

    protected static View row(RecyclerView list, int position) {
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Presses the confirm button of the app's confirm dialog. */
    protected static void confirm() {
        click(dialog().findViewById(R.id.buttonLogout));
    }

    /** Picks province, ward and street in the app's address picker that field opens. */
    protected static void pickAddress(EditText field, String province, String ward, String street) {
        click(field);
        Dialog address = dialog();
        click(address.findViewById(R.id.provinceLayout).findViewById(R.id.editText));
        pickFrom(R.id.listViewProvince, province);
        click(address.findViewById(R.id.wardLayout).findViewById(R.id.editText));
        pickFrom(R.id.wardListView, ward);
        type(address.findViewById(R.id.detailAdressLayout).findViewById(R.id.editText), street);
        click(address.findViewById(R.id.buttonConfirm));
    }

    private static void pickFrom(int listId, String name) {
        ListView list = dialog().findViewById(listId);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(name + " is not offered");
    }

    /** Taps the row at position in the app's list sheet (BottomSheetListBuilder) shown last. */
    protected static void pickRow(int position) {
        RecyclerView list = dialog().findViewById(R.id.rvItem);
        waitUntil(() -> rows(list) > position);
        click(row(list, position));
    }
}
