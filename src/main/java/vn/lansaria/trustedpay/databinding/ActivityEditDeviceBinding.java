/*
 * Gives typed access to the views of the activity_edit_device layout, holding fifteen child
 * references plus the ConstraintLayout root. inflate creates the tree and defers to bind, which
 * resolves each id beneath the root in a fixed sequence and wraps sub-layouts in their own binding
 * objects. Eight of the fields are such bindings: five CustomTextboxBinding, two
 * CustomSelectEdittextBinding and one CustomTopBarBinding, each built from a different view. The
 * private constructor runs only after all lookups succeed, so every public field is non-null.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ActivityEditDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Five fields share the CustomTextboxBinding type; each wraps a separate view found under its
   * own id.
   */
  @NonNull
  public final CustomTextboxBinding activationDateLayout;

  @NonNull
  public final Button buttonConfirm;

  @NonNull
  public final CustomTopBarBinding customTopBar;

  @NonNull
  public final CustomTextboxBinding deviceNameLayout;

  @NonNull
  public final CustomTextboxBinding devicesModelLayout;

  @NonNull
  public final CustomTextboxBinding devicesSnLayout;

  @NonNull
  public final TextView hintQREditText;

  @NonNull
  public final LinearLayout linearLayoutEdittext;

  @NonNull
  public final ImageView qrCodeButton;

  @NonNull
  public final EditText qrEditText;

  @NonNull
  public final LinearLayout qrLayout;

  @NonNull
  public final ScrollView scrollViewContent;

  /**
   * shopLayout and stateLayout are both CustomSelectEdittextBinding, bound from the views under
   * R.id.shopLayout and R.id.stateLayout respectively.
   */
  @NonNull
  public final CustomSelectEdittextBinding shopLayout;

  @NonNull
  public final CustomSelectEdittextBinding stateLayout;

  @NonNull
  public final CustomTextboxBinding vaLayout;

  /**
   * Only bind calls this, after every argument has been found and, where needed, wrapped in its
   * binding.
   */
  private ActivityEditDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextboxBinding activationDateLayout, @NonNull Button buttonConfirm,
      @NonNull CustomTopBarBinding customTopBar, @NonNull CustomTextboxBinding deviceNameLayout,
      @NonNull CustomTextboxBinding devicesModelLayout,
      @NonNull CustomTextboxBinding devicesSnLayout, @NonNull TextView hintQREditText,
      @NonNull LinearLayout linearLayoutEdittext, @NonNull ImageView qrCodeButton,
      @NonNull EditText qrEditText, @NonNull LinearLayout qrLayout,
      @NonNull ScrollView scrollViewContent, @NonNull CustomSelectEdittextBinding shopLayout,
      @NonNull CustomSelectEdittextBinding stateLayout, @NonNull CustomTextboxBinding vaLayout) {
    this.rootView = rootView;
    this.activationDateLayout = activationDateLayout;
    this.buttonConfirm = buttonConfirm;
    this.customTopBar = customTopBar;
    this.deviceNameLayout = deviceNameLayout;
    this.devicesModelLayout = devicesModelLayout;
    this.devicesSnLayout = devicesSnLayout;
    this.hintQREditText = hintQREditText;
    this.linearLayoutEdittext = linearLayoutEdittext;
    this.qrCodeButton = qrCodeButton;
    this.qrEditText = qrEditText;
    this.qrLayout = qrLayout;
    this.scrollViewContent = scrollViewContent;
    this.shopLayout = shopLayout;
    this.stateLayout = stateLayout;
    this.vaLayout = vaLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument overload with a null parent and no attaching; the caller adds
   * getRoot() to a container.
   */
  @NonNull
  public static ActivityEditDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value as the layout's own root; the optional
    // addView below performs the attach instead, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.activity_edit_device, parent, false);
    // A true attachToParent needs a non-null parent, as addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditDeviceBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code while id still
    // holds the offending resource id.
    missingId: {
      id = R.id.activationDateLayout;
      View activationDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (activationDateLayout == null) {
        break missingId;
      }
      // Wrapping happens immediately after the null check; a required view missing inside the
      // textbox sub-layout makes CustomTextboxBinding.bind throw before buttonConfirm is even
      // looked up.
      CustomTextboxBinding activationDateLayoutBinding = CustomTextboxBinding.bind(activationDateLayout);

      id = R.id.buttonConfirm;
      Button buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.customTopBar;
      View customTopBar = ViewBindings.findChildViewById(rootView, id);
      if (customTopBar == null) {
        break missingId;
      }
      CustomTopBarBinding customTopBarBinding = CustomTopBarBinding.bind(customTopBar);

      id = R.id.deviceNameLayout;
      View deviceNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameLayout == null) {
        break missingId;
      }
      CustomTextboxBinding deviceNameLayoutBinding = CustomTextboxBinding.bind(deviceNameLayout);

      id = R.id.devicesModelLayout;
      View devicesModelLayout = ViewBindings.findChildViewById(rootView, id);
      if (devicesModelLayout == null) {
        break missingId;
      }
      CustomTextboxBinding devicesModelLayoutBinding = CustomTextboxBinding.bind(devicesModelLayout);

      id = R.id.devicesSnLayout;
      View devicesSnLayout = ViewBindings.findChildViewById(rootView, id);
      if (devicesSnLayout == null) {
        break missingId;
      }
      CustomTextboxBinding devicesSnLayoutBinding = CustomTextboxBinding.bind(devicesSnLayout);

      id = R.id.hintQREditText;
      TextView hintQREditText = ViewBindings.findChildViewById(rootView, id);
      if (hintQREditText == null) {
        break missingId;
      }

      id = R.id.linearLayoutEdittext;
      LinearLayout linearLayoutEdittext = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutEdittext == null) {
        break missingId;
      }

      id = R.id.qrCodeButton;
      ImageView qrCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeButton == null) {
        break missingId;
      }

      id = R.id.qrEditText;
      // findChildViewById takes its return type from the assignment, so a view of another type
      // under this id fails with ClassCastException here.
      EditText qrEditText = ViewBindings.findChildViewById(rootView, id);
      if (qrEditText == null) {
        break missingId;
      }

      id = R.id.qrLayout;
      LinearLayout qrLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrLayout == null) {
        break missingId;
      }

      id = R.id.scrollViewContent;
      ScrollView scrollViewContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContent == null) {
        break missingId;
      }

      id = R.id.shopLayout;
      View shopLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopLayout == null) {
        break missingId;
      }
      CustomSelectEdittextBinding shopLayoutBinding = CustomSelectEdittextBinding.bind(shopLayout);

      id = R.id.stateLayout;
      View stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }
      CustomSelectEdittextBinding stateLayoutBinding = CustomSelectEdittextBinding.bind(stateLayout);

      id = R.id.vaLayout;
      View vaLayout = ViewBindings.findChildViewById(rootView, id);
      if (vaLayout == null) {
        break missingId;
      }
      CustomTextboxBinding vaLayoutBinding = CustomTextboxBinding.bind(vaLayout);

      // Reaching here means all fifteen lookups succeeded; the root is cast to ConstraintLayout,
      // so a different top element type throws ClassCastException.
      return new ActivityEditDeviceBinding((ConstraintLayout) rootView, activationDateLayoutBinding,
          buttonConfirm, customTopBarBinding, deviceNameLayoutBinding, devicesModelLayoutBinding,
          devicesSnLayoutBinding, hintQREditText, linearLayoutEdittext, qrCodeButton, qrEditText,
          qrLayout, scrollViewContent, shopLayoutBinding, stateLayoutBinding, vaLayoutBinding);
    }
    // Example: if the layout contained every id up to devicesModelLayout but lacked it, id would
    // equal R.id.devicesModelLayout and the message would end with its full resource name,
    // id/devicesModelLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
