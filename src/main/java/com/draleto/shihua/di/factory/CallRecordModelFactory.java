/*
 * Supplies CallRecordContract.CallRecordContractModel by taking a CallRecordModel from the given
 * provider and passing it through CallRecordModule.provideModel, which returns it unchanged. get()
 * goes through provideModel to provideModelProxy, and the static methods can also be used without
 * a factory instance.
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_call.contract.CallRecordContract;
import com.draleto.shihua.mvp.f_call.model.CallRecordModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CallRecordModelFactory implements Factory<CallRecordContract.CallRecordContractModel> {
    private final CallRecordModule module;

    private final Provider<CallRecordModel> modelProvider;

    public CallRecordModelFactory(
            CallRecordModule module, Provider<CallRecordModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public CallRecordContract.CallRecordContractModel get() {
        return provideModel(module, modelProvider);
    }

    public static CallRecordContract.CallRecordContractModel provideModel(
            CallRecordModule instance, Provider<CallRecordModel> modelProvider) {
        // Asks the provider again on every call; any caching depends on the provider that was
        // passed in.
        return provideModelProxy(instance, modelProvider.get());
    }

    public static CallRecordModelFactory create(
            CallRecordModule module, Provider<CallRecordModel> modelProvider) {
        return new CallRecordModelFactory(module, modelProvider);
    }

    /**
     * Throws NullPointerException with the given message when the module returns null, that is,
     * when the supplied CallRecordModel was null.
     */
    public static CallRecordContract.CallRecordContractModel provideModelProxy(
            CallRecordModule instance, CallRecordModel value) {
        return Preconditions.checkNotNull(
                instance.provideModel(value), "Cannot return null from a non-@Nullable @Provides method");
    }
}
