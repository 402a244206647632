/*
 * Subscribes to "order_batch_queue" once Spring has set the bean's properties. Each message is
 * read as newline-separated lines, and each line is split on commas into an order number, a create
 * time and a result.
 */
package com.telnedex.mobile.service;

import com.telnedex.common.JMSClient;
import com.telnedex.common.JMSMessage;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.stereotype.Service;

@Service
public class BatchOrderCallbackService extends JMSClient implements InitializingBean, JMSMessage {
	
	@Override
	public void afterPropertiesSet() throws Exception {

		initMessageQueue();
	}

	private void initMessageQueue() {
		connect("order_batch_queue", this);
	}

	@Override
	public void onConnected() {
		
	}

	@Override
	public void onMessage(String msg){
		// one order per line: orderno,createTime,result
		String[] messages = msg.split("\n");
		for(String s : messages){
			String[] orders = s.split(",");
			String orderno = orders[0];
			String createTime = orders[1];
			String result = orders[2];

		}
		
	}

	@Override
	public void onErrorLog(String msg) {
	}

	@Override
	public void onDisconnect() {
	}
	
}
