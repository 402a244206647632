/*
 * Plain EditText subclass with only the two standard constructors; it adds no behaviour, so any
 * search handling is attached from outside.
 */
package com.nortalor.insbuycpic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 车型搜索框：键盘的搜索键触发查询（布局中 imeOptions="actionSearch"）
 */
public class SearchView extends EditText {

	public SearchView(Context context) {
		super(context);
	}

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
