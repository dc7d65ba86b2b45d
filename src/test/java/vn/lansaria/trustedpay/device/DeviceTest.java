/*
 * Covers the device list's actions as owner or shop manager. The tests cover renaming and changing
 * state in the edit screen, each state action from the row sheet behind its confirm dialog, search
 * and the filter sheet, read-only details with the VA's QR, a refused action after the state
 * changed under the loaded list, and a shop manager's scoped list. State actions go through act(),
 * which also waits until the paged list shows the state the back end holds. listed() reads that
 * state from the adapter's snapshot, and decode() reads the QR bitmap with ZXing.
 */
package vn.lansaria.trustedpay.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.models.device.Device;

public class DeviceTest extends DeviceHarness {

    @Test
    public void ownerRenamesADeviceAndSetsItsState() {
        merchant();
        JsonObject speaker = device("Counter speaker", "SN-1001", null, "ACTIVE");
        device("Back terminal", "SN-2002", null, "ACTIVE");
        ManageDeviceActivity screen = openDevices(2);
        tapRow(screen, R.id.recyclerViewDevices, "Counter speaker");
        waitUntil(() -> shown(screen, string(R.string.edit_device)) != null);
        tap(screen, string(R.string.edit_device));
        EditDeviceActivity edit = next(EditDeviceActivity.class);
        TextView name = edit.findViewById(R.id.deviceNameLayout).findViewById(R.id.editText);
        // The field fills only after the screen loads the device, so the test waits before typing
        // over it.
        waitUntil(() -> "Counter speaker".contentEquals(name.getText()));
        type(name, "Front speaker");
        click(edit.findViewById(R.id.stateLayout).findViewById(R.id.editText));
        // The state is chosen by its shown label, and the back end must then hold SUSPENDED.
        tap(edit, "Suspended");
        click(edit.findViewById(R.id.buttonConfirm));
        waitUntil(() -> string(R.string.toast_update_device_success).equals(toast()));
        assertEquals("Front speaker", speaker.get("device_name").getAsString());
        assertEquals("SUSPENDED", state(speaker));
        next(ManageDeviceActivity.class);
    }

    /** Picks action on the sheet of the device row name and says yes to its confirm dialog. */
    void act(ManageDeviceActivity screen, String name, int action, int success) {
        tapRow(screen, R.id.recyclerViewDevices, name);
        waitUntil(() -> shown(screen, string(action)) != null);
        tap(screen, string(action));
        tap(screen, string(R.string.yes));
        waitUntil(() -> string(success).equals(toast()));
        // the list shows the device as the back end has it now
        JsonObject device = backend.find("devices", d -> name.equals(Backend.str(d, "device_name")));
        waitUntil(() -> listed(screen, name).equals(String.valueOf(Backend.str(device, "device_state"))));
    }

    /** The state of the device called name in the list, "null" when it is not listed. */
    static String listed(ManageDeviceActivity screen, String name) {
        RecyclerView list = screen.findViewById(R.id.recyclerViewDevices);
        // The snapshot holds only the items the paging adapter has loaded. Each is cast to Device,
        // and its state goes through String.valueOf, so a null state also reads as "null".
        return ((PagingDataAdapter<?, ?>) list.getAdapter()).snapshot().getItems().stream()
                .map(d -> (Device) d).filter(d -> name.equals(d.getDeviceName()))
                .map(d -> String.valueOf(d.getDeviceState())).findFirst().orElse("null");
    }

    @Test
    public void ownerChangesADevicesStateBehindConfirmDialogs() {
        merchant();
        String shopId = shop("An Tea Q1");
        JsonObject speaker = device("Counter speaker", "SN-1001", shopId, "ACTIVE");
        JsonObject va = va("9704001", shopId, speaker);
        ManageDeviceActivity screen = openDevices(1);
        // The order matters: each action needs the state the previous one left. Revoke comes
        // before delete, and delete comes last because state() returns null afterwards.
        act(screen, "Counter speaker", R.string.supspended, R.string.supspended_success);
        assertEquals("SUSPENDED", state(speaker));
        act(screen, "Counter speaker", R.string.unsupspended, R.string.unsupspended_success);
        assertEquals("ACTIVE", state(speaker));
        act(screen, "Counter speaker", R.string.lock, R.string.lock_device_success);
        assertEquals("LOCKED", state(speaker));
        // a locked device offers no edit, revoke or delete
        tapRow(screen, R.id.recyclerViewDevices, "Counter speaker");
        waitUntil(() -> shown(screen, string(R.string.unlock)) != null);
        assertNull(shown(screen, string(R.string.delete_device)));
        assertNull(shown(screen, string(R.string.revoke_device)));
        // The sheet is closed so that act() can open it again from the row.
        pressBack(screen);
        act(screen, "Counter speaker", R.string.unlock, R.string.unlock_device_success);
        assertEquals("ACTIVE", state(speaker));
        act(screen, "Counter speaker", R.string.revoke_device, R.string.delete_revoke_device_success);
        // Revoking takes the device out of its shop and unlinks the shop's VA from it.
        assertNull(Backend.str(speaker, "shop_id"));
        assertNull(Backend.str(va, "device_id"));
        act(screen, "Counter speaker", R.string.delete_device, R.string.delete_device_success);
        assertNull(state(speaker));
    }

    @Test
    public void ownerSearchesAndFiltersDevices() {
        merchant();
        device("Counter speaker", "SN-1001", null, "ACTIVE");
        device("Old speaker", "SN-2002", null, "LOCKED");
        device("Back terminal", "SN-3003", null, "ACTIVE");
        ManageDeviceActivity screen = openDevices(3);
        TextView search = screen.findViewById(R.id.layoutSearch).findViewById(R.id.editText);
        // No device name contains 3003, so the single row shows that search covers serials.
        type(search, "3003");
        waitUntil(() -> rows(screen, R.id.recyclerViewDevices) == 1);
        assertNotNull(find(screen.findViewById(R.id.recyclerViewDevices), "Back terminal"));
        type(search, "");
        waitUntil(() -> rows(screen, R.id.recyclerViewDevices) == 3);
        // the filter sheet: state Locked
        click(screen.findViewById(R.id.filter));
        tap(screen, string(R.string.select_state_hint));
        tap(screen, "Locked");
        tap(screen, string(R.string.confrim));
        waitUntil(() -> rows(screen, R.id.recyclerViewDevices) == 1);
        assertNotNull(find(screen.findViewById(R.id.recyclerViewDevices), "Old speaker"));
        // then serial, with the state reset
        click(screen.findViewById(R.id.filter));
        // Reset clears the Locked state picked earlier. The serial field is then found by its
        // hint, which works while the field is empty.
        tap(screen, string(R.string.label_reset));
        TextView serial = (TextView) shown(screen, string(R.string.enter_device));
        // Lowercase sn-100 must still match SN-1001, so the serial filter is expected to ignore
        // case and match part of a serial.
        type(serial, "sn-100");
        tap(screen, string(R.string.confrim));
        // the list before this filter also had one row
        waitUntil(() -> rows(screen, R.id.recyclerViewDevices) == 1
                && find(screen.findViewById(R.id.recyclerViewDevices), "Counter speaker") != null);
    }

    @Test
    public void detailsAreReadOnlyAndShowTheDevicesQr() throws Exception {
        merchant();
        String shopId = shop("An Tea Q1");
        JsonObject speaker = device("Counter speaker", "SN-1001", shopId, "ACTIVE");
        va("9704001", shopId, speaker);
        ManageDeviceActivity screen = openDevices(1);
        tapRow(screen, R.id.recyclerViewDevices, "Counter speaker");
        waitUntil(() -> shown(screen, string(R.string.details)) != null);
        tap(screen, string(R.string.details));
        EditDeviceActivity details = next(EditDeviceActivity.class);
        TextView name = details.findViewById(R.id.deviceNameLayout).findViewById(R.id.editText);
        TextView va = details.findViewById(R.id.vaLayout).findViewById(R.id.editText);
        waitUntil(() -> "9704001".contentEquals(va.getText()));
        assertEquals("Counter speaker", name.getText().toString());
        // In details mode the name field is disabled and the confirm button is GONE.
        assertFalse(name.isEnabled());
        assertEquals(View.GONE, details.findViewById(R.id.buttonConfirm).getVisibility());
        click(details.findViewById(R.id.qrCodeButton));
        ImageView qr = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.qrCode);
        // The QR must carry the VA's qr_code exactly as va() built it: the prefix followed by
        // 9704001.
        assertEquals("000201010212389704001", decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));
    }

    static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Pixels are read row by row with a stride equal to the width. MultiFormatReader throws
        // when it finds no code, which fails the test.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    @Test
    public void aStateChangeTheDeviceNoLongerAllowsIsRefused() {
        merchant();
        JsonObject speaker = device("Counter speaker", "SN-1001", null, "ACTIVE");
        ManageDeviceActivity screen = openDevices(1);
        // meanwhile another owner locks it
        speaker.addProperty("device_state", "LOCKED");
        tapRow(screen, R.id.recyclerViewDevices, "Counter speaker");
        waitUntil(() -> shown(screen, string(R.string.supspended)) != null);
        tap(screen, string(R.string.supspended));
        tap(screen, string(R.string.yes));
        // The refusal shows up as the R.string.wso2_422 toast, and the state stays LOCKED.
        waitUntil(() -> string(R.string.wso2_422).equals(toast()));
        assertEquals("LOCKED", state(speaker));
    }

    @Test
    public void aShopManagerSeesTheShopsDevicesOnlyAndDeletesOne() {
        merchant();
        String q1 = shop("An Tea Q1");
        JsonObject speaker = device("Counter speaker", "SN-1001", q1, "ACTIVE");
        device("Back terminal", "SN-2002", shop("An Tea Q2"), "ACTIVE");
        device("Spare speaker", "SN-3003", null, "ACTIVE");
        backend.accounts.grant("binh@shop.vn", "SHOP", q1, "SHOP_MANAGER");
        // Only the device in the first shop is listed for the manager. The device in the other
        // shop and the unassigned one are left out.
        ManageDeviceActivity screen = openDevices("binh@shop.vn", 1);
        assertNotNull(find(screen.findViewById(R.id.recyclerViewDevices), "Counter speaker"));
        tapRow(screen, R.id.recyclerViewDevices, "Counter speaker");
        waitUntil(() -> shown(screen, string(R.string.device_information)) != null);
        // This delete entry is labelled with R.string.Delete, and the sheet is recognised by its
        // device_information text.
        tap(screen, string(R.string.Delete));
        tap(screen, string(R.string.yes));
        waitUntil(() -> string(R.string.delete_device_success).equals(toast()));
        assertNull(state(speaker));
    }
}
