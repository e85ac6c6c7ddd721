package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_conference.contract.Contract;
import com.draleto.shihua.mvp.f_conference.model.CreateVideoConfModel;

/**
 * Holds the instance passed at construction; provideView returns it unchanged, including null.
 */
public class CreateVideoConfModule {
    private Contract.Model view;

    public CreateVideoConfModule(Contract.Model view) {
        this.view = view;
    }

    Contract.Model provideView(
    ) {
        return view;
    }

    Contract.View2 provideModel(
            CreateVideoConfModel model) {
        return model;
    }
}
