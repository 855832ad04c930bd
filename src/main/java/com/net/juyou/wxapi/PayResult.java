package com.net.juyou.wxapi;

import java.util.Map;

/**
 * 支付结果：读取支付接口返回的 Map 中的 resultStatus 和 result
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(Map<String, String> rawResult) {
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
