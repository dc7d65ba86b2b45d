/*
 * Holds the state for bank and virtual-account screens. Each public method builds a service from
 * ApiClient, starts one asynchronous Retrofit call, and publishes the outcome into a LiveData
 * field that screens read through the matching getter. The delete, confirm and share calls return
 * a confirm id in the "x-confirm-id" response header, and a caller can pass that id back as
 * confirmVANotification's confirmId argument. Non-2xx responses go to ApiConstants.handleApiError
 * and transport failures go to handleNetworkFailure. Some methods also publish a failure flag and
 * others publish nothing on failure, so observers must not wait for a value that may never arrive.
 */
package vn.lansaria.trustedpay.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.lansaria.trustedpay.models.virtualaccount.BankResponse;
import vn.lansaria.trustedpay.models.virtualaccount.ConfirmVirtualAccountRequest;
import vn.lansaria.trustedpay.models.virtualaccount.GenerateVaNumberRequest;
import vn.lansaria.trustedpay.models.virtualaccount.GenerateVaNumberResponse;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccount;
import vn.lansaria.trustedpay.viewmodel.VirtualAccountBusinessRequest;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccountBusinessResponse;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccountResponse;
import vn.lansaria.trustedpay.network.ApiClient;
import vn.lansaria.trustedpay.network.ApiConstants;
import vn.lansaria.trustedpay.network.ApiService;
import vn.lansaria.trustedpay.network.va.ApiVirtualAccountService;
import vn.lansaria.trustedpay.resource.Resource;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.pref.BankPrefManager;

public class BankViewModel extends ViewModel {

    private final MutableLiveData<VirtualAccountBusinessResponse> virtualAccountBusinessResponse = new MutableLiveData<>();
    /**
     * Public and mutable, unlike the other fields. getBankListLiveData exposes the same object
     * read-only.
     */
    public MutableLiveData<Resource<List<BankResponse>>> bankListLiveData = new MutableLiveData<>();
    private final MutableLiveData<GenerateVaNumberResponse> generateVaResponse = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    private MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    private final MutableLiveData<String> confirmIdLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> errorMessageLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> updateSuccess = new MutableLiveData<>();

    private final MutableLiveData<String> confirmDeleteIdLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> errorDeleteMessageLiveData = new MutableLiveData<>();

    private final MutableLiveData<Boolean> confirmIdShareSuccess = new MutableLiveData<>();
    private MutableLiveData<String> confirmIdLiveDataShareVA = new MutableLiveData<>();
    private MutableLiveData<String> authType = new MutableLiveData<>();

    /**
     * Pairs a confirm id with an authorization type, the same two values that shareVANotification
     * publishes separately through confirmIdLiveDataShareVA and authType.
     */
    public interface AuthorizationTypeCallback {
        void onReceived(String confirmId, String authorizationType);
    }

    public LiveData<Resource<List<BankResponse>>> getBankListLiveData() {
        return bankListLiveData;
    }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public LiveData<VirtualAccountBusinessResponse> getVirtualAccountBusinessResponse() {
        return virtualAccountBusinessResponse;
    }

    public LiveData<String> getConfirmIdLiveData() { return confirmIdLiveData; }

    public LiveData<Boolean> getErrorMessageLiveData() {
        return errorMessageLiveData;
    }

    public LiveData<String> getConfirmDeleteIdLiveData() { return confirmDeleteIdLiveData; }

    public LiveData<Boolean> getErrorDeleteMessageLiveData() {
        return errorDeleteMessageLiveData;
    }

    public LiveData<Boolean> getIsLoading() {
        return isLoading;
    }

    public LiveData<GenerateVaNumberResponse> getGenerateVaResponse() {
        return generateVaResponse;
    }

    public LiveData<Boolean> getUpdateSuccess() {
        return updateSuccess;
    }

    public LiveData<String> getShareVANotificationSuccess(){
        return confirmIdLiveDataShareVA;
    }

    public LiveData<String> getAuthType() {
        return authType;
    }

    public LiveData<Boolean> getConfirmIdShareSuccess() {
        return confirmIdShareSuccess;
    }

    /**
     * Publishes a three-phase Resource (loading, then success or error) and caches a successful
     * list through BankPrefManager.
     */
    public void fetchBankList(Context context) {
        // Set synchronously before the request starts, so observers see the loading state first.
        // Because it uses setValue, this method must be called on the main thread.
        bankListLiveData.setValue(Resource.loading());
        ApiService api = ApiClient.getClient(context).create(ApiService.class);
        api.getListBank().enqueue(new Callback<List<BankResponse>>() {
            @Override
            public void onResponse(Call<List<BankResponse>> call, Response<List<BankResponse>> response) {
                if (response.isSuccessful()) {
                    // The list is saved before it is published, so both the saved copy and
                    // observers receive the same body.
                    BankPrefManager.saveBankList(context, response.body());
                    bankListLiveData.setValue(Resource.success(response.body()));
                } else {
                    // Error order is: hand the response to handleApiError, extract a message,
                    // publish the error Resource, call logoutStandLogin, then show a toast.
                    ApiConstants.handleApiError(context, response);
                    String error = ApiConstants.extractErrorMessage(context, response);
                    bankListLiveData.setValue(Resource.error(error));
                    // The context is cast to Activity here, so callers must pass an Activity; a
                    // plain Context makes this branch throw ClassCastException.
                    Single.logoutStandLogin((Activity) context);
                    Single.showCustomToast(context, error);
                }
            }

            @Override
            public void onFailure(Call<List<BankResponse>> call, Throwable t) {
                ApiConstants.handleNetworkFailure(context, t);
                // Throwable.getMessage() can be null, so the error Resource may carry a null
                // message.
                bankListLiveData.setValue(Resource.error(t.getMessage()));
            }
        });
    }

    /**
     * Sends the confirmation request for vaID and reports the outcome on confirmIdLiveData, plus a
     * true/false flag on errorMessageLiveData (true means success).
     */
    public void confirmDeleteVA(String vaID, ConfirmVirtualAccountRequest request, Context context) {
        ApiVirtualAccountService apiService = ApiClient.getClient(context).create(ApiVirtualAccountService.class);
        Call<VirtualAccount> call = apiService.confirmVAFromShop(vaID, request);

        call.enqueue(new Callback<VirtualAccount>() {
            @Override
            public void onResponse(Call<VirtualAccount> call, Response<VirtualAccount> response) {
                if (response.isSuccessful()) {
                    // OkHttp returns null when the header is absent, so a 2xx response without it
                    // posts a null confirm id alongside the true flag.
                    String confirmId = response.headers().get("x-confirm-id");
                    // postValue delivers later on the main thread. If two values are posted before
                    // delivery, observers see only the last one.
                    confirmIdLiveData.postValue(confirmId);
                    errorMessageLiveData.postValue(true);
                    Log.i("Delete VA", "Success: " + confirmId);
                } else {
                    // Both failure paths post only false and leave confirmIdLiveData holding
                    // whatever id it had before.
                    ApiConstants.handleApiError(context, response);
                    errorMessageLiveData.postValue(false);
                }
            }

            @Override
            public void onFailure(Call<VirtualAccount> call, Throwable t) {
                ApiConstants.handleNetworkFailure(context, t);
                errorMessageLiveData.postValue(false);
            }
        });
    }

    /**
     * Same header-and-flag pattern as confirmDeleteVA, but uses its own pair of LiveData fields,
     * so the two flows never overwrite each other's results.
     */
    public void deleteVA(String vaID, Context context){
        ApiVirtualAccountService apiService = ApiClient.getClient(context).create(ApiVirtualAccountService.class);
        Call<Void> call = apiService.deleteVA(vaID);

        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    // A null id is posted when the header is missing, while the flag still reports
                    // success.
                    String confirmId = response.headers().get("x-confirm-id");
                    confirmDeleteIdLiveData.postValue(confirmId);
                    errorDeleteMessageLiveData.postValue(true);
                    Log.i("Delete VA", "Success: " + confirmId);
                } else {
                    ApiConstants.handleApiError(context, response);
                    errorDeleteMessageLiveData.postValue(false);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                ApiConstants.handleNetworkFailure(context, t);
                errorDeleteMessageLiveData.postValue(false);
            }
        });
    }

    /**
     * Asks the server to start sharing a virtual account and publishes the returned confirm id and
     * authorization type, with a blocking overlay shown for the duration.
     */
    public void shareVANotification(Context context, String virtualAccountId) {
        // A new overlay is created for each call and dismissed in both callbacks, so it never
        // outlives the request.
        ProgressOverlay progressOverlay = new ProgressOverlay(context);
        progressOverlay.show();
        ApiVirtualAccountService apiService = ApiClient.getClient(context).create(ApiVirtualAccountService.class);
        Call<VirtualAccountResponse> call = apiService.shareVANotification(virtualAccountId);

        call.enqueue(new Callback<VirtualAccountResponse>() {
            @Override
            public void onResponse(Call<VirtualAccountResponse> call, Response<VirtualAccountResponse> response) {
                progressOverlay.dismiss();
                if (response.isSuccessful()) {
                    String xConfirmId = response.headers().get("x-confirm-id");

                    // Published even when null, so observers must handle a missing header.
                    confirmIdLiveDataShareVA.setValue(xConfirmId);
                    // authType changes only when the body carries a non-null type; otherwise it
                    // keeps the value from an earlier share call.
                    if (response.body() != null && response.body().getAuthorizationType() != null) {
                        authType.setValue(response.body().getAuthorizationType());
                    }
                } else {
                    // Failures publish nothing on either LiveData, so observers receive no new
                    // value.
                    ApiConstants.handleApiError(context, response);
                }
            }

            @Override
            public void onFailure(Call<VirtualAccountResponse> call, Throwable t) {
                progressOverlay.dismiss();
                ApiConstants.handleNetworkFailure(context, t);
            }
        });
    }

    /**
     * Submits the confirmation for a share started by shareVANotification and reports the result
     * as a Boolean on confirmIdShareSuccess.
     */
    public void confirmVANotification(Context context, String virtualAccountId, String confirmId, ConfirmVirtualAccountRequest otp) {
        ProgressOverlay progressOverlay = new ProgressOverlay(context);
        progressOverlay.show();
        ApiVirtualAccountService apiService = ApiClient.getClient(context).create(ApiVirtualAccountService.class);
        Call<Void> call = apiService.confirmVANotification(virtualAccountId, confirmId, otp);

        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                progressOverlay.dismiss();
                if (response.isSuccessful()) {
                    // True only for a 2xx status; both the non-2xx and transport-failure paths set
                    // false.
                    confirmIdShareSuccess.setValue(true);
                } else {
                    confirmIdShareSuccess.setValue(false);
                    ApiConstants.handleApiError(context, response);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                confirmIdShareSuccess.setValue(false);
                progressOverlay.dismiss();
                ApiConstants.handleNetworkFailure(context, t);
            }
        });
    }

    /**
     * Publishes the generated number only on a 2xx response with a body. A 2xx with an empty body
     * is treated like an API error.
     */
    public void generateVA(Context context, GenerateVaNumberRequest request) {
        ApiVirtualAccountService apiService = ApiClient.getClient(context).create(ApiVirtualAccountService.class);
        Call<GenerateVaNumberResponse> call = apiService.generateVA(request);

        call.enqueue(new Callback<GenerateVaNumberResponse>() {
            @Override
            public void onResponse(Call<GenerateVaNumberResponse> call, Response<GenerateVaNumberResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    generateVaResponse.setValue(response.body());
                } else {
                    ApiConstants.handleApiError(context, response);
                }
            }

            @Override
            public void onFailure(Call<GenerateVaNumberResponse> call, Throwable t) {
                ApiConstants.handleNetworkFailure(context, t);
                // Only this path writes errorMessage. The fixed prefix is joined to the
                // throwable's text, so a message of "timeout" becomes "Lỗi kết nối: timeout".
                errorMessage.setValue("Lỗi kết nối: " + t.getMessage());
            }
        });
    }

    /**
     * shopId, deviceId and bankAccountPrefixId are forwarded in that order alongside the request
     * body. Only a 2xx response with a body reaches virtualAccountBusinessResponse, and every
     * failure is left to ApiConstants.
     */
    public void createVAFromShopBusiness(Context context, String shopId, String deviceId, String bankAccountPrefixId, VirtualAccountBusinessRequest request) {
        ApiVirtualAccountService apiService = ApiClient.getClient(context).create(ApiVirtualAccountService.class);
        Call<VirtualAccountBusinessResponse> call = apiService.createVAFromShopBusiness(shopId, deviceId, bankAccountPrefixId, request);

        call.enqueue(new Callback<VirtualAccountBusinessResponse>() {
            @Override
            public void onResponse(Call<VirtualAccountBusinessResponse> call, Response<VirtualAccountBusinessResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    virtualAccountBusinessResponse.setValue(response.body());
                } else {
                    ApiConstants.handleApiError(context, response);
                }
            }

            @Override
            public void onFailure(Call<VirtualAccountBusinessResponse> call, Throwable t) {
                ApiConstants.handleNetworkFailure(context, t);
            }
        });
    }
}
