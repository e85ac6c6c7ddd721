package com.welmerio.im.bean;

/**
 * 邀请加入企业的消息内容（ctrl_enterprise 消息的 data），fastjson 解析
 */
public class InviteEmployee {

    private Long fromUid;//邀请人的terminalId
    private Long enterpriseId;//企业id
    private long orgId;//所属组织id，0为未指定
    private String name;//员工姓名
    private String position;//职位
    private String address;//地址
    private String content;//显示的文本

    public Long getFromUid() {
        return fromUid;
    }

    public void setFromUid(Long fromUid) {
        this.fromUid = fromUid;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
