/*
 * Declares the Retrofit calls for delivery orders: a paged, filtered list and the detail of one
 * order, each returned as a Call that the caller executes or enqueues.
 */
package vn.lansaria.trustedpay.network.delivery;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

import vn.lansaria.trustedpay.models.delivery.DeliveryResponse;
import vn.lansaria.trustedpay.models.delivery.OrderDetailResponse;

/**
 * Delivery orders. All filters travel as headers; a null argument leaves its header off.
 */
public interface ApiDelivery {
    /**
     * Every filter is a String, including the page number, page size and time range, so the caller
     * formats numbers and times itself; Retrofit sends each string as it stands.
     */
    @GET("get/delivery-order")
    Call<List<DeliveryResponse>> getListOrder(@Header("x-recipient-entity-id") String recipientEntityId,
                                              @Header("x-recipient-entity-type") String recipientEntityType,
                                              @Header("x-order-state") String orderState,
                                              @Header("x-order-step") String orderStep,
                                              @Header("x-device-order-client-code") String deviceOrderClientCode,
                                              @Header("x-device-order-code") String deviceOrderCode,
                                              @Header("x-start-time") String startTime,
                                              @Header("x-end-time") String endTime,
                                              @Header("x-page-no") String pageNo,
                                              @Header("x-records-per-page") String recordsPerPage);

    /**
     * The order is chosen by the x-delivery-order-id header alone; the path carries no id.
     */
    @GET("get/delivery-order/detail")
    Call<OrderDetailResponse> getOrderDetail(@Header("x-delivery-order-id") String deliveryOrderId);
}
