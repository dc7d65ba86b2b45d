/*
 * Binds the fragment_delivery layout, whose LinearLayout root holds a filter image, a search row,
 * a delivery list, and included sub-layouts for an empty state and a search box. The inflate
 * overloads create the tree and pass the root to bind. bind resolves each id in turn and wraps the
 * included views in their own binding classes. It throws a NullPointerException naming the first
 * id it cannot find.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class FragmentDeliveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Included empty-state layout, held through its nested binding.
   */
  @NonNull
  public final CustomEmtyBinding empty;

  @NonNull
  public final ImageView filter;

  @NonNull
  public final CustomSearchEdittextBinding layoutSearch;

  @NonNull
  public final LinearLayout linearSearch;

  @NonNull
  public final RecyclerView recyclerViewDelivery;

  private FragmentDeliveryBinding(@NonNull LinearLayout rootView, @NonNull CustomEmtyBinding empty,
      @NonNull ImageView filter, @NonNull CustomSearchEdittextBinding layoutSearch,
      @NonNull LinearLayout linearSearch, @NonNull RecyclerView recyclerViewDelivery) {
    this.rootView = rootView;
    this.empty = empty;
    this.filter = filter;
    this.layoutSearch = layoutSearch;
    this.linearSearch = linearSearch;
    this.recyclerViewDelivery = recyclerViewDelivery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params while attaching stays manual, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup. When one returns null, the break leaves id naming that view.
    missingId: {
      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      // The nested binding is created as soon as its view is found, before the later lookups run.
      CustomEmtyBinding binding_empty = CustomEmtyBinding.bind(empty);

      id = R.id.filter;
      ImageView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      View layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }
      CustomSearchEdittextBinding binding_layoutSearch = CustomSearchEdittextBinding.bind(layoutSearch);

      id = R.id.linearSearch;
      LinearLayout linearSearch = ViewBindings.findChildViewById(rootView, id);
      if (linearSearch == null) {
        break missingId;
      }

      id = R.id.recyclerViewDelivery;
      RecyclerView recyclerViewDelivery = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDelivery == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast requires the layout root to be a
      // LinearLayout.
      return new FragmentDeliveryBinding((LinearLayout) rootView, binding_empty, filter,
          binding_layoutSearch, linearSearch, recyclerViewDelivery);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
