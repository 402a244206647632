/*
 * Tests the /basic accident (non-car) order commands and the car quote task commands through
 * MockMvc over the full Spring MVC context, together with a direct call to BasicMgr's landing. An
 * accident order is created, confirmed, listed, shown and cancelled, after which the landing still
 * answers its cancelled status. A quote task is saved, found by mobile, changed one field at a
 * time and read back. Order numbers and task ids are read from earlier answers, so each step
 * depends on the one before it succeeding.
 */
package com.telnedex.mobile.basic;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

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

import com.jayway.jsonpath.JsonPath;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.mobile.basic.request.ReqLand;
import com.telnedex.mobile.basic.response.ResLand;

/** the /basic non-car (accident) orders and the EOMS car-quote tasks, through the insurer platform stand-in */
@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:spring-mvc.xml")
public class AccidentAndTaskTest {

	@Autowired
	private WebApplicationContext context;

	@Autowired
	private AccountMgrApi accountMgrApi;

	@Autowired
	private BasicMgr basicMgr;

	private MockMvc mvc;

	@Before
	public void setUp() {
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
	}

	private ResultActions call(String cmd, String account, String payload) throws Exception {
		return mvc.perform(get("/basic").param("cmd", cmd).param("account", account).param("payload", payload));
	}

	/**
	 * Reads one JSON path from a finished response, and is used to carry an order number or task
	 * id from one call into the next.
	 */
	private static String read(ResultActions result, String path) throws Exception {
		return JsonPath.read(result.andReturn().getResponse().getContentAsString(), path);
	}

	@Test
	public void accidentOrderIsListedShownAndCancelled() throws Exception {
		AccountInfo account = new AccountInfo();
		account.setAccount("a001");
		account.setAppID("doubaoba");
		// The account is saved with its appID before any order is placed for it. The payload's
		// userId repeats the same account.
		accountMgrApi.saveAccount(account);
		// insureFlag 1 with two insured creates the order at status 1 and answers its orderNo.
		String orderNo = read(call("AccidentInsure", "a001", "{\"userId\":\"a001\",\"partnerCode\":\"PICC\",\"riskName\":\"中国人保驾乘人员意外险\","
				+ "\"cityCode\":\"440300\",\"insureFlag\":\"1\",\"insuredList\":["
				+ "{\"insuredFlag\":\"1100000\",\"insuredName\":\"张三\",\"identifyNumber\":\"440301199001011234\"},"
				+ "{\"insuredFlag\":\"0100000\",\"insuredName\":\"张小三\",\"identifyNumber\":\"440301201501011236\"}]}")
				.andExpect(jsonPath("$.payload.orderStatus").value("1")), "$.payload.orderNo");

		// insureFlag 2 on the same orderNo moves the order to status 3. This second call needs
		// only the order number and the flag.
		call("AccidentInsure", "a001", "{\"orderNo\":\"" + orderNo + "\",\"insureFlag\":\"2\"}")
				.andExpect(jsonPath("$.payload.orderStatus").value("3"));
		// The list key is spelled cusotmId and the status field orderStauts, and both are used as
		// the endpoint names them.
		call("AccidentList", "a001", "{\"cusotmId\":\"a001\"}")
				.andExpect(jsonPath("$.payload.orders[0].orderNo").value(orderNo))
				.andExpect(jsonPath("$.payload.orders[0].orderStauts").value("3"));
		// The item counts the two insured as sumQuantity 2 and sumPremium 200.0, while feeAmount
		// comes back as the string 200.0.
		call("AccidentItem", "a001", "{\"orderNo\":\"" + orderNo + "\"}")
				.andExpect(jsonPath("$.payload.riskCode").value("27630140001"))
				.andExpect(jsonPath("$.payload.sumQuantity").value(2))
				.andExpect(jsonPath("$.payload.sumPremium").value(200.0))
				.andExpect(jsonPath("$.payload.feeRecord.feeAmount").value("200.0"));

		// optionType D cancels the order and sets its status to 0.
		call("AccidentStatus", "a001", "{\"orderNo\":\"" + orderNo + "\",\"optionType\":\"D\"}")
				.andExpect(jsonPath("$.payload.orderStatus").value("0"));
		// a pay notice after the cancellation: the landing answers the order's status
		ReqLand land = new ReqLand();
		land.setOrderNo(orderNo);
		land.setCartype("nocar");
		// procReqLand returns a general type, so the cast to ResLand is needed. It answers 0, the
		// status set by the cancellation.
		assertEquals("0", ((ResLand) basicMgr.procReqLand(land)).getOrderStatus());
		// An unknown order number is refused, with that number in the error text.
		call("AccidentItem", "a001", "{\"orderNo\":\"NC0\"}")
				.andExpect(jsonPath("$.result").value(false))
				.andExpect(jsonPath("$.error").value("订单不存在：NC0"));
	}

	@Test
	public void savedQuoteTaskIsFoundByMobileAndChanged() throws Exception {
		// Saving the task answers its taskID, which every later call in this test uses.
		String taskID = read(call("SaveCarQuoteInfo", "t001", "{\"customerMobile\":\"13900000777\",\"licenseNo\":\"粤B12345\","
				+ "\"owner\":\"张三\",\"channelCode\":\"H5_DBB_JT\",\"areaCode\":\"440300\",\"orderType\":\"4\"}")
				.andExpect(jsonPath("$.result").value(true)), "$.payload.taskID");

		// The task is found by the customer's mobile alone, sent under the key mobile.
		call("CarQuoteTask", "t001", "{\"mobile\":\"13900000777\"}")
				.andExpect(jsonPath("$.payload.taskID").value(taskID))
				.andExpect(jsonPath("$.payload.licenseNo").value("粤B12345"));
		// Only licenseNo is sent, and the owner saved earlier is kept, so the update changes just
		// the fields given.
		call("UpdateCarQuoteInfo", "t001", "{\"taskID\":\"" + taskID + "\",\"licenseNo\":\"粤B54321\"}")
				.andExpect(jsonPath("$.payload.licenseNo").value("粤B54321"))
				.andExpect(jsonPath("$.payload.owner").value("张三"));
		// The query by taskID shows the changed licence number and the channelCode from the first
		// save.
		call("CustomVehicleInfoQuery", "t001", "{\"taskID\":\"" + taskID + "\"}")
				.andExpect(jsonPath("$.payload.licenseNo").value("粤B54321"))
				.andExpect(jsonPath("$.payload.channelCode").value("H5_DBB_JT"));

		// An unknown taskID is refused, with it named in the error.
		call("UpdateCarQuoteInfo", "t001", "{\"taskID\":\"T0\",\"owner\":\"李四\"}")
				.andExpect(jsonPath("$.result").value(false))
				.andExpect(jsonPath("$.error").value("报价任务不存在：T0"));
	}
}
