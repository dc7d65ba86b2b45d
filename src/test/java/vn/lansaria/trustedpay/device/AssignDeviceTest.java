/*
 * Exercises the device-assignment screen opened from the device list. Shops and devices are seeded
 * through DeviceHarness; the owner picks devices in a sheet, picks a shop and confirms, and each
 * test then reads shop_id from the seeded device objects. Besides a successful assignment, the
 * tests cover a refused assignment of a locked device, moving an assigned device to another shop
 * with its VA detached, a scanned serial filling the device search, and a confirm button that
 * stays disabled until a shop is chosen. tapBarcodeIcon and touch send raw touch events at a given
 * x.
 */
package vn.lansaria.trustedpay.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.managerbank.scan.CustomScannerActivity;

/** Assigning devices to shops (the shop lists come from the shops area of the back end). */
public class AssignDeviceTest extends DeviceHarness {

    AssignDeviceActivity openAssign(ManageDeviceActivity screen) {
        // The assignment screen is reached from the right button of the list's custom top bar.
        click(screen.findViewById(R.id.customTopBar).findViewById(R.id.rightButton));
        return next(AssignDeviceActivity.class);
    }

    /** Picks the device names in the device sheet and confirms the sheet. */
    void pickDevice(AssignDeviceActivity assign, String... names) {
        // The device field is found by its text or hint, so it must still show the select_device
        // string. The confirm click goes to the latest dialog, which has to be the device sheet
        // opened here.
        tap(assign, string(R.string.select_device));
        for (String name : names) {
            waitUntil(() -> shown(assign, name) != null);
            tap(assign, name);
        }
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton));
    }

    @Test
    public void ownerAssignsDevicesToAShop() {
        merchant();
        shop("An Tea Q1");
        String q2 = shop("An Tea Q2");
        JsonObject speaker = device("Counter speaker", "SN-1001", null, "ACTIVE");
        JsonObject terminal = device("Back terminal", "SN-3003", null, "ACTIVE");
        // The 2 is the expected row count: both unassigned devices are listed, and shops add no
        // rows.
        ManageDeviceActivity screen = openDevices(2);
        AssignDeviceActivity assign = openAssign(screen);
        pickDevice(assign, "Counter speaker", "Back terminal");
        tap(assign, string(R.string.select_shop));
        waitUntil(() -> shown(assign, "An Tea Q2") != null);
        tap(assign, "An Tea Q2");
        click(assign.findViewById(R.id.buttonConfirm));
        waitUntil(() -> string(R.string.toast_assign_device_success).equals(toast()));
        // The assertions read shop_id from the very objects device() returned. Both devices must
        // land in the second shop, even though the first shop was also on offer.
        assertEquals(q2, Backend.str(speaker, "shop_id"));
        assertEquals(q2, Backend.str(terminal, "shop_id"));
        // After a successful assignment, the device list is started again.
        next(ManageDeviceActivity.class);
    }

    @Test
    public void aRefusedAssignmentShowsNoSuccess() {
        merchant();
        shop("An Tea Q1");
        JsonObject speaker = device("Counter speaker", "SN-1001", null, "LOCKED");
        AssignDeviceActivity assign = openAssign(openDevices(1));
        pickDevice(assign, "Counter speaker");
        tap(assign, string(R.string.select_shop));
        waitUntil(() -> shown(assign, "An Tea Q1") != null);
        tap(assign, "An Tea Q1");
        click(assign.findViewById(R.id.buttonConfirm));
        waitUntil(() -> toast() != null);
        assertNotEquals(string(R.string.toast_assign_device_success), toast());
        // A refusal keeps the screen open and leaves the locked device with no shop.
        assertFalse(assign.isFinishing());
        assertNull(Backend.str(speaker, "shop_id"));
    }

    @Test
    public void ownerMovesADeviceToAnotherShopAndItsVasComeOff() {
        merchant();
        String q1 = shop("An Tea Q1");
        String q2 = shop("An Tea Q2");
        JsonObject speaker = device("Counter speaker", "SN-1001", q1, "ACTIVE");
        JsonObject va = va("9704001", q1, speaker);
        ManageDeviceActivity screen = openDevices(1);
        tapRow(screen, R.id.recyclerViewDevices, "Counter speaker");
        waitUntil(() -> shown(screen, string(R.string.switch_device)) != null);
        // The switch_device label is tapped twice: first on the device sheet to start the move,
        // then on the button that confirms it. In between, the current shop's name is tapped to
        // open the shop choice.
        tap(screen, string(R.string.switch_device));
        tap(screen, "An Tea Q1");
        waitUntil(() -> shown(screen, "An Tea Q2") != null);
        tap(screen, "An Tea Q2");
        tap(screen, string(R.string.switch_device));
        waitUntil(() -> string(R.string.switch_device_success).equals(toast()));
        assertEquals(q2, Backend.str(speaker, "shop_id"));
        // Moving the device also unlinks the VA that belonged to the old shop.
        assertNull(Backend.str(va, "device_id"));
    }

    @Test
    public void aScannedSerialFindsTheDeviceToAssign() {
        merchant();
        device("Counter speaker", "SN-1001", null, "ACTIVE");
        device("Back terminal", "SN-3003", null, "ACTIVE");
        AssignDeviceActivity assign = openAssign(openDevices(2));
        tap(assign, string(R.string.select_device));
        waitUntil(() -> shown(assign, "Back terminal") != null);
        EditText search = ShadowDialog.getLatestDialog().findViewById(R.id.layoutSearch).findViewById(R.id.editText);
        tapBarcodeIcon(search);
        // the scanner (ScannerTest reads a serial with it) answers what it read
        ShadowActivity.IntentForResult scan = shadowOf(assign).getNextStartedActivityForResult();
        // The scanner must be started for a result, limited to CODE_128 and CODE_39. The test then
        // plays back a read of SN-3003 as the result.
        assertEquals(CustomScannerActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals("CODE_128,CODE_39", scan.intent.getStringExtra("SCAN_FORMATS"));
        shadowOf(assign).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "SN-3003"));
        // The scanned serial fills the sheet's search field and filters the list down to the one
        // matching device.
        assertEquals("SN-3003", search.getText().toString());
        waitUntil(() -> shown(assign, "Counter speaker") == null && shown(assign, "Back terminal") != null);
    }

    /** A tap on the search field's barcode icon, at its right edge. */
    static void tapBarcodeIcon(EditText field) {
        // The x lies 4 pixels left of where the right padding begins. For a field 500 wide with 40
        // of right padding, that is 456.
        touch(field, field.getWidth() - field.getPaddingRight() - 4);
    }

    @Test
    public void confirmingWithNoShopChosenAssignsNothing() {
        merchant();
        shop("An Tea Q1");
        JsonObject speaker = device("Counter speaker", "SN-1001", null, "ACTIVE");
        AssignDeviceActivity assign = openAssign(openDevices(1));
        View confirm = assign.findViewById(R.id.buttonConfirm);
        // The button stays disabled both before and after devices are picked, as long as no shop
        // is chosen.
        assertFalse(confirm.isEnabled());
        pickDevice(assign, "Counter speaker");
        assertFalse(confirm.isEnabled());
        // A touch is sent instead of a click, so the press goes through the view's touch handling,
        // which a disabled view ignores.
        touch(confirm, confirm.getWidth() / 2f);
        assertFalse(assign.isFinishing());
        assertNull(Backend.str(speaker, "shop_id"));
    }

    /** A finger's tap at x (a disabled view ignores it). */
    static void touch(View view, float x) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // DOWN and UP share one timestamp and land at half the view's height. Each obtained
            // event is recycled after dispatch, returning it to the MotionEvent pool.
            MotionEvent event = MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        waitUntil(() -> true);
    }
}
