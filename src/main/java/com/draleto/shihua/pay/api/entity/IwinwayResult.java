/*
 * Carries the result of the order, pay-status and forward-status requests: an order string, a
 * message, a status code, the terminal, the user's set and a forward number. Three helper checks
 * derive booleans from the nested objects, and each returns false when the object it needs is
 * null.
 */
package com.draleto.shihua.pay.api.entity;

import com.welmerio.domain.Terminal;

import java.io.Serializable;
import java.util.Date;

public class IwinwayResult implements Serializable {

    /**
     * Fixed id for Java serialization; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 6244712037601209700L;
    private String orderString;
    private String msg;
    private Integer status;
    private Terminal terminal;
    private UserSet userSet;
    private String forwardNumber;

    /**
     * Carrier codes compared with the terminal's vendor value; isTelecom uses only Telecom, which
     * is 3.
     */
    interface Vendor {
        int unknow = 0;
        int Mobile = 1;
        int Unicom = 2;
        int Telecom = 3;
    }

    public IwinwayResult() {
    }

    public IwinwayResult(Terminal terminal, UserSet userSet, Integer status) {
        this.terminal = terminal;
        this.userSet = userSet;
        this.status = status;
    }

    public String getOrderString() {
        return orderString;
    }

    public void setOrderString(String orderString) {
        this.orderString = orderString;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Terminal getTerminal() {
        return terminal;
    }

    public void setTerminal(Terminal terminal) {
        this.terminal = terminal;
    }

    public UserSet getUserSet() {
        return userSet;
    }

    public void setUserSet(UserSet userSet) {
        this.userSet = userSet;
    }

    public String getForwardNumber() {
        return forwardNumber;
    }

    public IwinwayResult setForwardNumber(String forwardNumber) {
        this.forwardNumber = forwardNumber;
        return this;
    }

    /**
     * True only when the set's end date lies strictly after the current moment, so an end date
     * equal to now counts as expired.
     */
    public boolean isUserSetValid() {
        if (userSet == null)
            return false;
        Date date = new Date();
        return userSet.getEndDate().getTime() - date.getTime() > 0;
    }

    public boolean isTransferOpen() {
        if (terminal == null)
            return false;

        return terminal.getForwardFlag().equals(1);
    }

    public boolean isTelecom() {
        if (terminal == null)
            return false;
        // Vendor.Telecom is boxed to the Integer 3 before the equals comparison.
        return getTerminal().getVendor().equals(Vendor.Telecom);
    }


}
