/*
 * Binds the fragment_home_shop layout to typed references. inflate produces the root view and
 * delegates to bind. bind checks ten children in declaration order, wrapping the four includes
 * (bannerLayout, emptyCustom, layoutSearch, topbar) in their own binding classes as soon as each
 * is found. Any missing child aborts the sequence, and the error names only the first absent one.
 * The resulting instance has a FrameLayout root and final, non-null references throughout.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class FragmentHomeShopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Binding of the included banner, created through BannerBinding.bind during bind.
   */
  @NonNull
  public final BannerBinding bannerLayout;

  @NonNull
  public final CustomEmtyBinding emptyCustom;

  /**
   * Binding of the included search field; callers reach the inner input through this object rather
   * than by id.
   */
  @NonNull
  public final CustomSearchEdittextBinding layoutSearch;

  @NonNull
  public final LinearLayout linearTransaction;

  /**
   * Held as a LinearLayout; its visibility or contents are left to the caller, since this class
   * only stores the reference.
   */
  @NonNull
  public final LinearLayout loadMoreProgress;

  @NonNull
  public final RecyclerView recyclerViewTransaction;

  @NonNull
  public final LinearLayout scrollView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textViewByRevenue;

  /**
   * Binding of the included top bar, the last of the four includes to be wrapped.
   */
  @NonNull
  public final ItemTopbarAccountBinding topbar;

  private FragmentHomeShopBinding(@NonNull FrameLayout rootView,
      @NonNull BannerBinding bannerLayout, @NonNull CustomEmtyBinding emptyCustom,
      @NonNull CustomSearchEdittextBinding layoutSearch,
      @NonNull LinearLayout linearTransaction, @NonNull LinearLayout loadMoreProgress,
      @NonNull RecyclerView recyclerViewTransaction, @NonNull LinearLayout scrollView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView textViewByRevenue,
      @NonNull ItemTopbarAccountBinding topbar) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.emptyCustom = emptyCustom;
    this.layoutSearch = layoutSearch;
    this.linearTransaction = linearTransaction;
    this.loadMoreProgress = loadMoreProgress;
    this.recyclerViewTransaction = recyclerViewTransaction;
    this.scrollView = scrollView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textViewByRevenue = textViewByRevenue;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout that bind cast, so the covariant type needs no further cast by
    // callers.
    return rootView;
  }

  @NonNull
  public static FragmentHomeShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the returned root is detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that bind receives the inflated root itself; parent, when
    // given, only supplies layout parameters. With attachToParent true, parent must be non-null,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_home_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeShopBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Checks run in this order: bannerLayout, emptyCustom, layoutSearch, linearTransaction,
    // loadMoreProgress, recyclerViewTransaction, scrollView, swipeRefreshLayout,
    // textViewByRevenue, topbar. If layoutSearch and textViewByRevenue are both absent,
    // layoutSearch is the one reported.
    missingId: {
      id = R.id.bannerLayout;
      View bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }
      // Each include is wrapped before the next lookup, so an exception thrown by a nested bind
      // propagates ahead of any missing-view error for later ids.
      BannerBinding binding_bannerLayout = BannerBinding.bind(bannerLayout);

      id = R.id.emptyCustom;
      View emptyCustom = ViewBindings.findChildViewById(rootView, id);
      if (emptyCustom == null) {
        break missingId;
      }
      CustomEmtyBinding binding_emptyCustom = CustomEmtyBinding.bind(emptyCustom);

      id = R.id.layoutSearch;
      View layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }
      // The search include is found as a generic View and only gains structure through
      // CustomSearchEdittextBinding.bind.
      CustomSearchEdittextBinding binding_layoutSearch = CustomSearchEdittextBinding.bind(layoutSearch);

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

      id = R.id.recyclerViewTransaction;
      RecyclerView recyclerViewTransaction = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTransaction == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // The generic lookup inserts a cast to LinearLayout here, so a view with this id of another
      // type throws ClassCastException instead of taking the break.
      LinearLayout scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.textViewByRevenue;
      TextView textViewByRevenue = ViewBindings.findChildViewById(rootView, id);
      if (textViewByRevenue == null) {
        break missingId;
      }

      id = R.id.topbar;
      View topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }
      ItemTopbarAccountBinding binding_topbar = ItemTopbarAccountBinding.bind(topbar);

      // Reached only when all ten lookups succeed. The cast requires the layout root to be a
      // FrameLayout.
      return new FragmentHomeShopBinding((FrameLayout) rootView, binding_bannerLayout,
          binding_emptyCustom, binding_layoutSearch, linearTransaction, loadMoreProgress,
          recyclerViewTransaction, scrollView, swipeRefreshLayout, textViewByRevenue,
          binding_topbar);
    }
    // id still holds the lookup that failed, so only the first missing view is named. For example,
    // "Missing required view with ID: vn.lansaria.trustedpay:id/loadMoreProgress".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with a message rather than a dedicated exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
