/*
 * Gives typed access to the views of the activity_detail_transaction layout. Both inflate
 * overloads build the view tree and pass its root to bind, which looks up every required id
 * beneath it, wraps sub-layouts that have their own binding classes, and only then calls the
 * private constructor. An instance therefore exists only when all eleven child views were found;
 * otherwise bind throws and nothing is built.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ActivityDetailTransactionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding of the sub-layout under R.id.bannerLayout, not the view itself; emptyCustom,
   * layoutSearch and loading follow the same pattern.
   */
  @NonNull
  public final BannerBinding bannerLayout;

  @NonNull
  public final ImageButton buttonReturn;

  @NonNull
  public final CustomEmtyBinding emptyCustom;

  @NonNull
  public final CustomSearchEdittextBinding layoutSearch;

  @NonNull
  public final LinearLayout linearTransaction;

  @NonNull
  public final LinearLayout loadMoreProgress;

  @NonNull
  public final CustomProgressBarBinding loading;

  @NonNull
  public final RecyclerView recyclerViewTransaction;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout scrollView;

  @NonNull
  public final TextView textViewByRevenue;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private ActivityDetailTransactionBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerBinding bannerLayout, @NonNull ImageButton buttonReturn,
      @NonNull CustomEmtyBinding emptyCustom, @NonNull CustomSearchEdittextBinding layoutSearch,
      @NonNull LinearLayout linearTransaction, @NonNull LinearLayout loadMoreProgress,
      @NonNull CustomProgressBarBinding loading, @NonNull RecyclerView recyclerViewTransaction,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull LinearLayout scrollView,
      @NonNull TextView textViewByRevenue) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.buttonReturn = buttonReturn;
    this.emptyCustom = emptyCustom;
    this.layoutSearch = layoutSearch;
    this.linearTransaction = linearTransaction;
    this.loadMoreProgress = loadMoreProgress;
    this.loading = loading;
    this.recyclerViewTransaction = recyclerViewTransaction;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    this.textViewByRevenue = textViewByRevenue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached anywhere and gets no container layout
   * params; the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityDetailTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because inflate with true returns the parent rather
    // than the layout's root, which bind needs; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_detail_transaction, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailTransactionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id lives outside the labelled block so its last value survives the break. Example: with
    // bannerLayout present but buttonReturn absent, id equals R.id.buttonReturn at the break and
    // the message names it.
    missingId: {
      id = R.id.bannerLayout;
      View bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }
      // The sub-layout is bound right after its lookup, so a view missing inside it makes
      // BannerBinding.bind fail before any later id here is checked.
      BannerBinding bannerLayoutBinding = BannerBinding.bind(bannerLayout);

      id = R.id.buttonReturn;
      ImageButton buttonReturn = ViewBindings.findChildViewById(rootView, id);
      if (buttonReturn == null) {
        break missingId;
      }

      id = R.id.emptyCustom;
      View emptyCustom = ViewBindings.findChildViewById(rootView, id);
      if (emptyCustom == null) {
        break missingId;
      }
      CustomEmtyBinding emptyCustomBinding = CustomEmtyBinding.bind(emptyCustom);

      id = R.id.layoutSearch;
      View layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }
      CustomSearchEdittextBinding layoutSearchBinding = CustomSearchEdittextBinding.bind(layoutSearch);

      id = R.id.linearTransaction;
      LinearLayout linearTransaction = ViewBindings.findChildViewById(rootView, id);
      if (linearTransaction == null) {
        break missingId;
      }

      id = R.id.loadMoreProgress;
      LinearLayout loadMoreProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreProgress == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      CustomProgressBarBinding loadingBinding = CustomProgressBarBinding.bind(loading);

      id = R.id.recyclerViewTransaction;
      RecyclerView recyclerViewTransaction = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTransaction == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      LinearLayout scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textViewByRevenue;
      TextView textViewByRevenue = ViewBindings.findChildViewById(rootView, id);
      if (textViewByRevenue == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; another root type raises
      // ClassCastException.
      return new ActivityDetailTransactionBinding((ConstraintLayout) rootView, bannerLayoutBinding,
          buttonReturn, emptyCustomBinding, layoutSearchBinding, linearTransaction, loadMoreProgress,
          loadingBinding, recyclerViewTransaction, refreshLayout, scrollView, textViewByRevenue);
    }
    // getResourceName turns the int id into its package:type/entry name, which makes the error
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
