/*
 * Runs a bank-linking form with four modes, chosen from the stored TYPE_MERCHANT and TYPE_BANK
 * values and, for non-business merchants, the shop-manager role plus merchant_business_type.
 * onCreate wires the shared views once: the top bar, the terms text, the text watchers and the
 * bank-account and linked-bank sub-forms. setupTypeMerchant then shows the sub-form for the
 * current mode. Each submit path validates its own fields and sends one request through a view
 * model. A LiveData observer registered in onCreate reacts to the result by opening OTP
 * verification or the success screen. Lookups by account number fill name fields asynchronously
 * through a direct Retrofit call.
 */
package vn.lansaria.trustedpay.register;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.customui.EditTextDrawableClickHandler;
import vn.lansaria.trustedpay.customui.SimpleTextWatcher;
import vn.lansaria.trustedpay.databinding.ActivityLinkBankDetailBinding;
import vn.lansaria.trustedpay.databinding.CustomAlertBinding;
import vn.lansaria.trustedpay.databinding.CustomTextboxBinding;
import vn.lansaria.trustedpay.location.LocationHelper;
import vn.lansaria.trustedpay.managerbank.scan.CustomScannerActivity;
import vn.lansaria.trustedpay.models.virtualaccount.BankAccountPrefixRequest;
import vn.lansaria.trustedpay.models.virtualaccount.GenerateVaNumberRequest;
import vn.lansaria.trustedpay.models.virtualaccount.LinkedBankResponse;
import vn.lansaria.trustedpay.models.virtualaccount.RecipientData;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccountRequest;
import vn.lansaria.trustedpay.network.ApiClient;
import vn.lansaria.trustedpay.network.ApiConstants;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.network.va.ApiVirtualAccountService;
import vn.lansaria.trustedpay.otp.VerifyOtpActivity;
import vn.lansaria.trustedpay.otp.VerifyOtpSuccessActivity;
import vn.lansaria.trustedpay.setting.TermAndPrivacyActivity;
import vn.lansaria.trustedpay.utils.DialogUtils;
import vn.lansaria.trustedpay.utils.LanguageUtils;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;
import vn.lansaria.trustedpay.utils.activity.TransitionUtil;
import vn.lansaria.trustedpay.utils.activity.mapper.MapperUtil;
import vn.lansaria.trustedpay.utils.address.AddressPopupHelper;
import vn.lansaria.trustedpay.utils.bottomsheet.prefix.BottomSheetPrefixHelper;
import vn.lansaria.trustedpay.utils.color.ColorUtils;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.utils.edittext.ValidationUtils;
import vn.lansaria.trustedpay.utils.permission.PermissionUtil;
import vn.lansaria.trustedpay.utils.role.RoleUtil;
import vn.lansaria.trustedpay.viewmodel.AddressViewModel;
import vn.lansaria.trustedpay.viewmodel.BankViewModel;
import vn.lansaria.trustedpay.viewmodel.LinkBankedViewModel;
import vn.lansaria.trustedpay.viewmodel.VirtualAccountBusinessRequest;
import vn.lansaria.trustedpay.viewmodel.VirtualAccountViewModel;

/**
 * Most fields are shared between onCreate and later callbacks. typeMerchant and typeBank pick the
 * branch in onCreate, in the submit button, in setupTypeMerchant and in every text watcher, so
 * these places must stay in step when a mode is added.
 */
public class LinkBankDetailActivity extends BaseActivity {
    private final String TAG = "LinkBankDetailActivity";

    /**
     * Request code sent with the location permission request. The result reaches
     * onRequestPermissionsResult, which forwards it to locationHelper.
     */
    private static final int LOCATION_PERMISSION_CODE = 100;
    ActivityLinkBankDetailBinding binding;
    /**
     * typeBank and typeMerchant are read once in onCreate, so later changes to the stored values
     * do not affect this screen. confirmID is filled by the listener in addBankAccountPrefix and
     * read when the linked-bank response observer builds the OTP bundle.
     */
    String confirmID, typeBank, typeMerchant;
    VirtualAccountViewModel virtualAccountViewModel;
    LinkBankedViewModel linkBankedViewModel;
    ProgressOverlay progressOverlay;
    BankViewModel bankViewModel;
    /**
     * Final and assigned in the constructor, because the launcher must be registered before the
     * activity is started.
     */
    private final ActivityResultLauncher<Intent> scanLauncher;
    /**
     * Boxed flag mirroring the custom checkbox. It starts false, so the person and linked-bank
     * submit paths refuse to proceed until the box is tapped once.
     */
    Boolean isChecked = false;
    AddressViewModel addressViewModel;
    /**
     * Title of the cancel confirmation dialog. It gets a default in onCreate and may be replaced
     * by the mode branch. alertCancel shows nothing while it is null.
     */
    String titleCancel;
    NavigationManager navigationManager;
    /**
     * Account type sent with createVAFromShop and forwarded to the OTP screen as the "type-id"
     * extra. Nothing in this class changes it from 1.
     */
    int accountTypeId = 1;
    /**
     * Holds the chosen prefix. It is passed to the prefix bottom sheet as the current selection,
     * and its id goes into the business VA request.
     */
    private LinkedBankResponse selectedPrefix = null; // prefix đã chọn cho dialog 3
    private LocationHelper locationHelper;
    /**
     * Kept as a field so the linked-bank response observer can put the exact request that was sent
     * into the OTP bundle.
     */
    private BankAccountPrefixRequest bankAccountTypeRequest;
    /**
     * Built in initEdittext around the address field and the address view model.
     */
    AddressPopupHelper addressPopupHelper;

    public LinkBankDetailActivity() {
        super();
        // Registering here instead of in onCreate satisfies the rule that a launcher exists before
        // the activity reaches STARTED. The callback runs only after a scan returns, which is
        // after onCreate has set binding.
        scanLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Cancelled scans, and results without data, leave the ID field as it was.
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            String scanResult = data.getStringExtra("SCAN_RESULT");
                            Log.i("SCAN_RESULT", scanResult);
                            // The scan text replaces the field, then focus and the soft keyboard
                            // move to it so the user can correct it.
                            binding.idcardLayout.editText.setText(scanResult);
                            binding.idcardLayout.editText.requestFocus();
                            // Đặt trỏ ở cuối nhưng giới hạn trong 12 ký tự
                            binding.idcardLayout.editText.setSelection(Math.min(scanResult.length(), 12));
                            // Re-applies the clear and scan icons, because setText above may have
                            // changed the field's drawable state.
                            CustomUIHelper.showKeyboardDelay(binding.idcardLayout.editText);
                            // Cài lại icon xoá/quét cho ô CCCD
                            initTwoActionIDCard(R.drawable.status_hover);
                        }
                    }
                }
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before any helper below touches views. The scan callback and the
        // watchers read it later.
        binding = ActivityLinkBankDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        titleCancel = getString(R.string.cancel_linking_bank);
        linkBankedViewModel = new ViewModelProvider(this).get(LinkBankedViewModel.class);
        bankViewModel = new ViewModelProvider(this).get(BankViewModel.class);
        virtualAccountViewModel = new ViewModelProvider(this).get(VirtualAccountViewModel.class);
        navigationManager = new NavigationManager(this);
        // Nhận dữ liệu từ SharedPreferences
        typeMerchant = Single.getFromSharedPreferences(this, "TYPE_MERCHANT");
        typeBank = Single.getFromSharedPreferences(this, "TYPE_BANK");

        // The top-bar back button and the system back gesture both go through handleBackAction, so
        // back behaves the same both ways.
        binding.customTopBar.backButton.setOnClickListener(v -> handleBackAction());
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackAction();
            }
        });
        setupTermsClickableText(binding.dkdk);

        // Location prefill runs when either the merchant type or the stored business type is
        // PERSONAL, which also covers shop managers under a personal business.
        String typeMerchantIntent = Single.getFromSharedPreferences(this, "TYPE_MERCHANT");
        String merchantBusinessTypeIntent = Single.getFromSharedPreferences(this, "merchant_business_type");

        if ("PERSONAL".equals(typeMerchantIntent) || "PERSONAL".equals(merchantBusinessTypeIntent)) {
            locationHelper = new LocationHelper(this, new LocationHelper.LocationCallback() {
                @Override
                public void onAddressFetched(String fullAddress) {
                    // The helper's callbacks are wrapped in runOnUiThread before touching views.
                    // This allows for them arriving off the main thread.
                    runOnUiThread(() -> {
                        String fullAddressString = fullAddress;
                        // When the app language is English, the fetched address goes through
                        // LanguageUtils.translateEnglish before it fills the address field.
                        if (LanguageUtils.getCurrentLanguage(LinkBankDetailActivity.this).equals(Constants.EN)) {
                            fullAddressString = LanguageUtils.translateEnglish(fullAddressString);
                        }
                        binding.addressLayout.editText.setText(fullAddressString);
                    });
                }

                @Override
                public void onError(String errorMessage) {
                    runOnUiThread(() -> Single.showCustomToast(LinkBankDetailActivity.this, errorMessage));
                }
            });

            // With permission already granted the address is fetched at once. Otherwise only the
            // permission request is made here, and the outcome goes through
            // onRequestPermissionsResult to locationHelper.
            if (PermissionUtil.isPermissionGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                locationHelper.getCurrentAddress();
            } else {
                PermissionUtil.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, LOCATION_PERMISSION_CODE);
            }
        }

        addressViewModel = new ViewModelProvider(this).get(AddressViewModel.class);

        binding.customTopBar.rightButton.setText(R.string.cancel);
        binding.customTopBar.rightButton.setVisibility(View.VISIBLE);
        progressOverlay = new ProgressOverlay(this);

        // Hides the registration title when the screen was reached from SettingFragment or
        // ScanQrFragment, as recorded in Single's fragment value.
        if (Single.getInstance(this).getFragment().equals("SettingFragment") || Single.getInstance(this).getFragment().equals("ScanQrFragment")) {
            binding.titleRegistrationTextView.setVisibility(View.GONE);
        }

        binding.customTopBar.rightButton.setOnClickListener(view -> {
            // Xử lý sự kiện khi nút "Hủy" được nhấn
            alertCancel();
        });

        // initEdittext runs before the actionEditText watchers are attached. Its prefilled email
        // and address therefore do not trigger a button-state check.
        initEdittext(); // Gọi hàm xử lý Edit Text

        // Picks the top-bar title and cancel title per mode. Only the BUSINESS plus LINKED_BANKS
        // mode also subscribes to the prefix response and loads the saved bank configuration.
        if ("BUSINESS".equals(typeMerchant)) {
            if ("BANK_ACCOUNTS".equals(typeBank)) {
                binding.customTopBar.topBarTitle.setText(R.string.link_bank_account);
                titleCancel = getString(R.string.cancel_linking_bank);
            } else if ("LINKED_BANKS".equals(typeBank)) {
                binding.customTopBar.topBarTitle.setText(R.string.linked_banks_title);
                titleCancel = getString(R.string.cancel_add_bank_conf);
                // The observer is attached before bankConfigure starts its request, so a response
                // cannot arrive with no listener.
                observeAddBankAccountPrefix();
                bankConfigure();
            }
        } else {
            // Both branches set the same title and cancel text. Only setupTypeMerchant and the
            // submit handler treat the shop-manager case differently.
            if (RoleUtil.isShopManager(this) && "BUSINESS".equals(Single.getFromSharedPreferences(this, "merchant_business_type"))) {
                binding.customTopBar.topBarTitle.setText(R.string.link_bank_account);
                titleCancel = getString(R.string.cancel_linking_bank);
            } else {
                binding.customTopBar.topBarTitle.setText(R.string.link_bank_account);
                titleCancel = getString(R.string.cancel_linking_bank);
            }
        }

        // The background swaps before the flag flips. A tap while the box is unchecked shows the
        // checked image and then sets isChecked to true.
        binding.btnCheckbox.setOnClickListener(v -> {
            if (isChecked) {
                binding.btnCheckbox.setBackgroundResource(R.drawable.checkbox); // Checkbox trống
            } else {
                binding.btnCheckbox.setBackgroundResource(R.drawable.checkedbox); // Checkbox có dấu tích
            }
            isChecked = !isChecked;
        });

        // Xử lý sự kiện cho nút "Đăng ký"
        binding.receiveButton.setOnClickListener(v -> {
            // The submit route mirrors the branches in setupTypeMerchant. BUSINESS with
            // BANK_ACCOUNTS, or a shop manager under a BUSINESS business type, submits the
            // bank-account form. LINKED_BANKS submits the linked-bank form. Everything else
            // submits the personal form. BUSINESS with any other TYPE_BANK does nothing.
            if ("BUSINESS".equals(typeMerchant)) {
                if ("BANK_ACCOUNTS".equals(typeBank)) {
                    validateBusiness();
                } else if ("LINKED_BANKS".equals(typeBank)) {
                    Log.i("TypeBank: ", typeBank);
                    validateLinkedBanks();
                }
            } else {
                if (RoleUtil.isShopManager(this) && "BUSINESS".equals(Single.getFromSharedPreferences(this, "merchant_business_type"))) {
                    validateBusiness();
                } else {
                    validatePerson();
                }
            }
        });

        // Lắng nghe thay đổi của ô nhập liệu để bật/tắt nút "Đăng ký"
        actionEditText(binding.accountNumberLayout.editText, R.string.account_number_hint);
        actionEditText(binding.emailLayout.editText, R.string.email_hint);
        actionEditText(binding.accountNameLayout.editText, R.string.account_name_hint);
        actionEditText(binding.phoneLayout.editText, R.string.phone_hint);
        actionEditText(binding.idcardLayout.editText, R.string.id_Card_hint_required);
        actionEditText(binding.addressLayout.editText, R.string.address_hint_required);
        actionEditText(binding.buisinessLicenseNameLayout.editText, R.string.business_license_name_hint);
        actionEditText(binding.linkedBanks.accountNumberLayout.editText, R.string.account_number_hint);
        actionEditText(binding.linkedBanks.accountNameLayout.editText, R.string.account_name_hint);
        actionEditText(binding.linkedBanks.usernameLayout.editText, R.string.username_hint);
        actionEditText(binding.linkedBanks.phoneLayout.editText, R.string.phone_hint);
        actionEditText(binding.linkedBanks.prefixVALayout.editText, R.string.select_virtual_account_prefix_hint);
        actionEditText(binding.bankAccounts.vaAccountPrefixLayout.editText, R.string.select_virtual_account_prefix_hint);
        actionEditText(binding.bankAccounts.accountNameLayout.editText, R.string.account_name_hint);

        // Runs after the watchers exist, so text filled in later by prefix selection or lookups
        // updates the submit button.
        setupTypeMerchant();//sắp xếp merchant và bank
        initOpenVPBank();
        observerCreateVA();
    }

    private void initOpenVPBank() {
        // Lấy dữ liệu từ Intent
        String bankNameIntent = getIntent().getStringExtra("bankName");

        Log.i("BANK_DEBUG", "BANK_NAME_INTENT = " + bankNameIntent);
        Log.i("BANK_DEBUG", "typeMerchant = " + typeMerchant);
        Log.i("BANK_DEBUG", "typeBank = " + typeBank);

        // The open-bank section is shown only for one specific bank name in the "bankName" extra,
        // and only in BUSINESS mode with LINKED_BANKS.
        if ("VPBANK".equals(bankNameIntent) && "BUSINESS".equals(typeMerchant) && "LINKED_BANKS".equals(typeBank)) {
            Log.i("BANK_DEBUG", "llOpenBank visibility = " + binding.llOpenBank.getVisibility());
            binding.llOpenBank.setVisibility(View.VISIBLE);
        }
    }

    private void handleActionCancel() {
        // When the flow began from BANK_ACCOUNTS, TYPE_BANK is written back to that value before
        // leaving. The screen that opens next then reads that mode.
        String typeBankIntent = Single.getFromSharedPreferences(this, "type_bank_intent");
        if ("BANK_ACCOUNTS".equals(typeBankIntent)) {// Nếu type_bank_intent là BANK_ACCOUNTS thì đặt lại TYPE_BANK
            Single.saveToSharedPreferences(this, "TYPE_BANK", "BANK_ACCOUNTS");
        }
        // Resets the stored device id, then navigates to the branch-or-bank screen that
        // NavigationManager picks for this context.
        Single.resetDeviceID(this);
        navigationManager.navigate(navigationManager.getBranchOrBankActivity(this), null, true);
    }

    //hiện dialog cảnh báo khi hủy
    private void alertCancel() {
        // The dialog's "no" button does nothing. The "yes" button runs handleActionCancel.
        CustomAlertBinding dialogBinding = CustomAlertBinding.inflate(LayoutInflater.from(this));
        String title = titleCancel; // Lấy title từ biến toàn cục
        if (title != null) {
            DialogUtils.showCustomDialog(this, dialogBinding, title, getString(R.string.cancel_link_bank_confirm), getString(R.string.no), getString(R.string.yes), new DialogUtils.OnDialogActionListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onFeature() {
                    // Xử lý sự kiện khi nút "Có" được nhấn
                    handleActionCancel();
                }
            });
        }
    }

    private void observerBusiness() {
        // Any non-null business VA response opens the success screen directly. This path has no
        // OTP step.
        bankViewModel.getVirtualAccountBusinessResponse().observe(this, virtualAccountBusinessResponse -> {
            if (virtualAccountBusinessResponse != null) {
                navigationManager.navigate(VerifyOtpSuccessActivity.class, null, false);
            }
        });
    }

    private void bankConfigure() {
        // Starts the request, then observes the configuration LiveData. Each non-null value
        // overwrites all six linked-bank fields, including any edits the user has made.
        linkBankedViewModel.getBankConfigure(this);
        linkBankedViewModel.getBankConfigureResponse().observe(this, bankConfigureResponse -> {
            if (bankConfigureResponse != null) {
                binding.linkedBanks.accountNumberLayout.editText.setText(bankConfigureResponse.getBankAccountNumber());
                binding.linkedBanks.accountNameLayout.editText.setText(bankConfigureResponse.getBankAccountName());
                binding.linkedBanks.phoneLayout.editText.setText(bankConfigureResponse.getPhone());
                binding.linkedBanks.usernameLayout.editText.setText(bankConfigureResponse.getUsername());
                binding.linkedBanks.prefixVALayout.editText.setText(bankConfigureResponse.getPrefix());
                binding.linkedBanks.aliasNameLayout.editText.setText(bankConfigureResponse.getAliasName());
            }
        });
    }

    // Tạo request để thêm vào danh sách thông tin ngân hàng
    private void validateBusiness() {
        // Builds the business request from the bank-account sub-form: the bank extra, account
        // number and name, VA name, and the generated VA number shown in vaNumber. It sends it
        // with the stored shop id, the selected device id and the selected prefix id. There is no
        // local validation and no checkbox check here.
        String shopID = Single.getFromSharedPreferences(this, "x-shop-id");
        String deviceID = Single.getInstance(this).getDeviceIDSelected();
        VirtualAccountBusinessRequest virtualAccountBusinessRequest = new VirtualAccountBusinessRequest(getIntent().getStringExtra("bankName"), binding.bankAccounts.accountNumberLayout.editText.getText().toString(), binding.bankAccounts.accountNameLayout.editText.getText().toString(), binding.bankAccounts.vaAccountName.editText.getText().toString(), binding.bankAccounts.vaNumber.getText().toString());
        bankViewModel.createVAFromShopBusiness(this, shopID, deviceID, selectedPrefix.getId(), virtualAccountBusinessRequest);
    }

    private void validatePerson() {
        // The four validators are each called and stored before they are combined. Every invalid
        // field therefore gets its inline hint, rather than stopping at the first failure.
        boolean isPhone = ValidationUtils.isValidPhone(binding.phoneLayout.editText, binding.phoneLayout.hintEditText, this);
        boolean isEmail = ValidationUtils.isValidEmail(binding.emailLayout.editText, binding.emailLayout.hintEditText, this, true);
        boolean isAccountNumber = ValidationUtils.isValidAccountNumber(binding.accountNumberLayout.editText, binding.accountNumberLayout.hintEditText, this);
        boolean isCCCD = ValidationUtils.isValidCCCD(binding.idcardLayout.editText, binding.idcardLayout.hintEditText, this,false);
        String shopID = Single.getFromSharedPreferences(this, "x-shop-id");
        Log.i("ShopID", String.valueOf(shopID));
        // The checkbox is checked only after all fields pass, so invalid input shows field errors
        // rather than the agreement prompt.
        if (isPhone && isEmail && isAccountNumber && isCCCD) {

            // With no stored shop id, a valid form does nothing and shows no message.
            if (shopID != null) {
                if (isChecked) {//kiểm tra checkBox được tích chưa
                    createVAFromShop(shopID);
                } else {
                    Single.showCustomToastAlert(this, getString(R.string.please_agrree));
                }
            }

        } else {
            // Hiển thị tất cả lỗi
            List<String> errorMessages = new ArrayList<>();
            // The errors are joined with newlines into one toast, in the order email, phone,
            // account number, CCCD.
            if (!isEmail) {
                errorMessages.add(getString(R.string.email_invalid));
            }
            if (!isPhone) {
                errorMessages.add(getString(R.string.phone_invalid));
            }
            if (!isAccountNumber) {
                errorMessages.add(getString(R.string.account_number_invalid));
            }
            if (!isCCCD) {
                errorMessages.add(getString(R.string.cccd_invalid));
            }

            if (!errorMessages.isEmpty()) {
                Single.showCustomToast(this, TextUtils.join("\n", errorMessages));
            }
        }

    }

    // Phương thức validate và gọi API
    private void validateLinkedBanks() {
        // Kiểm tra số điện thoại
        boolean isPhone = ValidationUtils.isValidPhone(binding.linkedBanks.phoneLayout.editText, binding.linkedBanks.phoneLayout.hintEditText, this);

        // Kiểm tra số tài khoản
        boolean isAccountNumber = ValidationUtils.isValidAccountNumber(binding.linkedBanks.accountNumberLayout.editText, binding.linkedBanks.accountNumberLayout.hintEditText, this);

        Single.getFromSharedPreferences(this, "x-shop-id");
        // phoneCheck và accountNumberCheck
        if (isPhone && isAccountNumber) {
            // Gọi API nếu tất cả đều hợp lệ
            if (isChecked) {//kiểm tra checkBox được tích chưa
                // The request is sent only after phone and account number pass and the agreement
                // box is ticked. The OTP navigation then comes from observeAddBankAccountPrefix.
                addBankAccountPrefix();
            } else {
                Single.showCustomToastAlert(this, getString(R.string.please_agrree));
            }
        } else {
            // Hiển thị tất cả lỗi còn lại nếu có
            List<String> errorMessages = new ArrayList<>();
            // Lists only the failed checks, phone first, in one newline-separated toast.
            if (!isPhone) {
                errorMessages.add(getString(R.string.phone_invalid));
            }
            if (!isAccountNumber) {
                errorMessages.add(getString(R.string.account_number_invalid));
            }

            if (!errorMessages.isEmpty()) {
                Single.showCustomToast(this, TextUtils.join("\n", errorMessages));
            }
        }
    }


    private void setupTypeMerchant() {
        // Shows exactly one sub-form for the mode and hides the other two. The business modes also
        // hide the footer.
        if ("BUSINESS".equals(typeMerchant)) {
            if ("BANK_ACCOUNTS".equals(typeBank)) {
                setViewsVisibility(View.VISIBLE, binding.bankAccounts.getRoot());
                setViewsVisibility(View.GONE, binding.linkedBanks.getRoot(), binding.lineaerLayoutLinkAccount);
                // A BUSINESS owner loads prefixes with a null shop id. The shop-manager branch
                // below passes the stored x-context-id instead.
                fetchLinkedBank(null);
                // observerBusiness is attached only in the two bank-account modes, the only modes
                // whose submit calls createVAFromShopBusiness.
                observerBusiness();
                binding.linearFooter.setVisibility(View.GONE);
            } else if ("LINKED_BANKS".equals(typeBank)) {
                setViewsVisibility(View.VISIBLE, binding.linkedBanks.getRoot());
                setViewsVisibility(View.GONE, binding.bankAccounts.getRoot(), binding.lineaerLayoutLinkAccount);
            }
        } else {
            if (RoleUtil.isShopManager(this) && "BUSINESS".equals(Single.getFromSharedPreferences(this, "merchant_business_type"))) {
                setViewsVisibility(View.VISIBLE, binding.bankAccounts.getRoot());
                setViewsVisibility(View.GONE, binding.linkedBanks.getRoot(), binding.lineaerLayoutLinkAccount);
                binding.linearFooter.setVisibility(View.GONE);
                fetchLinkedBank(Single.getFromSharedPreferences(this, "x-context-id"));
                observerBusiness();
            } else {
                setViewsVisibility(View.VISIBLE, binding.lineaerLayoutLinkAccount);
                setViewsVisibility(View.GONE, binding.bankAccounts.getRoot(), binding.linkedBanks.getRoot());
            }
        }
        // Both sub-forms are initialised in every mode, even when hidden. This also registers the
        // VA-generation observer each time.
        initLinkedBanks();
        initEdittextBankAccount();
    }

    private void observeAddBankAccountPrefix() {
        // A non-null response opens OTP verification. The bundle carries the bank name, phone,
        // confirmID, the stored request and the response.
        linkBankedViewModel.getLinkedBankResponse().observe(this, virtualAccountResponse -> {
            if (virtualAccountResponse != null) {
                navigationManager.navigate(VerifyOtpActivity.class, MapperUtil.createLinkedBankBundle(getIntent().getStringExtra("bankName"), binding.linkedBanks.phoneLayout.editText.getText().toString(), confirmID, bankAccountTypeRequest, virtualAccountResponse), false);
            }
        });
    }

    private void addBankAccountPrefix() {
        // Stores the request in the field before sending it, so the response observer can put the
        // same object in the OTP bundle.
        bankAccountTypeRequest = new BankAccountPrefixRequest(getIntent().getStringExtra("bankName"), binding.linkedBanks.accountNumberLayout.editText.getText().toString(), binding.linkedBanks.accountNameLayout.editText.getText().toString(), binding.linkedBanks.phoneLayout.editText.getText().toString(), binding.linkedBanks.usernameLayout.editText.getText().toString(), binding.linkedBanks.prefixVALayout.editText.getText().toString(), binding.linkedBanks.aliasNameLayout.editText.getText().toString());

        linkBankedViewModel.addLinkedBankPrefix(this, bankAccountTypeRequest, new LinkBankedViewModel.OnConfirmIdReceivedListener() {
            @Override
            public void onConfirmIdReceived(String confirmId) {
                // Saved for the later OTP bundle. The success navigation itself comes from the
                // LiveData observed in observeAddBankAccountPrefix.
                confirmID = confirmId;
                Log.i("confirmID: ", confirmID);
            }
        }, progressOverlay);
    }


    private void fetchLinkedBank(String shopID) {
        // Requests the prefix list for the bank extra, passing 1 and null as the remaining
        // arguments, then observes the list LiveData.
        String bankName = getIntent().getStringExtra("bankName");
        // Gọi API lấy danh sách bank prefix
        linkBankedViewModel.getListLinkedBanks(this, shopID, bankName, 1, null);

        // Lắng nghe kết quả linkBankedViewModel về sự thay đổi của linkedBankListResponse
        linkBankedViewModel.getLinkedBankListResponse().observe(this, linkedBankResponses -> {
            if (linkedBankResponses != null) {
                // Only the first prefix with isDefaultEnabled is applied. An empty list, or a list
                // with no default, leaves the prefix unselected.
                for (LinkedBankResponse response : linkedBankResponses) {
                    if (response.isDefaultEnabled()) {
                        handleSelectPrefix(response);// Cập nhật giao diện khi có prefix mặc định
                        break; // Dừng vòng lặp khi tìm thấy prefix mặc định
                    }
                }
            }
        });
    }


    private void initEdittextBankAccount() {
        // Read once here for the bottom sheet. The random button and the request in
        // handleSelectPrefix re-read the extra themselves.
        String bankName = getIntent().getStringExtra("bankName");
        CustomUIHelper.initClickEditText(binding.bankAccounts.vaAccountPrefixLayout, R.string.virtual_account_prefix_bank, R.string.select_virtual_account_prefix_hint);
        CustomUIHelper.disableInitEditTextEnter(binding.bankAccounts.accountNumberLayout, R.string.account_number_hint, null, this);
        CustomUIHelper.disableInitEditTextEnter(binding.bankAccounts.accountNameLayout, R.string.account_name_hint, null, this);
        CustomUIHelper.disableInitEditTextEnter(binding.bankAccounts.vaAccountName, R.string.va_name, null, this);
        binding.bankAccounts.textVaNumber.setText(R.string.virtual_account_number);

        // Opens the three-item prefix sheet with the current selectedPrefix. The choice comes back
        // through handleSelectPrefix, the same path as the default prefix.
        binding.bankAccounts.vaAccountPrefixLayout.editText.setOnClickListener(view -> {
            BottomSheetPrefixHelper.showBottomSheetDialogThreeItem(
                    this, this, this.getLifecycle(), Single.getFromSharedPreferences(this, "x-context-id"),
                    bankName, binding.bankAccounts.vaAccountPrefixLayout.editText,
                    selectedPrefix, // Truyền object prefix đã chọn
                    R.string.select_virtual_account_prefix_title, false, this::handleSelectPrefix
            );
        });

        binding.bankAccounts.random.setOnClickListener(view -> {
            // Regenerates the VA number from whatever prefix text is in the field, not from
            // selectedPrefix.
            GenerateVaNumberRequest generateVaNumberRequest = new GenerateVaNumberRequest(getIntent().getStringExtra("bankName"), binding.bankAccounts.vaAccountPrefixLayout.editText.getText().toString(), "CS89+");
            bankViewModel.generateVA(this, generateVaNumberRequest);
        });

        // Each generated number replaces vaNumber. If it starts with the prefix text, that leading
        // part is coloured. With prefix "AB" and number "AB1234", characters 0 to 2 get the colour
        // and the rest keep the default.
        bankViewModel.getGenerateVaResponse().observe(this, generateVaNumberResponse -> {
            if (generateVaNumberResponse != null) {
                String vaNumber = generateVaNumberResponse.getVaNumber();
                String prefix = binding.bankAccounts.vaAccountPrefixLayout.editText.getText().toString();
                SpannableString spannable = new SpannableString(vaNumber);
                if (vaNumber.startsWith(prefix)) {
                    spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.edittext_normal)), 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                binding.bankAccounts.vaNumber.setText(spannable);
            }});
        // Restricts the account-number keyboard to digits. This is set after
        // disableInitEditTextEnter has run on the same field.
        binding.bankAccounts.accountNumberLayout.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    private void handleSelectPrefix(LinkedBankResponse selectedPrefix) {
        // Stored first, so later sheet openings and validateBusiness see this prefix.
        this.selectedPrefix = selectedPrefix;

        // Re-initialises the VA name and account number fields before their text is filled from
        // the prefix.
        CustomUIHelper.initEditText(binding.bankAccounts.vaAccountName,R.string.enter_va_name,R.string.va_name,this,false);
        CustomUIHelper.initEditText(binding.bankAccounts.accountNumberLayout, R.string.enter_account_number_hint, R.string.account_number_hint, this, false);
        binding.bankAccounts.vaAccountPrefixLayout.editText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.down), null);
        binding.bankAccounts.linearLayout.setBackgroundResource(R.drawable.edittext_background);
        // The VA name starts as a copy of the prefix's bank account name. The user can then change
        // it.
        binding.bankAccounts.accountNameLayout.editText.setText(selectedPrefix.getBankAccountName());
        binding.bankAccounts.accountNumberLayout.editText.setText(selectedPrefix.getBankAccountNumber());
        binding.bankAccounts.vaAccountName.editText.setText(selectedPrefix.getBankAccountName());
        binding.bankAccounts.vaAccountPrefixLayout.editText.setText(selectedPrefix.getPrefixVa());//hiện prefix ở uiText
        // Requests a VA number for the new prefix right away. The observer from
        // initEdittextBankAccount shows it.
        bankViewModel.generateVA(this, new GenerateVaNumberRequest(getIntent().getStringExtra("bankName"), selectedPrefix.getPrefixVa(), "CS89+"));
        // The VA number row, the reload button and its divider stay hidden until a prefix has been
        // selected.
        binding.bankAccounts.lineaerVANumber.setVisibility(View.VISIBLE);//hiển thị dòng tạo mã VA
        binding.bankAccounts.random.setVisibility(View.VISIBLE);//hiển thị nút reload
        binding.bankAccounts.lineVaNumber.setVisibility(View.VISIBLE);
    }

    private void initLinkedBanks() {
        CustomUIHelper.initEditText(binding.linkedBanks.prefixVALayout, R.string.select_virtual_account_prefix_hint, R.string.virtual_account_prefix_bank, this, false);
        CustomUIHelper.initEditText(binding.linkedBanks.accountNumberLayout, R.string.enter_account_number_hint, R.string.account_number_hint, this, false);
        CustomUIHelper.initEditText(binding.linkedBanks.accountNameLayout, R.string.enter_account_name, R.string.account_name_hint, this, false);
        CustomUIHelper.initEditText(binding.linkedBanks.phoneLayout, R.string.enter_phone, R.string.phone_hint, this, false);
        CustomUIHelper.initEditText(binding.linkedBanks.aliasNameLayout, R.string.enter_alias_name, R.string.alias_name, this, false);
        CustomUIHelper.initEditText(binding.linkedBanks.usernameLayout, R.string.enter_username, R.string.username_hint, this, false);
        // Turns off suggestions and applies the username filter, so the keyboard cannot add text
        // the filter would reject.
        binding.linkedBanks.usernameLayout.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        binding.linkedBanks.usernameLayout.editText.setFilters(new InputFilter[]{ValidationUtils.getUsernameFilter()});
        binding.linkedBanks.accountNumberLayout.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.linkedBanks.phoneLayout.editText.setInputType(InputType.TYPE_CLASS_PHONE);
        // Links the account number to the account-name field, so leaving the number field triggers
        // a name lookup.
        getName(binding.linkedBanks.accountNameLayout, binding.linkedBanks.accountNumberLayout.editText, binding.linkedBanks.accountNameLayout.editText, R.string.account_number_hint);

    }

    // Phương thức hỗ trợ ẩn/hiện view dựa trên điều kiện
    private void setViewsVisibility(int visibility, View... views) {
        // Null entries are skipped, so optional views can be passed without checks.
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards every permission result to locationHelper, which owns the follow-up fetch.
        locationHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void handleBackAction() {
        // Back only finishes this screen. Unlike cancel, it does not reset TYPE_BANK or the device
        // id.
        navigationManager.finishOnly(this);
    }

    private void createVAFromShop(final String shopID) {
        // An empty email is sent as null rather than an empty string.
        String emailString = TextUtils.isEmpty(binding.emailLayout.editText.getText().toString()) ? null : binding.emailLayout.editText.getText().toString();
        VirtualAccountRequest request = new VirtualAccountRequest(getIntent().getStringExtra("bankName"), binding.accountNumberLayout.editText.getText().toString(), binding.accountNameLayout.editText.getText().toString(), binding.phoneLayout.editText.getText().toString(), binding.idcardLayout.editText.getText().toString(), emailString, binding.addressLayout.editText.getText().toString());

        // Reads the device id from the current selection in Single at submit time.
        String deviceID = Single.getInstance(this).getDeviceIDSelected();

        virtualAccountViewModel.createVAFromShop(this, shopID, deviceID, accountTypeId, request);
    }

    private void observerCreateVA() {


        virtualAccountViewModel.getIsLoadingCreateVa().observe(this, isLoading -> {
            if (isLoading) {
                progressOverlay.show();
            } else {
                progressOverlay.dismiss();
            }
        });

        // The confirm id arriving is what moves the personal flow forward. Null values, such as a
        // reset, are ignored.
        virtualAccountViewModel.getConfirmIdLiveData().observe(this, confirmID -> {
            if (confirmID == null) return;

            // Chuyển màn hình sang VerifyOtpActivity
            Intent intent = new Intent(this, VerifyOtpActivity.class);
            intent.putExtra("TAG", TAG);
            intent.putExtra("bankName", getIntent().getStringExtra("bankName"));
            intent.putExtra("phone", binding.phoneLayout.editText.getText().toString());
            intent.putExtra("confirmId", confirmID);
            intent.putExtra("type-id", accountTypeId);
            // The request sent to OTP is rebuilt from the current field text and serialised with
            // Gson. Here the email goes in as the raw text, even when it is empty.
            intent.putExtra("virtualAccountRequest", new Gson().toJson(new VirtualAccountRequest(getIntent().getStringExtra("bankName"), binding.accountNumberLayout.editText.getText().toString(), binding.accountNameLayout.editText.getText().toString(), binding.phoneLayout.editText.getText().toString(), binding.idcardLayout.editText.getText().toString(), binding.emailLayout.editText.getText().toString(), binding.addressLayout.editText.getText().toString())));
            startActivity(intent);
            // The transition animation runs after startActivity and matches the one used by
            // NavigationManager's navigation.
            TransitionUtil.open(this);

        });

    }

    private void initEdittext() {
        // Needs addressViewModel, so onCreate must create the view model before calling this
        // method.
        addressPopupHelper = new AddressPopupHelper(this, addressViewModel, binding.addressLayout.editText);

        // Khởi tạo tất cả các EditText qua CustomUIHelper
        CustomUIHelper.initEditText(binding.accountNumberLayout, R.string.enter_account_number_hint, R.string.account_number_hint, this, false);
        CustomUIHelper.initEditText(binding.accountNameLayout, R.string.enter_account_name, R.string.account_name_hint, this, false);
        CustomUIHelper.initEditText(binding.addressLayout, R.string.enter_full_address, R.string.full_address, this, true);
        CustomUIHelper.initEditText(binding.emailLayout, R.string.enter_email, R.string.email_hint, this, false);
        String emailMechant = Single.getFromSharedPreferences(this, "email-merchant-owner");
        // Prefills the email from the stored merchant-owner email only when one exists.
        if (emailMechant != null) {
            binding.emailLayout.editText.setText(emailMechant);
        }
        CustomUIHelper.initEditText(binding.phoneLayout, R.string.enter_phone, R.string.phone_hint, this, false);
        CustomUIHelper.initEditText(binding.idcardLayout, R.string.enter_id_card_password, R.string.id_Card_hint_required, this, false);
        // Installs the clear and scan icons on the ID field. The status_hover icon is the clear
        // action.
        initTwoActionIDCard(R.drawable.status_hover);

        // Giới hạn độ dài của số điện thoại và CCCD
        binding.phoneLayout.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        // The alphanumeric filter and a 12-character cap match the 12 used for the scan cursor.
        // Phone is capped at 12 too.
        binding.idcardLayout.editText.setFilters(new InputFilter[]{ValidationUtils.getAlphaNumericFilter(), new InputFilter.LengthFilter(12)});

        // Cài đặt kiểu nhập liệu
        binding.accountNameLayout.editText.setAllCaps(true);
        // Visible-password input turns off keyboard suggestions. The watcher still forces the text
        // to upper case.
        binding.accountNameLayout.editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        binding.accountNumberLayout.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.phoneLayout.editText.setInputType(InputType.TYPE_CLASS_PHONE);

        Single.getFromSharedPreferences(this, "x-shop-name");
        String addName = Single.getFromSharedPreferences(this, "x-shop-address");
        // Prefills the address with the stored shop address. For PERSONAL users the location
        // result can replace it later.
        binding.addressLayout.editText.setText(addName);

        Single.getInstance(this).getVaNumberSelected();

        Single.getInstance(this).getDeviceNameSelected();
        // Account-name lookup for the personal form.
        getName(binding.accountNameLayout, binding.accountNumberLayout.editText, binding.accountNameLayout.editText, R.string.account_number_hint);
    }

    private void initTwoActionIDCard(int actionEnter) {
        // Two drawable actions on the ID field. Tapping the first clears the field and reinstalls
        // the icons through this same method. Tapping the scan icon hides the keyboard and opens
        // the scanner.
        ValidationUtils.setupWithTwoActions(binding.idcardLayout.editText, this, actionEnter, R.drawable.scan_icon, view -> {
            binding.idcardLayout.editText.setText(null);
            initTwoActionIDCard(R.drawable.status_hover);
        }, view -> {
            CustomUIHelper.hideKeyboard(this);
            handleActionScanIDCard();
        }, EditTextDrawableClickHandler.Mode.ENTER);
    }

    private void handleActionScanIDCard() {
        // Mở màn hình quét QR
        Intent intent = new Intent(this, CustomScannerActivity.class);
        intent.putExtra("SCAN_FORMATS", "QR_CODE");
        // Asks the scanner for QR codes only. The result is handled by the callback registered in
        // the constructor.
        scanLauncher.launch(intent);
    }


    // xử lý khi edittext đc hit active thì btn bật
    private void actionEditText(EditText editText, int hintEdittext) {
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Kiểm tra nếu đang ở màn hình "Liên kết ngân hàng"
                if ("BUSINESS".equals(typeMerchant)) {
                    if ("BANK_ACCOUNTS".equals(typeBank)) {
                        // In the bank-account modes, a prefix and an account name are enough to
                        // enable submit.
                        binding.receiveButton.setEnabled(binding.bankAccounts.vaAccountPrefixLayout.editText.length() > 0 && binding.bankAccounts.accountNameLayout.editText.length() > 0);
                    } else if ("LINKED_BANKS".equals(typeBank)) {
                        // Nếu là "LINKED_BANKS"
                        binding.receiveButton.setEnabled(binding.linkedBanks.accountNumberLayout.editText.length() > 5 && binding.linkedBanks.phoneLayout.editText.length() > 0 && binding.linkedBanks.usernameLayout.editText.length() > 0 && binding.linkedBanks.prefixVALayout.editText.length() > 0 && binding.linkedBanks.accountNameLayout.editText.length() > 0);
                    }
                } else {
                    if (RoleUtil.isShopManager(LinkBankDetailActivity.this) && "BUSINESS".equals(Single.getFromSharedPreferences(LinkBankDetailActivity.this, "merchant_business_type"))) {
                        binding.receiveButton.setEnabled(binding.bankAccounts.vaAccountPrefixLayout.editText.length() > 0 && binding.bankAccounts.accountNameLayout.editText.length() > 0);
                    } else {
                        // Nếu là logic ban đầu
                        binding.receiveButton.setEnabled(binding.accountNumberLayout.editText.length() > 5 && binding.phoneLayout.editText.length() > 0 && binding.idcardLayout.editText.length() > 0 && binding.addressLayout.editText.length() > 0);
                    }
                }

                // Nếu nội dung là Tên TK hoặc Tên GPKD => chuyển thành chữ in hoa
                if (hintEdittext == R.string.account_name_hint || hintEdittext == R.string.business_license_name_hint) {
                    String uppercaseText = s.toString().toUpperCase();
                    // setText fires this watcher again. The second pass finds the text already
                    // upper case and stops, which prevents endless recursion. Typing "ab" becomes
                    // "AB" with the cursor at 2.
                    if (!uppercaseText.equals(s.toString())) {
                        editText.setText(uppercaseText);
                        editText.setSelection(uppercaseText.length()); // Đưa con trỏ về cuối
                    }
                }
            }
        });
    }

    private void getName(CustomTextboxBinding customTextboxBinding, EditText accountNumber, EditText accountName, int hintEdittext) {
        Log.i("getRecipientName: ", "OK!");
        // On focus the keyboard opens and the clear icon shows only if there is text. On blur with
        // a non-empty number, the name lookup runs, then the field's focus styling is removed.
        accountNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Log.i("Focus:", "OK!");
                    CustomUIHelper.showKeyboard(accountNumber);
                    // With no text the right drawable is null, so an empty field shows no clear
                    // icon.
                    Drawable clearIcon = accountNumber.getText().length() > 0 ? ContextCompat.getDrawable(LinkBankDetailActivity.this, R.drawable.status_hover) : null;
                    accountNumber.setBackgroundResource(R.drawable.edit_focus);
                    accountNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null);
                } else {
                    if (hintEdittext == R.string.account_number_hint && accountNumber.length() > 0) {
                        getRecipientName(accountNumber.getText().toString(), accountName, customTextboxBinding);
                    }
                    CustomUIHelper.hideKeyboard(LinkBankDetailActivity.this);
                    // Xóa icon và viền khi mất focus
                    accountNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    accountNumber.setHintTextColor(ContextCompat.getColor(LinkBankDetailActivity.this, R.color.edittext_normal));
                    accountNumber.setBackgroundResource(R.drawable.edittext_background);
                }
            }
        });

        accountNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Next action is consumed. Other actions return false, so the default
                // handling applies.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // Xử lý logic khi người dùng nhấn "Next"
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(accountNumber.getWindowToken(), 0);
                    }
                    // Both callers pass account_number_hint, so Next clears the name here instead
                    // of looking it up. clearFocus below then fires the blur branch, which
                    // performs the lookup.
                    if (hintEdittext == R.string.account_number_hint && accountNumber.length() > 0) {
                        accountName.setText("");
                        accountName.setHint(null);
                    } else if (accountNumber.length() > 0) {
                        getRecipientName(accountNumber.getText().toString(), accountName, customTextboxBinding);
                    }
                    accountNumber.clearFocus();
                    // Xóa icon và viền khi mất focus
                    accountNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    accountNumber.setHintTextColor(ContextCompat.getColor(LinkBankDetailActivity.this, R.color.edittext_normal));
                    accountNumber.setBackgroundResource(R.drawable.edittext_background);
                    return true;
                }
                return false;
            }
        });

    }

    private void getRecipientName(String accountNumber, EditText nameAccount, CustomTextboxBinding customTextboxBinding) {
        // The overlay is shown before the call, and each of the three outcomes dismisses it.
        progressOverlay.show();
        ApiVirtualAccountService apiService = ApiClient.getClient(this).create(ApiVirtualAccountService.class);
        Log.i("bankname: ", Single.getFromSharedPreferences(this, "bank-name").toLowerCase());
        // The bank code is the stored "bank-name" in upper case, paired with the typed account
        // number.
        Call<RecipientData> call = apiService.getBankAccountInfo(Single.getFromSharedPreferences(this, "bank-name").toUpperCase(), accountNumber);
        call.enqueue(new Callback<RecipientData>() {
            @Override
            public void onResponse(Call<RecipientData> call, Response<RecipientData> response) {
                // On success the full name fills the passed name field and also the linked-banks
                // alias field.
                if (response.isSuccessful() && response.body() != null) {
                    RecipientData recipientData = response.body();
                    progressOverlay.dismiss();
                    String accountNameString = recipientData.getAccountFullName();
                    nameAccount.setText(accountNameString);
                    binding.linkedBanks.aliasNameLayout.editText.setText(accountNameString);
                } else {
                    // Gọi hàm xử lý lỗi
                    ApiConstants.handleApiError(LinkBankDetailActivity.this, response);
                    // On an HTTP error or a network failure the error is reported first. Then the
                    // passed name field and the personal account-name field are cleared, with
                    // their hints removed.
                    setupAccountNameWhenNoData();
                    nameAccount.setText("");
                    nameAccount.setHint(null);
                    progressOverlay.dismiss();
                }
            }

            @Override
            public void onFailure(Call<RecipientData> call, Throwable t) {
                // Gọi hàm xử lý lỗi
                ApiConstants.handleNetworkFailure(LinkBankDetailActivity.this, t);
                setupAccountNameWhenNoData();
                nameAccount.setText("");
                nameAccount.setHint(null);
                progressOverlay.dismiss();
            }
        });

    }

    private void setupAccountNameWhenNoData() {
        // Always clears the personal form's account-name field, whichever form made the lookup.
        binding.accountNameLayout.editText.setText("");
        binding.accountNameLayout.editText.setHint(null);
    }

    // đổi màu text click
    private void setupTermsClickableText(TextView dkdkTextView) {
        String termsText = getString(R.string.terms_and_conditions_text);  // Lấy chuỗi từ resources
        // The terms phrase is inserted into the sentence template, and then searched for again to
        // find where the clickable span goes.
        String fullText = String.format(getString(R.string.i_have_read_text), termsText); // Tạo full text

        SpannableString spannableString = new SpannableString(fullText);
        // If the template does not contain the phrase, the plain text is shown with no link.
        int start = fullText.indexOf(termsText);
        if (start < 0) {
            // nếu không tìm thấy thì fallback
            dkdkTextView.setText(fullText);
            return;
        }
        // The span covers the phrase exactly. A 10-character phrase found at index 15 spans 15 to
        // 25.
        int end = start + termsText.length();

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String bankName= getIntent().getStringExtra("bankName");
                // The link opens the terms screen only for two specific bank names, passed in
                // lower case. For other banks the tap does nothing.
                if("BIDV".equals(bankName)|| "OCB".equals(bankName)){
                    actionHandleToLink(bankName.toLowerCase());
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);  // Bỏ gạch chân
                // Draws the link in the ColorUtils.BRANCH colour with no underline.
                ds.setColor(Color.parseColor(ColorUtils.BRANCH)); // Đặt màu chữ
            }
        };

        spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dkdkTextView.setText(spannableString);
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpan. The
        // transparent highlight hides the pressed-state background.
        dkdkTextView.setMovementMethod(LinkMovementMethod.getInstance());
        dkdkTextView.setHighlightColor(Color.TRANSPARENT);
    }

    private void actionHandleToLink(String nameBank) {
        // The bundle comes from MapperUtil.featureName with the lower-cased bank name.
        navigationManager.navigate(TermAndPrivacyActivity.class, MapperUtil.featureName(nameBank), false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Callback khi người dùng chạm vào màn hình
        CustomUIHelper.hideKeyboardWhenTouchOutside(ev, binding.getRoot(), this);
        // The keyboard helper runs first. The event is then always passed to super, so views still
        // get every touch.
        return super.dispatchTouchEvent(ev);
    }

}
