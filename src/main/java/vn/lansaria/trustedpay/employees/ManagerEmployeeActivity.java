/*
 * Hosts EmployeesFragment in a container under a top bar whose right button opens
 * InvitationActivity. For users who are not shop managers it first clears the stored shop id, name
 * and address, so screens reading "x-shop-id", such as InvitationActivity, fetch without a shop
 * scope. Back records which settings fragment MainActivity should show, in memory and in
 * preferences, and then navigates there.
 */
package vn.lansaria.trustedpay.employees;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import vn.lansaria.trustedpay.MainActivity;
import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ActivityManagerEmployeesBinding;
import vn.lansaria.trustedpay.tabbars.EmployeesFragment;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.utils.role.RoleUtil;

public class ManagerEmployeeActivity extends BaseActivity {
    ActivityManagerEmployeesBinding binding;
    NavigationManager navigationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityManagerEmployeesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        navigationManager = new NavigationManager(this);
        Single.getInstance(this).setFeatureName("ManagerEmployeeActivity");
        binding.topbarLayout.rightButton.setVisibility(View.VISIBLE);
        binding.topbarLayout.rightButton.setText(R.string.invitation_title);
        // Clearing happens before the invitations button is wired, so a non-manager can never
        // reach InvitationActivity with shop values left from an earlier session.
        if (!RoleUtil.isShopManager(this)){
            Single.saveToSharedPreferences(this, "x-shop-id", null);
            Single.saveToSharedPreferences(this, "x-shop-name", null);
            Single.saveToSharedPreferences(this, "x-shop-address", null);
        }
        binding.topbarLayout.rightButton.setOnClickListener(v ->
                navigationManager.navigate(InvitationActivity.class, null, false));
        binding.topbarLayout.topBarTitle.setText(R.string.manage_employees);
        binding.topbarLayout.backButton.setOnClickListener(v -> handleBackAction());
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackAction();
            }
        });

        EmployeesFragment newEmployeesFragment = new EmployeesFragment();
        replaceFragment(newEmployeesFragment);

    }

    private void handleBackAction() {
        // Shop managers return to SettingShopFragment and others to SettingFragment; the name is
        // set both on the Single instance and under "CURRENT_FRAGMENT" in preferences.
        if(RoleUtil.isShopManager(this)){
            Single.getInstance(this).setFragment("SettingShopFragment");
            Single.saveToSharedPreferences(this, "CURRENT_FRAGMENT", "SettingShopFragment");
        }else{
            Single.getInstance(this).setFragment("SettingFragment");
            Single.saveToSharedPreferences(this, "CURRENT_FRAGMENT", "SettingFragment");
        }

        // Both the toolbar back button and system back go through this one path.
        navigationManager.navigate(MainActivity.class, null, true);

    }


    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // This runs on every onCreate, including recreation, so a new EmployeesFragment replaces
        // any fragment the FragmentManager restored.
        fragmentTransaction.replace(binding.fragmentContainerEmployees.getId(), fragment);
        fragmentTransaction.commit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Same keyboard handling as InvitationActivity: checked on every touch, then normal
        // dispatch continues.
        CustomUIHelper.hideKeyboardWhenTouchOutside(ev, binding.getRoot(), this);
        return super.dispatchTouchEvent(ev);
    }
}
