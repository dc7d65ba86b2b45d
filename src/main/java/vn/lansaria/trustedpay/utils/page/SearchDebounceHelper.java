/*
 * Turns typing in an EditText into debounced search calls: each edit emits the trimmed text, and a
 * keyword reaches the listener only after the text stays unchanged for the delay and differs from
 * the last keyword delivered. The constructor builds this chain at once, and setDelay tears it
 * down and rebuilds it with the new delay. onDestroy or dispose end the chain, which also detaches
 * the watcher from the field. Keywords are delivered on the Android main thread.
 */
package vn.lansaria.trustedpay.utils.page;

import android.text.Editable;
import android.widget.EditText;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import vn.lansaria.trustedpay.customui.SimpleTextWatcher;
import vn.lansaria.trustedpay.network.Constants;

public class SearchDebounceHelper implements LifecycleObserver {

    private final EditText editText;
    private long delayMillis;
    private final OnSearchListener listener;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public interface OnSearchListener {
        void onSearch(String keyword);
    }

    public SearchDebounceHelper(EditText editText, OnSearchListener listener) {
        this(editText, listener, Constants.DELAY_500);
    }

    public SearchDebounceHelper(EditText editText, OnSearchListener listener, long delayMillis) {
        this.editText = editText;
        this.listener = listener;
        this.delayMillis = delayMillis;
        setupTextWatcher();
    }


    private void setupTextWatcher() {
        // Observable.create adds the watcher only when subscribed, and the cancellable removes it
        // on dispose, so clearing the disposables stops listening to the field.
        Observable<String> textChangeObservable = Observable.create(emitter -> {
            SimpleTextWatcher watcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    emitter.onNext(s.toString().trim());
                }
            };
            editText.addTextChangedListener(watcher);
            emitter.setCancellable(() -> editText.removeTextChangedListener(watcher));
        });

        // Example with a delay of D ms: typing "ab" then "abc" quickly emits only "abc" after D ms
        // of quiet; typing "abc " next trims to an equal keyword, which distinctUntilChanged
        // drops.
        Disposable disposable = textChangeObservable
                .debounce(delayMillis, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(keyword -> {
                    if (listener != null) {
                        listener.onSearch(keyword);
                    }
                });

        disposables.add(disposable);
    }

    public void setDelay(long delayMillis) {
        this.delayMillis = delayMillis;
        // Clearing first disposes the old chain and removes its watcher, so the field never has
        // two watchers firing at different delays.
        disposables.clear();
        setupTextWatcher();
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        disposables.clear();
    }

    public void dispose() {
        disposables.clear();
    }
}
