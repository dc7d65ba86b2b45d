/*
 * Binds the fragment_province layout to typed references. inflate creates the root and passes it
 * to bind, which finds four children in order. Three are includes (empty, layoutSearch,
 * topBarPopupLayout), each wrapped in its own binding class; the fourth, listViewProvince, is kept
 * as a ListView. A missing child stops binding with an error naming the first one absent, and a
 * completed instance has a CoordinatorLayout root.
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

public final class FragmentProvinceBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Binding of the empty-state include, found under the id named empty rather than emptyCustom.
   */
  @NonNull
  public final CustomEmtyBinding empty;

  @NonNull
  public final CustomSearchEdittextBinding layoutSearch;

  @NonNull
  public final ListView listViewProvince;

  /**
   * Binding of the included top bar, built with TopbarPopupBinding.
   */
  @NonNull
  public final TopbarPopupBinding topBarPopupLayout;

  private FragmentProvinceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomEmtyBinding empty, @NonNull CustomSearchEdittextBinding layoutSearch,
      @NonNull ListView listViewProvince, @NonNull TopbarPopupBinding topBarPopupLayout) {
    this.rootView = rootView;
    this.empty = empty;
    this.layoutSearch = layoutSearch;
    this.listViewProvince = listViewProvince;
    this.topBarPopupLayout = topBarPopupLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the root that bind cast to CoordinatorLayout.
    return rootView;
  }

  @NonNull
  public static FragmentProvinceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProvinceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that bind receives the inflated view itself; a given parent
    // only supplies layout parameters. If attachToParent is true, parent must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_province, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProvinceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Checked in the order empty, layoutSearch, listViewProvince, topBarPopupLayout. If both
    // listViewProvince and topBarPopupLayout are absent, only listViewProvince is reported.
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

      id = R.id.listViewProvince;
      // The generic lookup inserts a cast here, so a view with this id that is not a ListView
      // throws ClassCastException instead of taking the break.
      ListView listViewProvince = ViewBindings.findChildViewById(rootView, id);
      if (listViewProvince == null) {
        break missingId;
      }

      id = R.id.topBarPopupLayout;
      View topBarPopupLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarPopupLayout == null) {
        break missingId;
      }
      TopbarPopupBinding binding_topBarPopupLayout = TopbarPopupBinding.bind(topBarPopupLayout);

      // The cast requires the layout root to be a CoordinatorLayout.
      return new FragmentProvinceBinding((CoordinatorLayout) rootView, binding_empty,
          binding_layoutSearch, listViewProvince, binding_topBarPopupLayout);
    }
    // id holds the failed lookup, for example "vn.lansaria.trustedpay:id/empty" when the first
    // child checked is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
