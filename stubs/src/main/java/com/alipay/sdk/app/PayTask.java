/*
 * Stand-in for the Alipay payment SDK's PayTask (com.alipay.sdk.app), which is not served here and
 * whose payment service cannot be reached. Only the member the app calls. Nothing is paid: payV2
 * answers at once with result status 4000 (payment failed) and says why in "memo".
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

	public PayTask(Activity activity) {
	}

	public Map<String, String> payV2(String orderInfo, boolean showLoading) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", "4000");
		result.put("memo", "支付宝支付服务不可用");
		result.put("result", "");
		return result;
	}
}
