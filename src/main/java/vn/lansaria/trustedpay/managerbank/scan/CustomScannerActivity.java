/*
 * Runs a full-screen camera scanner. The first decoded barcode text goes back to the caller as the
 * SCAN_RESULT extra with RESULT_OK; back, timeout or a refused camera permission end it without a
 * result. onCreate wires the buttons and the timeout, then turns the SCAN_FORMATS extra into the
 * decoder's format list and frame size, then checks the camera permission. A gallery image can be
 * decoded instead and is returned the same way. The timeout runnable, the live callback and the
 * lifecycle methods share isScanning and the single timeoutHandler.
 */
package vn.lansaria.trustedpay.managerbank.scan;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.os.HandlerCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.journeyapps.barcodescanner.Size;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ActivityBarscanerBinding;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;

public class CustomScannerActivity extends BaseActivity {

    private ActivityBarscanerBinding binding;
    /**
     * Every post to and removal from this handler uses timeoutRunnable, so hasCallbacks in
     * onResume can tell whether a timeout is pending.
     */
    private final Handler timeoutHandler = new Handler();
    private boolean isFlashOn = false;
    /**
     * Set true once the live callback accepts a result, so a timeout that still fires afterwards
     * does not replace RESULT_OK with RESULT_CANCELED.
     */
    private boolean isScanning = false;
    /**
     * Filled by setupScannerFormats and handed to the live decoder; gallery decoding does not read
     * it.
     */
    private final List<BarcodeFormat> supportedFormats = new ArrayList<>();
    /**
     * One minute, counted from setupUI, and again from each resume after a pause.
     */
    private static final long SCAN_TIMEOUT_MS = 60000;
    /**
     * Kept so onDestroy can stop the infinite animation; stays null until camera permission is
     * granted.
     */
    private ValueAnimator scanLineAnimator;

    private final Runnable timeoutRunnable = () -> {
        if (!isScanning) {
            Single.showCustomToastAlert(this, getString(R.string.barcode_scan_timeout));
            binding.zxingBarcodeScanner.pause();
            setResult(RESULT_CANCELED);
            finish();
        }
    };

    /**
     * A refusal finishes without calling setResult, so the caller receives RESULT_CANCELED.
     */
    private final ActivityResultLauncher<String> cameraPermissionLauncher = registerForActivityResult(
        new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (isGranted) startScanLineAnimation();
            else finish();
        });

    /**
     * A refusal only shows a toast, and the live camera scan keeps running.
     */
    private final ActivityResultLauncher<String> galleryPermissionLauncher = registerForActivityResult(
        new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (isGranted) openGallery();
            else Toast.makeText(this, R.string.permission_denied, Toast.LENGTH_SHORT).show();
        });

    private final ActivityResultLauncher<Intent> galleryLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(), result -> {
            // A cancelled pick, or one that returns no Intent, is ignored without feedback.
            if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                decodeBarcodeFromImage(result.getData().getData());
            }
        });

    private final BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            // decodeContinuous can report many results; the first one with text stops the timer
            // and camera before finishing, so no second result or timeout follows.
            if (result.getText() != null) {
                isScanning = true;
                timeoutHandler.removeCallbacks(timeoutRunnable);
                binding.zxingBarcodeScanner.pause();
                Intent data = new Intent();
                data.putExtra("SCAN_RESULT", result.getText());
                setResult(RESULT_OK, data);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBarscanerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // setupScannerFormats runs before onResume resumes the camera, so the decoder and callback
        // are in place when frames arrive.
        setupUI();
        setupScannerFormats(getIntent().getStringExtra("SCAN_FORMATS"));
        handlePermissionsAndStart();
    }

    private void setupUI() {
        binding.btnBack.setOnClickListener(v -> handleBackAction());
        binding.btnGallery.setOnClickListener(v -> requestGalleryPermission());
        binding.btnHistory.setOnClickListener(v -> toggleFlash());
        binding.zxingBarcodeScanner.getViewFinder().setLaserVisibility(false);
        binding.zxingBarcodeScanner.setStatusText("");
        timeoutHandler.postDelayed(timeoutRunnable, SCAN_TIMEOUT_MS);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackAction();
            }
        });
    }

    private void setupScannerFormats(@Nullable String formatsParam) {
        supportedFormats.clear();
        if (formatsParam != null) {
            for (String format : formatsParam.split(",")) {
                try {
                    // Names are trimmed and then matched to the enum; unknown names throw and are
                    // skipped. For example, "QR_CODE, FOO" yields [QR_CODE].
                    supportedFormats.add(BarcodeFormat.valueOf(format.trim()));
                } catch (IllegalArgumentException ignored) {
                    // Ignore unsupported formats
                }
            }
        }

        // Fallback used when the extra is absent or no name matched, e.g. an empty string, whose
        // single empty token fails valueOf.
        if (supportedFormats.isEmpty()) {
            supportedFormats.addAll(Arrays.asList(
                    BarcodeFormat.CODE_128,
                    BarcodeFormat.CODE_39,
                    BarcodeFormat.QR_CODE,
                    BarcodeFormat.EAN_13,
                    BarcodeFormat.EAN_8,
                    BarcodeFormat.UPC_A,
                    BarcodeFormat.UPC_E,
                    BarcodeFormat.DATA_MATRIX,
                    BarcodeFormat.PDF_417
            ));
        }

        // Use a square 300dp frame and the barcode instruction for any explicit format list other than "CODE_128,CODE_39"
        if (formatsParam != null && !formatsParam.equals("CODE_128,CODE_39")) {
            // The test is an exact string compare, so "CODE_39,CODE_128" or "" also gets the
            // square frame; at density 2.0, 300dp becomes 600 px, giving a 600x600 framing rect.
            int heightInPx = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    300f,
                    getResources().getDisplayMetrics()
            );
            // The drawn scanFrame and the decoder's framing rect are set to the same height, so
            // the visible box matches the decode area.
            ViewGroup.LayoutParams params = binding.scanFrame.getLayoutParams();
            params.height = heightInPx;
            binding.scanFrame.setLayoutParams(params);

            binding.zxingBarcodeScanner.getBarcodeView().setFramingRectSize(new Size(heightInPx, heightInPx));
            binding.tvInstruction.setText(R.string.instruction_bar_code);
        }

        binding.zxingBarcodeScanner.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(supportedFormats));
        binding.zxingBarcodeScanner.initializeFromIntent(getIntent());
        binding.zxingBarcodeScanner.decodeContinuous(callback);
    }


    private void handlePermissionsAndStart() {
        // Only the scan-line animation waits on this check; the camera preview itself is resumed
        // in onResume.
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startScanLineAnimation();
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }

    private void requestGalleryPermission() {
        // Android 13 and later ask for READ_MEDIA_IMAGES; older versions ask for
        // READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            galleryPermissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            galleryPermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        galleryLauncher.launch(intent);
    }

    private void decodeBarcodeFromImage(Uri imageUri) {
        try {
            // The whole image is copied into one int array of width*height pixels, e.g. 4,000,000
            // entries for a 2000x2000 photo.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            LuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            // With no hints, the reader tries its default set of formats rather than
            // supportedFormats.
            MultiFormatReader reader = new MultiFormatReader();
            // decode throws when no barcode is found, and the catch below turns that into the
            // not-found toast.
            Result result = reader.decode(binaryBitmap);

            if (result != null) {
                Intent data = new Intent();
                data.putExtra("SCAN_RESULT", result.getText());
                setResult(RESULT_OK, data);
                finish();
            } else {
                Single.showCustomToast(this, getString(R.string.barcode_not_found_in_image));
            }
        } catch (Exception e) {
            Single.showCustomToast(this, getString(R.string.barcode_not_found_in_image));
        }
    }

    private void toggleFlash() {
        // The flash state lives only in this field and starts off; the icon, the label and the
        // torch are all set from it so they stay in step.
        isFlashOn = !isFlashOn;
        binding.ivFlash.setImageResource(isFlashOn ? R.drawable.flash_svgrepo_com : R.drawable.flash_off_svgrepo_com);
        binding.tvFlashLabel.setText(getString(isFlashOn ? R.string.flash_open : R.string.flash_close));
        binding.zxingBarcodeScanner.getBarcodeView().setTorch(isFlashOn);
    }

    private void startScanLineAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setDuration(2000);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            binding.scanLine.setTranslationY(binding.scanFrame.getHeight() * value);
        });
        animator.start();
        scanLineAnimator = animator;
    }

    private void handleBackAction() {
        // The transition is set right after finish so it applies to this exit; no result is set,
        // so the caller receives RESULT_CANCELED.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.zxingBarcodeScanner.resume();
        // setupUI already posted a timeout at creation, so this check stops the first resume from
        // adding a second one.
        if (!HandlerCompat.hasCallbacks(timeoutHandler, timeoutRunnable)) {
            timeoutHandler.postDelayed(timeoutRunnable, SCAN_TIMEOUT_MS);
        }
    }

    @Override
    protected void onDestroy() {
        if (scanLineAnimator != null) {
            scanLineAnimator.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the camera and the timer here keeps time spent in the background from counting
        // toward the timeout.
        binding.zxingBarcodeScanner.pause();
        timeoutHandler.removeCallbacks(timeoutRunnable);
    }
}
