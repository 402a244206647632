/*
 * Stand-in for the Aliyun MNS queue service (mnsendpoint in setting.properties), which is not available here.
 * A small HTTP service on the host and port of mnsendpoint with the queue operations that the aliyun-sdk-mns client
 * uses: send (POST /queues/{name}/messages), receive (GET, with waitseconds) and delete (DELETE ?ReceiptHandle=).
 * Queues come into being on first use; a received message that is not deleted is visible again after 30 seconds.
 */
package stub.mns;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telnedex.common.Util;

import stub.StandInData;

/**
 * An in-memory queue server that the MNS client reaches over HTTP. Each request runs on a pooled
 * thread through handle, which dispatches by method to the synchronized send, receive and delete
 * on the shared queues map. A waiting receive sleeps on this object's monitor, and send wakes it.
 * Replies are hand-built MNS-style XML.
 */
public class QueueServiceStandIn {

	private static final Logger logger = LoggerFactory.getLogger(QueueServiceStandIn.class);

	private static final String NS = "http://mns.aliyuncs.com/doc/v1";

	/**
	 * Every queue's visibility timeout is fixed here at 30 seconds, while MNS takes it from each
	 * queue's own settings, which default to 30 seconds.
	 */
	private static final long VISIBILITY_MILLIS = 30000;

	private static final class Entry {
		final String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		final String body;
		final long enqueued = System.currentTimeMillis();
		long firstDequeue;
		long visibleAt = enqueued;
		int dequeueCount;
		String receiptHandle;

		Entry(String body) {
			this.body = body;
		}
	}

	/** queue name to its messages, oldest first */
	private final Map<String, List<Entry>> queues = new HashMap<String, List<Entry>>();

	private HttpServer server;

	/** starts on the host and port of mnsendpoint; one already serving there (another instance) is used as it is */
	public void start() throws IOException {
		URI base = URI.create(new Util().getProperties("setting.properties").getProperty("mnsendpoint"));
		try {
			server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
		} catch (BindException e) {
			logger.warn("queue stand-in: " + base + " already served");
			return;
		}
		server.createContext("/queues/", this::handle);
		server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		server.start();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
		}
	}

	/**
	 * No request signature (Authorization header) is checked here, unlike MNS, which refuses
	 * unsigned requests.
	 */
	private void handle(HttpExchange exchange) throws IOException {
		String[] path = exchange.getRequestURI().getPath().split("/");
		String queue = path.length > 2 ? path[2] : "";
		Map<String, String> query = StandInData.query(exchange.getRequestURI().getRawQuery());
		try {
			switch (exchange.getRequestMethod()) {
			case "POST":
				// Only MessageBody is read from the sent message, so DelaySeconds and Priority are
				// ignored. The message is visible at once, and each receive reports Priority 8,
				// MNS's default.
				Entry sent = send(queue, messageBody(exchange.getRequestBody()));
				reply(exchange, 201, "<Message xmlns=\"" + NS + "\"><MessageId>" + sent.id + "</MessageId><MessageBodyMD5>"
						+ md5(sent.body) + "</MessageBodyMD5></Message>");
				break;
			case "GET":
				String wait = query.get("waitseconds");
				Entry received = receive(queue, wait == null ? 0 : Integer.parseInt(wait));
				if (received == null) {
					error(exchange, 404, "MessageNotExist", "Message not exist.");
				} else {
					reply(exchange, 200, message(received));
				}
				break;
			case "DELETE":
				if (delete(queue, query.get("ReceiptHandle"))) {
					reply(exchange, 204, null);
				} else {
					error(exchange, 404, "ReceiptHandleError", "The receipt handle you provide is not valid.");
				}
				break;
			default:
				error(exchange, 405, "InvalidArgument", exchange.getRequestMethod() + " is not served");
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			error(exchange, 503, "InternalError", "interrupted");
		}
	}

	private synchronized Entry send(String queue, String body) {
		Entry entry = new Entry(body);
		queues.computeIfAbsent(queue, q -> new ArrayList<Entry>()).add(entry);
		notifyAll();
		return entry;
	}

	/** the oldest visible message, waiting up to the given seconds for one; it stays invisible until deleted or timed out */
	private synchronized Entry receive(String queue, int waitSeconds) throws InterruptedException {
		long end = System.currentTimeMillis() + waitSeconds * 1000L;
		while (true) {
			long now = System.currentTimeMillis();
			for (Entry e : queues.getOrDefault(queue, new ArrayList<Entry>())) {
				if (e.visibleAt <= now) {
					e.dequeueCount++;
					e.firstDequeue = e.firstDequeue == 0 ? now : e.firstDequeue;
					e.visibleAt = now + VISIBILITY_MILLIS;
					e.receiptHandle = UUID.randomUUID().toString();
					return e;
				}
			}
			if (now >= end) {
				return null;
			}
			wait(Math.min(end - now, 1000));
		}
	}

	private synchronized boolean delete(String queue, String receiptHandle) {
		List<Entry> list = queues.get(queue);
		return list != null && receiptHandle != null && list.removeIf(e -> receiptHandle.equals(e.receiptHandle));
	}

	private static String message(Entry e) {
		return "<Message xmlns=\"" + NS + "\"><MessageId>" + e.id + "</MessageId><ReceiptHandle>" + e.receiptHandle
				+ "</ReceiptHandle><MessageBodyMD5>" + md5(e.body) + "</MessageBodyMD5><MessageBody>" + escape(e.body)
				+ "</MessageBody><EnqueueTime>" + e.enqueued + "</EnqueueTime><NextVisibleTime>" + e.visibleAt
				+ "</NextVisibleTime><FirstDequeueTime>" + e.firstDequeue + "</FirstDequeueTime><DequeueCount>" + e.dequeueCount
				+ "</DequeueCount><Priority>8</Priority></Message>";
	}

	private static String messageBody(InputStream in) throws IOException {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			return doc.getElementsByTagName("MessageBody").item(0).getTextContent();
		} catch (Exception e) {
			throw new IOException("not a message: " + e.getMessage(), e);
		}
	}

	private static void error(HttpExchange exchange, int status, String code, String text) throws IOException {
		reply(exchange, status, "<Error xmlns=\"" + NS + "\"><Code>" + code + "</Code><Message>" + text
				+ "</Message><RequestId>" + UUID.randomUUID() + "</RequestId><HostId>" + exchange.getLocalAddress().getHostString()
				+ "</HostId></Error>");
	}

	private static void reply(HttpExchange exchange, int status, String xml) throws IOException {
		exchange.getResponseHeaders().set("x-mns-request-id", UUID.randomUUID().toString());
		if (xml == null) {
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
			return;
		}
		byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml;charset=UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
