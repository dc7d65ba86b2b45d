/*
 * Declares the Retrofit endpoints for listing notifications, reading one notification, reading a
 * shop's notification channels, configuring a channel and deleting notifications, each keyed by
 * request headers.
 */
package vn.lansaria.trustedpay.network.notification;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

import vn.lansaria.trustedpay.models.notification.ConfigureNotificationRequest;
import vn.lansaria.trustedpay.models.notification.NotificationChannelResponse;
import vn.lansaria.trustedpay.models.notification.NotificationResponse;

public interface ApiNotificationService {
    /**
     * Both paging arguments are boxed, so passing null leaves that header out of the request.
     */
    @GET("get/notification")
    Call<List<NotificationResponse>> getListNotification(@Header("x-page-no") Integer pageNo,
                                                         @Header("x-records-per-page") Integer recordsPerPage);

    /**
     * The argument is sent as x-notification-id and names the notification to fetch.
     */
    @GET("get/notification/detail")
    Call<NotificationResponse> getNotificationDetail(@Header("x-notification-id") String merchantId);

    @GET("get/notification/channel")
    Call<List<NotificationChannelResponse>> getNotificationChannel(@Header("x-shop-id") String shopId);

    @POST("configure/notification")
    Call<Void> configureNotification(@Header("x-notification-channel-id") String notificationChannelId,
                                            @Body ConfigureNotificationRequest request);

    /**
     * All ids go into one header value, so a caller deleting several must first join them into a
     * single string.
     */
    @DELETE("delete/notification")
    Call<Void> deleteNotification(@Header("x-notification-ids") String notificationIds);

}
