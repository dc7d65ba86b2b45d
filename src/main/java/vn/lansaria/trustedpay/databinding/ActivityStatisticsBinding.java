/*
 * Holds typed references to the views of the statistics screen layout, built either by inflating
 * that layout or by binding a view tree that is already inflated. Both inflate methods end in
 * bind, which looks up each required child by id in a fixed order, wraps included layouts in their
 * own binding classes, and stops at the first id it cannot find. Once built, the fields are final
 * and point straight at the views, so callers reach them without more lookups; getRoot returns the
 * ConstraintLayout that holds them all.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ActivityStatisticsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field and the others typed as a Binding class wrap an included layout, so that layout's
   * own views are reached through the wrapper's fields.
   */
  @NonNull
  public final BannerBinding bannerLayout;

  @NonNull
  public final CustomEmtyBinding emptyCustom;

  @NonNull
  public final LinearLayout linearLayoutTransaction;

  @NonNull
  public final LinearLayout linearTransaction;

  @NonNull
  public final CustomProgressBarBinding loading;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textViewByRevenue;

  @NonNull
  public final CustomTopBarBinding topBar;

  private ActivityStatisticsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerBinding bannerLayout, @NonNull CustomEmtyBinding emptyCustom,
      @NonNull LinearLayout linearLayoutTransaction, @NonNull LinearLayout linearTransaction,
      @NonNull CustomProgressBarBinding loading, @NonNull ScrollView scrollView,
      @NonNull TextView textViewByRevenue, @NonNull CustomTopBarBinding topBar) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.emptyCustom = emptyCustom;
    this.linearLayoutTransaction = linearLayoutTransaction;
    this.linearTransaction = linearTransaction;
    this.loading = loading;
    this.scrollView = scrollView;
    this.textViewByRevenue = textViewByRevenue;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated without attaching, so the view returned is the layout's own root and
   * not parent, and it is then added by hand; parent must be non-null whenever attachToParent is
   * true, because addView is called on it directly.
   */
  @NonNull
  public static ActivityStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStatisticsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so breaking out of this labelled block leaves id
    // holding the first view that was not found; views that come after the missing one are never
    // checked.
    missingId: {
      id = R.id.bannerLayout;
      View bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }
      // Any exception thrown inside BannerBinding.bind passes up through this method unchanged,
      // and the lookups that follow are then skipped.
      BannerBinding bannerLayoutBinding = BannerBinding.bind(bannerLayout);

      id = R.id.emptyCustom;
      View emptyCustom = ViewBindings.findChildViewById(rootView, id);
      if (emptyCustom == null) {
        break missingId;
      }
      CustomEmtyBinding emptyCustomBinding = CustomEmtyBinding.bind(emptyCustom);

      id = R.id.linearLayoutTransaction;
      LinearLayout linearLayoutTransaction = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTransaction == null) {
        break missingId;
      }

      id = R.id.linearTransaction;
      LinearLayout linearTransaction = ViewBindings.findChildViewById(rootView, id);
      if (linearTransaction == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      CustomProgressBarBinding loadingBinding = CustomProgressBarBinding.bind(loading);

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textViewByRevenue;
      TextView textViewByRevenue = ViewBindings.findChildViewById(rootView, id);
      if (textViewByRevenue == null) {
        break missingId;
      }

      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      CustomTopBarBinding topBarBinding = CustomTopBarBinding.bind(topBar);

      // The cast requires the root passed in to be a ConstraintLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new ActivityStatisticsBinding((ConstraintLayout) rootView, bannerLayoutBinding,
          emptyCustomBinding, linearLayoutTransaction, linearTransaction, loadingBinding, scrollView,
          textViewByRevenue, topBarBinding);
    }
    // For example, if only topBar is absent, the seven earlier lookups pass, id still equals
    // R.id.topBar, and the message ends with its full resource name in package:id/topBar form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
