/*
 * Holds one month's award summary for a terminal, as returned by fetchAwardMonth. For each of
 * three levels it keeps an amount and a count, plus a separate total count per level. The plain
 * setters return void, while the three total-count setters return this so they can be chained.
 */
package com.draleto.shihua.pay.api.entity;

import java.util.List;

public class AwardMonth {

    private int terminalId;
    private String month;
    private int level;
    private String levelName;
    private int amount;
    private boolean isChannel;
    /**
     * Levels 1 to 3 follow one pattern: amountLevelN and countLevelN for the month, and
     * totalCountLevelN further down. Adding a level needs all three fields and their accessors.
     */
    private int amountLevel1;
    private int countLevel1;
    private int amountLevel2;
    private int countLevel2;
    private int amountLevel3;
    private int countLevel3;
    /**
     * The element type is a wildcard, so callers can read the elements only as Object.
     */
    private List<?> additional;
    private int totalCountLevel1;
    private int totalCountLevel2;
    private int totalCountLevel3;

    public int getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(int terminalId) {
        this.terminalId = terminalId;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean getIsChannel() {
        return isChannel;
    }

    public void setIsChannel(boolean isChannel) {
        this.isChannel = isChannel;
    }

    public int getAmountLevel1() {
        return amountLevel1;
    }

    public void setAmountLevel1(int amountLevel1) {
        this.amountLevel1 = amountLevel1;
    }

    public int getCountLevel1() {
        return countLevel1;
    }

    public void setCountLevel1(int countLevel1) {
        this.countLevel1 = countLevel1;
    }

    public int getAmountLevel2() {
        return amountLevel2;
    }

    public void setAmountLevel2(int amountLevel2) {
        this.amountLevel2 = amountLevel2;
    }

    public int getCountLevel2() {
        return countLevel2;
    }

    public void setCountLevel2(int countLevel2) {
        this.countLevel2 = countLevel2;
    }

    public int getAmountLevel3() {
        return amountLevel3;
    }

    public void setAmountLevel3(int amountLevel3) {
        this.amountLevel3 = amountLevel3;
    }

    public int getCountLevel3() {
        return countLevel3;
    }

    public void setCountLevel3(int countLevel3) {
        this.countLevel3 = countLevel3;
    }

    public List<?> getAdditional() {
        return additional;
    }

    public void setAdditional(List<?> additional) {
        this.additional = additional;
    }

    public int getTotalCountLevel1() {
        return totalCountLevel1;
    }

    /**
     * Returns this so calls such as setTotalCountLevel1(a).setTotalCountLevel2(b) can be chained,
     * unlike the void setters above.
     */
    public AwardMonth setTotalCountLevel1(int totalCountLevel1) {
        this.totalCountLevel1 = totalCountLevel1;
        return this;
    }

    public int getTotalCountLevel2() {
        return totalCountLevel2;
    }

    public AwardMonth setTotalCountLevel2(int totalCountLevel2) {
        this.totalCountLevel2 = totalCountLevel2;
        return this;
    }

    public int getTotalCountLevel3() {
        return totalCountLevel3;
    }

    public AwardMonth setTotalCountLevel3(int totalCountLevel3) {
        this.totalCountLevel3 = totalCountLevel3;
        return this;
    }
}
