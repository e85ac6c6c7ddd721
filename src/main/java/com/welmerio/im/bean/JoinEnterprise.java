package com.welmerio.im.bean;

/**
 * 加入企业的消息内容（ctrl_enterprise 消息的 data），fastjson 解析
 */
public class JoinEnterprise {

    private Long enterpriseId;//企业id
    private String content;//显示的文本

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
