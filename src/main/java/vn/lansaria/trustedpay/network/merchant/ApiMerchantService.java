/*
 * Declares the Retrofit endpoints for reading a merchant, listing its shops, and creating or
 * updating merchants and shops. Identifiers and paging are sent as request headers, not as query
 * parameters. The write calls return Call<Void>, so a caller sees only the HTTP status and no
 * body.
 */
package vn.lansaria.trustedpay.network.merchant;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;

import vn.lansaria.trustedpay.models.merchant.MerchantRequest;
import vn.lansaria.trustedpay.models.merchant.MerchantResponse;
import vn.lansaria.trustedpay.models.shop.ShopDetail;
import vn.lansaria.trustedpay.models.shop.ShopRequest;

public interface ApiMerchantService {
    @GET("get/merchant/detail")
    Call<MerchantResponse> getMerchantDetail(@Header("x-merchant-id") String merchantId);

    /**
     * pageNo is a primitive int, so it is sent on every request. recordsPerPage is boxed, and a
     * null value drops the x-records-per-page header because Retrofit skips null header values.
     */
    @GET("get/merchant/shop")
    Call<List<ShopDetail>> getListShop(@Header("x-merchant-id") String merchantId,
                                       @Header("x-page-no") int pageNo,
                                       @Header("x-records-per-page") Integer recordsPerPage);

    @PATCH("update/merchant")
    Call<Void> updateMerchant(@Header("x-merchant-id") String merchantId,
                                        @Body MerchantRequest request);

    /**
     * The id given here is sent in the x-agency-id header, not in x-merchant-id.
     */
    @POST("create/merchant")
    Call<Void> createMerchant(@Header("x-agency-id") String merchantId,
                                        @Body MerchantRequest request);

    @POST("create/merchant/shop")
    Call<Void> createShop(@Header("x-merchant-id") String merchantId,
                                    @Body ShopRequest request);
}
