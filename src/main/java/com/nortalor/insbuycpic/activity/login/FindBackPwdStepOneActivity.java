package com.nortalor.insbuycpic.activity.login;

import android.view.View;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;

/**
 * 找回密码（登录页“忘记密码”打开）；网关尚无找回密码的命令，本页只有标题栏
 */
public class FindBackPwdStepOneActivity extends BaseInsbuyActivity {

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_simple_page);
	}

	@Override
	protected void initViews() {
		initHead();
		initViewVisible(View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
		initViewTitle(R.string.findback_title);
	}

	@Override
	protected void initEvents() {
	}
}
