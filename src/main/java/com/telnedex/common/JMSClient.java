package com.telnedex.common;

import java.util.Properties;

import com.aliyun.mns.client.CloudAccount;
import com.aliyun.mns.client.CloudQueue;
import com.aliyun.mns.model.Message;

/**
 * 消息队列客户端基类。子类在 initMessageQueue 中用 connect 连接 MNS 队列；
 * 未连接时发送失败。
 */
public class JMSClient {

	/** 队列的发送端 */
	public interface Sender {
		void send(String message) throws Exception;
	}

	/** how long one receive waits for a message */
	private static final int WAIT_SECONDS = 10;

	private Sender queue;

	protected void setQueue(Sender queue) {
		this.queue = queue;
	}

	/**
	 * Connects to the MNS queue that the setting queueKey names (mnsendpoint, accessid and accesskey in setting.properties).
	 * With a listener, a daemon thread hands each message received to its onMessage, then deletes it.
	 */
	protected void connect(String queueKey, final JMSMessage listener) {
		Properties setting = new Util().getProperties("setting.properties");
		final CloudQueue cloudQueue = new CloudAccount(setting.getProperty("accessid"), setting.getProperty("accesskey"),
				setting.getProperty("mnsendpoint")).getMNSClient().getQueueRef(setting.getProperty(queueKey));
		setQueue(message -> cloudQueue.putMessage(new Message(message)));
		if (listener != null) {
			Thread receiver = new Thread(() -> receive(cloudQueue, listener), queueKey);
			receiver.setDaemon(true);
			receiver.start();
			listener.onConnected();
		}
	}

	private static void receive(CloudQueue cloudQueue, JMSMessage listener) {
		while (true) {
			try {
				Message message = cloudQueue.popMessage(WAIT_SECONDS);
				if (message != null) {
					listener.onMessage(message.getMessageBodyAsString());
					cloudQueue.deleteMessage(message.getReceiptHandle());
				}
			} catch (RuntimeException e) {
				listener.onErrorLog(e.toString());
				try {
					Thread.sleep(WAIT_SECONDS * 100L);
				} catch (InterruptedException stop) {
					listener.onDisconnect();
					return;
				}
			}
		}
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
