/*
 * Bundles what a phone or friend action needs: the contact in question (phone contact, buddy,
 * terminal or local vCard), a message, a remark and the ActionType that labels the screen.
 * Instances are made through TelInfoBuilder, whose values the constructor copies. Most fields can
 * be changed later through setters; userInfo can only be attached after building, through
 * withUserInfo.
 */
package com.welmerio.localDomain;

import com.welmerio.domain.Terminal;
import com.welmerio.im.bean.Buddy;
import com.draleto.shihua.db.bean.UserInfo;

import java.io.Serializable;

/**
 * 电话应用中更一般的电话信息
 */
public class TelInfo implements Serializable {

    private PhoneContact phoneContact;
    private Buddy buddy;
    private Terminal terminal;
    private String message;
    private ActionType actionType;
    private String remark;
    private LocalVCard localVCard;
    private UserInfo userInfo;

    /**
     * Copies the builder's fields one by one. userInfo is not among them and stays null until
     * withUserInfo is called.
     */
    public TelInfo(TelInfoBuilder builder){
        this.phoneContact = builder.phoneContact;
        this.buddy = builder.buddy;
        this.terminal = builder.terminal;
        this.message= builder.message;
        this.actionType = builder.actionType;
        this.remark = builder.remark;
        this.localVCard = builder.localVCard;
    }

    public PhoneContact getPhoneContact() {
        return phoneContact;
    }

    public Buddy getBuddy() {
        return buddy;
    }

    /**
     * The builder has no method that fills buddy, so this setter is how buddy gets a value.
     */
    public void setBuddy(Buddy buddy) {
        this.buddy = buddy;
    }

    public Terminal getTerminal() {
        return terminal;
    }

    public void setTerminal(Terminal terminal) {
        this.terminal = terminal;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public void setActionType(ActionType actionType){
        this.actionType = actionType;
    }

    public ActionType getActionType(){
        return this.actionType;
    }

    public LocalVCard getLocalVCard() {
        return localVCard;
    }

    public void setLocalVCard(LocalVCard localVCard) {
        this.localVCard = localVCard;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


    /**
     * Chainable like the builder methods, but it acts on the built object and returns that object.
     */
    public TelInfo withUserInfo(UserInfo userInfo){
        this.userInfo = userInfo;
        return this;
    }

    /**
     * Each constant carries four display texts in a fixed order: screen title, button text, field
     * label and field hint, read back through the getters.
     */
    public enum ActionType{
        vertify("通过验证","通过验证","验证信息","设置好友备注"),
        invite("邀请朋友","立即邀请","给邀请的朋友添加备注","填写验证信息"),
        subscribe("添加好友","添加为好友","设置好友备注","填写验证信息");
        private String title;
        private String buttonText;
        private String fieldLabel;
        private String fieldHint;

        public String getTitle() {
            return title;
        }

        public String getButtonText() {
            return buttonText;
        }

        public String getFieldLabel() {
            return fieldLabel;
        }

        public String getFieldHint() {
            return fieldHint;
        }

        /**
         * Argument order must match the constants above; swapping two of them moves text onto the
         * wrong widget.
         */
        ActionType(String title, String buttonText, String fieldLabel, String fieldHint) {
            this.title = title;
            this.buttonText = buttonText;
            this.fieldLabel = fieldLabel;
            this.fieldHint = fieldHint;
        }
    }


    /**
     * Every with method returns the builder, so a TelInfo can be made in one chain ending in
     * build(). Fields left unset are null.
     */
    public static class TelInfoBuilder
    {
        private PhoneContact phoneContact;
        private Buddy buddy;
        private Terminal terminal;
        private String message;
        private ActionType actionType;
        private String remark;
        private LocalVCard localVCard;

        public TelInfoBuilder withLocalVCard(LocalVCard localVCard) {
            this.localVCard = localVCard;
            return this;
        }

        public TelInfoBuilder withRemark(String remark) {
            this.remark = remark;
            return this;
        }

        public TelInfoBuilder withActionType(ActionType actionType){
            this.actionType = actionType;
            return this;
        }

        public TelInfoBuilder() {
        }

        public TelInfoBuilder withPhoneContact(PhoneContact phoneContact){
            this.phoneContact = phoneContact;
            return this;
        }

        public TelInfoBuilder withTerminal(Terminal terminal){
            this.terminal = terminal;
            return this;
        }

        public TelInfoBuilder withMessage(String message){
            this.message = message;
            return this;
        }

        /**
         * Each call makes a new TelInfo from the builder's current values, so one builder can
         * produce several instances.
         */
        public TelInfo build() {
            return new TelInfo(this);
        }
    }
}
