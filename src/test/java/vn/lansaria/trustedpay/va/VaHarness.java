package vn.lansaria.trustedpay.va;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import vn.lansaria.trustedpay.AppHarness;
import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.register.LinkBankDetailActivity;
import vn.lansaria.trustedpay.register.LinkBankAccountActivity;
import vn.lansaria.trustedpay.otp.VerifyOtpActivity;
import vn.lansaria.trustedpay.viewmodel.LinkBankedViewModel;

/** AppHarness with what the bank-account and QR tests share: their seed data and finding views by text. */
public abstract class VaHarness extends AppHarness {

    /**
     * From the bank list: BIDV, then the prefix form for the business account 88881234 at the bank
     * (its holder looked up when the number field loses focus), the terms ticked, sent; returns the
     * OTP screen that follows.
     */
    protected VerifyOtpActivity sendPrefixForm() {
        LinkBankAccountActivity choose = screen(LinkBankAccountActivity.class);
        clickText(choose.getWindow().getDecorView(), "BIDV");
        LinkBankDetailActivity detail = screen(LinkBankDetailActivity.class);
        // The screen fills the form with the merchant's last prefix request when that answer comes.
        LinkBankedViewModel prefixes = new ViewModelProvider(detail).get(LinkBankedViewModel.class);
        waitUntil(() -> prefixes.getBankConfigureResponse().getValue() != null);
        android.view.View form = detail.findViewById(R.id.linkedBanks);
        android.widget.EditText number = field(form, R.id.accountNumberLayout);
        number.requestFocus();
        type(number, "88881234");
        field(form, R.id.phoneLayout).requestFocus();
        waitUntil(() -> "CONG TY LAN TEA".equals(field(form, R.id.accountNameLayout).getText().toString()));
        type(field(form, R.id.phoneLayout), "0901234567");
        type(field(form, R.id.usernameLayout), "lantea");
        type(field(form, R.id.prefixVALayout), "LTEA");
        click(detail.findViewById(R.id.btnCheckbox));
        click(detail.findViewById(R.id.receiveButton));
        return screen(VerifyOtpActivity.class);
    }

    /** A shop of merchantId, as its owner made it; returns its id. */
    protected static String shop(String merchantId, String name) {
        JsonObject shop = new JsonObject();
        shop.addProperty("name", name);
        shop.addProperty("address", "12 Le Loi");
        shop.addProperty("state", "ACTIVE");
        shop.addProperty("merchant_id", merchantId);
        shop.add("merchant_business_type", backend.byId("merchants", merchantId).get("business_type"));
        return Backend.str(backend.insert("shops", shop), "id");
    }

    /** Like next, once the system's screens that the app asked for (permission requests) are passed over. */
    protected <T extends android.app.Activity> T screen(Class<T> type) {
        waitUntil(() -> {
            android.content.Intent intent;
            while ((intent = org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity()) != null && intent.getComponent() == null) {
                org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
            }
            return intent != null;
        });
        return next(type);
    }

    protected static final String MANAGER = "minh@tea.vn";

    /** A shop of a merchant of businessType, which MANAGER manages; returns the shop. */
    protected static JsonObject managedShop(String businessType) {
        String merchantId = backend.ownedMerchant("lan@tea.vn", "Lan Tea", businessType);
        JsonObject shop = backend.byId("shops", shop(merchantId, "Lan Tea Q1"));
        backend.accounts.grant(MANAGER, "SHOP", Backend.str(shop, "id"), "SHOP_MANAGER");
        return shop;
    }

    /** MANAGER signs in and opens Settings > bank accounts. */
    protected vn.lansaria.trustedpay.managerbank.ManagerBankAccountActivity bankAccounts() {
        vn.lansaria.trustedpay.MainActivity main = startSignedIn(MANAGER, vn.lansaria.trustedpay.MainActivity.class);
        waitUntil(() -> vn.lansaria.trustedpay.utils.Single.getFromSharedPreferences(app, "merchant_business_type") != null);
        click(main.findViewById(vn.lansaria.trustedpay.R.id.setting_menu));
        waitUntil(() -> main.findViewById(vn.lansaria.trustedpay.R.id.buttonManagerBank) != null);
        click(main.findViewById(vn.lansaria.trustedpay.R.id.buttonManagerBank));
        return screen(vn.lansaria.trustedpay.managerbank.ManagerBankAccountActivity.class);
    }

    protected vn.lansaria.trustedpay.managerbank.ManagerBankAccountActivity shopManagerBankAccounts(String businessType) {
        managedShop(businessType);
        return bankAccounts();
    }

    /** A virtual account of the shop on BIDV, in state; returns its id. */
    protected static String seedVa(JsonObject shop, String number, String state) {
        JsonObject va = new JsonObject();
        va.addProperty("va_number", number);
        va.addProperty("va_name", "NGUYEN VAN MINH");
        va.addProperty("bank_name", "BIDV");
        va.addProperty("bank_account_number", "12345678");
        va.addProperty("bank_account_name", "NGUYEN VAN MINH");
        va.addProperty("bank_account_type", "PERSONAL");
        va.addProperty("registration_date", "2026-12-01T08:00:00Z");
        va.add("shop_id", shop.get("id"));
        va.add("merchant_id", shop.get("merchant_id"));
        va.addProperty("va_state", state);
        va.addProperty("qr_code", "00020101021138" + number);
        String id = Backend.str(backend.insert("virtual_accounts", va), "id");
        va.addProperty("va_id", id);
        return id;
    }

    /** A device the maker delivered to the shop's merchant, put in the shop; returns it. */
    protected static JsonObject seedDevice(JsonObject shop, String serial, String name) {
        JsonObject device = backend.devices.stock(Backend.str(shop, "merchant_id"), "TP-S1", serial, name);
        device.add("shop_id", shop.get("id"));
        device.add("shop_name", shop.get("name"));
        return device;
    }

    protected static String lastConfirmId() {
        List<JsonObject> steps = backend.table("confirmations");
        return Backend.str(steps.get(steps.size() - 1), "id");
    }

    protected static EditText field(android.app.Activity activity, int layout) {
        return field(activity.getWindow().getDecorView(), layout);
    }

    protected static EditText field(View root, int layout) {
        return root.findViewById(layout).findViewById(vn.lansaria.trustedpay.R.id.editText);
    }

    /** The text box under the label in root. */
    protected static EditText fieldIn(View root, String label) {
        View view = withText(root, label);
        assertNotNull("no field " + label, view);
        while (view.findViewById(vn.lansaria.trustedpay.R.id.editText) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(vn.lansaria.trustedpay.R.id.editText);
    }

    protected static void typeOtp(android.app.Activity otp, String code) {
        int[] digits = {vn.lansaria.trustedpay.R.id.otpDigit1, vn.lansaria.trustedpay.R.id.otpDigit2, vn.lansaria.trustedpay.R.id.otpDigit3,
                vn.lansaria.trustedpay.R.id.otpDigit4, vn.lansaria.trustedpay.R.id.otpDigit5, vn.lansaria.trustedpay.R.id.otpDigit6,
                vn.lansaria.trustedpay.R.id.otpDigit7, vn.lansaria.trustedpay.R.id.otpDigit8};
        for (int i = 0; i < code.length(); i++) {
            type(otp.findViewById(digits[i]), code.substring(i, i + 1));
        }
    }

    /** Whether a toast of this text was shown. */
    protected static boolean toasted(String text) {
        for (android.widget.Toast t : org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (t.getView() != null && withText(t.getView(), text) != null) {
                return true;
            }
        }
        return org.robolectric.shadows.ShadowToast.showedToast(text);
    }

    /** Lets ms of the phone's time pass (the app's delayed steps run). */
    protected static void later(long ms) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** Taps the row showing rowText in the activity's list, and waits for the sheet it opens. */
    protected static void openSheet(android.app.Activity activity, String rowText) {
        waitUntil(() -> withText(activity.getWindow().getDecorView(), rowText) != null);
        Dialog before = ShadowDialog.getLatestDialog();
        clickText(activity.getWindow().getDecorView(), rowText);
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        // The prefix list shows the sheet again for each detail it has observed: wait until no new one comes.
        waitUntil(() -> {
            Dialog now = ShadowDialog.getLatestDialog();
            later(200);
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            later(200);
            return ShadowDialog.getLatestDialog() == now;
        });
    }

    /** Clicks view until a dialog showing text is up (the screen may still be loading what the click needs). */
    protected static void clickForDialog(View view, String text) {
        waitUntil(() -> {
            Dialog before = ShadowDialog.getLatestDialog();
            click(view);
            Dialog now = ShadowDialog.getLatestDialog();
            return now != before && now != null && now.isShowing() && withText(now.getWindow().getDecorView(), text) != null;
        });
    }

    /** The latest dialog's views. */
    protected static View dialogRoot() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog.getWindow().getDecorView();
    }

    /** The first view under root whose text is text. */
    protected static TextView withText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found.isEmpty() ? null : found.get(0);
    }

    private static void collect(View view, String text, List<TextView> found) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /** Clicks the view with that text, or the nearest clickable view holding it. */
    protected static void clickText(View root, String text) {
        View view = withText(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }
}
