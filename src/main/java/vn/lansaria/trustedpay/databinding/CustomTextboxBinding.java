/*
 * Holds typed references to the views of the custom_textbox layout: a CustomEditText field, two
 * labels, a clear button, a toggle button and their container. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up each required child by id and either returns
 * a filled binding or throws for the first absent view. Callers place the tree with getRoot and
 * reach the children through the public final fields.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.customui.CustomEditText;

public final class CustomTextboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomTextView;

  @NonNull
  public final Button buttonClear;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final CustomEditText editText;

  @NonNull
  public final TextView hintEditText;

  @NonNull
  public final Button toggleButton;

  private CustomTextboxBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bottomTextView,
      @NonNull Button buttonClear, @NonNull LinearLayout containerLayout,
      @NonNull CustomEditText editText, @NonNull TextView hintEditText,
      @NonNull Button toggleButton) {
    this.rootView = rootView;
    this.bottomTextView = bottomTextView;
    this.buttonClear = buttonClear;
    this.containerLayout = containerLayout;
    this.editText = editText;
    this.hintEditText = hintEditText;
    this.toggleButton = toggleButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTextboxBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTextboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, because attaching is always false here. Adding the
    // view is done below, so calling with attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.custom_textbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTextboxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is stored before each lookup, so a break leaves it holding the view that was missing. If
    // two views are absent, only the first in this order is named.
    missingId: {
      id = R.id.bottomTextView;
      TextView bottomTextView = ViewBindings.findChildViewById(rootView, id);
      if (bottomTextView == null) {
        break missingId;
      }

      id = R.id.buttonClear;
      Button buttonClear = ViewBindings.findChildViewById(rootView, id);
      if (buttonClear == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.editText;
      CustomEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.hintEditText;
      TextView hintEditText = ViewBindings.findChildViewById(rootView, id);
      if (hintEditText == null) {
        break missingId;
      }

      id = R.id.toggleButton;
      Button toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      // Reached only when all six lookups found their views, so every field of the new binding is
      // non-null.
      return new CustomTextboxBinding((ConstraintLayout) rootView, bottomTextView, buttonClear,
          containerLayout, editText, hintEditText, toggleButton);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the view
    // instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
