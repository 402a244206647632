/*
 * Sends the typed feedback text and the optional phone as an AddFeedback request marked "app".
 * Text that is empty after trimming is refused before any request is made. On success the screen
 * closes, first opening the user's feedback list when flag is "main".
 */
package com.nortalor.insbuycpic.activity.feedback;

import android.view.View;
import android.widget.EditText;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.mobile.message.request.ReqAddFeedback;

/**
 * 意见反馈：提交反馈内容与联系电话（AddFeedback）。参数 flag 为 "main"（从消息界面首次反馈）时，提交后打开我的反馈
 */
public class FeedBackActivity extends BaseInsbuyActivity {

	private EditText et_feedback;
	private EditText edit_phone;

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_feedback);
	}

	@Override
	protected void initViews() {
		initHead();
		initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		initViewTitle(R.string.title_feedback);
		et_feedback = (EditText) findViewById(R.id.et_feedback);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the submit button is handled here; other clicks have already gone to the base class
		// call above.
		if (v.getId() != R.id.btn_ok) {
			return;
		}
		String content = et_feedback.getText().toString().trim();
		if (content.length() == 0) {
			Toast(getString(R.string.feedback_empty));
			return;
		}
		ReqAddFeedback req = new ReqAddFeedback();
		req.setCmd("AddFeedback");
		req.setBack_name(content);
		// The phone is not validated and may be empty.
		req.setPhone(edit_phone.getText().toString().trim());
		req.setPcOrApp("app");
		CustomHttp.getInstance(AppConfig.MESSAGE_URL, this, req).showMsg(true, getString(R.string.geting), false)
				.setInterf(new CustomHttp.Callback() {
					@Override
					public void onSuccess(String url, Res res) {
						if (!res.getResult()) {
							Toast(res.getError());
							return;
						}
						Toast(getString(R.string.feedback_sent));
						// The list is opened before finish, so the user lands on it; from any
						// other entry point this screen just closes.
						if ("main".equals(getIntent().getStringExtra("flag"))) {
							openActivity(MyFeedBackActivity.class);
						}
						finish();
					}

					@Override
					public void onFailure(String url, Object request, Throwable ex) {
						// Falls back to String.valueOf when there is no message, so a null
						// exception shows as "null".
						Toast(ex != null && ex.getMessage() != null ? ex.getMessage() : String.valueOf(ex));
					}
				}).runGet();
	}
}
