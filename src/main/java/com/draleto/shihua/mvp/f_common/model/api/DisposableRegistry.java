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
        disposablesByKey.put(key, disposable);
    }

    public static void dispose(String key) {
        Disposable disposable = disposablesByKey.get(key);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private static <T> T requireNonNull(final T obj) {
        if (obj == null)
            throw new NullPointerException();
        return obj;
    }
}
