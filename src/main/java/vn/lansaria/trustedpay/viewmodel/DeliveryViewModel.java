/*
 * Supplies delivery-order data: a paged, cached stream of orders built through GenericRepository,
 * and a single-order detail lookup published on orderDetailLiveData. getDeliveryOrders keeps one
 * Flowable in deliveryOrders and rebuilds it only when the start time, end time, order state or
 * keyword differ from the previous call. Repeated calls with the same filters therefore return the
 * same stream and its already loaded pages. getDetailOrder relies on a progress overlay supplied
 * by the caller and dismisses it on every outcome.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlinx.coroutines.CoroutineScope;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.lansaria.trustedpay.models.delivery.DeliveryResponse;
import vn.lansaria.trustedpay.models.delivery.OrderDetailResponse;
import vn.lansaria.trustedpay.network.ApiClient;
import vn.lansaria.trustedpay.network.ApiConstants;
import vn.lansaria.trustedpay.network.delivery.ApiDelivery;
import vn.lansaria.trustedpay.paging.repository.GenericRepository;
import vn.lansaria.trustedpay.utils.ProgressOverlay;

public class DeliveryViewModel extends ViewModel {
    private final MutableLiveData<List<DeliveryResponse>> deliveryList = new MutableLiveData<>();
    private final MutableLiveData<OrderDetailResponse> orderDetailLiveData = new MutableLiveData<>();
    public LiveData<OrderDetailResponse> getOrderDetailLiveData() {
        return orderDetailLiveData;
    }
    public LiveData<List<DeliveryResponse>> getDeliveryLiveData() {
        return deliveryList;
    }
    private final MutableLiveData<List<DeliveryResponse>> orderList = new MutableLiveData<>(new ArrayList<>());
    private final GenericRepository repository = new GenericRepository();
    public LiveData<List<DeliveryResponse>> orders = orderList;

    /**
     * The last* fields remember the filters used to build deliveryOrders and are read only by
     * getDeliveryOrders' change check.
     */
    private String lastStartTime;
    private String lastEndTime;
    private String lastOrderState;
    private String lastKeyword;

    private Flowable<PagingData<DeliveryResponse>> deliveryOrders;
    public Flowable<PagingData<DeliveryResponse>> getDeliveryOrders(
            Context context,
            String recipientEntityId,
            String recipientEntityType,
            String orderState,
            String orderStep,
            String deviceOrderClientCode,
            String deviceOrderCode,
            String startTime,
            String endTime,
            int recordsPerPage,
            String keyword) {

        // Kiểm tra xem có cần tạo PagingData mới không
        boolean parametersChanged = !Objects.equals(lastStartTime, startTime) ||
                !Objects.equals(lastEndTime, endTime) ||
                !Objects.equals(lastOrderState, orderState) ||
                !Objects.equals(lastKeyword, keyword);

        // Only these four filters are compared. For example, a second call with the same times and
        // order state and keyword "abc" returns the cached stream, while keyword "abd" rebuilds
        // it. A call differing only in recipientEntityId, orderStep, the device codes or
        // recordsPerPage returns the stream built with the earlier values.
        if (deliveryOrders == null || parametersChanged) {
            Log.i("DeliveryViewModel", "Creating new PagingData - parameters changed");

            // Cập nhật
            lastStartTime = startTime;
            lastEndTime = endTime;
            lastOrderState = orderState;
            lastKeyword = keyword;  // Lưu keyword mới

            // The cached stream outlives the calling screen, so it captures the application
            // context rather than the caller's context.
            final Context appContext = context.getApplicationContext();
            // The repository invokes the lambda with a page number and size for each page.
            // execute() runs the request synchronously and returns that page's Response. The
            // lambda captures the arguments of the call that built the stream, and later pages
            // reuse those values. getOrderCode is passed as a key extractor for each
            // DeliveryResponse.
            deliveryOrders = repository.getPagedData(
                    appContext,
                    (page, size) -> ApiClient.getClient(appContext)
                            .create(ApiDelivery.class)
                            .getListOrder(
                                    recipientEntityId,
                                    recipientEntityType,
                                    orderState,
                                    orderStep,
                                    deviceOrderClientCode,
                                    deviceOrderCode,
                                    startTime,
                                    endTime,
                                    String.valueOf(page),
                                    String.valueOf(size)
                            )
                            .execute(),
                    recordsPerPage,
                    keyword,  // Truyền keyword vào repository
                    DeliveryResponse::getOrderCode
            );

            CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
            // cachedIn keeps loaded pages across re-subscriptions, for example after a
            // configuration change, and ties the cache to viewModelScope so it is cancelled when
            // the ViewModel is cleared.
            deliveryOrders = PagingRx.cachedIn(deliveryOrders, viewModelScope);
        }

        return deliveryOrders;
    }


    /**
     * Shows the caller's overlay, fetches one order by id, and publishes the body only on a 2xx
     * response with a non-null body.
     */
    public void getDetailOrder(Context context, String deliveryOrderId, ProgressOverlay progressOverlay){
        progressOverlay.show();
        ApiDelivery apiService = ApiClient.getClient(context).create(ApiDelivery.class);
        Call<OrderDetailResponse> call = apiService.getOrderDetail(deliveryOrderId);

        call.enqueue(new Callback<OrderDetailResponse>() {
            @Override
            public void onResponse(Call<OrderDetailResponse> call, Response<OrderDetailResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    orderDetailLiveData.setValue(response.body());
                } else {
                    ApiConstants.handleApiError(context, response);
                }
                // Dismissed after either branch, and also in onFailure, so the overlay closes on
                // every outcome. Failures leave orderDetailLiveData unchanged.
                progressOverlay.dismiss();
            }

            @Override
            public void onFailure(Call<OrderDetailResponse> call, Throwable t) {
                ApiConstants.handleNetworkFailure(context, t);
                progressOverlay.dismiss();
            }
        });
    }
}
