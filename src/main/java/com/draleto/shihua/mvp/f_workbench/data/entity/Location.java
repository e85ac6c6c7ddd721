/*
 * Holds one location entry with an id, a parent id, a name and a sort value, and setters that
 * return the instance for chaining. Unlike Industry, every getter returns a primitive, so uid,
 * parentId and sort read 0 when never set; only name can be null.
 */
package com.draleto.shihua.mvp.f_workbench.data.entity;

/**
 * 地区实体类
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public class Location {
    private long uid;
    private long parentId;
    private String name;
    private int sort;

    public Location() {
    }

    public Location(long uid, long parentId, String name, int sort) {
        this.uid = uid;
        this.parentId = parentId;
        this.name = name;
        this.sort = sort;
    }

    public long getUid() {
        return uid;
    }

    public Location setUid(long uid) {
        this.uid = uid;
        return this;
    }

    public long getParentId() {
        return parentId;
    }

    public Location setParentId(long parentId) {
        this.parentId = parentId;
        return this;
    }

    public String getName() {
        return name;
    }

    public Location setName(String name) {
        this.name = name;
        return this;
    }

    public int getSort() {
        return sort;
    }

    public Location setSort(int sort) {
        this.sort = sort;
        return this;
    }
}
