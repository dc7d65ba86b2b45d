/*
 * Gives typed access to the activity_invitation layout: a RecyclerView under R.id.rvInvitation
 * plus bindings for three sub-layouts, emptyCustom, layoutSearch and topbarLayout. inflate builds
 * the tree and delegates to bind, which looks up the four ids in sequence and builds the binding
 * only when every one is present.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ActivityInvitationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding object for the sub-layout, not its root view; its own child views are
   * reached through it.
   */
  @NonNull
  public final CustomEmtyBinding emptyCustom;

  @NonNull
  public final CustomSearchEdittextBinding layoutSearch;

  @NonNull
  public final RecyclerView rvInvitation;

  @NonNull
  public final CustomTopBarBinding topbarLayout;

  private ActivityInvitationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomEmtyBinding emptyCustom, @NonNull CustomSearchEdittextBinding layoutSearch,
      @NonNull RecyclerView rvInvitation, @NonNull CustomTopBarBinding topbarLayout) {
    this.rootView = rootView;
    this.emptyCustom = emptyCustom;
    this.layoutSearch = layoutSearch;
    this.rvInvitation = rvInvitation;
    this.topbarLayout = topbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so it returns the layout root that bind expects; when
   * attachToParent is true the root is added with addView, which requires a non-null parent.
   */
  @NonNull
  public static ActivityInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInvitationBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.emptyCustom;
      View emptyCustom = ViewBindings.findChildViewById(rootView, id);
      if (emptyCustom == null) {
        break missingId;
      }
      // Sub-layout bindings are built as soon as each view is found, so an error from inside one
      // surfaces before the later ids are tried.
      CustomEmtyBinding emptyCustomBinding = CustomEmtyBinding.bind(emptyCustom);

      id = R.id.layoutSearch;
      View layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }
      CustomSearchEdittextBinding layoutSearchBinding = CustomSearchEdittextBinding.bind(layoutSearch);

      id = R.id.rvInvitation;
      RecyclerView rvInvitation = ViewBindings.findChildViewById(rootView, id);
      if (rvInvitation == null) {
        break missingId;
      }

      id = R.id.topbarLayout;
      View topbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topbarLayout == null) {
        break missingId;
      }
      CustomTopBarBinding topbarLayoutBinding = CustomTopBarBinding.bind(topbarLayout);

      // All four lookups succeeded; the cast requires the layout's top element to be a
      // ConstraintLayout.
      return new ActivityInvitationBinding((ConstraintLayout) rootView, emptyCustomBinding,
          layoutSearchBinding, rvInvitation, topbarLayoutBinding);
    }
    // Reached only by a break, with id naming the first absent view, for example R.id.rvInvitation
    // when the search and empty sub-layouts exist but the list does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
