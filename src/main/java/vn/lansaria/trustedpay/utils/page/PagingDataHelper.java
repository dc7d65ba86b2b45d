package vn.lansaria.trustedpay.utils.page;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.paging.CombinedLoadStates;
import androidx.paging.PagingData;
import androidx.paging.PagingDataAdapter;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Feeds a Flowable of PagingData into a PagingDataAdapter and maps the adapter's load states onto
 * a PagingUIListener. Subscriptions are held until clear().
 */
public class PagingDataHelper {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Function1<CombinedLoadStates, Unit> loadStateListener;
    public <T> void fetchPagedData(
            Context context,
            Lifecycle lifecycle,
            Function<Context, Flowable<PagingData<T>>> apiCall,
            PagingDataAdapter<T, ?> adapter,
            PagingUIListener uiListener,
            Consumer<List<T>> onListCollected
    ) {
        Log.i("PagingDataHelper", "Fetching paged data...");
        // The load state listener is attached before subscribing, so the first refresh state is
        // already observed. A listener from an earlier call of this helper is replaced.
        handleLoadState(adapter, uiListener, onListCollected);
        uiListener.showLoading();
        try {
            // apply() can throw before any Flowable exists; the catch below reports that the same
            // way as a stream error.
            Disposable disposable = apiCall.apply(context)
                    .retryWhen(errors -> errors.flatMap(error -> {
                        // Only IOException is retried, after a 500 ms pause and with no attempt
                        // limit, by resubscribing to the Flowable from apiCall. Any other error
                        // ends the stream and reaches the error callback.
                        if (error instanceof IOException) {
                            return Flowable.timer(500, TimeUnit.MILLISECONDS);
                        } else {
                            return Flowable.error(error);
                        }
                    }))
                    .subscribe(pagingData -> {
                        adapter.submitData(lifecycle, pagingData);
                    }, throwable -> {
                        Log.e("PagingDataHelper", "API error", throwable);
                        uiListener.hideLoading();
                        uiListener.showEmpty();
                        uiListener.onError(throwable);
                    });

            // Kept so clear() can cancel it. clear() leaves the container usable for later
            // fetches.
            compositeDisposable.add(disposable);

        } catch (Throwable t) {
            Log.e("PagingDataHelper", "API call failed", t);
            uiListener.hideLoading();
            uiListener.showEmpty();
            uiListener.onError(t);
        }
    }


    private <T> void handleLoadState(PagingDataAdapter<T, ?> adapter,
                                     PagingUIListener uiListener,
                                     Consumer<List<T>> onListCollected) {

        if (loadStateListener != null) {
            adapter.removeLoadStateListener(loadStateListener);
        }
        loadStateListener = loadStates -> {
            // Lấy refresh LoadState (loading ban đầu)
            androidx.paging.LoadState refresh = loadStates.getRefresh();
            // Lấy append LoadState (load thêm)
            androidx.paging.LoadState append = loadStates.getAppend();

            androidx.paging.LoadState prepend = loadStates.getPrepend();

            // Nếu refresh lỗi (lỗi khi load lần đầu)
            if (refresh instanceof androidx.paging.LoadState.Error) {
                Throwable error = ((androidx.paging.LoadState.Error) refresh).getError(); // Lấy lỗi
                Log.e("PagingDataHelper", "🔄 REFRESH ERROR: ", error);
                uiListener.hideLoading(); // Tắt loading
                uiListener.showEmpty();   // Hiện danh sách rỗng (hoặc view lỗi nếu có)
                uiListener.onError(error); // Callback lỗi cho UI xử lý
            }

            // Nếu append lỗi (lỗi khi cuộn cuối muốn load thêm)
            if (append instanceof androidx.paging.LoadState.Error) {
                Throwable error = ((androidx.paging.LoadState.Error) append).getError(); // Lấy lỗi
                Log.e("PagingDataHelper", "⬇️ APPEND ERROR (LOAD MORE): ", error);
                if (adapter.getItemCount() == 0) {
                    uiListener.showEmpty();
                }
                uiListener.hideLoading();
                uiListener.onError(error);
            }

            // Khi refresh và append đều không còn đang load (tức là trạng thái ổn định, không loading)
            if ((refresh instanceof androidx.paging.LoadState.NotLoading) &&
                    (append instanceof androidx.paging.LoadState.NotLoading)) {

                uiListener.hideLoading();   // Tắt loading
                uiListener.onLoadComplete(); // Gọi callback hoàn tất load

                // The snapshot holds only the items loaded so far, not the whole remote list.
                List<T> items = adapter.snapshot().getItems();
                if (items.isEmpty()) {
                    uiListener.showEmpty();  // Nếu danh sách rỗng thì hiện "Không có dữ liệu"
                } else {
                    uiListener.hideEmpty(); // Có dữ liệu thì ẩn "Không có dữ liệu"
                }
                if (onListCollected != null) {
                    // Errors from the callback are logged and swallowed, so they never reach the
                    // paging listener.
                    try {
                        onListCollected.accept(items); // Trả danh sách item cho callback
                    } catch (Throwable t) {
                        Log.e("PagingDataHelper", "List collect error", t); // Log lỗi nếu xử lý thất bại
                    }
                }
            }

            // The listener is a Kotlin function returning Unit, so the Java lambda must return
            // null.
            return null;
        };
        adapter.addLoadStateListener(loadStateListener);
    }




    public void clear() {
        compositeDisposable.clear();
    }

    public interface PagingUIListener {
        void showLoading();
        void hideLoading();
        void showEmpty();
        void hideEmpty();
        default void onLoadComplete() {}
        default void onError(Throwable throwable) {
        }
    }
}
