/*
 * Collects a merchant's name, address and business type and submits them to create the merchant.
 * On success it records HomeFragment as the current screen and opens MainActivity. The continue
 * button is enabled only while both the name and the address field have text. The address parts
 * come from an AddressPopupHelper bound to the address field. The business type choices come from
 * saved metadata and are shown in a bottom sheet. Back navigation returns to LoginActivity.
 */
package vn.lansaria.trustedpay.login;

import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;
import java.util.Map;

import vn.lansaria.trustedpay.MainActivity;
import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.customui.SimpleTextWatcher;
import vn.lansaria.trustedpay.databinding.ActivityCreateMerchantBinding;
import vn.lansaria.trustedpay.models.merchant.MerchantRequest;
import vn.lansaria.trustedpay.models.metadata.Category;
import vn.lansaria.trustedpay.models.virtualaccount.BankAccountTypeResponse;
import vn.lansaria.trustedpay.utils.LanguageUtils;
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

public class CreateMerchantActivity extends AppCompatActivity {
    ActivityCreateMerchantBinding binding;
    AddressPopupHelper addressPopupHelper;
    /**
     * Despite its name, this holds the metadata object read in onCreate, and it is the source of
     * the business type list.
     */
    BankAccountTypeResponse metadataPrefManager;

    AddressViewModel addressViewModel;
    MerchantViewModel merchantViewModel;
    NavigationManager navigationManager;
    ProgressOverlay progressOverlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before the layout is inflated, so the saved language is
        // applied before any view text is resolved.
        LanguageUtils.applySavedLanguage(this);
        super.onCreate(savedInstanceState);
        binding = ActivityCreateMerchantBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        metadataPrefManager = MetadataPrefManager.getMetadata(this);
        merchantViewModel = new ViewModelProvider(this).get(MerchantViewModel.class);
        navigationManager = new NavigationManager(this);
        progressOverlay = new ProgressOverlay(this);

        // On API 34 and above, the content view is padded by the system bar insets so content is
        // not drawn under them. Older versions only get a status bar color.
        if (Build.VERSION.SDK_INT >= 34) {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                v.setBackgroundResource(R.drawable.custom_padding_bg_system);
                return insets;
            });
        } else getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.CBCCF4));

        binding.btnCoutinue.setOnClickListener(v -> apiCreateMerchant());

        addressViewModel = new ViewModelProvider(this).get(AddressViewModel.class);
        // The helper is tied to the address field. Its province, ward and detail values are what
        // apiCreateMerchant sends, so it must exist before the continue button can be pressed.
        addressPopupHelper = new AddressPopupHelper(this, addressViewModel, binding.detailAddressLayout.editText);
        initEdittext();
        initType();

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackAction();
            }
        });

        observeMerchantCreated();
    }

    private void handleBackAction() {
        navigationManager.navigate(LoginActivity.class, null, true);
    }

    private void initEdittext() {
        CustomUIHelper.initClickEditText(binding.selectedAccountLayout, R.string.select_bank_account_hint, R.string.enter_select_bank_account_hint);
        CustomUIHelper.initEditText(binding.merchantNameLayout, R.string.enter_business_name, R.string.business_name_hint, this, false);
        // Both the name field and the address field get this watcher, so a change to either one
        // re-evaluates the continue button.
        actionTextEdit(binding.merchantNameLayout.editText);
        // Input is forced to capitals, capped at 255 characters and passed through the project's
        // name filter. Typing "abc" shows "ABC".
        binding.merchantNameLayout.editText.setFilters(new InputFilter[]{
                new InputFilter.AllCaps(),
                new InputFilter.LengthFilter(255),
                ValidationUtils.getNameFilter()
        });
        CustomUIHelper.initClickEditText(binding.detailAddressLayout, R.string.address_hint_required, R.string.select_detail_address);
        actionTextEdit(binding.detailAddressLayout.editText);

        binding.selectedAccountLayout.editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down, 0);
        // The address is picked through a popup rather than typed, and the popup writes the chosen
        // address into this field.
        binding.detailAddressLayout.editText.setOnClickListener(v -> addressPopupHelper.initPopup());

    }

    private void initType() {
        // Shows the personal account label by default. If the metadata has business types,
        // loadBankAccountTypes then replaces it with the first item.
        binding.selectedAccountLayout.editText.setText(R.string.personal_account);

        loadBankAccountTypes(); // Gọi phương thức tải danh sách tài khoản ngân hàng
    }

    private void loadBankAccountTypes() {
        // Lấy danh sách từ metadata
        List<Category> categoryList = metadataPrefManager.getBusinessTypes();
        // With a null or empty list the field keeps its default text and gets no click listener,
        // so no other type can be chosen.
        if (categoryList != null && !categoryList.isEmpty()) {
            Log.i("categories: ", metadataPrefManager.getBusinessTypes().toString());

            Map<String, String> bankItems = Single.getCategoryMap(this, metadataPrefManager.getBusinessTypes());

            // Thiết lập item đầu tiên cho EditText
            BottomSheetUtil.setFirstItemToEditText(binding.selectedAccountLayout.editText, bankItems);

            // Gán sự kiện click cho EditText
            binding.selectedAccountLayout.editText.setOnClickListener(v ->
                    showBottomSheetDialog(binding.selectedAccountLayout.editText, getString(R.string.enter_select_bank_account_hint))
            );
        }
    }

    /**
     * Passes the field's current tag as the existing selection. The selector works on the same
     * field whose tag apiCreateMerchant later sends as the business type.
     */
    private void showBottomSheetDialog(EditText editTextBusiness, String title){
        Log.i("Action: ", editTextBusiness.getTag().toString());
        BottomSheetHelper.showCategorySelector(this,
                metadataPrefManager.getBusinessTypes(),
                title,
                editTextBusiness.getTag().toString(),
                editTextBusiness,
                item -> {
                    Log.i("SelectedID: ", item.getId());
                }, null);
    }

    private void actionTextEdit(EditText editText) {
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled only when neither field is empty. For example, name "ABC"
                // with an empty address leaves it disabled.
                binding.btnCoutinue.setEnabled(binding.merchantNameLayout.editText.length() > 0 && binding.detailAddressLayout.editText.length() > 0 ? true : false);
            }
        });
    }

    private void observeMerchantCreated() {
        merchantViewModel.getMerchantIDSuccess().observe(this, response -> {
            // Only a non-null response counts as success. HomeFragment is saved first so that
            // MainActivity can read which screen to show.
            if (response != null) {
                Single.saveToSharedPreferences(this, "CURRENT_FRAGMENT", "HomeFragment");
                navigationManager.navigateOpenFinish(MainActivity.class, null);
            }
        });
    }

    private void apiCreateMerchant() {
        MerchantRequest merchantRequest = new MerchantRequest();
        merchantRequest.setName(binding.merchantNameLayout.editText.getText().toString());
        // The country is always sent as VN. The city and ward fields carry the codes chosen in the
        // address popup.
        merchantRequest.setCountry("VN");
        merchantRequest.setAddress(addressPopupHelper.getDetailAddressString());
        merchantRequest.setCity(addressPopupHelper.getProvinceCode());
        merchantRequest.setWard(addressPopupHelper.getWardCode());
        // The business type is sent from the field's tag, not its visible text. Without a tag the
        // shown default, PERSONAL, is sent.
        Object businessTypeTag = binding.selectedAccountLayout.editText.getTag();
        merchantRequest.setBusinessType(businessTypeTag != null ? businessTypeTag.toString() : "PERSONAL");
        // The progress overlay is handed to the view model for the duration of the request.
        // Success arrives through the observer set up in observeMerchantCreated.
        merchantViewModel.createMerchant(this, merchantRequest, true, progressOverlay);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The keyboard helper runs on every touch before normal dispatch, and super is still
        // called so the touch reaches its views.
        CustomUIHelper.hideKeyboardWhenTouchOutside(event, binding.getRoot(), this);
        return super.dispatchTouchEvent(event);
    }
}
