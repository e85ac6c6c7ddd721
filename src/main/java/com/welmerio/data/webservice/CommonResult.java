package com.welmerio.data.webservice;

import java.io.Serializable;

/**
 * 功能：接口返回结果。code小于0为失败；className为result在com.welmerio.domain中的类名
 */
public class CommonResult implements Serializable {

    private static final long serialVersionUID = -8297463610428817036L;

    private int code;
    private String desc;
    private Object result;
    private String className;

    public CommonResult() {
    }

    public int getCode() {
        return code;
    }

    // fastjson fills the fields through these setters.
    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
