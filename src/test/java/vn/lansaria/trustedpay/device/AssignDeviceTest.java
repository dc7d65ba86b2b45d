package vn.lansaria.trustedpay.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;

import backend.Backend;
import vn.lansaria.trustedpay.R;

/** Assigning devices to shops (the shop lists come from the shops area of the back end). */
public class AssignDeviceTest extends DeviceHarness {

    AssignDeviceActivity openAssign(ManageDeviceActivity screen) {
        click(screen.findViewById(R.id.customTopBar).findViewById(R.id.rightButton));
        return next(AssignDeviceActivity.class);
    }

    /** Picks the device name in the device sheet and confirms the sheet. */
    void pickDevice(AssignDeviceActivity assign, String name) {
        tap(assign, string(R.string.select_device));
        waitUntil(() -> shown(assign, name) != null);
        tap(assign, name);
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton));
    }

    @Test
    public void ownerAssignsADeviceToAShop() {
        merchant();
        shop("An Tea Q1");
        String q2 = shop("An Tea Q2");
        JsonObject speaker = device("Counter speaker", "SN-1001", null, "ACTIVE");
        ManageDeviceActivity screen = openDevices(1);
        AssignDeviceActivity assign = openAssign(screen);
        pickDevice(assign, "Counter speaker");
        tap(assign, string(R.string.select_shop));
        waitUntil(() -> shown(assign, "An Tea Q2") != null);
        tap(assign, "An Tea Q2");
        click(assign.findViewById(R.id.buttonConfirm));
        waitUntil(() -> string(R.string.toast_assign_device_success).equals(toast()));
        assertEquals(q2, Backend.str(speaker, "shop_id"));
        next(ManageDeviceActivity.class);
    }

    @Test
    public void confirmingWithNoShopChosenAssignsNothing() {
        merchant();
        shop("An Tea Q1");
        JsonObject speaker = device("Counter speaker", "SN-1001", null, "ACTIVE");
        AssignDeviceActivity assign = openAssign(openDevices(1));
        View confirm = assign.findViewById(R.id.buttonConfirm);
        assertFalse(confirm.isEnabled());
        pickDevice(assign, "Counter speaker");
        assertFalse(confirm.isEnabled());
        touch(confirm);
        assertFalse(assign.isFinishing());
        assertNull(Backend.str(speaker, "shop_id"));
    }

    /** A finger's tap, which a disabled view ignores. */
    static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        waitUntil(() -> true);
    }
}
