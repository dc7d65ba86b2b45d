/*
 * Binds the activity_role layout to typed view fields so callers avoid repeated id lookups. Either
 * inflate overload builds the view tree and hands its root to bind. bind finds each required child
 * by id, wraps the included layouts for emptyCustom, layoutSearch and topbarLayout in their own
 * binding classes, and passes everything to the private constructor. If any required child is
 * absent, no binding is returned and a NullPointerException names the missing resource.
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

import vn.lansaria.trustedpay.R;

public final class ActivityRoleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomEmtyBinding emptyCustom;

  @NonNull
  public final ImageView filter;

  @NonNull
  public final CustomSearchEdittextBinding layoutSearch;

  @NonNull
  public final LinearLayout linearSearch;

  /**
   * Refers to the layout root itself: bind assigns it by casting rootView rather than by an id
   * lookup, so main and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView recyclerViewRole;

  @NonNull
  public final CustomTopBarBinding topbarLayout;

  private ActivityRoleBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomEmtyBinding emptyCustom, @NonNull ImageView filter,
      @NonNull CustomSearchEdittextBinding layoutSearch, @NonNull LinearLayout linearSearch,
      @NonNull ConstraintLayout main, @NonNull RecyclerView recyclerViewRole,
      @NonNull CustomTopBarBinding topbarLayout) {
    this.rootView = rootView;
    this.emptyCustom = emptyCustom;
    this.filter = filter;
    this.layoutSearch = layoutSearch;
    this.linearSearch = linearSearch;
    this.main = main;
    this.recyclerViewRole = recyclerViewRole;
    this.topbarLayout = topbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still build layout params
    // from it, while attaching stays under this method's control; when attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoleBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so the first failed lookup breaks out with that id
    // still set for the error message. For example, if both filter and topbarLayout are absent,
    // the message names filter because it is checked first.
    missingId: {
      id = R.id.emptyCustom;
      View emptyCustom = ViewBindings.findChildViewById(rootView, id);
      if (emptyCustom == null) {
        break missingId;
      }
      CustomEmtyBinding binding_emptyCustom = CustomEmtyBinding.bind(emptyCustom);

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

      // No lookup is needed here, but a root that is not a ConstraintLayout fails with
      // ClassCastException instead of the missing-view error.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.recyclerViewRole;
      RecyclerView recyclerViewRole = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRole == null) {
        break missingId;
      }

      id = R.id.topbarLayout;
      View topbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topbarLayout == null) {
        break missingId;
      }
      CustomTopBarBinding binding_topbarLayout = CustomTopBarBinding.bind(topbarLayout);

      return new ActivityRoleBinding((ConstraintLayout) rootView, binding_emptyCustom, filter,
          binding_layoutSearch, linearSearch, main, recyclerViewRole, binding_topbarLayout);
    }
    // Reached only through a break; the numeric id is turned into its resource name so the message
    // says which required view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
