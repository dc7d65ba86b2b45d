/*
 * Backs the virtual-account screens by calling the virtual-account REST service through Retrofit
 * and exposing the results either as LiveData or as RxJava Paging streams cached in the
 * ViewModel's coroutine scope. Each request method builds a service from ApiClient with the
 * caller's Context, sets a loading flag where it has one, and on completion publishes data or
 * hands the error to the ApiConstants handlers. The list methods read the role and merchant id
 * from shared preferences. The LiveData getters only carry values after the matching fetch, create
 * or update method has run. getVADetail also writes the shop and device ids from response headers
 * back into stored state.
 */
package vn.lansaria.trustedpay.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.PagingData;
import androidx.paging.rxjava3.PagingRx;

import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import kotlinx.coroutines.CoroutineScope;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.lansaria.trustedpay.models.bottomsheet.VirtualAccountItem;
import vn.lansaria.trustedpay.models.virtualaccount.VaRequest;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccount;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccountDetail;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccountRequest;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccountResponse;
import vn.lansaria.trustedpay.network.ApiClient;
import vn.lansaria.trustedpay.network.ApiConstants;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.network.va.ApiVirtualAccountService;
import vn.lansaria.trustedpay.paging.GenericRxPagingSource;
import vn.lansaria.trustedpay.paging.repository.GenericRepository;
import vn.lansaria.trustedpay.paging.repository.VirtualAccountRepository;
import vn.lansaria.trustedpay.utils.Single;

public class VirtualAccountViewModel extends ViewModel {
    /**
     * Filled from the x-confirm-id response header after a successful createVAFromShop; it may
     * receive null if the server omits that header.
     */
    private final MutableLiveData<String> confirmIdLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isLoadingCreateVa = new MutableLiveData<>();
    private final MutableLiveData<String> qrCode = new MutableLiveData<>();
    private final MutableLiveData<Bitmap> qrBitmap = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isLoadingQR = new MutableLiveData<>();
    private final MutableLiveData<String> bankTransactionId = new MutableLiveData<>();
    /**
     * Set to the fetched list on success and to an empty list on any error or network failure, so
     * observers clear stale rows instead of keeping them.
     */
    private final MutableLiveData<List<VirtualAccount>> virtualAccountsLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<VirtualAccount>> originalTransactions = new MutableLiveData<>();
    private final MutableLiveData<VirtualAccountDetail> vaDetails = new MutableLiveData<>();
    private final MutableLiveData<Boolean> updateVASuccess = new MutableLiveData<>();
    private MutableLiveData<Boolean> isLoadingListVA = new MutableLiveData<>();
    private MutableLiveData<Boolean> isLoadingDetail = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    private final GenericRepository repository = new GenericRepository();
    /**
     * Source of the keyword-based item stream in getVirtualAccounts; the no-argument constructor
     * builds it with all arguments null.
     */
    private final VirtualAccountRepository repositoryVa;
    private Flowable<PagingData<VirtualAccount>> virtualAccountsPaged;
    private Flowable<PagingData<VirtualAccount>> virtualAccountPaged;
    private Flowable<PagingData<VirtualAccountItem>> virtualAccountsFlow;

    public VirtualAccountViewModel() {
        this.repositoryVa = new VirtualAccountRepository(null,null,null,null,null);
    }

    public VirtualAccountViewModel ( VirtualAccountRepository virtualAccountRepository) {
        this.repositoryVa = virtualAccountRepository;
    }

    public LiveData<String> getConfirmIdLiveData() {
        return confirmIdLiveData;
    }
    public LiveData<Boolean> getIsLoadingCreateVa() {
        return isLoadingCreateVa;
    }
    public LiveData<String> getQrCode() {
        return qrCode;
    }
    public LiveData<Bitmap> getQrBitmap() {
        return qrBitmap;
    }
    public LiveData<Boolean> getIsLoadingQR() {
        return isLoadingQR;
    }
    public LiveData<String> getBankTransactionId() {
        return bankTransactionId;
    }
    public LiveData<Boolean> getIsLoadingListVA() {
        return isLoadingListVA;
    }
    public LiveData<VirtualAccountDetail> getVaDetails() { return vaDetails;}
    public LiveData<List<VirtualAccount>> getVirtualAccountLiveData() {
        return virtualAccountsLiveData;
    }
    public LiveData<Boolean> getUpdateVASuccess() {
        return updateVASuccess;
    }
    public LiveData<Boolean> getIsLoadingDetail() { return isLoadingDetail; }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }

    /**
     * Each call builds a new stream and replaces the stored one, so callers should collect the
     * returned Flowable rather than an earlier one.
     */
    public Flowable<PagingData<VirtualAccountItem>> getVirtualAccounts(String keyword, boolean showHeader, boolean isExcludeDevice) {
        this.virtualAccountsFlow = repositoryVa.getVirtualAccountsStream(keyword, showHeader, isExcludeDevice);
        CoroutineScope coroutineScope = ViewModelKt.getViewModelScope(this);
        // cachedIn keeps loaded pages in viewModelScope, so re-subscribing after a configuration
        // change reuses them, and the cache is cancelled when the ViewModel is cleared.
        this.virtualAccountsFlow = PagingRx.cachedIn(this.virtualAccountsFlow, coroutineScope);
        return this.virtualAccountsFlow;
    }

    public Flowable<PagingData<VirtualAccount>> getVirtualAccountsPaged(Context context,String keyword,String shopId,String deviceSN,boolean isExclude,GenericRxPagingSource.MultiFieldTextExtractor<VirtualAccount> textExtractor) {
        // Unlike the enqueue-based methods, this lambda calls execute(), which blocks its thread
        // until the response arrives; the paging source invokes it with the page number and page
        // size it wants.
        this.virtualAccountPaged = repository.getPagedDataWithSearchMulti(
                context,
                (page,size) -> {
                    ApiVirtualAccountService apiService = ApiClient.getClient(context).create(ApiVirtualAccountService.class);
                    return apiService.getListVirtualAccount(
                            Single.getFromSharedPreferences(context,"role").toLowerCase(),
                            Single.getFromSharedPreferences(context,"x-merchant-id"),
                            shopId,
                            deviceSN,
                            isExclude,
                            page,
                            size,
                            null
                    ).execute();
                },
                Constants.RECORD_PAGE_DEFAULT,
                keyword,
                textExtractor
        );
        CoroutineScope coroutineScope = ViewModelKt.getViewModelScope(this);
        this.virtualAccountPaged = PagingRx.cachedIn(this.virtualAccountPaged, coroutineScope);
        return virtualAccountPaged;
    }


    public void fetchVirtualAccountByDeviceSN(Context context,String keyword,String shopId,String deviceId,boolean isExcludeDevice,int pageShowVA,Integer recordPerPage) {
        // Set synchronously, so this method must be called on the main thread; every response and
        // failure branch below sets it back to false.
        isLoadingListVA.setValue(true);
        ApiVirtualAccountService apiService = ApiClient.getClient(context).create(ApiVirtualAccountService.class);
        Call<List<VirtualAccount>> call = apiService.getListVirtualAccount(
                Single.getFromSharedPreferences(context,"role").toLowerCase(),
                Single.getFromSharedPreferences(context,"x-merchant-id"),
                shopId,
                deviceId,
                isExcludeDevice,
                pageShowVA,
                recordPerPage,
                keyword
        );

        call.enqueue(new Callback<List<VirtualAccount>>() {
            @Override
            public void onResponse(@NonNull Call<List<VirtualAccount>> call, @NonNull Response<List<VirtualAccount>> response) {
                // A successful status with an empty body is treated like an error, so the list is
                // reset to empty rather than set to null.
                if (response.isSuccessful() && response.body() != null) {
                    List<VirtualAccount> data = response.body();
                    // Both LiveData receive the same list instance on success.
                    originalTransactions.setValue(data);
                    virtualAccountsLiveData.setValue(data);
                    isLoadingListVA.setValue(false);
                } else {
                    isLoadingListVA.setValue(false);
                    // The loading flag is cleared before the error handler runs, so the spinner
                    // hides even if the handler shows a dialog.
                    ApiConstants.handleApiError(context,response);
                    virtualAccountsLiveData.setValue(new ArrayList<>());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<VirtualAccount>> call, @NonNull Throwable t) {
                isLoadingListVA.setValue(false);
                ApiConstants.handleNetworkFailure(context,t);
                // postValue delivers asynchronously, so observers can see this empty list slightly
                // after the loading flag becomes false.
                virtualAccountsLiveData.postValue(new ArrayList<>());
            }
        });
    }

    /**
     * Convenience overload for the first page of all devices: the device id is null,
     * isExcludeDevice is false, the page is 1 and the page size is null.
     */
    public void fetchVirtualAccounts(Context context,String keyword,String shopId) {
        fetchVirtualAccountByDeviceSN(
                context,
                keyword,
                shopId,
                null,
                false,
                1,
            null
        );
    }


    /**
     * The callback is optional and runs only on success, after vaDetails has been posted; errors
     * surface only through errorMessage and the ApiConstants handlers.
     */
    public void getVADetail(Context context,String vaID, Consumer<VirtualAccountDetail> callback) {
        isLoadingDetail.setValue(true);
        ApiVirtualAccountService apiService = ApiClient.getClient(context).create(ApiVirtualAccountService.class);

        apiService.getDetailsVA(vaID).enqueue(new Callback<VirtualAccountDetail>() {
            @Override
            public void onResponse(Call<VirtualAccountDetail> call, Response<VirtualAccountDetail> response) {
                // Cleared before the body is inspected, so it resets on both successful and error
                // responses.
                isLoadingDetail.setValue(false);
                if (response.isSuccessful() && response.body() != null) {
                    // The response headers carry the shop and device the account belongs to; they
                    // are saved before the data is published, so the callback and observers
                    // already see the updated selection.
                    String shopId = response.headers().get("x-shop-id");
                    String deviceId = response.headers().get("x-device-id");
                    // Each header is applied only when present, so a missing header keeps the
                    // previously stored shop or device.
                    if(deviceId != null){
                        Single.getInstance(context).setDeviceIDSelected(deviceId);
                    }
                    if (shopId != null) {
                        Single.saveToSharedPreferences(context, "x-shop-id", shopId);
                    }
                    VirtualAccountDetail data = response.body();
                    vaDetails.postValue(data);
                    if (callback != null) {
                        callback.accept(data);
                    }
                } else {
                    ApiConstants.handleApiError(context,response);
                    // Only the HTTP status is shown, for example a 404 response posts "Lỗi: 404".
                    errorMessage.postValue("Lỗi: " + response.code());
                }
            }
            @Override
            public void onFailure(Call<VirtualAccountDetail> call, Throwable t) {
                isLoadingDetail.setValue(false);
                // Uses the throwable's message, which can be null and then appears as the text
                // null after the prefix.
                errorMessage.postValue("Lỗi mạng: " + t.getMessage());
                ApiConstants.handleNetworkFailure(context,t);
            }
        });
    }


    /**
     * The response body is ignored; the result is the confirm id from the header, and the loading
     * flag is reset after either branch.
     */
    public void createVAFromShop(Context context,String shopID,String deviceId,int type, VirtualAccountRequest virtualAccountRequest) {
        isLoadingCreateVa.setValue(true);
        ApiVirtualAccountService apiService = ApiClient.getClient(context).create(ApiVirtualAccountService.class);
        Call<VirtualAccountResponse> call = apiService.createVAFromShop(shopID,deviceId, type, virtualAccountRequest);
        call.enqueue(new Callback<VirtualAccountResponse>() {
            @Override
            public void onResponse(@NonNull Call<VirtualAccountResponse> call, @NonNull Response<VirtualAccountResponse> response) {
                // Any 2xx status counts as success even without a body, since only the header is
                // read.
                if (response.isSuccessful()) {
                    String confirmId = response.headers().get("x-confirm-id");
                    confirmIdLiveData.postValue(confirmId);
                } else {
                    ApiConstants.handleApiError(context,response);
                }
                isLoadingCreateVa.setValue(false);
            }
            @Override
            public void onFailure(@NonNull Call<VirtualAccountResponse> call, @NonNull Throwable t) {
                isLoadingCreateVa.setValue(false);
                ApiConstants.handleNetworkFailure(context,t);
            }
        });
    }

    /**
     * Has no loading flag; the outcome is reported only through updateVASuccess, true on a 2xx
     * response and false on an error status or network failure.
     */
    public void updateVAForShop(Context context,String vaID, String deviceId, String vaName) {
        ApiVirtualAccountService apiService = ApiClient.getClient(context).create(ApiVirtualAccountService.class);
        // The new name is wrapped in a VaRequest body, while the VA id and device id go as
        // separate call arguments.
        VaRequest request = new VaRequest(vaName);
        Call<Void> call = apiService.updateVAForShop(vaID, deviceId, request);

        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    updateVASuccess.setValue(true);
                } else {
                    updateVASuccess.setValue(false);
                    ApiConstants.handleApiError(context,response);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                updateVASuccess.setValue(false);
                ApiConstants.handleNetworkFailure(context,t);
            }
        });
    }



}
