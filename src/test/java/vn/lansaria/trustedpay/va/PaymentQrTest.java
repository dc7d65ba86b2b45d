/*
 * Tests the QR tab: the payment QR the app makes for a virtual account and an amount, sending it
 * to the account's device, switching accounts and the path for a shop manager with none. Accounts
 * and devices are seeded straight into the backend tables, the user signs in and taps the QR tab,
 * and assertions compare the screen with the backend's qr_codes and device rows. A local
 * "notification_refresh" broadcast stands for a payment push and resets the amount.
 */
package vn.lansaria.trustedpay.va;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;

import org.junit.Test;

import backend.Backend;
import vn.lansaria.trustedpay.MainActivity;
import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.managerbank.ManagerBankAccountActivity;
import vn.lansaria.trustedpay.scan.ScanQrFragment;
import vn.lansaria.trustedpay.scan.SelectAccountBankActivity;
import vn.lansaria.trustedpay.utils.Single;

/** The QR tab: the payment QR of a virtual account for an amount, choosing the account, the push of a payment. */
public class PaymentQrTest extends VaHarness {

    private static final String OWNER = "lan@tea.vn";

    /** OWNER's shop with the virtual accounts of these numbers; OWNER signs in and opens the QR tab. */
    private MainActivity qrTab(String... numbers) {
        // Every seeded account is ACTIVE and in the same shop, and the first number passed is the
        // one the tab shows first.
        String merchantId = backend.ownedMerchant(OWNER, "Lan Tea", "PERSONAL");
        JsonObject shop = backend.byId("shops", shop(merchantId, "Lan Tea Q1"));
        for (String number : numbers) {
            seedVa(shop, number, "ACTIVE");
        }
        MainActivity main = startSignedIn(OWNER, MainActivity.class);
        click(main.findViewById(R.id.create_qr));
        return main;
    }

    /**
     * Reads a TextView of the main screen by id, as the assertions below compare its text.
     */
    private static TextView text(MainActivity main, int id) {
        return main.findViewById(id);
    }

    @Test
    public void qrForAnAmountThenPaymentPushResetsIt() {
        MainActivity main = qrTab("912345678901");
        // The account line shows as bank name, dash, account number once the accounts have loaded.
        waitUntil(() -> "BIDV - 912345678901".equals(text(main, R.id.textViewNumberBank).getText().toString()));
        assertEquals("NGUYEN VAN MINH", text(main, R.id.textViewAccountName).getText().toString());
        click(main.findViewById(R.id.linearLayoutEnterAmount));

        EditText amount = fieldIn(dialogRoot(), string(R.string.Amount));
        TextView confirm = dialogRoot().findViewById(R.id.confirmButton);
        // The hint below the amount sits two parents above the text box.
        TextView below = ((android.view.View) amount.getParent().getParent()).findViewById(R.id.bottomTextView);
        type(amount, "500");
        // 500 is below the minimum, so confirm stays disabled and the minimum-amount message
        // shows.
        assertFalse(confirm.isEnabled());
        assertEquals(string(R.string.min_amount_message), below.getText().toString());
        type(amount, "150000");
        // The field formats what is typed with thousands separators: 150000 shows as 150,000.
        assertEquals("150,000", amount.getText().toString());
        assertTrue(confirm.isEnabled());
        // With a valid amount the line below holds some other non-empty text.
        assertFalse(below.getText().toString().isEmpty() || below.getText().toString().equals(string(R.string.min_amount_message)));
        type(fieldIn(dialogRoot(), string(R.string.content)), "Tra sua");
        ImageView image = main.findViewById(R.id.imageViewQR);
        // The account's own QR is kept so the wait below can tell when it is replaced.
        android.graphics.drawable.Drawable accountQr = image.getDrawable();
        click(confirm);

        // A new bitmap replacing the earlier drawable means the amount QR has been drawn.
        waitUntil(() -> image.getDrawable() != accountQr && image.getDrawable() instanceof BitmapDrawable);
        JsonObject qr = backend.table("qr_codes").get(0);
        assertEquals(150000, qr.get("amount").getAsLong());
        String payload = Backend.str(qr, "qr_code");
        // The payload must contain the account number, the amount 150000 and the content "Tra
        // sua", each after the prefix digits this assertion spells out.
        assertTrue(payload, payload.contains("0112912345678901") && payload.contains("5406150000") && payload.contains("62110807Tra sua"));
        // The expected text is "150,000 VND".
        assertEquals("150000 VND".replace("150000", "150,000"), text(main, R.id.textViewEnterAmount).getText().toString());

        click(main.findViewById(R.id.buttonSaveQr));
        later(100);
        waitUntil(() -> toasted(string(R.string.save_success)));
        // Saving the QR makes exactly one insert through the content resolver.
        assertEquals(1, shadowOf(app.getContentResolver()).getInsertStatements().size());

        // A payment push is simulated with the broadcast the app listens for; its title is toasted
        // and the amount label goes back to its prompt.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("notification_refresh").putExtra("title", "Payment received: 150,000 VND"));
        waitUntil(() -> toasted("Payment received: 150,000 VND"));
        assertEquals(string(R.string.enter_amount), text(main, R.id.textViewEnterAmount).getText().toString());
    }

    @Test
    public void qrIsSentToTheAccountsDeviceAndSentAgainOnTap() {
        String merchantId = backend.ownedMerchant(OWNER, "Lan Tea", "PERSONAL");
        JsonObject shop = backend.byId("shops", shop(merchantId, "Lan Tea Q1"));
        JsonObject device = seedDevice(shop, "SN-1001", "Counter speaker");
        // Links the new virtual account to the device by adding device_id to its backend row.
        backend.byId("virtual_accounts", seedVa(shop, "912345678901", "ACTIVE")).add("device_id", device.get("id"));
        MainActivity main = startSignedIn(OWNER, MainActivity.class);
        click(main.findViewById(R.id.create_qr));
        waitUntil(() -> "BIDV - 912345678901".equals(text(main, R.id.textViewNumberBank).getText().toString()));
        click(main.findViewById(R.id.linearLayoutEnterAmount));
        type(fieldIn(dialogRoot(), string(R.string.Amount)), "20000");
        click(dialogRoot().findViewById(R.id.confirmButton));

        // the account's device shows the QR as soon as it is made
        waitUntil(() -> toasted(string(R.string.toast_send_qr_success)));
        // The device row receives the same payload as the stored QR, and its amount.
        assertEquals(Backend.str(backend.table("qr_codes").get(0), "qr_code"), Backend.str(device, "qr_code"));
        assertEquals(20000, device.get("qr_amount").getAsLong());
        android.view.View send = main.findViewById(R.id.buttonSendToDevice);
        waitUntil(() -> send.getVisibility() == android.view.View.VISIBLE);
        // The device's QR is cleared so the wait below proves the send button writes it again.
        device.remove("qr_code");
        click(send);
        waitUntil(() -> Backend.str(device, "qr_code") != null);
    }

    @Test
    public void anotherAccountIsChosenForTheQr() {
        // Two accounts are seeded; the first one is shown until another is picked.
        MainActivity main = qrTab("912345678901", "923456789012");
        waitUntil(() -> "BIDV - 912345678901".equals(text(main, R.id.textViewNumberBank).getText().toString()));
        click(main.findViewById(R.id.textViewNumberBank));
        SelectAccountBankActivity select = screen(SelectAccountBankActivity.class);
        waitUntil(() -> withText(select.getWindow().getDecorView(), "BIDV - 923456789012") != null);
        clickText(select.getWindow().getDecorView(), "BIDV - 923456789012");
        click(select.findViewById(R.id.confirmButton));
        // Confirming the picker returns to the main screen showing the chosen account.
        MainActivity back = screen(MainActivity.class);
        waitUntil(() -> "BIDV - 923456789012".equals(text(back, R.id.textViewNumberBank).getText().toString()));

        // Opened again, the picker has that account checked, and a confirm keeps it.
        click(back.findViewById(R.id.textViewNumberBank));
        SelectAccountBankActivity again = screen(SelectAccountBankActivity.class);
        waitUntil(() -> withText(again.getWindow().getDecorView(), "BIDV - 923456789012") != null);
        click(again.findViewById(R.id.confirmButton));
        MainActivity kept = screen(MainActivity.class);
        // Waits for the line to be filled before asserting, since the screen reloads it.
        waitUntil(() -> !text(kept, R.id.textViewNumberBank).getText().toString().isEmpty());
        assertEquals("BIDV - 923456789012", text(kept, R.id.textViewNumberBank).getText().toString());
    }

    @Test
    public void shopManagerWithoutAccountIsLedToAddOne() {
        managedShop("PERSONAL");
        MainActivity main = startSignedIn(MANAGER, MainActivity.class);
        // Sign-in stores the manager's role as SHOP.
        assertEquals("SHOP", Single.getFromSharedPreferences(app, "role"));
        click(main.findViewById(R.id.create_qr));
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.flFragment) instanceof ScanQrFragment);
        // With no virtual account the QR tab shows a dialog whose add-now button leads to the bank
        // list.
        waitUntil(() -> withText(dialogRoot(), string(R.string.no_virtual_account_found)) != null);
        click(dialogRoot().findViewById(R.id.buttonAddnow));
        screen(ManagerBankAccountActivity.class);
    }
}
