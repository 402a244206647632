package com.telnedex.mobile.account;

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
import com.telnedex.account.api.AccountMgrApi;

@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:spring-mvc.xml")
public class AccountMgrImplTest {

	@Autowired
	private WebApplicationContext context;

	/** the account service, to read the SMS check code sent to a phone */
	@Autowired
	private AccountMgrApi accountMgrApi;

	private MockMvc mvc;

	@Before
	public void setUp() {
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
	}

	private ResultActions call(String cmd, String account, String payload) throws Exception {
		return mvc.perform(get("/account").param("cmd", cmd).param("account", account).param("payload", payload));
	}

	private String smsCode(String cellphone) throws Exception {
		call("CheckCode", "", "{\"cellphone\":\"" + cellphone + "\"}").andExpect(jsonPath("$.result").value(true));
		return accountMgrApi.findByCellphone(cellphone).get(0).getCheckcode();
	}

	private void register(String cellphone, String code) throws Exception {
		call("RegAccount", "", "{\"cellphone\":\"" + cellphone + "\",\"checkcode\":\"" + code + "\",\"nickName\":\"小王\","
				+ "\"password\":\"secret1\",\"province\":\"广东省\",\"city\":\"深圳市\",\"partnerCode\":\"CPIC\"}")
				.andExpect(jsonPath("$.result").value(true));
	}

	@Test
	public void newPhoneRegistersLogsInAndEditsItsProfile() throws Exception {
		register("13911110001", smsCode("13911110001"));

		String login = call("LoginByCellphone", "", "{\"cellphone\":\"13911110001\",\"passwd\":\"secret1\"}")
				.andExpect(jsonPath("$.result").value(true))
				.andExpect(jsonPath("$.payload.accountInfo.nickname").value("小王"))
				.andReturn().getResponse().getContentAsString();
		String account = JsonPath.read(login, "$.payload.accountInfo.account");

		call("ModiNickname", account, "{\"nickname\":\"老王\"}").andExpect(jsonPath("$.result").value(true));
		call("ModiArea", account, "{\"prov_code\":\"440000\",\"prov_name\":\"广东省\",\"city_code\":\"440100\",\"city_name\":\"广州市\"}")
				.andExpect(jsonPath("$.result").value(true));
		call("GetUserBasicInfo", account, "{}")
				.andExpect(jsonPath("$.payload.accountInfo.cellphone").value("13911110001"))
				.andExpect(jsonPath("$.payload.accountInfo.nickname").value("老王"))
				.andExpect(jsonPath("$.payload.accountInfo.city").value("广州市"))
				.andExpect(jsonPath("$.payload.accountInfo.area").value("440100"));
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		register("13911110002", smsCode("13911110002"));

		call("LoginByCellphone", "", "{\"cellphone\":\"13911110002\",\"passwd\":\"secret2\"}")
				.andExpect(jsonPath("$.result").value(false))
				.andExpect(jsonPath("$.error").value("密码错误"));
	}

	@Test
	public void wrongCheckCodeIsRefused() throws Exception {
		String code = smsCode("13911110003");
		String wrong = code.equals("000000") ? "111111" : "000000";

		call("RegAccount", "", "{\"cellphone\":\"13911110003\",\"checkcode\":\"" + wrong + "\",\"password\":\"secret1\"}")
				.andExpect(jsonPath("$.result").value(false))
				.andExpect(jsonPath("$.error").value("验证码错误"));
		call("LoginByCellphone", "", "{\"cellphone\":\"13911110003\",\"passwd\":\"secret1\"}")
				.andExpect(jsonPath("$.result").value(false));
	}
}
