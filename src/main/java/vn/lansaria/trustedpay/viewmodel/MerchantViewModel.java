package vn.lansaria.trustedpay.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.lansaria.trustedpay.models.merchant.MerchantRequest;
import vn.lansaria.trustedpay.models.taxcode.BusinessInfoResponse;
import vn.lansaria.trustedpay.network.ApiClient;
import vn.lansaria.trustedpay.network.ApiConstants;
import vn.lansaria.trustedpay.network.ApiService;
import vn.lansaria.trustedpay.network.merchant.ApiMerchantService;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.SingleLiveEvent;

/**
 * Creates and updates the merchant and looks up business info by tax code. Creating with isSave
 * true also makes the new merchant the active context in shared preferences.
 */
public class MerchantViewModel extends ViewModel {

    // LiveData to observe the creation success state and store the created merchant ID
    private final MutableLiveData<String> merchantIDSuccess = new MutableLiveData<>();

    // Public getter for LiveData, allowing access to the merchant ID
    public LiveData<String> getCreateSuccess = merchantIDSuccess;

    // LiveData for update success state, using SingleLiveEvent to ensure it emits only once
    private final SingleLiveEvent<Boolean> updateSuccess = new SingleLiveEvent<>();

    private final MutableLiveData<BusinessInfoResponse> taxInfoLiveData = new MutableLiveData<>();

    // Public getter for merchant ID LiveData
    public LiveData<String> getMerchantIDSuccess() {
        return merchantIDSuccess;
    }

    // Public getter for LiveData of tax information
    public LiveData<BusinessInfoResponse> getTaxInfoLiveData() {
        return taxInfoLiveData;
    }

    /**
     * Fetches information related to the provided tax code from the API.
     *
     * @param context The context from which the API request is made.
     * @param taxCode The tax code used to fetch the tax information.
     */
    public void fetchTaxCodeInfo(Context context, String taxCode) {
        // Create the ApiService instance using Retrofit
        ApiService apiService = ApiClient.getClient(context).create(ApiService.class);

        // Perform the API request to get tax information using the provided tax code
        apiService.getTaxInfo(taxCode).enqueue(new Callback<>() {
            @Override
            public void onResponse(@NonNull Call<BusinessInfoResponse> call, Response<BusinessInfoResponse> response) {
                // A successful response with no body leaves taxInfoLiveData unchanged. HTTP errors
                // and network failures publish null instead.
                if (response.isSuccessful()) {
                    // Handle successful response from the API
                    if (response.body() != null) {
                        // Set the fetched tax information to the LiveData
                        taxInfoLiveData.setValue(response.body());
                    }
                } else {
                    // Centralized API error handling and set the LiveData to null
                    ApiConstants.handleApiError(context, response);
                    taxInfoLiveData.setValue(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<BusinessInfoResponse> call, @NonNull Throwable t) {
                // Handle network failure, set LiveData to null and notify user of the error
                taxInfoLiveData.setValue(null);
                ApiConstants.handleNetworkFailure(context, t);
            }
        });
    }

    // Public getter for update success LiveData
    public LiveData<Boolean> getUpdateSuccess() {
        return updateSuccess;
    }

    /**
     * Performs an API call to create a new merchant
     */
    public void createMerchant(Context context, MerchantRequest merchantRequest, boolean isSave, ProgressOverlay progressOverlay) {
        // Show progress overlay while the request is being processed
        progressOverlay.show();
        // The overlay is shown without checking isShowing. Every callback path dismisses it.
        ApiMerchantService apiService = ApiClient.getClient(context).create(ApiMerchantService.class);
        Call<Void> call = apiService.createMerchant(null, merchantRequest);

        call.enqueue(new Callback<>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if (response.isSuccessful()) {
                    // Get the merchant ID from the response header if request is successful
                    String merchantId = response.headers().get("x-merchant-id");
                    // Preferences are written before the id is posted, so an observer reacting to
                    // the id reads the new values.
                    if (isSave) {
                        // Save the merchant ID to shared preferences based on the request
                        Single.saveToSharedPreferences(context, "x-merchant-id", merchantId);
                        // The merchant id doubles as the context id.
                        Single.saveToSharedPreferences(context, "x-context-id", merchantId);
                        Single.saveToSharedPreferences(context, "x-context-type", "MERCHANT");
                        // LinkBankedViewModel lowercases this role for its list requests, so it
                        // sends "merchant".
                        Single.saveToSharedPreferences(context, "role", "MERCHANT");
                    }
                    // Post the merchant ID asynchronously to the LiveData
                    merchantIDSuccess.postValue(merchantId);

                    // Dismiss the progress overlay
                    progressOverlay.dismiss();
                } else {
                    // Handle API errors
                    ApiConstants.handleApiError(context, response);
                    // postValue delivers later even from the main thread. If several posts happen
                    // before delivery, only the last one reaches observers.
                    merchantIDSuccess.postValue(null);

                    // Dismiss the progress overlay
                    progressOverlay.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                // Handle API call failure
                ApiConstants.handleNetworkFailure(context, t);
                merchantIDSuccess.postValue(null);

                // Dismiss the progress overlay
                progressOverlay.dismiss();
            }
        });
    }

    /**
     * Updates merchant information and adjusts LiveData based on the outcome.
     *
     * @param context   The context from which the API request is made.
     * @param merchantRequest The MerchantRequest object containing the update data.
     */
    public void updateMerchant(Context context, MerchantRequest merchantRequest) {
        // Initialize the API service
        ApiMerchantService apiService = ApiClient.getClient(context).create(ApiMerchantService.class);

            // Perform the API call to update merchant information
            Call<Void> call = apiService.updateMerchant(Single.getFromSharedPreferences(context, "x-merchant-id"), merchantRequest);
            // The merchant id is read from preferences, so the update targets whichever merchant
            // is currently stored there.
            call.enqueue(new Callback<>() {
                @Override
                public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                    if (response.isSuccessful()) {
                        // Set update success to true if the API call was successful
                        updateSuccess.setValue(true);
                    } else {
                        // Centralized API error handling and set LiveData to false
                        ApiConstants.handleApiError(context, response);
                        updateSuccess.setValue(false);
                    }
                }

                // A network failure sets no value on updateSuccess, so observers only learn of it
                // through handleNetworkFailure.
                @Override
                public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                    // Handle network failure and notify the user
                    ApiConstants.handleNetworkFailure(context, t);
                }
            });
    }
}
