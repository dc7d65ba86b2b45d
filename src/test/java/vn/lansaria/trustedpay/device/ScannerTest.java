/*
 * Runs CustomScannerActivity in Robolectric with native graphics and no back end. photo() draws a
 * ZXing barcode into a PNG and registers it with the shadow content resolver under a new content
 * URI. pickFromGallery() answers the scanner's pick request with that URI, and the GalleryPhoto
 * shadow makes MediaStore return the decoded PNG, so the scanner's image path sees real pixels.
 * The camera path is tested by taking a decoder from the barcode view's factory and feeding it
 * luminance frames from frame(). The timeout tests advance the main looper's clock instead of
 * waiting in real time.
 */
package vn.lansaria.trustedpay.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.Decoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.HashMap;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.managerbank.scan.CustomScannerActivity;

/**
 * The barcode scanner as the device screens start it (it needs no back end; its own sandbox, for
 * real graphics): the formats the camera decodes, a serial read from a photo in the gallery, a
 * photo with none, the flashlight, the timeout.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ScannerTest.GalleryPhoto.class)
public class ScannerTest {
    /**
     * The test's Application. Photos are registered on its content resolver's shadow, and
     * permissions are granted on it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Numbers the photo URIs so each photo in a test gets its own id. JUnit makes a new instance
     * for each test, so the count starts at 0 every time.
     */
    private int photos;

    /** The gallery's photo as its bytes decode (Robolectric's own stand-in answers a blank picture). */
    @Implements(MediaStore.Images.Media.class)
    public static class GalleryPhoto {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // Opens the stream the test registered for uri and closes it after decoding.
            // decodeStream returns null when the bytes are not an image.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** A photo in the gallery: text as a barcode of format (none: a blank picture). */
    Uri photo(String text, BarcodeFormat format) throws Exception {
        // Makes a 400 by 200 canvas. The 360 by 160 barcode is drawn at offset 20, leaving a white
        // margin of 20 on every side (20 + 360 + 20 = 400, 20 + 160 + 20 = 200).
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
        // PNG is lossless, so decoding gives back exactly the drawn pixels. The quality value of
        // 100 is ignored for PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The prefix ++ increments before concatenation, so the first photo is at .../media/1 and
        // the second at .../media/2.
        Uri uri = Uri.parse("content://media/external/images/media/" + ++photos);
        byte[] bytes = png.toByteArray();
        // The supplier builds a new stream over the same bytes on every open, so the photo can be
        // read more than once.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        return uri;
    }

    /** Taps the gallery button and picks uri in the gallery. */
    static void pickFromGallery(CustomScannerActivity scanner, Uri uri) {
        // Clicking the gallery button must start an ACTION_PICK request. It is answered with
        // RESULT_OK and uri as data, and idling the main looper runs whatever the scanner posts in
        // response.
        click(scanner.findViewById(R.id.btn_gallery));
        ShadowActivity.IntentForResult pick = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void allow() {
        // Granted before every test so the scanner's camera and gallery permission checks pass.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
    }

    CustomScannerActivity scanner(String formats) {
        // setup() takes the activity through create, start and resume. SCAN_FORMATS carries the
        // comma-separated format names the scanner is asked to decode.
        return Robolectric.buildActivity(CustomScannerActivity.class,
                new Intent(app, CustomScannerActivity.class).putExtra("SCAN_FORMATS", formats)).setup().get();
    }

    static void click(View view) {
        // performClick runs the listener, and idling runs what it posted before the test reads any
        // state.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest toast's text (the app's toasts carry it in their own view). */
    static String toast() {
        // Walks the latest toast's view down through each group's last child until it reaches a
        // view that is not a group, which must be the TextView holding the message. With no toast,
        // or a differently built one, this throws.
        View view = ShadowToast.getLatestToast().getView();
        while (view instanceof ViewGroup) {
            view = ((ViewGroup) view).getChildAt(((ViewGroup) view).getChildCount() - 1);
        }
        return ((TextView) view).getText().toString();
    }

    @Test
    public void aDevicesSerialIsReadFromABarcodePhotoInTheGallery() throws Exception {
        // CODE_128 is among the asked formats, so the photo decodes and the scanner finishes with
        // RESULT_OK and the text as SCAN_RESULT.
        CustomScannerActivity scanner = scanner("CODE_128,CODE_39");
        pickFromGallery(scanner, photo("SN-3003", BarcodeFormat.CODE_128));
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("SN-3003", shadowOf(scanner).getResultIntent().getStringExtra("SCAN_RESULT"));
    }

    @Test
    public void theCameraDecodesTheFormatsItIsAskedFor() throws Exception {
        // The decoder is the one the barcode view's factory builds for this scanner, created with
        // an empty hints map.
        Decoder camera = scanner("CODE_128,CODE_39").<DecoratedBarcodeView>findViewById(R.id.zxing_barcode_scanner)
                .getBarcodeView().getDecoderFactory().createDecoder(new HashMap<>());
        assertEquals("SN-3003", camera.decode(frame("SN-3003", BarcodeFormat.CODE_39)).getText());
        // QR_CODE is not among the asked formats, so the same text drawn as a QR frame decodes to
        // null.
        assertNull(camera.decode(frame("SN-3003", BarcodeFormat.QR_CODE)));
    }

    /** A camera frame that shows text as a barcode of format. */
    static LuminanceSource frame(String text, BarcodeFormat format) throws Exception {
        BitMatrix matrix = new MultiFormatWriter().encode(text, format, 360, 160);
        // Pixels are stored row by row: index i maps to x = i % width and y = i / width. For a
        // width w, index w + 1 is x 1, y 1.
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = matrix.get(i % matrix.getWidth(), i / matrix.getWidth()) ? Color.BLACK : Color.WHITE;
        }
        return new RGBLuminanceSource(matrix.getWidth(), matrix.getHeight(), pixels);
    }

    @Test
    public void aPhotoWithoutABarcodeLeavesTheScannerOpenAndTheFlashlightSwitches() throws Exception {
        CustomScannerActivity scanner = scanner("QR_CODE");
        // photo(null, null) is the plain white canvas, so no barcode is found. The scanner shows
        // barcode_not_found_in_image and stays open.
        pickFromGallery(scanner, photo(null, null));
        assertEquals(app.getString(R.string.barcode_not_found_in_image), toast());
        assertFalse(scanner.isFinishing());
        TextView flash = scanner.findViewById(R.id.tvFlashLabel);
        // Each click on btn_history toggles the flash label: the first click shows flash_open and
        // the second shows flash_close.
        click(scanner.findViewById(R.id.btn_history));
        assertEquals(app.getString(R.string.flash_open), flash.getText().toString());
        click(scanner.findViewById(R.id.btn_history));
        assertEquals(app.getString(R.string.flash_close), flash.getText().toString());
    }

    @Test
    public void aScanWithNothingReadTimesOutAfterAMinute() {
        // The start time is read before the activity is built, so the first idle stops at 59
        // seconds after that start however long setup took. For example, if setup took 300 ms, the
        // idle runs 58700 ms.
        long started = SystemClock.uptimeMillis();
        CustomScannerActivity scanner = scanner("CODE_128,CODE_39");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(started + 59_000 - SystemClock.uptimeMillis()));
        assertFalse(scanner.isFinishing());
        // One more second reaches the minute, and the scanner cancels with the timeout toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
        assertEquals(app.getString(R.string.barcode_scan_timeout), toast());
    }

    /** A pause, such as a visit to the gallery, leaves the minute to run again from the resume. */
    @Test
    public void aScanPausedAndResumedStillTimesOut() {
        // Built through its controller instead of scanner() so the test can pause and resume the
        // activity.
        ActivityController<CustomScannerActivity> controller = Robolectric.buildActivity(CustomScannerActivity.class,
                new Intent(app, CustomScannerActivity.class).putExtra("SCAN_FORMATS", "CODE_128")).setup();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(controller.get().isFinishing());
    }
}
