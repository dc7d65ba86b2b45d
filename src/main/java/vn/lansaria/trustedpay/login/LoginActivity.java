/*
 * Shows four onboarding pages, then starts an authorization-code sign-in in a browser custom tab
 * through KeycloakManager. The result returns as an intent, to onCreate on a fresh instance or to
 * onNewIntent on the running one. After the code exchange, it fetches the push token, loads the
 * account with getMe, then its roles. handleLogin then chooses the invitation screen, merchant
 * creation, or a context to switch to. After switch/role succeeds, navigateByContext stores
 * merchant or shop preferences and opens MainActivity. The signingIn flag gates every LiveData
 * observer so these steps run in order only during a live attempt. Each exit waits for cached
 * metadata.
 */
package vn.lansaria.trustedpay.login;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.messaging.FirebaseMessaging;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.browser.BrowserAllowList;
import net.openid.appauth.browser.VersionedBrowserMatcher;

import vn.lansaria.trustedpay.MainActivity;
import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ActivityLoginBinding;
import vn.lansaria.trustedpay.employees.AcceptInvationActivity;
import vn.lansaria.trustedpay.models.account.AuthResponse;
import vn.lansaria.trustedpay.models.account.AuthResponseAccountRole;
import vn.lansaria.trustedpay.models.merchant.MerchantContext;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.network.auth.KeycloakManager;
import vn.lansaria.trustedpay.utils.LanguageUtils;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetHelper;
import vn.lansaria.trustedpay.utils.pref.AddressPrefManager;
import vn.lansaria.trustedpay.utils.pref.MetadataPrefManager;
import vn.lansaria.trustedpay.utils.pref.PrefBuilder;
import vn.lansaria.trustedpay.utils.role.RoleUtil;
import vn.lansaria.trustedpay.viewmodel.AccountViewModel;
import vn.lansaria.trustedpay.viewmodel.AddressViewModel;
import vn.lansaria.trustedpay.viewmodel.BankViewModel;
import vn.lansaria.trustedpay.viewmodel.OtherViewModel;
import vn.lansaria.trustedpay.viewmodel.UserViewModel;

/**
 * Onboarding pages, then sign-in through the Keycloak realm in a browser tab. Once the tokens are
 * stored it loads the account and its roles, switches to the saved or first context and opens
 * MainActivity; an account without a usable role goes to CreateMerchantActivity.
 */
public class LoginActivity extends AppCompatActivity {
    private static final String TAG = "LoginActivity";
    /**
     * Bundle keys for the onboarding page index and for whether the sign-in buttons were showing.
     */
    private static final String STATE_PAGE = "page";
    private static final String STATE_SIGN_IN = "sign_in";
    /**
     * Two request codes keep the completed and canceled PendingIntents distinct even though both
     * wrap equal intents. With one code, FLAG_UPDATE_CURRENT would return the same PendingIntent
     * for both.
     */
    private static final int REQUEST_AUTH_COMPLETED = 1;
    private static final int REQUEST_AUTH_CANCELED = 2;

    /**
     * The three page arrays are indexed together by page, so they must keep the same length.
     * showPage takes PAGE_IMAGES' length as the page count.
     */
    private static final int[] PAGE_IMAGES = {
            R.drawable.onboarding_1, R.drawable.onboarding_2, R.drawable.onboarding_3, R.drawable.onboarding_4};
    private static final int[] PAGE_TITLES = {
            R.string.onboarding_title_1, R.string.onboarding_title_2, R.string.onboarding_title_3, R.string.onboarding_title_4};
    private static final int[] PAGE_DESCRIPTIONS = {
            R.string.onboarding_description_1, R.string.onboarding_description_2,
            R.string.onboarding_description_3, R.string.onboarding_description_4};

    ActivityLoginBinding binding;
    AuthorizationService authService;
    KeycloakManager keycloakManager;
    ProgressOverlay progressOverlay;
    NavigationManager navigationManager;

    AccountViewModel accountViewModel;
    UserViewModel userViewModel;
    OtherViewModel otherViewModel;
    AddressViewModel addressViewModel;
    BankViewModel bankViewModel;

    /**
     * One indicator per page, in page order. showPage selects the one at the current index.
     */
    private ImageView[] pageMarks;
    /**
     * Current onboarding index, from 0 to 3, restored from STATE_PAGE after a recreate.
     */
    private int page = 0;
    /**
     * True from the token exchange until this screen hands over. The view models outlive a
     * recreate, so their last values reach new observers; this flag keeps those from restarting
     * the sign-in.
     */
    private boolean signingIn = false;
    /**
     * deviceCode and firebaseToken are filled by loginWithToken and later passed to
     * saveContextAndSwitchRole.
     */
    private String deviceCode;
    private String firebaseToken;
    /**
     * The account from getMe, held until its roles arrive. selectedContext is the context handed
     * to switch/role; the switch observer ignores results while it is null.
     */
    private AuthResponse authResponse;
    private MerchantContext selectedContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so everything inflated afterwards uses the saved language.
        LanguageUtils.applySavedLanguage(this);
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        progressOverlay = new ProgressOverlay(this);
        navigationManager = new NavigationManager(this);
        accountViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        otherViewModel = new ViewModelProvider(this).get(OtherViewModel.class);
        addressViewModel = new ViewModelProvider(this).get(AddressViewModel.class);
        bankViewModel = new ViewModelProvider(this).get(BankViewModel.class);

        // Custom tabs are limited to the three listed browsers. KeycloakManager's connection
        // builder is used for the token requests.
        AppAuthConfiguration appAuthConfig = new AppAuthConfiguration.Builder()
                .setBrowserMatcher(new BrowserAllowList(
                        VersionedBrowserMatcher.CHROME_CUSTOM_TAB,
                        VersionedBrowserMatcher.SAMSUNG_CUSTOM_TAB,
                        VersionedBrowserMatcher.FIREFOX_CUSTOM_TAB))
                .setConnectionBuilder(KeycloakManager.CONNECTION_BUILDER)
                // The ID token's issuer is the realm URL, which is plain http on a local realm.
                .setSkipIssuerHttpsCheck(!getString(R.string.auth_realm_url).startsWith("https:"))
                .build();
        // AuthorizationService is released in onDestroy.
        authService = new AuthorizationService(this, appAuthConfig);
        keycloakManager = new KeycloakManager(authService);

        // Order matches page indices 0 to 3.
        pageMarks = new ImageView[]{binding.imageButtonOne, binding.imageButtonTwo, binding.imageButtonThree, binding.imageButtonFour};
        binding.textViewVersion.setText(Constants.getAppVersionInfo(this));
        updateLanguageImage();
        initClickListeners();
        // Registered on every creation. After a recreate they receive the view models' last
        // values, which a new instance ignores because its signingIn starts false.
        observeSignIn();

        if (savedInstanceState != null) {
            page = savedInstanceState.getInt(STATE_PAGE, 0);
        }
        // Shows the restored page, or page 0 on a first launch.
        showPage(page);
        // The sign-in buttons appear once the onboarding is done or skipped.
        if (savedInstanceState != null && savedInstanceState.getBoolean(STATE_SIGN_IN)) {
            showSignIn();
        } else {
            binding.linearSignIn.setVisibility(View.GONE);
        }

        // Prompts for an update when the store has a newer version.
        otherViewModel.getInfo(this);
        // A recreated screen has handled its intent already.
        if (savedInstanceState == null) {
            // A cold start may itself be the auth PendingIntent's launch, so the launching intent
            // is checked for a result too.
            handleAuthorizationResult(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest result. handleAuthorizationResult then strips
        // the extras from this same intent.
        setIntent(intent);
        handleAuthorizationResult(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_PAGE, page);
        // Stored as a visibility check, so a recreate brings back the sign-in buttons only if they
        // were showing.
        outState.putBoolean(STATE_SIGN_IN, binding.linearSignIn.getVisibility() == View.VISIBLE);
    }

    private void initClickListeners() {
        // showPage clamps the index, so Next can never move past the last page.
        binding.btnNext.setOnClickListener(v -> showPage(page + 1));
        binding.btnSkip.setOnClickListener(v -> showSignIn());
        binding.btnCoutinue.setOnClickListener(v -> showSignIn());
        binding.linearLayoutLanguage.setOnClickListener(v -> showBottomSheetChangeLanguage());

        // null opens the realm's own login page; the other two buttons pass an identity-provider
        // alias taken from resources.
        binding.btnSignIn.setOnClickListener(v -> signIn(null));
        binding.btnSignInGoogle.setOnClickListener(v -> signIn(getString(R.string.auth_idp_google)));
        binding.btnSignVneid.setOnClickListener(v -> signIn(getString(R.string.auth_idp_vneid)));
    }

    /**
     * The last page swaps Next and Skip for Continue.
     */
    private void showPage(int index) {
        // Only the upper end is clamped, so 4 becomes 3. Callers pass only values from 0 upward.
        page = Math.min(index, PAGE_IMAGES.length - 1);
        binding.imageViewOnbroad.setImageResource(PAGE_IMAGES[page]);
        binding.titleOnbroad.setText(PAGE_TITLES[page]);
        binding.textViewDescription.setText(PAGE_DESCRIPTIONS[page]);
        for (int i = 0; i < pageMarks.length; i++) {
            pageMarks[i].setSelected(i == page);
        }
        // Continue replaces Next and Skip only on the last page.
        boolean lastPage = page == PAGE_IMAGES.length - 1;
        binding.btnNext.setVisibility(lastPage ? View.GONE : View.VISIBLE);
        binding.btnSkip.setVisibility(lastPage ? View.GONE : View.VISIBLE);
        binding.btnCoutinue.setVisibility(lastPage ? View.VISIBLE : View.GONE);
    }

    private void showSignIn() {
        // Hides every onboarding control, including Continue, which showPage may have made visible
        // on the last page.
        binding.linearOnbroadButton.setVisibility(View.GONE);
        binding.btnCoutinue.setVisibility(View.GONE);
        binding.linearSignIn.setVisibility(View.VISIBLE);
    }

    /**
     * identityProvider is the realm's alias of Google or VNeID, or null for the realm's own
     * sign-in page. The browser's answer comes back to this activity through onNewIntent.
     */
    private void signIn(String identityProvider) {
        // SINGLE_TOP with CLEAR_TOP delivers the result to the running instance through
        // onNewIntent instead of starting a second copy. It also clears any activities stacked
        // above it in its task.
        Intent resultIntent = new Intent(this, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // AppAuth adds the response to the intent, so it must stay mutable.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
        PendingIntent completed = PendingIntent.getActivity(this, REQUEST_AUTH_COMPLETED, resultIntent, flags);
        PendingIntent canceled = PendingIntent.getActivity(this, REQUEST_AUTH_CANCELED, resultIntent, flags);
        try {
            // AppAuth throws ActivityNotFoundException when none of the allowed browsers is
            // installed. That case is caught here, and the user gets a toast instead.
            keycloakManager.authorize(this, identityProvider, completed, canceled);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "No browser for sign-in", e);
            Single.showCustomToastAlert(this, getString(R.string.browser_not_found));
        }
    }

    /**
     * The extras are removed once read, so the same code is not exchanged twice.
     */
    private void handleAuthorizationResult(Intent intent) {
        if (intent == null) return;
        // Both are read before their extras are removed. A plain launch carries neither and falls
        // through both branches.
        AuthorizationResponse response = AuthorizationResponse.fromIntent(intent);
        AuthorizationException exception = AuthorizationException.fromIntent(intent);
        intent.removeExtra(AuthorizationResponse.EXTRA_RESPONSE);
        intent.removeExtra(AuthorizationException.EXTRA_EXCEPTION);

        if (response != null) {
            // On a fresh launch the sign-in buttons start hidden, so they are shown before the
            // exchange. That way they remain after a failure.
            showSignIn();
            progressOverlay.show();
            // The callback drives the rest. On success the overlay stays up while loginWithToken
            // continues; on failure it is dismissed and a toast shown.
            keycloakManager.exchangeCode(this, response, (tokenResponse, ex) -> {
                if (tokenResponse != null) {
                    loginWithToken();
                } else {
                    Log.e(TAG, "Code exchange failed", ex);
                    progressOverlay.dismiss();
                    Single.showCustomToast(this, getString(R.string.login_failed));
                }
            });
        } else if (exception != null) {
            // Any authorization error brings back the sign-in buttons so the user can try again.
            showSignIn();
            // Closing the browser tab is not an error.
            if (!AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW.equals(exception)) {
                Log.e(TAG, "Authorization failed", exception);
                Single.showCustomToast(this, getString(R.string.login_failed));
            }
        }
    }

    /**
     * The push token and ANDROID_ID go with switch/role. If the push token cannot be had, the
     * sign-in stops here, as it does on the invitation screen.
     */
    private void loginWithToken() {
        // Set before the asynchronous token fetch. The getMe result reaching the auth observer is
        // accepted only because this is already true.
        signingIn = true;
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                Log.e("FireBaseLogs", "Fetching Token Failed: " + task.getException());
                signingIn = false;
                progressOverlay.dismiss();
                return;
            }
            firebaseToken = task.getResult();
            @SuppressLint("HardwareIds") String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            deviceCode = deviceId;
            // Stored under device_code as well as kept in deviceCode for the switch-role call.
            Single.saveToSharedPreferences(this, "device_code", deviceId);
            // getMe feeds the auth LiveData watched in observeSignIn, which continues the chain.
            accountViewModel.getMe(this, progressOverlay);
        });
    }

    private void observeSignIn() {
        // Step one: the account arrives, is kept, and its roles are requested.
        accountViewModel.getAuthResponseLiveData().observe(this, auth -> {
            if (!signingIn || auth == null) return;
            authResponse = auth;
            progressOverlay.show();
            accountViewModel.fetchAccountRoles(this);
        });

        // Step two: the roles, null on failure, go to handleLogin together with the stored
        // account.
        accountViewModel.getAccountRolesLiveData().observe(this, roles -> {
            if (!signingIn || authResponse == null) return;
            handleLogin(authResponse, roles);
        });

        // Step three: the switch result. Success navigates by the context chosen in handleLogin.
        // Failure resets the attempt so the buttons can start a new one. The overlay is dismissed
        // either way.
        userViewModel.getSwitchRoleSuccess().observe(this, success -> {
            if (!signingIn || selectedContext == null) return;
            progressOverlay.dismiss();
            if (Boolean.TRUE.equals(success)) {
                navigateByContext(selectedContext.getContextId(), selectedContext.getContextType(), selectedContext.getRole());
            } else {
                signingIn = false;
                selectedContext = null;
            }
        });
    }

    /**
     * A null roles value means the request failed and its error has been shown.
     */
    private void handleLogin(AuthResponse auth, AuthResponseAccountRole roles) {
        if (roles == null) {
            signingIn = false;
            progressOverlay.dismiss();
            return;
        }
        // Reference data is requested before any branch, so each exit below has it loading while
        // whenMetadataCached waits.
        initData();
        saveUserInfo(auth);
        // An invitation link opened before sign-in is answered first, on the invitation screen.
        if (Single.getFromSharedPreferences(this, "x-token-invite") != null) {
            // signingIn is cleared before leaving, so late LiveData values from this attempt are
            // ignored.
            signingIn = false;
            progressOverlay.dismiss();
            Bundle extras = new Bundle();
            extras.putString("flow_type", "from_invitation");
            whenMetadataCached(() -> navigationManager.navigateOpenFinish(AcceptInvationActivity.class, extras));
            return;
        }
        // A null from either side of this condition sends the account to CreateMerchantActivity.
        // That covers both no valid roles and no usable context.
        MerchantContext context = RoleUtil.hasValidRoles(roles)
                ? RoleUtil.getValidMerchantContext(this, roles, auth.getEmail())
                : null;
        if (context == null) {
            signingIn = false;
            progressOverlay.dismiss();
            whenMetadataCached(() -> navigationManager.navigateOpenFinish(CreateMerchantActivity.class, null));
            return;
        }
        // Kept so the switch observer knows which context to open. Navigation waits for
        // getSwitchRoleSuccess.
        selectedContext = context;
        // Continues in the getSwitchRoleSuccess observer, which acts only while signingIn is true
        // and selectedContext is set.
        RoleUtil.saveContextAndSwitchRole(this, userViewModel, context, deviceCode, firebaseToken);
    }

    /**
     * Wards and provinces are fetched only when their caches are empty. Banks and categories are
     * fetched every time.
     */
    private void initData() {
        if (AddressPrefManager.getWards(this).isEmpty()) {
            addressViewModel.fetchWards(this, null);
        }
        if (AddressPrefManager.getProvinces(this).isEmpty()) {
            addressViewModel.fetchProvinces(this);
        }
        bankViewModel.fetchBankList(this);
        otherViewModel.fetchCategory(this, null);
    }

    private void saveUserInfo(AuthResponse auth) {
        String lastName = Single.safeString(auth.getLast_name());
        String firstName = Single.safeString(auth.getFirst_name());
        // Stored as last name, a space, then first name. For example, last "L" and first "F" give
        // "L F".
        Single.saveToSharedPreferences(this, "full-name", lastName + " " + firstName);
        Single.saveToSharedPreferences(this, "email-merchant-owner", auth.getEmail());
    }

    private void navigateByContext(String contextId, String contextType, String role) {
        // Any other context type stores no context keys but still clears signingIn and opens
        // MainActivity.
        if ("MERCHANT".equals(contextType)) {
            handleMerchantContext(contextId, role);
        } else if ("SHOP".equals(contextType)) {
            handleShopContext(contextId, role);
        }
        // Cleared before the possibly delayed navigation, so no further observer callbacks from
        // this attempt act.
        signingIn = false;
        Log.i("Context:", "contextId=" + contextId + ", type=" + contextType + ", role=" + role);
        whenMetadataCached(() -> navigationManager.navigateOpenFinish(MainActivity.class, null));
    }

    /**
     * The next screens read the metadata that initData fetches from its cache, so they open only
     * once it is there.
     */
    private void whenMetadataCached(Runnable next) {
        // With metadata already cached, the next screen opens at once. Otherwise it waits for an
        // emission after which the cache holds metadata.
        if (MetadataPrefManager.getMetadata(this) != null) {
            next.run();
            return;
        }
        otherViewModel.getMetadataObject().observe(this, metadata -> {
            // Emissions that arrive before the cache is filled are skipped. The observer is
            // removed after the first filled one, so next runs once.
            if (MetadataPrefManager.getMetadata(this) == null) return;
            otherViewModel.getMetadataObject().removeObservers(this);
            next.run();
        });
    }

    /**
     * The shop keys are cleared so a previous shop context does not remain alongside the merchant.
     */
    private void handleMerchantContext(String contextId, String role) {
        // MERCHANT_ROLE is stored only for MERCHANT_ADMIN. Any other role sets it to null, and the
        // home screen is set to HomeFragment.
        PrefBuilder.with(this)
                .put("x-merchant-id", contextId)
                .put("x-shop-id", null)
                .put("SHOP_ROLE", null)
                .put("role", "MERCHANT")
                .put("MERCHANT_ROLE", "MERCHANT_ADMIN".equals(role) ? "MERCHANT_ADMIN" : null)
                .put("CURRENT_FRAGMENT", "HomeFragment")
                .apply();
        // Keeps Single's current fragment in step with the CURRENT_FRAGMENT value stored above.
        Single.getInstance(this).setFragment("HomeFragment");
    }

    /**
     * The merchant keys are cleared. SHOP_ROLE is kept only for a shop manager, so a manager role
     * left from an earlier context is cleared.
     */
    private void handleShopContext(String contextId, String role) {
        PrefBuilder prefBuilder = PrefBuilder.with(this)
                .put("x-merchant-id", null)
                .put("MERCHANT_ROLE", null)
                .put("x-shop-id", contextId)
                .put("role", "SHOP");
        if ("SHOP_MANAGER".equals(role)) {
            prefBuilder.put("SHOP_ROLE", role);
        } else {
            prefBuilder.put("SHOP_ROLE", null);
        }
        // A single apply writes every key set on the builder, so the shop keys change together.
        prefBuilder.put("CURRENT_FRAGMENT", "HomeShopFragment").apply();
        Single.getInstance(this).setFragment("HomeShopFragment");
    }

    private void showBottomSheetChangeLanguage() {
        // After a pick, setLocale is called with the current language and the activity recreated,
        // so onCreate applies it. The page and sign-in visibility survive through
        // onSaveInstanceState.
        BottomSheetHelper.showLanguageSelector(this, binding.linearLayoutLanguage, () -> {
            LanguageUtils.setLocale(LoginActivity.this, LanguageUtils.getCurrentLanguage(LoginActivity.this));
            recreate();
        });
    }

    private void updateLanguageImage() {
        // Only EN and VI have a flag. Any other language leaves the image set by the layout.
        if (LanguageUtils.getCurrentLanguage(this).equals(Constants.EN)) {
            binding.imageViewLanguage.setImageResource(R.drawable.unitedkingdom);
        } else if (LanguageUtils.getCurrentLanguage(this).equals(Constants.VI)) {
            binding.imageViewLanguage.setImageResource(R.drawable.vn_flag);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // AuthorizationService holds a custom tabs service connection, which dispose releases. The
        // reference is then dropped.
        if (authService != null) {
            authService.dispose();
            authService = null;
        }
    }
}
