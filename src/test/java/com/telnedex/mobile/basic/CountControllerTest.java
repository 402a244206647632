package com.telnedex.mobile.basic;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.common.DateFormat;
import com.telnedex.group.api.GroupMgrApi;
import com.telnedex.group.api.PerformaceType;
import com.telnedex.group.api.PerformanceStaInfo;
import com.telnedex.mobile.PlatformOrders;

@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:spring-mvc.xml")
public class CountControllerTest {

	@Autowired
	private WebApplicationContext context;

	@Autowired
	private SinoSoftMgr sinoSoft;

	@Autowired
	private AccountMgrApi accountMgrApi;

	@Autowired
	private GroupMgrApi groupMgrApi;

	@Test
	public void theReportOverDaysCountsEachAccountsLandedOrdersIntoItsWeek() throws Exception {
		MockMvc mvc = MockMvcBuilders.webAppContextSetup(context).build();
		PlatformOrders orders = new PlatformOrders(mvc, sinoSoft, accountMgrApi);
		String account = orders.register("13955550001");
		orders.land(orders.insure(account, "QT-COUNT-1"));
		orders.land(orders.insure(account, "QT-COUNT-2"));
		orders.insure(account, "QT-COUNT-3"); // insured, not landed
		String today = DateFormat.convent_yyyyMMdd(new Date());

		mvc.perform(get("/count/" + today + "/" + today));

		Calendar monday = Calendar.getInstance();
		monday.add(Calendar.DATE, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
		List<PerformanceStaInfo> week = groupMgrApi.getListPerformanceStaInfos("G" + account,
				DateFormat.convent_yyyyMMdd(monday.getTime()).replace("-", ""), PerformaceType.Week, null, null, null);
		assertEquals(1, week.size());
		assertEquals(2, week.get(0).getInsurance_amt().intValue());
		// BI 1190 + CI 950 each
		assertEquals(4280.0, week.get(0).getInsurance_fee(), 0.001);
	}
}
