package com.nortalor.insbuycpic.activity.login;

import android.view.View;
import android.widget.Button;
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
import com.telnedex.mobile.account.request.ReqFindBackPwd;

/**
 * 找回密码：手机号取短信验证码（CheckCode），凭验证码设置新密码（FindBackPwd），成功后回到登录
 */
public class FindBackPwdStepOneActivity extends BaseInsbuyActivity {

	private EditText et_findback_phone, et_findback_code, et_findback_pwd, et_findback_pwd_again;
	private TextView tv_icon_security;
	private Button btn_findback;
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
		et_findback_phone = (EditText) findViewById(R.id.et_findback_phone);
		et_findback_code = (EditText) findViewById(R.id.et_findback_code);
		et_findback_pwd = (EditText) findViewById(R.id.et_findback_pwd);
		et_findback_pwd_again = (EditText) findViewById(R.id.et_findback_pwd_again);
		tv_icon_security = (TextView) findViewById(R.id.tv_icon_security);
		btn_findback = (Button) findViewById(R.id.btn_findback);
	}

	@Override
	protected void initEvents() {
		tv_icon_security.setOnClickListener(this);
		btn_findback.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		String phone = et_findback_phone.getText().toString().trim();
		switch (v.getId()) {
		case R.id.tv_icon_security:
			if (!isMobileNO(phone)) {
				Toast("手机格式不正确");
				return;
			}
			if (securityThread != null) {
				securityThread.i = 0;
			}
			securityThread = new SecurityThread(tv_icon_security, getResources().getColor(R.color.color_font_green), getResources().getColor(R.color.color_font_gray));
			securityThread.start();
			ReqCheckCodeBycellphone checkInfo = new ReqCheckCodeBycellphone();
			checkInfo.setCellphone(phone);
			checkInfo.setCmd("CheckCode");
			send(checkInfo, getResources().getString(R.string.checkcode), false);
			break;
		case R.id.btn_findback:
			hideKeyborad();
			String pwd = et_findback_pwd.getText().toString();
			if (!isMobileNO(phone)) {
				Toast("手机格式不正确");
			} else if (StringUtil.isEmpty(et_findback_code.getText().toString().trim())) {
				Toast("请输入验证码");
			} else if (pwd.length() < 6) {
				Toast("密码不能小于6位");
			} else if (!pwd.equals(et_findback_pwd_again.getText().toString())) {
				Toast("两次输入的密码不一致");
			} else {
				ReqFindBackPwd req = new ReqFindBackPwd();
				req.setCellphone(phone);
				req.setCheckcode(et_findback_code.getText().toString().trim());
				req.setPasswd(pwd);
				req.setCmd("FindBackPwd");
				send(req, getResources().getString(R.string.resetting), true);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 发送请求；done 为真时成功后记下手机号并回到登录
	 */
	private void send(Object req, String msg, final boolean done) {
		final String phone = et_findback_phone.getText().toString().trim();
		try {
			CustomHttp.getInstance(AppConfig.ACCOUNT_URL, this, req)
					.showMsg(true, msg, false)
					.setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res response) {
							if (!response.getResult()) {
								Toast(response.getError());
							} else if (done) {
								PreferenceUtil.getInstance(FindBackPwdStepOneActivity.this, "user").setPrefString("userName", phone);
								Toast("密码已重置，请登录");
								returnActivity(DBBLoginActivity.class);
							}
						}

						@Override
						public void onFailure(String url, Object request, Throwable ex) {
							Toast("请求失败：" + ex.getMessage());
						}
					}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
