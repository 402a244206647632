/*
 * Hands a signed order string to the Alipay SDK's PayTask on a new thread and shows the outcome as
 * a toast back on the UI thread. Only the order string is used for payment.
 */
package com.nortalor.insbuycpic.alipay;

import android.app.Activity;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：把服务端签好的订单串交给支付宝 SDK，在后台线程等待结果，结果以提示显示
 */
public class AliPay {

	/** 支付成功的结果码 */
	private static final String SUCCESS = "9000";

	private final Activity activity;

	public AliPay(Activity activity) {
		this.activity = activity;
	}

	/**
	 * subject、body 为商品标题与描述（订单串中已含时可为空），orderInfo 为签好的订单串
	 */
	public void toPay(String subject, String body, final String orderInfo) {
		// payV2 waits until payment ends, so it runs off the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
				// Toasts have to be shown on the UI thread, so the result is passed back here.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String status = result.get("resultStatus");
						String memo = result.get("memo");
						// Any status other than the success code, including a missing one, is
						// reported as a failure, with the memo added when it is non-empty.
						if (SUCCESS.equals(status)) {
							Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(activity, "支付失败" + (memo == null || memo.length() == 0 ? "" : "：" + memo),
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}).start();
	}
}
