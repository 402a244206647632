package com.telnedex.mobile.wallet;

import static org.hamcrest.Matchers.startsWith;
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

import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.common.Util;

@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:spring-mvc.xml")
public class WalletMgrImplTest {

	@Autowired
	private WebApplicationContext context;

	@Autowired
	private AccountMgrApi accountMgrApi;

	private MockMvc mvc;

	@Before
	public void setUp() {
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
	}

	private ResultActions call(String cmd, String account, String payload) throws Exception {
		return mvc.perform(get("/wallet").param("cmd", cmd).param("account", account).param("appid", "com.nortalor.insbuycpic")
				.param("payload", payload)).andExpect(jsonPath("$.result").value(true));
	}

	@Test
	public void examLeadsToTheExamUntilTheResultIsSavedThenToThePassedPage() throws Exception {
		AccountInfo account = new AccountInfo();
		account.setAccount("w001");
		accountMgrApi.saveAccount(account);

		call("Exam", "w001", "{}")
				.andExpect(jsonPath("$.payload.examurl").value(startsWith(Util.getPropertie2("uatExamUrl") + "w001&")));
		call("ExamResult", "w001", "{\"account\":\"w001\",\"status\":\"2\",\"scores\":\"90\"}");
		call("Exam", "w001", "{}")
				.andExpect(jsonPath("$.payload.examurl").value(Util.getPropertie2("uatPassExamUrl") + "w001&status=2&scores=90&appid=com.nortalor.insbuycpic"));
	}
}
