package com.welmerio.domain;

import java.io.Serializable;

/**
 * 服务器下发的系统配置项
 */
public class SystemConfig implements Serializable {

    private static final long serialVersionUID = 5690327457418117012L;

    private String key;
    private String value;

    public SystemConfig() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
