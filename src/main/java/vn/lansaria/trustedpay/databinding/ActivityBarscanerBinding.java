/*
 * Binds the barcode-scanner screen, whose root is a RelativeLayout holding thirteen required child
 * views. These include a top bar with a back button and title, a camera preview container, a scan
 * frame with a scan line, a flash icon and its label, and bottom controls. inflate builds the tree
 * from R.layout.activity_barscaner and passes it to bind. bind looks up every id in a fixed order
 * and either returns an instance with all fields set or throws naming the first missing id. No
 * child here is an included layout, so every field holds a plain view reference.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import vn.lansaria.trustedpay.R;

/**
 * Unlike the screens bound as ConstraintLayout, this layout's root is a RelativeLayout, which
 * getRoot returns.
 */
public final class ActivityBarscanerBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; bind casts the root to RelativeLayout to fill it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomControls;

  @NonNull
  public final ImageButton btnBack;

  /**
   * btnGallery and btnHistory are typed LinearLayout, so they are containers, not Button widgets.
   */
  @NonNull
  public final LinearLayout btnGallery;

  @NonNull
  public final LinearLayout btnHistory;

  @NonNull
  public final FrameLayout cameraPreviewContainer;

  @NonNull
  public final ImageView ivFlash;

  @NonNull
  public final FrameLayout scanFrame;

  /**
   * Held as a plain View because bind only checks that it exists, not its class.
   */
  @NonNull
  public final View scanLine;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView tvFlashLabel;

  @NonNull
  public final TextView tvInstruction;

  @NonNull
  public final TextView tvTitle;

  /**
   * The scanner widget is a DecoratedBarcodeView from the com.journeyapps barcode scanner library.
   */
  @NonNull
  public final DecoratedBarcodeView zxingBarcodeScanner;

  /**
   * Private, so instances exist only after bind has confirmed that all thirteen views are
   * non-null.
   */
  private ActivityBarscanerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomControls, @NonNull ImageButton btnBack,
      @NonNull LinearLayout btnGallery, @NonNull LinearLayout btnHistory,
      @NonNull FrameLayout cameraPreviewContainer, @NonNull ImageView ivFlash,
      @NonNull FrameLayout scanFrame, @NonNull View scanLine, @NonNull LinearLayout topBar,
      @NonNull TextView tvFlashLabel, @NonNull TextView tvInstruction, @NonNull TextView tvTitle,
      @NonNull DecoratedBarcodeView zxingBarcodeScanner) {
    this.rootView = rootView;
    this.bottomControls = bottomControls;
    this.btnBack = btnBack;
    this.btnGallery = btnGallery;
    this.btnHistory = btnHistory;
    this.cameraPreviewContainer = cameraPreviewContainer;
    this.ivFlash = ivFlash;
    this.scanFrame = scanFrame;
    this.scanLine = scanLine;
    this.topBar = topBar;
    this.tvFlashLabel = tvFlashLabel;
    this.tvInstruction = tvInstruction;
    this.tvTitle = tvTitle;
    this.zxingBarcodeScanner = zxingBarcodeScanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarscanerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container LayoutParams and stays detached until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarscanerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for LayoutParams; attaching happens through addView below.
    View root = inflater.inflate(R.layout.activity_barscaner, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarscanerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null result from any lookup breaks here with id left at the failing id, skipping the
    // return.
    missingId: {
      // The checks run from bottom_controls to zxing_barcode_scanner, so the earliest missing id
      // in that sequence is the one reported.
      id = R.id.bottom_controls;
      LinearLayout bottomControls = ViewBindings.findChildViewById(rootView, id);
      if (bottomControls == null) {
        break missingId;
      }

      id = R.id.btn_back;
      // Each typed lookup relies on the generic return; a view of another class under the id
      // throws ClassCastException at the assignment.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_gallery;
      LinearLayout btnGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnGallery == null) {
        break missingId;
      }

      id = R.id.btn_history;
      LinearLayout btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.camera_preview_container;
      FrameLayout cameraPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewContainer == null) {
        break missingId;
      }

      // The ids mix styles, such as ivFlash and tvFlashLabel against snake_case ones like
      // scan_frame, so R.id names must be used exactly as declared.
      id = R.id.ivFlash;
      ImageView ivFlash = ViewBindings.findChildViewById(rootView, id);
      if (ivFlash == null) {
        break missingId;
      }

      id = R.id.scan_frame;
      FrameLayout scanFrame = ViewBindings.findChildViewById(rootView, id);
      if (scanFrame == null) {
        break missingId;
      }

      id = R.id.scan_line;
      View scanLine = ViewBindings.findChildViewById(rootView, id);
      if (scanLine == null) {
        break missingId;
      }

      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvFlashLabel;
      TextView tvFlashLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFlashLabel == null) {
        break missingId;
      }

      id = R.id.tv_instruction;
      TextView tvInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.zxing_barcode_scanner;
      // This is the last lookup; once it succeeds, all thirteen views are known to be present.
      DecoratedBarcodeView zxingBarcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (zxingBarcodeScanner == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root class makes this cast throw
      // ClassCastException.
      return new ActivityBarscanerBinding((RelativeLayout) rootView, bottomControls, btnBack,
          btnGallery, btnHistory, cameraPreviewContainer, ivFlash, scanFrame, scanLine, topBar,
          tvFlashLabel, tvInstruction, tvTitle, zxingBarcodeScanner);
    }
    // getResourceName turns the failing id into its qualified name, so a missing title gives a
    // message ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
