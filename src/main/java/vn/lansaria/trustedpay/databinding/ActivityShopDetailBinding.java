/*
 * Binds the activity_shop_detail layout to five TextViews, an included top bar and a main field
 * that is the root itself. inflate builds the view tree and passes its root to bind. bind casts
 * the root for main, then looks up each child by id in the order the fields are declared. If any
 * child is missing, bind throws a NullPointerException naming the first one not found.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ActivityShopDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView: bind assigns it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView textViewPhoneRoleValue;

  @NonNull
  public final CustomTopBarBinding topbarLayout;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final TextView tvShopNameValue;

  private ActivityShopDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout main,
      @NonNull TextView textViewPhoneRoleValue, @NonNull CustomTopBarBinding topbarLayout,
      @NonNull TextView tvAddress, @NonNull TextView tvEmail, @NonNull TextView tvShopName,
      @NonNull TextView tvShopNameValue) {
    this.rootView = rootView;
    this.main = main;
    this.textViewPhoneRoleValue = textViewPhoneRoleValue;
    this.topbarLayout = topbarLayout;
    this.tvAddress = tvAddress;
    this.tvEmail = tvEmail;
    this.tvShopName = tvShopName;
    this.tvShopNameValue = tvShopNameValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given without attaching so its layout params apply; attachment is a separate
    // step that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_shop_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails at once
      // with ClassCastException, not with the missing-view message.
      ConstraintLayout main = (ConstraintLayout) rootView;

      // From here on, id is set before each search, so a failed lookup breaks out with that view's
      // id. If tvEmail and tvShopNameValue are both absent, the message names tvEmail because it
      // is checked first.
      id = R.id.textViewPhoneRoleValue;
      TextView textViewPhoneRoleValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewPhoneRoleValue == null) {
        break missingId;
      }

      id = R.id.topbarLayout;
      View topbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topbarLayout == null) {
        break missingId;
      }
      // The top bar is wrapped immediately; if a later TextView is missing, this binding is
      // discarded along with the rest.
      CustomTopBarBinding binding_topbarLayout = CustomTopBarBinding.bind(topbarLayout);

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvShopName;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      id = R.id.tvShopNameValue;
      TextView tvShopNameValue = ViewBindings.findChildViewById(rootView, id);
      if (tvShopNameValue == null) {
        break missingId;
      }

      return new ActivityShopDetailBinding((ConstraintLayout) rootView, main, textViewPhoneRoleValue,
          binding_topbarLayout, tvAddress, tvEmail, tvShopName, tvShopNameValue);
    }
    // The stored id is turned into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
