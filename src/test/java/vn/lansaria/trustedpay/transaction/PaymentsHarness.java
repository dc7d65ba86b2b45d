/*
 * Helpers shared by the payments tests: they seed ACTIVE shops and virtual accounts straight into
 * the test back end and read what the screens show. The seeding methods return the ids the back
 * end assigns, which tests pass on to grants, virtual accounts and transfers. The view helpers
 * read TextView text, search a view tree for an exact text among visible views, count a
 * RecyclerView's items and wait until a given row is laid out so it can be clicked or read.
 */
package vn.lansaria.trustedpay.transaction;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Map;
import java.util.stream.Collectors;

import backend.Backend;

import vn.lansaria.trustedpay.AppHarness;
import vn.lansaria.trustedpay.utils.Single;

/**
 * Records a run or a test seeds for the payments tests (shops and virtual accounts),
 * on a phone-sized screen where the lists have room below the banners.
 */
public abstract class PaymentsHarness extends AppHarness {

    /**
     * Every shop gets the same address and the PERSONAL business type, whatever the merchant's
     * type; the returned id is the one the back end assigned on insert.
     */
    protected static String shop(String merchantId, String name) {
        JsonObject shop = new JsonObject();
        shop.addProperty("name", name);
        shop.addProperty("address", "12 Hang Bac");
        shop.addProperty("state", "ACTIVE");
        shop.addProperty("merchant_id", merchantId);
        shop.addProperty("merchant_business_type", "PERSONAL");
        return backend.insert("shops", shop).get("id").getAsString();
    }

    /** A VA of the shop, numbered number, on the shop owner's account at bank. */
    protected static String va(String merchantId, String shopId, String number, String bank) {
        JsonObject va = new JsonObject();
        va.addProperty("va_number", number);
        va.addProperty("va_name", "VA " + number);
        va.addProperty("bank_name", bank);
        // The bank account number is the VA number with 0011 in front, and the VA name is "VA "
        // plus the number, so number 96800004 gives "VA 96800004".
        va.addProperty("bank_account_number", "0011" + number);
        va.addProperty("bank_account_name", "NGUYEN VAN AN");
        va.addProperty("shop_id", shopId);
        va.addProperty("va_state", "ACTIVE");
        va.addProperty("merchant_id", merchantId);
        // The returned id is the back end's record id, not the VA number.
        String id = backend.insert("virtual_accounts", va).get("id").getAsString();
        va.addProperty("va_id", id);
        return id;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether a visible TextView under root shows exactly text. */
    protected static boolean shows(View root, String text) {
        // A view that is not VISIBLE hides its whole subtree, since its children are never
        // visited.
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The match is exact and whole: "banh" does not match a view showing "banh flan".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static int rows(RecyclerView list) {
        // Without an adapter the count is -1, so a wait for a count of 0 passes only once the list
        // has an adapter.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The view of the list's row at position, once laid out. */
    protected static View row(RecyclerView list, int position) {
        waitUntil(() -> {
            // Each poll runs the main looper 20 ms forward so the RecyclerView can lay out and
            // bind; until the row is laid out, findViewHolderForAdapterPosition returns null.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // The row's item view, which tests click or read text from.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
