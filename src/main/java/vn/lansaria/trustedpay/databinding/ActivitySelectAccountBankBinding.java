/*
 * Binds the activity_select_account_bank layout, whose root is a FrameLayout, to a confirm button,
 * a LinearLayout and two included layouts. The inflate overloads build the view tree and pass its
 * root to bind. bind checks children in a fixed order: confirmButton, customTopBar, empty, then
 * linearLayoutSelectAccount. Each included layout is wrapped in its own binding class as soon as
 * it is found.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ActivitySelectAccountBankBinding implements ViewBinding {
  /**
   * The root here is a FrameLayout, so getRoot returns that type and bind casts to it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final CustomTopBarBinding customTopBar;

  /**
   * Binding for the included layout with id empty, built by CustomEmtyBinding.bind.
   */
  @NonNull
  public final CustomEmtyBinding empty;

  @NonNull
  public final LinearLayout linearLayoutSelectAccount;

  private ActivitySelectAccountBankBinding(@NonNull FrameLayout rootView,
      @NonNull Button confirmButton, @NonNull CustomTopBarBinding customTopBar,
      @NonNull CustomEmtyBinding empty, @NonNull LinearLayout linearLayoutSelectAccount) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.customTopBar = customTopBar;
    this.empty = empty;
    this.linearLayoutSelectAccount = linearLayoutSelectAccount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectAccountBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectAccountBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params while inflating; adding to it is a separate step
    // that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_account_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectAccountBankBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id naming the missing view. For example, if only
    // linearLayoutSelectAccount is absent, both included bindings are built first and then dropped
    // when the exception is thrown.
    missingId: {
      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.customTopBar;
      View customTopBar = ViewBindings.findChildViewById(rootView, id);
      if (customTopBar == null) {
        break missingId;
      }
      CustomTopBarBinding binding_customTopBar = CustomTopBarBinding.bind(customTopBar);

      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      CustomEmtyBinding binding_empty = CustomEmtyBinding.bind(empty);

      id = R.id.linearLayoutSelectAccount;
      LinearLayout linearLayoutSelectAccount = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSelectAccount == null) {
        break missingId;
      }

      // A root of any type other than FrameLayout fails with ClassCastException instead of the
      // missing-view error.
      return new ActivitySelectAccountBankBinding((FrameLayout) rootView, confirmButton,
          binding_customTopBar, binding_empty, linearLayoutSelectAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
