/*
 * Holds a chat message as a type tag, a message ID and a payload of any type. Each setter returns
 * the same instance, so the fields can be set in one chained expression.
 */
package com.welmerio.im.bean;

public class BaseMsg {

    public static final String IDENTIFICATION = "messageID";
    private Type type;
    private String messageID;
    /**
     * The payload is untyped, so readers must cast it according to type.
     */
    private Object data;

    public Type getType() {
        return type;
    }

    public BaseMsg setType(Type type) {
        this.type = type;
        return this;
    }

    public String getMessageID() {
        return messageID;
    }

    public BaseMsg setMessageID(String messageID) {
        this.messageID = messageID;
        return this;
    }

    public Object getData() {
        return data;
    }

    public BaseMsg setData(Object data) {
        this.data = data;
        return this;
    }

    public enum Type {
        text,//文本
        image,//图片
        voice,//语音
        location,//地图
        file,//文件
        control,//控制消息
        joinEnterprise//加入企业信息
    }
}
