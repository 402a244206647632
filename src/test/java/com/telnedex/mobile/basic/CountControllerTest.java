/*
 * Integration tests that drive the web app through MockMvc on the real Spring context from
 * spring-mvc.xml, then check the outcome in HTTP answers and through the autowired service APIs or
 * a JdbcTemplate on the same DataSource. Orders are made the way a client makes them: register a
 * phone, quote and insure through the gateway paths, then land and report them before any summary
 * is read. Every test writes to the database the beans use, so its fixed phone numbers, quote IDs
 * and channel code must not clash with rows that earlier runs leave behind.
 */
package com.telnedex.mobile.basic;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.endsWith;
import static org.hamcrest.Matchers.hasItems;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import com.jayway.jsonpath.JsonPath;
import com.telnedex.account.api.AccountExtInfo;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.account.api.AccountWebMgr;
import com.telnedex.common.Util;
import com.telnedex.common.DateFormat;
import com.telnedex.group.api.GroupMgrApi;
import com.telnedex.group.api.PerformaceType;
import com.telnedex.group.api.PerformanceStaInfo;
import com.telnedex.mobile.PlatformOrders;
import com.telnedex.mobile.service.PaymentService;
import com.telnedex.payment.api.PaymentMgrApi;
import com.telnedex.wallet.api.OrderReportInfo;
import com.telnedex.wallet.api.WalletMgrApi;

@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:spring-mvc.xml")
public class CountControllerTest {

	@Autowired
	private WebApplicationContext context;

	@Autowired
	private SinoSoftMgr sinoSoft;

	@Autowired
	private AccountMgrApi accountMgrApi;

	@Autowired
	private GroupMgrApi groupMgrApi;

	@Autowired
	private AccountWebMgr accountWebMgr;

	@Autowired
	private WalletMgrApi walletMgrApi;

	@Autowired
	private PaymentMgrApi paymentMgrApi;

	@Autowired
	private PaymentService paymentService;

	/**
	 * Used only to build the JdbcTemplate that clears and edits biz_order rows directly in the VIP
	 * test.
	 */
	@Autowired
	private DataSource dataSource;

	@Test
	public void theReportOverDaysCountsEachAccountsLandedOrdersIntoItsWeek() throws Exception {
		// Each test builds its own MockMvc from the shared context; no MockMvc state carries
		// between tests.
		MockMvc mvc = MockMvcBuilders.webAppContextSetup(context).build();
		PlatformOrders orders = new PlatformOrders(mvc, sinoSoft, accountMgrApi);
		String account = orders.register("13955550001");
		// Both orders are insured and then landed, so both count; the third order below is only
		// insured and must not add to the weekly count or fee.
		orders.land(orders.insure(account, "QT-COUNT-1"));
		orders.land(orders.insure(account, "QT-COUNT-2"));
		orders.insure(account, "QT-COUNT-3"); // insured, not landed
		String today = DateFormat.convent_yyyyMMdd(new Date());

		// The answer is not checked; the request is made for its effect on the group's weekly
		// performance rows read next, with today as both the start and end of the range.
		mvc.perform(get("/count/" + today + "/" + today));

		Calendar monday = Calendar.getInstance();
		// Steps back to this week's Monday: DAY_OF_WEEK runs Sunday = 1 to Saturday = 7, so Monday
		// gives (2 + 5) % 7 = 0 days back, Wednesday (4 + 5) % 7 = 2, and Sunday (1 + 5) % 7 = 6.
		monday.add(Calendar.DATE, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
		// The group number is "G" plus the account, and the week is keyed by its Monday with the
		// dashes stripped from the formatted date.
		List<PerformanceStaInfo> week = groupMgrApi.getListPerformanceStaInfos("G" + account,
				DateFormat.convent_yyyyMMdd(monday.getTime()).replace("-", ""), PerformaceType.Week, null, null, null);
		// Exactly one weekly row: it counts the two landed orders, and its fee is 2 × (1190 + 950)
		// = 4280, so the unlanded third order adds to neither figure.
		assertEquals(1, week.size());
		assertEquals(2, week.get(0).getInsurance_amt().intValue());
		// BI 1190 + CI 950 each
		assertEquals(4280.0, week.get(0).getInsurance_fee(), 0.001);
	}

	/**
	 * Sends one gateway command with its app id and fails the test unless the answer's result is
	 * true; returns the raw body so callers can read fields such as the order number with
	 * JsonPath.
	 */
	private String gateway(MockMvc mvc, String path, String cmd, String account, String appid, String payload) throws Exception {
		return mvc.perform(get(path).param("cmd", cmd).param("account", account).param("appid", appid).param("payload", payload))
				.andExpect(jsonPath("$.result").value(true)).andReturn().getResponse().getContentAsString();
	}

	/** registers a phone under the channel app H5_DBB_JT (with an upper, or none) */
	private String register(MockMvc mvc, String cellphone, String parent) throws Exception {
		// CheckCode must run first: it stores the check code that the next line reads back by
		// cellphone and that RegAccount needs. get(0) takes the first account with that phone and
		// throws if there is none.
		gateway(mvc, "/account", "CheckCode", "", "H5_DBB_JT", "{\"cellphone\":\"" + cellphone + "\"}");
		String code = accountMgrApi.findByCellphone(cellphone).get(0).getCheckcode();
		// The parent key is left out of the payload entirely when parent is null, rather than
		// being sent empty.
		gateway(mvc, "/account", "RegAccount", "", "H5_DBB_JT", "{\"cellphone\":\"" + cellphone + "\",\"checkcode\":\"" + code
				+ "\",\"password\":\"secret1\"" + (parent == null ? "" : ",\"parent\":\"" + parent + "\"") + "}");
		// Returns the account id, which is what the gateway's account parameter expects, not the
		// cellphone.
		return accountMgrApi.findByCellphone(cellphone).get(0).getAccount();
	}

	/**
	 * A channel app's account whose order is priced joins the channel JT0001 as its VIP; the car order it lands yesterday is
	 * summed by the night's jobs into its VIP pages.
	 */
	@Test
	public void aChannelAppsAccountBecomesItsVipAndItsLandedOrderShowsInTheVipPages() throws Exception {
		MockMvc mvc = MockMvcBuilders.webAppContextSetup(context).build();
		JdbcTemplate db = new JdbcTemplate(dataSource);
		// Without this, the channel totals checked below (2018.87 and 20.19) would also include
		// orders left by earlier runs.
		db.update("delete from biz_order where channel_code = 'JT0001'"); // the channel's orders of earlier runs
		String vip = register(mvc, "13955550101", null);
		// The accident order goes through the same channel app id; its order number is read from
		// the payload and used in the search just below.
		String accident = JsonPath.read(gateway(mvc, "/basic", "AccidentInsure", vip, "H5_DBB_JT", "{\"userId\":\"" + vip
				+ "\",\"partnerCode\":\"PICC\",\"riskName\":\"驾乘人员意外险\",\"cityCode\":\"440300\",\"insureFlag\":\"1\",\"insuredList\":"
				+ "[{\"insuredFlag\":\"1100000\",\"insuredName\":\"张三\",\"identifyNumber\":\"440301199001011234\"}]}"), "$.payload.orderNo");
		// The asserts right after this search expect the account's extension to carry the channel
		// code JT0001 and the VIP flag "1".
		mvc.perform(get("/basic/searchOrderOther").param("orderNo", accident)).andExpect(status().isOk());
		AccountExtInfo ext = accountWebMgr.findAccountExt(vip);
		assertEquals("JT0001", ext.getVip_code());
		assertEquals("1", ext.getVipFlag());
		// The parent is given here as the VIP's cellphone; this second phone is the member the VIP
		// group list must later contain.
		register(mvc, "13955550102", "13955550101");

		// The quotation's uniqueID is the quoteNo that the Insure call below refers to, so the two
		// IDs must match.
		gateway(mvc, "/basic", "Quotation", vip, "H5_DBB_JT", "{\"uniqueID\":\"QT-VIP-1\",\"areaCode\":\"440300\",\"partnerCode\":\"CPIC\","
				+ "\"carInfo\":{\"licenseNo\":\"粤B12345\",\"frameNo\":\"lsvaa4180e2000001\",\"modelCode\":\"SVW7167LSD\",\"purchasePrice\":119900},"
				+ "\"ownerInfo\":{\"carOwner\":\"张三\"},\"insuredInfoList\":[],\"kindList\":[{\"kindCode\":\"BZ\"},{\"kindCode\":\"B\"}]}");
		String orderNo = JsonPath.read(gateway(mvc, "/basic", "Insure", vip, "H5_DBB_JT", "{\"quoteNo\":\"QT-VIP-1\",\"businessNo\":\"B-QT-VIP-1\","
				+ "\"areaCode\":\"440300\",\"userTicket\":0,\"insuredList\":[{\"insuredFlag\":\"0010000\",\"insuredName\":\"张三\",\"mobile\":\"13955550101\"}]}"),
				"$.payload.orderNo");
		PlatformOrders platform = new PlatformOrders(mvc, sinoSoft, accountMgrApi);
		// The order is landed and then reported, and only after that is the payment status
		// expected to read "Finsh", spelled as the code stores it.
		platform.land(orderNo);
		platform.reportLanded(orderNo, paymentMgrApi);
		assertEquals("Finsh", paymentMgrApi.findPaymentStatus(orderNo).getStatus());
		// landed yesterday: the night's jobs sum it (JT0001 is a day channel) and pay its amounts out
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		// The finish date is moved to yesterday both in the biz_order row and in the order report,
		// so that a by-day sum over yesterday's orders includes this one.
		db.update("update biz_order set finish_date = ? where order_no = ?",
				DateFormat.convent_yyyyMMdd(yesterday.getTime()) + " 10:00:00", orderNo);
		OrderReportInfo report = walletMgrApi.findOrderReport(orderNo);
		assertEquals("JT0001", report.getVipCode());
		report.setFinishDate(yesterday.getTime());
		walletMgrApi.updateOrderReport(report);
		// Both jobs are called directly: first the per-day VIP amounts, then their totals, so that
		// the sums exist before any of the pages below is read.
		paymentService.vipAmountByDay();
		paymentService.sumVipAmount();

		// Drops the first five characters of the formatted date, the year and its dash, and quotes
		// the rest; the chart's date list must end with this quoted value.
		String today = "'" + DateFormat.convent_yyyyMMdd(new Date()).substring(5) + "'";
		// the app's VIP tile opens the VIP page
		String page = JsonPath.read(gateway(mvc, "/basic", "VipDetail", vip, "H5_DBB_JT", "{}"), "$.payload.vipurl");
		// Keeps only the part of the VIP URL from "/count/" on, because MockMvc takes a path; if
		// "/count/" were missing, indexOf would return -1 and substring would throw.
		mvc.perform(get(page.substring(page.indexOf("/count/")))).andExpect(forwardedUrl("/WEB-INF/views/bigV.jsp"))
				.andExpect(model().attribute("account", vip));
		// 2140 / 1.06 = 2018.867…, so fee_week is the string "2018.87"; 1 % of that is 20.1887…,
		// so amount_total is the number 20.19.
		mvc.perform(get("/count/showVipdetails").param("account", vip))
				.andExpect(jsonPath("$.achievType").value("day"))
				// CPIC's premiums pure of VAT, BI 1190 / 1.06 and CI 950 / 1.06, and the first tier's 1 % of them paid out
				.andExpect(jsonPath("$.fee_week").value("2018.87"))
				.andExpect(jsonPath("$.amount_total").value(20.19));
		// The fee and date attributes are list strings; since each must end with a comma and then
		// the value, the chart has to hold at least one earlier day before today's entry.
		mvc.perform(get("/count/showVipPic").param("account", vip).param("type", "day"))
				.andExpect(forwardedUrl("/WEB-INF/views/count/showVipPic.jsp"))
				.andExpect(model().attribute("fee", endsWith(",2018.87]")))
				.andExpect(model().attribute("date", endsWith(today + "]")));
		// With no partner given, the second VIP page defaults its partner attribute to "all".
		mvc.perform(get("/count/vipdetails").param("account", vip)).andExpect(forwardedUrl("/WEB-INF/views/bigVtwo.jsp"))
				.andExpect(model().attribute("partner", "all"));
		// The week's amount equals amount_total, because this is the channel's only landed order.
		mvc.perform(get("/count/showVipdetailss").param("account", vip)).andExpect(jsonPath("$.amount_week").value(20.19));
		mvc.perform(get("/count/showVipPics").param("account", vip).param("type", "day"))
				.andExpect(forwardedUrl("/WEB-INF/views/count/showVipPics.jsp"))
				.andExpect(model().attribute("amount", endsWith(",20.19]")));
		// The type parameter decides which list the answer fills: "2" fills vipAddPayments and "1"
		// fills vipPayments, and both carry a channel rate of 1.0 for this risk code and partner.
		mvc.perform(get("/count/getGroportion").param("account", vip).param("type", "2").param("riskCode", "0501").param("partner", "CPIC"))
				.andExpect(jsonPath("$.vipAddPayments[0].channelRate").value(1.0));
		mvc.perform(get("/count/getGroportion").param("account", vip).param("type", "1").param("riskCode", "0501").param("partner", "CPIC"))
				.andExpect(jsonPath("$.vipPayments[0].channelRate").value(1.0));
		// The VIP's own row counts its one landed order, and the member registered under it
		// earlier must appear in the list.
		mvc.perform(get("/group/showVipGroupmember").param("account", vip))
				.andExpect(jsonPath("$[?(@.cellphone == '13955550101')].owner_amt").value(hasItems(1)))
				.andExpect(jsonPath("$[*].cellphone").value(hasItems("13955550102")));
		// The answer is text/plain rather than JSON, so it is checked by substring and not with
		// jsonPath.
		String codes = mvc.perform(post("/basic/getvipcode").contentType(MediaType.APPLICATION_JSON)
				.content("{\"vipCode\":\"JT0001\",\"vipName\":\"交投车险渠道\"}"))
				.andExpect(content().contentTypeCompatibleWith("text/plain;charset=UTF-8")).andReturn().getResponse().getContentAsString();
		assertTrue(codes.contains("\"vipName\":\"交投车险渠道\""));

		// a plain account sees its own pages, empty
		String plain = platform.register("13955550103");
		// An account that is not a VIP still gets an answer: a zero weekly amount here, and an
		// empty member list below.
		mvc.perform(get("/count/showVipdetailss").param("account", plain)).andExpect(jsonPath("$.amount_week").value(0.0));
		mvc.perform(get("/group/showVipGroupmember").param("account", plain)).andExpect(jsonPath("$").isEmpty());
	}

	@Test
	public void theNonCarProductsEachOpenTheirOwnPage() throws Exception {
		MockMvc mvc = MockMvcBuilders.webAppContextSetup(context).build();
		// Products are picked by name, and each one's link must equal the URL configured under its
		// own property key.
		mvc.perform(get("/count/getAccident").param("partnerCode", "CAIC"))
				.andExpect(jsonPath("$.products[?(@.productName == '长安保险驾乘人员意外险')].insurdurl").value(hasItems(Util.getPropertie2("insuredUrl1"))))
				.andExpect(jsonPath("$.products[?(@.productName == '长安保险家庭综合意外险')].insurdurl").value(hasItems(Util.getPropertie2("insuredUrl2"))));
		// Both lookups use the same area and risk code, and option "01" is named differently in
		// each: as an ID document type here, and as a relation to the insured in the next one.
		mvc.perform(get("/count/getidentyType").param("areaCode", "110100").param("riskCode", "27630140001"))
				.andExpect(jsonPath("$[?(@.optionCode == '01')].optionName").value(hasItems("居民身份证")));
		mvc.perform(get("/count/getidentity").param("areaCode", "110100").param("riskCode", "27630140001"))
				.andExpect(jsonPath("$[?(@.optionCode == '01')].optionName").value(hasItems("本人")));
	}

	@Test
	public void theCarOrderItemListsTheInsuredWithTheirIdentity() throws Exception {
		MockMvc mvc = MockMvcBuilders.webAppContextSetup(context).build();
		String account = new PlatformOrders(mvc, sinoSoft, accountMgrApi).register("13955550002");
		// Unlike gateway, this call sends no app id and does not check the result; the quotation
		// only has to exist for the Insure call below.
		mvc.perform(get("/basic").param("cmd", "Quotation").param("account", account).param("payload", "{\"uniqueID\":\"QT-COUNT-ITEM\","
				+ "\"areaCode\":\"440300\",\"partnerCode\":\"CPIC\",\"carInfo\":{\"licenseNo\":\"粤B12345\",\"frameNo\":\"lsvaa4180e2000001\","
				+ "\"purchasePrice\":119900},\"ownerInfo\":{\"carOwner\":\"张三\"},\"insuredInfoList\":[],\"kindList\":[{\"kindCode\":\"B\"}]}"));
		// The same person closes each of the three insured entries; only the opening insuredFlag
		// differs between them.
		String person = "\"insuredName\":\"张三\",\"identifyType\":\"01\",\"identifyNumber\":\"440301198805061234\"}";
		String orderNo = JsonPath.read(mvc.perform(get("/basic").param("cmd", "Insure").param("account", account).param("payload",
				"{\"quoteNo\":\"QT-COUNT-ITEM\",\"businessNo\":\"B-COUNT-ITEM\",\"areaCode\":\"440300\",\"userTicket\":0,\"insuredList\":["
				+ "{\"insuredFlag\":\"1000000\"," + person + ",{\"insuredFlag\":\"0100000\"," + person + ",{\"insuredFlag\":\"0010000\"," + person + "]}"))
				.andReturn().getResponse().getContentAsString(), "$.payload.orderNo");

		// containsInAnyOrder fails on any extra element, so the item's insured list must hold
		// exactly the first two flags and leave out the 0010000 entry; identity echoes the
		// identifyType "01" that was sent.
		mvc.perform(get("/count/getCarOrderItem").param("orderno", orderNo))
				.andExpect(jsonPath("$.insuredList[*].insuredFlag").value(containsInAnyOrder("1000000", "0100000")))
				.andExpect(jsonPath("$.insuredList[*].identifyNumber").value(hasItems("440301198805061234")))
				.andExpect(jsonPath("$.insuredList[*].identity").value(hasItems("01")));
	}
}
