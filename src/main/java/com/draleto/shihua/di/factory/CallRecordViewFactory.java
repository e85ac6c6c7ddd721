/*
 * Supplies the CallRecordContractView stored in a CallRecordModule, reading it from the module on
 * each get() through provideView and provideViewProxy.
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_call.contract.CallRecordContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CallRecordViewFactory implements Factory<CallRecordContract.CallRecordContractView> {
    private final CallRecordModule module;

    public CallRecordViewFactory(CallRecordModule module) {
        this.module = module;
    }

    @Override
    public CallRecordContract.CallRecordContractView get() {
        return provideView(module);
    }

    public static CallRecordContract.CallRecordContractView provideView(CallRecordModule instance) {
        return provideViewProxy(instance);
    }

    public static CallRecordViewFactory create(CallRecordModule module) {
        return new CallRecordViewFactory(module);
    }

    /**
     * A module built with a null view fails here with NullPointerException, not when the module
     * was constructed.
     */
    public static CallRecordContract.CallRecordContractView provideViewProxy(CallRecordModule instance) {
        return Preconditions.checkNotNull(
                instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
