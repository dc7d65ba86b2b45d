// A small replacement for androidx.paging.rxjava3.PagingRx, since no registry serves
// paging-rxjava3. Built on the served paging-common, kotlinx-coroutines-reactive and
// kotlinx-coroutines-rx3: a Pager's Flow is exposed as a Flowable, and cachedIn caches through
// paging-common's Flow operator.
package androidx.paging.rxjava3;

import androidx.annotation.NonNull;
import androidx.paging.CachedPagingDataKt;
import androidx.paging.Pager;
import androidx.paging.PagingData;

import io.reactivex.rxjava3.core.Flowable;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.reactive.ReactiveFlowKt;
import kotlinx.coroutines.rx3.RxConvertKt;

public final class PagingRx {
    private PagingRx() {
    }

    @NonNull
    public static <Key, Value> Flowable<PagingData<Value>> getFlowable(@NonNull Pager<Key, Value> pager) {
        return RxConvertKt.asFlowable(pager.getFlow(), EmptyCoroutineContext.INSTANCE);
    }

    /**
     * The loaded pages are shared by every subscriber and kept until scope is cancelled.
     */
    @NonNull
    public static <T> Flowable<PagingData<T>> cachedIn(@NonNull Flowable<PagingData<T>> flowable,
                                                       @NonNull CoroutineScope scope) {
        Flow<PagingData<T>> flow = ReactiveFlowKt.asFlow(flowable);
        return RxConvertKt.asFlowable(CachedPagingDataKt.cachedIn(flow, scope), EmptyCoroutineContext.INSTANCE);
    }
}
