/*
 * Binds the OTP entry screen: a confirm button, eight single-digit EditText fields, note and
 * description text, a loading container, and included alert and top-bar layouts. inflate turns the
 * layout resource into a view tree and passes its root to bind. bind resolves all seventeen child
 * views by id in a fixed order and hands them to the private constructor, so every public field is
 * non-null once an instance exists. If any lookup fails, no binding is returned, and a
 * NullPointerException names the first missing id.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ActivityOtpBinding implements ViewBinding {
  /**
   * Holds the layout's top view, which bind casts to ConstraintLayout; getRoot returns it for the
   * caller to set as content.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final CustomAlertDialogBinding customAlert;

  @NonNull
  public final CustomTopBarBinding customTopBar;

  @NonNull
  public final LinearLayout linearNote;

  /**
   * The eight digits are separate fields rather than an array, so reading the full entry means
   * visiting otpDigit1 through otpDigit8 one by one in that order.
   */
  @NonNull
  public final EditText otpDigit1;

  @NonNull
  public final EditText otpDigit2;

  @NonNull
  public final EditText otpDigit3;

  @NonNull
  public final EditText otpDigit4;

  @NonNull
  public final EditText otpDigit5;

  @NonNull
  public final EditText otpDigit6;

  @NonNull
  public final EditText otpDigit7;

  @NonNull
  public final EditText otpDigit8;

  @NonNull
  public final LinearLayout otpInputs;

  @NonNull
  public final TextView otpNote;

  /**
   * This view is typed and looked up as a LinearLayout; if the view carrying this id is another
   * type, the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout progressBarLoading;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView titleVerifyOtp;

  /**
   * Private so that bind, which checks every view before calling it, is the only way to build an
   * instance.
   */
  private ActivityOtpBinding(@NonNull ConstraintLayout rootView, @NonNull Button confirmButton,
      @NonNull CustomAlertDialogBinding customAlert, @NonNull CustomTopBarBinding customTopBar,
      @NonNull LinearLayout linearNote, @NonNull EditText otpDigit1, @NonNull EditText otpDigit2,
      @NonNull EditText otpDigit3, @NonNull EditText otpDigit4, @NonNull EditText otpDigit5,
      @NonNull EditText otpDigit6, @NonNull EditText otpDigit7, @NonNull EditText otpDigit8,
      @NonNull LinearLayout otpInputs, @NonNull TextView otpNote,
      @NonNull LinearLayout progressBarLoading, @NonNull TextView textViewDescription,
      @NonNull TextView titleVerifyOtp) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.customAlert = customAlert;
    this.customTopBar = customTopBar;
    this.linearNote = linearNote;
    this.otpDigit1 = otpDigit1;
    this.otpDigit2 = otpDigit2;
    this.otpDigit3 = otpDigit3;
    this.otpDigit4 = otpDigit4;
    this.otpDigit5 = otpDigit5;
    this.otpDigit6 = otpDigit6;
    this.otpDigit7 = otpDigit7;
    this.otpDigit8 = otpDigit8;
    this.otpInputs = otpInputs;
    this.otpNote = otpNote;
    this.progressBarLoading = progressBarLoading;
    this.textViewDescription = textViewDescription;
    this.titleVerifyOtp = titleVerifyOtp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent without attaching it, so root gets the parent's layout
    // parameters while adding stays under attachToParent's control.
    View root = inflater.inflate(R.layout.activity_otp, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtpBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in constructor-parameter order, and the first null ends the search. If both
    // otpDigit3 and otpNote are missing, id still holds R.id.otpDigit3, and only that name reaches
    // the message.
    missingId: {
      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.customAlert;
      View customAlert = ViewBindings.findChildViewById(rootView, id);
      if (customAlert == null) {
        break missingId;
      }
      // The alert layout is wrapped as soon as it is found, before customTopBar and later ids are
      // checked.
      CustomAlertDialogBinding binding_customAlert = CustomAlertDialogBinding.bind(customAlert);

      id = R.id.customTopBar;
      View customTopBar = ViewBindings.findChildViewById(rootView, id);
      if (customTopBar == null) {
        break missingId;
      }
      CustomTopBarBinding binding_customTopBar = CustomTopBarBinding.bind(customTopBar);

      id = R.id.linearNote;
      LinearLayout linearNote = ViewBindings.findChildViewById(rootView, id);
      if (linearNote == null) {
        break missingId;
      }

      // The digit fields are checked from 1 to 8, so a missing otpDigit6 is reported only if
      // digits 1 to 5 were all found.
      id = R.id.otpDigit1;
      EditText otpDigit1 = ViewBindings.findChildViewById(rootView, id);
      if (otpDigit1 == null) {
        break missingId;
      }

      id = R.id.otpDigit2;
      EditText otpDigit2 = ViewBindings.findChildViewById(rootView, id);
      if (otpDigit2 == null) {
        break missingId;
      }

      id = R.id.otpDigit3;
      EditText otpDigit3 = ViewBindings.findChildViewById(rootView, id);
      if (otpDigit3 == null) {
        break missingId;
      }

      id = R.id.otpDigit4;
      EditText otpDigit4 = ViewBindings.findChildViewById(rootView, id);
      if (otpDigit4 == null) {
        break missingId;
      }

      id = R.id.otpDigit5;
      EditText otpDigit5 = ViewBindings.findChildViewById(rootView, id);
      if (otpDigit5 == null) {
        break missingId;
      }

      id = R.id.otpDigit6;
      EditText otpDigit6 = ViewBindings.findChildViewById(rootView, id);
      if (otpDigit6 == null) {
        break missingId;
      }

      id = R.id.otpDigit7;
      EditText otpDigit7 = ViewBindings.findChildViewById(rootView, id);
      if (otpDigit7 == null) {
        break missingId;
      }

      id = R.id.otpDigit8;
      EditText otpDigit8 = ViewBindings.findChildViewById(rootView, id);
      if (otpDigit8 == null) {
        break missingId;
      }

      id = R.id.otpInputs;
      LinearLayout otpInputs = ViewBindings.findChildViewById(rootView, id);
      if (otpInputs == null) {
        break missingId;
      }

      id = R.id.otpNote;
      TextView otpNote = ViewBindings.findChildViewById(rootView, id);
      if (otpNote == null) {
        break missingId;
      }

      id = R.id.progressBarLoading;
      LinearLayout progressBarLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoading == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.titleVerifyOtp;
      TextView titleVerifyOtp = ViewBindings.findChildViewById(rootView, id);
      if (titleVerifyOtp == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, so another root type throws ClassCastException
      // here even after all seventeen children were found.
      return new ActivityOtpBinding((ConstraintLayout) rootView, confirmButton, binding_customAlert,
          binding_customTopBar, linearNote, otpDigit1, otpDigit2, otpDigit3, otpDigit4, otpDigit5,
          otpDigit6, otpDigit7, otpDigit8, otpInputs, otpNote, progressBarLoading,
          textViewDescription, titleVerifyOtp);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing otpDigit5
    // yields a message ending in id/otpDigit5.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
