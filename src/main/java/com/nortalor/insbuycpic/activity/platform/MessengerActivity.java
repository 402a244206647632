/*
 * Shows platform notices by hiding the shared list layout's own list and placing a NoticeFragment
 * in its fragment container, under a title bar with only the back button and the centre title
 * visible. The fragment is created once in initViews and kept in noticeFragment, which onResume
 * then uses on every showing.
 */
package com.nortalor.insbuycpic.activity.platform;

import android.view.View;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.fragment.messenger.NoticeFragment;

/**
 * 消息界面：标题栏下放 NoticeFragment（按月份查询的平台公告）；每次回到本界面时月份复原并重新查询全部消息
 */
public class MessengerActivity extends BaseInsbuyActivity {

	private NoticeFragment noticeFragment;

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_list_page);
	}

	@Override
	protected void initViews() {
		initHead();
		initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		initViewTitle(R.string.title_platform_messenger);
		findViewById(R.id.lv_list_litem).setVisibility(View.GONE);
		noticeFragment = new NoticeFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, noticeFragment).commit();
	}

	@Override
	protected void initEvents() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// noticeFragment is assigned in initViews, so this relies on initViews having run before
		// the first onResume.
		noticeFragment.returnCondition();
		noticeFragment.getMessageByTime("");
	}
}
