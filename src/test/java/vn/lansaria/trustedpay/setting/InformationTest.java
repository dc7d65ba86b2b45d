/*
 * Checks settings screens, either reached from the settings tab or started directly. It covers
 * general information with its version and the terms and privacy screens, the change-password
 * rules as the screen's toasts report them, and the fixed list of service packages. Opening
 * settings, clicks, typing, waits and toast text all come from SettingsHarness.
 */
package vn.lansaria.trustedpay.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import vn.lansaria.trustedpay.MainActivity;
import vn.lansaria.trustedpay.R;

public class InformationTest extends SettingsHarness {

    @Test
    public void generalInformationShowsTheVersionAndTriesToFetchTheTerms() {
        MainActivity main = openSettings("minh@shop.vn", "Minh Coffee", "PERSONAL");
        click(main.findViewById(R.id.buttonGeneralInfo));
        GeneralInformationActivity info = next(GeneralInformationActivity.class);
        assertEquals("1.25.12.25", text(info, R.id.verstion));

        // The terms screen's title comes from the topBar view nested in it.
        click(info.findViewById(R.id.buttonTermOfService));
        TermAndPrivacyActivity terms = next(TermAndPrivacyActivity.class);
        assertEquals(string(R.string.term_of_service), text(terms.findViewById(R.id.topBar), R.id.topBarTitle));
        // The PDF's address can't be reached from here: the screen ends on its failure path.
        waitUntil(() -> "Không tải được PDF".equals(toast()));

        click(info.findViewById(R.id.buttonPrivacy));
        TermAndPrivacyActivity privacy = next(TermAndPrivacyActivity.class);
        assertEquals(string(R.string.privacy_policy), text(privacy.findViewById(R.id.topBar), R.id.topBarTitle));
    }

    @Test
    public void changePasswordKeepsItsRules() {
        // Started directly with a TAG extra of SettingFragment instead of through the settings
        // tab.
        Intent intent = new Intent(app, ChangePasswordActivity.class).putExtra("TAG", "SettingFragment");
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
        TextView current = field(screen, R.id.currentPasswordLayout);
        TextView password = field(screen, R.id.passwordLayout);
        TextView again = field(screen, R.id.rePasswordLayout);

        type(current, "Old-pass1");
        // The weakpass password is refused with the password_not toast.
        type(password, "weakpass");
        type(again, "weakpass");
        click(screen.findViewById(R.id.confirmButton));
        assertEquals(string(R.string.password_not), toast());

        // A new password equal to the current one must not succeed. Only the absence of OK! is
        // checked, not which message appears.
        type(password, "Old-pass1");
        type(again, "Old-pass1");
        click(screen.findViewById(R.id.confirmButton));
        assertNotEquals("OK!", toast());

        // After an accepted change the new-password field clears and the confirm button turns
        // disabled.
        type(password, "New-pass2");
        type(again, "New-pass2");
        click(screen.findViewById(R.id.confirmButton));
        assertEquals("OK!", toast());
        assertEquals("", password.getText().toString());
        assertFalse(screen.findViewById(R.id.confirmButton).isEnabled());
    }

    @Test
    public void servicePackagesAreListed() {
        ServicePackageActivity screen = Robolectric.buildActivity(ServicePackageActivity.class).setup().get();
        ViewGroup packages = screen.findViewById(R.id.linearLayoutPackages);
        // Exactly four package rows. The first is the trial, and the second shows its price as
        // 99000 đ.
        assertEquals(4, packages.getChildCount());
        assertEquals(string(R.string.trial), text(packages.getChildAt(0), R.id.textViewServiceName));
        assertEquals("99000 đ", text(packages.getChildAt(1), R.id.textViewServicePrice));
    }
}
