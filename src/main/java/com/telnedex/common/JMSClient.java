package com.telnedex.common;

/**
 * 消息队列客户端基类。子类在 initMessageQueue 中连接队列并通过 setQueue 交给本类；
 * 未连接时发送失败。
 */
public class JMSClient {

	/** 队列的发送端 */
	public interface Sender {
		void send(String message) throws Exception;
	}

	private Sender queue;

	protected void setQueue(Sender queue) {
		this.queue = queue;
	}

	public boolean isConnected() {
		return queue != null;
	}

	public void sendMessage(String message) throws Exception {
		if (queue == null) {
			throw new IllegalStateException("message queue not connected");
		}
		queue.send(message);
	}
}
