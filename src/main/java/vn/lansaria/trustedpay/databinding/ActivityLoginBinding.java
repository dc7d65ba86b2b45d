/*
 * Inflates or wraps the login screen layout and exposes each named view in it as a typed final
 * field, so callers need no lookups of their own. Both inflate overloads end in bind, which finds
 * every required child by id in a fixed order. It wraps the customAlert include in its own binding
 * and only then calls the private constructor. A layout that lacks any of the ids, or whose root
 * is not a ConstraintLayout, fails inside bind, so a binding returned from bind has every field
 * filled. The object only holds references, so its fields can be read in any order.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The same object as main; it is kept private and reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCoutinue;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final LinearLayout btnSignIn;

  @NonNull
  public final LinearLayout btnSignInGoogle;

  @NonNull
  public final LinearLayout btnSignVneid;

  /**
   * Typed as TextView, unlike btnCoutinue and btnNext, which are Buttons; code that uses it is
   * limited to TextView's API.
   */
  @NonNull
  public final TextView btnSkip;

  /**
   * Holds the binding for the included customAlert view, not the view itself, so the include's
   * inner views are read through this object.
   */
  @NonNull
  public final CustomAlertDialogBinding customAlert;

  @NonNull
  public final ImageView imageButtonFour;

  @NonNull
  public final ImageView imageButtonOne;

  @NonNull
  public final ImageView imageButtonThree;

  @NonNull
  public final ImageView imageButtonTwo;

  @NonNull
  public final ImageView imageCartDown;

  @NonNull
  public final ImageView imageViewLanguage;

  @NonNull
  public final ImageView imageViewOnbroad;

  @NonNull
  public final LinearLayout lieanerGradient;

  @NonNull
  public final LinearLayout linearLayoutButton;

  @NonNull
  public final LinearLayout linearLayoutLanguage;

  @NonNull
  public final LinearLayout linearLayoutLanguageParent;

  @NonNull
  public final LinearLayout linearOnbroad;

  @NonNull
  public final LinearLayout linearOnbroadButton;

  @NonNull
  public final LinearLayout linearSignIn;

  /**
   * Refers to the root view itself (see bind), so main and getRoot() return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewVersion;

  @NonNull
  public final TextView titleOnbroad;

  /**
   * Private so that instances come only from bind, after every view has been found; the arguments
   * are stored without further checks.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCoutinue,
      @NonNull Button btnNext, @NonNull LinearLayout btnSignIn,
      @NonNull LinearLayout btnSignInGoogle, @NonNull LinearLayout btnSignVneid,
      @NonNull TextView btnSkip, @NonNull CustomAlertDialogBinding customAlert,
      @NonNull ImageView imageButtonFour, @NonNull ImageView imageButtonOne,
      @NonNull ImageView imageButtonThree, @NonNull ImageView imageButtonTwo,
      @NonNull ImageView imageCartDown, @NonNull ImageView imageViewLanguage,
      @NonNull ImageView imageViewOnbroad, @NonNull LinearLayout lieanerGradient,
      @NonNull LinearLayout linearLayoutButton, @NonNull LinearLayout linearLayoutLanguage,
      @NonNull LinearLayout linearLayoutLanguageParent, @NonNull LinearLayout linearOnbroad,
      @NonNull LinearLayout linearOnbroadButton, @NonNull LinearLayout linearSignIn,
      @NonNull ConstraintLayout main, @NonNull TextView textViewDescription,
      @NonNull TextView textViewVersion, @NonNull TextView titleOnbroad) {
    this.rootView = rootView;
    this.btnCoutinue = btnCoutinue;
    this.btnNext = btnNext;
    this.btnSignIn = btnSignIn;
    this.btnSignInGoogle = btnSignInGoogle;
    this.btnSignVneid = btnSignVneid;
    this.btnSkip = btnSkip;
    this.customAlert = customAlert;
    this.imageButtonFour = imageButtonFour;
    this.imageButtonOne = imageButtonOne;
    this.imageButtonThree = imageButtonThree;
    this.imageButtonTwo = imageButtonTwo;
    this.imageCartDown = imageCartDown;
    this.imageViewLanguage = imageViewLanguage;
    this.imageViewOnbroad = imageViewOnbroad;
    this.lieanerGradient = lieanerGradient;
    this.linearLayoutButton = linearLayoutButton;
    this.linearLayoutLanguage = linearLayoutLanguage;
    this.linearLayoutLanguageParent = linearLayoutLanguageParent;
    this.linearOnbroad = linearOnbroad;
    this.linearOnbroadButton = linearOnbroadButton;
    this.linearSignIn = linearSignIn;
    this.main = main;
    this.textViewDescription = textViewDescription;
    this.textViewVersion = textViewVersion;
    this.titleOnbroad = titleOnbroad;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, which the cast in bind guarantees.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes from the XML are not turned into
   * layout params until the view is added to a container.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // left to the check below, so bind always receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Checks run in field order and stop at the first miss; if btnSkip and titleOnbroad were both
    // absent, only btnSkip's id would reach the error.
    missingId: {
      // id is set before each lookup, so after a break it still names the view that was not found.
      id = R.id.btnCoutinue;
      Button btnCoutinue = ViewBindings.findChildViewById(rootView, id);
      if (btnCoutinue == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnSignIn;
      LinearLayout btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.btnSignInGoogle;
      LinearLayout btnSignInGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnSignInGoogle == null) {
        break missingId;
      }

      id = R.id.btnSignVneid;
      LinearLayout btnSignVneid = ViewBindings.findChildViewById(rootView, id);
      if (btnSignVneid == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.customAlert;
      View customAlert = ViewBindings.findChildViewById(rootView, id);
      if (customAlert == null) {
        break missingId;
      }
      // The found include is passed to CustomAlertDialogBinding.bind, and the constructor receives
      // that binding, not the raw view.
      CustomAlertDialogBinding binding_customAlert = CustomAlertDialogBinding.bind(customAlert);

      id = R.id.imageButtonFour;
      ImageView imageButtonFour = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonFour == null) {
        break missingId;
      }

      id = R.id.imageButtonOne;
      ImageView imageButtonOne = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonOne == null) {
        break missingId;
      }

      id = R.id.imageButtonThree;
      ImageView imageButtonThree = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonThree == null) {
        break missingId;
      }

      id = R.id.imageButtonTwo;
      ImageView imageButtonTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonTwo == null) {
        break missingId;
      }

      id = R.id.imageCartDown;
      ImageView imageCartDown = ViewBindings.findChildViewById(rootView, id);
      if (imageCartDown == null) {
        break missingId;
      }

      id = R.id.imageViewLanguage;
      ImageView imageViewLanguage = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLanguage == null) {
        break missingId;
      }

      id = R.id.imageViewOnbroad;
      ImageView imageViewOnbroad = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOnbroad == null) {
        break missingId;
      }

      id = R.id.lieanerGradient;
      LinearLayout lieanerGradient = ViewBindings.findChildViewById(rootView, id);
      if (lieanerGradient == null) {
        break missingId;
      }

      id = R.id.linearLayoutButton;
      LinearLayout linearLayoutButton = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutButton == null) {
        break missingId;
      }

      id = R.id.linearLayoutLanguage;
      LinearLayout linearLayoutLanguage = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutLanguage == null) {
        break missingId;
      }

      id = R.id.linearLayoutLanguageParent;
      LinearLayout linearLayoutLanguageParent = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutLanguageParent == null) {
        break missingId;
      }

      id = R.id.linearOnbroad;
      LinearLayout linearOnbroad = ViewBindings.findChildViewById(rootView, id);
      if (linearOnbroad == null) {
        break missingId;
      }

      id = R.id.linearOnbroadButton;
      LinearLayout linearOnbroadButton = ViewBindings.findChildViewById(rootView, id);
      if (linearOnbroadButton == null) {
        break missingId;
      }

      id = R.id.linearSignIn;
      LinearLayout linearSignIn = ViewBindings.findChildViewById(rootView, id);
      if (linearSignIn == null) {
        break missingId;
      }

      // No lookup here: main is the root itself, and the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout, before the remaining text views are checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.textViewDescription;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewVersion;
      TextView textViewVersion = ViewBindings.findChildViewById(rootView, id);
      if (textViewVersion == null) {
        break missingId;
      }

      id = R.id.titleOnbroad;
      TextView titleOnbroad = ViewBindings.findChildViewById(rootView, id);
      if (titleOnbroad == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the same rootView cast supplies both the private
      // root and main.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnCoutinue, btnNext, btnSignIn,
          btnSignInGoogle, btnSignVneid, btnSkip, binding_customAlert, imageButtonFour,
          imageButtonOne, imageButtonThree, imageButtonTwo, imageCartDown, imageViewLanguage,
          imageViewOnbroad, lieanerGradient, linearLayoutButton, linearLayoutLanguage,
          linearLayoutLanguageParent, linearOnbroad, linearOnbroadButton, linearSignIn, main,
          textViewDescription, textViewVersion, titleOnbroad);
    }
    // getResourceName returns the full name, so an absent btnNext reads
    // "vn.lansaria.trustedpay:id/btnNext".
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; any miss ends here, so the caller gets an exception and
    // never a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
