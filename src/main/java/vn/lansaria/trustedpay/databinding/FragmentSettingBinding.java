/*
 * Binds the fragment_setting layout, which has a FrameLayout root, to typed fields: the user image
 * and name, the device, employee and shop counts with their rows, several containers, a
 * NestedScrollView and a nested CustomContainerSettingBinding. inflate builds the view tree and
 * passes its root to bind. bind resolves every id in order, then either constructs the binding or
 * throws with the name of the first id not found. All fields are final and set once, so a binding
 * is never seen half filled.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A child binding: bind finds the included layout's root view and wraps it with
   * CustomContainerSettingBinding.bind before any other lookup.
   */
  @NonNull
  public final CustomContainerSettingBinding containerLayout;

  @NonNull
  public final TextView countDevice;

  @NonNull
  public final TextView countEmployee;

  @NonNull
  public final TextView countShop;

  @NonNull
  public final ImageView imageUser;

  @NonNull
  public final LinearLayout linearBuissinessOverview;

  @NonNull
  public final LinearLayout linearCompany;

  @NonNull
  public final LinearLayout linearLayoutTopBar;

  @NonNull
  public final LinearLayout llDeviceCount;

  @NonNull
  public final LinearLayout llShopCount;

  @NonNull
  public final LinearLayout llUserCount;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textViewNameUser;

  private FragmentSettingBinding(@NonNull FrameLayout rootView,
      @NonNull CustomContainerSettingBinding containerLayout, @NonNull TextView countDevice,
      @NonNull TextView countEmployee, @NonNull TextView countShop, @NonNull ImageView imageUser,
      @NonNull LinearLayout linearBuissinessOverview, @NonNull LinearLayout linearCompany,
      @NonNull LinearLayout linearLayoutTopBar, @NonNull LinearLayout llDeviceCount,
      @NonNull LinearLayout llShopCount, @NonNull LinearLayout llUserCount,
      @NonNull NestedScrollView scrollView, @NonNull TextView textViewNameUser) {
    // Plain assignment; the non-null guarantee comes from bind, which stops before construction on
    // any missing view.
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.countDevice = countDevice;
    this.countEmployee = countEmployee;
    this.countShop = countShop;
    this.imageUser = imageUser;
    this.linearBuissinessOverview = linearBuissinessOverview;
    this.linearCompany = linearCompany;
    this.linearLayoutTopBar = linearLayoutTopBar;
    this.llDeviceCount = llDeviceCount;
    this.llShopCount = llShopCount;
    this.llUserCount = llUserCount;
    this.scrollView = scrollView;
    this.textViewNameUser = textViewNameUser;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no container layout params until the caller attaches
    // getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the layout root; parent, when given, only
    // supplies layout params. Attaching happens below when requested and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every null lookup breaks out of this block, so reaching the code after it always means a
    // required view was missing.
    missingId: {
      // containerLayout is resolved and bound first, so a failure inside
      // CustomContainerSettingBinding.bind surfaces before any of the ids below are checked.
      id = R.id.containerLayout;
      View containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }
      CustomContainerSettingBinding binding_containerLayout = CustomContainerSettingBinding.bind(containerLayout);

      // From here each lookup follows the constructor order. For example, with countDevice and
      // countEmployee present but countShop absent, the block is left with id equal to
      // R.id.countShop.
      id = R.id.countDevice;
      TextView countDevice = ViewBindings.findChildViewById(rootView, id);
      if (countDevice == null) {
        break missingId;
      }

      id = R.id.countEmployee;
      TextView countEmployee = ViewBindings.findChildViewById(rootView, id);
      if (countEmployee == null) {
        break missingId;
      }

      id = R.id.countShop;
      TextView countShop = ViewBindings.findChildViewById(rootView, id);
      if (countShop == null) {
        break missingId;
      }

      id = R.id.imageUser;
      ImageView imageUser = ViewBindings.findChildViewById(rootView, id);
      if (imageUser == null) {
        break missingId;
      }

      id = R.id.linearBuissinessOverview;
      LinearLayout linearBuissinessOverview = ViewBindings.findChildViewById(rootView, id);
      if (linearBuissinessOverview == null) {
        break missingId;
      }

      id = R.id.linearCompany;
      LinearLayout linearCompany = ViewBindings.findChildViewById(rootView, id);
      if (linearCompany == null) {
        break missingId;
      }

      id = R.id.linearLayoutTopBar;
      LinearLayout linearLayoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTopBar == null) {
        break missingId;
      }

      id = R.id.llDeviceCount;
      LinearLayout llDeviceCount = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceCount == null) {
        break missingId;
      }

      id = R.id.llShopCount;
      LinearLayout llShopCount = ViewBindings.findChildViewById(rootView, id);
      if (llShopCount == null) {
        break missingId;
      }

      id = R.id.llUserCount;
      LinearLayout llUserCount = ViewBindings.findChildViewById(rootView, id);
      if (llUserCount == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textViewNameUser;
      TextView textViewNameUser = ViewBindings.findChildViewById(rootView, id);
      if (textViewNameUser == null) {
        break missingId;
      }

      // The cast to FrameLayout fails with ClassCastException if the layout's root is of another
      // type.
      return new FragmentSettingBinding((FrameLayout) rootView, binding_containerLayout,
          countDevice, countEmployee, countShop, imageUser, linearBuissinessOverview,
          linearCompany, linearLayoutTopBar, llDeviceCount, llShopCount, llUserCount, scrollView,
          textViewNameUser);
    }
    // Converts the numeric id back to its resource name, so the message shows the missing id, for
    // example ending in :id/scrollView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
