package vn.lansaria.trustedpay.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import okhttp3.ResponseBody;
import okio.BufferedSource;

import retrofit2.Response;

import vn.lansaria.trustedpay.login.LoginActivity;
import vn.lansaria.trustedpay.network.auth.KeycloakManager;
import vn.lansaria.trustedpay.network.auth.TokenUtils;
import vn.lansaria.trustedpay.utils.Single;

/**
 * Reading and reporting back-end errors, and the response headers that callers read. An error body
 * is JSON whose "code" is one of Wso2Error's codes; without one, the HTTP status stands in for it.
 */
public class ApiConstants {
    private static final String TAG = "ApiConstants";

    /**
     * Response header with the number of pages a paged list has.
     */
    public static final String TOTAL_PAGE = "x-total-page";

    /**
     * Codes that mean the session has expired or the gateway refuses its token.
     */
    private static final Set<String> SESSION_ENDED_CODES = new HashSet<>(Arrays.asList(
            "401", "100401", "900900", "900901", "900902", "900903", "900904"));

    /**
     * Shows the error's message. An expired or refused session also signs the user out and
     * returns to the login screen.
     */
    public static void handleApiError(Context context, Response<?> response) {
        String code = getErrorCode(response);
        Log.w(TAG, "API error " + response.code() + ", code " + code);
        Single.showCustomToast(context, Wso2Error.getMessageByCode(context, code));
        if (SESSION_ENDED_CODES.contains(code)) {
            endSession(context);
        }
    }

    public static void handleNetworkFailure(Context context, Throwable t) {
        Log.w(TAG, "Network failure", t);
        Single.showToastNoInternet(context, t);
    }

    /**
     * The message for the error, as handleApiError shows it. The error body can be read again
     * afterwards.
     */
    public static String extractErrorMessage(Context context, Response<?> response) {
        return Wso2Error.getMessageByCode(context, getErrorCode(response));
    }

    /**
     * The value of an Authorization header with the stored access token, or null without one.
     */
    public static String getBearerToken(Activity activity) {
        String token = TokenUtils.getToken(activity);
        return token != null ? "Bearer " + token : null;
    }

    private static String getErrorCode(Response<?> response) {
        String code = readBodyCode(response.errorBody());
        return code != null ? code : String.valueOf(response.code());
    }

    /**
     * Reads a copy of the buffered body, so the body itself stays unread for later callers.
     */
    private static String readBodyCode(ResponseBody body) {
        if (body == null) return null;
        try {
            BufferedSource source = body.source();
            source.request(Long.MAX_VALUE);
            JsonElement root = JsonParser.parseString(source.getBuffer().clone().readUtf8());
            if (!root.isJsonObject()) return null;
            JsonElement code = ((JsonObject) root).get("code");
            return code != null && code.isJsonPrimitive() ? code.getAsString() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only the first of several failed calls signs out: the tokens are gone after it.
     */
    private static void endSession(Context context) {
        if (TokenUtils.getToken(context) == null) return;
        KeycloakManager.logout(context);
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
