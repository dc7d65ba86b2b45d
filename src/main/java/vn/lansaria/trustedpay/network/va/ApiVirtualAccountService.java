/*
 * Declares the Retrofit endpoints for virtual accounts and linked bank account prefixes: lookups,
 * paged lists, creation, QR generation, notification sharing, updates and deletes. Several of the
 * creation and sharing calls have matching confirm calls, and each confirm call takes an
 * x-confirm-id header and a ConfirmVirtualAccountRequest body. Most calls return a Retrofit Call.
 * getListVirtualAccountPage is the only one that returns an RxJava Single, and
 * getBankConfiguration is the only one that returns the raw body. Identifiers and filters are sent
 * as headers, and Retrofit omits any header whose value is null.
 */
package vn.lansaria.trustedpay.network.va;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

import vn.lansaria.trustedpay.models.virtualaccount.BankAccountPrefixDetailResponse;
import vn.lansaria.trustedpay.models.virtualaccount.BankAccountPrefixRequest;
import vn.lansaria.trustedpay.models.virtualaccount.ConfirmBankAccountPrefixResponse;
import vn.lansaria.trustedpay.models.virtualaccount.ConfirmVirtualAccountRequest;
import vn.lansaria.trustedpay.models.virtualaccount.GenerateQRCodeRequest;
import vn.lansaria.trustedpay.models.virtualaccount.GenerateQRCodeVa;
import vn.lansaria.trustedpay.models.virtualaccount.GenerateVaNumberRequest;
import vn.lansaria.trustedpay.models.virtualaccount.GenerateVaNumberResponse;
import vn.lansaria.trustedpay.models.virtualaccount.LinkedBankRequest;
import vn.lansaria.trustedpay.models.virtualaccount.LinkedBankResponse;
import vn.lansaria.trustedpay.models.virtualaccount.RecipientData;
import vn.lansaria.trustedpay.models.virtualaccount.VaRequest;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccount;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccountBusinessResponse;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccountDetail;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccountRequest;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccountResponse;
import vn.lansaria.trustedpay.viewmodel.VirtualAccountBusinessRequest;

public interface ApiVirtualAccountService {
    @GET("get/bank-account-prefix/detail")
    Call<BankAccountPrefixDetailResponse> getBankAccountPrefixDetail(@Header("x-bank-account-prefix-id") String bankAccountPrefixId);

    @GET("get/bank-account/info")
    Call<RecipientData> getBankAccountInfo(@Header("x-bank-name") String bankName,
                                           @Header("x-account-number") String accountNumber);

    @GET("get/virtual-account/detail")
    Call<VirtualAccountDetail> getDetailsVA(@Header("x-virtual-account-id") String virtualAccountId);

    /**
     * type fills the {type} path segment and cannot be null. merchantId, shopId, bankName and both
     * paging values may be null to leave their headers out.
     */
    @GET("get/{type}/bank-account-prefix")
    Call<List<LinkedBankResponse>> getListLinkedBanks(@Path("type") String type,
                                                      @Header("x-merchant-id") String merchantId,
                                                      @Header("x-shop-id") String shopId,
                                                      @Header("x-bank-name") String bankName,
                                                      @Header("x-page-no") Integer pageNo,
                                                      @Header("x-records-per-page") Integer recordsPerPage);


    /**
     * Sends the LinkedBankRequest to the prefix named in x-bank-account-prefix-id; only the status
     * comes back.
     */
    @PATCH("update/bank-account-prefix")
    Call<Void> updateBankAccountPrefix(@Header("x-bank-account-prefix-id") String bankAccountId,
                                                 @Body LinkedBankRequest request);

    /**
     * Returns a VirtualAccountResponse rather than the prefix itself. confirmLinkedBankPrefix
     * takes an x-confirm-id header and a ConfirmVirtualAccountRequest body.
     */
    @POST("add/merchant/bank-account-prefix")
    Call<VirtualAccountResponse> addLinkedBankPrefix(@Header("x-merchant-id") String merchantId,
                                                     @Body BankAccountPrefixRequest request);

    @POST("confirm/bank-account-prefix")
    Call<ConfirmBankAccountPrefixResponse> confirmLinkedBankPrefix(@Header("x-confirm-id") String confirmId,
                                                                   @Body ConfirmVirtualAccountRequest request);

    @DELETE("delete/bank-account-prefix")
    Call<Void> deleteBankAccountPrefix(@Header("x-bank-account-prefix-id") String accountPrefixId);

    /**
     * Returns ResponseBody, so no converter runs and the caller must read and close the raw body
     * itself.
     */
    @GET("get/merchant/bank-account-prefix/configuration")
    Call<ResponseBody> getBankConfiguration(@Header("x-merchant-id") String merchantId);

    /**
     * pageNo and state are primitives, so x-page-no and x-exclude-device-sn-enabled are sent on
     * every request, the flag as true or false. deviceId, keywords and recordsPerPage can be null
     * to omit their headers.
     */
    @GET("get/{type}/virtual-account")
    Call<List<VirtualAccount>> getListVirtualAccount(@Path("type") String type,
                                                                @Header("x-merchant-id") String merchantId,
                                                                @Header("x-shop-id") String shopId,
                                                                @Header("x-device-sn") String deviceId,
                                                                @Header("x-exclude-device-sn-enabled") boolean state,
                                                                @Header("x-page-no") int pageNo,
                                                                @Header("x-records-per-page") Integer recordsPerPage,
                                                                @Header("x-keywords") String keywords);

    /**
     * Sends the same request as getListVirtualAccount but returns an RxJava 3 Single. This needs
     * an RxJava 3 call adapter registered on the Retrofit instance that builds this interface.
     * Because the list is wrapped in Response, the Single emits for any HTTP status, so the caller
     * must check isSuccessful(). It signals an error only on transport or conversion failure.
     */
    @GET("get/{type}/virtual-account")
    Single<Response<List<VirtualAccount>>> getListVirtualAccountPage(@Path("type") String type,
                                                                          @Header("x-merchant-id") String merchantId,
                                                                          @Header("x-shop-id") String shopId,
                                                                          @Header("x-device-sn") String deviceId,
                                                                          @Header("x-exclude-device-sn-enabled") boolean state,
                                                                          @Header("x-page-no") int pageNo,
                                                                          @Header("x-records-per-page") Integer recordsPerPage,
                                                                          @Header("x-keywords") String keywords);

    /**
     * The only call in this interface that sends no header; all of its input is in the
     * GenerateVaNumberRequest body.
     */
    @POST("generate/va-number")
    Call<GenerateVaNumberResponse> generateVA(@Body GenerateVaNumberRequest request);

    /**
     * The virtual account and device are sent as headers and the QR options in the body; the
     * result is a GenerateQRCodeVa.
     */
    @POST("create/virtual-account/qr")
    Call<GenerateQRCodeVa> generateQRCode(@Header("x-virtual-account-id") String virtualAccountId,
                                                @Header("x-device-id") String deviceId,
                                                @Body GenerateQRCodeRequest request);

    /**
     * Takes only the account id and returns a VirtualAccountResponse. confirmVANotification takes
     * the same account id plus an x-confirm-id header and a body, and returns no content.
     */
    @POST("share/virtual-account/notification")
    Call<VirtualAccountResponse> shareVANotification(@Header("x-virtual-account-id") String virtualAccountId);

    @POST("confirm/virtual-account/notification")
    Call<Void> confirmVANotification(@Header("x-virtual-account-id") String virtualAccountId,
                                               @Header("x-confirm-id") String confirmId,
                                               @Body ConfirmVirtualAccountRequest request);

    /**
     * bankAccount is an int sent as x-bank-account-type-id on every call. This personal-account
     * call returns a VirtualAccountResponse, while confirmVAFromShop returns the VirtualAccount
     * itself.
     */
    @POST("create/virtual-account/personal")
    Call<VirtualAccountResponse> createVAFromShop(@Header("x-shop-id") String shopId,
                                                        @Header("x-device-id") String deviceId,
                                                        @Header("x-bank-account-type-id") int bankAccount,
                                                        @Body VirtualAccountRequest request);

    @POST("confirm/virtual-account")
    Call<VirtualAccount> confirmVAFromShop(@Header("x-confirm-id") String confirmId,
                                                 @Body ConfirmVirtualAccountRequest request);

    /**
     * In this business variant, the linked prefix id goes in x-bank-account-prefix-id instead of a
     * numeric account type, and the request type comes from the viewmodel package.
     */
    @POST("create/virtual-account/business")
    Call<VirtualAccountBusinessResponse> createVAFromShopBusiness(@Header("x-shop-id") String shopId,
                                                                  @Header("x-device-id") String deviceId,
                                                                  @Header("x-bank-account-prefix-id") String linkedBankAccount,
                                                                  @Body VirtualAccountBusinessRequest request);

    /**
     * Both the account id and the device id are sent as headers; the body is a VaRequest and no
     * content is returned.
     */
    @PATCH("update/virtual-account")
    Call<Void> updateVAForShop(@Header("x-virtual-account-id") String virtualAccountId,
                                      @Header("x-device-id") String deviceId,
                                         @Body VaRequest request);

    @DELETE("delete/virtual-account")
    Call<Void> deleteVA(@Header("x-virtual-account-id") String virtualAccountId);

}
