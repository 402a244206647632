/*
 * Runs the /basic gateway end to end through MockMvc over the full Spring MVC context, with a
 * direct SinoSoftMgr call to a closed port. It covers areas, quotes and their premiums, insuring a
 * quote into an order, signing, revoking, papers, tickets, traffic checks, products, surrenders
 * and reflowed orders. One seller account is registered once and shared by every test through a
 * static field, so each test uses its own quote numbers. Most tests quote first with quote, insure
 * that quote with insure, and read the order number with orderOf for the commands that follow.
 */
package com.telnedex.mobile.basic;

import static org.hamcrest.Matchers.hasItems;
import static org.junit.Assert.assertEquals;
import static org.hamcrest.Matchers.startsWith;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;

import java.io.ByteArrayOutputStream;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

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
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import com.jayway.jsonpath.JsonPath;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.common.Util;
import com.telnedex.mobile.PlatformOrders;
import com.telnedex.mobile.basic.request.ReqAccidentItem;

@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:spring-mvc.xml")
public class BasicMgrImplTest {

	/** the seller, registered once for the class */
	private static String ACCOUNT;

	@Autowired
	private WebApplicationContext context;

	@Autowired
	private AccountMgrApi accountMgrApi;

	@Autowired
	private SinoSoftMgr sinoSoft;

	private MockMvc mvc;

	@Before
	public void setUp() throws Exception {
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
		// setUp runs before every test on a new instance, so the account is kept in a static field
		// and registered only the first time. Later tests reuse it together with the orders
		// already made on it.
		if (ACCOUNT == null) {
			// The id regAccount answers becomes the account parameter of every basic call.
			ACCOUNT = accountMgrApi.regAccount("13911110000", "小陈", "secret1", null, null, null, null, "广东省", "深圳市", null, "1");
		}
	}

	private ResultActions basic(String cmd, String payload) throws Exception {
		return mvc.perform(get("/basic").param("cmd", cmd).param("account", ACCOUNT).param("payload", payload));
	}

	/** a quote of CPIC in Shenzhen for the model, the price and the kinds given */
	private ResultActions quote(String quoteNo, String modelCode, double price, String... kinds) throws Exception {
		// Builds the kindList JSON array, putting a comma before every entry but the first. With
		// no kinds given, the array is empty.
		StringBuilder kindList = new StringBuilder();
		for (String k : kinds) {
			kindList.append(kindList.length() == 0 ? "" : ",").append("{\"kindCode\":\"").append(k).append("\"}");
		}
		// The licence number, frame number, owner, partner and area are fixed, so every call
		// quotes the same car. The price is a double, so 119900 is sent as 119900.0.
		return basic("Quotation", "{\"uniqueID\":\"" + quoteNo + "\",\"areaCode\":\"440300\",\"partnerCode\":\"CPIC\",\"carInfo\":{\"licenseNo\":\"粤B12345\","
				+ "\"frameNo\":\"lsvaa4180e2000001\",\"modelCode\":\"" + modelCode + "\",\"purchasePrice\":" + price + "},"
				+ "\"ownerInfo\":{\"carOwner\":\"张三\"},\"insuredInfoList\":[],\"kindList\":[" + kindList + "]}");
	}

	@Test
	public void areaAnswersTheInsurerPlatformsAreas() throws Exception {
		// Filter expressions return lists, so hasItems checks membership: the provinces flagged 1
		// include the two named, and 440300's upper code is 440000.
		basic("Area", "{\"cmd\":\"Area\",\"riskCode\":\"0501\"}")
				.andExpect(jsonPath("$.result").value(true))
				.andExpect(jsonPath("$.payload.areas[?(@.provinceFlag == '1')].areaCName").value(hasItems("广东省", "上海市")))
				.andExpect(jsonPath("$.payload.areas[?(@.areaCode == '440300')].upperCode").value(hasItems("440000")));
	}

	/**
	 * Worked through for the first quote: 1.28 % of 119900 is 1534.72, plus 539 gives 2073.72, and
	 * times 0.85 gives 1762.66 for A. B is 1400 × 0.85 = 1190, and the two together make
	 * sumPremiumBI 2952.66. Adding 950 and 420 gives sumPremium 4322.66, and benchmarkBIPremium is
	 * the unreduced 2073.72 + 1400 = 3473.72. For the third quote, 539 + 5630.72 = 6169.72, times
	 * 0.85 is 5244.26.
	 */
	@Test
	public void quotationPricesTheKindsAskedOnTheVehiclesPrice() throws Exception {
		// A: (539 + 1.28% of 119900) x 0.85; B: (200 + 0.12% of 1000000) x 0.85; BZ 950 and the 1.6 L tax 420 unreduced
		quote("QT-PRICE-1", "SVW7167LSD", 119900, "BZ", "A", "B")
				.andExpect(jsonPath("$.result").value(true))
				.andExpect(jsonPath("$.payload.quoteNo").value("QT-PRICE-1"))
				.andExpect(jsonPath("$.payload.kindList[?(@.kindCode == 'A')].premium").value(hasItems(1762.66)))
				.andExpect(jsonPath("$.payload.sumPremiumBI").value(2952.66))
				.andExpect(jsonPath("$.payload.sumPremiumCI").value(950.0))
				.andExpect(jsonPath("$.payload.carShipTax").value(420.0))
				.andExpect(jsonPath("$.payload.sumPremium").value(4322.66))
				.andExpect(jsonPath("$.payload.benchmarkBIPremium").value(3473.72));
		// other kinds: the commercial part is the third party's alone
		quote("QT-PRICE-2", "SVW7167LSD", 119900, "BZ", "B")
				.andExpect(jsonPath("$.payload.sumPremiumBI").value(1190.0));
		// another vehicle: a dearer car costs more damage cover, and its 2.0 L engine more tax
		quote("QT-PRICE-3", "BMW7201LM", 439900, "BZ", "A", "B")
				.andExpect(jsonPath("$.payload.kindList[?(@.kindCode == 'A')].premium").value(hasItems(5244.26)))
				.andExpect(jsonPath("$.payload.carShipTax").value(480.0));
	}

	@Test
	public void thePlatformsRefusalAnswersItsText() throws Exception {
		// A VehicleInfo request without licenseNo is refused with the platform's own text.
		basic("VehicleInfo", "{\"areaCode\":\"440300\"}")
				.andExpect(jsonPath("$.result").value(false))
				.andExpect(jsonPath("$.error").value("车牌号不能为空"));
		basic("QuotationItem", "{\"quoteNo\":\"NO-SUCH-QUOTE\"}")
				.andExpect(jsonPath("$.result").value(false))
				.andExpect(jsonPath("$.error").value("报价单不存在：NO-SUCH-QUOTE"));
		// A quote for a partner that does not underwrite the area is refused with a text naming
		// the partner and the area code.
		basic("Quotation", "{\"uniqueID\":\"QT-REFUSED\",\"areaCode\":\"440300\",\"partnerCode\":\"CAIC\",\"carInfo\":{\"frameNo\":\"F1\",\"purchasePrice\":1},"
				+ "\"insuredInfoList\":[],\"kindList\":[{\"kindCode\":\"B\"}]}")
				.andExpect(jsonPath("$.result").value(false))
				.andExpect(jsonPath("$.error").value("CAIC在该地区（440300）不承保"));
	}

	/** a platform that does not answer: the caller gets the refused connection, not an error of the error's log */
	@Test
	public void anUnreachablePlatformAnswersTheRefusedConnection() throws Exception {
		int port;
		// Opening a server socket on port 0 takes a free port, and closing it at once leaves that
		// port with no listener, so the connection below is refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			port = closed.getLocalPort();
		}
		ReqAccidentItem item = new ReqAccidentItem();
		item.setOrderNo("NC1");
		try {
			// Only ConnectException is caught, so any other exception from this call fails the
			// test.
			sinoSoft.reqAccidentItem(item, "http://localhost:" + port + "/", null);
			fail("answered");
		} catch (ConnectException e) {
			// The message is passed as the assertion text, so a different failure shows what was
			// actually received.
			assertTrue(e.getMessage(), e.getMessage().contains("Connection refused"));
		}
	}

	/**
	 * One insured entry, with the seller's registered mobile, is shared by every insure payload.
	 */
	private static final String INSURED = "[{\"insuredFlag\":\"0010000\",\"insuredName\":\"张三\",\"mobile\":\"13911110000\"}]";

	/** insures a kept quote through the gateway, with the tickets given (none: "") */
	private ResultActions insure(String quoteNo, String tickets) throws Exception {
		// userTicket is 1 only when ticket numbers are given, and 0 for the empty string. The
		// business number is B- plus the quote number, so each quote gets its own.
		return basic("Insure", "{\"quoteNo\":\"" + quoteNo + "\",\"businessNo\":\"B-" + quoteNo + "\",\"areaCode\":\"440300\",\"userTicket\":"
				+ (tickets.isEmpty() ? 0 : 1) + ",\"ticket_no\":\"" + tickets + "\",\"insuredList\":" + INSURED + "}");
	}

	private String orderOf(ResultActions insured) throws Exception {
		// Fails the test unless the insure answer has result true, then returns the new order
		// number.
		return JsonPath.read(insured.andExpect(jsonPath("$.result").value(true)).andReturn().getResponse().getContentAsString(), "$.payload.orderNo");
	}

	@Test
	public void anInsuredQuoteIsAnOrderOfTheAccount() throws Exception {
		// This is the same quote as the first price test, so the order's sumPremium is again
		// 4322.66.
		quote("QT-ORDER-1", "SVW7167LSD", 119900, "BZ", "A", "B");
		// An order insured without tickets comes back at status 3.
		String orderNo = orderOf(insure("QT-ORDER-1", "").andExpect(jsonPath("$.payload.orderStatus").value("3")));
		basic("OrderItem", "{\"orderNo\":\"" + orderNo + "\"}")
				.andExpect(jsonPath("$.result").value(true))
				.andExpect(jsonPath("$.payload.quoteNo").value("QT-ORDER-1"))
				.andExpect(jsonPath("$.payload.orderStatus").value("3"))
				.andExpect(jsonPath("$.payload.sumPremium").value(4322.66))
				.andExpect(jsonPath("$.payload.insuredList[0].insuredName").value("张三"));
		// The balance of 480.9 agrees with 15 % of the 2952.66 commercial premium plus 4 % of the
		// 950 compulsory one, 442.90 + 38.00, the rates named in the reflow test.
		basic("QueryOrder", "{}")
				.andExpect(jsonPath("$.payload.orderList[?(@.orderNo == '" + orderNo + "')].carOwner").value(hasItems("张三")))
				.andExpect(jsonPath("$.payload.orderList[?(@.orderNo == '" + orderNo + "')].balance").value(hasItems(480.9)));
		// Insuring the same quote a second time is refused, and the error names the order that
		// already exists.
		insure("QT-ORDER-1", "")
				.andExpect(jsonPath("$.result").value(false))
				.andExpect(jsonPath("$.error").value("该报价单已投保，订单号：" + orderNo));
	}

	@Test
	public void whereThePartnerAsksForASignatureTheOrderIsSignedOnItsPageBeforePaying() throws Exception {
		// This quote is for area 110100 and sends no purchasePrice. Its insure answer carries
		// applySignStageFlag 1 and a page to sign.
		basic("Quotation", "{\"uniqueID\":\"QT-SIGN-1\",\"areaCode\":\"110100\",\"partnerCode\":\"CPIC\",\"carInfo\":{\"licenseNo\":\"京N66666\","
				+ "\"frameNo\":\"LVGBE40K8JG000003\",\"modelCode\":\"TV7253HV\"},\"insuredInfoList\":[],\"kindList\":[{\"kindCode\":\"B\"}]}");
		String signed = basic("Insure", "{\"quoteNo\":\"QT-SIGN-1\",\"businessNo\":\"B-SIGN-1\",\"areaCode\":\"110100\",\"userTicket\":0,"
				+ "\"insuredList\":" + INSURED + "}").andExpect(jsonPath("$.payload.applySignStageFlag").value("1"))
				.andReturn().getResponse().getContentAsString();
		String orderNo = JsonPath.read(signed, "$.payload.orderNo");
		String page = JsonPath.read(signed, "$.payload.applySignStageUrl");
		// The signing page is fetched from the URL in the answer, so that URL must be reachable
		// from the test. The page must link to payment for this order number.
		String shown = new String(new java.net.URL(page).openStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(shown, shown.contains("href=\"http://zaol/payment?orderNo=" + orderNo + "\""));
		// paying later from the order list signs first too
		basic("OrderItem", "{\"orderNo\":\"" + orderNo + "\"}")
				.andExpect(jsonPath("$.payload.applySignStageFlag").value("1"))
				.andExpect(jsonPath("$.payload.applySignStageUrl").value(page));
		// not in Shenzhen
		quote("QT-SIGN-2", "SVW7167LSD", 119900, "B");
		// A quote made through the helper's area answers applySignStageFlag 0.
		insure("QT-SIGN-2", "").andExpect(jsonPath("$.payload.applySignStageFlag").value("0"));
	}

	@Test
	public void aQuoteNamesTheKindsThePartnerDoesNotUnderwriteAndThePolicyInForce() throws Exception {
		// The car part shared by the three quotes below, each of which adds its own uniqueID and
		// kinds.
		String car = "\"areaCode\":\"440300\",\"partnerCode\":\"CPIC\",\"carInfo\":{\"licenseNo\":\"粤B20001\",\"frameNo\":\"LSVAA4180E2020001\","
				+ "\"modelCode\":\"SVW7167LSD\"},\"insuredInfoList\":[]";
		// Kind F is listed as unsupported, so sumPremiumBI covers A and B only: 1762.66 + 1190 =
		// 2952.66. With no policy in force yet, reinsureInfoList is empty.
		basic("Quotation", "{\"uniqueID\":\"QT-REPEAT-1\"," + car + ",\"kindList\":[{\"kindCode\":\"A\"},{\"kindCode\":\"B\"},{\"kindCode\":\"F\"}]}")
				.andExpect(jsonPath("$.payload.unsupportKindList[0].kindName").value("玻璃单独破碎险"))
				.andExpect(jsonPath("$.payload.sumPremiumBI").value(2952.66))
				.andExpect(jsonPath("$.payload.reinsureInfoList.length()").value(0));
		// The first quote is insured and its order handed to PlatformOrders.land. After that the
		// car has a policy in force, which the next quote reports.
		new PlatformOrders(mvc, sinoSoft, accountMgrApi).land(orderOf(insure("QT-REPEAT-1", "")));
		// the platform names the insurer by its code; the gateway shows its name
		basic("Quotation", "{\"uniqueID\":\"QT-REPEAT-2\"," + car + ",\"kindList\":[{\"kindCode\":\"B\"}]}")
				.andExpect(jsonPath("$.payload.reinsureInfoList[0].insurerCode").value("太平洋保险"))
				.andExpect(jsonPath("$.payload.unsupportKindList.length()").value(0));
		// from the day after the policy ends
		basic("Quotation", "{\"uniqueID\":\"QT-REPEAT-3\"," + car + ",\"startDateBI\":\"" + java.time.LocalDate.now().plusDays(1).plusYears(1)
				+ "\",\"kindList\":[{\"kindCode\":\"B\"}]}")
				.andExpect(jsonPath("$.payload.reinsureInfoList.length()").value(0));
	}

	@Test
	public void anUnpaidOrderIsRevokedOnce() throws Exception {
		// The quote has only BZ and B, and its order is revoked before any payment.
		quote("QT-REVOKE-1", "SVW7167LSD", 119900, "BZ", "B");
		String revoke = "{\"orderNo\":\"" + orderOf(insure("QT-REVOKE-1", "")) + "\"}";
		basic("RevokeOrder", revoke).andExpect(jsonPath("$.result").value(true));
		// After the revoke, OederStatus answers 10 and CheckPay carries no payFlag.
		basic("OederStatus", revoke).andExpect(jsonPath("$.payload.orderStatus").value("10"));
		basic("CheckPay", revoke).andExpect(jsonPath("$.payload.payFlag").doesNotExist());
		// A second revoke is refused, and only the start of the error text is checked.
		basic("RevokeOrder", revoke)
				.andExpect(jsonPath("$.result").value(false))
				.andExpect(jsonPath("$.error").value(startsWith("订单已撤销：")));
	}

	@Test
	public void anOrderNeedsItsBusinessNumberAndIsFoundByItsOwn() throws Exception {
		quote("QT-NOBIZ-1", "SVW7167LSD", 119900, "B");
		// Without businessNo and areaCode, the order is refused with the gateway's text asking the
		// user to log in again.
		basic("Insure", "{\"quoteNo\":\"QT-NOBIZ-1\",\"userTicket\":0,\"insuredList\":" + INSURED + "}")
				.andExpect(jsonPath("$.result").value(false))
				.andExpect(jsonPath("$.error").value("网络异常导致用户帐号丢失，请您退出并重新登录！"));
		// Revoking an unknown order is refused, with the order named in the error.
		basic("RevokeOrder", "{\"orderNo\":\"NO-SUCH-ORDER\"}")
				.andExpect(jsonPath("$.result").value(false))
				.andExpect(jsonPath("$.error").value("订单不存在：NO-SUCH-ORDER"));
	}

	@Test
	public void aQuoteAsksForThePapersOfItsPartnerAndArea() throws Exception {
		// the quote is kept although the account has no tickets to use
		quote("QT-PAPERS-1", "SVW7167LSD", 119900, "BZ", "B");
		// hasItems lets the list hold other paper types beside the three checked.
		basic("ImgConf", "{\"quoteNo\":\"QT-PAPERS-1\"}")
				.andExpect(jsonPath("$.payload.imgConfList[*].IDType").value(hasItems("driverCard", "appInfo", "inspectVhlInfo")));
	}

	@Test
	public void signUpTicketsAreHeldByTheNextOrder() throws Exception {
		// Issues the sign-up tickets to the seller. Its answer is not checked, but the next quote
		// must then list a ticket of amount 10 as used.
		mvc.perform(get("/basic/sendTicket").param("account", ACCOUNT));
		String quoted = quote("QT-TICKET-1", "SVW7167LSD", 119900, "BZ", "A", "B")
				.andExpect(jsonPath("$.payload.usedTickets[0].amount").value(10))
				.andReturn().getResponse().getContentAsString();
		// The ticket number listed by the quote is passed to insure, which makes userTicket 1.
		String orderNo = orderOf(insure("QT-TICKET-1", JsonPath.read(quoted, "$.payload.usedTickets[0].ticket_no")));
		// CheckTicket reports the held ticket's amount of 10 and the quote's full premium of
		// 4322.66.
		basic("CheckTicket", "{\"orderNo\":\"" + orderNo + "\"}")
				.andExpect(jsonPath("$.payload.returnFlag").value(true))
				.andExpect(jsonPath("$.payload.oldTicket").value(10))
				.andExpect(jsonPath("$.payload.oldPremium").value(4322.66));
	}

	@Test
	public void aCodeWithoutAccountsAndAnUnknownOrderAnswerTheirOwnText() throws Exception {
		// These two endpoints answer in their own formats: errCode and resultInfo for the JSON
		// post, and a forwarded JSP with a model message for the order search.
		mvc.perform(post("/basic/getvipcode").contentType(MediaType.APPLICATION_JSON).content("{\"vipCode\":\"NO-SUCH-CODE\"}"))
				.andExpect(jsonPath("$.errCode").value("0000"))
				.andExpect(jsonPath("$.resultInfo.vipCodes").isEmpty());
		mvc.perform(get("/basic/searchOrderOther").param("orderNo", "NO-SUCH-ORDER"))
				.andExpect(forwardedUrl("/WEB-INF/views/basic/searchOrderOther.jsp"))
				.andExpect(model().attribute("errorMessage", "查无此订单"));
	}

	@Test
	public void productsCarryTheirRiskCodeNameAndPartner() throws Exception {
		// unitPremium comes back as a string, so 188 is matched in quotes.
		basic("Product", "{}")
				.andExpect(jsonPath("$.payload.products[?(@.partnerCode == 'PICC')].productName").value(hasItems("中国人保驾乘人员意外险", "中国人保家庭综合意外险")))
				.andExpect(jsonPath("$.payload.products[?(@.productName == '中国人保家庭综合意外险')].riskCode").value(hasItems("27640140001")))
				.andExpect(jsonPath("$.payload.products[?(@.productName == '中国人保家庭综合意外险')].unitPremium").value(hasItems("188")));
	}

	@Test
	public void theTrafficChecksNumberAndCodeConfirmTheVehicle() throws Exception {
		// CheckTraffic answers a check number and a code, and VehicleTraffic accepts that pair for
		// the same licence number and confirms the last check date.
		String checked = basic("CheckTraffic", "{\"licenseNo\":\"沪A88888\"}").andReturn().getResponse().getContentAsString();
		String checkNo = JsonPath.read(checked, "$.payload.checkNo");
		basic("VehicleTraffic", "{\"licenseNo\":\"沪A88888\",\"checkNo\":\"" + checkNo + "\",\"checkCode\":\""
				+ JsonPath.read(checked, "$.payload.checkCode") + "\"}")
				.andExpect(jsonPath("$.payload.queryTrafficConfirm.lastCheckDate").value("2023-03-10"));
		// The same check number with a wrong code is refused.
		basic("VehicleTraffic", "{\"licenseNo\":\"沪A88888\",\"checkNo\":\"" + checkNo + "\",\"checkCode\":\"0000\"}")
				.andExpect(jsonPath("$.result").value(false));
		// BeforeQurey looks the vehicle up by a lower-case VIN and a city code, and answers its
		// licence number, owner and model code.
		basic("BeforeQurey", "{\"vinNo\":\"lbv5s3104js000002\",\"cityCode\":\"310100\"}")
				.andExpect(jsonPath("$.payload.licenseNo").value("沪A88888"))
				.andExpect(jsonPath("$.payload.carOwner").value("李四"))
				.andExpect(jsonPath("$.payload.modelCode").value("BMW7201LM"));
	}

	/** a change of the landed order's commercial premium takes back the seller's share of it (the order item's user rate) */
	@Test
	public void aSurrenderTakesBackTheSellersRateOfTheChange() throws Exception {
		quote("QT-SURRENDER-1", "SVW7167LSD", 119900, "BZ", "A", "B");
		String orderNo = orderOf(insure("QT-SURRENDER-1", ""));
		// orderBatchWallet is called on the order before the surrender, and its answer is checked
		// only for errCode 0000.
		mvc.perform(post("/basic/orderBatchWallet").contentType(MediaType.APPLICATION_JSON)
				.content("{\"batchGoldCalculationDtos\":[{\"orderNo\":\"" + orderNo + "\"}]}"))
				.andExpect(jsonPath("$.errCode").value("0000"));
		String answer = mvc.perform(post("/basic/surrender").contentType(MediaType.APPLICATION_JSON).content("{\"orderNo\":\"" + orderNo
				+ "\",\"userId\":\"" + ACCOUNT + "\",\"riskCode\":\"0501\",\"changePremium\":-200.0,\"endorType\":\"P\"}"))
				.andReturn().getResponse().getContentAsString();
		// The surrender answer comes back URL-encoded, so it is decoded before its JSON is read.
		String surrender = URLDecoder.decode(answer, "utf-8");
		// With an owner proportion of 15 %, a change of -200.0 gives -200 × 0.15 = -30.0. The
		// decoded answer is the assertion text.
		assertEquals(surrender, -30.0, (Double) JsonPath.read(surrender, "$.appData.ownerAmount"), 0.001);
		assertEquals("15.0", JsonPath.read(surrender, "$.appData.ownerProportion"));
		// a second change of the same order is taken back as well, the first correction counted in yuan
		answer = mvc.perform(post("/basic/surrender").contentType(MediaType.APPLICATION_JSON).content("{\"orderNo\":\"" + orderNo
				+ "\",\"userId\":\"" + ACCOUNT + "\",\"riskCode\":\"0501\",\"changePremium\":-200.0,\"endorType\":\"P\"}"))
				.andReturn().getResponse().getContentAsString();
		surrender = URLDecoder.decode(answer, "utf-8");
		// The second, identical change again gives -30.0.
		assertEquals(surrender, -30.0, (Double) JsonPath.read(surrender, "$.appData.ownerAmount"), 0.001);
	}

	/** an order sold on the partner's site flows back encrypted with the settings' key: its vehicle is saved for the seller */
	@Test
	public void reflowedOrderIsDecryptedAndItsVehicleSaved() throws Exception {
		// The plain body names the seller as partnerUserAccount, which makes the vehicle the
		// seller's.
		String body = "{\"partnerUserAccount\":\"" + ACCOUNT + "\",\"insurerCode\":\"ZHONGANCAR\",\"biPolicyNo\":\"BI001\",\"ownerName\":\"李四\","
				+ "\"cityCode\":\"440300\",\"vehicleInfo\":{\"licenseNo\":\"粤B77777\",\"frameNo\":\"LSVREFLOW00000001\",\"engineNo\":\"E7\","
				+ "\"firstRegisterDate\":\"2020-01-01\"}}";
		mvc.perform(post("/basic/zadatereflow").contentType(MediaType.APPLICATION_JSON).content("{\"data\":\"" + encrypt(body) + "\"}"))
				.andExpect(jsonPath("$.success").value("1"));
		// The reflowed vehicle then appears in the seller's /quotation vehicle list.
		mvc.perform(get("/quotation").param("cmd", "ListMyVehicle").param("account", ACCOUNT).param("payload", "{}"))
				.andExpect(jsonPath("$.payload.myvehicles[*].licno").value(hasItems("粤B77777")));
		// the seller's expense of the flowed back order: 4 % of BZ's 950 and 15 % of B's 1400 at PAIC's 0.88
		mvc.perform(get("/customer").param("cmd", "ListCustom").param("account", ACCOUNT).param("payload", "{}"))
				.andExpect(jsonPath("$.payload.customInfos[?(@.licno == '粤B77777')].amount").value(hasItems(222.8)));
		// Text that decrypts but is not valid JSON is answered with success 0.
		mvc.perform(post("/basic/zadatereflow").contentType(MediaType.APPLICATION_JSON).content("{\"data\":\"" + encrypt("{}x") + "\"}"))
				.andExpect(jsonPath("$.success").value("0"));
	}

	/** the partner's side: RSA with the public half of za_rsa_private_key, block by block */
	private static String encrypt(String text) throws Exception {
		// The public key is rebuilt from the private key's modulus and public exponent, which a
		// CRT private key carries, so only the private key setting is read.
		KeyFactory rsa = KeyFactory.getInstance("RSA");
		RSAPrivateCrtKey key = (RSAPrivateCrtKey) rsa.generatePrivate(new PKCS8EncodedKeySpec(
				Base64.getDecoder().decode(new Util().getProperties("setting.properties").getProperty("za_rsa_private_key"))));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, rsa.generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent())));
		byte[] plain = text.getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PKCS#1 v1.5 padding takes 11 bytes of each block, so one block of a 128-byte modulus
		// holds 117 bytes of plain text. Longer text is split, so 300 bytes become blocks of 117,
		// 117 and 66, and the cipher blocks are concatenated.
		for (int offset = 0; offset < plain.length; offset += 117) {
			out.write(cipher.doFinal(plain, offset, Math.min(117, plain.length - offset)));
		}
		// The concatenated blocks are Base64-encoded as one string for the data field.
		return Base64.getEncoder().encodeToString(out.toByteArray());
	}
}
