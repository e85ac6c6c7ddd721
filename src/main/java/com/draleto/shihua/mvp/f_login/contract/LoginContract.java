/*
 * Login view callbacks for a message, a CaseError and closing the screen, plus an empty model
 * interface.
 */
package com.draleto.shihua.mvp.f_login.contract;

import com.jess.arms.mvp.a_2;
import com.jess.arms.mvp.c_2;
import com.draleto.shihua.domian.CaseError;

public interface LoginContract {
    interface View2 extends c_2 {

        void showMessage(String msg);
        void showError(CaseError e);

        void closeScreen();
    }

    interface Model extends a_2 {

    }
}
