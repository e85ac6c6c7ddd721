/*
 * Declares the main screen's contract: its view must hand out an RxPermissions instance, and its
 * model returns the version check as an observable BaseJson of String.
 */
package com.draleto.shihua.mvp.f_main.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

public interface MainContract {

    interface View2 extends IView {
        RxPermissions getRxPermissions();
    }

    //必须要Model层实现此接口
    interface Model extends IModel {

        Observable<BaseJson<String>> checkVersion();
    }
}
