/*
 * Tests MainActivity under Robolectric against GatewayStub, one fake gateway that all the tests
 * share. Each test resets the stub, registers JSON answers under request names, sets the account
 * as a login would, and starts the main screen through GatewayStub. It then checks the views and
 * the requests the stub recorded, by path, account and payload. waitFor polls conditions while the
 * answers arrive, and started takes the next intent an activity started. After each test the main
 * screens are destroyed, so one test's listeners and receivers do not carry into the next.
 */
package com.nortalor.insbuycpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.nortalor.insbuycpic.GatewayStub.waitFor;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.nortalor.insbuycpic.activity.MainActivity;
import com.nortalor.insbuycpic.activity.hybridwebview.CustomWebActivity;
import com.nortalor.insbuycpic.activity.me.certification.CertificationActivity;
import com.nortalor.insbuycpic.fragment.main.MessengerFragment;
import com.nortalor.insbuycpic.model.MessengerListBean;
import com.telnedex.library.Constants;
import com.telnedex.library.util.PreferenceUtil;

/**
 * After a login, MainActivity opens on its home tab, filled from the gateway: notice, activities, unread count. Its "me"
 * tab opens the shop pages as the WeChat gateway's ShopBase answers, and the real-name certification (/account BindIdentity).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * A single stub serves every test, so each test resets it before registering its answers.
	 */
	private static final GatewayStub GATEWAY = GatewayStub.SERVER;

	@After
	public void destroyMainScreens() {
		// The last screenshot test checks that this teardown leaves no listener or receiver
		// behind.
		GatewayStub.destroyMainScreens();
	}

	@Test
	public void afterLoginMainShowsHomeTabFromTheGateway() throws Exception {
		GATEWAY.reset();
		// Answers are keyed by request name; the unread count of 3 should show on the "ptxs" tile.
		GATEWAY.answer("GetNotice", "{\"result\":true,\"payload\":{\"isShow\":true,\"content\":\"新版上线\"}}");
		GATEWAY.answer("GetUnreadMessage", "{\"result\":true,\"payload\":{\"num\":3}}");
		GATEWAY.answer("ListActivity", "{\"result\":true,\"payload\":{\"lInfos\":[{\"title\":\"春季活动\",\"isBanner\":true,"
				+ "\"imageNoSmall\":\"\",\"enterUrl\":\"http://127.0.0.1/a\"}]}}");
		// as DBBLoginActivity leaves things after a successful login
		Constants.ACCOUNT = "A100";
		PreferenceUtil.getInstance(org.robolectric.RuntimeEnvironment.getApplication(), "loading").setPrefBoolean("issouye", true);

		// All three conditions below are awaited together: the tile count, the visible marquee and
		// the activity list cached in the "activity" preferences.
		final MainActivity main = GatewayStub.startMainScreen(null);
		final GridView tiles = (GridView) main.findViewById(R.id.gv_message);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "3".equals(tile(tiles, "ptxs").getMessengerCount())
						&& main.findViewById(R.id.marQueeTextView).getVisibility() == View.VISIBLE
						&& PreferenceUtil.getInstance(main, "activity").hasKey("activityList");
			}
		});

		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		assertEquals(0, pager.getCurrentItem());
		// The home tab is page 0 and that page is a MessengerFragment.
		assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof MessengerFragment);
		assertTrue(((TextView) main.findViewById(R.id.marQueeTextView)).getText().toString().startsWith("新版上线"));
		assertEquals("平台消息", tile(tiles, "ptxs").getMessengerName());
		// the home tab's requests went to the message gateway as the logged-in account
		assertEquals("/mobile/message", GATEWAY.received("GetUnreadMessage").get(0).get("path"));
		// Each recorded request carries the account that was set before the screen started.
		assertEquals("A100", GATEWAY.received("GetUnreadMessage").get(0).get("account"));
		assertEquals("/mobile/activity", GATEWAY.received("ListActivity").get(0).get("path"));
	}

	@Test
	public void shopEntriesOfTheMeTabFollowTheWechatGatewaysShop() throws Exception {
		GATEWAY.reset();
		Constants.ACCOUNT = "A100";
		// The login code stored here is expected as loginCode in the ShopBase payload.
		PreferenceUtil.getInstance(RuntimeEnvironment.getApplication(), "id").setPrefString("logincode", "13900000001");
		// With ShopBase refused, opening a shop goes to the open-shop web page, and "my store"
		// opens a screen carrying the gateway's error text.
		GATEWAY.answer("ShopBase", "{\"result\":false,\"error\":\"您还没有开店\"}");
		MainActivity main = meTab();
		main.findViewById(R.id.tbr_openstore).performClick();
		// Each click asks ShopBase first, so started waits for the intent rather than reading it
		// at once.
		Intent open = started(main);
		assertEquals(CustomWebActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(AppConfig.SERVER + "/shop/open.html?loginCode=", open.getStringExtra("url"));
		Map<String, String> ask = GATEWAY.received("ShopBase").get(0);
		assertEquals("/mobile/wechatgateway/basic/", ask.get("path"));
		assertTrue(ask.get("payload"), ask.get("payload").contains("\"loginCode\":\"13900000001\""));
		main.findViewById(R.id.tbr_mystore).performClick();
		assertEquals("您还没有开店", started(main).getStringExtra("message"));

		// Once ShopBase returns a shop number, opening a shop reports that one exists, and "my
		// store" loads the store page with shopNo and loginCode.
		GATEWAY.answer("ShopBase", "{\"result\":true,\"payload\":{\"shopBase\":{\"shopNo\":\"S10001\"}}}");
		main.findViewById(R.id.tbr_openstore).performClick();
		assertTrue(started(main).getStringExtra("message").startsWith("您已开店"));
		main.findViewById(R.id.tbr_mystore).performClick();
		// The store screen is built from the started intent, so the asserted URL is the one its
		// WebView loaded.
		CustomWebActivity store = Robolectric.buildActivity(CustomWebActivity.class, started(main)).setup().get();
		assertEquals(AppConfig.SERVER + "/shop/store.html?shopNo=S10001&loginCode=13900000001",
				shadowOf((WebView) store.findViewById(R.id.custom_webview)).getLastLoadedUrl());
	}

	@Test
	public void unverifiedAccountIsRefusedThenVerifiedFromTheMeTab() throws Exception {
		GATEWAY.reset();
		Constants.ACCOUNT = "A100";
		GATEWAY.answer("GetUserBasicInfo", "{\"result\":true,\"payload\":{\"accountInfo\":{\"account\":\"A100\"}}}");
		final MainActivity main = meTab();
		// The me tab's id-card hint is awaited, so the basic-info answer has been applied before
		// certification is opened.
		waitFor(() -> "未实名".equals(String.valueOf(((TextView) main.findViewById(R.id.txt_me_id_card)).getHint())));
		main.findViewById(R.id.tbr_certification).performClick();
		final CertificationActivity cert = Robolectric.buildActivity(CertificationActivity.class, started(main)).setup().get();
		assertEquals(View.VISIBLE, cert.findViewById(R.id.ll_cert_form).getVisibility());
		// The first BindIdentity answer refuses: its error text becomes the toast and the form
		// stays visible.
		GATEWAY.answer("BindIdentity", "{\"result\":false,\"error\":\"姓名或身份证号不正确\"}");
		((EditText) cert.findViewById(R.id.et_cert_name)).setText("王五");
		((EditText) cert.findViewById(R.id.et_cert_idcard)).setText("110105194912310021");
		cert.findViewById(R.id.btn_cert_submit).performClick();
		waitFor(() -> "姓名或身份证号不正确".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, cert.findViewById(R.id.ll_cert_form).getVisibility());

		// The second answer succeeds and the basic info now returns name, id card and audit_status
		// "2", so the form hides and the details are shown.
		GATEWAY.answer("BindIdentity", "{\"result\":true,\"payload\":{}}");
		GATEWAY.answer("GetUserBasicInfo", "{\"result\":true,\"payload\":{\"accountInfo\":{\"account\":\"A100\",\"name\":\"王五\","
				+ "\"id_card\":\"11010519491231002X\",\"audit_status\":\"2\"}}}");
		((EditText) cert.findViewById(R.id.et_cert_idcard)).setText("11010519491231002X");
		cert.findViewById(R.id.btn_cert_submit).performClick();
		waitFor(() -> cert.findViewById(R.id.ll_cert_form).getVisibility() == View.GONE);
		// Index 1 is the second bind request; its payload must carry the name and the corrected id
		// card.
		String bind = GATEWAY.received("BindIdentity").get(1).get("payload");
		assertTrue(bind, bind.contains("\"name\":\"王五\"") && bind.contains("\"idcard\":\"11010519491231002X\""));
		assertEquals("姓名：王五\n身份证号：11010519491231002X\n审核状态：审核通过",
				((TextView) cert.findViewById(R.id.txt_page_content)).getText().toString());
	}

	@Test
	public void helperTabShowsTheCachedCheatsWhenTheirRequestFails() throws Exception {
		GATEWAY.reset();
		Constants.ACCOUNT = "A100";
		// AppSet is answered with an empty body, so the cheats request fails and the cached
		// "userCheats" entry is used instead.
		GATEWAY.answer("AppSet", "");
		PreferenceUtil.getInstance(RuntimeEnvironment.getApplication(), "thb_claims").setPrefString("userCheats",
				"{\"mark\":\"投保秘籍\",\"txtcontent\":\"先比价再投保\"}");
		PreferenceUtil.getInstance(RuntimeEnvironment.getApplication(), "loading").setPrefBoolean("issouye", true);
		final MainActivity main = GatewayStub.startMainScreen(null);
		((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1, false);
		final WebView cheats = (WebView) main.findViewById(R.id.wv_helper);
		// the cheats page gets the cached entry, its text in base64 as the page reads it
		waitFor(() -> String.valueOf(shadowOf(cheats).getLastLoadedUrl()).startsWith("javascript:initPage("));
		assertTrue(shadowOf(cheats).getLastLoadedUrl(), shadowOf(cheats).getLastLoadedUrl().contains("\"txtcontent\":\"5YWI5q+U5Lu35YaN5oqV5L+d\""));
	}

	@Test
	public void aDestroyedMainScreenLeavesNoScreenshotListenerBehind() throws Exception {
		GATEWAY.reset();
		Constants.ACCOUNT = "A100";
		GatewayStub.startMainScreen(null);
		GatewayStub.destroyMainScreens();
		// Destroying the screen must clear the screen manager's listener and unregister the
		// ACTION_RECEPTION receiver.
		assertNull(AppContext.getScreenManage().getListener());
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(AppContext.ACTION_RECEPTION)));
	}

	@Test
	public void aScreenshotNotYetWrittenIsNotSharedToWechat() throws Exception {
		GATEWAY.reset();
		Constants.ACCOUNT = "A100";
		// A package named "com.tencent.mm" is installed so the WeChat share entry is offered.
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
		// as on a device, a file that is no image yet does not decode
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// createTempFile leaves an empty file, which does not decode as an image once invalid
		// image data is refused.
		File shot = File.createTempFile("Screenshot_", ".png");
		shot.deleteOnExit();
		GatewayStub.startMainScreen(null);
		// The screenshot callback is called directly with the file's path, and the first share
		// entry of the dialog it opens is clicked.
		AppContext.getScreenManage().getListener().onShot(shot.getPath());
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_mycardshare)).performItemClick(null, 0, 0);
		assertEquals("分享失败，请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	/** MainActivity after a login, on its "me" tab once that has its account and bank cards */
	private static MainActivity meTab() throws Exception {
		// Opens tab 2 and waits for the car-mode hint as the sign that the tab is filled.
		PreferenceUtil.getInstance(RuntimeEnvironment.getApplication(), "loading").setPrefBoolean("issouye", true);
		final MainActivity main = GatewayStub.startMainScreen(null);
		((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2, false);
		waitFor(() -> ((TextView) main.findViewById(R.id.txt_me_car_mode)).getHint() != null);
		// Intents started while the screen loaded are cleared, so started reads only those from
		// later clicks.
		shadowOf(main).clearNextStartedActivities();
		return main;
	}

	/** the next screen the activity opens (after a gateway answer) */
	private static Intent started(final Activity activity) throws Exception {
		// The one-element array carries the intent out of the lambda, which cannot assign a local.
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/**
	 * Returns the first tile with the flag; with none, the AssertionError names the missing flag.
	 */
	private static MessengerListBean tile(GridView tiles, String flag) {
		for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
			MessengerListBean bean = (MessengerListBean) tiles.getAdapter().getItem(i);
			if (flag.equals(bean.getMessengerFlag())) {
				return bean;
			}
		}
		throw new AssertionError("no tile " + flag);
	}
}
