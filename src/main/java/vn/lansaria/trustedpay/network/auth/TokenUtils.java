package vn.lansaria.trustedpay.network.auth;

import android.content.Context;
import android.content.SharedPreferences;

import net.openid.appauth.TokenResponse;

/**
 * Keeps the tokens of the signed-in user in their own preference file, apart from the app's
 * other preferences. Expiry times are epoch milliseconds.
 */
public class TokenUtils {
    private static final String PREF_NAME = "auth_tokens";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_ACCESS_TOKEN_EXPIRY = "access_token_expiry";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_REFRESH_TOKEN_EXPIRY = "refresh_token_expiry";
    /**
     * Keycloak's lifetime of the refresh token, in seconds; 0 means it has none of its own.
     */
    private static final String REFRESH_EXPIRES_IN = "refresh_expires_in";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getToken(Context context) {
        return prefs(context).getString(KEY_ACCESS_TOKEN, null);
    }

    /**
     * 0 when no access token is stored.
     */
    public static long getAccessTokenExpiry(Context context) {
        return prefs(context).getLong(KEY_ACCESS_TOKEN_EXPIRY, 0L);
    }

    public static String getRefreshToken(Context context) {
        return prefs(context).getString(KEY_REFRESH_TOKEN, null);
    }

    /**
     * True without a refresh token, or once its expiry has passed. A refresh token stored without
     * an expiry counts as valid.
     */
    public static boolean isRefreshTokenExpired(Context context) {
        if (getRefreshToken(context) == null) return true;
        long expiry = prefs(context).getLong(KEY_REFRESH_TOKEN_EXPIRY, 0L);
        return expiry != 0L && expiry <= System.currentTimeMillis();
    }

    /**
     * Stores the result of a code exchange or a refresh. A refresh that returns no new refresh
     * token keeps the one already stored.
     */
    public static void saveTokens(Context context, TokenResponse response) {
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putString(KEY_ACCESS_TOKEN, response.accessToken);
        editor.putLong(KEY_ACCESS_TOKEN_EXPIRY,
                response.accessTokenExpirationTime != null ? response.accessTokenExpirationTime : 0L);
        if (response.refreshToken != null) {
            editor.putString(KEY_REFRESH_TOKEN, response.refreshToken);
            editor.putLong(KEY_REFRESH_TOKEN_EXPIRY, refreshExpiry(response));
        }
        editor.commit();
    }

    public static void clearTokens(Context context) {
        prefs(context).edit().clear().commit();
    }

    private static long refreshExpiry(TokenResponse response) {
        String expiresIn = response.additionalParameters.get(REFRESH_EXPIRES_IN);
        if (expiresIn == null) return 0L;
        try {
            long seconds = Long.parseLong(expiresIn);
            return seconds > 0 ? System.currentTimeMillis() + seconds * 1000L : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
