package vn.lansaria.trustedpay.nfc;

import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ActivityCaptureVerificationDocumentBinding;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;

/**
 * Intro screen shown before the document capture. It holds no image state itself.
 */
public class CaptureVerificationDocumentActivity extends BaseActivity {

  private ActivityCaptureVerificationDocumentBinding binding;
  NavigationManager navigationManager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Initialize ViewBinding
    binding = ActivityCaptureVerificationDocumentBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    // Initialize NavigationManager
    navigationManager = new NavigationManager(this);

    // Setup top bar components and listeners
    setupTopBar();

    // Set button listeners
    setupButtonListeners();
  }

  /** Initializes the top bar views and event listeners. */
  private void setupTopBar() {
    // Set up top bar
    binding.customTopBar.topBarTitle.setText(R.string.open_bank_account);
    binding.customTopBar.rightButton.setText(R.string.cancel);
    binding.customTopBar.rightButton.setVisibility(View.VISIBLE);
    binding.customTopBar.backButton.setOnClickListener(v -> handleBackAction());
    binding.customTopBar.rightButton.setOnClickListener(v -> handleCancelAction());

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
  }

  /** Sets up the button listener for the start action. */
  private void setupButtonListeners() {
    // No extras are passed, so CaptureDocumentActivity reads isFinish as false.
    binding.buttonStart.setOnClickListener(
        v -> navigationManager.navigate(CaptureDocumentActivity.class, null, false));
  }

  /** Handles back button press action. */
  private void handleBackAction() {
    // Back closes only this screen. Cancel instead leaves for the branch or bank activity.
    navigationManager.finishOnly(this);
  }

  /** Handles cancel button press action. */
  private void handleCancelAction() {
    // Unlike cancel in CaptureDocumentActivity, this does not clear the images stored in Single.
    navigationManager.navigate(
        navigationManager.getBranchOrBankActivity(this), null, true);
  }
}
