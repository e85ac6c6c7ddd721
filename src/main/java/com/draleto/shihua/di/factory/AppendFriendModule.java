/*
 * Holds the ContactView given at construction and binds ContactModel to AppendFriendModel by
 * returning the model argument as is.
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_contact.contract.ContactContract;
import com.draleto.shihua.mvp.f_contact.model.AppendFriendModel;

public class AppendFriendModule {
    private ContactContract.ContactView view;

    public AppendFriendModule(ContactContract.ContactView view) {
        this.view = view;
    }

    ContactContract.ContactView provideView() {
        return view;
    }

    ContactContract.ContactModel provideModel(AppendFriendModel model) {
        return model;
    }
}
