/*
 * Loads virtual accounts one page at a time through the supplied ApiCaller and turns each page
 * into AccountItem rows, grouped by shop, with an optional HeaderItem per shop. loadSingle runs
 * the blocking Retrofit call on the IO scheduler and hands the raw list to processPageData.
 * processPageData updates the shopNames and shopOrder maps, which persist for the life of this
 * source instance. Because they persist, shop order across every loaded page is first-seen order.
 * Paging starts at page 1 and stops at the first page that comes back shorter than pageSize.
 */
package vn.lansaria.trustedpay.paging;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagingState;
import androidx.paging.rxjava3.RxPagingSource;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import vn.lansaria.trustedpay.models.bottomsheet.AccountItem;
import vn.lansaria.trustedpay.models.bottomsheet.HeaderItem;
import vn.lansaria.trustedpay.models.bottomsheet.VirtualAccountItem;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccount;

public class VirtualAccountItemPagingSource extends RxPagingSource<Integer, VirtualAccountItem> {
    private final int pageSize;
    private final String keyword;
    private final boolean showHeader;
    private final ApiCaller apiCaller;

    /**
     * The first name seen for each shop id, kept across every page this instance loads; a later
     * page with a different name for the same id does not replace it.
     */
    private final Map<String, String> shopNames = new LinkedHashMap<>();
    /**
     * Shop ids in the order they were first seen across pages; it decides the order of groups
     * within each page.
     */
    private final List<String> shopOrder = new ArrayList<>();

    public VirtualAccountItemPagingSource(ApiCaller apiCaller, int pageSize, String keyword, boolean showHeader) {
        this.apiCaller = apiCaller;
        this.pageSize = pageSize;
        this.keyword = keyword;
        this.showHeader = showHeader;
    }


    public interface ApiCaller {
        Call<List<VirtualAccount>> call(int page, int pageSize, String keyword);
    }

    @NonNull
    @Override
    public Single<LoadResult<Integer, VirtualAccountItem>> loadSingle(@NonNull LoadParams<Integer> params) {
        // A null key means the initial load or a refresh, so the first API page is 1.
        Integer page = params.getKey() != null ? params.getKey() : 1;
        Log.d("PagingSource", "Loading page: " + page);

        // The call runs synchronously inside fromCallable on Schedulers.io(); both a thrown
        // exception and a non-2xx or empty-body response end up as LoadResult.Error.
        return Single.<LoadResult<Integer, VirtualAccountItem>>fromCallable(() -> {
                    Call<List<VirtualAccount>> call = apiCaller.call(page, pageSize, keyword);
                    Response<List<VirtualAccount>> response = call.execute();

                    if (response.isSuccessful() && response.body() != null) {
                        List<VirtualAccount> virtualAccounts = response.body();
                        Log.d("PagingSource", "API page " + page + ": " + virtualAccounts.size() + " accounts");

                        List<VirtualAccountItem> pageItems = processPageData(page, virtualAccounts);

                        // Đơn giản: nếu trả về đủ limit thì còn data
                        Integer nextKey = virtualAccounts.size() == pageSize ? page + 1 : null;
                        // prevKey is always null, so only forward loading happens.
                        return new LoadResult.Page<>(pageItems, null, nextKey);
                    } else {
                        return new LoadResult.Error<>(new Exception("API error"));
                    }
                })
                .subscribeOn(Schedulers.io())
                .onErrorReturn(e -> new LoadResult.Error<>(e));
    }

    private List<VirtualAccountItem> processPageData(int page, List<VirtualAccount> virtualAccounts) {
        List<VirtualAccountItem> result = new ArrayList<>();

        // Track shop names và thứ tự
        for (VirtualAccount va : virtualAccounts) {
            String shopId = getSafeString(va.getShopId());
            String shopName = getSafeString(va.getShopName());

            if (!shopNames.containsKey(shopId)) {
                shopNames.put(shopId, shopName);
                shopOrder.add(shopId);
            }
        }

        // Accounts are regrouped by shop, which reorders the page. For example, [A1, B1, A2]
        // becomes A1, A2, B1.
        Map<String, List<VirtualAccount>> byShop = new LinkedHashMap<>();
        for (VirtualAccount va : virtualAccounts) {
            String shopId = getSafeString(va.getShopId());
            byShop.computeIfAbsent(shopId, k -> new ArrayList<>()).add(va);
        }

        // Only shops present in this page produce rows. If shop B spans pages 1 and 2, its header
        // is emitted again on page 2 when showHeader is set.
        for (String shopId : shopOrder) {
            List<VirtualAccount> shopAccounts = byShop.get(shopId);
            if (shopAccounts != null && !shopAccounts.isEmpty()) {

                if (showHeader) {
                    result.add(new HeaderItem(shopNames.get(shopId)));
                }

                for (VirtualAccount va : shopAccounts) {
                    result.add(new AccountItem(
                            va.getVaId(),
                            va.getBankName(),
                            va.getVaNumber(),
                            va
                    ));
                }
            }
        }

        return result;
    }

    @Nullable
    @Override
    public Integer getRefreshKey(@NonNull PagingState<Integer, VirtualAccountItem> state) {
        // A refresh always restarts from page 1, whatever the current scroll position.
        return 1;
    }

    private String getSafeString(String value) {
        // Null shop ids all fall into a single "" group.
        return value != null ? value : "";
    }
}
