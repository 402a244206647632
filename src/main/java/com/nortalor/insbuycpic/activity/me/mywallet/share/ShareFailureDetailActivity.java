package com.nortalor.insbuycpic.activity.me.mywallet.share;

import android.view.View;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;

/**
 * 提现失败详情（界面内容尚未实现：只有标题栏，返回键关闭）
 */
public class ShareFailureDetailActivity extends BaseInsbuyActivity {

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_simple_page);
	}

	@Override
	protected void initViews() {
		initHead();
		initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		initViewTitle(R.string.title_share_failure_detail);
	}

	@Override
	protected void initEvents() {
	}
}
