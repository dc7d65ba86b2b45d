/*
 * Wraps the item_shop_statics layout: two images, a divider-like View and three TextViews are
 * found once and held in public final fields. Either inflate method builds the tree and passes its
 * root to bind. bind looks up each child in a fixed order and only then calls the private
 * constructor, so every instance has all six views. getRoot returns the top LinearLayout.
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

public final class ItemShopStaticsBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a differently typed top view throws ClassCastException
   * once all children are found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView imgShop;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvRevenue;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final TextView tvTransactions;

  private ItemShopStaticsBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgArrow,
      @NonNull ImageView imgShop, @NonNull View line, @NonNull TextView tvRevenue,
      @NonNull TextView tvShopName, @NonNull TextView tvTransactions) {
    this.rootView = rootView;
    this.imgArrow = imgArrow;
    this.imgShop = imgShop;
    this.line = line;
    this.tvRevenue = tvRevenue;
    this.tvShopName = tvShopName;
    this.tvTransactions = tvTransactions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopStaticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no LayoutParams from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopStaticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater take LayoutParams from parent without attaching;
    // the addView below attaches only when asked. A null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_shop_statics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopStaticsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    // id is set before each lookup, so a break leaves it naming the first absent view. For
    // example, if imgArrow, imgShop and line exist but tvRevenue does not, the search stops there
    // and tvShopName and tvTransactions are never searched.
    missingId: {
      id = R.id.imgArrow;
      // The generic return is checked at this assignment, so a view with this ID that is not an
      // ImageView throws ClassCastException instead of reaching the error below.
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.imgShop;
      ImageView imgShop = ViewBindings.findChildViewById(rootView, id);
      if (imgShop == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tvRevenue;
      TextView tvRevenue = ViewBindings.findChildViewById(rootView, id);
      if (tvRevenue == null) {
        break missingId;
      }

      id = R.id.tvShopName;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      id = R.id.tvTransactions;
      TextView tvTransactions = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactions == null) {
        break missingId;
      }

      return new ItemShopStaticsBinding((LinearLayout) rootView, imgArrow, imgShop, line, tvRevenue,
          tvShopName, tvTransactions);
    }
    // Resolves the failing ID to a name of the form package:id/entry; the resulting error is a
    // NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
