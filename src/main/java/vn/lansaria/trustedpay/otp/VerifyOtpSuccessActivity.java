/*
 * Shows the OTP success screen, resets the stored device ID, then chooses the next screen from the
 * screen and feature names read from Single. onCreate branches on that screen name. Each
 * destination opens either at once or through navigateWithDelay, which posts to handler after
 * DELAY_MILLIS, and onDestroy drops any post still waiting. navigationManager is created before
 * the branching because every route ends in navigateImmediately.
 */
package vn.lansaria.trustedpay.otp;

import android.os.Bundle;
import android.os.Handler;

import vn.lansaria.trustedpay.MainActivity;
import vn.lansaria.trustedpay.databinding.ActivityVerifyOtpSuccessBinding;
import vn.lansaria.trustedpay.managerbank.ManagerBankAccountActivity;
import vn.lansaria.trustedpay.manageshop.ManagerBranchDetailStoreActivity;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;
import vn.lansaria.trustedpay.utils.role.RoleUtil;

public class VerifyOtpSuccessActivity extends BaseActivity {
    private static final int DELAY_MILLIS = 3000;
    private ActivityVerifyOtpSuccessBinding binding;
    private final Handler handler = new Handler();
    NavigationManager navigationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVerifyOtpSuccessBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        navigationManager = new NavigationManager(this);
        // Thực hiện reset Device ID
        Single.resetDeviceID(this);

        // If the screen name matches none of the three strings and the shop-manager check fails,
        // no navigation is scheduled and this screen stays open.
        String currentFragment = Single.getInstance(this).getFragment();
        String featureName = Single.getInstance(this).getFeatureName();
        Single.getFromSharedPreferences(this, "SHOP_ROLE");
        if ("SettingFragment".equals(currentFragment)) {
            handleSettingFragmentNavigation(featureName);
        } else if ("ScanQrFragment".equals(currentFragment)) {
            navigateWithDelay(MainActivity.class);
        } else if ("HomeFragment".equals(currentFragment)) {
            navigateImmediately(ManagerBranchDetailStoreActivity.class);

        } else if (RoleUtil.isShopManager(this)) {
            navigateWithDelay(ManagerBankAccountActivity.class);
        }
    }

    /**
     * When the account feature is opened from settings, business merchants get "type_bank_intent"
     * cleared and "TYPE_BANK" set to "BANK_ACCOUNTS" before the branch detail screen opens. Any
     * other feature goes to the bank account screen, and both routes wait DELAY_MILLIS.
     */
    private void handleSettingFragmentNavigation(String featureName) {
        if ("AccountFragment".equals(featureName)) {
            if(RoleUtil.isBusinessMerchant(this)){
                Single.saveToSharedPreferences(this,"type_bank_intent", null);
                Single.saveToSharedPreferences(this,"TYPE_BANK","BANK_ACCOUNTS");
            }
            navigateWithDelay(ManagerBranchDetailStoreActivity.class);
        } else {
            navigateWithDelay(ManagerBankAccountActivity.class);
        }
    }

    private void navigateWithDelay(Class<?> destination) {
        // The no-argument Handler uses the looper of the thread that creates the activity, which is
        // the main thread; the destination opens 3000 ms later.
        handler.postDelayed(() -> navigateImmediately(destination), DELAY_MILLIS);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending post on this handler, so a delayed navigation cannot
        // start after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void navigateImmediately(Class<?> destination) {
        navigationManager.navigate(destination, null, true);
    }
}
