/*
 * Binds the custom_search_edittext layout, a ConstraintLayout root holding text views, two
 * buttons, an inner LinearLayout and a CustomEditText, and exposes them as final fields. Each
 * inflate overload inflates without letting the inflater attach, attaches by hand if asked, then
 * calls bind. bind resolves the six children by id in a fixed order and either builds the binding
 * or throws, naming the first absent id.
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

public final class CustomSearchEdittextBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomTextView;

  @NonNull
  public final Button buttonClear;

  @NonNull
  public final LinearLayout containerLayout;

  /**
   * Typed as the project's CustomEditText. A view with this id of any other class makes bind throw
   * ClassCastException, not the missing-view error.
   */
  @NonNull
  public final CustomEditText editText;

  @NonNull
  public final TextView hintEditText;

  /**
   * Declared as a plain Button, so only Button methods are available on it without a cast.
   */
  @NonNull
  public final Button toggleButton;

  private CustomSearchEdittextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomTextView, @NonNull Button buttonClear,
      @NonNull LinearLayout containerLayout, @NonNull CustomEditText editText,
      @NonNull TextView hintEditText, @NonNull Button toggleButton) {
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
  public static CustomSearchEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSearchEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left to the next lines so root is the inflated layout, not the parent.
    View root = inflater.inflate(R.layout.custom_search_edittext, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; otherwise NullPointerException is
      // thrown here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSearchEdittextBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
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

      // The ConstraintLayout cast runs only after all six children are found; a root of another
      // type fails here with ClassCastException.
      return new CustomSearchEdittextBinding((ConstraintLayout) rootView, bottomTextView,
          buttonClear, containerLayout, editText, hintEditText, toggleButton);
    }
    // id still holds the constant of the lookup that returned null, and getResourceName expands it
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
