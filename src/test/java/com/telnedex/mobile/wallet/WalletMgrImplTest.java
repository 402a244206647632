/*
 * Tests the wallet web API end to end through MockMvc. Every command is a GET to /wallet carrying
 * cmd, account, a fixed appid and a JSON payload, and the reply is JSON with result, error and
 * payload. Tests seed accounts and landed-order deposits directly through AccountMgrApi and
 * WalletMgrApi, then use the commands to check exam links, balances, deposit lists, the Excel
 * export and withdrawals. Gold is stored in fen and shown in yuan, so 12345 appears as 123.45.
 */
package com.telnedex.mobile.wallet;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.startsWith;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import com.jayway.jsonpath.JsonPath;
import com.jayway.jsonpath.JsonPath;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.common.Util;
import com.telnedex.payment.api.PaymentMgrApi;
import com.telnedex.wallet.api.WalletMgrApi;

import jxl.Sheet;
import jxl.Workbook;

/**
 * Each test uses its own account names (w001, w101 to w103), so their rows do not collide in the
 * shared database.
 */
@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:spring-mvc.xml")
public class WalletMgrImplTest {

	@Autowired
	private WebApplicationContext context;

	@Autowired
	private AccountMgrApi accountMgrApi;

	@Autowired
	private WalletMgrApi walletMgrApi;

	/**
	 * The concrete bean is injected so its private paymentMgrApi field can be read and swapped
	 * with ReflectionTestUtils.
	 */
	@Autowired
	private WalletMgrImpl walletMgrImpl;

	private MockMvc mvc;

	@Before
	public void setUp() {
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
	}

	/**
	 * Fails the test unless the command answers with result true; use send for commands that are
	 * expected to be refused.
	 */
	private ResultActions call(String cmd, String account, String payload) throws Exception {
		return send(cmd, account, payload).andExpect(jsonPath("$.result").value(true));
	}

	/**
	 * The appid is the same on every request, and the account travels both as a parameter and, for
	 * some commands, inside the payload.
	 */
	private ResultActions send(String cmd, String account, String payload) throws Exception {
		return mvc.perform(get("/wallet").param("cmd", cmd).param("account", account).param("appid", "com.nortalor.insbuycpic")
				.param("payload", payload));
	}

	/** an account with the gold (fen) that a landed order credits to it */
	private void accountWithDeposit(String account, int fen, String orderNo) throws Exception {
		AccountInfo info = new AccountInfo();
		info.setAccount(account);
		accountMgrApi.saveAccount(info);
		// Credits the fen as an "owner" draw for the given order in city 440300. GetWallet then
		// shows the amount in both balance and bal_self.
		walletMgrApi.saveWalletDraw(account, fen, "owner", "0", orderNo, "CPIC", null, null, "太平洋保险", "张三", "粤B12345",
				new Date(), 100000, 95000, 195000, 5.0, 2.0, null, "440300", "car", null, null, null, null);
	}

	@Test
	public void examLeadsToTheExamUntilTheResultIsSavedThenToThePassedPage() throws Exception {
		AccountInfo account = new AccountInfo();
		account.setAccount("w001");
		accountMgrApi.saveAccount(account);

		// Before any result is saved, the link starts with the configured uatExamUrl followed by
		// the account and "&".
		call("Exam", "w001", "{}")
				.andExpect(jsonPath("$.payload.examurl").value(startsWith(Util.getPropertie2("uatExamUrl") + "w001&")));
		// Saves status 2 with 90 points. After that, Exam must lead to uatPassExamUrl with these
		// values and the appid appended.
		call("ExamResult", "w001", "{\"account\":\"w001\",\"status\":\"2\",\"scores\":\"90\"}");
		call("Exam", "w001", "{}")
				.andExpect(jsonPath("$.payload.examurl").value(Util.getPropertie2("uatPassExamUrl") + "w001&status=2&scores=90&appid=com.nortalor.insbuycpic"));
	}

	@Test
	public void landedDepositShowsInTheWalletTheDepositsAndTheExport() throws Exception {
		accountWithDeposit("w101", 12345, "ORD101");

		// 12345 fen is shown as 123.45 yuan.
		call("GetWallet", "w101", "{}")
				.andExpect(jsonPath("$.payload.walletInfo.balance").value(123.45))
				.andExpect(jsonPath("$.payload.walletInfo.bal_self").value(123.45));
		call("ListDepoist", "w101", "{\"index\":1,\"size\":10}")
				.andExpect(jsonPath("$.payload.ownerDepoist[0].orderid").value("ORD101"))
				.andExpect(jsonPath("$.payload.ownerDepoist[0].amount").value(123.45));

		// The export endpoint takes only the account parameter, with no cmd or payload.
		byte[] xls = mvc.perform(get("/wallet/export").param("account", "w101")).andReturn().getResponse().getContentAsByteArray();
		Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(xls)).getSheet(0);
		// Two rows: the header and the single deposit.
		assertEquals(2, sheet.getRows());
		// jxl's getCell takes the column first, so this reads column 1 of the deposit row.
		assertEquals("ORD101", sheet.getCell(1, 1).getContents());
		assertEquals("123.45", sheet.getCell(3, 1).getContents());
	}

	@Test
	public void withdrawalLowersTheBalanceAndCountsTheFeeAndOneAboveTheBalanceIsRefused() throws Exception {
		// 10000 fen gives a balance of 100.00 yuan.
		accountWithDeposit("w102", 10000, "ORD102");
		String withdraw = "{\"amount\":%s,\"type\":\"1\",\"payType\":\"bank\",\"bankCode\":\"6222020000000001\",\"bank_name\":\"工商银行\"}";

		// The withdrawal number is read from the reply so the same withdrawal can be fetched
		// below.
		String withdrawNo = JsonPath.read(call("Withdraw", "w102", String.format(withdraw, "50")).andReturn().getResponse()
				.getContentAsString(), "$.payload.withdrawNo");
		// 100 − 50 leaves a balance of 50, and the 50 taken out moves to bal_withdraw.
		call("GetWallet", "w102", "{}")
				.andExpect(jsonPath("$.payload.walletInfo.balance").value(50.0))
				.andExpect(jsonPath("$.payload.walletInfo.bal_withdraw").value(50.0));
		// The withdrawal record keeps the amount in fen: 50 yuan is 5000.
		call("GetWithdraw", "w102", "{\"withdrawNo\":\"" + withdrawNo + "\"}").andExpect(jsonPath("$.payload.withdrawInfo.amount").value(5000));
		// The fee of 2.0 is shown in the description, with 50 − 2.0 = 48.0 actually paid.
		call("Presentdetail", "w102", "{\"type\":\"withdrawals\",\"index\":1,\"size\":10}")
				.andExpect(jsonPath("$.payload.presentdetailInfos[0].amount").value(50.0))
				.andExpect(jsonPath("$.payload.presentdetailInfos[0].descriptiones").value(containsString("手续费2.0元，实付48.0元")));

		// 80 is more than the remaining 50, so the command is refused with the
		// insufficient-balance error text.
		send("Withdraw", "w102", String.format(withdraw, "80"))
				.andExpect(jsonPath("$.result").value(false))
				.andExpect(jsonPath("$.error").value(containsString("余额不足")));
		// A refused withdrawal must leave the balance at 50.
		call("GetWallet", "w102", "{}").andExpect(jsonPath("$.payload.walletInfo.balance").value(50.0));
	}

	@Test
	public void aWechatWithdrawalPaysTheAmountLessTheFee() throws Exception {
		accountWithDeposit("w103", 10000, "ORD103");
		// Keeps the real payment API so every call can be forwarded to it and the field restored
		// afterwards.
		PaymentMgrApi payments = (PaymentMgrApi) ReflectionTestUtils.getField(walletMgrImpl, "paymentMgrApi");
		// Holds the raw second argument of each weChatWithdrawals call. It is compared with an
		// Integer at the end, so a Long argument would not match.
		List<Object> paid = new ArrayList<>();
		// the payment service as it is, noting the fen of each WeChat payout
		ReflectionTestUtils.setField(walletMgrImpl, "paymentMgrApi", Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { PaymentMgrApi.class }, (proxy, method, args) -> {
					if ("weChatWithdrawals".equals(method.getName())) {
						paid.add(args[1]);
					}
					// Every method, recorded or not, still runs on the real API, so the withdrawal
					// completes as it normally would.
					return method.invoke(payments, args);
				}));
		try {
			call("Withdraw", "w103", "{\"account\":\"w103\",\"amount\":50,\"type\":\"1\",\"payType\":\"wechart\",\"wechat_openid\":\"wx-open-w103\","
					+ "\"bankCode\":\"wx-open-w103\",\"bank_name\":\"微信\"}");
		} finally {
			// Restored in finally because the Spring context and this bean are reused by later
			// tests.
			ReflectionTestUtils.setField(walletMgrImpl, "paymentMgrApi", payments);
		}
		// 50 yuan less the fee of 2.0
		assertEquals(Arrays.asList((Object) 4800), paid);
	}
}
