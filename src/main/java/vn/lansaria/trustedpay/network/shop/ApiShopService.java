/*
 * Declares the Retrofit endpoints to read, update and delete a single shop, each addressed by the
 * x-shop-id header.
 */
package vn.lansaria.trustedpay.network.shop;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;

import vn.lansaria.trustedpay.models.shop.ShopDetail;
import vn.lansaria.trustedpay.models.shop.ShopRequest;

public interface ApiShopService {
    @GET("get/shop/detail")
    Call<ShopDetail> getShopDetails(@Header("x-shop-id") String shopId);

    /**
     * shopStateId is a primitive int, so x-shop-state-id is sent with every update alongside the
     * ShopRequest body.
     */
    @PATCH("update/shop")
    Call<Void> updateShop(@Header("x-shop-id") String shopId,
                                    @Header("x-shop-state-id") int shopStateId,
                                    @Body ShopRequest request);

    @DELETE("delete/shop")
    Call<Void> deleteShop(@Header("x-shop-id") String shopId);
}
