package com.draleto.shihua.pay.api.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * 微信支付的下单参数（订单的 orderString），fastjson 解析
 */
public class WxPayBean {

	private String appid;
	private String partnerid;
	private String prepayid;
	@JSONField(name = "package")
	private String packageValue;
	private String noncestr;
	private String timestamp;
	private String sign;

	/**
	 * 拿到了预支付交易会话和商户信息，可以拉起微信支付
	 */
	public boolean isSuccess() {
		return !TextUtils.isEmpty(appid) && !TextUtils.isEmpty(partnerid) && !TextUtils.isEmpty(prepayid);
	}

	public PayReq getWXPayReq() {
		PayReq req = new PayReq();
		req.appId = appid;
		req.partnerId = partnerid;
		req.prepayId = prepayid;
		req.packageValue = packageValue;
		req.nonceStr = noncestr;
		req.timeStamp = timestamp;
		req.sign = sign;
		return req;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setPartnerid(String partnerid) {
		this.partnerid = partnerid;
	}

	public void setPrepayid(String prepayid) {
		this.prepayid = prepayid;
	}

	@JSONField(name = "package")
	public void setPackageValue(String packageValue) {
		this.packageValue = packageValue;
	}

	public void setNoncestr(String noncestr) {
		this.noncestr = noncestr;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
