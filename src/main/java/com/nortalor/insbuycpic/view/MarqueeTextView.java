/*
 * Single-line TextView that scrolls its text endlessly as a marquee. setData joins the strings
 * into one line, and startScroll/stopScroll switch both a flag and the selected state; isFocused
 * reports the flag so the marquee runs even without real focus.
 */
package com.nortalor.insbuycpic.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * 单行滚动的公告文字：setData 设置内容（多条以空格相隔），startScroll / stopScroll 开始、停止滚动
 */
public class MarqueeTextView extends TextView {

	private boolean scrolling;

	public MarqueeTextView(Context context) {
		this(context, null);
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// -1 repeats the marquee forever.
		setMarqueeRepeatLimit(-1);
		setHorizontallyScrolling(true);
	}

	public void setData(List<String> data) {
		StringBuilder sb = new StringBuilder();
		if (data != null) {
			for (String s : data) {
				// The four-space separator goes only between items. One item gives just that item,
				// and a null or empty list gives empty text.
				if (sb.length() > 0) {
					sb.append("    ");
				}
				sb.append(s);
			}
		}
		setText(sb.toString());
	}

	public void startScroll() {
		scrolling = true;
		setSelected(true);
	}

	public void stopScroll() {
		scrolling = false;
		setSelected(false);
	}

	/** 滚动中始终视为有焦点，跑马灯才会走 */
	@Override
	public boolean isFocused() {
		return scrolling || super.isFocused();
	}
}
