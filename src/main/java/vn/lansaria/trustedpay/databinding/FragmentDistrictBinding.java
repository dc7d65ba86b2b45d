/*
 * Binds the fragment_district layout, whose CoordinatorLayout root holds a district list and three
 * included sub-layouts: an empty state, a search box and a popup top bar. The inflate overloads
 * build the tree and call bind. bind finds each view by id, wraps the included ones in their
 * nested bindings, and throws naming the first absent id.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class FragmentDistrictBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A ListView rather than a RecyclerView, so rows come from an adapter set on it by the caller.
   */
  @NonNull
  public final ListView districtListView;

  @NonNull
  public final CustomEmtyBinding empty;

  @NonNull
  public final CustomSearchEdittextBinding layoutSearch;

  /**
   * Included popup top bar, reached through its own binding's fields.
   */
  @NonNull
  public final TopbarPopupBinding topBarPopupLayout;

  private FragmentDistrictBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ListView districtListView, @NonNull CustomEmtyBinding empty,
      @NonNull CustomSearchEdittextBinding layoutSearch,
      @NonNull TopbarPopupBinding topBarPopupLayout) {
    this.rootView = rootView;
    this.districtListView = districtListView;
    this.empty = empty;
    this.layoutSearch = layoutSearch;
    this.topBarPopupLayout = topBarPopupLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDistrictBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree without a parent, so nothing is attached and no parent layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDistrictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, while attaching stays manual and requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_district, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDistrictBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the current lookup; after a break it still names the view that was not found.
    missingId: {
      id = R.id.districtListView;
      ListView districtListView = ViewBindings.findChildViewById(rootView, id);
      if (districtListView == null) {
        break missingId;
      }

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

      id = R.id.topBarPopupLayout;
      View topBarPopupLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarPopupLayout == null) {
        break missingId;
      }
      // Last lookup; past this point all four required views exist and the constructor below
      // always runs.
      TopbarPopupBinding binding_topBarPopupLayout = TopbarPopupBinding.bind(topBarPopupLayout);

      // The cast needs a CoordinatorLayout root; any other root type throws a ClassCastException
      // here.
      return new FragmentDistrictBinding((CoordinatorLayout) rootView, districtListView,
          binding_empty, binding_layoutSearch, binding_topBarPopupLayout);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
