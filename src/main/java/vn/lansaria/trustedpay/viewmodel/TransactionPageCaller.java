/*
 * Adapts the paging source's ApiCaller contract to the transaction list request. It holds one
 * fixed set of filters and forwards each page and size that the paging source asks for to
 * HomeViewModel.fetchTransactionsPage.
 */
package vn.lansaria.trustedpay.viewmodel;

import android.content.Context;

import retrofit2.Response;

import vn.lansaria.trustedpay.paging.GenericRxPagingSource;

final class TransactionPageCaller implements GenericRxPagingSource.ApiCaller {
    private final Context context;
    /**
     * These fields are captured once for each getTransactionsPaged call and never change, so every
     * page of one flow uses the same filters.
     */
    private final String role, merchantId, shopId, vaId, startTime, endTime, state;
    private final Integer stateIdVa;

    TransactionPageCaller(Context context, String role, String merchantId, String shopId, String vaId,
                          String startTime, String endTime, Integer stateIdVa, String state) {
        this.context = context;
        this.role = role;
        this.merchantId = merchantId;
        this.shopId = shopId;
        this.vaId = vaId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.stateIdVa = stateIdVa;
        this.state = state;
    }

    /**
     * Returns the raw Response unchanged. Any exception from the blocking request propagates to
     * the paging source.
     */
    @Override
    public Response call(int page, int size) throws Exception {
        return HomeViewModel.fetchTransactionsPage(
                context, role, merchantId, shopId, vaId, startTime, endTime, stateIdVa, state, page, size);
    }
}
