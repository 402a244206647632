package com.telnedex.mobile.basic;

import static org.hamcrest.Matchers.hasItems;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import com.telnedex.common.ApiException;
import com.telnedex.common.Util;
import com.telnedex.mobile.basic.request.Insureds;
import com.telnedex.mobile.basic.request.ReqInsure;
import com.telnedex.mobile.basic.request.ReqQueryOrder;
import com.telnedex.mobile.basic.request.ReqRevokeOrder;
import com.telnedex.mobile.basic.response.ResInsure;
import com.telnedex.mobile.basic.response.ResQueryOrder;

@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:spring-mvc.xml")
public class BasicMgrImplTest {

	private static final String ACCOUNT = "13911110000";

	@Autowired
	private WebApplicationContext context;

	@Autowired
	private SinoSoftMgr sinoSoft;

	private MockMvc mvc;

	private final String businessURL = new Util().getProperties("setting.properties").getProperty("businessURL");

	@Before
	public void setUp() {
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
	}

	private ResultActions basic(String cmd, String payload) throws Exception {
		return mvc.perform(get("/basic").param("cmd", cmd).param("account", ACCOUNT).param("payload", payload));
	}

	/** a quote of CPIC in Shenzhen for the model, the price and the kinds given */
	private ResultActions quote(String quoteNo, String modelCode, double price, String... kinds) throws Exception {
		StringBuilder kindList = new StringBuilder();
		for (String k : kinds) {
			kindList.append(kindList.length() == 0 ? "" : ",").append("{\"kindCode\":\"").append(k).append("\"}");
		}
		return basic("Quotation", "{\"uniqueID\":\"" + quoteNo + "\",\"areaCode\":\"440300\",\"partnerCode\":\"CPIC\",\"carInfo\":{\"licenseNo\":\"粤B12345\","
				+ "\"frameNo\":\"lsvaa4180e2000001\",\"modelCode\":\"" + modelCode + "\",\"purchasePrice\":" + price + "},"
				+ "\"ownerInfo\":{\"carOwner\":\"张三\"},\"insuredInfoList\":[],\"kindList\":[" + kindList + "]}");
	}

	@Test
	public void areaAnswersTheInsurerPlatformsAreas() throws Exception {
		basic("Area", "{\"cmd\":\"Area\",\"riskCode\":\"0501\"}")
				.andExpect(jsonPath("$.result").value(true))
				.andExpect(jsonPath("$.payload.areas[?(@.provinceFlag == '1')].areaCName").value(hasItems("广东省", "上海市")))
				.andExpect(jsonPath("$.payload.areas[?(@.areaCode == '440300')].upperCode").value(hasItems("440000")));
	}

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
		basic("VehicleInfo", "{\"areaCode\":\"440300\"}")
				.andExpect(jsonPath("$.result").value(false))
				.andExpect(jsonPath("$.error").value("车牌号不能为空"));
		basic("QuotationItem", "{\"quoteNo\":\"NO-SUCH-QUOTE\"}")
				.andExpect(jsonPath("$.result").value(false))
				.andExpect(jsonPath("$.error").value("报价单不存在：NO-SUCH-QUOTE"));
		basic("Quotation", "{\"uniqueID\":\"QT-REFUSED\",\"areaCode\":\"440300\",\"partnerCode\":\"CAIC\",\"carInfo\":{\"frameNo\":\"F1\",\"purchasePrice\":1},"
				+ "\"insuredInfoList\":[],\"kindList\":[{\"kindCode\":\"B\"}]}")
				.andExpect(jsonPath("$.result").value(false))
				.andExpect(jsonPath("$.error").value("CAIC在该地区（440300）不承保"));
	}

	private ResInsure insure(String quoteNo) throws Exception {
		Insureds owner = new Insureds();
		owner.setInsuredFlag("0010000");
		owner.setInsuredName("张三");
		owner.setMobile(ACCOUNT);
		ReqInsure req = new ReqInsure();
		req.setQuoteNo(quoteNo);
		req.setUserId(ACCOUNT);
		req.setAreaCode("440300");
		req.setInsuredList(Arrays.asList(owner));
		return sinoSoft.reqInsure(req, businessURL, null);
	}

	@Test
	public void anInsuredQuoteIsAnOrderOfTheAccount() throws Exception {
		quote("QT-ORDER-1", "SVW7167LSD", 119900, "BZ", "A", "B");
		ResInsure order = insure("QT-ORDER-1");
		assertEquals("3", order.getOrderStatus());
		basic("OrderItem", "{\"orderNo\":\"" + order.getOrderNo() + "\"}")
				.andExpect(jsonPath("$.result").value(true))
				.andExpect(jsonPath("$.payload.quoteNo").value("QT-ORDER-1"))
				.andExpect(jsonPath("$.payload.orderStatus").value("3"))
				.andExpect(jsonPath("$.payload.sumPremium").value(4322.66))
				.andExpect(jsonPath("$.payload.insuredList[0].insuredName").value("张三"));
		ReqQueryOrder list = new ReqQueryOrder();
		list.setCusotmId(ACCOUNT);
		ResQueryOrder orders = sinoSoft.reqQueryOrder(list, businessURL, null);
		assertEquals(order.getOrderNo(), orders.getOrderList().get(0).getOrderNo());
		assertEquals("张三", orders.getOrderList().get(0).getCarOwner());
		try {
			insure("QT-ORDER-1");
			fail("a quote is insured once");
		} catch (ApiException e) {
			assertEquals("该报价单已投保，订单号：" + order.getOrderNo(), e.getDescription());
		}
	}

	@Test
	public void anUnpaidOrderIsRevokedOnce() throws Exception {
		quote("QT-REVOKE-1", "SVW7167LSD", 119900, "BZ", "B");
		ReqRevokeOrder revoke = new ReqRevokeOrder();
		revoke.setOrderNo(insure("QT-REVOKE-1").getOrderNo());
		sinoSoft.reqRevokeOrder(revoke, businessURL, null);
		basic("OederStatus", "{\"orderNo\":\"" + revoke.getOrderNo() + "\"}").andExpect(jsonPath("$.payload.orderStatus").value("10"));
		basic("CheckPay", "{\"orderNo\":\"" + revoke.getOrderNo() + "\"}").andExpect(jsonPath("$.payload.payFlag").doesNotExist());
		try {
			sinoSoft.reqRevokeOrder(revoke, businessURL, null);
			fail("a revoked order is revoked once");
		} catch (ApiException e) {
			assertEquals("订单已撤销：" + revoke.getOrderNo(), e.getDescription());
		}
	}
}
