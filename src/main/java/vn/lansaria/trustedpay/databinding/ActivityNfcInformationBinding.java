/*
 * Binds the NFC information form layout to typed fields: the text boxes, selection fields, radio
 * buttons, checkbox images, confirm button, alert and top bar. The inflate overloads create the
 * root and pass it to bind, and bind can also be called on a root that already exists. bind
 * performs 22 required lookups in a fixed order, 14 of them includes that are each wrapped in a
 * nested binding as soon as they are found. When a lookup fails, the labeled block is left at that
 * point and a NullPointerException names the missing resource. The private constructor then stores
 * the finished references in final fields.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

/**
 * The constructor is private, so bind is the only route to an instance, and every field refers to
 * a view under the same root.
 */
public final class ActivityNfcInformationBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the root to ConstraintLayout, so the layout's top element
   * has to be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * One of nine fields typed CustomTextboxBinding. Each wraps a separate include root with the
   * same binding class, covering the card number, address, expiry and issue dates, email, full
   * name, nationality, phone and place of issue.
   */
  @NonNull
  public final CustomTextboxBinding CitizenCardNumberLayout;

  @NonNull
  public final CustomTextboxBinding addressLayout;

  /**
   * These are ImageView fields. ImageView has no checked state of its own, so the binding exposes
   * none for them.
   */
  @NonNull
  public final ImageView btnCheckbox;

  @NonNull
  public final ImageView btnCheckboxTrustedpay;

  /**
   * businessAccount, personalAccount and radioGroup are each found directly under the root by
   * their own ids; the binding does not derive the buttons from the group.
   */
  @NonNull
  public final RadioButton businessAccount;

  @NonNull
  public final Button confirmButtonButton;

  /**
   * The alert is part of this layout's view tree and is required like any other entry, so bind
   * fails if its include is absent.
   */
  @NonNull
  public final CustomAlertDialogBinding customAlertNfc;

  @NonNull
  public final CustomTopBarBinding customTopBar;

  /**
   * dateOfBrithLayout, jobLayout and positionLayout are the three fields typed
   * CustomSelectEdittextBinding rather than the text-box binding. Changing an include between the
   * two types means changing both the field type and its bind call.
   */
  @NonNull
  public final CustomSelectEdittextBinding dateOfBrithLayout;

  @NonNull
  public final CustomTextboxBinding dateOfExpiryLayout;

  @NonNull
  public final CustomTextboxBinding dateOfIssueLayout;

  @NonNull
  public final CustomTextboxBinding emailLayout;

  @NonNull
  public final CustomTextboxBinding fullNameLayout;

  @NonNull
  public final CustomSelectEdittextBinding jobLayout;

  @NonNull
  public final CustomTextboxBinding nationalityLayout;

  @NonNull
  public final RadioButton personalAccount;

  @NonNull
  public final CustomTextboxBinding phoneLayout;

  @NonNull
  public final CustomTextboxBinding placeOfIssueLayout;

  @NonNull
  public final CustomSelectEdittextBinding positionLayout;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView textViewTrustedPay;

  @NonNull
  public final TextView textViewTrustedPay01;

  /**
   * Only stores references that bind has already checked, with no lookups of its own.
   */
  private ActivityNfcInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextboxBinding CitizenCardNumberLayout,
      @NonNull CustomTextboxBinding addressLayout, @NonNull ImageView btnCheckbox,
      @NonNull ImageView btnCheckboxTrustedpay, @NonNull RadioButton businessAccount,
      @NonNull Button confirmButtonButton, @NonNull CustomAlertDialogBinding customAlertNfc,
      @NonNull CustomTopBarBinding customTopBar,
      @NonNull CustomSelectEdittextBinding dateOfBrithLayout,
      @NonNull CustomTextboxBinding dateOfExpiryLayout,
      @NonNull CustomTextboxBinding dateOfIssueLayout, @NonNull CustomTextboxBinding emailLayout,
      @NonNull CustomTextboxBinding fullNameLayout, @NonNull CustomSelectEdittextBinding jobLayout,
      @NonNull CustomTextboxBinding nationalityLayout, @NonNull RadioButton personalAccount,
      @NonNull CustomTextboxBinding phoneLayout,
      @NonNull CustomTextboxBinding placeOfIssueLayout,
      @NonNull CustomSelectEdittextBinding positionLayout, @NonNull RadioGroup radioGroup,
      @NonNull TextView textViewTrustedPay, @NonNull TextView textViewTrustedPay01) {
    this.rootView = rootView;
    this.CitizenCardNumberLayout = CitizenCardNumberLayout;
    this.addressLayout = addressLayout;
    this.btnCheckbox = btnCheckbox;
    this.btnCheckboxTrustedpay = btnCheckboxTrustedpay;
    this.businessAccount = businessAccount;
    this.confirmButtonButton = confirmButtonButton;
    this.customAlertNfc = customAlertNfc;
    this.customTopBar = customTopBar;
    this.dateOfBrithLayout = dateOfBrithLayout;
    this.dateOfExpiryLayout = dateOfExpiryLayout;
    this.dateOfIssueLayout = dateOfIssueLayout;
    this.emailLayout = emailLayout;
    this.fullNameLayout = fullNameLayout;
    this.jobLayout = jobLayout;
    this.nationalityLayout = nationalityLayout;
    this.personalAccount = personalAccount;
    this.phoneLayout = phoneLayout;
    this.placeOfIssueLayout = placeOfIssueLayout;
    this.positionLayout = positionLayout;
    this.radioGroup = radioGroup;
    this.textViewTrustedPay = textViewTrustedPay;
    this.textViewTrustedPay01 = textViewTrustedPay01;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNfcInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNfcInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the parent is given only so it can generate layout
    // params. When attachToParent is true, parent must be non-null, because addView is called on
    // it.
    View root = inflater.inflate(R.layout.activity_nfc_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already added to the parent when bind runs, so a missing view throws after that
    // attachment.
    return bind(root);
  }

  @NonNull
  public static ActivityNfcInformationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported after the block.
    int id;
    missingId: {
      // Each include is bound right after it is found, before the next id is searched. For
      // example, the nested bind on CitizenCardNumberLayout runs before addressLayout is checked.
      id = R.id.CitizenCardNumberLayout;
      View CitizenCardNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (CitizenCardNumberLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_CitizenCardNumberLayout = CustomTextboxBinding.bind(CitizenCardNumberLayout);

      id = R.id.addressLayout;
      View addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_addressLayout = CustomTextboxBinding.bind(addressLayout);

      id = R.id.btnCheckbox;
      ImageView btnCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckbox == null) {
        break missingId;
      }

      id = R.id.btnCheckboxTrustedpay;
      ImageView btnCheckboxTrustedpay = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckboxTrustedpay == null) {
        break missingId;
      }

      // The resource id uses underscores while the field is camelCase; renaming the id in the
      // layout changes the R.id constant this line needs.
      id = R.id.business_account;
      RadioButton businessAccount = ViewBindings.findChildViewById(rootView, id);
      if (businessAccount == null) {
        break missingId;
      }

      id = R.id.confirmButtonButton;
      Button confirmButtonButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButtonButton == null) {
        break missingId;
      }

      id = R.id.customAlertNfc;
      View customAlertNfc = ViewBindings.findChildViewById(rootView, id);
      if (customAlertNfc == null) {
        break missingId;
      }
      CustomAlertDialogBinding binding_customAlertNfc = CustomAlertDialogBinding.bind(customAlertNfc);

      id = R.id.customTopBar;
      View customTopBar = ViewBindings.findChildViewById(rootView, id);
      if (customTopBar == null) {
        break missingId;
      }
      CustomTopBarBinding binding_customTopBar = CustomTopBarBinding.bind(customTopBar);

      id = R.id.dateOfBrithLayout;
      View dateOfBrithLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateOfBrithLayout == null) {
        break missingId;
      }
      CustomSelectEdittextBinding binding_dateOfBrithLayout = CustomSelectEdittextBinding.bind(dateOfBrithLayout);

      id = R.id.dateOfExpiryLayout;
      View dateOfExpiryLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateOfExpiryLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_dateOfExpiryLayout = CustomTextboxBinding.bind(dateOfExpiryLayout);

      id = R.id.dateOfIssueLayout;
      View dateOfIssueLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateOfIssueLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_dateOfIssueLayout = CustomTextboxBinding.bind(dateOfIssueLayout);

      id = R.id.emailLayout;
      View emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_emailLayout = CustomTextboxBinding.bind(emailLayout);

      id = R.id.fullNameLayout;
      View fullNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (fullNameLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_fullNameLayout = CustomTextboxBinding.bind(fullNameLayout);

      id = R.id.jobLayout;
      View jobLayout = ViewBindings.findChildViewById(rootView, id);
      if (jobLayout == null) {
        break missingId;
      }
      CustomSelectEdittextBinding binding_jobLayout = CustomSelectEdittextBinding.bind(jobLayout);

      id = R.id.nationalityLayout;
      View nationalityLayout = ViewBindings.findChildViewById(rootView, id);
      if (nationalityLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_nationalityLayout = CustomTextboxBinding.bind(nationalityLayout);

      id = R.id.personal_account;
      RadioButton personalAccount = ViewBindings.findChildViewById(rootView, id);
      if (personalAccount == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      View phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_phoneLayout = CustomTextboxBinding.bind(phoneLayout);

      id = R.id.placeOfIssueLayout;
      View placeOfIssueLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeOfIssueLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_placeOfIssueLayout = CustomTextboxBinding.bind(placeOfIssueLayout);

      id = R.id.positionLayout;
      View positionLayout = ViewBindings.findChildViewById(rootView, id);
      if (positionLayout == null) {
        break missingId;
      }
      CustomSelectEdittextBinding binding_positionLayout = CustomSelectEdittextBinding.bind(positionLayout);

      // Found by its own id like the buttons, not through them; only its presence under the root
      // is checked.
      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.textViewTrustedPay;
      TextView textViewTrustedPay = ViewBindings.findChildViewById(rootView, id);
      if (textViewTrustedPay == null) {
        break missingId;
      }

      // The last lookup. Passing it means all 22 required views have been found.
      id = R.id.textViewTrustedPay01;
      TextView textViewTrustedPay01 = ViewBindings.findChildViewById(rootView, id);
      if (textViewTrustedPay01 == null) {
        break missingId;
      }

      // The arguments are positional, and many share a type, such as the nine text-box bindings.
      // Swapping two of them would still compile but attach the wrong box to a field. The cast to
      // ConstraintLayout runs only after every lookup succeeds.
      return new ActivityNfcInformationBinding((ConstraintLayout) rootView,
          binding_CitizenCardNumberLayout, binding_addressLayout, btnCheckbox, btnCheckboxTrustedpay,
          businessAccount, confirmButtonButton, binding_customAlertNfc, binding_customTopBar,
          binding_dateOfBrithLayout, binding_dateOfExpiryLayout, binding_dateOfIssueLayout,
          binding_emailLayout, binding_fullNameLayout, binding_jobLayout, binding_nationalityLayout,
          personalAccount, binding_phoneLayout, binding_placeOfIssueLayout, binding_positionLayout,
          radioGroup, textViewTrustedPay, textViewTrustedPay01);
    }
    // For example, a missing email box gives "vn.lansaria.trustedpay:id/emailLayout" in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, because the success path returns inside the labeled block; id
    // still holds the failing lookup's constant here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
