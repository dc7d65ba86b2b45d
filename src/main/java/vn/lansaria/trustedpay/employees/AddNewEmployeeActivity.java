/*
 * Screen for inviting one or more employees by email with a chosen role and a shop or merchant
 * scope. onCreate reads the intent to choose add or edit wording, loads cached metadata and the
 * view model, and then wires the text watchers, form fields, pickers and confirm button, in that
 * order. Picker selections flow into updateSelectedCategory, which sets selectedRole, shopID and
 * merchantID. The confirm handler sends one invite per comma-separated email through
 * UserViewModel. A successful invite reported by the view model triggers a toast and navigation to
 * one of two screens, chosen by the stored feature name.
 */
package vn.lansaria.trustedpay.employees;

import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.customui.SimpleTextWatcher;
import vn.lansaria.trustedpay.databinding.ActivityAddNewEmployeeBinding;
import vn.lansaria.trustedpay.manageshop.ManagerBranchDetailStoreActivity;
import vn.lansaria.trustedpay.models.metadata.Category;
import vn.lansaria.trustedpay.models.virtualaccount.BankAccountTypeResponse;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.utils.LanguageUtils;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetHelper;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.utils.edittext.ValidationUtils;
import vn.lansaria.trustedpay.utils.pref.MetadataPrefManager;
import vn.lansaria.trustedpay.utils.role.RoleUtil;
import vn.lansaria.trustedpay.viewmodel.SettingViewModel;
import vn.lansaria.trustedpay.viewmodel.UserViewModel;

public class AddNewEmployeeActivity extends BaseActivity {
    ActivityAddNewEmployeeBinding binding;
    NavigationManager navigationManager;
    /**
     * Roles offered in the role picker. loadRoleData fills this once from the cached metadata and
     * keeps the metadata order.
     */
    List<Category> roleList = new ArrayList<>();
    /**
     * Cached metadata that supplies the roles. It is set in onCreate before init runs, and
     * loadRoleData dereferences it without a null check.
     */
    BankAccountTypeResponse metadataPrefManager;
    UserViewModel userViewModel;
    /**
     * In add mode shopID and shopName start from shared preferences; otherwise both start null.
     * Picking a merchant role clears shopID, and picking a shop replaces it.
     */
    String shopID = null, shopName, idUser;
    Boolean isOwnerMerchant = false;
    /**
     * Set from preferences only when a merchant role is chosen. It is cleared again only by the
     * shop-role branch in updateSelectedCategory.
     */
    String merchantID = null;
    ProgressOverlay progressOverlay;
    String userStateString = null, shopNameSelected = null, selectedRole = null;
    /**
     * These picker keys are constant strings, so they can serve as switch case labels in
     * loadAndShowData and updateSelectedCategory.
     */
    private final String ROLE = "ROLE", SHOP = "SHOP", USER_ROLE_STATE = "USER_ROLE_STATE";
    SettingViewModel settingViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddNewEmployeeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Runs before init, so shopName is already known when loadingUpdateInvite decides whether
        // to lock the shop field.
        initGetIntent();

        progressOverlay = new ProgressOverlay(this);

        metadataPrefManager = MetadataPrefManager.getMetadata(this);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);

        navigationManager = new NavigationManager(this);

        initButtonBack();
        // All three fields re-check the same enable rule for the confirm button; the state field
        // plays no part in it.
        actionEditText(binding.role.editText);
        actionEditText(binding.emailLayout.editText);
        actionEditText(binding.shop.editText);
        init();

        actionButtonConfirm();

        observerInvite();
    }

    private void observerInvite() {
        userViewModel.getInviteSuccess().observe(this, isSuccessful -> {
            if (isSuccessful) {
                Single.showCustomToastSuccess(this, getString(R.string.toast_invite_user_success));
                // The stored feature name picks the destination: "ManagerEmployeeActivity" leads
                // back to that screen, and any other value leads to the branch detail screen.
                navigationManager.navigate(Single.getInstance(this).getFeatureName().equals("ManagerEmployeeActivity") ? ManagerEmployeeActivity.class : ManagerBranchDetailStoreActivity.class, null, true);
            }
        });
    }

    private void initGetIntent() {
        // A null email extra means add mode; any non-null value switches the title and button to
        // edit wording.
        String email = getIntent().getStringExtra("email");

        if (email == null) {
            // Only add mode reads the shop id and name from preferences.
            shopID = Single.getFromSharedPreferences(this, "x-shop-id");
            shopName = Single.getFromSharedPreferences(this, "x-shop-name");

            binding.customTopBar.topBarTitle.setText(R.string.add_new_employee);
        } else {
            binding.customTopBar.topBarTitle.setText(R.string.edit_employee_information);
            binding.buttonConfirm.setText(R.string.update);
        }

        // Shop managers never see the shop field, which matches the watcher rule that does not
        // require a shop for them.
        if (RoleUtil.isShopManager(this)) {
            binding.shop.getRoot().setVisibility(View.GONE);
        }
    }

    private void initButtonBack() {
        binding.customTopBar.backButton.setOnClickListener(v -> handleBackAction());

        // The enabled callback sends system back through the same path as the toolbar button.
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

    private void loadingUpdateInvite() {
        CustomUIHelper.initEditText(binding.emailLayout, R.string.email, R.string.email_hint, this, false);

        CustomUIHelper.initClickEditText(binding.role, R.string.role_hint, R.string.select_role_hint);
        // shopName is set only from add-mode preferences; when present it prefills and locks the
        // shop field, and otherwise the field opens the shop picker.
        if (shopName != null) {
            binding.shop.editText.setText(shopName);
            CustomUIHelper.disableInitEditText(binding.shop, R.string.shop, R.string.select_shop_hint, this);
        } else {
            CustomUIHelper.initClickEditText(binding.shop, R.string.store_name, R.string.select_shop_hint);
        }
        CustomUIHelper.initClickEditText(binding.state, R.string.state, R.string.select_state_hint);
    }

    private void actionButtonConfirm() {
        binding.buttonConfirm.setOnClickListener(view -> {
            // The mode is read back from the title text, so a click does something only with add
            // wording; with edit wording it is ignored.
            if (binding.customTopBar.topBarTitle.getText().toString().equals(getString(R.string.add_new_employee))) {
                boolean isEmail = ValidationUtils.isValidMultiEmail(binding.emailLayout.editText, binding.emailLayout.hintEditText, this, false);
                if (isEmail) {
                    // Input made of three comma-separated parts with a blank middle part yields
                    // two inviteUser calls. Both share the same role, shopID and merchantID.
                    String[] emails = binding.emailLayout.editText.getText().toString().split(",");
                    for (String email : emails) {
                        String trimmedEmail = email.trim();
                        if (!trimmedEmail.isEmpty()) {
                            inviteUser(trimmedEmail, selectedRole, shopID, merchantID);
                        }
                    }
                }
            }
        });
    }

    private void inviteUser(String email, String role, String shopID, String merchantID) {
        // The result does not come back from this call; it arrives through getInviteSuccess, which
        // observerInvite watches.
        userViewModel.inviteUser(this, progressOverlay, email, role, shopID, merchantID);
    }

    private void actionEditText(EditText editText) {
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                boolean isShopManager = RoleUtil.isShopManager(AddNewEmployeeActivity.this);

                // A field counts as filled once it has at least two characters after trimming: "a"
                // keeps the button disabled and "ab" passes.
                boolean validEmail = binding.emailLayout.editText.getText().toString().trim().length() > 1;
                boolean validRole = binding.role.editText.getText().toString().trim().length() > 1;
                boolean validShop = binding.shop.editText.getText().toString().trim().length() > 1;

                // Shop managers need only email and role; everyone else also needs a shop, or the
                // merchant name that a merchant role fills in.
                binding.buttonConfirm.setEnabled(isShopManager ? (validEmail && validRole) : (validEmail && validRole && validShop));
            }
        });
    }

    /**
     * The fields are configured first, then the roles are loaded, and finally the pickers are
     * attached.
     */
    private void init() {
        loadingUpdateInvite();

        loadRoleData();

        setupClickListeners();
    }

    private void setupClickListeners() {
        binding.shop.editText.setOnClickListener(view -> loadAndShowData(SHOP));
        binding.role.editText.setOnClickListener(view -> loadAndShowData(ROLE));
        binding.state.editText.setOnClickListener(view -> loadAndShowData(USER_ROLE_STATE));
    }

    private String getLocalizedCategoryName(Category category) {
        // A Vietnamese UI uses getRemark and any other language uses getRemarkEn. loadRoleData
        // uses the result only to drop roles that have no name in the current language.
        return LanguageUtils.getCurrentLanguage(this).equals(Constants.VI) ? category.getRemark() : category.getRemarkEn();
    }

    private void loadAndShowData(String category) {
        switch (category) {
            case ROLE:
                showBottomSheetDialog(binding.role.editText, roleList, getString(R.string.select_role), ROLE);
                break;
            case USER_ROLE_STATE:
                // State options are re-read from preferences each time the picker opens, and
                // requireNonNull throws if the metadata is missing.
                showBottomSheetDialog(binding.state.editText, Objects.requireNonNull(MetadataPrefManager.getMetadata(this)).getUserStates(), getString(R.string.select_state), USER_ROLE_STATE);
                break;
            case SHOP:
                Log.i("loadShopData: ", "OK!");
                // The shop field's tag, when present, is passed as the preselected id, and the
                // chosen shop's id and name go to updateSelectedCategory.
                BottomSheetHelper.selectShopFilter(this, this, getLifecycle(), getString(R.string.select_shop), (binding.shop.editText.getTag() != null) ? binding.shop.editText.getTag().toString() : null, binding.shop.editText, null, shopDetail -> updateSelectedCategory(SHOP, shopDetail.getId(), shopDetail.getName()), null, null);
                break;
            default:
                break;
        }
    }

    private void loadRoleData() {
        // A non-empty stored shop id limits the choice to roles whose names start with SHOP.
        String shopId = Single.getFromSharedPreferences(this, "x-shop-id");

        if (metadataPrefManager.getRoles() != null) {
            List<String> validRoles = Collections.emptyList();

            if (shopId != null && !shopId.isEmpty()) {
                validRoles = metadataPrefManager.getRoles().stream().map(Category::getName).filter(name -> name.startsWith("SHOP")).collect(Collectors.toList());
            } else {
                // Example: given MERCHANT_OWNER, MERCHANT_A and SHOP_B, a stored shop id keeps
                // only SHOP_B, while no shop id keeps MERCHANT_A and SHOP_B. MERCHANT_OWNER is
                // dropped in both branches.
                validRoles = metadataPrefManager.getRoles().stream().map(Category::getName).filter(name -> (name.startsWith("MERCHANT") || name.startsWith("SHOP")) && !name.equals("MERCHANT_OWNER")).collect(Collectors.toList());
            }

            // The second pass adds the original Category objects to roleList in metadata order.
            // roleList is appended to and never cleared, and this method runs only from init.
            for (Category category : metadataPrefManager.getRoles()) {
                if (validRoles.contains(category.getName())) {
                    String name = getLocalizedCategoryName(category);
                    if (name != null) {
                        roleList.add(category);
                    }
                }
            }
        }
    }

    private void showBottomSheetDialog(EditText editText, List<Category> itemList, String title, String category) {
        // The field's tag is treated as the currently selected id and is handed to the picker as
        // its default.
        String defaultId = (editText.getTag() != null) ? editText.getTag().toString() : null;
        Log.d("DefaultId", "Current: " + defaultId);

        // The picker key is passed through so that one callback can serve both the role and state
        // pickers.
        BottomSheetHelper.showCategorySelector(this, itemList, title, defaultId, editText, item -> updateSelectedCategory(category, item.getId(), item.getName()), null);
    }

    private void updateSelectedCategory(String category, String id, String name) {
        switch (category) {
            case ROLE:
                selectedRole = id;

                // checkUpdated is true only when the featureName extra equals "add".
                boolean checkUpdated = Objects.equals(getIntent().getStringExtra("featureName"), "add");

                if (selectedRole != null) {
                    // Trimming and upper-casing let lower-case or padded role ids still match the
                    // MERCHANT and SHOP checks.
                    String normalizedRole = selectedRole.trim().toUpperCase();

                    if (normalizedRole.contains("MERCHANT")) {
                        CustomUIHelper.disableInitEditText(binding.shop, R.string.business_name_hint, R.string.enter_business_name, this);
                        String merchantName = Single.getFromSharedPreferences(this, "x-merchant-name");
                        // Clearing shopID scopes the invite to the merchant. The merchant id is
                        // also stored as the shop field's tag, so it becomes the default for later
                        // pickers that read that tag.
                        shopID = null;
                        merchantID = Single.getFromSharedPreferences(this, "x-merchant-id");
                        binding.shop.editText.setText(merchantName);
                        binding.shop.editText.setTag(merchantID);
                    } else if (Single.getInstance(this).getFeatureName().equals("ManagerEmployeeActivity") && normalizedRole.contains("SHOP") && getIntent().getStringExtra("featureName") != null && checkUpdated) {
                        binding.shop.editText.setText(null);
                        Log.i("RoleString: ", selectedRole);
                        merchantID = null;
                        CustomUIHelper.initClickEditText(binding.shop, R.string.store_name, R.string.select_shop_hint);
                        binding.shop.editText.setTextColor(ContextCompat.getColor(this, R.color.text_color));
                    }
                }
                Log.i("RoleString: ", selectedRole);
                break;
            case USER_ROLE_STATE:
                userStateString = id;
                break;
            case SHOP:
                // Picking a shop replaces shopID but leaves merchantID unchanged.
                shopNameSelected = name;
                shopID = id;
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The keyboard is hidden first, and the event is then always passed on, so touches still
        // reach their views.
        CustomUIHelper.hideKeyboardWhenTouchOutside(event, binding.getRoot(), this);
        return super.dispatchTouchEvent(event);
    }
}
