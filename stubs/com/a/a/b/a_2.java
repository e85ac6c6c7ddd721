// Stand-in for RxBinding's RxView (com.jakewharton.rxbinding3.view, obfuscated com.a.a.b.a): only clicks(View).
package com.a.a.b;

import android.os.Looper;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.android.MainThreadDisposable;

public final class a_2 {
    private a_2() {
    }

    /** Emits one item per click on the view until disposed; the listener is removed on dispose. */
    public static Observable<kotlin.b_2> a(final View view) {
        return Observable.create(emitter -> {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                emitter.onError(new IllegalStateException("Expected to be called on the main thread"));
                return;
            }
            view.setOnClickListener(v -> {
                if (!emitter.isDisposed()) {
                    emitter.onNext(kotlin.b_2.INSTANCE);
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
