/*
 * Gives typed access to the custom_alert layout: two buttons, title and description text, a line
 * view, an opacity background view and the RelativeLayout root. The inflate methods lead to bind,
 * which finds each child by id and throws a NullPointerException naming the first one missing. The
 * root is returned by getRoot and also stored in the main field.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class CustomAlertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonLogout;

  @NonNull
  public final TextView description;

  @NonNull
  public final View line;

  /**
   * Same object as rootView: bind takes it by casting the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final View opacityBackground;

  @NonNull
  public final TextView title;

  private CustomAlertBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonCancel,
      @NonNull Button buttonLogout, @NonNull TextView description, @NonNull View line,
      @NonNull RelativeLayout main, @NonNull View opacityBackground, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonLogout = buttonLogout;
    this.description = description;
    this.line = line;
    this.main = main;
    this.opacityBackground = opacityBackground;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the returned view the layout root rather than parent, so bind
    // sees the RelativeLayout; attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAlertBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Ids are checked in this order; when several views are absent, only the first one here is
      // named in the error.
      id = R.id.buttonCancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonLogout;
      Button buttonLogout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogout == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // findChildViewById only searches below the root, so the root cannot be found by its own id
      // and is cast instead; this cast runs before opacityBackground and title are checked.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.opacityBackground;
      View opacityBackground = ViewBindings.findChildViewById(rootView, id);
      if (opacityBackground == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CustomAlertBinding((RelativeLayout) rootView, buttonCancel, buttonLogout,
          description, line, main, opacityBackground, title);
    }
    // id still holds the id of the failed lookup; for example, a layout lacking only title yields
    // a message naming R.id.title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
