/*
 * Wraps the activity_create_merchant layout so callers reach its views through typed final fields
 * instead of repeated lookups. Either inflate overload builds the view tree and hands it to bind.
 * bind resolves each required id under the root in a fixed order and wraps four sub-layouts in
 * their own binding classes. If an id cannot be found, it throws a NullPointerException naming the
 * first one missing. The object holds no other state, and getRoot returns the tree's top
 * ConstraintLayout.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

/**
 * Every field is assigned exactly once in the private constructor, which only bind calls, so a
 * built instance never holds a null view.
 */
public final class ActivityCreateMerchantBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCoutinue;

  /**
   * Held as a nested binding rather than a raw view: the found subtree is passed through
   * CustomAlertDialogBinding.bind so its own children are reachable as fields.
   */
  @NonNull
  public final CustomAlertDialogBinding customAlert;

  @NonNull
  public final CustomSelectEdittextBinding detailAddressLayout;

  @NonNull
  public final ImageView imageViewOnbroad;

  @NonNull
  public final LinearLayout lieanerGradient;

  @NonNull
  public final LinearLayout linearLayoutButton;

  @NonNull
  public final LinearLayout linearSignIn;

  /**
   * Same object as rootView; bind casts the root itself instead of looking up a child, so main and
   * getRoot() return one view.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final CustomTextboxBinding merchantNameLayout;

  @NonNull
  public final CustomSelectEdittextBinding selectedAccountLayout;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewVersion;

  @NonNull
  public final TextView titleOnbroad;

  private ActivityCreateMerchantBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCoutinue, @NonNull CustomAlertDialogBinding customAlert,
      @NonNull CustomSelectEdittextBinding detailAddressLayout, @NonNull ImageView imageViewOnbroad,
      @NonNull LinearLayout lieanerGradient, @NonNull LinearLayout linearLayoutButton,
      @NonNull LinearLayout linearSignIn, @NonNull ConstraintLayout main,
      @NonNull CustomTextboxBinding merchantNameLayout,
      @NonNull CustomSelectEdittextBinding selectedAccountLayout,
      @NonNull TextView textViewDescription, @NonNull TextView textViewVersion,
      @NonNull TextView titleOnbroad) {
    this.rootView = rootView;
    this.btnCoutinue = btnCoutinue;
    this.customAlert = customAlert;
    this.detailAddressLayout = detailAddressLayout;
    this.imageViewOnbroad = imageViewOnbroad;
    this.lieanerGradient = lieanerGradient;
    this.linearLayoutButton = linearLayoutButton;
    this.linearSignIn = linearSignIn;
    this.main = main;
    this.merchantNameLayout = merchantNameLayout;
    this.selectedAccountLayout = selectedAccountLayout;
    this.textViewDescription = textViewDescription;
    this.textViewVersion = textViewVersion;
    this.titleOnbroad = titleOnbroad;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateMerchantBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateMerchantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but always false for attach lets the inflater build layout params from the
    // parent without adding the view. The add is done by hand below so that bind still receives
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_create_merchant, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on a tree inflated elsewhere, but the root must be a ConstraintLayout and every listed
   * id must exist below it; ids are checked top to bottom, so only the first missing one is
   * reported.
   */
  @NonNull
  public static ActivityCreateMerchantBinding bind(@NonNull View rootView) {
    // Leaving the labeled block means the view with the current id is missing.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id of the view
      // that was not found.
      id = R.id.btnCoutinue;
      Button btnCoutinue = ViewBindings.findChildViewById(rootView, id);
      if (btnCoutinue == null) {
        break missingId;
      }

      id = R.id.customAlert;
      View customAlert = ViewBindings.findChildViewById(rootView, id);
      CustomAlertDialogBinding binding_customAlert;
      if (customAlert != null) {
        binding_customAlert = CustomAlertDialogBinding.bind(customAlert);
      } else {
        break missingId;
      }

      id = R.id.detailAddressLayout;
      View detailAddressLayout = ViewBindings.findChildViewById(rootView, id);
      CustomSelectEdittextBinding binding_detailAddressLayout;
      if (detailAddressLayout != null) {
        binding_detailAddressLayout = CustomSelectEdittextBinding.bind(detailAddressLayout);
      } else {
        break missingId;
      }

      id = R.id.imageViewOnbroad;
      ImageView imageViewOnbroad = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOnbroad == null) {
        break missingId;
      }

      id = R.id.lieanerGradient;
      LinearLayout lieanerGradient = ViewBindings.findChildViewById(rootView, id);
      if (lieanerGradient == null) {
        break missingId;
      }

      id = R.id.linearLayoutButton;
      LinearLayout linearLayoutButton = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutButton == null) {
        break missingId;
      }

      id = R.id.linearSignIn;
      LinearLayout linearSignIn = ViewBindings.findChildViewById(rootView, id);
      if (linearSignIn == null) {
        break missingId;
      }

      // A cast, not a lookup, and it never leaves id changed: a root of another type throws
      // ClassCastException here rather than the NullPointerException below.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.merchantNameLayout;
      View merchantNameLayout = ViewBindings.findChildViewById(rootView, id);
      CustomTextboxBinding binding_merchantNameLayout;
      if (merchantNameLayout != null) {
        binding_merchantNameLayout = CustomTextboxBinding.bind(merchantNameLayout);
      } else {
        break missingId;
      }

      id = R.id.selectedAccountLayout;
      View selectedAccountLayout = ViewBindings.findChildViewById(rootView, id);
      CustomSelectEdittextBinding binding_selectedAccountLayout;
      if (selectedAccountLayout != null) {
        binding_selectedAccountLayout = CustomSelectEdittextBinding.bind(selectedAccountLayout);
      } else {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewVersion;
      TextView textViewVersion = ViewBindings.findChildViewById(rootView, id);
      if (textViewVersion == null) {
        break missingId;
      }

      id = R.id.titleOnbroad;
      TextView titleOnbroad = ViewBindings.findChildViewById(rootView, id);
      if (titleOnbroad == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the second cast of rootView fills the private
      // root field with the same object as main.
      return new ActivityCreateMerchantBinding((ConstraintLayout) rootView, btnCoutinue,
          binding_customAlert, binding_detailAddressLayout, imageViewOnbroad, lieanerGradient,
          linearLayoutButton, linearSignIn, main, binding_merchantNameLayout,
          binding_selectedAccountLayout, textViewDescription, textViewVersion, titleOnbroad);
    }
    // The local variable shares the label's name without clashing, since Java keeps labels and
    // variables apart; getResourceName turns the numeric id into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
