/*
 * Binds the custom_merchant layout, a LinearLayout root holding a checkbox, an inner LinearLayout,
 * a plain view and a text view. Each inflate overload inflates without attaching through the
 * inflater, attaches by hand if asked, then calls bind. bind looks up the four children in a fixed
 * order and either builds the binding or throws, naming the first absent id.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class CustomMerchantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkboxAll;

  @NonNull
  public final LinearLayout linearBank;

  /**
   * A plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View opacityfilter;

  @NonNull
  public final TextView textViewStore;

  private CustomMerchantBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkboxAll,
      @NonNull LinearLayout linearBank, @NonNull View opacityfilter,
      @NonNull TextView textViewStore) {
    this.rootView = rootView;
    this.checkboxAll = checkboxAll;
    this.linearBank = linearBank;
    this.opacityfilter = opacityfilter;
    this.textViewStore = textViewStore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMerchantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMerchantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is handled on the next lines rather than by the inflater, so that root is the
    // inflated layout, not the parent.
    View root = inflater.inflate(R.layout.custom_merchant, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; otherwise NullPointerException is
      // thrown here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMerchantBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.checkboxAll;
      CheckBox checkboxAll = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAll == null) {
        break missingId;
      }

      id = R.id.linearBank;
      LinearLayout linearBank = ViewBindings.findChildViewById(rootView, id);
      if (linearBank == null) {
        break missingId;
      }

      id = R.id.opacityfilter;
      View opacityfilter = ViewBindings.findChildViewById(rootView, id);
      if (opacityfilter == null) {
        break missingId;
      }

      id = R.id.textViewStore;
      TextView textViewStore = ViewBindings.findChildViewById(rootView, id);
      if (textViewStore == null) {
        break missingId;
      }

      // The root cast happens after every child is found, so a non-LinearLayout root gives
      // ClassCastException, not the missing-view error.
      return new CustomMerchantBinding((LinearLayout) rootView, checkboxAll, linearBank,
          opacityfilter, textViewStore);
    }
    // Turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
