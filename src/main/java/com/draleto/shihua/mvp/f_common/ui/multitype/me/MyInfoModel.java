/*
 * Gathers the data for the profile header and turns raw values into display strings as each setter
 * runs. The setters return this so calls can be chained, and each fills only its own field. A
 * getter therefore returns null, or "0.00" for the history total, until its matching setter has
 * been called.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.me;

import com.blankj.utilcode.util.TimeUtils;
import com.welmerio.domain.Terminal;
import com.draleto.shihua.pay.api.entity.AwardMonth;
import com.draleto.shihua.pay.api.entity.AwardOverview;
import com.draleto.shihua.pay.api.entity.UserSet;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class MyInfoModel {

    private Terminal terminal;

    /**
     * Stays null until setValidateDate runs, and becomes "" when that call gets a null UserSet.
     */
    private String validateDate;
    private String level1Count;
    private BigDecimal balance;
    private String historyTotalText = "0.00";

    public MyInfoModel setTerminal(Terminal terminal) {
        this.terminal = terminal;
        return this;
    }

    public MyInfoModel setValidateDate(UserSet userSet) {
        if (userSet != null) {
            // The date pattern is used with the device's default locale.
            validateDate = TimeUtils.date2String(userSet.getMaxValidateDate(),
                    new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()));
        } else {
            validateDate = "";
        }
        return this;
    }

    public MyInfoModel setAwardMonth(AwardMonth awardMonth) {
        // The count is turned into text by string concatenation, so 5 becomes "5".
        level1Count = awardMonth.getCountLevel1() + "";
        return this;
    }

    public MyInfoModel setAwardOverview(AwardOverview awardOverview) {
        balance = awardOverview.getBalance();
        DecimalFormat df2  = new DecimalFormat("###,##0.00");
        // historyTotal is divided by 100 as a double, so 123456 becomes "1,234.56". Separators
        // follow the default locale.
        historyTotalText = df2.format(awardOverview.getHistoryTotal() / 100.0);
        return this;
    }

    public Terminal getTerminal() {
        return terminal;
    }

    public String getLevel1Count() {
        return level1Count;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public String getBalanceText() {
        // compareTo treats 0, 0.0 and 0.00 alike, which equals would not, so every zero balance
        // shows "0.00".
        if (balance == null || balance.compareTo(BigDecimal.ZERO) == 0) {
            return "0.00";
        }

        DecimalFormat df2  = new DecimalFormat("###,##0.00");
        // The balance is rounded half-up to two places before grouping, so 1234.565 becomes
        // "1,234.57".
        return df2.format(balance.setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    public String getHistoryTotalText() {
        return historyTotalText;
    }

    public String getValidateDate() {
        return validateDate;
    }
}
