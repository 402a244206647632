/*
 * Edits the nickname and, while none is bound yet, the WeChat id of the account the caller passes
 * in. The fields are filled from the "account" extra on the first resume. The header's right
 * button sends a ModiNickname request and, when the WeChat field is still enabled, a separate
 * BindWechatno request. Each successful reply writes its value to the "account" preferences, where
 * BusinessCardActivity reads the nickname back. Level and phone are shown but never sent.
 */
package com.nortalor.insbuycpic.activity.me.card;

import android.view.View;
import android.widget.EditText;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.util.StringUtil;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.Constants;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.mobile.account.request.ReqBindWechat_no;
import com.telnedex.mobile.account.request.ReqModiNickname;

/**
 * 编辑
 */
public class EditActivity extends BaseInsbuyActivity {
	
	private EditText edit_nikename = null; //昵称
	private EditText edit_level = null; //等级
	private EditText edit_webchatno = null; //微信号
	private EditText edit_phone = null; //电话号码
	/**
	 * Holds the account from the intent; it stays null until the first resume, which is how
	 * onResume tells the first resume from later ones.
	 */
	private AccountInfo accountInfo = null;
	
	@Override
	protected void contentView() {
		setContentView(R.layout.layout_me_business_edit);
	}

	@Override
	protected void initViews() {
		super.initHead();
		super.initViewVisible(0, 8, 8, 0, 8, 0);
		txt_head_right.setText("保存");
		txt_head_centre.setText("编辑");
		txt_head_right.setTextColor(getResources().getColor(R.color.color_font_orange));
		edit_nikename = (EditText) findViewById(R.id.edit_nikename);
		edit_level = (EditText) findViewById(R.id.edit_level);
		edit_webchatno = (EditText) findViewById(R.id.edit_webchatno);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
	}

	@Override
	protected void initEvents() {
		txt_head_right.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The caller must pass an AccountInfo as the "account" extra, or the next line throws.
		// The fields are filled only on the first resume, so typing is kept across later resumes.
		if (accountInfo == null) {
			accountInfo = (AccountInfo) getIntent().getSerializableExtra("account");
			edit_nikename.setText(accountInfo.getNickname());
			edit_nikename.requestFocus();
			edit_nikename.setSelection(edit_nikename.getText().length());
			edit_level.setText(StringUtil.getLevel(String.valueOf(accountInfo.getLevel())));
			edit_webchatno.setText(accountInfo.getWechat_no());
			edit_phone.setText(accountInfo.getCellphone());
			// The WeChat id is editable only when the account has none, so a bound id stays
			// read-only.
			edit_webchatno.setEnabled(com.telnedex.library.util.StringUtil.isEmpty(accountInfo.getWechat_no()) ? true : false);
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.txt_head_right:
			hideKeyborad();
			// The nickname is sent on every save, even when unchanged; both requests go out
			// together and each reports its own result.
			saveNikeName();
			if(edit_webchatno.isEnabled()){
				saveWechatno();
			}
			break;
		}
	}
	
	private void saveWechatno(){
		ReqBindWechat_no wechatNo = new ReqBindWechat_no();
		// Sends whatever is typed, including an empty string.
		wechatNo.setBindWechat_no(edit_webchatno.getText().toString());
		wechatNo.setCmd("BindWechatno");
		try {
			CustomHttp.getInstance(AppConfig.ACCOUNT_URL, this, wechatNo)
			.showMsg(true, "正在修改微信号...", false).setInterf(new CustomHttp.Callback() {
				@Override
				public void onSuccess(String url, Res response) {
					if (response.getResult() && response.getPayload() != null) {
						PreferenceUtil.getInstance(EditActivity.this, "account").setPrefString("wechatno", edit_webchatno.getText().toString());
						// Disabling the field after a successful bind keeps a later save from
						// sending a second bind.
						edit_webchatno.setEnabled(false);
					}else{
						// A failed result shows the server's error text and leaves the field
						// enabled, so the user can try again.
						Toast(response.getError());
					}
				}

				@Override
				public void onFailure(String url, Object request, Throwable ex) {
					Toast("网络异常，请稍后再试");
				}
			}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void saveNikeName() {
		ReqModiNickname reqnickname = new ReqModiNickname();
		// The account comes from Constants.ACCOUNT, not from the intent's AccountInfo.
		reqnickname.setAccount(Constants.ACCOUNT);
		reqnickname.setCmd("ModiNickname");
		reqnickname.setNickname(edit_nikename.getText().toString());
		try {
			CustomHttp.getInstance(AppConfig.ACCOUNT_URL, this, reqnickname)
			.showMsg(true, "正在修改昵称...", false).setInterf(new CustomHttp.Callback() {
				@Override
				public void onSuccess(String url, Res response) {
					if (response.getResult() && response.getPayload() != null) {
						// This key is the one BusinessCardActivity reads for its share text.
						// Failures leave it untouched.
						PreferenceUtil.getInstance(EditActivity.this, "account").setPrefString("nickname", edit_nikename.getText().toString());
					}else{
						Toast(response.getError());
					}
				}

				@Override
				public void onFailure(String url, Object request, Throwable ex) {
					Toast("网络异常，请稍后再试");
				}
			}).runGet();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
