/*
 * Binds the rule-based login layout, whose root is a ConstraintLayout, to typed fields for its
 * containers, buttons, labels and scroll view. inflate creates the view tree and hands it to bind.
 * bind finds each required child by id in field order and turns the customTopBar, empty and
 * layoutSearch includes into their own bindings before it builds the instance. Any absent id ends
 * bind with an exception that names it, so a built binding never holds a null field.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ActivityLoginByRuleBinding implements ViewBinding {
  /**
   * No public field points at the root here, so getRoot is the only way to reach it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout agency;

  @NonNull
  public final LinearLayout bankContainer;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button createButton;

  /**
   * customTopBar, empty and layoutSearch hold nested bindings, not views; their inner views are
   * reached through those objects.
   */
  @NonNull
  public final CustomTopBarBinding customTopBar;

  @NonNull
  public final CustomEmtyBinding empty;

  @NonNull
  public final CustomSearchEdittextBinding layoutSearch;

  @NonNull
  public final LinearLayout linearLayoutAgency;

  @NonNull
  public final LinearLayout linearLayoutMerchant;

  @NonNull
  public final LinearLayout linearLayoutShop;

  @NonNull
  public final LinearLayout merchent;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout shop;

  @NonNull
  public final TextView textViewAgency;

  @NonNull
  public final TextView textViewMerchent;

  @NonNull
  public final TextView textViewShop;

  /**
   * Private: only bind creates instances, after all lookups have passed.
   */
  private ActivityLoginByRuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout agency, @NonNull LinearLayout bankContainer,
      @NonNull Button confirmButton, @NonNull Button createButton,
      @NonNull CustomTopBarBinding customTopBar, @NonNull CustomEmtyBinding empty,
      @NonNull CustomSearchEdittextBinding layoutSearch, @NonNull LinearLayout linearLayoutAgency,
      @NonNull LinearLayout linearLayoutMerchant, @NonNull LinearLayout linearLayoutShop,
      @NonNull LinearLayout merchent, @NonNull ScrollView scrollView, @NonNull LinearLayout shop,
      @NonNull TextView textViewAgency, @NonNull TextView textViewMerchent,
      @NonNull TextView textViewShop) {
    this.rootView = rootView;
    this.agency = agency;
    this.bankContainer = bankContainer;
    this.confirmButton = confirmButton;
    this.createButton = createButton;
    this.customTopBar = customTopBar;
    this.empty = empty;
    this.layoutSearch = layoutSearch;
    this.linearLayoutAgency = linearLayoutAgency;
    this.linearLayoutMerchant = linearLayoutMerchant;
    this.linearLayoutShop = linearLayoutShop;
    this.merchent = merchent;
    this.scrollView = scrollView;
    this.shop = shop;
    this.textViewAgency = textViewAgency;
    this.textViewMerchent = textViewMerchent;
    this.textViewShop = textViewShop;
  }

  /**
   * Covariant return, so callers get the ConstraintLayout without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginByRuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is not attached, and the root has no
    // layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginByRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent and
    // keeps the returned view as this layout's root, which bind needs.
    View root = inflater.inflate(R.layout.activity_login_by_rule, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginByRuleBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // With both agency and textViewShop missing, id still holds R.id.agency at the break, so
    // agency is the view named in the error.
    missingId: {
      id = R.id.agency;
      LinearLayout agency = ViewBindings.findChildViewById(rootView, id);
      if (agency == null) {
        break missingId;
      }

      id = R.id.bankContainer;
      LinearLayout bankContainer = ViewBindings.findChildViewById(rootView, id);
      if (bankContainer == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.createButton;
      Button createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.customTopBar;
      View customTopBar = ViewBindings.findChildViewById(rootView, id);
      if (customTopBar == null) {
        break missingId;
      }
      // The include is only checked for presence here; the view found is passed to that include's
      // own bind, and its result is stored in place of the view.
      CustomTopBarBinding binding_customTopBar = CustomTopBarBinding.bind(customTopBar);

      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      CustomEmtyBinding binding_empty = CustomEmtyBinding.bind(empty);

      id = R.id.layoutSearch;
      View layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }
      CustomSearchEdittextBinding binding_layoutSearch = CustomSearchEdittextBinding.bind(layoutSearch);

      id = R.id.linearLayoutAgency;
      LinearLayout linearLayoutAgency = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutAgency == null) {
        break missingId;
      }

      id = R.id.linearLayoutMerchant;
      LinearLayout linearLayoutMerchant = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMerchant == null) {
        break missingId;
      }

      id = R.id.linearLayoutShop;
      LinearLayout linearLayoutShop = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutShop == null) {
        break missingId;
      }

      id = R.id.merchent;
      LinearLayout merchent = ViewBindings.findChildViewById(rootView, id);
      if (merchent == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shop;
      LinearLayout shop = ViewBindings.findChildViewById(rootView, id);
      if (shop == null) {
        break missingId;
      }

      id = R.id.textViewAgency;
      TextView textViewAgency = ViewBindings.findChildViewById(rootView, id);
      if (textViewAgency == null) {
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

      // The cast to ConstraintLayout throws ClassCastException if the layout's root is another
      // type, even when every child was found.
      return new ActivityLoginByRuleBinding((ConstraintLayout) rootView, agency, bankContainer,
          confirmButton, createButton, binding_customTopBar, binding_empty, binding_layoutSearch,
          linearLayoutAgency, linearLayoutMerchant, linearLayoutShop, merchent, scrollView, shop,
          textViewAgency, textViewMerchent, textViewShop);
    }
    // The full resource name, such as "vn.lansaria.trustedpay:id/agency", makes the missing entry
    // easy to find in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, after which id names the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
