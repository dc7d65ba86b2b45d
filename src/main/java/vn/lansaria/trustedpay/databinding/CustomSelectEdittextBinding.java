/*
 * Binds the custom_select_edittext layout, a ConstraintLayout root holding two text views, two
 * image views, an inner LinearLayout and a plain EditText, and exposes them as final fields. The
 * inflate overloads inflate the layout and pass its root to bind. bind resolves the six children
 * by id in a fixed order and either returns a complete binding or throws, naming the first id it
 * could not find.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class CustomSelectEdittextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomTextView;

  /**
   * An ImageView despite the name, so click handling is set on it as on any view; it has no Button
   * behaviour.
   */
  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final ImageView down;

  /**
   * A plain EditText; a view with this id that is not an EditText makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView hintEditText;

  private CustomSelectEdittextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomTextView, @NonNull ImageView clearButton,
      @NonNull LinearLayout containerLayout, @NonNull ImageView down, @NonNull EditText editText,
      @NonNull TextView hintEditText) {
    this.rootView = rootView;
    this.bottomTextView = bottomTextView;
    this.clearButton = clearButton;
    this.containerLayout = containerLayout;
    this.down = down;
    this.editText = editText;
    this.hintEditText = hintEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSelectEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSelectEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off so the returned view is the layout root; the parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.custom_select_edittext, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, before bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSelectEdittextBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.bottomTextView;
      TextView bottomTextView = ViewBindings.findChildViewById(rootView, id);
      if (bottomTextView == null) {
        break missingId;
      }

      id = R.id.clearButton;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.down;
      ImageView down = ViewBindings.findChildViewById(rootView, id);
      if (down == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.hintEditText;
      TextView hintEditText = ViewBindings.findChildViewById(rootView, id);
      if (hintEditText == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout throws ClassCastException
      // only after every child is found.
      return new CustomSelectEdittextBinding((ConstraintLayout) rootView, bottomTextView,
          clearButton, containerLayout, down, editText, hintEditText);
    }
    // Converts the failing id into its full resource name, which the exception message below
    // carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
