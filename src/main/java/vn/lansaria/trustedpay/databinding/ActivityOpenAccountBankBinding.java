/*
 * Holds typed references to the open-account screen's views: a continue button, a logo image, and
 * two included layouts for the alert and the top bar. Callers get an instance only through inflate
 * or bind. inflate builds the view tree from the layout resource and passes its root to bind. bind
 * looks up each required child by id and either returns a binding with every field filled or
 * throws.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ActivityOpenAccountBankBinding implements ViewBinding {
  /**
   * bind casts the layout's top view to ConstraintLayout, so any other root type fails with
   * ClassCastException before an instance exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonContinue;

  @NonNull
  public final CustomAlertDialogBinding customAlert;

  @NonNull
  public final CustomTopBarBinding customTopBar;

  @NonNull
  public final ImageView imageViewLogo;

  private ActivityOpenAccountBankBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonContinue, @NonNull CustomAlertDialogBinding customAlert,
      @NonNull CustomTopBarBinding customTopBar, @NonNull ImageView imageViewLogo) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.customAlert = customAlert;
    this.customTopBar = customTopBar;
    this.imageViewLogo = imageViewLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenAccountBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenAccountBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout parameters for root
    // without adding it yet, so bind always receives the layout's own top view.
    View root = inflater.inflate(R.layout.activity_open_account_bank, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenAccountBankBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.buttonContinue;
      Button buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.customAlert;
      View customAlert = ViewBindings.findChildViewById(rootView, id);
      if (customAlert == null) {
        break missingId;
      }
      // The included layout's root goes to its own binding type as soon as it is found and before
      // later ids are checked, so callers reach its inner views through customAlert.
      CustomAlertDialogBinding binding_customAlert = CustomAlertDialogBinding.bind(customAlert);

      id = R.id.customTopBar;
      View customTopBar = ViewBindings.findChildViewById(rootView, id);
      if (customTopBar == null) {
        break missingId;
      }
      CustomTopBarBinding binding_customTopBar = CustomTopBarBinding.bind(customTopBar);

      id = R.id.imageViewLogo;
      ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      return new ActivityOpenAccountBankBinding((ConstraintLayout) rootView, buttonContinue,
          binding_customAlert, binding_customTopBar, imageViewLogo);
    }
    // With id still holding the last id tried, a missing imageViewLogo gives a message ending in
    // id/imageViewLogo rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
