/*
 * Binds the fragment_ward layout, which has a CoordinatorLayout root, to a ListView and three
 * nested bindings for an empty-state layout, a search field and a popup top bar. inflate creates
 * the view tree and passes its root to bind. bind looks up the four ids in order, wraps the
 * included layouts in their own binding classes, and throws with the name of the first id it does
 * not find.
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

public final class FragmentWardBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Binding for the included layout found under id empty; the list itself is wardListView.
   */
  @NonNull
  public final CustomEmtyBinding empty;

  @NonNull
  public final CustomSearchEdittextBinding layoutSearch;

  @NonNull
  public final TopbarPopupBinding topBarPopupLayout;

  @NonNull
  public final ListView wardListView;

  private FragmentWardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomEmtyBinding empty, @NonNull CustomSearchEdittextBinding layoutSearch,
      @NonNull TopbarPopupBinding topBarPopupLayout, @NonNull ListView wardListView) {
    this.rootView = rootView;
    this.empty = empty;
    this.layoutSearch = layoutSearch;
    this.topBarPopupLayout = topBarPopupLayout;
    this.wardListView = wardListView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the CoordinatorLayout root has no container layout params until the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this returns the layout root rather than parent; adding it to
    // parent happens below only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_ward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Three of the four lookups are included layouts, fetched as plain View and handed to their
    // binding's bind; only wardListView is used as found.
    missingId: {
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
      TopbarPopupBinding binding_topBarPopupLayout = TopbarPopupBinding.bind(topBarPopupLayout);

      // Checked after the three nested bindings, so if both layoutSearch and wardListView were
      // missing the error would name layoutSearch.
      id = R.id.wardListView;
      ListView wardListView = ViewBindings.findChildViewById(rootView, id);
      if (wardListView == null) {
        break missingId;
      }

      // The CoordinatorLayout cast throws ClassCastException if the layout root is of another
      // type.
      return new FragmentWardBinding((CoordinatorLayout) rootView, binding_empty,
          binding_layoutSearch, binding_topBarPopupLayout, wardListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
