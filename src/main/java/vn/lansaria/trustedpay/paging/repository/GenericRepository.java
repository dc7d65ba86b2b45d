/*
 * Builds RxJava Flowable streams of PagingData from a GenericRxPagingSource. One overload takes a
 * single-field text extractor and the other a multi-field one; both pass it and the keyword
 * straight to the source. PagingConfig sets only the page size. The Pager factory lambda creates a
 * fresh source each time the paging data is invalidated, so a source's internal state lasts only
 * until then.
 */
package vn.lansaria.trustedpay.paging.repository;

import android.content.Context;

import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.rxjava3.PagingRx;

import io.reactivex.rxjava3.core.Flowable;

import java.util.function.Function;

import vn.lansaria.trustedpay.paging.GenericRxPagingSource;

public class GenericRepository {

    public <T> Flowable<PagingData<T>> getPagedData(
            Context context,
            GenericRxPagingSource.ApiCaller<T> apiCaller,
            int pageSize,
            String keyword,
            Function<T, String> textExtractor) {

        Pager<Integer, T> pager = new Pager<>(
                new PagingConfig(pageSize),
                () -> new GenericRxPagingSource<>(context, apiCaller, pageSize, keyword, textExtractor)
        );

        return PagingRx.getFlowable(pager);
    }

    /**
     * Search nhiều field thay vì chỉ 1
     */
    public <T> Flowable<PagingData<T>> getPagedDataWithSearchMulti(
            Context context,
            GenericRxPagingSource.ApiCaller<T> apiCaller,
            int pageSize,
            String keyword,
            GenericRxPagingSource.MultiFieldTextExtractor<T> textExtractor) {

        Pager<Integer, T> pager = new Pager<>(
                new PagingConfig(pageSize),
                () -> new GenericRxPagingSource<>(context, apiCaller, pageSize, keyword, textExtractor)
        );

        return PagingRx.getFlowable(pager);
    }
}
