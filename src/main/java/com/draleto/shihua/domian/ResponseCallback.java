/*
 * Request callback where only onSuccess must be implemented; onStart, onError and onFinish do
 * nothing unless overridden.
 */
package com.draleto.shihua.domian;

/**
 * 请求结果回调
 */
public abstract class ResponseCallback<T> {


    public void onStart() {

    }

    public abstract void onSuccess(T result);

    public void onError(CaseError caseError) {

    }

    public void onFinish() {


    }


}
