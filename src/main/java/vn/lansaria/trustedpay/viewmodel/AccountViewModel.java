/*
 * Runs account API calls through Retrofit asynchronous requests and exposes their results as
 * LiveData for screens to observe. Each method builds a service from ApiClient, enqueues one call,
 * and in the callbacks either publishes the result or passes the error to ApiConstants for
 * reporting in the given context. getMe and deleteMe show a progress overlay until the call ends.
 * fetchAccountRoles and updateInfo instead report failure by publishing null or false.
 */
package vn.lansaria.trustedpay.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.models.account.AccountRequest;
import vn.lansaria.trustedpay.models.account.AuthResponse;
import vn.lansaria.trustedpay.models.account.AuthResponseAccountRole;
import vn.lansaria.trustedpay.network.ApiClient;
import vn.lansaria.trustedpay.network.ApiConstants;
import vn.lansaria.trustedpay.network.account.ApiAccountService;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;

public class AccountViewModel extends ViewModel {

    /**
     * Result of the latest updateInfo call: true for a successful response, false for an error
     * response or a network failure.
     */
    private final MutableLiveData<Boolean> updateSuccessLiveData = new MutableLiveData<>();
    private final MutableLiveData<AuthResponse> authResponseLiveData  = new MutableLiveData<>();
    /**
     * Set to null on any failure, so observers must read null as "roles unavailable" and not wait
     * for another value.
     */
    private final MutableLiveData<AuthResponseAccountRole> accountRolesLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> errorLiveData = new MutableLiveData<>();

    public LiveData<Boolean> getUpdateSuccessLiveData() {
        return updateSuccessLiveData;
    }
    public LiveData<AuthResponseAccountRole> getAccountRolesLiveData() {
        return accountRolesLiveData;
    }

    public LiveData<AuthResponse> getAuthResponseLiveData() {
        return authResponseLiveData;
    }
    public LiveData<String> getErrorLiveData() {
        return errorLiveData;
    }
    public void getMe(Context context, ProgressOverlay progressOverlay) {
        // The overlay is shown before the request and dismissed in every callback branch: success,
        // error response and network failure.
        progressOverlay.show();
        ApiAccountService apiService = ApiClient.getClient(context).create(ApiAccountService.class);
        Call<AuthResponse> call = apiService.getMe();

        call.enqueue(new Callback<AuthResponse>() {
            @Override
            public void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
                // A successful status with an empty body takes the error branch too.
                if (response.isSuccessful() && response.body() != null) {
                    // postValue delivers the value to the main thread later, while the other
                    // methods here use setValue, which updates immediately.
                    authResponseLiveData.postValue(response.body());
                    progressOverlay.dismiss();
                } else {
                    progressOverlay.dismiss();
                    ApiConstants.handleApiError(context, response);
                }
            }

            @Override
            public void onFailure(Call<AuthResponse> call, Throwable t) {
                progressOverlay.dismiss();
                ApiConstants.handleNetworkFailure(context, t);
            }
        });
    }

    public void fetchAccountRoles(Context context) {

        ApiAccountService apiService = ApiClient.getClient(context).create(ApiAccountService.class);
        Call<AuthResponseAccountRole> call = apiService.getAccountRoles();
        call.enqueue(new Callback<AuthResponseAccountRole>() {
            @Override
            public void onResponse(Call<AuthResponseAccountRole> call, Response<AuthResponseAccountRole> response) {

                if (response.isSuccessful() && response.body() != null) {
                    // setValue works here because Retrofit on Android delivers callbacks on the
                    // main thread by default.
                    accountRolesLiveData.setValue(response.body());
                }
                else {
                    ApiConstants.handleApiError(context, response);
                    // Publishing null after reporting the error lets observers stop waiting even
                    // though no roles arrived.
                    accountRolesLiveData.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<AuthResponseAccountRole> call, Throwable t) {
                ApiConstants.handleNetworkFailure(context, t);
                accountRolesLiveData.setValue(null);
            }
        });
    }

    public void deleteMe(Context context, ProgressOverlay progressOverlay) {
        progressOverlay.show();
        ApiAccountService apiService = ApiClient.getClient(context).create(ApiAccountService.class);
        Call<Void> call = apiService.deleteMe();

        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                progressOverlay.dismiss();
                // No body is expected. Any successful status shows a confirmation toast built from
                // the request_sent string.
                if (response.isSuccessful()) {
                    Single.showCustomToastSuccess(context, context.getString(R.string.request_sent));
                }
                else {
                    ApiConstants.handleApiError(context, response);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                progressOverlay.dismiss();
                ApiConstants.handleNetworkFailure(context, t);
            }
        });
    }

    public void updateInfo(Context context, AccountRequest accountRequest) {
        ApiAccountService apiService = ApiClient.getClient(context).create(ApiAccountService.class);
        Call<Void> call = apiService.updateAccount(accountRequest);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    updateSuccessLiveData.setValue(true);
                } else {
                    ApiConstants.handleApiError(context, response);
                    updateSuccessLiveData.setValue(false);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                ApiConstants.handleNetworkFailure(context, t);
                // A network failure is published as false, the same as an error response, so
                // observers cannot tell the two apart from this value.
                updateSuccessLiveData.setValue(false);
            }
        });
    }
}
