/*
 * Wraps the item_add_shop_device layout, whose root is itself a RadioButton, so no child ids are
 * looked up and the root is the binding's only content. Both inflate methods end in bind, which
 * only checks for null and casts.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import vn.lansaria.trustedpay.R;

public final class ItemAddShopDeviceBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  private ItemAddShopDeviceBinding(@NonNull RadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddShopDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddShopDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives layout params here; attaching is a separate addView step and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_add_shop_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddShopDeviceBinding bind(@NonNull View rootView) {
    // This is the only null check. A non-null view that is not a RadioButton fails instead on the
    // cast below with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemAddShopDeviceBinding((RadioButton) rootView);
  }
}
