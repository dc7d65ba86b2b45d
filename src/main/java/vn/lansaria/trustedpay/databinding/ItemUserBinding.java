/*
 * Binds the item_user layout: an ImageButton, three ImageViews, two inner LinearLayouts and four
 * TextViews are found once and kept in public final fields. The inflate overloads build the view
 * tree and call bind. bind searches for the ten children in a fixed order and stops at the first
 * gap, so a built instance always has every view. getRoot returns the top LinearLayout, a
 * different view from the linearLayout and linearState fields.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ItemUserBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a layout with another top view type throws
   * ClassCastException after all ten children are found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton imageButtonAction;

  @NonNull
  public final ImageView imageUser;

  @NonNull
  public final ImageView imageViewShare;

  @NonNull
  public final ImageView imageViewState;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearState;

  @NonNull
  public final TextView textViewState;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvEmailValue;

  @NonNull
  public final TextView tvFullname;

  /**
   * Only bind calls this, after every lookup succeeded. Several parameters share a type (three
   * ImageView, two LinearLayout, four TextView), so a swapped argument would compile but bind the
   * wrong view.
   */
  private ItemUserBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton imageButtonAction, @NonNull ImageView imageUser,
      @NonNull ImageView imageViewShare, @NonNull ImageView imageViewState,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearState,
      @NonNull TextView textViewState, @NonNull TextView tvEmail, @NonNull TextView tvEmailValue,
      @NonNull TextView tvFullname) {
    this.rootView = rootView;
    this.imageButtonAction = imageButtonAction;
    this.imageUser = imageUser;
    this.imageViewShare = imageViewShare;
    this.imageViewState = imageViewState;
    this.linearLayout = linearLayout;
    this.linearState = linearState;
    this.textViewState = textViewState;
    this.tvEmail = tvEmail;
    this.tvEmailValue = tvEmailValue;
    this.tvFullname = tvFullname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the root receives no container
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater build LayoutParams from parent.
    // addView then attaches only when attachToParent is true, and then parent must be non-null or
    // it throws NullPointerException.
    View root = inflater.inflate(R.layout.item_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    // id is reassigned before each lookup, so a break leaves it naming the first absent view. For
    // example, if the first five views exist but linearState does not, the sixth lookup breaks,
    // textViewState through tvFullname are skipped, and the message names linearState.
    missingId: {
      id = R.id.imageButtonAction;
      // findChildViewById is generic and the cast happens at this assignment, so a view with this
      // ID that is a plain ImageView rather than an ImageButton throws ClassCastException instead
      // of taking the missing-view path.
      ImageButton imageButtonAction = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonAction == null) {
        break missingId;
      }

      id = R.id.imageUser;
      ImageView imageUser = ViewBindings.findChildViewById(rootView, id);
      if (imageUser == null) {
        break missingId;
      }

      id = R.id.imageViewShare;
      ImageView imageViewShare = ViewBindings.findChildViewById(rootView, id);
      if (imageViewShare == null) {
        break missingId;
      }

      id = R.id.imageViewState;
      ImageView imageViewState = ViewBindings.findChildViewById(rootView, id);
      if (imageViewState == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearState;
      LinearLayout linearState = ViewBindings.findChildViewById(rootView, id);
      if (linearState == null) {
        break missingId;
      }

      id = R.id.textViewState;
      TextView textViewState = ViewBindings.findChildViewById(rootView, id);
      if (textViewState == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvEmailValue;
      TextView tvEmailValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailValue == null) {
        break missingId;
      }

      id = R.id.tvFullname;
      TextView tvFullname = ViewBindings.findChildViewById(rootView, id);
      if (tvFullname == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views.
      return new ItemUserBinding((LinearLayout) rootView, imageButtonAction, imageUser,
          imageViewShare, imageViewState, linearLayout, linearState, textViewState, tvEmail,
          tvEmailValue, tvFullname);
    }
    // Resolves the missing view's numeric ID to a name of the form package:id/entry for the
    // message. The thrown type is NullPointerException, so handlers must catch that.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
