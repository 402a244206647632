/*
 * Drives the /customer command endpoint through MockMvc over the full Spring MVC context, checking
 * that customers can be tagged, given alerts, counted and deleted, and that another account is
 * refused. Each request is a GET carrying cmd, account and a JSON payload, and each answer carries
 * result, error and payload. Customers are not created through the endpoint: quoted enters them
 * through the customer service and then finds their id with ListCustom, so no id is ever written
 * into a test.
 */
package com.telnedex.mobile.account;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.text.SimpleDateFormat;
import java.util.Date;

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
import com.telnedex.account.api.CustomMgrApi;

@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:spring-mvc.xml")
public class CustomMgrImplTest {

	@Autowired
	private WebApplicationContext context;

	/** the customer service, told of a quote as the /basic Quotation command tells it */
	@Autowired
	private CustomMgrApi customMgrApi;

	private MockMvc mvc;

	@Before
	public void setUp() {
		// A fresh MockMvc is built for each test over the shared web context, so requests pass
		// through the configured dispatcher and controllers without a servlet container.
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
	}

	/**
	 * Every /customer command takes its arguments as these three query parameters. The payload is
	 * JSON built by hand, so the caller must escape any quote inside a value.
	 */
	private ResultActions call(String cmd, String account, String payload) throws Exception {
		return mvc.perform(get("/customer").param("cmd", cmd).param("account", account).param("payload", payload));
	}

	private String quoted(String account, String carowner, String frameno, String licno) throws Exception {
		// Enters the customer as a quote would, passing the owner, frame number, licence number
		// and account among fixed or null values. The quote number is derived from the frame
		// number, for example QT-LFV0001.
		customMgrApi.updateCustom(carowner, frameno, "E01", null, "QT-" + frameno, null, null, licno, "440300", account, null, null, "car", "1");
		// The new customer's id is found by listing the account's customers filtered on the
		// licence number and taking the first match. A licence number used twice in one account
		// could therefore return the wrong id.
		String list = call("ListCustom", account, "{\"nameLicno\":\"" + licno + "\"}").andReturn().getResponse().getContentAsString();
		// The list names the id customsID, while the commands below take it as customID.
		return JsonPath.read(list, "$.payload.customInfos[0].customsID");
	}

	@Test
	public void tagsAndAlertsOfACustomerAreListedUntilDeleted() throws Exception {
		// Two customers are entered for c001, but only the first id is kept. The second customer
		// is there so that the filters below have something to leave out.
		String id = quoted("c001", "张三", "LFV0001", "粤B10001");
		quoted("c001", "李四", "LFV0002", "粤B10002");
		call("ListCustom", "c001", "{}").andExpect(jsonPath("$.payload.customInfos", hasSize(2)));

		call("AddTags", "c001", "{\"customID\":\"" + id + "\",\"tag\":\"重要客户\"}").andExpect(jsonPath("$.result").value(true));
		// Filtering on the tag narrows the two customers to the tagged one, and its tags list
		// holds exactly the one tag added.
		call("ListCustom", "c001", "{\"tags\":\"重要客户\"}")
				.andExpect(jsonPath("$.payload.customInfos", hasSize(1)))
				.andExpect(jsonPath("$.payload.customInfos[0].carowner").value("张三"))
				.andExpect(jsonPath("$.payload.customInfos[0].tags", contains("重要客户")));
		call("DelTags", "c001", "{\"customID\":\"" + id + "\",\"tag\":\"重要客户\"}").andExpect(jsonPath("$.result").value(true));
		// After DelTags, the same tag filter returns an empty list.
		call("ListCustom", "c001", "{\"tags\":\"重要客户\"}").andExpect(jsonPath("$.payload.customInfos", hasSize(0)));

		// The alert is set for now, formatted to the second. ListAlert must echo this same string,
		// and the alert falls inside both the week and the month counted by GetSumCustom.
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		// The AddAlert answer already carries the owner's name and the new alertID, which is read
		// from this response for the two deletes below.
		String added = call("AddAlert", "c001", "{\"customID\":\"" + id + "\",\"timer\":\"" + time + "\",\"message\":\"续保\",\"alerttype\":\"message\"}")
				.andExpect(jsonPath("$.payload.alertInfo.carowner").value("张三"))
				.andReturn().getResponse().getContentAsString();
		call("ListAlert", "c001", "{}")
				.andExpect(jsonPath("$.payload.alertInfos", hasSize(1)))
				.andExpect(jsonPath("$.payload.alertInfos[0].alerttime").value(time))
				.andExpect(jsonPath("$.payload.alertInfos[0].alerttype").value("message"));
		// customCount is 2 because both customers entered above count. Each alert count is 1
		// because the single alert is due now.
		call("GetSumCustom", "c001", "{}")
				.andExpect(jsonPath("$.payload.myCustomInfo.customCount").value(2))
				.andExpect(jsonPath("$.payload.myCustomInfo.weekAlertCount").value(1))
				.andExpect(jsonPath("$.payload.myCustomInfo.monthAlertCount").value(1));
		// Deleting the alert as c003 answers false, and the next list shows that it is still kept
		// for c001.
		call("DelAlert", "c003", "{\"alertID\":\"" + JsonPath.read(added, "$.payload.alertInfo.alertID") + "\"}").andExpect(jsonPath("$.result").value(false));
		call("ListAlert", "c001", "{}").andExpect(jsonPath("$.payload.alertInfos", hasSize(1)));
		call("DelAlert", "c001", "{\"alertID\":\"" + JsonPath.read(added, "$.payload.alertInfo.alertID") + "\"}").andExpect(jsonPath("$.result").value(true));
		call("ListAlert", "c001", "{}").andExpect(jsonPath("$.payload.alertInfos", hasSize(0)));

		// DelCustom finds the customer by licence number and owner, not by id. The list afterwards
		// holds only the second customer.
		call("DelCustom", "c001", "{\"licno\":\"粤B10001\",\"carowner\":\"张三\"}").andExpect(jsonPath("$.result").value(true));
		call("ListCustom", "c001", "{}")
				.andExpect(jsonPath("$.payload.customInfos", hasSize(1)))
				.andExpect(jsonPath("$.payload.customInfos[0].carowner").value("李四"));
	}

	@Test
	public void aCustomerOfAnotherAccountIsRefused() throws Exception {
		// The customer belongs to c002, so c003 is refused both by id in AddTags and by licence
		// number in DelCustom. Each error text names whichever key was given.
		String id = quoted("c002", "王五", "LFV0003", "粤B10003");
		call("AddTags", "c003", "{\"customID\":\"" + id + "\",\"tag\":\"重要客户\"}")
				.andExpect(jsonPath("$.result").value(false))
				.andExpect(jsonPath("$.error").value("客户不存在：" + id));
		call("DelCustom", "c003", "{\"licno\":\"粤B10003\"}")
				.andExpect(jsonPath("$.result").value(false))
				.andExpect(jsonPath("$.error").value("客户不存在：粤B10003"));
	}
}
