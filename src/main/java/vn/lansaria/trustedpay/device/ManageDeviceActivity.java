/*
 * Hosts DeviceFragment as the device management screen. onCreate records "SettingFragment" as the
 * current fragment, both in Single and in shared preferences, then sets up the top bar and places
 * a new DeviceFragment in the container. The Assign button, hidden for shop managers, opens
 * AssignDeviceActivity. Back stores the settings fragment that matches the role and navigates to
 * MainActivity.
 */
package vn.lansaria.trustedpay.device;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import vn.lansaria.trustedpay.MainActivity;
import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ActivityManageDeviceBinding;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.utils.role.RoleUtil;

public class ManageDeviceActivity extends BaseActivity {

    ActivityManageDeviceBinding binding;
    NavigationManager navigationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityManageDeviceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        navigationManager = new NavigationManager(this);
        init();
        setupTopBar();
        replaceFragment();
    }

    private void init(){
        Single.getInstance(this).setFragment("SettingFragment");
        // EditDeviceActivity reads this feature name after an update; since it is not
        // "AccountFragment", the update leads back to this screen.
        Single.getInstance(this).setFeatureName("ManageDeviceActivity");
        Single.saveToSharedPreferences(this, "CURRENT_FRAGMENT", "SettingFragment");
    }

    private void replaceFragment() {
        DeviceFragment deviceFragment = new DeviceFragment();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace swaps out any fragment already in the container, including one restored after
        // recreation.
        ft.replace(binding.fragmentContainerDevice.getId(), deviceFragment);
        ft.commit();
    }

    private void setupTopBar() {
        binding.customTopBar.topBarTitle.setText(R.string.manage_devices);

        binding.customTopBar.rightButton.setText(R.string.assign);
        // Example: a shop manager sees no Assign button; every other role sees it.
        binding.customTopBar.rightButton.setVisibility(RoleUtil.isShopManager(this) ? View.GONE : View.VISIBLE);
        binding.customTopBar.rightButton.setOnClickListener(view -> {
            navigationManager.navigate(AssignDeviceActivity.class,null,false);
        });

        binding.customTopBar.backButton.setOnClickListener(view -> handleBackAction());
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackAction();
            }
        });
    }

    private void handleBackAction(){
        // Both lines pick the same name: a shop manager gets "SettingShopFragment", and anyone
        // else gets "SettingFragment".
        Single.getInstance(this).setFragment(RoleUtil.isShopManager(this) ? "SettingShopFragment" : "SettingFragment");
        Single.saveToSharedPreferences(this, "CURRENT_FRAGMENT",  !RoleUtil.isShopManager(this) ? "SettingFragment":"SettingShopFragment");
        navigationManager.navigate(MainActivity.class, null, true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Same keyboard handling as EditDeviceActivity, run before normal dispatch.
        CustomUIHelper.hideKeyboardWhenTouchOutside(ev, binding.getRoot(),this);
        return super.dispatchTouchEvent(ev);
    }
}
