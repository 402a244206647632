/*
 * Seeds noPay payment records and puts status-5 messages on the order-status queue, then waits for
 * the known order to reach Finsh. The unknown order must stay unpaid. Calling onMessage directly
 * shows that the failure for an unknown order comes out as IllegalStateException.
 */
package com.telnedex.mobile.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import com.aliyun.mns.client.CloudAccount;
import com.aliyun.mns.model.Message;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.common.Util;
import com.telnedex.mobile.PlatformOrders;
import com.telnedex.mobile.basic.SinoSoftMgr;
import com.telnedex.payment.api.PaymentMgrApi;
import com.telnedex.payment.api.PaymentStatusInfo;

/**
 * An order-status message put on the MNS queue reaches OrderCallbackService.onMessage, which lands an order still unpaid.
 */
@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:spring-mvc.xml")
public class OrderCallbackServiceTest {

	@Autowired
	private PaymentMgrApi paymentMgrApi;

	@Autowired
	private WebApplicationContext context;

	@Autowired
	private SinoSoftMgr sinoSoft;

	@Autowired
	private AccountMgrApi accountMgrApi;

	@Autowired
	private OrderCallbackService callback;

	private void put(String orderNo) throws Exception {
		// A noPay record is saved before each message, so a message that lands shows as Finsh and
		// one that does not stays noPay.
		PaymentStatusInfo unpaid = new PaymentStatusInfo();
		unpaid.setOrderno(orderNo);
		unpaid.setStatus("noPay");
		paymentMgrApi.saveStatus(unpaid);
		Properties setting = new Util().getProperties("setting.properties");
		// The queue's credentials, endpoint and name all come from setting.properties.
		new CloudAccount(setting.getProperty("accessid"), setting.getProperty("accesskey"), setting.getProperty("mnsendpoint"))
				.getMNSClient().getQueueRef(setting.getProperty("order_status_queue"))
				.putMessage(new Message("{\"orderNo\":\"" + orderNo + "\",\"orderStatus\":\"5\"}"));
	}

	@Test
	public void statusFiveOnTheQueueFinishesAnUnpaidOrderAndLeavesOneItCouldNotLandUnpaid() throws Exception {
		// PlatformOrders registers, insures and lands through a MockMvc over the same application
		// context.
		PlatformOrders orders = new PlatformOrders(MockMvcBuilders.webAppContextSetup(context).build(), sinoSoft, accountMgrApi);
		String orderNo = orders.insure(orders.register("13977770001"), "QT-QUEUE-1");
		orders.land(orderNo);
		// the platform knows no order QUEUE0001: its landing fails; the messages are handled in turn
		put("QUEUE0001");
		put(orderNo);

		// Polls every 50 ms for up to 15 s, because the messages are handled apart from this
		// thread; the assertion after the loop fails the test if time runs out.
		long end = System.currentTimeMillis() + 15000;
		while (!"Finsh".equals(paymentMgrApi.findPaymentStatus(orderNo).getStatus()) && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		assertEquals("Finsh", paymentMgrApi.findPaymentStatus(orderNo).getStatus());
		// The unknown order's record stays noPay even though its message was sent first.
		assertEquals("noPay", paymentMgrApi.findPaymentStatus("QUEUE0001").getStatus());
		// the failed landing is passed on, so the queue's receiver leaves the message to be delivered again
		assertThrows(IllegalStateException.class, () -> callback.onMessage("{\"orderNo\":\"QUEUE0001\",\"orderStatus\":\"5\"}"));
	}
}
