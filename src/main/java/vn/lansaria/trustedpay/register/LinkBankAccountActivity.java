/*
 * Shows a searchable list of banks the current merchant may link or open an account with, taken
 * from the locally stored bank list. onCreate reads merchant type, business type and TYPE_BANK
 * from shared preferences, picks the screen title and cancel-dialog title, and then runs showBanks
 * once. showBanks fills filteredBanks and takes a snapshot in fullBankList; each text change
 * re-filters that snapshot into filteredBanks and pushes it to the adapter. Tapping a bank stores
 * its name and navigates to either the open-account or the link-detail screen, chosen by the
 * current title. Cancel and back both may reset TYPE_BANK before leaving.
 */
package vn.lansaria.trustedpay.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vn.lansaria.trustedpay.MainActivity;
import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.customui.SimpleTextWatcher;
import vn.lansaria.trustedpay.databinding.ActivityLinkBankAccountBinding;
import vn.lansaria.trustedpay.databinding.CustomAlertBinding;
import vn.lansaria.trustedpay.models.virtualaccount.BankResponse;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.nfc.OpenBankAccountActivity;
import vn.lansaria.trustedpay.register.adapter.BankAdapter;
import vn.lansaria.trustedpay.utils.DialogUtils;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;
import vn.lansaria.trustedpay.utils.activity.mapper.MapperUtil;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.utils.pref.BankPrefManager;
import vn.lansaria.trustedpay.utils.role.RoleUtil;

public class LinkBankAccountActivity extends BaseActivity {
    NavigationManager navigationManager;
    ActivityLinkBankAccountBinding binding;

    BankAdapter adapter;
    /**
     * filteredBanks is what the adapter displays and is cleared and refilled on every search.
     * fullBankList is the result of the initial role-based filter and is the only source searches
     * read from.
     */
    List<BankResponse> filteredBanks = new ArrayList<>(), fullBankList = new ArrayList<>();

    String typeMerchant, managerBy, typeBank, titleCancel;
    String bankNewFunc = "";

    ProgressOverlay progressOverlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLinkBankAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        navigationManager = new NavigationManager(this);

        // This is the default. The BUSINESS branch keeps it when TYPE_BANK is neither
        // BANK_ACCOUNTS nor LINKED_BANKS.
        titleCancel = getString(R.string.cancel_linking_bank);

        CustomUIHelper.initEditTextSearch(binding.layoutSearch, R.string.search, R.string.search, this, false);
        // The extra may be absent (null). The comparison below calls equals on the resource
        // string, so null simply falls to the link-bank title.
        bankNewFunc = getIntent().getStringExtra("bankAccount");
        // --- Merchant type & top bar ---
        typeMerchant = Single.getFromSharedPreferences(this, "TYPE_MERCHANT");
        managerBy = Single.getFromSharedPreferences(this, "merchant_business_type");
        typeBank = Single.getFromSharedPreferences(this, "TYPE_BANK");
        // Business merchants get their title from TYPE_BANK, shop managers always see link-bank,
        // and others see open-account only when launched with that exact string as the
        // "bankAccount" extra.
        if ("BUSINESS".equals(typeMerchant)) {
            if ("BANK_ACCOUNTS".equals(typeBank)) {
                binding.customTopBar.topBarTitle.setText(R.string.link_bank_account);
                titleCancel = getString(R.string.cancel_linking_bank);
            } else if ("LINKED_BANKS".equals(typeBank)) {
                binding.customTopBar.topBarTitle.setText(R.string.linked_banks_title);
                titleCancel = getString(R.string.cancel_add_bank_conf);
            }
        } else if (RoleUtil.isShopManager(this)) {
            binding.customTopBar.topBarTitle.setText(R.string.link_bank_account);
            titleCancel = getString(R.string.cancel_linking_bank);
        } else {
            if (getIntent() != null && getString(R.string.open_bank_account).equals(bankNewFunc)) {
                binding.customTopBar.topBarTitle.setText(bankNewFunc);
                titleCancel = getString(R.string.open_bank_account);
            } else {
                binding.customTopBar.topBarTitle.setText(R.string.link_bank_account);
                titleCancel = getString(R.string.cancel_linking_bank);

            }

        }

        binding.customTopBar.rightButton.setText(R.string.cancel);
        binding.customTopBar.rightButton.setVisibility(View.VISIBLE);
        // The skip button stays hidden here even though a click listener is attached below.
        binding.skipButton.setVisibility(View.GONE);
        binding.customTopBar.rightButton.setOnClickListener(view -> alertCancel());


        // --- Setup RecyclerView ---
        progressOverlay = new ProgressOverlay(this);
        // Runs synchronously on the stored list, so the overlay is shown and dismissed within the
        // same call.
        showBanks(BankPrefManager.getBankList(this));
        binding.skipButton.setOnClickListener(view -> {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        });
        binding.customTopBar.backButton.setOnClickListener(v -> handleBackAction());
        // The system back press and the top-bar back button share handleBackAction, so both apply
        // the same preference resets.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackAction();
            }
        });

        binding.layoutSearch.editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterBanks(s == null ? "" : s.toString());
            }
        });
    }

    private void handleActionCancel() {
        // Launching with "type_bank_intent" means TYPE_BANK was changed for this screen. Leaving
        // restores it to BANK_ACCOUNTS.
        if (getIntent().getStringExtra("type_bank_intent") != null) {
            Single.saveToSharedPreferences(this, "TYPE_BANK", "BANK_ACCOUNTS");
        }
        Single.resetDeviceID(this);
        // The third argument differs from the bank-click navigation, which passes false.
        navigationManager.navigate(navigationManager.getBranchOrBankActivity(this), null, true);
    }


    private void alertCancel() {
        CustomAlertBinding dialogBinding = CustomAlertBinding.inflate(LayoutInflater.from(this));
        if (titleCancel != null) {
            // Only the "yes" button (onFeature) cancels; onCancel does nothing here.
            DialogUtils.showCustomDialog(this, dialogBinding, titleCancel, getString(R.string.cancel_link_bank_confirm), getString(R.string.no), getString(R.string.yes), new DialogUtils.OnDialogActionListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onFeature() {
                    handleActionCancel();
                }
            });
        }
    }

    private void handleBackAction() {
        if (!RoleUtil.isShopManager(this)) {
            String featureName = Single.getInstance(this).getFeatureName();
            // Shop selection is reset only for non-shop-managers who reached this screen from the
            // bank-account management feature.
            if (featureName.equals("ManagerBankAccountActivity")) {
                Single.resetShop(this);
            }
        }
        if (getIntent().getStringExtra("type_bank_intent") != null) {
            Single.saveToSharedPreferences(this, "TYPE_BANK", "BANK_ACCOUNTS");
        }
        navigationManager.finishOnly(this);
    }

    private void showEmpty() {
        binding.empty.main.setVisibility(View.VISIBLE);
        binding.empty.storeImage.setImageResource(R.drawable.emtytransaction);
        binding.empty.messageText.setText(R.string.no_result_found);
    }

    // --- Hien danh sach bank ---
    private void showBanks(List<BankResponse> bankList) {
        progressOverlay.show();

        binding.empty.main.setVisibility(View.GONE);

        // A merchant counts as business if either preference says BUSINESS.
        boolean isBusinessMerchant = "BUSINESS".equals(typeMerchant) || "BUSINESS".equals(managerBy);
        boolean isBankLinked = "LINKED_BANKS".equals(typeBank);
        // If this extra is missing, non-linked business merchants end up with an empty list.
        ArrayList<String> allowedBankNames = getIntent().getStringArrayListExtra("BANK_NAME_LIST_INTENT");

        for (BankResponse bank : bankList) {
            // Banks without an icon or named "N/A" are never shown or searchable.
            if (bank.getIcon() == null || bank.getBankName().equals("N/A")) continue;

            boolean allowedForPersonal = false;
            if (RoleUtil.isPersonalMerchant(this) && bank.getConfig() != null && bank.getConfig().getAllowBusinessTypes() != null && Arrays.asList(bank.getConfig().getAllowBusinessTypes()).contains("PERSONAL")) {
                allowedForPersonal = true;
            }

            boolean allowedForBusiness = false;
            if (bank.getConfig() != null && bank.getConfig().getAllowBusinessTypes() != null && Arrays.asList(bank.getConfig().getAllowBusinessTypes()).contains("BUSINESS")) {
                allowedForBusiness = true;
            }

            // Business with LINKED_BANKS keeps banks whose config allows BUSINESS; other business
            // cases keep banks named in the intent list; everyone else needs PERSONAL in the
            // config plus a personal-merchant role. For example, a bank allowing only BUSINESS
            // appears for a LINKED_BANKS business merchant but never for a personal one.
            if (isBusinessMerchant) {
                if (isBankLinked) {
                    if (allowedForBusiness) filteredBanks.add(bank);
                } else if (allowedBankNames != null && allowedBankNames.contains(bank.getBankName())) {
                    filteredBanks.add(bank);
                }
            } else {
                if (allowedForPersonal) filteredBanks.add(bank);
            }
        }
        progressOverlay.dismiss();
        // On an empty result the adapter is never created, so later searches only toggle the empty
        // view.
        if (filteredBanks.isEmpty()) {
            showEmpty();
            return;
        }
        // The snapshot is taken before the adapter starts sharing filteredBanks, which later
        // searches clear.
        fullBankList.clear();
        fullBankList.addAll(filteredBanks);
        adapter = new BankAdapter(this, filteredBanks, bank -> {
            String title = binding.customTopBar.topBarTitle.getText().toString();
            Single.saveToSharedPreferences(this, Constants.bankName, bank.getBankName());
            // The destination depends on the title text set in onCreate: OpenBankAccountActivity
            // only when it equals the open_bank_account string.
            navigationManager.navigate(title.equals(getString(R.string.open_bank_account)) ? OpenBankAccountActivity.class : LinkBankDetailActivity.class, MapperUtil.linkBankAccount(bank.getBankName()), false);
        });

        binding.bankRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.bankRecyclerView.setAdapter(adapter);
    }

    private void filterBanks(String query) {
        // The query is lowercased and trimmed, so "  VCB " becomes "vcb" and a whitespace-only
        // query counts as empty.
        String search = query.toLowerCase().trim();
        filteredBanks.clear();

        // An empty query restores the whole snapshot instead of matching every bank.
        if (search.isEmpty()) {
            filteredBanks.addAll(fullBankList);
            if (adapter != null) {
                adapter.updateData(filteredBanks);
            }

            if (filteredBanks.isEmpty()) {
                showEmpty();
            } else {
                hideEmpty();
            }
            return;
        }

        for (BankResponse bank : fullBankList) {
            // This is a case-insensitive substring match on either the short or the full name. For
            // example, "viet" matches a full name containing "Viet".
            boolean match = bank.getShortName().toLowerCase().contains(search) || bank.getFullName().toLowerCase().contains(search);
            if (match && bank.getIcon() != null) {
                filteredBanks.add(bank);
            }
        }

        if (filteredBanks.isEmpty()) {
            showEmpty();
        } else {
            hideEmpty();
        }

        // The adapter is only created when the initial bank list is not empty
        if (adapter != null) {
            adapter.updateData(filteredBanks);
        }
    }

    /**
     * showEmpty does not hide the recycler view; only this method changes its visibility.
     */
    private void hideEmpty() {
        binding.empty.getRoot().setVisibility(View.GONE);
        binding.bankRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard is hidden before normal dispatch, so touches outside the search field still
        // reach their views.
        CustomUIHelper.hideKeyboardWhenTouchOutside(ev, binding.getRoot(), this);
        return super.dispatchTouchEvent(ev);
    }
}
