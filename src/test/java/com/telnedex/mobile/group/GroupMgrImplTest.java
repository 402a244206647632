/*
 * Integration test of the group pages: two phones are registered as parent and member through the
 * /account gateway, then the team, performance and wallet effects of one landed order are written
 * straight through the group and wallet APIs. The group info, member list, weekly performance and
 * showGroupmember answers are then read back through MockMvc. Amounts are written in units of one
 * hundredth and answered in whole units, so 19500 written reads back as 195.0.
 */
package com.telnedex.mobile.group;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.text.SimpleDateFormat;
import java.util.Calendar;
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

import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.common.DateFormat;
import com.telnedex.group.api.GroupMgrApi;
import com.telnedex.wallet.api.WalletMgrApi;

@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:spring-mvc.xml")
public class GroupMgrImplTest {

	@Autowired
	private WebApplicationContext context;

	@Autowired
	private AccountMgrApi accountMgrApi;

	@Autowired
	private GroupMgrApi groupMgrApi;

	@Autowired
	private WalletMgrApi walletMgrApi;

	private MockMvc mvc;

	@Before
	public void setUp() {
		// A fresh MockMvc is built before each test from the shared context.
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
	}

	private ResultActions call(String path, String cmd, String account, String payload) throws Exception {
		// Every call fails the test at once unless the answer's result is true.
		return mvc.perform(get(path).param("cmd", cmd).param("account", account).param("payload", payload))
				.andExpect(jsonPath("$.result").value(true));
	}

	/** registers a phone through /account (under an upper, when one is given); answers its account */
	private String register(String cellphone, String nickname, String parent) throws Exception {
		// CheckCode stores the check code that RegAccount needs; it is read back by cellphone, and
		// get(0) throws if no account has that phone.
		call("/account", "CheckCode", "", "{\"cellphone\":\"" + cellphone + "\"}");
		String code = accountMgrApi.findByCellphone(cellphone).get(0).getCheckcode();
		call("/account", "RegAccount", "", "{\"cellphone\":\"" + cellphone + "\",\"checkcode\":\"" + code + "\",\"nickName\":\""
				+ nickname + "\",\"password\":\"secret1\"" + (parent == null ? "" : ",\"parent\":\"" + parent + "\"") + "}");
		return accountMgrApi.findByCellphone(cellphone).get(0).getAccount();
	}

	@Test
	public void memberRegisteredUnderAParentShowsInItsTeamWithTheLandedOrder() throws Exception {
		String parent = register("13922220001", "老李", null);
		String member = register("13922220002", "小李", parent);
		// what the landing of the member's order (195 yuan) credits to the parent's team and wallet
		String today = DateFormat.convent_yyyyMMdd(new Date());
		// Adds 19500 and one order to the parent's group totals; GetGroupInfo below answers them
		// as insurance_amt 1 and a weekly fee of 195.0.
		groupMgrApi.updateGroupAmountOrNum(parent, 19500, null, 1);
		// Records the member's 19500 under today's date in the group "G" plus parent, which is why
		// the week list starting Monday shows the member with 195.0.
		groupMgrApi.updatePerformanceSta("G" + parent, member, "ORD201", today, 19500, 1, null);
		// The draw of 1950 is a tenth of the order's 19500; it is answered below as a balance of
		// 19.5.
		walletMgrApi.saveWalletDraw(parent, 1950, "sharedOne", "0", "ORD201", "CPIC", null, member, "太平洋保险", null, null,
				new Date(), 19500, 0, 19500, 10.0, null, null, null, "car", null, null, null, null);

		String groupNo = "G" + parent;
		call("/group", "GetGroupInfo", parent, "{}")
				.andExpect(jsonPath("$.payload.groupInfo.group_no").value(groupNo))
				.andExpect(jsonPath("$.payload.groupInfo.members").value(1))
				.andExpect(jsonPath("$.payload.groupInfo.insurance_amt").value(1))
				.andExpect(jsonPath("$.payload.groupInfo.insurance_fee_per_week").value(195.0));
		call("/group", "ListGroupMembers", parent, "{\"group_no\":\"" + groupNo + "\"}")
				.andExpect(jsonPath("$.payload.list[0].account").value(member))
				.andExpect(jsonPath("$.payload.list[0].nickname").value("小李"))
				.andExpect(jsonPath("$.payload.list[0].cellphone").value("13922220002"));
		Calendar monday = Calendar.getInstance();
		// Steps back to Monday: (DAY_OF_WEEK + 5) % 7 is 0 on Monday and 6 on Sunday.
		monday.add(Calendar.DATE, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
		call("/group", "GetListPerformanceStaInfos", parent, "{\"group_no\":\"" + groupNo + "\",\"type\":\"Week\",\"time\":\""
				+ new SimpleDateFormat("yyyyMMdd").format(monday.getTime()) + "\"}")
				.andExpect(jsonPath("$.payload.listinfoInfos[0].nickname").value("小李"))
				.andExpect(jsonPath("$.payload.listinfoInfos[0].insurance_fee").value(195.0));
		// The parent is listed first and the member second, and both rows show 19.5 from the
		// single draw written above.
		mvc.perform(get("/group/showGroupmember").param("account", parent))
				.andExpect(jsonPath("$[0].name").value("老李"))
				.andExpect(jsonPath("$[0].balence").value(19.5))
				.andExpect(jsonPath("$[1].name").value("小李"))
				.andExpect(jsonPath("$[1].balence").value(19.5));
	}
}
