/*
 * Holds the withdrawal check result from checkWithdraw, a limit and an amount as ints, with
 * chainable setters.
 */
package com.draleto.shihua.pay.api.entity;

public class CheckWithdrawal {

    private int limit;
    private int amount;

    public int getLimit() {
        return limit;
    }

    public CheckWithdrawal setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public int getAmount() {
        return amount;
    }

    public CheckWithdrawal setAmount(int amount) {
        this.amount = amount;
        return this;
    }
}
