package vn.lansaria.trustedpay.network;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.network.auth.KeycloakManager;
import vn.lansaria.trustedpay.network.auth.TokenUtils;
import vn.lansaria.trustedpay.utils.LanguageUtils;
import vn.lansaria.trustedpay.utils.Single;

/**
 * Retrofit clients for the back end at R.string.base_url, with Gson and callbacks on the main
 * thread. The headers are read when each request goes out, so they follow the latest sign-in and
 * the context last stored before switch/role.
 */
public class ApiClient {
    private static final String AUTHORIZATION = "Authorization";
    private static final String ACCEPT_LANGUAGE = "Accept-Language";
    private static final String X_CONTEXT_ID = "x-context-id";
    private static final String X_CONTEXT_TYPE = "x-context-type";

    /**
     * Shared by every client, so they share one connection pool and dispatcher.
     */
    private static OkHttpClient baseClient;

    /**
     * Sends the bearer access token (refreshed first when it has expired), the app language and
     * the current context (x-context-id, x-context-type). Headers a call sets itself are kept,
     * except Authorization, which always carries the current token.
     */
    public static Retrofit getClient(Context context) {
        Context appContext = appContext(context);
        return build(appContext, baseClient().newBuilder()
                .addInterceptor(chain -> authorize(appContext, chain))
                .addInterceptor(chain -> addContext(appContext, chain))
                .build());
    }

    /**
     * Sends only the bearer access token.
     */
    public static Retrofit getClientOnlyAuth(Context context) {
        Context appContext = appContext(context);
        return build(appContext, baseClient().newBuilder()
                .addInterceptor(chain -> authorize(appContext, chain))
                .build());
    }

    /**
     * Sends no token, for what the back end serves before sign-in.
     */
    public static Retrofit getClientPublic(Context context) {
        return build(appContext(context), baseClient());
    }

    private static Retrofit build(Context context, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .client(client)
                .callbackExecutor(ContextCompat.getMainExecutor(context))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private static Response authorize(Context context, Interceptor.Chain chain) throws IOException {
        KeycloakManager.refreshTokenIfExpired(context);
        String token = TokenUtils.getToken(context);
        Request request = chain.request();
        if (token != null) {
            request = request.newBuilder().header(AUTHORIZATION, "Bearer " + token).build();
        }
        return chain.proceed(request);
    }

    private static Response addContext(Context context, Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        addIfAbsent(request, builder, ACCEPT_LANGUAGE, LanguageUtils.getCurrentLanguage(context));
        addIfAbsent(request, builder, X_CONTEXT_ID, Single.getFromSharedPreferences(context, X_CONTEXT_ID));
        addIfAbsent(request, builder, X_CONTEXT_TYPE, Single.getFromSharedPreferences(context, X_CONTEXT_TYPE));
        return chain.proceed(builder.build());
    }

    private static void addIfAbsent(Request request, Request.Builder builder, String name, String value) {
        if (value != null && request.header(name) == null) {
            builder.header(name, value);
        }
    }

    private static Context appContext(Context context) {
        Context appContext = context.getApplicationContext();
        return appContext != null ? appContext : context;
    }

    private static synchronized OkHttpClient baseClient() {
        if (baseClient == null) {
            baseClient = new OkHttpClient();
        }
        return baseClient;
    }
}
