/*
 * Supplies TestContract.Model by taking a TestModel from the given provider and passing it through
 * TestModule.provideModel, which returns it unchanged. get() goes through the static provideModel
 * to provideModelProxy.
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_common.contract.TestContract;
import com.draleto.shihua.mvp.f_common.model.TestModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TestModelFactory implements Factory<TestContract.Model> {
    private final TestModule module;

    private final Provider<TestModel> modelProvider;

    public TestModelFactory(TestModule module, Provider<TestModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public TestContract.Model get() {
        return provideModel(module, modelProvider);
    }

    public static TestContract.Model provideModel(
            TestModule instance, Provider<TestModel> modelProvider) {
        // Asks the provider again on every call; whether the same TestModel comes back depends on
        // that provider.
        return provideModelProxy(instance, modelProvider.get());
    }

    public static TestModelFactory create(TestModule module, Provider<TestModel> modelProvider) {
        return new TestModelFactory(module, modelProvider);
    }

    /**
     * Throws NullPointerException with the given message when the supplied TestModel is null.
     */
    public static TestContract.Model provideModelProxy(TestModule instance, TestModel value) {
        return Preconditions.checkNotNull(
                instance.provideModel(value), "Cannot return null from a non-@Nullable @Provides method");
    }
}
