/*
 * Binds the fragment_home layout to typed references. inflate builds the view tree, optionally
 * attaches it to a parent, and passes it to bind. bind checks thirteen children in a fixed order,
 * from bannerLayout through topbar. Three of them are includes, wrapped in BannerBinding,
 * CustomEmtyBinding and ItemTopbarAccountBinding, so callers reach their inner views through those
 * objects. The first child that is missing stops the lookup and raises an error naming it. The
 * private constructor is reached only from bind, so every instance holds a full set of non-null
 * views.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Binding of the included banner layout, produced by BannerBinding.bind on the view found under
   * this id.
   */
  @NonNull
  public final BannerBinding bannerLayout;

  /**
   * btnAll, btnThismonth, btnThiswater, btnToday and btnYesterday are plain TextViews, so any
   * click handling is attached by the caller rather than here.
   */
  @NonNull
  public final TextView btnAll;

  @NonNull
  public final TextView btnThismonth;

  @NonNull
  public final TextView btnThiswater;

  @NonNull
  public final TextView btnToday;

  @NonNull
  public final TextView btnYesterday;

  @NonNull
  public final CustomEmtyBinding emptyCustom;

  @NonNull
  public final HorizontalScrollView horizontal;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rvStore;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Binding of the included top bar, created last in bind because topbar is the final id checked.
   */
  @NonNull
  public final ItemTopbarAccountBinding topbar;

  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull BannerBinding bannerLayout,
      @NonNull TextView btnAll, @NonNull TextView btnThismonth, @NonNull TextView btnThiswater,
      @NonNull TextView btnToday, @NonNull TextView btnYesterday,
      @NonNull CustomEmtyBinding emptyCustom, @NonNull HorizontalScrollView horizontal,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView rvStore,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ItemTopbarAccountBinding topbar) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.btnAll = btnAll;
    this.btnThismonth = btnThismonth;
    this.btnThiswater = btnThiswater;
    this.btnToday = btnToday;
    this.btnYesterday = btnYesterday;
    this.emptyCustom = emptyCustom;
    this.horizontal = horizontal;
    this.nestedScrollView = nestedScrollView;
    this.rvStore = rvStore;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the view bind cast to FrameLayout, typed covariantly so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach, leaving the caller to add getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; with a parent it only supplies layout parameters, and
    // the explicit addView below does the attaching. If attachToParent is true, parent must not be
    // null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Lookup order decides which id the error names. For example, if btnToday and topbar are both
    // absent, the message names btnToday, because it is checked first and the break skips
    // everything after it.
    missingId: {
      id = R.id.bannerLayout;
      View bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }
      // Wrapping happens right after each include is found, so an exception from
      // BannerBinding.bind surfaces before any later child is checked.
      BannerBinding binding_bannerLayout = BannerBinding.bind(bannerLayout);

      id = R.id.btnAll;
      TextView btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btnThismonth;
      TextView btnThismonth = ViewBindings.findChildViewById(rootView, id);
      if (btnThismonth == null) {
        break missingId;
      }

      id = R.id.btnThiswater;
      TextView btnThiswater = ViewBindings.findChildViewById(rootView, id);
      if (btnThiswater == null) {
        break missingId;
      }

      id = R.id.btnToday;
      TextView btnToday = ViewBindings.findChildViewById(rootView, id);
      if (btnToday == null) {
        break missingId;
      }

      id = R.id.btnYesterday;
      TextView btnYesterday = ViewBindings.findChildViewById(rootView, id);
      if (btnYesterday == null) {
        break missingId;
      }

      id = R.id.emptyCustom;
      View emptyCustom = ViewBindings.findChildViewById(rootView, id);
      if (emptyCustom == null) {
        break missingId;
      }
      // Same pattern for the empty-state include: it is found as a plain View and then handed to
      // CustomEmtyBinding.bind.
      CustomEmtyBinding binding_emptyCustom = CustomEmtyBinding.bind(emptyCustom);

      id = R.id.horizontal;
      HorizontalScrollView horizontal = ViewBindings.findChildViewById(rootView, id);
      if (horizontal == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rvStore;
      // The generic lookup inserts a cast at this assignment, so a view with this id that is not a
      // RecyclerView fails with ClassCastException rather than the missing-view error.
      RecyclerView rvStore = ViewBindings.findChildViewById(rootView, id);
      if (rvStore == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.topbar;
      View topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }
      // topbar is the last child checked, so reaching this line means every earlier lookup
      // succeeded.
      ItemTopbarAccountBinding binding_topbar = ItemTopbarAccountBinding.bind(topbar);

      // The root cast assumes fragment_home has a FrameLayout at its top; any other root type
      // throws ClassCastException here.
      return new FragmentHomeBinding((FrameLayout) rootView, binding_bannerLayout, btnAll,
          btnThismonth, btnThiswater, btnToday, btnYesterday, binding_emptyCustom, horizontal,
          nestedScrollView, rvStore, swipeRefreshLayout, binding_topbar);
    }
    // id still holds the lookup that failed, so the message names only the first missing view. For
    // example, "Missing required view with ID: vn.lansaria.trustedpay:id/rvStore" when rvStore is
    // the earliest absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced; callers
    // catching by type must catch that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
