/*
 * Counts down on a worker thread and changes the text, color and enabled state only through
 * runnables posted to the view. The loop ends when i reaches 0, whether by counting down or
 * because another thread set it, or when the thread is interrupted. The final post then restores
 * the label captured at construction.
 */
package com.nortalor.insbuycpic.activity.me.phone;

import android.widget.TextView;

/**
 * 短信验证码倒计时：60 秒内按钮显示剩余秒数且不可点，结束后恢复原文字与颜色。
 * 把 i 置 0 即提前结束。
 */
public class SecurityThread extends Thread {

	/**
	 * 剩余秒数
	 */
	public volatile int i = 60;

	private final TextView textView;

	private final int normalColor;

	private final int countingColor;

	private final CharSequence normalText;

	public SecurityThread(TextView textView, int normalColor, int countingColor) {
		this.textView = textView;
		this.normalColor = normalColor;
		this.countingColor = countingColor;
		this.normalText = textView.getText();
	}

	@Override
	public void run() {
		while (i > 0) {
			final int left = i;
			textView.post(new Runnable() {
				@Override
				public void run() {
					textView.setEnabled(false);
					textView.setTextColor(countingColor);
					textView.setText(left + "秒后重发");
				}
			});
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				break;
			}
			i--;
		}
		textView.post(new Runnable() {
			@Override
			public void run() {
				textView.setEnabled(true);
				textView.setTextColor(normalColor);
				textView.setText(normalText);
			}
		});
	}
}
