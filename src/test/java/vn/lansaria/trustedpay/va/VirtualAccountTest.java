/*
 * Drives the app's bank-account linking screens against the in-process backend object and checks
 * both what the screens show and the rows that backend keeps in tables such as virtual_accounts,
 * confirmations, shops and devices. Most tests first seed data: a bank account for the name
 * lookup, a managed shop, a virtual account or a device. They then walk the UI through the
 * VaHarness helpers, with personalForm and fill reaching a filled BIDV form. Each OTP screen is
 * answered with the code read from backend.otpOf for the matching confirmation. The order of steps
 * matters: the account name must be filled before receiveButton is pressed, and each OTP screen
 * must be answered before the next one appears.
 */
package vn.lansaria.trustedpay.va;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;

import backend.Backend;
import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.managerbank.ManagerBankAccountActivity;
import vn.lansaria.trustedpay.otp.VerifyOtpActivity;
import vn.lansaria.trustedpay.otp.VerifyOtpSuccessActivity;
import vn.lansaria.trustedpay.register.LinkBankAccountActivity;
import vn.lansaria.trustedpay.register.LinkBankDetailActivity;

/** Personal virtual accounts: linking one's own bank account (OTP), sharing its notifications, its sheet. */
public class VirtualAccountTest extends VaHarness {

    /** From the "+" of the bank accounts to the filled personal form of BIDV. */
    private LinkBankDetailActivity personalForm(String accountNumber) {
        ManagerBankAccountActivity bank = shopManagerBankAccounts("PERSONAL");
        // The fab is expected to open a dialog that offers continue_without_device. Choosing it
        // and then link_bank_account leads to the bank list, which is where fill starts.
        clickForDialog(bank.findViewById(R.id.fab), string(R.string.continue_without_device));
        clickText(dialogRoot(), string(R.string.continue_without_device));
        clickText(dialogRoot(), string(R.string.link_bank_account));
        return fill(accountNumber);
    }

    /** From the bank list to the filled personal form of BIDV. */
    private LinkBankDetailActivity fill(String accountNumber) {
        // fill needs LinkBankAccountActivity in front. This holds after personalForm, and after
        // the device flow once link_bank_account has been chosen.
        LinkBankAccountActivity choose = screen(LinkBankAccountActivity.class);
        clickText(choose.getWindow().getDecorView(), "BIDV");
        LinkBankDetailActivity detail = screen(LinkBankDetailActivity.class);
        EditText number = field(detail, R.id.accountNumberLayout);
        number.requestFocus();
        type(number, accountNumber);
        // Focus leaves the account-number field before the tests wait for accountNameLayout to
        // fill, and the retyping test repeats this move. The identity number typed two lines down
        // is the value later asserted as identity_number.
        field(detail, R.id.phoneLayout).requestFocus();
        type(field(detail, R.id.phoneLayout), "0912345678");
        type(field(detail, R.id.idcardLayout), "079123456789");
        type(field(detail, R.id.addressLayout), "12 Le Loi, Q1");
        click(detail.findViewById(R.id.btnCheckbox));
        return detail;
    }

    @Test
    public void shopManagerLinksPersonalAccountAndSharesItsNotifications() {
        // The bank account is opened so that the lookup for 12345678 can return NGUYEN VAN MINH,
        // which the test waits for before pressing receiveButton.
        backend.virtualAccounts.openBankAccount("BIDV", "12345678", "NGUYEN VAN MINH");
        LinkBankDetailActivity detail = personalForm("12345678");
        waitUntil(() -> "NGUYEN VAN MINH".equals(field(detail, R.id.accountNameLayout).getText().toString()));
        click(detail.findViewById(R.id.receiveButton));

        VerifyOtpActivity otp = screen(VerifyOtpActivity.class);
        typeOtp(otp, backend.otpOf(lastConfirmId()));
        // After the linking OTP a second VerifyOtpActivity follows for sharing transaction
        // notifications, so lastConfirmId now names the share confirmation rather than the first
        // one.
        VerifyOtpActivity share = screen(VerifyOtpActivity.class);
        assertEquals(string(R.string.transaction_notification_authentication), ((android.widget.TextView) share.findViewById(R.id.titleVerifyOtp)).getText().toString());
        typeOtp(share, backend.otpOf(lastConfirmId()));
        screen(VerifyOtpSuccessActivity.class);
        // Lets 3000 ms pass on the success screen, after which the bank-account list is expected
        // in front.
        later(3000);
        ManagerBankAccountActivity bank = screen(ManagerBankAccountActivity.class);

        // Only one virtual account exists here, so get(0) is the account just linked. Its state is
        // ACTIVE because sharing was confirmed; compare SHARE_NOT_YET when sharing is skipped.
        JsonObject va = backend.table("virtual_accounts").get(0);
        waitUntil(() -> withText(bank.getWindow().getDecorView(), Backend.str(va, "va_number")) != null);
        assertEquals("ACTIVE", Backend.str(va, "va_state"));
        assertEquals(Backend.str(backend.table("shops").get(0), "id"), Backend.str(va, "shop_id"));
        assertEquals("NGUYEN VAN MINH", Backend.str(va, "bank_account_name"));
        assertEquals("079123456789", Backend.str(va, "identity_number"));
        assertEquals("PERSONAL", Backend.str(va, "bank_account_type"));
    }

    @Test
    public void newUserMistypesNumberAndOtpThenSkipsSharing() {
        backend.virtualAccounts.openBankAccount("BIDV", "12345678", "NGUYEN VAN MINH");
        // The number "123" gets the account_number_invalid toast on receive, and no OTP screen
        // opens until the number is retyped.
        LinkBankDetailActivity detail = personalForm("123");
        click(detail.findViewById(R.id.receiveButton));
        waitUntil(() -> toasted(string(R.string.account_number_invalid)));
        EditText number = field(detail, R.id.accountNumberLayout);
        number.requestFocus();
        type(number, "12345678");
        field(detail, R.id.phoneLayout).requestFocus();
        waitUntil(() -> "NGUYEN VAN MINH".equals(field(detail, R.id.accountNameLayout).getText().toString()));
        click(detail.findViewById(R.id.receiveButton));

        VerifyOtpActivity otp = screen(VerifyOtpActivity.class);
        String right = backend.otpOf(lastConfirmId());
        // The wrong code is always different from the right one. If the right code is "000000" the
        // test types "111111"; otherwise it types "000000".
        typeOtp(otp, right.equals("000000") ? "111111" : "000000");
        // The first digit box emptying is taken as the sign that the code was rejected. The next
        // assert checks that no account was created by it.
        waitUntil(() -> ((EditText) otp.findViewById(R.id.otpDigit1)).getText().length() == 0);
        assertTrue(backend.table("virtual_accounts").isEmpty());
        typeOtp(otp, right);
        VerifyOtpActivity share = screen(VerifyOtpActivity.class);
        // rightButton on the share screen, confirmed with yes, skips sharing. The account then
        // stays SHARE_NOT_YET instead of ACTIVE.
        click(share.findViewById(R.id.rightButton));
        clickText(dialogRoot(), string(R.string.yes));
        screen(VerifyOtpSuccessActivity.class);
        assertEquals("SHARE_NOT_YET", Backend.str(backend.table("virtual_accounts").get(0), "va_state"));
    }

    @Test
    public void sheetRenamesSharesAndUnlinks() {
        String vaId = seedVa(managedShop("PERSONAL"), "912345678901", "SHARE_NOT_YET");
        // va is polled by reference in the waits below, so the checks rely on the backend updating
        // this same row object in place.
        JsonObject va = backend.byId("virtual_accounts", vaId);
        ManagerBankAccountActivity bank = bankAccounts();

        openSheet(bank, "912345678901");
        click(dialogRoot().findViewById(R.id.buttonUpdateAction));
        type(fieldIn(dialogRoot(), string(R.string.cash_name)), "Quay 1");
        click(dialogRoot().findViewById(R.id.confirmButton));
        waitUntil(() -> "Quay 1".equals(Backend.str(va, "va_name")));
        waitUntil(() -> toasted(string(R.string.toast_update_va_name_success)));

        // Sharing from the sheet turns SHARE_NOT_YET into ACTIVE after one OTP, with no success
        // screen in between.
        openSheet(bank, "912345678901");
        click(dialogRoot().findViewById(R.id.linearLayoutShareIncoming));
        VerifyOtpActivity share = screen(VerifyOtpActivity.class);
        typeOtp(share, backend.otpOf(lastConfirmId()));
        ManagerBankAccountActivity back = screen(ManagerBankAccountActivity.class);
        assertEquals("ACTIVE", Backend.str(va, "va_state"));

        // The sheet is opened on back, the list activity that came to the front after the OTP, not
        // on the first instance.
        openSheet(back, "912345678901");
        click(dialogRoot().findViewById(R.id.buttonDeleteAction));
        clickText(dialogRoot(), string(R.string.unlink));
        VerifyOtpActivity unlink = screen(VerifyOtpActivity.class);
        typeOtp(unlink, backend.otpOf(lastConfirmId()));
        screen(ManagerBankAccountActivity.class);
        // Unlinking removes the row entirely rather than changing its state.
        assertTrue(backend.table("virtual_accounts").isEmpty());
        waitUntil(() -> toasted(string(R.string.unlink_success_message)));
    }

    @Test
    public void sheetPutsADeviceOnTheAccountWithTheDevicesCodeThenMakesItTheDefault() {
        JsonObject shop = managedShop("PERSONAL");
        JsonObject device = seedDevice(shop, "SN-1001", "Counter speaker");
        JsonObject va = backend.byId("virtual_accounts", seedVa(shop, "912345678901", "ACTIVE"));
        ManagerBankAccountActivity bank = bankAccounts();

        openSheet(bank, "912345678901");
        click(dialogRoot().findViewById(R.id.buttonUpdateAction));
        android.view.View update = dialogRoot();
        click(fieldIn(update, string(R.string.device)));
        waitUntil(() -> withText(dialogRoot(), "Counter speaker") != null);
        clickText(dialogRoot(), "Counter speaker");
        // The confirm button is waited on because it only becomes enabled once a device has been
        // picked in the update dialog.
        waitUntil(() -> update.findViewById(R.id.confirmButton).isEnabled());
        click(update.findViewById(R.id.confirmButton));
        VerifyOtpActivity otp = screen(VerifyOtpActivity.class);
        // The confirmation is picked by its DEVICE_CODE action rather than with lastConfirmId, so
        // the code typed belongs to the device step.
        JsonObject step = backend.find("confirmations", c -> "DEVICE_CODE".equals(Backend.str(c, "action")));
        typeOtp(otp, backend.otpOf(Backend.str(step, "id")));
        ManagerBankAccountActivity back = screen(ManagerBankAccountActivity.class);
        waitUntil(() -> toasted(string(R.string.toast_update_va_name_success)));
        assertEquals(Backend.str(device, "id"), Backend.str(va, "device_id"));

        openSheet(back, "912345678901");
        click(dialogRoot().findViewById(R.id.linearLayoutSetDefault));
        // Making the account the default is checked on the device row, whose default_va_id must
        // become this account's id.
        waitUntil(() -> Backend.str(va, "id").equals(Backend.str(device, "default_va_id")));
    }

    @Test
    public void shopManagerLinksAnAccountForADeviceWithTheDevicesCode() {
        backend.virtualAccounts.openBankAccount("BIDV", "12345678", "NGUYEN VAN MINH");
        JsonObject device = seedDevice(managedShop("PERSONAL"), "SN-1001", "Counter speaker");
        ManagerBankAccountActivity bank = bankAccounts();
        // Here the device is chosen in the fab dialog instead of continuing without one, and the
        // device-code OTP comes before the bank form.
        clickForDialog(bank.findViewById(R.id.fab), string(R.string.continue_without_device));
        click(fieldIn(dialogRoot(), string(R.string.device)));
        waitUntil(() -> withText(dialogRoot(), "Counter speaker") != null);
        clickText(dialogRoot(), "Counter speaker");
        waitUntil(() -> withText(dialogRoot(), string(R.string.continu)) != null);
        clickText(dialogRoot(), string(R.string.continu));
        VerifyOtpActivity code = screen(VerifyOtpActivity.class);
        JsonObject step = backend.find("confirmations", c -> "DEVICE_CODE".equals(Backend.str(c, "action")));
        typeOtp(code, backend.otpOf(Backend.str(step, "id")));
        screen(ManagerBankAccountActivity.class);
        // After the device code, the list screen is expected to show a dialog offering
        // link_bank_account, which leads on to fill.
        waitUntil(() -> withText(dialogRoot(), string(R.string.link_bank_account)) != null);
        clickText(dialogRoot(), string(R.string.link_bank_account));
        LinkBankDetailActivity detail = fill("12345678");
        waitUntil(() -> "NGUYEN VAN MINH".equals(field(detail, R.id.accountNameLayout).getText().toString()));
        click(detail.findViewById(R.id.receiveButton));
        typeOtp(screen(VerifyOtpActivity.class), backend.otpOf(lastConfirmId()));
        // The share OTP screen is reached but not answered. The account already exists at that
        // point and carries the chosen device's id.
        screen(VerifyOtpActivity.class);
        assertEquals(Backend.str(device, "id"), Backend.str(backend.table("virtual_accounts").get(0), "device_id"));
    }

    @Test
    public void otpIsResentAfterTheTimer() {
        backend.virtualAccounts.openBankAccount("BIDV", "12345678", "NGUYEN VAN MINH");
        LinkBankDetailActivity detail = personalForm("12345678");
        waitUntil(() -> "NGUYEN VAN MINH".equals(field(detail, R.id.accountNameLayout).getText().toString()));
        click(detail.findViewById(R.id.receiveButton));
        VerifyOtpActivity otp = screen(VerifyOtpActivity.class);
        String first = lastConfirmId();
        // confirmButton acts as the resend control on the OTP screen and stays disabled until
        // 60_000 ms have passed.
        TextView resend = otp.findViewById(R.id.confirmButton);
        assertTrue(!resend.isEnabled());
        later(60_000);
        assertEquals(string(R.string.resend), resend.getText().toString());
        click(resend);
        // Resending issues a new confirmation, so the test waits until the last confirmation id
        // differs from the first one. Answering the new code creates exactly one account.
        waitUntil(() -> !first.equals(lastConfirmId()));
        typeOtp(otp, backend.otpOf(lastConfirmId()));
        screen(VerifyOtpActivity.class);
        assertEquals(1, backend.table("virtual_accounts").size());
    }

    @Test
    public void accountUnknownToTheBankIsRefused() {
        // No bank account was opened, so the lookup for 87654321 gets the wso2_404 toast and the
        // name field stays empty.
        LinkBankDetailActivity detail = personalForm("87654321");
        waitUntil(() -> toasted(string(R.string.wso2_404)));
        assertEquals("", field(detail, R.id.accountNameLayout).getText().toString());
        click(detail.findViewById(R.id.receiveButton));
        // Gives 500 ms for any request that receiveButton might send, then checks that neither a
        // confirmation nor an account was made.
        later(500);
        assertTrue(backend.table("confirmations").isEmpty());
        assertTrue(backend.table("virtual_accounts").isEmpty());
    }

    @Test
    public void bankTermsOpenThenOtpCancelledLeavesNoAccount() {
        backend.virtualAccounts.openBankAccount("BIDV", "12345678", "NGUYEN VAN MINH");
        LinkBankDetailActivity detail = personalForm("12345678");
        TextView terms = detail.findViewById(R.id.dkdk);
        android.text.Spanned text = (android.text.Spanned) terms.getText();
        // Fires the first clickable span in the terms text directly, as a tap on the link would.
        text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)[0].onClick(terms);
        android.content.Intent opened;
        // Started intents without a component are skipped. The loop stops at the first one that
        // names an activity, which must be TermAndPrivacyActivity with featureName "bidv".
        do {
            opened = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        } while (opened.getComponent() == null);
        assertEquals(vn.lansaria.trustedpay.setting.TermAndPrivacyActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("bidv", opened.getStringExtra("featureName"));
        waitUntil(() -> "NGUYEN VAN MINH".equals(field(detail, R.id.accountNameLayout).getText().toString()));
        click(detail.findViewById(R.id.receiveButton));
        VerifyOtpActivity otp = screen(VerifyOtpActivity.class);
        // Cancelling on the linking OTP screen, confirmed with yes, goes back to the bank-account
        // list without creating a virtual account.
        click(otp.findViewById(R.id.rightButton));
        clickText(dialogRoot(), string(R.string.yes));
        screen(ManagerBankAccountActivity.class);
        assertTrue(backend.table("virtual_accounts").isEmpty());
    }

    @Test
    public void bankListIsSearchedAndLinkingCancelled() {
        ManagerBankAccountActivity bank = shopManagerBankAccounts("PERSONAL");
        clickForDialog(bank.findViewById(R.id.fab), string(R.string.continue_without_device));
        clickText(dialogRoot(), string(R.string.continue_without_device));
        clickText(dialogRoot(), string(R.string.link_bank_account));
        LinkBankAccountActivity choose = screen(LinkBankAccountActivity.class);
        android.view.View root = choose.getWindow().getDecorView();
        // The seeded bank list holds BIDV and VPBank but not Vietcombank. Searching "vp" leaves
        // VPBank only, and "zzz" matches nothing, so the empty view shows.
        assertTrue(withText(root, "BIDV") != null && withText(root, "VPBank") != null);
        assertTrue(withText(root, "Vietcombank") == null);
        type(field(choose, R.id.layoutSearch), "vp");
        waitUntil(() -> withText(root, "BIDV") == null);
        assertTrue(withText(root, "VPBank") != null);
        type(field(choose, R.id.layoutSearch), "zzz");
        assertEquals(android.view.View.VISIBLE, choose.findViewById(R.id.empty).getVisibility());
        click(choose.findViewById(R.id.rightButton));
        clickText(dialogRoot(), string(R.string.yes));
        screen(ManagerBankAccountActivity.class);
    }
}
