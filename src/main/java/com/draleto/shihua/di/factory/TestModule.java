/*
 * Holds the TestContract.View2 given at construction and binds TestContract.Model to TestModel by
 * returning the argument unchanged.
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_common.contract.TestContract;
import com.draleto.shihua.mvp.f_common.model.TestModel;

public class TestModule {
    private TestContract.View2 view;

    public TestModule(TestContract.View2 view) {
        this.view = view;
    }

    TestContract.View2 provideView() {
        return view;
    }

    TestContract.Model provideModel(TestModel model) {
        return model;
    }

}
