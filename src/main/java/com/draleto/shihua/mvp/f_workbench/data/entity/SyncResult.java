/*
 * Holds one batch of raw sync records as JSONObjects together with maxUid, with setters that
 * return the instance for chaining; the list is stored as given.
 */
package com.draleto.shihua.mvp.f_workbench.data.entity;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class SyncResult {
    Long maxUid;
    List<JSONObject> data;

    public Long getMaxUid() {
        return maxUid;
    }

    public SyncResult setMaxUid(Long maxUid) {
        this.maxUid = maxUid;
        return this;
    }

    public List<JSONObject> getData() {
        return data;
    }

    public SyncResult setData(List<JSONObject> data) {
        this.data = data;
        return this;
    }
}
