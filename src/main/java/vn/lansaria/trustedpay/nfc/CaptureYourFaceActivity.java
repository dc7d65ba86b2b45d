package vn.lansaria.trustedpay.nfc;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ActivityCaptureYourFaceBinding;
import vn.lansaria.trustedpay.otp.VerifyOtpActivity;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;

/**
 * Shows a front-camera preview behind a highlighted face frame. The status text and the move to
 * VerifyOtpActivity run on a fixed timer, and nothing from the camera affects them.
 */
public class CaptureYourFaceActivity extends BaseActivity {

    private ActivityCaptureYourFaceBinding binding;
    NavigationManager navigationManager;
    /**
     * The Handler is created on the main thread, so posted runnables may touch views.
     */
    private final Handler handler = new Handler();
    private Runnable changeTextRunnable;
    /**
     * 0 shows move_closer, 1 shows hold_steady and 2 navigates. The step is incremented after
     * every run, so values above 2 do nothing.
     */
    private int step = 0; // Step tracking for status text changes before the Verify OTP page

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialize ViewBinding
        binding = ActivityCaptureYourFaceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Initialize NavigationManager
        navigationManager = new NavigationManager(this);

        setupTopBar();
        // Set up face overlay
        setupFaceOverlay();
        // Initialize and start the camera
        startCamera();
        // Start the face frame status text sequence
        startStatusTextSequence();
    }

    /** Initializes the top bar views and event listeners. */
    private void setupTopBar() {
        // Set up top bar
        binding.customTopBar.topBarTitle.setText(R.string.open_bank_account);
        binding.customTopBar.rightButton.setText(R.string.cancel);
        binding.customTopBar.rightButton.setVisibility(View.VISIBLE);
        binding.customTopBar.backButton.setOnClickListener(v -> handleBackAction());

        // Handle back press (including swipe gesture)
        getOnBackPressedDispatcher()
                .addCallback(
                        this,
                        new OnBackPressedCallback(true) {
                            @Override
                            public void handleOnBackPressed() {
                                handleBackAction();
                            }
                        });
        binding.customTopBar.rightButton.setOnClickListener(v -> handleCancelAction());
    }

    /** Handles back button press action. */
    private void handleBackAction() {
        // Handle back button action
        stopHandler();
        // Pending steps are cancelled first so a queued runnable cannot open VerifyOtpActivity
        // after leaving.
        navigationManager.finishOnly(this);
    }

    /** Handles cancel button press action. */
    private void handleCancelAction() {
        // This is cancelled for the same reason as back, before navigating away.
        stopHandler();
        navigationManager.navigate(
                navigationManager.getBranchOrBankActivity(this), null, true);
    }

    /**
     * Dynamically calculates and sets the position and size of the face outline overlay. This
     * method maps the position of the `faceFrame` view onto the `highlightOverlay` using its
     * coordinates and applies corner radius for a rounded effect.
     */
    private void setupFaceOverlay() {
        // Posting defers the work until faceFrame is laid out. Before that, its size and location
        // would read as zero.
        binding.faceFrame.post(
                () -> {
                    // Get screen coordinates for faceFrame view
                    int[] faceFrameLocation = new int[2];
                    int[] overlayLocation = new int[2];
                    binding.faceFrame.getLocationOnScreen(faceFrameLocation);
                    binding.highlightOverlay.getLocationOnScreen(overlayLocation);

                    // Calculate the position and size of the faceFrame within
                    // highlightOverlay
                    int left = faceFrameLocation[0] - overlayLocation[0];
                    int top = faceFrameLocation[1] - overlayLocation[1];
                    int right = left + binding.faceFrame.getWidth();
                    int bottom = top + binding.faceFrame.getHeight();

                    // Retrieve the corner radius from the dimension resource
                    float cornerRadius =
                            getResources()
                                    .getDimension(R.dimen.input_radius_corner);

                    // Apply rounded corner radii to highlightOverlay
                    float[] radii = new float[8];
                    for (int i = 0; i < radii.length; i++) {
                        radii[i] = cornerRadius;
                    }
                    binding.highlightOverlay.setRadii(radii);

                    // Create and set the highlight rectangle
                    RectF highlightRect = new RectF(left, top, right, bottom);
                    binding.highlightOverlay.setHighlightRect(highlightRect);
                });
    }

    /**
     * Starts a sequence of text changes for `textViewStatus` with a delay.
     * The sequence includes updating the status text and navigating to
     * `VerifyOtpActivity` as the final step.
     */
    private void startStatusTextSequence() {
        changeTextRunnable =
                new Runnable() {
                    @Override
                    public void run() {
                        // Counting the first post at 3 s, move_closer appears at 3 s, hold_steady
                        // at 6 s, and navigation happens at 9 s.
                        switch (step) {
                            case 0:
                                binding.textViewStatus.setText(R.string.move_closer);
                                handler.postDelayed(this, 3000); // Move to the next step after 3 seconds
                                break;
                            case 1:
                                binding.textViewStatus.setText(R.string.hold_steady);
                                handler.postDelayed(this, 3000); // Move to the next step after 3 seconds
                                break;
                            case 2:
                                // Nothing is re-posted after navigating, and this activity is not
                                // finished, so it stays in the back stack.
                                navigateToVerifyOtp(); // Navigate to next screen after 3 seconds
                                break;
                            default:
                                break;
                        }
                        step++; // Increment step for the next iteration
                    }
                };
        // This first delay sets the 3 s spacing for the whole sequence.
        handler.postDelayed(changeTextRunnable, 3000);
    }

    /**
     * Navigates to `VerifyOtpActivity` with necessary intent data.
     * Also records SettingFragment as the current fragment.
     */
    private void navigateToVerifyOtp() {
        Intent intent = new Intent(this, VerifyOtpActivity.class);
        intent.putExtra("bankName", getString(R.string.open_bank_account));
        intent.putExtra("TAG", "AccountFragment");
        // The current fragment is set in memory and persisted with the same value, so both sources
        // agree.
        Single.getInstance(this).setFragment("SettingFragment");
        Single.saveToSharedPreferences(this, "CURRENT_FRAGMENT", "SettingFragment");
        startActivity(intent);
    }

    /**
     * Initializes the front camera and binds it to the `PreviewView` in the layout. It uses
     * CameraX APIs to display the live feed from the front camera.
     */
    private void startCamera() {
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider
                .getInstance(this);

        // The main executor runs this on the UI thread, where the preview surface provider is
        // attached.
        cameraProviderFuture.addListener(
                () -> {
                    try {
                        ProcessCameraProvider cameraProvider = cameraProviderFuture.get();

                        // Select front camera
                        CameraSelector cameraSelector = new CameraSelector.Builder()
                                .requireLensFacing(CameraSelector.LENS_FACING_FRONT)
                                .build();

                        // Set up the preview use case
                        Preview preview = new Preview.Builder().build();
                        preview.setSurfaceProvider(binding.previewView.getSurfaceProvider());

                        // Set up the capture use case
                        ImageCapture imageCapture = new ImageCapture.Builder().build();

                        // Unbind all use cases before binding them again
                        cameraProvider.unbindAll();

                        // Bind preview and capture to the camera lifecycle
                        cameraProvider.bindToLifecycle(
                                this,
                                cameraSelector,
                                preview,
                                imageCapture);

                    } catch (ExecutionException | InterruptedException e) {
                        // Failures are only logged. The preview stays blank while the timed
                        // sequence still runs.
                        e.printStackTrace();
                    }
                },
                ContextCompat.getMainExecutor(this));
    }

    /**
     * Stops any ongoing text change operations by removing callbacks from the handler.
     */
    private void stopHandler() {
        // The runnable is null until startStatusTextSequence runs. Removing callbacks only drops
        // pending posts and does not reset step.
        if (changeTextRunnable != null) {
            handler.removeCallbacks(changeTextRunnable);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A pending step could otherwise start VerifyOtpActivity after this activity is destroyed.
        stopHandler();
    }
}
