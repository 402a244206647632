/*
 * Runs one scheduled job of the payment service at a time inside the web application context from
 * spring-mvc.xml, then checks the rows, reports and wallets the job leaves. Each test first seeds
 * its own data. It does this through the wallet, account and payment APIs, through raw SQL on the
 * injected DataSource, and through PlatformOrders, which registers accounts and insures, lands and
 * reports orders over MockMvc. It then calls exactly one job and asserts on what that job wrote.
 * Dates are relative to the moment the test runs, so most seeded orders finish "yesterday", the
 * day the summary jobs read.
 */
package com.telnedex.mobile.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import com.telnedex.account.api.AccountExtInfo;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.account.api.AccountWebMgr;
import com.telnedex.common.DateFormat;
import com.telnedex.mobile.PlatformOrders;
import com.telnedex.mobile.basic.SinoSoftMgr;
import com.telnedex.payment.api.PaymentMgrApi;
import com.telnedex.payment.api.PaymentStatusInfo;
import com.telnedex.wallet.api.DepoistbydayInfo;
import com.telnedex.wallet.api.OrderReportInfo;
import com.telnedex.wallet.api.WalletInfo;
import com.telnedex.wallet.api.WalletMgrApi;
import com.telnedex.wallet.api.WithdrawCheckMessageInfo;

/** Each scheduled job, run once, against the stand-ins and MariaDB. */
@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:spring-mvc.xml")
public class ScheduledJobsTest {

	/**
	 * Needed only to build the MockMvc instance that PlatformOrders sends its web requests
	 * through.
	 */
	@Autowired
	private WebApplicationContext context;

	@Autowired
	private PaymentService paymentService;

	@Autowired
	private WalletMgrApi walletMgrApi;

	@Autowired
	private AccountMgrApi accountMgrApi;

	@Autowired
	private AccountWebMgr accountWebMgr;

	@Autowired
	private PaymentMgrApi paymentMgrApi;

	@Autowired
	private SinoSoftMgr sinoSoft;

	@Autowired
	private DataSource dataSource;

	/**
	 * Raw SQL access to the same DataSource the jobs use, so rows inserted or deleted here are the
	 * rows the jobs see.
	 */
	private JdbcTemplate db;

	private PlatformOrders orders;

	/**
	 * Computed when the instance is created. JUnit 4 makes a new instance for each test method, so
	 * this is the current day of that test.
	 */
	private final String today = DateFormat.convent_yyyyMMdd(new Date());

	/**
	 * Set in setUp to the day before today, in the same string format, because the summary jobs
	 * work on the previous day's orders.
	 */
	private String yesterday;

	@Before
	public void setUp() {
		db = new JdbcTemplate(dataSource);
		// PlatformOrders drives registration and the order lifecycle through the real controllers,
		// so accounts and orders are created as the application would create them.
		orders = new PlatformOrders(MockMvcBuilders.webAppContextSetup(context).build(), sinoSoft, accountMgrApi);
		// Goes back one calendar day from now, which also handles month and year boundaries.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -1);
		yesterday = DateFormat.convent_yyyyMMdd(c.getTime());
	}

	/** the landed order's report as the landing leaves it: channel, city, premiums and the channel's amount */
	private void report(String orderNo, String account, String vipCode, double bi, double ci, double vipAmount) throws Exception {
		// The order is stored as status "5" in city 310100 with partner CPIC, finished yesterday
		// at 10:00. For example, report(o, a, v, 2000, 500, 30) stores a total premium of 2500 and
		// a channel amount of 30.
		OrderReportInfo r = new OrderReportInfo();
		r.setOrderid(orderNo);
		r.setAccount(account);
		r.setVipCode(vipCode);
		r.setCityCode("310100");
		r.setPartnerCode("CPIC");
		r.setOrderStatus("5");
		// Uses the same day the jobs read, so the report falls inside the window they summarise.
		r.setFinishDate(DateFormat.convent_yyyyMMddHHmmss(yesterday + " 10:00:00"));
		r.setSumPremiumBI(bi);
		r.setSumPremiumCI(ci);
		r.setSumPremium(bi + ci);
		r.setVipAmount(vipAmount);
		walletMgrApi.saveOrderReport(r);
	}

	private String vip(String cellphone, String vipCode) throws Exception {
		// Registers the phone number through the web flow, then attaches the channel code as an
		// account extension; the channel jobs find VIP accounts by that code.
		String account = orders.register(cellphone);
		AccountExtInfo ext = new AccountExtInfo();
		ext.setAccount(account);
		ext.setVip_code(vipCode);
		accountWebMgr.addAccountExt(accountMgrApi.findByAccount(account), ext);
		return account;
	}

	@Test
	public void vipAmountByDayKeepsTheChannelsDayAmountAndItsTieredPremiumAmount() throws Exception {
		String account = vip("13966660001", "V0001");
		report("VIPDAY-1", account, "V0001", 2000, 500, 30);
		// Removes earlier biz_order rows of channel V0001 so the job only sees VIPDAY-1; leftovers
		// would add to the tiered amounts.
		db.update("delete from biz_order where channel_code = 'V0001'");
		// Gross premiums are 2120 and 530 and pure premiums 2000 and 500. The tier assertions
		// below are worked from the pure figures.
		db.update("insert into biz_order (order_no, user_id, channel_code, partner_id, order_city, order_status, finish_date, bi_premium,"
				+ " ci_premium, sum_pure_premium_bi, sum_pure_premium_ci) values ('VIPDAY-1', ?, 'V0001', 'CPIC', '310100', '5', ?, 2120, 530, 2000, 500)",
				account, yesterday + " 10:00:00");

		paymentService.vipAmountByDay();

		// the order's own channel amount, paid out today
		Object[] due = walletMgrApi.depoistbydayInfos(today, "1").stream().filter(r -> r[0].equals(account)).findFirst().get();
		// The int 3000 is boxed, so assertEquals(Object, Object) applies here: the row's second
		// column must be an Integer 3000, and a Long or Double would fail.
		assertEquals(3000, due[1]);
		// CPIC separates VAT: the pure premiums 2000 and 500 at the first tier's 1 %, BI and CI apart (total type 1)
		List<DepoistbydayInfo> tiered = walletMgrApi.listDepoistbyInfo(account, "2", DateFormat.convent_yyyyMMdd(today), tomorrow());
		assertEquals(1, tiered.size());
		// 1 % of 2000 plus 1 % of 500 gives 20 + 5 = 25.
		assertEquals(25.0, tiered.get(0).getSumAmount(), 0.001);
		// Only the BI part, 1 % of 2000.
		assertEquals(20.0, tiered.get(0).getAmountBI(), 0.001);
	}

	/**
	 * Parses today back into a Date at the start of that day and adds one day, giving the upper
	 * end of the range in which today's generated rows are looked up.
	 */
	private Date tomorrow() throws Exception {
		Calendar c = Calendar.getInstance();
		c.setTime(DateFormat.convent_yyyyMMdd(today));
		c.add(Calendar.DATE, 1);
		return c.getTime();
	}

	@Test
	public void sumVipAmountPaysTheDaysChannelAmountsOutOnce() throws Exception {
		String account = vip("13966660002", "V0001");
		// Two rows of type "1" (30 and 12.5) and one of type "2" (25), all of them ungenerated and
		// dated today. Their total is 30 + 12.5 + 25 = 67.5.
		for (String[] row : new String[][] { { "1", "30" }, { "1", "12.5" }, { "2", "25" } }) {
			DepoistbydayInfo d = new DepoistbydayInfo();
			d.setAccount(account);
			d.setVip_code("V0001");
			d.setVipType(row[0]);
			d.setSumAmount(Double.valueOf(row[1]));
			d.setPremiumBI(1000d);
			d.setPremiumCI(250d);
			d.setAchievType("day");
			d.setGenerateDate(today);
			d.setIsGenerate(false);
			walletMgrApi.saveVipAmount(d);
		}

		paymentService.sumVipAmount();
		// The second run must find nothing left to pay. A repeated payout would show as a balance
		// of 135 and two VIP deposit records.
		paymentService.sumVipAmount();

		WalletInfo wallet = walletMgrApi.getWallet(account);
		assertEquals(67.5, wallet.getBal_vip(), 0.001);
		// One deposit record of kind "vip" for the whole day, not one per row.
		assertEquals(1, walletMgrApi.depoistsVip(account, "vip").size());
	}

	@Test
	public void withdrawCheckRecordsRepeatedGoldAndWalletsThatDisagreeWithTheirGold() throws Exception {
		String account = orders.register("13966660003");
		// The same order WCHECK-1 is credited twice as "owner", which is the repeated gold the
		// check has to record.
		for (int i = 0; i < 2; i++) {
			walletMgrApi.saveWalletDraw(account, 5000, "owner", "0", "WCHECK-1", "CPIC", null, null, "太平洋保险", null, null, new Date(), 100000, 0,
					100000, null, null, null, "310100", "car", null, null, null, null);
		}
		String other = orders.register("13966660004");
		walletMgrApi.saveWalletDraw(other, 3000, "owner", "0", "WCHECK-2", "CPIC", null, null, "太平洋保险", null, null, new Date(), 100000, 0,
				100000, null, null, null, "310100", "car", null, null, null, null);
		WalletInfo wallet = walletMgrApi.getWallet(other);
		// Overwrites the second account's bal_self after its draw of 3000, so the balance no
		// longer agrees with the gold credited to it.
		wallet.setBal_self(10.0);
		walletMgrApi.updateWallet(wallet);

		((PaymentServiceImpl) unwrap(paymentService)).withdrawCheck();

		List<WithdrawCheckMessageInfo> found = walletMgrApi.getWithdrawCheckMessageInfos(null);
		// The repeated credit is recorded against the account and order, with type "owner".
		assertTrue(found.stream().anyMatch(f -> account.equals(f.getAccount()) && "WCHECK-1".equals(f.getOrderid()) && "owner".equals(f.getType())));
		assertTrue(found.stream().anyMatch(f -> other.equals(f.getAccount()) && "bal_self".equals(f.getType())));
		// The first account's balance came from the draws themselves and was not altered, so no
		// bal_self mismatch may be recorded for it.
		assertFalse(found.stream().anyMatch(f -> account.equals(f.getAccount()) && "bal_self".equals(f.getType())));
	}

	/**
	 * Spring may hand out an AOP proxy. Taking its target lets the cast to the implementation
	 * class succeed, where a JDK interface proxy would fail it. Calls on the target skip the
	 * proxy's interceptors.
	 */
	private static Object unwrap(Object bean) throws Exception {
		return bean instanceof org.springframework.aop.framework.Advised ? ((org.springframework.aop.framework.Advised) bean).getTargetSource().getTarget() : bean;
	}

	@Test
	public void updateNewSumBusinessStoresYesterdaysBusinessPerPartnerAndCity() throws Exception {
		// Clears yesterday's orders and summaries so the totals come from NSB-1 alone.
		db.update("delete from biz_order where left(finish_date, 10) = ?", yesterday);
		db.update("delete from newsumbusiness where sum_date = ?", yesterday);
		db.update("insert into biz_order (order_no, partner_id, partner_name, order_city, order_status, finish_date, bi_premium, ci_premium,"
				+ " rule_expense_bi, sum_settlement_amount) values ('NSB-1', 'CPIC', '太平洋保险', '440300', '5', ?, 1190, 950, 178.5, 2140)",
				yesterday + " 09:00:00");

		paymentService.updateNewSumBusiness();

		Map<String, Object> row = db.queryForMap("select * from newsumbusiness where sum_date = ? and partner_id = 'CPIC' and city_code = '440300'",
				yesterday);
		// 2140 is both bi_premium + ci_premium (1190 + 950) and sum_settlement_amount.
		assertEquals(2140.0, ((Number) row.get("sum_premium")).doubleValue(), 0.001);
		// 21.4 is 1 % of 2140.
		assertEquals(21.4, ((Number) row.get("medi_premium")).doubleValue(), 0.001);
		// 2140 - 178.5 - 21.4 - 2118.6 x 0.06 / 1.06 x 1.11
		assertEquals(1806.99, ((Number) row.get("gross_profit")).doubleValue(), 0.001);
	}

	@Test
	public void updateMaPremiumSumStoresYesterdaysChannelPremiumPerCity() throws Exception {
		db.update("delete from mapremiumsum where finish_date = ?", yesterday);
		String account = orders.register("13966660005");
		// Two V0001 orders of 1000 + 200 and 800 + 0, so the channel's total premium is 2000 over
		// 2 orders.
		report("MAP-1", account, "V0001", 1000, 200, 0);
		report("MAP-2", account, "V0001", 800, 0, 0);

		paymentService.updateMaPremiumSum();

		Map<String, Object> row = db.queryForMap("select * from mapremiumsum where finish_date = ? and vip_code = 'V0001'", yesterday);
		// Neither the login code nor the province is written by this test; the job fills them in
		// for channel V0001 and city 310100.
		assertEquals("MA001", row.get("ma_login_code"));
		assertEquals("上海市", row.get("province_name"));
		assertEquals(2000.0, ((Number) row.get("vip_sum_premium")).doubleValue(), 0.001);
		assertEquals(2, ((Number) row.get("vip_order_num")).intValue());
	}

	@Test
	public void receivemqLandsAnUnpaidOrderThePlatformReportsLanded() throws Exception {
		String account = orders.register("13966660006");
		// insure returns the platform order number for the quote QT-MQ-1. land then marks that
		// order landed.
		String orderNo = orders.insure(account, "QT-MQ-1");
		orders.land(orderNo);
		PaymentStatusInfo unpaid = new PaymentStatusInfo();
		unpaid.setOrderno(orderNo);
		// The payment record starts as "noPay", so the landing report has an unpaid order to
		// complete.
		unpaid.setStatus("noPay");
		paymentMgrApi.saveStatus(unpaid);

		orders.reportLanded(orderNo, paymentMgrApi);

		// The status string is compared exactly as the application stores it.
		assertEquals("Finsh", paymentMgrApi.findPaymentStatus(orderNo).getStatus());
		// Completing the order also credits the owner's gold, found by type "owner" and the order
		// number.
		assertEquals("owner", walletMgrApi.findOne("owner", orderNo, null).getType());
	}
}
