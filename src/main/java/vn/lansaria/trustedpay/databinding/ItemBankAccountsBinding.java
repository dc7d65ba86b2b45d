/*
 * Binds the item_bank_accounts layout, exposing plain views alongside four nested bindings for
 * included sub-layouts: three CustomTextboxBinding and one CustomSelectEdittextBinding. bind looks
 * up ten ids under the root in a fixed order. For each included layout it finds the container view
 * and hands it to that type's own bind before moving on to the next id. The first missing id stops
 * the walk and is reported by resource name. If all ids are found, the root is cast to
 * LinearLayout and stored twice, as rootView and as linearLayoutBankAccounts.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ItemBankAccountsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A binding over the view found at R.id.accountNameLayout; the views inside that sub-layout are
   * reached through it, not through this class.
   */
  @NonNull
  public final CustomTextboxBinding accountNameLayout;

  @NonNull
  public final CustomTextboxBinding accountNumberLayout;

  /**
   * Typed only as View, so any view class at this id satisfies the lookup.
   */
  @NonNull
  public final View lineVaNumber;

  @NonNull
  public final LinearLayout lineaerVANumber;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * The same object as rootView, because bind takes it from the root rather than from an id
   * lookup.
   */
  @NonNull
  public final LinearLayout linearLayoutBankAccounts;

  @NonNull
  public final ImageButton random;

  @NonNull
  public final TextView textVaNumber;

  @NonNull
  public final CustomTextboxBinding vaAccountName;

  @NonNull
  public final CustomSelectEdittextBinding vaAccountPrefixLayout;

  @NonNull
  public final TextView vaNumber;

  private ItemBankAccountsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextboxBinding accountNameLayout,
      @NonNull CustomTextboxBinding accountNumberLayout, @NonNull View lineVaNumber,
      @NonNull LinearLayout lineaerVANumber, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayoutBankAccounts, @NonNull ImageButton random,
      @NonNull TextView textVaNumber, @NonNull CustomTextboxBinding vaAccountName,
      @NonNull CustomSelectEdittextBinding vaAccountPrefixLayout, @NonNull TextView vaNumber) {
    this.rootView = rootView;
    this.accountNameLayout = accountNameLayout;
    this.accountNumberLayout = accountNumberLayout;
    this.lineVaNumber = lineVaNumber;
    this.lineaerVANumber = lineaerVANumber;
    this.linearLayout = linearLayout;
    this.linearLayoutBankAccounts = linearLayoutBankAccounts;
    this.random = random;
    this.textVaNumber = textVaNumber;
    this.vaAccountName = vaAccountName;
    this.vaAccountPrefixLayout = vaAccountPrefixLayout;
    this.vaNumber = vaNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBankAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBankAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attaching is manual and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_bank_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBankAccountsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.accountNameLayout;
      View accountNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountNameLayout == null) {
        break missingId;
      }
      // The nested bind runs as soon as its container is found, so a failure inside it propagates
      // out before any later id in this method is checked.
      CustomTextboxBinding binding_accountNameLayout = CustomTextboxBinding.bind(accountNameLayout);

      id = R.id.accountNumberLayout;
      View accountNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_accountNumberLayout = CustomTextboxBinding.bind(accountNumberLayout);

      id = R.id.lineVaNumber;
      View lineVaNumber = ViewBindings.findChildViewById(rootView, id);
      if (lineVaNumber == null) {
        break missingId;
      }

      id = R.id.lineaerVANumber;
      LinearLayout lineaerVANumber = ViewBindings.findChildViewById(rootView, id);
      if (lineaerVANumber == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // There is no lookup or null check here because the root itself serves as this field. The
      // cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout linearLayoutBankAccounts = (LinearLayout) rootView;

      id = R.id.random;
      ImageButton random = ViewBindings.findChildViewById(rootView, id);
      if (random == null) {
        break missingId;
      }

      id = R.id.textVaNumber;
      TextView textVaNumber = ViewBindings.findChildViewById(rootView, id);
      if (textVaNumber == null) {
        break missingId;
      }

      id = R.id.vaAccountName;
      View vaAccountName = ViewBindings.findChildViewById(rootView, id);
      if (vaAccountName == null) {
        break missingId;
      }
      CustomTextboxBinding binding_vaAccountName = CustomTextboxBinding.bind(vaAccountName);

      id = R.id.vaAccountPrefixLayout;
      View vaAccountPrefixLayout = ViewBindings.findChildViewById(rootView, id);
      if (vaAccountPrefixLayout == null) {
        break missingId;
      }
      // Order matters on failure: if vaAccountPrefixLayout is present but vaNumber is absent, the
      // four nested bindings are already built, are then discarded, and the message names
      // vaNumber.
      CustomSelectEdittextBinding binding_vaAccountPrefixLayout = CustomSelectEdittextBinding.bind(vaAccountPrefixLayout);

      id = R.id.vaNumber;
      TextView vaNumber = ViewBindings.findChildViewById(rootView, id);
      if (vaNumber == null) {
        break missingId;
      }

      return new ItemBankAccountsBinding((LinearLayout) rootView, binding_accountNameLayout,
          binding_accountNumberLayout, lineVaNumber, lineaerVANumber, linearLayout,
          linearLayoutBankAccounts, random, textVaNumber, binding_vaAccountName,
          binding_vaAccountPrefixLayout, vaNumber);
    }
    // id still holds the last id assigned before the break, so the message names the first
    // required view, in check order, that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
