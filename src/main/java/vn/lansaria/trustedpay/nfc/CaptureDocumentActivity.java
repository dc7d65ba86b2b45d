/*
 * Shows the front and back document images held in the shared Single store and lets the user
 * retake either side, cancel, or continue. Tapping a side opens CaptureSideActivity with an
 * isFrontImageCaptured value of false for the front and true for the back. Stored bitmaps are
 * rotated 90 degrees before display. The back, cancel and allowed continue paths each clear both
 * stored images before leaving.
 */
package vn.lansaria.trustedpay.nfc;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ActivityCaptureDocumentBinding;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;
import vn.lansaria.trustedpay.utils.activity.mapper.MapperUtil;

public class CaptureDocumentActivity extends BaseActivity {

  ActivityCaptureDocumentBinding binding;
  NavigationManager navigationManager;
  /**
   * Read once from the launching intent. It decides whether continue advances or only shows the
   * retake toast.
   */
  boolean isFinish;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Inflate view binding
    binding = ActivityCaptureDocumentBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    // Init NavigationManager
    navigationManager = new NavigationManager(this);
    binding.customTopBar.rightButton.setText(R.string.cancel);
    binding.customTopBar.rightButton.setVisibility(View.VISIBLE);
    binding.customTopBar.topBarTitle.setText(R.string.open_bank_account);
    binding.customTopBar.backButton.setOnClickListener(v -> handleBackAction());

    // Handle Back Press (including swipe gesture)
    getOnBackPressedDispatcher()
        .addCallback(
            this,
            new OnBackPressedCallback(true) {
              @Override
              public void handleOnBackPressed() {
                handleBackAction(); // Custom back action
              }
            });

    // When the extra is absent, the value defaults to false, so continue shows the blurry-image
    // toast instead of advancing.
    isFinish = getIntent().getBooleanExtra("isFinish", false);

    binding.customTopBar.rightButton.setOnClickListener(
        v -> {
          // Cancel drops both captured sides before jumping to the branch-or-bank screen, so
          // nothing stale shows up on a later visit.
          Single.getInstance(this).setFrontImage(null);
          Single.getInstance(this).setBackImage(null);
          navigationManager.navigate(
              navigationManager.getBranchOrBankActivity(this), null, true);
        });

    binding.linearFrontSide.setOnClickListener(
        v ->
            navigationManager.navigateOpenFinish(
                CaptureSideActivity.class, MapperUtil.setIntentTrue("isFrontImageCaptured", false)));
    binding.linearBackSide.setOnClickListener(
        v ->
            navigationManager.navigateOpenFinish(
                CaptureSideActivity.class, MapperUtil.setIntentTrue("isFrontImageCaptured", true)));

    if (Single.getInstance(this).getFrontImage() != null) {
      Bitmap bitmap = Single.getInstance(this).getFrontImage();
      // The rotated copy is shown instead of the stored bitmap. The MATCH_PARENT layout params
      // then make the image fill its container.
      bitmap = rotateBitmap(bitmap, 90);
      binding.imageFrontSide.setImageBitmap(bitmap);
      binding.imageFrontSide.setLayoutParams(
          new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.MATCH_PARENT));
    }

    if (Single.getInstance(this).getBackImage() != null) {
      Bitmap bitmap = Single.getInstance(this).getBackImage();
      bitmap = rotateBitmap(bitmap, 90);
      binding.imageBacktSide.setImageBitmap(bitmap);
      binding.imageBacktSide.setLayoutParams(
          new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.MATCH_PARENT));
    }
    binding.buttonContinue.setOnClickListener(
        v -> {
          // The images are cleared before moving to NfcInformationActivity, so only this screen
          // reads them from the shared store.
          if (isFinish) {
            Single.getInstance(this).setFrontImage(null);
            Single.getInstance(this).setBackImage(null);
            navigationManager.navigate(NfcInformationActivity.class, null, false);
          } else {
            Single.showCustomToast(
                this, getString(R.string.image_too_blurry_retake_photo));
          }
        });
  }

  /**
   * Both the top-bar back button and the system back callback, including the swipe gesture, call
   * this method. Either way, the stored images are cleared before the screen finishes.
   */
  private void handleBackAction() {
    // Handle back button action
    Single.getInstance(this).setFrontImage(null);
    Single.getInstance(this).setBackImage(null);
    navigationManager.finishOnly(this);
  }

  /**
   * createBitmap applies the rotation matrix to the full source rectangle, with filtering on. For
   * 90 degrees, the width and height swap: a 640x480 source yields a 480x640 bitmap.
   */
  private Bitmap rotateBitmap(Bitmap srcBitmap, float degrees) {
    Matrix matrix = new Matrix();
    matrix.postRotate(degrees);
    return Bitmap.createBitmap(
        srcBitmap,
        0,
        0,
        srcBitmap.getWidth(),
        srcBitmap.getHeight(),
        matrix,
        true);
  }
}
