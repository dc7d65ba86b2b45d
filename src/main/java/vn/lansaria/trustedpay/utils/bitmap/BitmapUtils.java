/*
 * Converts images between Bitmap objects and the forms the app exchanges or keeps: Base64 text
 * with or without a data URI prefix, JPEG Base64 kept under a size limit, QR codes, snapshots of
 * views, images with their white margin trimmed, and PNG files in the public Pictures folder.
 * Every method is static and works only on its arguments; apart from the two constants, no state
 * is shared between calls. Their results can be chained, for example capturing a view, cropping
 * its margin and then saving or encoding the result.
 */
package vn.lansaria.trustedpay.utils.bitmap;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Bitmap helpers: Base64 in and out, QR drawing, view capture, trimming and saving to the
 * gallery.
 */
public class BitmapUtils {

    /**
     * Passed to the QR writer as both width and height, so every generated code is 500 by 500
     * pixels.
     */
    private static final int QR_SIZE = 500;
    /**
     * Compared against the length of the Base64 string, so it counts characters, 102400 of them.
     * Base64 text is about 4/3 the size of the JPEG bytes, so a JPEG of roughly 75 KB is the
     * largest that fits.
     */
    private static final int MAX_BASE64_BYTES = 100 * 1024;

    /**
     * Accepts plain Base64 or a data URI ("data:image/png;base64,..."). Returns null when the text
     * is empty or is not an image.
     */
    public static Bitmap decodeBase64ToBitmap(String base64) {
        if (base64 == null || base64.isEmpty()) return null;
        String data = base64;
        // Only the text after the first comma is kept, and only when the input starts with
        // "data:". Plain Base64 has no comma, so it passes through unchanged.
        int comma = data.indexOf(',');
        if (data.startsWith("data:") && comma >= 0) {
            data = data.substring(comma + 1);
        }
        try {
            // DEFAULT accepts line breaks. Bad characters or padding throw
            // IllegalArgumentException, which is caught below. decodeByteArray returns null for
            // bytes that are not a supported image, so that case also ends in null.
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            Log.e("BitmapUtils", "Invalid Base64 image", e);
            return null;
        }
    }

    /**
     * JPEG in Base64 (no line breaks) whose encoded text stays under 100 KB: the quality is lowered
     * first, then the picture is scaled down until it fits.
     */
    public static String compressBitmapToBase64Under100KB(Bitmap bitmap) {
        Bitmap current = bitmap;
        // Each pass tries quality 90, 80 and so on down to 30, seven tries at the current size. If
        // none fits, the image is scaled to 3/4 and the pass repeats: 2000x1500 becomes 1500x1125,
        // then 1125x843.
        while (true) {
            for (int quality = 90; quality >= 30; quality -= 10) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                current.compress(Bitmap.CompressFormat.JPEG, quality, out);
                String encoded = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
                // The one-pixel check ends the loop even when the limit cannot be met; in that
                // case the returned text may be over the limit.
                if (encoded.length() < MAX_BASE64_BYTES
                        || current.getWidth() <= 1 || current.getHeight() <= 1) {
                    return encoded;
                }
            }
            // Integer division rounds down, and Math.max keeps each side at least 1 pixel. Each
            // scaled copy replaces current; the caller's bitmap is never changed.
            current = Bitmap.createScaledBitmap(current,
                    Math.max(1, current.getWidth() * 3 / 4), Math.max(1, current.getHeight() * 3 / 4), true);
        }
    }

    /**
     * A black-on-white QR code of QR_SIZE pixels square.
     */
    public static Bitmap generateQRCode(String text) throws WriterException {
        // A WriterException from encode, thrown when the text cannot be encoded, reaches the
        // caller.
        BitMatrix bitMatrix = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
        return new BarcodeEncoder().createBitmap(bitMatrix);
    }

    /**
     * Draws the view, as laid out now, into a new bitmap of its size.
     */
    public static Bitmap captureViewToBitmap(View view) {
        // A view that has not been laid out yet has zero size. createBitmap rejects zero, so such
        // a view yields a 1x1 white bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Transparent parts of the view come out white, which cropWhitePadding then treats as
        // margin.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Cuts off the white margin around the content. An all-white bitmap is returned as it is.
     */
    public static Bitmap cropWhitePadding(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // The bounds start inverted, so the first non-white pixel sets all four. If there is no
        // such pixel they stay inverted, and the check below catches it.
        int left = width;
        int top = height;
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (!isWhite(pixels[y * width + x])) {
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                }
            }
        }
        if (right < left || bottom < top) return bitmap;
        // The bounds are inclusive, hence the +1: content in columns 10 to 19 gives a width of 10.
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    private static boolean isWhite(int pixel) {
        // A pixel counts as white when it is fully transparent or when each channel is above 240,
        // so near-white edge pixels are trimmed too.
        return Color.alpha(pixel) == 0
                || (Color.red(pixel) > 240 && Color.green(pixel) > 240 && Color.blue(pixel) > 240);
    }

    /**
     * Saves a PNG into Pictures/&lt;folder&gt;. Returns whether it was written.
     */
    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap, String folder) {
        if (bitmap == null) return false;
        // The name comes from the current millisecond, so two saves in the same millisecond get
        // the same name.
        String fileName = "IMG_" + System.currentTimeMillis() + ".png";
        try {
            // From Android 10 the file goes through MediaStore with RELATIVE_PATH. On older
            // versions it is written straight into the public Pictures directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + folder);
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) return false;
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    return out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            } else {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
                // exists is checked first because mkdirs also returns false when the folder is
                // already there.
                if (!dir.exists() && !dir.mkdirs()) return false;
                try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
                    return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        } catch (Exception e) {
            Log.e("BitmapUtils", "Saving to gallery failed", e);
            return false;
        }
    }
}
