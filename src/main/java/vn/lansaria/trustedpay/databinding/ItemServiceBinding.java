/*
 * Gives typed access to the item_service layout's views (two images, a clickable row, an overlay
 * view and a name label) through public final fields. Both inflate methods end in bind, which
 * finds each child by ID and only then calls the private constructor, so no field in a built
 * instance is null.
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

public final class ItemServiceBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a layout whose top view is another type throws
   * ClassCastException, but only after all five children were found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final LinearLayout linearLayoutClickable;

  @NonNull
  public final View opacityfilter;

  @NonNull
  public final TextView tvName;

  private ItemServiceBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgArrow,
      @NonNull ImageView imgIcon, @NonNull LinearLayout linearLayoutClickable,
      @NonNull View opacityfilter, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imgArrow = imgArrow;
    this.imgIcon = imgIcon;
    this.linearLayoutClickable = linearLayoutClickable;
    this.opacityfilter = opacityfilter;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the root gets no LayoutParams from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams from parent without adding
    // the view; the addView below attaches only when asked. When attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    // id is reassigned before each lookup, so after a break it holds the first absent view's ID.
    // For example, with imgArrow and imgIcon present but linearLayoutClickable absent, the search
    // stops there and the message ends in a name of the form package:id/linearLayoutClickable.
    missingId: {
      id = R.id.imgArrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.linearLayoutClickable;
      LinearLayout linearLayoutClickable = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutClickable == null) {
        break missingId;
      }

      id = R.id.opacityfilter;
      View opacityfilter = ViewBindings.findChildViewById(rootView, id);
      if (opacityfilter == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemServiceBinding((LinearLayout) rootView, imgArrow, imgIcon,
          linearLayoutClickable, opacityfilter, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
