package com.telnedex.mobile.service;

/**
 * Notifies the insurer platform of an account and its parent over the message queue.
 */
public interface SinSoftNotify {

	public void notifySinSoft(String parent, String account);
}
