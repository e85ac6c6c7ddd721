/*
 * View callbacks for phone registration: RegisterPresenter calls showCheckingPhone, then
 * onPhoneAvailable, showAccountExists or showError while requesting a code, and onRegisterFailure
 * or onRegisterSuccess after the code check. The model interface is empty.
 */
package com.draleto.shihua.mvp.f_login.contract;

import com.jess.arms.mvp.a_2;
import com.jess.arms.mvp.c_2;

public interface RegisterContract {
    interface View2 extends c_2 {


        void showError(String msg);


        /**
         * 注册失败
         */
        void onRegisterFailure();

        /**
         * 注册成功
         */
        void onRegisterSuccess();


        /**
         * 该手机号不存在任何账号
         */
        void onPhoneAvailable();


        /**
         * 该手机号已经注册
         * @param msg 提示信息
         */
        void showAccountExists(String msg);

        /**
         * 显示正在检查的窗口
         *
         */
        void showCheckingPhone();


    }

    interface Model extends a_2 {

    }
}
