/*
 * Binds the package-detail screen, whose root is a LinearLayout holding a RecyclerView, four text
 * values, an included empty-state layout and an included top bar. inflate creates the tree from
 * the layout resource and passes its root to bind. bind finds each child by id, wraps the two
 * included layouts in their own binding types, and builds an instance only when all seven are
 * present. Otherwise it throws, naming the first id it could not find.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ActivityPackageDetailBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the layout's top view to that type; getRoot returns
   * this same view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The fields empty and topbarLayout hold binding objects rather than views, so their inner views
   * are reached through those bindings.
   */
  @NonNull
  public final CustomEmtyBinding empty;

  /**
   * The RecyclerView is stored as found; nothing here sets an adapter or layout manager, so the
   * caller has to attach them.
   */
  @NonNull
  public final RecyclerView recyclerViewManagerPackage;

  @NonNull
  public final CustomTopBarBinding topbarLayout;

  @NonNull
  public final TextView ttContentValue;

  @NonNull
  public final TextView ttDimensions;

  @NonNull
  public final TextView ttNoteValue;

  @NonNull
  public final TextView ttTotalWeightValue;

  private ActivityPackageDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CustomEmtyBinding empty, @NonNull RecyclerView recyclerViewManagerPackage,
      @NonNull CustomTopBarBinding topbarLayout, @NonNull TextView ttContentValue,
      @NonNull TextView ttDimensions, @NonNull TextView ttNoteValue,
      @NonNull TextView ttTotalWeightValue) {
    this.rootView = rootView;
    this.empty = empty;
    this.recyclerViewManagerPackage = recyclerViewManagerPackage;
    this.topbarLayout = topbarLayout;
    this.ttContentValue = ttContentValue;
    this.ttDimensions = ttDimensions;
    this.ttNoteValue = ttNoteValue;
    this.ttTotalWeightValue = ttTotalWeightValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPackageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPackageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives root the parent's layout parameters; the
    // optional addView below does the actual attaching.
    View root = inflater.inflate(R.layout.activity_package_detail, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPackageDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The empty-state layout is checked first, so if it and ttNoteValue are both absent, the
      // message names only empty.
      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      CustomEmtyBinding binding_empty = CustomEmtyBinding.bind(empty);

      id = R.id.recyclerViewManagerPackage;
      RecyclerView recyclerViewManagerPackage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewManagerPackage == null) {
        break missingId;
      }

      id = R.id.topbarLayout;
      View topbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topbarLayout == null) {
        break missingId;
      }
      CustomTopBarBinding binding_topbarLayout = CustomTopBarBinding.bind(topbarLayout);

      id = R.id.ttContentValue;
      TextView ttContentValue = ViewBindings.findChildViewById(rootView, id);
      if (ttContentValue == null) {
        break missingId;
      }

      id = R.id.ttDimensions;
      TextView ttDimensions = ViewBindings.findChildViewById(rootView, id);
      if (ttDimensions == null) {
        break missingId;
      }

      id = R.id.ttNoteValue;
      TextView ttNoteValue = ViewBindings.findChildViewById(rootView, id);
      if (ttNoteValue == null) {
        break missingId;
      }

      id = R.id.ttTotalWeightValue;
      TextView ttTotalWeightValue = ViewBindings.findChildViewById(rootView, id);
      if (ttTotalWeightValue == null) {
        break missingId;
      }

      // The cast demands a LinearLayout root; any other root type throws ClassCastException after
      // all seven lookups succeeded.
      return new ActivityPackageDetailBinding((LinearLayout) rootView, binding_empty,
          recyclerViewManagerPackage, binding_topbarLayout, ttContentValue, ttDimensions,
          ttNoteValue, ttTotalWeightValue);
    }
    // id holds the last id tried, so a missing ttTotalWeightValue gives a message ending in
    // id/ttTotalWeightValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
