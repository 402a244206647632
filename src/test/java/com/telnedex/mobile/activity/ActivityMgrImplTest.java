/*
 * Checks the /activity command endpoint through MockMvc over the full Spring MVC context.
 * ListActivity answers the activities matching the saved account's province and city, and an
 * unknown command is answered with result false and an error naming it.
 */
package com.telnedex.mobile.activity;

import static org.hamcrest.Matchers.containsInAnyOrder;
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
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountMgrApi;

@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:spring-mvc.xml")
public class ActivityMgrImplTest {

	@Autowired
	private WebApplicationContext context;

	@Autowired
	private AccountMgrApi accountMgrApi;

	private MockMvc mvc;

	@Before
	public void setUp() {
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
	}

	@Test
	public void listActivityAnswersTheActivitiesOfTheAccountsArea() throws Exception {
		AccountInfo account = new AccountInfo();
		account.setAccount("13800000001");
		account.setProvince("广东省");
		account.setCity("深圳市");
		// The account is saved with its province and city before the call, so that ListActivity
		// has an area to match against.
		accountMgrApi.saveAccount(account);

		// Of the three titles expected, one names no area, one names the province and one names
		// the city, so matches at all three levels must be returned. The payload repeats cmd
		// inside it.
		mvc.perform(get("/activity").param("cmd", "ListActivity").param("account", "13800000001").param("payload", "{\"cmd\":\"ListActivity\"}"))
				.andExpect(jsonPath("$.result").value(true))
				.andExpect(jsonPath("$.payload.lInfos[*].title").value(containsInAnyOrder("新用户注册送保险券", "广东车主加油卡", "深圳免费洗车")));
	}

	@Test
	public void unknownCommandIsRefused() throws Exception {
		// No payload is sent, and the refusal still comes back as JSON with result and error.
		mvc.perform(get("/activity").param("cmd", "NoSuchCommand").param("account", "13800000001"))
				.andExpect(jsonPath("$.result").value(false))
				.andExpect(jsonPath("$.error").value("unknown cmd: NoSuchCommand"));
	}
}
