/*
 * Holds typed references to the item_linked_banks layout, whose ConstraintLayout root contains one
 * LinearLayout and six included sub-layouts, each wrapped in its own CustomTextboxBinding. inflate
 * inflates the layout and passes its root to bind. bind finds each child by ID and binds each
 * included one with CustomTextboxBinding.bind right away, before it moves to the next ID. A
 * missing ID stops binding with a NullPointerException that names it, so a returned instance has
 * every field set.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ItemLinkedBanksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This and the other CustomTextboxBinding fields are nested bindings, so the views inside each
   * included layout are reached through that binding's own fields, not directly on this class.
   */
  @NonNull
  public final CustomTextboxBinding accountNameLayout;

  @NonNull
  public final CustomTextboxBinding accountNumberLayout;

  @NonNull
  public final CustomTextboxBinding aliasNameLayout;

  @NonNull
  public final LinearLayout linearLayoutLinkedBanks;

  @NonNull
  public final CustomTextboxBinding phoneLayout;

  @NonNull
  public final CustomTextboxBinding prefixVALayout;

  @NonNull
  public final CustomTextboxBinding usernameLayout;

  private ItemLinkedBanksBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextboxBinding accountNameLayout,
      @NonNull CustomTextboxBinding accountNumberLayout,
      @NonNull CustomTextboxBinding aliasNameLayout,
      @NonNull LinearLayout linearLayoutLinkedBanks, @NonNull CustomTextboxBinding phoneLayout,
      @NonNull CustomTextboxBinding prefixVALayout, @NonNull CustomTextboxBinding usernameLayout) {
    this.rootView = rootView;
    this.accountNameLayout = accountNameLayout;
    this.accountNumberLayout = accountNumberLayout;
    this.aliasNameLayout = aliasNameLayout;
    this.linearLayoutLinkedBanks = linearLayoutLinkedBanks;
    this.phoneLayout = phoneLayout;
    this.prefixVALayout = prefixVALayout;
    this.usernameLayout = usernameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLinkedBanksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLinkedBanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so layout params fit that container, but always with attachToRoot
    // false, so bind receives this layout's root; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_linked_banks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLinkedBanksBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.accountNameLayout;
      // Looked up as a plain View because only the included layout's root is needed here;
      // CustomTextboxBinding.bind resolves the views inside it.
      View accountNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountNameLayout == null) {
        break missingId;
      }
      // The nested bind runs as soon as its lookup succeeds; the labeled block catches only this
      // class's own null lookups, so a failure raised inside the nested bind passes straight to
      // the caller.
      CustomTextboxBinding binding_accountNameLayout = CustomTextboxBinding.bind(accountNameLayout);

      id = R.id.accountNumberLayout;
      View accountNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_accountNumberLayout = CustomTextboxBinding.bind(accountNumberLayout);

      id = R.id.aliasNameLayout;
      View aliasNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (aliasNameLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_aliasNameLayout = CustomTextboxBinding.bind(aliasNameLayout);

      id = R.id.linearLayoutLinkedBanks;
      // The only child not wrapped in a nested binding, so it is typed directly as LinearLayout.
      LinearLayout linearLayoutLinkedBanks = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutLinkedBanks == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      View phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_phoneLayout = CustomTextboxBinding.bind(phoneLayout);

      id = R.id.prefixVALayout;
      View prefixVALayout = ViewBindings.findChildViewById(rootView, id);
      if (prefixVALayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_prefixVALayout = CustomTextboxBinding.bind(prefixVALayout);

      id = R.id.usernameLayout;
      View usernameLayout = ViewBindings.findChildViewById(rootView, id);
      if (usernameLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_usernameLayout = CustomTextboxBinding.bind(usernameLayout);

      // Casts the root to ConstraintLayout, so bind accepts only views inflated from a layout with
      // that root type.
      return new ItemLinkedBanksBinding((ConstraintLayout) rootView, binding_accountNameLayout,
          binding_accountNumberLayout, binding_aliasNameLayout, linearLayoutLinkedBanks,
          binding_phoneLayout, binding_prefixVALayout, binding_usernameLayout);
    }
    // Reached only through a break, with id still set to the first ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
