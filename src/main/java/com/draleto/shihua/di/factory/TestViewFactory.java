/*
 * Supplies the TestContract.View2 stored in a TestModule, reading it from the module on each
 * get().
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_common.contract.TestContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TestViewFactory implements Factory<TestContract.View2> {
    private final TestModule module;

    public TestViewFactory(TestModule module) {
        this.module = module;
    }

    @Override
    public TestContract.View2 get() {
        return provideView(module);
    }

    public static TestContract.View2 provideView(TestModule instance) {
        return provideViewProxy(instance);
    }

    public static TestViewFactory create(TestModule module) {
        return new TestViewFactory(module);
    }

    /**
     * A module built with a null view fails here with NullPointerException, not when the module
     * was constructed.
     */
    public static TestContract.View2 provideViewProxy(TestModule instance) {
        return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
