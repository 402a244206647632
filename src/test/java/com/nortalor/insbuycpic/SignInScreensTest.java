/*
 * Drives registration, WeChat sign-in and password recovery one screen at a time. Each screen is
 * built from the intent the screen before it started (next, then open), its fields are filled with
 * type, and its buttons are clicked. Each request check takes the first request of a cmd, waits
 * for it and requires the path /mobile/account. The gateway record is cleared before every test,
 * and replies are primed with GATEWAY.answer before the click that needs them. The static
 * Constants.ACCOUNT is the value in which a sign-in's result is checked.
 */
package com.nortalor.insbuycpic;

import static com.nortalor.insbuycpic.GatewayStub.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nortalor.insbuycpic.activity.MainActivity;
import com.nortalor.insbuycpic.activity.login.DBBLoginActivity;
import com.nortalor.insbuycpic.activity.login.FindBackPwdStepOneActivity;
import com.nortalor.insbuycpic.activity.login.FindBackSuccessActivity;
import com.nortalor.insbuycpic.activity.login.OAuthCodeActivity;
import com.nortalor.insbuycpic.activity.login.OAuthPhoneActivity;
import com.nortalor.insbuycpic.activity.regist.DBBRegistActivity;
import com.nortalor.insbuycpic.activity.regist.RegistStepOneActivity;
import com.nortalor.insbuycpic.wxapi.WXEntryActivity;
import com.telnedex.library.Constants;
import com.telnedex.library.util.PreferenceUtil;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.zbar.lib.CaptureActivity;

/**
 * Registration, WeChat sign-in and finding a lost password, screen by screen against a local gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInScreensTest {

	private static final GatewayStub GATEWAY = GatewayStub.SERVER;

	/**
	 * A successful login reply for account A200 with phone 13900000001, used wherever a sign-in
	 * has to succeed.
	 */
	private static final String LOGGED_IN = "{\"result\":true,\"payload\":{\"accountInfo\":{\"account\":\"A200\",\"cellphone\":\"13900000001\"}}}";

	@Before
	public void setUp() {
		GATEWAY.reset();
	}

	@Test
	public void newPhoneRegistersThenLogsIn() throws Exception {
		DBBLoginActivity login = startLogin();
		// The header's right button on the login screen opens registration.
		login.findViewById(R.id.txt_head_right).performClick();
		DBBRegistActivity regist = open(DBBRegistActivity.class, next(login));
		type(regist, R.id.et_regist_phone, "13900000001");
		regist.findViewById(R.id.tv_icon_security).performClick();
		// Tapping the security icon asks for a CheckCode for the phone typed just before, so the
		// phone must be filled in first.
		assertTrue(payload("CheckCode").contains("\"cellphone\":\"13900000001\""));
		type(regist, R.id.et_regist_security_code, "246810");
		type(regist, R.id.et_regist_nickname, "小王");
		// The address picker is confirmed as it opens, and the registration below is expected to
		// carry 广州市 as its city.
		regist.findViewById(R.id.et_addres).performClick();
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		regist.findViewById(R.id.btn_next).performClick();

		RegistStepOneActivity password = open(RegistStepOneActivity.class, next(regist));
		type(password, R.id.et_regist_pwd, "secret9");
		type(password, R.id.et_regist_pwd_again, "secret9");
		password.findViewById(R.id.btn_regist).performClick();
		// A completed registration goes back to the login screen.
		DBBLoginActivity back = open(DBBLoginActivity.class, next(password));
		String reg = payload("RegAccount");
		// The single RegAccount payload must carry the phone, the code, the password and the city
		// from the earlier screens.
		assertTrue(reg, reg.contains("\"cellphone\":\"13900000001\"") && reg.contains("\"checkcode\":\"246810\"")
				&& reg.contains("\"password\":\"secret9\"") && reg.contains("\"city\":\"广州市\""));

		// the login screen offers the registered phone
		assertEquals("13900000001", ((EditText) back.findViewById(R.id.et_username)).getText().toString());
		// Primed only now, so the login check below sees the password typed on the returned
		// screen.
		GATEWAY.answer("LoginByCellphone", LOGGED_IN);
		type(back, R.id.et_pwd, "secret9");
		back.findViewById(R.id.btn_login).performClick();
		assertEquals(MainActivity.class.getName(), next(back).getComponent().getClassName());
		// The login payload names the password field passwd, not password.
		assertTrue(payload("LoginByCellphone").contains("\"passwd\":\"secret9\""));
	}

	@Test
	public void unboundWeChatBindsAPhoneThenSignsInStraightAway() throws Exception {
		// A failed WeChat login with this error sends the entry screen on to the phone-binding
		// screen.
		GATEWAY.answer("LoginByWechat", "{\"result\":false,\"error\":\"该微信未绑定账号\"}");
		GATEWAY.answer("FindAccountByCell", "{\"result\":true,\"payload\":{\"accountInfo\":{\"account\":\"A200\",\"status\":\"Valid\"},\"isFlag\":false}}");
		GATEWAY.answer("RegAccountWechat", LOGGED_IN);
		// The entry screen is built from the intent that the WeChat SDK's sender produces for an
		// auth answer with code wx-user-1.
		WXEntryActivity entry = open(WXEntryActivity.class, fromWeChat(auth("wx-user-1")));
		OAuthPhoneActivity phone = open(OAuthPhoneActivity.class, next(entry));
		// The entry screen closes itself once it has handed over to the phone screen.
		assertTrue(entry.isFinishing());
		assertTrue(payload("LoginByWechat").contains("\"wechat_openid\":\"wx-user-1\""));

		type(phone, R.id.edit_phone, "13900000001");
		phone.findViewById(R.id.btn_next).performClick();
		OAuthCodeActivity code = open(OAuthCodeActivity.class, next(phone));
		// The phone lookup carries the WeChat openid together with the phone.
		assertTrue(payload("FindAccountByCell").contains("\"wechat_openid\":\"wx-user-1\""));

		// the invitation code comes from the scanner
		code.findViewById(R.id.iv_code).performClick();
		ShadowActivity.IntentForResult scan = shadowOf(code).getNextStartedActivityForResult();
		// 111 is the request code under which the code screen expects the scanner's result.
		assertEquals(111, scan.requestCode);
		shadowOf(code).getNextStartedActivity(); // the same start stands in the plain list too; take it off so next() waits for Main
		CaptureActivity capture = open(CaptureActivity.class, scan.intent);
		// The scanner's form is the first child of the content view, and its text field is that
		// form's second child.
		ViewGroup form = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) form.getChildAt(1)).setText("13800000000");
		click(form, "确定");
		// The scanner's result is handed back to the code screen as an activity result, since
		// nothing else delivers it here.
		shadowOf(code).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		assertEquals("13800000000", ((EditText) code.findViewById(R.id.et_regist_invitation_code)).getText().toString());

		code.findViewById(R.id.tv_icon_security).performClick();
		// The SMS code request for a WeChat binding carries both the phone and the openid.
		String sms = payload("CheckCodeWechat");
		assertTrue(sms, sms.contains("\"cellphone\":\"13900000001\"") && sms.contains("\"wechat_openid\":\"wx-user-1\""));
		type(code, R.id.et_securitycode, "1357");
		code.findViewById(R.id.btn_next).performClick();
		assertEquals(MainActivity.class.getName(), next(code).getComponent().getClassName());
		// The invitation code from the scanner is sent as parent.
		String bind = payload("RegAccountWechat");
		assertTrue(bind, bind.contains("\"checkcode\":\"1357\"") && bind.contains("\"parent\":\"13800000000\"")
				&& bind.contains("\"wechat_openid\":\"wx-user-1\""));
		assertEquals("A200", Constants.ACCOUNT);

		// now bound: the next sign-in goes straight to the home screen
		Constants.ACCOUNT = null;
		// Now that login by WeChat succeeds, the entry screen goes straight to the main screen.
		GATEWAY.answer("LoginByWechat", LOGGED_IN);
		WXEntryActivity again = open(WXEntryActivity.class, fromWeChat(auth("wx-user-1")));
		assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
		assertEquals("A200", Constants.ACCOUNT);
	}

	@Test
	public void aPhoneWithNoAccountGoesOnToTheCheckCode() throws Exception {
		GATEWAY.answer("LoginByWechat", "{\"result\":false,\"error\":\"该微信未绑定账号\"}");
		// An isFlag false reply with no accountInfo still leads to the check-code screen.
		GATEWAY.answer("FindAccountByCell", "{\"result\":true,\"payload\":{\"isFlag\":false}}");
		OAuthPhoneActivity phone = open(OAuthPhoneActivity.class, next(open(WXEntryActivity.class, fromWeChat(auth("wx-user-2")))));
		type(phone, R.id.edit_phone, "13900000002");
		phone.findViewById(R.id.btn_next).performClick();
		assertEquals(OAuthCodeActivity.class.getName(), next(phone).getComponent().getClassName());
	}

	@Test
	public void shareAnswerClosesTheWeChatEntry() throws Exception {
		// A share answer is not a sign-in: the entry screen closes without starting a screen or
		// sending LoginByWechat.
		WXEntryActivity entry = open(WXEntryActivity.class, fromWeChat(new SendMessageToWX.Resp()));
		assertTrue(entry.isFinishing());
		assertNull(shadowOf(entry).getNextStartedActivity());
		assertTrue(GATEWAY.received("LoginByWechat").isEmpty());
	}

	@Test
	public void lostPasswordIsResetThenTheNewOneLogsIn() throws Exception {
		DBBLoginActivity login = startLogin();
		// openFindBack leaves the form filled with phone 13900000001, code 8642 and password
		// newpass1.
		FindBackPwdStepOneActivity findBack = openFindBack(login);
		findBack.findViewById(R.id.btn_next).performClick();
		assertEquals(FindBackSuccessActivity.class.getName(), next(findBack).getComponent().getClassName());
		// The reset sends the phone, the code and the new password under the cmd ModifyIDCardPwd.
		String reset = payload("ModifyIDCardPwd");
		assertTrue(reset, reset.contains("\"cellphone\":\"13900000001\"") && reset.contains("\"checkcode\":\"8642\"")
				&& reset.contains("\"password\":\"newpass1\""));

		GATEWAY.answer("LoginByCellphone", LOGGED_IN);
		// A fresh login screen shows the phone used in the reset, so only the password is typed.
		DBBLoginActivity again = startLogin();
		assertEquals("13900000001", ((EditText) again.findViewById(R.id.et_username)).getText().toString());
		type(again, R.id.et_pwd, "newpass1");
		again.findViewById(R.id.btn_login).performClick();
		assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
	}

	@Test
	public void wrongSmsCodeShowsTheServerText() throws Exception {
		// A failed reset whose error text should reach the user unchanged.
		GATEWAY.answer("ModifyIDCardPwd", "{\"result\":false,\"error\":\"验证码错误\"}");
		FindBackPwdStepOneActivity findBack = openFindBack(startLogin());
		findBack.findViewById(R.id.btn_next).performClick();
		// The error arrives asynchronously, so the test waits for the toast to show the server's
		// text.
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A failed reset opens no further screen.
		assertNull(shadowOf(findBack).getNextStartedActivity());
	}

	/** the lost-password screen from the login screen, the code sent and the form filled in */
	private static FindBackPwdStepOneActivity openFindBack(DBBLoginActivity login) throws Exception {
		login.findViewById(R.id.tv_forgetpwd).performClick();
		FindBackPwdStepOneActivity findBack = open(FindBackPwdStepOneActivity.class, next(login));
		// The header title confirms that the screen opened in its find-back mode.
		assertEquals("找回密码", ((TextView) findBack.findViewById(R.id.txt_head_centre)).getText().toString());
		type(findBack, R.id.edit_phone, "13900000001");
		findBack.findViewById(R.id.tv_icon_security).performClick();
		// The code request is checked before the code is typed, so the form is only filled in
		// after the SMS has been asked for.
		assertTrue(payload("CheckCodeByCellphone").contains("\"cellphone\":\"13900000001\""));
		type(findBack, R.id.et_securitycode, "8642");
		type(findBack, R.id.et_regist_pwd, "newpass1");
		type(findBack, R.id.et_regist_pwd_again, "newpass1");
		return findBack;
	}

	/** the login screen, once its area list is loaded */
	private static DBBLoginActivity startLogin() throws Exception {
		final DBBLoginActivity login = Robolectric.buildActivity(DBBLoginActivity.class).setup().get();
		// The login screen loads its area list asynchronously; waiting until the loading
		// preferences' area holds 广州市 keeps later steps, such as the address picker, from running
		// first.
		waitFor(() -> PreferenceUtil.getInstance(login, "loading").getPrefString("area", "").contains("广州市"));
		return login;
	}

	private static SendAuth.Resp auth(String code) {
		// A successful WeChat auth answer whose code is the given string, which the app sends on
		// as wechat_openid.
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = BaseResp.ErrCode.ERR_OK;
		resp.code = code;
		resp.state = "insbuy";
		return resp;
	}

	/** the intent WeChat sends the app with this answer, built by the SDK's own sender */
	private static Intent fromWeChat(BaseResp resp) {
		Application app = RuntimeEnvironment.getApplication();
		Bundle bundle = new Bundle();
		// The answer is written into a bundle the way the SDK carries it, together with the token
		// key.
		resp.toBundle(bundle);
		bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.content = "weixin://sendresp";
		args.bundle = bundle;
		// The SDK's own sender starts the app's entry activity, and Robolectric records that start
		// on the application.
		MMessageActV2.send(app, args);
		// Takes the recorded start off the application's queue and returns it as the intent to
		// build the entry screen from.
		return shadowOf(app).getNextStartedActivity();
	}

	/** the first request with this cmd (waiting for it), its payload */
	private static String payload(final String cmd) throws Exception {
		// Waits for the first request of this cmd; any later request of the same cmd is ignored.
		waitFor(() -> !GATEWAY.received(cmd).isEmpty());
		Map<String, String> request = GATEWAY.received(cmd).get(0);
		// Every cmd checked through this helper must have gone to /mobile/account.
		assertEquals("/mobile/account", request.get("path"));
		return request.get("payload");
	}

	/** the screen that this one opens next */
	private static Intent next(final Activity from) throws Exception {
		// Waits for a started intent and removes it from the queue, so each call returns the
		// following start.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// Fails if the intent is for another screen than the one expected, before any activity is
		// built.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** clicks the view below root showing this text */
	static void click(View root, String text) {
		// Depth-first: every TextView below root whose text matches exactly is clicked, not just
		// the first one.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			root.performClick();
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				click(((ViewGroup) root).getChildAt(i), text);
			}
		}
	}
}
