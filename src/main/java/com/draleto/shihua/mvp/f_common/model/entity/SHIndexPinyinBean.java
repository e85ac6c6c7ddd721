/*
 * Holds a name and a typed payload, both fixed at construction since there are no setters;
 * getTarget passes the name to the BaseIndexPinyinBean parent.
 */
package com.draleto.shihua.mvp.f_common.model.entity;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * 拼音索引实体：以 name 作为索引排序的目标文字，并携带业务数据。
 */
public class SHIndexPinyinBean<T> extends BaseIndexPinyinBean {
    private String name;
    private T data;

    public SHIndexPinyinBean(String name, T data) {
        this.name = name;
        this.data = data;
    }

    @Override
    public String getTarget() {
        return name;
    }

    public T getData() {
        return data;
    }
}
