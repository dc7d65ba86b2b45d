/*
 * Binds the invitation-acceptance layout to typed view references. inflate builds the view tree
 * from its layout resource, then bind looks up each required child by id and passes them all to
 * the private constructor. Fields are set once, so a binding stays tied to the tree it was built
 * from. bind also works on a tree that is already inflated, and it throws rather than return a
 * partial binding. The two included sub-layouts, the alert and the merchant name box, are wrapped
 * in their own binding types, so their inner views are reached through those objects.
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

/**
 * Holds one reference per identified view plus the root; an instance exists only after every
 * lookup in bind has succeeded.
 */
public final class ActivityAcceptInvationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final CustomAlertDialogBinding customAlert;

  @NonNull
  public final ImageView imageCartDown;

  @NonNull
  public final ImageView imageViewLanguage;

  @NonNull
  public final ImageView imageViewOnbroad;

  @NonNull
  public final LinearLayout lieanerGradient;

  @NonNull
  public final LinearLayout linearEqualEmail;

  @NonNull
  public final LinearLayout linearLayoutButton;

  @NonNull
  public final LinearLayout linearLayoutLanguage;

  @NonNull
  public final LinearLayout linearLayoutLanguageParent;

  @NonNull
  public final LinearLayout linearOnbroad;

  /**
   * Not a separate child: bind fills it by casting rootView itself instead of looking it up by id.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final CustomTextboxBinding merchantNameLayout;

  @NonNull
  public final TextView textViewVersion;

  @NonNull
  public final TextView titleDescription;

  @NonNull
  public final TextView titleOnbroad;

  @NonNull
  public final TextView tvDescriptionExprice;

  @NonNull
  public final TextView tvDescriptionRole;

  @NonNull
  public final TextView tvDescriptionRoleTile;

  @NonNull
  public final TextView tvDescriptionSentBy;

  /**
   * Private so instances come only from bind, which passes only views it has found and checked for
   * null.
   */
  private ActivityAcceptInvationBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAccept,
      @NonNull TextView btnSkip, @NonNull CustomAlertDialogBinding customAlert,
      @NonNull ImageView imageCartDown, @NonNull ImageView imageViewLanguage,
      @NonNull ImageView imageViewOnbroad, @NonNull LinearLayout lieanerGradient,
      @NonNull LinearLayout linearEqualEmail, @NonNull LinearLayout linearLayoutButton,
      @NonNull LinearLayout linearLayoutLanguage, @NonNull LinearLayout linearLayoutLanguageParent,
      @NonNull LinearLayout linearOnbroad, @NonNull ConstraintLayout main,
      @NonNull CustomTextboxBinding merchantNameLayout, @NonNull TextView textViewVersion,
      @NonNull TextView titleDescription, @NonNull TextView titleOnbroad,
      @NonNull TextView tvDescriptionExprice, @NonNull TextView tvDescriptionRole,
      @NonNull TextView tvDescriptionRoleTile, @NonNull TextView tvDescriptionSentBy) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnSkip = btnSkip;
    this.customAlert = customAlert;
    this.imageCartDown = imageCartDown;
    this.imageViewLanguage = imageViewLanguage;
    this.imageViewOnbroad = imageViewOnbroad;
    this.lieanerGradient = lieanerGradient;
    this.linearEqualEmail = linearEqualEmail;
    this.linearLayoutButton = linearLayoutButton;
    this.linearLayoutLanguage = linearLayoutLanguage;
    this.linearLayoutLanguageParent = linearLayoutLanguageParent;
    this.linearOnbroad = linearOnbroad;
    this.main = main;
    this.merchantNameLayout = merchantNameLayout;
    this.textViewVersion = textViewVersion;
    this.titleDescription = titleDescription;
    this.titleOnbroad = titleOnbroad;
    this.tvDescriptionExprice = tvDescriptionExprice;
    this.tvDescriptionRole = tvDescriptionRole;
    this.tvDescriptionRoleTile = tvDescriptionRoleTile;
    this.tvDescriptionSentBy = tvDescriptionSentBy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAcceptInvationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent-derived layout params and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAcceptInvationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // without attaching. This keeps the returned view as the layout's own root, since with true
    // the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_accept_invation, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required view in a fixed order and throws NullPointerException naming the first
   * one absent, e.g. "Missing required view with ID: vn.lansaria.trustedpay:id/btnSkip". rootView
   * must also be a ConstraintLayout, or the casts below throw ClassCastException.
   */
  @NonNull
  public static ActivityAcceptInvationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnAccept;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view of another class under this id throws ClassCastException instead of reaching the
      // break.
      Button btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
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
      // The include is first found as a plain View, and only after the null check is it wrapped by
      // CustomAlertDialogBinding.bind, so a missing include is reported under this id.
      CustomAlertDialogBinding binding_customAlert = CustomAlertDialogBinding.bind(customAlert);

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

      id = R.id.linearEqualEmail;
      LinearLayout linearEqualEmail = ViewBindings.findChildViewById(rootView, id);
      if (linearEqualEmail == null) {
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

      // This cast runs before the remaining lookups, so a root that is not a ConstraintLayout
      // fails here even if later views are also missing.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.merchantNameLayout;
      View merchantNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (merchantNameLayout == null) {
        break missingId;
      }
      // Same pattern as the alert include: the merchant name box gets its own
      // CustomTextboxBinding.
      CustomTextboxBinding binding_merchantNameLayout = CustomTextboxBinding.bind(merchantNameLayout);

      id = R.id.textViewVersion;
      TextView textViewVersion = ViewBindings.findChildViewById(rootView, id);
      if (textViewVersion == null) {
        break missingId;
      }

      id = R.id.titleDescription;
      TextView titleDescription = ViewBindings.findChildViewById(rootView, id);
      if (titleDescription == null) {
        break missingId;
      }

      id = R.id.titleOnbroad;
      TextView titleOnbroad = ViewBindings.findChildViewById(rootView, id);
      if (titleOnbroad == null) {
        break missingId;
      }

      id = R.id.tvDescriptionExprice;
      TextView tvDescriptionExprice = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionExprice == null) {
        break missingId;
      }

      id = R.id.tvDescriptionRole;
      TextView tvDescriptionRole = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionRole == null) {
        break missingId;
      }

      id = R.id.tvDescriptionRoleTile;
      TextView tvDescriptionRoleTile = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionRoleTile == null) {
        break missingId;
      }

      id = R.id.tvDescriptionSentBy;
      TextView tvDescriptionSentBy = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionSentBy == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null; rootView and main both receive the
      // same cast root.
      return new ActivityAcceptInvationBinding((ConstraintLayout) rootView, btnAccept, btnSkip,
          binding_customAlert, imageCartDown, imageViewLanguage, imageViewOnbroad, lieanerGradient,
          linearEqualEmail, linearLayoutButton, linearLayoutLanguage, linearLayoutLanguageParent,
          linearOnbroad, main, binding_merchantNameLayout, textViewVersion, titleDescription,
          titleOnbroad, tvDescriptionExprice, tvDescriptionRole, tvDescriptionRoleTile,
          tvDescriptionSentBy);
    }
    // id still holds the id whose lookup returned null, because each step assigns id before it
    // searches.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, even when several are absent, since the block is
    // left at the first failed check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
