/*
 * Connects to batch_queue when Spring finishes initializing the bean, passing itself as the
 * callback target; all of its callbacks, including onMessage, have empty bodies.
 */
package com.telnedex.mobile.jms;

import com.telnedex.common.JMSClient;
import com.telnedex.common.JMSMessage;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.stereotype.Service;

@Service
public class OrderBatchQueue extends JMSClient implements InitializingBean,JMSMessage{

	@Override
	public void onConnected() {
		
	}

	@Override
	public void onErrorLog(String log) {
		
	}

	@Override
	public void onDisconnect() {
		
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		connect("batch_queue", this);
	}

	@Override
	public void onMessage(String message) {
		
	}

}
