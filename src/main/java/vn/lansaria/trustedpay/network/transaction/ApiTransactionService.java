/*
 * Declares the Retrofit endpoints behind transaction detail, per-bank statistics, reports, chart
 * data, paged transaction lists and summary totals. Filters such as merchant, shop, bank, keywords
 * and time range are all request headers. Retrofit leaves out any header whose value is null, so a
 * caller narrows a query by passing a value and omits a filter by passing null. The type argument
 * fills the {type} segment of the list and totals URLs.
 */
package vn.lansaria.trustedpay.network.transaction;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

import vn.lansaria.trustedpay.models.transaction.ReportResponse;
import vn.lansaria.trustedpay.models.transaction.TransactionDashboardResponse;
import vn.lansaria.trustedpay.models.transaction.TransactionDetailResponse;
import vn.lansaria.trustedpay.models.transaction.TransactionStatistics;
import vn.lansaria.trustedpay.models.transaction.Transactions;

public interface ApiTransactionService {
    @GET("get/transaction/detail")
    Call<TransactionDetailResponse> getTransactionDetail(@Header("x-transaction-id") String transactionId);

    /**
     * Start and end times are passed through unchanged as strings, so the caller must format them
     * in a way the server accepts.
     */
    @GET("get/merchant/transaction/statistics")
    Call<List<TransactionDashboardResponse>> getTransactionBanksStatics(@Header("x-merchant-id") String merchantId,
                                                                        @Header("x-start-time") String startTime,
                                                                        @Header("x-end-time") String endTime);

    @GET("get/merchant/transaction/report")
    Call<List<ReportResponse>> getReport(@Header("x-merchant-id") String merchantId,
                                         @Header("x-shop-id") String shopId,
                                         @Header("x-start-time") String startTime,
                                         @Header("x-end-time") String endTime);

    /**
     * Uses the same response type as the statistics call but a different path. x-statistics-type,
     * x-shop-id and x-bank-name are each dropped when their value is null.
     */
    @GET("get/merchant/transaction/chart")
    Call<List<TransactionDashboardResponse>> getTransactionDashboard(@Header("x-merchant-id") String merchantId,
                                                                     @Header("x-statistics-type") String statisticsType,
                                                                     @Header("x-shop-id") String shopId,
                                                                     @Header("x-bank-name") String bankName,
                                                                     @Header("x-start-time") String startTime,
                                                                     @Header("x-end-time") String endTime);

    /**
     * type is URL-encoded and placed in the path. It must not be null, because Retrofit rejects a
     * null path value. Every other argument is a String or a boxed Integer, so any of them can be
     * null to omit its header.
     */
    @GET("get/{type}/transaction")
    Call<List<Transactions>> getListTransactions(@Path("type") String type,
                                                 @Header("x-merchant-id") String merchantId,
                                                 @Header("x-shop-id") String shopId,
                                                 @Header("x-virtual-account-id") String virtualAccountNumber,
                                                 @Header("x-keywords") String keywords,
                                                 @Header("x-page-no") Integer pageNo,
                                                 @Header("x-records-per-page") Integer recordsPerPage,
                                                 @Header("x-start-time") String startTime,
                                                 @Header("x-end-time") String endTime,
                                                 @Header("x-transaction-state-id") Integer transactionStateId,
                                                 @Header("x-transaction-group-state") String transactionGroupState);

    /**
     * Takes the same filters as getListTransactions except paging and the two state headers.
     * virtualAccountNumber is sent as x-virtual-account-id, and the result is one
     * TransactionStatistics rather than a list.
     */
    @GET("get/{type}/transaction/statistics/total")
    Call<TransactionStatistics> getBannerDashBoard(@Path("type") String type,
                                                   @Header("x-merchant-id") String merchantId,
                                                   @Header("x-shop-id") String shopId,
                                                   @Header("x-virtual-account-id") String virtualAccountNumber,
                                                   @Header("x-keywords") String keywords,
                                                   @Header("x-start-time") String startTime,
                                                   @Header("x-end-time") String endTime);

}
