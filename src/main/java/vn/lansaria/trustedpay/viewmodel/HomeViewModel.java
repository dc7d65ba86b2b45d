/*
 * Holds the home screen's dashboard data as LiveData and fills it from Retrofit calls that the
 * screen starts. Each fetch method builds an API service from ApiClient for the given context and
 * enqueues one asynchronous call. Its callback either posts the body to that method's LiveData or
 * hands the response or throwable to the ApiConstants error handlers. Three of the fetch methods
 * raise and lower the shared isLoading flag, so when calls overlap, the first to finish clears it
 * for all. Paged transactions take a separate path: getTransactionsPaged wraps
 * fetchTransactionsPage in a TransactionPageCaller, passes it to GenericRepository with a search
 * on transfer content, and caches the resulting Flowable in the view model's scope.
 */
package vn.lansaria.trustedpay.viewmodel;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.PagingData;
import androidx.paging.rxjava3.PagingRx;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.lansaria.trustedpay.models.merchant.MerchantResponse;
import vn.lansaria.trustedpay.models.transaction.TransactionDashboardResponse;
import vn.lansaria.trustedpay.models.transaction.TransactionDetailResponse;
import vn.lansaria.trustedpay.models.transaction.TransactionStatistics;
import vn.lansaria.trustedpay.models.transaction.Transactions;
import vn.lansaria.trustedpay.network.ApiClient;
import vn.lansaria.trustedpay.network.ApiConstants;
import vn.lansaria.trustedpay.network.merchant.ApiMerchantService;
import vn.lansaria.trustedpay.network.transaction.ApiTransactionService;
import vn.lansaria.trustedpay.paging.GenericRxPagingSource;
import vn.lansaria.trustedpay.paging.repository.GenericRepository;
import vn.lansaria.trustedpay.utils.Single;

public class HomeViewModel extends ViewModel {
    private final MutableLiveData<String> startTime = new MutableLiveData<>();
    private final MutableLiveData<TransactionDetailResponse> transactionDetail = new MutableLiveData<>();
    private final MutableLiveData<TransactionStatistics> bannerData = new MutableLiveData<>();
    private final MutableLiveData<List<TransactionDashboardResponse>> transactionList = new MutableLiveData<>();
    private final MutableLiveData<MerchantResponse> merchantDetails = new MutableLiveData<>();
    /**
     * Shared by getBannerDashBoard, fetchTransactionDashboard and getMerchantDetails. Its getter
     * returns the mutable type, so observers can also write to it.
     */
    private MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    /**
     * One repository per view model. It is used only to build the paged transaction flow.
     */
    private final GenericRepository repository = new GenericRepository();
    /**
     * Holds the flow from the latest getTransactionsPaged call. Each call replaces it, so only the
     * newest filter set stays referenced here.
     */
    private Flowable<PagingData<Transactions>> transactionsPaged;

    public LiveData<TransactionStatistics> getBannerData() {
        return bannerData;
    }

    public LiveData<List<TransactionDashboardResponse>> getTransactionList() {
        return transactionList;
    }

    public LiveData<TransactionDetailResponse> getTransactionDetail() {
        return transactionDetail;
    }

    public LiveData<MerchantResponse> getMerchantDetails() {
        return merchantDetails;
    }

    public MutableLiveData<Boolean> getIsLoading() {
        return isLoading;
    }

    public LiveData<String> getStartTime() {
        return startTime;
    }
    /**
     * Builds a new cached paging flow for one set of filters. To change any filter or the search
     * text, call this again and collect the new flow.
     */
    public Flowable<PagingData<Transactions>> getTransactionsPaged(
            Context context,
            String shopID, String startTime, String endTime, String vaID, Integer stateIDVA,
            String state,
            int itemsPerPage, String searchText) {

        // Merchant id and role come from shared preferences, not from the caller. Each page
        // request then uses the values read at this moment.
        String merchantId = Single.getFromSharedPreferences(context, "x-merchant-id");
        // The role is lowercased, the same form that getBannerDashBoard sends.
        String role = Single.getFromSharedPreferences(context, "role").toLowerCase();

        // The caller keeps every filter fixed, so that only page and size change between requests.
        GenericRxPagingSource.ApiCaller<Transactions> apiCaller =
                new TransactionPageCaller(context, role, merchantId, shopID, vaID, startTime, endTime, stateIDVA, state);

        // Lấy Flowable<PagingData<Transactions>> từ repository, tìm kiếm theo nội dung chuyển khoản
        Flowable<PagingData<Transactions>> flow = repository.getPagedDataWithSearchMulti(
                context,
                apiCaller,
                itemsPerPage,
                searchText,
                item -> List.of(Single.safeString(item.getTransferContent()))
        );

        // cachedIn keeps the loaded pages for as long as viewModelScope lives. Collectors that
        // resubscribe, for example after a rotation, reuse them instead of reloading, and the
        // cache ends when the view model is cleared.
        CoroutineScope vmScope = ViewModelKt.getViewModelScope(this);
        this.transactionsPaged = PagingRx.cachedIn(flow, vmScope);

        return this.transactionsPaged;
    }


    /**
     * Runs the list request synchronously with execute(), so it blocks whichever thread the paging
     * source calls it on. It returns the raw Response without checking its status, and I/O errors
     * propagate as exceptions. It is package-private and static, so TransactionPageCaller can
     * reach it without an instance.
     */
    static Response fetchTransactionsPage(Context context, String role, String merchantId, String shopId, String vaId,
                                          String startTime, String endTime, Integer stateIdVa, String state,
                                          int page, int size) throws Exception {
        ApiTransactionService apiService = ApiClient.getClient(context).create(ApiTransactionService.class);
        // The fifth argument is always null on this path. Only the values passed in through
        // TransactionPageCaller vary.
        return apiService
                .getListTransactions(role, merchantId, shopId, vaId, null, page, size, startTime, endTime, stateIdVa, state)
                .execute();
    }

    /**
     * Loads summary statistics into bannerData. Unlike fetchTransactionDashboard, it sends the
     * stored role and the search text along with the date range.
     */
    public void getBannerDashBoard(Context context, String merchantID, String shopID, String startTime, String endTime, String searchText, String vaId) {
        ApiTransactionService apiService = ApiClient.getClient(context).create(ApiTransactionService.class);
        // setValue is used because this runs on the main thread. Retrofit on Android also delivers
        // these callbacks there, which is why the callbacks can call setValue too.
        isLoading.setValue(true);
        Call<TransactionStatistics> call = apiService.getBannerDashBoard(Single.getFromSharedPreferences(context, "role").toLowerCase(), merchantID, shopID, vaId, searchText, startTime, endTime);
        call.enqueue(new Callback<TransactionStatistics>() {
            @Override
            public void onResponse(Call<TransactionStatistics> call, Response<TransactionStatistics> response) {
                // A successful status with an empty body is treated as an error and goes to
                // handleApiError.
                if (response.isSuccessful() && response.body() != null) {
                    bannerData.postValue(response.body());
                    isLoading.setValue(false);
                } else {
                    Log.i("getBannerDashBoard", "Error");
                    ApiConstants.handleApiError(context, response);
                    isLoading.setValue(false);
                }
            }

            @Override
            public void onFailure(Call<TransactionStatistics> call, Throwable t) {
                ApiConstants.handleNetworkFailure(context, t);
                isLoading.setValue(false);
                Log.i("getListTransactions: ", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Loads per-bank statistics into transactionList for one merchant and date range. No role is
     * sent on this request.
     */
    public void fetchTransactionDashboard(String merchantId, String startTime, String endTime, Context context) {
        ApiTransactionService apiService = ApiClient.getClient(context).create(ApiTransactionService.class);
        isLoading.setValue(true);
        Call<List<TransactionDashboardResponse>> call = apiService.getTransactionBanksStatics(merchantId, startTime, endTime);
        call.enqueue(new Callback<List<TransactionDashboardResponse>>() {
            @Override
            public void onResponse(Call<List<TransactionDashboardResponse>> call, Response<List<TransactionDashboardResponse>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // isLoading is cleared with setValue, which applies at once. The list goes
                    // through postValue, which is queued, so observers may see loading end just
                    // before the data arrives.
                    isLoading.setValue(false);
                    transactionList.postValue(response.body());
                } else {
                    ApiConstants.handleApiError(context, response);
                    isLoading.setValue(false);
                }
            }

            @Override
            public void onFailure(Call<List<TransactionDashboardResponse>> call, Throwable t) {
                ApiConstants.handleNetworkFailure(context, t);
                isLoading.setValue(false);
                Log.i("fetchTransactionDashboard: ", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * headerKey is passed as given to getMerchantDetail. The result goes to merchantDetails and a
     * failure leaves it unchanged.
     */
    public void getMerchantDetails(Context context, String headerKey) {
        ApiMerchantService apiService = ApiClient.getClient(context).create(ApiMerchantService.class);
        isLoading.setValue(true);
        Call<MerchantResponse> call = apiService.getMerchantDetail(headerKey);
        call.enqueue(new Callback<MerchantResponse>() {
            @Override
            public void onResponse(Call<MerchantResponse> call, Response<MerchantResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    isLoading.setValue(false);
                    merchantDetails.postValue(response.body());
                } else {
                    isLoading.setValue(false);
                    ApiConstants.handleApiError(context, response);
                }
            }

            @Override
            public void onFailure(Call<MerchantResponse> call, Throwable t) {
                isLoading.setValue(false);
                ApiConstants.handleNetworkFailure(context, t);
                Log.i("getMerchantDetails: ", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Loads one transaction into transactionDetail without touching isLoading.
     */
    public void getTransactionDetails(Context context, String transactionNo) {
        ApiTransactionService apiService = ApiClient.getClient(context).create(ApiTransactionService.class);
        Call<TransactionDetailResponse> call = apiService.getTransactionDetail(transactionNo);
        call.enqueue(new Callback<TransactionDetailResponse>() {
            @Override
            public void onResponse(Call<TransactionDetailResponse> call, Response<TransactionDetailResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    transactionDetail.postValue(response.body());
                } else {
                    // null is posted on every failure, so observers can tell that the load ended
                    // without data rather than waiting.
                    transactionDetail.postValue(null);
                    ApiConstants.handleApiError(context, response);
                }
            }

            @Override
            public void onFailure(Call<TransactionDetailResponse> call, Throwable t) {
                transactionDetail.postValue(null);
                ApiConstants.handleNetworkFailure(context, t);
            }
        });
    }
}
