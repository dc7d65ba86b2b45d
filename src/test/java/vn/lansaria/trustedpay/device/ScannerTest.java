package vn.lansaria.trustedpay.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.managerbank.scan.CustomScannerActivity;

/** The barcode scanner: a serial read from a photo in the gallery, the flashlight, the timeout. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ScannerTest.GalleryPhoto.class)
public class ScannerTest extends DeviceHarness {

    /** The gallery's photo as its bytes decode (Robolectric's own stand-in answers a blank picture). */
    @Implements(MediaStore.Images.Media.class)
    public static class GalleryPhoto {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** The scanner that caller started for a result, brought up. */
    static CustomScannerActivity scanner(Activity caller, ShadowActivity.IntentForResult[] request) {
        waitUntil(() -> shadowOf(caller).peekNextStartedActivityForResult() != null);
        request[0] = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(CustomScannerActivity.class.getName(), request[0].intent.getComponent().getClassName());
        return Robolectric.buildActivity(CustomScannerActivity.class, request[0].intent).setup().get();
    }

    /** A photo in the gallery: text as a barcode of format (none: a blank picture). */
    Uri photo(String text, BarcodeFormat format) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix matrix = new MultiFormatWriter().encode(text, format, 360, 160);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    bitmap.setPixel(x + 20, y + 20, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/" + backend.newId());
        byte[] bytes = png.toByteArray();
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        return uri;
    }

    /** Taps the gallery button and picks uri in the gallery. */
    static void pickFromGallery(CustomScannerActivity scanner, Uri uri) {
        click(scanner.findViewById(R.id.btn_gallery));
        ShadowActivity.IntentForResult pick = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSerialScannedFromAGalleryPhotoFindsTheDeviceToAssign() throws Exception {
        merchant();
        device("Counter speaker", "SN-1001", null, "ACTIVE");
        device("Back terminal", "SN-3003", null, "ACTIVE");
        ManageDeviceActivity screen = openDevices(2);
        click(screen.findViewById(R.id.customTopBar).findViewById(R.id.rightButton));
        AssignDeviceActivity assign = next(AssignDeviceActivity.class);
        tap(assign, string(R.string.select_device));
        waitUntil(() -> shown(assign, "Back terminal") != null);
        EditText search = ShadowDialog.getLatestDialog().findViewById(R.id.layoutSearch).findViewById(R.id.editText);
        tapBarcodeIcon(search);
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        CustomScannerActivity scanner = scanner(assign, request);
        pickFromGallery(scanner, photo("SN-3003", BarcodeFormat.CODE_128));
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        shadowOf(assign).receiveResult(request[0].intent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        assertEquals("SN-3003", search.getText().toString());
        waitUntil(() -> shown(assign, "Counter speaker") == null && shown(assign, "Back terminal") != null);
    }

    /** A tap on the search field's barcode icon, at its right edge. */
    static void tapBarcodeIcon(EditText field) {
        float x = field.getWidth() - field.getPaddingRight() - 4;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, field.getHeight() / 2f, 0);
            field.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPhotoWithoutABarcodeLeavesTheScannerOpenAndTheFlashlightSwitches() throws Exception {
        CustomScannerActivity scanner = Robolectric.buildActivity(CustomScannerActivity.class,
                new Intent(app, CustomScannerActivity.class).putExtra("SCAN_FORMATS", "QR_CODE")).setup().get();
        pickFromGallery(scanner, photo(null, null));
        assertEquals(string(R.string.barcode_not_found_in_image), toast());
        assertFalse(scanner.isFinishing());
        TextView flash = scanner.findViewById(R.id.tvFlashLabel);
        click(scanner.findViewById(R.id.btn_history));
        assertEquals(string(R.string.flash_open), flash.getText().toString());
        click(scanner.findViewById(R.id.btn_history));
        assertEquals(string(R.string.flash_close), flash.getText().toString());
    }

    @Test
    public void aScanWithNothingReadTimesOutAfterAMinute() {
        long started = SystemClock.uptimeMillis();
        CustomScannerActivity scanner = Robolectric.buildActivity(CustomScannerActivity.class,
                new Intent(app, CustomScannerActivity.class).putExtra("SCAN_FORMATS", "CODE_128,CODE_39")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(started + 59_000 - SystemClock.uptimeMillis()));
        assertFalse(scanner.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
        assertEquals(string(R.string.barcode_scan_timeout), toast());
    }
}
