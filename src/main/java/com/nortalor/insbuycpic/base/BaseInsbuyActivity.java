/*
 * Base for the app's screens. initHead finds the title bar views from layout_head, and the other
 * title-bar helpers then change their visibility and text. It also holds the keyboard, toast,
 * navigation and phone-number helpers that subclasses call. Subclasses that override onClick call
 * super so the back button still closes the screen.
 */
package com.nortalor.insbuycpic.base;

import java.util.regex.Pattern;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.nortalor.insbuycpic.AppContext;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.claims.ConfigAppContentActivity;
import com.telnedex.library.base.BaseActivity;

/**
 * 应用界面基类：标题栏（布局 layout_head）、键盘、提示与跳转
 */
public abstract class BaseInsbuyActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Exactly 11 digits: a 1, then a digit from 3 to 9, then nine more digits, so a number
	 * starting with 12 or having 10 digits fails.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	protected AppContext application;

	/**
	 * 标题栏：返回、头像、左中、中、右中、右、右侧靠左
	 */
	protected View fl_back;
	protected TextView txt_head_back;
	protected TextView txt_head_left_centre;
	protected TextView txt_head_centre;
	protected TextView txt_head_right_centre;
	protected TextView txt_head_right;
	protected TextView txt_head_right_left;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so it is already set if the base onCreate calls back
		// into subclass code.
		application = (AppContext) getApplication();
		super.onCreate(savedInstanceState);
	}

	/**
	 * 查找标题栏控件，返回键点击交给 onClick
	 */
	protected void initHead() {
		// Needs setContentView to have run already; every initViewVisible and initViewTitle call
		// depends on these fields, so initHead comes first.
		fl_back = findViewById(R.id.fl_back);
		txt_head_back = (TextView) findViewById(R.id.txt_head_back);
		txt_head_left_centre = (TextView) findViewById(R.id.txt_head_left_centre);
		txt_head_centre = (TextView) findViewById(R.id.txt_head_centre);
		txt_head_right_centre = (TextView) findViewById(R.id.txt_head_right_centre);
		txt_head_right = (TextView) findViewById(R.id.txt_head_right);
		txt_head_right_left = (TextView) findViewById(R.id.txt_head_right_left);
		initHeadEvents();
	}

	protected void initHeadEvents() {
		fl_back.setOnClickListener(this);
	}

	/**
	 * 标题栏各控件的可见性：返回、头像（布局中的 iv_head_photo）、左中、中、右中、右
	 */
	protected void initViewVisible(int back, int icon, int leftCentre, int centre, int rightCentre, int right) {
		fl_back.setVisibility(back);
		// Looked up here rather than kept in a field, and skipped when the layout has no such
		// view.
		View headIcon = findViewById(R.id.iv_head_photo);
		if (headIcon != null) {
			headIcon.setVisibility(icon);
		}
		txt_head_left_centre.setVisibility(leftCentre);
		txt_head_centre.setVisibility(centre);
		txt_head_right_centre.setVisibility(rightCentre);
		txt_head_right.setVisibility(right);
	}

	/**
	 * 同上，另加右侧靠左的按钮
	 */
	protected void initViewVisible(int back, int icon, int leftCentre, int centre, int rightCentre, int right, int rightLeft) {
		initViewVisible(back, icon, leftCentre, centre, rightCentre, right);
		// The six-argument form is applied first, and then the extra button's visibility is set.
		txt_head_right_left.setVisibility(rightLeft);
	}

	protected void initViewTitle(int centre) {
		txt_head_centre.setText(centre);
	}

	/**
	 * 三个标题：左中、中、右中
	 */
	protected void initViewTitle(int leftCentre, int centre, int rightCentre) {
		txt_head_left_centre.setText(leftCentre);
		txt_head_centre.setText(centre);
		txt_head_right_centre.setText(rightCentre);
	}

	/**
	 * 回到已打开的界面，关闭其上的界面
	 */
	public void returnActivity(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		// CLEAR_TOP closes the screens above an existing instance of cls, and SINGLE_TOP hands the
		// Intent to that instance instead of creating a new one; this screen is then finished.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
	}

	public void Toast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 关闭键盘
	 */
	protected void hideKeyborad() {
		View focus = getCurrentFocus();
		// When no view has focus, there is no window token to use, so nothing is done.
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 为输入框打开键盘
	 */
	protected void showKeyborad(View view) {
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * 是否为 11 位手机号
	 */
	public boolean isMobileNO(String mobile) {
		// A null number returns false instead of throwing.
		return mobile != null && MOBILE.matcher(mobile).matches();
	}

	/**
	 * 打开后台配置的内容页（用户协议、使用指南、常见问题等）
	 */
	public void openConfigAppContent(String type, String title) {
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		bundle.putString("title", title);
		openActivity(ConfigAppContentActivity.class, bundle);
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled here; other ids are left to subclasses.
		if (v.getId() == R.id.fl_back) {
			finish();
		}
	}
}
