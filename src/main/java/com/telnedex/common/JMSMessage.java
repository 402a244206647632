/*
 * Callbacks that JMSClient's receiver thread makes on connect, message, error and stop.
 */
package com.telnedex.common;

/**
 * 消息队列回调
 */
public interface JMSMessage {

	void onConnected();

	void onMessage(String message);

	void onErrorLog(String log);

	void onDisconnect();
}
