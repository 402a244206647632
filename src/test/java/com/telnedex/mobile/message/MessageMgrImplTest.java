/*
 * Integration tests of the /message gateway and one notice on /basic: push devices, sent messages
 * with unread counts, read and delete, feedback and posted options, message settings, app notices,
 * claims content, push apps and message types. Each call goes through a helper that sends a fixed
 * app id and fails unless the result is true; only the final DeleteApp call bypasses it to see a
 * refusal. Counts such as hasSize(1) assume no earlier rows for the fixed accounts and names each
 * test uses.
 */
package com.telnedex.mobile.message;

import static org.hamcrest.Matchers.hasSize;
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

@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:spring-mvc.xml")
public class MessageMgrImplTest {

	@Autowired
	private WebApplicationContext context;

	@Autowired
	private AccountMgrApi accountMgrApi;

	private MockMvc mvc;

	@Before
	public void setUp() {
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
	}

	private ResultActions call(String path, String cmd, String account, String payload) throws Exception {
		// Every call carries the same app id, and any answer whose result is not true fails the
		// test.
		return mvc.perform(get(path).param("cmd", cmd).param("account", account).param("appid", "com.nortalor.insbuycpic")
				.param("payload", payload)).andExpect(jsonPath("$.result").value(true));
	}

	/**
	 * Asserts the account's unread message count equals num.
	 */
	private void unread(String account, int num) throws Exception {
		call("/message", "GetUnreadMessage", account, "{}").andExpect(jsonPath("$.payload.num").value(num));
	}

	@Test
	public void sentMessagesAreCountedListedReadAndDeleted() throws Exception {
		call("/message", "RegisterDevice", "m001", "{\"dev_udid\":\"dev-1\",\"push_udid\":\"push-1\",\"type\":\"android\",\"bundle_id\":\"com.nortalor.insbuy\"}");
		// One message goes to both m001 and m002 and the next to m001 only, so m001 starts with 2
		// unread messages.
		call("/message", "SendMessage", "", "{\"appname\":\"insbuy\",\"accounts\":[\"m001\",\"m002\"],\"type\":\"平台公告\","
				+ "\"tile\":\"系统升级\",\"message\":\"今晚系统升级\",\"bagage\":0}");
		call("/message", "SendMessage", "", "{\"appname\":\"insbuy\",\"accounts\":[\"m001\"],\"type\":\"佣金变动\","
				+ "\"tile\":\"金豆到账\",\"message\":\"您又赚到 10 金豆\",\"bagage\":0}");
		unread("m001", 2);

		// Filtering by type leaves only the shared notice, which the read below then marks.
		String list = call("/message", "ListMessage", "m001", "{\"pageno\":1,\"pagesize\":1000,\"type\":\"平台公告\",\"time\":\"\"}")
				.andExpect(jsonPath("$.payload.inMessageInfos", hasSize(1)))
				.andExpect(jsonPath("$.payload.inMessageInfos[0].title").value("系统升级"))
				.andExpect(jsonPath("$.payload.inMessageInfos[0].message").value("今晚系统升级"))
				.andReturn().getResponse().getContentAsString();
		call("/message", "ReadMessage", "m001", "{\"message_no\":\"" + JsonPath.read(list, "$.payload.inMessageInfos[0].message_no") + "\"}");
		// Reading reaches only the reader's copy: m001 drops from 2 to 1, while m002 still has its
		// copy unread.
		unread("m001", 1);
		unread("m002", 1);

		// delAll removes every message of m001, so both the unread count and the unfiltered list
		// then fall to zero.
		call("/message", "DelMessages", "m001", "{\"delAll\":true}");
		unread("m001", 0);
		call("/message", "ListMessage", "m001", "{\"pageno\":1,\"pagesize\":1000,\"time\":\"\"}")
				.andExpect(jsonPath("$.payload.inMessageInfos", hasSize(0)));
	}

	@Test
	public void addedFeedbackIsListed() throws Exception {
		AccountInfo account = new AccountInfo();
		account.setAccount("m003");
		account.setLoginCode("13800000003");
		// The account is saved directly first, and its feedback list must start empty before one
		// entry is added.
		accountMgrApi.saveAccount(account);

		call("/message", "ListFeedback", "m003", "{}").andExpect(jsonPath("$.payload.lInfos", hasSize(0)));
		// The image_no sent here is answered back under the key imageno.
		call("/message", "AddFeedback", "m003", "{\"back_name\":\"报价太慢\",\"image_no\":\"img-1\",\"pcOrApp\":\"app\"}");
		call("/message", "ListFeedback", "m003", "{}")
				.andExpect(jsonPath("$.payload.lInfos", hasSize(1)))
				.andExpect(jsonPath("$.payload.lInfos[0].back_name").value("报价太慢"))
				.andExpect(jsonPath("$.payload.lInfos[0].imageno").value("img-1"));
	}

	@Test
	public void messageSettingIsStored() throws Exception {
		// With one setting stored for m004, the list must hold exactly that type with is_push
		// false.
		call("/message", "SetMessageSetting", "m004", "{\"type\":\"佣金变动\",\"is_push\":false}");
		call("/message", "ListMessageSetting", "m004", "{}")
				.andExpect(jsonPath("$.payload.settingInfos", hasSize(1)))
				.andExpect(jsonPath("$.payload.settingInfos[0].type").value("佣金变动"))
				.andExpect(jsonPath("$.payload.settingInfos[0].is_push").value(false));
	}

	@Test
	public void getNoticeAnswersTheAppNoticeOfTheType() throws Exception {
		// This notice is read from the /basic gateway with no account.
		call("/basic", "GetNotice", "", "{\"type\":\"version\"}")
				.andExpect(jsonPath("$.payload.isShow").value(true))
				.andExpect(jsonPath("$.payload.content").value("1. 车险报价更快捷；2. 新增金豆提现考试；3. 修复已知问题。"));
	}

	@Test
	public void appSetAnswersTheContentOfTheType() throws Exception {
		call("/message", "AppSet", "", "{\"typeinfo\":\"userProtocol\"}")
				.andExpect(jsonPath("$.payload.mark").value("0"))
				.andExpect(jsonPath("$.payload.txtcontent").value("用户协议：注册即表示您同意遵守平台规则，并对所提交的投保信息的真实性负责。"));
	}

	@Test
	public void claimsSetinfoFallsBackFromTheCityToItsProvince() throws Exception {
		// The area code given is a city's, and the answer is the province-wide claims text and
		// image.
		call("/message", "ClaimsSetinfo", "m005", "{\"areacode\":\"440100\",\"partnerCode\":\"CPIC\"}")
				.andExpect(jsonPath("$.payload.content").value("广东地区理赔：报案后可在线上传单证，资料齐全三个工作日内结案。"))
				.andExpect(jsonPath("$.payload.claimimgurl").value("http://127.0.0.1:8080/mobile/image/claims/cpic-gd.png"));
	}

	@Test
	public void pushAppsAreUpdatedListedAndDeleted() throws Exception {
		call("/message", "UpdateApp", "", "{\"info\":{\"appname\":\"insbuy\",\"masterSecret\":\"s1\"}}");
		// A second UpdateApp with the same appname replaces the first, so the list holds one app
		// carrying the later secret s2.
		call("/message", "UpdateApp", "", "{\"info\":{\"appname\":\"insbuy\",\"masterSecret\":\"s2\"}}");
		call("/message", "ListApps", "", "{}")
				.andExpect(jsonPath("$.payload.infos", hasSize(1)))
				.andExpect(jsonPath("$.payload.infos[0].masterSecret").value("s2"));
		call("/message", "DeleteApp", "", "{\"appname\":\"insbuy\"}");
		call("/message", "ListApps", "", "{}").andExpect(jsonPath("$.payload.infos", hasSize(0)));
		// Called directly rather than through call, so a false result can be expected: deleting
		// the now absent app is refused with an error naming it.
		mvc.perform(get("/message").param("cmd", "DeleteApp").param("payload", "{\"appname\":\"insbuy\"}"))
				.andExpect(jsonPath("$.result").value(false))
				.andExpect(jsonPath("$.error").value("应用不存在：insbuy"));
	}

	@Test
	public void messageTypesAreListedByGroupUntilDeleted() throws Exception {
		call("/message", "UpdateMessageType", "", "{\"typeInfo\":{\"type\":\"佣金变动\",\"name\":\"佣金\",\"messtype\":\"wallet\"}}");
		call("/message", "UpdateMessageType", "", "{\"typeInfo\":{\"type\":\"平台公告\",\"name\":\"公告\",\"messtype\":\"system\"}}");
		// Updating an existing type replaces its name, so the wallet list holds one entry named by
		// the later call.
		call("/message", "UpdateMessageType", "", "{\"typeInfo\":{\"type\":\"佣金变动\",\"name\":\"佣金到账\",\"messtype\":\"wallet\"}}");
		call("/message", "ListMessageType", "", "{\"messtype\":\"wallet\"}")
				.andExpect(jsonPath("$.payload.typeInfo", hasSize(1)))
				.andExpect(jsonPath("$.payload.typeInfo[0].name").value("佣金到账"));
		call("/message", "DeleteMessageType", "", "{\"type\":\"佣金变动\"}");
		// With no messtype given, every remaining type is listed, which is only the notice type
		// after the delete.
		call("/message", "ListMessageType", "", "{}")
				.andExpect(jsonPath("$.payload.typeInfo", hasSize(1)))
				.andExpect(jsonPath("$.payload.typeInfo[0].type").value("平台公告"));
	}

	@Test
	public void postedOptionIsListedAsFeedback() throws Exception {
		// A posted option is stored as feedback: contents is answered as back_name and imgNo as
		// imageno.
		call("/message", "PostOption", "m006", "{\"cellphone\":\"13800000006\",\"contents\":\"希望增加摩托车险\",\"imgNo\":\"img-6\"}");
		call("/message", "ListFeedback", "m006", "{}")
				.andExpect(jsonPath("$.payload.lInfos", hasSize(1)))
				.andExpect(jsonPath("$.payload.lInfos[0].back_name").value("希望增加摩托车险"))
				.andExpect(jsonPath("$.payload.lInfos[0].imageno").value("img-6"));
	}
}
