package vn.lansaria.trustedpay.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.PagingData;
import androidx.paging.rxjava3.PagingRx;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Flowable;

import java.io.IOException;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.models.virtualaccount.BankAccountPrefixDetailResponse;
import vn.lansaria.trustedpay.models.virtualaccount.BankAccountPrefixRequest;
import vn.lansaria.trustedpay.models.virtualaccount.ConfirmBankAccountPrefixResponse;
import vn.lansaria.trustedpay.models.virtualaccount.ConfirmVirtualAccountRequest;
import vn.lansaria.trustedpay.models.virtualaccount.LinkedBankRequest;
import vn.lansaria.trustedpay.models.virtualaccount.LinkedBankResponse;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccountResponse;
import vn.lansaria.trustedpay.network.ApiClient;
import vn.lansaria.trustedpay.network.ApiConstants;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.network.va.ApiVirtualAccountService;
import vn.lansaria.trustedpay.paging.GenericRxPagingSource;
import vn.lansaria.trustedpay.paging.repository.GenericRepository;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;

/**
 * Holds the state for linking bank account prefixes to the stored merchant. Each request writes
 * its outcome into one LiveData field. On Android, Retrofit delivers enqueue callbacks on the main
 * thread, which is why setValue is used directly throughout.
 */
public class LinkBankedViewModel extends ViewModel {

    //region properties
    // LiveData to observe the linked bank account
    private final MutableLiveData<BankAccountPrefixRequest> bankConfigureResponse = new MutableLiveData<>();
    private final MutableLiveData<VirtualAccountResponse> linkedBankResponseData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> deleteResult = new MutableLiveData<>();
    private final MutableLiveData<Boolean> updateResult = new MutableLiveData<>();
    private final MutableLiveData<BankAccountPrefixDetailResponse> bankPrefixDetailLiveData = new MutableLiveData<>();

    private final MutableLiveData<List<LinkedBankResponse>> linkedBankListResponseData = new MutableLiveData<>();
    private final MutableLiveData<ConfirmBankAccountPrefixResponse> confirmResponseData = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessageData = new MutableLiveData<>(); // To handle error and display Toast
    /**
     * Rebuilt on every fetchListLinkedBank call, so only the latest pager is kept.
     */
    private Flowable<PagingData<LinkedBankResponse>> linkedBankPagingData;

    //endregion

    //region getters

    public LiveData<BankAccountPrefixDetailResponse> getBankPrefixDetailLiveData() {
        return bankPrefixDetailLiveData;
    }

    public LiveData<VirtualAccountResponse> getLinkedBankResponse() {
        return linkedBankResponseData;
    }

    public LiveData<BankAccountPrefixRequest> getBankConfigureResponse() {
        return bankConfigureResponse;
    }

    public LiveData<Boolean> getUpdateResult() {
        return updateResult;
    }

    public LiveData<Boolean> getDeleteResult() {
        return deleteResult;
    }

    public LiveData<List<LinkedBankResponse>> getLinkedBankListResponse() {
        return linkedBankListResponseData;
    }

    public LiveData<ConfirmBankAccountPrefixResponse> getConfirmResponse() {
        return confirmResponseData;
    }

    public LiveData<String> getErrorMessage() {
        return errorMessageData;
    }

    //endregion

    private GenericRepository genericRepository;
    public LinkBankedViewModel() {
        genericRepository = new GenericRepository();
    }

    /**
     * Calls the API to add a linked bank prefix.
     * @param context        Context of the application.
     * @param request        Linked bank request object.
     */
    public void addLinkedBankPrefix(Context context, BankAccountPrefixRequest request, OnConfirmIdReceivedListener listener, ProgressOverlay progressOverlay) {
        // The overlay is shown only when it is not already visible, so a caller that opened it
        // beforehand does not show it twice. Every callback path dismisses it.
        if (!progressOverlay.isShowing()) {
            progressOverlay.show();
        }
        ApiVirtualAccountService apiService = ApiClient.getClient(context).create(ApiVirtualAccountService.class);
        // The merchant id is read from shared preferences under "x-merchant-id".
        // MerchantViewModel.createMerchant writes that key when isSave is true.
        apiService.addLinkedBankPrefix(Single.getFromSharedPreferences(context, "x-merchant-id"), request)
                .enqueue(new Callback<VirtualAccountResponse>() {
                    @Override
                    public void onResponse(Call<VirtualAccountResponse> call, Response<VirtualAccountResponse> response) {
                        if (response.isSuccessful()) {
                            // The confirm id arrives as a response header, not in the body. The
                            // listener is called before linkedBankResponseData changes. When the
                            // header is absent the listener is skipped, but the body is still
                            // published.
                            String confirmId = response.headers().get("x-confirm-id");
                            if (confirmId != null && listener != null) {
                                listener.onConfirmIdReceived(confirmId); // Pass confirmId back
                            }
                            // This may publish null when a successful response has no body.
                            linkedBankResponseData.setValue(response.body());
                            progressOverlay.dismiss();
                        } else {
                            // Centralized API error handling
                            ApiConstants.handleApiError(context, response);
                            errorMessageData.setValue("Add linked bank failed");
                            progressOverlay.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<VirtualAccountResponse> call, @NonNull Throwable t) {
                        // Call ApiConstants for network failure handling
                        ApiConstants.handleNetworkFailure(context, t);
                        // Network failures forward the throwable's own message, which can be null.
                        // HTTP errors above use a fixed text instead.
                        errorMessageData.setValue(t.getMessage());
                        progressOverlay.dismiss();
                    }
                });
    }

    /**
     * Receives the x-confirm-id header from addLinkedBankPrefix. That id is what
     * confirmLinkedBankPrefix later takes.
     */
    public interface OnConfirmIdReceivedListener {
        void onConfirmIdReceived(String confirmId);
    }

    /**
     * Pagination and search for linked banks
     */
    public Flowable<PagingData<LinkedBankResponse>> fetchListLinkedBank(
            Context context,
            String shopId,
            String bankName,
            String keyword,
            GenericRxPagingSource.MultiFieldTextExtractor<LinkedBankResponse> textExtractor
    ) {
        // Each page request uses execute(), which blocks the calling thread, so this loader must
        // be called off the main thread. Role and merchant id are read from preferences on every
        // page, so a page loaded after they change uses the new values. The stored "role" must be
        // present before paging starts, because toLowerCase is called on it directly.
        linkedBankPagingData = genericRepository.getPagedDataWithSearchMulti(
                context, (pageNo, records) -> {
                    Response<List<LinkedBankResponse>> response = ApiClient.getClient(context)
                            .create(ApiVirtualAccountService.class)
                            .getListLinkedBanks(Single.getFromSharedPreferences(context, "role").toLowerCase(),Single.getFromSharedPreferences(context, "x-merchant-id"), shopId, bankName, pageNo, records)
                            .execute();
                    return response;
                },
                Constants.RECORD_PAGE_DEFAULT,
                keyword,
                textExtractor
        );
        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        // cachedIn ties the cache to viewModelScope. Collectors that resubscribe after a
        // configuration change reuse pages already loaded instead of refetching them. The cache
        // ends when the ViewModel is cleared.
        linkedBankPagingData = PagingRx.cachedIn(linkedBankPagingData, viewModelScope);
        return linkedBankPagingData;
    }

    /**
     * Calls the API to get a list of linked banks.
     * @param context        Context of the application.
     * @param bankName       The bank name filter of the request.
     * @param pageNo         The page number being requested.
     * @param records        The size of each page.
     */
    public void getListLinkedBanks(Context context, String shopId, String bankName, Integer pageNo, Integer records) {
        ApiVirtualAccountService apiService = ApiClient.getClient(context).create(ApiVirtualAccountService.class);
        // Fetches one page only, with no keyword. The whole result replaces
        // linkedBankListResponseData.
        apiService.getListLinkedBanks(Single.getFromSharedPreferences(context, "role").toLowerCase(),
                        Single.getFromSharedPreferences(context, "x-merchant-id"), shopId, bankName, pageNo, records)
                .enqueue(new Callback<List<LinkedBankResponse>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<LinkedBankResponse>> call, Response<List<LinkedBankResponse>> response) {
                        if (response.isSuccessful()) {
                            linkedBankListResponseData.setValue(response.body());
                        } else {
                            // Centralized API error handling
                            ApiConstants.handleApiError(context, response);
                            errorMessageData.setValue("Get linked banks failed");
                        }
                    }

                    @Override
                    public void onFailure(Call<List<LinkedBankResponse>> call, @NonNull Throwable t) {
                        // Call ApiConstants for network failure handling
                        ApiConstants.handleNetworkFailure(context, t);
                        errorMessageData.setValue(t.getMessage());
                    }
                });
    }

    /**
     * Calls the API to get bank configuration
     *
     * @param context        Context of the application.
     */
    public void getBankConfigure(Context context) {
        ApiVirtualAccountService apiService = ApiClient.getClient(context).create(ApiVirtualAccountService.class);
        // The endpoint returns a raw ResponseBody, which is parsed here with Gson into
        // BankAccountPrefixRequest. No path of this method writes errorMessageData, so observers
        // of getErrorMessage see nothing for this call.
        apiService.getBankConfiguration(Single.getFromSharedPreferences(context, "x-merchant-id"))
                .enqueue(new Callback<>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            // string() consumes the body stream, so the body can be read only
                            // once.
                            try {
                                // Check if response body is not null
                                if (response.body() != null) {
                                    // Read the JSON response
                                    String rawJson = response.body().string(); // This reads the body as a String
                                    // An empty body leaves bankConfigureResponse unchanged rather
                                    // than publishing null.
                                    if (!rawJson.isEmpty()) {
                                        Gson gson = new Gson();
                                        BankAccountPrefixRequest result = gson.fromJson(rawJson, BankAccountPrefixRequest.class);
                                        bankConfigureResponse.setValue(result);
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace(); // Handle error if body reading fails
                                ApiConstants.handleNetworkFailure(context, e);
                            }
                        } else {
                            // Centralized API error handling
                            ApiConstants.handleApiError(context, response);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        // Call ApiConstants for network failure handling
                        ApiConstants.handleNetworkFailure(context, t);
                    }
                });
    }


    /**
     * Calls the API to confirm linked bank prefix.
     * @param context        Context of the application.
     * @param confirmId      Confirm id of the request.
     * @param request confirm object.
     */
    public void confirmLinkedBankPrefix(Context context, String confirmId, ConfirmVirtualAccountRequest request) {
        ApiVirtualAccountService apiService = ApiClient.getClient(context).create(ApiVirtualAccountService.class);
        // confirmId must be the value that addLinkedBankPrefix delivered to
        // OnConfirmIdReceivedListener.
        apiService.confirmLinkedBankPrefix(confirmId, request)
                .enqueue(new Callback<ConfirmBankAccountPrefixResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ConfirmBankAccountPrefixResponse> call, Response<ConfirmBankAccountPrefixResponse> response) {
                        if (response.isSuccessful()) {
                            confirmResponseData.setValue(response.body());
                        } else {
                            // Centralized API error handling
                            ApiConstants.handleApiError(context, response);
                            errorMessageData.setValue("Confirm failed");
                        }
                    }

                    @Override
                    public void onFailure(Call<ConfirmBankAccountPrefixResponse> call, @NonNull Throwable t) {
                        // Call ApiConstants for network failure handling
                        ApiConstants.handleNetworkFailure(context, t);
                        errorMessageData.setValue(t.getMessage());
                    }
                });
    }

    /**
     * Calls the API to update a linked bank prefix.
     * @param context        Context of the application.
     * @param linkedBankResponse update object.
     */
    public void updateLinkedBankPrefix(Context context, String bankPrefixId, LinkedBankRequest linkedBankResponse) {
        ApiVirtualAccountService apiService = ApiClient.getClient(context).create(ApiVirtualAccountService.class);
        Call<Void> call = apiService.updateBankAccountPrefix(bankPrefixId, linkedBankResponse);

        call.enqueue(new Callback<>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    // On success the toast is shown here. Observers of updateResult only ever
                    // receive true or false, never an error text.
                    Single.showCustomToastSuccess(context, context.getString(R.string.update_alias_success));
                    updateResult.setValue(true);
                } else {
                    // Centralized API error handling
                    ApiConstants.handleApiError(context, response);
                    updateResult.setValue(false);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                // Call ApiConstants for network failure handling
                ApiConstants.handleNetworkFailure(context, t);
                updateResult.setValue(false);
            }
        });
    }

    /**
     * Calls the API to delete a linked bank prefix.
     * @param context        Context of the application.
     * @param bankPrefixId Id of the bank prefix to delete.
     */
    public void deleteLinkedBankPrefix(Context context, String bankPrefixId) {
        ApiVirtualAccountService apiService = ApiClient.getClient(context).create(ApiVirtualAccountService.class);
        Call<Void> call = apiService.deleteBankAccountPrefix(bankPrefixId);

        // Errors here go through neither handleApiError nor handleNetworkFailure. The only signal
        // to the caller is deleteResult set to false.
        call.enqueue(new Callback<>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, Response<Void> response) {
                // Setting LiveData results based on response status
                deleteResult.setValue(response.isSuccessful());
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                // Set LiveData to false in case of failure
                deleteResult.setValue(false);
            }
        });
    }

    /**
     * Fetches the details of a bank account prefix from the API.
     * @param context The context from which the API request is made
     * @param prefixId Id of the bank prefix.
     */
    public void fetchBankAccountPrefixDetail(Context context, String prefixId) {
        ApiVirtualAccountService apiService = ApiClient.getClient(context).create(ApiVirtualAccountService.class);
        Call<BankAccountPrefixDetailResponse> call = apiService.getBankAccountPrefixDetail(prefixId);

        call.enqueue(new Callback<BankAccountPrefixDetailResponse>() {
            @Override
            public void onResponse(Call<BankAccountPrefixDetailResponse> call, Response<BankAccountPrefixDetailResponse> response) {
                // Handle the response
                if (response.isSuccessful() && response.body() != null) {
                    // On success, update the LiveData with the response
                    bankPrefixDetailLiveData.setValue(response.body());
                } else {
                    // Handle API error (non-successful response)
                    ApiConstants.handleApiError(context, response);
                }
            }

            @Override
            public void onFailure(Call<BankAccountPrefixDetailResponse> call, Throwable t) {
                // Call ApiConstants for network failure handling
                ApiConstants.handleNetworkFailure(context, t);
            }
        });
    }


}
