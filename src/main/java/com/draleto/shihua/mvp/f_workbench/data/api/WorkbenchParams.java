/*
 * Builds the form-field maps for every WorkbenchApi call. Each builder first asks
 * SignedApiBase.buildSignedParams for a base map, passing the values that call signs in a fixed
 * order. It then adds the request fields, usually including the current terminal id as terminalId
 * or adminId. Optional ids are added only when non-empty and are not among the signed values.
 * Caller-supplied extra maps are merged last. Lists of ids are flattened to comma-joined strings,
 * which are both signed and sent.
 */
package com.draleto.shihua.mvp.f_workbench.data.api;

import com.draleto.shihua.mvp.f_common.model.api.SignedApiBase;

import java.util.List;
import java.util.Map;

/**
 * Only static helpers are used. currentTid() is inherited from SignedApiBase and is read afresh in
 * every builder, so each map reflects the terminal id at build time.
 */
public class WorkbenchParams extends SignedApiBase {

    /**
     * Used only by the domain lookup, which signs an empty string and sends no other field.
     */
    public static Map<String, Object> emptyParams() {
        return SignedApiBase.buildSignedParams("");
    }

    /**
     * A null or empty parentId is left out, so the map holds only the base entries. The repository
     * always calls this with null.
     */
    public static Map<String, Object> industryParams(String parentId) {
        Map<String, Object> map = SignedApiBase.buildSignedParams("");
        if(parentId != null && !parentId.isEmpty()) {
            map.put("parentId", parentId);
        }
        return map;
    }
    public static Map<String, Object> locationParams(String parentId) {
        Map<String, Object> map = SignedApiBase.buildSignedParams("");
        if(parentId != null && !parentId.isEmpty()) {
            map.put("parentId", parentId);
        }
        return map;
    }

    /**
     * Only the terminal id is signed. enterpriseId is an optional filter: it is sent when
     * non-empty but never signed, and a null id (as from listAllEnterprises) omits it.
     */
    public static Map<String, Object> enterpriseQueryParams(String enterpriseId) {
        Map<String, Object> map = SignedApiBase.buildSignedParams(currentTid());
        map.put("terminalId", currentTid());
        if(enterpriseId != null && !enterpriseId.isEmpty()) {
            map.put("enterpriseId", enterpriseId);
        }
        return map;
    }

    /**
     * The name is signed after the terminal id. param is merged last, so any key it shares with
     * adminId or name replaces the fixed value, while the signature still uses the original
     * arguments.
     */
    public static Map<String, Object> enterpriseCreateParams(String name, Map<String, Object> param) {
        Map<String, Object> map = SignedApiBase.buildSignedParams(currentTid(), name);
        map.put("adminId", currentTid());
        map.put("name", name);
        map.putAll(param);
        return map;
    }

    /**
     * The enterprise id is signed after the terminal id, and param may override adminId or
     * enterpriseId because putAll runs last.
     */
    public static Map<String, Object> enterpriseUpdateParams(String enterpriseId, Map<String, Object> param) {
        Map<String, Object> map = SignedApiBase.buildSignedParams(currentTid(), enterpriseId);
        map.put("adminId", currentTid());
        map.put("enterpriseId", enterpriseId);
        map.putAll(param);
        return map;
    }

    /**
     * Sends the id as enterpriseId alongside terminalId, and signs it after the terminal id. No
     * caller map is merged.
     */
    public static Map<String, Object> setDefaultParams(String enterpriseId) {
        Map<String, Object> map = SignedApiBase.buildSignedParams(currentTid(), enterpriseId);
        map.put("terminalId", currentTid());
        map.put("enterpriseId", enterpriseId);
        return map;
    }

    /**
     * Same shape as enterpriseQueryParams: only the terminal id is signed, and enterpriseId is
     * sent only when non-empty.
     */
    public static Map<String, Object> organizationLoadParams(String enterpriseId) {
        Map<String, Object> map = SignedApiBase.buildSignedParams(currentTid());
        map.put("terminalId", currentTid());
        if(enterpriseId != null && !enterpriseId.isEmpty()) {
            map.put("enterpriseId", enterpriseId);
        }
        return map;
    }

    /**
     * The signed order is terminal id, enterpriseId, name, which matches the fields added next.
     * Extra param keys are merged last and can override those fields.
     */
    public static Map<String, Object> organizationCreateParams(String enterpriseId, String name, Map<String, Object> param) {
        Map<String, Object> map = SignedApiBase.buildSignedParams(currentTid(), enterpriseId, name);
        map.put("adminId", currentTid());
        map.put("enterpriseId", enterpriseId);
        map.put("name", name);
        map.putAll(param);
        return map;
    }

    /**
     * Signs enterpriseId then orgId after the terminal id. Extra param keys are merged last and
     * can override adminId, enterpriseId or orgId.
     */
    public static Map<String, Object> organizationUpdateParams(String enterpriseId, String orgId, Map<String, Object> param) {
        Map<String, Object> map = SignedApiBase.buildSignedParams(currentTid(), enterpriseId, orgId);
        map.put("adminId", currentTid());
        map.put("enterpriseId", enterpriseId);
        map.put("orgId", orgId);
        map.putAll(param);
        return map;
    }

    /**
     * Same signed values as organizationUpdateParams, but no caller map is merged.
     */
    public static Map<String, Object> organizationDeleteParams(String enterpriseId, String orgId) {
        Map<String, Object> map = SignedApiBase.buildSignedParams(currentTid(), enterpriseId, orgId);
        map.put("adminId", currentTid());
        map.put("enterpriseId", enterpriseId);
        map.put("orgId", orgId);
        return map;
    }

    /**
     * userIds must be non-empty. With an empty list, lastIndexOf returns -1 and deleteCharAt(-1)
     * throws StringIndexOutOfBoundsException.
     */
    public static Map<String, Object> employeeInviteParams(String enterpriseId, List<String> userIds, Map<String, Object> param) {
        // The joining inlines the same loop as joinIds.
        StringBuilder sb = new StringBuilder();
        for(String tid : userIds) {
            sb.append(tid).append(",");
        }
        // Removes only the trailing separator. For ["a","b"] the builder holds "a,b,", the last
        // comma is at index 3, and the result is "a,b".
        sb.deleteCharAt(sb.lastIndexOf(","));
        // The joined list is signed in the same form it is sent as userList, so the two must come
        // from the same string.
        Map<String, Object> map = SignedApiBase.buildSignedParams(currentTid(), enterpriseId, sb.toString());
        map.put("adminId", currentTid());
        map.put("enterpriseId", enterpriseId);
        map.put("userList", sb.toString());
        map.putAll(param);
        return map;
    }

    /**
     * Signs fromId after enterpriseId and sends terminalId rather than adminId, because the
     * current terminal is the one accepting the invite.
     */
    public static Map<String, Object> confirmInviteParams(String enterpriseId, String fromId, Map<String, Object> param) {
        Map<String, Object> map = SignedApiBase.buildSignedParams(currentTid(), enterpriseId, fromId);
        map.put("terminalId", currentTid());
        map.put("enterpriseId", enterpriseId);
        map.put("fromId", fromId);
        map.putAll(param);
        return map;
    }

    /**
     * Four values are signed: the terminal id, enterpriseId, name and phone. Extra param keys are
     * merged last.
     */
    public static Map<String, Object> employeeCreateParams(String enterpriseId, String name, String phone, Map<String, Object> param) {
        Map<String, Object> map = SignedApiBase.buildSignedParams(currentTid(), enterpriseId, name, phone);
        map.put("adminId", currentTid());
        map.put("enterpriseId", enterpriseId);
        map.put("name", name);
        map.put("phone", phone);
        map.putAll(param);
        return map;
    }

    /**
     * terminalId here is the employee being edited, while adminId is the current terminal. Both
     * are signed, the current terminal id first.
     */
    public static Map<String, Object> employeeUpdateParams(String terminalId, String enterpriseId, Map<String, Object> param) {
        Map<String, Object> map = SignedApiBase.buildSignedParams(currentTid(), terminalId, enterpriseId);
        map.put("adminId", currentTid());
        map.put("terminalId", terminalId);
        map.put("enterpriseId", enterpriseId);
        map.putAll(param);
        return map;
    }

    /**
     * tids must be non-empty, because joinIds throws on an empty list. The joined string is both
     * signed and sent as tidList.
     */
    public static Map<String, Object> employeeDeleteParams(String enterpriseId, List<String> tids) {
        String tidList = joinIds(tids);
        Map<String, Object> map = SignedApiBase.buildSignedParams(currentTid(), enterpriseId, tidList);
        map.put("adminId", currentTid());
        map.put("enterpriseId", enterpriseId);
        map.put("tidList", tidList);
        return map;
    }

    /**
     * Signs orgId between enterpriseId and the joined tidList, which is the order the server sees
     * the fields in.
     */
    public static Map<String, Object> employeeMoveParams(String enterpriseId, String orgId, List<String> tids) {
        String tidList = joinIds(tids);
        Map<String, Object> map = SignedApiBase.buildSignedParams(currentTid(), enterpriseId, orgId, tidList);
        map.put("adminId", currentTid());
        map.put("enterpriseId", enterpriseId);
        map.put("orgId", orgId);
        map.put("tidList", tidList);
        return map;
    }

    /**
     * Joins ids with commas and no trailing separator, so ["x"] becomes "x" and ["x","y"] becomes
     * "x,y".
     */
    private static String joinIds(List<String> tids) {
        StringBuilder sb = new StringBuilder();
        for(String tid : tids) {
            sb.append(tid).append(",");
        }
        // On an empty list nothing was appended, so lastIndexOf yields -1 and deleteCharAt throws.
        sb.deleteCharAt(sb.lastIndexOf(","));
        return sb.toString();
    }

    /**
     * maxUid is signed as text ahead of the terminal id. A null maxUid is signed as "null", but
     * Retrofit refuses a null value in a FieldMap, so the call fails.
     */
    public static Map<String, Object> syncParams(Long maxUid) {
        // The uid is signed first and the terminal id second, the reverse of most builders here.
        Map<String, Object> map = SignedApiBase.buildSignedParams(""+maxUid, currentTid());
        map.put("terminalId", currentTid());
        map.put("uid", maxUid);
        return map;
    }

    /**
     * Only the terminal id is signed. The boolean is sent as the confirmJoinEnterprise field
     * without being signed.
     */
    public static Map<String, Object> profileUpdateParams(boolean agree) {
        Map<String, Object> map = SignedApiBase.buildSignedParams(currentTid());
        map.put("terminalId", currentTid());
        map.put("confirmJoinEnterprise", agree);
        return map;
    }

    /**
     * The read counterpart of profileUpdateParams: it signs and sends only the terminal id.
     */
    public static Map<String, Object> profileParams() {
        Map<String, Object> map = SignedApiBase.buildSignedParams(currentTid());
        map.put("terminalId", currentTid());
        return map;
    }
}
