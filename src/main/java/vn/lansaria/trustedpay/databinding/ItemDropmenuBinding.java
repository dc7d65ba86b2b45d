/*
 * Gives typed access to the drop-menu row: a LinearLayout root with a CheckBox, three ImageViews
 * and two TextViews. inflate builds the tree, optionally attaches it to the parent, and passes it
 * to bind. bind finds each child by ID in a fixed order and builds the binding only when all six
 * exist. Otherwise it throws a NullPointerException naming the first ID it could not find.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ItemDropmenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbItem;

  @NonNull
  public final ImageView checkImageView;

  @NonNull
  public final TextView deviceNameTextView;

  @NonNull
  public final TextView deviceSnTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivRight;

  private ItemDropmenuBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbItem,
      @NonNull ImageView checkImageView, @NonNull TextView deviceNameTextView,
      @NonNull TextView deviceSnTextView, @NonNull ImageView imageView,
      @NonNull ImageView ivRight) {
    this.rootView = rootView;
    this.cbItem = cbItem;
    this.checkImageView = checkImageView;
    this.deviceNameTextView = deviceNameTextView;
    this.deviceSnTextView = deviceSnTextView;
    this.imageView = imageView;
    this.ivRight = ivRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDropmenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDropmenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only contributes layout params. addView attaches the root
    // afterwards, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_dropmenu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDropmenuBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so when the block is broken out of early, it identifies
    // the view that was absent.
    int id;
    missingId: {
      // Order is cbItem, checkImageView, deviceNameTextView, deviceSnTextView, imageView, ivRight.
      // With several absent, only the earliest is reported.
      id = R.id.cbItem;
      CheckBox cbItem = ViewBindings.findChildViewById(rootView, id);
      if (cbItem == null) {
        break missingId;
      }

      id = R.id.checkImageView;
      ImageView checkImageView = ViewBindings.findChildViewById(rootView, id);
      if (checkImageView == null) {
        break missingId;
      }

      id = R.id.deviceNameTextView;
      TextView deviceNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTextView == null) {
        break missingId;
      }

      id = R.id.deviceSnTextView;
      TextView deviceSnTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceSnTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      // The root view must be a LinearLayout, or this cast throws.
      return new ItemDropmenuBinding((LinearLayout) rootView, cbItem, checkImageView,
          deviceNameTextView, deviceSnTextView, imageView, ivRight);
    }
    // The resource name makes the failure readable instead of a bare integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
