/*
 * Gives typed access to the activity_link_bank_account layout: a RecyclerView, a ScrollView, a
 * Button and bindings for three sub-layouts under R.id.customTopBar, R.id.empty and
 * R.id.layoutSearch. Both inflate overloads end in bind, which resolves the six ids in a fixed
 * order beneath the root and calls the private constructor only when none is missing, so every
 * public field is non-null.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ActivityLinkBankAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView bankRecyclerView;

  @NonNull
  public final CustomTopBarBinding customTopBar;

  /**
   * A CustomEmtyBinding like the emptyCustom fields of the other layouts here, but this layout
   * exposes it under R.id.empty, so bind looks it up by that id.
   */
  @NonNull
  public final CustomEmtyBinding empty;

  @NonNull
  public final CustomSearchEdittextBinding layoutSearch;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button skipButton;

  /**
   * Private; instances are built only by bind once every argument is known to be non-null.
   */
  private ActivityLinkBankAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView bankRecyclerView, @NonNull CustomTopBarBinding customTopBar,
      @NonNull CustomEmtyBinding empty, @NonNull CustomSearchEdittextBinding layoutSearch,
      @NonNull ScrollView scrollView, @NonNull Button skipButton) {
    this.rootView = rootView;
    this.bankRecyclerView = bankRecyclerView;
    this.customTopBar = customTopBar;
    this.empty = empty;
    this.layoutSearch = layoutSearch;
    this.scrollView = scrollView;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, leaving the root unattached and without
   * container layout params.
   */
  @NonNull
  public static ActivityLinkBankAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinkBankAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach true, inflate would return the parent, so bind would search and cast the wrong
    // view; false keeps the layout root as the result.
    View root = inflater.inflate(R.layout.activity_link_bank_account, parent, false);
    // addView is called on parent directly, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinkBankAccountBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // bankRecyclerView is checked first; if it is absent the block breaks with id still equal to
    // R.id.bankRecyclerView and none of the sub-layouts is bound.
    missingId: {
      id = R.id.bankRecyclerView;
      RecyclerView bankRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bankRecyclerView == null) {
        break missingId;
      }

      id = R.id.customTopBar;
      View customTopBar = ViewBindings.findChildViewById(rootView, id);
      if (customTopBar == null) {
        break missingId;
      }
      CustomTopBarBinding customTopBarBinding = CustomTopBarBinding.bind(customTopBar);

      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      // The empty sub-layout is bound before layoutSearch is looked up, so a view missing inside
      // it makes CustomEmtyBinding.bind throw before layoutSearch is checked.
      CustomEmtyBinding emptyBinding = CustomEmtyBinding.bind(empty);

      id = R.id.layoutSearch;
      View layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }
      CustomSearchEdittextBinding layoutSearchBinding = CustomSearchEdittextBinding.bind(layoutSearch);

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.skipButton;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      return new ActivityLinkBankAccountBinding((ConstraintLayout) rootView, bankRecyclerView,
          customTopBarBinding, emptyBinding, layoutSearchBinding, scrollView, skipButton);
    }
    // Converts the last attempted id into its package:type/entry name so the NullPointerException
    // states which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
