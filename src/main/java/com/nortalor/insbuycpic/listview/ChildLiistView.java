/*
 * A ListView whose measured height covers all of its items, so a scrolling parent lays it out in
 * full.
 */
package com.nortalor.insbuycpic.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在其他列表或滚动视图中的 ListView：高度按全部条目展开，不自己滚动
 */
public class ChildLiistView extends ListView {

	public ChildLiistView(Context context) {
		super(context);
	}

	public ChildLiistView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a very large bound makes ListView measure every row. The value is shifted
		// right by two because the top two bits of a measure spec hold the mode.
		int expand = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expand);
	}
}
