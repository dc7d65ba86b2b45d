/*
 * Binds the item_notification_date layout, whose root is itself a single TextView, so the same
 * view serves as both root and tvDateTitle and no child lookup is needed.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import vn.lansaria.trustedpay.R;

public final class ItemNotificationDateBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvDateTitle;

  private ItemNotificationDateBinding(@NonNull TextView rootView,
      @NonNull TextView tvDateTitle) {
    this.rootView = rootView;
    this.tvDateTitle = tvDateTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_notification_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationDateBinding bind(@NonNull View rootView) {
    // This explicit null check takes the place of the per-child lookup failures used elsewhere;
    // apart from the casts below, it is the only error path.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException if the inflated root is not a TextView; rootView and
    // tvDateTitle end up referring to the same object.
    TextView tvDateTitle = (TextView) rootView;

    return new ItemNotificationDateBinding((TextView) rootView, tvDateTitle);
  }
}
