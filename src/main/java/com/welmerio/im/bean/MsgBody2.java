/*
 * Holds a chat message as a type tag, a message ID and a JSON object payload, and reads two
 * settings out of that payload. showType names a ShowType constant, and showIds holds a list of
 * long ids. The nested Data class is a flat bean with fields for text, image, voice, location,
 * file and control messages, and each of its setters returns the bean for chaining. FileType lists
 * the file categories.
 */
package com.welmerio.im.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MsgBody2 {

    public static final String IDENTIFICATION = "messageID";
    private Type type;
    private String messageID;
    /**
     * Both getShowType and getShowIds read this field directly, so it must be set first or they
     * throw a NullPointerException.
     */
    private JSONObject data;

    public Type getType() {
        return type;
    }

    public MsgBody2 setType(Type type) {
        this.type = type;
        return this;
    }

    public String getMessageID() {
        return messageID;
    }

    public MsgBody2 setMessageID(String messageID) {
        this.messageID = messageID;
        return this;
    }

    public JSONObject getData() {
        return data;
    }

    public MsgBody2 setData(JSONObject data) {
        this.data = data;
        return this;
    }

    /**
     * Returns null when showType is absent or empty. Otherwise the string must match a constant
     * name exactly: "LIST" gives LIST, while "list" or an unknown name makes valueOf throw
     * IllegalArgumentException.
     */
    public ShowType getShowType(){
        String showType= data.getString("showType");
        if(TextUtils.isEmpty(showType))return null;
        else return ShowType.valueOf(showType);
    }

    /**
     * Returns null when the key is absent, or else a new list with one Long per array element, in
     * order, so [3, 7] gives [3, 7]. getLongValue turns a null element into 0.
     */
    public List<Long> getShowIds(){
        JSONArray showIds = data.getJSONArray("showIds");
        if(showIds == null)return null;
        int size = showIds.size();
        // The list is sized to the array length, so adding every element never makes it grow.
        List<Long> result = new ArrayList<>(size);
        for(int i=0;i<size;i++){
            result.add(showIds.getLongValue(i));
        }
        return result;
    }

    /**
     * Has the same constants as BaseMsg.Type, but the two are separate enums, so a value of one
     * cannot be assigned to the other.
     */
    public enum Type {
        text,//文本
        image,//图片
        voice,//语音
        location,//地图
        file,//文件
        control,//控制消息
        joinEnterprise//加入企业信息
    }

    public enum ShowType {
        NONE,//都不可见
        ALL,//全部人可见
        LIST//部分人可见
    }

    //文件类型枚举
    public enum FileType {
        pdf,
        txt,
        word,
        xlsx,
        ppt,
        other
    }

    /**
     * Which fields mean anything depends on the message type. Fields left unset stay null, except
     * boxId, which is a primitive and reads as 0.
     */
    public static class Data {
        private String text;//显示的文本消息
        private String from;//发送方的号码
        private String localUrl;//本地uri
        private String url;//远程url
        private Integer width;//图片的宽
        private Integer height;//图片的高
        private String fileLocalPath;//文件本地路径
        private String fileRemotePath;//文件远程url
        private Integer time;//语音文件的播放时长
        private Boolean unRead;//语音是否被播放过
        private String address;//地理位置消息的地址
        private String locationName;//地理位置消息的位置的给人看的名称
        private String latitude;//地点纬度
        private String longitude;//地点经度
        private String zoomLevel;//缩放级别
        private String fileName;//文件名字
        private String fileSize;//文件大小
        private String fileType;//文件类型
        private Integer controlType;//控制消息类型
        private int boxId;//审批消息所属盒子id
        private Boolean isMediaPlayed;//语音消息是否已播放

        public String getText() {
            return text;
        }

        public Data setText(String text) {
            this.text = text;
            return this;
        }

        public String getFrom() {
            return from;
        }

        public Data setFrom(String from) {
            this.from = from;
            return this;
        }

        public String getLocalUrl() {
            return localUrl;
        }

        public Data setLocalUrl(String localUrl) {
            this.localUrl = localUrl;
            return this;
        }

        public String getUrl() {
            return url;
        }

        public Data setUrl(String url) {
            this.url = url;
            return this;
        }

        public Integer getWidth() {
            return width;
        }

        public Data setWidth(Integer width) {
            this.width = width;
            return this;
        }

        public Integer getHeight() {
            return height;
        }

        public Data setHeight(Integer height) {
            this.height = height;
            return this;
        }

        public String getFileRemotePath() {
            return fileRemotePath;
        }

        public Data setFileRemotePath(String fileRemotePath) {
            this.fileRemotePath = fileRemotePath;
            return this;
        }

        public String getFileLocalPath() {
            return fileLocalPath;
        }

        public Data setFileLocalPath(String fileLocalPath) {
            this.fileLocalPath = fileLocalPath;
            return this;
        }

        public Integer getTime() {
            return time;
        }

        public Data setTime(Integer time) {
            this.time = time;
            return this;
        }

        public Boolean getUnRead() {
            return unRead;
        }

        public Data setUnRead(Boolean unRead) {
            this.unRead = unRead;
            return this;
        }

        /**
         * These accessors drop the "is" prefix, so bean-style tools derive the property name
         * mediaPlayed rather than isMediaPlayed.
         */
        public Boolean getMediaPlayed() {
            return isMediaPlayed;
        }

        public Data setMediaPlayed(Boolean mediaPlayed) {
            isMediaPlayed = mediaPlayed;
            return this;
        }

        public String getAddress() {
            return address;
        }

        public Data setAddress(String address) {
            this.address = address;
            return this;
        }

        public String getLocationName() {
            return locationName;
        }

        public Data setLocationName(String locationName) {
            this.locationName = locationName;
            return this;
        }

        public String getLatitude() {
            return latitude;
        }

        public Data setLatitude(String latitude) {
            this.latitude = latitude;
            return this;
        }

        public String getLongitude() {
            return longitude;
        }

        public Data setLongitude(String longitude) {
            this.longitude = longitude;
            return this;
        }

        public String getZoomLevel() {
            return zoomLevel;
        }

        public Data setZoomLevel(String zoomLevel) {
            this.zoomLevel = zoomLevel;
            return this;
        }

        public String getFileName() {
            return fileName;
        }

        public Data setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public String getFileSize() {
            return fileSize;
        }

        public Data setFileSize(String fileSize) {
            this.fileSize = fileSize;
            return this;
        }

        public String getFileType() {
            return fileType;
        }

        public Data setFileType(String fileType) {
            this.fileType = fileType;
            return this;
        }

        public Integer getControlType() {
            return controlType;
        }

        public Data setControlType(Integer controlType) {
            this.controlType = controlType;
            return this;
        }

        public int getBoxId() {
            return boxId;
        }

        public Data setBoxId(int boxId) {
            this.boxId = boxId;
            return this;
        }
    }
}
