/*
 * Carries the data for one withdrawal form: today's check result, balance, daily count and limit,
 * and the amount being typed. Most setters return this for chaining. The two daily setters instead
 * take text and fall back to defaults when it is not a positive integer.
 */
package com.draleto.shihua.pay.withdrawal;

import android.text.TextUtils;

import com.blankj.utilcode.util.RegexUtils;
import com.draleto.shihua.pay.api.entity.CheckWithdrawal;

import java.math.BigDecimal;

public class WithdrawalInfo {
    private CheckWithdrawal checkWithdrawal;
    /**
     * WithdrawalBinder compares this against withdrawAmount scaled by 2 decimals, so it holds yuan
     * rather than cents.
     */
    private BigDecimal balance;
    private int dailyCount;
    private int dailyLimit;
    /**
     * In cents; 0 stands for an empty amount field.
     */
    private int withdrawAmount;

    public CheckWithdrawal getCheckWithdrawal() {
        return checkWithdrawal;
    }

    public WithdrawalInfo setCheckWithdrawal(CheckWithdrawal checkWithdrawal) {
        this.checkWithdrawal = checkWithdrawal;
        return this;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public WithdrawalInfo setBalance(BigDecimal balance) {
        this.balance = balance;
        return this;
    }

    public int getDailyCount() {
        return dailyCount;
    }

    public int getDailyLimit() {
        return dailyLimit;
    }

    public int getWithdrawAmount() {
        return withdrawAmount;
    }

    public WithdrawalInfo setWithdrawAmount(int withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
        return this;
    }

    public void setDailyCount(String dailyCount) {
        // The pattern accepts 1 or 25 but not 0, 07, -3 or 2.5; anything it rejects, and empty
        // text, gives 2.
        if (TextUtils.isEmpty(dailyCount) || !RegexUtils.isMatch("^[1-9]\\d*$", dailyCount)) {
            this.dailyCount = 2;
        } else {
            if (RegexUtils.isMatch("^[1-9]\\d*$", dailyCount)) {
                this.dailyCount = Integer.valueOf(dailyCount);
            }
        }
    }

    public void setDailyLimit(String dailyLimit) {
        if (TextUtils.isEmpty(dailyLimit) || !RegexUtils.isMatch("^[1-9]\\d*$", dailyLimit)) {
            // WithdrawalBinder shows this as 1000000 / 100 = 10000.
            this.dailyLimit = 1000000;
        } else {
            if (RegexUtils.isMatch("^[1-9]\\d*$", dailyLimit)) {
                this.dailyLimit = Integer.valueOf(dailyLimit);
            }
        }
    }
}
