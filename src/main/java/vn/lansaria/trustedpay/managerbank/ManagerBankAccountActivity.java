/*
 * Hosts the bank-account management screen: it inflates the layout, shows an AccountFragment
 * tagged with this activity's name, and sends both the top-bar back button and the system back
 * gesture to one exit routine. That routine clears bank-selection state and reopens MainActivity.
 * It records which tab MainActivity should show, then finishes this screen with a slide animation.
 */
package vn.lansaria.trustedpay.managerbank;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import vn.lansaria.trustedpay.MainActivity;
import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ActivityManagerBankAccountBinding;
import vn.lansaria.trustedpay.managerbank.scan.ScanBarcode;
import vn.lansaria.trustedpay.tabbars.AccountFragment;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.utils.role.RoleUtil;
import vn.lansaria.trustedpay.viewmodel.BankViewModel;

public class ManagerBankAccountActivity extends BaseActivity {
    ActivityManagerBankAccountBinding binding;
    ScanBarcode scanBarcode;
    ProgressOverlay progressOverlay;
    BankViewModel bankViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityManagerBankAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Single.getInstance(this).setFeatureName("ManagerBankAccountActivity");

        progressOverlay = new ProgressOverlay(this);

        bankViewModel = new ViewModelProvider(this).get(BankViewModel.class);
        binding.customTopBar.topBarTitle.setText(R.string.manage_bank_account);

        // Shared shop state is reset only when no device is selected and the user is not a shop
        // manager; a shop manager keeps the current shop selection.
        if (Single.getInstance(this).getDeviceIDSelected() == null && !RoleUtil.isShopManager(this)) {
            Single.resetShop(this);
        }

        binding.customTopBar.backButton.setOnClickListener(v -> {
            handleBackAction();
        });
        // Registering an enabled callback makes system back run the same cleanup as the top-bar
        // button instead of simply finishing the activity.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackAction();
            }
        });

        AccountFragment accountFragment = new AccountFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ACTIVITY_NAME_INTENT", "ManagerBankAccountActivity");
        accountFragment.setArguments(bundle);
        replaceFragment(accountFragment);
    }

    private void handleBackAction() {
        // Clears the saved bank type, the VA update flag and the selected device before leaving,
        // so no selection from this screen is carried back into MainActivity.
        Single.saveToSharedPreferences(this, "TYPE_BANK", null);
        Single.getInstance(this).setUpdateVa(false);
        Single.resetDeviceID(this);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);


        // Shop managers return to the QR scan tab only if that was the saved current fragment,
        // otherwise to the shop settings tab; other users go to the settings tab. The same choice
        // is written to CURRENT_FRAGMENT below. Both reads happen before that write, so they see
        // the same stored value.
        if (RoleUtil.isShopManager(this)) {
            Single.getInstance(this).setFragment(
                    "ScanQrFragment".equals(Single.getFromSharedPreferences(this, "CURRENT_FRAGMENT"))
                            ? "ScanQrFragment"
                            : "SettingShopFragment"
            );
        } else {
            Single.getInstance(this).setFragment("SettingFragment");
        }
        String currentFragment;
        if (RoleUtil.isShopManager(this)) {
            currentFragment = "ScanQrFragment".equals(Single.getFromSharedPreferences(this, "CURRENT_FRAGMENT"))
                    ? "ScanQrFragment"
                    : "SettingShopFragment";
        } else {
            currentFragment = "SettingFragment";
        }
        Single.saveToSharedPreferences(this, "CURRENT_FRAGMENT", currentFragment);
        // The slide animation is set right after finish so it applies to this activity's exit.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(binding.fragmentContainer.getId(), fragment);
        fragmentTransaction.commit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch is first passed to the keyboard-hiding helper and then dispatched as usual,
        // so views still receive every event.
        CustomUIHelper.hideKeyboardWhenTouchOutside(event, binding.getRoot(), this);
        return super.dispatchTouchEvent(event);
    }

}
