/*
 * Holds the CallRecordContractView given at construction and binds CallRecordContractModel to
 * CallRecordModel by returning the model argument unchanged.
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_call.contract.CallRecordContract;
import com.draleto.shihua.mvp.f_call.model.CallRecordModel;

public class CallRecordModule {
    private CallRecordContract.CallRecordContractView view;

    public CallRecordModule(CallRecordContract.CallRecordContractView view) {
        this.view = view;
    }

    CallRecordContract.CallRecordContractView provideView() {
        return view;
    }

    CallRecordContract.CallRecordContractModel provideModel(CallRecordModel model) {
        return model;
    }
}
