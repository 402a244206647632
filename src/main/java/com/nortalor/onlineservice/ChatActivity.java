package com.nortalor.onlineservice;

import android.view.View;
import android.widget.TextView;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;

/**
 * 在线客服会话（参数 "PeerId"：客服技能组）。会话由客服 SDK 承载，本界面只显示所接入的技能组
 */
public class ChatActivity extends BaseInsbuyActivity {

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_simple_page);
	}

	@Override
	protected void initViews() {
		initHead();
		initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		initViewTitle(R.string.title_chat);
		String peerId = getIntent().getStringExtra("PeerId");
		((TextView) findViewById(R.id.txt_page_content)).setText("客服技能组：" + (peerId == null || peerId.length() == 0 ? "默认" : peerId));
	}

	@Override
	protected void initEvents() {
	}
}
