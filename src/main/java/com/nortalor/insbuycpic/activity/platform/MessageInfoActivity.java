/*
 * Shows one message whose title, time and text come from the intent, and marks it read on the
 * server while the screen sets up its events. The header button deletes it. Both requests use the
 * message number from the intent, and the screen closes only after a granted delete.
 */
package com.nortalor.insbuycpic.activity.platform;

import android.view.View;
import android.widget.TextView;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.mobile.message.request.ReqDelMessages;
import com.telnedex.mobile.message.request.ReqReadMessage;

import java.util.Collections;

/**
 * 消息详情（参数 title、time、content、messageNo）：打开即标为已读（ReadMessage），右上角删除本条（DelMessages）
 */
public class MessageInfoActivity extends BaseInsbuyActivity {

	private String messageNo;

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_message_info);
	}

	@Override
	protected void initViews() {
		initHead();
		initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
		initViewTitle(R.string.title_platform_messenger);
		txt_head_right.setText(R.string.message_delete);
		messageNo = getIntent().getStringExtra("messageNo");
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
		((TextView) findViewById(R.id.tv_time)).setText(getIntent().getStringExtra("time"));
		((TextView) findViewById(R.id.tv_msg)).setText(getIntent().getStringExtra("content"));
	}

	@Override
	protected void initEvents() {
		txt_head_right.setOnClickListener(this);
		ReqReadMessage req = new ReqReadMessage();
		req.setCmd("ReadMessage");
		req.setMessage_no(messageNo);
		// No callback is attached, so the screen does not react to the outcome of marking the
		// message read.
		CustomHttp.getInstance(AppConfig.MESSAGE_URL, this, req).showMsg(false, "", false).runGet();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.txt_head_right) {
			ReqDelMessages req = new ReqDelMessages();
			req.setCmd("DelMessages");
			// delAll is false and the list holds only this number, so only this message is
			// deleted.
			req.setDelAll(false);
			req.setMessageNos(Collections.singletonList(messageNo));
			CustomHttp.getInstance(AppConfig.MESSAGE_URL, this, req).showMsg(true, getString(R.string.geting), false)
					.setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res res) {
							// On refusal the screen stays open and shows the server's error.
							if (res.getResult()) {
								finish();
							} else {
								Toast(res.getError());
							}
						}

						@Override
						public void onFailure(String url, Object request, Throwable ex) {
						}
					}).runGet();
		}
	}
}
