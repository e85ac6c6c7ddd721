/*
 * Holds the Contract.View passed at construction and returns it from provideView, and binds
 * Contract.Model to CreateVideoConfModel by returning the model argument unchanged.
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_conference.contract.Contract;
import com.draleto.shihua.mvp.f_conference.model.CreateVideoConfModel;

public class CreateVideoConfModule {
    private Contract.View view;

    public CreateVideoConfModule(Contract.View view) {
        this.view = view;
    }

    Contract.View provideView(
    ) {
        return view;
    }

    Contract.Model provideModel(
            CreateVideoConfModel model) {
        return model;
    }
}
