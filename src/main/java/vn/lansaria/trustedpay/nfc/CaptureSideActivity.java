package vn.lansaria.trustedpay.nfc;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ActivityCameraCaptureBinding;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;
import vn.lansaria.trustedpay.utils.activity.mapper.MapperUtil;

/**
 * Takes a photo of one side of the ID card with the back camera, framed by a card-shaped hole in
 * the overlay. The isFrontImageCaptured extra picks the side: false captures the front, true the
 * back. The photo is kept in Single as taken (sensor orientation), and CaptureDocumentActivity,
 * which finished when this screen opened, is opened again to show it. Its Continue step is
 * allowed (isFinish) once both sides are held.
 */
public class CaptureSideActivity extends BaseActivity {

    /** Width over height of an ID-1 card (85.6 mm x 54 mm). */
    private static final float CARD_ASPECT_RATIO = 1.586f;

    private ActivityCameraCaptureBinding binding;
    private NavigationManager navigationManager;
    private ImageCapture imageCapture;
    private boolean isFrontImageCaptured;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCameraCaptureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        navigationManager = new NavigationManager(this);
        binding.textViewTitle.setText(R.string.open_bank_account);
        isFrontImageCaptured = getIntent().getBooleanExtra("isFrontImageCaptured", false);

        binding.buttonBack.setOnClickListener(v -> handleBackAction());
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackAction();
            }
        });
        binding.buttonCancel.setOnClickListener(v -> handleCancelAction());
        binding.buttonCapture.setOnClickListener(v -> captureSide());

        setupCardOverlay();
        startCamera();
    }

    /**
     * Back returns to the document screen without a new photo.
     */
    private void handleBackAction() {
        returnToDocument();
    }

    /**
     * Cancel leaves the whole capture flow, dropping both photos, as the document screen's cancel
     * does.
     */
    private void handleCancelAction() {
        Single.getInstance(this).setFrontImage(null);
        Single.getInstance(this).setBackImage(null);
        navigationManager.navigate(navigationManager.getBranchOrBankActivity(this), null, true);
    }

    private void returnToDocument() {
        Single single = Single.getInstance(this);
        boolean isFinish = single.getFrontImage() != null && single.getBackImage() != null;
        navigationManager.navigate(CaptureDocumentActivity.class, MapperUtil.setIntentTrue("isFinish", isFinish), true);
    }

    /**
     * Cuts a card-shaped hole (ID-1 proportions, 90% of the width) in the middle of the overlay,
     * once the overlay is laid out.
     */
    private void setupCardOverlay() {
        binding.highlightOverlay.post(() -> {
            float width = binding.highlightOverlay.getWidth() * 0.9f;
            float height = width / CARD_ASPECT_RATIO;
            float left = (binding.highlightOverlay.getWidth() - width) / 2;
            float top = (binding.highlightOverlay.getHeight() - height) / 2;

            float cornerRadius = getResources().getDimension(R.dimen.input_radius_corner);
            float[] radii = new float[8];
            for (int i = 0; i < radii.length; i++) {
                radii[i] = cornerRadius;
            }
            binding.highlightOverlay.setRadii(radii);
            binding.highlightOverlay.setHighlightRect(new RectF(left, top, left + width, top + height));
        });
    }

    /**
     * Binds the back camera's preview and still capture to this screen's lifecycle.
     */
    private void startCamera() {
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
        try {
            cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        } catch (IllegalStateException e) {
            // No camera implementation is present: same outcome as an unusable camera below.
            Log.e("CaptureSideActivity", "Camera unavailable", e);
            return;
        }
        cameraProviderFuture.addListener(() -> {
            try {
                ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(binding.previewView.getSurfaceProvider());
                ImageCapture capture = new ImageCapture.Builder()
                        .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                        .build();
                cameraProvider.unbindAll();
                cameraProvider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, capture);
                imageCapture = capture;
            } catch (ExecutionException | InterruptedException | IllegalArgumentException e) {
                // No usable camera: the preview stays blank and a capture asks for a retake.
                Log.e("CaptureSideActivity", "Camera unavailable", e);
            }
        }, ContextCompat.getMainExecutor(this));
    }

    private void captureSide() {
        if (imageCapture == null) {
            Single.showCustomToast(this, getString(R.string.image_too_blurry_retake_photo));
            return;
        }
        binding.buttonCapture.setEnabled(false);
        imageCapture.takePicture(ContextCompat.getMainExecutor(this), new ImageCapture.OnImageCapturedCallback() {
            @Override
            public void onCaptureSuccess(@NonNull ImageProxy image) {
                Bitmap bitmap = image.toBitmap();
                image.close();
                if (isFrontImageCaptured) {
                    Single.getInstance(CaptureSideActivity.this).setBackImage(bitmap);
                } else {
                    Single.getInstance(CaptureSideActivity.this).setFrontImage(bitmap);
                }
                returnToDocument();
            }

            @Override
            public void onError(@NonNull ImageCaptureException exception) {
                Log.e("CaptureSideActivity", "Capture failed", exception);
                binding.buttonCapture.setEnabled(true);
                Single.showCustomToast(CaptureSideActivity.this, getString(R.string.image_too_blurry_retake_photo));
            }
        });
    }
}
