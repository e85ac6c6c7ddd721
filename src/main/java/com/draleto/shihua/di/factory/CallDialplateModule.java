/*
 * Keeps the DialplateContract.View it is built with for the factories to read, and hands a
 * DialplateModel back as DialplateContract.Model.
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_call.contract.DialplateContract;
import com.draleto.shihua.mvp.f_call.model.DialplateModel;

public class CallDialplateModule {

    private DialplateContract.View view;

    public CallDialplateModule(DialplateContract.View view) {
        this.view = view;
    }

    DialplateContract.View getView() {
        return view;
    }

    /**
     * Returns the same object unchanged; only its static type widens to the contract interface.
     */
    DialplateContract.Model asModel(DialplateModel model) {
        return model;
    }
}
