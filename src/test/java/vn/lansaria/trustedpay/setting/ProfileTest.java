/*
 * Tests the account profile screen from the settings tab: the shown values, editing name and
 * phone, refusing a short phone, a new avatar and deleting the account. Each result is checked
 * against the back end's account record, read through account(). openProfile() signs in with the
 * given email and waits for the merchant name to load before a test acts.
 */
package vn.lansaria.trustedpay.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.Uri;

import org.junit.Test;

import vn.lansaria.trustedpay.MainActivity;
import vn.lansaria.trustedpay.R;

public class ProfileTest extends SettingsHarness {

    private PersonalInformationActivity openProfile(String email) {
        MainActivity main = openSettings(email, "Minh Coffee", "PERSONAL");
        click(main.findViewById(R.id.buttonAccountProfile));
        PersonalInformationActivity profile = next(PersonalInformationActivity.class);
        // The profile fills its values after a load, so a non-empty merchant name marks the load
        // as done.
        waitUntil(() -> !text(profile, R.id.textViewMerchantNameValue).isEmpty());
        return profile;
    }

    @Test
    public void theProfileIsShownAndEdited() {
        PersonalInformationActivity profile = openProfile("minh@shop.vn");
        assertEquals("minh", text(profile, R.id.textViewNameFirstValue));
        assertEquals("minh@shop.vn", text(profile, R.id.textViewEmailValue));
        assertEquals("Minh Coffee", text(profile, R.id.textViewMerchantNameValue));
        // The signed-in owner's role shows as Merchant owner.
        assertEquals("Merchant owner", text(profile, R.id.textViewYourRoleName));

        click(profile.findViewById(R.id.rightButton));
        UpdateInformationActivity edit = next(UpdateInformationActivity.class);
        // The edit form starts out holding the account's email.
        assertEquals("minh@shop.vn", field(edit, R.id.emailLayout).getText().toString());
        type(field(edit, R.id.firstNameLayout), "Minh");
        type(field(edit, R.id.lastNameLayout), "Nguyen");
        type(field(edit, R.id.phoneLayout), "0912345678");
        click(edit.findViewById(R.id.updateButton));
        // A successful update closes the edit screen. The toast, last name and phone are checked
        // after that.
        waitUntil(edit::isFinishing);
        assertEquals(string(R.string.update_account_info_success), toast());
        assertEquals("Nguyen", account("minh@shop.vn").get("last_name").getAsString());
        assertEquals("0912345678", account("minh@shop.vn").get("phone").getAsString());

        // Once the edit result is handed back, the profile must show the new last name and phone.
        returnResult(profile, edit);
        waitUntil(() -> "Nguyen".equals(text(profile, R.id.textViewNameLastName)));
        assertEquals("0912345678", text(profile, R.id.textViewPhoneAccountValue));
    }

    @Test
    public void aPhoneOfFourDigitsIsRefused() {
        PersonalInformationActivity profile = openProfile("lan@shop.vn");
        click(profile.findViewById(R.id.rightButton));
        UpdateInformationActivity edit = next(UpdateInformationActivity.class);
        // Four digits are refused with error_phone_invalid, and the edit screen stays open.
        type(field(edit, R.id.phoneLayout), "0123");
        click(edit.findViewById(R.id.updateButton));
        assertEquals(string(R.string.error_phone_invalid), toast());
        assertFalse(edit.isFinishing());
        assertNull(account("lan@shop.vn").get("phone"));
    }

    @Test
    public void aNewAvatarFromTheGalleryIsStored() {
        PersonalInformationActivity profile = openProfile("minh@shop.vn");
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        click(profile.findViewById(R.id.avatar));
        pick(profile, Uri.parse("content://media/external/images/media/7"), png());
        waitUntil(() -> string(R.string.update_image_success).equals(toast()));
        // The upload sets profile_picture and leaves first_name unchanged.
        assertFalse(account("minh@shop.vn").get("profile_picture").getAsString().isEmpty());
        assertEquals("minh", account("minh@shop.vn").get("first_name").getAsString());
    }

    @Test
    public void theAccountIsDeletedOnlyAfterTheConfirm() {
        PersonalInformationActivity profile = openProfile("minh@shop.vn");
        click(profile.findViewById(R.id.deleteButton));
        // Answering no keeps the account.
        tap(dialog(), string(R.string.no));
        assertNotNull(account("minh@shop.vn"));

        click(profile.findViewById(R.id.deleteButton));
        // Only yes deletes: the request_sent toast shows and the account record is gone.
        tap(dialog(), string(R.string.yes));
        waitUntil(() -> string(R.string.request_sent).equals(toast()));
        assertNull(account("minh@shop.vn"));
        // r.toString() is the role's JSON text, so a match in any field of any role row fails the
        // test.
        assertTrue(backend.table("roles").stream().noneMatch(r -> r.toString().contains("minh@shop.vn")));
    }
}
