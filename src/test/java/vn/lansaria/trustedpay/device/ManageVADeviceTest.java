/*
 * Drives the device screens through the harness against its back end. The first test opens a
 * device, moves a VA onto it through the device-code confirmation, makes that VA the default and
 * takes another VA off, reading the back end's records after each toast. The second test filters
 * the device list by a VA. Both tests wait on list loads and toasts, and both use sheet() to reach
 * the VA's action sheet.
 */
package vn.lansaria.trustedpay.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.otp.VerifyOtpActivity;

/** The VAs on a device, and devices by their VA (VA lists and updates come from the VA area of the back end). */
public class ManageVADeviceTest extends DeviceHarness {

    /** The VA's action sheet that shows (the list's loading overlay may show above it). */
    static Dialog sheet() {
        // A one-slot array lets the lambda given to waitUntil store the match, because a captured
        // local variable would have to be effectively final.
        Dialog[] sheet = new Dialog[1];
        waitUntil(() -> {
            // Checks every dialog Robolectric recorded as shown and keeps one that is still
            // showing and holds a delete button. A showing dialog without that button is passed
            // over, and when several dialogs match, the last one in the list wins.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(R.id.buttonDeleteAction) != null) {
                    sheet[0] = dialog;
                }
            }
            // True once a sheet has been found. Nothing clears sheet[0], so a later pass cannot
            // lose the match.
            return sheet[0] != null;
        });
        return sheet[0];
    }

    @Test
    public void ownerPutsAVaOnADeviceWithTheDevicesCodeMakesItDefaultAndRemovesAnother() {
        merchant();
        String shopId = shop("An Tea Q1");
        JsonObject speaker = device("Counter speaker", "SN-1001", shopId, "ACTIVE");
        // The first VA starts on the speaker and the second on no device. The assigned tab
        // therefore opens with one row, and the other tab lists 9704002.
        JsonObject first = va("9704001", shopId, speaker);
        JsonObject second = va("9704002", shopId, null);
        ManageDeviceActivity screen = openDevices(1);
        tapRow(screen, R.id.recyclerViewDevices, "Counter speaker");
        // The device screen shows its bank-account entry only after it loads, so the test waits
        // for the entry before tapping it.
        waitUntil(() -> shown(screen, string(R.string.manage_bank_account_container)) != null);
        tap(screen, string(R.string.manage_bank_account_container));
        ManageVADeviceActivity vas = next(ManageVADeviceActivity.class);
        waitUntil(() -> rows(vas, R.id.recyclerViewVa) == 1);
        // the VAs not on the device: assign one, with the code the device shows
        click(vas.findViewById(R.id.tab2));
        waitUntil(() -> find(vas.findViewById(R.id.recyclerViewVa), "9704002") != null);
        tapRow(vas, R.id.recyclerViewVa, "9704002");
        // Assigning from the sheet's QR action opens the OTP screen.
        click(sheet().findViewById(R.id.buttonQrcodeAction));
        VerifyOtpActivity otp = next(VerifyOtpActivity.class);
        // The code comes from the back end's DEVICE_CODE confirmation, looked up through that
        // confirmation's id.
        JsonObject step = backend.find("confirmations", c -> "DEVICE_CODE".equals(Backend.str(c, "action")));
        String code = backend.otpOf(Backend.str(step, "id"));
        int[] digits = {R.id.otpDigit1, R.id.otpDigit2, R.id.otpDigit3, R.id.otpDigit4,
                R.id.otpDigit5, R.id.otpDigit6, R.id.otpDigit7, R.id.otpDigit8};
        // Types one character into each of the eight boxes. substring throws if the code has fewer
        // than 8 characters.
        for (int i = 0; i < 8; i++) {
            type((TextView) otp.findViewById(digits[i]), code.substring(i, i + 1));
        }
        waitUntil(otp::isFinishing);
        // Robolectric does not deliver activity results by itself, so the OTP screen's result code
        // and intent are handed back to the VA screen as the reply to the request it started.
        shadowOf(vas).receiveResult(shadowOf(vas).getNextStartedActivityForResult().intent,
                shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());
        waitUntil(() -> string(R.string.toast_assign_device_va_success).equals(toast()));
        // The back end now ties the second VA to the speaker's id.
        assertEquals(Backend.str(speaker, "id"), Backend.str(second, "device_id"));
        // on the device now (the assigned tab again, once its reload replaced the available list): make it the default, take the other off
        waitUntil(() -> rows(vas, R.id.recyclerViewVa) == 2);
        tapRow(vas, R.id.recyclerViewVa, "9704002");
        click(sheet().findViewById(R.id.linearLayoutSetDefault));
        waitUntil(() -> string(R.string.toast_make_va_default_success).equals(toast()));
        // The default is recorded on the device as default_va_id, not on the VA.
        assertEquals(Backend.str(second, "id"), Backend.str(speaker, "default_va_id"));
        tapRow(vas, R.id.recyclerViewVa, "9704001");
        click(sheet().findViewById(R.id.buttonDeleteAction));
        // Removing a VA asks for confirmation, and only the yes answer goes ahead.
        tap(vas, string(R.string.yes));
        waitUntil(() -> string(R.string.toast_remove_device_va_success).equals(toast()));
        // Taking the first VA off leaves its device_id null in the back end.
        assertNull(Backend.str(first, "device_id"));
    }

    @Test
    public void ownerFiltersDevicesByTheVaOnThem() {
        merchant();
        String shopId = shop("An Tea Q1");
        // Each VA sits on its own device, so filtering by 9704002 should leave only the back
        // terminal.
        va("9704001", shopId, device("Counter speaker", "SN-1001", shopId, "ACTIVE"));
        va("9704002", shopId, device("Back terminal", "SN-2002", shopId, "ACTIVE"));
        ManageDeviceActivity screen = openDevices(2);
        // Opens the filter, picks the VA option, chooses the VA once the list shows it, then
        // confirms.
        click(screen.findViewById(R.id.filter));
        tap(screen, string(R.string.select_virtual_account));
        waitUntil(() -> shown(screen, "9704002") != null);
        tap(screen, "9704002");
        tap(screen, string(R.string.confrim));
        waitUntil(() -> rows(screen, R.id.recyclerViewDevices) == 1);
        assertNotNull(find(screen.findViewById(R.id.recyclerViewDevices), "Back terminal"));
    }
}
