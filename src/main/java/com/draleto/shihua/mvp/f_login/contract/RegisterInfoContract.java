/*
 * One view callback, onSetInfoSuccess, called by RegisterSetInfoPresenter when submission
 * succeeds, plus an empty model.
 */
package com.draleto.shihua.mvp.f_login.contract;

import com.jess.arms.mvp.a_2;
import com.jess.arms.mvp.c_2;

public interface RegisterInfoContract {
    interface View2 extends c_2 {

        void onSetInfoSuccess();

    }

    interface Model extends a_2 {

    }
}
