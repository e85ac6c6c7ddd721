package com.welmerio.domain;

import java.io.Serializable;

/**
 * 手机号的注册状态。status 为与当前用户的关系（如 "friend"、"notInvite"）；info 为该号码对应的用户，未注册时为空
 */
public class MobileStatus implements Serializable {

    private static final long serialVersionUID = -1462315417786523904L;

    private String phone;
    private String status;
    private Info info;

    public MobileStatus() {
    }

    public String getPhone() {
        return phone;
    }

    public String getStatus() {
        return status;
    }

    public Info getInfo() {
        return info;
    }

    /**
     * 号码对应的用户
     */
    public static class Info implements Serializable {

        private static final long serialVersionUID = 3806517790129312521L;

        private Integer terminalId;
        private String nick;
        private String number95;
        private String icon;

        public Integer getTerminalId() {
            return terminalId;
        }

        public String getNick() {
            return nick;
        }

        public String getNumber95() {
            return number95;
        }

        public String getIcon() {
            return icon;
        }
    }
}
