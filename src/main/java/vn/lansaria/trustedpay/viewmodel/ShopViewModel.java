/*
 * Backs the shop screens. It builds a searchable, paged shop list for the merchant id stored in
 * shared preferences, and runs create, update, detail and delete calls through Retrofit. Each
 * write call publishes its outcome to its own LiveData for the screen to observe, and error
 * statuses and network failures are also passed to ApiConstants. Create, update and detail show
 * the caller's ProgressOverlay before enqueuing and dismiss it in every callback path; delete runs
 * without one. The paged flow is cached in the ViewModel scope, so collectors share one loaded
 * list across configuration changes.
 */
package vn.lansaria.trustedpay.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.PagingData;
import androidx.paging.rxjava3.PagingRx;

import io.reactivex.rxjava3.core.Flowable;

import kotlinx.coroutines.CoroutineScope;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.lansaria.trustedpay.models.shop.ShopDetail;
import vn.lansaria.trustedpay.models.shop.ShopRequest;
import vn.lansaria.trustedpay.network.ApiClient;
import vn.lansaria.trustedpay.network.ApiConstants;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.network.merchant.ApiMerchantService;
import vn.lansaria.trustedpay.network.shop.ApiShopService;
import vn.lansaria.trustedpay.paging.GenericRxPagingSource;
import vn.lansaria.trustedpay.paging.repository.GenericRepository;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;

public class ShopViewModel extends ViewModel {
    /**
     * Carries the id read from the x-shop-id response header after a create. A null value means
     * the create failed or the header was absent.
     */
    private final MutableLiveData<String> shopIDSuccess = new MutableLiveData<>();
    private final MutableLiveData<Boolean> updateShopSuccess = new MutableLiveData<>();
    private final MutableLiveData<ShopDetail> shopDetail = new MutableLiveData<>();
    private final MutableLiveData<Boolean> deleteSuccess = new MutableLiveData<>();

    public LiveData<Boolean> getDeleteSuccess() {
        return deleteSuccess;
    }
    public LiveData<ShopDetail> getShopDetail() {
        return shopDetail;
    }
    /**
     * Read-only view of shopIDSuccess, exposed as a public field so observers can watch it but
     * cannot post to it.
     */
    public LiveData<String> createShopSuccess = shopIDSuccess;

    /**
     * Read-only alias of updateShopSuccess. It is true after a 2xx update and false on an error
     * status or a network failure.
     */
    public LiveData<Boolean> getUpdateShopSuccess = updateShopSuccess;

    private final MutableLiveData<String> _errorMessage = new MutableLiveData<>();
    public LiveData<String> errorMessage = _errorMessage;

    private Flowable<PagingData<ShopDetail>> shopPagingData;
    private GenericRepository repository = new GenericRepository();
    /**
     * Rebuilds the pager on every call and overwrites shopPagingData, so callers should keep and
     * collect the returned flowable. The repository receives a page loader, the default page size,
     * the query q and the extractor that pulls searchable text from each ShopDetail.
     */
    public Flowable<PagingData<ShopDetail>> getShopPagingData(Context ctx, String q,
                                                              GenericRxPagingSource.MultiFieldTextExtractor<ShopDetail> textExtractor) {
        shopPagingData=repository.getPagedDataWithSearchMulti(
                ctx,
                (page, pageSize) -> {
                    // Runs once per page load. The merchant id is reread from shared preferences
                    // each time, and execute() performs the request synchronously and hands the
                    // raw Response back to the repository.
                    ApiMerchantService apiMerchantService = ApiClient.getClient(ctx).create(ApiMerchantService.class);
                    return apiMerchantService.getListShop(
                            Single.getFromSharedPreferences(ctx, "x-merchant-id"), page, pageSize).execute();
                },
                Constants.RECORD_PAGE_DEFAULT,
                q,
                textExtractor
        );
        CoroutineScope scope = ViewModelKt.getViewModelScope(ShopViewModel.this);
        // cachedIn keeps loaded pages in viewModelScope, so re-collecting after a rotation reuses
        // them; the cache is dropped when the ViewModel is cleared.
        shopPagingData = PagingRx.cachedIn(shopPagingData, scope);
        return shopPagingData;
    }

    /**
     * Results go out through postValue, so they reach observers whichever thread the callback runs
     * on. The overlay is dismissed only after the result is posted.
     */
    public void createShop(final Context ctx, String merchantID, ShopRequest shop , final ProgressOverlay progressOverlay) {
        progressOverlay.show();
        final ApiMerchantService apiMerchantService = ApiClient.getClient(ctx).create(ApiMerchantService.class);
        Call<Void> call = apiMerchantService.createShop(merchantID, shop);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    // Lấy header x-shop-id từ response
                    String shopID = response.headers().get("x-shop-id");
                    shopIDSuccess.postValue(shopID);
                } else {
                    // Xử lý mã lỗi (ví dụ: 400, 401, 403, 500)
                    ApiConstants.handleApiError(ctx,response);
                    shopIDSuccess.postValue(null); // Gửi null để báo lỗi
                }
                progressOverlay.dismiss();
            }
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                ApiConstants.handleNetworkFailure(ctx,t);
                shopIDSuccess.postValue(null); // Gửi null để báo lỗi
                progressOverlay.dismiss();
            }
        });
    }
    public void updateShop(final Context ctx, String shopID, ShopRequest shop , final ProgressOverlay progressOverlay) {
        progressOverlay.show();
        final ApiShopService apiShopService = ApiClient.getClient(ctx).create(ApiShopService.class);
        Call<Void> call = apiShopService.updateShop(shopID, 1, shop);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    // setValue, unlike postValue, must be called on the main thread, so this
                    // method and the two below depend on Retrofit delivering their callbacks
                    // there.
                    updateShopSuccess.setValue(true); // Update success
                } else {
                    updateShopSuccess.setValue(false);
                    ApiConstants.handleApiError(ctx, response);
                }
                progressOverlay.dismiss();
            }
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                updateShopSuccess.setValue(false);
                ApiConstants.handleNetworkFailure(ctx,t);
                progressOverlay.dismiss();
            }
        });
    }

    /**
     * Only a successful response updates shopDetail, and its body may be null. On an error status
     * or a network failure, observers get no new value; the only reaction is the ApiConstants
     * handling.
     */
    public void getShopDetail(final Context ctx, String shopID,  final ProgressOverlay progressOverlay) {
        progressOverlay.show();
        final ApiShopService apiShopService = ApiClient.getClient(ctx).create(ApiShopService.class);
        Call<ShopDetail> call = apiShopService.getShopDetails(shopID);
        call.enqueue(new Callback<ShopDetail>() {
            @Override
            public void onResponse(Call<ShopDetail> call, Response<ShopDetail> response) {
                if (response.isSuccessful()) {
                    shopDetail.setValue(response.body());
                } else {
                    ApiConstants.handleApiError(ctx, response);
                }
                progressOverlay.dismiss();
            }
            @Override
            public void onFailure(Call<ShopDetail> call, Throwable t) {
                ApiConstants.handleNetworkFailure(ctx,t);
                progressOverlay.dismiss();
            }
        });
    }

    public void deleteShop(final Context ctx, String shopID) {
        final ApiShopService apiShopService = ApiClient.getClient(ctx).create(ApiShopService.class);
        Call<Void> call = apiShopService.deleteShop(shopID);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Publishes the status first and then lets ApiConstants handle a non-2xx response.
                // A network failure is handled first and then publishes false.
                deleteSuccess.setValue(response.isSuccessful());
                if(!response.isSuccessful()){
                    ApiConstants.handleApiError(ctx, response);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                ApiConstants.handleNetworkFailure(ctx,t);
                deleteSuccess.setValue(false);
            }
        });
    }
}
