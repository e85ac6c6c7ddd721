/*
 * Holds one user's package subscription record: which package it is, its validity dates, the order
 * that bought it and any cancellation, plus payment details (roaming package, pay record, pay
 * type). Instances come from the no-arg constructor with filled-in defaults, from the
 * full-argument constructor, or from the nested Builder. getPayPrice and getPayTypeName derive
 * payment values from the roaming package and the pay type. The payment setters and
 * setBusinessType return this so they can be chained after construction, while the other setters
 * return void.
 */
package com.draleto.shihua.pay.api.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 用户套餐
 */
public class UserSet implements Serializable{

	/**
	 * Fixed so that serialized instances can still be read after the class is rebuilt, as long as
	 * the fields stay compatible.
	 */
	private static final long serialVersionUID = 1208800820039210775L;
	private Integer uid;// uid 用户id
	private Integer terminalId;// 终端id 默认为0
	private Integer setId;// 套餐id
	private Date beginDate;// 套餐生效日期
	private Date endDate;// 套餐截止日期
	private String orderNumber;// 订单编号
	private Date orderDate;// 订单日期
	private Integer status;// 订单状态，默认为0
	private Integer cancelFlag;// 退订标识，默认为0
	private String cancelNumber;// 退订单号
	private Date cancelDate;// 退订日期
	/**
	 * A plain int, so it is 0 whenever a constructor does not set it, as in the full-argument
	 * constructor.
	 */
	private int businessType;//套餐业务类型
	
	private RoamingSet roamingSet;//漫游套餐
	private PayRecord payRecord;//支付记录
	/**
	 * Read by getPayTypeName, where 1 and 2 have their own names and every other value, including
	 * the default 0, falls to the third.
	 */
	private int payType ;//支付方式
	private Date maxValidateDate;//按月或者年累加之后的最大期限
	
	/**
	 * Fills every field except uid and the four payment fields with defaults: ids and flags become
	 * 0, numbers become empty strings, and all four dates become the current time. A fresh record
	 * therefore has begin and end dates equal to within the milliseconds between the calls.
	 */
	public UserSet() {
		this.terminalId = 0;
		this.setId = 0;
		this.beginDate = new Date(System.currentTimeMillis());
		this.endDate = new Date(System.currentTimeMillis());
		this.orderNumber = "";
		this.orderDate = new Date(System.currentTimeMillis());
		this.status = 0;
		this.cancelFlag = 0;
		this.cancelNumber = "";
		this.cancelDate = new Date(System.currentTimeMillis());
		this.businessType = 0 ;
	}

	/**
	 * Copies the eleven values as given, with no null checks; businessType, payType, roamingSet,
	 * payRecord and maxValidateDate keep their Java defaults of 0 or null.
	 */
	public UserSet(
			Integer uid, 
			Integer terminalId, 
			Integer setId, 
			Date beginDate, 
			Date endDate, 
			String orderNumber, 
			Date orderDate,
			Integer status, 
			Integer cancelFlag,
			String cancelNumber,
			Date cancelDate) {
		super();
		this.uid = uid;
		this.terminalId = terminalId;
		this.setId = setId;
		this.beginDate = beginDate;
		this.endDate = endDate;
		this.orderNumber = orderNumber;
		this.orderDate = orderDate;
		this.status = status;
		this.cancelFlag = cancelFlag;
		this.cancelNumber = cancelNumber;
		this.cancelDate = cancelDate;
	}
	
	/**
	 * Takes every Builder field, including businessType. Fields never set on the builder arrive as
	 * null, or 0 for businessType, unlike the no-arg constructor's defaults.
	 */
	public UserSet(Builder builder) {
		super();
		this.uid = builder.uid;
		this.terminalId = builder.terminalId;
		this.setId = builder.setId;
		this.beginDate = builder.beginDate;
		this.endDate = builder.endDate;
		this.orderNumber = builder.orderNumber;
		this.orderDate = builder.orderDate;
		this.status = builder.status;
		this.cancelFlag = builder.cancelFlag;
		this.cancelNumber = builder.cancelNumber;
		this.cancelDate = builder.cancelDate;
		this.businessType=builder.businessType;
	}
	
	

	public Integer getUid() {
		return uid;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}

	public Integer getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(Integer terminalId) {
		this.terminalId = terminalId;
	}

	public Integer getSetId() {
		return setId;
	}

	public void setSetId(Integer setId) {
		this.setId = setId;
	}

	public Date getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public Date getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(Date orderDate) {
		this.orderDate = orderDate;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getCancelFlag() {
		return cancelFlag;
	}

	public void setCancelFlag(Integer cancelFlag) {
		this.cancelFlag = cancelFlag;
	}

	public String getCancelNumber() {
		return cancelNumber;
	}

	public void setCancelNumber(String cancelNumber) {
		this.cancelNumber = cancelNumber;
	}

	public Date getCancelDate() {
		return cancelDate;
	}

	public void setCancelDate(Date cancelDate) {
		this.cancelDate = cancelDate;
	}

	
	
	public int getBusinessType() {
		return businessType;
	}

	/**
	 * This setter and the payment setters below return this so calls can be chained, e.g. new
	 * UserSet().setPayType(1).setBusinessType(2).
	 */
	public UserSet setBusinessType(int businessType) {
		this.businessType = businessType;
		return this;
	}
	
	public RoamingSet getRoamingSet() {
		return roamingSet;
	}

	public UserSet setRoamingSet(RoamingSet roamingSet) {
		this.roamingSet = roamingSet;
		return this;
	}
	
	public PayRecord getPayRecord() {
		return payRecord;
	}

	public UserSet setPayRecord(PayRecord payRecord) {
		this.payRecord = payRecord;
		return this;
	}
	
	public int getPayType() {
		return payType;
	}

	public UserSet setPayType(int payType) {
		this.payType = payType;
		return this;
	}
	
	/**
	 * Returns the roaming package's discount fee when it has one, otherwise its full set fee. For
	 * example, a discount of 8.00 and a fee of 10.00 gives 8.00, and a null discount gives 10.00.
	 * roamingSet must be set first, because it is read without a null check.
	 */
	public BigDecimal getPayPrice(){
		BigDecimal discountFee= roamingSet.getDiscountFee();
		if(discountFee==null)
			return roamingSet.getSetFee();
		else 
			return discountFee;
	}
	
	/**
	 * Maps payType to a channel name: 1 gives weixin, 2 gives apple, and any other value, such as
	 * an unset 0, gives zhifubao.
	 */
	public String getPayTypeName(){
		switch (payType) {
		case 1:
			return "weixin";
		case 2:
			return "apple";
		default:
			return "zhifubao";
		}
		
	}

	public Date getMaxValidateDate() {
		return maxValidateDate;
	}

	public UserSet setMaxValidateDate(Date maxValidateDate) {
		this.maxValidateDate = maxValidateDate;
		return this;
	}

	/**
	 * Collects the same fields as the full constructor plus businessType, all starting as null or
	 * 0, and build hands it to the UserSet(Builder) constructor; the payment fields are not
	 * covered and must be set on the built object.
	 */
	public static class Builder {

		private Integer uid;// uid 用户id
		private Integer terminalId;// 终端id
		private Integer setId;// 套餐id
		private Date beginDate;// 套餐生效日期
		private Date endDate;// 套餐截止日期
		private String orderNumber;// 订单编号
		private Date orderDate;// 订单日期
		private Integer status;// 订单状态
		private Integer cancelFlag;// 退订标识
		private String cancelNumber;// 退订单号
		private Date cancelDate;// 退订日期
		private int businessType;//套餐业务类型

		public Builder setBusinessType(int businessType) {
			this.businessType = businessType;
			return this;
		}
		
		public Builder setUid(Integer uid) {
			this.uid = uid;
			return this;
		}

		public Builder setTerminalId(Integer terminalId) {
			this.terminalId = terminalId;
			return this;
		}

		public Builder setSetId(Integer setId) {
			this.setId = setId;
			return this;
		}

		public Builder setBeginDate(Date beginDate) {
			this.beginDate = beginDate;
			return this;
		}

		public Builder setEndDate(Date endDate) {
			this.endDate = endDate;
			return this;
		}

		public Builder setOrderNumber(String orderNumber) {
			this.orderNumber = orderNumber;
			return this;
		}

		public Builder setOrderDate(Date orderDate) {
			this.orderDate = orderDate;
			return this;
		}

		public Builder setStatus(Integer status) {
			this.status = status;
			return this;
		}

		public Builder setCancelFlag(Integer cancelFlag) {
			this.cancelFlag = cancelFlag;
			return this;
		}

		public Builder setCancelNumber(String cancelNumber) {
			this.cancelNumber = cancelNumber;
			return this;
		}

		public Builder setCancelDate(Date cancelDate) {
			this.cancelDate = cancelDate;
			return this;
		}

		/**
		 * Each call makes a new UserSet from the builder's current values, so one builder can
		 * produce several records.
		 */
		public UserSet build() {
			return new UserSet(this);
		}
	}

}
