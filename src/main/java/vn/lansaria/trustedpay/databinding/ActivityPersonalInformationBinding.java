/*
 * Binds the personal-information screen: an avatar image, a delete button, a plain View shape,
 * thirteen text fields for account and merchant details, and an included top bar. inflate builds
 * the tree from the layout resource and passes its root to bind. bind looks up all seventeen
 * children in a fixed order, wraps the top bar in its own binding type, and calls the private
 * constructor only when every lookup succeeded. A missing view stops the search and throws a
 * NullPointerException carrying the resource name of that view's id.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ActivityPersonalInformationBinding implements ViewBinding {
  /**
   * bind casts the layout's top view to ConstraintLayout before it is stored here, so the layout
   * must keep that root type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final Button deleteButton;

  /**
   * Held as a plain View, so only View methods are available without a cast. Its resource id is
   * spelled ellipse_22, not ellipse22.
   */
  @NonNull
  public final View ellipse22;

  @NonNull
  public final TextView textViewAddressValue;

  @NonNull
  public final TextView textViewEmailValue;

  @NonNull
  public final TextView textViewMerchant;

  @NonNull
  public final TextView textViewMerchantNameValue;

  @NonNull
  public final TextView textViewNameFirstValue;

  @NonNull
  public final TextView textViewNameLastName;

  @NonNull
  public final TextView textViewOwerNameRoleValue;

  @NonNull
  public final TextView textViewPhoneAccountValue;

  @NonNull
  public final TextView textViewPhoneRoleValue;

  @NonNull
  public final TextView textViewTaxCodeValue;

  @NonNull
  public final TextView textViewWebsiteValue;

  @NonNull
  public final TextView textViewYourRoleName;

  @NonNull
  public final TextView textViewidCardValue;

  /**
   * A binding object rather than a view, and the last lookup in bind, so it is only checked once
   * all sixteen earlier views were found.
   */
  @NonNull
  public final CustomTopBarBinding topbarLayout;

  /**
   * Private so that instances come only from bind, after each of the seventeen views has been
   * confirmed present.
   */
  private ActivityPersonalInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar, @NonNull Button deleteButton, @NonNull View ellipse22,
      @NonNull TextView textViewAddressValue, @NonNull TextView textViewEmailValue,
      @NonNull TextView textViewMerchant, @NonNull TextView textViewMerchantNameValue,
      @NonNull TextView textViewNameFirstValue, @NonNull TextView textViewNameLastName,
      @NonNull TextView textViewOwerNameRoleValue, @NonNull TextView textViewPhoneAccountValue,
      @NonNull TextView textViewPhoneRoleValue, @NonNull TextView textViewTaxCodeValue,
      @NonNull TextView textViewWebsiteValue, @NonNull TextView textViewYourRoleName,
      @NonNull TextView textViewidCardValue, @NonNull CustomTopBarBinding topbarLayout) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.deleteButton = deleteButton;
    this.ellipse22 = ellipse22;
    this.textViewAddressValue = textViewAddressValue;
    this.textViewEmailValue = textViewEmailValue;
    this.textViewMerchant = textViewMerchant;
    this.textViewMerchantNameValue = textViewMerchantNameValue;
    this.textViewNameFirstValue = textViewNameFirstValue;
    this.textViewNameLastName = textViewNameLastName;
    this.textViewOwerNameRoleValue = textViewOwerNameRoleValue;
    this.textViewPhoneAccountValue = textViewPhoneAccountValue;
    this.textViewPhoneRoleValue = textViewPhoneRoleValue;
    this.textViewTaxCodeValue = textViewTaxCodeValue;
    this.textViewWebsiteValue = textViewWebsiteValue;
    this.textViewYourRoleName = textViewYourRoleName;
    this.textViewidCardValue = textViewidCardValue;
    this.topbarLayout = topbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching gives root the parent's layout parameters; attaching is
    // left to the flag below.
    View root = inflater.inflate(R.layout.activity_personal_information, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalInformationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups follow constructor order, and the first null ends the search. If avatar and
    // textViewTaxCodeValue are both missing, only avatar is named in the message.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // The resource entry differs from the field name, so a missing view here gives a message
      // ending in id/ellipse_22; search the layout for that spelling.
      id = R.id.ellipse_22;
      View ellipse22 = ViewBindings.findChildViewById(rootView, id);
      if (ellipse22 == null) {
        break missingId;
      }

      id = R.id.textViewAddressValue;
      TextView textViewAddressValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddressValue == null) {
        break missingId;
      }

      id = R.id.textViewEmailValue;
      TextView textViewEmailValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmailValue == null) {
        break missingId;
      }

      id = R.id.textViewMerchant;
      TextView textViewMerchant = ViewBindings.findChildViewById(rootView, id);
      if (textViewMerchant == null) {
        break missingId;
      }

      id = R.id.textViewMerchantNameValue;
      TextView textViewMerchantNameValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewMerchantNameValue == null) {
        break missingId;
      }

      id = R.id.textViewNameFirstValue;
      TextView textViewNameFirstValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewNameFirstValue == null) {
        break missingId;
      }

      id = R.id.textViewNameLastName;
      TextView textViewNameLastName = ViewBindings.findChildViewById(rootView, id);
      if (textViewNameLastName == null) {
        break missingId;
      }

      id = R.id.textViewOwerNameRoleValue;
      TextView textViewOwerNameRoleValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewOwerNameRoleValue == null) {
        break missingId;
      }

      id = R.id.textViewPhoneAccountValue;
      TextView textViewPhoneAccountValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewPhoneAccountValue == null) {
        break missingId;
      }

      id = R.id.textViewPhoneRoleValue;
      TextView textViewPhoneRoleValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewPhoneRoleValue == null) {
        break missingId;
      }

      id = R.id.textViewTaxCodeValue;
      TextView textViewTaxCodeValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewTaxCodeValue == null) {
        break missingId;
      }

      id = R.id.textViewWebsiteValue;
      TextView textViewWebsiteValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewWebsiteValue == null) {
        break missingId;
      }

      id = R.id.textViewYourRoleName;
      TextView textViewYourRoleName = ViewBindings.findChildViewById(rootView, id);
      if (textViewYourRoleName == null) {
        break missingId;
      }

      id = R.id.textViewidCardValue;
      TextView textViewidCardValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewidCardValue == null) {
        break missingId;
      }

      id = R.id.topbarLayout;
      View topbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topbarLayout == null) {
        break missingId;
      }
      // The top bar's root is handed to its own binding type, and callers reach its inner views
      // through topbarLayout.
      CustomTopBarBinding binding_topbarLayout = CustomTopBarBinding.bind(topbarLayout);

      // The cast needs a ConstraintLayout root; any other root type throws ClassCastException even
      // after every child was found.
      return new ActivityPersonalInformationBinding((ConstraintLayout) rootView, avatar,
          deleteButton, ellipse22, textViewAddressValue, textViewEmailValue, textViewMerchant,
          textViewMerchantNameValue, textViewNameFirstValue, textViewNameLastName,
          textViewOwerNameRoleValue, textViewPhoneAccountValue, textViewPhoneRoleValue,
          textViewTaxCodeValue, textViewWebsiteValue, textViewYourRoleName, textViewidCardValue,
          binding_topbarLayout);
    }
    // getResourceName returns package:type/entry form, so a missing textViewidCardValue gives a
    // message ending in id/textViewidCardValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
