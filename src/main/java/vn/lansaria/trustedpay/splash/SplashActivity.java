/*
 * Launch screen that applies the stored language and plays a short logo animation. Two seconds
 * after layout, it picks the next screen from saved tokens, role and merchant data. An invite link
 * arrives as a data URI; its "token" query parameter goes into the token field and into shared
 * preferences under "x-token-invite". That field decides between the invite flow and the normal
 * home or login flow. onNewIntent replaces the stored intent so the delayed check reads the latest
 * link. All delayed work runs through one Handler whose callbacks onDestroy removes, and onDestroy
 * also disposes the AppAuth service.
 */
package vn.lansaria.trustedpay.splash;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.browser.BrowserAllowList;
import net.openid.appauth.browser.VersionedBrowserMatcher;

import vn.lansaria.trustedpay.MainActivity;
import vn.lansaria.trustedpay.databinding.ActivitySplashBinding;
import vn.lansaria.trustedpay.employees.AcceptInvationActivity;
import vn.lansaria.trustedpay.login.LoginActivity;
import vn.lansaria.trustedpay.network.auth.TokenUtils;
import vn.lansaria.trustedpay.utils.LanguageUtils;
import vn.lansaria.trustedpay.utils.Single;

public class SplashActivity extends Activity {
    ActivitySplashBinding binding;
    /**
     * Invite token from the latest deep link; it stays null when the intent has no data URI or no
     * token parameter, which sends checkLoginStatus down the normal branch.
     */
    String token = null;
    String TAG = "SplashActivity";
    AuthorizationService authService;
    /**
     * Runs the delayed animation and navigation steps; kept as a field so onDestroy can cancel
     * them.
     */
    Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Thiết lập ngôn ngữ
        LanguageUtils.setLocale(this, LanguageUtils.getCurrentLanguage(this));

        // Inflated after the locale is applied so the layout's resources resolve in the chosen
        // language.
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Posting defers the animations and AuthorizationService setup until the root view is
        // attached; the two-second navigation timer starts from that point.
        binding.getRoot().post(() -> {
            startAnimations();
            setupAuthService();
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent() in checkLoginStatus would still return the first intent
        // and miss the new link.
        setIntent(intent);
        handleDeepLink(intent);
    }

    private void handleDeepLink(Intent intent) {
        Uri uri = intent.getData();
        Log.d("DeepLink", "Raw URI present: " + (uri != null));
        if (uri != null) {
            // If the URI lacks the parameter, token becomes null and null is saved, the same value
            // the no-URI branch writes.
            token = uri.getQueryParameter("token");
            Log.d("DeepLink", "Token present: " + (token != null));
            Single.saveToSharedPreferences(this, "x-token-invite", token);
        } else {
            Single.saveToSharedPreferences(this, "x-token-invite", null);
        }
    }

    private void startAnimations() {
        // Hiệu ứng cho ảnh đầu tiên
        ObjectAnimator moveToLeft = ObjectAnimator.ofFloat(binding.splashLogo, "translationX", 0f, -1);
        moveToLeft.setDuration(1000);
        moveToLeft.setInterpolator(new AccelerateDecelerateInterpolator());
        moveToLeft.start();

        // Hiệu ứng cho ảnh thứ hai
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(binding.secondImage, "alpha", 0f, 1f);
        fadeInAnimator.setDuration(1000);
        fadeInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        // Timeline: the logo animates from 0 to 1000 ms, the second image becomes visible and
        // fades in from 1000 to 2000 ms, and the login check fires at 2000 ms.
        handler.postDelayed(() -> {
            binding.secondImage.setVisibility(View.VISIBLE);
            fadeInAnimator.start();
        }, 1000);

        handler.postDelayed(this::checkLoginStatus, 2000);
    }

    private void setupAuthService() {
        AppAuthConfiguration appAuthConfig = new AppAuthConfiguration.Builder()
                .setBrowserMatcher(new BrowserAllowList(
                        VersionedBrowserMatcher.CHROME_CUSTOM_TAB,
                        VersionedBrowserMatcher.SAMSUNG_CUSTOM_TAB,
                        VersionedBrowserMatcher.FIREFOX_CUSTOM_TAB
                ))
                .build();
        authService = new AuthorizationService(this, appAuthConfig);
    }

    private void checkLoginStatus() {
        // Reads the current intent here, so the token field is set even when only onCreate ran and
        // onNewIntent never did.
        handleDeepLink(getIntent());

        String accessToken = TokenUtils.getToken(this);
        long tokenExpiryTime = TokenUtils.getAccessTokenExpiry(this);
        boolean isRefreshTokenExpired = TokenUtils.isRefreshTokenExpired(this);

        // Expiry is compared in epoch milliseconds: an expiry 5000 ms ahead passes, one already
        // past fails, and an expired refresh token also makes the session invalid.
        boolean hasValidToken = accessToken != null && tokenExpiryTime > System.currentTimeMillis();
        hasValidToken = hasValidToken && !isRefreshTokenExpired;

        String role = Single.getFromSharedPreferences(this, "role");
        boolean hasRole = role != null;

        String xMerchantId = Single.getFromSharedPreferences(this, "x-merchant-id");
        String xShopId = Single.getFromSharedPreferences(this, "x-shop-id");
        // Either id is enough; with both missing, a launch without an invite goes to login.
        boolean hasMerchant = xMerchantId != null || xShopId != null;
        // Only the exact role "SHOP" picks the shop home; any other role, or none, picks
        // HomeFragment.
        String fragment = "SHOP".equals(role) ? "HomeShopFragment" : "HomeFragment";

        // An invite token needs a valid session and a role but not merchant data, while the normal
        // path needs all three.
        if (token != null) {
            if (hasValidToken && hasRole) {
                Single.getInstance(this).setFragment(fragment);
                Single.saveToSharedPreferences(this, "CURRENT_FRAGMENT", fragment);
                startActivity(new Intent(this, AcceptInvationActivity.class));
                Log.i(TAG, "✅ Token QR hợp lệ, chuyển đến AcceptInvationActivity.");
            } else {
                Log.w(TAG, "⚠️ Token QR hết hạn hoặc thiếu thông tin, chuyển đến LoginActivity.");
                startActivity(new Intent(this, LoginActivity.class));
            }
        } else if (hasValidToken && hasRole && hasMerchant) {
            Single.getInstance(this).setFragment(fragment);
            Single.saveToSharedPreferences(this, "CURRENT_FRAGMENT", fragment);
            Log.i(TAG, "Set fragment: " + fragment);
            startActivity(new Intent(this, MainActivity.class));
            Log.i(TAG, "✅ Token hợp lệ, chuyển đến MainActivity.");
        } else {
            Log.e(TAG, "❌ Token không hợp lệ hoặc thiếu dữ liệu, chuyển đến LoginActivity.");
            startActivity(new Intent(this, LoginActivity.class));
        }

        // Runs after whichever startActivity was chosen, so the splash is removed once the next
        // screen is launched.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback, so leaving within the first two seconds
        // also cancels the delayed fade and navigation.
        handler.removeCallbacksAndMessages(null);
        if (authService != null) {
            // Releases the AuthorizationService created in setupAuthService; the null check covers
            // destruction before the posted setup has run.
            authService.dispose();
            authService = null;
        }
    }
}
