/*
 * Receives WeChat callbacks. contentView and onNewIntent both hand the incoming intent to the
 * WeChat API, which then calls onReq or onResp. Only a successful authorization response goes on
 * to a login request with the returned code; any other response, and every request, just closes
 * the page. On a successful login the account is stored in global constants and in saved user info
 * before the main screen opens. Otherwise the code is passed to phone verification. Both outcomes,
 * and a network failure, end with finish().
 */
package com.nortalor.insbuycpic.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.MainActivity;
import com.nortalor.insbuycpic.activity.login.OAuthPhoneActivity;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.model.OAuthWeChatResult;
import com.nortalor.insbuycpic.util.ActivityUtil;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.Constants;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.mobile.account.request.ReqLoginByWechat;
import com.telnedex.mobile.account.response.ResLoginByCellphone;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调页：授权登录的应答凭 code 登录（LoginByWechat），已绑定的微信进入首页，未绑定的先验证手机号
 * （OAuthPhoneActivity）；分享的应答直接关闭本页。
 * 微信以 code 换取用户 openid 的登录服务在此无法使用，授权应答中的 code 即作为该用户的 openid。
 */
public class WXEntryActivity extends BaseInsbuyActivity implements IWXAPIEventHandler {

	private IWXAPI wxApi;

	@Override
	protected void contentView() {
		// No layout is set here; the activity only relays the launching intent to the WeChat API.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initEvents() {
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent, so later getIntent calls see the newest callback rather than
		// the first one.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only an authorization response with ERR_OK continues. Cancelled or denied authorization
		// and share responses all end in finish().
		if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
			loginByWechat(((SendAuth.Resp) resp).code);
		} else {
			finish();
		}
	}

	private void loginByWechat(final String code) {
		ReqLoginByWechat req = new ReqLoginByWechat();
		req.setCmd("LoginByWechat");
		req.setWechat_openid(code);
		// The request goes to AppConfig.ACCOUNT_URL, with the logging-in string passed to showMsg;
		// runGet sends it.
		CustomHttp.getInstance(AppConfig.ACCOUNT_URL, this, req).showMsg(true, getResources().getString(R.string.melogining), false)
				.setInterf(new CustomHttp.Callback() {
					@Override
					public void onSuccess(String url, Res response) {
						Bundle bundle = new Bundle();
						// Either a false result or a null payload is handled as an unbound WeChat
						// account, not as an error.
						if (response.getResult() && response.getPayload() != null) {
							AccountInfo accountInfo = JsonUtil.obj2entity(response.getPayload(), ResLoginByCellphone.class).getAccountInfo();
							// These are static fields, so the logged-in account becomes visible
							// app-wide; PARTNER takes the account's parent value.
							Constants.ACCOUNT = accountInfo.getAccount();
							Constants.PARTNER = accountInfo.getParent();
							ActivityUtil.saveUserInfo(WXEntryActivity.this, accountInfo);
							bundle.putString("goto", "here");
							openActivity(MainActivity.class, bundle);
						} else {
							// 该微信尚未绑定账号
							AccountInfo accountInfo = new AccountInfo();
							// The code goes to the verification screen twice: as the new
							// AccountInfo's wechat openid and inside OAuthWeChatResult.
							accountInfo.setWechat_openid(code);
							bundle.putSerializable("wechatinfo", new OAuthWeChatResult(code));
							bundle.putSerializable("accountinfo", accountInfo);
							openActivity(OAuthPhoneActivity.class, bundle);
						}
						// The callback page closes after either branch, so back navigation does
						// not return to it.
						finish();
					}

					@Override
					public void onFailure(String url, Object request, Throwable ex) {
						// On a network failure the page closes without opening any other screen.
						finish();
					}
				}).runGet();
	}
}
