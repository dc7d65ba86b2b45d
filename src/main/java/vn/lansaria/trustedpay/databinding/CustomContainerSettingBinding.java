/*
 * Wraps the inflated custom_container_setting layout, whose root is a LinearLayout, and keeps
 * direct references to seventeen of its child views so callers reach them without repeated
 * lookups. Both inflate overloads inflate the layout and hand the result to bind. bind resolves
 * every child by id in a fixed order and either returns a fully populated binding or throws,
 * naming the first id it could not find. Every field is final and is set only by the private
 * constructor, which only bind calls, so a binding never changes once built.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class CustomContainerSettingBinding implements ViewBinding {
  /**
   * The view that was passed to bind, cast to LinearLayout; getRoot returns this same instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonAccountProfile;

  @NonNull
  public final AppCompatButton buttonChangepassword;

  @NonNull
  public final AppCompatButton buttonGeneralInfo;

  @NonNull
  public final AppCompatButton buttonLanguage;

  @NonNull
  public final AppCompatButton buttonLogout;

  @NonNull
  public final AppCompatButton buttonManagerBank;

  @NonNull
  public final AppCompatButton buttonManagerBrand;

  @NonNull
  public final AppCompatButton buttonManagerDelivery;

  @NonNull
  public final AppCompatButton buttonManagerDevices;

  @NonNull
  public final AppCompatButton buttonManagerEmployees;

  @NonNull
  public final AppCompatButton buttonPersonnal;

  @NonNull
  public final AppCompatButton buttonReportDevices;

  @NonNull
  public final AppCompatButton buttonSupport;

  @NonNull
  public final AppCompatButton buttonSwitch;

  /**
   * Typed as a LinearLayout, not a button. bind assigns the lookup result to this type, so if the
   * element with this id is any other kind of view, bind throws ClassCastException instead of
   * reporting it as missing.
   */
  @NonNull
  public final LinearLayout buttonVoice;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View lineVoice;

  @NonNull
  public final ToggleButton toggleButton1;

  private CustomContainerSettingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonAccountProfile, @NonNull AppCompatButton buttonChangepassword,
      @NonNull AppCompatButton buttonGeneralInfo, @NonNull AppCompatButton buttonLanguage,
      @NonNull AppCompatButton buttonLogout, @NonNull AppCompatButton buttonManagerBank,
      @NonNull AppCompatButton buttonManagerBrand, @NonNull AppCompatButton buttonManagerDelivery,
      @NonNull AppCompatButton buttonManagerDevices,
      @NonNull AppCompatButton buttonManagerEmployees, @NonNull AppCompatButton buttonPersonnal,
      @NonNull AppCompatButton buttonReportDevices, @NonNull AppCompatButton buttonSupport,
      @NonNull AppCompatButton buttonSwitch, @NonNull LinearLayout buttonVoice,
      @NonNull View lineVoice, @NonNull ToggleButton toggleButton1) {
    this.rootView = rootView;
    this.buttonAccountProfile = buttonAccountProfile;
    this.buttonChangepassword = buttonChangepassword;
    this.buttonGeneralInfo = buttonGeneralInfo;
    this.buttonLanguage = buttonLanguage;
    this.buttonLogout = buttonLogout;
    this.buttonManagerBank = buttonManagerBank;
    this.buttonManagerBrand = buttonManagerBrand;
    this.buttonManagerDelivery = buttonManagerDelivery;
    this.buttonManagerDevices = buttonManagerDevices;
    this.buttonManagerEmployees = buttonManagerEmployees;
    this.buttonPersonnal = buttonPersonnal;
    this.buttonReportDevices = buttonReportDevices;
    this.buttonSupport = buttonSupport;
    this.buttonSwitch = buttonSwitch;
    this.buttonVoice = buttonVoice;
    this.lineVoice = lineVoice;
    this.toggleButton1 = toggleButton1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Callers that inflated without attaching must add this view to a hierarchy themselves.
    return rootView;
  }

  @NonNull
  public static CustomContainerSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the inflater builds no layout params for the root, and
    // the result is free-standing until someone adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomContainerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the next lines because inflating with attach set to true returns the parent rather
    // than the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.custom_container_setting, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomContainerSettingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Control reaches the return at the end of this block only when all seventeen lookups succeed;
    // any break skips to the error path with id still set.
    missingId: {
      id = R.id.buttonAccountProfile;
      AppCompatButton buttonAccountProfile = ViewBindings.findChildViewById(rootView, id);
      if (buttonAccountProfile == null) {
        break missingId;
      }

      id = R.id.buttonChangepassword;
      AppCompatButton buttonChangepassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangepassword == null) {
        break missingId;
      }

      id = R.id.buttonGeneralInfo;
      AppCompatButton buttonGeneralInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonGeneralInfo == null) {
        break missingId;
      }

      id = R.id.buttonLanguage;
      AppCompatButton buttonLanguage = ViewBindings.findChildViewById(rootView, id);
      if (buttonLanguage == null) {
        break missingId;
      }

      id = R.id.buttonLogout;
      AppCompatButton buttonLogout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogout == null) {
        break missingId;
      }

      id = R.id.buttonManagerBank;
      AppCompatButton buttonManagerBank = ViewBindings.findChildViewById(rootView, id);
      if (buttonManagerBank == null) {
        break missingId;
      }

      id = R.id.buttonManagerBrand;
      AppCompatButton buttonManagerBrand = ViewBindings.findChildViewById(rootView, id);
      if (buttonManagerBrand == null) {
        break missingId;
      }

      id = R.id.buttonManagerDelivery;
      AppCompatButton buttonManagerDelivery = ViewBindings.findChildViewById(rootView, id);
      if (buttonManagerDelivery == null) {
        break missingId;
      }

      id = R.id.buttonManagerDevices;
      AppCompatButton buttonManagerDevices = ViewBindings.findChildViewById(rootView, id);
      if (buttonManagerDevices == null) {
        break missingId;
      }

      id = R.id.buttonManagerEmployees;
      AppCompatButton buttonManagerEmployees = ViewBindings.findChildViewById(rootView, id);
      if (buttonManagerEmployees == null) {
        break missingId;
      }

      id = R.id.buttonPersonnal;
      AppCompatButton buttonPersonnal = ViewBindings.findChildViewById(rootView, id);
      if (buttonPersonnal == null) {
        break missingId;
      }

      id = R.id.buttonReportDevices;
      AppCompatButton buttonReportDevices = ViewBindings.findChildViewById(rootView, id);
      if (buttonReportDevices == null) {
        break missingId;
      }

      id = R.id.buttonSupport;
      AppCompatButton buttonSupport = ViewBindings.findChildViewById(rootView, id);
      if (buttonSupport == null) {
        break missingId;
      }

      id = R.id.buttonSwitch;
      AppCompatButton buttonSwitch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSwitch == null) {
        break missingId;
      }

      id = R.id.buttonVoice;
      LinearLayout buttonVoice = ViewBindings.findChildViewById(rootView, id);
      if (buttonVoice == null) {
        break missingId;
      }

      id = R.id.lineVoice;
      View lineVoice = ViewBindings.findChildViewById(rootView, id);
      if (lineVoice == null) {
        break missingId;
      }

      id = R.id.toggleButton1;
      ToggleButton toggleButton1 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton1 == null) {
        break missingId;
      }

      // The root is cast here, after all the child checks, so a root that is not a LinearLayout
      // fails with ClassCastException, not with the missing-view error.
      return new CustomContainerSettingBinding((LinearLayout) rootView, buttonAccountProfile,
          buttonChangepassword, buttonGeneralInfo, buttonLanguage, buttonLogout, buttonManagerBank,
          buttonManagerBrand, buttonManagerDelivery, buttonManagerDevices, buttonManagerEmployees,
          buttonPersonnal, buttonReportDevices, buttonSupport, buttonSwitch, buttonVoice, lineVoice,
          toggleButton1);
    }
    // id holds the last value assigned before the break, which is the id whose lookup returned
    // null. The name comes back in the platform's package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is signalled with NullPointerException, so callers see the same exception
    // type for every absent id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
