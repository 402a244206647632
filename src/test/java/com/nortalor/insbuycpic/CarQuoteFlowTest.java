/*
 * Robolectric tests that walk the car-insurance screens one Activity at a time, all sharing the
 * static GatewayStub.SERVER: each test registers answers by request name, acts on views, then
 * reads back the requests the screens sent and checks their payloads. Control passes between
 * screens through Intents: started and nextIntent wait for the Intent a screen started, and next
 * turns it into the following Activity, so the steps follow the app's own navigation. The @Before
 * method resets the stub and writes the logged-in account and the Guangzhou area into preferences,
 * and @After destroys main screens. Tests tear down screens built through controllers and wait out
 * pending work before they return.
 */
package com.nortalor.insbuycpic;

import static com.nortalor.insbuycpic.GatewayStub.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URLEncoder;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nortalor.insbuycpic.activity.MainActivity;
import com.nortalor.insbuycpic.activity.car.ApplySignActivity;
import com.nortalor.insbuycpic.activity.car.BranchOfInsuranceActivity;
import com.nortalor.insbuycpic.activity.car.BusinessRepetition;
import com.nortalor.insbuycpic.activity.car.CarModeListActivity;
import com.nortalor.insbuycpic.activity.car.ImageDockingActivity;
import com.nortalor.insbuycpic.activity.car.MyBusinessActivity2;
import com.nortalor.insbuycpic.activity.car.OrderItemInfoActivity;
import com.nortalor.insbuycpic.activity.car.ScanPaymentActivity;
import com.nortalor.insbuycpic.activity.car.TaiBaoPayActivity;
import com.nortalor.insbuycpic.activity.car.UnionPayActivity;
import com.nortalor.insbuycpic.activity.car.YeeBaoPayActivity;
import com.nortalor.insbuycpic.activity.hybridwebview.CaicPayActivity;
import com.nortalor.insbuycpic.activity.login.FindBackSuccessActivity;
import com.nortalor.insbuycpic.activity.car.InsureConfirmActivity;
import com.nortalor.insbuycpic.activity.car.InsurePayActivity;
import com.nortalor.insbuycpic.activity.car.ProgrammeActivity;
import com.nortalor.insbuycpic.activity.car.QueryPriceCarActivity;
import com.nortalor.insbuycpic.activity.car.QuotedPriceActivity;
import com.nortalor.insbuycpic.model.MessengerListBean;
import com.telnedex.library.Constants;
import com.telnedex.library.util.PreferenceUtil;

/**
 * The car quote from the home tile to the choice of payment, against canned gateway answers shaped like the
 * server's response classes. The pages' JavaScript does not run under Robolectric: where a page would navigate to a
 * kitapps:// address, the test hands that address to the screen's WebViewClient.
 */
@RunWith(RobolectricTestRunner.class)
public class CarQuoteFlowTest {

	private static final GatewayStub GATEWAY = GatewayStub.SERVER;

	@After
	public void destroyMainScreens() {
		// Main screens started through GatewayStub are destroyed after each test so they do not
		// stay alive into the next one.
		GatewayStub.destroyMainScreens();
	}

	@Before
	public void loggedInInGuangzhou() {
		// Runs before the preference writes so every test starts from the stub's reset state plus
		// the same logged-in settings.
		GATEWAY.reset();
		// A static field, so the account set here applies to every screen built in the test and
		// stays set after it.
		Constants.ACCOUNT = "A100";
		PreferenceUtil.getInstance(RuntimeEnvironment.getApplication(), "loading").setPrefBoolean("issouye", true);
		// The area name written here is what the quote screen's city field is asserted to show,
		// and the code 440100 reappears as areaCode in the confirm-page param.
		PreferenceUtil.getInstance(RuntimeEnvironment.getApplication(), "car").setPrefString("areacode", "440100");
		PreferenceUtil.getInstance(RuntimeEnvironment.getApplication(), "car").setPrefString("areaname", "广州市");
	}

	@Test
	public void quoteFromHomeTileToThePaymentChoice() throws Exception {
		// Answers are registered before the flow starts, each shaped to drive the next screen;
		// VehicleModel, for example, returns one model so the list below has exactly one row.
		GATEWAY.answer("VehicleInfo", "{\"result\":true,\"payload\":{\"carOwner\":\"张三\",\"engineNo\":\"E123\","
				+ "\"enrollDate\":\"2019-05-01\",\"frameNo\":\"LFV2A21K0A3000001\",\"licenseNo\":\"粤A12345\",\"modelName\":\"大众FV7160\"}}");
		GATEWAY.answer("VehicleModel", "{\"result\":true,\"payload\":{\"businessNo\":\"B1\",\"modelYearList\":[],\"modelExhSList\":[],"
				+ "\"modelList\":[{\"modelCode\":\"M1\",\"modelName\":\"大众FV7160\",\"brandName\":\"大众\",\"purchasePrice\":\"120000\","
				+ "\"seatCount\":5,\"exhaustScale\":1598,\"hfName\":\"正常缴税\"}]}}");
		GATEWAY.answer("KindProject", "{\"result\":true,\"payload\":{\"kindList\":[{\"projectCode\":\"P1\",\"kindDetailList\":["
				+ "{\"kindCode\":\"A\",\"kindName\":\"车损险\",\"amount\":120000},{\"kindCode\":\"B\",\"kindName\":\"三者险\",\"amount\":500000}]}]}}");
		GATEWAY.answer("Partner", "{\"result\":true,\"payload\":{\"partners\":[{\"partnerCode\":\"APIC\",\"partnerName\":\"亚太\"}]}}");
		// sumPremium 3250.5 is what later shows as ¥3250.50 on the quote row and 3250.50 on the
		// pay screen, that is, with two decimals.
		GATEWAY.answer("Quotation", "{\"result\":true,\"payload\":{\"quoteNo\":\"Q1\",\"businessNo\":\"B1\",\"sumPremium\":3250.5,"
				+ "\"sumPremiumBI\":2300.5,\"sumPremiumCI\":950,\"carShipTax\":0,\"quotaTicket\":0,\"kindList\":["
				+ "{\"kindCode\":\"A\",\"kindName\":\"车损险\",\"premium\":1800.5},{\"kindCode\":\"B\",\"kindName\":\"三者险\",\"premium\":500}]}}");
		GATEWAY.answer("Insure", "{\"result\":true,\"payload\":{\"orderNo\":\"O1\",\"orderStatus\":\"1\",\"sumPremium\":3250.5,"
				+ "\"paymentNoBI\":\"PB1\",\"feeRecord\":{\"paymentEndDate\":\"2099-01-01\"}}}");
		GATEWAY.answer("CheckTicket", "{\"result\":true,\"payload\":{\"returnFlag\":true}}");
		// The option 0.9 is what the insured-person screen later shows after 折扣：.
		GATEWAY.answer("PartnerDifference", "{\"result\":true,\"payload\":{\"elementList\":[{\"optionList\":\"0.9\"}]}}");
		// A single pay type, so the pay-choice grid at the end is asserted to hold exactly one
		// entry.
		GATEWAY.answer("PayType", "{\"result\":true,\"payload\":{\"payList\":[{\"payCode\":\"10\",\"payName\":\"微信支付\"}]}}");

		// the home tile
		MainActivity main = GatewayStub.startMainScreen(null);
		final GridView tiles = (GridView) main.findViewById(R.id.gv_message);
		// The tile grid fills after the screen is built, so the test waits for a non-empty adapter
		// before searching it.
		waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getCount() > 0);
		// Clicks each tile flagged cxgm, passing its index as both position and id; the quote tile
		// is expected to carry that flag.
		for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
			if ("cxgm".equals(((MessengerListBean) tiles.getAdapter().getItem(i)).getMessengerFlag())) {
				tiles.performItemClick(null, i, i);
			}
		}
		// next waits for the Intent the main screen started, asserts its target class and builds
		// that screen, so each step begins from the previous screen's Intent and extras.
		final QueryPriceCarActivity query = next(main, QueryPriceCarActivity.class);
		assertEquals("广州市", ((TextView) query.findViewById(R.id.tv_query_city)).getText().toString());
		((EditText) query.findViewById(R.id.ed_query_licno)).setText("粤A12345");
		((EditText) query.findViewById(R.id.ed_query_owner)).setText("张三");
		query.findViewById(R.id.btn_query_price).performClick();
		// Waiting for the next screen to start means the query's requests have been made, so their
		// recorded payloads can be read below.
		waitFor(started(query));
		// get(0) is the first recorded VehicleInfo request, and its payload must carry the typed
		// plate.
		assertTrue(GATEWAY.received("VehicleInfo").get(0).get("payload").contains("粤A12345"));
		// The frame number checked here exists only in the VehicleInfo answer, so this shows that
		// answer fed the following request.
		assertTrue(GATEWAY.received("BeforeQurey").get(0).get("payload").contains("LFV2A21K0A3000001"));

		// the model list, then the confirm page's answer
		final CarModeListActivity models = next(query, CarModeListActivity.class);
		final ListView list = (ListView) models.findViewById(R.id.lv_car_mode);
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertTrue(GATEWAY.received("VehicleModel").get(0).get("payload").contains("大众FV7160"));
		// Picking the only model leads the screen to load its confirm page from assets, which the
		// next wait checks by URL.
		list.performItemClick(null, 0, 0);
		final WebView confirm = (WebView) models.findViewById(R.id.wv_car_mode_confirm);
		waitFor(() -> "file:///android_asset/ConfirmCarModel.html".equals(shadowOf(confirm).getLastLoadedUrl()));
		// The JSON the confirm page would pass: areaCode, plate, frame and modelCode match the
		// earlier answers, and it is reused below as the base of the quotation request.
		JSONObject carinfo = new JSONObject().put("areaCode", "440100").put("startDateBI", "2099-01-01")
				.put("carInfo", new JSONObject().put("licenseNo", "粤A12345").put("frameNo", "LFV2A21K0A3000001").put("modelCode", "M1"))
				.put("ownInfo", new JSONObject().put("carOwner", "张三"));
		page(confirm, "kitapps://carModel/carModel/confirm?param=", carinfo.toString());

		// the insurance kinds: the page sends the ticked kinds with the car
		final ProgrammeActivity programme = next(models, ProgrammeActivity.class);
		// Three conditions must all hold before the kinds page is used: the pager has an adapter,
		// at least one fragment exists, and the providers preference holds APIC from the Partner
		// answer.
		waitFor(() -> ((ViewPager) programme.findViewById(R.id.viewpager)).getAdapter() != null
				&& !programme.getSupportFragmentManager().getFragments().isEmpty()
				&& PreferenceUtil.getInstance(programme, "car").getPrefString("providers", "").contains("APIC"));
		// The first fragment's first child is taken as the kinds WebView.
		Fragment card = programme.getSupportFragmentManager().getFragments().get(0);
		WebView kinds = (WebView) ((ViewGroup) card.getView()).getChildAt(0);
		// Called directly so the screen runs its page-finished handling, as no real page load
		// completes in the test.
		shadowOf(kinds).getWebViewClient().onPageFinished(kinds, "file:///android_asset/Insurances.html");
		// canclick with an empty param enables the bottom button, asserted next.
		page(kinds, "kitapps://insurances/click/canclick?param=", "");
		assertTrue(programme.findViewById(R.id.btn_layout_bottom_one).isEnabled());
		programme.findViewById(R.id.btn_layout_bottom_one).performClick();
		// Clicking the enabled button makes the screen load this javascript: URL into the kinds
		// page to ask for its request; the comparison is an exact string match.
		assertEquals("javascript:getReqQuotaiton();", shadowOf(kinds).getLastLoadedUrl());
		// The request copies carinfo and adds ownerInfo (the ownInfo object under another key),
		// packageId P1 and kinds A and B, matching the KindProject answer.
		JSONObject req = new JSONObject(carinfo.toString()).put("ownerInfo", carinfo.get("ownInfo")).put("packageId", "P1")
				.put("kindList", new org.json.JSONArray().put(new JSONObject().put("kindCode", "A")).put(new JSONObject().put("kindCode", "B")));
		// kind and reqQuotation are JSON strings nested inside a JSON object, so they are encoded
		// twice before page URL-encodes the whole param.
		page(kinds, "kitapps://kindDetail/kindDetail/confirm?param=", new JSONObject().put("kind", "{\"projectCode\":\"P1\"}")
				.put("reqQuotation", req.toString()).toString());

		// each insurer's quote, then the chosen one
		final QuotedPriceActivity quoted = next(programme, QuotedPriceActivity.class);
		final RecyclerView quotes = (RecyclerView) quoted.findViewById(R.id.lv_quoted_price);
		// 报价完毕 on txt_1 marks the end of the quote run; the Quotation request is read only after
		// it.
		waitFor(() -> "报价完毕".equals(((TextView) quoted.findViewById(R.id.txt_1)).getText().toString()));
		String sent = GATEWAY.received("Quotation").get(0).get("payload");
		// The sent quotation must carry the partner from the Partner answer and both ticked kinds.
		assertTrue(sent.contains("\"partnerCode\":\"APIC\"") && sent.contains("\"kindCode\":\"A\"") && sent.contains("\"kindCode\":\"B\""));
		// A RecyclerView creates no child rows until it is measured and laid out; without these
		// two calls getChildAt(0) returns null.
		quotes.measure(0, 0);
		quotes.layout(0, 0, 480, 800);
		View row = quotes.getChildAt(0);
		// 3250.5 from the Quotation answer is shown as ¥3250.50: a yuan sign and two decimals.
		assertEquals("¥3250.50", ((TextView) row.findViewById(R.id.tv_baofei)).getText().toString());
		row.performClick();
		waitFor(started(quoted));

		// the insurer's quote page, its silver beans, then the insured person
		final BranchOfInsuranceActivity branch = next(quoted, BranchOfInsuranceActivity.class);
		// The header reads 亚太保险 while the Partner answer's name is 亚太.
		assertEquals("亚太保险", ((TextView) branch.findViewById(R.id.txt_head_centre)).getText().toString());
		WebView result = (WebView) branch.findViewById(R.id.wv_branch_of_insurance);
		// A ticket amount of 0 confirms the quote with no tickets used, after which the branch
		// screen starts the insured-person screen.
		page(result, "kitapps://quotationResult/tickets/confirm?param=", "{\"ticketAmount\":0}");
		waitFor(started(branch));
		final InsureConfirmActivity insured = next(branch, InsureConfirmActivity.class);
		// The premium line ends with the 0.9 discount from the PartnerDifference answer.
		assertTrue(((TextView) insured.findViewById(R.id.txt_insure_premium)).getText().toString().endsWith("折扣：0.9"));
		((EditText) insured.findViewById(R.id.ed_insured_idcard)).setText("440101199001011234");
		((EditText) insured.findViewById(R.id.ed_insured_mobile)).setText("13900000001");
		insured.findViewById(R.id.btn_layout_bottom_one).performClick();
		waitFor(started(insured));
		// The Insure request must carry quoteNo Q1 and businessNo B1 from earlier answers and the
		// owner's name, so data from the whole flow reached it.
		String insure = GATEWAY.received("Insure").get(0).get("payload");
		assertTrue(insure.contains("\"quoteNo\":\"Q1\"") && insure.contains("\"businessNo\":\"B1\"") && insure.contains("张三"));

		// the application and the choice of payment
		final InsurePayActivity pay = next(insured, InsurePayActivity.class);
		// The Insure answer's sumPremium 3250.5 is shown as 3250.50.
		assertEquals("3250.50", ((TextView) pay.findViewById(R.id.txt_insure_pay_money)).getText().toString());
		pay.findViewById(R.id.btn_layout_bottom_right).performClick();
		// Waits until the latest dialog is showing and holds the pay-mode grid, so the dialog read
		// next is the pay choice.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.gv_pay_mode) != null);
		Dialog choice = ShadowDialog.getLatestDialog();
		GridView modes = (GridView) choice.findViewById(R.id.gv_pay_mode);
		assertEquals(1, modes.getAdapter().getCount());
		// CheckTicket is sent with the order number O1 from the Insure answer.
		assertEquals("O1", new JSONObject(GATEWAY.received("CheckTicket").get(0).get("payload")).getString("orderNo"));
		shown(pay);
	}

	@Test
	public void aMissingOrUnknownPlateShowsTheAppsMessage() throws Exception {
		// Built directly rather than from the main screen, so only the @Before settings apply.
		final QueryPriceCarActivity query = Robolectric.buildActivity(QueryPriceCarActivity.class).setup().get();
		((EditText) query.findViewById(R.id.ed_query_owner)).setText("张三");
		query.findViewById(R.id.btn_query_price).performClick();
		// With the plate left empty the screen refuses before any request: a toast, and no
		// VehicleInfo recorded.
		assertEquals("请输入正确的车牌号码", ShadowToast.getTextOfLatestToast());
		assertTrue(GATEWAY.received("VehicleInfo").isEmpty());

		// the insurer platform knows no car under the plate: the gateway answers no payload
		GATEWAY.answer("VehicleInfo", "{\"result\":true}");
		((EditText) query.findViewById(R.id.ed_query_licno)).setText("粤A99999");
		// result true with no payload must be handled as an unknown car: a toast and no next
		// screen.
		query.findViewById(R.id.btn_query_price).performClick();
		waitFor(() -> "未查询到该车牌的车辆信息，请核对车牌号码".equals(ShadowToast.getTextOfLatestToast()));
		// getNextStartedActivity returns null when the screen started nothing.
		assertNull(shadowOf(query).getNextStartedActivity());
	}

	@Test
	public void aPhotoGoesToTheImageServerThenToTheQuote() throws Exception {
		// An empty image list, so the docking screen starts with no images.
		GATEWAY.answer("QueryImgs", "{\"result\":true,\"payload\":{\"imgurl\":[]}}");
		Intent intent = new Intent().putExtra("QuoteNo", "Q1");
		final ImageDockingActivity docking = Robolectric.buildActivity(ImageDockingActivity.class, intent).setup().get();
		// The header's right button opens a list of image types; item 0 is the one later asserted
		// as driverCard.
		docking.findViewById(R.id.txt_head_right).performClick();
		android.app.AlertDialog types = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		types.getListView().performItemClick(null, 0, 0);
		// The image is requested with ACTION_PICK for a result, and this same Intent is used below
		// to deliver the result.
		Intent pick = shadowOf(docking).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A temp file with known bytes is returned as the picked image, so the upload body can be
		// searched for them.
		java.io.File photo = java.io.File.createTempFile("photo", ".jpg");
		java.nio.file.Files.write(photo.toPath(), "JPEG-BYTES".getBytes("UTF-8"));
		shadowOf(docking).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));

		// Waits for AddImage, and only then reads the first upload body.
		waitFor(() -> !GATEWAY.received("AddImage").isEmpty());
		String upload = GATEWAY.uploads.get(0);
		assertTrue(upload.contains("JPEG-BYTES") && upload.contains("Q1") && upload.contains("driverCard"));
		// AddImage links the image to the quote through relevance_no and lists the image with its
		// number and type.
		JSONObject added = new JSONObject(GATEWAY.received("AddImage").get(0).get("payload"));
		assertEquals("Q1", added.getString("relevance_no"));
		JSONObject image = added.getJSONArray("image").getJSONObject(0);
		assertEquals("IMG1", image.getString("image_no"));
		assertEquals("driverCard", image.getString("type"));
		// the list asked again, and its answer shown (before the next test)
		waitFor(() -> GATEWAY.received("QueryImgs").size() == 2 && ShadowToast.shownToastCount() == 2);
	}

	@Test
	@Config(shadows = PageScripts.class)
	public void aPaidOrderShowsAsPaidThenOpensWithItsPolicy() throws Exception {
		// the pay code's screen asks for the order's status until the payment lands it
		PreferenceUtil.getInstance(RuntimeEnvironment.getApplication(), "car").setPrefString("resinsure", "{\"orderNo\":\"O1\",\"sumPremium\":3250.5}");
		// orderStatus 5 in the first answer lets the pay-code screen reach the success screen on
		// its first status check.
		GATEWAY.answer("OederStatus", "{\"result\":true,\"payload\":{\"orderNo\":\"O1\",\"orderStatus\":\"5\"}}");
		Intent code = new Intent().putExtra("payName", "支付宝支付").putExtra("payCode", "taibaoPay").putExtra("payUrl", "taibaoPay:T1:325050")
				.putExtra("orderNo", "O1");
		ScanPaymentActivity scan = Robolectric.buildActivity(ScanPaymentActivity.class, code).setup().get();
		// The success screen gets 支付成功 as its result extra.
		assertEquals("支付成功", next(scan, FindBackSuccessActivity.class).getIntent().getStringExtra("result"));
		assertEquals("O1", new JSONObject(GATEWAY.received("OederStatus").get(0).get("payload")).getString("orderNo"));

		// the business list, then the order's policy page fed by its OrderItem
		GATEWAY.answer("QueryOrder", "{\"result\":true,\"payload\":{\"orderList\":[{\"orderNo\":\"O1\",\"orderStatus\":\"5\","
				+ "\"carOwner\":\"张三\",\"licenseNo\":\"粤A12345\",\"partnerCode\":\"APIC\",\"sumPremium\":3250.5}]}}");
		// The insured's identifyType 01 is expected on the page as 居民身份证, the label paired with 01
		// in the PartnerDifference option list 01-居民身份证,02-户口簿.
		GATEWAY.answer("OrderItem", "{\"result\":true,\"payload\":{\"orderNo\":\"O1\",\"orderStatus\":\"5\",\"partnerCode\":\"APIC\","
				+ "\"partnerName\":\"亚太\",\"cityCode\":\"440100\",\"packageId\":\"P1\",\"sumPremium\":3250.5,\"policyNoBI\":\"PDBI1\","
				+ "\"carInfo\":{\"licenseNo\":\"粤A12345\"},\"insuredList\":[{\"insuredName\":\"张三\",\"identifyType\":\"01\",\"identifyNumber\":\"440101199001011234\"}]}}");
		GATEWAY.answer("KindProject", "{\"result\":true,\"payload\":{\"kindList\":[{\"projectCode\":\"P1\",\"kindDetailList\":[{\"kindCode\":\"A\"}]}]}}");
		GATEWAY.answer("PartnerDifference", "{\"result\":true,\"payload\":{\"elementList\":[{\"optionList\":\"01-居民身份证,02-户口簿\"}]}}");
		MyBusinessActivity2 business = Robolectric.buildActivity(MyBusinessActivity2.class).setup().get();
		final ListView orders = (ListView) business.findViewById(R.id.id_listview);
		waitFor(() -> orders.getAdapter().getCount() > 0 && orders.getAdapter().getItem(0) != null);
		// The row is built through the adapter's getView because ListView children are not laid
		// out here; clicking item_left opens the order.
		orders.getAdapter().getView(0, null, orders).findViewById(R.id.item_left).performClick();
		OrderItemInfoActivity policy = next(business, OrderItemInfoActivity.class);
		assertEquals("O1", new JSONObject(GATEWAY.received("OrderItem").get(0).get("payload")).getString("orderNo"));
		// Shadow.extract returns the PageScripts shadow that this test's @Config installs on
		// WebViews, through which the page's order text is read.
		final PageScripts page = Shadow.extract(policy.findViewById(R.id.wv_order_item_info));
		waitFor(() -> page.text("order").contains("PDBI1"));
		// The page text is the assertion message, so a failure shows what was rendered.
		assertTrue(page.text("order"), page.text("order").contains("张三 居民身份证 440101199001011234"));
	}

	@Test
	public void anUnpaidOrderIsDeletedOnlyOnceItsCoverHasStarted() throws Exception {
		GATEWAY.answer("QueryOrder", "{\"result\":true,\"payload\":{\"orderList\":[{\"orderNo\":\"O1\",\"orderStatus\":\"2\","
				+ "\"licenseNo\":\"粤A12345\",\"partnerCode\":\"APIC\",\"startDateCI\":\"2020-01-01\",\"startDateBI\":\"2099-01-01\"},"
				+ "{\"orderNo\":\"O2\",\"orderStatus\":\"2\",\"licenseNo\":\"粤A54321\",\"partnerCode\":\"APIC\",\"startDateBI\":\"2099-01-01\"}]}}");
		MyBusinessActivity2 business = Robolectric.buildActivity(MyBusinessActivity2.class).setup().get();
		final ListView orders = (ListView) business.findViewById(R.id.id_listview);
		// Waits until both rows are loaded, because row 1 is used below.
		waitFor(() -> orders.getAdapter().getCount() > 1 && orders.getAdapter().getItem(1) != null);
		// the traffic cover of O1 has started; O2's only cover starts in 2099
		orders.getAdapter().getView(0, null, orders).findViewById(R.id.item_right_txt).performClick();
		assertTrue(dialogShows("删除后数据将被移除"));
		// Dismissed so the next check reads O2's dialog as the latest one.
		ShadowDialog.getLatestDialog().dismiss();
		orders.getAdapter().getView(1, null, orders).findViewById(R.id.item_right_txt).performClick();
		assertTrue(dialogShows("该状态下无法删除"));
	}

	@Test
	public void aLandedPolicyOfTheServiceOfferLetsItsServicesBeChosen() throws Exception {
		// The isactivityFlag option with ext1 1 is set, after which the test waits for the
		// services button to become visible.
		GATEWAY.answer("SpecialAgreement", "{\"result\":true,\"payload\":{\"elementList\":[{\"optionList\":"
				+ "[{\"optionCode\":\"isactivityFlag\",\"ext1\":\"1\"}]}]}}");
		Intent order = new Intent().putExtra("partnerCode", "APIC").putExtra("citycode", "440100").putExtra("kindListJson", "[]")
				.putExtra("payLoad", "{\"orderNo\":\"O1\",\"orderStatus\":\"5\",\"sumPremiumBI\":2300.5}");
		// The controller is kept so the screen can be paused, stopped and destroyed at the end.
		org.robolectric.android.controller.ActivityController<OrderItemInfoActivity> policy = Robolectric.buildActivity(
				OrderItemInfoActivity.class, order).setup();
		final View services = policy.get().findViewById(R.id.btn_layout_bottom_one);
		waitFor(() -> services.getVisibility() == View.VISIBLE);
		assertEquals("选择服务", ((TextView) services).getText().toString());
		services.performClick();
		waitFor(() -> !GATEWAY.received("ActivityService").isEmpty());
		// biPremium is sent as 2300.5, taken from sumPremiumBI in the payLoad extra.
		assertEquals("2300.5", new JSONObject(GATEWAY.received("ActivityService").get(0).get("payload")).getString("biPremium"));
		// its answer is handled here, not while the next test sets up
		waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
		policy.pause().stop().destroy();
	}

	/**
	 * The URL the GetCaicPayUrl and PayQRCode answers return, which every pay page is asserted to
	 * load.
	 */
	private static final String PAY_PAGE = "http://127.0.0.1:18090/pay?orderNo=O1";

	/** the application of order O1 quoted by the partner, to pay; the insurer's answers to paying it */
	private static InsurePayActivity application(String partner, String insure) {
		// Writes the quote and insure state into the car preferences, registers answers for each
		// pay step, then builds the pay screen; partner fills both partnerCode and partnerName.
		PreferenceUtil car = PreferenceUtil.getInstance(RuntimeEnvironment.getApplication(), "car");
		car.setPrefString("reqquote", "{\"partnerCode\":\"" + partner + "\",\"partnerName\":\"" + partner + "\",\"areaCode\":\"110100\","
				+ "\"startDateBI\":\"2099-01-01\",\"carInfo\":{\"licenseNo\":\"京N66666\"},\"ownerInfo\":{\"carOwner\":\"王五\"}}");
		car.setPrefString("resquote", "{\"quoteNo\":\"Q1\"}");
		car.setPrefString("insure", "{\"quoteNo\":\"Q1\"}");
		// resinsure is the insurer's reply passed in, so each test picks its own order status,
		// flags and dates.
		car.setPrefString("resinsure", insure);
		GATEWAY.answer("CheckTicket", "{\"result\":true,\"payload\":{\"returnFlag\":true}}");
		GATEWAY.answer("CheckPay", "{\"result\":true,\"payload\":{\"payFlag\":true}}");
		GATEWAY.answer("GetCaicPayUrl", "{\"result\":true,\"payload\":{\"payUrl\":\"" + PAY_PAGE + "\",\"payNo\":\"PAO1\",\"checkCode\":\"000001\"}}");
		GATEWAY.answer("PayQRCode", "{\"result\":true,\"payload\":{\"payUrl\":\"taibaoPay:T1:325050\",\"reallyUrl\":\"" + PAY_PAGE + "\"}}");
		// The screen is built only after all preferences and answers are in place.
		return Robolectric.buildActivity(InsurePayActivity.class).setup().get();
	}

	@Test
	public void eachWayToPayTheInsurerOpensItsPayPageFromThePayCode() throws Exception {
		// Three pay types in grid order; index way clicks the matching one, so screens and pages
		// below must follow this order.
		GATEWAY.answer("PayType", "{\"result\":true,\"payload\":{\"payList\":[{\"payCode\":\"unionpay\",\"payName\":\"银联支付\"},"
				+ "{\"payCode\":\"taibaoPay\",\"payName\":\"太平洋支付\"},{\"payCode\":\"eBao\",\"payName\":\"易宝支付\"}]}}");
		Class<?>[] screens = { UnionPayActivity.class, TaiBaoPayActivity.class, YeeBaoPayActivity.class };
		// The union and TaiBao screens are both checked through the wv_unionpay WebView id.
		int[] pages = { R.id.wv_unionpay, R.id.wv_unionpay, R.id.wv_yeebao };
		for (int way = 0; way < screens.length; way++) {
			// A new pay screen is built on each pass.
			InsurePayActivity pay = application("CPIC", "{\"orderNo\":\"O1\",\"orderStatus\":\"3\",\"sumPremium\":3250.5,\"paymentNoBI\":\"PB1\","
					+ "\"feeRecord\":{\"paymentEndDate\":\"2099-01-01\"}}");
			pay.findViewById(R.id.btn_layout_bottom_right).performClick();
			waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.gv_pay_mode) != null);
			GridView modes = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_pay_mode);
			modes.performItemClick(null, way, way);
			ShadowDialog.getLatestDialog().findViewById(R.id.btn_layout_bottom_one).performClick();
			// the insurer's pay check code, copied, then the pay code
			waitFor(() -> button("复制") != null);
			button("复制").performClick();
			// The Intent the pay screen started is given to a ScanPaymentActivity built through a
			// controller.
			org.robolectric.android.controller.ActivityController<ScanPaymentActivity> scan = Robolectric.buildActivity(ScanPaymentActivity.class,
					nextIntent(pay)).setup();
			// Long-pressing the QR code starts the pay screen for the chosen way.
			scan.get().findViewById(R.id.iv_qr_code).performLongClick();
			Intent opened = shadowOf(scan.get()).getNextStartedActivity();
			// The scan screen is torn down before the pay screen is built so it does not stay
			// running into the next pass.
			scan.pause().stop().destroy();
			assertEquals(screens[way].getName(), opened.getComponent().getClassName());
			Activity screen = Robolectric.buildActivity(screens[way].asSubclass(Activity.class), opened).setup().get();
			// Each way's screen must load PAY_PAGE.
			assertEquals(PAY_PAGE, shadowOf((WebView) screen.findViewById(pages[way])).getLastLoadedUrl());
			shown(pay);
		}
	}

	@Test
	public void whereTheInsurerAsksForASignatureTheApplicationIsSignedThenPaidOnItsPage() throws Exception {
		// applySignStageFlag 1 with a sign URL makes the pay button open the sign screen instead
		// of the pay-mode dialog.
		InsurePayActivity pay = application("CAIC", "{\"orderNo\":\"O1\",\"orderStatus\":\"3\",\"sumPremium\":3250.5,\"paymentNoBI\":\"PB1\","
				+ "\"applySignStageFlag\":\"1\",\"applySignStageUrl\":\"http://127.0.0.1:18090/sign?orderNo=O1\"}");
		pay.findViewById(R.id.btn_layout_bottom_right).performClick();
		ApplySignActivity sign = next(pay, ApplySignActivity.class);
		WebView page = (WebView) sign.findViewById(R.id.wv_applysign);
		assertEquals("http://127.0.0.1:18090/sign?orderNo=O1", shadowOf(page).getLastLoadedUrl());
		// the page's link on to payment
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://zaol/payment?orderNo=O1"));
		// The handled payment link starts the CAIC pay screen, which loads the URL from the
		// GetCaicPayUrl answer.
		CaicPayActivity caic = next(sign, CaicPayActivity.class);
		assertEquals(PAY_PAGE, shadowOf((WebView) caic.findViewById(R.id.mwebview)).getLastLoadedUrl());
		assertEquals("O1", new JSONObject(GATEWAY.received("GetCaicPayUrl").get(0).get("payload")).getString("orderNo"));
		shown(pay);
	}

	@Test
	public void anApicApplicationNotYetDueOffersTheInsurersWaysToPay() throws Exception {
		GATEWAY.answer("PayType", "{\"result\":true,\"payload\":{\"payList\":[{\"payCode\":\"10\",\"payName\":\"微信支付\"}]}}");
		InsurePayActivity pay = application("APIC", "{\"orderNo\":\"O1\",\"orderStatus\":\"3\",\"sumPremium\":3250.5,\"paymentNoBI\":\"PB1\","
				+ "\"feeRecord\":{\"paymentEndDate\":\"2099-01-01\"}}");
		pay.findViewById(R.id.btn_layout_bottom_right).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.gv_pay_mode) != null);
		GridView modes = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_pay_mode);
		// One PayType entry gives exactly one pay mode.
		assertTrue(modes.getAdapter() != null && modes.getAdapter().getCount() == 1);
		shown(pay);
	}

	@Test
	public void anAreaWithoutKindsOrFieldSettingsStillShowsTheApplication() throws Exception {
		GATEWAY.answer("KindProject", "{\"result\":true,\"payload\":{\"kindList\":[]}}");
		GATEWAY.answer("SpecialAgreement", "{\"result\":true,\"payload\":{\"elementList\":[]}}");
		InsurePayActivity pay = application("CPIC", "{\"orderNo\":\"O1\",\"orderStatus\":\"3\",\"sumPremium\":3250.5}");
		// Both settings requests are still sent despite empty answers, and the page is still
		// filled below.
		waitFor(() -> !GATEWAY.received("KindProject").isEmpty() && !GATEWAY.received("SpecialAgreement").isEmpty());
		shown(pay);
	}

	@Test
	public void anInsurerWithoutPriceSettingsOpensTheInsuredPersonOnce() throws Exception {
		PreferenceUtil car = PreferenceUtil.getInstance(RuntimeEnvironment.getApplication(), "car");
		car.setPrefString("reqquote", "{\"partnerCode\":\"APIC\",\"partnerName\":\"亚太\",\"areaCode\":\"440100\"}");
		car.setPrefString("resquote", "{\"quoteNo\":\"Q1\",\"quotaTicket\":0}");
		// PartnerDifference fails with result false, yet the insured-person screen must still
		// open.
		GATEWAY.answer("PartnerDifference", "{\"result\":false,\"error\":\"无此差异项\"}");
		final BranchOfInsuranceActivity branch = Robolectric.buildActivity(BranchOfInsuranceActivity.class,
				new Intent().putExtra("partnerCode", "APIC")).setup().get();
		page((WebView) branch.findViewById(R.id.wv_branch_of_insurance), "kitapps://quotationResult/tickets/confirm?param=", "{\"ticketAmount\":0}");
		// Waits for three PartnerDifference requests and a started screen before checking what was
		// started.
		waitFor(() -> GATEWAY.received("PartnerDifference").size() == 3 && shadowOf(branch).peekNextStartedActivity() != null);
		assertEquals(InsureConfirmActivity.class.getName(), shadowOf(branch).getNextStartedActivity().getComponent().getClassName());
		// A second getNextStartedActivity returning null shows that only one screen started
		// despite three requests.
		assertNull(shadowOf(branch).getNextStartedActivity());
	}

	/** the application's page is filled once, two seconds after it opens (its timer is done before the next test) */
	private static void shown(InsurePayActivity pay) throws Exception {
		WebView page = (WebView) pay.findViewById(R.id.wv_insure_pay_confirm);
		// Waits until the page has been given a javascript:initPage call.
		waitFor(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:initPage"));
	}

	@Test
	public void aQuoteWithKindsNotUnderwrittenOrAPolicyInForceAsksForAnotherStartDate() throws Exception {
		PreferenceUtil car = PreferenceUtil.getInstance(RuntimeEnvironment.getApplication(), "car");
		// One insurer, so the quote list has a single row.
		car.setPrefString("providers", "[{\"partnerCode\":\"CPIC\",\"partnerName\":\"太平洋\"}]");
		car.setPrefString("quote", "{\"areaCode\":\"440100\",\"carInfo\":{\"licenseNo\":\"粤A12345\"},\"kindList\":[{\"kindCode\":\"B\"},{\"kindCode\":\"F\"}]}");
		// Kind F is returned as unsupported and a reinsure entry names 太平洋保险; both are expected in
		// the repetition screen's text.
		GATEWAY.answer("Quotation", "{\"result\":true,\"payload\":{\"quoteNo\":\"Q1\",\"sumPremium\":1190,\"sumPremiumBI\":1190,\"kindList\":"
				+ "[{\"kindCode\":\"B\",\"premium\":1190}],\"unsupportKindList\":[{\"kindCode\":\"F\",\"kindName\":\"玻璃单独破碎险\"}],"
				+ "\"reinsureInfoList\":[{\"insurerCode\":\"太平洋保险\"}]}}");
		final QuotedPriceActivity quoted = Robolectric.buildActivity(QuotedPriceActivity.class).setup().get();
		waitFor(() -> "报价完毕".equals(((TextView) quoted.findViewById(R.id.txt_1)).getText().toString()));
		RecyclerView quotes = (RecyclerView) quoted.findViewById(R.id.lv_quoted_price);
		quotes.measure(0, 0);
		quotes.layout(0, 0, 480, 800);
		quotes.getChildAt(0).performClick();
		waitFor(started(quoted));
		// The quote screen started the repetition screen for a result, and this Intent is reused
		// to deliver that result back.
		Intent asked = shadowOf(quoted).getNextStartedActivityForResult().intent;
		BusinessRepetition repetition = Robolectric.buildActivity(BusinessRepetition.class, asked).setup().get();
		String shown = ((TextView) repetition.findViewById(R.id.txt_page_content)).getText().toString();
		assertTrue(shown, shown.contains("太平洋保险") && shown.contains("玻璃单独破碎险"));

		// quoted again from the date given
		((EditText) repetition.findViewById(R.id.ed_start_date)).setText("2099-01-01");
		repetition.findViewById(R.id.btn_layout_bottom_one).performClick();
		// The repetition screen's result Intent is delivered to the quote screen as though it had
		// returned.
		shadowOf(quoted).receiveResult(asked, Activity.RESULT_OK, shadowOf(repetition).getResultIntent());
		waitFor(() -> GATEWAY.received("Quotation").size() == 2);
		// The second Quotation request carries the new start date.
		assertEquals("2099-01-01", new JSONObject(GATEWAY.received("Quotation").get(1).get("payload")).getString("startDateBI"));
		waitFor(() -> "报价完毕".equals(((TextView) quoted.findViewById(R.id.txt_1)).getText().toString()));
	}

	@Test
	public void aQuoteRunStartedAgainIsTickedByItsOwnTickerAlone() throws Exception {
		// no insurer to quote, so the first run ticks on
		final QuotedPriceActivity quoted = Robolectric.buildActivity(QuotedPriceActivity.class).setup().get();
		final ProgressBar bar = (ProgressBar) quoted.findViewById(R.id.pb_programme_load_schedule);
		// Two rises in progress confirm that the first run's ticker is running.
		waitFor(() -> bar.getProgress() > 0);
		final int ticked = bar.getProgress();
		waitFor(() -> bar.getProgress() > ticked);
		// Lets the first ticker move further before the run is restarted.
		Thread.sleep(500);
		// as on returning from the repetition screen with a new start date
		quoted.doProgress(false, "");
		// A restart sets the progress back to 1.
		waitFor(() -> bar.getProgress() == 1);
		// For 2.5 s, main-looper work runs every 20 ms (about 125 checks), and the test fails as
		// soon as any tick lowers the shown progress.
		for (long end = System.currentTimeMillis() + 2500; System.currentTimeMillis() < end; ) {
			int shown = bar.getProgress();
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(shown + " then " + bar.getProgress(), bar.getProgress() >= shown);
		}
		// The screen's loading field is switched off directly; the wait below expects at most one
		// more tick after this.
		quoted.loading = false;
		// the ticker's last tick comes within a second: it is handled here, not while the next test sets up
		Thread.sleep(1100);
		// Runs that last tick on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** the button with this text in the dialog shown last, if any */
	private static View button(String text) {
		java.util.ArrayList<View> found = new java.util.ArrayList<>();
		// findViewsWithText matches text containing the search string, ignoring case, across the
		// dialog's whole view tree.
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Keeps only Buttons, so a label with the same text is not returned; null is returned when
		// none is left.
		found.removeIf(v -> !(v instanceof android.widget.Button));
		return found.isEmpty() ? null : found.get(0);
	}

	/** whether the dialog shown last shows this text */
	private static boolean dialogShows(String text) {
		java.util.ArrayList<View> found = new java.util.ArrayList<>();
		// A view containing the text anywhere in the latest dialog counts as a match.
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return !found.isEmpty();
	}

	/** what a page does when it navigates to a kitapps:// address with a param */
	private static void page(WebView view, String address, String param) throws Exception {
		// URL-encodes the param as UTF-8 so Chinese text and JSON punctuation survive as the query
		// value; the return value of the call is ignored.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, address + URLEncoder.encode(param, "UTF-8"));
	}

	private static Callable<Boolean> started(final Activity from) {
		// peekNextStartedActivity looks without removing, so waiting with it leaves the Intent for
		// nextIntent to take.
		return () -> shadowOf(from).peekNextStartedActivity() != null;
	}

	/** the screen that `from` started, created and shown */
	private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		Intent intent = nextIntent(from);
		// Fails at once when a different screen was started, naming both classes.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup() takes the screen through create, start, resume and visible before it is
		// returned.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static Intent nextIntent(Activity from) throws Exception {
		waitFor(started(from));
		// getNextStartedActivity removes the Intent it returns, so each started screen can be
		// taken only once.
		return shadowOf(from).getNextStartedActivity();
	}
}
