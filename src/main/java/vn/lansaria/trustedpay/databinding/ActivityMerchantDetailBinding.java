/*
 * Binds the merchant detail layout to typed fields, so an activity can read and fill its logo,
 * icons, text values and top bar without looking up ids again. A caller either inflates the layout
 * through one of the two inflate overloads, which pass the new root to bind, or calls bind on a
 * root it already holds. bind searches for each required view under the root in a fixed order and
 * wraps the included top bar in its own binding before building the instance. The first view not
 * found stops the search and raises a NullPointerException that names that view's resource.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

/**
 * Instances come only from bind, because the constructor is private, so every field refers to a
 * view found under the same root.
 */
public final class ActivityMerchantDetailBinding implements ViewBinding {
  /**
   * Held privately and handed out through getRoot; bind casts the root to ConstraintLayout, so the
   * layout's top element has to be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View ellipse22;

  @NonNull
  public final ImageView imageViewLogo;

  @NonNull
  public final ImageView ivUploadIcon;

  @NonNull
  public final TextView textViewActivityValue;

  @NonNull
  public final TextView textViewAddressValue;

  @NonNull
  public final TextView textViewDateOfBirthValue;

  @NonNull
  public final TextView textViewDetailValue;

  @NonNull
  public final TextView textViewEmailValue;

  @NonNull
  public final TextView textViewIdValue;

  @NonNull
  public final TextView textViewManageValue;

  @NonNull
  public final TextView textViewNameBuisinessType;

  @NonNull
  public final TextView textViewNameMerchantValue;

  @NonNull
  public final TextView textViewNameOwnerName;

  @NonNull
  public final TextView textViewNameTaxValue;

  @NonNull
  public final TextView textViewPhoneValue;

  /**
   * Holds the nested binding built from the included top bar's root, not that root View itself.
   */
  @NonNull
  public final CustomTopBarBinding topbarLayout;

  /**
   * Only stores references that bind has already checked; no lookup happens here, so bind alone
   * guarantees that none is null.
   */
  private ActivityMerchantDetailBinding(@NonNull ConstraintLayout rootView, @NonNull View ellipse22,
      @NonNull ImageView imageViewLogo, @NonNull ImageView ivUploadIcon,
      @NonNull TextView textViewActivityValue, @NonNull TextView textViewAddressValue,
      @NonNull TextView textViewDateOfBirthValue, @NonNull TextView textViewDetailValue,
      @NonNull TextView textViewEmailValue, @NonNull TextView textViewIdValue,
      @NonNull TextView textViewManageValue, @NonNull TextView textViewNameBuisinessType,
      @NonNull TextView textViewNameMerchantValue, @NonNull TextView textViewNameOwnerName,
      @NonNull TextView textViewNameTaxValue, @NonNull TextView textViewPhoneValue,
      @NonNull CustomTopBarBinding topbarLayout) {
    this.rootView = rootView;
    this.ellipse22 = ellipse22;
    this.imageViewLogo = imageViewLogo;
    this.ivUploadIcon = ivUploadIcon;
    this.textViewActivityValue = textViewActivityValue;
    this.textViewAddressValue = textViewAddressValue;
    this.textViewDateOfBirthValue = textViewDateOfBirthValue;
    this.textViewDetailValue = textViewDetailValue;
    this.textViewEmailValue = textViewEmailValue;
    this.textViewIdValue = textViewIdValue;
    this.textViewManageValue = textViewManageValue;
    this.textViewNameBuisinessType = textViewNameBuisinessType;
    this.textViewNameMerchantValue = textViewNameMerchantValue;
    this.textViewNameOwnerName = textViewNameOwnerName;
    this.textViewNameTaxValue = textViewNameTaxValue;
    this.textViewPhoneValue = textViewPhoneValue;
    this.topbarLayout = topbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMerchantDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMerchantDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below. The parent
    // is still passed so that it generates the root's layout params. When attachToParent is true,
    // parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_merchant_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so a missing view throws while the root already sits
    // in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMerchantDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported after the block.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are missing, so
      // reordering them changes the error text.
      id = R.id.ellipse_22;
      View ellipse22 = ViewBindings.findChildViewById(rootView, id);
      if (ellipse22 == null) {
        break missingId;
      }

      id = R.id.imageViewLogo;
      ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = R.id.iv_upload_icon;
      ImageView ivUploadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadIcon == null) {
        break missingId;
      }

      id = R.id.textViewActivityValue;
      TextView textViewActivityValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewActivityValue == null) {
        break missingId;
      }

      id = R.id.textViewAddressValue;
      TextView textViewAddressValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddressValue == null) {
        break missingId;
      }

      id = R.id.textViewDateOfBirthValue;
      TextView textViewDateOfBirthValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewDateOfBirthValue == null) {
        break missingId;
      }

      id = R.id.textViewDetailValue;
      TextView textViewDetailValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewDetailValue == null) {
        break missingId;
      }

      id = R.id.textViewEmailValue;
      TextView textViewEmailValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmailValue == null) {
        break missingId;
      }

      id = R.id.textViewIdValue;
      TextView textViewIdValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewIdValue == null) {
        break missingId;
      }

      id = R.id.textViewManageValue;
      TextView textViewManageValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewManageValue == null) {
        break missingId;
      }

      id = R.id.textViewNameBuisinessType;
      TextView textViewNameBuisinessType = ViewBindings.findChildViewById(rootView, id);
      if (textViewNameBuisinessType == null) {
        break missingId;
      }

      id = R.id.textViewNameMerchantValue;
      TextView textViewNameMerchantValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewNameMerchantValue == null) {
        break missingId;
      }

      id = R.id.textViewNameOwnerName;
      TextView textViewNameOwnerName = ViewBindings.findChildViewById(rootView, id);
      if (textViewNameOwnerName == null) {
        break missingId;
      }

      id = R.id.textViewNameTaxValue;
      TextView textViewNameTaxValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewNameTaxValue == null) {
        break missingId;
      }

      id = R.id.textViewPhoneValue;
      TextView textViewPhoneValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewPhoneValue == null) {
        break missingId;
      }

      id = R.id.topbarLayout;
      View topbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topbarLayout == null) {
        break missingId;
      }
      // The nested binding is built only after its include root is found. This is the last lookup,
      // so the top bar is bound only once every other view exists.
      CustomTopBarBinding binding_topbarLayout = CustomTopBarBinding.bind(topbarLayout);

      // The cast comes after every lookup succeeds, so a root that is not a ConstraintLayout fails
      // with a ClassCastException rather than the missing-view message.
      return new ActivityMerchantDetailBinding((ConstraintLayout) rootView, ellipse22, imageViewLogo,
          ivUploadIcon, textViewActivityValue, textViewAddressValue, textViewDateOfBirthValue,
          textViewDetailValue, textViewEmailValue, textViewIdValue, textViewManageValue,
          textViewNameBuisinessType, textViewNameMerchantValue, textViewNameOwnerName,
          textViewNameTaxValue, textViewPhoneValue, binding_topbarLayout);
    }
    // For example, this gives "vn.lansaria.trustedpay:id/textViewIdValue" when that view is
    // absent, which is more useful in a crash log than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
