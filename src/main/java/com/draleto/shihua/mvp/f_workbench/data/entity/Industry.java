/*
 * Holds one industry entry, with an id, a parent id, a name and a sort value, and setters that
 * return the instance for chaining. The fields are primitives, so the numbers read 0 until set.
 * getUid and getSort box them to Long and Integer, so those getters never return null.
 */
package com.draleto.shihua.mvp.f_workbench.data.entity;

/**
 * 行业实体类
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public class Industry {
    private long uid;
    private long parentId;
    private String name;
    private int sort;

    public Industry() {
    }

    public Industry(long uid, long parentId, String name, int sort) {
        this.uid = uid;
        this.parentId = parentId;
        this.name = name;
        this.sort = sort;
    }

    public Long getUid() {
        return uid;
    }

    public Industry setUid(long uid) {
        this.uid = uid;
        return this;
    }

    public long getParentId() {
        return parentId;
    }

    public Industry setParentId(long parentId) {
        this.parentId = parentId;
        return this;
    }

    public String getName() {
        return name;
    }

    public Industry setName(String name) {
        this.name = name;
        return this;
    }

    public Integer getSort() {
        return sort;
    }

    public Industry setSort(int sort) {
        this.sort = sort;
        return this;
    }
}
