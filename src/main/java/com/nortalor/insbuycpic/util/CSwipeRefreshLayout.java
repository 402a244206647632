/*
 * Adds no behaviour of its own; it only forwards the two constructors to RefreshLayout, so the
 * same widget can be used under this class name.
 */
package com.nortalor.insbuycpic.util;

import android.content.Context;
import android.util.AttributeSet;

import com.nortalor.insbuycpic.view.RefreshLayout;

/**
 * 下拉刷新、滑到列表底部时加载更多：与 view.RefreshLayout 相同
 */
public class CSwipeRefreshLayout extends RefreshLayout {

	public CSwipeRefreshLayout(Context context) {
		super(context);
	}

	public CSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
