package com.draleto.shihua.db.bean;

import android.text.TextUtils;

import com.welmerio.phone.CallType;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Transient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Entity
public class CallRecord implements Serializable {

    private static final long serialVersionUID = -2777897704886220653L;

    public CallRecord(Long id, boolean isCallOut, String tid, String number, String name, String type, int myBoxId, String number95, String avatar, int remoteBoxId, Date startTime, Date connectTime, boolean isConnected, int duration) {
        this.id = id;
        this.isCallOut = isCallOut;
        this.tid = tid;
        this.number = number;
        this.name = name;
        this.type = type;
        this.myBoxId = myBoxId;
        this.number95 = number95;
        this.avatar = avatar;
        this.remoteBoxId = remoteBoxId;
        this.startTime = startTime;
        this.connectTime = connectTime;
        this.isConnected = isConnected;
        this.duration = duration;
    }

    //id
    @Id(autoincrement = true)
    private Long id;

    //拨、接
    private boolean isCallOut;

    @NotNull
    private String tid;

    @NotNull
    private String number;

    @NotNull
    private String name;

    @NotNull
    private String type;

    private int myBoxId;

    @NotNull
    private String number95;

    @NotNull
    private String avatar;

    private int remoteBoxId;

    @NotNull
    private Date startTime;

    @NotNull
    private Date connectTime;

    @NotNull
    private boolean isConnected;

    //通话时长
    @NotNull
    private int duration;

    @Transient
    private List<CallRecord> childRecords;

    @Generated(hash = 1304209074)
    public CallRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getIsCallOut() {
        return isCallOut;
    }

    public void setIsCallOut(boolean isCallOut) {
        this.isCallOut = isCallOut;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getConnectTime() {
        return connectTime;
    }

    public void setConnectTime(Date connectTime) {
        this.connectTime = connectTime;
    }

    public boolean getIsConnected() {
        return isConnected;
    }

    public void setIsConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }


    public List<CallRecord> getChildRecords() {
        if (childRecords == null) {
            childRecords = new ArrayList<>();
        }
        return childRecords;
    }


    public String getNumber95() {
        return number95;
    }

    public void setNumber95(String number95) {
        this.number95 = number95;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getShowNumber(){
        String show = number;
        if (type.equals(CallType.uid.name())){
            show = number95;
        }
        if (TextUtils.isEmpty(show)){
            show = number;
        }
        return show;
    }
}
