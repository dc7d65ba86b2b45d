/*
 * Binds the fragment_internal_notification layout to typed references. inflate creates the root
 * and passes it to bind, which checks five children in order. Three of them are includes
 * (emptyCustom, layoutSearch, topbarLayout), each wrapped in its own binding class; the other two
 * are stored as plain views. The first absent child ends the lookup with an error naming it.
 * Instances exist only through bind, so every field is non-null.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class FragmentInternalNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  /**
   * Binding of the included empty-state layout, built by CustomEmtyBinding.bind.
   */
  @NonNull
  public final CustomEmtyBinding emptyCustom;

  @NonNull
  public final CustomSearchEdittextBinding layoutSearch;

  @NonNull
  public final RecyclerView rvInternalNotification;

  /**
   * Binding of the included top bar; unlike the home layouts, this one uses CustomTopBarBinding.
   */
  @NonNull
  public final CustomTopBarBinding topbarLayout;

  private FragmentInternalNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button confirmButton, @NonNull CustomEmtyBinding emptyCustom,
      @NonNull CustomSearchEdittextBinding layoutSearch,
      @NonNull RecyclerView rvInternalNotification, @NonNull CustomTopBarBinding topbarLayout) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.emptyCustom = emptyCustom;
    this.layoutSearch = layoutSearch;
    this.rvInternalNotification = rvInternalNotification;
    this.topbarLayout = topbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root cast to ConstraintLayout in bind.
    return rootView;
  }

  @NonNull
  public static FragmentInternalNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attach, leaving placement of getRoot to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInternalNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only provides layout parameters when given. When
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_internal_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInternalNotificationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Order is confirmButton, emptyCustom, layoutSearch, rvInternalNotification, topbarLayout. For
    // example, with only rvInternalNotification missing, both earlier includes are already bound
    // before the error is thrown.
    missingId: {
      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.emptyCustom;
      View emptyCustom = ViewBindings.findChildViewById(rootView, id);
      if (emptyCustom == null) {
        break missingId;
      }
      // Wrapped immediately after it is found, so an exception from this nested bind propagates
      // before later ids are checked.
      CustomEmtyBinding binding_emptyCustom = CustomEmtyBinding.bind(emptyCustom);

      id = R.id.layoutSearch;
      View layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }
      CustomSearchEdittextBinding binding_layoutSearch = CustomSearchEdittextBinding.bind(layoutSearch);

      id = R.id.rvInternalNotification;
      RecyclerView rvInternalNotification = ViewBindings.findChildViewById(rootView, id);
      if (rvInternalNotification == null) {
        break missingId;
      }

      id = R.id.topbarLayout;
      View topbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topbarLayout == null) {
        break missingId;
      }
      CustomTopBarBinding binding_topbarLayout = CustomTopBarBinding.bind(topbarLayout);

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // all children were found.
      return new FragmentInternalNotificationBinding((ConstraintLayout) rootView, confirmButton,
          binding_emptyCustom, binding_layoutSearch, rvInternalNotification, binding_topbarLayout);
    }
    // id still names the failing lookup, for example "vn.lansaria.trustedpay:id/topbarLayout" when
    // only the top bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
