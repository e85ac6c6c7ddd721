package com.draleto.shihua.pay.api.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 支付记录
 */
public class PayRecord implements Serializable {

	private static final long serialVersionUID = -3342190371518237440L;

	private BigDecimal amount;// 支付金额

	public BigDecimal getAmount() {
		return amount;
	}
}
