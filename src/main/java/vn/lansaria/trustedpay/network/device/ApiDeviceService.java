package vn.lansaria.trustedpay.network.device;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

import vn.lansaria.trustedpay.models.device.Device;
import vn.lansaria.trustedpay.models.device.DeviceDetailResponse;
import vn.lansaria.trustedpay.models.virtualaccount.AuthCodeRequest;
import vn.lansaria.trustedpay.models.virtualaccount.QRRequest;

/**
 * Payment devices (POS and speakers) and what is done to them. type is the lower-case role
 * ("merchant" or "shop"); a null header argument leaves that header off.
 */
public interface ApiDeviceService {
    @GET("get/{type}/device")
    Call<List<Device>> getListDevice(@Path("type") String type,
                                     @Header("x-merchant-id") String merchantId,
                                     @Header("x-shop-id") String shopId,
                                     @Header("x-device-model") String deviceModel,
                                     @Header("x-device-sn") String deviceSn,
                                     @Header("x-device-state") String deviceState,
                                     @Header("x-virtual-account-id") String vaId,
                                     @Header("x-page-no") int pageNo,
                                     @Header("x-records-per-page") int recordsPerPage);

    /**
     * The same list without filters; the total count comes back in x-total-records.
     */
    @GET("get/{type}/device")
    Call<List<Device>> getListDevices(@Path("type") String type,
                                      @Header("x-merchant-id") String merchantId,
                                      @Header("x-shop-id") String shopId,
                                      @Header("x-page-no") int pageNo,
                                      @Header("x-records-per-page") Integer recordsPerPage);

    @GET("get/device/detail")
    Call<DeviceDetailResponse> getDetailUser(@Header("x-device-id") String deviceId);

    @PATCH("update/device")
    Call<Void> updateDevice(@Header("x-device-id") String deviceId, @Body Device request);

    /**
     * Assigns the device to the shop, or moves it there from another shop.
     */
    @POST("assign/device")
    Call<Void> assignDevice(@Header("x-merchant-id") String merchantId,
                            @Header("x-shop-id") String shopId,
                            @Header("x-device-id") String deviceId);

    /**
     * Sends an authentication code to the device; the response header x-confirm-id names it.
     */
    @POST("notify/device/code")
    Call<DeviceDetailResponse> notifyDeviceCode(@Header("x-device-id") String deviceId);

    @POST("verify/device/code")
    Call<DeviceDetailResponse> verifyDeviceCode(@Header("x-device-id") String deviceId,
                                                @Body AuthCodeRequest request);

    @PATCH("update/device/default-virtual-account")
    Call<Void> makeVADeviceDefault(@Header("x-device-id") String deviceId,
                                   @Header("x-virtual-account-id") String vaId);

    @POST("revoke/device")
    Call<Void> revokeDevice(@Header("x-device-id") String deviceId);

    @POST("lock/device")
    Call<Void> lockDevice(@Header("x-device-id") String deviceId);

    @POST("unlock/device")
    Call<Void> unlockDevice(@Header("x-device-id") String deviceId);

    @POST("suspend/device")
    Call<Void> suspendedDevice(@Header("x-device-id") String deviceId);

    @POST("unsuspend/device")
    Call<Void> unsuspendedDevice(@Header("x-device-id") String deviceId);

    @DELETE("delete/device")
    Call<Void> deleteDevice(@Header("x-device-id") String deviceId);

    /**
     * Shows the QR code on the device's screen.
     */
    @POST("set/device/qr")
    Call<Void> setQRToDevice(@Header("x-device-id") String deviceId, @Body QRRequest request);
}
