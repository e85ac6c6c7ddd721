/*
 * Carries one call event: an event number, a status text, an optional SIP code and an optional
 * pjsua2 CallInfo. The setters return this so calls can be chained.
 */
package com.draleto.shihua.mvp.f_common.model.entity;

import org.pjsip.pjsua2.CallInfo;

public class CallEvent {
    int event;
    String status;
    int sipCode;
    private CallInfo callInfo;

    public CallEvent(int event, String status, int code) {
        this.event = event;
        this.status = status;
        this.sipCode = code;
    }

    /**
     * This constructor leaves sipCode at Java's default of 0.
     */
    public CallEvent(int event, String status) {
        this.event = event;
        this.status = status;
    }

    public CallInfo getCallInfo() {
        return callInfo;
    }

    public CallEvent setCallInfo(CallInfo callInfo) {
        this.callInfo = callInfo;
        return this;
    }

    public int getEvent() {
        return event;
    }

    public CallEvent setEvent(int event) {
        this.event = event;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public CallEvent setStatus(String status) {
        this.status = status;
        return this;
    }
}
