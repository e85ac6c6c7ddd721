// Stand-in for MultiType 3.x (me.drakeet.multitype): only the members this app calls.
package me.drakeet.multitype;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

/**
 * Second step of registering several binders for one item class.
 */
public class OneToManyFlow<T> {

    private final MultiTypeAdapter adapter;
    private final Class<? extends T> clazz;

    OneToManyFlow(@NonNull MultiTypeAdapter adapter, @NonNull Class<? extends T> clazz) {
        this.adapter = adapter;
        this.clazz = clazz;
    }

    @NonNull
    @CheckResult
    public final OneToManyEndpoint<T> to(@NonNull ItemViewBinder... binders) {
        return new OneToManyEndpoint<>(adapter, clazz, binders);
    }
}
