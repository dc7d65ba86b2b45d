/*
 * Gives typed access to the views of the activity_linkfirebase layout: an included empty-state
 * layout, a floating action button, a RecyclerView and an included top bar. Both inflate overloads
 * build the tree and pass it to bind. bind looks up each child by id, wraps the two included
 * layouts in their own binding classes, and builds the object only when all four are present.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import vn.lansaria.trustedpay.R;

public final class ActivityLinkfirebaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included layout; its child views are reached through this object.
   */
  @NonNull
  public final CustomEmtyBinding emptyCustom;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RecyclerView rvEmails;

  @NonNull
  public final CustomTopBarBinding topBar;

  private ActivityLinkfirebaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomEmtyBinding emptyCustom, @NonNull FloatingActionButton fab,
      @NonNull RecyclerView rvEmails, @NonNull CustomTopBarBinding topBar) {
    this.rootView = rootView;
    this.emptyCustom = emptyCustom;
    this.fab = fab;
    this.rvEmails = rvEmails;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLinkfirebaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinkfirebaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other binding class, the inflater never attaches the view itself; a true
    // attachToParent needs a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_linkfirebase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinkfirebaseBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and is reported by its resource name below.
    int id;
    // Lookups run in declaration order, so when several views are missing the message names the
    // first one checked, e.g. emptyCustom before fab.
    missingId: {
      id = R.id.emptyCustom;
      View emptyCustom = ViewBindings.findChildViewById(rootView, id);
      if (emptyCustom == null) {
        break missingId;
      }
      CustomEmtyBinding binding_emptyCustom = CustomEmtyBinding.bind(emptyCustom);

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.rvEmails;
      RecyclerView rvEmails = ViewBindings.findChildViewById(rootView, id);
      if (rvEmails == null) {
        break missingId;
      }

      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      CustomTopBarBinding binding_topBar = CustomTopBarBinding.bind(topBar);

      // The cast to ConstraintLayout throws ClassCastException if bind is given a root of another
      // type, even after all four lookups succeeded.
      return new ActivityLinkfirebaseBinding((ConstraintLayout) rootView, binding_emptyCustom, fab,
          rvEmails, binding_topBar);
    }
    // Only reached through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
