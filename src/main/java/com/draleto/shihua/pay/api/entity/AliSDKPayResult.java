package com.draleto.shihua.pay.api.entity;

import java.util.Map;

/**
 * 支付宝SDK同步返回的支付结果：resultStatus 为 "9000" 表示支付成功，result 为需要验证的信息
 */
public class AliSDKPayResult {

	private String resultStatus;
	private String result;

	public AliSDKPayResult(Map<String, String> rawResult) {
		if (rawResult == null) {
			return;
		}
		resultStatus = rawResult.get("resultStatus");
		result = rawResult.get("result");
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
