/*
 * Resets a password by phone. The code button starts a SecurityThread on itself and sends
 * CheckCodeByCellphone. The next button validates the form and sends ModifyIDCardPwd with the
 * phone, the typed code and the new password. The screen only checks that the code field is
 * non-empty; it does not require the code button to have been pressed first. On success the phone
 * is saved as the login name and the result page replaces this screen.
 */
package com.nortalor.insbuycpic.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.me.phone.SecurityThread;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.library.util.StringUtil;
import com.telnedex.mobile.account.request.ReqCheckCodeBycellphone;
import com.telnedex.mobile.account.request.ReqModifyIDCardPwd;

/**
 * 找回密码（登录页“忘记密码”打开）：手机号与短信验证码（CheckCodeByCellphone），再设新密码（ModifyIDCardPwd），
 * 成功后打开结果页 FindBackSuccessActivity
 */
public class FindBackPwdStepOneActivity extends BaseInsbuyActivity {

	private EditText edit_phone, et_securitycode, et_regist_pwd, et_regist_pwd_again;
	private TextView tv_icon_security;
	/**
	 * The thread started by the last code send, if any; kept so that a later send or a failed send
	 * can set its i to 0.
	 */
	private SecurityThread securityThread;

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_findback_pwd);
	}

	@Override
	protected void initViews() {
		initHead();
		initViewVisible(View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
		initViewTitle(R.string.findback_title);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		et_securitycode = (EditText) findViewById(R.id.et_securitycode);
		et_regist_pwd = (EditText) findViewById(R.id.et_regist_pwd);
		et_regist_pwd_again = (EditText) findViewById(R.id.et_regist_pwd_again);
		tv_icon_security = (TextView) findViewById(R.id.tv_icon_security);
	}

	@Override
	protected void initEvents() {
		tv_icon_security.setOnClickListener(this);
		findViewById(R.id.btn_next).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Read and trimmed once for both buttons, then checked with isMobileNO.
		String phone = edit_phone.getText().toString().trim();
		if (v.getId() == R.id.tv_icon_security) {
			if (isMobileNO(phone)) {
				sendCheckCode(phone);
			} else {
				Toast("请输入正确的手机号");
			}
		} else if (v.getId() == R.id.btn_next) {
			hideKeyborad();
			// The password is not trimmed, so spaces count toward the length and must match in
			// both fields; for example "abc12" (5 characters) is refused and "abc 12" (6) passes.
			String pwd = et_regist_pwd.getText().toString();
			if (!isMobileNO(phone)) {
				Toast("请输入正确的手机号");
			} else if (StringUtil.isEmpty(et_securitycode.getText().toString().trim())) {
				Toast("请输入验证码");
			} else if (pwd.length() < 6) {
				Toast("密码不能小于6位");
			} else if (!pwd.equals(et_regist_pwd_again.getText().toString())) {
				Toast("两次输入的密码不一致");
			} else {
				modifyPwd(phone, pwd);
			}
		}
	}

	private void sendCheckCode(String phone) {
		// The previous thread has its i set to 0 before it is replaced by a new one.
		if (securityThread != null) {
			securityThread.i = 0;
		}
		securityThread = new SecurityThread(tv_icon_security, getResources().getColor(R.color.color_font_green),
				getResources().getColor(R.color.color_font_gray));
		// The thread starts before the request is sent, whatever the outcome; onFailure sets i to
		// 0 again.
		securityThread.start();
		ReqCheckCodeBycellphone req = new ReqCheckCodeBycellphone();
		req.setCmd("CheckCodeByCellphone");
		req.setCellphone(phone);
		CustomHttp.getInstance(AppConfig.ACCOUNT_URL, this, req).showMsg(true, getResources().getString(R.string.checkcode), false)
				.setInterf(new CustomHttp.Callback() {
					@Override
					public void onSuccess(String url, Res response) {
						if (!response.getResult()) {
							Toast(response.getError());
						}
					}

					@Override
					public void onFailure(String url, Object request, Throwable ex) {
						if (securityThread != null) {
							securityThread.i = 0;
						}
						Toast("验证码发送失败：" + ex.getMessage());
					}
				}).runGet();
	}

	private void modifyPwd(final String phone, String pwd) {
		ReqModifyIDCardPwd req = new ReqModifyIDCardPwd();
		req.setCmd("ModifyIDCardPwd");
		req.setCellphone(phone);
		req.setCheckcode(et_securitycode.getText().toString().trim());
		req.setPassword(pwd);
		CustomHttp.getInstance(AppConfig.ACCOUNT_URL, this, req).showMsg(true, getResources().getString(R.string.resetting), false)
				.setInterf(new CustomHttp.Callback() {
					@Override
					public void onSuccess(String url, Res response) {
						if (response.getResult()) {
							// Saves the phone under userName in the "user" preferences before
							// opening the result page.
							PreferenceUtil.getInstance(FindBackPwdStepOneActivity.this, "user").setPrefString("userName", phone);
							Bundle bundle = new Bundle();
							// The result page shows this title and text; no payFlag is passed, so
							// its back handling stays the default.
							bundle.putString("title", getResources().getString(R.string.findback_title));
							bundle.putString("result", "密码已重置，请用新密码登录");
							openActivity(FindBackSuccessActivity.class, bundle);
							// Closing this screen means going back from the result page skips the
							// form.
							finish();
						} else {
							Toast(response.getError());
						}
					}

					@Override
					public void onFailure(String url, Object request, Throwable ex) {
						Toast("密码重置失败：" + ex.getMessage());
					}
				}).runGet();
	}
}
