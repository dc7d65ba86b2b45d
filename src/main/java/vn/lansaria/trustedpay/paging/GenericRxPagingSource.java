/*
 * Loads pages of T for Android Paging through RxJava and can filter each fetched page by a
 * keyword, ignoring Vietnamese accents and case. loadSingle takes one of three paths: paging a
 * filtered copy of searchLoadedData once a search is marked complete, returning an empty final
 * page once reachedLastPage is set, or calling apiCaller on the io scheduler. API results then go
 * to handleNormalLoad, which pages by the TOTAL_PAGE header, or to handleSearchLoad, which filters
 * and moves on past pages with no matches. Paging state lives in each instance and is reset in the
 * constructor.
 */
package vn.lansaria.trustedpay.paging;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagingSource;
import androidx.paging.PagingState;
import androidx.paging.rxjava3.RxPagingSource;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import retrofit2.Response;

import vn.lansaria.trustedpay.network.ApiConstants;
import vn.lansaria.trustedpay.utils.edittext.ValidationUtils;

public class GenericRxPagingSource<T> extends RxPagingSource<Integer, T> {

    private static List<Object> allLoadedData = new ArrayList<>();
    private static boolean isAllDataLoaded = false;
    private final ApiCaller<T> apiCaller;
    private final int pageSize;
    private final String keyword;
    private final MultiFieldTextExtractor<T> multiFieldExtractor;
    private boolean reachedLastPage = false;
    /**
     * Integer.MAX_VALUE stands for an unknown page count, so until a TOTAL_PAGE header arrives
     * every loaded page reports a next page.
     */
    private int lastKnownTotalPages = Integer.MAX_VALUE;

    // Instance-level cache
    private List<T> searchLoadedData = new ArrayList<>();
    private boolean isSearchComplete = false;
    private String currentSearchKeyword = null;
    private Context context;

    /**
     * Makes a blocking request for a 1-based page of the given size. It runs inside the
     * io-scheduler callable in loadSingle, and any exception it throws becomes a LoadResult.Error.
     */
    public interface ApiCaller<T> {
        Response<List<T>> call(int page, int size) throws Exception;
    }

    /**
     * Interface để extract multiple fields từ một object
     */
    public interface MultiFieldTextExtractor<T> {
        /**
         * Returns the texts of an item to search. matchesAnyField skips null entries and counts
         * the item as a match when any entry contains the keyword.
         */
        List<String> extractSearchFields(T item);
    }

    public GenericRxPagingSource(Context context, ApiCaller<T> apiCaller, int pageSize, String keyword, MultiFieldTextExtractor<T> multiFieldExtractor) {
        super();
        this.context = context;
        this.apiCaller = apiCaller;
        this.pageSize = pageSize;
        // The keyword is accent-stripped and lowercased here, the same way the fields are in
        // matchesAnyField.
        this.keyword = keyword != null ? ValidationUtils.removeVietnameseAccents(keyword).toLowerCase() : null;
        this.multiFieldExtractor = multiFieldExtractor;
        reachedLastPage = false;
        lastKnownTotalPages = Integer.MAX_VALUE;

        // Reset trạng thái search khi keyword thay đổi
        if (currentSearchKeyword == null || !currentSearchKeyword.equals(this.keyword)) {
            // currentSearchKeyword starts as null in every new instance, so this branch runs on
            // each construction and records the normalized keyword.
            resetSearchState();
            currentSearchKeyword = this.keyword;
        }

        Log.d("GenericRxPagingSource", "🆕 NEW PAGING SOURCE - Keyword: '" + keyword + "', Search data: " + searchLoadedData.size() + " items");
    }

    // Reset trạng thái search
    private void resetSearchState() {
        searchLoadedData.clear();
        isSearchComplete = false;
        reachedLastPage = false;
        lastKnownTotalPages = Integer.MAX_VALUE;
        Log.d("GenericRxPagingSource", "🔄 RESET SEARCH STATE");
    }

    // Constructor nhận một text extractor đơn
    public GenericRxPagingSource(Context context, ApiCaller<T> apiCaller, int pageSize, String keyword, Function<T, String> textExtractor) {
        this(context, apiCaller, pageSize, keyword, convertToMultiFieldExtractor(textExtractor));
    }

    /**
     * A null text becomes an empty list, so such items never match a non-empty keyword.
     */
    private static <T> MultiFieldTextExtractor<T> convertToMultiFieldExtractor(Function<T, String> textExtractor) {
        return item -> {
            String text = textExtractor.apply(item);
            return text != null ? Collections.singletonList(text) : Collections.emptyList();
        };
    }

    @Override
    public Single<LoadResult<Integer, T>> loadSingle(@NonNull LoadParams<Integer> params) {
        // A null key marks the initial load and maps to page 1, the first page requested from
        // apiCaller.
        int currentPage = (params.getKey() == null) ? 1 : params.getKey();
        Log.d("GenericRxPagingSource", "🚀 LOAD SINGLE - Page: " + currentPage + ", Keyword: '" + keyword + "'");

        // KIỂM TRA INSTANCE CACHE CHO SEARCH - NẾU ĐÃ SEARCH XONG THÌ CHỈ LẤY TỪ CACHE
        if (isSearchComplete && keyword != null && !keyword.isEmpty()) {
            // The cache is used only for a non-empty keyword after isSearchComplete is true;
            // otherwise the request falls through to the API.
            Log.d("GenericRxPagingSource", "🔍 SEARCHING IN INSTANCE CACHE - Keyword: '" + keyword + "'");
            return searchInInstanceCache(currentPage);
        }

        // Nếu đã reach last page và không có kết quả search thì dừng
        if (reachedLastPage) {
            // handleSearchLoad sets reachedLastPage when the final page has no match. After that,
            // this source answers every load with an empty page that has no keys, which ends
            // paging in both directions.
            Log.d("GenericRxPagingSource", "⏹️ STOPPING - Already reached last page with no results");
            return Single.just(new LoadResult.Page<>(
                    Collections.emptyList(),
                    null,
                    null
            ));
        }

        // GỌI API TRỰC TIẾP (không cache cho normal paging)
        return Single.<LoadResult<Integer, T>>fromCallable(() -> {
                    try {
                        Response<List<T>> response = apiCaller.call(currentPage, pageSize);

                        if (response.isSuccessful() && response.body() != null) {
                            List<T> pageData = response.body() != null ? response.body() : new ArrayList<>();
                            Log.d("GenericRxPagingSource", "📡 API SUCCESS - Page: " + currentPage + ", Data: " + pageData.size() + " items");

                            // Lấy total pages từ header
                            String totalPageHeader = response.headers().get(ApiConstants.TOTAL_PAGE);
                            // A header that is not an integer makes parseInt throw, and the catch
                            // below turns that into LoadResult.Error. A missing header keeps the
                            // previous total.
                            if (totalPageHeader != null) {
                                lastKnownTotalPages = Integer.parseInt(totalPageHeader);
                                Log.d("GenericRxPagingSource", "📊 Total pages from API: " + lastKnownTotalPages);
                            }

                            // Xử lý theo mode: search hoặc normal paging
                            if (keyword != null && multiFieldExtractor != null) {
                                // Search mode needs both a keyword and an extractor. An empty
                                // keyword still takes this path, and there matchesAnyField accepts
                                // every item.
                                Log.d("GenericRxPagingSource", "🔍 SEARCH MODE - Processing...");
                                return handleSearchLoad(currentPage, pageData, response);
                            } else {
                                Log.d("GenericRxPagingSource", "📄 NORMAL PAGING MODE");
                                return handleNormalLoad(currentPage, pageData, response);
                            }

                        } else {
                            // An unsuccessful response or a null body becomes an error result that
                            // carries the message from ApiConstants.extractErrorMessage; no
                            // exception is thrown to Rx.
                            return new LoadResult.Error<>(new Exception(ApiConstants.extractErrorMessage(context, response)));
                        }
                    } catch (Exception e) {
                        Log.e("GenericRxPagingSource", "💥 LOAD ERROR - Page: " + currentPage, e);
                        return new LoadResult.Error<Integer, T>(e);
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Filters the whole cached list for each requested page and then slices it by page number. No
     * subscribeOn is applied here, so the work runs on the subscribing thread. Example with
     * pageSize 10 and 25 matches: page 2 covers indices 10 to 20 with nextKey 3, page 3 covers 20
     * to 25 with nextKey null, and page 4 starts at 30, past the end, so it gets an empty page.
     */
    private Single<LoadResult<Integer, T>> searchInInstanceCache(int currentPage) {
        return Single.fromCallable(() -> {
            Log.d("GenericRxPagingSource", "🔍 FILTERING INSTANCE CACHE - Page: " + currentPage + ", Keyword: '" + keyword + "'");

            // Filter data từ instance cache theo search keyword
            List<T> filteredData = new ArrayList<>();
            for (T item : searchLoadedData) {
                if (matchesAnyField(item, keyword)) {
                    filteredData.add(item);
                }
            }

            Log.d("GenericRxPagingSource", "📦 INSTANCE CACHE FILTER RESULT - Total filtered: " + filteredData.size());

            // Phân trang thủ công
            int startIndex = (currentPage - 1) * pageSize;
            int endIndex = Math.min(startIndex + pageSize, filteredData.size());

            if (startIndex >= filteredData.size()) {
                Log.d("GenericRxPagingSource", "📭 NO MORE DATA IN INSTANCE CACHE");
                return new LoadResult.Page<>(
                        Collections.emptyList(),
                        null,
                        null
                );
            }

            List<T> pageData = filteredData.subList(startIndex, endIndex);
            boolean hasMore = endIndex < filteredData.size();
            Integer nextKey = hasMore ? currentPage + 1 : null;

            Log.d("GenericRxPagingSource", "📄 INSTANCE CACHE PAGINATION - Page: " + currentPage +
                    ", Items: " + pageData.size() + ", NextKey: " + nextKey);

            // prevKey is always null here, so cached search results load only forward.
            return new LoadResult.Page<>(pageData, null, nextKey);
        });
    }

    /**
     * Drops items that fail the keyword. A page with no matches still returns nextKey while pages
     * remain, so Paging keeps fetching instead of stopping on an empty page. Example with 5 total
     * pages: no match on page 3 returns an empty page with nextKey 4, and no match on page 5 sets
     * reachedLastPage and returns nextKey null.
     */
    private LoadResult<Integer, T> handleSearchLoad(int currentPage, List<T> pageData, Response<List<T>> response) {
        Log.d("GenericRxPagingSource", "=== SEARCH LOAD ===");
        Log.d("GenericRxPagingSource", "Current page: " + currentPage);
        Log.d("GenericRxPagingSource", "Original data: " + pageData.size() + " items");

        // Filter data theo search keyword (chỉ để trả về cho pagination, không lưu vào instance)
        List<T> filtered = new ArrayList<>();
        for (T item : pageData) {
            if (matchesAnyField(item, keyword)) {
                filtered.add(item);
            }
        }
        Log.d("GenericRxPagingSource", "Filtered data: " + filtered.size() + " items");

        // Kiểm tra phân trang
        boolean hasNextPage = currentPage < lastKnownTotalPages;

        // Kiểm tra có items trong trang này không
        boolean foundItemsInThisPage = !filtered.isEmpty();

        Log.d("GenericRxPagingSource", "Has next page: " + hasNextPage);
        Log.d("GenericRxPagingSource", "Found items: " + foundItemsInThisPage);

        if (foundItemsInThisPage) {
            // TÌM THẤY ITEMS KHỚP - CHỈ TRẢ VỀ CHO PAGINATION, KHÔNG LƯU VÀO INSTANCE
            Integer nextKey = hasNextPage ? currentPage + 1 : null;
            Log.d("GenericRxPagingSource", "✅ FOUND ITEMS - Returning " + filtered.size() + " items, NextKey: " + nextKey);
            return new LoadResult.Page<>(
                    filtered,
                    null,
                    nextKey
            );
        } else {
            if (hasNextPage) {
                // Không tìm thấy items nhưng còn trang sau - tiếp tục tìm
                Integer nextKey = currentPage + 1;
                Log.d("GenericRxPagingSource", "➡️ NO ITEMS - Continuing to page " + nextKey);
                return new LoadResult.Page<>(
                        Collections.emptyList(),
                        null,
                        nextKey
                );
            } else {
                // Không tìm thấy items và là trang cuối - DỪNG SEARCH
                reachedLastPage = true;
                Log.d("GenericRxPagingSource", "🛑 REACHED LAST PAGE - No results found. Stopping search.");
                return new LoadResult.Page<>(
                        Collections.emptyList(),
                        null,
                        null
                );
            }
        }
    }

    /**
     * Kiểm tra xem item có chứa keyword trong bất kỳ field nào không
     */
    private boolean matchesAnyField(T item, String keyword) {
        if (keyword == null || keyword.isEmpty()) {
            return true;
        }

        // Each field is accent-stripped and lowercased, the same normalization the constructor
        // applies to the keyword, and then checked by substring.
        List<String> fields = multiFieldExtractor.extractSearchFields(item);
        for (String field : fields) {
            if (field != null && ValidationUtils.removeVietnameseAccents(field).toLowerCase().contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * With 3 total pages, page 1 gives prevKey null and nextKey 2, and page 3 gives prevKey 2 and
     * nextKey null. When no header has been seen, nextKey is always the following page.
     */
    private LoadResult<Integer, T> handleNormalLoad(int currentPage, List<T> pageData, Response<List<T>> response) {
        Integer nextKey = currentPage < lastKnownTotalPages ? currentPage + 1 : null;
        Integer prevKey = currentPage > 1 ? currentPage - 1 : null;

        Log.d("GenericRxPagingSource", "📄 NORMAL - Page: " + currentPage + ", Data: " + pageData.size() + ", NextKey: " + nextKey);

        return new LoadResult.Page<>(
                pageData,
                prevKey,
                nextKey
        );
    }

    @Nullable
    @Override
    public Integer getRefreshKey(@NonNull PagingState<Integer, T> state) {
        // Returns the key of the page nearest the last accessed position: its prevKey plus one, or
        // else its nextKey minus one. A page with prevKey 2 refreshes from page 3, and a search
        // page with no prevKey and nextKey 4 also refreshes from page 3. A page with neither key
        // gives null, so the refresh starts from page 1.
        Integer anchor = state.getAnchorPosition();
        if (anchor == null) return null;

        LoadResult.Page<Integer, T> page = state.closestPageToPosition(anchor);
        if (page == null) return null;

        if (page.getPrevKey() != null) {
            return page.getPrevKey() + 1;
        } else if (page.getNextKey() != null) {
            return page.getNextKey() - 1;
        }

        return null;
    }

    /**
     * Clears the search cache and the stop flag under this object's lock, so a later load queries
     * the API again. lastKnownTotalPages is left unchanged.
     */
    public void clearInstanceCache() {
        synchronized (this) {
            searchLoadedData.clear();
            isSearchComplete = false;
            reachedLastPage = false;
            currentSearchKeyword = null;
            Log.d("GenericRxPagingSource", "🧹 CLEARED INSTANCE CACHE");
        }
    }

    // Phương thức để debug cache status
    public static String getCacheInfo() {
        return "Cache - All data loaded: " + isAllDataLoaded + ", Total items: " + allLoadedData.size();
    }
}
