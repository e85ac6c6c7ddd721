/*
 * Hands out the DialplateContract.View stored in a CallDialplateModule, failing instead of
 * returning null.
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_call.contract.DialplateContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CallDialplateViewFactory implements Factory {
    private final CallDialplateModule module;

    public CallDialplateViewFactory(CallDialplateModule module) {
        this.module = module;
    }

    @Override
    public DialplateContract.View get() {
        return provideView(module);
    }

    /**
     * Goes through provideViewNonNull so every path, get included, applies the same null check.
     */
    public static DialplateContract.View provideView(CallDialplateModule instance) {
        return provideViewNonNull(instance);
    }

    public static CallDialplateViewFactory create(CallDialplateModule module) {
        return new CallDialplateViewFactory(module);
    }

    public static DialplateContract.View provideViewNonNull(CallDialplateModule instance) {
        // A module built with a null view makes this throw NullPointerException with the given
        // message at lookup time, not when the module was constructed.
        return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
