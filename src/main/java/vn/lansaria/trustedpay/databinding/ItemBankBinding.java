/*
 * Binds the item_bank layout, a LinearLayout row holding an image and two text views, and keeps
 * direct references to them. inflate produces the view and defers to bind. bind looks up the three
 * ids in order and stops at the first missing one with a NullPointerException carrying its
 * resource name; otherwise it builds the binding.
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

public final class ItemBankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled by a typed lookup, so if the view at this id is not an ImageView, the assignment in
   * bind fails with a ClassCastException.
   */
  @NonNull
  public final ImageView imgBank;

  @NonNull
  public final TextView txtFullName;

  @NonNull
  public final TextView txtShortName;

  private ItemBankBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBank,
      @NonNull TextView txtFullName, @NonNull TextView txtShortName) {
    this.rootView = rootView;
    this.imgBank = imgBank;
    this.txtFullName = txtFullName;
    this.txtShortName = txtShortName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The one-argument inflate reaches here with a null parent and false. Passing true requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBankBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.imgBank;
      ImageView imgBank = ViewBindings.findChildViewById(rootView, id);
      if (imgBank == null) {
        break missingId;
      }

      id = R.id.txtFullName;
      TextView txtFullName = ViewBindings.findChildViewById(rootView, id);
      if (txtFullName == null) {
        break missingId;
      }

      id = R.id.txtShortName;
      TextView txtShortName = ViewBindings.findChildViewById(rootView, id);
      if (txtShortName == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast of the root is the last check.
      return new ItemBankBinding((LinearLayout) rootView, imgBank, txtFullName, txtShortName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
