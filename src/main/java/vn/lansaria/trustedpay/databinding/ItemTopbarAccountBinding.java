/*
 * Binds the item_topbar_account layout: a FrameLayout, two ImageViews, an inner LinearLayout and
 * three TextViews are resolved once and kept in public final fields. The inflate overloads create
 * the tree and call bind, which finds the seven children in a fixed order and constructs the
 * binding only when all are present. getRoot returns the top LinearLayout, which is a separate
 * view from the linearLayoutTopBar field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ItemTopbarAccountBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a layout with another top view type fails with
   * ClassCastException after the child lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutNotification;

  @NonNull
  public final ImageView imageUser;

  @NonNull
  public final ImageView ivNotification;

  @NonNull
  public final LinearLayout linearLayoutTopBar;

  @NonNull
  public final TextView textViewLastFirstName;

  @NonNull
  public final TextView textViewNameUser;

  @NonNull
  public final TextView tvBadge;

  private ItemTopbarAccountBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameLayoutNotification, @NonNull ImageView imageUser,
      @NonNull ImageView ivNotification, @NonNull LinearLayout linearLayoutTopBar,
      @NonNull TextView textViewLastFirstName, @NonNull TextView textViewNameUser,
      @NonNull TextView tvBadge) {
    this.rootView = rootView;
    this.frameLayoutNotification = frameLayoutNotification;
    this.imageUser = imageUser;
    this.ivNotification = ivNotification;
    this.linearLayoutTopBar = linearLayoutTopBar;
    this.textViewLastFirstName = textViewLastFirstName;
    this.textViewNameUser = textViewNameUser;
    this.tvBadge = tvBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopbarAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the root without container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopbarAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false lets the inflater derive LayoutParams from parent without
    // adding the view. addView then attaches only when attachToParent is true, and in that case a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_topbar_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopbarAccountBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    // id is updated before every lookup, so a break leaves it on the first view not found. For
    // example, with frameLayoutNotification present and imageUser absent, the block exits on the
    // second lookup, and ivNotification through tvBadge are not searched.
    missingId: {
      id = R.id.frameLayoutNotification;
      // The generic result is cast at this assignment, so a view with this ID that is not a
      // FrameLayout throws ClassCastException here, not the missing-view error.
      FrameLayout frameLayoutNotification = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutNotification == null) {
        break missingId;
      }

      id = R.id.imageUser;
      ImageView imageUser = ViewBindings.findChildViewById(rootView, id);
      if (imageUser == null) {
        break missingId;
      }

      id = R.id.ivNotification;
      ImageView ivNotification = ViewBindings.findChildViewById(rootView, id);
      if (ivNotification == null) {
        break missingId;
      }

      id = R.id.linearLayoutTopBar;
      LinearLayout linearLayoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTopBar == null) {
        break missingId;
      }

      id = R.id.textViewLastFirstName;
      TextView textViewLastFirstName = ViewBindings.findChildViewById(rootView, id);
      if (textViewLastFirstName == null) {
        break missingId;
      }

      id = R.id.textViewNameUser;
      TextView textViewNameUser = ViewBindings.findChildViewById(rootView, id);
      if (textViewNameUser == null) {
        break missingId;
      }

      id = R.id.tvBadge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      // Runs only after all seven children were found.
      return new ItemTopbarAccountBinding((LinearLayout) rootView, frameLayoutNotification,
          imageUser, ivNotification, linearLayoutTopBar, textViewLastFirstName, textViewNameUser,
          tvBadge);
    }
    // Converts the absent view's numeric ID into a name of the form package:id/entry for the
    // message. The error type is NullPointerException, so handlers must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
