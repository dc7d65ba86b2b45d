/*
 * Binds the fragment_device layout: a ConstraintLayout root with a floating action button, a
 * filter image, a search row, a device list inside a scroll view, and included sub-layouts for an
 * empty state and a search box. Both inflate overloads produce a tree whose root goes to bind.
 * bind checks seven ids in a fixed order, wrapping included views in nested bindings. It returns
 * the binding only when all seven are present, and otherwise throws naming the first id that was
 * missing.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import vn.lansaria.trustedpay.R;

public final class FragmentDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Included empty-state layout, exposed as its own binding.
   */
  @NonNull
  public final CustomEmtyBinding empty;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView filter;

  @NonNull
  public final CustomSearchEdittextBinding layoutSearch;

  @NonNull
  public final LinearLayout linearSearch;

  /**
   * The device list; the layout also has a ScrollView, which bind requires as a separate child.
   */
  @NonNull
  public final RecyclerView recyclerViewDevices;

  @NonNull
  public final ScrollView scrollView;

  private FragmentDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomEmtyBinding empty, @NonNull FloatingActionButton fab,
      @NonNull ImageView filter, @NonNull CustomSearchEdittextBinding layoutSearch,
      @NonNull LinearLayout linearSearch, @NonNull RecyclerView recyclerViewDevices,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.empty = empty;
    this.fab = fab;
    this.filter = filter;
    this.layoutSearch = layoutSearch;
    this.linearSearch = linearSearch;
    this.recyclerViewDevices = recyclerViewDevices;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Plain inflation with no parent: no inherited layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but never attached here. A true attachToParent then
    // adds it once, and throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order decides which id the error reports: id is updated before every lookup, so the
    // first null wins.
    missingId: {
      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      // Wrapped immediately, so the nested binding exists before the remaining six lookups are
      // tried.
      CustomEmtyBinding binding_empty = CustomEmtyBinding.bind(empty);

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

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
      // Second nested wrap, for the included search box.
      CustomSearchEdittextBinding binding_layoutSearch = CustomSearchEdittextBinding.bind(layoutSearch);

      id = R.id.linearSearch;
      LinearLayout linearSearch = ViewBindings.findChildViewById(rootView, id);
      if (linearSearch == null) {
        break missingId;
      }

      id = R.id.recyclerViewDevices;
      RecyclerView recyclerViewDevices = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDevices == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Every lookup passed, so no field is null. The root must be a ConstraintLayout or this cast
      // throws.
      return new FragmentDeviceBinding((ConstraintLayout) rootView, binding_empty, fab, filter,
          binding_layoutSearch, linearSearch, recyclerViewDevices, scrollView);
    }
    // Resolves the stored id to a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
