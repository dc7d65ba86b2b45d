/*
 * Lets the user fill in a new merchant's name, business type and address, then submits it through
 * MerchantViewModel and moves on to LoginRuleActivity once a merchant ID comes back. onCreate
 * wires everything in order: it starts observing the result first, then sets up back handling,
 * keyboard padding and the input fields. AddressPopupHelper holds the chosen address and supplies
 * the detail text, ward code and province code at submit time. The business type travels as the
 * tag on the account field, which the category bottom sheet updates.
 */
package vn.lansaria.trustedpay.register;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ActivityAddMerchantBinding;
import vn.lansaria.trustedpay.login.LoginRuleActivity;
import vn.lansaria.trustedpay.models.merchant.MerchantRequest;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;
import vn.lansaria.trustedpay.utils.address.AddressPopupHelper;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetHelper;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetUtil;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.utils.edittext.ValidationUtils;
import vn.lansaria.trustedpay.utils.pref.MetadataPrefManager;
import vn.lansaria.trustedpay.viewmodel.AddressViewModel;
import vn.lansaria.trustedpay.viewmodel.MerchantViewModel;

public class MerchantAddActivity extends AppCompatActivity {
    ActivityAddMerchantBinding binding;
    AddressPopupHelper addressPopupHelper;
    MerchantViewModel merchantViewModel;
    NavigationManager navigationManager;
    AddressViewModel addressViewModel;
    ProgressOverlay progressOverlay;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddMerchantBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // One overlay instance is kept and passed into each createMerchant call so the view model
        // can show and hide it around the request.
        progressOverlay = new ProgressOverlay(this);
        // Khởi tạo ViewModel
        merchantViewModel = new ViewModelProvider(this).get(MerchantViewModel.class);
        navigationManager = new NavigationManager(this);
        // The observer is registered before any button can be pressed, so a result from the create
        // call is never missed.
        observeCreateMerchant();

        getIntent().getStringExtra("TAG");

        // Records this screen as the current one twice, once in the in-memory singleton and once
        // in shared preferences, so code reading either source sees the same value.
        Single.getInstance(this).setFragment("MerchantAddActivity");
        Single.saveToSharedPreferences(MerchantAddActivity.this, "CURRENT_FRAGMENT", "MerchantAddActivity");
        binding.customTopBar.topBarTitle.setText(R.string.create_merchant);
        binding.customTopBar.backButton.setOnClickListener(view -> handleBackAction());

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackAction();
            }
        });

        addressViewModel = new ViewModelProvider(this).get(AddressViewModel.class);
        // A previously chosen address kept in the singleton is shown again; the field is left
        // empty when there is none.
        if (Single.getInstance(this).getAddressString() != null)
            binding.addressLayout.editText.setText(Single.getInstance(this).getAddressString());

        // On SDK 35 and above the decor view is padded by hand from the window insets; older
        // versions get the same effect from the adjust-resize soft input mode.
        if (Build.VERSION.SDK_INT >= 35) {
            ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());

                boolean isKeyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime());
                int keyboardHeight = imeInsets.bottom;

                if (isKeyboardVisible) {
                    Log.i("KeyboardHeight", "Bàn phím mở, cao: " + keyboardHeight);
                    // While the keyboard is open, the bottom padding is the keyboard height
                    // instead of the navigation bar height, so the form is pushed above the
                    // keyboard rather than hidden by it.
                    v.setPadding(systemBars.left, systemBars.top, systemBars.right, keyboardHeight);
                } else {
                    Log.i("KeyboardHeight", "Bàn phím đóng");
                    v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                }

                // Returning CONSUMED stops the insets from reaching child views, so they do not
                // add the same padding a second time.
                return WindowInsetsCompat.CONSUMED;
            });
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        initEdittext();

        // Built after initEdittext so the address field already has its click styling;
        // createMerchant later reads the selected codes from this helper.
        addressPopupHelper = new AddressPopupHelper(this, addressViewModel, binding.addressLayout.editText);
//      Mở popup địa chỉ khi bấm trực tiếp vào edittext địa chỉ
        binding.addressLayout.editText.setOnClickListener(v -> addressPopupHelper.initPopup());

        binding.createButton.setOnClickListener(v -> {
            createMerchant();
        });
        initType();
        initActionEdittext();
    }

    private void handleBackAction() {
        navigationManager.finishOnly(this);
    }

    private void observeCreateMerchant() {
        merchantViewModel.getMerchantIDSuccess().observe(this, merchantID -> {
            // A null value means no merchant was created, so the screen stays open with no toast.
            if (merchantID != null) {
                Single.showCustomToastSuccess(this, getString(R.string.toast_create_merchant_success));
                navigationManager.navigate(LoginRuleActivity.class, null, true);
            }
        });
    }

    private void createMerchant() {
        MerchantRequest merchantRequest = new MerchantRequest();
        merchantRequest.setName(binding.merchantNameLayout.editText.getText().toString());
        // The address is split into three parts: free-text detail, ward code and province code,
        // all taken from the popup's current selection.
        merchantRequest.setAddress(addressPopupHelper.getDetailAddressString());
        merchantRequest.setWard(addressPopupHelper.getWardCode());
        merchantRequest.setCity(addressPopupHelper.getProvinceCode());
        // Objects.toString falls back to "PERSONAL" when the field has no tag, for example when no
        // business types were loaded and the bottom sheet was never set up.
        merchantRequest.setBusinessType(Objects.toString(binding.selectedAccountLayout.editText.getTag(), "PERSONAL"));
        merchantRequest.setCountry("VN");
        merchantViewModel.createMerchant(this, merchantRequest, false, progressOverlay);
    }

    @SuppressLint("SetTextI18n")
    private void initEdittext() {
        CustomUIHelper.initClickEditText(binding.selectedAccountLayout, R.string.select_bank_account_hint, R.string.enter_select_bank_account_hint);
        CustomUIHelper.initEditText(binding.merchantNameLayout, R.string.enter_business_name, R.string.business_name_hint, this, false);
        // Filters run in this order: text is upper-cased first, then checked by the name filter,
        // then cut off at 255 characters.
        binding.merchantNameLayout.editText.setFilters(new InputFilter[]{
                new InputFilter.AllCaps(),  // auto viết HOA
                ValidationUtils.getNameFilter(),
                new InputFilter.LengthFilter(255) // Số kí tự tối đa
        });
        CustomUIHelper.initClickEditText(binding.addressLayout, R.string.address_hint_required, R.string.select_detail_address);
    }

    private void initActionEdittext() {
        // Maps each field to an extra action for ValidationUtils; only the merchant name field has
        // one.
        Map<EditText, Runnable> extraActions = new HashMap<>();
        extraActions.put(binding.merchantNameLayout.editText, () -> {
            extraActions.put(binding.merchantNameLayout.editText, () -> {
                // Upper-cases the current text and writes it back only when it differs, e.g. "abc"
                // becomes "ABC", while "ABC" is left alone.
                String input = binding.merchantNameLayout.editText.getText().toString().toUpperCase();
                // Tránh loop vô hạn
                if (!input.equals(binding.merchantNameLayout.editText.getText().toString())) {
                    binding.merchantNameLayout.editText.setText(input);
                    binding.merchantNameLayout.editText.setSelection(input.length()); // Giữ vị trí con trỏ
                }
            });
        });
        // Name and address are the required fields handed to ValidationUtils together with the
        // create button; the business type field is not among them.
        List<EditText> requiredFields = Arrays.asList(
                binding.merchantNameLayout.editText,
                binding.addressLayout.editText
        );
        ValidationUtils.setupButtonWithEditTexts(
                binding.createButton,
                requiredFields,
                null,
                extraActions,
                null);
    }

    @SuppressLint("SetTextI18n")
    private void initType() {
        // The personal account label is shown first; loadBankAccountTypes may then replace it with
        // the first loaded business type.
        binding.selectedAccountLayout.editText.setText(R.string.personal_account);
        loadBankAccountTypes();
    }

    private void loadBankAccountTypes() {
        // requireNonNull throws if no metadata is stored. When the business type list is null or
        // empty, the field keeps its default text and gets no click handler.
        if (Objects.requireNonNull(MetadataPrefManager.getMetadata(this)).getBusinessTypes() != null && !MetadataPrefManager.getMetadata(this).getBusinessTypes().isEmpty()) {
            Log.i("categories: ", Objects.requireNonNull(MetadataPrefManager.getMetadata(this)).getBusinessTypes().toString());
            Map<String, String> categoryMap = Single.getCategoryMap(this, Objects.requireNonNull(MetadataPrefManager.getMetadata(this)).getBusinessTypes());
            // The category map is built from the business types and then passed to BottomSheetUtil
            // to fill the field from its first item.
            BottomSheetUtil.setFirstItemToEditText(binding.selectedAccountLayout.editText, categoryMap);
            binding.selectedAccountLayout.editText.setOnClickListener(view -> {
                showBottomSheetDialog(binding.selectedAccountLayout.editText, getString(R.string.enter_select_bank_account_hint));
            });
        }
    }

    private void showBottomSheetDialog(EditText editTextBusiness, String title) {
        Log.i("Action: ", editTextBusiness.getTag().toString());
        // The field's current tag is passed as the preselected item, and the same EditText is
        // passed so the sheet can write the new choice back to it.
        BottomSheetHelper.showCategorySelector(
                this,
                Objects.requireNonNull(MetadataPrefManager.getMetadata(this)).getBusinessTypes(),
                title,
                editTextBusiness.getTag().toString(),
                editTextBusiness,
                selectedId -> {
                    // The callback only logs the chosen ID; createMerchant reads the choice from
                    // the field's tag instead.
                    Log.i("SelectedID: ", selectedId.getId());

                },
                null
        );
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before normal dispatch so touches outside an input can close the keyboard; the
        // event is still passed on, so taps keep working.
        CustomUIHelper.hideKeyboardWhenTouchOutside(ev, binding.getRoot(), this);
        return super.dispatchTouchEvent(ev);
    }
}
