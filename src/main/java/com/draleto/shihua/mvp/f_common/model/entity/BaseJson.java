/*
 * A generic response envelope with a result payload, a numeric code, a description and a class
 * name, exposed only through getters.
 */
package com.draleto.shihua.mvp.f_common.model.entity;

import java.io.Serializable;

public class BaseJson<T> implements Serializable {
    private T result;
    private int code;
    private String desc;
    private String className;

    public T getResult() {
        return result;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getClassName() {
        return className;
    }

    /**
     * Both conditions must hold: a non-negative code and a non-null result. For example, code 0
     * with no result still counts as failure.
     */
    public boolean isSuccess(){
        return !(code < 0 || result == null);
    }

}
