/*
 * Hosts the app's main screen, where a bottom bar swaps one fragment container between home, QR
 * and settings screens, picking shop or non-shop variants from the "role" preference. onCreate
 * works in a fixed order: the permission launcher and view models come first, then the auth
 * service, notification permission, preloaded fragments and the restored screen, then insets, bar
 * listener, user config and, for shops only, the virtual-account count, and last the
 * notification-channel setup. The chosen screen is saved under "CURRENT_FRAGMENT" in shared
 * preferences, which is how handleInitialFragment reopens it when the activity is created again.
 */
package vn.lansaria.trustedpay;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.browser.BrowserAllowList;
import net.openid.appauth.browser.VersionedBrowserMatcher;

import vn.lansaria.trustedpay.databinding.ActivityMainBinding;
import vn.lansaria.trustedpay.home.HomeFragment;
import vn.lansaria.trustedpay.home.HomeShopFragment;
import vn.lansaria.trustedpay.models.notification.ConfigureNotificationRequest;
import vn.lansaria.trustedpay.models.notification.NotificationChannelResponse;
import vn.lansaria.trustedpay.network.auth.KeycloakManager;
import vn.lansaria.trustedpay.scan.ScanQrFragment;
import vn.lansaria.trustedpay.setting.SettingFragment;
import vn.lansaria.trustedpay.setting.SettingShopFragment;
import vn.lansaria.trustedpay.utils.LanguageUtils;
import vn.lansaria.trustedpay.utils.NotificationHelper;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.utils.role.RoleUtil;
import vn.lansaria.trustedpay.viewmodel.NotificationViewModel;
import vn.lansaria.trustedpay.viewmodel.ShopViewModel;
import vn.lansaria.trustedpay.viewmodel.UserViewModel;
import vn.lansaria.trustedpay.viewmodel.VirtualAccountViewModel;

public class MainActivity extends AppCompatActivity {


    /**
     * Holds only the count of virtual accounts from the last fetch. It stays 0 until getListVA's
     * observer fires, so a shop tapping the QR item before then is treated as having no accounts.
     */
    private int sizeListVA = 0;

    /**
     * Set in onCreate before requestPermission can launch it; registerForActivityResult must be
     * called before the activity is started.
     */
    private ActivityResultLauncher<String> resultLauncher;

    /**
     * Preloaded instances read only by handleInitialFragment; taps on the bar create fresh
     * fragments instead.
     */
    private HomeFragment homeFragment;
    private SettingFragment settingFragment;
    private HomeShopFragment homeShopFragment;
    private ScanQrFragment scanQrFragment;

    private SettingShopFragment settingShopFragment;
    ActivityMainBinding binding;
    /**
     * Created in initAuth and disposed in onDestroy; keyCloakManager holds this same service, so
     * neither outlives the activity.
     */
    private AuthorizationService authService;
    KeycloakManager keyCloakManager;
    ProgressOverlay progressOverlay;

    NotificationViewModel notificationViewModel;
    UserViewModel userViewModel;
    ShopViewModel shopViewModel;
    VirtualAccountViewModel virtualAccountViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        // A granted permission goes on to getDeviceToken, while a denial does nothing further.
        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    if (isGranted) {
                        getDeviceToken();
                    }
                }
        );

        // Scoped to this activity, so anything that asks this activity's provider gets these same
        // instances and their LiveData.
        virtualAccountViewModel = new ViewModelProvider(this).get(VirtualAccountViewModel.class);
        notificationViewModel = new ViewModelProvider(this).get(NotificationViewModel.class);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        shopViewModel = new ViewModelProvider(this).get(ShopViewModel.class);
        progressOverlay = new ProgressOverlay(this);

        // Resets the stored bank type to "BANK_ACCOUNTS" each time the activity is created.
        Single.saveToSharedPreferences(this, "TYPE_BANK", "BANK_ACCOUNTS");
        // initFragments must run before handleInitialFragment, because the restore step reads the
        // cached fragment fields.
        initAuth();
        requestPermission();
        initFragments();
        handleInitialFragment();

        setupWindowInsets();
        setupClickListeners();
        getUserUpdateConfig();
        // Only shops need the account count, because it gates the QR item in setupClickListeners.
        if(Single.getFromSharedPreferences(this, "role").equals("SHOP")){
            getListVA();
        }
        // Clears the flag that MyApp.onCreate sets, so later creations of this activity in the
        // same process no longer see a cold start.
        if(MyApp.isColdStart) MyApp.isColdStart = false;
        initNotification();


    }



    /**
     * Asks the view model for the stored user config. When it arrives, writes it back with its own
     * voice setting but with the language taken from LanguageUtils. A null response is ignored,
     * and the observer lives only as long as this activity.
     */
    private void getUserUpdateConfig(){
        userViewModel.getUserConfig(this);
        userViewModel.getUserConfigResponse().observe(this, updateUserConfig -> {
            if(updateUserConfig != null){
                userViewModel.updateUserConfig(this, updateUserConfig.isVoiceEnabled(), LanguageUtils.getCurrentLanguage(this));
            }
        });

    }

    /**
     * Fetches the shop's accounts for the "x-shop-id" preference and keeps only the list size. For
     * example, a list of 3 sets sizeListVA to 3, which lets a shop that is not a manager open the
     * QR screen.
     */
    private void getListVA() {
       virtualAccountViewModel.fetchVirtualAccounts(this, null, Single.getFromSharedPreferences(this, "x-shop-id"));
        virtualAccountViewModel.getVirtualAccountLiveData().observe(this, transactions -> {
            sizeListVA = transactions.size();
        });
    }

    private void setupClickListeners() {
        // Returning true lets the bar highlight the tapped item, and false keeps the previous one.
        // Taps that come too soon after the last one are dropped with false, so the selection and
        // the screen stay as they were.
        binding.bottomBar.setOnItemSelectedListener(item -> {
            if (Single.isClickTooSoon()) return false;
            int itemId = item.getItemId();

            if (itemId == R.id.home_menu) {
                // The role picks both the fragment and the saved name, and handleInitialFragment
                // later maps that name back to the same screen.
                if(Single.getFromSharedPreferences(this, "role").equals("SHOP")){
                    replaceFragment(new HomeShopFragment());
                    Single.saveToSharedPreferences(this, "CURRENT_FRAGMENT", "HomeShopFragment");
                }else{
                    replaceFragment(new HomeFragment());
                    Single.saveToSharedPreferences(this, "CURRENT_FRAGMENT", "HomeFragment");
                }

                return true;
            } else if (itemId == R.id.create_qr) {

                // A shop without collection accounts may only open the QR screen as a manager
                if (!Single.getFromSharedPreferences(this, "role").equals("SHOP") || sizeListVA != 0 || RoleUtil.isShopManager(this)) {

                    Single.getInstance(this).setFeatureName("ScanQrFragment");
                    Single.saveToSharedPreferences(this, "CURRENT_FRAGMENT", "ScanQrFragment");
                    replaceFragment(new ScanQrFragment());
                } else {
                    // Returning false leaves the bar on its previous item, so neither the shown
                    // fragment nor the saved "CURRENT_FRAGMENT" value changes.
                    Single.showCustomToastAlert(this, getString(R.string.no_collection_account_message));
                    return false;
                }
                return true;

            } else if (itemId == R.id.setting_menu) {
                if(Single.getFromSharedPreferences(this, "role").equals("SHOP")){
                    replaceFragment(new SettingShopFragment());
                    Single.saveToSharedPreferences(this, "CURRENT_FRAGMENT", "SettingShopFragment");
                }else{
                    replaceFragment(new SettingFragment());
                    Single.saveToSharedPreferences(this, "CURRENT_FRAGMENT", "SettingFragment");
                }

                return true;
            }
            return false;
        });
    }

    /**
     * Limits the browsers AppAuth may use for authorization to Chrome and Samsung custom tabs; the
     * resulting service is shared with KeycloakManager.
     */
    private void initAuth() {
        AppAuthConfiguration appAuthConfig = new AppAuthConfiguration.Builder()
                .setBrowserMatcher(new BrowserAllowList(
                        VersionedBrowserMatcher.CHROME_CUSTOM_TAB,
                        VersionedBrowserMatcher.SAMSUNG_CUSTOM_TAB))
                .build();

        authService = new AuthorizationService(this, appAuthConfig);
        keyCloakManager = new KeycloakManager(authService);
    }

    /**
     * The null checks keep any instance that already exists. On the onCreate path all five fields
     * start null, so each one is created once.
     */
    private void initFragments() {
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        if (settingFragment == null) {
            settingFragment = new SettingFragment();
        }
        if (scanQrFragment == null) {
            scanQrFragment = new ScanQrFragment();
        }

        if (homeShopFragment == null) {
            homeShopFragment = new HomeShopFragment();
        }

        if (settingShopFragment == null) {
            settingShopFragment = new SettingShopFragment();
        }
    }

    private void handleInitialFragment() {
        // Any value other than the four named cases opens HomeFragment, whatever the role. Setting
        // the selected item afterwards keeps the highlighted bar item in step with the screen
        // shown.
        String target = Single.getFromSharedPreferences(this, "CURRENT_FRAGMENT");
        switch (target) {
            case "ScanQrFragment":
                replaceFragment(scanQrFragment);
                binding.bottomBar.setSelectedItemId(R.id.create_qr);
                break;
            case "SettingFragment":
                replaceFragment(settingFragment);
                binding.bottomBar.setSelectedItemId(R.id.setting_menu);
                break;
            case "SettingShopFragment":
                replaceFragment(settingShopFragment);
                binding.bottomBar.setSelectedItemId(R.id.setting_menu);
                break;
            case "HomeShopFragment":
                replaceFragment(homeShopFragment);
                binding.bottomBar.setSelectedItemId(R.id.home_menu);
                break;
            default:
                replaceFragment(homeFragment);
                binding.bottomBar.setSelectedItemId(R.id.home_menu);
                break;
        }
    }

    private void setupWindowInsets() {
        // Only on SDK levels above 34 is the content view padded by the system-bar insets. Its
        // background is the settings drawable when Single's current fragment name is
        // "SettingFragment", and white otherwise. Returning CONSUMED stops the insets from
        // reaching child views.
        if (Build.VERSION.SDK_INT > 34) {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);

                if (Single.getInstance(this).getFragment().equals("SettingFragment")) {
                    v.setBackgroundResource(R.drawable.bg_system_setting);
                } else {
                    v.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                }
                return WindowInsetsCompat.CONSUMED;
            });
        }

    }

    /**
     * On SDK 33 and later POST_NOTIFICATIONS is a runtime permission. If granted, the code goes
     * straight to getDeviceToken. If a rationale is due, it only shows a toast and does not ask.
     * Otherwise it asks through resultLauncher. Below 33 no request is needed, so it continues
     * directly.
     */
    public void requestPermission() {
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                getDeviceToken();
            } else if (this.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                Single.showCustomToastAlert(this, getString(R.string.notification_permission_rationale));
            } else {
                resultLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        } else {
            getDeviceToken();
        }
    }

    /**
     * Waits for Firebase Messaging's token task. A failed task is logged and nothing is stored. On
     * success the device's ANDROID_ID is saved under "device_code" in shared preferences.
     */
    public void getDeviceToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.e("FireBaseLogs", " Fetching Toke Failed" + task.getException());
                            return;
                        }

                        Log.v("FireBaseLogs", "Device Token received");
                        @SuppressLint("HardwareIds") String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                        Single.saveToSharedPreferences(MainActivity.this, "device_code", deviceId);
                        Log.i("deviceId", deviceId);

                    }
                });
    }


    /**
     * Skips the transaction when the container already shows a fragment of exactly the same class,
     * so tapping the current item again does not rebuild it. HomeFragment and HomeShopFragment
     * count as different classes. The commit is asynchronous, so the new fragment appears after
     * the current message finishes.
     */
    private void replaceFragment(Fragment newFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.flFragment);

        if (currentFragment != null && currentFragment.getClass().equals(newFragment.getClass())) {

            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.flFragment, newFragment);
        fragmentTransaction.setReorderingAllowed(true);
        fragmentTransaction.commit();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Disposes the auth service before the superclass teardown. The null check covers an
        // onCreate that ended before initAuth ran.
        if (authService != null) {
            authService.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch first goes to the keyboard helper along with the root view, then is
        // dispatched as usual, so child views still receive it.
        CustomUIHelper.hideKeyboardWhenTouchOutside(event, binding.getRoot(), this);
        return super.dispatchTouchEvent(event);
    }

    /**
     * For each returned channel, builds a fresh email list from the channel's metadata users and
     * the owner email, so emails never carry over between channels. Only channels whose platform
     * name is "FIREBASE" are reconfigured, with a "CONFIG_CHANNEL" request that carries that list.
     * For example, one FIREBASE channel plus one other channel leads to one configureNotification
     * call, made with the FIREBASE channel's id.
     */
    private void observerNotification(String email) {
        notificationViewModel.getGetNotificationSuccess().observe(this, notificationChannelResponse -> {
            if (notificationChannelResponse != null) {
                for (NotificationChannelResponse notification : notificationChannelResponse) {
                    List<String> emailList = new ArrayList<>();
                    NotificationHelper.addEmailsToList(emailList, notification.getMetadata().getUsers(), email);
                    if (notification.getPlatformName().equals("FIREBASE")) {
                        ConfigureNotificationRequest configureNotificationRequest = new ConfigureNotificationRequest("CONFIG_CHANNEL", "FIREBASE", emailList);
                        notificationViewModel.configureNotification(this, notification.getId(), configureNotificationRequest);
                    }
                }
            }
        });
    }

    private void initNotification() {
        // The merchant owner's email is read here and passed to the observer, which adds it to
        // each channel's email list.
        String email = Single.getFromSharedPreferences(this, "email-merchant-owner");
        String shopIdNotification = getIntent() != null ? getIntent().getStringExtra("SHOP_ID_NOTIFICATION_DEFAULT") : null;
        // The channel lookup and its observer run only when the intent carries a default
        // notification shop id.
        if (getIntent() != null && shopIdNotification != null) {
            notificationViewModel.getNotificationNotificationChannel(this, shopIdNotification);
            observerNotification(email);
        }
    }


}
