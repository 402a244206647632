/*
 * Final registration step: the password typed twice is checked, then sent together with the fields
 * the earlier step put in the Intent extras as a RegAccount request. On success the phone number
 * is remembered and the user is sent back to the login screen; on failure only a toast is shown.
 * onClick validates, regist builds and sends the request, and the anonymous callback handles the
 * answer.
 */
package com.nortalor.insbuycpic.activity.regist;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.login.DBBLoginActivity;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.library.util.StringUtil;
import com.telnedex.mobile.account.request.ReqRegAccount;

/**
 * 注册第二步：设置密码后提交注册（RegAccount），成功后回到登录
 */
public class RegistStepOneActivity extends BaseInsbuyActivity {

	private EditText et_regist_pwd, et_regist_pwd_again;
	private Button btn_regist;
	private Bundle regisInfo;

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_regist_step_one);
		// The extras are read here, so regisInfo is set before any click can reach regist.
		regisInfo = getIntent().getExtras();
	}

	@Override
	protected void initViews() {
		initHead();
		initViewVisible(View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
		txt_head_centre.setText("设置密码");
		et_regist_pwd = (EditText) findViewById(R.id.et_regist_pwd);
		et_regist_pwd_again = (EditText) findViewById(R.id.et_regist_pwd_again);
		btn_regist = (Button) findViewById(R.id.btn_regist);
	}

	@Override
	protected void initEvents() {
		btn_regist.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_regist) {
			hideKeyborad();
			String pwd = et_regist_pwd.getText().toString();
			// Checks run in order and stop at the first failure: empty, then shorter than 6
			// characters (so "12345" fails), then a mismatch with the second box.
			if (StringUtil.isEmpty(pwd)) {
				Toast("请输入密码");
			} else if (pwd.length() < 6) {
				Toast("密码不能小于6位");
			} else if (!pwd.equals(et_regist_pwd_again.getText().toString())) {
				Toast("两次输入的密码不一致");
			} else {
				regist(pwd);
			}
		}
	}

	private void regist(String pwd) {
		// Kept final so the success callback can store the same number that was sent.
		final String phone = regisInfo.getString("phoneNum");
		ReqRegAccount regInfo = new ReqRegAccount();
		regInfo.setCellphone(phone);
		regInfo.setCheckcode(regisInfo.getString("securityCode"));
		regInfo.setNickName(regisInfo.getString("nickName"));
		regInfo.setProvince(regisInfo.getString("province"));
		regInfo.setCity(regisInfo.getString("city"));
		regInfo.setParent(regisInfo.getString("invitationCode"));
		// The partner code comes from the "user" preferences and is an empty string when none was
		// saved.
		regInfo.setPartnerCode(PreferenceUtil.getInstance(this, "user").getPrefString("partnercode", ""));
		regInfo.setPassword(pwd);
		regInfo.setCmd("RegAccount");
		try {
			CustomHttp.getInstance(AppConfig.ACCOUNT_URL, this, regInfo)
					.showMsg(true, getResources().getString(R.string.registing), false)
					.setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res response) {
							// Both a true result and a non-null payload are needed; anything else
							// shows the server's error text.
							if (response.getResult() && response.getPayload() != null) {
								// The phone number is saved as userName in the "user" preferences
								// before returning to login.
								PreferenceUtil.getInstance(RegistStepOneActivity.this, "user").setPrefString("userName", phone);
								Toast("注册成功，请登录");
								returnActivity(DBBLoginActivity.class);
							} else {
								Toast(response.getError());
							}
						}

						@Override
						public void onFailure(String url, Object request, Throwable ex) {
							Toast("注册失败：" + ex.getMessage());
						}
					}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
