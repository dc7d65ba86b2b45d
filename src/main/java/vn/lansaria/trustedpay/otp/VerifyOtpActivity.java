/*
 * Collects a one-time code of six, seven or eight digits and submits it to one of several confirm
 * flows. The flow is chosen by the intent extras "featureName", "type" and "TAG" and by the
 * merchant and bank types saved in shared preferences. onCreate sets up the top bar, texts and
 * digit boxes, starts the resend countdown and registers LiveData observers. The digit watchers
 * from OtpInputManager call actionToIntent, which routes the entered code to the matching request.
 * The confirm button acts as "resend" once the countdown ends; each new confirm id arrives through
 * observeConfirmId and replaces the intent's id for later submissions. Results come back through
 * view-model observers, which either navigate away or clear the boxes.
 */
package vn.lansaria.trustedpay.otp;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ActivityOtpBinding;
import vn.lansaria.trustedpay.databinding.CustomAlertBinding;
import vn.lansaria.trustedpay.managerbank.ManagerBankAccountActivity;
import vn.lansaria.trustedpay.manageshop.ManagerBranchDetailStoreActivity;
import vn.lansaria.trustedpay.models.virtualaccount.BankAccountPrefixRequest;
import vn.lansaria.trustedpay.models.virtualaccount.ConfirmVirtualAccountRequest;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccount;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccountRequest;
import vn.lansaria.trustedpay.network.ApiClient;
import vn.lansaria.trustedpay.network.ApiConstants;
import vn.lansaria.trustedpay.network.va.ApiVirtualAccountService;
import vn.lansaria.trustedpay.otp.helper.OtpActionHandler;
import vn.lansaria.trustedpay.otp.helper.OtpInputManager;
import vn.lansaria.trustedpay.utils.DialogUtils;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;
import vn.lansaria.trustedpay.utils.activity.mapper.MapperUtil;
import vn.lansaria.trustedpay.utils.color.ColorUtils;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.viewmodel.BankViewModel;
import vn.lansaria.trustedpay.viewmodel.DeviceViewModel;
import vn.lansaria.trustedpay.viewmodel.LinkBankedViewModel;
import vn.lansaria.trustedpay.viewmodel.VirtualAccountViewModel;

public class VerifyOtpActivity extends BaseActivity {

    private ActivityOtpBinding binding;
    DeviceViewModel deviceViewModel;
    BankViewModel bankViewModel;
    VirtualAccountViewModel virtualAccountViewModel;
    LinkBankedViewModel linkBankedViewModel;
    ProgressOverlay progressOverlay;
    NavigationManager navigationManager;
    /**
     * typeMerchant and typeBank are read from preferences in onCreate and steer setupWhenNotify
     * and actionToIntent; confirmID holds the latest confirm id delivered after a resend or by the
     * linked-bank listener.
     */
    String bankName, titleCancel, typeBank,confirmID,typeMerchant;
    private String bankNameString = "Link Bank Account";
    /**
     * Becomes true once any observed view model delivers a confirm id; from then on submissions
     * use the confirmID field instead of the intent's "confirmId" extra.
     */
    boolean isResend = false;

    /**
     * Filled from the "x-virtual-account-id" response header in createConfirm and used to start
     * the share-notification step.
     */
    String vaId = null;

    /**
     * Only one timer is kept; startCountdown cancels the previous one before creating a new one,
     * and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOtpBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        // Default dialog title; setupWhenNotify may replace it for the linked-banks flow.
        titleCancel = getString(R.string.cancel_linking_bank);
        typeMerchant = Single.getFromSharedPreferences(this,"TYPE_MERCHANT");
        typeBank = Single.getFromSharedPreferences(this,"TYPE_BANK");
        // Initialize the bankName field
        bankName = getIntent().getStringExtra("bankName");

        progressOverlay = new ProgressOverlay(this);
        navigationManager = new NavigationManager(this);

        // Order matters: setupTopBar makes the right button visible and sets a title, and
        // setupWhenNotify, initVerifyDeviceCode and initDeleteVa run later and can overwrite both.
        setupTopBar();
        initUi();
        setupConfirmButton();

        // The view models must exist before initVerifyDeviceCode and initDeleteVa, which observe
        // them; setupConfirmButton uses them only inside its click lambda, so it can run earlier.
        deviceViewModel = new ViewModelProvider(this).get(DeviceViewModel.class);
        bankViewModel = new ViewModelProvider(this).get(BankViewModel.class);
        virtualAccountViewModel = new ViewModelProvider(this).get(VirtualAccountViewModel.class);

        linkBankedViewModel = new ViewModelProvider(this).get(LinkBankedViewModel.class);

        if (bankName != null) {

            setupWhenNotify();
        }
        // Blanks all eight boxes before initVerifyDeviceCode decides how many stay visible and get
        // input watchers.
        setOtpDigits("","","","","","","","");
        initVerifyDeviceCode();
        initDeleteVa();

        binding.otpDigit1.requestFocus();

        OtpInputManager.showKeyboardFirst(this, binding.otpDigit1);
        startCountdown();

        // Three different view models report confirm ids, and all of them feed the same confirmID
        // field and isResend flag.
        observeConfirmId(virtualAccountViewModel.getConfirmIdLiveData());
        observeConfirmId(bankViewModel.getConfirmDeleteIdLiveData());
        observeConfirmId(deviceViewModel.getNotifyDeviceConfirm());
        observerVANotification();

        //Observer Linked Bank
        observerLinkedBank();

        // Runs last so that hiding the right button for this caller overrides the visibility set
        // earlier by setupTopBarForSettings and setupWhenNotify.
        setupTAG();
    }

    private void setupTAG() {
        if(getIntent() != null && "ManageVADeviceActivity".equals(getIntent().getStringExtra("TAG"))) {
            binding.customTopBar.rightButton.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog opens only when titleCancel is non-null; "no" does nothing, while "yes" runs
     * handleCancelButton.
     */
    private void alertCancel() {
        CustomAlertBinding dialogBinding = CustomAlertBinding.inflate(LayoutInflater.from(this));
        if(titleCancel != null){
        DialogUtils.showCustomDialog(this, dialogBinding, titleCancel, getString(R.string.cancel_link_bank_confirm), getString(R.string.no), getString(R.string.yes), new DialogUtils.OnDialogActionListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onFeature() {
                handleCancelButton();
            }
        });
        }
    }

    /**
     * Renders the string resource with the highlighted fragment drawn in the given colour, using
     * Single.getColoredText.
     */
    private void initTextDescription(String color, int stringRes, String highlighted) {
        SpannableString spannableString = Single.getColoredText(this,stringRes,highlighted,color);
        binding.textViewDescription.setText(spannableString);
    }

    /**
     * Sets the title, description and right button from the merchant type, the bank type and
     * featureName. For business merchants, typeBank picks the title; in the LINKED_BANKS flow an
     * "sms" type shows the masked phone number instead of the bank name. For other merchants,
     * verifyNotification shows transaction text, and any other featureName, or none, shows linking
     * text.
     */
    private void setupWhenNotify() {
        String featureName = getIntent().getStringExtra("featureName");
        if("BUSINESS".equals(typeMerchant)){
            if("BANK_ACCOUNTS".equals(typeBank)){
                binding.customTopBar.topBarTitle.setText(R.string.link_bank_account);
                titleCancel = getString(R.string.cancel_linking_bank);
             } else if("LINKED_BANKS".equals(typeBank)){
                binding.customTopBar.topBarTitle.setText(R.string.linked_banks_title);
                titleCancel = getString(R.string.cancel_add_bank_conf);

                if(getIntent().getStringExtra("type") != null && Objects.equals(getIntent().getStringExtra("type"), "sms")){
                    String phone = getIntent().getStringExtra("phone");
                    if (phone != null) {
                        String newPhone = maskPhoneNumber(phone);
                        initTextDescription(ColorUtils.BRANCH, R.string.enter_sms_linking, newPhone);
                    }
                } else {
                    initTextDescription(ColorUtils.BRANCH, R.string.enter_otp_linking, bankName);
                    binding.titleVerifyOtp.setText(R.string.verify_otp);
                }
            }
        } else {
            if(featureName != null){
                if(featureName.equalsIgnoreCase("verifyNotification")){
                    initTextDescription(ColorUtils.BRANCH, R.string.enter_otp_transaction, bankName);
                    if(getIntent().getStringExtra("shareVaNotification") != null){
                        binding.customTopBar.topBarTitle.setText(R.string.share_incoming_funds_title);
                        binding.customTopBar.rightButton.setVisibility(View.GONE);
                    } else {
                        binding.customTopBar.rightButton.setVisibility(View.VISIBLE);
                        // handleCancelButton compares the button text with this string to decide
                        // between the success screen and returning, so the label acts as the mode
                        // flag.
                        binding.customTopBar.rightButton.setText(R.string.skip);
                    }
                    binding.titleVerifyOtp.setText(R.string.transaction_notification_authentication);
                } else {
                    initTextDescription(ColorUtils.BRANCH, R.string.enter_otp_linking, bankName);
                    binding.titleVerifyOtp.setText(R.string.verify_otp);
                    // This bank name also shows the extra note views; bankName is non-null here
                    // because the caller checks it first.
                    if(bankName.equals("acb")){
                        binding.linearNote.setVisibility(View.VISIBLE);
                        binding.otpNote.setVisibility(View.VISIBLE);
                    }
                }
            } else {

                if(getIntent().getStringExtra("type") != null && Objects.equals(getIntent().getStringExtra("type"), "sms")){
                    String phone = getIntent().getStringExtra("phone");
                    if (phone != null) {
                        String newPhone = maskPhoneNumber(phone);
                        initTextDescription(ColorUtils.BRANCH, R.string.enter_sms_linking, newPhone);
                    }
                } else {
                    initTextDescription(ColorUtils.BRANCH, R.string.enter_otp_linking, bankName);
                    binding.titleVerifyOtp.setText(R.string.verify_otp);
                }
            }
        }
    }

    /**
     * Keeps the first three and last four characters with "***" between them, e.g. "0123456789"
     * becomes "012***6789"; null or strings shorter than eight characters are returned unchanged.
     */
    private String maskPhoneNumber(String phone) {
        if (phone != null && phone.length() >= 8) {
            String prefix = phone.substring(0, 3);
            String suffix = phone.substring(phone.length() - 4);
            return prefix + "***" + suffix;
        }
        return phone;
    }



    /**
     * Ignores null emissions; each non-null id marks the screen as resent and replaces confirmID,
     * so the newest id wins.
     */
    private void observeConfirmId(LiveData<String> liveData) {
        liveData.observe(this, confirmId -> {
            if (confirmId != null) {
                isResend = true;
                confirmID = confirmId;
                Log.i("ComfirmID: ", confirmId);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Picks the box count: eight for device-code verification, seven for SMS and six otherwise.
     * These counts must match the lengths read later by verifyDevice, createConfirm and
     * setClearByType. setupOtpInputs is called only from here, so each active box gets exactly one
     * watcher.
     */
    private void initVerifyDeviceCode() {
        if (getIntent().getStringExtra("featureName") != null && getIntent().getStringExtra("featureName").equals("verifyDeviceCode")) {
            binding.customTopBar.topBarTitle.setText(R.string.verification_device_title_upcase);
            binding.titleVerifyOtp.setText(R.string.verification_device_title);
            binding.textViewDescription.setText(R.string.verification_device_message);
            binding.otpDigit7.setVisibility(View.VISIBLE);
            binding.otpDigit8.setVisibility(View.VISIBLE);
            setOtpDigits("","","","","","","","");
            setupOtpInputs(8);

            // Quan sát trạng thái xác thực thành công
            deviceViewModel.getVerifyDeviceSuccess().observe(this, success -> {
                if (success) {
                    progressOverlay.dismiss();
                    if(getIntent() != null && "ManageVADeviceActivity".equals(getIntent().getStringExtra("TAG"))) {
                        handleActionToManageVADevice();
                    } else {
                        toIntentReturnDetailOrBank();
                    }
                } else {
                    clearOtpInputs(8);
                    progressOverlay.dismiss();
                }
            });
        } else if (getIntent().getStringExtra("type") != null && Objects.equals(getIntent().getStringExtra("type"), "sms")) {
            binding.otpDigit7.setVisibility(View.VISIBLE);
            setupOtpInputs(7);
            setOtpDigits("","","","","","","");
        } else {
            setupOtpInputs(6);
        }
    }

    /**
     * When the singleton's feature name is "AccountFragment" it goes to the branch detail screen;
     * otherwise it goes to the bank account list.
     */
    private void toIntentReturnDetailOrBank() {
        Class<?> backClass = Single.getInstance(VerifyOtpActivity.this).getFeatureName().equals("AccountFragment")
                ? ManagerBranchDetailStoreActivity.class
                : ManagerBankAccountActivity.class;
        navigationManager.navigate(backClass, null, true);
    }

    private void handleActionToManageVADevice() {
        // Returns the result built by MapperUtil.verifySuccess to the calling activity instead of
        // opening a new screen.
        navigationManager.backActivityForResult(this, MapperUtil.verifySuccess());
    }

    /**
     * In the deleteVA flow, bankViewModel.getErrorMessageLiveData carries a Boolean: true shows
     * the unlink toast and navigates away, and false clears the boxes that match the OTP type.
     */
    private void initDeleteVa() {
        if(getIntent().getStringExtra("featureName") != null && Objects.equals(getIntent().getStringExtra("featureName"), "deleteVA")){
            binding.customTopBar.topBarTitle.setText(R.string.unlink);
            initTextDescription(ColorUtils.BRANCH,R.string.unlink_otp_linking, bankName);

            bankViewModel.getErrorMessageLiveData().observe(this, success-> {
                if (success) {
                    progressOverlay.dismiss();
                    Single.showCustomToastSuccess(this, getString(R.string.unlink_success_message));
                    toIntentReturnDetailOrBank();
                } else {
                    setClearByType();
                    progressOverlay.dismiss();
                }
            });

        }
    }

    /**
     * The top-bar back button and the system back both go through handleBackButton, so the
     * device-code cleanup runs for either.
     */
    private void setupTopBar() {
        setupTopBarForSettings();
        binding.customTopBar.backButton.setOnClickListener(v -> handleBackButton());
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackButton();
            }
        });
        setupTopBarTitle();
    }

    private void setupTopBarForSettings() {
        binding.customTopBar.rightButton.setText(R.string.cancel);
        binding.customTopBar.rightButton.setVisibility(View.VISIBLE);
        binding.customTopBar.rightButton.setOnClickListener(view -> alertCancel());
    }



    /**
     * In the device-code flow, leaving resets the selected device id and the updateVa flag before
     * the screen finishes; other flows just finish.
     */
    private void handleBackButton() {

        if(getIntent().getStringExtra("featureName") != null && Objects.equals(getIntent().getStringExtra("featureName"), "verifyDeviceCode")){
            Single.resetDeviceID(this);
            Single.getInstance(this).setUpdateVa(false);
            Log.i("Back", "OK");
        }
        navigationManager.finishOnly(this);
    }

    /**
     * Disables the confirm button for 59 seconds and shows the remaining whole seconds each tick.
     * Integer division truncates, so 58400 ms shows 58. When the timer finishes, the button is
     * enabled and relabelled "resend". Because it runs both on create and on every click, the
     * button cannot be pressed again until a full countdown has passed.
     */
    private void startCountdown() {
        binding.confirmButton.setEnabled(false);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(59000, 1000) {
            public void onTick(long millisUntilFinished) {
                String timerText = getString(R.string.resend_with_timer, millisUntilFinished / 1000);
                binding.confirmButton.setText(timerText);
            }

            public void onFinish() {
                binding.confirmButton.setEnabled(true);
                binding.confirmButton.setText(R.string.resend);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later onTick or onFinish calls from touching the binding of a destroyed
        // activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Restores TYPE_BANK to BANK_ACCOUNTS when the saved "type_bank_intent" says so, resets the
     * selected device, and then picks the destination from the right button's current label.
     */
    private void handleCancelButton() {
        if("BANK_ACCOUNTS".equals(Single.getFromSharedPreferences(this, "type_bank_intent"))){
            Single.saveToSharedPreferences(this, "TYPE_BANK", "BANK_ACCOUNTS");
        }
        Single.resetDeviceID(this);

        if(binding.customTopBar.rightButton.getText().equals(getString(R.string.skip))){
            toSuccessActivity();
        } else {
        toIntentReturnDetailOrBank();
        }
    }

    /**
     * The bank name is shown only when TAG is "AccountFragment"; every other caller gets the
     * generic link title. Later setup steps in onCreate may still replace it.
     */
    private void setupTopBarTitle() {
        String bankName = getIntent().getStringExtra("bankName");
        String tag = getIntent().getStringExtra("TAG");

        if ("AccountFragment".equals(tag)) {
            bankNameString = bankName;
        }else {
            bankNameString = getString(R.string.link_bank_account);
        }

        binding.customTopBar.topBarTitle.setText(bankNameString);
    }

    /**
     * A "LoginActivity" tag also disables the confirm button and blanks the boxes; the other two
     * branches do the same thing.
     */
    private void initUi() {
        String tag = getIntent().getStringExtra("TAG");

        if ("LoginActivity".equals(tag)) {
            setupForLoginActivity();
        } else  if ("LinkBankDetailActivity".equals(tag)) {
            setupForOtherActivities();
        } else {
            setupForOtherActivities();
        }

        setupFocusChangeListeners();
    }

    /**
     * Reads seven boxes for SMS codes and six otherwise, then posts the bank name and code to
     * confirmVAFromShop under the given confirm id. On success it reads the virtual-account id
     * from the response header. An account whose state is SHARE_NOT_YET, outside the
     * verifyNotification flow, goes on to the share step; anything else opens the success screen.
     * Errors and network failures close the overlay and clear the boxes.
     */
    private void createConfirm(String confirmID, String tag) {
        progressOverlay.show();

        String otp = getOtpValue("sms".equals(getIntent().getStringExtra("type")) ? 7 : 6);

        ConfirmVirtualAccountRequest confirmVirtualAccountRequest = new ConfirmVirtualAccountRequest(
                getIntent().getStringExtra("bankName"),
                otp
        );

        Log.d("API Request", "Confirm Virtual Account Request");

        ApiVirtualAccountService apiService = ApiClient.getClient(VerifyOtpActivity.this).create(ApiVirtualAccountService.class);

        Call<VirtualAccount> call = apiService.confirmVAFromShop(confirmID, confirmVirtualAccountRequest);

        call.enqueue(new Callback<VirtualAccount>() {
            @Override
            public void onResponse(Call<VirtualAccount> call, Response<VirtualAccount> response) {
                if (response.isSuccessful()) {
                    progressOverlay.dismiss();
                    response.headers().get("x-confirm-id");
                    vaId = response.headers().get("x-virtual-account-id");
                    String featureName = getIntent().getStringExtra("featureName");

                    // Accounts not yet shared go on to the share-notification step
                    if (response.body() != null && response.body().getVaState() != null && response.body().getVaState().equalsIgnoreCase("SHARE_NOT_YET")
                            && (featureName == null || !featureName.equals("verifyNotification"))) {
                        if (vaId != null) {
                            observeVANotification(vaId);
                        }
                    } else {
                        toSuccessActivity();
                    }

                } else {
                    ApiConstants.handleApiError(VerifyOtpActivity.this, response);
                    progressOverlay.dismiss();
                    setClearByType();
                }
            }

            @Override
            public void onFailure(Call<VirtualAccount> call, Throwable t) {
                progressOverlay.dismiss();
                setClearByType();
                ApiConstants.handleNetworkFailure(VerifyOtpActivity.this, t);
            }
        });
    }

    private void toSuccessActivity() {
        // Opens the success screen and finishes this one.
        navigationManager.navigateOpenFinish(VerifyOtpSuccessActivity.class, null);
    }

    private void setupForLoginActivity() {
        binding.linearNote.setVisibility(View.GONE);
        binding.confirmButton.setEnabled(false);
        setOtpDigits("", "", "", "", "", "", "","");
    }

    private void setupForOtherActivities() {
        binding.linearNote.setVisibility(View.GONE);
    }

    /**
     * Pairs the arguments with the boxes by position; extra arguments are ignored, and fewer
     * arguments leave the remaining boxes untouched, e.g. seven strings leave otpDigit8 as it was.
     */
    private void setOtpDigits(String... digits) {
        EditText[] otpDigits = {binding.otpDigit1, binding.otpDigit2, binding.otpDigit3,
                binding.otpDigit4, binding.otpDigit5, binding.otpDigit6
                ,binding.otpDigit7 ,binding.otpDigit8
        };
        for (int i = 0; i < digits.length && i < otpDigits.length; i++) {
            otpDigits[i].setText(digits[i]);
        }
    }

    /**
     * otpLength must be between 1 and 8; callers pass 6, 7 or 8. Only the first otpLength boxes
     * get the text watcher, which calls actionToIntent, and the key listener from OtpInputManager;
     * the boxes after them are hidden.
     */
    private void setupOtpInputs(int otpLength) {
        EditText[] ALL_OTP_DIGITS = {
                binding.otpDigit1, binding.otpDigit2, binding.otpDigit3,
                binding.otpDigit4, binding.otpDigit5, binding.otpDigit6,
                binding.otpDigit7, binding.otpDigit8
        };
        EditText[] otpDigits = Arrays.copyOfRange(ALL_OTP_DIGITS, 0, otpLength);

        for (int i = 0; i < otpDigits.length; i++) {
            final int index = i;
            otpDigits[i].addTextChangedListener(OtpInputManager.createOtpTextWatcher(otpDigits, index, this::actionToIntent));
            otpDigits[i].setOnKeyListener(OtpInputManager.createOtpKeyListener(otpDigits, index));
        }

        // Only the last active box swaps its background on focus. A view holds a single focus
        // listener, so this replaces any listener set on that box by setupFocusChangeListeners,
        // which runs earlier in initUi.
        otpDigits[otpDigits.length - 1].setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                otpDigits[otpDigits.length - 1].setBackgroundResource(R.drawable.edit_focus);
            } else {
                otpDigits[otpDigits.length - 1].setBackgroundResource(R.drawable.edittext_background);
            }
        });

        for (int i = otpLength; i < ALL_OTP_DIGITS.length; i++) {
            ALL_OTP_DIGITS[i].setVisibility(View.GONE);
        }

        focusFirstOtpAndShowKeyboard(otpDigits[0]);
    }

    /**
     * Posts to the main looper with a 300 ms delay and shows the keyboard only if the box actually
     * took focus.
     */
    private void focusFirstOtpAndShowKeyboard(EditText firstOtpDigit) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (firstOtpDigit.requestFocus()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(firstOtpDigit, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 300);
    }

    /**
     * The button serves as "resend". It restarts the countdown and then requests a new code for
     * the current featureName; the new confirm id comes back through the observers, or through the
     * listener for linkedBank. With no matching featureName, the intent's JSON request is parsed
     * with Gson and the virtual account is requested again. "type-id" defaults to 1 when it is
     * missing.
     */
    private void setupConfirmButton() {
        binding.confirmButton.setOnClickListener(v -> {
            startCountdown();

            String jsonRequest = getIntent().getStringExtra("virtualAccountRequest");
            String shopId = Single.getFromSharedPreferences(this, "x-shop-id");
            int typeId = getIntent().getIntExtra("type-id", 1);

            if (getIntent().getStringExtra("featureName") != null && Objects.equals(getIntent().getStringExtra("featureName"), "verifyDeviceCode")) {

                deviceViewModel.notifyDeviceCode(this, Single.getInstance(this).getDeviceIDSelected());

            } else if (getIntent().getStringExtra("featureName") != null && Objects.equals(getIntent().getStringExtra("featureName"), "verifyNotification")) {
                bankViewModel.shareVANotification(this, getIntent().getStringExtra("vaId"));

            } else if (getIntent().getStringExtra("featureName") != null && Objects.equals(getIntent().getStringExtra("featureName"), "deleteVA")) {
                bankViewModel.deleteVA(getIntent().getStringExtra("vaId"), this);
            }
            else if(getIntent().getStringExtra("featureName") != null && Objects.equals(getIntent().getStringExtra("featureName"), "linkedBank")) {
                BankAccountPrefixRequest request = (BankAccountPrefixRequest) getIntent().getSerializableExtra("request_linked_bank");
                if (request != null) {
                    linkBankedViewModel.addLinkedBankPrefix(this, request, new LinkBankedViewModel.OnConfirmIdReceivedListener() {
                        @Override
                        public void onConfirmIdReceived(String confirmId) {
                            confirmID = confirmId;
                        }
                    }, progressOverlay);
                }
            }
            else if (jsonRequest != null) {
                Gson gson = new Gson();
                VirtualAccountRequest virtualAccountRequest = gson.fromJson(jsonRequest, VirtualAccountRequest.class);
                virtualAccountViewModel.createVAFromShop(this, shopId, Single.getInstance(this).getDeviceIDSelected(), typeId, virtualAccountRequest);
            }
        });
    }

    /**
     * Runs from the digit watchers. Business merchants with BANK_ACCOUNTS handle only device
     * verification, and LINKED_BANKS always goes to handleLinkedBank. Other merchants route by
     * featureName, where a null featureName means plain bank linking. The deleteVA path uses the
     * intent's confirm id until a resend has supplied a newer one.
     */
    private void actionToIntent() {
        String tag = getIntent().getStringExtra("TAG");
        String featureName = getIntent().getStringExtra("featureName");
        String confirmId = getIntent().getStringExtra("confirmId");
        String bankName = getIntent().getStringExtra("bankName");
        String deviceId = Single.getInstance(this).getDeviceIDSelected();

        if("BUSINESS".equals(typeMerchant)){
            if("BANK_ACCOUNTS".equals(typeBank)) {
                if("verifyDeviceCode".equals(featureName) && deviceId != null){
                    verifyDevice(deviceId);
                }
            } else if("LINKED_BANKS".equals(typeBank)) {
                handleLinkedBank();
            }
        } else {
            if (isOtpForLinkBank(featureName)) {
                handleLinkBankOtp(confirmId, tag);
            } else if ("verifyNotification".equals(featureName)) {
                handleNotificationOtp();
            } else if ("verifyDeviceCode".equals(featureName) && deviceId != null) {
                verifyDevice(deviceId);
            } else if ("deleteVA".equals(featureName) && isOtpValid()) {
                if (!isResend) {
                    deleteVa(confirmId, bankName);
                } else {
                    deleteVa(confirmID, bankName);
                }
            }
        }
    }

    /**
     * Plain linking is assumed when no featureName was passed, and it proceeds only once the first
     * six boxes hold six digits.
     */
    private boolean isOtpForLinkBank(String featureName) {
        return featureName == null && isOtpValid();
    }

    /**
     * Before any resend, the intent's id is copied into confirmID; after a resend, the observed id
     * is kept. Nothing is sent while confirmID is null.
     */
    private void handleLinkBankOtp(String confirmId, String tag) {
        if (!isResend) {
            confirmID = confirmId;
            Log.i("confirmID", String.valueOf(confirmID));
        }

        if (confirmID != null) {
            Log.i("confirmID: ", "OK!");
            createConfirm(confirmID, tag);
        }
    }

    /**
     * Uses the same confirm-id rule as handleLinkBankOtp and sends the virtual-account id, the
     * confirm id, the bank name and a seven- or six-digit code.
     */
    private void handleNotificationOtp() {
        if (!isResend) {
            confirmID = getIntent().getStringExtra("confirmId");
            Log.i("confirmID", String.valueOf(confirmID));
        }

        if (confirmID != null) {
            Log.i("confirmID: ", "OK!");
            int otpLength = "sms".equals(getIntent().getStringExtra("type")) ? 7 : 6;
            String otp = getOtpValue(otpLength);

            bankViewModel.confirmVANotification(this, getIntent().getStringExtra("vaId"), confirmID, new ConfirmVirtualAccountRequest(getIntent().getStringExtra("bankName"), otp));
        }
    }

    private void observerLinkedBank() {
        // Any non-null confirm response counts as success and opens the success screen; null only
        // closes the overlay.
        linkBankedViewModel.getConfirmResponse().observe(VerifyOtpActivity.this, data -> {
            if(data != null){
                progressOverlay.dismiss();
                toSuccessActivity();
            } else {
                progressOverlay.dismiss();

            }
        });
    }

    /**
     * Prefers the confirmID field, set by a resend or by the add-linked-bank listener, over the
     * intent extra.
     */
    private void handleLinkedBank() {
        String confirmId = confirmID != null ? confirmID : getIntent().getStringExtra("confirmId");
        String bankName = getIntent().getStringExtra("bankName");
        String type = getIntent().getStringExtra("type");
        String otp = getOtpValue("sms".equals(type) ? 7 : 6);

        OtpActionHandler.handleLinkedBank(this, linkBankedViewModel, confirmId, bankName, type,isResend, otp);
    }
    private void observerVANotification() {
        // true shows the share toast, then returns to the detail or bank screen when this screen
        // was opened for the share step, or otherwise opens the success screen; false clears the
        // boxes.
        bankViewModel.getConfirmIdShareSuccess().observe(this, success -> {
            if (success) {
                Single.showCustomToastSuccess(this, getString(R.string.share_incoming_funds_success));
                if(getIntent().getStringExtra("shareVaNotification") != null){
                    toIntentReturnDetailOrBank();
                } else {
                    toSuccessActivity();
                }
            } else {
                    setClearByType();

            }
        });
    }

    /**
     * Clears seven boxes for SMS codes and six otherwise; the eight-box device flow clears its
     * boxes in its own observer.
     */
    private void setClearByType() {
        if (getIntent().getStringExtra("type") != null && Objects.equals(getIntent().getStringExtra("type"), "sms")) {
            clearOtpInputs(7);
        } else {
            clearOtpInputs(6);
        }
    }

    /**
     * Starts the share request for the new account, waits for a confirm id and then for the auth
     * type, and reopens this activity with the bank name, confirm id, account id and lowercased
     * auth type, finishing the current one.
     */
    private void observeVANotification(String vaId) {
        bankViewModel.shareVANotification(this, vaId);
        // Once a confirm id arrives, reopen this screen for the share-notification OTP
        bankViewModel.getShareVANotificationSuccess().observe(this, confirmId -> {
            if (confirmId != null) {
                bankViewModel.getAuthType().observe(this, authType -> {
                    navigationManager.navigateOpenFinish(VerifyOtpActivity.class, MapperUtil.shareVaNotification(bankName, confirmId, vaId, authType.toLowerCase()));
                });
            }
        });
    }

    /**
     * Joins the first otpLength boxes in order without trimming; e.g. "1","2","3","4","5","6" with
     * length 6 gives "123456". An empty box adds nothing, so a missing digit makes the string
     * shorter rather than leaving a gap.
     */
    private String getOtpValue(int otpLength) {
        StringBuilder otpBuilder = new StringBuilder();
        EditText[] otpDigits = {binding.otpDigit1, binding.otpDigit2, binding.otpDigit3,
                binding.otpDigit4, binding.otpDigit5, binding.otpDigit6
                , binding.otpDigit7, binding.otpDigit8
        };
        for (int i = 0; i < otpLength && i < otpDigits.length; i++) {
            otpBuilder.append(otpDigits[i].getText().toString());
        }
        return otpBuilder.toString();
    }

    private void verifyDevice(String deviceID) {
        progressOverlay.show();
        // Reads all eight boxes, matching the eight-box layout chosen for device verification.
        String otp = getOtpValue(8);

        OtpActionHandler.verifyDevice(this, deviceViewModel, deviceID, otp);
    }

    private void deleteVa(String confirmID, String bankName) {
        progressOverlay.show();
        // Always reads six boxes, whatever the OTP type.
        String otp = getOtpValue(6);
        OtpActionHandler.deleteVa(this, bankViewModel, confirmID, bankName, otp);
    }

    /**
     * Checks only the first six boxes after trimming and requires exactly six digits 0-9, so
     * "12345" or "12a456" fails; boxes seven and eight are not checked.
     */
    private boolean isOtpValid() {
        String otp = binding.otpDigit1.getText().toString().trim() +
                binding.otpDigit2.getText().toString().trim() +
                binding.otpDigit3.getText().toString().trim() +
                binding.otpDigit4.getText().toString().trim() +
                binding.otpDigit5.getText().toString().trim() +
                binding.otpDigit6.getText().toString().trim();

        Log.d("OTP Debug", "OTP Entered length: " + otp.length());
        return otp.length() == 6 && otp.matches("\\d{6}");
    }

    private void clearOtpInputs(int otpLength) {
        EditText[] allOtpDigits = { binding.otpDigit1, binding.otpDigit2, binding.otpDigit3,
                binding.otpDigit4, binding.otpDigit5, binding.otpDigit6,
                binding.otpDigit7, binding.otpDigit8 };

        // Passes only the active boxes to OtpInputManager, so hidden boxes are left as they are.
        EditText[] otpDigits = Arrays.copyOfRange(allOtpDigits, 0, otpLength);
        OtpInputManager.clearOtpInputs(this, otpDigits);
    }

    /**
     * Covers all eight boxes, including ones hidden later.
     */
    private void setupFocusChangeListeners() {
        EditText[] otpDigits = {
                binding.otpDigit1, binding.otpDigit2, binding.otpDigit3,
                binding.otpDigit4, binding.otpDigit5, binding.otpDigit6
                , binding.otpDigit7, binding.otpDigit8
        };
        OtpInputManager.setupFocusChangeListeners(otpDigits);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch goes to the helper first, to hide the keyboard when it lands outside an
        // input, and is then dispatched normally.
        CustomUIHelper.hideKeyboardWhenTouchOutside(event, binding.getRoot(),this);
        return super.dispatchTouchEvent(event);
    }
}
