/*
 * Binds the item_manager_brand_detail layout to typed references for its image, button, layout and
 * text views, so callers reach them without repeated lookups. Callers either inflate the layout
 * through one of the two inflate methods, both of which end in bind, or pass an already inflated
 * view straight to bind. bind resolves each required child by resource ID in a fixed order. Only
 * when all of them are found does it call the private constructor, which stores them in final
 * fields. The first ID that is not found stops the search and is named in a NullPointerException,
 * so an instance never holds a missing view.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

/**
 * Holds one final reference per bound view, so an instance cannot change after construction; the
 * root is private and reachable only through getRoot.
 */
public final class ItemManagerBrandDetailBinding implements ViewBinding {
  /**
   * Top-level view of the layout; bind casts the view it receives to LinearLayout, so a layout
   * whose root is another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageBank;

  @NonNull
  public final ImageButton imageButtonAction;

  @NonNull
  public final ImageView imageViewShare;

  @NonNull
  public final ImageView imageViewState;

  /**
   * The field name and the R.id.lineaerVA lookup in bind are separate, so renaming this field
   * alone does not change which view is found.
   */
  @NonNull
  public final LinearLayout lineaerVA;

  @NonNull
  public final LinearLayout linearAccountOwner;

  @NonNull
  public final LinearLayout linearBankAccount;

  @NonNull
  public final LinearLayout linearDevice;

  @NonNull
  public final LinearLayout linearShop;

  @NonNull
  public final LinearLayout linearState;

  @NonNull
  public final TextView textViewAccountOverNumber;

  @NonNull
  public final TextView textViewAccountOverNumberValue;

  @NonNull
  public final TextView textViewBankAccountNumber;

  @NonNull
  public final TextView textViewBankAccountNumberValue;

  @NonNull
  public final TextView textViewDevice;

  @NonNull
  public final TextView textViewDeviceValue;

  @NonNull
  public final TextView textViewMerchent;

  @NonNull
  public final TextView textViewShop;

  @NonNull
  public final TextView textViewShopValue;

  @NonNull
  public final TextView textViewState;

  @NonNull
  public final TextView textViewVirtualAccountNumber;

  @NonNull
  public final TextView textViewVirtualAccountNumberValue;

  /**
   * Private, so bind is the only way to get an instance, and it passes only non-null views. Many
   * parameters share a type, so a swapped pair would still compile; argument order must match the
   * call at the end of bind.
   */
  private ItemManagerBrandDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageBank,
      @NonNull ImageButton imageButtonAction, @NonNull ImageView imageViewShare,
      @NonNull ImageView imageViewState, @NonNull LinearLayout lineaerVA,
      @NonNull LinearLayout linearAccountOwner, @NonNull LinearLayout linearBankAccount,
      @NonNull LinearLayout linearDevice, @NonNull LinearLayout linearShop,
      @NonNull LinearLayout linearState, @NonNull TextView textViewAccountOverNumber,
      @NonNull TextView textViewAccountOverNumberValue,
      @NonNull TextView textViewBankAccountNumber,
      @NonNull TextView textViewBankAccountNumberValue, @NonNull TextView textViewDevice,
      @NonNull TextView textViewDeviceValue, @NonNull TextView textViewMerchent,
      @NonNull TextView textViewShop, @NonNull TextView textViewShopValue,
      @NonNull TextView textViewState, @NonNull TextView textViewVirtualAccountNumber,
      @NonNull TextView textViewVirtualAccountNumberValue) {
    this.rootView = rootView;
    this.imageBank = imageBank;
    this.imageButtonAction = imageButtonAction;
    this.imageViewShare = imageViewShare;
    this.imageViewState = imageViewState;
    this.lineaerVA = lineaerVA;
    this.linearAccountOwner = linearAccountOwner;
    this.linearBankAccount = linearBankAccount;
    this.linearDevice = linearDevice;
    this.linearShop = linearShop;
    this.linearState = linearState;
    this.textViewAccountOverNumber = textViewAccountOverNumber;
    this.textViewAccountOverNumberValue = textViewAccountOverNumberValue;
    this.textViewBankAccountNumber = textViewBankAccountNumber;
    this.textViewBankAccountNumberValue = textViewBankAccountNumberValue;
    this.textViewDevice = textViewDevice;
    this.textViewDeviceValue = textViewDeviceValue;
    this.textViewMerchent = textViewMerchent;
    this.textViewShop = textViewShop;
    this.textViewShopValue = textViewShopValue;
    this.textViewState = textViewState;
    this.textViewVirtualAccountNumber = textViewVirtualAccountNumber;
    this.textViewVirtualAccountNumberValue = textViewVirtualAccountNumberValue;
  }

  /**
   * Returns the narrowed LinearLayout type instead of View, so callers can use layout methods on
   * the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout parameters from the XML are not resolved against any
   * container; the three-argument form with a parent keeps them.
   */
  @NonNull
  public static ItemManagerBrandDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManagerBrandDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater still builds layout parameters from
    // parent but leaves attaching to the explicit addView below, letting one path serve both
    // cases.
    View root = inflater.inflate(R.layout.item_manager_brand_detail, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so the root is already inside parent when the child
    // lookups happen.
    return bind(root);
  }

  @NonNull
  public static ItemManagerBrandDetailBinding bind(@NonNull View rootView) {
    // Holds the resource ID being looked up; it is assigned before each lookup, so after a break
    // it still names the view that was not found.
    int id;
    // Labeled block used as a single failure exit: each of the 22 lookups that returns null breaks
    // out to the shared throw below instead of repeating it.
    missingId: {
      // Lookups run top to bottom, so when several IDs are absent only the earliest in this
      // sequence is named in the exception.
      id = R.id.imageBank;
      // findChildViewById searches the root's descendants, not the root itself. Its generic result
      // is assigned to ImageView unchecked, so an ID reused on a different widget type fails here
      // with ClassCastException.
      ImageView imageBank = ViewBindings.findChildViewById(rootView, id);
      if (imageBank == null) {
        break missingId;
      }

      id = R.id.imageButtonAction;
      ImageButton imageButtonAction = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonAction == null) {
        break missingId;
      }

      id = R.id.imageViewShare;
      ImageView imageViewShare = ViewBindings.findChildViewById(rootView, id);
      if (imageViewShare == null) {
        break missingId;
      }

      id = R.id.imageViewState;
      ImageView imageViewState = ViewBindings.findChildViewById(rootView, id);
      if (imageViewState == null) {
        break missingId;
      }

      id = R.id.lineaerVA;
      LinearLayout lineaerVA = ViewBindings.findChildViewById(rootView, id);
      if (lineaerVA == null) {
        break missingId;
      }

      id = R.id.linearAccountOwner;
      LinearLayout linearAccountOwner = ViewBindings.findChildViewById(rootView, id);
      if (linearAccountOwner == null) {
        break missingId;
      }

      id = R.id.linearBankAccount;
      LinearLayout linearBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (linearBankAccount == null) {
        break missingId;
      }

      id = R.id.linearDevice;
      LinearLayout linearDevice = ViewBindings.findChildViewById(rootView, id);
      if (linearDevice == null) {
        break missingId;
      }

      id = R.id.linearShop;
      LinearLayout linearShop = ViewBindings.findChildViewById(rootView, id);
      if (linearShop == null) {
        break missingId;
      }

      id = R.id.linearState;
      LinearLayout linearState = ViewBindings.findChildViewById(rootView, id);
      if (linearState == null) {
        break missingId;
      }

      id = R.id.textViewAccountOverNumber;
      TextView textViewAccountOverNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewAccountOverNumber == null) {
        break missingId;
      }

      id = R.id.textViewAccountOverNumberValue;
      TextView textViewAccountOverNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewAccountOverNumberValue == null) {
        break missingId;
      }

      id = R.id.textViewBankAccountNumber;
      TextView textViewBankAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewBankAccountNumber == null) {
        break missingId;
      }

      id = R.id.textViewBankAccountNumberValue;
      TextView textViewBankAccountNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewBankAccountNumberValue == null) {
        break missingId;
      }

      id = R.id.textViewDevice;
      TextView textViewDevice = ViewBindings.findChildViewById(rootView, id);
      if (textViewDevice == null) {
        break missingId;
      }

      id = R.id.textViewDeviceValue;
      TextView textViewDeviceValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeviceValue == null) {
        break missingId;
      }

      id = R.id.textViewMerchent;
      TextView textViewMerchent = ViewBindings.findChildViewById(rootView, id);
      if (textViewMerchent == null) {
        break missingId;
      }

      id = R.id.textViewShop;
      TextView textViewShop = ViewBindings.findChildViewById(rootView, id);
      if (textViewShop == null) {
        break missingId;
      }

      id = R.id.textViewShopValue;
      TextView textViewShopValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewShopValue == null) {
        break missingId;
      }

      id = R.id.textViewState;
      TextView textViewState = ViewBindings.findChildViewById(rootView, id);
      if (textViewState == null) {
        break missingId;
      }

      id = R.id.textViewVirtualAccountNumber;
      TextView textViewVirtualAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewVirtualAccountNumber == null) {
        break missingId;
      }

      id = R.id.textViewVirtualAccountNumberValue;
      TextView textViewVirtualAccountNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewVirtualAccountNumberValue == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeeded; the root is cast to LinearLayout, and the
      // arguments line up one for one with the constructor's parameter list.
      return new ItemManagerBrandDetailBinding((LinearLayout) rootView, imageBank, imageButtonAction,
          imageViewShare, imageViewState, lineaerVA, linearAccountOwner, linearBankAccount,
          linearDevice, linearShop, linearState, textViewAccountOverNumber,
          textViewAccountOverNumberValue, textViewBankAccountNumber, textViewBankAccountNumberValue,
          textViewDevice, textViewDeviceValue, textViewMerchent, textViewShop, textViewShopValue,
          textViewState, textViewVirtualAccountNumber, textViewVirtualAccountNumberValue);
    }
    // After a break, id still holds the failing ID. getResourceName turns it into a
    // package:type/entry name, so an absent imageBank is reported by its full resource name
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull contract of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
