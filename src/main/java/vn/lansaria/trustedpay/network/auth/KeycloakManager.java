package vn.lansaria.trustedpay.network.auth;

import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.GrantTypeValues;
import net.openid.appauth.ResponseTypeValues;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;
import net.openid.appauth.connectivity.ConnectionBuilder;

import org.json.JSONException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.utils.LanguageUtils;

/**
 * Sign-in against the Keycloak realm named in settings.xml: the OpenID Connect code flow with PKCE
 * through AppAuth, the refresh of the stored tokens, and the end of the session.
 */
public class KeycloakManager {
    private static final String TAG = "KeycloakManager";
    private static final String OIDC_PATH = "/protocol/openid-connect/";
    /**
     * Asks Keycloak to go straight to one of its identity providers.
     */
    private static final String PARAM_IDP_HINT = "kc_idp_hint";
    private static final String PARAM_REFRESH_TOKEN = "refresh_token";
    /**
     * An access token this close to its expiry is refreshed before it is sent.
     */
    private static final long EXPIRY_MARGIN_MS = 30_000L;

    private static final Object REFRESH_LOCK = new Object();
    private static OkHttpClient httpClient;

    /**
     * AppAuth's own builder accepts only https; this one opens the realm's URL whatever its
     * scheme, so a realm on a local http address works too.
     */
    public static final ConnectionBuilder CONNECTION_BUILDER = uri -> {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setConnectTimeout(15_000);
        connection.setReadTimeout(10_000);
        connection.setInstanceFollowRedirects(false);
        return connection;
    };

    private final AuthorizationService authService;

    public KeycloakManager(AuthorizationService authService) {
        this.authService = authService;
    }

    public static AuthorizationServiceConfiguration getConfiguration(Context context) {
        String realm = context.getString(R.string.auth_realm_url);
        return new AuthorizationServiceConfiguration(
                Uri.parse(realm + OIDC_PATH + "auth"),
                Uri.parse(realm + OIDC_PATH + "token"),
                null,
                Uri.parse(realm + OIDC_PATH + "logout"));
    }

    /**
     * Opens the realm's sign-in page in a browser tab. AppAuth adds the PKCE challenge, state and
     * nonce. identityProvider, when not null, names the realm's identity provider to sign in
     * with. The result comes back through completed, or through canceled when the user closes the
     * tab.
     */
    public void authorize(Context context, String identityProvider, PendingIntent completed, PendingIntent canceled) {
        AuthorizationRequest.Builder builder = new AuthorizationRequest.Builder(
                getConfiguration(context),
                context.getString(R.string.auth_client_id),
                ResponseTypeValues.CODE,
                Uri.parse(context.getString(R.string.auth_redirect_uri)))
                .setScope(context.getString(R.string.auth_scope))
                .setUiLocales(LanguageUtils.getCurrentLanguage(context));
        if (identityProvider != null) {
            builder.setAdditionalParameters(Collections.singletonMap(PARAM_IDP_HINT, identityProvider));
        }
        authService.performAuthorizationRequest(builder.build(), completed, canceled);
    }

    /**
     * Trades the authorization code (with its PKCE verifier) for tokens and stores them before the
     * callback runs.
     */
    public void exchangeCode(Context context, AuthorizationResponse response,
                             AuthorizationService.TokenResponseCallback callback) {
        Context appContext = context.getApplicationContext();
        authService.performTokenRequest(response.createTokenExchangeRequest(), (tokenResponse, ex) -> {
            if (tokenResponse != null) {
                TokenUtils.saveTokens(appContext, tokenResponse);
            }
            callback.onTokenRequestCompleted(tokenResponse, ex);
        });
    }

    /**
     * Blocking, so it runs on the HTTP client's threads only. When the access token has expired or
     * is about to, it is renewed with the refresh token. Returns false when that is not possible
     * or the realm refuses; the stored tokens are then left as they were.
     */
    public static boolean refreshTokenIfExpired(Context context) {
        synchronized (REFRESH_LOCK) {
            if (TokenUtils.getAccessTokenExpiry(context) > System.currentTimeMillis() + EXPIRY_MARGIN_MS) {
                return true;
            }
            String refreshToken = TokenUtils.getRefreshToken(context);
            if (refreshToken == null || TokenUtils.isRefreshTokenExpired(context)) {
                return false;
            }
            String clientId = context.getString(R.string.auth_client_id);
            TokenRequest request = new TokenRequest.Builder(getConfiguration(context), clientId)
                    .setGrantType(GrantTypeValues.REFRESH_TOKEN)
                    .setRefreshToken(refreshToken)
                    .build();
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : request.getRequestParameters().entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            form.add(TokenRequest.PARAM_CLIENT_ID, clientId);
            Request httpRequest = new Request.Builder()
                    .url(request.configuration.tokenEndpoint.toString())
                    .header("Accept", "application/json")
                    .post(form.build())
                    .build();
            try (Response response = httpClient().newCall(httpRequest).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    Log.w(TAG, "Token refresh refused: " + response.code());
                    return false;
                }
                TokenResponse tokenResponse = new TokenResponse.Builder(request)
                        .fromResponseJsonString(response.body().string())
                        .build();
                TokenUtils.saveTokens(context, tokenResponse);
                return true;
            } catch (IOException | JSONException e) {
                Log.w(TAG, "Token refresh failed", e);
                return false;
            }
        }
    }

    /**
     * Clears the stored tokens at once and ends the session at the realm's end-session endpoint in
     * the background (client id and refresh token, as Keycloak takes them from a public client).
     */
    public static void logout(Context context) {
        Context appContext = context.getApplicationContext();
        String refreshToken = TokenUtils.getRefreshToken(appContext);
        TokenUtils.clearTokens(appContext);
        if (refreshToken == null) return;

        FormBody body = new FormBody.Builder()
                .add(TokenRequest.PARAM_CLIENT_ID, appContext.getString(R.string.auth_client_id))
                .add(PARAM_REFRESH_TOKEN, refreshToken)
                .build();
        Request request = new Request.Builder()
                .url(getConfiguration(appContext).endSessionEndpoint.toString())
                .post(body)
                .build();
        httpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.w(TAG, "End session failed", e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                response.close();
            }
        });
    }

    private static synchronized OkHttpClient httpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }
}
