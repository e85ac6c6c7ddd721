package com.welmerio.domain;

import java.io.Serializable;

/**
 * 手机号的注册状态
 */
public class MobileStatus implements Serializable {

    private static final long serialVersionUID = -1462315417786523904L;

    private String phone;
    private String status;
    private String info;

    public MobileStatus() {
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

}
