/*
 * Holds the SearchContract.View2 given at construction and binds SearchContract.Model to
 * SearchModel by returning the argument unchanged.
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_common.contract.SearchContract;
import com.draleto.shihua.mvp.f_common.model.SearchModel;

public class SearchModule {
    private SearchContract.View2 view;

    public SearchModule(SearchContract.View2 view) {
        this.view = view;
    }

    SearchContract.View2 provideView() {
        return view;
    }

    SearchContract.Model provideModel(SearchModel model) {
        return model;
    }

}
