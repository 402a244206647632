/*
 * Writes orders straight into biz_order through JdbcTemplate and reads them back through
 * PaymentService's view queries. Each test first deletes the rows it could collide with. It then
 * lands a mix of orders inside and outside the window, or with another status, so the sums show
 * which rows count.
 */
package com.telnedex.mobile.service;

import static org.junit.Assert.assertEquals;

import java.util.Comparator;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.context.web.WebAppConfiguration;

/**
 * The scheduled jobs' reads of the landed orders in MariaDB: the VIP premium sums (vipAmountByDay) over BIZ_ORDER_VIEW
 * and the day's business per partner and city (updateNewSumBusiness) over order_account_view.
 */
@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:spring-mvc.xml")
public class PaymentServiceImplTest {

	@Autowired
	private PaymentService paymentService;

	@Autowired
	private DataSource dataSource;

	@Test
	public void vipSumsCountFinishedOrdersOfTheChannelInTheWindow() throws Exception {
		JdbcTemplate db = new JdbcTemplate(dataSource);
		// Clears the test channel, so rows from earlier runs do not add to the sums.
		db.update("delete from biz_order where channel_code = 'VTEST'");
		land(db, "VT1", "VTEST", "5", "2001-05-02 10:00:00", "310100", 100, 50, 0, 0, 0);
		land(db, "VT2", "VTEST", "5", "2001-05-02 23:00:00", "310100", 200, 0, 0, 0, 0);
		land(db, "VT3", "VTEST", "5", "2001-05-01 23:00:00", "310100", 400, 0, 0, 0, 0); // the day before
		land(db, "VT4", "VTEST", "3", "2001-05-02 11:00:00", "310100", 800, 0, 0, 0, 0); // not finished

		// as vipAmountByDay asks: end date first
		List<VipData> sums = paymentService.getSumViewData("VTEST", null, "5", "2001-05-03 00:00:00", "2001-05-02 00:00:00", "0");

		// Only VT1 and VT2 count: BI 100 + 200 = 300 and CI 50. VT3 falls before the window and
		// VT4 has status 3.
		assertEquals(1, sums.size());
		assertEquals(300.0, sums.get(0).getBiPremium(), 0.001);
		assertEquals(50.0, sums.get(0).getCiPremium(), 0.001);
		// The partner id that land writes on every row.
		assertEquals("CPIC", sums.get(0).getPartnerCode());
	}

	@Test
	public void dayBusinessSumsFinishedOrdersPerPartnerAndCity() throws Exception {
		JdbcTemplate db = new JdbcTemplate(dataSource);
		// Deletes every order finished on that day, of any channel, because the day's sums cover
		// all partners and cities.
		db.update("delete from biz_order where left(finish_date, 10) = ?", "1999-03-04");
		land(db, "NS1", "NSTEST", "5", "1999-03-04 09:00:00", "310100", 200, 100, 10, 5, 280);
		land(db, "NS2", "NSTEST", "5", "1999-03-04 18:00:00", "310100", 100, 0, 4, 0, 90);
		land(db, "NS3", "NSTEST", "5", "1999-03-04 12:00:00", "440100", 50, 0, 0, 0, 45);
		land(db, "NS4", "NSTEST", "2", "1999-03-04 12:00:00", "310100", 999, 0, 99, 0, 999); // not finished

		List<NewSumBusiness> sums = paymentService.getNewSumBusinessFromView("1999-03-04 00:00:00");
		// Sorting by city code fixes the order, with 310100 before 440100.
		sums.sort(Comparator.comparing(NewSumBusiness::getCityCode));

		assertEquals(2, sums.size());
		NewSumBusiness shanghai = sums.get(0);
		assertEquals("310100", shanghai.getCityCode());
		// City 310100: sum premium 300 (NS1) + 100 (NS2) = 400, and settlement 280 + 90 = 370; NS4
		// has status 2 and is left out.
		assertEquals(400.0, shanghai.getSumPremium(), 0.001);
		assertEquals(370.0, shanghai.getClosePremium(), 0.001);
		// the beans paid on the orders, with the VIP's share only in the documented gold
		assertEquals(19.0, shanghai.getDocument_gold(), 0.001);
		assertEquals(14.0, shanghai.getNodocument_gold(), 0.001);
		// City 440100 holds only NS3.
		assertEquals(50.0, sums.get(1).getSumPremium(), 0.001);
	}

	private static void land(JdbcTemplate db, String orderNo, String channel, String status, String finished, String city, double bi,
			double ci, double ruleExpenseBi, double vipAmount, double settlement) {
		// replace into lets a rerun write the same order again, overwriting a row that clashes on
		// a unique key. sum_premium is bi + ci, and the user, partner id and partner name are
		// fixed.
		db.update("replace into biz_order (order_no, user_id, channel_code, partner_id, partner_name, order_city, order_status,"
				+ " finish_date, bi_premium, ci_premium, sum_premium, rule_expense_bi, vip_amount, sum_settlement_amount)"
				+ " values (?, '13900000001', ?, 'CPIC', '太平洋', ?, ?, ?, ?, ?, ?, ?, ?, ?)", orderNo, channel, city, status, finished, bi, ci,
				bi + ci, ruleExpenseBi, vipAmount, settlement);
	}
}
