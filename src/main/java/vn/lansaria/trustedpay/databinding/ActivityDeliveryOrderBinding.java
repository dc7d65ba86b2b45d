/*
 * Binds the activity_delivery_order layout: a top bar, a FrameLayout and the root
 * ConstraintLayout. Each inflate passes the new tree to bind, which looks up both children by id.
 * bind wraps the top bar in CustomTopBarBinding and throws a NullPointerException naming the first
 * missing id.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ActivityDeliveryOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTopBarBinding customTopBar;

  @NonNull
  public final FrameLayout fragmentContainerDelivery;

  /**
   * Same object as rootView, taken by casting the root in bind.
   */
  @NonNull
  public final ConstraintLayout main;

  private ActivityDeliveryOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTopBarBinding customTopBar,
      @NonNull FrameLayout fragmentContainerDelivery, @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.customTopBar = customTopBar;
    this.fragmentContainerDelivery = fragmentContainerDelivery;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeliveryOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeliveryOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; adding to it is done by hand so bind sees the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_delivery_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeliveryOrderBinding bind(@NonNull View rootView) {
    // Leaving the labeled block means the view with the current id is missing.
    int id;
    // customTopBar is checked first, so if both children are missing only its id appears in the
    // error.
    missingId: {
      id = R.id.customTopBar;
      View customTopBar = ViewBindings.findChildViewById(rootView, id);
      CustomTopBarBinding binding_customTopBar;
      if (customTopBar != null) {
        binding_customTopBar = CustomTopBarBinding.bind(customTopBar);
      } else {
        break missingId;
      }

      id = R.id.fragmentContainerDelivery;
      FrameLayout fragmentContainerDelivery = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerDelivery == null) {
        break missingId;
      }

      // Cast of the root, not a lookup; a non-ConstraintLayout root throws ClassCastException
      // instead of the missing-view error.
      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivityDeliveryOrderBinding((ConstraintLayout) rootView, binding_customTopBar,
          fragmentContainerDelivery, main);
    }
    // id still holds the failed lookup's value, so the message names that view, for example one
    // ending in id/fragmentContainerDelivery.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
