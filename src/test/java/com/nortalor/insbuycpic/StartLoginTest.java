/*
 * Runs the app's start-up and login screens under Robolectric against the shared gateway stub,
 * checking which screen each one starts next and what requests and stored values result. Every
 * test begins with the stub reset and a check that AppConfig.SERVER equals the insbuy.server
 * system property. Every test ends by destroying any main screens a test started. The two start
 * tests differ only in the "loading" preferences written beforehand, which decide whether the
 * guide or the login screen follows the splash. The login tests share startLogin, which waits out
 * the login screen's own start-up requests, and type, which fills the phone and password fields.
 */
package com.nortalor.insbuycpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.nortalor.insbuycpic.GatewayStub.waitFor;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.nortalor.insbuycpic.activity.AppStart;
import com.nortalor.insbuycpic.activity.GuideActivity;
import com.nortalor.insbuycpic.activity.MainActivity;
import com.nortalor.insbuycpic.activity.login.DBBLoginActivity;
import com.telnedex.library.Constants;
import com.telnedex.library.util.PreferenceUtil;

/**
 * The start of the app against a local gateway: splash, guide, login screen, login.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {

	/**
	 * One stub shared by every test here; setUp resets it so canned answers and recorded requests
	 * from an earlier test cannot leak into the next one.
	 */
	private static final GatewayStub GATEWAY = GatewayStub.SERVER;

	@After
	public void destroyMainScreens() {
		// Main screens opened through GatewayStub.startMainScreen are torn down here so they do
		// not outlive the test that started them.
		GatewayStub.destroyMainScreens();
	}

	@Before
	public void setUp() {
		GATEWAY.reset();
		// Precondition for the whole class: the app's configured server must be the address the
		// test run was given, otherwise the canned answers would never be reached.
		assertEquals(System.getProperty("insbuy.server"), AppConfig.SERVER);
	}

	@Test
	public void firstStartShowsGuideWhoseLastPageOpensLogin() throws Exception {
		final AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
		waitFor(new Callable<Boolean>() { // the area's answer is handled before the next test starts
			public Boolean call() {
				// Finding the city in the stored "area" preference shows the area answer has been
				// received and saved.
				return PreferenceUtil.getInstance(start, "loading").getPrefString("area", "").contains("广州市");
			}
		});
		// Advances the main looper by three seconds of simulated time so navigation the splash
		// posts with a delay actually runs; without it getNextStartedActivity would still be null.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		// The splash finishes itself after starting the guide, so it is not left on the back
		// stack.
		assertTrue(start.isFinishing());

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
		((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2);
		guide.findViewById(R.id.btn_guide_enter).performClick();
		assertEquals(DBBLoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void laterStartFetchesAreaAndOpensLogin() throws Exception {
		// Storing the current VERSION_CODE and setting the "frist" flag to false makes this run
		// look like a later start, so AppStart skips the guide.
		PreferenceUtil.getInstance(RuntimeEnvironment.getApplication(), "loading").setPrefInt("versionCode", Constants.VERSION_CODE);
		PreferenceUtil.getInstance(RuntimeEnvironment.getApplication(), "loading").setPrefBoolean("frist", false);
		final AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return PreferenceUtil.getInstance(start, "loading").getPrefString("area", "").contains("广州市");
			}
		});
		// The area request is the first "Area" call recorded; its JSON payload must carry riskCode
		// 0501 and it must go to /mobile/basic.
		assertTrue(GATEWAY.received("Area").get(0).get("payload").contains("\"riskCode\":\"0501\""));
		assertEquals("/mobile/basic", GATEWAY.received("Area").get(0).get("path"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(DBBLoginActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loginWithPhoneAndPasswordOpensMain() throws Exception {
		// The account fields in this answer are checked at the end: account goes to
		// Constants.ACCOUNT, loginCode to the "id" preferences and cellphone to the "user"
		// preferences.
		GATEWAY.answer("LoginByCellphone", "{\"result\":true,\"payload\":{\"accountInfo\":{\"account\":\"A100\","
				+ "\"loginCode\":\"L100\",\"cellphone\":\"13800000000\",\"nickname\":\"tester\",\"parent\":\"P1\"}}}");
		final DBBLoginActivity login = startLogin();
		type(login, "13800000000", "secret1");
		login.findViewById(R.id.btn_login).performClick();
		// The login answer arrives off the main thread, so this waits until a start is queued;
		// peek leaves the intent in place for getNextStartedActivity below.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(login).peekNextStartedActivity() != null;
			}
		});
		Intent main = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// Starting MainActivity for real checks that it stays open with the account just stored.
		MainActivity landed = GatewayStub.startMainScreen(main);
		assertFalse(landed.isFinishing());
		String payload = GATEWAY.received("LoginByCellphone").get(0).get("payload");
		// The payload is passed as the failure message so a mismatch shows the JSON actually sent.
		assertTrue(payload, payload.contains("\"cellphone\":\"13800000000\"") && payload.contains("\"passwd\":\"secret1\""));
		assertEquals("/mobile/account", GATEWAY.received("LoginByCellphone").get(0).get("path"));
		assertEquals("A100", Constants.ACCOUNT);
		assertEquals("L100", PreferenceUtil.getInstance(login, "id").getPrefString("logincode", ""));
		assertEquals("13800000000", PreferenceUtil.getInstance(login, "user").getPrefString("userName", ""));
	}

	@Test
	public void emptyPhoneIsRefusedBeforeAnyRequest() throws Exception {
		DBBLoginActivity login = startLogin();
		type(login, "", "secret1");
		login.findViewById(R.id.btn_login).performClick();
		// Running the queued main-thread work lets the validation toast appear; an empty
		// LoginByCellphone list then proves the phone check stops the request before it is sent.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		assertTrue(GATEWAY.received("LoginByCellphone").isEmpty());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void refusedLoginShowsTheServerMessage() throws Exception {
		// With result false, the server's error text is expected verbatim as the toast and no
		// screen is started.
		GATEWAY.answer("LoginByCellphone", "{\"result\":false,\"error\":\"用户名或密码错误\"}");
		DBBLoginActivity login = startLogin();
		type(login, "13800000000", "wrong12");
		login.findViewById(R.id.btn_login).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	/** the login screen, once its start-up requests are answered */
	private DBBLoginActivity startLogin() throws Exception {
		// Waits for three start-up effects (area saved, "activityList" stored, a GetNotice request
		// sent) so the login screen's own traffic is finished before a test taps login.
		final DBBLoginActivity login = Robolectric.buildActivity(DBBLoginActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return PreferenceUtil.getInstance(login, "loading").getPrefString("area", "").contains("广州市")
						&& PreferenceUtil.getInstance(login, "activity").hasKey("activityList")
						&& !GATEWAY.received("GetNotice").isEmpty();
			}
		});
		return login;
	}

	/**
	 * Sets phone then password; an empty phone string is allowed and is how the refusal test
	 * triggers validation.
	 */
	private static void type(Activity activity, String phone, String pwd) {
		((EditText) activity.findViewById(R.id.et_username)).setText(phone);
		((EditText) activity.findViewById(R.id.et_pwd)).setText(pwd);
	}
}
