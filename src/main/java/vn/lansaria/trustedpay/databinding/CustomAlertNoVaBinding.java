/*
 * Gives typed access to the custom_alert_no_va layout: title and description text, two text views
 * used as buttons, a close ImageButton, a warning image and the RelativeLayout root. The inflate
 * methods both finish in bind, which resolves the children by id in a set order. It throws a
 * NullPointerException naming the first one absent. The root is returned by getRoot and also
 * stored as the main field.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class CustomAlertNoVaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a TextView, like buttonCancel, so callers reach it through TextView methods only.
   */
  @NonNull
  public final TextView buttonAddnow;

  @NonNull
  public final TextView buttonCancel;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageButton ivClose;

  @NonNull
  public final ImageView ivWarning;

  /**
   * The root itself, reached by casting in bind rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TextView title;

  private CustomAlertNoVaBinding(@NonNull RelativeLayout rootView, @NonNull TextView buttonAddnow,
      @NonNull TextView buttonCancel, @NonNull TextView description, @NonNull ImageButton ivClose,
      @NonNull ImageView ivWarning, @NonNull RelativeLayout main, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonAddnow = buttonAddnow;
    this.buttonCancel = buttonCancel;
    this.description = description;
    this.ivClose = ivClose;
    this.ivWarning = ivWarning;
    this.main = main;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAlertNoVaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAlertNoVaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false makes inflate return the layout root, not parent, so bind can cast it
    // to RelativeLayout; addView then attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_alert_no_va, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAlertNoVaBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.buttonAddnow;
      TextView buttonAddnow = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddnow == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      TextView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageButton ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivWarning;
      ImageView ivWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivWarning == null) {
        break missingId;
      }

      // The root cannot be matched by findChildViewById, which searches only its children and
      // below, so it is cast; a root of another type throws ClassCastException before title is
      // checked.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CustomAlertNoVaBinding((RelativeLayout) rootView, buttonAddnow, buttonCancel,
          description, ivClose, ivWarning, main, title);
    }
    // Reached only by break, so id names the first absent view; for example, with ivClose missing
    // the message names R.id.ivClose even if ivWarning and title are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
