/*
 * Collects registration input (phone number, SMS code, optional invitation code, nickname and
 * region), validates it and hands it in a Bundle to RegistStepOneActivity. contentView, initViews
 * and initEvents override BaseInsbuyActivity hooks, and initEvents makes this activity the click
 * listener for every control, so all taps go through onClick, which switches on the view id. The
 * region reaches the shared province and city fields through one of three paths: the two-level
 * picker built from static lists in Utils, a result delivered for REQ_CODE_CITY, or getAddress.
 * The next step reads whichever values were written last. The SMS button starts a SecurityThread
 * countdown and sends a CheckCode request through CustomHttp.
 */
package com.nortalor.insbuycpic.activity.regist;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.dialog.DialogIncludeActivity;
import com.nortalor.insbuycpic.activity.me.phone.SecurityThread;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.model.AreaModel;
import com.nortalor.insbuycpic.util.AreaUtil;
import com.nortalor.insbuycpic.util.GetAreaData;
import com.nortalor.insbuycpic.util.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.base.BaseActivity;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.log.TLog;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.library.util.StringUtil;
import com.telnedex.mobile.account.request.ReqCheckCodeBycellphone;
import com.telnedex.mobile.basic.request.ReqArea;
import com.telnedex.mobile.basic.response.ResArea;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册界面
 *
 */

public class DBBRegistActivity extends BaseInsbuyActivity {

	private EditText et_regist_phone;
	private EditText et_regist_security_code;
	private EditText et_regist_invitation_code;
	private EditText et_regist_nickname;
	private Button btn_next;
	private ImageView iv_check;
	private ImageView iv_code;
	private TextView tv_check;
	private View tv_regist_agreement;
	/**
	 * Starts false, so the agreement counts as accepted until the user unticks it. While it is
	 * true, btn_next refuses to continue.
	 */
	private boolean disagree = false;
	TextView regist_agreement;
	SecurityThread securityThread;
	TextView tv_icon_security;
	private TextView et_addres;

	/**
	 * Filled once in initViews. getAddress only checks it for emptiness and returns early when it
	 * is empty.
	 */
	private String IPAddress = "";

	// 省，市
	private String province = "", city = "";
	/**
	 * Matched in onActivityResult. Any other request code that returns RESULT_OK is treated as
	 * delivering an SMS code.
	 */
	private static final int REQ_CODE_CITY = 100;

	@Override
	protected void contentView() {
		setContentView(R.layout.fragment_regist_main);
	}

	@Override
	protected void initViews() {
		super.initHead();
		super.initViewVisible(0, View.INVISIBLE, View.INVISIBLE, 0,
				View.INVISIBLE, View.INVISIBLE);
		txt_head_centre.setText("注册");

		// 注册界面
		iv_check = (ImageView) findViewById(R.id.iv_check);// 协议选择勾
		tv_regist_agreement = findViewById(R.id.iv_check_layout);// 协议文字View
		regist_agreement = (TextView) findViewById(R.id.tv_regist_agreement);// 协议文字
		tv_icon_security = (TextView) findViewById(R.id.tv_icon_security);// 获取短信验证码
		iv_code = (ImageView) findViewById(R.id.iv_code);// 邀请码说明
		et_addres = (TextView) findViewById(R.id.et_addres);// 所在地区
		tv_check = (TextView) findViewById(R.id.tv_check);// 我已阅读同意并遵守保险条款
		et_regist_phone = (EditText) findViewById(R.id.et_regist_phone);// 手机号
		et_regist_security_code = (EditText) findViewById(R.id.et_regist_security_code);// 验证码
		et_regist_invitation_code = (EditText) findViewById(R.id.et_regist_invitation_code);// 邀请码
		et_regist_nickname = (EditText) findViewById(R.id.et_regist_nickname);// 昵称
		btn_next = (Button) findViewById(R.id.btn_next);// 下一步

		IPAddress = Utils.getIPAddress(this);// 获取IP地址
	}

	@Override
	protected void initEvents() {
		// 注册界面

		// 是否同意协议勾选
		iv_check.setOnClickListener(this);
		tv_regist_agreement.setOnClickListener(this);
		// 获取验证码
		tv_icon_security.setOnClickListener(this);
		// 邀请码说明
		iv_code.setOnClickListener(this);
		// 我已阅读同意并遵守保险条款
		tv_check.setOnClickListener(this);
		// 用户协议内容
		regist_agreement.setOnClickListener(this);
		// 下一步
		btn_next.setOnClickListener(this);
		// 所在城市选择
		et_addres.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 注册界面
		case R.id.iv_check:
		// The tick icon and its label toggle the same flag. The background drawable is swapped
		// each time so that the icon always shows the current state.
		case R.id.tv_check:
			// 是否同意协议勾选
			if (disagree) {
				iv_check.setBackgroundResource(R.drawable.icon_user_protocol_agree);
				disagree = false;
			} else {
				iv_check.setBackgroundResource(R.drawable.icon_user_protocol_disagree);
				disagree = true;
			}
			break;
		case R.id.tv_regist_agreement:
			// 注册协议
			openConfigAppContent("userProtocol", "用户协议");
			break;
		case R.id.tv_icon_security:
			// 获取短信验证码

			if (StringUtil
					.isEmpty(et_regist_phone.getText().toString().trim())) {
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!isMobileNO(et_regist_phone.getText().toString().trim())) {
				Toast.makeText(this, "手机格式不正确", Toast.LENGTH_SHORT).show();
				return;
			}
			// Zeroing i ends the running countdown, as onFailure also does, before a new thread
			// replaces it. This keeps two threads from driving tv_icon_security at once.
			if (securityThread != null) {
				securityThread.i = 0;
			}
			// The countdown thread is started before the request is sent. A response with a false
			// result shows its error; a failed request shows a message and ends the countdown.
			securityThread = new SecurityThread(tv_icon_security, getResources().getColor(R.color.color_font_green), getResources().getColor(R.color.color_font_gray));
			securityThread.start();

			// The request carries the trimmed phone number and the command "CheckCode", and it is
			// sent by GET to AppConfig.ACCOUNT_URL.
			ReqCheckCodeBycellphone ckeckInfo = new ReqCheckCodeBycellphone();
			ckeckInfo.setCellphone(et_regist_phone.getText().toString().trim());
			ckeckInfo.setCmd("CheckCode");
			try {
				CustomHttp.getInstance(AppConfig.ACCOUNT_URL, this, ckeckInfo)
						.showMsg(true, getResources().getString(R.string.checkcode), false)
						.setInterf(new CustomHttp.Callback() {
							@Override
							public void onSuccess(String url, Res response) {
								if (!response.getResult()) {
									Toast.makeText(DBBRegistActivity.this, response.getError(), Toast.LENGTH_SHORT).show();
								}
							}

							@Override
							public void onFailure(String url, Object request, Throwable ex) {
								// This reads the field when the callback runs, so if another tap
								// has already replaced the thread, it is the newest countdown that
								// gets reset.
								securityThread.i = 0;
								Toast.makeText(DBBRegistActivity.this, "验证码发送失败！", Toast.LENGTH_SHORT).show();
							}
						}).runGet();
			} catch (Exception e) {
				// An exception while building or sending the request is only printed, and the
				// countdown already started keeps running.
				e.printStackTrace();
			}
			break;
		case R.id.iv_code:
			// 邀请码提示
			Bundle mBundle = new Bundle();
			mBundle.putBoolean("clear", true);
			mBundle.putBoolean("ok", true);
			mBundle.putString("title", "提示");
			mBundle.putString(
					"message",
					"如果您是经过朋友的推荐加入太惠保，请在此录入他/她的手机号或身份证号，成为他/她的伙伴！");
			openActivity(DialogIncludeActivity.class, mBundle);
			break;
		case R.id.et_addres:
			// 所在地区选择
			hideKeyborad();
			try {
				ShowPickerView();
			} catch (Exception e) {
				// Runs when building the picker throws. The cached area JSON under preference file
				// "loading", key "area", is parsed. If it holds at least one area, Utils.resArea
				// and the province and city lists are rebuilt from it; otherwise GetAreaData
				// fetches the data again. Either way the picker is not shown on this tap, and a
				// toast asks the user to tap again.
				String areaJson = PreferenceUtil.getInstance(this, "loading").getPrefString("area", "");
				ResArea areaList = JsonUtil.json2entity(areaJson, ResArea.class);
				if (areaList != null && areaList.getAreas() != null && areaList.getAreas().size() > 0) {
					Utils.resArea = areaList;
					AreaUtil.setProvincesData(DBBRegistActivity.this);
					AreaUtil.setCitysData(DBBRegistActivity.this);
				} else {
					GetAreaData.getArea(this, true);
				}
				Toast("获取地区信息失败，请重新点击获取！");
				return;
			}
			break;
		case R.id.btn_next:
			// 下一步
			if (StringUtil
					.isEmpty(et_regist_phone.getText().toString().trim())) {
				// The checks run in this order: phone empty, phone format, code empty, region text
				// empty, agreement unticked. The first failure shows a toast and returns. The
				// nickname is never checked and may be sent as an empty string.
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!isMobileNO(et_regist_phone.getText().toString().trim())) {
				Toast.makeText(this, "手机格式不正确", Toast.LENGTH_SHORT).show();
				return;
			}
			if (StringUtil.isEmpty(et_regist_security_code.getText().toString().trim())) {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
				return;
			}
			if (StringUtil.isEmpty(et_addres.getText().toString())) {
				Toast.makeText(this, "请选择所在地区", Toast.LENGTH_SHORT).show();
				return;
			}
			if (disagree) {
				Toast.makeText(this, "请阅读用户协议并同意", Toast.LENGTH_SHORT).show();
				return;
			}
			if (this instanceof BaseActivity) {
				Bundle regisInfo = new Bundle();
				regisInfo.putString("phoneNum", et_regist_phone.getText().toString().trim());
				regisInfo.putString("securityCode", et_regist_security_code.getText().toString().trim());
				regisInfo.putString("nickName", et_regist_nickname.getText().toString().trim());
				// These hold whatever the picker, onActivityResult or getAddress wrote last. They
				// start as "", but the region-text check above requires something to have filled
				// et_addres first.
				regisInfo.putString("province", province);
				regisInfo.putString("city", city);
				// 如果邀请码不为空并且手机号不能与邀请码相同
				if (!StringUtil.isEmpty(et_regist_invitation_code.getText().toString().trim())) {// 不为空
					// A non-empty code is accepted only at a trimmed length of 10, 11, 15 or 18.
					// For example, a 12-character code gets the "incorrect" toast, and an
					// 11-character code equal to the phone number is rejected. An empty code skips
					// both checks.
					if (et_regist_invitation_code.getText().toString().trim().length() == 11
							|| et_regist_invitation_code.getText().toString().trim().length() == 10
							|| et_regist_invitation_code.getText().toString().trim().length() == 15
							|| et_regist_invitation_code.getText().toString().trim().length() == 18) {
						if (et_regist_phone.getText().toString().trim()
								.equals(et_regist_invitation_code.getText().toString().trim())) {
							Toast.makeText(this, "邀请码不能与注册账号相同！", Toast.LENGTH_SHORT).show();
							return;
						}
					} else {
						Toast.makeText(this, "邀请码不正确", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// Stored only after validation passes. An empty field is forwarded as "".
				regisInfo.putString("invitationCode", et_regist_invitation_code.getText().toString().trim());
				openActivity(RegistStepOneActivity.class, regisInfo);

			}
			break;
		case R.id.fl_back:
			// Closes the screen without passing any data on.
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled. Cancelled or other results leave every field unchanged.
		switch (resultCode) {
		case RESULT_OK:
			if (requestCode == REQ_CODE_CITY) {
				String mProvince = data.getExtras().getString("Province");
				String mCity = data.getExtras().getString("City");
				// An empty "Province" leaves the fields untouched. When Utils.getIsCity is true,
				// city is replaced by province and the two are shown separated by a space.
				// Otherwise they are concatenated with no space.
				if (!"".equals(mProvince)) {
					province = mProvince;
					city = mCity;
					if (Utils.getIsCity(province)) {
						city = province;
						et_addres.setText(province + " " + city);
					} else {
						et_addres.setText(province + city);
					}
				}
			} else {
				// 回填验证码
				et_regist_security_code.setText(data.getStringExtra("code"));
			}

			break;
		default:
			break;

		}
	}

	/**
	 * Looks up province and city for the device with a GET to an IP lookup service and parses the
	 * JSON reply in onSuccess. The fields are assigned in order, so if "city" is missing, province
	 * has already been overwritten before the JSONException is logged.
	 */
	private void getAddress() {
		if (TextUtils.isEmpty(IPAddress)) {
			TLog.e("DBBRegistActivity", "获取手机IP地址失败");
			return;
		} else {
			String ipAddres = "http://int.dpool.sina.com.cn/iplookup/iplookup.php?format=json&ip=";
			TLog.e("DBBRegistActivity", "获取手机IP地址:" + ipAddres);
			HttpUtils http = new HttpUtils();
			// The reply is decoded as UTF-8 before JSONObject parses it.
			http.configResponseTextCharset("UTF-8");
			try {
				http.send(HttpRequest.HttpMethod.GET, ipAddres,
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								TLog.e("DBBRegistActivity",
										"返回数据:" + responseInfo.result);
								try {
									JSONObject jsonObject = new JSONObject(
											responseInfo.result.toString());
									province = (String) jsonObject
											.get("province");
									city = (String) jsonObject.get("city");

									// Equal names mark a single-city region. For example, province
									// and city both "X" become "X市" for each field and display as
									// "X市 X市". Otherwise "A" and "B" become "A省" and "B市" and
									// display as "A省B市".
									if (province.equals(city)) {
										province = province + "市";
										city = province;
										et_addres.setText(province + " " + city);
									} else {
										province = province + "省";
										city = city + "市";
										et_addres.setText(province + city);
									}

								} catch (JSONException e) {
									e.printStackTrace();
								}

							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								// A failure is only logged, so the region field stays empty until
								// the user picks one.
								TLog.e("DBBRegistActivity", "返回失败数据:" + msg);
							}
						});
			} catch (Exception e) {
				TLog.e("DBBRegistActivity",
						"Exception_返回失败数据:" + e.getMessage());
			}
		}
	}

	// 获取地址列表数据
	private void getArea(final boolean isShow) {
		Log.e("url_isShow", "是否显示：" + isShow);
		// Requests the area list with command "Area" and risk code "0501". When isShow is false, a
		// blank message is passed to showMsg.
		ReqArea req = new ReqArea();
		req.setCmd("Area");
		req.setRiskCode("0501");
		try {
			CustomHttp
					.getInstance(AppConfig.BASIC_URL, this, req)
					.showMsg(isShow, isShow ? "信息获取中..." : " ", true)
					.setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res response) {
							if (response.getResult()
									&& response.getPayload() != null) {
								Log.e("areaS-----", ""
										+ response.getPayload().toString());
								ResArea areaList = JsonUtil.json2entity(
										response.getPayload().toString(),
										ResArea.class);
								// Utils.resArea is assigned, and the raw payload cached under
								// "loading"/"area", before the AreaUtil calls. This is the same
								// cache and order that the picker fallback in onClick relies on. A
								// false result, a null payload or a failed request leaves
								// everything as it was.
								Utils.resArea = areaList;
								PreferenceUtil.getInstance(
										DBBRegistActivity.this, "loading")
										.setPrefString(
												"area",
												JsonUtil.obj2Str(response
														.getPayload()));
								AreaUtil.setProvincesData(DBBRegistActivity.this);
								AreaUtil.setCitysData(DBBRegistActivity.this);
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
	 * options2Items.get(i) holds the cities of options1Items.get(i), so both selected indexes must
	 * be read as a pair. The options3 index is ignored. setSelectOptions(0, 1) preselects the
	 * first province and its second city.
	 */
	private void ShowPickerView() {// 弹出选择器
		// 选项1
		final ArrayList<AreaModel> options1Items = Utils.options1ItemsArea;

		// 选项2
		final ArrayList<ArrayList<AreaModel>> options2Items = Utils.options2ItemsArea;

		OptionsPickerView pvOptions = new OptionsPickerView.Builder(this,
				new OptionsPickerView.OnOptionsSelectListener() {
					@Override
					public void onOptionsSelect(int options1, int option2,
							int options3, View v) {
						// 返回的分别是三个级别的选中位置
						String tx = options1Items.get(options1).getPickerViewText()
								+ options2Items.get(options1).get(option2).getName();
						// The province shows its picker text and the city shows its name. They are
						// joined with a space in et_addres, the same display the single-city paths
						// use.
						province = options1Items.get(options1).getPickerViewText();
						city = options2Items.get(options1).get(option2).getName();
						et_addres.setText(province + " " + city);

					}
				}).setSelectOptions(0, 1).setTitleText("城市选择")
				.setDividerColor(getResources().getColor(R.color.dbb_green))
				.setTextColorCenter(Color.BLACK).setContentTextSize(20)
				.build();

		// Binds both lists as linked levels, so scrolling the first level changes the choices
		// offered in the second.
		pvOptions.setPicker(options1Items, options2Items);
		pvOptions.show();
	}
}
