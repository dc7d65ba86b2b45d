/*
 * Gives typed access to the delivery order detail row: a LinearLayout root holding one ImageView
 * and five TextViews. inflate builds the tree, optionally attaches it to the parent, and hands it
 * to bind. bind looks up each child by ID and builds the binding only when all six are found.
 * Otherwise it throws a NullPointerException naming the first ID that is absent.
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

public final class ItemDeliveryOrderDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final TextView tvContextName;

  @NonNull
  public final TextView tvFullAdrress;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  private ItemDeliveryOrderDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLocation, @NonNull TextView tvContextName,
      @NonNull TextView tvFullAdrress, @NonNull TextView tvLocation, @NonNull TextView tvName,
      @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.ivLocation = ivLocation;
    this.tvContextName = tvContextName;
    this.tvFullAdrress = tvFullAdrress;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeliveryOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeliveryOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so during inflation the parent only supplies layout params.
    // When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_delivery_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeliveryOrderDetailBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when the labeled block is left early it still names the
    // view that was not found.
    int id;
    missingId: {
      // Lookups run in field order. If, say, tvLocation and tvPhone are both absent, only
      // tvLocation is reported.
      id = R.id.ivLocation;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.tvContextName;
      TextView tvContextName = ViewBindings.findChildViewById(rootView, id);
      if (tvContextName == null) {
        break missingId;
      }

      id = R.id.tvFullAdrress;
      TextView tvFullAdrress = ViewBindings.findChildViewById(rootView, id);
      if (tvFullAdrress == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new ItemDeliveryOrderDetailBinding((LinearLayout) rootView, ivLocation, tvContextName,
          tvFullAdrress, tvLocation, tvName, tvPhone);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
