package com.telnedex.mobile.basic;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItems;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import com.jayway.jsonpath.JsonPath;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.common.Util;
import com.telnedex.common.DateFormat;
import com.telnedex.group.api.GroupMgrApi;
import com.telnedex.group.api.PerformaceType;
import com.telnedex.group.api.PerformanceStaInfo;
import com.telnedex.mobile.PlatformOrders;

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

	@Test
	public void theReportOverDaysCountsEachAccountsLandedOrdersIntoItsWeek() throws Exception {
		MockMvc mvc = MockMvcBuilders.webAppContextSetup(context).build();
		PlatformOrders orders = new PlatformOrders(mvc, sinoSoft, accountMgrApi);
		String account = orders.register("13955550001");
		orders.land(orders.insure(account, "QT-COUNT-1"));
		orders.land(orders.insure(account, "QT-COUNT-2"));
		orders.insure(account, "QT-COUNT-3"); // insured, not landed
		String today = DateFormat.convent_yyyyMMdd(new Date());

		mvc.perform(get("/count/" + today + "/" + today));

		Calendar monday = Calendar.getInstance();
		monday.add(Calendar.DATE, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
		List<PerformanceStaInfo> week = groupMgrApi.getListPerformanceStaInfos("G" + account,
				DateFormat.convent_yyyyMMdd(monday.getTime()).replace("-", ""), PerformaceType.Week, null, null, null);
		assertEquals(1, week.size());
		assertEquals(2, week.get(0).getInsurance_amt().intValue());
		// BI 1190 + CI 950 each
		assertEquals(4280.0, week.get(0).getInsurance_fee(), 0.001);
	}

	@Test
	public void theNonCarProductsEachOpenTheirOwnPage() throws Exception {
		MockMvc mvc = MockMvcBuilders.webAppContextSetup(context).build();
		mvc.perform(get("/count/getAccident").param("partnerCode", "CAIC"))
				.andExpect(jsonPath("$.products[?(@.productName == '长安保险驾乘人员意外险')].insurdurl").value(hasItems(Util.getPropertie2("insuredUrl1"))))
				.andExpect(jsonPath("$.products[?(@.productName == '长安保险家庭综合意外险')].insurdurl").value(hasItems(Util.getPropertie2("insuredUrl2"))));
		mvc.perform(get("/count/getidentyType").param("areaCode", "110100").param("riskCode", "27630140001"))
				.andExpect(jsonPath("$[?(@.optionCode == '01')].optionName").value(hasItems("居民身份证")));
		mvc.perform(get("/count/getidentity").param("areaCode", "110100").param("riskCode", "27630140001"))
				.andExpect(jsonPath("$[?(@.optionCode == '01')].optionName").value(hasItems("本人")));
	}

	@Test
	public void theCarOrderItemListsTheInsuredWithTheirIdentity() throws Exception {
		MockMvc mvc = MockMvcBuilders.webAppContextSetup(context).build();
		String account = new PlatformOrders(mvc, sinoSoft, accountMgrApi).register("13955550002");
		mvc.perform(get("/basic").param("cmd", "Quotation").param("account", account).param("payload", "{\"uniqueID\":\"QT-COUNT-ITEM\","
				+ "\"areaCode\":\"440300\",\"partnerCode\":\"CPIC\",\"carInfo\":{\"licenseNo\":\"粤B12345\",\"frameNo\":\"lsvaa4180e2000001\","
				+ "\"purchasePrice\":119900},\"ownerInfo\":{\"carOwner\":\"张三\"},\"insuredInfoList\":[],\"kindList\":[{\"kindCode\":\"B\"}]}"));
		String person = "\"insuredName\":\"张三\",\"identifyType\":\"01\",\"identifyNumber\":\"440301198805061234\"}";
		String orderNo = JsonPath.read(mvc.perform(get("/basic").param("cmd", "Insure").param("account", account).param("payload",
				"{\"quoteNo\":\"QT-COUNT-ITEM\",\"businessNo\":\"B-COUNT-ITEM\",\"areaCode\":\"440300\",\"userTicket\":0,\"insuredList\":["
				+ "{\"insuredFlag\":\"1000000\"," + person + ",{\"insuredFlag\":\"0100000\"," + person + ",{\"insuredFlag\":\"0010000\"," + person + "]}"))
				.andReturn().getResponse().getContentAsString(), "$.payload.orderNo");

		mvc.perform(get("/count/getCarOrderItem").param("orderno", orderNo))
				.andExpect(jsonPath("$.insuredList[*].insuredFlag").value(containsInAnyOrder("1000000", "0100000")))
				.andExpect(jsonPath("$.insuredList[*].identifyNumber").value(hasItems("440301198805061234")))
				.andExpect(jsonPath("$.insuredList[*].identity").value(hasItems("01")));
	}
}
