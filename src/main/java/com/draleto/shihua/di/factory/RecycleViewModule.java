/*
 * Carries a RecycleViewContract.View2 set at construction for later lookup, and returns a
 * RecycleViewModel as RecycleViewContract.Model; the RecycleView factories read both.
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_common.contract.RecycleViewContract;
import com.draleto.shihua.mvp.f_common.model.RecycleViewModel;

public class RecycleViewModule {

    private RecycleViewContract.View2 view;

    public RecycleViewModule(RecycleViewContract.View2 view) {
        this.view = view;
    }

    RecycleViewContract.View2 getView() {
        return view;
    }

    RecycleViewContract.Model asModel(RecycleViewModel model) {
        return model;
    }
}
