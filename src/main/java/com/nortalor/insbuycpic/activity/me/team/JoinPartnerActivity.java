package com.nortalor.insbuycpic.activity.me.team;

import android.view.View;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;

/**
 * 加入上级伙伴（界面内容尚未实现：只有标题栏，返回键关闭）
 */
public class JoinPartnerActivity extends BaseInsbuyActivity {

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_simple_page);
	}

	@Override
	protected void initViews() {
		initHead();
		initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		initViewTitle(R.string.title_join_partner);
	}

	@Override
	protected void initEvents() {
	}
}
