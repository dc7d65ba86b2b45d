/*
 * Shared seeding and view-lookup helpers for the device-screen tests. merchant() must run first:
 * it sets merchantId, which shop(), device() and va() write into what they insert or stock.
 * device() and va() hand back the seeded JSON objects, so tests can change or inspect them.
 * openDevices signs in and walks Settings to the device list. tap, tapRow and shown locate a view
 * by its text or hint, searching showing dialogs newest first before the activity and scrolling
 * list rows into view, then click the nearest ancestor that has a click listener.
 */
package vn.lansaria.trustedpay.device;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import vn.lansaria.trustedpay.AppHarness;
import vn.lansaria.trustedpay.MainActivity;
import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.utils.Single;

/** The device screens as the owner of a merchant reaches them; what the maker's side delivered. */
abstract class DeviceHarness extends AppHarness {
    /**
     * This is the account that merchant() makes owner and that openDevices(int) signs in as.
     */
    static final String OWNER = "an@shop.vn";
    /**
     * It stays null until merchant() runs, and each seeding helper copies it into its record.
     */
    String merchantId;

    /** The user allowed the camera and photos. */
    @Before
    public void cameraAllowed() {
        // Runs before every test, so camera and image-reading permissions count as granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
    }

    /** The owner's merchant, with no shop and no device yet. */
    void merchant() {
        merchantId = backend.ownedMerchant(OWNER, "An Tea", "PERSONAL");
    }

    String shop(String name) {
        JsonObject shop = new JsonObject();
        shop.addProperty("name", name);
        shop.addProperty("merchant_id", merchantId);
        shop.addProperty("state", "ACTIVE");
        shop.addProperty("merchant_business_type", "PERSONAL");
        // Returns the id the back end gave the inserted row, which tests pass on as shopId to
        // device() and va().
        return backend.insert("shops", shop).get("id").getAsString();
    }

    /** A device the maker delivered, put in shopId (null: none) and in state. */
    JsonObject device(String name, String serial, String shopId, String state) {
        // Every device is stocked with model TP-S1. When a shop is given, its name is copied from
        // the stored shops row.
        JsonObject device = backend.devices.stock(merchantId, "TP-S1", serial, name);
        if (shopId != null) {
            device.addProperty("shop_id", shopId);
            device.add("shop_name", backend.byId("shops", shopId).get("name"));
        }
        // The state is written on the stocked object, so a test can seed ACTIVE, LOCKED or any
        // other value.
        device.addProperty("device_state", state);
        return device;
    }

    /** A VA of the shop, on the device (null: none). */
    JsonObject va(String number, String shopId, JsonObject device) {
        JsonObject va = new JsonObject();
        String id = backend.newId();
        va.addProperty("id", id);
        // id and va_id carry the same new id.
        va.addProperty("va_id", id);
        va.addProperty("va_number", number);
        va.addProperty("va_name", "VA " + number);
        va.addProperty("bank_name", "VCB");
        va.addProperty("bank_account_number", "0123456789");
        va.addProperty("bank_account_name", "NGUYEN AN");
        va.addProperty("shop_id", shopId);
        va.addProperty("merchant_id", merchantId);
        va.addProperty("va_state", "ACTIVE");
        // qr_code is a fixed prefix followed by number, so the QR that DeviceTest decodes ends
        // with the VA number.
        va.addProperty("qr_code", "00020101021238" + number);
        if (device != null) {
            // With device null, the VA is stored with no device_id or device_name.
            va.add("device_id", device.get("id"));
            va.add("device_name", device.get("device_name"));
        }
        return backend.insert("virtual_accounts", va);
    }

    /** Signs in as the owner and opens Settings -> Manage devices, with its list loaded. */
    ManageDeviceActivity openDevices(int rows) {
        return openDevices(OWNER, rows);
    }

    ManageDeviceActivity openDevices(String email, int rows) {
        MainActivity main = startSignedIn(email, MainActivity.class);
        click(main.findViewById(R.id.setting_menu));
        click(main.findViewById(R.id.buttonManagerDevices));
        ManageDeviceActivity screen = next(ManageDeviceActivity.class);
        // rows() returns -1 until the list has an adapter, so a wait for 0 rows cannot pass before
        // the list is set up.
        waitUntil(() -> rows(screen, R.id.recyclerViewDevices) == rows);
        return screen;
    }

    static int rows(Activity activity, int list) {
        RecyclerView rv = activity.findViewById(list);
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** Taps the list row that shows text. */
    static void tapRow(Activity activity, int list, String text) {
        // Searches only inside the given list, and the failure message names the missing text.
        View row = find(activity.findViewById(list), text);
        assertNotNull("no row " + text, row);
        click(clickable(row));
    }

    /** Taps what shows text (a view of the activity or of a dialog on top of it). */
    static void tap(Activity activity, String text) {
        View view = shown(activity, text);
        assertNotNull("nothing shows " + text, view);
        click(clickable(view));
    }

    /** The view showing text, on the latest dialog that shows it, else on the activity. */
    static View shown(Activity activity, String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Dialogs are searched newest first, so when a sheet shows the same text as the screen
        // below, the sheet's view wins. Dialogs no longer showing are skipped.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                View view = find(dialogs.get(i).getWindow().getDecorView(), text);
                if (view != null) {
                    return view;
                }
            }
        }
        return find(activity.getWindow().getDecorView(), text);
    }

    static View find(View view, String text) {
        // A GONE or INVISIBLE view is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (shows(view, text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // The children searched above are only the rows laid out now. This pass scrolls each
        // adapter position in to reach the rest.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            // rows below the fold: scroll them in, as a user does
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                // Measuring and laying out at the list's current size applies each scroll at once.
                // The list is left at the last position it scrolled to.
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                for (int c = 0; c < list.getChildCount(); c++) {
                    if (!(list.getChildAt(c) instanceof RecyclerView)) {
                        // Nested lists are passed over. findHere skips the visibility check.
                        View found = findHere(list.getChildAt(c), text);
                        if (found != null) {
                            return found;
                        }
                    }
                }
            }
        }
        return null;
    }

    private static View findHere(View view, String text) {
        if (shows(view, text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findHere(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A text view showing just text, or an empty field hinting it. */
    static boolean shows(View view, String text) {
        if (!(view instanceof TextView)) {
            return false;
        }
        TextView field = (TextView) view;
        // Text is trimmed before comparing, but the hint is not. The hint counts only while the
        // field is empty, so once a field has a value, only that value matches.
        return field.getText().toString().trim().equals(text)
                || field.getText().length() == 0 && field.getHint() != null && field.getHint().toString().equals(text);
    }

    static View clickable(View view) {
        View at = view;
        // Walks up the parents to the first view with a click listener, for example from a row's
        // label to the row. When none is found, the view itself is returned.
        while (at != null && !at.hasOnClickListeners()) {
            at = at.getParent() instanceof View ? (View) at.getParent() : null;
        }
        return at != null ? at : view;
    }

    /** Closes the latest dialog that shows, as the back key does. */
    static void pressBack(Activity activity) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                dialogs.get(i).cancel();
                // Idling the main looper runs the dismissal before the test goes on. When no
                // dialog is showing, nothing happens.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
    }

    static String state(JsonObject device) {
        // The match is by identity, so once the device is gone from the devices table this returns
        // null, even though the test still holds the object.
        return backend.find("devices", d -> d == device) == null ? null : device.get("device_state").getAsString();
    }
}
