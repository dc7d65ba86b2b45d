/*
 * Declares the account endpoints as a Retrofit interface; Retrofit builds the implementation,
 * resolves each relative path against its base URL, and sends @Body objects through its converter.
 * Every method returns a Call that does nothing until it is executed or enqueued, and the
 * Call<Void> methods discard any response body.
 */
package vn.lansaria.trustedpay.network.account;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;

import vn.lansaria.trustedpay.models.account.AccountRequest;
import vn.lansaria.trustedpay.models.account.AuthResponse;
import vn.lansaria.trustedpay.models.account.AuthResponseAccountProfile;
import vn.lansaria.trustedpay.models.account.AuthResponseAccountRole;
import vn.lansaria.trustedpay.models.account.SwitchRoleRequest;
import vn.lansaria.trustedpay.models.notification.UpdateUserConfig;

public interface ApiAccountService {
    @GET("get/me")
    Call<AuthResponse> getMe();

    /**
     * Retrofit leaves out a header whose argument is null, so either id may be passed as null to
     * omit that header.
     */
    @GET("get/account/profile")
    Call<AuthResponseAccountProfile> getMeProfile(@Header("x-merchant-id") String xMerchantId, @Header("x-shop-id") String xShopId);

    @PATCH("update/account")
    Call<Void> updateAccount(@Body AccountRequest accountRequest);

    @GET("get/user/config")
    Call<UpdateUserConfig> getUserConfig();

    /**
     * Takes the same type that getUserConfig returns, so a config can be fetched, changed and sent
     * back.
     */
    @PATCH("update/user/config")
    Call<Void> updateUserConfig(@Body UpdateUserConfig switchRole);

    @DELETE("delete/me")
    Call<Void> deleteMe();

    @GET("get/account/role")
    Call<AuthResponseAccountRole> getAccountRoles();

    @POST("switch/role")
    Call<Void> switchRole(@Body SwitchRoleRequest switchRole);
}
