/*
 * Stores a MainContract.View2 to hand back later and lets a MainModel be returned as
 * MainContract.Model with no change to the object.
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_main.contract.MainContract;
import com.draleto.shihua.mvp.f_main.model.MainModel;

public class MainModule {

    private MainContract.View2 view;

    public MainModule(MainContract.View2 view) {
        this.view = view;
    }

    MainContract.View2 getView() {
        return view;
    }

    MainContract.Model asModel(MainModel model) {
        return model;
    }
}
