/*
 * Exercises the screens for opening a new bank account with identity documents and a face scan,
 * which the add-account sheet does not reach. Before each test, two fake cameras are registered
 * with Robolectric's camera service so the capture screens can open one. One test checks that the
 * sheet's entry only shows an under-development toast. The other two build the first screen
 * directly with Robolectric and walk the document and information screens as far as the OTP
 * screen.
 */
package vn.lansaria.trustedpay.va;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.Robolectric;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.managerbank.ManagerBankAccountActivity;
import vn.lansaria.trustedpay.nfc.CaptureDocumentActivity;
import vn.lansaria.trustedpay.nfc.CaptureSideActivity;
import vn.lansaria.trustedpay.nfc.CaptureVerificationDocumentActivity;
import vn.lansaria.trustedpay.nfc.CaptureYourFaceActivity;
import vn.lansaria.trustedpay.nfc.NfcInformationActivity;
import vn.lansaria.trustedpay.nfc.OpenBankAccountActivity;
import vn.lansaria.trustedpay.nfc.ScanYourFaceActivity;
import vn.lansaria.trustedpay.otp.VerifyOtpActivity;
import vn.lansaria.trustedpay.utils.Single;

/**
 * The open-account screens (nfc). The add-account sheet keeps its "open a new account" entry
 * closed (a toast); the screens are started here as the bank list starts them in that mode.
 */
public class OpenAccountTest extends VaHarness {

    /** The phone's cameras: a back one and a front one, as Robolectric's camera service holds them. */
    @org.junit.Before
    public void cameras() {
        // Each camera gets a LIMITED hardware level, a 90-degree sensor and the
        // backward-compatible capability, so capture code that checks these finds a usable device.
        android.hardware.camera2.CameraManager manager = app.getSystemService(android.hardware.camera2.CameraManager.class);
        int[] facings = {android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK, android.hardware.camera2.CameraCharacteristics.LENS_FACING_FRONT};
        for (int i = 0; i < facings.length; i++) {
            android.hardware.camera2.CameraCharacteristics c = org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics();
            org.robolectric.shadows.ShadowCameraCharacteristics sc = org.robolectric.shadow.api.Shadow.extract(c);
            sc.set(android.hardware.camera2.CameraCharacteristics.LENS_FACING, facings[i]);
            sc.set(android.hardware.camera2.CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, android.hardware.camera2.CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
            sc.set(android.hardware.camera2.CameraCharacteristics.SENSOR_ORIENTATION, 90);
            sc.set(android.hardware.camera2.CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[]{android.hardware.camera2.CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
            org.robolectric.shadows.StreamConfigurationMapBuilder streams = org.robolectric.shadows.StreamConfigurationMapBuilder.newBuilder();
            for (int format : new int[]{0x21 /* HAL blob: JPEG */, 0x22 /* HAL implementation-defined: PRIVATE */, android.graphics.ImageFormat.YUV_420_888}) {
                // Every one of the three formats is offered in the same four sizes, from 1920x1080
                // down to 320x240.
                for (android.util.Size size : new android.util.Size[]{new android.util.Size(1920, 1080), new android.util.Size(1280, 720), new android.util.Size(640, 480), new android.util.Size(320, 240)}) {
                    streams.addOutputSize(format, size);
                }
            }
            sc.set(android.hardware.camera2.CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, streams.build());
            // Camera ids come from the loop index, so the back camera is "0" and the front one
            // "1".
            shadowOf(manager).addCamera(String.valueOf(i), c);
        }
    }

    @Test
    public void openAccountEntryIsNotOpenYet() {
        // A shop manager of a personal merchant has no device to pick, so the sheet offers
        // continuing without one.
        ManagerBankAccountActivity bank = shopManagerBankAccounts("PERSONAL");
        clickForDialog(bank.findViewById(R.id.fab), string(R.string.continue_without_device));
        clickText(dialogRoot(), string(R.string.continue_without_device));
        clickText(dialogRoot(), string(R.string.open_bank_account));
        waitUntil(() -> toasted(string(R.string.feature_under_development)));
    }

    @Test
    public void documentScreensNeedBothSides() {
        // The bank name is saved in shared preferences as well as passed as the bankName extra.
        Single.saveToSharedPreferences(app, "bank-name", "BIDV");
        OpenBankAccountActivity open = Robolectric.buildActivity(OpenBankAccountActivity.class,
                new Intent(app, OpenBankAccountActivity.class).putExtra("bankName", "BIDV")).setup().get();
        click(open.findViewById(R.id.buttonContinue));
        CaptureVerificationDocumentActivity intro = screen(CaptureVerificationDocumentActivity.class);
        click(intro.findViewById(R.id.buttonStart));
        CaptureDocumentActivity document = screen(CaptureDocumentActivity.class);
        // Continuing with neither side photographed gives the too-blurry toast instead of moving
        // on.
        click(document.findViewById(R.id.buttonContinue));
        waitUntil(() -> toasted(string(R.string.image_too_blurry_retake_photo)));
        click(document.findViewById(R.id.linearFrontSide));
        CaptureSideActivity side = screen(CaptureSideActivity.class);
        // The default of true means this passes only if the screen explicitly set
        // isFrontImageCaptured to false.
        assertEquals(false, side.getIntent().getBooleanExtra("isFrontImageCaptured", true));
        click(side.findViewById(R.id.buttonBack));
        CaptureDocumentActivity again = screen(CaptureDocumentActivity.class);
        // Same check for isFinish: the default true proves the returned screen was started with
        // false.
        assertEquals(false, again.getIntent().getBooleanExtra("isFinish", true));
        // The right button of the document screen leaves the flow and goes back to the bank list.
        click(again.findViewById(R.id.rightButton));
        screen(ManagerBankAccountActivity.class);
    }

    @Test
    public void informationFormChecksThenFaceScanLeadsToOtp() {
        Single.saveToSharedPreferences(app, "bank-name", "BIDV");
        NfcInformationActivity form = Robolectric.buildActivity(NfcInformationActivity.class).setup().get();
        type(field(form, R.id.phoneLayout), "0901234567");
        type(field(form, R.id.emailLayout), "minh");
        // With both boxes unticked, the first confirm stops on the agreement toast before the
        // email is checked.
        click(form.findViewById(R.id.confirmButtonButton));
        waitUntil(() -> toasted(string(R.string.please_agrree)));
        click(form.findViewById(R.id.btnCheckbox));
        click(form.findViewById(R.id.btnCheckboxTrustedpay));
        click(form.findViewById(R.id.confirmButtonButton));
        // Once both boxes are ticked, the invalid email "minh" is what stops the confirm.
        waitUntil(() -> toasted(string(R.string.email_invalid)));

        click(field(form, R.id.jobLayout));
        click(dialogRoot().findViewById(R.id.studentRadio));
        // Choosing the student radio writes the student label back into the job field.
        assertEquals(string(R.string.label_job_student), field(form, R.id.jobLayout).getText().toString());
        click(field(form, R.id.positionLayout));
        ((RadioButton) dialogRoot().findViewById(R.id.ownerRadioGroup)).setChecked(true);
        type(field(form, R.id.emailLayout), "minh@tea.vn");
        click(form.findViewById(R.id.confirmButtonButton));
        ScanYourFaceActivity scan = screen(ScanYourFaceActivity.class);
        click(scan.findViewById(R.id.buttonStart));
        screen(CaptureYourFaceActivity.class);
        // Nine seconds of looper time let the face-capture screen's delayed steps run until it
        // hands over to the OTP screen.
        later(9000);
        VerifyOtpActivity otp = screen(VerifyOtpActivity.class);
        // The OTP screen gets the open-bank-account label as its bankName extra.
        assertEquals(string(R.string.open_bank_account), otp.getIntent().getStringExtra("bankName"));
    }
}
