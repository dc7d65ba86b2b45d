/*
 * Wraps ApiVirtualAccountService in a VirtualAccountItemPagingSource and exposes it as a Flowable
 * of PagingData. Merchant, shop, device and type filters are fixed at construction. Keyword,
 * header display and the device-exclusion flag are chosen per stream.
 */
package vn.lansaria.trustedpay.paging.repository;

import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.rxjava3.PagingRx;

import io.reactivex.rxjava3.core.Flowable;

import vn.lansaria.trustedpay.models.bottomsheet.VirtualAccountItem;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.network.va.ApiVirtualAccountService;
import vn.lansaria.trustedpay.paging.VirtualAccountItemPagingSource;

public class VirtualAccountRepository {
    private final ApiVirtualAccountService apiService;
    private final String type;
    private final String merchantId;
    private final String shopId;
    private final String deviceSn;

    public VirtualAccountRepository(ApiVirtualAccountService apiService, String type,
                                    String merchantId, String shopId, String deviceSn) {
        this.apiService = apiService;
        this.type = type;
        this.merchantId = merchantId;
        this.shopId = shopId;
        this.deviceSn = deviceSn;
    }

    /**
     * The lambda adapts the paging source's (page, size, keyword) callback to the service call,
     * filling in the stored filters. A null keyword is sent as "".
     */
    public VirtualAccountItemPagingSource getPagingSource(String keyword, boolean showHeader, boolean isExcludeDevice) {
        return new VirtualAccountItemPagingSource(
                (page, size, searchKeyword) -> {
                    return apiService.getListVirtualAccount(
                            type,
                            merchantId,
                            shopId,
                            deviceSn,
                            isExcludeDevice,
                            page,
                            size,
                            searchKeyword != null ? searchKeyword : ""
                    );
                },
                Constants.RECORD_PAGE_DEFAULT,
                keyword,
                showHeader
        );
    }

    public Flowable<PagingData<VirtualAccountItem>> getVirtualAccountsStream(String keyword, boolean showHeader, boolean isExcludeDevice) {
        Pager<Integer, VirtualAccountItem> pager = new Pager<>(
                new PagingConfig(Constants.RECORD_PAGE_DEFAULT + 5, Constants.RECORD_PAGE_DEFAULT, true, Constants.RECORD_PAGE_DEFAULT),
                () -> getPagingSource(keyword, showHeader, isExcludeDevice)
        );

        return PagingRx.getFlowable(pager);
    }
}
