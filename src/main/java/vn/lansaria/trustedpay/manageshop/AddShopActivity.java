/*
 * Serves one form screen that either creates a new shop or edits an existing one, depending on the
 * launching intent's shop id, TAG and feature extras and on the user's role. onCreate builds the
 * view models; init picks the mode and, when editing, requests the shop detail, whose observer
 * fills the fields, records their initial values and seeds the address popup. The confirm button
 * validates email and phone, then builds a ShopRequest for either updateShop or createStore. After
 * a create, the returned shop id starts a notification-channel fetch, and a configure success
 * leads to navigation one second later.
 */
package vn.lansaria.trustedpay.manageshop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

import vn.lansaria.trustedpay.MainActivity;
import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ActivityAddShopBinding;
import vn.lansaria.trustedpay.managerbank.ManagerBankAccountActivity;
import vn.lansaria.trustedpay.models.address.AddressData;
import vn.lansaria.trustedpay.models.bottomsheet.BottomSheetItem;
import vn.lansaria.trustedpay.models.metadata.Category;
import vn.lansaria.trustedpay.models.notification.ConfigureNotificationRequest;
import vn.lansaria.trustedpay.models.notification.NotificationChannelResponse;
import vn.lansaria.trustedpay.models.shop.ShopDetail;
import vn.lansaria.trustedpay.models.shop.ShopRequest;
import vn.lansaria.trustedpay.models.virtualaccount.BankAccountTypeResponse;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.utils.CustomAlert;
import vn.lansaria.trustedpay.utils.NotificationHelper;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.StringUtils;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;
import vn.lansaria.trustedpay.utils.activity.TransitionUtil;
import vn.lansaria.trustedpay.utils.activity.mapper.MapperUtil;
import vn.lansaria.trustedpay.utils.address.AddressPopupHelper;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetHelper;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.utils.edittext.ValidationUtils;
import vn.lansaria.trustedpay.utils.pref.MetadataPrefManager;
import vn.lansaria.trustedpay.utils.role.RoleUtil;
import vn.lansaria.trustedpay.viewmodel.AddressViewModel;
import vn.lansaria.trustedpay.viewmodel.NotificationViewModel;
import vn.lansaria.trustedpay.viewmodel.ShopViewModel;

public class AddShopActivity extends BaseActivity {
    AddressPopupHelper addressPopupHelper;
    ActivityAddShopBinding binding;
    /**
     * Last shop detail delivered by the detail observer; updateShop falls back to its city, ward
     * and address when the address popup has no province code.
     */
    private ShopDetail currentShopDetail;
    /**
     * Set only when the user picks an item in the state bottom sheet, so it stays null unless a
     * pick is made; updateShop sends it as the shop state.
     */
    private String nameState;
    /**
     * Filled by the detail observer in edit mode; this same map instance is handed to
     * ValidationUtils in setupButtonEditTexts, so entries added later are visible through that
     * reference.
     */
    Map<EditText, String> initialValues = new HashMap<>();
    ShopViewModel shopViewModel;
    NotificationViewModel notificationViewModel;
    private AddressViewModel addressViewModel;
    ProgressOverlay progressOverlay;
    /**
     * Assigned only in the confirm click handler, and read by the update-success observer to build
     * the navigation extras.
     */
    String shopID;
    BankAccountTypeResponse metadata;
    NavigationManager navigationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddShopBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Read once here for shopState; showBottomSheetDialog reads the metadata again on each
        // open.
        metadata = MetadataPrefManager.getMetadata(this);
        initTopBar();

        progressOverlay = new ProgressOverlay(this);
        navigationManager = new NavigationManager(this);
        addressViewModel = new ViewModelProvider(this).get(AddressViewModel.class);
        notificationViewModel = new ViewModelProvider(this).get(NotificationViewModel.class);
        shopViewModel = new ViewModelProvider(this).get(ShopViewModel.class);

        // init may start the shop-detail request before the observers below are registered, and
        // the detail observer calls addressPopupHelper, which only exists once initEdittext has
        // run.
        init();
        setupConfirmButton();

        initEdittext();

        Single.observeLoading(this, addressViewModel.getLoadingState(), progressOverlay);
        observerConfigSuccess();
        observerCreateShop();
        observerUpdateSuccess();
        observerShopDetailSuccess();

        initActionEdittext();

    }

    private void initActionEdittext() {
        // Name and address are passed as required; email, phone and state as optional.
        List<EditText> requiredFields = Arrays.asList(
                binding.shopNameLayout.editText,
                binding.addressLayout.editText
        );

        List<EditText> optionalFields = Arrays.asList(
                binding.emailLayout.editText,
                binding.phoneLayout.editText,
                binding.stateLayout.editText
        );

        setupButtonEditTexts(requiredFields, optionalFields);
    }
    private void setupButtonEditTexts(List<EditText> requiredFields, List<EditText> optionalFields) {
        ValidationUtils.setupButtonWithEditTexts(binding.createButton, requiredFields, optionalFields, null, initialValues);
    }


    private void init(){
        Intent intent = getIntent();
        // Edit mode needs a shop id plus either TAG "ManagerBranchDetailStoreActivity" or the
        // shop-manager role. For example, a shop id with that TAG gives the edit title, a detail
        // fetch and an "update" button; a shop id from a non-manager with another TAG only gets
        // the add title and no fetch.
        if (intent != null && intent.getStringExtra(Constants.shopId) != null) {
            String shopID =  intent.getStringExtra(Constants.shopId);

            if(Objects.equals(intent.getStringExtra("TAG"), "ManagerBranchDetailStoreActivity") || RoleUtil.isShopManager(this)) {
                binding.customTopBar.topBarTitle.setText(R.string.Edit_Store_Information);

                getDetailsShop(shopID);

                // Shop managers never see the state selector; other roles in edit mode do.
                binding.stateLayout.getRoot().setVisibility(RoleUtil.isShopManager(this) ? View.GONE : View.VISIBLE);

                binding.createButton.setText(R.string.update);
                // The button starts disabled in edit mode.
                binding.createButton.setEnabled(false);
            }else {
                binding.customTopBar.topBarTitle.setText(R.string.add_new_store);

            }
        }else {
            binding.customTopBar.topBarTitle.setText(R.string.add_new_store);
        }

        // The state picker listener is attached in both modes.
        binding.stateLayout.editText.setOnClickListener(v ->
                showBottomSheetDialog( binding.stateLayout.editText));
    }

    private void initTopBar() {
        binding.customTopBar.backButton.setOnClickListener(v -> handleBackAction());
        // back press
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackAction();
            }
        });
    }

    private void handleBackAction() {
        // Only when the saved role is "MERCHANT" and the feature name is "ScanQrFragment" does it
        // reset the stored fragment to HomeFragment and start MainActivity before finishing.
        // Otherwise it just finishes with the close transition.
        if ("MERCHANT".equals(Single.getFromSharedPreferences(this, "role")) && Single.getInstance(this).getFeatureName().equals("ScanQrFragment")) {
            Single.getInstance(this).setFragment("HomeFragment");
            Single.saveToSharedPreferences(this, "CURRENT_FRAGMENT", "HomeFragment");
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
        TransitionUtil.close(this);
    }

    private void initEdittext() {
        CustomUIHelper.initEditText(binding.emailLayout, R.string.enter_email, R.string.email, this, false);
        CustomUIHelper.initEditText(binding.phoneLayout, R.string.enter_phone, R.string.phone, this, false);
        CustomUIHelper.initEditText(binding.shopNameLayout, R.string.enter_store_name, R.string.store_name, this, false);
        // setFilters replaces the view's whole filter array, so the 255-character cap and the name
        // filter are the only filters left on this field.
        binding.shopNameLayout.editText.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(255),
                ValidationUtils.getNameFilter()
        });
        CustomUIHelper.initClickEditText(binding.stateLayout, R.string.state, R.string.select_state_hint);
        CustomUIHelper.initClickEditText(binding.addressLayout, R.string.address_hint_required, R.string.select_detail_address);
        // Phone input is capped at 12 characters and uses the phone keyboard type.
        binding.phoneLayout.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        binding.phoneLayout.editText.setInputType(InputType.TYPE_CLASS_PHONE);

        // The popup helper owns the chosen province, ward and detail address; createStore and
        // updateShop read their codes back from it instead of from the field text.
        addressPopupHelper = new AddressPopupHelper(this, addressViewModel,  binding.addressLayout.editText);
        binding.addressLayout.editText.setOnClickListener(v -> addressPopupHelper.initPopup());
        CustomUIHelper.actionEditTextSearch(binding.layoutProvince.layoutSearch, R.string.search, this, false);
        CustomUIHelper.actionEditTextSearch(binding.layoutDistrict.layoutSearch, R.string.search, this, false);
        CustomUIHelper.actionEditTextSearch(binding.layoutWard.layoutSearch, R.string.search, this, false);
    }



    private void observerCreateShop(){
        // A non-null shop id shows the alert and starts notification setup. Leaving the screen
        // waits for the configure-success observer, not this one.
        shopViewModel.createShopSuccess.observe(this, shopId -> {
            if (shopId != null) {
                CustomAlert.showAlert(binding.getRoot(), R.id.customAlert);
                initNotification(shopId);
            }
        });
    }

    private void observerUpdateSuccess(){
        shopViewModel.getUpdateShopSuccess.observe(this, isSuccess -> {
            if(isSuccess){
                Single.showCustomToastSuccess(this, getString(R.string.update_success));
                hideKeyboard();

                // Shop managers return to the caller with the shop id as the result; other roles
                // are sent to ManagerBranchDetailStoreActivity with the same extras.
                if(RoleUtil.isShopManager(this)){
                    navigationManager.backActivityForResult(this, MapperUtil.shopId(shopID));
                }else {
                navigationManager.navigate(ManagerBranchDetailStoreActivity.class, MapperUtil.shopId(shopID), true);
                }
            }
        });
    } 
    private void observerShopDetailSuccess(){
        shopViewModel.getShopDetail().observe(this, shopDetail -> {
            if(shopDetail != null){
                currentShopDetail = shopDetail;
                // Address, ward and city are combined into one display string. That string is used
                // both as the field text and as the recorded initial value.
                AddressData addressData = new AddressData(
                        shopDetail.getAddress(),
                        shopDetail.getWard(),
                        shopDetail.getCity()
                );
                String fullAddress = StringUtils.buildFullAddress(this, addressData);
                Log.i("observerShopDetailSuccess: ", fullAddress);

                // Initial values are stored before the fields are set, so each entry matches the
                // text the field will show.
                initialValues.put(binding.shopNameLayout.editText, shopDetail.getName());
                initialValues.put(binding.addressLayout.editText, fullAddress);
                initialValues.put(binding.emailLayout.editText, shopDetail.getEmail());
                initialValues.put(binding.phoneLayout.editText, shopDetail.getPhone());
                initialValues.put(binding.stateLayout.editText, shopDetail.getState());


                binding.shopNameLayout.editText.setText(shopDetail.getName());
                binding.addressLayout.editText.setText(fullAddress);
                binding.emailLayout.editText.setText(shopDetail.getEmail());
                binding.phoneLayout.editText.setText(shopDetail.getPhone());
                // The state field text comes from Single.updateStateUI with the metadata's shop
                // states. nameState is not set here, only by a bottom-sheet pick.
                shopState(shopDetail);

                // The tag holds the raw state value, and showBottomSheetDialog reads it as the
                // current selection.
                binding.stateLayout.editText.setTag(shopDetail.getState());
                binding.stateLayout.editText.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                        null, ContextCompat.getDrawable(this, R.drawable.down), null);

                // updateShop uses the popup's codes when its province code is non-empty and
                // otherwise falls back to currentShopDetail.
                addressPopupHelper.setAddress(addressData);
                binding.addressLayout.editText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(this, R.drawable.down), null);

            }

        });

    }


    /**
     * The create request never sets a state. Country is fixed to "VN", and the context id comes
     * from the "x-context-id" preference.
     */
    private void createStore() {
        String storeName = binding.shopNameLayout.editText.getText().toString();
        ShopRequest shopRequest = new ShopRequest();
        shopRequest.setCity(addressPopupHelper.getProvinceCode());
        shopRequest.setWard(addressPopupHelper.getWardCode());
        shopRequest.setName(storeName);
        shopRequest.setCountry("VN");
        shopRequest.setAddress(addressPopupHelper.getDetailAddressString());
        shopRequest.setEmail(binding.emailLayout.editText.getText().toString());
        shopRequest.setPhone(binding.phoneLayout.editText.getText().toString());
        shopViewModel.createShop(this, Single.getFromSharedPreferences(this, "x-context-id"), shopRequest, progressOverlay);
    }


    // Xử lý khi nhấn nút "Xác nhận"
    private void setupConfirmButton() {
        binding.createButton.setOnClickListener(v -> {


            // Both validators run before the check, so each can mark its own field. If both fail,
            // the toast lists the email and phone messages on two lines.
            boolean isPhone =  ValidationUtils.isValidPhone(binding.phoneLayout.editText, binding.phoneLayout.hintEditText , this);
            boolean isEmail = ValidationUtils.isValidEmail(binding.emailLayout.editText, binding.emailLayout.hintEditText, this, true);
            if (isEmail && isPhone) {

                Intent intent = getIntent();
                if (intent != null) {
                     // The result is stored in the field so observerUpdateSuccess can use it after
                     // the update returns.
                     shopID = intent.getStringExtra(Constants.shopId);
                    String feature = intent.getStringExtra(Constants.feature);

                    // Update runs only when both shop id and feature are present and feature
                    // equals Constants.edit; every other path, including a null intent, creates a
                    // new store.
                    if (shopID != null && feature != null) {
                            Log.i("feature: ", feature);
                            Log.i("shopID: ", shopID);
                        if(feature.equals(Constants.edit)){

                            updateShop(shopID);

                        }else {
                            createStore();
                        }

                    } else {
                        Log.i("shopID: ", "shopID is null or feature is null");
                        createStore();
                    }
                } else {
                    Log.i("Intent: ", "Intent is null");
                    createStore();
                }
            } else {
                List<String> errorMessages = new ArrayList<>();

                if (!isEmail) {
                    errorMessages.add(getString(R.string.email_invalid));
                }

                if (!isPhone) {
                    errorMessages.add(getString(R.string.phone_invalid));
                }

                Single.showCustomToast(this, TextUtils.join("\n", errorMessages));
            }
        });
    }

    private void updateShop(String shopID) {
        String storeName = binding.shopNameLayout.editText.getText().toString();
        ShopRequest shopRequest = new ShopRequest();
        // The address is taken as a whole from one source, either the popup's province, ward and
        // detail or the loaded detail, so the parts are never mixed between the two.
        if (addressPopupHelper.getProvinceCode() != null && !addressPopupHelper.getProvinceCode().isEmpty()) {
            shopRequest.setCity(addressPopupHelper.getProvinceCode());
            shopRequest.setWard(addressPopupHelper.getWardCode());
            shopRequest.setAddress(addressPopupHelper.getDetailAddressString());
        } else if (currentShopDetail != null) {
            shopRequest.setCity(currentShopDetail.getCity());
            shopRequest.setWard(currentShopDetail.getWard());
            shopRequest.setAddress(currentShopDetail.getAddress());
        }
        shopRequest.setCountry("VN");
        shopRequest.setName(storeName);
        shopRequest.setState(nameState);
        shopRequest.setEmail(binding.emailLayout.editText.getText().toString());
        shopRequest.setPhone(binding.phoneLayout.editText.getText().toString());
        shopViewModel.updateShop(this, shopID, shopRequest, progressOverlay);

    }

    private void shopState(ShopDetail shopDetail){
        Single.updateStateUI(
                this,
                metadata.getShopStates(),
                shopDetail.getState(),
                binding.stateLayout.editText,
                null,
                new HashMap<>()
        );
    }

    private void showBottomSheetDialog(EditText editText){

        // A field with no tag is treated as having no current selection, passed on as an empty
        // string.
        String currentState = editText.getTag() == null ? "" : editText.getTag().toString();
        List<Category> shopStates = Objects.requireNonNull(MetadataPrefManager.getMetadata(this)).getShopStates();

        String title = getString(R.string.select_state);
        // A pick writes the item id to both nameState and the field tag, keeping the next open's
        // preselection in step with what updateShop sends.
        Consumer<BottomSheetItem> itemSelectedListener =  item -> {
            nameState = item.getId();
            editText.setTag(item.getId());
        };
        BottomSheetHelper.showCategorySelector(this, shopStates, title, currentState, editText, itemSelectedListener, null);
    }


    private void getDetailsShop(String shopID){
        shopViewModel.getShopDetail(this, shopID, progressOverlay);
    }

    /**
     * Matches one or more digits across the whole string: "123" gives true, while "", "12a" and
     * null give false.
     */
    private boolean isCodeFormat(String text) {
        return text != null && text.matches("\\d+");
    }

    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard helper runs first for each touch, then normal dispatch continues, so
        // touches still reach the views.
        CustomUIHelper.hideKeyboardWhenTouchOutside(ev, binding.getRoot(), this);
        return super.dispatchTouchEvent(ev);
    }

    private void observerNotification(String email) {
        notificationViewModel.getGetNotificationSuccess().observe(this, notificationChannelResponse -> {
            if (notificationChannelResponse != null) {
                // Each channel gets a fresh email list built from its users and the owner email.
                // Only channels whose platform is "FIREBASE" are sent a CONFIG_CHANNEL request
                // under their own id.
                for (NotificationChannelResponse notification : notificationChannelResponse) {
                    List<String> emailList = new ArrayList<>();

                    NotificationHelper.addEmailsToList(emailList, notification.getMetadata().getUsers(), email);

                    if(notification.getPlatformName().equals("FIREBASE")){
                        ConfigureNotificationRequest configureNotificationRequest = new ConfigureNotificationRequest("CONFIG_CHANNEL", "FIREBASE", emailList);
                        notificationViewModel.configureNotification(this, notification.getId(), configureNotificationRequest);
                    }
                }
            }
        });
    }

    private void observerConfigSuccess() {
        notificationViewModel.getConfigureSuccess().observe(this, isSuccess -> {
            if (isSuccess) {
                hideKeyboard();
                Single.showCustomToastSuccess(this, getString(R.string.store_created_successfully));

                // A one-second delay follows the success toast. From SettingFragment, TAG
                // "MangerBranchActivity" opens the branch list, while the bank-account or
                // branch-detail TAG opens ManagerBankAccountActivity tagged "AddShopActivity". Any
                // other TAG, or none, navigates nowhere; outside SettingFragment it returns to
                // MainActivity.
                new Handler().postDelayed(() -> {
                    if(Single.getInstance(this).getFragment().equals("SettingFragment")){

                        if(getIntent()!= null && getIntent().getStringExtra("TAG") != null) {
                            String TAG = getIntent().getStringExtra("TAG");
                            if(TAG.equals("MangerBranchActivity")){
                                navigationManager.navigate(MangerBranchActivity.class, null, true);
                            }else if(TAG.equals("ManagerBankAccountActivity") || TAG.equals("ManagerBranchDetailStoreActivity")){
                                navigationManager.navigate(ManagerBankAccountActivity.class, MapperUtil.tagIntent("AddShopActivity"), true);
                            }
                        }

                    }else {
                        Log.i("Success: ", " OK");
                        navigationManager.navigate(MainActivity.class, null, true);

                    }

                }, 1000);
            }
        });
    }

    private void initNotification(String shopId) {

        // The owner email comes from preferences and is merged into every channel's list by
        // observerNotification.
        String email = Single.getFromSharedPreferences(this, "email-merchant-owner");

        if (getIntent() != null && shopId != null) {
            // The channel fetch is started before its observer is attached, and the two run
            // together only when a shop id was received.
            notificationViewModel.getNotificationNotificationChannel(this, shopId);
            observerNotification(email);
        }
    }

}
