/*
 * Exposes the change password layout as typed fields: a confirm button plus five included
 * sub-layouts, each wrapped in its own nested binding. inflate builds
 * R.layout.activity_change_password and passes its root to bind. bind checks the six ids in order
 * and wraps each include's root with the matching nested bind. It then either returns an immutable
 * binding or throws, naming the first id not found.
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

public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  /**
   * Three fields share the CustomTextboxBinding type, so each text box's inner views are reached
   * through its own instance, told apart only by the id it was found under.
   */
  @NonNull
  public final CustomTextboxBinding currentPasswordLayout;

  @NonNull
  public final CustomAlertDialogBinding customAlert;

  @NonNull
  public final CustomTopBarBinding customTopBar;

  @NonNull
  public final CustomTextboxBinding passwordLayout;

  @NonNull
  public final CustomTextboxBinding rePasswordLayout;

  private ActivityChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button confirmButton, @NonNull CustomTextboxBinding currentPasswordLayout,
      @NonNull CustomAlertDialogBinding customAlert, @NonNull CustomTopBarBinding customTopBar,
      @NonNull CustomTextboxBinding passwordLayout,
      @NonNull CustomTextboxBinding rePasswordLayout) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.currentPasswordLayout = currentPasswordLayout;
    this.customAlert = customAlert;
    this.customTopBar = customTopBar;
    this.passwordLayout = passwordLayout;
    this.rePasswordLayout = rePasswordLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout's root, which bind needs, while a
    // given parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.currentPasswordLayout;
      // An include is found as a plain View; only after the null check does the nested bind wrap
      // it, so a missing include reports this id.
      View currentPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordLayout == null) {
        break missingId;
      }
      // Runs before the later lookups, so any exception the nested bind throws comes before
      // customAlert and the remaining ids are checked.
      CustomTextboxBinding binding_currentPasswordLayout = CustomTextboxBinding.bind(currentPasswordLayout);

      id = R.id.customAlert;
      View customAlert = ViewBindings.findChildViewById(rootView, id);
      if (customAlert == null) {
        break missingId;
      }
      CustomAlertDialogBinding binding_customAlert = CustomAlertDialogBinding.bind(customAlert);

      id = R.id.customTopBar;
      View customTopBar = ViewBindings.findChildViewById(rootView, id);
      if (customTopBar == null) {
        break missingId;
      }
      CustomTopBarBinding binding_customTopBar = CustomTopBarBinding.bind(customTopBar);

      id = R.id.passwordLayout;
      View passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_passwordLayout = CustomTextboxBinding.bind(passwordLayout);

      id = R.id.rePasswordLayout;
      View rePasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (rePasswordLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_rePasswordLayout = CustomTextboxBinding.bind(rePasswordLayout);

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise, even
      // after all six lookups succeeded.
      return new ActivityChangePasswordBinding((ConstraintLayout) rootView, confirmButton,
          binding_currentPasswordLayout, binding_customAlert, binding_customTopBar,
          binding_passwordLayout, binding_rePasswordLayout);
    }
    // Example: with confirmButton through customTopBar present but passwordLayout absent, the loop
    // breaks there, rePasswordLayout is never checked, and the message names passwordLayout's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
