/*
 * Holds direct references to the four required child views of the item_add_employee layout, so
 * callers never see a null field. Both inflate methods produce the root and pass it to bind;
 * callers that already have a root can call bind directly. bind checks the ids in a fixed order,
 * throws on the first one missing, and otherwise casts the root to LinearLayout and builds the
 * instance.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ItemAddEmployeeBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the view it receives, so a root that is not a
   * LinearLayout fails with a ClassCastException once all four lookups pass.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCheckboxAll;

  @NonNull
  public final ImageButton imagebuttonSelector;

  @NonNull
  public final LinearLayout linearAccountNumber;

  @NonNull
  public final TextView textViewMerchent;

  private ItemAddEmployeeBinding(@NonNull LinearLayout rootView, @NonNull Button btnCheckboxAll,
      @NonNull ImageButton imagebuttonSelector, @NonNull LinearLayout linearAccountNumber,
      @NonNull TextView textViewMerchent) {
    this.rootView = rootView;
    this.btnCheckboxAll = btnCheckboxAll;
    this.imagebuttonSelector = imagebuttonSelector;
    this.linearAccountNumber = linearAccountNumber;
    this.textViewMerchent = textViewMerchent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddEmployeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddEmployeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams during inflation. Attaching is done by hand below, so
    // attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_add_employee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddEmployeeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is reassigned before each lookup so that after a break it still holds the id that
      // failed. For example, a layout without imagebuttonSelector leaves id at
      // R.id.imagebuttonSelector, and the message names that view.
      id = R.id.btnCheckboxAll;
      Button btnCheckboxAll = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckboxAll == null) {
        break missingId;
      }

      id = R.id.imagebuttonSelector;
      ImageButton imagebuttonSelector = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonSelector == null) {
        break missingId;
      }

      id = R.id.linearAccountNumber;
      LinearLayout linearAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (linearAccountNumber == null) {
        break missingId;
      }

      id = R.id.textViewMerchent;
      TextView textViewMerchent = ViewBindings.findChildViewById(rootView, id);
      if (textViewMerchent == null) {
        break missingId;
      }

      return new ItemAddEmployeeBinding((LinearLayout) rootView, btnCheckboxAll, imagebuttonSelector,
          linearAccountNumber, textViewMerchent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
