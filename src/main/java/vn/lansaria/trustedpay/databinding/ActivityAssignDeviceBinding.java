/*
 * Binds the assign-device screen, whose layout holds a confirm button, a container LinearLayout,
 * and four included layouts: an alert dialog, a top bar, and two selection fields. inflate builds
 * the tree from R.layout.activity_assign_device and hands the root to bind. bind finds the six ids
 * in a fixed order, wrapping each include in its own binding, and either returns a fully populated
 * instance or throws naming the first id it could not find.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

/**
 * All fields are final and assigned once, by the private constructor that bind calls.
 */
public final class ActivityAssignDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonConfirm;

  /**
   * The included alert is bound as CustomAlertDialogBinding, so its inner views are reached
   * through this field.
   */
  @NonNull
  public final CustomAlertDialogBinding customAlert;

  @NonNull
  public final CustomTopBarBinding customTopBar;

  @NonNull
  public final LinearLayout linearLayoutEdittext;

  /**
   * listDeviceLayout and shopLayout use the same binding type but are separate instances, each
   * bound from the view under its own id.
   */
  @NonNull
  public final CustomSelectEdittextBinding listDeviceLayout;

  @NonNull
  public final CustomSelectEdittextBinding shopLayout;

  /**
   * Private; bind is the only path that creates an instance, and it does so only after all six
   * lookups succeed.
   */
  private ActivityAssignDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonConfirm, @NonNull CustomAlertDialogBinding customAlert,
      @NonNull CustomTopBarBinding customTopBar, @NonNull LinearLayout linearLayoutEdittext,
      @NonNull CustomSelectEdittextBinding listDeviceLayout,
      @NonNull CustomSelectEdittextBinding shopLayout) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.customAlert = customAlert;
    this.customTopBar = customTopBar;
    this.linearLayoutEdittext = linearLayoutEdittext;
    this.listDeviceLayout = listDeviceLayout;
    this.shopLayout = shopLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAssignDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssignDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; it is not attached here even when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_assign_device, parent, false);
    // When attachToParent is true, parent cannot be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssignDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out with id holding the failing id, so the throw below can name
    // it.
    missingId: {
      // The lookup order decides which id is reported when more than one is missing; buttonConfirm
      // is checked first.
      id = R.id.buttonConfirm;
      // The result is cast to Button through the generic return type; a different view class under
      // this id throws ClassCastException.
      Button buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.customAlert;
      View customAlert = ViewBindings.findChildViewById(rootView, id);
      if (customAlert == null) {
        break missingId;
      }
      // Wrapped straight after the lookup so the alert's own children are bound before the next id
      // is searched.
      CustomAlertDialogBinding binding_customAlert = CustomAlertDialogBinding.bind(customAlert);

      id = R.id.customTopBar;
      View customTopBar = ViewBindings.findChildViewById(rootView, id);
      if (customTopBar == null) {
        break missingId;
      }
      CustomTopBarBinding binding_customTopBar = CustomTopBarBinding.bind(customTopBar);

      id = R.id.linearLayoutEdittext;
      LinearLayout linearLayoutEdittext = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutEdittext == null) {
        break missingId;
      }

      id = R.id.listDeviceLayout;
      View listDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (listDeviceLayout == null) {
        break missingId;
      }
      CustomSelectEdittextBinding binding_listDeviceLayout = CustomSelectEdittextBinding.bind(listDeviceLayout);

      id = R.id.shopLayout;
      View shopLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopLayout == null) {
        break missingId;
      }
      CustomSelectEdittextBinding binding_shopLayout = CustomSelectEdittextBinding.bind(shopLayout);

      // The root must be a ConstraintLayout, or this cast fails with ClassCastException.
      return new ActivityAssignDeviceBinding((ConstraintLayout) rootView, buttonConfirm,
          binding_customAlert, binding_customTopBar, linearLayoutEdittext, binding_listDeviceLayout,
          binding_shopLayout);
    }
    // getResourceName maps the id back to its qualified name, so a missing shop field gives a
    // message ending in id/shopLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
