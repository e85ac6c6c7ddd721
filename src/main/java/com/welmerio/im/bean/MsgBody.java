package com.welmerio.im.bean;

import java.util.List;

/**
 * 控制消息的消息体（网络会议的预约、开始、结束、延迟、取消），fastjson 解析。
 * ctlParams 按位置：0 meetingId，1 type，2 startTime，3 topic，4 duration，5 member
 */
public class MsgBody {

    private MsgType type;
    private ControlType controlType;
    private List<String> ctlParams;
    private String from;//发送方的号码
    private String icon;//发送方的头像
    private String nick;//发送方的昵称

    public MsgType getType() {
        return type;
    }

    public void setType(MsgType type) {
        this.type = type;
    }

    public ControlType getControlType() {
        return controlType;
    }

    public void setControlType(ControlType controlType) {
        this.controlType = controlType;
    }

    public List<String> getCtlParams() {
        return ctlParams;
    }

    public void setCtlParams(List<String> ctlParams) {
        this.ctlParams = ctlParams;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public enum MsgType {
        MT_Control//控制消息
    }

    public enum ControlType {
        CT_VideoConferencePlan,//预约
        CT_VideoConferenceStart,//开始
        CT_VideoConferenceEnd,//结束
        CT_VideoConferenceDelay,//延迟
        CT_VideoConferenceCancel//取消
    }
}
