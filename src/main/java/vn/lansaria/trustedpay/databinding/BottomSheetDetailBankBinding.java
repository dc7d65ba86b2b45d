/*
 * Binds the views of the bottom_sheet_detail_bank layout to typed, non-null fields, so callers can
 * reach each label, value text, button, row container and nested sub-layout without their own
 * lookups. Callers either inflate the layout through one of the inflate overloads, which always
 * end in bind, or hand an already inflated root to bind directly. bind looks up every required id
 * beneath the root and wraps the three included sub-layouts in their own binding classes. Only
 * then does it run the private constructor, so an instance exists only when every view was found.
 * getRoot returns the LinearLayout root for placing in a dialog or parent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class BottomSheetDetailBankBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot; bind casts the
   * passed-in root to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView rather than Button, as are buttonQrcodeAction and buttonUpdateAction, so
   * callers use it through TextView and View methods such as setText and setOnClickListener.
   */
  @NonNull
  public final TextView buttonDeleteAction;

  @NonNull
  public final Button buttonLinkBankAccount;

  @NonNull
  public final Button buttonOpenBankAccount;

  @NonNull
  public final TextView buttonQrcodeAction;

  @NonNull
  public final Button buttonUpdate;

  @NonNull
  public final TextView buttonUpdateAction;

  /**
   * Holds a nested CustomTextboxBinding, not a View; its own views are reached through that
   * binding, built in bind from the view with id cashflowLayout.
   */
  @NonNull
  public final CustomTextboxBinding cashflowLayout;

  @NonNull
  public final ImageView ivSetDefault;

  @NonNull
  public final LinearLayout linearAccountOwner;

  @NonNull
  public final LinearLayout linearBank;

  @NonNull
  public final LinearLayout linearEmail;

  @NonNull
  public final LinearLayout linearLayoutAction;

  @NonNull
  public final LinearLayout linearLayoutNewBank;

  @NonNull
  public final LinearLayout linearLayoutSetDefault;

  @NonNull
  public final LinearLayout linearLayoutShareIncoming;

  @NonNull
  public final LinearLayout linearLayoutUpdate;

  @NonNull
  public final LinearLayout linearPhone;

  @NonNull
  public final LinearLayout linearPhoneLinked;

  @NonNull
  public final LinearLayout linearShop;

  @NonNull
  public final LinearLayout linearVANumber;

  /**
   * Bound in bind from the view with id owernameLayout, which is looked up after the row
   * containers and before the text views; like cashflowLayout, it is a CustomTextboxBinding
   * wrapper rather than a plain view.
   */
  @NonNull
  public final CustomTextboxBinding owernameLayout;

  @NonNull
  public final TextView textViewAccountOverNumber;

  @NonNull
  public final TextView textViewAccountOverNumberValue;

  @NonNull
  public final TextView textViewBank;

  @NonNull
  public final TextView textViewBankAccountNumber;

  @NonNull
  public final TextView textViewBankAccountNumberValue;

  @NonNull
  public final TextView textViewBankValue;

  @NonNull
  public final TextView textViewCashflow;

  @NonNull
  public final TextView textViewCashflowValue;

  @NonNull
  public final TextView textViewDeviceName;

  @NonNull
  public final TextView textViewDeviceNameValue;

  @NonNull
  public final TextView textViewDeviceSN;

  @NonNull
  public final TextView textViewDeviceSNValue;

  @NonNull
  public final TextView textViewEmail;

  @NonNull
  public final TextView textViewLinkedPhone;

  @NonNull
  public final TextView textViewLinkedValue;

  @NonNull
  public final TextView textViewPhone;

  @NonNull
  public final TextView textViewPhoneValue;

  @NonNull
  public final TextView textViewShop;

  @NonNull
  public final TextView textViewShopValue;

  @NonNull
  public final TextView textViewVirtualAccountNumber;

  @NonNull
  public final TextView textViewVirtualAccountNumberValue;

  @NonNull
  public final TextView textViewemailValue;

  /**
   * Nested TopbarPopupBinding built from the view with id topBarPopupLayout; it is the only field
   * of that type.
   */
  @NonNull
  public final TopbarPopupBinding topBarPopupLayout;

  @NonNull
  public final TextView tvSetDefault;

  /**
   * Private, so bind is the only way to build an instance and every argument has already passed
   * its null check; the parameter order must match the call at the end of bind.
   */
  private BottomSheetDetailBankBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonDeleteAction, @NonNull Button buttonLinkBankAccount,
      @NonNull Button buttonOpenBankAccount, @NonNull TextView buttonQrcodeAction,
      @NonNull Button buttonUpdate, @NonNull TextView buttonUpdateAction,
      @NonNull CustomTextboxBinding cashflowLayout, @NonNull ImageView ivSetDefault,
      @NonNull LinearLayout linearAccountOwner, @NonNull LinearLayout linearBank,
      @NonNull LinearLayout linearEmail, @NonNull LinearLayout linearLayoutAction,
      @NonNull LinearLayout linearLayoutNewBank, @NonNull LinearLayout linearLayoutSetDefault,
      @NonNull LinearLayout linearLayoutShareIncoming, @NonNull LinearLayout linearLayoutUpdate,
      @NonNull LinearLayout linearPhone, @NonNull LinearLayout linearPhoneLinked,
      @NonNull LinearLayout linearShop, @NonNull LinearLayout linearVANumber,
      @NonNull CustomTextboxBinding owernameLayout, @NonNull TextView textViewAccountOverNumber,
      @NonNull TextView textViewAccountOverNumberValue, @NonNull TextView textViewBank,
      @NonNull TextView textViewBankAccountNumber,
      @NonNull TextView textViewBankAccountNumberValue, @NonNull TextView textViewBankValue,
      @NonNull TextView textViewCashflow, @NonNull TextView textViewCashflowValue,
      @NonNull TextView textViewDeviceName, @NonNull TextView textViewDeviceNameValue,
      @NonNull TextView textViewDeviceSN, @NonNull TextView textViewDeviceSNValue,
      @NonNull TextView textViewEmail, @NonNull TextView textViewLinkedPhone,
      @NonNull TextView textViewLinkedValue, @NonNull TextView textViewPhone,
      @NonNull TextView textViewPhoneValue, @NonNull TextView textViewShop,
      @NonNull TextView textViewShopValue, @NonNull TextView textViewVirtualAccountNumber,
      @NonNull TextView textViewVirtualAccountNumberValue, @NonNull TextView textViewemailValue,
      @NonNull TopbarPopupBinding topBarPopupLayout, @NonNull TextView tvSetDefault) {
    // Each field is final and set once here; for the three included layouts, the nested binding
    // objects are stored rather than their root views.
    this.rootView = rootView;
    this.buttonDeleteAction = buttonDeleteAction;
    this.buttonLinkBankAccount = buttonLinkBankAccount;
    this.buttonOpenBankAccount = buttonOpenBankAccount;
    this.buttonQrcodeAction = buttonQrcodeAction;
    this.buttonUpdate = buttonUpdate;
    this.buttonUpdateAction = buttonUpdateAction;
    this.cashflowLayout = cashflowLayout;
    this.ivSetDefault = ivSetDefault;
    this.linearAccountOwner = linearAccountOwner;
    this.linearBank = linearBank;
    this.linearEmail = linearEmail;
    this.linearLayoutAction = linearLayoutAction;
    this.linearLayoutNewBank = linearLayoutNewBank;
    this.linearLayoutSetDefault = linearLayoutSetDefault;
    this.linearLayoutShareIncoming = linearLayoutShareIncoming;
    this.linearLayoutUpdate = linearLayoutUpdate;
    this.linearPhone = linearPhone;
    this.linearPhoneLinked = linearPhoneLinked;
    this.linearShop = linearShop;
    this.linearVANumber = linearVANumber;
    this.owernameLayout = owernameLayout;
    this.textViewAccountOverNumber = textViewAccountOverNumber;
    this.textViewAccountOverNumberValue = textViewAccountOverNumberValue;
    this.textViewBank = textViewBank;
    this.textViewBankAccountNumber = textViewBankAccountNumber;
    this.textViewBankAccountNumberValue = textViewBankAccountNumberValue;
    this.textViewBankValue = textViewBankValue;
    this.textViewCashflow = textViewCashflow;
    this.textViewCashflowValue = textViewCashflowValue;
    this.textViewDeviceName = textViewDeviceName;
    this.textViewDeviceNameValue = textViewDeviceNameValue;
    this.textViewDeviceSN = textViewDeviceSN;
    this.textViewDeviceSNValue = textViewDeviceSNValue;
    this.textViewEmail = textViewEmail;
    this.textViewLinkedPhone = textViewLinkedPhone;
    this.textViewLinkedValue = textViewLinkedValue;
    this.textViewPhone = textViewPhone;
    this.textViewPhoneValue = textViewPhoneValue;
    this.textViewShop = textViewShop;
    this.textViewShopValue = textViewShopValue;
    this.textViewVirtualAccountNumber = textViewVirtualAccountNumber;
    this.textViewVirtualAccountNumberValue = textViewVirtualAccountNumberValue;
    this.textViewemailValue = textViewemailValue;
    this.topBarPopupLayout = topBarPopupLayout;
    this.tvSetDefault = tvSetDefault;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower LinearLayout type and returns the same object
   * that was passed to bind or created by inflate.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container;
   * callers must add getRoot to a view tree themselves, for example as a dialog's content.
   */
  @NonNull
  public static BottomSheetDetailBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with a parent and false, the parent only
   * shapes the root's layout params and the caller adds the root later.
   */
  @NonNull
  public static BottomSheetDetailBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never requested from the inflater, because with it set the inflater would
    // return parent instead of the layout's root, and bind would then cast and search the wrong
    // view; passing parent still lets layout params be built.
    View root = inflater.inflate(R.layout.bottom_sheet_detail_bank, parent, false);
    // A null parent with attachToParent true reaches parent.addView and throws
    // NullPointerException before any binding takes place.
    if (attachToParent) {
      // Adds root as the last child of parent; bind runs after this, so a missing id throws with
      // the root already attached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds every required id; the root must also be a LinearLayout
   * because of the cast in the final return, otherwise a ClassCastException follows after all
   * lookups succeed.
   */
  @NonNull
  public static BottomSheetDetailBankBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id kept for the error message.
    int id;
    // Java's definite-assignment rule lets id be read after the block, because the block's first
    // statement assigns it and every break follows an assignment.
    missingId: {
      // Assigning id before each lookup is what keeps the error correct: if buttonLinkBankAccount
      // is missing, id holds R.id.buttonLinkBankAccount at the break, and the message names it
      // rather than buttonDeleteAction.
      id = R.id.buttonDeleteAction;
      TextView buttonDeleteAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteAction == null) {
        break missingId;
      }

      id = R.id.buttonLinkBankAccount;
      Button buttonLinkBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (buttonLinkBankAccount == null) {
        break missingId;
      }

      id = R.id.buttonOpenBankAccount;
      Button buttonOpenBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpenBankAccount == null) {
        break missingId;
      }

      id = R.id.buttonQrcodeAction;
      TextView buttonQrcodeAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonQrcodeAction == null) {
        break missingId;
      }

      id = R.id.buttonUpdate;
      Button buttonUpdate = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdate == null) {
        break missingId;
      }

      id = R.id.buttonUpdateAction;
      TextView buttonUpdateAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdateAction == null) {
        break missingId;
      }

      id = R.id.cashflowLayout;
      // Included layouts are first fetched as plain View so that the null check can run, and only
      // afterwards wrapped, so CustomTextboxBinding.bind is always handed a non-null view.
      View cashflowLayout = ViewBindings.findChildViewById(rootView, id);
      if (cashflowLayout == null) {
        break missingId;
      }
      // Any exception thrown by CustomTextboxBinding.bind leaves this method directly, not through
      // the missingId path, so its message comes from that binding rather than from the text built
      // after the block.
      CustomTextboxBinding binding_cashflowLayout = CustomTextboxBinding.bind(cashflowLayout);

      id = R.id.ivSetDefault;
      ImageView ivSetDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivSetDefault == null) {
        break missingId;
      }

      id = R.id.linearAccountOwner;
      LinearLayout linearAccountOwner = ViewBindings.findChildViewById(rootView, id);
      if (linearAccountOwner == null) {
        break missingId;
      }

      id = R.id.linearBank;
      LinearLayout linearBank = ViewBindings.findChildViewById(rootView, id);
      if (linearBank == null) {
        break missingId;
      }

      id = R.id.linearEmail;
      LinearLayout linearEmail = ViewBindings.findChildViewById(rootView, id);
      if (linearEmail == null) {
        break missingId;
      }

      id = R.id.linearLayoutAction;
      LinearLayout linearLayoutAction = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutAction == null) {
        break missingId;
      }

      id = R.id.linearLayoutNewBank;
      LinearLayout linearLayoutNewBank = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutNewBank == null) {
        break missingId;
      }

      id = R.id.linearLayoutSetDefault;
      LinearLayout linearLayoutSetDefault = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSetDefault == null) {
        break missingId;
      }

      id = R.id.linearLayoutShareIncoming;
      LinearLayout linearLayoutShareIncoming = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutShareIncoming == null) {
        break missingId;
      }

      id = R.id.linearLayoutUpdate;
      LinearLayout linearLayoutUpdate = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutUpdate == null) {
        break missingId;
      }

      id = R.id.linearPhone;
      LinearLayout linearPhone = ViewBindings.findChildViewById(rootView, id);
      if (linearPhone == null) {
        break missingId;
      }

      id = R.id.linearPhoneLinked;
      LinearLayout linearPhoneLinked = ViewBindings.findChildViewById(rootView, id);
      if (linearPhoneLinked == null) {
        break missingId;
      }

      id = R.id.linearShop;
      LinearLayout linearShop = ViewBindings.findChildViewById(rootView, id);
      if (linearShop == null) {
        break missingId;
      }

      id = R.id.linearVANumber;
      LinearLayout linearVANumber = ViewBindings.findChildViewById(rootView, id);
      if (linearVANumber == null) {
        break missingId;
      }

      id = R.id.owernameLayout;
      View owernameLayout = ViewBindings.findChildViewById(rootView, id);
      if (owernameLayout == null) {
        break missingId;
      }
      // Same wrap step as for cashflowLayout; the two CustomTextboxBinding instances are separate
      // objects, each bound to a different view.
      CustomTextboxBinding binding_owernameLayout = CustomTextboxBinding.bind(owernameLayout);

      id = R.id.textViewAccountOverNumber;
      TextView textViewAccountOverNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewAccountOverNumber == null) {
        break missingId;
      }

      id = R.id.textViewAccountOverNumberValue;
      TextView textViewAccountOverNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewAccountOverNumberValue == null) {
        break missingId;
      }

      id = R.id.textViewBank;
      TextView textViewBank = ViewBindings.findChildViewById(rootView, id);
      if (textViewBank == null) {
        break missingId;
      }

      id = R.id.textViewBankAccountNumber;
      TextView textViewBankAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewBankAccountNumber == null) {
        break missingId;
      }

      id = R.id.textViewBankAccountNumberValue;
      TextView textViewBankAccountNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewBankAccountNumberValue == null) {
        break missingId;
      }

      id = R.id.textViewBankValue;
      TextView textViewBankValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewBankValue == null) {
        break missingId;
      }

      id = R.id.textViewCashflow;
      TextView textViewCashflow = ViewBindings.findChildViewById(rootView, id);
      if (textViewCashflow == null) {
        break missingId;
      }

      id = R.id.textViewCashflowValue;
      TextView textViewCashflowValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewCashflowValue == null) {
        break missingId;
      }

      id = R.id.textViewDeviceName;
      TextView textViewDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeviceName == null) {
        break missingId;
      }

      id = R.id.textViewDeviceNameValue;
      TextView textViewDeviceNameValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeviceNameValue == null) {
        break missingId;
      }

      id = R.id.textViewDeviceSN;
      TextView textViewDeviceSN = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeviceSN == null) {
        break missingId;
      }

      id = R.id.textViewDeviceSNValue;
      TextView textViewDeviceSNValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeviceSNValue == null) {
        break missingId;
      }

      id = R.id.textViewEmail;
      TextView textViewEmail = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmail == null) {
        break missingId;
      }

      id = R.id.textViewLinkedPhone;
      TextView textViewLinkedPhone = ViewBindings.findChildViewById(rootView, id);
      if (textViewLinkedPhone == null) {
        break missingId;
      }

      id = R.id.textViewLinkedValue;
      TextView textViewLinkedValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewLinkedValue == null) {
        break missingId;
      }

      id = R.id.textViewPhone;
      TextView textViewPhone = ViewBindings.findChildViewById(rootView, id);
      if (textViewPhone == null) {
        break missingId;
      }

      id = R.id.textViewPhoneValue;
      TextView textViewPhoneValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewPhoneValue == null) {
        break missingId;
      }

      id = R.id.textViewShop;
      TextView textViewShop = ViewBindings.findChildViewById(rootView, id);
      if (textViewShop == null) {
        break missingId;
      }

      id = R.id.textViewShopValue;
      TextView textViewShopValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewShopValue == null) {
        break missingId;
      }

      id = R.id.textViewVirtualAccountNumber;
      TextView textViewVirtualAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewVirtualAccountNumber == null) {
        break missingId;
      }

      id = R.id.textViewVirtualAccountNumberValue;
      TextView textViewVirtualAccountNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewVirtualAccountNumberValue == null) {
        break missingId;
      }

      id = R.id.textViewemailValue;
      TextView textViewemailValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewemailValue == null) {
        break missingId;
      }

      id = R.id.topBarPopupLayout;
      View topBarPopupLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarPopupLayout == null) {
        break missingId;
      }
      // Wrapped after its null check, like the CustomTextboxBinding includes; an exception from
      // TopbarPopupBinding.bind likewise bypasses the message built after the block.
      TopbarPopupBinding binding_topBarPopupLayout = TopbarPopupBinding.bind(topBarPopupLayout);

      // Last required lookup; control reaches the constructor call only if it also succeeds, so
      // the order of these checks decides which id is reported when several are missing, not
      // whether binding fails.
      id = R.id.tvSetDefault;
      TextView tvSetDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvSetDefault == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; since many share the type TextView or
      // LinearLayout, swapping two would still compile and silently bind one field to another's
      // view.
      return new BottomSheetDetailBankBinding((LinearLayout) rootView, buttonDeleteAction,
          buttonLinkBankAccount, buttonOpenBankAccount, buttonQrcodeAction, buttonUpdate,
          buttonUpdateAction, binding_cashflowLayout, ivSetDefault, linearAccountOwner, linearBank,
          linearEmail, linearLayoutAction, linearLayoutNewBank, linearLayoutSetDefault,
          linearLayoutShareIncoming, linearLayoutUpdate, linearPhone, linearPhoneLinked, linearShop,
          linearVANumber, binding_owernameLayout, textViewAccountOverNumber,
          textViewAccountOverNumberValue, textViewBank, textViewBankAccountNumber,
          textViewBankAccountNumberValue, textViewBankValue, textViewCashflow,
          textViewCashflowValue, textViewDeviceName, textViewDeviceNameValue, textViewDeviceSN,
          textViewDeviceSNValue, textViewEmail, textViewLinkedPhone, textViewLinkedValue,
          textViewPhone, textViewPhoneValue, textViewShop, textViewShopValue,
          textViewVirtualAccountNumber, textViewVirtualAccountNumberValue, textViewemailValue,
          binding_topBarPopupLayout, tvSetDefault);
    }
    // Reached only through a break, with id holding the first missing view's id; getResourceName
    // turns it into package:type/entry text, so a missing tvSetDefault gives a name ending in
    // id/tvSetDefault.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance;
    // concat never sees null here, because getResourceName either returns a name or throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
