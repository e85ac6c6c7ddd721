// Stand-in for RxBinding's RxView (com.jakewharton.rxbinding3.view): only clicks(View).
package com.jakewharton.rxbinding3.view;

import android.os.Looper;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.android.MainThreadDisposable;

public final class RxView {
    private RxView() {
    }

    /** Emits one item per click on the view until disposed; the listener is removed on dispose. */
    public static Observable<kotlin.Unit> clicks(final View view) {
        return Observable.create(emitter -> {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                emitter.onError(new IllegalStateException("Expected to be called on the main thread"));
                return;
            }
            view.setOnClickListener(v -> {
                if (!emitter.isDisposed()) {
                    emitter.onNext(kotlin.Unit.INSTANCE);
                }
            });
            emitter.setDisposable(new MainThreadDisposable() {
                @Override
                protected void onDispose() {
                    view.setOnClickListener(null);
                }
            });
        });
    }
}
