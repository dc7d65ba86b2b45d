package vn.lansaria.trustedpay.network;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

import vn.lansaria.trustedpay.models.UIResponse;
import vn.lansaria.trustedpay.models.account.SwitchRoleRequest;
import vn.lansaria.trustedpay.models.address.ProvinceResponse;
import vn.lansaria.trustedpay.models.address.WardResponse;
import vn.lansaria.trustedpay.models.taxcode.BusinessInfoResponse;
import vn.lansaria.trustedpay.models.version.AppConfig;
import vn.lansaria.trustedpay.models.virtualaccount.BankAccountTypeResponse;
import vn.lansaria.trustedpay.models.virtualaccount.BankResponse;

/**
 * Master data (addresses, banks, metadata, tax codes), the app configuration and the push token.
 * A null header argument leaves that header off.
 */
public interface ApiService {
    @GET("get/province")
    Call<List<ProvinceResponse>> getListProvinces(@Header("Authorization") String authorization,
                                                  @Header("x-country-code") String countryCode);

    /**
     * Without a province code every ward is returned.
     */
    @GET("get/ward")
    Call<List<WardResponse>> getWard(@Header("Authorization") String authorization,
                                     @Header("x-province-code") String provinceCode);

    @GET("get/bank")
    Call<List<BankResponse>> getListBank();

    /**
     * type names one metadata list (ROLE, DEVICE_STATE, BUSINESS_TYPE, ...); null returns all of
     * them.
     */
    @GET("get/metadata")
    Call<BankAccountTypeResponse> getCategory(@Header("x-metadata-type") String type);

    @GET("get/tax-code/info")
    Call<BusinessInfoResponse> getTaxInfo(@Header("x-tax-code") String taxCode);

    @GET("get/app/info")
    Call<AppConfig> getInfo(@Header("x-platform") String platform);

    @GET("get/ui/module")
    Call<List<UIResponse>> getUiModule();

    @POST("unregister/firebase-token")
    Call<Void> unregisterFirebaseToken(@Body SwitchRoleRequest request);
}
