/*
 * Drives the app under Robolectric against the live web service named by insbuy.server, and prints
 * each screen it reaches. run builds the launch screen and follows each started intent, paging
 * past the guide and logging in when insbuy.phone is set, until a screen is not followed further.
 * If that screen is MainActivity and insbuy.car is set, carQuote walks the car purchase through
 * region, model, kinds, quotes, insured, payment and the order list. settle and until advance the
 * main looper in 100 ms steps with real sleeps so network answers can arrive, and open builds the
 * activity that a screen started. The PageScripts shadow is extracted from WebViews to read page
 * texts and run scripts.
 */
package com.nortalor.insbuycpic;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.nortalor.insbuycpic.activity.AppStart;
import com.nortalor.insbuycpic.activity.GuideActivity;
import com.nortalor.insbuycpic.activity.MainActivity;
import com.nortalor.insbuycpic.activity.car.ApplySignActivity;
import com.nortalor.insbuycpic.activity.car.BusinessRepetition;
import com.nortalor.insbuycpic.activity.car.MyBusinessActivity2;
import com.nortalor.insbuycpic.activity.car.ProgrammeActivity;
import com.nortalor.insbuycpic.activity.general.RegionSelectionActivity;
import com.telnedex.mobile.basic.response.Area;
import com.nortalor.insbuycpic.model.MessengerListBean;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.PreferenceUtil;

/**
 * Runs the app's start under Robolectric against a running web service, printing each screen:
 * mvn test -Dtest=LiveAppRun -Dinsbuy.server=http://127.0.0.1:8080/mobile [-Dinsbuy.phone=.. -Dinsbuy.passwd=..]
 * [-Dinsbuy.car=plate -Dinsbuy.kinds=BZ,A,B [-Dinsbuy.pay=payCode]]: then the car quote from the home tile to the choice of payment.
 * Not a test: skipped unless insbuy.server is given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageScripts.class)
public class LiveAppRun {

	@Test
	public void run() throws Exception {
		// An assumption failure marks the run as skipped rather than failed, so ordinary test runs
		// pass over it.
		Assume.assumeTrue(System.getProperty("insbuy.server") != null);
		System.out.println("web service: " + AppConfig.SERVER);
		// setup takes the activity through create, start and resume, so its start logic runs
		// before the looper is advanced.
		Activity screen = Robolectric.buildActivity(AppStart.class).setup().get();
		show(screen);
		// Three seconds of running lets the launch screen start its successor; null means it
		// started nothing and the loop is skipped.
		Intent next = settle(screen, 3000);
		while (next != null) {
			// Each screen is built from the started intent's class name and receives that intent,
			// so extras the previous screen put on it reach the new one.
			screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			show(screen);
			if (screen instanceof GuideActivity) {
				((android.support.v4.view.ViewPager) screen.findViewById(R.id.vp_guide)).setCurrentItem(2);
				screen.findViewById(R.id.btn_guide_enter).performClick();
				// The started intent is read straight after the click with no looper run, so this
				// relies on the guide starting its successor within the click.
				next = shadowOf(screen).getNextStartedActivity();
			} else if (screen.findViewById(R.id.btn_login) != null && System.getProperty("insbuy.phone") != null) {
				// The login screen gets three seconds before its fields are filled; any intent it
				// starts in that time is dropped.
				settle(screen, 3000);
				((EditText) screen.findViewById(R.id.et_username)).setText(System.getProperty("insbuy.phone"));
				((EditText) screen.findViewById(R.id.et_pwd)).setText(System.getProperty("insbuy.passwd", ""));
				System.out.println("login as " + System.getProperty("insbuy.phone"));
				screen.findViewById(R.id.btn_login).performClick();
				// Five seconds covers the login request; a null result ends the loop with the
				// login screen as the last screen.
				next = settle(screen, 5000);
			} else {
				// Any other screen ends the chain: it runs for three seconds and its started
				// intent is only printed below, so screen stays the last one built.
				next = settle(screen, 3000);
				break;
			}
		}
		if (next != null) {
			System.out.println("opens " + next.getComponent().getClassName());
		}
		// The purchase is only attempted when the chain stopped on the main screen.
		if (System.getProperty("insbuy.car") != null && screen instanceof MainActivity) {
			carQuote((MainActivity) screen);
		}
	}

	/** the home tile's car quote on the plate insbuy.car and the kinds insbuy.kinds (codes, comma-separated) */
	private static void carQuote(MainActivity main) throws Exception {
		GridView tiles = (GridView) main.findViewById(R.id.gv_message);
		// The tiles come from the server, so this waits up to five seconds for a filled adapter
		// before scanning them.
		until(() -> tiles.getAdapter() != null && tiles.getAdapter().getCount() > 0, 5000);
		for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
			// Every tile whose flag is "cxgm" is clicked; the next screen is then taken from
			// whatever the main screen started.
			if ("cxgm".equals(((MessengerListBean) tiles.getAdapter().getItem(i)).getMessengerFlag())) {
				tiles.performItemClick(null, i, i);
			}
		}
		Activity query = open(main);
		// The region picker is used only when no city is filled in yet.
		if (((TextView) query.findViewById(R.id.tv_query_city)).getText().length() == 0) {
			query.findViewById(R.id.tv_query_city).performClick();
			// The city click starts RegionSelectionActivity; pick is that intent, later reused to
			// route the picker's result back.
			Intent pick = settle(query, 3000);
			Activity region = Robolectric.buildActivity(RegionSelectionActivity.class, pick).setup().get();
			// Province is picked first, then city from the grid it fills; both names default when
			// their properties are unset.
			pickArea(region, (ListView) region.findViewById(R.id.lv_region_province), System.getProperty("insbuy.province", "广东省"));
			pickArea(region, (GridView) region.findViewById(R.id.gv_region_city), System.getProperty("insbuy.city", "深圳市"));
			// The picker finishes itself once a city is chosen; its result code and intent are
			// then handed to the query screen as Android would deliver them.
			until(region::isFinishing, 5000);
			shadowOf(query).receiveResult(pick, shadowOf(region).getResultCode(), shadowOf(region).getResultIntent());
		}
		((EditText) query.findViewById(R.id.ed_query_licno)).setText(System.getProperty("insbuy.car"));
		((EditText) query.findViewById(R.id.ed_query_owner)).setText(System.getProperty("insbuy.owner", "张三"));
		System.out.println("  city " + ((TextView) query.findViewById(R.id.tv_query_city)).getText() + ", plate "
				+ System.getProperty("insbuy.car"));
		// The price query leads to the model list; when the query screen starts nothing, open
		// prints that and the run ends here.
		query.findViewById(R.id.btn_query_price).performClick();
		Activity models = open(query);
		if (models == null) {
			return;
		}
		ListView list = (ListView) models.findViewById(R.id.lv_car_mode);
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 5000);
		// The first model is chosen, which fills the confirm WebView; its "info" text is awaited
		// before confirmModel() is run in that page.
		list.performItemClick(null, 0, 0);
		PageScripts confirm = Shadow.extract(models.findViewById(R.id.wv_car_mode_confirm));
		until(() -> !confirm.text("info").isEmpty(), 5000);
		System.out.println("  " + confirm.text("info"));
		confirm.run("confirmModel()");

		Activity programme = open(models);
		// Waits until the "providers" preference holds more than two characters and the programme
		// screen has attached fragments, so the pager has pages to read.
		until(() -> PreferenceUtil.getInstance(programme, "car").getPrefString("providers", "").length() > 2
				&& !((ProgrammeActivity) programme).getSupportFragmentManager().getFragments().isEmpty(), 5000);
		// the first project that holds every kind asked for
		List<String> wanted = Arrays.asList(System.getProperty("insbuy.kinds", "BZ,B").split(","));
		// Pages are scanned in order and the loop stops at the first page whose kind list holds
		// every wanted code.
		ViewPager pager = (ViewPager) programme.findViewById(R.id.viewpager);
		PageScripts kinds = null;
		for (int p = 0; p < pager.getAdapter().getCount() && kinds == null; p++) {
			pager.setCurrentItem(p);
			Fragment card = ((FragmentPagerAdapter) pager.getAdapter()).getItem(p);
			// The pager is moved to the page first, then this waits up to three seconds for that
			// page's fragment to have a view; the WebView is its first child.
			until(() -> card.getView() != null, 3000);
			PageScripts page = Shadow.extract(((ViewGroup) card.getView()).getChildAt(0));
			until(() -> !page.text("kinds").isEmpty(), 5000);
			String codes = page.run("JSON.stringify(d.kind.kindDetailList.map(function (k) { return k.kindCode; }))");
			// Codes are matched with their JSON quotes so one code cannot match inside another:
			// for ["BZ","A"], "\"BZ\"" is found but "\"B\"" is not.
			if (wanted.stream().allMatch(k -> codes.contains("\"" + k + "\""))) {
				kinds = page;
			}
		}
		// Each kind is switched on exactly when its code is wanted, and toggle runs only when the
		// page's checked state differs.
		int n = Integer.parseInt(kinds.run("d.kind.kindDetailList.length"));
		for (int i = 0; i < n; i++) {
			boolean on = wanted.contains(kinds.run("d.kind.kindDetailList[" + i + "].kindCode"));
			// The "!!" makes the script yield "true" or "false" for parseBoolean, so a missing
			// checked flag reads as false.
			if (on != Boolean.parseBoolean(kinds.run("!!d.kind.kindDetailList[" + i + "].checked"))) {
				kinds.run("toggle(" + i + "," + on + ")");
			}
			// Each kind gets 300 ms of running so the page and app can react before the next kind
			// is read.
			settle(programme, 300);
		}
		System.out.println("  kinds " + kinds.run("JSON.stringify(selected().map(function (k) { return k.kindCode; }))"));
		programme.findViewById(R.id.btn_layout_bottom_one).performClick();

		Activity quoted = open(programme);
		// chooseQuote returns the screen opened from the first priced quote.
		Activity branch = chooseQuote(quoted);
		// the insurer's notice of kinds it does not underwrite (the run ends), or of a policy in force: quoted from a year on
		for (int years = 1; branch instanceof BusinessRepetition; years++) {
			String notice = ((TextView) branch.findViewById(R.id.txt_page_content)).getText().toString();
			System.out.println("  " + notice.replace('\n', ' '));
			if (notice.contains("不承保")) {
				return;
			}
			((EditText) branch.findViewById(R.id.ed_start_date)).setText(java.time.LocalDate.now().plusDays(1).plusYears(years).toString());
			System.out.println("  quote again from " + ((EditText) branch.findViewById(R.id.ed_start_date)).getText());
			branch.findViewById(R.id.btn_layout_bottom_one).performClick();
			// The notice screen's result is handed back to the quote screen, which then requotes;
			// the wait below sees the status text change from "报价完毕", so chooseQuote does not read
			// the old quotes.
			shadowOf(quoted).receiveResult(branch.getIntent(), shadowOf(branch).getResultCode(), shadowOf(branch).getResultIntent());
			until(() -> !"报价完毕".equals(((TextView) quoted.findViewById(R.id.txt_1)).getText().toString()), 3000);
			branch = chooseQuote(quoted);
		}
		// The offer screen's WebView is read once its "sum" text has appeared.
		PageScripts result = Shadow.extract(branch.findViewById(R.id.wv_branch_of_insurance));
		until(() -> !result.text("sum").isEmpty(), 5000);
		System.out.println("  " + result.text("partner") + ": " + result.text("sum") + " | " + result.text("kinds"));
		branch.findViewById(R.id.btn_layout_bottom_right).performClick();

		Activity insured = open(branch);
		// open has already taken one started intent, so a second one still queued on branch is
		// reported as "(opened twice)".
		System.out.println("  " + ((TextView) insured.findViewById(R.id.txt_insure_premium)).getText() + (shadowOf(branch).peekNextStartedActivity() != null ? " (opened twice)" : ""));
		((EditText) insured.findViewById(R.id.ed_insured_idcard)).setText(System.getProperty("insbuy.idcard", "440301199001011237"));
		((EditText) insured.findViewById(R.id.ed_insured_mobile)).setText(System.getProperty("insbuy.phone"));
		// The id card and mobile default from properties; submitting leads to the payment screen.
		insured.findViewById(R.id.btn_layout_bottom_one).performClick();

		Activity pay = open(insured);
		System.out.println("  premium " + ((TextView) pay.findViewById(R.id.txt_insure_pay_money)).getText());
		pay.findViewById(R.id.btn_layout_bottom_right).performClick();
		// Paying opens a dialog; this waits for the one that holds the pay-mode grid.
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.gv_pay_mode) != null, 5000);
		GridView modes = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_pay_mode);
		String way = System.getProperty("insbuy.pay");
		// Every pay mode is printed as JSON; only a mode whose code equals insbuy.pay is clicked,
		// and none is when the property is unset.
		for (int i = 0; i < modes.getAdapter().getCount(); i++) {
			System.out.println("  pay by " + JsonUtil.obj2Str(modes.getAdapter().getItem(i)));
			if (((com.telnedex.mobile.basic.response.Pay) modes.getAdapter().getItem(i)).getPayCode().equals(way)) {
				modes.performItemClick(null, i, i);
			}
		}

		// pays with the first way (or insbuy.pay): the insurer's pay check code, the pay code, then the provider's notice of the payment
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_layout_bottom_one).performClick();
		// Confirming leads either to a dialog with a "复制" button or straight to a started screen;
		// either one ends the wait.
		until(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.Button.class, "复制") != null
				|| shadowOf(pay).peekNextStartedActivity() != null, 5000);
		View copy = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.Button.class, "复制");
		if (copy != null) {
			System.out.println("  " + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
			copy.performClick();
		}
		// The screen after payment decides the rest: a signing page, the pay-code page for a
		// chosen way, or the pay code answered by a signed notice.
		Activity scan = open(pay);
		if (scan instanceof ApplySignActivity) {
			// the insurer's signing page, then its link on to the pay page
			String signing = page(scan);
			WebView view = find(scan.getWindow().getDecorView(), WebView.class, null);
			// The regex takes the first href to the zaol payment address out of the whole page,
			// (?s) letting it span lines, and feeds it to the WebViewClient as if the link were
			// tapped; with no such link, replaceAll leaves the HTML as the URL.
			shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, signing.replaceAll("(?s).*href=\"(http://zaol/payment\\?[^\"]*)\".*", "$1"));
			page(open(scan));
			return;
		}
		if (way != null) {
			// the pay code's long press opens the way's pay page, left unpaid
			scan.findViewById(R.id.iv_qr_code).performLongClick();
			page(open(scan));
			return;
		}
		String orderNo = scan.getIntent().getStringExtra("orderNo");
		// The trade number is the second colon-separated piece of payUrl: "x:T1" gives "T1", and
		// "a:b:c" gives "b".
		String tradeNo = scan.getIntent().getStringExtra("payUrl").split(":")[1];
		System.out.println("  order " + orderNo + ", trade " + tradeNo + ": Alipay notice answers " + alipayNotice(tradeNo));
		// After the notice is posted, the pay screen gets ten seconds to move on; a null result
		// means it stayed.
		Activity paid = open(scan);
		if (paid != null) {
			System.out.println("  " + ((TextView) paid.findViewById(R.id.txt_head_centre)).getText());
		}

		// the order in the business list, then its policy
		Activity business = Robolectric.buildActivity(MyBusinessActivity2.class).setup().get();
		show(business);
		ListView orders = (ListView) business.findViewById(R.id.id_listview);
		until(() -> orders.getAdapter() != null && orders.getAdapter().getCount() > 0 && orders.getAdapter().getItem(0) != null, 5000);
		int row = -1;
		for (int i = 0; i < orders.getAdapter().getCount(); i++) {
			com.telnedex.mobile.basic.response.Order order = (com.telnedex.mobile.basic.response.Order) orders.getAdapter().getItem(i);
			// Rows are printed for the first three orders and for the paid one, with each row's
			// shown texts.
			if (order != null && (i < 3 || orderNo.equals(order.getOrderNo()))) {
				System.out.println("  order " + order.getOrderNo() + " status " + order.getOrderStatus() + ": "
						+ texts(orders.getAdapter().getView(i, null, orders)));
			}
			// row keeps the last index whose order number matches, and stays -1 when none match.
			row = order != null && orderNo.equals(order.getOrderNo()) ? i : row;
		}
		if (row >= 0) {
			// A fresh row view is made for that position and its item_left is clicked, which opens
			// the order's policy screen.
			orders.getAdapter().getView(row, null, orders).findViewById(R.id.item_left).performClick();
			Activity policy = open(business);
			PageScripts page = Shadow.extract(policy.findViewById(R.id.wv_order_item_info));
			until(() -> !page.text("order").isEmpty(), 5000);
			System.out.println("  " + page.text("order"));
		}
	}

	/** the quotes of each insurer, with the check codes they ask for; the screen that the first priced one opens */
	private static Activity chooseQuote(Activity quoted) throws Exception {
		// Up to 15 s is allowed for the status to read "报价完毕" before any quote is read.
		until(() -> "报价完毕".equals(((TextView) quoted.findViewById(R.id.txt_1)).getText().toString()), 15000);
		RecyclerView quotes = (RecyclerView) quoted.findViewById(R.id.lv_quoted_price);
		// Children exist only after a layout, so the list is measured unconstrained and laid out
		// at 480 by 1600; rows past that height are not counted.
		quotes.measure(0, 0);
		quotes.layout(0, 0, 480, 1600);
		for (int i = 0; i < quotes.getChildCount(); i++) {
			// A row showing "请输入验证码后报价" asks for a check code; its dialog's EditText is given its
			// own hint as the code, then "确定" is clicked.
			if ("请输入验证码后报价".equals(((TextView) quotes.getChildAt(i).findViewById(R.id.tv_jin)).getText().toString())) {
				quotes.getChildAt(i).performClick();
				Dialog ask = ShadowDialog.getLatestDialog();
				EditText code = find(ask.getWindow().getDecorView(), EditText.class, null);
				System.out.println("  check code " + code.getHint() + " for " + ((TextView) quotes.getChildAt(i).findViewById(R.id.tv_comName)).getText());
				code.setText(code.getHint());
				find(ask.getWindow().getDecorView(), android.widget.Button.class, "确定").performClick();
			}
		}
		// Check codes trigger new quotes, so the status is awaited again, then one more second and
		// a fresh layout pick up the new premiums.
		until(() -> "报价完毕".equals(((TextView) quoted.findViewById(R.id.txt_1)).getText().toString()), 15000);
		settle(quoted, 1000);
		quotes.measure(0, 0);
		quotes.layout(0, 0, 480, 1600);
		int chosen = -1;
		for (int i = 0; i < quotes.getChildCount(); i++) {
			View row = quotes.getChildAt(i);
			String premium = ((TextView) row.findViewById(R.id.tv_baofei)).getText().toString();
			System.out.println("  " + ((TextView) row.findViewById(R.id.tv_comName)).getText() + " " + premium);
			// chosen is the first row whose premium starts with "¥"; with none priced, row 0 is
			// clicked.
			if (chosen < 0 && premium.startsWith("¥")) {
				chosen = i;
			}
		}
		quotes.getChildAt(Math.max(chosen, 0)).performClick();
		return open(quoted);
	}

	/** what Alipay's server would post once the order's trade is paid, signed with the test key that the settings trust */
	private static String alipayNotice(String tradeNo) throws Exception {
		// Only this content string is signed; sign_type and sign are appended after signing.
		String content = "out_trade_no=" + tradeNo + "&trade_no=AP" + tradeNo + "&trade_status=TRADE_SUCCESS";
		String pem = new String(LiveAppRun.class.getResourceAsStream("/certs/alipay_private_key.pem").readAllBytes(), "US-ASCII");
		java.security.Signature s = java.security.Signature.getInstance("SHA256withRSA");
		s.initSign(java.security.KeyFactory.getInstance("RSA").generatePrivate(new java.security.spec.PKCS8EncodedKeySpec(
				java.util.Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", "").trim()))));
		s.update(content.getBytes("UTF-8"));
		// The Base64 signature is URL-encoded because "+", "/" and "=" would change meaning in a
		// form body.
		String body = content + "&sign_type=RSA2&sign=" + java.net.URLEncoder.encode(java.util.Base64.getEncoder().encodeToString(s.sign()), "UTF-8");
		java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(AppConfig.SERVER + "/alipay/notify").openConnection();
		post.setDoOutput(true);
		post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		post.getOutputStream().write(body.getBytes("UTF-8"));
		// The answer is returned as the status code, a space, then the response body.
		return post.getResponseCode() + " " + new String(post.getInputStream().readAllBytes(), "UTF-8");
	}

	/** the page that the screen's WebView loads, printed with its address; its HTML */
	private static String page(Activity screen) throws Exception {
		String url = shadowOf(find(screen.getWindow().getDecorView(), WebView.class, null)).getLastLoadedUrl();
		// The address is fetched again with a plain URL stream, separately from the WebView, to
		// read its HTML.
		String html = new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8");
		// Tags are replaced by spaces and whitespace runs collapsed, so only the page's text is
		// printed.
		System.out.println("  loads " + url + ": " + html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
		return html;
	}

	/** the texts shown under root */
	private static String texts(View root) {
		// Subclasses such as Button and EditText count as TextViews, and each text is followed by
		// one space.
		if (root instanceof TextView) {
			return ((TextView) root).getText() + " ";
		}
		StringBuilder all = new StringBuilder();
		// Children are visited depth-first in order; a view that is neither TextView nor ViewGroup
		// gives an empty string.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			all.append(texts(((ViewGroup) root).getChildAt(i)));
		}
		return all.toString();
	}

	/** the first view of this type (with this text) under root */
	private static <T extends View> T find(View root, Class<T> type, String text) {
		// Search is depth-first, parent before children; a non-null text casts the match to
		// TextView, so text may only be given for TextView types.
		if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
			return type.cast(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void pickArea(Activity region, android.widget.AdapterView<?> list, String name) throws Exception {
		// Waits for more than one item, then clicks the first whose name matches and gives the
		// picker 300 ms; with no match nothing is clicked.
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1, 5000);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((Area) list.getAdapter().getItem(i)).getAreaCName())) {
				list.performItemClick(null, i, i);
				settle(region, 300);
				return;
			}
		}
	}

	/** the screen that `from` opens, created and shown; null if none opened */
	private static Activity open(Activity from) throws Exception {
		// The first started intent is awaited for up to ten seconds; settle takes it off the
		// queue.
		Intent next = settle(from, 10000);
		if (next == null) {
			System.out.println("  (" + from.getClass().getSimpleName() + " opened no screen)");
			return null;
		}
		// One more second catches a second start: if it names a different screen, that later
		// screen is built instead, and a repeat of the same screen is dropped.
		Intent again = settle(from, 1000);
		if (again != null && !again.getComponent().equals(next.getComponent())) {
			next = again;
		}
		Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		show(screen);
		return screen;
	}

	/**
	 * Polls done before each step and returns as soon as it holds or the real-time limit passes,
	 * without failing, so callers go on either way.
	 */
	private static void until(Callable<Boolean> done, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!done.call() && System.currentTimeMillis() < end) {
			// Each round moves the looper clock 100 ms and sleeps 20 ms of real time, so
			// background threads can post their answers.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	/** runs the app for a while; the screen it opened, if any */
	private static Intent settle(Activity screen, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		Intent next = null;
		String toast = null;
		// Stops at the first started intent, taking it off the queue, or when the time is up,
		// returning null then.
		while (next == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			next = shadowOf(screen).getNextStartedActivity();
			// Each toast is printed once, when its text differs from the last one printed.
			if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(toast)) {
				toast = ShadowToast.getTextOfLatestToast();
				System.out.println("  toast: " + toast);
			}
			Thread.sleep(20);
		}
		return next;
	}

	private static void show(Activity screen) {
		// Screens without the shared header print only their class name.
		TextView title = (TextView) screen.findViewById(R.id.txt_head_centre);
		System.out.println("screen " + screen.getClass().getSimpleName() + (title != null ? " \"" + title.getText() + "\"" : ""));
	}
}
