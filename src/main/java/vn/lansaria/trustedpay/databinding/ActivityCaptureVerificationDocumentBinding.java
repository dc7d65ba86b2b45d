/*
 * Exposes a layout holding a Button and an included top bar wrapped in CustomTopBarBinding.
 * inflate builds R.layout.activity_capture_verification_document and hands its root to bind. bind
 * either returns the binding or throws, naming whichever of the two ids it could not find first.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ActivityCaptureVerificationDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonStart;

  @NonNull
  public final CustomTopBarBinding customTopBar;

  private ActivityCaptureVerificationDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonStart, @NonNull CustomTopBarBinding customTopBar) {
    this.rootView = rootView;
    this.buttonStart = buttonStart;
    this.customTopBar = customTopBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaptureVerificationDocumentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptureVerificationDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's root, which bind needs, while
    // a non-null parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_capture_verification_document, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptureVerificationDocumentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.buttonStart;
      // If buttonStart is absent, the block exits here and customTopBar is never checked, so only
      // buttonStart's name appears in the message.
      Button buttonStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonStart == null) {
        break missingId;
      }

      id = R.id.customTopBar;
      View customTopBar = ViewBindings.findChildViewById(rootView, id);
      if (customTopBar == null) {
        break missingId;
      }
      CustomTopBarBinding binding_customTopBar = CustomTopBarBinding.bind(customTopBar);

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after both
      // lookups succeeded.
      return new ActivityCaptureVerificationDocumentBinding((ConstraintLayout) rootView,
          buttonStart, binding_customTopBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
