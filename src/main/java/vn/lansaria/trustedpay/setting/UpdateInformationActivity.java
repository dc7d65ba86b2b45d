/*
 * Lets the user edit first name, last name and phone, prefilled from intent extras, and submits
 * them through AccountViewModel. init fills the fields and records each starting value in
 * initialValues. It then hands that map, with the required and optional field lists, to
 * ValidationUtils to wire the update button. A click validates the phone, shows the overlay and
 * sends the request. The observer registered in onCreate dismisses the overlay on each result and,
 * on success, shows a toast and goes back. The email field is set up through
 * disableInitEditTextEnter and is not sent.
 */
package vn.lansaria.trustedpay.setting;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ActivityUpdateInformationBinding;
import vn.lansaria.trustedpay.models.account.AccountRequest;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.utils.edittext.ValidationUtils;
import vn.lansaria.trustedpay.viewmodel.AccountViewModel;

public class UpdateInformationActivity extends BaseActivity {
    ActivityUpdateInformationBinding binding;
    AccountViewModel accountViewModel;
    NavigationManager navigationManager;
    ProgressOverlay progressOverlay;
    /**
     * Starting text of each field, keyed by its EditText and filled by applyInitial; a missing
     * extra is stored as a null value, which HashMap allows.
     */
    Map<EditText, String> initialValues = new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUpdateInformationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // init must run first: it creates navigationManager, used by the back handler, and fills
        // initialValues before they are passed to ValidationUtils.
        init();
        initButtonBack();
        progressOverlay = new ProgressOverlay(this);

        accountViewModel = new ViewModelProvider(this).get(AccountViewModel.class);

        // Only the phone is checked at click time; if isValidPhone returns false, no request is
        // sent and an error toast is shown.
        binding.updateButton.setOnClickListener(v -> {
            boolean valid = ValidationUtils.isValidPhone(binding.phoneLayout.editText, binding.phoneLayout.hintEditText, this);
            if (valid) {
                updateInfo();
            } else {
                Single.showCustomToast(this, getString(R.string.error_phone_invalid));
            }
        });

        // Registered once, with this activity as lifecycle owner, so LiveData delivers results
        // only while the screen is started.
        observerUpdate();

    }
    private void initButtonBack(){
        binding.customTopBar.backButton.setOnClickListener(v -> handleBackAction());
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackAction();
            }
        });
    }
    private void handleBackAction() {
        navigationManager.finishOnly(this);
    }
    private void initActionEdittext(){
        // First and last name are passed as required fields, email and phone as optional ones,
        // together with the starting values recorded by applyInitial.
        List<EditText> listRequired = Arrays.asList(binding.firstNameLayout.editText, binding.lastNameLayout.editText);
        List<EditText> listOptional = Arrays.asList(binding.emailLayout.editText, binding.phoneLayout.editText);
        ValidationUtils.setupButtonWithEditTexts(binding.updateButton,listRequired,listOptional,null, initialValues);

    }
    private void observerUpdate(){
        accountViewModel.getUpdateSuccessLiveData().observe(this, isUpdate->{
            // The overlay is dismissed for every emitted result, true or false; only true shows
            // the success toast and leaves the screen.
            progressOverlay.dismiss();
            if(isUpdate){
                Single.showCustomToastSuccess(this, this.getString(R.string.update_account_info_success));
                navigationManager.backActivityForResult(this, null);
            }
        });
    }
    private void updateInfo(){
        progressOverlay.show();
        // Arguments are first name, last name and phone, then two nulls; the email field's text is
        // never read here.
        AccountRequest accountRequest = new AccountRequest(
                binding.firstNameLayout.editText.getText().toString(),
                binding.lastNameLayout.editText.getText().toString(),
                binding.phoneLayout.editText.getText().toString(),
                null, null
        );
        accountViewModel.updateInfo(this, accountRequest);
    }
    private void init(){
        navigationManager = new NavigationManager(this);
        CustomUIHelper.initEditText(binding.firstNameLayout, R.string.enter_first_name, R.string.first_name_hint, this, false);
        CustomUIHelper.initEditText(binding.lastNameLayout, R.string.enter_last_name, R.string.last_name_hint, this, false);
        CustomUIHelper.disableInitEditTextEnter(binding.emailLayout, R.string.email, R.string.email_hint, this);
        CustomUIHelper.initEditText(binding.phoneLayout, R.string.enter_phone, R.string.phone, this, false);
        // Caps phone input at 12 characters; the phone input type set below brings up the dial-pad
        // keyboard.
        binding.phoneLayout.editText.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(12)
                });
        binding.phoneLayout.editText.setInputType(InputType.TYPE_CLASS_PHONE);
        binding.customTopBar.topBarTitle.setText(R.string.update_info);
        // Each extra goes through applyInitial, so a field's text and its recorded starting value
        // always match; with four distinct fields the log below prints 4.
        if(getIntent() != null){
            applyInitial(binding.firstNameLayout.editText, getIntent().getStringExtra("firstname"));
            applyInitial(binding.lastNameLayout.editText, getIntent().getStringExtra("lastname"));
            applyInitial(binding.emailLayout.editText, getIntent().getStringExtra("email"));
            applyInitial(binding.phoneLayout.editText, getIntent().getStringExtra("phone"));
        }
        initActionEdittext();
        Log.i("applyInitial: ",  String.valueOf(initialValues.size()));

    }
    private void applyInitial(EditText editText, String value) {
        // A null extra leaves the field empty, since TextView treats null text as empty.
        editText.setText(value);
        initialValues.put(editText, value);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Lets CustomUIHelper hide the keyboard for this touch, then still passes the event on so
        // normal touch handling continues.
        CustomUIHelper.hideKeyboardWhenTouchOutside(event, binding.getRoot(), this);
        return super.dispatchTouchEvent(event);
    }
}
