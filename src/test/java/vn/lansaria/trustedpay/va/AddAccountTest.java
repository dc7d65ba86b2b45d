/*
 * Drives the owner's add-bank-account flows end to end through the app's screens against the
 * in-memory backend, then checks the rows that flow leaves behind. The personal-merchant test
 * picks a shop and a device, confirms with an OTP, links a bank and confirms two more OTPs, ending
 * with an ACTIVE virtual account tied to that shop and device. The business-merchant test must
 * first fill in the tax code and owner name before the prefix form opens. Both tests reach the
 * bank list through ownersBankAccounts and rely on VaHarness for seeding, screen hand-offs and
 * finding views by text.
 */
package vn.lansaria.trustedpay.va;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.Test;

import backend.Backend;
import vn.lansaria.trustedpay.MainActivity;
import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.managerbank.ManagerBankAccountActivity;
import vn.lansaria.trustedpay.otp.VerifyOtpActivity;
import vn.lansaria.trustedpay.otp.VerifyOtpSuccessActivity;
import vn.lansaria.trustedpay.register.LinkBankAccountActivity;
import vn.lansaria.trustedpay.register.LinkBankDetailActivity;
import vn.lansaria.trustedpay.utils.Single;

/** The "+" of the bank accounts as a merchant's owner reaches it. */
public class AddAccountTest extends VaHarness {
    /**
     * Signs in for both tests; it is the owner that ownedMerchant seeds.
     */
    private static final String OWNER = "lan@tea.vn";

    /** OWNER signs in and opens Settings > bank accounts. */
    private ManagerBankAccountActivity ownersBankAccounts(String businessType) {
        MainActivity main = startSignedIn(OWNER, MainActivity.class);
        // Waits until sign-in has saved the expected merchant type in shared preferences, so the
        // bank list opens only after that value is in place.
        waitUntil(() -> businessType.equals(Single.getFromSharedPreferences(app, "TYPE_MERCHANT")));
        click(main.findViewById(R.id.setting_menu));
        // The settings content appears after the menu click, so the button is polled for before it
        // is tapped.
        waitUntil(() -> main.findViewById(R.id.buttonManagerBank) != null);
        click(main.findViewById(R.id.buttonManagerBank));
        return screen(ManagerBankAccountActivity.class);
    }

    @Test
    public void personalOwnerPicksShopAndDeviceThenLinksBank() {
        // The "PERSONAL" type here must match the value ownersBankAccounts waits for, or that wait
        // never ends.
        String merchantId = backend.ownedMerchant(OWNER, "Lan Tea", "PERSONAL");
        String shopId = shop(merchantId, "Lan Tea Q1");
        JsonObject device = backend.devices.stock(merchantId, "TP-S1", "SN0001", "Quay 1");
        // Placing the stocked device in the shop is done by writing shop_id and shop_name onto its
        // record; without that, "Quay 1" would not be offered under the shop.
        device.addProperty("shop_id", shopId);
        device.addProperty("shop_name", "Lan Tea Q1");
        // The bank holds this account so that typing 12345678 later fills the holder name NGUYEN
        // THI LAN.
        backend.virtualAccounts.openBankAccount("BIDV", "12345678", "NGUYEN THI LAN");
        ManagerBankAccountActivity bank = ownersBankAccounts("PERSONAL");

        // clickForDialog keeps tapping the "+" until the shop-selection dialog shows, since the
        // list may still be loading.
        clickForDialog(bank.findViewById(R.id.fab), string(R.string.select_shop));
        click(fieldIn(dialogRoot(), string(R.string.store_name)));
        waitUntil(() -> withText(dialogRoot(), "Lan Tea Q1") != null);
        clickText(dialogRoot(), "Lan Tea Q1");
        // Lets half a second of looper time pass so the shop choice settles before the device
        // field is opened.
        later(500);
        click(fieldIn(dialogRoot(), string(R.string.device)));
        waitUntil(() -> withText(dialogRoot(), "Quay 1") != null);
        clickText(dialogRoot(), "Quay 1");
        later(500);
        clickText(dialogRoot(), string(R.string.continu));

        VerifyOtpActivity code = screen(VerifyOtpActivity.class);
        // The code is read from the newest confirmation row, which is the one the device selection
        // just created.
        typeOtp(code, backend.otpOf(lastConfirmId()));
        screen(ManagerBankAccountActivity.class);
        // After the OTP the app returns to the bank list and offers linking a bank account in a
        // dialog.
        waitUntil(() -> withText(dialogRoot(), string(R.string.link_bank_account)) != null);
        clickText(dialogRoot(), string(R.string.link_bank_account));
        LinkBankAccountActivity choose = screen(LinkBankAccountActivity.class);
        clickText(choose.getWindow().getDecorView(), "BIDV");
        LinkBankDetailActivity detail = screen(LinkBankDetailActivity.class);
        android.widget.EditText number = field(detail, R.id.accountNumberLayout);
        number.requestFocus();
        type(number, "12345678");
        // Moving focus away from the number field is what makes the holder name appear, as waited
        // for below.
        field(detail, R.id.phoneLayout).requestFocus();
        type(field(detail, R.id.phoneLayout), "0912345678");
        type(field(detail, R.id.idcardLayout), "079123456789");
        type(field(detail, R.id.addressLayout), "12 Le Loi, Q1");
        click(detail.findViewById(R.id.btnCheckbox));
        // The name shown must match the holder opened at the bank; only then is the form sent.
        waitUntil(() -> "NGUYEN THI LAN".equals(field(detail, R.id.accountNameLayout).getText().toString()));
        click(detail.findViewById(R.id.receiveButton));

        VerifyOtpActivity otp = screen(VerifyOtpActivity.class);
        typeOtp(otp, backend.otpOf(lastConfirmId()));
        // A second OTP screen follows the first; each is answered with the code of the latest
        // confirmation.
        VerifyOtpActivity share = screen(VerifyOtpActivity.class);
        typeOtp(share, backend.otpOf(lastConfirmId()));
        screen(VerifyOtpSuccessActivity.class);
        // Only one virtual account exists after this flow, so row 0 is the new one; it must carry
        // the chosen shop and device and be ACTIVE.
        JsonObject va = backend.table("virtual_accounts").get(0);
        assertEquals(shopId, Backend.str(va, "shop_id"));
        assertEquals(Backend.str(device, "id"), Backend.str(va, "device_id"));
        assertEquals("ACTIVE", Backend.str(va, "va_state"));
    }

    @Test
    public void businessOwnerCompletesTaxInformationThenLinksPrefix() {
        String merchantId = backend.ownedMerchant(OWNER, "Lan Tea Co", "BUSINESS");
        backend.virtualAccounts.openBankAccount("BIDV", "88881234", "CONG TY LAN TEA");
        ManagerBankAccountActivity bank = ownersBankAccounts("BUSINESS");
        // A second of looper time lets the bank list load the merchant's profile before the "+" is
        // tapped.
        later(1000);
        click(bank.findViewById(R.id.fab));
        waitUntil(() -> withText(dialogRoot(), string(R.string.complete_profile_before_bank_config)) != null);
        clickText(dialogRoot(), string(R.string.update_now));
        android.view.View sheet = dialogRoot();
        // Both fields are found through their labels inside the profile sheet.
        android.widget.EditText taxCode = fieldIn(sheet, string(R.string.tax_code_required));
        android.widget.EditText owner = fieldIn(sheet, string(R.string.owner_name_required));
        taxCode.requestFocus();
        type(taxCode, "0312345678");
        owner.requestFocus();
        // The owner name fills in once focus leaves the tax code; the test waits for NGUYEN VAN
        // MINH rather than typing it.
        waitUntil(() -> "NGUYEN VAN MINH".equals(owner.getText().toString()));
        click(sheet.findViewById(R.id.confirmButton));
        // Confirming the profile leads to a dialog saying no bank configuration exists yet; the
        // merchant row must now hold both values.
        waitUntil(() -> withText(dialogRoot(), string(R.string.no_config_description)) != null);
        JsonObject merchant = backend.byId("merchants", merchantId);
        assertEquals("0312345678", Backend.str(merchant, "tax_code"));
        assertEquals("NGUYEN VAN MINH", Backend.str(merchant, "owner_name"));

        clickText(dialogRoot(), string(R.string.add_now));
        VerifyOtpActivity otp = sendPrefixForm();
        typeOtp(otp, backend.otpOf(lastConfirmId()));
        screen(VerifyOtpSuccessActivity.class);
        JsonObject prefix = backend.table("prefixes").get(0);
        assertEquals(merchantId, Backend.str(prefix, "merchant_id"));
        // LTEA is the prefix that sendPrefixForm typed.
        assertEquals("LTEA", Backend.str(prefix, "prefix_va"));
    }
}
