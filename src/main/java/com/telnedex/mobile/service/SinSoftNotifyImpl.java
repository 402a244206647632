/*
 * Sends a one-line text to "notify_queue", connecting on first use whenever isConnected is false.
 * Send failures are printed and rethrown as RuntimeException.
 */
package com.telnedex.mobile.service;

import com.telnedex.common.DateFormat;
import com.telnedex.common.JMSClient;

import java.util.Date;

import org.springframework.stereotype.Service;

@Service
public class SinSoftNotifyImpl extends JMSClient implements SinSoftNotify {
	
	
	public SinSoftNotifyImpl(){
	}


	@Override
	public void notifySinSoft(String parent, String account) {
		if (!isConnected())
			initMessageQueue();
		
		// Nothing separates parent from the date text: for example, account "a1" and parent "p1"
		// yield "a1,p1" followed directly by the date.
		String message = account + "," + parent + DateFormat.convent_yyyyMMdd(new Date()) + "\n";
		try {
			sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}	
	}


	private void initMessageQueue() {
		connect("notify_queue", null);
	}
	

}
