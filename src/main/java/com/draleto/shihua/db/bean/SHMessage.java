package com.draleto.shihua.db.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Transient;

import java.io.File;
import java.io.Serializable;

/**
 * 聊天消息
 */
@Entity(indexes = {@Index(value = "jid DESC"), @Index(value = "time DESC")})
public class SHMessage implements Serializable, MultiItemEntity {

    private static final long serialVersionUID = -2777897704886220431L;

    //消息的接收方，用户还是组
    public static final String Sender_Type_user = "user";
    public static final String Sender_Type_group = "group";

    //文件在服务器上保留的时间，超过后消息不能再转发或下载
    public static final long TIME_OUT_MILLIS = 7L * 24 * 60 * 60 * 1000;

    @Id
    private String logId;

    private boolean isSend;

    private boolean isRead;

    @NotNull
    private String jid;

    private String tid;

    private boolean isEnterprise;

    private String name;

    private String avatarUrl;

    private long time;

    private String updateTime;

    private int messageType;

    private String senderType;

    private String sentStatus;

    private String msgText;

    private Integer audioDuration;

    private String fileRemotePath;

    private String fileLocalPath;

    private int width;

    private int height;

    private String fileName;

    private String fileSize;

    private String fileType;

    private String address;

    private String locationName;

    private String latitude;

    private String longitude;

    private String zoomLevel;

    private int unRecordCount;

    private boolean isDispose;

    private String controlType;

    private boolean showControlEnable;

    @Transient
    private int myBoxId = 1;

    @Transient
    private int remoteBoxId = 1;

    @Transient
    private String thumbnail;

    @Transient
    private boolean isPlaying;

    public SHMessage(int messageType, boolean isSend, long time, String logId) {
        this.messageType = messageType;
        this.isSend = isSend;
        this.time = time;
        this.logId = logId;
    }

    @Generated(hash = 1738290564)
    public SHMessage(String logId, boolean isSend, boolean isRead, @NotNull String jid, String tid,
                     boolean isEnterprise, String name, String avatarUrl, long time, String updateTime,
                     int messageType, String senderType, String sentStatus, String msgText,
                     Integer audioDuration, String fileRemotePath, String fileLocalPath, int width,
                     int height, String fileName, String fileSize, String fileType, String address,
                     String locationName, String latitude, String longitude, String zoomLevel,
                     int unRecordCount, boolean isDispose, String controlType, boolean showControlEnable) {
        this.logId = logId;
        this.isSend = isSend;
        this.isRead = isRead;
        this.jid = jid;
        this.tid = tid;
        this.isEnterprise = isEnterprise;
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.time = time;
        this.updateTime = updateTime;
        this.messageType = messageType;
        this.senderType = senderType;
        this.sentStatus = sentStatus;
        this.msgText = msgText;
        this.audioDuration = audioDuration;
        this.fileRemotePath = fileRemotePath;
        this.fileLocalPath = fileLocalPath;
        this.width = width;
        this.height = height;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.fileType = fileType;
        this.address = address;
        this.locationName = locationName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.zoomLevel = zoomLevel;
        this.unRecordCount = unRecordCount;
        this.isDispose = isDispose;
        this.controlType = controlType;
        this.showControlEnable = showControlEnable;
    }

    @Generated(hash = 1553193096)
    public SHMessage() {
    }

    /**
     * The chat list lays a message out by its type: negative types are sent, positive types are
     * received, and 1 is a command row.
     */
    @Override
    public int getItemType() {
        return messageType;
    }

    public boolean isEnterprise() {
        return isEnterprise;
    }

    /**
     * 图片消息，发出的为-3，收到的为3
     */
    public boolean isImageMessage() {
        return Math.abs(messageType) == 3;
    }

    /**
     * 文件消息，发出的为-7，收到的为7
     */
    public boolean isFile() {
        return Math.abs(messageType) == 7;
    }

    public boolean isFileExists() {
        return !TextUtils.isEmpty(fileLocalPath) && new File(fileLocalPath).exists();
    }

    /**
     * 消息已超过服务器保留文件的时间
     */
    public boolean timeOut() {
        return System.currentTimeMillis() - time > TIME_OUT_MILLIS;
    }

    /**
     * 文本、图片、位置、语音和文件消息在超时前可以转发
     */
    public boolean canRelay() {
        switch (Math.abs(messageType)) {
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
                return !timeOut();
            default:
                return false;
        }
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getMyBoxId() {
        return myBoxId;
    }

    public void setMyBoxId(int myBoxId) {
        this.myBoxId = myBoxId;
    }

    public int getRemoteBoxId() {
        return remoteBoxId;
    }

    public void setRemoteBoxId(int remoteBoxId) {
        this.remoteBoxId = remoteBoxId;
    }

    public String getLogId() {
        return this.logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public boolean getIsSend() {
        return this.isSend;
    }

    public void setIsSend(boolean isSend) {
        this.isSend = isSend;
    }

    public boolean getIsRead() {
        return this.isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getJid() {
        return this.jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getTid() {
        return this.tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public boolean getIsEnterprise() {
        return this.isEnterprise;
    }

    public void setIsEnterprise(boolean isEnterprise) {
        this.isEnterprise = isEnterprise;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getMessageType() {
        return this.messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getSenderType() {
        return this.senderType;
    }

    public void setSenderType(String senderType) {
        this.senderType = senderType;
    }

    public String getSentStatus() {
        return this.sentStatus;
    }

    public void setSentStatus(String sentStatus) {
        this.sentStatus = sentStatus;
    }

    public String getMsgText() {
        return this.msgText;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    public Integer getAudioDuration() {
        return this.audioDuration;
    }

    public void setAudioDuration(Integer audioDuration) {
        this.audioDuration = audioDuration;
    }

    public String getFileRemotePath() {
        return this.fileRemotePath;
    }

    public void setFileRemotePath(String fileRemotePath) {
        this.fileRemotePath = fileRemotePath;
    }

    public String getFileLocalPath() {
        return this.fileLocalPath;
    }

    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return this.fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileType() {
        return this.fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLocationName() {
        return this.locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getZoomLevel() {
        return this.zoomLevel;
    }

    public void setZoomLevel(String zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public int getUnRecordCount() {
        return this.unRecordCount;
    }

    public void setUnRecordCount(int unRecordCount) {
        this.unRecordCount = unRecordCount;
    }

    public boolean getIsDispose() {
        return this.isDispose;
    }

    public void setIsDispose(boolean isDispose) {
        this.isDispose = isDispose;
    }

    public String getControlType() {
        return this.controlType;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    public boolean getShowControlEnable() {
        return this.showControlEnable;
    }

    public void setShowControlEnable(boolean showControlEnable) {
        this.showControlEnable = showControlEnable;
    }

}
