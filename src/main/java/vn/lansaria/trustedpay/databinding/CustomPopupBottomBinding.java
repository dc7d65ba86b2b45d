/*
 * Binds the views of the R.layout.custom_popup_bottom layout to typed fields, so callers can reach
 * them without their own findViewById calls. A caller gets an instance either from inflate, which
 * inflates the layout and then delegates, or from bind, given a root that was already inflated.
 * bind looks up every required id under the root in a fixed order and wraps seven included
 * sub-layouts in their own binding classes. It then either passes everything to the private
 * constructor or throws, naming the first id it could not find. Each field of the result is final
 * and refers to a view, or to a binding of a view, inside the one tree that getRoot returns.
 */
package vn.lansaria.trustedpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.lansaria.trustedpay.R;

public final class CustomPopupBottomBinding implements ViewBinding {
  /**
   * Holds the same object as main, since both come from casting the view passed to bind. getRoot
   * returns this field to meet the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.account_number_label. This is the first lookup in bind, so when this id is
   * absent the error names it even if later ids are missing too.
   */
  @NonNull
  public final TextView accountNumberLabel;

  @NonNull
  public final TextView accountNumberLabelValue;

  @NonNull
  public final LinearLayout accountTypeGroup;

  /**
   * Holds a CustomTextboxBinding, not a view. bind finds the view with R.id.addressLayout and
   * wraps it, so the inner views of that sub-layout are reached through this object's own fields.
   */
  @NonNull
  public final CustomTextboxBinding addressLayout;

  /**
   * Like every RadioButton field here, this is found by id anywhere under the root. This class
   * does not link it to filterDetailHome or radioGroup, so which group controls its checked state
   * depends on where the layout places it.
   */
  @NonNull
  public final RadioButton all;

  @NonNull
  public final RadioButton businessAccount;

  @NonNull
  public final LinearLayout businessAccountContainer;

  @NonNull
  public final ImageView businessAccountIcon;

  @NonNull
  public final TextView businessAccountText;

  /**
   * Typed AppCompatButton, so the view at R.id.buttonConfirmAddNewStore must be that class or a
   * subclass. A plain Button there would make bind throw ClassCastException instead of the
   * missing-view exception.
   */
  @NonNull
  public final AppCompatButton buttonConfirmAddNewStore;

  /**
   * Declared as TextView, so anything at R.id.buttonDeleteAction that is a TextView subclass, a
   * Button included, satisfies the lookup. Callers get only TextView methods through this field.
   */
  @NonNull
  public final TextView buttonDeleteAction;

  /**
   * Typed Button, so an AppCompatButton at this id also satisfies the lookup, because it extends
   * Button.
   */
  @NonNull
  public final Button buttonForgotPassword;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final AppCompatButton confirmButtonFilterTransaction;

  @NonNull
  public final AppCompatButton confirmButtonSelect;

  @NonNull
  public final RadioButton custom;

  /**
   * Wraps the view found by R.id.customAlert in CustomAlertDialogBinding. Callers reach that
   * sub-layout's views through the nested object rather than by searching this root again.
   */
  @NonNull
  public final CustomAlertDialogBinding customAlert;

  @NonNull
  public final CustomTextboxBinding emailLayout;

  @NonNull
  public final Button emailcontact;

  @NonNull
  public final LinearLayout emptyBank;

  /**
   * One of two RadioGroup fields. Calls such as check or getCheckedRadioButtonId act only on
   * buttons that the layout nests inside this particular group.
   */
  @NonNull
  public final RadioGroup filterDetailHome;

  @NonNull
  public final CustomTextboxBinding fromdateLayout;

  @NonNull
  public final Button hotline;

  @NonNull
  public final ImageView imageView2;

  /**
   * Typed as plain View, so the lookup accepts any widget class at R.id.lineView. Only the null
   * check can fail for it.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final View lineView1;

  @NonNull
  public final View lineViewWhenSelectBank;

  @NonNull
  public final LinearLayout linearCustom;

  @NonNull
  public final LinearLayout linearLayoutAccountNameNumber;

  @NonNull
  public final LinearLayout linearLayoutAccountNumber;

  @NonNull
  public final LinearLayout linearLayoutAddNewStore;

  @NonNull
  public final LinearLayout linearLayoutBankName;

  @NonNull
  public final LinearLayout linearLayoutCode;

  @NonNull
  public final LinearLayout linearLayoutContent;

  @NonNull
  public final LinearLayout linearLayoutForgotPassword;

  @NonNull
  public final LinearLayout linearLayoutMain;

  @NonNull
  public final LinearLayout linearLayoutOwner;

  @NonNull
  public final LinearLayout linearLayoutSelect;

  @NonNull
  public final LinearLayout linearLayoutTransaction;

  @NonNull
  public final LinearLayout linearLayoutTransactionDetail;

  @NonNull
  public final LinearLayout linearLayoutcustomsupport;

  @NonNull
  public final LinearLayout linearWhenSelect;

  /**
   * Not looked up by id: bind casts the root itself. For every instance, main == getRoot(), so
   * changing a property through one changes it for the other.
   */
  @NonNull
  public final ConstraintLayout main;

  /**
   * Looked up right after the root cast. If the root were not a ConstraintLayout, bind would throw
   * ClassCastException before reaching this lookup.
   */
  @NonNull
  public final TextView messageEmpty;

  @NonNull
  public final RadioButton personalAccount;

  @NonNull
  public final LinearLayout personalAccountContainer;

  @NonNull
  public final ImageView personalAccountIcon;

  @NonNull
  public final TextView personalAccountText;

  /**
   * Independent of filterDetailHome. Checking a button here does not clear a selection held in the
   * other group.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final AppCompatButton resetButton;

  /**
   * A ScrollView accepts only one direct child, so content added at runtime has to go into the
   * container inside it rather than into this view.
   */
  @NonNull
  public final ScrollView scrollWhenSelect;

  @NonNull
  public final CustomTextboxBinding storeLayout;

  @NonNull
  public final TextView textViewSelect;

  @NonNull
  public final RadioButton thismonth;

  @NonNull
  public final RadioButton thisquarter;

  @NonNull
  public final RadioButton today;

  /**
   * One of five CustomTextboxBinding fields. Each wraps a different included view, so they share a
   * type but not their views or state.
   */
  @NonNull
  public final CustomTextboxBinding todayLayout;

  /**
   * Wraps the view at R.id.topBarPopupLayout in TopbarPopupBinding. The wrap happens inside bind,
   * right after the null check, so no instance is constructed without this nested binding.
   */
  @NonNull
  public final TopbarPopupBinding topBarPopupLayout;

  /**
   * The label and value TextViews here come in pairs, and each id is looked up separately. The
   * layout must define both ids of a pair even if one is hidden at runtime, because a view with
   * visibility GONE is still found while a missing id makes bind throw.
   */
  @NonNull
  public final TextView transactionAccountNameLabel;

  @NonNull
  public final TextView transactionAccountNameValue;

  @NonNull
  public final TextView transactionAccountOwnerLabel;

  @NonNull
  public final TextView transactionAccountOwnerValue;

  @NonNull
  public final TextView transactionAmountLabel;

  @NonNull
  public final TextView transactionAmountValue;

  @NonNull
  public final TextView transactionBankNameLabel;

  @NonNull
  public final TextView transactionBankNameValue;

  @NonNull
  public final TextView transactionContentLabel;

  @NonNull
  public final TextView transactionContentValue;

  @NonNull
  public final TextView transactionDateLabel;

  @NonNull
  public final TextView transactionDateValue;

  @NonNull
  public final TextView transactionIdLabel;

  @NonNull
  public final TextView transactionIdValue;

  @NonNull
  public final TextView transactionNameLabel;

  @NonNull
  public final TextView transactionNameValue;

  @NonNull
  public final TextView transactionVaNumberLabel;

  @NonNull
  public final TextView transactionVaNumberValue;

  /**
   * Typed View and bound to R.id.view, so any widget with that id satisfies the lookup.
   */
  @NonNull
  public final View view;

  @NonNull
  public final LinearLayout whenselect;

  @NonNull
  public final RadioButton yesterday;

  /**
   * Only bind calls this, passing arguments in parameter order. Many neighbouring parameters share
   * a type, so swapping two TextView arguments would compile and silently attach fields to the
   * wrong widgets.
   */
  private CustomPopupBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountNumberLabel, @NonNull TextView accountNumberLabelValue,
      @NonNull LinearLayout accountTypeGroup, @NonNull CustomTextboxBinding addressLayout,
      @NonNull RadioButton all, @NonNull RadioButton businessAccount,
      @NonNull LinearLayout businessAccountContainer, @NonNull ImageView businessAccountIcon,
      @NonNull TextView businessAccountText, @NonNull AppCompatButton buttonConfirmAddNewStore,
      @NonNull TextView buttonDeleteAction, @NonNull Button buttonForgotPassword,
      @NonNull ImageView clearButton, @NonNull AppCompatButton confirmButtonFilterTransaction,
      @NonNull AppCompatButton confirmButtonSelect, @NonNull RadioButton custom,
      @NonNull CustomAlertDialogBinding customAlert, @NonNull CustomTextboxBinding emailLayout,
      @NonNull Button emailcontact, @NonNull LinearLayout emptyBank,
      @NonNull RadioGroup filterDetailHome, @NonNull CustomTextboxBinding fromdateLayout,
      @NonNull Button hotline, @NonNull ImageView imageView2, @NonNull View lineView,
      @NonNull View lineView1, @NonNull View lineViewWhenSelectBank,
      @NonNull LinearLayout linearCustom, @NonNull LinearLayout linearLayoutAccountNameNumber,
      @NonNull LinearLayout linearLayoutAccountNumber,
      @NonNull LinearLayout linearLayoutAddNewStore, @NonNull LinearLayout linearLayoutBankName,
      @NonNull LinearLayout linearLayoutCode, @NonNull LinearLayout linearLayoutContent,
      @NonNull LinearLayout linearLayoutForgotPassword, @NonNull LinearLayout linearLayoutMain,
      @NonNull LinearLayout linearLayoutOwner, @NonNull LinearLayout linearLayoutSelect,
      @NonNull LinearLayout linearLayoutTransaction,
      @NonNull LinearLayout linearLayoutTransactionDetail,
      @NonNull LinearLayout linearLayoutcustomsupport, @NonNull LinearLayout linearWhenSelect,
      @NonNull ConstraintLayout main, @NonNull TextView messageEmpty,
      @NonNull RadioButton personalAccount, @NonNull LinearLayout personalAccountContainer,
      @NonNull ImageView personalAccountIcon, @NonNull TextView personalAccountText,
      @NonNull RadioGroup radioGroup, @NonNull AppCompatButton resetButton,
      @NonNull ScrollView scrollWhenSelect, @NonNull CustomTextboxBinding storeLayout,
      @NonNull TextView textViewSelect, @NonNull RadioButton thismonth,
      @NonNull RadioButton thisquarter, @NonNull RadioButton today,
      @NonNull CustomTextboxBinding todayLayout, @NonNull TopbarPopupBinding topBarPopupLayout,
      @NonNull TextView transactionAccountNameLabel,
      @NonNull TextView transactionAccountNameValue,
      @NonNull TextView transactionAccountOwnerLabel,
      @NonNull TextView transactionAccountOwnerValue, @NonNull TextView transactionAmountLabel,
      @NonNull TextView transactionAmountValue, @NonNull TextView transactionBankNameLabel,
      @NonNull TextView transactionBankNameValue, @NonNull TextView transactionContentLabel,
      @NonNull TextView transactionContentValue, @NonNull TextView transactionDateLabel,
      @NonNull TextView transactionDateValue, @NonNull TextView transactionIdLabel,
      @NonNull TextView transactionIdValue, @NonNull TextView transactionNameLabel,
      @NonNull TextView transactionNameValue, @NonNull TextView transactionVaNumberLabel,
      @NonNull TextView transactionVaNumberValue, @NonNull View view,
      @NonNull LinearLayout whenselect, @NonNull RadioButton yesterday) {
    // Each assignment stores a reference, so later changes made through a field act on the live
    // view in the inflated tree.
    this.rootView = rootView;
    this.accountNumberLabel = accountNumberLabel;
    this.accountNumberLabelValue = accountNumberLabelValue;
    this.accountTypeGroup = accountTypeGroup;
    this.addressLayout = addressLayout;
    this.all = all;
    this.businessAccount = businessAccount;
    this.businessAccountContainer = businessAccountContainer;
    this.businessAccountIcon = businessAccountIcon;
    this.businessAccountText = businessAccountText;
    this.buttonConfirmAddNewStore = buttonConfirmAddNewStore;
    this.buttonDeleteAction = buttonDeleteAction;
    this.buttonForgotPassword = buttonForgotPassword;
    this.clearButton = clearButton;
    this.confirmButtonFilterTransaction = confirmButtonFilterTransaction;
    this.confirmButtonSelect = confirmButtonSelect;
    this.custom = custom;
    this.customAlert = customAlert;
    this.emailLayout = emailLayout;
    this.emailcontact = emailcontact;
    this.emptyBank = emptyBank;
    this.filterDetailHome = filterDetailHome;
    this.fromdateLayout = fromdateLayout;
    this.hotline = hotline;
    this.imageView2 = imageView2;
    this.lineView = lineView;
    this.lineView1 = lineView1;
    this.lineViewWhenSelectBank = lineViewWhenSelectBank;
    this.linearCustom = linearCustom;
    this.linearLayoutAccountNameNumber = linearLayoutAccountNameNumber;
    this.linearLayoutAccountNumber = linearLayoutAccountNumber;
    this.linearLayoutAddNewStore = linearLayoutAddNewStore;
    this.linearLayoutBankName = linearLayoutBankName;
    this.linearLayoutCode = linearLayoutCode;
    this.linearLayoutContent = linearLayoutContent;
    this.linearLayoutForgotPassword = linearLayoutForgotPassword;
    this.linearLayoutMain = linearLayoutMain;
    this.linearLayoutOwner = linearLayoutOwner;
    this.linearLayoutSelect = linearLayoutSelect;
    this.linearLayoutTransaction = linearLayoutTransaction;
    this.linearLayoutTransactionDetail = linearLayoutTransactionDetail;
    this.linearLayoutcustomsupport = linearLayoutcustomsupport;
    this.linearWhenSelect = linearWhenSelect;
    this.main = main;
    this.messageEmpty = messageEmpty;
    this.personalAccount = personalAccount;
    this.personalAccountContainer = personalAccountContainer;
    this.personalAccountIcon = personalAccountIcon;
    this.personalAccountText = personalAccountText;
    this.radioGroup = radioGroup;
    this.resetButton = resetButton;
    this.scrollWhenSelect = scrollWhenSelect;
    this.storeLayout = storeLayout;
    this.textViewSelect = textViewSelect;
    this.thismonth = thismonth;
    this.thisquarter = thisquarter;
    this.today = today;
    this.todayLayout = todayLayout;
    this.topBarPopupLayout = topBarPopupLayout;
    this.transactionAccountNameLabel = transactionAccountNameLabel;
    this.transactionAccountNameValue = transactionAccountNameValue;
    this.transactionAccountOwnerLabel = transactionAccountOwnerLabel;
    this.transactionAccountOwnerValue = transactionAccountOwnerValue;
    this.transactionAmountLabel = transactionAmountLabel;
    this.transactionAmountValue = transactionAmountValue;
    this.transactionBankNameLabel = transactionBankNameLabel;
    this.transactionBankNameValue = transactionBankNameValue;
    this.transactionContentLabel = transactionContentLabel;
    this.transactionContentValue = transactionContentValue;
    this.transactionDateLabel = transactionDateLabel;
    this.transactionDateValue = transactionDateValue;
    this.transactionIdLabel = transactionIdLabel;
    this.transactionIdValue = transactionIdValue;
    this.transactionNameLabel = transactionNameLabel;
    this.transactionNameValue = transactionNameValue;
    this.transactionVaNumberLabel = transactionVaNumberLabel;
    this.transactionVaNumberValue = transactionVaNumberValue;
    this.view = view;
    this.whenselect = whenselect;
    this.yesterday = yesterday;
  }

  /**
   * Returns the outermost ConstraintLayout of the inflated tree. The covariant return type gives
   * callers a ConstraintLayout without a cast, while the ViewBinding interface promises only View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and attachToParent false, so the returned root is detached. With a
   * null parent, LayoutInflater ignores the layout_ attributes on the root element, since it has
   * no parent to build LayoutParams from.
   */
  @NonNull
  public static CustomPopupBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.custom_popup_bottom and binds the result. When attachToParent is true,
   * parent must be non-null, because addView is then called on it.
   */
  @NonNull
  public static CustomPopupBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here even when attachToParent is true. With true, LayoutInflater would
    // return the parent instead of the new root, and bind would then cast the parent to
    // ConstraintLayout. Passing the parent still lets the inflater build LayoutParams for the root
    // from it.
    View root = inflater.inflate(R.layout.custom_popup_bottom, parent, false);
    // Attaching after inflation adds the root as the last child of parent, keeping the
    // LayoutParams the inflater just built.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if an id is missing the exception propagates with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Looks up each required id under rootView in a fixed sequence and stops at the first null, so
   * the message reports only the earliest missing id in that sequence. Found views stay in locals
   * and reach the constructor together, only after the last lookup succeeds.
   */
  @NonNull
  public static CustomPopupBottomBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id, which is reported below.
    int id;
    // A labeled block rather than a loop. Each break jumps past the return to the error code
    // below, and the only normal exit is the return inside, so reaching the code after the block
    // always means a lookup failed. The label and the later String share the name missingId
    // without clashing, because Java keeps labels and variables in separate namespaces.
    missingId: {
      // id is reassigned before each lookup, so at any break it holds exactly the id that failed.
      // Worked case: if R.id.account_number_label and R.id.custom were both absent, the break here
      // fires first and the message names account_number_label, never custom.
      id = R.id.account_number_label;
      // findChildViewById is generic, so assigning its result to a TextView inserts a cast. A view
      // of another class under this id throws ClassCastException here rather than breaking out.
      TextView accountNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberLabel == null) {
        break missingId;
      }

      id = R.id.account_number_label_value;
      TextView accountNumberLabelValue = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberLabelValue == null) {
        break missingId;
      }

      id = R.id.account_type_group;
      LinearLayout accountTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeGroup == null) {
        break missingId;
      }

      id = R.id.addressLayout;
      // Included layouts are first found as plain View. Only the nested binding class built from
      // them exposes their inner views by type.
      View addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }
      // The nested binding is built right after the null check, so CustomTextboxBinding.bind runs
      // before the later lookups in this method. If it throws, this bind ends before the remaining
      // ids are checked.
      CustomTextboxBinding binding_addressLayout = CustomTextboxBinding.bind(addressLayout);

      id = R.id.all;
      RadioButton all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.business_account;
      RadioButton businessAccount = ViewBindings.findChildViewById(rootView, id);
      if (businessAccount == null) {
        break missingId;
      }

      id = R.id.business_account_container;
      LinearLayout businessAccountContainer = ViewBindings.findChildViewById(rootView, id);
      if (businessAccountContainer == null) {
        break missingId;
      }

      id = R.id.business_account_icon;
      ImageView businessAccountIcon = ViewBindings.findChildViewById(rootView, id);
      if (businessAccountIcon == null) {
        break missingId;
      }

      id = R.id.business_account_text;
      TextView businessAccountText = ViewBindings.findChildViewById(rootView, id);
      if (businessAccountText == null) {
        break missingId;
      }

      id = R.id.buttonConfirmAddNewStore;
      AppCompatButton buttonConfirmAddNewStore = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirmAddNewStore == null) {
        break missingId;
      }

      id = R.id.buttonDeleteAction;
      TextView buttonDeleteAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteAction == null) {
        break missingId;
      }

      id = R.id.buttonForgotPassword;
      Button buttonForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonForgotPassword == null) {
        break missingId;
      }

      id = R.id.clearButton;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.confirmButtonFilterTransaction;
      AppCompatButton confirmButtonFilterTransaction = ViewBindings.findChildViewById(rootView, id);
      if (confirmButtonFilterTransaction == null) {
        break missingId;
      }

      id = R.id.confirmButtonSelect;
      AppCompatButton confirmButtonSelect = ViewBindings.findChildViewById(rootView, id);
      if (confirmButtonSelect == null) {
        break missingId;
      }

      id = R.id.custom;
      RadioButton custom = ViewBindings.findChildViewById(rootView, id);
      if (custom == null) {
        break missingId;
      }

      id = R.id.customAlert;
      View customAlert = ViewBindings.findChildViewById(rootView, id);
      if (customAlert == null) {
        break missingId;
      }
      // The raw customAlert view goes no further than this line; only binding_customAlert is
      // passed to the constructor.
      CustomAlertDialogBinding binding_customAlert = CustomAlertDialogBinding.bind(customAlert);

      id = R.id.emailLayout;
      View emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_emailLayout = CustomTextboxBinding.bind(emailLayout);

      id = R.id.emailcontact;
      Button emailcontact = ViewBindings.findChildViewById(rootView, id);
      if (emailcontact == null) {
        break missingId;
      }

      id = R.id.emptyBank;
      LinearLayout emptyBank = ViewBindings.findChildViewById(rootView, id);
      if (emptyBank == null) {
        break missingId;
      }

      id = R.id.filterDetailHome;
      RadioGroup filterDetailHome = ViewBindings.findChildViewById(rootView, id);
      if (filterDetailHome == null) {
        break missingId;
      }

      id = R.id.fromdateLayout;
      View fromdateLayout = ViewBindings.findChildViewById(rootView, id);
      if (fromdateLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_fromdateLayout = CustomTextboxBinding.bind(fromdateLayout);

      id = R.id.hotline;
      Button hotline = ViewBindings.findChildViewById(rootView, id);
      if (hotline == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.lineView;
      // Declared as View, so a null result is the only way this lookup can fail; there is no
      // narrowing cast that could throw.
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.lineView1;
      View lineView1 = ViewBindings.findChildViewById(rootView, id);
      if (lineView1 == null) {
        break missingId;
      }

      id = R.id.lineViewWhenSelectBank;
      View lineViewWhenSelectBank = ViewBindings.findChildViewById(rootView, id);
      if (lineViewWhenSelectBank == null) {
        break missingId;
      }

      id = R.id.linearCustom;
      LinearLayout linearCustom = ViewBindings.findChildViewById(rootView, id);
      if (linearCustom == null) {
        break missingId;
      }

      id = R.id.linearLayoutAccountNameNumber;
      LinearLayout linearLayoutAccountNameNumber = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutAccountNameNumber == null) {
        break missingId;
      }

      id = R.id.linearLayoutAccountNumber;
      LinearLayout linearLayoutAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutAccountNumber == null) {
        break missingId;
      }

      id = R.id.linearLayoutAddNewStore;
      LinearLayout linearLayoutAddNewStore = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutAddNewStore == null) {
        break missingId;
      }

      id = R.id.linearLayoutBankName;
      LinearLayout linearLayoutBankName = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutBankName == null) {
        break missingId;
      }

      id = R.id.linearLayoutCode;
      LinearLayout linearLayoutCode = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCode == null) {
        break missingId;
      }

      id = R.id.linearLayoutContent;
      LinearLayout linearLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutContent == null) {
        break missingId;
      }

      id = R.id.linearLayoutForgotPassword;
      LinearLayout linearLayoutForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutForgotPassword == null) {
        break missingId;
      }

      id = R.id.linearLayoutMain;
      LinearLayout linearLayoutMain = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMain == null) {
        break missingId;
      }

      id = R.id.linearLayoutOwner;
      LinearLayout linearLayoutOwner = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutOwner == null) {
        break missingId;
      }

      id = R.id.linearLayoutSelect;
      LinearLayout linearLayoutSelect = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSelect == null) {
        break missingId;
      }

      id = R.id.linearLayoutTransaction;
      LinearLayout linearLayoutTransaction = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTransaction == null) {
        break missingId;
      }

      id = R.id.linearLayoutTransactionDetail;
      LinearLayout linearLayoutTransactionDetail = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTransactionDetail == null) {
        break missingId;
      }

      id = R.id.linearLayoutcustomsupport;
      LinearLayout linearLayoutcustomsupport = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutcustomsupport == null) {
        break missingId;
      }

      id = R.id.linearWhenSelect;
      LinearLayout linearWhenSelect = ViewBindings.findChildViewById(rootView, id);
      if (linearWhenSelect == null) {
        break missingId;
      }

      // main is the root, not a descendant, so it is cast instead of looked up. The cast comes
      // before the messageEmpty lookup, so a root of another class throws ClassCastException only
      // after every earlier id was found.
      ConstraintLayout main = (ConstraintLayout) rootView;
      id = R.id.messageEmpty;
      TextView messageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (messageEmpty == null) {
        break missingId;
      }

      id = R.id.personal_account;
      RadioButton personalAccount = ViewBindings.findChildViewById(rootView, id);
      if (personalAccount == null) {
        break missingId;
      }

      id = R.id.personal_account_container;
      LinearLayout personalAccountContainer = ViewBindings.findChildViewById(rootView, id);
      if (personalAccountContainer == null) {
        break missingId;
      }

      id = R.id.personal_account_icon;
      ImageView personalAccountIcon = ViewBindings.findChildViewById(rootView, id);
      if (personalAccountIcon == null) {
        break missingId;
      }

      id = R.id.personal_account_text;
      TextView personalAccountText = ViewBindings.findChildViewById(rootView, id);
      if (personalAccountText == null) {
        break missingId;
      }

      id = R.id.radio_group;
      // The XML id radio_group maps to the camelCase name radioGroup. Renaming the id means
      // changing it both here and in the constructor argument list below.
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.resetButton;
      AppCompatButton resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.scrollWhenSelect;
      ScrollView scrollWhenSelect = ViewBindings.findChildViewById(rootView, id);
      if (scrollWhenSelect == null) {
        break missingId;
      }

      id = R.id.storeLayout;
      View storeLayout = ViewBindings.findChildViewById(rootView, id);
      if (storeLayout == null) {
        break missingId;
      }
      CustomTextboxBinding binding_storeLayout = CustomTextboxBinding.bind(storeLayout);

      id = R.id.textViewSelect;
      TextView textViewSelect = ViewBindings.findChildViewById(rootView, id);
      if (textViewSelect == null) {
        break missingId;
      }

      id = R.id.thismonth;
      RadioButton thismonth = ViewBindings.findChildViewById(rootView, id);
      if (thismonth == null) {
        break missingId;
      }

      id = R.id.thisquarter;
      RadioButton thisquarter = ViewBindings.findChildViewById(rootView, id);
      if (thisquarter == null) {
        break missingId;
      }

      id = R.id.today;
      RadioButton today = ViewBindings.findChildViewById(rootView, id);
      if (today == null) {
        break missingId;
      }

      id = R.id.todayLayout;
      View todayLayout = ViewBindings.findChildViewById(rootView, id);
      if (todayLayout == null) {
        break missingId;
      }
      // Same pattern as the other CustomTextboxBinding wraps. A missing view for this id breaks
      // out before bind is called on anything.
      CustomTextboxBinding binding_todayLayout = CustomTextboxBinding.bind(todayLayout);

      id = R.id.topBarPopupLayout;
      View topBarPopupLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarPopupLayout == null) {
        break missingId;
      }
      // After this wrap, every included sub-layout has been bound; the lookups that follow are all
      // plain views.
      TopbarPopupBinding binding_topBarPopupLayout = TopbarPopupBinding.bind(topBarPopupLayout);

      id = R.id.transaction_account_name_label;
      TextView transactionAccountNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (transactionAccountNameLabel == null) {
        break missingId;
      }

      id = R.id.transaction_account_name_value;
      TextView transactionAccountNameValue = ViewBindings.findChildViewById(rootView, id);
      if (transactionAccountNameValue == null) {
        break missingId;
      }

      id = R.id.transaction_account_owner_label;
      TextView transactionAccountOwnerLabel = ViewBindings.findChildViewById(rootView, id);
      if (transactionAccountOwnerLabel == null) {
        break missingId;
      }

      id = R.id.transaction_account_owner_value;
      TextView transactionAccountOwnerValue = ViewBindings.findChildViewById(rootView, id);
      if (transactionAccountOwnerValue == null) {
        break missingId;
      }

      id = R.id.transaction_amount_label;
      TextView transactionAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (transactionAmountLabel == null) {
        break missingId;
      }

      id = R.id.transaction_amount_value;
      TextView transactionAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (transactionAmountValue == null) {
        break missingId;
      }

      id = R.id.transaction_bank_name_label;
      TextView transactionBankNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (transactionBankNameLabel == null) {
        break missingId;
      }

      id = R.id.transaction_bank_name_value;
      TextView transactionBankNameValue = ViewBindings.findChildViewById(rootView, id);
      if (transactionBankNameValue == null) {
        break missingId;
      }

      id = R.id.transaction_content_label;
      TextView transactionContentLabel = ViewBindings.findChildViewById(rootView, id);
      if (transactionContentLabel == null) {
        break missingId;
      }

      id = R.id.transaction_content_value;
      TextView transactionContentValue = ViewBindings.findChildViewById(rootView, id);
      if (transactionContentValue == null) {
        break missingId;
      }

      id = R.id.transaction_date_label;
      TextView transactionDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (transactionDateLabel == null) {
        break missingId;
      }

      id = R.id.transaction_date_value;
      TextView transactionDateValue = ViewBindings.findChildViewById(rootView, id);
      if (transactionDateValue == null) {
        break missingId;
      }

      id = R.id.transaction_id_label;
      TextView transactionIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (transactionIdLabel == null) {
        break missingId;
      }

      id = R.id.transaction_id_value;
      TextView transactionIdValue = ViewBindings.findChildViewById(rootView, id);
      if (transactionIdValue == null) {
        break missingId;
      }

      id = R.id.transaction_name_label;
      TextView transactionNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (transactionNameLabel == null) {
        break missingId;
      }

      id = R.id.transaction_name_value;
      TextView transactionNameValue = ViewBindings.findChildViewById(rootView, id);
      if (transactionNameValue == null) {
        break missingId;
      }

      id = R.id.transaction_va_number_label;
      TextView transactionVaNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (transactionVaNumberLabel == null) {
        break missingId;
      }

      id = R.id.transaction_va_number_value;
      TextView transactionVaNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (transactionVaNumberValue == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.whenselect;
      LinearLayout whenselect = ViewBindings.findChildViewById(rootView, id);
      if (whenselect == null) {
        break missingId;
      }

      id = R.id.yesterday;
      // This is the last lookup. A non-null result here is the only path to the constructor call
      // below.
      RadioButton yesterday = ViewBindings.findChildViewById(rootView, id);
      if (yesterday == null) {
        break missingId;
      }

      // The root is cast a second time here for the rootView parameter, so rootView and main end
      // up as the same reference. The argument order must match the constructor exactly, because
      // the compiler cannot catch swaps among views of the same type.
      return new CustomPopupBottomBinding((ConstraintLayout) rootView, accountNumberLabel,
          accountNumberLabelValue, accountTypeGroup, binding_addressLayout, all, businessAccount,
          businessAccountContainer, businessAccountIcon, businessAccountText,
          buttonConfirmAddNewStore, buttonDeleteAction, buttonForgotPassword, clearButton,
          confirmButtonFilterTransaction, confirmButtonSelect, custom, binding_customAlert,
          binding_emailLayout, emailcontact, emptyBank, filterDetailHome, binding_fromdateLayout,
          hotline, imageView2, lineView, lineView1, lineViewWhenSelectBank, linearCustom,
          linearLayoutAccountNameNumber, linearLayoutAccountNumber, linearLayoutAddNewStore,
          linearLayoutBankName, linearLayoutCode, linearLayoutContent, linearLayoutForgotPassword,
          linearLayoutMain, linearLayoutOwner, linearLayoutSelect, linearLayoutTransaction,
          linearLayoutTransactionDetail, linearLayoutcustomsupport, linearWhenSelect, main,
          messageEmpty, personalAccount, personalAccountContainer, personalAccountIcon,
          personalAccountText, radioGroup, resetButton, scrollWhenSelect, binding_storeLayout,
          textViewSelect, thismonth, thisquarter, today, binding_todayLayout,
          binding_topBarPopupLayout, transactionAccountNameLabel, transactionAccountNameValue,
          transactionAccountOwnerLabel, transactionAccountOwnerValue, transactionAmountLabel,
          transactionAmountValue, transactionBankNameLabel, transactionBankNameValue,
          transactionContentLabel, transactionContentValue, transactionDateLabel,
          transactionDateValue, transactionIdLabel, transactionIdValue, transactionNameLabel,
          transactionNameValue, transactionVaNumberLabel, transactionVaNumberValue, view, whenselect,
          yesterday);
    }
    // getResourceName turns the int id into the "package:type/entry" form, for example
    // "vn.lansaria.trustedpay:id/account_number_label". That way the message names the XML id
    // instead of a raw number. It is reached only through a break, so id is always one of the R.id
    // values assigned above.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate need no throws clause. The
    // message joins the fixed prefix with the resource name. For example, when only the last
    // lookup fails, it ends with :id/yesterday.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
