package com.welmerio.im.bean;

/**
 * 一个XMPP连接使用的账号：用户名、密码、服务器地址和端口、所属盒子和XMPP域
 */
public class XmppAccount {

    //客户端资源名，同一账号的各个连接都使用它
    private static final String RESOURCE_NAME = "android";

    private final String username;
    private final String password;
    private final String host;
    private final int port;
    private final Integer boxId;
    private final String domain;

    public XmppAccount(String username, String password, String host, int port, Integer boxId, String domain) {
        this.username = username;
        this.password = password;
        this.host = host;
        this.port = port;
        this.boxId = boxId;
        this.domain = domain;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public Integer getBoxId() {
        return boxId;
    }

    public String getDomain() {
        return domain;
    }

    public String getResourceName() {
        return RESOURCE_NAME;
    }

    /**
     * 用于日志，不含密码
     */
    @Override
    public String toString() {
        return "XmppAccount{" +
                "username='" + username + '\'' +
                ", host='" + host + '\'' +
                ", port=" + port +
                ", boxId=" + boxId +
                ", domain='" + domain + '\'' +
                '}';
    }
}
