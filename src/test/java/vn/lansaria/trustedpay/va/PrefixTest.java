/*
 * Tests a business merchant's prefixes and the virtual accounts created under them. Owner tests
 * seed a merchant that already has a tax code, open the prefix tab of the bank list and either
 * link a new prefix through the shared form and an OTP, or rename and unlink one through its
 * sheet. Shop-manager tests use managedShop and check that an account is made under the merchant's
 * default prefix, or that a toast appears when there is none. Results are checked against the
 * backend's prefixes and virtual_accounts tables.
 */
package vn.lansaria.trustedpay.va;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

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

/** Bank-account prefixes of business merchants, and the business virtual accounts under them. */
public class PrefixTest extends VaHarness {

    /** A business merchant with its tax information, owned by OWNER. */
    private static String businessMerchant() {
        // The tax code is set so the profile prompt of AddAccountTest does not appear and the "+"
        // goes straight to the bank list.
        String merchantId = backend.ownedMerchant(OWNER, "Lan Tea Co", "BUSINESS");
        backend.byId("merchants", merchantId).addProperty("tax_code", "0312345678");
        return merchantId;
    }

    private static final String OWNER = "lan@tea.vn";

    /**
     * Inserts an ACTIVE, default-enabled BIDV prefix for the merchant, as if already linked, and
     * returns the stored row.
     */
    private static JsonObject prefix(String merchantId, String prefixVa) {
        JsonObject prefix = new JsonObject();
        prefix.addProperty("merchant_id", merchantId);
        prefix.addProperty("bank_name", "BIDV");
        prefix.addProperty("bank_account_number", "88881234");
        prefix.addProperty("bank_account_name", "CONG TY LAN TEA");
        prefix.addProperty("prefix_va", prefixVa);
        prefix.addProperty("alias_name", "Lan Tea");
        prefix.addProperty("state", "ACTIVE");
        prefix.addProperty("default_enabled", true);
        prefix.addProperty("phone", "0901234567");
        return backend.insert("prefixes", prefix);
    }

    /** OWNER signs in, opens Settings > bank accounts and its prefix tab. */
    private ManagerBankAccountActivity prefixTab() {
        MainActivity main = startSignedIn(OWNER, MainActivity.class);
        waitUntil(() -> "BUSINESS".equals(Single.getFromSharedPreferences(app, "TYPE_MERCHANT")));
        click(main.findViewById(R.id.setting_menu));
        waitUntil(() -> main.findViewById(R.id.buttonManagerBank) != null);
        click(main.findViewById(R.id.buttonManagerBank));
        ManagerBankAccountActivity bank = screen(ManagerBankAccountActivity.class);
        // tab2 is the prefix tab; the "+" in it opens the prefix form.
        click(bank.findViewById(R.id.tab2));
        return bank;
    }

    @Test
    public void ownerLinksPrefixWithSmsCode() {
        String merchantId = businessMerchant();
        backend.virtualAccounts.openBankAccount("BIDV", "88881234", "CONG TY LAN TEA");
        ManagerBankAccountActivity bank = prefixTab();
        click(bank.findViewById(R.id.fab));
        VerifyOtpActivity otp = sendPrefixForm();
        // The confirmation of the first send is remembered to tell a new one apart.
        String first = lastConfirmId();
        // A minute of looper time passes before tapping confirm; the wait after checks that this
        // tap made a new confirmation.
        later(60_000);
        click(otp.findViewById(R.id.confirmButton));
        waitUntil(() -> !first.equals(lastConfirmId()));
        String code = backend.otpOf(lastConfirmId());
        // The code sent this time has seven digits, which typeOtp spreads over the first seven
        // boxes.
        assertEquals(7, code.length());
        typeOtp(otp, code);
        screen(VerifyOtpSuccessActivity.class);
        JsonObject prefix = backend.table("prefixes").get(0);
        assertEquals(merchantId, Backend.str(prefix, "merchant_id"));
        assertEquals("LTEA", Backend.str(prefix, "prefix_va"));
        // The alias of the new prefix is the bank account holder's name.
        assertEquals("CONG TY LAN TEA", Backend.str(prefix, "alias_name"));
        assertEquals("ACTIVE", Backend.str(prefix, "state"));
    }

    @Test
    public void prefixSheetRenamesAliasAndUnlinks() {
        JsonObject prefix = prefix(businessMerchant(), "LTEA");
        ManagerBankAccountActivity bank = prefixTab();
        openSheet(bank, "LTEA");
        click(dialogRoot().findViewById(R.id.buttonUpdateAction));
        type(fieldIn(dialogRoot(), string(R.string.alias_name)), "Quay chinh");
        click(dialogRoot().findViewById(R.id.confirmButton));
        // The rename is checked on the backend row, which is the same object the helper returned.
        waitUntil(() -> "Quay chinh".equals(Backend.str(prefix, "alias_name")));
        waitUntil(() -> toasted(string(R.string.update_alias_success)));

        // The list must show the new alias before the sheet is opened again.
        waitUntil(() -> withText(bank.getWindow().getDecorView(), "Quay chinh") != null);
        openSheet(bank, "LTEA");
        click(dialogRoot().findViewById(R.id.buttonDeleteAction));
        // The delete action asks for confirmation; accepting it removes the row, leaving the table
        // empty.
        click(dialogRoot().findViewById(R.id.buttonLogout));
        waitUntil(() -> backend.table("prefixes").isEmpty());
        waitUntil(() -> toasted(string(R.string.unlink_prefix_va_success)));
    }

    @Test
    public void businessShopManagerCreatesAccountUnderDefaultPrefix() {
        JsonObject shop = managedShop("BUSINESS");
        // This prefix is the merchant's default, so new business accounts are numbered under it.
        prefix(Backend.str(shop, "merchant_id"), "LTEA");
        ManagerBankAccountActivity bank = bankAccounts();
        clickForDialog(bank.findViewById(R.id.fab), string(R.string.continue_without_device));
        clickText(dialogRoot(), string(R.string.continue_without_device));
        LinkBankAccountActivity choose = screen(LinkBankAccountActivity.class);
        clickText(choose.getWindow().getDecorView(), "BIDV");
        LinkBankDetailActivity detail = screen(LinkBankDetailActivity.class);
        TextView vaNumber = detail.findViewById(R.id.vaNumber);
        // The account number is generated and starts with the prefix; 497 checks it is longer than
        // the four-letter prefix.
        waitUntil(() -> vaNumber.getText().toString().startsWith("LTEA"));
        String number = vaNumber.getText().toString();
        // The account name box is found under the bankAccounts section of the detail screen.
        type(field(detail.findViewById(R.id.bankAccounts), R.id.vaAccountName), "Quay 2");
        click(detail.findViewById(R.id.receiveButton));

        // No OTP screen comes here: the send leads straight to success.
        screen(VerifyOtpSuccessActivity.class);
        JsonObject va = backend.table("virtual_accounts").get(0);
        assertEquals(number, Backend.str(va, "va_number"));
        assertEquals("Quay 2", Backend.str(va, "va_name"));
        assertEquals("BUSINESS", Backend.str(va, "bank_account_type"));
        assertEquals(Backend.str(shop, "id"), Backend.str(va, "shop_id"));
        assertTrue(number.length() > 4);
    }

    @Test
    public void businessShopWithoutPrefixIsToldSo() {
        managedShop("BUSINESS");
        ManagerBankAccountActivity bank = bankAccounts();
        // A second of looper time lets the list learn there is no prefix before the "+" is tapped,
        // which then only toasts.
        later(1000);
        click(bank.findViewById(R.id.fab));
        waitUntil(() -> toasted(string(R.string.no_config_alert)));
    }
}
