/*
 * Adapts an RxJava Observer to a ResponseCallback: subscribing triggers onStart, each item goes to
 * onSuccess, completion to onFinish, and errors reach the callback as a CaseError. It is also its
 * own Disposable, holding the upstream in an AtomicReference so dispose cancels it.
 */
package com.draleto.shihua.mvp.f_common.model.api;

import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.ResponseCallback;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.EndConsumerHelper;

import java.util.concurrent.atomic.AtomicReference;

public class CallbackObserver<T> implements Observer<T>, Disposable {

    final AtomicReference<Disposable> upstream = new AtomicReference<>();
    private ResponseCallback<T> callback;

    public CallbackObserver(ResponseCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public final void onSubscribe(@NonNull Disposable d) {
        // Only the first subscription is accepted; a second Disposable is disposed by setOnce and
        // the start hooks don't run again.
        if (EndConsumerHelper.setOnce(this.upstream, d, getClass())) {
            onStart();
            if (callback != null) {
                callback.onStart();
            }
        }
    }

    /**
     * Hook for subclasses, run before the callback's onStart.
     */
    protected void onStart() {
    }

    @Override
    public void onNext(T t) {
        if (callback != null) {
            callback.onSuccess(t);
        }
    }

    @Override
    public void onComplete() {
        if (callback != null) {
            callback.onFinish();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (callback != null) {
            // Errors that are not already CaseError are wrapped, so the callback always receives a
            // CaseError and never gets onFinish after a failure.
            if (e instanceof CaseError) {
                callback.onError((CaseError) e);
            } else {
                CaseError err = new CaseError(e);
                callback.onError(err);
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        // True only once dispose has swapped the shared DISPOSED marker into the reference.
        return upstream.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(upstream);
    }
}
