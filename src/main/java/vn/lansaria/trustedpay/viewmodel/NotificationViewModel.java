/*
 * Exposes notification data to screens as LiveData and fills it from asynchronous Retrofit calls.
 * The calls cover channel lookup per shop, channel configuration, a paged notification list with
 * an unread badge, detail fetch, deletion and push-token unregistration. Each public action builds
 * a service from ApiClient and enqueues one call. On completion it either publishes into its own
 * LiveData field or passes the error to the ApiConstants API-error or network-failure handler.
 * getNotificationChannelID is the exception: it reports through a caller-supplied map, counter and
 * NotificationCallback, so that many shop lookups can be joined into one result.
 */
package vn.lansaria.trustedpay.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.lansaria.trustedpay.models.account.SwitchRoleRequest;
import vn.lansaria.trustedpay.models.notification.ConfigureNotificationRequest;
import vn.lansaria.trustedpay.models.notification.NotificationChannelResponse;
import vn.lansaria.trustedpay.models.notification.NotificationResponse;
import vn.lansaria.trustedpay.models.wapper.NotificationDetailWrapper;
import vn.lansaria.trustedpay.network.ApiClient;
import vn.lansaria.trustedpay.network.ApiConstants;
import vn.lansaria.trustedpay.network.ApiService;
import vn.lansaria.trustedpay.network.notification.ApiNotificationService;
import vn.lansaria.trustedpay.utils.SingleLiveEvent;

public class NotificationViewModel extends ViewModel {
    private final MutableLiveData<Boolean> configureSuccess = new MutableLiveData<>();
    private final MutableLiveData<List<NotificationChannelResponse>> getNotificationSuccess = new MutableLiveData<>();
    /**
     * deleteSuccess is a SingleLiveEvent rather than a plain MutableLiveData, and its getter
     * returns that type. The other fields are exposed only as read-only LiveData.
     */
    private final SingleLiveEvent<Boolean> deleteSuccess = new SingleLiveEvent<>();
    /**
     * The unread count is kept as display text, not a number, so the badge can hold capped values
     * such as "99+"; only getNotification sets it.
     */
    private final MutableLiveData<String> unread = new MutableLiveData<>();
    private final MutableLiveData<List<NotificationResponse>> listNotification = new MutableLiveData<>();
    private final MutableLiveData<NotificationDetailWrapper> detailNotification = new MutableLiveData<>();
    private final MutableLiveData<Boolean> unregisterSuccess = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    /**
     * Joined result of a batch of getNotificationChannelID calls. It is invoked when the last shop
     * in the batch completes, with each completed shop's id mapped to its channels or to an empty
     * list.
     */
    public interface NotificationCallback {
        void onAllShopsFinished(Map<String, List<NotificationChannelResponse>> shopChannels);
    }
    public LiveData<Boolean> getUnregisterSuccess() {
        return unregisterSuccess;
    }


    public SingleLiveEvent<Boolean> getDeleteSuccess() {
        return deleteSuccess;
    }

    public LiveData<Boolean> getConfigureSuccess() {
        return configureSuccess;
    }

    public LiveData<List<NotificationChannelResponse>> getGetNotificationSuccess() {
        return getNotificationSuccess;
    }

    public LiveData<String> getUnread() {
        return unread;
    }

    public LiveData<List<NotificationResponse>> getListNotification() {
        return listNotification;
    }

    public LiveData<NotificationDetailWrapper> getNotificationDetail() {
        return detailNotification;
    }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }

    /**
     * Single-shop channel lookup. A successful response body, which may be null, is posted to
     * getNotificationSuccess; failures go only to the shared error handlers and post nothing, so
     * observers see no change on error.
     */
    public void getNotificationNotificationChannel(Context context, String shopId) {
        ApiNotificationService apiService = ApiClient.getClient(context).create(ApiNotificationService.class);
        Call<List<NotificationChannelResponse>> call = apiService.getNotificationChannel(shopId);
        call.enqueue(new Callback<List<NotificationChannelResponse>>() {
            @Override
            public void onResponse(Call<List<NotificationChannelResponse>> call, Response<List<NotificationChannelResponse>> response) {
                if (response.isSuccessful()) {
                    getNotificationSuccess.postValue(response.body());
                } else {
                    ApiConstants.handleApiError(context, response);
                }
            }
            @Override
            public void onFailure(Call<List<NotificationChannelResponse>> call, Throwable t) {
                ApiConstants.handleNetworkFailure(context, t);
            }
        });
    }

    /**
     * One leg of a fan-out over shops: the caller creates the map, an AtomicInteger starting at
     * zero and the shop count, then calls this once per shop with the same objects. Each
     * completion, success or not, stores an entry for its shop and increments the counter, and the
     * completion that brings it to totalShops fires the callback. Example with totalShops 3: the
     * third finished call sees incrementAndGet() return 3 and hands over the map holding all three
     * shops.
     */
    public void getNotificationChannelID(Context context, String shopId,
                                         Map<String, List<NotificationChannelResponse>> map,
                                         AtomicInteger counter,
                                         int totalShops,
                                         NotificationCallback callback) {
        ApiNotificationService apiService = ApiClient.getClient(context).create(ApiNotificationService.class);
        Call<List<NotificationChannelResponse>> call = apiService.getNotificationChannel(shopId);
        call.enqueue(new Callback<List<NotificationChannelResponse>>() {
            @Override
            public void onResponse(Call<List<NotificationChannelResponse>> call, Response<List<NotificationChannelResponse>> response) {
                // An empty list, rather than a missing key, marks a failed or body-less shop, so
                // the map passed to the callback has an entry for every shop in the batch.
                if (response.isSuccessful() && response.body() != null) {
                    map.put(shopId, response.body());
                } else {
                    map.put(shopId, Collections.emptyList());
                    ApiConstants.handleApiError(context, response);
                }

                // incrementAndGet returns each new count exactly once, so only one completion
                // observes totalShops and the callback fires once per batch.
                if (counter.incrementAndGet() == totalShops) {
                    callback.onAllShopsFinished(map);
                }
            }

            @Override
            public void onFailure(Call<List<NotificationChannelResponse>> call, Throwable t) {
                // A network failure counts toward the batch too. Here the callback runs before the
                // failure handler, whereas onResponse calls the error handler before counting.
                map.put(shopId, Collections.emptyList());
                if (counter.incrementAndGet() == totalShops) {
                    callback.onAllShopsFinished(map);
                }
                ApiConstants.handleNetworkFailure(context, t);
            }
        });
    }

    /**
     * Variant without a callback: the outcome is only observable through configureSuccess.
     */
    public void configureNotification(Context context, String notificationChannelId, ConfigureNotificationRequest request) {
        configureNotificationWithCallback(context, notificationChannelId, request, null);
    }

    /**
     * Reports the outcome twice: it posts it to configureSuccess for observers and, when callback
     * is non-null, passes the same boolean to it directly. This lets a caller act on the result of
     * one specific request. On a network failure both receive false, after the failure handler has
     * run.
     */
    public void configureNotificationWithCallback(Context context, String notificationChannelId, ConfigureNotificationRequest request, Consumer<Boolean> callback) {
        ApiNotificationService apiService = ApiClient.getClient(context).create(ApiNotificationService.class);
        Call<Void> call = apiService.configureNotification(notificationChannelId,request);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

                // The boolean is computed once so that configureSuccess and the callback always
                // agree.
                boolean success = response.isSuccessful();
                configureSuccess.postValue(success);
                if (!success) {
                    ApiConstants.handleApiError(context, response);
                }
                if (callback != null) {
                    callback.accept(success);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                configureSuccess.postValue(false);
                ApiConstants.handleNetworkFailure(context, t);
                if (callback != null) {
                    callback.accept(false);
                }
            }
        });
    }

    /**
     * Loads one page of notifications and derives the unread badge from the x-unread-count
     * response header, not from the page contents.
     */
    public void getNotification(Context context, Integer page, Integer pageSize) {
        ApiNotificationService apiService = ApiClient.getClient(context).create(ApiNotificationService.class);
        Call<List<NotificationResponse>> call = apiService.getListNotification(page, pageSize);
        call.enqueue(new Callback<List<NotificationResponse>>() {
            @Override
            public void onResponse(Call<List<NotificationResponse>> call, Response<List<NotificationResponse>> response) {
                if (response.isSuccessful()) {
                    listNotification.setValue(response.body());
                    // The header is read only on success; a non-success response leaves both
                    // listNotification and unread unchanged.
                    String unreadCountHeader = response.headers().get("x-unread-count");
                    if (unreadCountHeader != null) {
                        try {
                            int count = Integer.parseInt(unreadCountHeader);
                            // The badge text is capped: 150 and 100 both become "99+", while 7
                            // stays "7". A missing header or a non-numeric one such as "abc"
                            // yields "0".
                            if (count >= 100) {
                                unread.setValue("99+");
                            } else {
                                unread.setValue(String.valueOf(count));
                            }
                        } catch (NumberFormatException e) {
                            unread.setValue("0");
                        }
                    } else {
                        unread.setValue("0");
                    }
                } else {
                    ApiConstants.handleApiError(context, response);
                }
            }

            @Override
            public void onFailure(Call<List<NotificationResponse>> call, Throwable t) {
                ApiConstants.handleNetworkFailure(context, t);
            }
        });
    }


    /**
     * The requested id is wrapped together with the body so observers know which notification the
     * detail belongs to; the body is not null-checked before wrapping.
     */
    public void getNotificationDetail(Context context, String notificationId) {
        ApiNotificationService apiService = ApiClient.getClient(context).create(ApiNotificationService.class);
        Call<NotificationResponse> call = apiService.getNotificationDetail(notificationId);
        call.enqueue(new Callback<NotificationResponse>() {
            @Override
            public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
                if (response.isSuccessful()) {
                    detailNotification.setValue(new NotificationDetailWrapper(notificationId, response.body()));
                } else {
                    ApiConstants.handleApiError(context, response);
                }
            }
            @Override
            public void onFailure(Call<NotificationResponse> call, Throwable t) {
                ApiConstants.handleNetworkFailure(context, t);
            }
        });
    }

    /**
     * notificationIds reaches the service as a single string. deleteSuccess receives true on
     * success, and false on both an API error and a network failure, each after the error handler
     * runs.
     */
    public void deleteNotifications(Context context, String notificationIds) {
        ApiNotificationService apiService = ApiClient.getClient(context).create(ApiNotificationService.class);
        apiService.deleteNotification(notificationIds).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    deleteSuccess.setValue(true);
                } else {
                    ApiConstants.handleApiError(context, response);
                    deleteSuccess.setValue(false);
                }
            }
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                ApiConstants.handleNetworkFailure(context, t);
                deleteSuccess.setValue(false);
            }
        });
    }

    /**
     * Uses the general ApiService rather than the notification service. It posts true on success,
     * or false after the matching error handler on any failure.
     */
    public void unregisterFirebaseToken(Context context, SwitchRoleRequest requestBody) {
        ApiService apiService = ApiClient.getClient(context).create(ApiService.class);
        Call<Void> call = apiService.unregisterFirebaseToken(requestBody);

        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    unregisterSuccess.postValue(true);
                } else {
                    ApiConstants.handleApiError(context, response);
                    unregisterSuccess.postValue(false);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                ApiConstants.handleNetworkFailure(context, t);
                unregisterSuccess.postValue(false);
            }
        });
    }


}
