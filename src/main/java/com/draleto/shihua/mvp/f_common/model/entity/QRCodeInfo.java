package com.draleto.shihua.mvp.f_common.model.entity;

/**
 * 二维码内容，以 fastjson 的 JSON 文本编码。短字段名让二维码更小：
 * tp 类型（"user" 或 "group"），i 头像，n 名称，t 号码（用户 uid 或群号），b 所属盒子 id
 */
public class QRCodeInfo {

    private String tp;
    private String i;
    private String n;
    private String t;
    private String b;

    public QRCodeInfo() {
    }

    public QRCodeInfo(String tp, String i, String n, String t, String boxId) {
        this.tp = tp;
        this.i = i;
        this.n = n;
        this.t = t;
        this.b = boxId;
    }

    /**
     * 盒子 id；缺失或不是数字时为 1（默认盒子）
     */
    public int fetchBoxId() {
        try {
            return Integer.parseInt(b);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getI() {
        return i;
    }

    public void setI(String i) {
        this.i = i;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }
}
