/*
 * Login screen offering phone-and-password login and WeChat authorization, plus a background
 * update check started when the view is built. A phone login runs a chain of three requests.
 * First, LoginByCellphone stores the account, partner and password in Constants and the phone
 * number in the "user" preferences. Next, getRegisterDevice registers the device for push. Then
 * readAccountInfo fetches and saves the user profile, opens MainActivity with the shared bundle
 * and finishes the host activity. The WeChat button instead sends a SendAuth request through the
 * IWXAPI instance created in onStart.
 */
package com.nortalor.insbuycpic.fragment.login;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.MainActivity;
import com.nortalor.insbuycpic.activity.login.FindBackPwdStepOneActivity;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.util.ActivityUtil;
import com.nortalor.insbuycpic.util.AutoUpdateUtil;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.Constants;
import com.telnedex.library.base.BaseActivity;
import com.telnedex.library.base.BaseFragment;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.library.util.StringUtil;
import com.telnedex.message.api.DeviceType;
import com.telnedex.mobile.account.request.ReqGetUserBasicInfo;
import com.telnedex.mobile.account.request.ReqLoginByCellphone;
import com.telnedex.mobile.account.response.ResGetUserBasicInfo;
import com.telnedex.mobile.account.response.ResLoginByCellphone;
import com.telnedex.mobile.message.request.ReqRegisterDevice;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LoginFragment extends BaseFragment implements View.OnClickListener {

	private View vw_login_root;
	private EditText edit_login_phone;
	private Button btn_login_weixin;
	private IWXAPI wxApi;
	private String registration;
	private String phoneNum;
	private EditText et_login_pwd;
	/**
	 * Carries "goto"="here", put in by initViews, and is handed to MainActivity by readAccountInfo
	 * once login completes.
	 */
	Bundle bundle = new Bundle();

	@Override
	public void onStart() {
		super.onStart();
		// Recreated on every onStart, so the WeChat click handler always uses the API bound to the
		// current activity.
		wxApi = WXAPIFactory.createWXAPI(getActivity(), "WECHAT_APP_ID", false);
		wxApi.registerApp("WECHAT_APP_ID");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is inflated once and reused across onCreateView calls; a cached view still
		// attached to an old parent must be detached first, or adding it again throws
		// IllegalStateException.
		if (vw_login_root == null) {
			vw_login_root = inflater.inflate(R.layout.fragment_login_main, null);
		}
		ViewGroup parent = (ViewGroup) vw_login_root.getParent();
		if (parent != null) {
			parent.removeView(vw_login_root);
		}

		// initViews must run before initEvents, because initEvents reads edit_login_phone, which
		// initViews assigns.
		initViews(vw_login_root);
		initEvents();
		return vw_login_root;
	}

	@Override
	public void initViews(View view) {
		initWeiXinButton(view);
		edit_login_phone = (EditText) view.findViewById(R.id.edit_login_phone);
		et_login_pwd = (EditText) view.findViewById(R.id.et_login_pwd);
		bundle.putString("goto", "here");
	}

	/**
	 * The HTML carries the drawable's integer resource id as the img src, and imgGetter turns it
	 * back into an id with Integer.parseInt. setBounds gives the image span its intrinsic size;
	 * without bounds the icon would draw with zero size.
	 */
	private void initWeiXinButton(View view) {
		// Resolves the drawable resource id given as the img src
		Html.ImageGetter imgGetter = new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				Drawable drawable = LoginFragment.this.getResources().getDrawable(Integer.parseInt(source));
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				return drawable;
			}
		};

		btn_login_weixin = (Button) view.findViewById(R.id.btn_login_weixin);
		StringBuffer sb = new StringBuffer();
		sb.append("<img src=\"" + R.drawable.icon_account_wechat + "\"/>").append(
				"<font color=\"#FFFFFF\">  微信登录</font>");
		Spanned span = Html.fromHtml(sb.toString(), imgGetter, null);

		btn_login_weixin.setText(span);
		btn_login_weixin.setOnClickListener(this);
	}

	@Override
	public void initEvents() {
		vw_login_root.findViewById(R.id.ll_find_pwd).setOnClickListener(this);
		vw_login_root.findViewById(R.id.btn_login).setOnClickListener(this);

		// readUsername returns "" when no name is saved, so the selection then lands at index 0;
		// otherwise the cursor goes to the end of the stored phone number.
		edit_login_phone.setText(readUsername());
		edit_login_phone.setSelection(readUsername().length());
		new UpdatePackge().execute();
	}

	// Checks for a newer app version in the background
	class UpdatePackge extends AsyncTask<Void, Void, Boolean> {
		private String urlApk = AppConfig.APK_URL;
		private String url_ver = "http://update.example/app/eprd.xml";
		/**
		 * Built when the task object is created on the UI thread, so it captures the activity that
		 * is current at that moment.
		 */
		private AutoUpdateUtil autoUpdateUtil = new AutoUpdateUtil(LoginFragment.this.getActivity(), url_ver, urlApk, "0", "");

		@Override
		protected Boolean doInBackground(Void... params) {
			// Any exception from the version check is ignored, and the task always passes null on
			// to onPostExecute.
			try {
				autoUpdateUtil.updateVersionInfo();
			} catch (Exception exp) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}
	};

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_login: {

			// The checks run in order: trimmed phone empty, then untrimmed password empty, then
			// password shorter than 6. For example, a password of "abc12" (5 characters) triggers
			// only the length toast, and no request is sent.
			if (StringUtil.isEmpty(edit_login_phone.getText().toString().trim())) {
				Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
			} else if (StringUtil.isEmpty(et_login_pwd.getText().toString())) {
				Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
			} else if (et_login_pwd.getText().toString().length()<6) {
				Toast.makeText(getActivity(), "密码不能小于6位", Toast.LENGTH_SHORT).show();

			} else {
				ReqLoginByCellphone loginInfo = new ReqLoginByCellphone();
				loginInfo.setCellphone(edit_login_phone.getText().toString().trim());
				loginInfo.setPasswd(et_login_pwd.getText().toString());
				loginInfo.setCmd("LoginByCellphone");

				try {
					CustomHttp.getInstance(AppConfig.ACCOUNT_URL, getActivity(), loginInfo).showMsg(true, getResources().getString(R.string.melogining), false)
							.setInterf(new CustomHttp.Callback() {
								@Override
								public void onSuccess(String url, Res response) {
									// A successful result with a null payload still continues to
									// device registration, but Constants and the saved username
									// are left unchanged.
									if (response.getResult()) {
										if (response.getPayload() != null) {
											PreferenceUtil.getInstance(getActivity(), "loading").setPrefBoolean("issouye", true);
											ResLoginByCellphone loginReturn = JsonUtil.obj2entity(response.getPayload().toString(), ResLoginByCellphone.class);
											Constants.ACCOUNT = (loginReturn.getAccountInfo().getAccount());
											Constants.PARTNER = (loginReturn.getAccountInfo().getParent());
											// The password is read from the field when the
											// response arrives, not from the value that was sent.
											Constants.PASSWORD = et_login_pwd.getText().toString();
											PreferenceUtil.getInstance(LoginFragment.this.getActivity(), "user").setPrefString("userName",
													LoginFragment.this.edit_login_phone.getText().toString().trim());
										}
										// Starts the second step; getRegisterDevice always
										// continues to readAccountInfo, whatever the registration
										// outcome.
										getRegisterDevice();
									} else {
										Toast.makeText(LoginFragment.this.getActivity(), response.getError(), Toast.LENGTH_SHORT).show();
									}
								}

								@Override
								public void onFailure(String url, Object response, Throwable ex) {
									Toast.makeText(LoginFragment.this.getActivity(), ex.getMessage(), Toast.LENGTH_SHORT).show();
								}
							}).runGet();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
		case R.id.btn_login_weixin: {
			// The auth request is sent only when getOpenWeChat returns false; the "insbuy" state
			// comes back with WeChat's response so it can be matched to this request.
			if (!com.nortalor.insbuycpic.util.StringUtil.getOpenWeChat(getActivity())) {
				PreferenceUtil.getInstance(getActivity(), "loading").setPrefBoolean("issouye", true);

				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "insbuy";
				wxApi.sendReq(req);
			}

			break;
		}
		case R.id.ll_find_pwd: {
			// Navigation happens only when the host is a BaseActivity, because openActivity is
			// defined there.
			if (getActivity() instanceof BaseActivity) {
				BaseActivity activity = (BaseActivity) getActivity();
				activity.openActivity(FindBackPwdStepOneActivity.class);
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Reads the last phone number saved by a successful login, defaulting to "".
	 */
	public String readUsername() {
		String userName = PreferenceUtil.getInstance(getActivity(), "user").getPrefString("userName", "");
		return userName;

	}

	@SuppressLint("SimpleDateFormat")
	public void readAccountInfo() {

		// Relies on Constants.ACCOUNT having been set by the login callback; if the login payload
		// was null, it holds whatever value it had before.
		ReqGetUserBasicInfo reqGetUserBasicInfo = new ReqGetUserBasicInfo();
		reqGetUserBasicInfo.setAccount(Constants.ACCOUNT);
		reqGetUserBasicInfo.setCmd("GetUserBasicInfo");
		try {
			CustomHttp.getInstance(AppConfig.ACCOUNT_URL, getActivity(), reqGetUserBasicInfo).showMsg(false, getResources().getString(R.string.reading), false)
					.setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res response) {
							// On success the profile is saved before MainActivity opens, and
							// finishing the host removes the login screen from the back stack. The
							// cast assumes the host is a BaseInsbuyActivity.
							if (response.getResult() && response.getPayload() != null) {
								ResGetUserBasicInfo resGetUserBasicInfo = JsonUtil.obj2entity(response.getPayload(), ResGetUserBasicInfo.class);
								ActivityUtil.saveUserInfo(getActivity().getBaseContext(), resGetUserBasicInfo.getAccountInfo());
								((BaseInsbuyActivity) getActivity()).openActivity(MainActivity.class, bundle);
								getActivity().finish();
							} else {
								Toast.makeText(getContext(), "个人信息读取失败，请重试", Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onFailure(String url, Object request, Throwable ex) {
							Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Both preference values default to "" when absent, so the request is still sent with empty
	 * ids. Success and failure both call readAccountInfo, so a failed device registration never
	 * blocks login.
	 */
	public void getRegisterDevice() {

		registration = PreferenceUtil.getInstance(getActivity(), "loading").getPrefString("registration", "");
		String uuid = PreferenceUtil.getInstance(getActivity(), "app").getPrefString("Unique_serial_number", "");

		ReqRegisterDevice rd = new ReqRegisterDevice();

		rd.setCmd("RegisterDevice");
		rd.setBundle_id("com.nortalor.insbuy");
		rd.setType(DeviceType.android);
		rd.setDev_udid(uuid);
		rd.setPush_udid(registration);

		try {
			CustomHttp.getInstance(AppConfig.MESSAGE_URL, getActivity(), rd).showMsg(false, "", false).setInterf(new CustomHttp.Callback() {

				@Override
				public void onSuccess(String url, Res response) {
					LoginFragment.this.readAccountInfo();
				}

				@Override
				public void onFailure(String url, Object request, Throwable ex) {
					LoginFragment.this.readAccountInfo();
				}
			}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
