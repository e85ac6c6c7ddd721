/*
 * Holds the TreeContract.TreeView given at construction and binds TreeContract.TreeModel to
 * UserDetailModel by returning the argument unchanged.
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_contact.contract.TreeContract;
import com.draleto.shihua.mvp.f_contact.model.UserDetailModel;

public class UserDetailModule {
    private TreeContract.TreeView view;

    public UserDetailModule(TreeContract.TreeView view) {
        this.view = view;
    }

    TreeContract.TreeView provideView() {
        return view;
    }

    TreeContract.TreeModel provideModel(UserDetailModel model) {
        return model;
    }

}
