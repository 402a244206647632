/*
 * Listens on "order_status_queue" once Spring has wired the bean, and handles each JSON
 * order-status message. Orders that already have wallet deposit records are skipped. For status
 * "5" the payment status is read, and only when it is "noPay" is it set to "Finsh" before
 * BasicMgr.landCalculation runs. PaymentMgrApi, WalletMgrApi and BasicMgr are injected and must be
 * set before any message arrives.
 */
package com.telnedex.mobile.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telnedex.common.JMSClient;
import com.telnedex.common.JMSMessage;
import com.telnedex.mobile.basic.BasicMgr;
import com.telnedex.payment.api.PaymentMgrApi;
import com.telnedex.payment.api.PaymentStatusInfo;
import com.telnedex.wallet.api.DepoistInfo;
import com.telnedex.wallet.api.WalletMgrApi;

import java.util.List;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrderCallbackService extends JMSClient implements
		InitializingBean, JMSMessage {
	/**
	 * One static Gson serves every instance; dates in messages must use the yyyy-MM-dd HH:mm:ss
	 * pattern.
	 */
	protected static Gson gson =  new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").disableHtmlEscaping().create();
 
	@Autowired
    private PaymentMgrApi paymentMgrApi;
    
    @Autowired
    private WalletMgrApi walletMgrApi;
    @Autowired
	private BasicMgr basicMgr;
 
	@Override
	public void afterPropertiesSet() throws Exception {
 
		initMessageQueue();
	}

	private void initMessageQueue() {
		connect("order_status_queue", this);
	}

	@Override
	public void onConnected() {
 
	}

	@Override
	public void onMessage(String msg) {
		OrderStatus os = new OrderStatus();
		System.out.println("JMS订单回调####################");
		// Any exception, including a parse failure or a failing remote call, is passed on, so the
		// queue keeps the message and delivers it again.
		try {
			// Gson returns null for an empty message, so the following getOrderNo call throws
			// NullPointerException, which is wrapped below.
			os = gson.fromJson(msg, OrderStatus.class);
			System.out.println("JMS订单回调号###############"+ os.getOrderNo());
			System.out.println("JMS订单回调状态############"+ os.getOrderStatus());
			// Any deposit record for the order number means it was already landed, so a
			// redelivered message ends here without changes.
			List<DepoistInfo> depoist = walletMgrApi.findByOrderno(null,os.getOrderNo(), null, null, null);
			if (depoist != null && depoist.size() > 0) {
				System.out.println("该订单已生成金豆记录##############："+ os.getOrderNo());
				return;
			} else {
				// Any other order status is ignored, and the message counts as handled.
				if ("5".equals(os.getOrderStatus())) {
					PaymentStatusInfo satInfo = paymentMgrApi.findPaymentStatus(os.getOrderNo());
				    System.out.println("JMS订单回调转态##############开始落地!本系统订单状态："+(satInfo != null ? satInfo.getStatus() : null));
					if (satInfo != null && "noPay".equals(satInfo.getStatus())) {
						// The status is written before landCalculation. If landCalculation throws,
						// the payment is set back to "noPay" so a redelivery can land it.
						satInfo.setStatus("Finsh");
						paymentMgrApi.updateStatus(satInfo);
						try {
							basicMgr.landCalculation(os.getOrderNo(), os.getOrderStatus());
						} catch (Exception ex) {
							satInfo.setStatus("noPay");
							paymentMgrApi.updateStatus(satInfo);
							throw ex;
						}
						System.out.println("JMS订单回调转态##############落地结束");
					}else{
						System.out.println("此单号"+os.getOrderNo()+"无数据");
						return;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// onMessage declares no checked exceptions, so every failure leaves as an unchecked
			// IllegalStateException.
			throw new IllegalStateException(e);
		}

		

	}

	@Override
	public void onErrorLog(String msg) {
	}

	@Override
	public void onDisconnect() {
	}

	/**
	 * Runs the listener without Spring, so the autowired fields stay null; the endless sleep loop
	 * only keeps the JVM running.
	 */
	public static void main(String args[]) {
		OrderCallbackService srv = new OrderCallbackService();
		try {
			srv.afterPropertiesSet();
		} catch (Exception e1) {
 
			e1.printStackTrace();
		}
		while (true) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
 
				e.printStackTrace();
			}
		}
	}
}
