/*
 * Gives typed access to the custom_alert_dialog layout: an image, an inner LinearLayout, an error
 * text view and the LinearLayout root. The root is stored twice, as rootView and as
 * bottomLinearLayout. Both inflate methods end in bind, which looks up the three children by id
 * and throws a NullPointerException naming the first one missing.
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

public final class CustomAlertDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView and getRoot; taken from the root by a cast, not by id.
   */
  @NonNull
  public final LinearLayout bottomLinearLayout;

  @NonNull
  public final ImageView imageCustomAlert;

  @NonNull
  public final LinearLayout linearLayoutMain;

  @NonNull
  public final TextView textViewErrorAlert;

  private CustomAlertDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomLinearLayout, @NonNull ImageView imageCustomAlert,
      @NonNull LinearLayout linearLayoutMain, @NonNull TextView textViewErrorAlert) {
    this.rootView = rootView;
    this.bottomLinearLayout = bottomLinearLayout;
    this.imageCustomAlert = imageCustomAlert;
    this.linearLayoutMain = linearLayoutMain;
    this.textViewErrorAlert = textViewErrorAlert;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the call returns the layout root itself, which bind needs for its
    // LinearLayout casts; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAlertDialogBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // The root cannot be found through findChildViewById, which only looks below it, so it is
      // cast here first; a root that is not a LinearLayout throws ClassCastException before any id
      // is checked.
      LinearLayout bottomLinearLayout = (LinearLayout) rootView;

      id = R.id.imageCustomAlert;
      ImageView imageCustomAlert = ViewBindings.findChildViewById(rootView, id);
      if (imageCustomAlert == null) {
        break missingId;
      }

      id = R.id.linearLayoutMain;
      LinearLayout linearLayoutMain = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMain == null) {
        break missingId;
      }

      id = R.id.textViewErrorAlert;
      TextView textViewErrorAlert = ViewBindings.findChildViewById(rootView, id);
      if (textViewErrorAlert == null) {
        break missingId;
      }

      return new CustomAlertDialogBinding((LinearLayout) rootView, bottomLinearLayout, imageCustomAlert, linearLayoutMain, textViewErrorAlert);
    }
    // id holds the id of the first null lookup, for example R.id.linearLayoutMain when the image
    // exists but that layout does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
