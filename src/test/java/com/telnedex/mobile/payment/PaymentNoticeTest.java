/*
 * Drives the web app end to end through MockMvc. insure() saves an account and walks the /basic
 * gateway from vehicle lookup through quote to order, and payCode() asks /payment for a pay code
 * and takes the trade number out of it. Each test then sends a payment notice, or puts a status
 * message on a queue, and checks the order status, the payment record and the gold balance. Each
 * notice is built the way its channel signs it: RSA2 over the fields in name order, MD5 over the
 * fields plus a key, or the UnionPay SDK's signing. Every test uses its own account, so one test's
 * credits never reach another's balance.
 */
package com.telnedex.mobile.payment;

import static org.hamcrest.Matchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import com.aliyun.mns.client.CloudAccount;
import com.aliyun.mns.model.Message;
import com.jayway.jsonpath.JsonPath;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.common.Util;
import com.telnedex.mobile.payment.unionpay.SDKConfig;
import com.telnedex.mobile.payment.unionpay.SDKUtil;
import com.telnedex.payment.api.PaymentMgrApi;
import com.telnedex.wallet.api.WalletMgrApi;

import stub.partner.PartnerStandIn;

/**
 * An order made through /basic Insure gets a pay code from /payment PayQRCode; a notice of its payment signed with the
 * settings' test keys (Alipay, WeChat, UnionPay) lands it once and credits the gold beans that GetWallet shows.
 */
@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:spring-mvc.xml")
public class PaymentNoticeTest {

	/** the expense that the quote of insure() earns its seller: 442.9 (BI) + 38.0 (CI) */
	private static final double GOLD = 480.9;

	/** the order's premium that the team figures count: 2952.66 (BI) + 950.0 (CI) */
	private static final double PREMIUM = 3902.66;

	/** what the order's payer pays: PREMIUM and the car-ship tax */
	private static final double PREMIUM_TO_PAY = 4322.66;

	@Autowired
	private WebApplicationContext context;

	@Autowired
	private AccountMgrApi accountMgrApi;

	@Autowired
	private PaymentMgrApi paymentMgrApi;

	@Autowired
	private WalletMgrApi walletMgrApi;

	@Autowired
	private PartnerStandIn partners;

	/**
	 * Rebuilt by setUp before each test, so every test drives the same application context through
	 * a new MockMvc.
	 */
	private MockMvc mvc;

	@Before
	public void setUp() {
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
	}

	/**
	 * Every gateway call is a GET with the command, the account and a JSON payload as three query
	 * parameters, and its JSON answer carries result and payload fields that the helpers read.
	 */
	private ResultActions gateway(String path, String cmd, String account, String payload) throws Exception {
		return mvc.perform(get(path).param("cmd", cmd).param("account", account).param("payload", payload));
	}

	private static String read(ResultActions r, String path) throws Exception {
		// The cast to Object makes the compiler pick String.valueOf(Object). With the generic
		// return of JsonPath.read it could otherwise bind to the char[] overload and fail at run
		// time. Numbers come back in their Java string form: a balance of 480.9 reads as "480.9".
		return String.valueOf((Object) JsonPath.read(r.andReturn().getResponse().getContentAsString(), path));
	}

	/** an account of the app given, its vehicle, quote and order through /basic; answers the order number */
	private String insure(String account, String appId) throws Exception {
		// The account is saved through the account API before any gateway call. Plain tests pass a
		// null app id, and the backflow tests pass one and expect the partner call to follow it.
		AccountInfo info = new AccountInfo();
		info.setAccount(account);
		info.setAppID(appId);
		info.setCreate_date("2026-01-01 00:00:00");
		accountMgrApi.saveAccount(info);
		// The vehicle lookup answers the businessNo that ties the quote and the order to the same
		// vehicle.
		String businessNo = read(gateway("/basic", "VehicleModel", account, "{\"frameNo\":\"lsvaa4180e2000001\",\"licenseNo\":\"粤B12345\","
				+ "\"carOwner\":\"张三\",\"areaCode\":\"440300\"}"), "$.payload.businessNo");
		// The quote's uniqueID is "Q" plus the account, and the Insure call below passes the same
		// text as quoteNo, so for account pay001 both read "Qpay001".
		gateway("/basic", "Quotation", account, "{\"uniqueID\":\"Q" + account + "\",\"businessNo\":\"" + businessNo + "\",\"areaCode\":\"440300\","
				+ "\"partnerCode\":\"CPIC\",\"carInfo\":{\"licenseNo\":\"粤B12345\",\"frameNo\":\"lsvaa4180e2000001\",\"modelCode\":\"SVW7167LSD\","
				+ "\"purchasePrice\":119900},\"ownerInfo\":{\"carOwner\":\"张三\"},\"insuredInfoList\":[],"
				+ "\"kindList\":[{\"kindCode\":\"BZ\"},{\"kindCode\":\"A\"},{\"kindCode\":\"B\"}]}");
		// Shared tail of both insured entries: it ends with each entry's closing brace, so the
		// list below holds two complete objects that differ only in insuredFlag.
		String person = "\"insuredName\":\"张三\",\"mobile\":\"13900000000\",\"identifyType\":\"01\",\"identifyNo\":\"110101199003074514\"}";
		return read(gateway("/basic", "Insure", account, "{\"quoteNo\":\"Q" + account + "\",\"areaCode\":\"440300\",\"businessNo\":\"" + businessNo
				+ "\",\"userTicket\":0,\"shippingInfo\":{\"receiverName\":\"张三\",\"receiverMobile\":\"13900000000\",\"receiverAddress\":\"深圳市南山区\"},"
				+ "\"insuredList\":[{\"insuredFlag\":\"0010000\"," + person + ",{\"insuredFlag\":\"1000000\"," + person + "]}"), "$.payload.orderNo");
	}

	/** the trade number of the pay code that PayQRCode answers for the order */
	private String payCode(String account, String orderNo, String payType) throws Exception {
		// The jsonPath check fails the test here when PayQRCode answers result false, before
		// payUrl is read.
		String payUrl = read(gateway("/payment", "PayQRCode", account, "{\"orderNo\":\"" + orderNo + "\",\"payType\":\"" + payType
				+ "\",\"areaCode\":\"440300\",\"partnerCode\":\"CPIC\"}").andExpect(jsonPath("$.result").value(true)), "$.payload.payUrl");
		// The pay URL is the pay type, a colon and the trade number; if the prefix differs, the
		// assertion message shows the whole URL.
		assertTrue(payUrl, payUrl.startsWith(payType + ":"));
		// Takes the second colon-separated field, so "Alipay:T1" gives "T1".
		return payUrl.split(":")[1];
	}

	private double gold(String account) throws Exception {
		// bal_self is the balance that a landed order credits with GOLD; the WeChat test expects
		// 0.0 here for a fresh account.
		return Double.parseDouble(read(gateway("/wallet", "GetWallet", account, "{}"), "$.payload.walletInfo.bal_self"));
	}

	private String orderStatus(String account, String orderNo) throws Exception {
		// OederStatus is the command as the gateway takes it. Tests read "3" for an order awaiting
		// payment and "5" once a notice lands it.
		return read(gateway("/basic", "OederStatus", account, "{\"orderNo\":\"" + orderNo + "\"}"), "$.payload.orderStatus");
	}

	private ResultActions alipay(String tradeNo) throws Exception {
		// Fields in name order, which is the text the signature covers: the trade number, AP plus
		// the trade number as the channel's number, and the success status.
		String content = "out_trade_no=" + tradeNo + "&trade_no=AP" + tradeNo + "&trade_status=TRADE_SUCCESS";
		String pem = new String(Files.readAllBytes(Paths.get(getClass().getResource("/certs/alipay_private_key.pem").toURI())), StandardCharsets.US_ASCII);
		Signature s = Signature.getInstance("SHA256withRSA");
		// The regex strips the BEGIN and END armor lines and the MIME decoder skips the line
		// breaks, leaving the PKCS#8 bytes of the private key.
		s.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", "").trim()))));
		s.update(content.getBytes(StandardCharsets.UTF_8));
		// sign_type and sign travel beside the signed fields but are not part of the signed text.
		MockHttpServletRequestBuilder notice = post("/alipay/notify").param("sign_type", "RSA2").param("sign", Base64.getEncoder().encodeToString(s.sign()));
		// Each signed field also goes out as its own form parameter, so the receiver can rebuild
		// the same text from them.
		for (String kv : content.split("&")) {
			notice.param(kv.split("=")[0], kv.split("=")[1]);
		}
		return mvc.perform(notice);
	}

	@Test
	public void anAlipayNoticeLandsTheOrderOnce() throws Exception {
		String orderNo = insure("pay001", null);
		String tradeNo = payCode("pay001", orderNo, "Alipay");
		assertEquals("noPay", paymentMgrApi.findPaymentStatus(orderNo).getStatus());

		// The first notice lands the order: status 5, payment Finsh, and the quote's gold
		// credited.
		alipay(tradeNo);
		assertEquals("5", orderStatus("pay001", orderNo));
		assertEquals("Finsh", paymentMgrApi.findPaymentStatus(orderNo).getStatus());
		assertEquals(GOLD, gold("pay001"), 0.001);

		// The same notice again must not credit a second time, so the balance stays 480.9 and does
		// not become 961.8.
		alipay(tradeNo);
		assertEquals(GOLD, gold("pay001"), 0.001);
	}

	@Test
	public void aMembersLandedOrderShowsInItsDepositsItsReportAndItsUppersTeam() throws Exception {
		// The upper is saved without an app id and is made pay006's parent before the payment, so
		// the landed order counts toward its team.
		AccountInfo upper = new AccountInfo();
		upper.setAccount("pay007");
		accountMgrApi.saveAccount(upper);
		String orderNo = insure("pay006", null);
		accountMgrApi.findByAccount("pay006").setParent("pay007");
		alipay(payCode("pay006", orderNo, "Alipay"));

		// The member's own deposit list shows the order first, with the quote's gold as its
		// amount.
		gateway("/wallet", "ListDepoist", "pay006", "{\"index\":1,\"size\":10}")
				.andExpect(jsonPath("$.payload.ownerDepoist[0].orderid").value(orderNo))
				.andExpect(jsonPath("$.payload.ownerDepoist[0].amount").value(GOLD));
		// the report's sum: the seller's shares (the order item's user rates, 15 % BI and 4 % CI) over 0.9, and 1% of the premium
		assertEquals((2952.66 * 0.15 + 950.0 * 0.04) / 0.9 + 0.01 * PREMIUM, walletMgrApi.findOrderReport(orderNo).getSumAmount(), 0.001);
		// The upper's group figures: one insured order, and its full premium of 3902.66 for the
		// year.
		gateway("/group", "GetGroupInfo", "pay007", "{}")
				.andExpect(jsonPath("$.payload.groupInfo.insurance_amt").value(1))
				.andExpect(jsonPath("$.payload.groupInfo.insurance_fee_per_year").value(PREMIUM));
		// The time is the current year followed by 0000, because digits are literals to
		// SimpleDateFormat. The group number is "G" plus the upper's account.
		gateway("/group", "GetListPerformanceStaInfos", "pay007", "{\"group_no\":\"Gpay007\",\"type\":\"Year\",\"time\":\""
				+ new SimpleDateFormat("yyyy0000").format(new Date()) + "\"}")
				.andExpect(jsonPath("$.payload.listinfoInfos[0].account").value("pay006"))
				.andExpect(jsonPath("$.payload.listinfoInfos[0].insurance_fee").value(PREMIUM));
	}

	private ResultActions wechat(String tradeNo, String key) throws Exception {
		// Fields in name order, which is the text the MD5 covers. total_fee is in hundredths, so
		// 4322.66 is written as 432266.
		String content = "out_trade_no=" + tradeNo + "&result_code=SUCCESS&time_end=20261217093000&total_fee=432266&trade_type=APP";
		StringBuilder xml = new StringBuilder("<xml>");
		for (String kv : content.split("&")) {
			// Each field becomes an element of the same name, e.g.
			// <result_code>SUCCESS</result_code>.
			xml.append("<").append(kv.split("=")[0]).append(">").append(kv.split("=")[1]).append("</").append(kv.split("=")[0]).append(">");
		}
		// The signature is the MD5 of the field text with "&key=" and the key appended. A wrong
		// key leaves the XML otherwise identical, so only the signature differs.
		xml.append("<sign>").append(Util.md5Encode(content + "&key=" + key)).append("</sign></xml>");
		return mvc.perform(post("/wechat/notify").contentType(MediaType.TEXT_XML).content(xml.toString()));
	}

	@Test
	public void aWechatNoticeWithAWrongSignatureChangesNothing() throws Exception {
		String orderNo = insure("pay002", null);
		// The pay type as the gateway spells it; payCode checks that the URL begins with it.
		String tradeNo = payCode("pay002", orderNo, "Wechart");

		// A bad signature must be answered "fail" and change nothing: the status stays 3, the
		// payment stays noPay and no gold is credited.
		wechat(tradeNo, "not-the-key").andExpect(content().string("fail"));
		assertEquals("3", orderStatus("pay002", orderNo));
		assertEquals("noPay", paymentMgrApi.findPaymentStatus(orderNo).getStatus());
		assertEquals(0.0, gold("pay002"), 0.001);

		// Signed with the wx.app_secret setting, the notice is answered "success" and the order
		// lands.
		wechat(tradeNo, new Util().getPropertie("wx.app_secret")).andExpect(content().string("success"));
		assertEquals("5", orderStatus("pay002", orderNo));
		assertEquals(GOLD, gold("pay002"), 0.001);
	}

	@Test
	public void aUnionpayNoticeSignedWithTheSignCertLandsTheOrder() throws Exception {
		String orderNo = insure("pay003", null);
		// urlPay is the UnionPay pay type; its trade number becomes the orderId of the form that
		// /urlpay/init builds.
		String tradeNo = payCode("pay003", orderNo, "urlPay");
		// The init page is a form carrying the amount in hundredths (4322.66 as 432266) and the
		// reqReserved text passed through.
		String form = mvc.perform(get("/urlpay/init").param("orderid", tradeNo))
				.andExpect(content().string(containsString("name=\"orderId\" id=\"orderId\" value=\"" + tradeNo + "\"")))
				.andExpect(content().string(containsString("name=\"txnAmt\" id=\"txnAmt\" value=\"432266\"")))
				.andExpect(content().string(containsString("name=\"reqReserved\" id=\"reqReserved\" value=\"透传字段\"")))
				.andReturn().getResponse().getContentAsString();
		// the browser posts the signed form to UnionPay's front gateway, whose cashier shows the order unpaid
		String cashier = submit(form);
		// The cashier page must show the trade number, the amount 4322.66 and the unpaid text.
		assertTrue(cashier, cashier.contains("订单号：" + tradeNo) && cashier.contains("金额：4322.66 元") && cashier.contains("未支付"));

		// Loads the SDK settings from the classpath, so SDKUtil.sign below signs with the
		// configured sign certificate.
		SDKConfig.getConfig().loadPropertiesFromSrc();
		// A minimal notice: encoding, order, response code 00 and amount. The map as SDKUtil.sign
		// leaves it is what goes out.
		Map<String, String> notice = new HashMap<>();
		notice.put("encoding", "UTF-8");
		notice.put("orderId", tradeNo);
		notice.put("respCode", "00");
		notice.put("txnAmt", "432266");
		SDKUtil.sign(notice, "UTF-8");
		MockHttpServletRequestBuilder request = post("/urlpay/notify");
		// Parameters are copied into this request now, so changing the map next leaves this
		// request with the signed amount.
		notice.forEach((k, v) -> request.param(k, v));
		// The amount is cut to 1 after signing, so the tampered copy carries a signature over
		// 432266 that no longer matches.
		notice.put("txnAmt", "1");
		MockHttpServletRequestBuilder tampered = post("/urlpay/notify");
		notice.forEach((k, v) -> tampered.param(k, v));

		// The tampered notice goes first and must get an empty body and leave the order at 3. Only
		// then does the genuine notice land the order and get "ok".
		mvc.perform(tampered).andExpect(content().string(""));
		assertEquals("3", orderStatus("pay003", orderNo));
		mvc.perform(request).andExpect(content().string("ok"));
		assertEquals("5", orderStatus("pay003", orderNo));
		assertEquals(GOLD, gold("pay003"), 0.001);
	}

	/** the page's form posted to its action as a browser would; the page answered, after its status */
	private static String submit(String html) throws Exception {
		// Only inputs written as name, id and value in that order are picked up, which is how the
		// init page writes them; each becomes name=value, joined by &.
		StringBuilder body = new StringBuilder();
		Matcher field = Pattern.compile("name=\"([^\"]*)\" id=\"[^\"]*\" value=\"([^\"]*)\"").matcher(html);
		while (field.find()) {
			// Entities are undone with &amp; last, so "&amp;lt;" turns into "&lt;" and not into
			// "<".
			String value = field.group(2).replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
			// Values are URL-encoded as UTF-8; a space, for example, becomes +.
			body.append(body.length() == 0 ? "" : "&").append(field.group(1)).append('=').append(java.net.URLEncoder.encode(value, "UTF-8"));
		}
		// The first action attribute on the page is the target of the post.
		Matcher action = Pattern.compile("action=\"([^\"]*)\"").matcher(html);
		action.find();
		// A real HTTP connection; setDoOutput makes it a POST, with the body written next.
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(action.group(1)).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
		// Answers, for example, "200 <page>". For codes of 400 and up the body is in the error
		// stream, since getInputStream would throw.
		return c.getResponseCode() + " " + new String((c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes(), StandardCharsets.UTF_8);
	}

	@Test
	public void theInsurersOwnPayOpensItsPayPageOfTheOrderUnpaid() throws Exception {
		String orderNo = insure("pay008", null);
		// With flag 1 the test reads reallyUrl instead of payUrl.
		String page = read(gateway("/payment", "PayQRCode", "pay008", "{\"orderNo\":\"" + orderNo + "\",\"payType\":\"taibaoPay\",\"areaCode\":\"440300\","
				+ "\"partnerCode\":\"CPIC\",\"flag\":\"1\"}"), "$.payload.reallyUrl");
		assertEquals(URI.create(new Util().getProperties("setting.properties").getProperty("basicURL")).resolve("/pay?orderNo=" + orderNo).toString(), page);
		// The page is fetched over the network and must show PREMIUM_TO_PAY, which Java prints as
		// 4322.66, and the unpaid text.
		String shown = new String(new java.net.URL(page).openStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(shown, shown.contains("应付保费：" + PREMIUM_TO_PAY + " 元") && shown.contains("未支付"));
	}

	@Test
	public void againBackflowSendsTheOrderToThePartnerEncrypted() throws Exception {
		// The app id decides the partner; this one is expected at /partner/yijiu.
		String orderNo = insure("pay004", "H5_DBB_YIJIU");
		int before = partners.received().size();
		mvc.perform(get("/payment/againBackflow").param("orderNo", orderNo));
		Map<String, String> call = partners.received().get(before);
		assertEquals("/partner/yijiu", call.get("path"));
		// The body is JSON whose data field holds Base64 AES ciphertext.
		String data = JsonPath.read(call.get("body"), "$.data");
		javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
		// AES/ECB keyed with the UTF-8 bytes of gm_aeskey, which must be 16, 24 or 32 bytes long.
		aes.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(
				new Util().getProperties("setting.properties").getProperty("gm_aeskey").getBytes(StandardCharsets.UTF_8), "AES"));
		String plain = new String(aes.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
		// The order number travels as carInfo.thirdPartyCode and the city as carInfo.cityName.
		assertEquals(orderNo, JsonPath.read(plain, "$.carInfo.thirdPartyCode"));
		assertEquals("深圳市", JsonPath.read(plain, "$.carInfo.cityName"));
	}

	@Test
	public void anOfflinePaymentOnTheInsureQueueLandsTheOrderAndCallsThePartnerBack() throws Exception {
		// Another partner app id, expected at /partner/msdl.
		String orderNo = insure("pay005", "H5_DBB_MSDL");
		AccountInfo info = accountMgrApi.findByAccount("pay005");
		// The openid set here is what the partner call must carry as userId.
		info.setWechat_openid("wx-open-pay005");
		// Asking for a pay code gives the order a noPay payment record, as
		// anAlipayNoticeLandsTheOrderOnce checks after the same call.
		payCode("pay005", orderNo, "Alipay");

		Properties setting = new Util().getProperties("setting.properties");
		// A status-5 message is put straight on the insure queue, with no payment notice at all.
		new CloudAccount(setting.getProperty("accessid"), setting.getProperty("accesskey"), setting.getProperty("mnsendpoint")).getMNSClient()
				.getQueueRef(setting.getProperty("insure_queue")).putMessage(new Message("{\"orderNo\":\"" + orderNo + "\",\"orderStatus\":\"5\"}"));
		Map<String, String> call = null;
		for (long end = System.currentTimeMillis() + 25000; call == null && System.currentTimeMillis() < end; Thread.sleep(100)) {
			for (Map<String, String> c : partners.received()) {
				call = c.get("body").contains(orderNo) ? c : call;
			}
		}
		assertEquals("/partner/msdl", call.get("path"));
		assertEquals("wx-open-pay005", JsonPath.read(call.get("body"), "$.userId"));
		String keys = setting.getProperty("keys");
		// The partner call's sign is the MD5 of keys, body, timestamp and keys again, in that
		// order.
		assertEquals(Util.getMD5PW(keys + call.get("body") + call.get("timestamp") + keys), call.get("sign"));
		// Landing from the queue also finishes the payment and credits the same gold as a notice
		// does.
		assertEquals("Finsh", paymentMgrApi.findPaymentStatus(orderNo).getStatus());
		assertEquals(GOLD, gold("pay005"), 0.001);
	}
}
