/*
 * Lets the user pick one virtual bank account and passes it on to the next screen. onCreate starts
 * a fetch through VirtualAccountViewModel. The LiveData observer groups the accounts by shop name
 * and adds one collapsible card per shop, with a radio button for each account. The fields
 * numberBank, nameAccountBank, vaID, deviceID and shopName hold the current choice. They are
 * preset for the shop named in the launch intent and overwritten by each radio click. The confirm
 * button copies them into an intent whose target depends on the fragment stored in Single, then
 * closes this screen.
 */
package vn.lansaria.trustedpay.scan;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.lansaria.trustedpay.MainActivity;
import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ActivitySelectAccountBankBinding;
import vn.lansaria.trustedpay.databinding.CustomMerchentAccountBankBinding;
import vn.lansaria.trustedpay.manageshop.ManagerBranchDetailStoreActivity;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccount;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.TransitionUtil;
import vn.lansaria.trustedpay.viewmodel.VirtualAccountViewModel;

public class SelectAccountBankActivity extends BaseActivity {
    ActivitySelectAccountBankBinding binding;
    VirtualAccountViewModel virtualAccountViewModel;
    /**
     * numberBank, nameAccountBank, vaID and deviceID stay empty strings until addMerchantView
     * presets them or a radio button is clicked; shopName is replaced in onCreate by the launch
     * intent's extra.
     */
    private String numberBank = "";
    private String shopName = "";
    private String nameAccountBank = "";
    private String vaID = "";
    private String deviceID = "";
    /**
     * Holds the buttons of every shop card so handleRadioButtonSelection can uncheck buttons that
     * sit in other RadioGroups; a RadioGroup only keeps one checked child within itself.
     */
    private List<RadioButton> allRadioButtons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySelectAccountBankBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.customTopBar.topBarTitle.setText(R.string.Select_bank_account);
        binding.customTopBar.backButton.setOnClickListener(view -> {
            handleBackAction();
        });
        // khởi tạo ViewModel
        virtualAccountViewModel = new ViewModelProvider(this).get(VirtualAccountViewModel.class);
        // System back goes through the same handleBackAction as the top bar button, so both finish
        // with the TransitionUtil close animation.
        OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();
        onBackPressedDispatcher.addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackAction();
            }
        });
        Intent intent = getIntent();
        // Only sent back through addCommonExtras, unless a radio click replaces it;
        // addMerchantView reads this extra again on its own to decide which card to expand.
        shopName = intent.getStringExtra("shopName");

        binding.confirmButton.setOnClickListener(view -> {
            Intent intentQr;

            // Lấy giá trị hiện tại của Fragment từ Single
            String currentFragment = Single.getInstance(this).getQrFragment();
            // createIntentBasedOnFragment must run before addCommonExtras because the extras are
            // put on the intent it returns; finish follows startActivity so the next screen opens
            // as this one closes.
            intentQr = createIntentBasedOnFragment(currentFragment);
            addCommonExtras(intentQr);
            startActivity(intentQr);
            finish();
            TransitionUtil.close(SelectAccountBankActivity.this);

            Log.i("VA_ID_SELECTED", vaID);
        });

        getListVA();
    }

    private Intent createIntentBasedOnFragment(String currentFragment) {
        // A null or any other fragment value fails this test, because equals is called on the
        // literal, and falls through to MainActivity.
        if ("AccountFragment".equals(currentFragment)) {
            Intent intentShopDetail = new Intent(this, ManagerBranchDetailStoreActivity.class);
            intentShopDetail.putExtra("AccountFragment", "QRCode");
            return intentShopDetail;
        } else {
            // Writes ScanQrFragment both to the Single instance and to shared preferences under
            // CURRENT_FRAGMENT, so the in-memory and stored values agree before MainActivity is
            // launched.
            Single.getInstance(this).setFragment("ScanQrFragment");
            Single.saveToSharedPreferences(this, "CURRENT_FRAGMENT", "ScanQrFragment");
            return new Intent(this, MainActivity.class);
        }
    }

    private void addCommonExtras(Intent intent) {
        // Values that were never preset or clicked go out as empty strings; the account id is sent
        // under the key vaId.
        intent.putExtra("numberBank", numberBank);
        intent.putExtra("shopName", shopName);
        intent.putExtra("nameAccountBank", nameAccountBank);
        intent.putExtra("vaId", vaID);
        intent.putExtra("deviceID", deviceID);
    }

    private void handleBackAction() {
        finish();
        TransitionUtil.close(SelectAccountBankActivity.this);
    }


    private void getListVA() {
        //Lấy danh sách va 1 lần
        if (Single.getFromSharedPreferences(this, "role").equals("SHOP")) {
            virtualAccountViewModel.fetchVirtualAccounts(this, null, Single.getFromSharedPreferences(this, "x-shop-id"));
        } else {
            virtualAccountViewModel.fetchVirtualAccounts(this, null, null);
        }

        // Runs on each LiveData emission while the activity is active; an empty list shows the
        // empty-state panel in place of the cards.
        virtualAccountViewModel.getVirtualAccountLiveData().observe(this, transactions -> {
            if (transactions.isEmpty()) {
                showEmptyState();
            } else {

                binding.empty.getRoot().setVisibility(View.GONE);
                binding.linearLayoutSelectAccount.setVisibility(View.VISIBLE);
                String featureName = Single.getInstance(this).getFeatureName();
                // Keyed by shop name; the order of the cards follows HashMap iteration order, not
                // the order of the fetched list.
                Map<String, List<VirtualAccount>> groupedVAs = new HashMap<>();
                // Gộp các VA theo shopName
                for (VirtualAccount virtualAccount : transactions) {
                    // Kiểm tra nếu là AccountFragment và so sánh shopId
                    if ("AccountFragment".equals(featureName)) {
                        // When the feature name is AccountFragment, accounts whose shop id differs
                        // from the stored x-shop-id are skipped, so only the current shop's
                        // accounts are grouped.
                        if (!virtualAccount.getShopId().equals(Single.getFromSharedPreferences(this, "x-shop-id"))) {
                            continue; // Bỏ qua nếu shopId không khớp
                        }
                    }

                    String shopName = virtualAccount.getShopName();
                    // Example: accounts A1 and A2 of shop X plus B1 of shop Y give {X: [A1, A2],
                    // Y: [B1]}, so two cards are added and X gets two radio buttons.
                    if (!groupedVAs.containsKey(shopName)) {
                        groupedVAs.put(shopName, new ArrayList<>());
                    }
                    groupedVAs.get(shopName).add(virtualAccount);
                }


                // Hiển thị dữ liệu đã gộp

                for (Map.Entry<String, List<VirtualAccount>> entry : groupedVAs.entrySet()) {
                    List<VirtualAccount> vaList = entry.getValue();
                    // Every list holds at least one account, because a key is created only when
                    // its first account is added, so addMerchantView can read element 0.
                    addMerchantView(vaList);
                }
            }

        });

    }

    private void showEmptyState() {
        binding.empty.getRoot().setVisibility(View.VISIBLE);
        binding.linearLayoutSelectAccount.setVisibility(View.GONE);
        binding.empty.storeImage.setImageResource(R.drawable.manage_bank_empty);
        binding.empty.messageText.setText(R.string.no_linked_bank_account);
    }

    private void addMerchantView(List<VirtualAccount> virtualAccounts) {
        CustomMerchentAccountBankBinding cusomMerchantBinding = CustomMerchentAccountBankBinding.inflate(getLayoutInflater());
        // All accounts in the list share this shop name because of the grouping.
        cusomMerchantBinding.textViewMerchent.setText(virtualAccounts.get(0).getShopName());
        cusomMerchantBinding.textViewMerchent.setSelected(true);
        List<String> listVA = new ArrayList<>();
        for (VirtualAccount va : virtualAccounts) {
            // Labels have the form "bank name - VA number"; checkSelectedRadioButton matches
            // against these strings and numberBank stores them.
            listVA.add(va.getBankName() + " - " + va.getVaNumber());
        }

        setupRadioButtons(cusomMerchantBinding.radioGroup, listVA, virtualAccounts);
        setupToggleVisibility(cusomMerchantBinding);
        // transactionId is compared with the button labels, so it only preselects an account when
        // it carries the same "bank - number" text.
        String transactionId = getIntent().getStringExtra("transactionId");
        String shopName = getIntent().getStringExtra("shopName");
        // For the matching shop, the account checked by checkSelectedRadioButton, or the first
        // account when none matches, becomes the default vaID, deviceID and nameAccountBank.
        if (virtualAccounts.get(0).getShopName().equals(shopName)) {
            checkSelectedRadioButton(cusomMerchantBinding.radioGroup, transactionId);
            // If transactionId equals the second label, indexOf gives 1. If it matches no label or
            // is null, indexOf gives -1 and Math.max turns it into 0. numberBank is set only on a
            // match, so with no match it keeps its earlier value while the other three fields take
            // the first account.
            int selectedIndex = Math.max(listVA.indexOf(transactionId), 0);
            vaID = virtualAccounts.get(selectedIndex).getVaId();
            deviceID = virtualAccounts.get(selectedIndex).getDeviceId();
            nameAccountBank = virtualAccounts.get(selectedIndex).getBankAccountName();
            cusomMerchantBinding.radioGroup.setVisibility(View.VISIBLE);
            cusomMerchantBinding.line.setVisibility(View.VISIBLE);
            cusomMerchantBinding.textViewMerchent.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.down, 0);

        } else {
            // Cards of other shops, and every card when the intent has no shopName, start
            // collapsed with the up arrow; setupToggleVisibility lets the user expand them.
            cusomMerchantBinding.radioGroup.setVisibility(View.GONE);
            cusomMerchantBinding.line.setVisibility(View.GONE);
            cusomMerchantBinding.textViewMerchent.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.up, 0);
        }
        binding.linearLayoutSelectAccount.addView(cusomMerchantBinding.getRoot());
    }

    /**
     * bankNames and vaIDs are parallel lists built in the same order by addMerchantView, so index
     * i of both describes the same account.
     */
    private void setupRadioButtons(RadioGroup radioGroup, List<String> bankNames, List<VirtualAccount> vaIDs) {
        for (int i = 0; i < bankNames.size(); i++) {
            String bankNameWithVaNumber = bankNames.get(i);
            final VirtualAccount vaNumber = vaIDs.get(i);

            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(bankNameWithVaNumber);
            radioButton.setTextAppearance(this, R.style.BaseTextViewPrimary);
            radioButton.setButtonDrawable(R.drawable.radio_state);
            radioButton.setCompoundDrawablePadding(12);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            radioButton.setPadding((int) getResources().getDimension(R.dimen.padding_8), 0, 0, 0);
            params.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.margin_8));
            radioButton.setLayoutParams(params);
            // Registered in the shared list so a click in one card can clear the buttons of all
            // the other cards.
            allRadioButtons.add(radioButton);
            // A click copies this account, including its shop name, into the fields the confirm
            // button sends, then updates the checked state and drawables on every card.
            radioButton.setOnClickListener(v -> {
                nameAccountBank = vaNumber.getBankAccountName();
                shopName = vaNumber.getShopName();
                Log.i("Shop name: ", shopName);
                vaID = vaNumber.getVaId();
                deviceID = vaNumber.getDeviceId();
                Log.i("vaId :", vaID);
                handleRadioButtonSelection(radioButton);
            });

            radioGroup.addView(radioButton);
        }
    }

    private void setupToggleVisibility(CustomMerchentAccountBankBinding cusomMerchantBinding) {
        // Tapping the card header flips the radio group and divider between shown and hidden and
        // swaps the arrow icon; both branches set the bottom padding to margin_16.
        cusomMerchantBinding.linearRadio.setOnClickListener(view -> {
            if (cusomMerchantBinding.radioGroup.getVisibility() == View.VISIBLE) {
                cusomMerchantBinding.radioGroup.setVisibility(View.GONE);
                cusomMerchantBinding.line.setVisibility(View.GONE);
                cusomMerchantBinding.textViewMerchent.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.up, 0);
                cusomMerchantBinding.main.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.margin_16));
            } else {
                cusomMerchantBinding.radioGroup.setVisibility(View.VISIBLE);
                cusomMerchantBinding.line.setVisibility(View.VISIBLE);
                cusomMerchantBinding.textViewMerchent.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.down, 0);
                cusomMerchantBinding.main.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.margin_16));
            }
        });
    }

    private void checkSelectedRadioButton(RadioGroup radioGroup, String transactionId) {
        // Scans only this group's children. The first button whose label equals transactionId is
        // checked and its label becomes numberBank; with no match nothing is checked and
        // numberBank is left unchanged.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            View child = radioGroup.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) child;
                if (radioButton.getText().toString().equals(transactionId)) {
                    radioButton.setChecked(true);
                    numberBank = radioButton.getText().toString();
                    break;
                }
            }
        }
    }

    private void handleRadioButtonSelection(RadioButton selectedRadioButton) {
        // Đặt lại trạng thái cho tất cả các radio button
        for (RadioButton rb : allRadioButtons) {
            if (rb == selectedRadioButton) {
                rb.setChecked(true);
                rb.setButtonDrawable(R.drawable.radio_button);
            } else {
                rb.setChecked(false);
                rb.setButtonDrawable(R.drawable.radio_button_no);
            }
        }
        // Cập nhật numberBank khi người dùng chọn một item
        numberBank = selectedRadioButton.getText().toString();
    }

}
