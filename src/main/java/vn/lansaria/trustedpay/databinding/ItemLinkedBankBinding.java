/*
 * Holds typed references to the views of the item_linked_bank layout, so callers can reach each
 * child without repeated lookups. Callers get an instance from inflate, which inflates the layout
 * and passes its root to bind, or from bind directly on a view inflated elsewhere. bind looks up
 * the twenty-two child IDs one after another and builds the holder only after every lookup has
 * succeeded, so no public field of a returned instance is null. The first ID that cannot be found
 * ends binding with a NullPointerException naming that resource. The layout's root must be a
 * LinearLayout, because bind casts it to that type.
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

public final class ItemLinkedBankBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; it is private, so callers reach it only
   * through the ViewBinding interface method.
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

  @NonNull
  public final LinearLayout lineaerVAPrefix;

  @NonNull
  public final LinearLayout linearAccountOwner;

  @NonNull
  public final LinearLayout linearAliasName;

  @NonNull
  public final LinearLayout linearBankAccount;

  @NonNull
  public final LinearLayout linearShop;

  @NonNull
  public final LinearLayout linearState;

  @NonNull
  public final TextView textViewAccountOverNumber;

  @NonNull
  public final TextView textViewAccountOverNumberValue;

  @NonNull
  public final TextView textViewAliasName;

  @NonNull
  public final TextView textViewAliasNameValue;

  @NonNull
  public final TextView textViewBankAccountNumber;

  @NonNull
  public final TextView textViewBankAccountNumberValue;

  @NonNull
  public final TextView textViewMerchent;

  @NonNull
  public final TextView textViewShop;

  @NonNull
  public final TextView textViewShopValue;

  @NonNull
  public final TextView textViewState;

  @NonNull
  public final TextView textViewVAPrefix;

  @NonNull
  public final TextView textViewVAPrefixValue;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found in the layout; the constructor stores the references without further checks.
   */
  private ItemLinkedBankBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageBank,
      @NonNull ImageButton imageButtonAction, @NonNull ImageView imageViewShare,
      @NonNull ImageView imageViewState, @NonNull LinearLayout lineaerVAPrefix,
      @NonNull LinearLayout linearAccountOwner, @NonNull LinearLayout linearAliasName,
      @NonNull LinearLayout linearBankAccount, @NonNull LinearLayout linearShop,
      @NonNull LinearLayout linearState, @NonNull TextView textViewAccountOverNumber,
      @NonNull TextView textViewAccountOverNumberValue, @NonNull TextView textViewAliasName,
      @NonNull TextView textViewAliasNameValue, @NonNull TextView textViewBankAccountNumber,
      @NonNull TextView textViewBankAccountNumberValue, @NonNull TextView textViewMerchent,
      @NonNull TextView textViewShop, @NonNull TextView textViewShopValue,
      @NonNull TextView textViewState, @NonNull TextView textViewVAPrefix,
      @NonNull TextView textViewVAPrefixValue) {
    this.rootView = rootView;
    this.imageBank = imageBank;
    this.imageButtonAction = imageButtonAction;
    this.imageViewShare = imageViewShare;
    this.imageViewState = imageViewState;
    this.lineaerVAPrefix = lineaerVAPrefix;
    this.linearAccountOwner = linearAccountOwner;
    this.linearAliasName = linearAliasName;
    this.linearBankAccount = linearBankAccount;
    this.linearShop = linearShop;
    this.linearState = linearState;
    this.textViewAccountOverNumber = textViewAccountOverNumber;
    this.textViewAccountOverNumberValue = textViewAccountOverNumberValue;
    this.textViewAliasName = textViewAliasName;
    this.textViewAliasNameValue = textViewAliasNameValue;
    this.textViewBankAccountNumber = textViewBankAccountNumber;
    this.textViewBankAccountNumberValue = textViewBankAccountNumberValue;
    this.textViewMerchent = textViewMerchent;
    this.textViewShop = textViewShop;
    this.textViewShopValue = textViewShopValue;
    this.textViewState = textViewState;
    this.textViewVAPrefix = textViewVAPrefix;
    this.textViewVAPrefixValue = textViewVAPrefixValue;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use LinearLayout methods
   * on the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the root cannot be resolved against a
   * container until the view is added to one.
   */
  @NonNull
  public static ItemLinkedBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLinkedBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for that container, while passing false
    // keeps the result as this layout's own root; with true the inflater would return parent
    // instead, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.item_linked_bank, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated item_linked_bank view tree; if every ID is found but the root is not
   * a LinearLayout, the cast at construction throws ClassCastException.
   */
  @NonNull
  public static ItemLinkedBankBinding bind(@NonNull View rootView) {
    // Always holds the ID being looked up at the moment, so after a break it names the view that
    // was missing.
    int id;
    // Labeled block: any failed lookup breaks out to the error path below, and only a full pass
    // through the block reaches the return.
    missingId: {
      id = R.id.imageBank;
      // findChildViewById searches below rootView for this ID; a null result means the inflated
      // layout has no such view.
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

      // The resource is named lineaerVAPrefix exactly as spelled here, and the lookup works only
      // while the layout ID and the R.id name match.
      id = R.id.lineaerVAPrefix;
      LinearLayout lineaerVAPrefix = ViewBindings.findChildViewById(rootView, id);
      if (lineaerVAPrefix == null) {
        break missingId;
      }

      id = R.id.linearAccountOwner;
      LinearLayout linearAccountOwner = ViewBindings.findChildViewById(rootView, id);
      if (linearAccountOwner == null) {
        break missingId;
      }

      id = R.id.linearAliasName;
      LinearLayout linearAliasName = ViewBindings.findChildViewById(rootView, id);
      if (linearAliasName == null) {
        break missingId;
      }

      id = R.id.linearBankAccount;
      LinearLayout linearBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (linearBankAccount == null) {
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

      id = R.id.textViewAliasName;
      TextView textViewAliasName = ViewBindings.findChildViewById(rootView, id);
      if (textViewAliasName == null) {
        break missingId;
      }

      id = R.id.textViewAliasNameValue;
      TextView textViewAliasNameValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewAliasNameValue == null) {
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

      id = R.id.textViewVAPrefix;
      TextView textViewVAPrefix = ViewBindings.findChildViewById(rootView, id);
      if (textViewVAPrefix == null) {
        break missingId;
      }

      id = R.id.textViewVAPrefixValue;
      TextView textViewVAPrefixValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewVAPrefixValue == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded. Arguments must follow the
      // constructor's parameter order, because many neighbouring parameters share a type and a
      // swap would still compile while binding the wrong views.
      return new ItemLinkedBankBinding((LinearLayout) rootView, imageBank, imageButtonAction,
          imageViewShare, imageViewState, lineaerVAPrefix, linearAccountOwner, linearAliasName,
          linearBankAccount, linearShop, linearState, textViewAccountOverNumber,
          textViewAccountOverNumberValue, textViewAliasName, textViewAliasNameValue,
          textViewBankAccountNumber, textViewBankAccountNumberValue, textViewMerchent, textViewShop,
          textViewShopValue, textViewState, textViewVAPrefix, textViewVAPrefixValue);
    }
    // getResourceName turns the numeric ID into its package:type/entry name; for example, a
    // missing textViewShop gives a message ending in id/textViewShop.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks a required view fail at bind time, not later at the
    // first field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
