/*
 * First registration step: collects a phone number, an SMS verification code, an optional
 * invitation code and agreement to the user protocol. Tapping the security-code label starts a
 * SecurityThread countdown on that label and sends a CheckCode request for the phone number. The
 * invitation code can be typed or scanned through CaptureActivity, and setInvitationCode lets a
 * caller fill it in. btn_next validates the fields and passes them in a Bundle to
 * RegistStepOneActivity.
 */
package com.nortalor.insbuycpic.fragment.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.claims.ConfigAppContentActivity;
import com.nortalor.insbuycpic.activity.me.phone.SecurityThread;
import com.nortalor.insbuycpic.activity.regist.RegistStepOneActivity;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.base.BaseActivity;
import com.telnedex.library.base.BaseFragment;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.StringUtil;
import com.telnedex.mobile.account.request.ReqCheckCodeBycellphone;
import com.zbar.lib.CaptureActivity;

public class RegistFragment extends BaseFragment implements View.OnClickListener {

	private View vw_regist_root;
	private EditText et_regist_phone;
	private EditText et_regist_security_code;
	/**
	 * false means the protocol is accepted; iv_check and tv_check both flip it and swap the
	 * checkbox drawable to match.
	 */
	private boolean disagree = false;
	private EditText et_regist_invitation_code;
	private ImageView iv_check;
	View iv_code;
	TextView tv_icon_security;
	/**
	 * Holds the most recent countdown thread so a new code request can stop it before starting
	 * another.
	 */
	SecurityThread securityThread;
	private View tv_regist_agreement;
	TextView regist_agreement;
	private TextView tv_check;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is inflated once and reused; a cached view still attached to an old parent
		// is detached first, because a view can have only one parent.
		if (vw_regist_root == null) {
			vw_regist_root = inflater.inflate(R.layout.fragment_regist_main, null);
		}
		ViewGroup parent = (ViewGroup) vw_regist_root.getParent();
		if (parent != null) {
			parent.removeView(vw_regist_root);
		}

		initViews(vw_regist_root);
		initEvents();
		return vw_regist_root;
	}

	@Override
	public void initViews(View view) {
		view.findViewById(R.id.btn_next).setOnClickListener(this);
		iv_check = (ImageView) view.findViewById(R.id.iv_check);
		tv_regist_agreement = view.findViewById(R.id.iv_check_layout);
		regist_agreement = (TextView) view.findViewById(R.id.tv_regist_agreement);
		tv_icon_security = (TextView) view.findViewById(R.id.tv_icon_security);
		iv_code = view.findViewById(R.id.iv_code);
		tv_check = (TextView) view.findViewById(R.id.tv_check);

		et_regist_phone = (EditText) view.findViewById(R.id.et_regist_phone);
		et_regist_security_code = (EditText) view.findViewById(R.id.et_regist_security_code);
		et_regist_invitation_code = (EditText) view.findViewById(R.id.et_regist_invitation_code);
	}

	@Override
	public void initEvents() {
		iv_check.setOnClickListener(this);
		tv_regist_agreement.setOnClickListener(this);
		tv_icon_security.setOnClickListener(this);
		iv_code.setOnClickListener(this);
		tv_check.setOnClickListener(this);
		regist_agreement.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_code: {
			Intent intent = new Intent(getActivity(), CaptureActivity.class);
			intent.putExtra("title", "邀请码扫描");
			// Started from the host activity, so result code 111 is delivered to the activity's
			// onActivityResult rather than to this fragment.
			getActivity().startActivityForResult(intent, 111);

			break;
		}
		case R.id.tv_icon_security: {

			String phoneStr = et_regist_phone.getText().toString().trim();

			if (StringUtil.isEmpty(phoneStr)) {
				Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
			} else {
				// Stop the countdown of a previous request before starting a new one
				if (securityThread != null) {
					securityThread.i = 0;
				}
				// The label counts down using the orange and gray font colors passed here.
				securityThread = new SecurityThread(tv_icon_security, getResources().getColor(R.color.color_font_orange), getResources().getColor(R.color.color_font_gray));
				securityThread.start();

				ReqCheckCodeBycellphone ckeckInfo = new ReqCheckCodeBycellphone();
				ckeckInfo.setCellphone(et_regist_phone.getText().toString().trim());
				ckeckInfo.setCmd("CheckCode");
				try {
					CustomHttp.getInstance(AppConfig.ACCOUNT_URL, getActivity(), ckeckInfo).showMsg(true, getResources().getString(R.string.checkcode), false)
							.setInterf(new CustomHttp.Callback() {
								@Override
								public void onSuccess(String url, Res response) {
									// Only a failed result is shown to the user; network failures
									// are ignored without any message.
									if (!response.getResult()) {
										Toast.makeText(RegistFragment.this.getActivity(), response.getError(), Toast.LENGTH_SHORT).show();

									}
								}

								@Override
								public void onFailure(String url, Object request, Throwable ex) {

								}
							}).runGet();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}

		case R.id.btn_next: {
			// Validation order is phone, then security code, then agreement; the first failing
			// check shows its toast and nothing further happens.
			if (StringUtil.isEmpty(et_regist_phone.getText().toString().trim())) {
				Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
			} else if (StringUtil.isEmpty(et_regist_security_code.getText().toString().trim())) {
				Toast.makeText(getActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
			} else if (disagree) {
				Toast.makeText(getActivity(), "请阅读用户协议并同意", Toast.LENGTH_SHORT).show();
			} else {
				if (getActivity() instanceof BaseActivity) {
					Bundle regisInfo = new Bundle();
					regisInfo.putString("phoneNum", et_regist_phone.getText().toString().trim());
					regisInfo.putString("securityCode", et_regist_security_code.getText().toString().trim());
					// The invitation code is optional. A non-empty code must be exactly 11
					// characters: for example, 10 characters shows an error and stays on this
					// screen, while an empty code is passed on as "".
					if (!StringUtil.isEmpty(et_regist_invitation_code.getText().toString().trim()) && et_regist_invitation_code.getText().toString().trim().length() != 11) {
						Toast.makeText(getActivity(), "邀请码不正确", Toast.LENGTH_SHORT).show();
					} else {
						regisInfo.putString("invitationCode", et_regist_invitation_code.getText().toString().trim());

						BaseActivity activity = (BaseActivity) getActivity();
						activity.openActivity(RegistStepOneActivity.class, regisInfo);
					}

				}
			}
			break;
		}
		case R.id.iv_check: {
			if (disagree) {
				iv_check.setBackgroundResource(R.drawable.icon_user_protocol_agree);
				disagree = false;
			} else {
				iv_check.setBackgroundResource(R.drawable.icon_user_protocol_disagree);
				disagree = true;
			}
			break;
		}

		// Same toggle as iv_check, so tapping the text next to the checkbox has the same effect.
		case R.id.tv_check: {
			if (disagree) {
				iv_check.setBackgroundResource(R.drawable.icon_user_protocol_agree);
				disagree = false;
			} else {
				iv_check.setBackgroundResource(R.drawable.icon_user_protocol_disagree);
				disagree = true;
			}
			break;
		}

		case R.id.tv_regist_agreement: {
			Bundle bundle = new Bundle();
			bundle.putString("title", "userProtocol");
			bundle.putString("type", "用户协议");
			// Opens the protocol content page, identified by the title key "userProtocol" plus a
			// display type.
			openActivity(ConfigAppContentActivity.class, bundle);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Does nothing if the view has not been created yet; the other two fields are assumed to exist
	 * whenever the phone field does.
	 */
	public void clearEdit() {
		if (et_regist_phone != null) {
			et_regist_phone.setText("");
			et_regist_security_code.setText("");
			et_regist_invitation_code.setText("");
		}
	}

	/**
	 * No null check here, so it must only be called after initViews has run.
	 */
	public void setInvitationCode(String invitationCode) {
		et_regist_invitation_code.setText(invitationCode);
	}

}
