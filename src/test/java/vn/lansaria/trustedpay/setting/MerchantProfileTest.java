/*
 * Tests the merchant detail and edit screens from the settings tab against the harness's back end.
 * openMerchant() signs in, writes the merchant's details straight into the back end's first
 * merchants row, then opens the detail screen and waits for its name. The tests check the shown
 * fields, upload a logo, edit with a tax-code lookup, refuse a bad id number, attach and clear a
 * business licence, and upload and download documents. Assertions read that same JsonObject, so
 * anything the screens save through the back end appears in it.
 */
package vn.lansaria.trustedpay.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.Base64;

import vn.lansaria.trustedpay.MainActivity;
import vn.lansaria.trustedpay.file.FileUploaderActivity;
import vn.lansaria.trustedpay.R;

public class MerchantProfileTest extends SettingsHarness {
    /**
     * The back end's merchant row for the current test, set by openMerchant and read by the
     * assertions after each save.
     */
    private JsonObject merchant;

    /** The owner's merchant, already registered with its details, opened from the settings tab. */
    private MerchantDetailActivity openMerchant(String businessType) {
        MainActivity main = openSettings("minh@shop.vn", "MINH COFFEE", businessType);
        merchant = backend.table("merchants").get(0);
        // The details are written before the detail screen opens, so its first load already sees
        // them.
        merchant.addProperty("tax_code", "0109876543");
        merchant.addProperty("owner_name", "NGUYEN VAN MINH");
        merchant.addProperty("identity_number", "079123456789");
        merchant.addProperty("address", "12 Ly Tu Trong");
        merchant.addProperty("city", "79");
        merchant.addProperty("ward", "26734");
        merchant.addProperty("email", "minh@shop.vn");
        // Stored as a UTC instant. The detail screen shows it as 15/03/2020.
        merchant.addProperty("operation_date", "2020-03-15T00:00:00Z");
        // activity_description is a JSON array of codes, holding only RETAIL here.
        JsonArray activities = new JsonArray();
        activities.add("RETAIL");
        merchant.add("activity_description", activities);
        click(main.findViewById(R.id.buttonPersonnal));
        MerchantDetailActivity detail = next(MerchantDetailActivity.class);
        // The detail screen fills its values after a load, so a non-empty name marks the load as
        // done.
        waitUntil(() -> !text(detail, R.id.textViewNameMerchantValue).isEmpty());
        return detail;
    }

    private UpdateInformationMerchant edit(MerchantDetailActivity detail) {
        click(detail.findViewById(R.id.rightButton));
        UpdateInformationMerchant edit = next(UpdateInformationMerchant.class);
        // The edit form loads its values the same way. A non-empty address field marks the load as
        // done.
        waitUntil(() -> !field(edit, R.id.addressLayout).getText().toString().isEmpty());
        return edit;
    }

    @Test
    public void theMerchantIsShownAndGetsANewLogo() {
        MerchantDetailActivity detail = openMerchant("PERSONAL");
        assertEquals("MINH COFFEE", text(detail, R.id.textViewNameMerchantValue));
        assertEquals("0109876543", text(detail, R.id.textViewNameTaxValue));
        assertEquals("minh", text(detail, R.id.textViewManageValue));
        assertEquals("15/03/2020", text(detail, R.id.textViewDateOfBirthValue));
        assertTrue(text(detail, R.id.textViewAddressValue).startsWith("12 Ly Tu Trong"));
        assertEquals("Personal business", text(detail, R.id.textViewNameBuisinessType));

        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        click(detail.findViewById(R.id.imageViewLogo));
        pick(detail, Uri.parse("content://media/external/images/media/9"), png());
        waitUntil(() -> string(R.string.update_image_success).equals(toast()));
        // The logo upload sets logo_url and leaves the name and business type unchanged.
        assertFalse(merchant.get("logo_url").getAsString().isEmpty());
        assertEquals("MINH COFFEE", merchant.get("name").getAsString());
        assertEquals("PERSONAL", merchant.get("business_type").getAsString());
    }

    @Test
    public void theMerchantIsEditedWithItsTaxCodeLookedUp() {
        MerchantDetailActivity detail = openMerchant("PERSONAL");
        UpdateInformationMerchant edit = edit(detail);
        TextView tax = field(edit, R.id.taxIdLayout);
        // Focus moves off the tax field after typing, and the test relies on that move to start
        // the lookup.
        tax.requestFocus();
        type(tax, "0312345678");
        field(edit, R.id.websiteAddressLayout).requestFocus();
        // The lookup fills both the merchant name and the owner name from the tax code.
        waitUntil(() -> "CONG TY TNHH CA PHE MINH".equals(field(edit, R.id.merchantNameLayout).getText().toString()));
        assertEquals("NGUYEN VAN MINH", field(edit, R.id.ownerNameLayout).getText().toString());

        type(field(edit, R.id.idLayout), "079200001234");
        type(field(edit, R.id.phoneLayout), "0912345678");
        type(field(edit, R.id.websiteAddressLayout), "caphe-minh.vn");
        click(field(edit, R.id.dateOfBirthLayout));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so 0 is January: the date is 2 January 2021, saved
        // as 2021-01-02T00:00:00Z.
        date.updateDate(2021, 0, 2);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        click(field(edit, R.id.businessActivityLayout));
        ViewGroup boxes = edit.findViewById(R.id.linearLayoutCheckbox);
        // Checks the third box on top of the stored RETAIL, and after saving the picker the field
        // reads Retail, Services.
        click(boxes.getChildAt(2));
        click(edit.findViewById(R.id.buissnessActivity).findViewById(R.id.buttonSave));
        assertEquals("Retail, Services", field(edit, R.id.businessActivityLayout).getText().toString());

        click(edit.findViewById(R.id.saveButton));
        waitUntil(edit::isFinishing);
        assertEquals(string(R.string.toast_update_merchant_success), toast());
        assertEquals("CONG TY TNHH CA PHE MINH", merchant.get("name").getAsString());
        assertEquals("0312345678", merchant.get("tax_code").getAsString());
        assertEquals("079200001234", merchant.get("identity_number").getAsString());
        assertEquals("2021-01-02T00:00:00Z", merchant.get("operation_date").getAsString());
        assertEquals("[\"RETAIL\",\"SERVICES\"]", merchant.get("activity_description").toString());
        // The ward stays 26734 because the save keeps address fields the test did not touch.
        assertEquals("26734", merchant.get("ward").getAsString());

        // After the edit result is returned, the detail screen must show the new name and phone.
        returnResult(detail, edit);
        waitUntil(() -> "CONG TY TNHH CA PHE MINH".equals(text(detail, R.id.textViewNameMerchantValue)));
        assertEquals("0912345678", text(detail, R.id.textViewPhoneValue));
    }

    @Test
    public void aSaveWithoutThePickerKeepsTheBusinessActivities() {
        UpdateInformationMerchant edit = edit(openMerchant("PERSONAL"));
        type(field(edit, R.id.phoneLayout), "0912345678");
        // The save happens without the business-activity picker being opened, so the stored list
        // must stay ["RETAIL"].
        click(edit.findViewById(R.id.saveButton));
        waitUntil(edit::isFinishing);
        assertEquals("[\"RETAIL\"]", merchant.get("activity_description").toString());
    }

    @Test
    public void anIdNumberWithASpaceIsRefused() {
        UpdateInformationMerchant edit = edit(openMerchant("PERSONAL"));
        // An id number with a space is refused with cccd_invalid. The screen stays open and the
        // stored number does not change.
        type(field(edit, R.id.idLayout), "079 1234567");
        click(edit.findViewById(R.id.saveButton));
        assertEquals(string(R.string.cccd_invalid), toast());
        assertFalse(edit.isFinishing());
        assertEquals("079123456789", merchant.get("identity_number").getAsString());
    }

    @Test
    public void anUnknownTaxCodeLeavesTheNameAsItWas() {
        UpdateInformationMerchant edit = edit(openMerchant("PERSONAL"));
        TextView tax = field(edit, R.id.taxIdLayout);
        tax.requestFocus();
        // The lookup does not know this code, so the wso2_404 toast shows and the name field keeps
        // MINH COFFEE.
        type(tax, "0300000000");
        field(edit, R.id.websiteAddressLayout).requestFocus();
        waitUntil(() -> string(R.string.wso2_404).equals(toast()));
        assertEquals("MINH COFFEE", field(edit, R.id.merchantNameLayout).getText().toString());
    }

    @Test
    public void theBusinessLicenceIsUploadedWithTheSaveAndCanBeCleared() {
        MerchantDetailActivity detail = openMerchant("BUSINESS");
        UpdateInformationMerchant edit = edit(detail);
        // With business type BUSINESS, the licence section is visible.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.linearLayoutBusiness).getVisibility());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(edit.findViewById(R.id.actionUpdateFile));
        // A short text with a PDF header. The test checks that these exact bytes reach the files
        // table as Base64.
        byte[] pdf = "%PDF-1.4 licence".getBytes();
        pick(edit, Uri.parse("content://com.android.externalstorage.documents/document/licence.pdf"), pdf);
        assertEquals("licence.pdf", text(edit, R.id.tvFileName));

        click(edit.findViewById(R.id.saveButton));
        waitUntil(edit::isFinishing);
        // The files row is checked after the save. It carries the picked file's name and the
        // merchant's id.
        JsonObject file = backend.table("files").get(0);
        assertEquals("licence.pdf", file.get("file_name").getAsString());
        assertEquals(merchant.get("id"), file.get("merchant_id"));
        assertEquals(Base64.getEncoder().encodeToString(pdf), file.get("content").getAsString());

        returnResult(detail, edit);
        // Opening the edit screen again shows the stored licence. Clearing it hides the file row
        // and shows the upload action again.
        UpdateInformationMerchant again = edit(detail);
        waitUntil(() -> again.findViewById(R.id.itemUpload).getVisibility() == View.VISIBLE);
        assertEquals("licence.pdf", text(again, R.id.tvFileName));
        click(again.findViewById(R.id.ibClear));
        assertEquals(View.GONE, again.findViewById(R.id.itemUpload).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.actionUpdateFile).getVisibility());
    }

    @Test
    public void documentsAreUploadedWithThePickerAndDownloaded() {
        MerchantDetailActivity detail = openMerchant("BUSINESS");
        // The upload icon on a business merchant's detail screen opens the documents screen.
        click(detail.findViewById(R.id.iv_upload_icon));
        FileUploaderActivity documents = next(FileUploaderActivity.class);
        // Android 13 and later grant no READ_EXTERNAL_STORAGE; the picker needs none.
        click(documents.findViewById(R.id.iv_upload_icon));
        byte[] pdf = "%PDF-1.4 statute".getBytes();
        pick(documents, Uri.parse("content://com.android.externalstorage.documents/document/statute.pdf"), pdf);
        waitUntil(() -> string(R.string.upload_file_success).equals(toast()));
        RecyclerView list = documents.findViewById(R.id.rv_file_list);
        // The adapter may not be set until the list loads, so the wait checks it exists before
        // counting its items.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("statute.pdf", backend.table("files").get(0).get("file_name").getAsString());

        // A RecyclerView creates its row views only during layout, so measuring it and laying it
        // out at 1080 by 1920 makes row 0 available.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("statute.pdf", text(list.getChildAt(0), R.id.tvFileName));
        // The phone's Downloads collection takes the file.
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The first insert into Downloads is expected to receive id 1, so bytes written to that
        // URI land in saved.
        shadowOf(app.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, 1), saved);
        click(list.getChildAt(0).findViewById(R.id.ibDownload));
        waitUntil(() -> string(R.string.file_download_success).equals(toast()));
        // The inserted Downloads entry must carry the file's name, and the saved bytes must equal
        // the uploaded ones.
        assertEquals("statute.pdf", shadowOf(app.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Downloads.DISPLAY_NAME));
        assertEquals(new String(pdf), saved.toString());
    }
}
