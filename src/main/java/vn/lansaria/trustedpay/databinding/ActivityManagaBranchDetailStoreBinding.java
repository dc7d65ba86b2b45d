/*
 * Binds a layout that holds a bottom navigation view, a FrameLayout container and an included top
 * bar into typed fields. Both inflate overloads create the views and call bind. bind requires the
 * three children by id in that order and wraps the top bar include in CustomTopBarBinding. It
 * throws with the full resource name of the first id it cannot find.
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

import com.google.android.material.bottomnavigation.BottomNavigationView;

import vn.lansaria.trustedpay.R;

public final class ActivityManagaBranchDetailStoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FrameLayout fragmentContainerManageShop;

  /**
   * A binding, not a view: the include's inner views are reached through this object's fields.
   */
  @NonNull
  public final CustomTopBarBinding topbarLayout;

  /**
   * Private; bind is the only caller, and it passes only views it has found.
   */
  private ActivityManagaBranchDetailStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigation,
      @NonNull FrameLayout fragmentContainerManageShop, @NonNull CustomTopBarBinding topbarLayout) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.fragmentContainerManageShop = fragmentContainerManageShop;
    this.topbarLayout = topbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManagaBranchDetailStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManagaBranchDetailStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_managa_branch_detail_store, parent, false);
    // attachToParent with a null parent would call addView on null, so a true flag needs a real
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManagaBranchDetailStoreBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // The resource id is bottom_navigation while the field is bottomNavigation; renaming the id
      // in the layout means changing this constant too.
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.fragmentContainerManageShop;
      FrameLayout fragmentContainerManageShop = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerManageShop == null) {
        break missingId;
      }

      id = R.id.topbarLayout;
      View topbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topbarLayout == null) {
        break missingId;
      }
      CustomTopBarBinding binding_topbarLayout = CustomTopBarBinding.bind(topbarLayout);

      // The root is cast to ConstraintLayout; a different root type throws ClassCastException,
      // even after all three lookups succeed.
      return new ActivityManagaBranchDetailStoreBinding((ConstraintLayout) rootView,
          bottomNavigation, fragmentContainerManageShop, binding_topbarLayout);
    }
    // Reports the id from the last step reached, for example
    // "vn.lansaria.trustedpay:id/topbarLayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
