/*
 * Binds the item_account_bottom_sheet_filter layout, which has a LinearLayout root, to a check
 * ImageView and two TextViews for an account number and a bank name. inflate builds the row and
 * hands its root to bind, which finds the three ids in order and throws with the name of the first
 * one missing.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ItemAccountBottomSheetFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextView tvAccountNumber;

  @NonNull
  public final TextView tvBankName;

  private ItemAccountBottomSheetFilterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCheck, @NonNull TextView tvAccountNumber, @NonNull TextView tvBankName) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.tvAccountNumber = tvAccountNumber;
    this.tvBankName = tvBankName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountBottomSheetFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container; the three-argument
    // form supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountBottomSheetFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the row's own root; attaching is done separately
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_account_bottom_sheet_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountBottomSheetFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if ivCheck and tvAccountNumber are found but tvBankName is not, the block is
    // left with id equal to R.id.tvBankName, and bind throws with that resource name.
    missingId: {
      id = R.id.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.tvAccountNumber;
      TextView tvAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountNumber == null) {
        break missingId;
      }

      id = R.id.tvBankName;
      TextView tvBankName = ViewBindings.findChildViewById(rootView, id);
      if (tvBankName == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout root is of
      // another type.
      return new ItemAccountBottomSheetFilterBinding((LinearLayout) rootView, ivCheck,
          tvAccountNumber, tvBankName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
