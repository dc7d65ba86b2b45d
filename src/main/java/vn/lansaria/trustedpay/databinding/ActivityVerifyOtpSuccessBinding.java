/*
 * Gives typed access to the two required children of R.layout.activity_update_merchant_detail's
 * sibling R.layout.activity_verify_otp_success, a LinearLayout and a TextView, under a
 * ConstraintLayout root. The inflate overloads pass each freshly inflated tree to bind. bind
 * checks linearEmpty, then textViewTitle, and throws naming the first one missing.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ActivityVerifyOtpSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearEmpty;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Private, so instances come only from bind, after both views were found.
   */
  private ActivityVerifyOtpSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearEmpty, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.linearEmpty = linearEmpty;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyOtpSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, or addView throws NullPointerException. The
   * root is added before bind, so a failed bind leaves it attached.
   */
  @NonNull
  public static ActivityVerifyOtpSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_verify_otp_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyOtpSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.linearEmpty;
      LinearLayout linearEmpty = ViewBindings.findChildViewById(rootView, id);
      if (linearEmpty == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, or it throws ClassCastException.
      return new ActivityVerifyOtpSuccessBinding((ConstraintLayout) rootView, linearEmpty,
          textViewTitle);
    }
    // If both views are absent, only linearEmpty is named, because the checks stop at the first
    // failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
