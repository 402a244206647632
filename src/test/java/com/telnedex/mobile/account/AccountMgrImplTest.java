/*
 * Exercises the /account gateway through MockMvc on the full Spring web context: SMS check codes,
 * registration, login by phone, WeChat or ID card, profile and phone changes, passwords, bank
 * cards, identity and certificates. Each test registers its own fixed phone numbers through
 * smsCode then register. The check code is read back from AccountMgrApi rather than received by
 * SMS. Every request is a GET carrying cmd, account and a JSON payload. The ok and refused helpers
 * assert the result flag and, on refusal, the exact error text.
 */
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

	/**
	 * The whole configured web context is used, so /account reaches its real controller and
	 * services.
	 */
	@Autowired
	private WebApplicationContext context;

	/** the account service, to read the SMS check code sent to a phone */
	@Autowired
	private AccountMgrApi accountMgrApi;

	/**
	 * Rebuilt before each test by setUp.
	 */
	private MockMvc mvc;

	@Before
	public void setUp() {
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
	}

	/**
	 * The account parameter is empty for commands that find the user by cellphone (registration,
	 * login, reset) and holds the account number for commands on an existing account.
	 */
	private ResultActions call(String cmd, String account, String payload) throws Exception {
		return mvc.perform(get("/account").param("cmd", cmd).param("account", account).param("payload", payload));
	}

	/**
	 * The lookup right after CheckCode shows that issuing a code already leaves a record for the
	 * phone, even before RegAccount, and get(0) takes that record's latest code.
	 */
	private String smsCode(String cellphone) throws Exception {
		call("CheckCode", "", "{\"cellphone\":\"" + cellphone + "\"}").andExpect(jsonPath("$.result").value(true));
		return accountMgrApi.findByCellphone(cellphone).get(0).getCheckcode();
	}

	/**
	 * Registers with password secret1 and city 深圳市; later tests log in with secret1 and expect 深圳市
	 * where the city was not changed.
	 */
	private void register(String cellphone, String code) throws Exception {
		call("RegAccount", "", "{\"cellphone\":\"" + cellphone + "\",\"checkcode\":\"" + code + "\",\"nickName\":\"小王\","
				+ "\"password\":\"secret1\",\"province\":\"广东省\",\"city\":\"深圳市\",\"partnerCode\":\"CPIC\"}")
				.andExpect(jsonPath("$.result").value(true));
	}

	@Test
	public void newPhoneRegistersLogsInAndEditsItsProfile() throws Exception {
		// smsCode must run first: the code it returns is the one RegAccount checks.
		register("13911110001", smsCode("13911110001"));

		String login = call("LoginByCellphone", "", "{\"cellphone\":\"13911110001\",\"passwd\":\"secret1\"}")
				.andExpect(jsonPath("$.result").value(true))
				.andExpect(jsonPath("$.payload.accountInfo.nickname").value("小王"))
				.andReturn().getResponse().getContentAsString();
		// The account number is not known in advance, so it is read from the login answer and
		// passed as the account parameter of the edits.
		String account = JsonPath.read(login, "$.payload.accountInfo.account");

		call("ModiNickname", account, "{\"nickname\":\"老王\"}").andExpect(jsonPath("$.result").value(true));
		// The GetUserBasicInfo checks below show that ModiArea stores city_name as city and
		// city_code as area.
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

		// secret2 differs from the registered secret1, so the login is refused with the password
		// error.
		call("LoginByCellphone", "", "{\"cellphone\":\"13911110002\",\"passwd\":\"secret2\"}")
				.andExpect(jsonPath("$.result").value(false))
				.andExpect(jsonPath("$.error").value("密码错误"));
	}

	@Test
	public void wrongCheckCodeIsRefused() throws Exception {
		String code = smsCode("13911110003");
		// Builds a code sure to differ from the real one: 000000, unless that is the real code,
		// then 111111.
		String wrong = code.equals("000000") ? "111111" : "000000";

		call("RegAccount", "", "{\"cellphone\":\"13911110003\",\"checkcode\":\"" + wrong + "\",\"password\":\"secret1\"}")
				.andExpect(jsonPath("$.result").value(false))
				.andExpect(jsonPath("$.error").value("验证码错误"));
		// The refused registration must leave no usable account, so even the intended password
		// fails.
		call("LoginByCellphone", "", "{\"cellphone\":\"13911110003\",\"passwd\":\"secret1\"}")
				.andExpect(jsonPath("$.result").value(false));
		// A second phone, registered and then given a fresh code, checks that FindAccountByCell
		// leaves checkcode and password out of its answer, and that RegAccountWechat with an empty
		// check code is refused.
		newAccount("13911110004");
		smsCode("13911110004");
		call("FindAccountByCell", "", "{\"cellphone\":\"13911110004\"}").andExpect(jsonPath("$.payload.accountInfo.checkcode").doesNotExist())
				.andExpect(jsonPath("$.payload.accountInfo.password").doesNotExist());
		refused(call("RegAccountWechat", "", "{\"cellphone\":\"13911110004\",\"checkcode\":\"\",\"wechat_openid\":\"wx-13911110004\"}"), "验证码错误");
	}

	/** registers the phone with password secret1 and answers the new account's number */
	private String newAccount(String cellphone) throws Exception {
		// Same order as in the first test: the code is fetched, then used to register.
		register(cellphone, smsCode(cellphone));
		return accountMgrApi.findByCellphone(cellphone).get(0).getAccount();
	}

	/**
	 * Returns the ResultActions so callers can chain further jsonPath checks on the same answer.
	 */
	private ResultActions ok(ResultActions answer) throws Exception {
		return answer.andExpect(jsonPath("$.result").value(true));
	}

	/**
	 * The refusal passes only if both result is false and the error text matches exactly.
	 */
	private void refused(ResultActions answer, String error) throws Exception {
		answer.andExpect(jsonPath("$.result").value(false)).andExpect(jsonPath("$.error").value(error));
	}

	@Test
	public void profileFieldsAndPhoneAreChanged() throws Exception {
		String account = newAccount("13911120001");

		// Each edit must succeed on its own; GetUserBasicInfo reads them all back at the end.
		ok(call("ModiGender", account, "{\"gender\":\"Female\"}"));
		ok(call("ModiBirday", account, "{\"birthday\":\"1990-01-02\"}"));
		ok(call("ModiCareer", account, "{\"career\":\"保险代理人\"}"));
		ok(call("ModiSign", account, "{\"signname\":\"诚信服务\"}"));
		ok(call("PostHeadImage", account, "{\"headImage\":\"IMG001\"}"));
		// Only email and nickname are sent in the nested accountInfo; the final check that city is
		// still 深圳市 shows this edit keeps the fields it was not given.
		ok(call("ModifyAccountBasickInfo", account, "{\"accountInfo\":{\"email\":\"wang@example.com\",\"nickname\":\"小王2\"}}"));
		String code = smsCode("13911120002");
		// The wrong code is "1" + "00000" = 100000 when the real code is 000000, otherwise 000000;
		// the refusal must leave the phone unchanged.
		refused(call("ModiCellphone", account, "{\"cellphone\":\"13911120002\",\"checkcode\":\"" + (code.equals("000000") ? "1" : "0")
				+ "00000\"}"), "验证码错误");
		// The code was issued to the new number, so ModiCellphone checks it against the target
		// phone, not the account's current one.
		ok(call("ModiCellphone", account, "{\"cellphone\":\"13911120002\",\"checkcode\":\"" + code + "\"}"));

		ok(call("GetUserBasicInfo", account, "{}"))
				.andExpect(jsonPath("$.payload.accountInfo.gender").value("Female"))
				.andExpect(jsonPath("$.payload.accountInfo.birthday").value("1990-01-02"))
				.andExpect(jsonPath("$.payload.accountInfo.career").value("保险代理人"))
				.andExpect(jsonPath("$.payload.accountInfo.signname").value("诚信服务"))
				.andExpect(jsonPath("$.payload.accountInfo.imgno").value("IMG001"))
				.andExpect(jsonPath("$.payload.accountInfo.email").value("wang@example.com"))
				.andExpect(jsonPath("$.payload.accountInfo.nickname").value("小王2"))
				.andExpect(jsonPath("$.payload.accountInfo.city").value("深圳市"));
		// After the change, the new phone logs in with the unchanged password and answers the same
		// account.
		ok(call("LoginByCellphone", "", "{\"cellphone\":\"13911120002\",\"passwd\":\"secret1\"}"))
				.andExpect(jsonPath("$.payload.accountInfo.account").value(account));
	}

	@Test
	public void boundWechatLogsInUntilUnbound() throws Exception {
		String account = newAccount("13911120011");
		String other = newAccount("13911120012");

		// Before any binding, login by this openid is refused.
		refused(call("LoginByWechat", "", "{\"wechat_openid\":\"wx-0011\"}"), "该微信号未绑定账号");
		ok(call("BindWechat", account, "{\"wechat_openid\":\"wx-0011\"}"));
		// While one account holds an openid, binding it to another account is refused.
		refused(call("BindWechat", other, "{\"wechat_openid\":\"wx-0011\"}"), "该微信号已绑定其他账号");
		ok(call("LoginByWechat", "", "{\"wechat_openid\":\"wx-0011\"}"))
				.andExpect(jsonPath("$.payload.accountInfo.account").value(account));

		// Unbinding makes the openid unknown again, as the refused login after it shows.
		ok(call("UnbindWechat", account, "{\"wechat_openid\":\"wx-0011\"}"));
		refused(call("LoginByWechat", "", "{\"wechat_openid\":\"wx-0011\"}"), "该微信号未绑定账号");
	}

	@Test
	public void passwordIsChangedOrResetBySmsCode() throws Exception {
		String account = newAccount("13911120021");

		// ModifyPw checks old_pw against the current password before changing anything.
		refused(call("ModifyPw", account, "{\"old_pw\":\"wrong1\",\"new_pw\":\"secret2\"}"), "原密码错误");
		ok(call("ModifyPw", account, "{\"old_pw\":\"secret1\",\"new_pw\":\"secret2\"}"));
		ok(call("LoginByCellphone", "", "{\"cellphone\":\"13911120021\",\"passwd\":\"secret2\"}"));

		String code = smsCode("13911120021");
		// The code was issued to 13911120021, so a request naming 13911120022 as the cellphone
		// fails the code check.
		refused(call("ModifyIDCardPwd", "", "{\"idcard\":\"13911120021\",\"cellphone\":\"13911120022\",\"checkcode\":\"" + code
				+ "\",\"password\":\"secret3\"}"), "验证码错误");
		// A reset by cellphone and check code needs no old password; afterwards secret2 is refused
		// and only secret3 logs in.
		ok(call("ModifyIDCardPwd", "", "{\"cellphone\":\"13911120021\",\"checkcode\":\"" + code + "\",\"password\":\"secret3\"}"));
		refused(call("LoginByCellphone", "", "{\"cellphone\":\"13911120021\",\"passwd\":\"secret2\"}"), "密码错误");
		ok(call("LoginByCellphone", "", "{\"cellphone\":\"13911120021\",\"passwd\":\"secret3\"}"));
	}

	@Test
	public void bankCardsKeepOneDefault() throws Exception {
		String account = newAccount("13911120031");

		// FindBankTypeOcr maps a card number to its bank name and type number. FindByBankName
		// matches on part of a bank's name.
		ok(call("FindBankTypeOcr", account, "{\"bankNo\":\"6222020200112233445\"}"))
				.andExpect(jsonPath("$.payload.bankTypeOcr.bank_name").value("中国工商银行"))
				.andExpect(jsonPath("$.payload.bankTypeOcr.bankTypeNum").value("102"));
		ok(call("FindByBankName", account, "{\"bankName\":\"建设\"}"))
				.andExpect(jsonPath("$.payload.bankTypes[0].bankTypeNum").value("105"));
		// The first card bound to an account becomes its default, with default_flag 1.
		ok(call("BindBankNo", account, "{\"bankNo\":\"6222020200112233445\",\"bankName\":\"中国工商银行\",\"bankCode\":\"102\"}"))
				.andExpect(jsonPath("$.payload.bankInfo.default_flag").value("1"));
		ok(call("BindBankNo", account, "{\"bankNo\":\"6217000010001234567\",\"bankName\":\"中国建设银行\",\"bankCode\":\"105\"}"));
		// Making the second card default clears the flag on the first. MyBank then lists the
		// default card first.
		ok(call("SetDefaultBankNo", account, "{\"bankNo\":\"6217000010001234567\"}"));
		ok(call("MyBank", account, "{}"))
				.andExpect(jsonPath("$.payload.bInfos.length()").value(2))
				.andExpect(jsonPath("$.payload.bInfos[0].bank_no").value("6217000010001234567"))
				.andExpect(jsonPath("$.payload.bInfos[0].default_flag").value("1"))
				.andExpect(jsonPath("$.payload.bInfos[1].default_flag").value("0"));

		// After the default card is unbound, setting it default again is refused, and the one
		// remaining card is reported as default again.
		ok(call("UnbindBankNo", account, "{\"bankNo\":\"6217000010001234567\"}"));
		refused(call("SetDefaultBankNo", account, "{\"bankNo\":\"6217000010001234567\"}"), "未绑定该银行卡");
		ok(call("ListBankno", account, "{}"))
				.andExpect(jsonPath("$.payload.bInfos.length()").value(1))
				.andExpect(jsonPath("$.payload.bInfos[0].default_flag").value("1"));
	}

	@Test
	public void identityAndCertificateAreKept() throws Exception {
		String account = newAccount("13911120041");

		// The two ID numbers differ only in their last character; this one is refused and the X
		// form below is accepted.
		refused(call("BindIdentity", account, "{\"name\":\"王五\",\"idcard\":\"110105194912310021\"}"), "姓名或身份证号不正确");
		ok(call("BindIdentity", account, "{\"name\":\"王五\",\"idcard\":\"11010519491231002X\",\"id_card_posit_no\":\"IMG1\"}"));
		// An ID number binds to one account only: a fresh account, created inline, is refused the
		// same number.
		refused(call("BindIdentity", newAccount("13911120042"), "{\"name\":\"王五\",\"idcard\":\"11010519491231002X\"}"),
				"该身份证已被其他账号绑定");
		// Submitting a certificate with code C001 answers certStatus 3. The account then shows
		// audit_status 2, and CheckAccountStatus reports certFlag 1 with the failure message.
		ok(call("AccountCertified", account,
				"{\"certInfo\":{\"certName\":\"王五\",\"certIdcard\":\"11010519491231002X\",\"certCode\":\"C001\"}}"))
				.andExpect(jsonPath("$.payload.certStatus").value("3"));

		ok(call("GetUserBasicInfo", account, "{}"))
				.andExpect(jsonPath("$.payload.accountInfo.name").value("王五"))
				.andExpect(jsonPath("$.payload.accountInfo.audit_status").value("2"))
				.andExpect(jsonPath("$.payload.accountInfo.certInfo.certCode").value("C001"));
		// the back office refuses a number not of the certificate's form (26 digits) and approves one of it
		ok(call("CheckAccountStatus", account, "{}")).andExpect(jsonPath("$.payload.certFlag").value("1"))
				.andExpect(jsonPath("$.payload.certMessage").value("您的资格认证未通过，请重新认证"));
		// A 26-digit certificate code answers certStatus 2, after which CheckAccountStatus reports
		// certFlag 0.
		ok(call("AccountCertified", account, "{\"certInfo\":{\"certName\":\"王五\",\"certCode\":\"02000144030080002017000123\"}}"))
				.andExpect(jsonPath("$.payload.certStatus").value("2"));
		ok(call("CheckAccountStatus", account, "{}")).andExpect(jsonPath("$.payload.certFlag").value("0"));
		// Once the identity is bound, the ID number works in the cellphone field of
		// LoginByCellphone and answers the same account.
		ok(call("LoginByCellphone", "", "{\"cellphone\":\"11010519491231002X\",\"passwd\":\"secret1\"}"))
				.andExpect(jsonPath("$.payload.accountInfo.account").value(account));
	}
}
