/*
 * Carries the award totals from fetchAwardOverview: this month, last month and the all-time figure
 * as ints, a BigDecimal balance and a show flag. Every setter except setBalance returns this for
 * chaining.
 */
package com.draleto.shihua.pay.api.entity;

import java.math.BigDecimal;

public class AwardOverview {

    private int currentMonth;
    private int lastMonth;
    private int historyTotal;
    /**
     * The only decimal field, so the balance can hold the fractional values that the int totals
     * cannot.
     */
    private BigDecimal balance;
    private boolean show;

    public int getCurrentMonth() {
        return currentMonth;
    }

    public AwardOverview setCurrentMonth(int currentMonth) {
        this.currentMonth = currentMonth;
        return this;
    }

    public int getLastMonth() {
        return lastMonth;
    }

    public AwardOverview setLastMonth(int lastMonth) {
        this.lastMonth = lastMonth;
        return this;
    }

    public int getHistoryTotal() {
        return historyTotal;
    }

    public AwardOverview setHistoryTotal(int historyTotal) {
        this.historyTotal = historyTotal;
        return this;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public boolean isShow() {
        return show;
    }

    public AwardOverview setShow(boolean show) {
        this.show = show;
        return this;
    }
}
