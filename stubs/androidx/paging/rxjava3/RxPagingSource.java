// A small replacement for androidx.paging.rxjava3.RxPagingSource, since no registry serves
// paging-rxjava3. Built on the served paging-common and kotlinx-coroutines-rx3: the suspending
// load() awaits the Single that loadSingle() returns.
package androidx.paging.rxjava3;

import androidx.annotation.NonNull;
import androidx.paging.PagingSource;

import io.reactivex.rxjava3.core.Single;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.rx3.RxAwaitKt;

public abstract class RxPagingSource<Key, Value> extends PagingSource<Key, Value> {

    @NonNull
    public abstract Single<LoadResult<Key, Value>> loadSingle(@NonNull LoadParams<Key> params);

    /**
     * Suspends until the Single completes; cancelling the load disposes the subscription.
     */
    @Override
    public final Object load(@NonNull LoadParams<Key> params,
                             @NonNull Continuation<? super LoadResult<Key, Value>> continuation) {
        return RxAwaitKt.await(loadSingle(params), continuation);
    }
}
