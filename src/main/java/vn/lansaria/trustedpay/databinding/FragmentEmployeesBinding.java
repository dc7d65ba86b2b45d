/*
 * Binds the fragment_employees layout: a ConstraintLayout root holding a floating action button, a
 * filter image, a search row, an employee list, and included sub-layouts for an empty state and a
 * search box. inflate creates the tree and hands the root to bind. bind resolves six ids in order,
 * wraps included views in nested bindings and takes main from the root itself. It returns the
 * binding only if every lookup succeeded, otherwise it throws naming the first missing id.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import vn.lansaria.trustedpay.R;

public final class FragmentEmployeesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Included empty-state layout, kept as its nested binding.
   */
  @NonNull
  public final CustomEmtyBinding emptyCustom;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView filter;

  @NonNull
  public final CustomSearchEdittextBinding layoutSearch;

  @NonNull
  public final LinearLayout linearSearch;

  /**
   * Same object as rootView; filled by casting the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView recyclerViewEmployees;

  private FragmentEmployeesBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomEmtyBinding emptyCustom, @NonNull FloatingActionButton fab,
      @NonNull ImageView filter, @NonNull CustomSearchEdittextBinding layoutSearch,
      @NonNull LinearLayout linearSearch, @NonNull ConstraintLayout main,
      @NonNull RecyclerView recyclerViewEmployees) {
    this.rootView = rootView;
    this.emptyCustom = emptyCustom;
    this.fab = fab;
    this.filter = filter;
    this.layoutSearch = layoutSearch;
    this.linearSearch = linearSearch;
    this.main = main;
    this.recyclerViewEmployees = recyclerViewEmployees;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmployeesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmployeesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to make layout params. A true attachToParent adds the view below and
    // throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_employees, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmployeesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup id is overwritten, so a break carries the id of the first view found
    // missing.
    missingId: {
      id = R.id.emptyCustom;
      View emptyCustom = ViewBindings.findChildViewById(rootView, id);
      if (emptyCustom == null) {
        break missingId;
      }
      // Built as soon as its view is found, before the later lookups are attempted.
      CustomEmtyBinding binding_emptyCustom = CustomEmtyBinding.bind(emptyCustom);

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
      CustomSearchEdittextBinding binding_layoutSearch = CustomSearchEdittextBinding.bind(layoutSearch);

      id = R.id.linearSearch;
      LinearLayout linearSearch = ViewBindings.findChildViewById(rootView, id);
      if (linearSearch == null) {
        break missingId;
      }

      // Cast directly from the root, so id is unchanged and this step can fail only with a
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.recyclerViewEmployees;
      RecyclerView recyclerViewEmployees = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewEmployees == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed, so every field of the result is non-null.
      return new FragmentEmployeesBinding((ConstraintLayout) rootView, binding_emptyCustom, fab,
          filter, binding_layoutSearch, linearSearch, main, recyclerViewEmployees);
    }
    // The remembered id becomes a resource name so the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
