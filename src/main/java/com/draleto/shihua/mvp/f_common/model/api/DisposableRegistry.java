/*
 * Holds disposables in one static, process-wide CompositeDisposable, with a key index so a single
 * subscription can be cancelled by name.
 */
package com.draleto.shihua.mvp.f_common.model.api;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class DisposableRegistry {
    private static final CompositeDisposable disposables = new CompositeDisposable();
    private static final Map<String, Disposable> disposablesByKey = new HashMap<>(disposables.size());

    public static void addDisposable(String key, Disposable disposable) {
        requireNonNull(disposable);
        requireNonNull(disposables);
        disposables.add(disposable);
        Disposable previous = disposablesByKey.put(key, disposable);
        // Reusing a key disposes the earlier entry, because CompositeDisposable.remove also
        // disposes what it removes.
        if (previous != null && previous != disposable) {
            disposables.remove(previous);
        }
    }

    public static void dispose(String key) {
        Disposable disposable = disposablesByKey.remove(key);
        if (disposable != null) {
            // delete only drops it from the composite, so dispose is called explicitly next.
            disposables.delete(disposable);
            disposable.dispose();
        }
    }

    private static <T> T requireNonNull(final T obj) {
        if (obj == null)
            throw new NullPointerException();
        return obj;
    }
}
