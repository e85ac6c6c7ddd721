/*
 * Gathers what a login returns into one serializable object: the terminal plus lists of system
 * configs, enterprises, boxes, rights, buddies and invite requests. The five-argument constructor
 * fills the first five. Buddies and invite requests are set only through their setters and stay
 * null otherwise. Lists are stored as given, not copied.
 */
package com.welmerio.domain;

import com.welmerio.im.bean.Buddy;

import java.io.Serializable;
import java.util.List;

public class LoginResult implements Serializable {
    private static final long serialVersionUID = -6244712037601209700L;

    private Terminal terminal;
    private List<SystemConfig> listSystemConfig;
    private List<Enterprise> listEnterprise;
    private List<Box> listBox;
    private List<RightsManagement> listRightsManagement;
    private List<Buddy> listBuddy;
    private List<InviteRequest> listInviteRequest;

    /**
     * Leaves listBuddy and listInviteRequest null, so code reading them must either set them
     * afterwards or allow for null.
     */
    public LoginResult(Terminal terminal, List<SystemConfig> listSystemConfig,
                       List<Enterprise> listEnterprise, List<Box> listBox,
                       List<RightsManagement> listRightsManagement) {
        this.terminal = terminal;
        this.listSystemConfig = listSystemConfig;
        this.listEnterprise = listEnterprise;
        this.listBox = listBox;
        this.listRightsManagement = listRightsManagement;
    }

    /**
     * Every field starts null; fill them through the setters before reading any list.
     */
    public LoginResult() {
    }

    public Terminal getTerminal() {
        return terminal;
    }

    public LoginResult setTerminal(Terminal terminal) {
        this.terminal = terminal;
        return this;
    }

    public List<InviteRequest> getListInviteRequest() {
        return listInviteRequest;
    }

    /**
     * Returns void, unlike most setters here, so it cannot sit inside a chain of LoginResult
     * setters.
     */
    public void setListInviteRequest(List<InviteRequest> listInviteRequest) {
        this.listInviteRequest = listInviteRequest;
    }

    public List<SystemConfig> getListSystemConfig() {
        return listSystemConfig;
    }

    public LoginResult setListSystemConfig(List<SystemConfig> listSystemConfig) {
        this.listSystemConfig = listSystemConfig;
        return this;
    }

    public List<Enterprise> getListEnterprise() {
        return listEnterprise;
    }

    public LoginResult setListEnterprise(List<Enterprise> listEnterprise) {
        this.listEnterprise = listEnterprise;
        return this;
    }

    public List<Box> getListBox() {
        return listBox;
    }

    public LoginResult setListBox(List<Box> listBox) {
        this.listBox = listBox;
        return this;
    }

    public List<RightsManagement> getListRightsManagement() {
        return listRightsManagement;
    }

    public LoginResult setListRightsManagement(List<RightsManagement> listRightsManagement) {
        this.listRightsManagement = listRightsManagement;
        return this;
    }

    public List<Buddy> getListBuddy() {
        return listBuddy;
    }

    /**
     * Also returns void, so call it as a separate statement after any chained setters.
     */
    public void setListBuddy(List<Buddy> listBuddy) {
        this.listBuddy = listBuddy;
    }
}
