/*
 * Runs a shop-management screen in which a bottom navigation bar swaps account, notification,
 * employee, device and delivery fragments into one container, with a top bar for the back and edit
 * actions. onCreate builds the bindings and view models and loads shop details unless the stored
 * feature name is the bank-account flow. It then wires navigation, picks the starting tab, sets up
 * the top bar and checks for a QR-code launch. Shop id, name, address, role, feature name and last
 * tab live in the Single helper and shared preferences, and they decide both what loads and where
 * back leads.
 */
package vn.lansaria.trustedpay.manageshop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import vn.lansaria.trustedpay.MainActivity;
import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ActivityManagaBranchDetailStoreBinding;
import vn.lansaria.trustedpay.databinding.CustomPopupBottomBinding;
import vn.lansaria.trustedpay.delivery.DeliveryFragment;
import vn.lansaria.trustedpay.device.DeviceFragment;
import vn.lansaria.trustedpay.home.HomeDetailActivity;
import vn.lansaria.trustedpay.scan.ScanQrFragment;
import vn.lansaria.trustedpay.tabbars.AccountFragment;
import vn.lansaria.trustedpay.tabbars.EmployeesFragment;
import vn.lansaria.trustedpay.tabbars.NotificationFragment;
import vn.lansaria.trustedpay.utils.LanguageUtils;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;
import vn.lansaria.trustedpay.utils.activity.TransitionUtil;
import vn.lansaria.trustedpay.utils.activity.mapper.MapperUtil;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetHelper;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.utils.role.RoleUtil;
import vn.lansaria.trustedpay.viewmodel.AddressViewModel;
import vn.lansaria.trustedpay.viewmodel.SettingViewModel;

public class ManagerBranchDetailStoreActivity extends BaseActivity {
    private ActivityManagaBranchDetailStoreBinding binding;
    /**
     * These two fields debounce the navigation listener. Because lastClickTime starts at 0 and the
     * id starts at -1, the first selection always passes.
     */
    private long lastClickTime = 0;
    private int lastSelectedItemId = -1;
    /**
     * Value in milliseconds. It is both the minimum gap between accepted taps and the delay before
     * the bar is enabled again.
     */
    private static final long CLICK_DELAY = 300;
    BottomSheetDialog bottomSheetDialog;
    CustomPopupBottomBinding bottomSheetCustomSupportBinding;
    SettingViewModel settingViewModel;
    AddressViewModel addressViewModel;
    NavigationManager navigationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate the layout using View Binding
        binding = ActivityManagaBranchDetailStoreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        navigationManager = new NavigationManager(this);
        bottomSheetCustomSupportBinding = CustomPopupBottomBinding.inflate(LayoutInflater.from(this));
        bottomSheetDialog = BottomSheetHelper.createBottomSheetDialog(this);
        bottomSheetDialog.setContentView(bottomSheetCustomSupportBinding.getRoot());
        settingViewModel = new ViewModelProvider(this).get(SettingViewModel.class);
        addressViewModel = new ViewModelProvider(this).get(AddressViewModel.class);

        // In the bank-account flow no fetch is made, so the top bar title and the cached shop name
        // and address are not refreshed here.
        if(!Single.getInstance(this).getFeatureName().equals("ManagerBankAccountActivity"))
            getDetailsShop();
        setupBottomNavigation();
        // handleInitialFragment runs before handleQrCodeIntent and both read the same extra. On a
        // QR launch no tab is selected and only the scanner is committed.
        handleInitialFragment();
        setupTopBar();
        handleQrCodeIntent();
    }

    private void setupBottomNavigation() {
        binding.bottomNavigation.setOnItemSelectedListener(item -> {
            long currentTime = System.currentTimeMillis();
            int currentItemId = item.getItemId();

            // Prevent rapid consecutive clicks
            if (currentTime - lastClickTime < CLICK_DELAY || lastSelectedItemId == currentItemId) {
                return false;
            }

            lastClickTime = currentTime;
            lastSelectedItemId = currentItemId;
            // The bar is disabled during the transaction and re-enabled by the delayed post below.
            binding.bottomNavigation.setEnabled(false);  // Disable bottom nav temporarily

            int itemId = item.getItemId();
            if (itemId == R.id.accountMenu) {
                replaceFragment(new AccountFragment());
            } else if (itemId == R.id.notifiMenu) {
                replaceFragment(new NotificationFragment());
            } else if (itemId == R.id.usersMenu) {
                replaceFragment(new EmployeesFragment());
            } else if (itemId == R.id.deviceMenu) {
                replaceFragment(new DeviceFragment());
            } else if (itemId == R.id.deliveryMenu) {
                replaceFragment(new DeliveryFragment());
            }

            // Re-enable bottom navigation after click delay
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // onDestroy clears binding, and this runnable may run after that, so the null
                // check stops a crash.
                if (binding != null) binding.bottomNavigation.setEnabled(true);
            }, CLICK_DELAY);
            return true;
        });
    }

    /**
     * Compares only the class of the fragment already in the container. Nothing is added to the
     * back stack, so tab switches are not undone by back; back goes through handleBackAction.
     */
    private void replaceFragment(Fragment newFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.fragmentContainerManageShop);

        // Avoid replacing the same fragment
        if (currentFragment != null && currentFragment.getClass().equals(newFragment.getClass())) {
            // Nothing will be committed, so the bar is enabled at once instead of waiting for the
            // delayed post.
            binding.bottomNavigation.setEnabled(true);
            return;
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentContainerManageShop, newFragment);
        fragmentTransaction.setReorderingAllowed(true);
        fragmentTransaction.commit();
    }
    private void handleInitialFragment() {
        String nameQrCode = getIntent().getStringExtra("AccountFragment");
        if("QRCode".equals(nameQrCode))
            return;
        // setSelectedItemId fires the listener above, which does the replace. A null or unknown
        // saved name falls back to the account tab.
        String target = Single.getFromSharedPreferences(this, "CURRENT_FRAGMENT_MANAGE_SHOP");
        if(target == null){
            binding.bottomNavigation.setSelectedItemId(R.id.accountMenu);
            return;
        }

        switch (target) {
            case "AccountFragment":
                binding.bottomNavigation.setSelectedItemId(R.id.accountMenu);
                break;
            case "NotificationFragment":
                binding.bottomNavigation.setSelectedItemId(R.id.notifiMenu);
                break;
            case "EmployeesFragment":
                binding.bottomNavigation.setSelectedItemId(R.id.usersMenu);
                break;
            case "DeviceFragment":
                binding.bottomNavigation.setSelectedItemId(R.id.deviceMenu);
                break;
            case "DeliveryFragment":
                binding.bottomNavigation.setSelectedItemId(R.id.deliveryMenu);
                break;
            default:
                binding.bottomNavigation.setSelectedItemId(R.id.accountMenu);
                break;
        }
    }


    private void setupTopBar() {
        binding.topbarLayout.backButton.setOnClickListener(view -> handleBackAction());

        // Handle physical back button press
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackAction();
            }
        });

        binding.topbarLayout.rightButton.setText(R.string.edit);
        binding.topbarLayout.rightButton.setVisibility(View.VISIBLE);
        binding.topbarLayout.rightButton.setOnClickListener(view -> showEditStorePopup());
    }

    /**
     * Clears the device id and the update flag, then branches on role. Roles other than merchant
     * or shop manager match neither branch, and the method does nothing more.
     */
    private void handleBackAction() {
        Single.resetDeviceID(this);
        Single.getInstance(this).setUpdateVa(false);
        String fragment = Single.getInstance(this).getFragment();
        String featureName = Single.getInstance(this).getFeatureName();
        if(Single.getFromSharedPreferences(this, "role").equals("MERCHANT")){
            Single.saveToSharedPreferences(this, "TYPE_BANK",null);
            Single.resetShop(this);
            // For a merchant, arriving from SettingFragment or ScanQrFragment leads to
            // MangerBranchActivity when the feature name is AccountFragment, and to MainActivity
            // otherwise. HomeFragment leads to HomeDetailActivity. Any other fragment just
            // finishes.
            if (fragment.equals("SettingFragment") || fragment.equals("ScanQrFragment")) {
                Intent intent;
                if(featureName.equals("AccountFragment"))
                    intent = new Intent(this, MangerBranchActivity.class);
                else
                    intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            } else if (fragment.equals("HomeFragment")) {
                Intent intent = new Intent(this, HomeDetailActivity.class);
                startActivity(intent);
            }
            // Cleared before finishing, so later reads of the feature name see an empty string
            // instead of this flow's value.
            Single.getInstance(this).setFeatureName("");
            finish();
            TransitionUtil.close(this);
        }else if(RoleUtil.isShopManager(this)){
            // A shop manager always returns to MainActivity. A scanner origin is rewritten to
            // HomeShopFragment in memory and in preferences, so MainActivity opens on the home
            // tab.
            if(fragment.equals("ScanQrFragment")){
                Single.getInstance(this).setFragment("HomeShopFragment");
                Single.saveToSharedPreferences(this, "CURRENT_FRAGMENT","HomeShopFragment");
            }
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            Single.getInstance(this).setFeatureName("");
            finish();
            TransitionUtil.close(this);
        }
    }

    private void showEditStorePopup() {
        Log.i("Print: ", "OK");
        // The stored shop id goes through MapperUtil into the bundle for AddShopActivity, so the
        // edit screen works on the same shop this screen shows.
        String shopId = Single.getFromSharedPreferences(this, "x-shop-id");
        navigationManager.navigate(AddShopActivity.class, MapperUtil.editShopBundle(shopId),false);
    }

    private void getDetailsShop(){
        String shopID = Single.getFromSharedPreferences(this, "x-shop-id");
        if (shopID != null) {
            // The fetch only starts the request; results arrive through the LiveData observed
            // below. The observer is tied to this activity's lifecycle, so each emission updates
            // the title and the cached name and address.
            settingViewModel.fetchShopDetails(this, Single.getFromSharedPreferences(this, "x-shop-id"));
            settingViewModel.getShopDetailLiveData().observe(this, shopDetail -> {
                // A TextView needs to be selected for marquee scrolling, which lets a long shop
                // name scroll.
                binding.topbarLayout.topBarTitle.setSelected(true);
                binding.topbarLayout.topBarTitle.setText(shopDetail.getName());
                // If ward and city are both all digits, such as "26734", they are treated as codes
                // and resolved from local data. Text values are passed straight to
                // LanguageUtils.formatAddress.
                if (isCodeFormat(shopDetail.getWard()) && isCodeFormat(shopDetail.getCity())) {
                    String formattedAddress = Single.getFormattedAddressFromLocal(this, shopDetail.getAddress(), shopDetail.getWard(), shopDetail.getCity());
                    Single.saveToSharedPreferences(this, "x-shop-address", formattedAddress);
                } else {
                    String formattedAddress = LanguageUtils.formatAddress(shopDetail.getAddress(), shopDetail.getWard(), shopDetail.getCity(),this);
                    Single.saveToSharedPreferences(this, "x-shop-address", formattedAddress);
                }
                Single.saveToSharedPreferences(this, "x-shop-name", shopDetail.getName());
            });
        }
    }
    private boolean isCodeFormat(String value) {
        // An empty string does not match \d+, so empty and null values both count as not being
        // codes.
        return value != null && value.matches("\\d+");
    }

    private void handleQrCodeIntent(){
        String nameQrCode = getIntent().getStringExtra("AccountFragment");
        // On a QR launch the top bar and navigation are hidden and the container shows only the
        // scanner, which is recorded on the back stack.
        if(nameQrCode != null && nameQrCode.equals("QRCode")){
            // Records AccountFragment as the scanner's origin in the shared Single state.
            Single.getInstance(this).setQrFragment("AccountFragment");
            binding.fragmentContainerManageShop.setVisibility(View.VISIBLE);
            binding.topbarLayout.getRoot().setVisibility(View.GONE);
            binding.bottomNavigation.setVisibility(View.GONE);
            Bundle bundle = new Bundle();
            ScanQrFragment scanQrFragment = new ScanQrFragment();
            scanQrFragment.setArguments(bundle);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(binding.fragmentContainerManageShop.getId(), scanQrFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling binding here is what the null check in the delayed re-enable post depends on.
        binding = null;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the keyboard helper first, then is dispatched normally, so touches
        // outside an input can close the keyboard.
        CustomUIHelper.hideKeyboardWhenTouchOutside(ev, binding.getRoot(),this);
        return super.dispatchTouchEvent(ev);
    }
}
