/*
 * Exposes the document capture layout's views as typed fields, two of them included sub-layouts
 * wrapped in their own binding classes. inflate builds R.layout.activity_capture_document and
 * passes its root to bind. bind looks up seven ids in order and wraps the customAlert and
 * customTopBar roots with their nested bind methods. It then either constructs an immutable holder
 * or throws, naming the first id not found.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ActivityCaptureDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonContinue;

  /**
   * Holds a nested binding rather than a View: the included layout's inner views are reached
   * through this object's fields, and its root through its getRoot.
   */
  @NonNull
  public final CustomAlertDialogBinding customAlert;

  @NonNull
  public final CustomTopBarBinding customTopBar;

  @NonNull
  public final ImageView imageBacktSide;

  @NonNull
  public final ImageView imageFrontSide;

  @NonNull
  public final LinearLayout linearBackSide;

  @NonNull
  public final LinearLayout linearFrontSide;

  private ActivityCaptureDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonContinue, @NonNull CustomAlertDialogBinding customAlert,
      @NonNull CustomTopBarBinding customTopBar, @NonNull ImageView imageBacktSide,
      @NonNull ImageView imageFrontSide, @NonNull LinearLayout linearBackSide,
      @NonNull LinearLayout linearFrontSide) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.customAlert = customAlert;
    this.customTopBar = customTopBar;
    this.imageBacktSide = imageBacktSide;
    this.imageFrontSide = imageFrontSide;
    this.linearBackSide = linearBackSide;
    this.linearFrontSide = linearFrontSide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaptureDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptureDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attachToRoot is false so that inflate returns
    // the layout's own root, which bind expects, rather than the parent.
    View root = inflater.inflate(R.layout.activity_capture_document, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptureDocumentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.buttonContinue;
      Button buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.customAlert;
      // An include is found as a plain View. The null check runs before the nested bind, so a
      // missing include reports the customAlert id itself.
      View customAlert = ViewBindings.findChildViewById(rootView, id);
      if (customAlert == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups, so any exception it throws surfaces before
      // ids further down, such as imageFrontSide, are checked.
      CustomAlertDialogBinding binding_customAlert = CustomAlertDialogBinding.bind(customAlert);

      id = R.id.customTopBar;
      View customTopBar = ViewBindings.findChildViewById(rootView, id);
      if (customTopBar == null) {
        break missingId;
      }
      CustomTopBarBinding binding_customTopBar = CustomTopBarBinding.bind(customTopBar);

      id = R.id.imageBacktSide;
      ImageView imageBacktSide = ViewBindings.findChildViewById(rootView, id);
      if (imageBacktSide == null) {
        break missingId;
      }

      id = R.id.imageFrontSide;
      ImageView imageFrontSide = ViewBindings.findChildViewById(rootView, id);
      if (imageFrontSide == null) {
        break missingId;
      }

      id = R.id.linearBackSide;
      LinearLayout linearBackSide = ViewBindings.findChildViewById(rootView, id);
      if (linearBackSide == null) {
        break missingId;
      }

      id = R.id.linearFrontSide;
      LinearLayout linearFrontSide = ViewBindings.findChildViewById(rootView, id);
      if (linearFrontSide == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException even
      // though every view was found.
      return new ActivityCaptureDocumentBinding((ConstraintLayout) rootView, buttonContinue,
          binding_customAlert, binding_customTopBar, imageBacktSide, imageFrontSide,
          linearBackSide, linearFrontSide);
    }
    // Example: with linearBackSide absent and the five earlier ids present, the loop breaks there,
    // linearFrontSide is never looked up, and the message names linearBackSide's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
