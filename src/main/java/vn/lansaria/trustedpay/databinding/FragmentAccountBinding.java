/*
 * Binds the fragment_account layout: a transaction list, a floating action button, a segment
 * container and three included sub-layouts, each exposed as its own binding object. bind walks the
 * children in a fixed order and wraps each included view in its nested binding as soon as it is
 * found. It builds the instance only after every lookup succeeds; otherwise it throws, naming the
 * first missing id. The root ConstraintLayout is available both through getRoot and as main.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import vn.lansaria.trustedpay.R;

public final class FragmentAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a nested binding, so callers reach the included layout's views through its fields
   * rather than by casting a plain View.
   */
  @NonNull
  public final CustomEmtyBinding emptyCustom;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final CustomSearchEdittextBinding layoutSearch;

  @NonNull
  public final LinearLayout linearLayoutSegment;

  /**
   * Same ConstraintLayout as rootView, exposed under a second name.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView recyclerViewTransaction;

  @NonNull
  public final ItemSegmentedBinding segmentGroup;

  private FragmentAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomEmtyBinding emptyCustom, @NonNull FloatingActionButton fab,
      @NonNull CustomSearchEdittextBinding layoutSearch,
      @NonNull LinearLayout linearLayoutSegment, @NonNull ConstraintLayout main,
      @NonNull RecyclerView recyclerViewTransaction, @NonNull ItemSegmentedBinding segmentGroup) {
    this.rootView = rootView;
    this.emptyCustom = emptyCustom;
    this.fab = fab;
    this.layoutSearch = layoutSearch;
    this.linearLayoutSegment = linearLayoutSegment;
    this.main = main;
    this.recyclerViewTransaction = recyclerViewTransaction;
    this.segmentGroup = segmentGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params; attaching, if asked, is done once below. A true flag
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes id before its lookup, so any break reports exactly the view that could not
    // be found.
    missingId: {
      id = R.id.emptyCustom;
      View emptyCustom = ViewBindings.findChildViewById(rootView, id);
      if (emptyCustom == null) {
        break missingId;
      }
      // Wrapped right after its null check and before the next lookup, so this nested binding is
      // built even when a later lookup fails.
      CustomEmtyBinding binding_emptyCustom = CustomEmtyBinding.bind(emptyCustom);

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      View layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }
      CustomSearchEdittextBinding binding_layoutSearch = CustomSearchEdittextBinding.bind(layoutSearch);

      id = R.id.linearLayoutSegment;
      LinearLayout linearLayoutSegment = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSegment == null) {
        break missingId;
      }

      // main is the root cast directly, with no lookup. id therefore keeps its previous value, and
      // a non-ConstraintLayout root fails here with a ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.recyclerViewTransaction;
      RecyclerView recyclerViewTransaction = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTransaction == null) {
        break missingId;
      }

      id = R.id.segmentGroup;
      View segmentGroup = ViewBindings.findChildViewById(rootView, id);
      if (segmentGroup == null) {
        break missingId;
      }
      // Last nested wrap; once it is built, every required view is present and the constructor
      // call below always runs.
      ItemSegmentedBinding binding_segmentGroup = ItemSegmentedBinding.bind(segmentGroup);

      return new FragmentAccountBinding((ConstraintLayout) rootView, binding_emptyCustom, fab,
          binding_layoutSearch, linearLayoutSegment, main, recyclerViewTransaction,
          binding_segmentGroup);
    }
    // Maps the remembered id to its resource name so the exception identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
