/*
 * Shows one shop's name, email, phone and address, and lets the user edit them. onCreate sets up
 * the view model and top bar, requests details for the id stored under x-context-id, and observes
 * the shop LiveData to fill the fields. The edit button starts AddShopActivity through a result
 * launcher. When that returns RESULT_OK with data, details are fetched again for the returned shop
 * id and the same observer refreshes the screen.
 */
package vn.lansaria.trustedpay.manageshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ActivityShopDetailBinding;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;
import vn.lansaria.trustedpay.utils.activity.mapper.MapperUtil;
import vn.lansaria.trustedpay.viewmodel.SettingViewModel;

public class ShopDetailActivity extends BaseActivity {
    ActivityShopDetailBinding binding;
    SettingViewModel settingViewModel;
    NavigationManager navigationManager;
    ActivityResultLauncher<Intent> editShopLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityShopDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // init must run first: it creates settingViewModel, which observerGetDetailShop uses.
        init();
        observerGetDetailShop();
        // Registering the launcher during onCreate meets the androidx rule that result launchers
        // be registered before the activity is started.
        launchEditShop();

    }

    private void launchEditShop() {
        editShopLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // A cancelled edit or a result without data keeps the current details on
                    // screen.
                    if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                        String id = result.getData().getStringExtra(Constants.shopId);
                        settingViewModel.fetchShopDetails(this, id);
                    }
                }
        );
    }

    private void observerGetDetailShop() {
        settingViewModel.fetchShopDetails(this, Single.getFromSharedPreferences(this, "x-context-id"));
        settingViewModel.getShopDetailLiveData().observe(this, shopDetail -> {
            // A null detail leaves the previous values on screen; the address is formatted from
            // address, ward and city.
            if (shopDetail != null) {
                binding.tvShopNameValue.setText(Single.safeString(shopDetail.getName()));
                binding.tvEmail.setText(Single.safeString(shopDetail.getEmail()));
                binding.textViewPhoneRoleValue.setText(Single.safeString(shopDetail.getPhone()));
                binding.tvAddress.setText(Single.getFormattedAddressFromLocal(
                        this,
                        shopDetail.getAddress(),
                        shopDetail.getWard(),
                        shopDetail.getCity()));
            }
        });
    }

    private void handleActionBack() {
        navigationManager.finishOnly(this);
    }

    private void handleActionEdit() {
        // Opens AddShopActivity with the extras from MapperUtil.editShop and delivers its result
        // to editShopLauncher.
        navigationManager.launchActivityForResult(this, AddShopActivity.class, MapperUtil.editShop(this), editShopLauncher, true);
    }

    private void init() {
        settingViewModel = new ViewModelProvider(this).get(SettingViewModel.class);
        navigationManager = new NavigationManager(this);
        binding.topbarLayout.rightButton.setVisibility(View.VISIBLE);
        binding.topbarLayout.rightButton.setText(R.string.edit);
        binding.topbarLayout.topBarTitle.setText(R.string.shop_detail_topbar);
        binding.topbarLayout.backButton.setOnClickListener(v -> handleActionBack());
        // The system back action and the top bar back button both just finish the screen through
        // navigationManager.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleActionBack();
            }
        });
        binding.topbarLayout.rightButton.setOnClickListener(v -> handleActionEdit());
    }
}
