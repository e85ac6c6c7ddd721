/*
 * Wraps one sync record received as a fastjson JSONObject. parse reads the numeric syncType,
 * removes that key, reads syncUid and keeps the remaining object. The typed accessors convert that
 * object on each call into an Enterprise, Organization or Employee, or read enterpriseId, orgId
 * and a comma-separated tidList from it. None of them checks the type, so choosing the one that
 * matches getSyncType is left to the caller.
 */
package com.draleto.shihua.mvp.f_workbench.data.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据同步对象
 */
public class SyncData {
    private static final String KEY_SYNC_TYPE = "syncType";
    private static final String KEY_UID = "syncUid";

    /**
     * 同步id
     */
    private Long syncUid;
    /**
     * 企业更新:1，组织创建:2，组织更新:3，组织删除:4，员工添加:5，员工更新:6，员工删除:7，员工移动:8
     */
    private int syncType;
    private JSONObject jsonObject;

    private SyncData(Long syncUid, int syncType, JSONObject jsonObject) {
        this.syncUid = syncUid;
        this.syncType = syncType;
        this.jsonObject = jsonObject;
    }

    /**
     * Alters the object it is given: syncType is removed from it and the same instance is kept,
     * not a copy. A missing syncType yields 0 from getIntValue.
     */
    public static SyncData parse(JSONObject jsonObject) {
        int syncType = jsonObject.getIntValue(KEY_SYNC_TYPE);
        jsonObject.remove(KEY_SYNC_TYPE);

        // syncUid stays in the object, so the entity conversions also see it; it is null when the
        // key is absent.
        Long syncUid = jsonObject.getLong(KEY_UID);
        return new SyncData(syncUid, syncType, jsonObject);
    }

    /**
     * 企业更新:1，组织创建:2，组织更新:3，组织删除:4，员工添加:5，员工更新:6，员工删除:7，员工移动:8
     *
     * @return 同步的数据类型
     */
    public int getSyncType() {
        return syncType;
    }

    public Long getSyncUid() {
        return syncUid;
    }

    public Enterprise getEnterpriseUpdate_1() {
        return JSON.toJavaObject(jsonObject, Enterprise.class);
    }

    public Organization organizationCreate_2() {
        return JSON.toJavaObject(jsonObject, Organization.class);
    }

    public Organization organizationUpdate_3() {
        return JSON.toJavaObject(jsonObject, Organization.class);
    }

    public Organization organizationDelete_4() {
        return JSON.toJavaObject(jsonObject, Organization.class);
    }

    public Employee employeeAdd_5() {
        return JSON.toJavaObject(jsonObject, Employee.class);
    }

    public Employee employeeUpdate_6() {
        return JSON.toJavaObject(jsonObject, Employee.class);
    }

    public Long employeeDelete_7_enterpriseId() {
        return jsonObject.getLong("enterpriseId");
    }

    public List<Long> employeeDelete_7_tidList() {
        String tidListString = jsonObject.getString("tidList");
        return parseTidList(tidListString);
    }

    public Long employeeMove_8_enterpriseId() {
        return jsonObject.getLong("enterpriseId");
    }

    public Long employeeMove_8_orgId() {
        return jsonObject.getLong("orgId");
    }

    public List<Long> employeeMove_8_tidList() {
        String tidListString = jsonObject.getString("tidList");
        return parseTidList(tidListString);
    }

    /**
     * Splits on commas and parses each part: "3,15,42" gives [3, 15, 42], and null or an empty
     * string gives an empty list. A part with spaces or an empty middle part, as in "3, 15" or
     * "3,,15", makes Long.valueOf throw NumberFormatException, while split drops a trailing comma.
     */
    private List<Long> parseTidList(String tidListString) {
        if (tidListString == null || tidListString.isEmpty()) {
            return new ArrayList<>();
        } else {
            String[] strings = tidListString.split(",");
            List<Long> list = new ArrayList<>(strings.length);
            for (String tid : strings) {
                list.add(Long.valueOf(tid));
            }
            return list;
        }
    }
}
