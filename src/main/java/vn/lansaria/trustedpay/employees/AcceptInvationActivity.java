/*
 * Shows an invitation loaded from the token stored under "x-token-invite", lets the user accept or
 * decline it, then logs in and opens the main screen. The invitation detail observer sets the
 * button labels, and the click handlers in onCreate act on those labels. Accept and reject results
 * come back through LiveData observers, which clear the stored invite token and call
 * getDeviceTokenAndLogin. That call either switches role straight into the invited context, or
 * checks the account's roles and, when no usable context exists, creates a personal merchant and
 * shop. The id, type and role fields are filled from the invitation and read later by
 * handleLoginSuccess and whenAcceptedMail.
 */
package vn.lansaria.trustedpay.employees;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;

import vn.lansaria.trustedpay.MainActivity;
import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ActivityAcceptInvationBinding;
import vn.lansaria.trustedpay.databinding.CustomAlertBinding;
import vn.lansaria.trustedpay.location.LocationHelper;
import vn.lansaria.trustedpay.login.CreateMerchantActivity;
import vn.lansaria.trustedpay.models.account.AuthResponse;
import vn.lansaria.trustedpay.models.account.AuthResponseAccountRole;
import vn.lansaria.trustedpay.models.account.Scope;
import vn.lansaria.trustedpay.models.account.SwitchRoleRequest;
import vn.lansaria.trustedpay.models.address.WardResponse;
import vn.lansaria.trustedpay.models.employee.Role;
import vn.lansaria.trustedpay.models.merchant.MerchantContext;
import vn.lansaria.trustedpay.models.merchant.MerchantRequest;
import vn.lansaria.trustedpay.models.metadata.Category;
import vn.lansaria.trustedpay.models.shop.ShopRequest;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.network.auth.TokenUtils;
import vn.lansaria.trustedpay.utils.DialogUtils;
import vn.lansaria.trustedpay.utils.LanguageUtils;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;
import vn.lansaria.trustedpay.utils.address.AddressUtil;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetHelper;
import vn.lansaria.trustedpay.utils.color.ColorUtils;
import vn.lansaria.trustedpay.utils.date.DateUtils;
import vn.lansaria.trustedpay.utils.permission.PermissionUtil;
import vn.lansaria.trustedpay.utils.pref.AddressPrefManager;
import vn.lansaria.trustedpay.utils.pref.MetadataPrefManager;
import vn.lansaria.trustedpay.utils.pref.PrefBuilder;
import vn.lansaria.trustedpay.utils.role.RoleUtil;
import vn.lansaria.trustedpay.utils.storage.AccountStorage;
import vn.lansaria.trustedpay.viewmodel.AccountViewModel;
import vn.lansaria.trustedpay.viewmodel.AddressViewModel;
import vn.lansaria.trustedpay.viewmodel.BankViewModel;
import vn.lansaria.trustedpay.viewmodel.InvitationViewModel;
import vn.lansaria.trustedpay.viewmodel.MerchantViewModel;
import vn.lansaria.trustedpay.viewmodel.NotificationViewModel;
import vn.lansaria.trustedpay.viewmodel.OtherViewModel;
import vn.lansaria.trustedpay.viewmodel.ShopViewModel;
import vn.lansaria.trustedpay.viewmodel.UserViewModel;

public class AcceptInvationActivity extends BaseActivity {
    ActivityAcceptInvationBinding binding;
    AccountViewModel accountViewModel;
    NavigationManager navigationManager;
    ProgressOverlay progressOverlay;
    NotificationViewModel notificationViewModel;
    MerchantViewModel merchantViewModel;
    UserViewModel userViewModel;
    OtherViewModel otherViewModel;
    AddressViewModel addressViewModel;
    InvitationViewModel invitationViewModel;
    private AuthResponse authResponse;

    ShopViewModel shopViewModel;
    /**
     * Filled from the invitation context and role by the detail observer, and null until then;
     * whenAcceptedMail runs only when id is non-null.
     */
    String id = null;
    String type = null;
    String role = null;

    BankViewModel bankViewModel;
    /**
     * Default province and ward codes for the merchant and shop requests, kept until the location
     * callback replaces them.
     */
    String provinceCode = "79";
    String wardCode = "26905";
    /**
     * Set to the signed-in email by saveUserInfo and used as the name of both the merchant and the
     * shop created for the account; when it is null, no shop request is sent.
     */
    String emailToMerchantORShopName;
    /**
     * Lets createMerchant send only one request until the merchant creation observer resets it.
     */
    private boolean isCreatingMerchant = false;
    private LocationHelper locationHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAcceptInvationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Each ViewModelProvider(this) lookup returns the instance scoped to this activity, so the
        // observers registered here and the requests made later use the same LiveData.
        invitationViewModel = new ViewModelProvider(this).get(InvitationViewModel.class);
        bankViewModel = new ViewModelProvider(this).get(BankViewModel.class);
        otherViewModel = new ViewModelProvider(this).get(OtherViewModel.class);
        addressViewModel = new ViewModelProvider(this).get(AddressViewModel.class);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        merchantViewModel = new ViewModelProvider(this).get(MerchantViewModel.class);
        shopViewModel = new ViewModelProvider(this).get(ShopViewModel.class);
        notificationViewModel = new ViewModelProvider(this).get(NotificationViewModel.class);
        navigationManager = new NavigationManager(this);
        updateLanguageImage();
        progressOverlay = new ProgressOverlay(this);
        binding.linearLayoutLanguage.setOnClickListener(v -> showBottomSheetChangeLanguage());

        // What a tap does depends on the button's current label, compared with the localized
        // strings, so the labels set by the detail observer decide the action. An accept label
        // opens the confirm dialog, and a login label starts a plain login that doesn't switch
        // into the invited context. Any other label, such as the logout label for a non-matching
        // email, clears the preferences and logs out.
        binding.btnAccept.setOnClickListener(view -> {
            if (binding.btnAccept.getText().toString().equals(getString(R.string.accept))) {
                showInvitationAlert(true);
            } else if (binding.btnAccept.getText().toString().equals(getString(R.string.Login))) {
                getDeviceTokenAndLogin(false);

            } else {
                Single.clearSharePreferences(this);
                Single.logout(this, progressOverlay);
            }
        });
        // A login label on the skip button starts a plain login; any other label is treated as
        // declining, through the confirmation dialog.
        binding.btnSkip.setOnClickListener(view -> {
            if(binding.btnSkip.getText().toString().equals(getString(R.string.Login))){
                getDeviceTokenAndLogin(false);
            }else{
                showInvitationAlert(false);
            }

        });

        // After a confirmed acceptance the invite token is cleared, so recreating the activity
        // doesn't load the invitation again. Login then runs with isSame true, which switches role
        // directly into the invited context. A null or false result only hides the overlay.
        invitationViewModel.getConfirmResult().observe(this, isSuccess -> {
            if (isSuccess != null && isSuccess) {
                progressOverlay.dismiss();
                Single.saveToSharedPreferences(this, "x-token-invite", null);
                getDeviceTokenAndLogin(true);
            }else{
                progressOverlay.dismiss();
            }
        });

        // The reject observer and the invitation observers are registered before the location
        // request, so results from dialog actions always have a listener.
        checkLoginStatus();
        observeDetailInvitation();
        initMerchantAndShop();
        initPermissionLocation();

    }
    /**
     * The callback may arrive off the main thread, so the codes are written inside runOnUiThread.
     * The province code is taken from the full address and the ward is the first ward of that
     * province. If no ward is found, the old ward code stays even though the province may have
     * changed.
     */
    private void initPermissionLocation() {
        locationHelper = new LocationHelper(this, new LocationHelper.LocationCallback() {
            @Override
            public void onAddressFetched(String fullAddress) {
                runOnUiThread(() -> {
                    provinceCode = AddressUtil.getProvinceCodeByFullAddress(AcceptInvationActivity.this, fullAddress);
                    WardResponse ward = AddressUtil.getFirstWardByProvinceCode(AcceptInvationActivity.this, provinceCode);
                    if (ward != null) {
                        wardCode = ward.getCode();
                    }
                });
            }

            @Override
            public void onError(String errorMessage) {
                Log.i("Error: ", errorMessage);
            }
        });

        // When the permission is missing, it is requested with code 100, and the grant result
        // reaches the helper through onRequestPermissionsResult.
        if (PermissionUtil.isPermissionGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            locationHelper.getCurrentAddress();
        } else {
            PermissionUtil.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // locationHelper is assigned in onCreate before any permission request, so it is set when
        // this result arrives.
        locationHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * With no stored invite token nothing is requested, and the buttons keep their layout labels.
     * An error puts the screen into the invalid-token state, where the only button is Login.
     */
    private void observeDetailInvitation() {
        if (Single.getFromSharedPreferences(this, "x-token-invite") != null) {
            progressOverlay.show();
            invitationViewModel.getDetailInvitation(this, Single.getFromSharedPreferences(this, "x-token-invite"));
            invitationViewModel.getErrorMessage().observe(this, isError -> {
                if (isError != null) {
                    binding.linearEqualEmail.setVisibility(View.GONE);
                    binding.titleDescription.setText(R.string.invitation_token_invalid);
                    binding.btnAccept.setText(R.string.Login);
                    binding.btnSkip.setVisibility(View.GONE);
                    progressOverlay.dismiss();
                }
            });

            // A null context means the token is invalid. If the stored owner email equals the
            // invitation email, a REJECTED invitation shows a login message; otherwise the sender,
            // role, expiry and colored title are shown. With no stored email, or a different one,
            // the accept button becomes logout and the skip button becomes login.
            invitationViewModel.getInvitationDetail().observe(this, invitationDetailResponse -> {
                if (invitationDetailResponse.getContext() != null) {
                    id = invitationDetailResponse.getContext().getId();
                    type = invitationDetailResponse.getContext().getType();
                    role = invitationDetailResponse.getRole();
                    // The stored email is written only by an earlier login (handleLoginSuccess or
                    // saveUserInfo), so without one the screen takes the not-eligible branch.
                    if (Single.getFromSharedPreferences(this, "email-merchant-owner") != null && Single.getFromSharedPreferences(this, "email-merchant-owner").equals(invitationDetailResponse.getEmail())) {
                        if (invitationDetailResponse.getState().equals("REJECTED")) {
                            String message = getString(R.string.invitation_rejected_message, invitationDetailResponse.getContext().getName());
                            hideOrShowLinearEmail(View.GONE, message, getString(R.string.Login), getString(R.string.accept_invitation));

                        } else {
                            binding.linearEqualEmail.setVisibility(View.VISIBLE);
                            String roleEn = handleRole(invitationDetailResponse.getRole()).toLowerCase();
                            String sentBy = getString(R.string.invitation_sent_by, invitationDetailResponse.getContext().getName());
                            String description = getString(R.string.invitation_role, handleRole(invitationDetailResponse.getRole()));

                            // The converted expiry date is put into an HTML string resource, and
                            // fromHtmlCompat turns its markup into styled text.
                            String exprice = getString(R.string.invitation_expire, DateUtils.convertExpirationDate(invitationDetailResponse.getExpirationDate()));
                            binding.tvDescriptionExprice.setText(fromHtmlCompat(exprice));
                            binding.tvDescriptionSentBy.setText(fromHtmlCompat(sentBy));
                            setFormattedTitle(invitationDetailResponse.getRole());
                            binding.tvDescriptionRole.setText(fromHtmlCompat(description));
                        }
                    } else {
                        hideOrShowLinearEmail(View.VISIBLE, getString(R.string.invitation_account_not_eligible), getString(R.string.logout_invitaion), getString(R.string.Login));
                    }
                    progressOverlay.dismiss();
                } else {
                    hideOrShowLinearEmail(View.GONE, getString(R.string.invitation_token_invalid), getString(R.string.Login), getString(R.string.accept_invitation));
                    progressOverlay.dismiss();
                }

            });
        }

    }

    /**
     * Always hides the detail block and shows the accept button; only the skip button's visibility
     * varies. The labels passed here decide what the click handlers in onCreate do.
     */
    private void hideOrShowLinearEmail(Integer visibilityBtnSkip, String message, String btnAccept, String btnSkip) {
        binding.linearEqualEmail.setVisibility(View.GONE);
        binding.titleDescription.setText(message);
        binding.btnAccept.setText(btnAccept);
        binding.btnAccept.setVisibility(View.VISIBLE);
        binding.btnSkip.setVisibility(visibilityBtnSkip);
        binding.btnSkip.setText(btnSkip);
    }


    /**
     * Legacy mode parses the markup in the string resources into styled spans for the TextViews.
     */
    public static Spanned fromHtmlCompat(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Matches the role against the cached metadata role names, ignoring case, and returns the
     * Vietnamese remark when the default language is VI, otherwise the English remark. For
     * example, "shop_manager" matches a category named "SHOP_MANAGER". If no category matches, the
     * raw role string is returned.
     */
    private String handleRole(String role) {
        List<Category> roles = MetadataPrefManager.getMetadata(this).getRoles();
        String currentLanguage = Single.getDefaultLanguage(this);

        for (Category category : roles) {
            if (category.getName().equalsIgnoreCase(role)) {
                return currentLanguage.equals(Constants.VI) ? category.getRemark() : category.getRemarkEn();
            }
        }
        return role;
    }


    /**
     * Builds "prefix role suffix" and colors only the role. For example, a prefix of length 10
     * gives start 11 (skipping the space), and a lower-cased role "manager" of length 7 gives end
     * 18. In Vietnamese the suffix is joined without a leading space.
     */
    private void setFormattedTitle(String role) {
        String prefix = getString(R.string.invitation_title_prefix);
        String suffix = getString(R.string.invitation_title_suffix);
        String roleString = handleRole(role).toLowerCase();

        String space;
        if (LanguageUtils.getCurrentLanguage(this).equals(Constants.VI)) {
            space = suffix;
        } else {
            space = " " + suffix;
        }

        SpannableString spannable = new SpannableString(prefix + " " + roleString + space);

        int start = prefix.length() + 1;
        int end = start + roleString.length();

        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(ColorUtils.BRANCH)), start, end,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.tvDescriptionRoleTile.setText(spannable);
    }


    /**
     * On success the invite token is cleared. A launch with flow_type "from_invitation" always
     * goes to login again. Otherwise, an unexpired access token, a valid refresh token and a
     * stored role go straight to MainActivity, and anything else goes to login. A false result
     * only hides the overlay.
     */
    private void checkLoginStatus() {
        invitationViewModel.getRejectResult().observe(this, isSuccess -> {
           if(isSuccess){
               progressOverlay.dismiss();
               String accessToken = TokenUtils.getToken(this);
               long expiry = TokenUtils.getAccessTokenExpiry(this);
               boolean isAccessTokenValid = accessToken != null && expiry > System.currentTimeMillis();
               boolean isRefreshTokenValid = !TokenUtils.isRefreshTokenExpired(this);
               String role = Single.getFromSharedPreferences(this, "role");
               String type = getIntent().getStringExtra("flow_type");
               Single.saveToSharedPreferences(this, "x-token-invite", null);
               if ("from_invitation".equals(type)) {
                   getDeviceTokenAndLogin(false);
               } else if (isAccessTokenValid && isRefreshTokenValid && role != null) {
                   // The in-memory fragment follows the stored role "SHOP", while the saved
                   // CURRENT_FRAGMENT follows RoleUtil.isShopManager.
                   Single.getInstance(this).setFragment(Single.getFromSharedPreferences(this, "role").equals("SHOP") ? "HomeShopFragment" : "HomeFragment");
                   Single.saveToSharedPreferences(this, "CURRENT_FRAGMENT", !RoleUtil.isShopManager(this) ? "HomeFragment" : "HomeShopFragment");
                   navigationManager.navigate(MainActivity.class, null, false);
               } else {
                   getDeviceTokenAndLogin(false);
               }
           }else{
               progressOverlay.dismiss();
           }
        });


    }

    /**
     * Clears the invite token, then asks Firebase for the messaging token asynchronously; on
     * failure it logs and stops. On success it stores ANDROID_ID as the device code and loads the
     * profile. With isSame true it finishes the login through handleLoginSuccess; otherwise it
     * fetches the account roles and passes them to handleLoginWhenNotSameEmail.
     */
    private void getDeviceTokenAndLogin(boolean isSame) {
        Single.saveToSharedPreferences(this,"x-token-invite", null);
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                Log.e("FireBaseLogs", "Fetching Token Failed: " + task.getException());
                return;
            }

            String token = task.getResult();
            @SuppressLint("HardwareIds") String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

            Single.saveToSharedPreferences(this, "device_code", deviceId);
            Log.v("FireBaseLogs", "Device Token received");
            Log.i("deviceId", deviceId);

            // Replaces the overlay field, so later dismiss calls anywhere in the activity act on
            // this new overlay.
            progressOverlay = new ProgressOverlay(this);
            accountViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
            accountViewModel.getMe(this, progressOverlay);

            // Earlier observers are removed before adding a new one, so repeated login attempts
            // don't stack handlers on the same LiveData.
            accountViewModel.getAuthResponseLiveData().removeObservers(this);
            accountViewModel.getAuthResponseLiveData().observe(this, authResponse -> {
                progressOverlay.dismiss();
                if (authResponse != null) {

                    if(isSame){
                        handleLoginSuccess(authResponse, deviceId, token);
                    }else{
                        accountViewModel.fetchAccountRoles(this);
                        accountViewModel.getAccountRolesLiveData().removeObservers(this);
                        // LiveData gives its current value to a newly added observer, so a roles
                        // result posted before this line is still delivered.
                        accountViewModel.getAccountRolesLiveData().observe(this, authResponseAccountRole -> {
                            handleLoginWhenNotSameEmail(authResponse, authResponseAccountRole, deviceId, token);
                        });
                    }
                }
            });
        });
    }

    /**
     * Saves the name in "last first" order and the email. With no roles at all it opens
     * CreateMerchantActivity and stops. Otherwise it stores the invited context id and type, sends
     * the switch-role request with device code, platform, app version and Firebase token, and
     * waits for the result in observerSwitch.
     */
    private void handleLoginSuccess(AuthResponse auth, String deviceCode, String firebaseToken) {
        authResponse = auth;
        id = id;
        type = type;
        if (authResponse == null) {
            Log.e("AuthResponse", "authResponse is null!");
            return;
        }

        String fullName = Single.safeString(authResponse.getLast_name()) + " " + Single.safeString(authResponse.getFirst_name());
        Single.saveToSharedPreferences(this, "full-name", fullName);
        Single.saveToSharedPreferences(this, "email-merchant-owner", authResponse.getEmail());
        if(authResponse.getRoles() == null){
            Intent intent = new Intent(this, CreateMerchantActivity.class);
            startActivity(intent);
            return;
        }
        Single.saveToSharedPreferences(this, "x-context-id", id);
        Single.saveToSharedPreferences(this, "x-context-type", type);
        userViewModel.switchRole(
                this,
                new SwitchRoleRequest(deviceCode, "ANDROID", Constants.getAppVersionInfo(this), firebaseToken)
        );

        observerSwitch(authResponse, id, type);


    }

    /**
     * On success it saves the account under the email, with the role found for the invited
     * context. When an invitation id is known, whenAcceptedMail writes the context preferences
     * before the navigation to MainActivity.
     */
    private void observerSwitch(AuthResponse authResponse, String id, String type) {
        userViewModel.getSwitchRoleSuccess().removeObservers(this);
        userViewModel.getSwitchRoleSuccess().observe(this, success -> {
            if (Boolean.TRUE.equals(success)) {
                if (authResponse != null) {
                    AccountStorage.saveAccount(this, authResponse.getEmail(), id, type,
                            getRoleForContext(authResponse, id, type));
                }
                if (id != null) {
                    whenAcceptedMail();

                }
                navigationManager.navigate(MainActivity.class, null, false);
            }
        });
    }

    /**
     * Returns the role of the first role entry whose scopes contain both the id and the type. For
     * example, scope id "s1" with type "SHOP" matches only targetId "s1" with targetType "SHOP".
     * Returns null when there are no roles or nothing matches.
     */
    private String getRoleForContext(AuthResponse authResponse, String targetId, String targetType) {
        if (authResponse.getRoles() == null) return null;

        for (Role role : authResponse.getRoles()) {
            for (Scope scope : role.getScopes()) {
                if (scope.getId().equals(targetId) && scope.getType().equals(targetType)) {
                    return role.getRole();
                }
            }
        }
        return null;
    }

    /**
     * Uses the invitation's type, id and role fields. For type "MERCHANT" with role
     * "MERCHANT_ADMIN", it sets x-merchant-id to id, clears x-shop-id and SHOP_ROLE, sets
     * MERCHANT_ROLE to MERCHANT_ADMIN and picks HomeFragment. A shop works the same way, with
     * SHOP_ROLE kept only for SHOP_MANAGER.
     */
    private void whenAcceptedMail() {
        boolean isShop = "SHOP".equals(type);
        new PrefBuilder(this)
                .put("x-merchant-id", isShop ? null : id)
                .put("x-shop-id", isShop ? id : null)
                .put("SHOP_ROLE", isShop && "SHOP_MANAGER".equals(role) ? "SHOP_MANAGER" : null)
                .put("MERCHANT_ROLE", !isShop && "MERCHANT_ADMIN".equals(role) ? "MERCHANT_ADMIN" : null)
                .put("role", isShop ? "SHOP" : "MERCHANT")
                .put("CURRENT_FRAGMENT", isShop ? "HomeShopFragment" : "HomeFragment")
                .apply();
        Single.getInstance(this).setFragment(isShop ? "HomeShopFragment" : "HomeFragment");
        startActivity(new Intent(this, MainActivity.class));
    }


    /**
     * After a language is picked, the locale is applied and recreate rebuilds the activity so the
     * strings reload; onCreate then requests the invitation again if the token is still stored.
     */
    private void showBottomSheetChangeLanguage() {
        BottomSheetHelper.showLanguageSelector(this, binding.linearLayoutLanguage, () -> {
            LanguageUtils.setLocale(AcceptInvationActivity.this, LanguageUtils.getCurrentLanguage(AcceptInvationActivity.this));
            recreate();
        });
    }

    /**
     * Only EN and VI have flags; any other language value leaves the current image.
     */
    private void updateLanguageImage() {
        if (LanguageUtils.getCurrentLanguage(this).equals(Constants.EN)) {
            binding.imageViewLanguage.setImageResource(R.drawable.unitedkingdom);
        } else if (LanguageUtils.getCurrentLanguage(this).equals(Constants.VI)) {
            binding.imageViewLanguage.setImageResource(R.drawable.vn_flag);
        }
    }

    /**
     * Cancel does nothing. Confirm shows the overlay and sends the stored invite token to confirm
     * or reject; the observers in onCreate and checkLoginStatus dismiss the overlay when the
     * result arrives.
     */
    private void showInvitationAlert(boolean isAccept) {
        CustomAlertBinding dialogBinding = CustomAlertBinding.inflate(LayoutInflater.from(this));

        String title = getString(isAccept ? R.string.accept_invitation : R.string.decline_invitation);
        String message = getString(isAccept ? R.string.confirm_accept_invitation : R.string.decline_invitation_message);

        DialogUtils.showCustomDialog(
                this,
                dialogBinding,
                title,
                message,
                getString(R.string.cancel),
                getString(R.string.confrim),
                new DialogUtils.OnDialogActionListener() {
                    @Override
                    public void onCancel() {}
                    @Override
                    public void onFeature() {
                        progressOverlay.show();
                        if (isAccept) {
                            invitationViewModel.confirmUser(AcceptInvationActivity.this, Single.getFromSharedPreferences(AcceptInvationActivity.this, "x-token-invite"));
                        } else {
                            invitationViewModel.rejectUser(AcceptInvationActivity.this, Single.getFromSharedPreferences(AcceptInvationActivity.this, "x-token-invite"));
                        }
                    }
                }
        );
    }

    /**
     * When merchant creation posts a result, the merchant type is stored as PERSONAL and a shop is
     * created with the same name and codes, passing the merchant result to createShop. When the
     * shop is created, the main screen opens with the shop id in the bundle.
     */
    private void initMerchantAndShop() {
        merchantViewModel.getCreateSuccess.observe(this, s -> {
            isCreatingMerchant = false;
            if (s != null) {
                Single.saveToSharedPreferences(this, "TYPE_MERCHANT", "PERSONAL");

                if (emailToMerchantORShopName != null) {
                    ShopRequest shopRequest = new ShopRequest();
                    shopRequest.setName(emailToMerchantORShopName);
                    shopRequest.setCountry("VN");
                    shopRequest.setCity(provinceCode);
                    shopRequest.setAddress("N/A");
                    shopRequest.setWard(wardCode);
                    shopViewModel.createShop(this, s, shopRequest, progressOverlay);
                }
            }
        });
        shopViewModel.createShopSuccess.observe(this, s -> {
            if (s != null) {
                Single.saveToSharedPreferences(this, "CURRENT_FRAGMENT", "HomeFragment");
                Bundle bundle = new Bundle();
                bundle.putString("SHOP_ID_NOTIFICATION_DEFAULT", s);
                navigationManager.navigate(MainActivity.class, bundle, false);
            }
        });
    }

    /**
     * The merchant gets the email as its name, fixed "VN" and "N/A" values, and the province and
     * ward codes as they stand at call time.
     */
    private void createMerchant() {
        if (!isCreatingMerchant) {
            isCreatingMerchant = true;
            MerchantRequest merchantRequest = new MerchantRequest();
            merchantRequest.setName(emailToMerchantORShopName);
            merchantRequest.setCountry("VN");
            merchantRequest.setCity(provinceCode);
            merchantRequest.setAddress("N/A");
            merchantRequest.setWard(wardCode);
            merchantRequest.setBusinessType("PERSONAL");
            merchantViewModel.createMerchant(this, merchantRequest, true, progressOverlay);
        }
    }

    /**
     * initData and saveUserInfo run first, so the email used as the merchant name is set before
     * createMerchant can run. With no valid roles or no valid merchant context, a merchant is
     * created. Otherwise the context is saved and switched to, the preferences are written,
     * MainActivity is started and this screen is finished.
     */
    private void handleLoginWhenNotSameEmail(AuthResponse authResponse, AuthResponseAccountRole authRoles, String deviceCode, String firebaseToken) {
        initData();
        saveUserInfo(authResponse);
        if (!RoleUtil.hasValidRoles(authRoles)) {
            createMerchant();
            return;
        }
        MerchantContext context = RoleUtil.getValidMerchantContext(this, authRoles, authResponse.getEmail());
        if (context == null) {
            createMerchant();
            return;
        }
        RoleUtil.saveContextAndSwitchRole(this, userViewModel, context, deviceCode, firebaseToken);
        navigateByContext(context.getContextId(), context.getContextType(), context.getRole());
        navigationManager.finishOnlyOpen(this);
    }


    /**
     * Wards and provinces are fetched only when their caches are empty; the bank list and
     * categories are fetched on every call.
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

    private void saveUserInfo(AuthResponse authResponse) {
        String lastName = Single.safeString(authResponse.getLast_name());
        String firstName = Single.safeString(authResponse.getFirst_name());
        String email = authResponse.getEmail();
        emailToMerchantORShopName = email;
        Single.saveToSharedPreferences(this, "full-name", lastName + " " + firstName);
        Single.saveToSharedPreferences(this, "email-merchant-owner", email);
        Log.i("Email:", email);
    }

    /**
     * A context type other than MERCHANT or SHOP writes no preferences, but MainActivity is still
     * started.
     */
    private void navigateByContext(String contextId, String contextType, String role) {
        if ("MERCHANT".equals(contextType)) {
            handleMerchantContext(contextId, role);
        } else if ("SHOP".equals(contextType)) {
            handleShopContext(contextId, role);
        }
        startActivity(new Intent(this, MainActivity.class));
        Log.i("Context:", "contextId=" + contextId + ", type=" + contextType + ", role=" + role);
    }



    /**
     * Clears the shop keys so no earlier shop context stays active, and keeps MERCHANT_ROLE only
     * for MERCHANT_ADMIN.
     */
    private void handleMerchantContext(String contextId, String role) {
        PrefBuilder.with(this)
                .put("x-merchant-id", contextId)
                .put("x-shop-id", null)
                .put("SHOP_ROLE", null)
                .put("role", "MERCHANT")
                .put("MERCHANT_ROLE", "MERCHANT_ADMIN".equals(role) ? "MERCHANT_ADMIN" : null)
                .put("CURRENT_FRAGMENT", "HomeFragment")
                .apply();
        Single.getInstance(this).setFragment("HomeFragment");
    }

    /**
     * The merchant keys are cleared. SHOP_ROLE is kept only for a shop manager, otherwise it is
     * cleared.
     */
    private void handleShopContext(String contextId, String role) {
        PrefBuilder prefBuilder = PrefBuilder.with(this)
                .put("x-merchant-id", null)
                .put("MERCHANT_ROLE", null)
                .put("x-shop-id", contextId)
                .put("role", "SHOP");

        if ("SHOP_MANAGER".equals(role)) {
            prefBuilder.put("SHOP_ROLE", role); // lưu nếu là shop manager
        } else {
            prefBuilder.put("SHOP_ROLE", null);
        }

        // apply writes all the queued preferences at once, and the in-memory fragment is set to
        // match the saved CURRENT_FRAGMENT.
        prefBuilder.put("CURRENT_FRAGMENT", "HomeShopFragment").apply();
        Single.getInstance(this).setFragment("HomeShopFragment");
    }

}
