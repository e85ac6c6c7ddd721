/*
 * Declares the MVP contract for contacts: an empty view interface and a model that returns a
 * terminal lookup, by key, branch, offset and size, as an Observable of BaseJson.
 */
package com.draleto.shihua.mvp.f_contact.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.welmerio.domain.Terminal;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;

import io.reactivex.Observable;


public interface ContactContract {
    interface ContactView extends IView {


    }

    public interface ContactModel extends IModel {

        public Observable<BaseJson<Terminal>> queryTerminal(String key, String branchId, String offset, String size);

    }
}
