/*
 * Login screen that accepts a phone number or an ID number with a password, or starts a WeChat
 * authorization. On entry it records a startup event, stamps the start time, ends any open
 * customer-service chat, and restores area data from the cache or fetches it. initEvents fills in
 * the last saved username, requests a notice whose text feeds a background update check, and
 * caches the activity list. A successful login stores the account in Constants and preferences,
 * opens MainActivity and registers the device for push. The notice callback hands text to
 * UpdatePackge through the content field, which must be set before each UpdatePackge is
 * constructed.
 */
package com.nortalor.insbuycpic.activity.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.AppContext;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.MainActivity;
import com.nortalor.insbuycpic.activity.dialog.DialogIncludeActivity;
import com.nortalor.insbuycpic.activity.regist.DBBRegistActivity;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.util.ActivityUtil;
import com.nortalor.insbuycpic.util.AreaUtil;
import com.nortalor.insbuycpic.util.AutoUpdateUtil;
import com.nortalor.insbuycpic.util.MdrUtil;
import com.nortalor.insbuycpic.util.StringUtil;
import com.nortalor.insbuycpic.util.Utils;
import com.telnedex.account.api.AccountExtInfo;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.AppManager;
import com.telnedex.library.Constants;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.DateUtil;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.message.api.DeviceType;
import com.telnedex.mobile.account.request.ReqGetUserBasicInfo;
import com.telnedex.mobile.account.request.ReqLoginByCellphone;
import com.telnedex.mobile.account.response.ResGetUserBasicInfo;
import com.telnedex.mobile.account.response.ResLoginByCellphone;
import com.telnedex.mobile.activity.request.ReqListActivity;
import com.telnedex.mobile.basic.request.ReqArea;
import com.telnedex.mobile.basic.request.ReqGetNotice;
import com.telnedex.mobile.basic.response.ResArea;
import com.telnedex.mobile.basic.response.ResGetNotice;
import com.telnedex.mobile.message.request.ReqRegisterDevice;
import com.moor.imkf.IMChatManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 登录
 * 
 */
public class DBBLoginActivity extends BaseInsbuyActivity {
	private EditText et_username, et_pwd;
	private TextView tv_forgetpwd, tv_code, tv_add;
	private Button btn_login;
	private String registration;
	private IWXAPI wxApi;
	private ImageView img_wenhao,iv_wechat;//客服热线 //微信登录
	private PopupWindow popupwindow_menu_add;
	/**
	 * Stays empty and is passed to MainActivity by both login paths; the Bundle declared inside
	 * onClick is a separate local.
	 */
	private Bundle bundle = new Bundle();
	/**
	 * Written by the getShowText callback and read by UpdatePackge's field initializer when the
	 * task is constructed, so each assignment comes before the matching new UpdatePackge().
	 */
	private String content="";
	/**
	 * Starting at 0 makes the first back press always exceed the 2000 ms window and show the hint.
	 */
	private long exitTime = 0;// 记录上次系统时间。点击2次，退出系统。
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void contentView() {
		setContentView(R.layout.activity_login);
		application.getApp().setIsWechatLogin("login");
		
		//登录进入启动（埋点）
		MdrUtil mdr = new MdrUtil(DBBLoginActivity.this, "ReportStartup", "", "");
		mdr.recordMdr();
		Constants.STARTTIME = "";
		// Replaces any earlier value, so STARTTIME holds the time of the latest entry into this
		// screen.
		Constants.STARTTIME = DateUtil.getNow();
		Log.e("---进入时间---", DateUtil.getNow());
		
		// Quits a customer-service chat left open by an earlier session and clears the flag, so
		// the quit runs only once.
		if(AppContext.isKFSDK){
			IMChatManager.getInstance().quit();
			AppContext.isKFSDK = false;
		}
		// Area data is read from the "loading" preference file under "area", where getArea stores
		// it; a non-empty list is installed directly, and anything else triggers a network fetch
		// with a progress message.
		ResArea areas = JsonUtil.json2entity(PreferenceUtil.getInstance(DBBLoginActivity.this,"loading").
				getPrefString("area", ""),ResArea.class);
		if(areas!=null&&areas.getAreas()!=null&&areas.getAreas().size()>0){
			Utils.resArea= areas;
			AreaUtil.setProvincesData(DBBLoginActivity.this);
			AreaUtil.setCitysData(DBBLoginActivity.this);
		}else{
			getArea(true);
		}		
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The WeChat API object is rebuilt and registered on every onStart, so it exists before
		// iv_wechat can be tapped.
		wxApi = WXAPIFactory.createWXAPI(DBBLoginActivity.this, "YOUR_WECHAT_APP_ID", false);
		// 将该app注册到微信
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest one when the activity
		// is reused.
		setIntent(intent);
	}

	@Override
	protected void initViews() {
		initHead();
		initViewVisible(View.INVISIBLE,View.INVISIBLE,View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE);
		txt_head_centre.setText("登录");
		txt_head_right.setText("注册");
		
		et_username = (EditText) findViewById(R.id.et_username);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		btn_login = (Button) findViewById(R.id.btn_login);
		tv_forgetpwd = (TextView) findViewById(R.id.tv_forgetpwd);
		img_wenhao = (ImageView) findViewById(R.id.img_wenhao);
		iv_wechat = (ImageView) findViewById(R.id.iv_wechat);
	}
	
	@Override
	protected void initEvents() {
		// Prefills the name that getLoginByCellphone saved under "user"/"userName", or "" on the
		// first run, and puts the cursor after it.
		et_username.setText(readUsername());
		et_username.requestFocus();
		et_username.setSelection(et_username.getText().toString().length());//光标放在末尾
		
		btn_login.setOnClickListener(this);
		tv_forgetpwd.setOnClickListener(this);
		img_wenhao.setOnClickListener(this);
		iv_wechat.setOnClickListener(this);
		txt_head_right.setOnClickListener(this);
		// Each initEvents fires both requests: the notice request, which leads on to the update
		// check, and the activity-list fetch.
		getShowText();
		getActivityList();//请求活动数据
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * On API 21+ the layout extends under a transparent status bar; on 19–20 the translucent flag
	 * is OR-ed in and existing flags are kept; below 19 nothing changes.
	 */
	@SuppressLint("NewApi")
	public void setStatusBar(){
    	//版本在5.0以上才能修改状态栏颜色
    	if(Build.VERSION.SDK_INT  >=  21){
    		View decorView = getWindow().getDecorView();
    		int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    		| View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    		decorView.setSystemUiVisibility(option);
    		getWindow().setStatusBarColor(Color.TRANSPARENT);
    	}else if(Build.VERSION.SDK_INT>=19){
    		WindowManager.LayoutParams localLayoutParams = getWindow()
    		.getAttributes();
    		localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);

    	}
    }
    /**
     * Every callback path starts exactly one UpdatePackge; if building or sending the request
     * throws, only the stack trace is printed and no update check runs.
     */
    public void getShowText() {
		ReqGetNotice reqGetNotice = new ReqGetNotice();
		reqGetNotice.setCmd("GetNotice");
		reqGetNotice.setType("version");
		try {
			CustomHttp.getInstance(AppConfig.BASIC_URL, DBBLoginActivity.this, reqGetNotice)
					.showMsg(true, "正在获取数据..", false)
					.setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res response) {
							if (response.getResult() && (response.getPayload()!=null)) {
								ResGetNotice resGetNotice = JsonUtil
										.json2entity(response.getPayload()
												.toString(),ResGetNotice.class);
								
								// content ends up as the notice text only when isShow is TRUE; a
								// null response, a null isShow or false all leave it "".
								if(resGetNotice==null){
									content="";
									new UpdatePackge().execute();
								}else if(resGetNotice.getIsShow()==null){
									content="";
									new UpdatePackge().execute();
								}else if(resGetNotice!=null&&resGetNotice.getIsShow()!=null&&resGetNotice.getIsShow()!=true){
									content="";
									new UpdatePackge().execute();
								}else{
									content=resGetNotice.getContent();
									new UpdatePackge().execute();
								}
								
							} else{
								Toast.makeText(DBBLoginActivity.this,response.getError(),Toast.LENGTH_SHORT).show();
								new UpdatePackge().execute();
							}
							
						}

						@Override
						public void onFailure(String url, Object request,Throwable ex) {
							new UpdatePackge().execute();
						}
					}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	// 系统back按钮监听
	@Override
	public void onBackPressed() {
		ExitApp();
	}
	// 双击退出程序
	public void ExitApp() {
		// Example: a press at 10000 ms stores 10000; a second press at 11500 (1500 ms later)
		// exits, while one at 12500 (2500 ms later) shows the hint again and resets the timer.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(DBBLoginActivity.this, "再按一次退出程序",Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			finish();
			AppManager.getAppManager().ExitApp(DBBLoginActivity.this);
		}
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		// The base class handler runs first for every click, before the id switch below.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_forgetpwd:// 忘记密码
			openActivity(FindBackPwdStepOneActivity.class);
			break;
		case R.id.img_wenhao:// 客服热线
			// A fresh local Bundle carrying a title, a message and the "clear" and "ok" flags for
			// the dialog screen.
			Bundle bundle = new Bundle();
			bundle.putBoolean("clear", true);
			bundle.putBoolean("ok", true);
			bundle.putString("title", "提示");
			bundle.putString("message","使用身份证登录的小伙伴，如果您忘记密码，请拨打客服电话（*********），" 
								+ "在提供个人基本信息后进行密码修改！");
			openActivity(DialogIncludeActivity.class, bundle);
			break;
		case R.id.btn_login:
			login();
			// The keyboard is hidden after login() returns, whether validation passed or not.
			hideKeyborad();
			break;
		case R.id.iv_wechat:
			// Runs only when getOpenWeChat returns false; "issouye" is set to true before the auth
			// request goes out, the same flag a phone login sets.
			if (!StringUtil.getOpenWeChat(this)){
				PreferenceUtil.getInstance(this, "loading").setPrefBoolean("issouye",true);
				// 微信登录
				SendAuth.Req req = new SendAuth.Req();
				// snsapi_userinfo asks WeChat for profile access, and state is sent back unchanged
				// in WeChat's authorization response.
				req.scope = "snsapi_userinfo";
				req.state = "insbuy";

				wxApi.sendReq(req);
			}
			break;
		case R.id.txt_head_right://注册
			openActivity(DBBRegistActivity.class);
			break;
		default:
			break;
		}
	}
	// 关闭键盘
	@Override
	protected void hideKeyborad() {
		 InputMethodManager imm = (InputMethodManager)
		 this.getSystemService(Context.INPUT_METHOD_SERVICE);
		 // Uses the header back view's window token; any view in this window would serve.
		 imm.hideSoftInputFromWindow(txt_head_back.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 *  获取活动接口
	 */
	private void getActivityList() {
		// The raw payload is cached under "activity"/"activityList" only when the result is true
		// and the payload is non-null; failures leave any earlier cache untouched.
		ReqListActivity reqListActivity = new ReqListActivity();
		reqListActivity.setCmd("ListActivity");
		try {
			CustomHttp.getInstance(AppConfig.ACTIVITYS_URL, DBBLoginActivity.this,
					reqListActivity).showMsg(false,"", false)
					.setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res response) {	
							JsonUtil.obj2Str(response);
							
							if (response.getResult()) {
								if (response.getPayload() != null) {
									PreferenceUtil.getInstance(DBBLoginActivity.this,"activity")
												.setPrefString("activityList", response.getPayload().toString());
								}
							}
						}

						@Override
						public void onFailure(String url, Object request,Throwable ex) {

						}
					}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 登录
	 */
	private void login() {
		// Checks run in order: empty username, empty password, password shorter than 6. The
		// username is then tried as a phone (exactly 11 characters, checked by isMobileNO) or an
		// ID (10, 15 or 18 characters, sent without format checks). For example, " 13912345678 "
		// trims to 11 characters and goes to the phone check; a 12-character value is rejected.
		// The username is trimmed, the password is not.
		if (com.telnedex.library.util.StringUtil.isEmpty(et_username.getText().toString().trim())) {
			Toast.makeText(DBBLoginActivity.this, "请输入手机号",Toast.LENGTH_SHORT).show();
		} else if(com.telnedex.library.util.StringUtil.isEmpty(et_pwd.getText().toString())){
			Toast.makeText(DBBLoginActivity.this, "请输入密码",Toast.LENGTH_SHORT).show();
		}else if(et_pwd.getText().toString().length()<6){
			Toast.makeText(DBBLoginActivity.this, "密码不能小于6位",Toast.LENGTH_SHORT).show();
		}else if(et_username.getText().toString().trim().length()==11){
			if (isMobileNO(et_username.getText().toString().trim())) {//验证手机号是否正确
				getLoginByCellphone();
			} else {
				Toast.makeText(DBBLoginActivity.this, "手机格式不正确",Toast.LENGTH_SHORT).show();
			}
		}else if(et_username.getText().toString().trim().length()==15||
				et_username.getText().toString().trim().length()==18||
				et_username.getText().toString().trim().length()==10){
			getLoginByCellphone();
		}else{
			Toast.makeText(DBBLoginActivity.this, "请输入手机号或身份证",Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 登录获取用户信息
	 */
	private void getLoginByCellphone() {
		ReqLoginByCellphone loginInfo = new ReqLoginByCellphone();
		// The same trimmed text is sent as the cellphone field whether it is a phone or an ID
		// number.
		loginInfo.setCellphone(et_username.getText().toString().trim());
		loginInfo.setPasswd(et_pwd.getText().toString());
		loginInfo.setCmd("LoginByCellphone");// 登录
		try {
			CustomHttp.getInstance(AppConfig.ACCOUNT_URL, DBBLoginActivity.this, loginInfo)
					.showMsg(true,getResources().getString(R.string.melogining), false).setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res response) {

							if (response.getResult()) {
								if (response.getPayload() != null) {
									// With a payload, the account and parent go into Constants
									// globals, the raw payload and the username go to the "user"
									// file, and the account and login code go to the "id" file.
									PreferenceUtil.getInstance(DBBLoginActivity.this,"loading").setPrefBoolean("issouye",true);
									ResLoginByCellphone loginReturn = JsonUtil.obj2entity(response
											.getPayload().toString(),ResLoginByCellphone.class);
									Constants.ACCOUNT = loginReturn.getAccountInfo().getAccount();
									Constants.PARTNER = loginReturn.getAccountInfo().getParent();
									Constants.PASSWORD = et_pwd.getText().toString();
									//读取用户信息
									PreferenceUtil.getInstance(DBBLoginActivity.this,"user").setPrefString("loginreturn",response.getPayload().toString());
									PreferenceUtil.getInstance(DBBLoginActivity.this,"user").setPrefString("userName",et_username.getText().toString().trim());
									PreferenceUtil.getInstance(DBBLoginActivity.this,"user").setPrefString("useraccount",loginReturn.getAccountInfo().getAccount());
									PreferenceUtil.getInstance(DBBLoginActivity.this,"id").setPrefString("useraccount",loginReturn.getAccountInfo().getAccount());
									PreferenceUtil.getInstance(DBBLoginActivity.this,"id").setPrefString("logincode",loginReturn.getAccountInfo().getLoginCode());
									PreferenceUtil.getInstance(DBBLoginActivity.this,"user").setPrefString("the_user", loginReturn.getAccountInfo().getAccount());
									Log.e("登录account", loginReturn.getAccountInfo().getAccount());
									
									AccountExtInfo extInfo = loginReturn.getAccountInfo().getExtInfo();
									//非大V
									if(extInfo==null||"".equals(extInfo)){
										PreferenceUtil.getInstance(DBBLoginActivity.this,"user")
										.setPrefString("bigvflag", "false");
									}
									
									if(extInfo!=null){
										PreferenceUtil.getInstance(DBBLoginActivity.this,"user")
										.setPrefString("bigvflag", "true");
										PreferenceUtil.getInstance(DBBLoginActivity.this,"user")
										.setPrefString("userisvip", loginReturn.getAccountInfo().getExtInfo().getVipFlag());
										PreferenceUtil.getInstance(DBBLoginActivity.this,"user")
										.getPrefString("userisvip", "0");
									}
									
									ActivityUtil.saveUserInfo(getBaseContext(), loginReturn
											.getAccountInfo());
								}
								
								// Reached on any true result; with a null payload, nothing is
								// saved before MainActivity opens and device registration starts.
								openActivity(MainActivity.class,bundle);
								getRegisterDevice();
							} else {
								Toast.makeText(DBBLoginActivity.this,
										response.getError(), Toast.LENGTH_SHORT).show();
							}

						}

						@Override
						public void onFailure(String url, Object response,
								Throwable ex) {
							// A transport failure shows the exception's message as a toast; a
							// server-side false result shows response.getError() instead.
							Toast.makeText(DBBLoginActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 注册设备
	 */
	public void getRegisterDevice() {
		// The push id comes from "loading"/"registration" and the device id from
		// "app"/"Unique_serial_number"; either falls back to "" when not stored.
		registration = PreferenceUtil.getInstance(DBBLoginActivity.this,"loading").getPrefString("registration", "");
		String uuid = PreferenceUtil.getInstance(DBBLoginActivity.this,"app").getPrefString("Unique_serial_number", "");

		ReqRegisterDevice rd = new ReqRegisterDevice();
		rd.setCmd("RegisterDevice");
		rd.setBundle_id("com.nortalor.insbuy");
		rd.setType(DeviceType.android);
		rd.setDev_udid(uuid);
		rd.setPush_udid(registration);

		try {
			CustomHttp.getInstance(AppConfig.MESSAGE_URL, DBBLoginActivity.this,
					rd).showMsg(false, "", false)
					.setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res response) {
							// Shows the server error only when the result is false; a success or a
							// transport failure passes silently.
							if (response != null) {
								if (response.getResult()) {
								} else {
									Toast(response.getError()+"");
								}
							}

						}

						@Override
						public void onFailure(String url, Object request,
								Throwable ex) {
						}
					}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Returns "" when no login has been saved yet.
	 */
	public String readUsername(){
		String userName = PreferenceUtil.getInstance(this, "user").getPrefString("userName","");
		return userName;
	}
	/**
	 * 个人信息读取
	 */
	@SuppressLint("SimpleDateFormat")
	public void readAccountInfo() {
		ReqGetUserBasicInfo reqGetUserBasicInfo = new ReqGetUserBasicInfo();
		// Uses Constants.ACCOUNT, so the request carries a real account only after a login has set
		// it.
		reqGetUserBasicInfo.setAccount(Constants.ACCOUNT);
		reqGetUserBasicInfo.setCmd("GetUserBasicInfo");
		try {
			CustomHttp.getInstance(AppConfig.ACCOUNT_URL, DBBLoginActivity.this,
					reqGetUserBasicInfo)
					.showMsg(false, getResources().getString(R.string.reading),
							false).setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res response) {
							if (response.getResult()
									&& response.getPayload() != null) {
								ResGetUserBasicInfo resGetUserBasicInfo = JsonUtil.obj2entity(response.getPayload(),ResGetUserBasicInfo.class);
								ActivityUtil.saveUserInfo(getBaseContext(),resGetUserBasicInfo.getAccountInfo());
								openActivity(MainActivity.class,bundle);
							} else {
								Toast.makeText(DBBLoginActivity.this,"个人信息读取失败，请重试", Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onFailure(String url, Object request,
								Throwable ex) {
							Toast.makeText(DBBLoginActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 获取地区信息列表
	 */
	private void getArea(boolean isShow) {
		// isShow sets whether the progress message appears; contentView passes true when the cache
		// is unusable.
		Log.e("url_isShow", "是否显示："+isShow);
		ReqArea req = new ReqArea();
		req.setCmd("Area");
		req.setRiskCode("0501");//风险代码
		try {
			CustomHttp.getInstance(AppConfig.BASIC_URL, DBBLoginActivity.this,
					req).showMsg(isShow, isShow?"信息获取中...":" ", true)
					.setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res response) {
							if (response.getResult()
									&& response.getPayload() != null) {
								Log.e("areaS-----",""+ response.getPayload().toString());
								ResArea resArea = JsonUtil.json2entity(response.getPayload().toString(),ResArea.class);
								// Sets Utils.resArea and caches the payload as JSON under
								// "loading"/"area" for contentView's next run, then builds
								// provinces before cities, in the same order contentView uses.
								Utils.resArea= resArea;
								PreferenceUtil.getInstance(DBBLoginActivity.this,"loading").
								setPrefString("area", JsonUtil.obj2Str(response.getPayload()));	
								AreaUtil.setProvincesData(DBBLoginActivity.this);
								AreaUtil.setCitysData(DBBLoginActivity.this);
							}
						}

						@Override
						public void onFailure(String url, Object request,
								Throwable ex) {

						}
					}).runGet();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	/**
	 * 请求更新
	 */
	class UpdatePackge extends AsyncTask<Void, Void, Boolean>{
		// 获取的Apk(保存的能够升级最新版本的名称)
		private	String urlApk = AppConfig.APK_URL;
		private String url_ver = AppConfig.VERSION_URL;
		private AutoUpdateUtil autoUpdateUtil = new AutoUpdateUtil(DBBLoginActivity.this, url_ver,urlApk,"0",content);
		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// updateVersionInfo runs on the background thread; any exception it throws is
				// discarded.
				autoUpdateUtil.updateVersionInfo();
			} catch (Exception e) {
				
			}
			// Null is the only result, and onPostExecute just passes it on to super.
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
		
	}
}
