/*
 * Binds the item_container_setting_shop layout, exposing nineteen required child views: fourteen
 * AppCompatButtons, three LinearLayouts, a plain View and a ToggleButton. Each inflate path ends
 * in bind, which looks the views up beneath the root in field declaration order. bind stops at the
 * first absent view and reports its resource name through a NullPointerException. The root is cast
 * to LinearLayout and the instance built only when all nineteen are found, so every public field
 * is non-null. The fields are final and assigned once in the private constructor, which only bind
 * calls.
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

public final class ItemContainerSettingShopBinding implements ViewBinding {
  /**
   * getRoot returns this view, and every lookup in bind searches beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonAccountProfile;

  @NonNull
  public final AppCompatButton buttonChangePassword;

  /**
   * Separate from buttonChangePassword: the two ids differ only in letter case, each is looked up
   * on its own, and both must exist in the layout or bind throws.
   */
  @NonNull
  public final AppCompatButton buttonChangepassword;

  @NonNull
  public final AppCompatButton buttonGeneralInfo;

  @NonNull
  public final AppCompatButton buttonLanguage;

  @NonNull
  public final AppCompatButton buttonLogout;

  @NonNull
  public final AppCompatButton buttonManageNotifcation;

  @NonNull
  public final AppCompatButton buttonManagerBank;

  @NonNull
  public final AppCompatButton buttonManagerDelivery;

  @NonNull
  public final AppCompatButton buttonManagerDevices;

  @NonNull
  public final AppCompatButton buttonManagerEmployees;

  @NonNull
  public final AppCompatButton buttonShopDetail;

  @NonNull
  public final AppCompatButton buttonSupport;

  @NonNull
  public final AppCompatButton buttonSwitch;

  /**
   * Typed as LinearLayout, so the lookup casts to that class, and a layout that gives this id a
   * different view class makes bind fail with a ClassCastException.
   */
  @NonNull
  public final LinearLayout buttonVoice;

  /**
   * Declared as a plain View, so any view class at this id passes the lookup.
   */
  @NonNull
  public final View lineVoice;

  @NonNull
  public final LinearLayout llManage;

  @NonNull
  public final LinearLayout llShopDetail;

  /**
   * Looked up last, so if this view and any earlier one are both missing, the error names the
   * earlier one.
   */
  @NonNull
  public final ToggleButton toggleButton1;

  /**
   * Takes one parameter per field, in declaration order. Adding a view means adding a field, a
   * parameter, an assignment here and a lookup in bind, and keeping the argument order of the
   * return statement aligned.
   */
  private ItemContainerSettingShopBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonAccountProfile,
      @NonNull AppCompatButton buttonChangePassword,
      @NonNull AppCompatButton buttonChangepassword,
      @NonNull AppCompatButton buttonGeneralInfo,
      @NonNull AppCompatButton buttonLanguage,
      @NonNull AppCompatButton buttonLogout,
      @NonNull AppCompatButton buttonManageNotifcation,
      @NonNull AppCompatButton buttonManagerBank,
      @NonNull AppCompatButton buttonManagerDelivery,
      @NonNull AppCompatButton buttonManagerDevices,
      @NonNull AppCompatButton buttonManagerEmployees,
      @NonNull AppCompatButton buttonShopDetail,
      @NonNull AppCompatButton buttonSupport,
      @NonNull AppCompatButton buttonSwitch,
      @NonNull LinearLayout buttonVoice, @NonNull View lineVoice, @NonNull LinearLayout llManage,
      @NonNull LinearLayout llShopDetail, @NonNull ToggleButton toggleButton1) {
    this.rootView = rootView;
    this.buttonAccountProfile = buttonAccountProfile;
    this.buttonChangePassword = buttonChangePassword;
    this.buttonChangepassword = buttonChangepassword;
    this.buttonGeneralInfo = buttonGeneralInfo;
    this.buttonLanguage = buttonLanguage;
    this.buttonLogout = buttonLogout;
    this.buttonManageNotifcation = buttonManageNotifcation;
    this.buttonManagerBank = buttonManagerBank;
    this.buttonManagerDelivery = buttonManagerDelivery;
    this.buttonManagerDevices = buttonManagerDevices;
    this.buttonManagerEmployees = buttonManagerEmployees;
    this.buttonShopDetail = buttonShopDetail;
    this.buttonSupport = buttonSupport;
    this.buttonSwitch = buttonSwitch;
    this.buttonVoice = buttonVoice;
    this.lineVoice = lineVoice;
    this.llManage = llManage;
    this.llShopDetail = llShopDetail;
    this.toggleButton1 = toggleButton1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContainerSettingShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, leaving the root detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContainerSettingShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the parent's layout params are used during inflation. The next step calls addView on
    // the parent, so the parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_container_setting_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContainerSettingShopBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Every step reassigns id before its lookup, so a break leaves id on the view that was not
      // found. For example, a layout without buttonLogout passes the first five checks, breaks at
      // the sixth, and the exception names buttonLogout.
      id = R.id.buttonAccountProfile;
      AppCompatButton buttonAccountProfile = ViewBindings.findChildViewById(rootView, id);
      if (buttonAccountProfile == null) {
        break missingId;
      }

      id = R.id.buttonChangePassword;
      AppCompatButton buttonChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangePassword == null) {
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

      id = R.id.buttonManageNotifcation;
      AppCompatButton buttonManageNotifcation = ViewBindings.findChildViewById(rootView, id);
      if (buttonManageNotifcation == null) {
        break missingId;
      }

      id = R.id.buttonManagerBank;
      AppCompatButton buttonManagerBank = ViewBindings.findChildViewById(rootView, id);
      if (buttonManagerBank == null) {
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

      id = R.id.buttonShopDetail;
      AppCompatButton buttonShopDetail = ViewBindings.findChildViewById(rootView, id);
      if (buttonShopDetail == null) {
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

      id = R.id.llManage;
      LinearLayout llManage = ViewBindings.findChildViewById(rootView, id);
      if (llManage == null) {
        break missingId;
      }

      id = R.id.llShopDetail;
      LinearLayout llShopDetail = ViewBindings.findChildViewById(rootView, id);
      if (llShopDetail == null) {
        break missingId;
      }

      id = R.id.toggleButton1;
      ToggleButton toggleButton1 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton1 == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Fourteen arguments share
      // the AppCompatButton type, so swapping two of them still compiles but wires the wrong view
      // to a field.
      return new ItemContainerSettingShopBinding((LinearLayout) rootView, buttonAccountProfile,
          buttonChangePassword, buttonChangepassword, buttonGeneralInfo, buttonLanguage,
          buttonLogout, buttonManageNotifcation, buttonManagerBank, buttonManagerDelivery,
          buttonManagerDevices, buttonManagerEmployees, buttonShopDetail, buttonSupport,
          buttonSwitch, buttonVoice, lineVoice, llManage, llShopDetail, toggleButton1);
    }
    // Reached only through a break; getResourceName turns the failing id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
