/*
 * Describes a purchasable package from fetchPackages: name, booking limit, list and discount
 * price, duration, status, validity window, description and creator, plus begin and end date
 * strings. Instances come from three constructors: a no-arg one that fills defaults, a
 * full-argument one, and one fed by the nested Builder. Only the no-arg constructor initialises
 * the two date strings. calDiscountRate turns the two prices into a tenths label with the 折
 * suffix, or into an empty string.
 */
package com.draleto.shihua.pay.api.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

public class RoamingSet implements Serializable {

    private static final long serialVersionUID = 2565490137937334040L;
    private Integer uid;
    private String name;
    private Integer bookLimit;
    // 套餐价
    private BigDecimal setFee;
    // 折扣价
    private BigDecimal discountFee;

    private Integer duration;
    private Integer status;
    private Date validDate;
    private Date invalidDate;
    private String description;
    private Integer createUser;
    private Date createDate;
    /**
     * Kept as strings, unlike the Date fields above. They are set only by the no-arg defaults or
     * by their chaining setters.
     */
    private String beginDate;
    private String endDate;

    /**
     * Defaults are empty strings, zero counts, null prices and the current time for all three
     * Dates, while uid stays null. The null prices make calDiscountRate return an empty string.
     */
    public RoamingSet() {
        this.name = "";
        this.beginDate = "";
        this.endDate = "";
        this.bookLimit = 0;
        this.setFee = null;
        this.discountFee = null;
        this.duration = 0;
        this.status = 0;
        this.validDate = new Date(System.currentTimeMillis());
        this.invalidDate = new Date(System.currentTimeMillis());
        this.description = "";
        this.createUser = 0;
        this.createDate = new Date(System.currentTimeMillis());
    }

    /**
     * Sets every field except beginDate and endDate, which stay null here.
     */
    public RoamingSet(Integer uid, String name, Integer bookLimit, BigDecimal setFee, BigDecimal discountFee, Integer duration, Integer status, Date validDate, Date invalidDate, String description, Integer createUser, Date createDate) {
        this.uid = uid;
        this.name = name;
        this.bookLimit = bookLimit;
        this.setFee = setFee;
        this.discountFee = discountFee;
        this.duration = duration;
        this.status = status;
        this.validDate = validDate;
        this.invalidDate = invalidDate;
        this.description = description;
        this.createUser = createUser;
        this.createDate = createDate;
    }

    /**
     * Copies the Builder's twelve fields. beginDate and endDate are not on the Builder and stay
     * null, as does any Builder field that was never set.
     */
    public RoamingSet(Builder builder) {
        this.uid = builder.uid;
        this.name = builder.name;
        this.bookLimit = builder.bookLimit;
        this.setFee = builder.setFee;
        this.discountFee = builder.discountFee;
        this.duration = builder.duration;
        this.status = builder.status;
        this.validDate = builder.validDate;
        this.invalidDate = builder.invalidDate;
        this.description = builder.description;
        this.createUser = builder.createUser;
        this.createDate = builder.createDate;
    }

    public Integer getUid() {
        return uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getBookLimit() {
        return bookLimit;
    }

    public void setBookLimit(Integer bookLimit) {
        this.bookLimit = bookLimit;
    }

    public BigDecimal getSetFee() {
        return setFee;
    }

    public void setSetFee(BigDecimal setFee) {
        this.setFee = setFee;
    }

    public BigDecimal getDiscountFee() {
        return discountFee;
    }

    public void setDiscountFee(BigDecimal discountFee) {
        this.discountFee = discountFee;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getValidDate() {
        return validDate;
    }

    public void setValidDate(Date validDate) {
        this.validDate = validDate;
    }

    public Date getInvalidDate() {
        return invalidDate;
    }

    public void setInvalidDate(Date invalidDate) {
        this.invalidDate = invalidDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getCreateUser() {
        return createUser;
    }

    public void setCreateUser(Integer createUser) {
        this.createUser = createUser;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getBeginDate() {
        return beginDate;
    }

    /**
     * Returns this so the two date-string setters can be chained, unlike the other setters.
     */
    public RoamingSet setBeginDate(String beginDate) {
        this.beginDate = beginDate;
        return this;
    }

    public String getEndDate() {
        return endDate;
    }

    public RoamingSet setEndDate(String endDate) {
        this.endDate = endDate;
        return this;
    }

    /**
     * Mutable builder: each setter stores one value and returns the builder. build can be called
     * more than once, and each call makes a new RoamingSet from the current values.
     */
    public static class Builder {
        private Integer uid;
        private String name;
        private Integer bookLimit;
        // 套餐价
        private BigDecimal setFee;
        // 折扣价
        private BigDecimal discountFee;

        private Integer duration;
        private Integer status;
        private Date validDate;
        private Date invalidDate;
        private String description;
        private Integer createUser;
        private Date createDate;

        public Builder() {
        }

        public RoamingSet.Builder setUid(Integer uid) {
            this.uid = uid;
            return this;
        }

        public RoamingSet.Builder setName(String name) {
            this.name = name;
            return this;
        }

        public RoamingSet.Builder setBookLimit(Integer bookLimit) {
            this.bookLimit = bookLimit;
            return this;
        }

        public RoamingSet.Builder setSetFee(BigDecimal setFee) {
            this.setFee = setFee;
            return this;
        }

        public RoamingSet.Builder setDiscountFee(BigDecimal discountFee) {
            this.discountFee = discountFee;
            return this;
        }

        public RoamingSet.Builder setDuration(Integer duration) {
            this.duration = duration;
            return this;
        }

        public RoamingSet.Builder setStatus(Integer status) {
            this.status = status;
            return this;
        }

        public RoamingSet.Builder setValidDate(Date validDate) {
            this.validDate = validDate;
            return this;
        }

        public RoamingSet.Builder setInvalidDate(Date invalidDate) {
            this.invalidDate = invalidDate;
            return this;
        }

        public RoamingSet.Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public RoamingSet.Builder setCreateUser(Integer createUser) {
            this.createUser = createUser;
            return this;
        }

        public RoamingSet.Builder setCreateDate(Date createDate) {
            this.createDate = createDate;
            return this;
        }

        public RoamingSet build() {
            return new RoamingSet(this);
        }
    }

    /**
     * Returns the discount in tenths of the full price, followed by 折. For example, setFee 100 and
     * discountFee 85 give 85/100 = 0.850, times 10 = 8.500, rounded to 8.5, so "8.5折". It returns
     * an empty string when either price is null, when setFee is zero (the division would throw),
     * or when the result is exactly 10.
     */
    public String calDiscountRate(){
        // Holds 10, the multiplier that turns the price ratio into tenths; setScale(0) leaves the
        // value at 10.
        BigDecimal oneHundred = new BigDecimal(10).setScale(0, RoundingMode.HALF_UP);
        // compareTo ignores scale, so a setFee of 0.00 is also caught as zero.
        if (setFee == null || discountFee == null || BigDecimal.ZERO.compareTo(setFee) == 0)
            return "";
        // The ratio is rounded half up to three places before it is scaled, and the scaled value
        // is then rounded to one place. For 2/3 that gives 0.667, then 6.670, then 6.7.
        BigDecimal bigDecimal = discountFee.divide(setFee, 3, RoundingMode.HALF_UP).multiply(oneHundred).setScale(1, RoundingMode.HALF_UP);
        // compareTo treats 10.0 and 10 as equal, so a discount price equal to the list price gets
        // no label. Any other ratio, including one above 1, is labelled.
        if (bigDecimal.compareTo(oneHundred) == 0)
            return "";
        return bigDecimal + "折";
    }

}
