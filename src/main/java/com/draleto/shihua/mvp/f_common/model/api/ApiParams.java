/*
 * Builds the parameter maps sent with the app's server requests. Each builder returns a new
 * HashMap whose keys are dotted names under "param.", grouped by object such as terminal,
 * videoConference, group and help. Many builders fill param.refId with the current terminal's tid,
 * read from the DataManager singleton when they run, so that session data must be set first. Some
 * builders turn numbers into strings with "" + value and others keep boxed Integers, so value
 * types differ by method. The last three methods reuse earlier builders under meeting names.
 */
package com.draleto.shihua.mvp.f_common.model.api;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.TimeUtils;
import com.welmerio.data.DataManager;
import com.welmerio.domain.Terminal;
import com.draleto.shihua.mvp.f_login.model.remote.RegisterInfoModel.RegisterInfoParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiParams {

    /**
     * Walks DataManager's common data to the stored Terminal on every call, so each map built with
     * it carries the tid of whichever terminal is current at that moment, not one cached earlier.
     */
    public static String currentTid() {
        return DataManager.getInstance().getCommonData().getTerminal().getTid();
    }

    public static Map<String, Object> buildLoginParams(String phone, String loginPwd) {
        HashMap<String, Object> info = new HashMap<>();
        info.put("param.terminal.phone", phone);
        info.put("param.terminal.loginPwd", loginPwd);
        // The login count is always sent as the Integer 1; callers cannot change it.
        info.put("param.terminal.loginCount", 1);
        return info;
    }

    public static Map<String, Object> buildVerifyParams(int refId, String captcha, String token, String sysInfo, String commonStr) {
        HashMap<String, Object> info = new HashMap<>();
        // refId stays a boxed Integer here, while the other four values go in as the caller's
        // strings.
        info.put("param.refId", refId);
        info.put("param.token", token);
        info.put("param.commonStr", commonStr);
        info.put("param.captcha", captcha);
        info.put("param.sys_info", sysInfo);
        return info;
    }

    /**
     * refId = 当前用户id
     */
    public static Map<String, Object> buildRefIdParams() {
        HashMap<String, Object> info = new HashMap<>();
        info.put("param.refId", currentTid());
        return info;
    }

    /**
     * pageIndex = pageNum
     */
    public static Map<String, Object> buildPageParams(String commonStr, int pageSize, int pageNum) {
        Map<String, Object> info = new HashMap<>();
        info.put("param.commonStr", commonStr);
        // Both numbers are sent as decimal strings, and pageNum lands under the key pageIndex; for
        // example, pageSize 20 and pageNum 3 give pageSize "20" and pageIndex "3".
        info.put("param.pageSize", "" + pageSize);
        info.put("param.pageIndex", "" + pageNum);
        return info;
    }

    public static Map<String, Object> buildRefIdIntParams(int commonInt) {
        HashMap<String, Object> info = new HashMap<>();
        info.put("param.refId", currentTid());
        // commonInt stays a boxed Integer here, unlike buildIdPairParams, which sends it as a
        // string.
        info.put("param.commonInt", commonInt);
        return info;
    }

    public static Map<String, Object> buildVersionParams(int version) {
        HashMap<String, Object> info = new HashMap<>();
        // commonInt gets a fixed string rather than a caller value, while version stays a boxed
        // Integer.
        info.put("param.commonInt", "1-1");
        info.put("param.version", version);
        return info;
    }

    public static Map<String, Object> buildPhoneParams(String phone) {
        HashMap<String, Object> info = new HashMap<>();
        info.put("param.terminal.phone", phone);
        return info;
    }

    public static Map<String, Object> buildSmsCodeParams(String phone, String code) {
        HashMap<String, Object> info = new HashMap<>();
        info.put("param.smsIdentifyingCode.phone", phone);
        info.put("param.smsIdentifyingCode.code", code);
        return info;
    }

    public static Map<String, Object> buildRegisterParams(RegisterInfoParams params) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("param.terminal.phone", params.getPhone());
        // The avatar index goes into the gender field as a decimal string, and the device id fills
        // channelId.
        paramsMap.put("param.terminal.gender", "" + params.getAvatarIndex());
        paramsMap.put("param.terminal.loginPwd", params.getPassword());
        paramsMap.put("param.terminal.nick", params.getNickname());
        paramsMap.put("param.terminal.channelId", params.getDeviceId());
        return paramsMap;
    }

    public static Map<String, Object> buildLoginPwdParams(String phone, String newPwd) {
        HashMap<String, Object> info = new HashMap<>();
        info.put("param.terminal.phone", phone);
        info.put("param.terminal.loginPwd", newPwd);
        return info;
    }

    public static Map<String, Object> buildMeetingDetailParams(int tid, String zCode, String topic, String duration, int type, String startTime, String members, String extraParam) {
        Map<String, Object> info = new HashMap<>();
        // Each value is joined to "" so the map holds only strings, and a null argument is sent as
        // the text "null"; buildMeetingCreateParams keeps terminalId and type as Integer instead.
        info.put("param.videoConference.terminalId", "" + tid);
        info.put("param.videoConference.zcode", "" + zCode);
        info.put("param.videoConference.topic", "" + topic);
        info.put("param.videoConference.duration", "" + duration);
        info.put("param.videoConference.type", "" + type);
        info.put("param.videoConference.startTime", "" + startTime);
        info.put("param.videoConference.member", "" + members);
        return info;
    }

    public static Map<String, Object> buildMeetingCreateParams(String topic, String duration, int type, Date startDate, List<String> members) {
        Terminal terminal = DataManager.getInstance().getCommonData().getTerminal();
        // The terminal id for meetings comes from getUid, not from the getTid value that
        // currentTid returns.
        int tid = terminal.getUid();
        String zcode = terminal.getZcode();
        // Start time uses a 24-hour year-month-day hour:minute:second pattern in the device's
        // default time zone, and a new formatter is made on each call.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String startTime = TimeUtils.date2String(startDate, formatter);
        // fastjson writes the member list as a JSON array string, so a list holding "12" and "34"
        // is sent as ["12","34"].
        String atUids = JSONObject.toJSONString(members);

        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("param.videoConference.terminalId", tid);
        paramsMap.put("param.videoConference.zcode", zcode);
        paramsMap.put("param.videoConference.topic", topic);
        paramsMap.put("param.videoConference.duration", duration);
        paramsMap.put("param.videoConference.type", type);
        paramsMap.put("param.videoConference.startTime", startTime);
        paramsMap.put("param.videoConference.member", atUids);
        return paramsMap;
    }

    public static Map<String, Object> buildIdPairParams(int uid, int commonInt) {
        HashMap<String, Object> info = new HashMap<>();
        // Both ints are sent as decimal strings, for example uid 7 and commonInt 2 give "7" and
        // "2".
        info.put("param.refId", "" + uid);
        info.put("param.commonInt", "" + commonInt);
        return info;
    }

    public static Map<String, Object> buildCommonStrParams(String commonStr) {
        HashMap<String, Object> info = new HashMap<>();
        info.put("param.commonStr", commonStr);
        return info;
    }

    public static Map<String, Object> buildStrParams(String commonStr) {
        HashMap<String, Object> info = new HashMap<>();
        info.put("param.commonStr", commonStr);
        return info;
    }

    public static Map<String, Object> buildPasswordResetParams(int utid, String oldPwd, String newPwd) {
        Map<String, Object> info = new HashMap<>();
        info.put("param.refId", "" + utid);
        // The old password travels in param.commonStr and the user id is stringified into
        // param.refId.
        info.put("param.commonStr", oldPwd);
        info.put("param.newPassword", newPwd);
        return info;
    }

    public static Map<String, Object> buildCaptchaResetParams(String commonStr, String captcha, String refId, String newPassword) {
        HashMap<String, Object> info = new HashMap<>();
        info.put("param.commonStr", commonStr);
        info.put("param.captcha", captcha);
        info.put("param.refId", refId);
        info.put("param.newPassword", newPassword);
        return info;
    }

    public static Map<String,Object> buildRefIdStrParams(String contactTid) {
        HashMap<String, Object> info = new HashMap<>();
        // Sends the caller's contact tid as refId, unlike the builders that fill refId from
        // currentTid.
        info.put("param.refId", contactTid);
        return info;
    }

    /**
     * The third argument names the terminal field that receives the second argument.
     */
    public static Map<String,Object> buildUserFieldParams(String uid, String value, String field) {
        HashMap<String, Object> info = new HashMap<>();
        info.put("param.terminal.uid", uid);
        info.put("param.commonStr", field);
        // The field name is sent twice, once as commonStr and once inside the key; for example uid
        // "5", value "Ann", field "nick" gives terminal.uid "5", commonStr "nick" and
        // terminal.nick "Ann".
        info.put(String.format("param.terminal.%s", field),value);
        return info;
    }

    public static Map<String,Object> buildHelpParams(String msg, String version, String userContact) {
        HashMap<String, Object> info = new HashMap<>();
        // The help entry is tied to the terminal that is current when the map is built.
        info.put("param.help.terminalId", currentTid());
        info.put("param.help.msg", msg);
        info.put("param.help.version", version);
        info.put("param.help.userContact", userContact);
        return info;
    }

    public static Map<String, Object> buildRefIdOnlyParams(String contactTid) {
        HashMap<String, Object> info = new HashMap<>();
        info.put("param.refId", currentTid());
        return info;
    }

    public static Map<String, Object> buildRefIdAltParams(String contactTid) {
        HashMap<String, Object> info = new HashMap<>();
        info.put("param.refId", currentTid());
        return info;
    }

    public static Map<String, Object> buildNumberParams(String number) {
        HashMap<String, Object> info = new HashMap<>();
        info.put("param.refId", currentTid());
        info.put("param.number", number);
        return info;
    }

    /**
     * number, msgId, name, commonStr
     */
    public static Map<String, Object> buildMessageParams(String number, String msgId, String name, String commonStr) {
        HashMap<String, Object> info = new HashMap<>();
        info.put("param.refId", currentTid());
        info.put("param.number", number);
        info.put("param.msgId", msgId);
        // A null name or commonStr is left out of the map rather than sent as a null value.
        if (name != null) info.put("param.name", name);
        if (commonStr != null) info.put("param.commonStr", commonStr);
        return info;
    }

    public static Map<String, Object> buildNumberIntParams(String number, String commonInt) {
        HashMap<String, Object> info = new HashMap<>();
        info.put("param.refId", currentTid());
        info.put("param.number", number);
        // commonInt is passed through as the caller's string here.
        info.put("param.commonInt", commonInt);
        return info;
    }

    public static Map<String,Object> buildNumberNameMsgParams(String number, String msgId, String name) {
        HashMap<String, Object> info = new HashMap<>();
        info.put("param.refId", currentTid());
        info.put("param.number", number);
        info.put("param.name", name);
        info.put("param.msgId", msgId);
        return info;
    }

    public static Map<String, Object> buildNumberStrMsgParams(String number, String msgId, String commonStr) {
        HashMap<String, Object> info = new HashMap<>();
        info.put("param.refId", currentTid());
        info.put("param.number", number);
        info.put("param.commonStr", commonStr);
        info.put("param.msgId", msgId);
        return info;
    }

    public static Map<String, Object> buildNumberMsgParams(String number, String msgId) {
        HashMap<String, Object> info = new HashMap<>();
        info.put("param.refId", currentTid());
        info.put("param.number", number);
        info.put("param.msgId", msgId);
        return info;
    }

    public static Map<String, Object> buildNumberCommonMsgParams(String number, String msgId, String commonStr) {
        HashMap<String, Object> info = new HashMap<>();
        info.put("param.refId", currentTid());
        info.put("param.number", number);
        info.put("param.commonStr", commonStr);
        info.put("param.msgId", msgId);
        return info;
    }

    /**
     * Takes commonStr before msgId, the reverse of buildNumberCommonMsgParams, but fills the same
     * four keys.
     */
    public static Map<String, Object> buildNumberMsgCommonParams(String number, String commonStr, String msgId) {
        HashMap<String, Object> info = new HashMap<>();
        info.put("param.refId", currentTid());
        info.put("param.number", number);
        info.put("param.msgId", msgId);
        info.put("param.commonStr", commonStr);
        return info;
    }

    public static Map<String, Object> buildGroupParams(String name, String members, Long enterpriseId) {
        HashMap<String, Object> info = new HashMap<>();
        // The current terminal is recorded as the group creator, and enterpriseId is stringified,
        // so a null Long becomes the text "null".
        info.put("param.group.creater", currentTid());
        info.put("param.group.enterpriseId", "" + enterpriseId);
        info.put("param.group.name", name);
        info.put("param.group.members", members);
        return info;
    }

    public static Map<String,Object> buildNumberMsgIdParams(String number, String msgId) {
        HashMap<String, Object> info = new HashMap<>();
        info.put("param.refId", currentTid());
        info.put("param.number", number);
        info.put("param.msgId", msgId);
        return info;
    }

    public static Map<String,Object> buildMeetingParams(String meeting_id, String commonStr) {
        HashMap<String, Object> info = new HashMap<>();
        // The meeting id goes under param.meeting_id, a key outside the videoConference group.
        info.put("param.meeting_id",meeting_id);
        info.put("param.commonStr", commonStr);
        return info;
    }

    public static Map<String, Object> buildNumberOnlyParams(String number) {
        HashMap<String, Object> info = new HashMap<>();
        info.put("param.refId", currentTid());
        info.put("param.number", number);
        return info;
    }

    public static Map<String,Object> buildCommonStrRefParams(String commonStr) {
        HashMap<String, Object> info = new HashMap<>();
        info.put("param.refId", currentTid());
        info.put("param.commonStr", commonStr);
        return info;
    }

    /**
     * Same fields as buildMeetingDetailParams; the caller passes topic, duration, type, start time
     * and members in that order.
     */
    public static Map<String, Object> videoConferenceParams(Integer uid, String zcode, String topic, String duration, int type, String startTime, String members, String extraParam) {
        // The Integer uid is unboxed to int for the call, so a null uid throws
        // NullPointerException.
        return buildMeetingDetailParams(uid, zcode, topic, duration, type, startTime, members, extraParam);
    }

    /**
     * type 1 进行中，2 预约中
     */
    public static Map<String, Object> videoConferenceListParams(Integer uid, int type) {
        // Both values go through buildIdPairParams, so uid is sent as refId and type as commonInt,
        // each as a string; a null uid throws on unboxing.
        return buildIdPairParams(uid, type);
    }

    public static Map<String, Object> appendVideoMember(String meetingId, String membersJson) {
        // The meeting id fills param.meeting_id and the members JSON is sent as param.commonStr.
        return buildMeetingParams(meetingId, membersJson);
    }
}
