/*
 * Shows the account contexts (merchants and shops) that the signed-in user can switch into, lets
 * them pick one and confirm, then asks the server to switch role and returns to MainActivity.
 * onCreate fetches the roles once, keeps the unfiltered lists in fields, and rebuilds the rows
 * from them whenever the search text changes. A row click stores the chosen id, type and role in
 * the selection fields. Confirm writes them to preferences through PrefBuilder, gets a device
 * token, and sends a SwitchRoleRequest. The switch-role observer then navigates away.
 */
package vn.lansaria.trustedpay.login;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import vn.lansaria.trustedpay.MainActivity;
import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.customui.SimpleTextWatcher;
import vn.lansaria.trustedpay.databinding.ActivityLoginByRuleBinding;
import vn.lansaria.trustedpay.databinding.ItemLoginRuleBinding;
import vn.lansaria.trustedpay.firebasenotification.DeviceUtils;
import vn.lansaria.trustedpay.models.account.AuthResponseAccountRole;
import vn.lansaria.trustedpay.models.account.SwitchRoleRequest;
import vn.lansaria.trustedpay.models.agency.Agency;
import vn.lansaria.trustedpay.models.merchant.Merchant;
import vn.lansaria.trustedpay.models.shop.Shop;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.register.MerchantAddActivity;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.utils.pref.MetadataPrefManager;
import vn.lansaria.trustedpay.utils.pref.PrefBuilder;
import vn.lansaria.trustedpay.utils.storage.AccountStorage;
import vn.lansaria.trustedpay.viewmodel.AccountViewModel;
import vn.lansaria.trustedpay.viewmodel.UserViewModel;

public class LoginRuleActivity extends BaseActivity {
    private ActivityLoginByRuleBinding binding;
    /**
     * The one row currently drawn with bg_selected_rule; a new click resets it to bg_bank before
     * highlighting the clicked row, so at most one row is highlighted.
     */
    private View selectedRoleView = null;
    /**
     * Selection state written by the row click listener and read by the confirm handlers; until a
     * row is clicked the defaults apply (null id, MERCHANT context, PERSONAL types, null roles).
     */
    private String selectedId = null;
    private String selectedContextType = "MERCHANT";
    private String selectedTypeMerchant = "PERSONAL";
    private String selectedTypeShop = "PERSONAL";
    private String selectedShopRole = null;
    private String selectedMerchantRole = null;
    /**
     * Unfiltered lists from the last roles response; filterData always searches these, so clearing
     * the query brings back every row.
     */
    private List<Agency> originalAgencies = new ArrayList<>();
    private List<Merchant> originalMerchants = new ArrayList<>();
    private List<Shop> originalShops = new ArrayList<>();

    ProgressOverlay progressOverlay;
    AccountViewModel accountViewModel;

    NavigationManager navigationManager;
    UserViewModel userViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginByRuleBinding.inflate(getLayoutInflater());
        // The previous fragment name is read before it is overwritten on the next two lines,
        // because it decides the top-bar title below.
        String previousFragment = Single.getInstance(this).getFragment();
        Single.getInstance(this).setFragment("SettingFragment");
        Single.saveToSharedPreferences(this, "CURRENT_FRAGMENT", "SettingFragment");
        setContentView(binding.getRoot());

            userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        navigationManager = new NavigationManager(this);
        accountViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        CustomUIHelper.initEditTextSearch(binding.layoutSearch, R.string.search_by_name, R.string.search, this, false);
        // Coming from either settings screen means the user is switching accounts; any other
        // origin is treated as a role login.
        if("SettingFragment".equals(previousFragment) || "SettingShopFragment".equals(previousFragment)){
            binding.customTopBar.topBarTitle.setText(R.string.switch_account);
        } else {
            binding.customTopBar.topBarTitle.setText(R.string.login_by_role);
        }
        progressOverlay = new ProgressOverlay(this);
        binding.customTopBar.backButton.setOnClickListener(v -> handleBackAction());
        // System back and the top-bar back button share one handler, so both restore the settings
        // fragment name before leaving.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackAction();
            }
        });

        // The switch-role observer is registered here, before any confirm click can trigger a
        // request, so its result is never missed.
        init();
        observerSwitchRole();
        actionConfirm();
        actionCreateNewMerchant();
        setupSearchFunctionality();
    }

    private void handleBackAction() {
        // A stored role of "SHOP" leads back to SettingShopFragment and any other role to
        // SettingFragment; the in-memory fragment and the persisted CURRENT_FRAGMENT get the same
        // value.
        Single.getInstance(this).setFragment(Single.getFromSharedPreferences(this, "role").equals("SHOP") ? "SettingShopFragment" : "SettingFragment");
        Single.saveToSharedPreferences(this, "CURRENT_FRAGMENT", !Single.getFromSharedPreferences(this, "role").equals("SHOP") ? "SettingFragment" : "SettingShopFragment");
        navigationManager.navigate(MainActivity.class,null, true);
    }
    private void setupSearchFunctionality() {
        binding.layoutSearch.editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The query is trimmed and lower-cased, e.g. "  Cafe " becomes "cafe"; an empty
                // query matches every name because contains("") is true.
                String query = s.toString().trim().toLowerCase();
                filterData(query);
            }
        });
    }

    /**
     * A case-insensitive substring match on each item's name builds new lists, leaving the
     * original lists untouched.
     */
    private void filterData(String query) {
        List<Agency> filteredAgencies = new ArrayList<>();
        List<Merchant> filteredMerchants = new ArrayList<>();
        List<Shop> filteredShops = new ArrayList<>();

        for (Agency agency : originalAgencies) {
            if (agency.getAgencyInfo().getName().toLowerCase().contains(query)) {
                filteredAgencies.add(agency);
            }
        }

        for (Merchant merchant : originalMerchants) {
            if (merchant.getMerchantInfo().getName().toLowerCase().contains(query)) {
                filteredMerchants.add(merchant);
            }
        }

        for (Shop shop : originalShops) {
            if (shop.getShopInfo().getName().toLowerCase().contains(query)) {
                filteredShops.add(shop);
            }
        }

        updateUI(filteredAgencies, filteredMerchants, filteredShops);
    }

    /**
     * All three containers are cleared and only merchants and shops are rebuilt; the agency list
     * only affects the empty check. INACTIVE items are skipped when drawn but still count as
     * non-empty here, so the empty view stays hidden if the only items are inactive.
     */
    private void updateUI(List<Agency> agencies, List<Merchant> merchants, List<Shop> shops) {
        binding.linearLayoutAgency.removeAllViews();
        binding.linearLayoutMerchant.removeAllViews();
        binding.linearLayoutShop.removeAllViews();

        displayMerchants(merchants);

        displayShops(shops);

        if (agencies.isEmpty() && merchants.isEmpty() && shops.isEmpty()) {
            showEmpty();
        } else {
            binding.empty.main.setVisibility(View.GONE);
        }
    }


    private void actionCreateNewMerchant() {
        binding.createButton.setOnClickListener(v -> navigationManager.navigate(MerchantAddActivity.class, null, false));
    }

    private void init() {
        fetchAccountRoles();
    }

    /**
     * Shows the overlay, starts the request, and observes the roles LiveData; the overlay is
     * dismissed whether data arrives or the value is null.
     */
    private void fetchAccountRoles() {
        progressOverlay.show();
        accountViewModel.fetchAccountRoles(this);
        accountViewModel.getAccountRolesLiveData().observe(this, data -> {
            if (data != null) {
                handleApiResponse(data);
            } else {
                Log.e("ContentValues", "Fetch roles failed!");
            }
            progressOverlay.dismiss();
        });
    }

    private void handleApiResponse(AuthResponseAccountRole data) {
        // Null lists from the response are replaced with empty ones, so the filter loops and
        // updateUI can iterate without null checks.
        originalAgencies = data.getAgencies() != null ? data.getAgencies() : new ArrayList<>();
        originalMerchants = data.getMerchants() != null ? data.getMerchants() : new ArrayList<>();
        originalShops = data.getShops() != null ? data.getShops() : new ArrayList<>();
        updateUI(originalAgencies, originalMerchants, originalShops);
    }

    private void displayMerchants(List<Merchant> merchants) {
        // A non-empty list shows the merchant section and its header; the state check puts the
        // constant first, so a merchant with a null state is treated as active and drawn.
        if (merchants != null && !merchants.isEmpty()) {
            binding.merchent.setVisibility(View.VISIBLE);
            binding.empty.main.setVisibility(View.GONE);binding.textViewMerchent.setVisibility(View.VISIBLE);
            for (Merchant merchant : merchants) {
                if(!"INACTIVE".equals(merchant.getState())){
                    addMerchantToLayout(merchant);
                }
            }
        } else {
            binding.merchent.setVisibility(View.GONE);
            binding.textViewMerchent.setVisibility(View.GONE);
        }
    }

    private void displayShops(List<Shop> shops) {
        // The list must be non-null; handleApiResponse and filterData always pass a list. An empty
        // list hides only the shop section.
        Log.i("Shop: ",shops.toString());
        if (!shops.isEmpty()) {
            binding.shop.setVisibility(View.VISIBLE);
            binding.textViewShop.setVisibility(View.VISIBLE);
            for (Shop shop : shops) {
                if(!"INACTIVE".equals(shop.getState())) {
                    addShopToLayout(shop);
                }
            }
        } else {
            binding.shop.setVisibility(View.GONE);
        }
    }


    /**
     * Fills a row with the agency name, its role formatted by Single.formatRole and its address,
     * appends it to the agency container, and wires its click as AGENCY.
     */
    private void addAgencyToLayout(Agency agency) {
        ItemLoginRuleBinding itemBinding = ItemLoginRuleBinding.inflate(getLayoutInflater(), binding.linearLayoutAgency, false);
        itemBinding.name.setText(agency.getAgencyInfo().getName());
        String role = Single.formatRole(agency.getRole());
        itemBinding.rule.setText(role);
        itemBinding.description.setText(agency.getAgencyInfo().getAddress());
        binding.linearLayoutAgency.addView(itemBinding.getRoot());
        setItemClickListener(itemBinding, "AGENCY");
    }

    private void addMerchantToLayout(Merchant merchant) {
        // The tags carry data to the click listener: the root tag is the merchant id (becomes
        // selectedId), the rule tag is the role, and the name tag is the business type (becomes
        // selectedTypeMerchant).
        ItemLoginRuleBinding itemBinding = ItemLoginRuleBinding.inflate(getLayoutInflater(), binding.linearLayoutMerchant, false);
        itemBinding.getRoot().setTag(merchant.getMerchantInfo().getId());
        itemBinding.name.setText(merchant.getMerchantInfo().getName());
        // requireNonNull throws a NullPointerException if no metadata is stored, so rows can only
        // be built after metadata has been saved.
        Single.updateStateUI(this, Objects.requireNonNull(MetadataPrefManager.getMetadata(this)).getRoles(), merchant.getRole(), itemBinding.rule, null, new HashMap<>());
        itemBinding.rule.setTag(merchant.getRole());
        itemBinding.name.setTag(merchant.getMerchantInfo().getBusiness_type());
        itemBinding.bankLogo.setImageResource(R.drawable.garage_empty);
        itemBinding.description.setVisibility(View.GONE);
        String savedMerchantId = Single.getFromSharedPreferences(this, "x-merchant-id");
        // The row matching the stored merchant id is pre-highlighted only when the stored role is
        // MERCHANT. Confirm is disabled because picking the current context again changes nothing.
        if (merchant.getMerchantInfo().getId().equals(savedMerchantId) && Single.getFromSharedPreferences(this, "role").equals("MERCHANT")) {
            selectedRoleView = itemBinding.getRoot();
            selectedRoleView.setBackgroundResource(R.drawable.bg_selected_rule);
            binding.confirmButton.setEnabled(false);
        }
        binding.linearLayoutMerchant.addView(itemBinding.getRoot());
        setItemClickListener(itemBinding, "MERCHANT");
        // Called once per row; each call sets the same toggle listener on the section header
        // again, so the result is the same as setting it once.
        setLayoutVisibility(merchant.getRole());
    }

    private void addShopToLayout(Shop shop) {
        ItemLoginRuleBinding itemBinding = ItemLoginRuleBinding.inflate(getLayoutInflater(), binding.linearLayoutShop, false);
        itemBinding.name.setText(shop.getShopInfo().getName());
        // For shops the name tag holds merchant_manage_by; a click copies it into
        // selectedTypeShop, and handleShopSwitch stores it as merchant_business_type.
        itemBinding.name.setTag(shop.getShopInfo().getMerchant_manage_by());
        itemBinding.getRoot().setTag(shop.getShopInfo().getId());
        itemBinding.description.setVisibility(View.GONE);
        itemBinding.bankLogo.setImageResource(R.drawable.shop_home);
        Single.updateStateUI(this, Objects.requireNonNull(MetadataPrefManager.getMetadata(this)).getRoles(), shop.getRole(), itemBinding.rule, null, new HashMap<>());
        itemBinding.rule.setTag(shop.getRole());
        String shopId = Single.getFromSharedPreferences(this, "x-shop-id");

        // Same pre-selection rule as for merchants, but against the stored shop id and the SHOP
        // role.
        if (shop.getShopInfo().getId().equals(shopId) && Single.getFromSharedPreferences(this, "role").equals("SHOP")) {
            selectedRoleView = itemBinding.getRoot();
            selectedRoleView.setBackgroundResource(R.drawable.bg_selected_rule);
            binding.confirmButton.setEnabled(false);
        }

        binding.linearLayoutShop.addView(itemBinding.getRoot());
        setItemClickListener(itemBinding, "SHOP");
        setLayoutVisibility(shop.getRole());
    }

    /**
     * Hides every section header and shows the shared empty-state view with the no-result message.
     */
    private void showEmpty() {
        binding.empty.main.setVisibility(View.VISIBLE);
        binding.textViewMerchent.setVisibility(View.GONE);
        binding.textViewShop.setVisibility(View.GONE);
        binding.textViewAgency.setVisibility(View.GONE);
        binding.empty.storeImage.setImageResource(R.drawable.emtytransaction);
        binding.empty.messageText.setText(R.string.no_result_found);
    }

    /**
     * Exact "SUPER_ADMIN" opens the agency section. Any role containing "MERCHANT", such as
     * "MERCHANT_ADMIN", opens the merchant section, and every other role opens the shop section.
     * The equality test runs first, so the order of the branches matters.
     */
    private void setLayoutVisibility(String rule) {
        if(rule.equals("SUPER_ADMIN")){
                binding.agency.setVisibility(View.VISIBLE);
                binding.textViewAgency.setOnClickListener(view -> toggleLayoutVisibility(binding.textViewAgency, binding.linearLayoutAgency));
        } else if (rule.contains("MERCHANT")){
                binding.merchent.setVisibility(View.VISIBLE);
                binding.textViewMerchent.setOnClickListener(view -> toggleLayoutVisibility(binding.textViewMerchent, binding.linearLayoutMerchant));
        } else {
                binding.shop.setVisibility(View.VISIBLE);
                binding.textViewShop.setOnClickListener(view -> toggleLayoutVisibility(binding.textViewShop, binding.linearLayoutShop));
        }
    }
    /**
     * Collapsing shows the up icon and expanding shows the down icon, so the icon always follows
     * the container's current visibility.
     */
    private void toggleLayoutVisibility(TextView textView, LinearLayout layout) {
        if (layout.getVisibility() == View.VISIBLE) {
            layout.setVisibility(View.GONE);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.up, 0);
        } else {
            layout.setVisibility(View.VISIBLE);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.down, 0);
        }
    }

    /**
     * Any context type other than "MERCHANT" goes through the shop branch, which reads the shop id
     * and shop tags and sets the context to SHOP.
     */
    private void setItemClickListener(ItemLoginRuleBinding itemLoginRuleBinding, String contextType) {
        itemLoginRuleBinding.getRoot().setOnClickListener(v -> {
            selectedId = (String) v.getTag();
            selectedContextType = contextType;
            String currentSelectedId;

            if ("MERCHANT".equals(contextType)) {
                currentSelectedId = Single.getFromSharedPreferences(this, "x-merchant-id");
                selectedContextType = "MERCHANT";
                selectedTypeMerchant = itemLoginRuleBinding.name.getTag().toString();
                selectedMerchantRole = itemLoginRuleBinding.rule.getTag().toString();
                // The home fragment name is set when the row is clicked, not on confirm, so
                // MainActivity opens the matching home after the switch; a later back action
                // overwrites it with the settings name.
                Single.getInstance(this).setFragment("HomeFragment");
                Single.saveToSharedPreferences(this,"CURRENT_FRAGMENT", "HomeFragment");
            } else {
                currentSelectedId = Single.getFromSharedPreferences(this, "x-shop-id");
                selectedContextType = "SHOP";
                selectedTypeShop = itemLoginRuleBinding.name.getTag().toString();
                selectedShopRole = itemLoginRuleBinding.rule.getTag().toString();
                Single.getInstance(this).setFragment("HomeShopFragment");
                Single.saveToSharedPreferences(this,"CURRENT_FRAGMENT", "HomeShopFragment");
            }
            // Confirm is enabled only if the clicked id differs from the id stored for that type;
            // e.g. stored x-merchant-id "m1" and a click on the row tagged "m1" keeps it disabled.
            binding.confirmButton.setEnabled(!selectedId.equals(currentSelectedId));

            if (selectedRoleView != null) {
                selectedRoleView.setBackgroundResource(R.drawable.bg_bank);
            }

            selectedRoleView = v;
            selectedRoleView.setBackgroundResource(R.drawable.bg_selected_rule);
            // Each click records an account entry with the owner email, the selected id and type,
            // and the role that matches the type, whether or not the user confirms.
            AccountStorage.saveAccount(this, Single.getFromSharedPreferences(this, "email-merchant-owner"), selectedId, selectedContextType, "MERCHANT".equals(selectedContextType)
                    ? selectedMerchantRole
                    : selectedShopRole);
            Log.i("saveContext: ",AccountStorage.getAccountList(this).toString());

        });
    }
    private void getDeviceToken() {
        // The token arrives asynchronously. On success the device code is persisted and switchRole
        // is sent, and the outcome is handled by observerSwitchRole. On error only a toast is
        // shown and no request is made.
        DeviceUtils.getDeviceToken(this, new DeviceUtils.TokenCallback() {
            @Override
            public void onTokenReceived(String deviceCode, String firebaseToken) {
                Log.i("TokenCallback", "FirebaseToken received");
                SwitchRoleRequest request = new SwitchRoleRequest(
                        deviceCode,
                        "ANDROID",
                        Constants.getAppVersionInfo(LoginRuleActivity.this),
                        firebaseToken
                );
                Single.saveToSharedPreferences(LoginRuleActivity.this, "device_code", deviceCode);
                userViewModel.switchRole(LoginRuleActivity.this, request);
            }

            @Override
            public void onError(Exception e) {
                Log.e("TokenCallback", "Error getting token: ", e);
                Single.showToastNoInternet(LoginRuleActivity.this, e);
            }
        });
    }

    private void observerSwitchRole() {
        // The lambda does not read isSuccess, so every value the LiveData emits dismisses the
        // overlay, clears the feature name and returns to MainActivity, clearing the back stack.
        userViewModel.getSwitchRoleSuccess().observe(this, isSuccess -> {
            progressOverlay.dismiss();
            Log.d("ACTION_CONFIRM", "selectedContextType: " + selectedContextType);
            Log.d("ACTION_CONFIRM", "selectedId: " + selectedId);
            Log.d("ACTION_CONFIRM", "selectedRoleType: " + selectedShopRole);
            Single.getInstance(this).setFeatureName("");
            navigationManager.navigate(MainActivity.class, null, true);
        });
    }

    /**
     * Writes the merchant context and nulls the shop keys, so the stored context never mixes
     * merchant and shop values. MERCHANT_ROLE is kept only for MERCHANT_ADMIN; any other role
     * stores null.
     */
    private void handleMerchantSwitch(PrefBuilder pref) {
        pref.put("role", "MERCHANT")
                .put("x-merchant-id", selectedId)
                .put("x-context-id", selectedId)
                .put("x-shop-id", null)
                .put("SHOP_ROLE", null)
                .put("TYPE_MERCHANT", selectedTypeMerchant)
                .put("merchant_business_type", null)
                .put("x-context-type", selectedContextType)
                .put("MERCHANT_ROLE", "MERCHANT_ADMIN".equals(selectedMerchantRole)
                        ? "MERCHANT_ADMIN"
                        : null )
                .apply();
    }

    /**
     * Mirror of the merchant switch: it nulls the merchant keys and stores the shop role as given,
     * with no filtering.
     */
    private void handleShopSwitch(PrefBuilder pref) {
        pref.put("role", "SHOP")
                .put("x-shop-id", selectedId)
                .put("x-context-id", selectedId)
                .put("x-merchant-id", null)
                .put("MERCHANT_ROLE", null)
                .put("merchant_business_type", selectedTypeShop)
                .put("TYPE_MERCHANT", null)
                .put("x-context-type", selectedContextType)
                .put("SHOP_ROLE", selectedShopRole)
                .apply();
    }

    private void actionConfirm() {
        // A context type that is neither MERCHANT nor SHOP writes no preferences, but the token
        // request and switch call still run.
        binding.confirmButton.setOnClickListener(view -> {
            PrefBuilder pref = PrefBuilder.with(this);
            // The preferences are applied before the switch request. If the device token cannot be
            // obtained, the stored context has already changed but no request is sent: a message
            // says so and confirm can be pressed again.
            if ("MERCHANT".equals(selectedContextType)) {
                handleMerchantSwitch(pref);
            } else if ("SHOP".equals(selectedContextType)) {
                handleShopSwitch(pref);
            }
            getDeviceToken();
        });
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        CustomUIHelper.hideKeyboardWhenTouchOutside(event, binding.getRoot(), this);
        return super.dispatchTouchEvent(event);
    }
}
