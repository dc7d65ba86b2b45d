/*
 * Runs the device screens' network operations and exposes their results to the UI. Paged device
 * lists are built through GenericRepository and cached in the view-model scope. One-shot calls
 * cover detail, update, assign, code notify and verify, default virtual account, state changes and
 * delete. Each one-shot call creates an ApiDeviceService from ApiClient with the caller's Context
 * and enqueues a Retrofit call. It writes the outcome into its own MutableLiveData, which is
 * exposed read-only through a matching getter. Error responses and network failures are also
 * passed to ApiConstants handlers with that same Context.
 */
package vn.lansaria.trustedpay.viewmodel;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.PagingData;
import androidx.paging.rxjava3.PagingRx;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.models.device.Device;
import vn.lansaria.trustedpay.models.device.DeviceDetailResponse;
import vn.lansaria.trustedpay.models.virtualaccount.AuthCodeRequest;
import vn.lansaria.trustedpay.network.ApiClient;
import vn.lansaria.trustedpay.network.ApiConstants;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.network.device.ApiDeviceService;
import vn.lansaria.trustedpay.paging.repository.GenericRepository;
import vn.lansaria.trustedpay.utils.ApiUtil;
import vn.lansaria.trustedpay.utils.PagingDataUtils;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;

public class DeviceViewModel extends ViewModel {

    /**
     * Replaced on every getDevicePagingData call, so only the most recently built list stream is
     * held; getDevicePagingDataFilterShop never writes it.
     */
    private Flowable<PagingData<Device>> devicePagingData;
    private final MutableLiveData<DeviceDetailResponse> deviceDetailLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> updateSuccess = new MutableLiveData<>();
    private final MutableLiveData<Boolean> assignDeviceSuccess = new MutableLiveData<>();
    private final MutableLiveData<Boolean> revokeDeviceSuccess = new MutableLiveData<>();
    private final MutableLiveData<Boolean> lockDeviceSuccess = new MutableLiveData<>();
    private final MutableLiveData<Boolean> unlockDeviceSuccess = new MutableLiveData<>();
    private final MutableLiveData<Boolean> suspendedDeviceSuccess = new MutableLiveData<>();
    private final MutableLiveData<Boolean> unsuspendedDeviceSuccess = new MutableLiveData<>();
    private final MutableLiveData<Boolean> notifyDeviceSuccess = new MutableLiveData<>();
    private final MutableLiveData<Boolean> verifyDeviceSuccess = new MutableLiveData<>();
    private final MutableLiveData<Boolean> makeVaDefaultSuccess = new MutableLiveData<>();
    /**
     * Holds the x-confirm-id header from a successful notifyDeviceCode call, or null after a
     * failed one.
     */
    private final MutableLiveData<String> notifyDeviceConfirm = new MutableLiveData<>();
    private final MutableLiveData<Boolean> deleteDeviceSuccess = new MutableLiveData<>();

    public LiveData<Boolean> getDeleteDeviceSuccess() {
        return deleteDeviceSuccess;
    }

    /**
     * Builds the paged streams for both list methods; the page loader and the search settings are
     * supplied per call.
     */
    private GenericRepository repository = new GenericRepository();

    public LiveData<String> getNotifyDeviceConfirm() {
        return notifyDeviceConfirm;
    }

    public LiveData<Boolean> getRevokeDeviceSuccess() {
        return revokeDeviceSuccess;
    }

    public LiveData<Boolean> getLockDeviceSuccess() {
        return lockDeviceSuccess;
    }

    public LiveData<Boolean> getUnlockDeviceSuccess() {
        return unlockDeviceSuccess;
    }

    public LiveData<Boolean> getSuspendedDeviceSuccess() {
        return suspendedDeviceSuccess;
    }

    public LiveData<Boolean> getUnSuspendedDeviceSuccess() {
        return unsuspendedDeviceSuccess;
    }

    public LiveData<Boolean> getMakeVaDefaultSuccess() {
        return makeVaDefaultSuccess;
    }

    public LiveData<DeviceDetailResponse> getDeviceDetailLiveData() {
        return deviceDetailLiveData;
    }

    public LiveData<Boolean> getAssignDeviceSuccess() {
        return assignDeviceSuccess;
    }

    public LiveData<Boolean> getNotifyDeviceSuccess() {
        return notifyDeviceSuccess;
    }

    public LiveData<Boolean> getVerifyDeviceSuccess() {
        return verifyDeviceSuccess;
    }

    public LiveData<Boolean> getUpdateSuccess() {
        return updateSuccess;
    }

    /**
     * Builds a new paged stream on every call, so each call starts loading from scratch; shop,
     * model, serial, state and virtual-account filters go to the server. The loader lambda runs
     * once per page and reads the role (lower-cased) and merchant id from shared preferences at
     * that moment. It calls execute(), which blocks, so it relies on the repository invoking it
     * off the main thread. The keyword and an extractor returning each device's name and serial
     * number are handed to the repository, which decides how they are matched.
     */
    public Flowable<PagingData<Device>> getDevicePagingData(Context context, String shopId, String keyword, String deviceModel, String deviceSn, String deviceState, String vaId) {
        devicePagingData = repository.getPagedDataWithSearchMulti(
                context,
                (page, pageSize) -> ApiClient.getClient(context)
                        .create(ApiDeviceService.class)
                        .getListDevice(Single.getFromSharedPreferences(context, "role").toLowerCase(),
                                Single.getFromSharedPreferences(context, "x-merchant-id"), shopId, deviceModel, deviceSn, deviceState, vaId, page, pageSize)
                        .execute(),
                Constants.RECORD_PAGE_DEFAULT,
                keyword,
                device -> java.util.List.of(
                        device.getDeviceName(),
                        device.getDeviceSerialNumber()
                )
        );

         // Caching in viewModelScope lets a re-collecting observer, such as after a configuration
         // change, reuse the pages already loaded instead of refetching; the cache ends when the
         // ViewModel is cleared.
         devicePagingData = PagingRx.cachedIn(
                devicePagingData,
                ViewModelKt.getViewModelScope(this)
        );
        return devicePagingData;
    }

    /**
     * Requests the merchant's full device list with every server-side filter null, then narrows it
     * to one shop on the client. The result is returned but not stored in devicePagingData.
     */
    public Flowable<PagingData<Device>> getDevicePagingDataFilterShop(Context context, String shopId, String keyword) {
        Flowable<PagingData<Device>> paging = repository.getPagedDataWithSearchMulti(
                context,
                (page, pageSize) -> ApiClient.getClient(context)
                        .create(ApiDeviceService.class)
                        .getListDevice(
                                Single.getFromSharedPreferences(context, "role").toLowerCase(),
                                Single.getFromSharedPreferences(context, "x-merchant-id"),
                                null, null, null, null, null,
                                page, pageSize
                        )
                        .execute(),
                Constants.RECORD_PAGE_DEFAULT,
                keyword,
                device -> List.of(device.getDeviceName(), device.getDeviceSerialNumber())
        );

        // The main-thread executor is handed to the shop filter helper, which uses it when it
        // applies the filter.
        Executor mainExecutor = ContextCompat.getMainExecutor(context);

        // Filtering happens after each page arrives. For example, a 20-item page holding 3 devices
        // of the given shop shows only 3, and a page holding none shows nothing.
        paging = paging.map(PagingDataUtils.filterByShopId(shopId, mainExecutor));

        return PagingRx.cachedIn(paging, ViewModelKt.getViewModelScope(this));
    }


    /**
     * Publishes the detail only when the call succeeds and has a body; a successful response with
     * an empty body goes to handleApiError. No value is set on any failure, so observers keep the
     * previous detail.
     */
    public void fetchDeviceDetail(Context context, String deviceId) {
        ApiDeviceService apiService = ApiClient.getClient(context).create(ApiDeviceService.class);
        Call<DeviceDetailResponse> call = apiService.getDetailUser(deviceId);
        call.enqueue(new Callback<DeviceDetailResponse>() {
            @Override
            public void onResponse(Call<DeviceDetailResponse> call, Response<DeviceDetailResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    deviceDetailLiveData.setValue(response.body());
                } else {
                    ApiConstants.handleApiError(context, response);
                }
            }

            @Override
            public void onFailure(Call<DeviceDetailResponse> call, Throwable t) {
                ApiConstants.handleNetworkFailure(context, t);
            }
        });
    }

    public void updateDevice(Context context, String deviceId, Device deviceRequest) {
        ApiDeviceService apiService = ApiClient.getClient(context).create(ApiDeviceService.class);
        Call<Void> call = apiService.updateDevice(deviceId, deviceRequest);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // The success toast is shown before true is emitted, so an observer that closes
                // the screen on true still leaves the toast visible.
                if (response.isSuccessful()) {
                    Single.showCustomToastSuccess(context, context.getString(R.string.toast_update_device_success));
                    updateSuccess.setValue(true);
                } else {
                    updateSuccess.setValue(false);
                    ApiConstants.handleApiError(context, response);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                updateSuccess.setValue(false);
                ApiConstants.handleNetworkFailure(context, t);
            }
        });
    }

    /**
     * The service takes merchant id, shop id, device id in that order, which differs from this
     * method's (deviceId, shopId) parameter order. The merchant id comes from shared preferences.
     */
    public void assignDevice(Context context, String deviceId, String shopId) {
        ApiDeviceService apiService = ApiClient.getClient(context).create(ApiDeviceService.class);
        Call<Void> call = apiService.assignDevice(Single.getFromSharedPreferences(context, "x-merchant-id"), shopId, deviceId);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    assignDeviceSuccess.setValue(true);
                } else {
                    ApiConstants.handleApiError(context, response);
                    assignDeviceSuccess.setValue(false);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                ApiConstants.handleNetworkFailure(context, t);
                assignDeviceSuccess.setValue(false);
            }
        });
    }

    /**
     * A new overlay is created and shown for each call and dismissed on every callback path:
     * success, HTTP error and network failure.
     */
    public void notifyDeviceCode(Context context, String deviceId) {
        ProgressOverlay progressOverlay = new ProgressOverlay(context);
        ApiDeviceService apiService = ApiClient.getClient(context).create(ApiDeviceService.class);
        progressOverlay.show();
        Call<DeviceDetailResponse> call = apiService.notifyDeviceCode(deviceId);
        call.enqueue(new Callback<DeviceDetailResponse>() {
            @Override
            public void onResponse(Call<DeviceDetailResponse> call, Response<DeviceDetailResponse> response) {
                if (response.isSuccessful()) {
                    progressOverlay.dismiss();
                    // The header can be absent even on success, in which case null is published.
                    // The confirm id is set before the success flag; since setValue notifies
                    // observers immediately, a success observer can read the new id.
                    String confirmId = response.headers().get("x-confirm-id");
                    notifyDeviceConfirm.setValue(confirmId);
                    notifyDeviceSuccess.setValue(true);
                } else {
                    progressOverlay.dismiss();
                    // Reset to null so that an id from an earlier successful notify is not reused
                    // after this failure.
                    notifyDeviceConfirm.setValue(null);
                    notifyDeviceSuccess.setValue(false);
                    ApiConstants.handleApiError(context, response);
                }
            }

            @Override
            public void onFailure(Call<DeviceDetailResponse> call, Throwable t) {
                progressOverlay.dismiss();
                notifyDeviceConfirm.setValue(null);
                notifyDeviceSuccess.setValue(false);
                ApiConstants.handleNetworkFailure(context, t);
            }
        });
    }

    /**
     * The response body is ignored; only success or failure is reported through
     * verifyDeviceSuccess.
     */
    public void verifyDeviceCode(Context context, String deviceId, AuthCodeRequest authCodeRequest) {
        ApiDeviceService apiService = ApiClient.getClient(context).create(ApiDeviceService.class);
        Call<DeviceDetailResponse> call = apiService.verifyDeviceCode(deviceId, authCodeRequest);
        call.enqueue(new Callback<DeviceDetailResponse>() {
            @Override
            public void onResponse(Call<DeviceDetailResponse> call, Response<DeviceDetailResponse> response) {
                if (response.isSuccessful()) {
                    verifyDeviceSuccess.setValue(true);
                } else {
                    verifyDeviceSuccess.setValue(false);
                    ApiConstants.handleApiError(context, response);
                }
            }

            @Override
            public void onFailure(Call<DeviceDetailResponse> call, Throwable t) {
                verifyDeviceSuccess.setValue(false);
                ApiConstants.handleNetworkFailure(context, t);
            }
        });
    }

    public void makeVaDefault(Context context, String vaId, String deviceId) {
        ApiDeviceService apiService = ApiClient.getClient(context).create(ApiDeviceService.class);
        // The service takes (deviceId, vaId), the reverse of this method's parameter order.
        Call<Void> call = apiService.makeVADeviceDefault(deviceId, vaId);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    Single.showCustomToastSuccess(context, context.getString(R.string.toast_make_va_default_success));
                    makeVaDefaultSuccess.setValue(true);
                } else {
                    ApiConstants.handleApiError(context, response);
                    makeVaDefaultSuccess.setValue(false);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                ApiConstants.handleNetworkFailure(context, t);
                makeVaDefaultSuccess.setValue(false);
            }
        });
    }

    /**
     * This method and the four state changes below delegate to ApiUtil.execute with their own
     * LiveData. How success, errors and failures are reported there is decided by ApiUtil.
     */
    public void revokeDevice(Context context, String deviceId) {
        ApiDeviceService api = ApiClient.getClient(context).create(ApiDeviceService.class);
        ApiUtil.execute(context, api.revokeDevice(deviceId), revokeDeviceSuccess);
    }

    public void lockDevice(Context context, String deviceId) {
        ApiDeviceService api = ApiClient.getClient(context).create(ApiDeviceService.class);
        ApiUtil.execute(context, api.lockDevice(deviceId), lockDeviceSuccess);
    }

    public void unlockDevice(Context context, String deviceId) {
        ApiDeviceService api = ApiClient.getClient(context).create(ApiDeviceService.class);
        ApiUtil.execute(context, api.unlockDevice(deviceId), unlockDeviceSuccess);
    }

    public void suspendDevice(Context context, String deviceId) {
        ApiDeviceService api = ApiClient.getClient(context).create(ApiDeviceService.class);
        ApiUtil.execute(context, api.suspendedDevice(deviceId), suspendedDeviceSuccess);
    }

    public void unsuspendDevice(Context context, String deviceId) {
        ApiDeviceService api = ApiClient.getClient(context).create(ApiDeviceService.class);
        ApiUtil.execute(context, api.unsuspendedDevice(deviceId), unsuspendedDeviceSuccess);
    }


    /**
     * False is emitted before handleApiError or handleNetworkFailure runs, the reverse of the
     * order used in assignDevice and makeVaDefault.
     */
    public void deleteDevice(Context context, String deviceId) {
        ApiDeviceService apiService = ApiClient.getClient(context).create(ApiDeviceService.class);
        Call<Void> call = apiService.deleteDevice(deviceId);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    deleteDeviceSuccess.setValue(true);
                } else {
                    deleteDeviceSuccess.setValue(false);
                    ApiConstants.handleApiError(context, response);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                deleteDeviceSuccess.setValue(false);
                ApiConstants.handleNetworkFailure(context, t);
            }
        });
    }
}
