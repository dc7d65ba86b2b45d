/*
 * Holds typed references to the QR image view and the nested top-bar popup binding of the
 * bottom_show_qr layout, whose root is a LinearLayout. Both inflate methods end in bind, which
 * looks up qrCode and then topBarPopupLayout, throwing a NullPointerException that names the first
 * id that is absent.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class BottomShowQrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView qrCode;

  /**
   * Stores the nested layout's binding; bind wraps the found view with TopbarPopupBinding.bind.
   */
  @NonNull
  public final TopbarPopupBinding topBarPopupLayout;

  private BottomShowQrBinding(@NonNull LinearLayout rootView, @NonNull ImageView qrCode,
      @NonNull TopbarPopupBinding topBarPopupLayout) {
    this.rootView = rootView;
    this.qrCode = qrCode;
    this.topBarPopupLayout = topBarPopupLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomShowQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomShowQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the call return the layout root, which bind casts
    // to LinearLayout; attaching is done separately with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_show_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomShowQrBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.qrCode;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.topBarPopupLayout;
      View topBarPopupLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarPopupLayout == null) {
        break missingId;
      }
      TopbarPopupBinding binding_topBarPopupLayout = TopbarPopupBinding.bind(topBarPopupLayout);

      return new BottomShowQrBinding((LinearLayout) rootView, qrCode, binding_topBarPopupLayout);
    }
    // Only reached by a break, so id names the first missing view: if qrCode exists but the top
    // bar does not, the message names R.id.topBarPopupLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
