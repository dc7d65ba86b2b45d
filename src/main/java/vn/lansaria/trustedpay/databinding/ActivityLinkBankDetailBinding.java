/*
 * Holds typed references to the views of the activity_link_bank_detail layout, so callers can
 * reach them without repeated lookups. Both inflate overloads build the view tree from that layout
 * and pass its root to bind. bind finds every required child by resource id and wraps the seven
 * text-box includes and the other included layouts in their own binding classes. It then hands
 * everything to the private constructor. A binding object exists only when every lookup succeeds;
 * otherwise bind throws, and no partial binding is ever returned.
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
 * Implementing ViewBinding lets code that accepts any binding obtain the root through getRoot()
 * without knowing this concrete class.
 */
public final class ActivityLinkBankDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree; kept private and exposed only through getRoot, which narrows the
   * return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same binding class is reused for each form-field include below, each one bound from a
   * different included view, so their child views never mix.
   */
  @NonNull
  public final CustomTextboxBinding accountNameLayout;

  @NonNull
  public final CustomTextboxBinding accountNumberLayout;

  @NonNull
  public final CustomTextboxBinding addressLayout;

  /**
   * Nested bindings keep their own child views, which are reached through this object rather than
   * as fields of the outer class.
   */
  @NonNull
  public final ItemBankAccountsBinding bankAccounts;

  /**
   * The declared type is what bind assigns the looked-up view to, so if the layout element behind
   * this id is another class, bind fails with ClassCastException.
   */
  @NonNull
  public final ImageView btnCheckbox;

  @NonNull
  public final Button btnOpenNow;

  @NonNull
  public final CustomTextboxBinding buisinessLicenseNameLayout;

  @NonNull
  public final CustomAlertDialogBinding customAlert;

  @NonNull
  public final CustomTopBarBinding customTopBar;

  @NonNull
  public final TextView dkdk;

  @NonNull
  public final CustomTextboxBinding emailLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final CustomTextboxBinding idcardLayout;

  @NonNull
  public final ImageView ivOpenBank;

  @NonNull
  public final LinearLayout lineaerLayoutLinkAccount;

  @NonNull
  public final LinearLayout linearFooter;

  @NonNull
  public final ItemLinkedBanksBinding linkedBanks;

  @NonNull
  public final LinearLayout llOpenBank;

  @NonNull
  public final CustomTextboxBinding phoneLayout;

  @NonNull
  public final Button receiveButton;

  @NonNull
  public final TextView titleRegistrationTextView;

  @NonNull
  public final TextView ttOpenBankDes;

  @NonNull
  public final TextView ttOpenBankTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityLinkBankDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextboxBinding accountNameLayout,
      @NonNull CustomTextboxBinding accountNumberLayout,
      @NonNull CustomTextboxBinding addressLayout,
      @NonNull ItemBankAccountsBinding bankAccounts, @NonNull ImageView btnCheckbox,
      @NonNull Button btnOpenNow, @NonNull CustomTextboxBinding buisinessLicenseNameLayout,
      @NonNull CustomAlertDialogBinding customAlert, @NonNull CustomTopBarBinding customTopBar,
      @NonNull TextView dkdk, @NonNull CustomTextboxBinding emailLayout,
      @NonNull LinearLayout footerLayout, @NonNull CustomTextboxBinding idcardLayout,
      @NonNull ImageView ivOpenBank, @NonNull LinearLayout lineaerLayoutLinkAccount,
      @NonNull LinearLayout linearFooter, @NonNull ItemLinkedBanksBinding linkedBanks,
      @NonNull LinearLayout llOpenBank, @NonNull CustomTextboxBinding phoneLayout,
      @NonNull Button receiveButton, @NonNull TextView titleRegistrationTextView,
      @NonNull TextView ttOpenBankDes, @NonNull TextView ttOpenBankTitle) {
    this.rootView = rootView;
    this.accountNameLayout = accountNameLayout;
    this.accountNumberLayout = accountNumberLayout;
    this.addressLayout = addressLayout;
    this.bankAccounts = bankAccounts;
    this.btnCheckbox = btnCheckbox;
    this.btnOpenNow = btnOpenNow;
    this.buisinessLicenseNameLayout = buisinessLicenseNameLayout;
    this.customAlert = customAlert;
    this.customTopBar = customTopBar;
    this.dkdk = dkdk;
    this.emailLayout = emailLayout;
    this.footerLayout = footerLayout;
    this.idcardLayout = idcardLayout;
    this.ivOpenBank = ivOpenBank;
    this.lineaerLayoutLinkAccount = lineaerLayoutLinkAccount;
    this.linearFooter = linearFooter;
    this.linkedBanks = linkedBanks;
    this.llOpenBank = llOpenBank;
    this.phoneLayout = phoneLayout;
    this.receiveButton = receiveButton;
    this.titleRegistrationTextView = titleRegistrationTextView;
    this.ttOpenBankDes = ttOpenBankDes;
    this.ttOpenBankTitle = ttOpenBankTitle;
  }

  /**
   * Returns exactly the view that was passed to bind; this root, not any child, is what gets added
   * to the screen.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating without a parent means the root gets no layout parameters from a container and is
   * not attached anywhere.
   */
  @NonNull
  public static ActivityLinkBankDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinkBankDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; a non-null parent still lets it generate layout
    // parameters suited to that container before the optional manual addView.
    View root = inflater.inflate(R.layout.activity_link_bank_detail, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the new layout's own root rather than parent, which is why attachment is
    // handled separately above.
    return bind(root);
  }

  /**
   * Works on any tree already built from this layout, including one inflated elsewhere; rootView
   * must be a ConstraintLayout, because the final constructor call casts it.
   */
  @NonNull
  public static ActivityLinkBankDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and is reported by its resource name below.
    int id;
    // The labelled block lets each failed check jump straight to the error path while id still
    // holds the id that failed; the return inside the block is the only successful exit.
    missingId: {
      id = R.id.accountNameLayout;
      View accountNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountNameLayout == null) {
        break missingId;
      }
      // Included layouts are bound as soon as they are found, before later lookups run; if a later
      // view is missing, these nested bindings are simply dropped along with the whole attempt.
      CustomTextboxBinding binding_accountNameLayout = CustomTextboxBinding.bind(accountNameLayout);

      id = R.id.accountNumberLayout;
      View accountNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_accountNumberLayout = CustomTextboxBinding.bind(accountNumberLayout);

      id = R.id.addressLayout;
      View addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_addressLayout = CustomTextboxBinding.bind(addressLayout);

      id = R.id.bankAccounts;
      View bankAccounts = ViewBindings.findChildViewById(rootView, id);
      if (bankAccounts == null) {
        break missingId;
      }
      ItemBankAccountsBinding binding_bankAccounts = ItemBankAccountsBinding.bind(bankAccounts);

      id = R.id.btnCheckbox;
      // Plain views are kept as found; only included layouts get a nested binding object.
      ImageView btnCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckbox == null) {
        break missingId;
      }

      id = R.id.btnOpenNow;
      Button btnOpenNow = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenNow == null) {
        break missingId;
      }

      id = R.id.buisinessLicenseNameLayout;
      View buisinessLicenseNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (buisinessLicenseNameLayout == null) {
        break missingId;
      }
      // Bound the same way as the other text-box includes, so every CustomTextboxBinding field
      // refers to a distinct included view.
      CustomTextboxBinding binding_buisinessLicenseNameLayout = CustomTextboxBinding.bind(buisinessLicenseNameLayout);

      id = R.id.customAlert;
      View customAlert = ViewBindings.findChildViewById(rootView, id);
      if (customAlert == null) {
        break missingId;
      }
      CustomAlertDialogBinding binding_customAlert = CustomAlertDialogBinding.bind(customAlert);

      id = R.id.customTopBar;
      View customTopBar = ViewBindings.findChildViewById(rootView, id);
      if (customTopBar == null) {
        break missingId;
      }
      CustomTopBarBinding binding_customTopBar = CustomTopBarBinding.bind(customTopBar);

      id = R.id.dkdk;
      TextView dkdk = ViewBindings.findChildViewById(rootView, id);
      if (dkdk == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      View emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_emailLayout = CustomTextboxBinding.bind(emailLayout);

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.idcardLayout;
      View idcardLayout = ViewBindings.findChildViewById(rootView, id);
      if (idcardLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_idcardLayout = CustomTextboxBinding.bind(idcardLayout);

      id = R.id.ivOpenBank;
      ImageView ivOpenBank = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenBank == null) {
        break missingId;
      }

      // The id constant must match the layout's spelling exactly, because the lookup and the field
      // share this name.
      id = R.id.lineaerLayoutLinkAccount;
      LinearLayout lineaerLayoutLinkAccount = ViewBindings.findChildViewById(rootView, id);
      if (lineaerLayoutLinkAccount == null) {
        break missingId;
      }

      id = R.id.linearFooter;
      LinearLayout linearFooter = ViewBindings.findChildViewById(rootView, id);
      if (linearFooter == null) {
        break missingId;
      }

      id = R.id.linkedBanks;
      View linkedBanks = ViewBindings.findChildViewById(rootView, id);
      if (linkedBanks == null) {
        break missingId;
      }
      ItemLinkedBanksBinding binding_linkedBanks = ItemLinkedBanksBinding.bind(linkedBanks);

      id = R.id.llOpenBank;
      LinearLayout llOpenBank = ViewBindings.findChildViewById(rootView, id);
      if (llOpenBank == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      View phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_phoneLayout = CustomTextboxBinding.bind(phoneLayout);

      id = R.id.receiveButton;
      Button receiveButton = ViewBindings.findChildViewById(rootView, id);
      if (receiveButton == null) {
        break missingId;
      }

      id = R.id.titleRegistrationTextView;
      TextView titleRegistrationTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleRegistrationTextView == null) {
        break missingId;
      }

      id = R.id.ttOpenBankDes;
      TextView ttOpenBankDes = ViewBindings.findChildViewById(rootView, id);
      if (ttOpenBankDes == null) {
        break missingId;
      }

      id = R.id.ttOpenBankTitle;
      TextView ttOpenBankTitle = ViewBindings.findChildViewById(rootView, id);
      if (ttOpenBankTitle == null) {
        break missingId;
      }

      // Even when every child is found, this cast throws ClassCastException if the root is not a
      // ConstraintLayout, so no object is returned in that case.
      return new ActivityLinkBankDetailBinding((ConstraintLayout) rootView,
          binding_accountNameLayout, binding_accountNumberLayout, binding_addressLayout,
          binding_bankAccounts, btnCheckbox, btnOpenNow, binding_buisinessLicenseNameLayout,
          binding_customAlert, binding_customTopBar, dkdk, binding_emailLayout, footerLayout,
          binding_idcardLayout, ivOpenBank, lineaerLayoutLinkAccount, linearFooter,
          binding_linkedBanks, llOpenBank, binding_phoneLayout, receiveButton,
          titleRegistrationTextView, ttOpenBankDes, ttOpenBankTitle);
    }
    // Reached only after a break. getResourceName turns the int id into its package:type/entry
    // form so the message names the view. For example, if emailLayout is absent, id equals
    // R.id.emailLayout and its entry name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding object is created, so the caller never gets a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
