package com.telnedex.mobile.service;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.context.web.WebAppConfiguration;

import com.aliyun.mns.client.CloudAccount;
import com.aliyun.mns.model.Message;
import com.telnedex.common.Util;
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

	@Test
	public void statusFiveOnTheQueueFinishesAnUnpaidOrder() throws Exception {
		PaymentStatusInfo unpaid = new PaymentStatusInfo();
		unpaid.setOrderno("QUEUE0001");
		unpaid.setStatus("noPay");
		paymentMgrApi.saveStatus(unpaid);

		Properties setting = new Util().getProperties("setting.properties");
		new CloudAccount(setting.getProperty("accessid"), setting.getProperty("accesskey"), setting.getProperty("mnsendpoint"))
				.getMNSClient().getQueueRef(setting.getProperty("order_status_queue"))
				.putMessage(new Message("{\"orderNo\":\"QUEUE0001\",\"orderStatus\":\"5\"}"));

		long end = System.currentTimeMillis() + 15000;
		while (!"Finsh".equals(paymentMgrApi.findPaymentStatus("QUEUE0001").getStatus()) && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		assertEquals("Finsh", paymentMgrApi.findPaymentStatus("QUEUE0001").getStatus());
	}
}
