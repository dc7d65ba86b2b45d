/*
 * Hosts DeliveryFragment under a top bar and records "SettingFragment" as the current fragment,
 * both in the Single instance and in shared preferences. The top bar's back button and the system
 * back both go through one handler. That handler writes the fragment name that fits the user's
 * role, opens MainActivity and finishes this screen. The right button opens AssignDeviceActivity.
 * Any touch outside the keyboard hides it.
 */
package vn.lansaria.trustedpay.delivery;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import vn.lansaria.trustedpay.MainActivity;
import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ActivityDeliveryOrderBinding;
import vn.lansaria.trustedpay.device.AssignDeviceActivity;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.TransitionUtil;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.utils.role.RoleUtil;

/**
 * Activity DeliveryOrderActivity
 */
public class DeliveryOrderActivity extends BaseActivity  {
    ActivityDeliveryOrderBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDeliveryOrderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Lưu fragment hiện tại
        Single.getInstance(this).setFragment("SettingFragment");
        Single.saveToSharedPreferences(this,"CURRENT_FRAGMENT","SettingFragment");
        // The top bar is set up before the fragment transaction is committed.
        setupTopBar();
        // Đưa DeliveryFragment vào container
        replaceFragment();
    }

    private void replaceFragment() {
        DeliveryFragment deliveryFragment = new DeliveryFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replace swaps out any fragment already in the container, so a recreated activity does
        // not stack a second copy.
        fragmentTransaction.replace(binding.fragmentContainerDelivery.getId(), deliveryFragment);
        fragmentTransaction.commit();
    }

    private void setupTopBar() {
        binding.customTopBar.topBarTitle.setText(R.string.delivery_order_title);
        binding.customTopBar.rightButton.setOnClickListener(view -> {
            Intent intent = new Intent(this, AssignDeviceActivity.class);
            startActivity(intent);
            TransitionUtil.open(this);
        });
        binding.customTopBar.backButton.setOnClickListener(view -> handleBackAction());
        // The callback is enabled from the start and tied to this activity's lifecycle, so system
        // back always takes the same path as the top bar button.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackAction();
            }
        });
    }

    private void handleBackAction() {
        // Shop managers go back to "SettingShopFragment" and everyone else to "SettingFragment".
        // The same name is written to both stores.
        Single.getInstance(this).setFragment(RoleUtil.isShopManager(this) ? "SettingShopFragment" : "SettingFragment");
        Single.saveToSharedPreferences(this, "CURRENT_FRAGMENT", RoleUtil.isShopManager(this) ? "SettingShopFragment" : "SettingFragment");
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
        TransitionUtil.close(this);
    }
    /**
     * Overrides from activity dispatchTouchEvent to handle touch events.
     * When the user touches on the screen, this function checks if the touch occurred outside the keyboard, and hides the keyboard if so.
     *
     * @param event : The MotionEvent representing the touch event.
     * @return boolean : true if the event was handled, false otherwise.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The keyboard check runs first, and the event is still passed on so views get it as
        // usual.
        CustomUIHelper.hideKeyboardWhenTouchOutside(event, binding.getRoot(), this);
        return super.dispatchTouchEvent(event);
    }
}
