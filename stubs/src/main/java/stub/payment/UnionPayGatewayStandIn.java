/*
 * Stand-in for UnionPay's front gateway (acpsdk.frontTransUrl in acp_sdk.properties), which is not available here: a
 * billing stand-in on that host and port. The signed form that /urlpay/init makes the browser post is checked as the
 * gateway would (SDKUtil.validate with the verify certificates) and answered with the cashier page of the order and its
 * amount, unpaid: nothing is paid here (a payment comes as a signed notice to /urlpay/notify).
 */
package stub.payment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telnedex.mobile.payment.unionpay.SDKConfig;
import com.telnedex.mobile.payment.unionpay.SDKUtil;

import stub.StandInData;

public class UnionPayGatewayStandIn {

	private static final Logger logger = LoggerFactory.getLogger(UnionPayGatewayStandIn.class);

	private HttpServer server;

	/** starts on the host and port of the front gateway; one already serving there (another instance) is used as it is */
	public void start() throws IOException {
		SDKConfig.getConfig().loadPropertiesFromSrc();
		URI front = URI.create(SDKConfig.getConfig().getFrontRequestUrl());
		try {
			server = HttpServer.create(new InetSocketAddress(front.getHost(), front.getPort()), 0);
		} catch (BindException e) {
			logger.warn("UnionPay gateway stand-in: " + front + " already served");
			return;
		}
		server.createContext(front.getPath(), this::frontTrans);
		server.start();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
		}
	}

	/** the cashier page of a signed consumption form; a form whose signature fails is refused */
	private void frontTrans(HttpExchange exchange) throws IOException {
		Map<String, String> form;
		try (InputStream in = exchange.getRequestBody()) {
			form = StandInData.query(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		boolean signed = SDKUtil.validate(form, form.get("encoding"));
		String body = !signed ? "<p>交易失败：签名验证失败</p>"
				: "<h3>银联在线支付</h3><p>商户号：" + escape(form.get("merId")) + "</p><p>订单号：" + escape(form.get("orderId")) + "</p><p>金额："
						+ String.format("%.2f", Long.parseLong(form.getOrDefault("txnAmt", "0")) / 100.0) + " 元</p><p>状态：未支付</p>";
		byte[] page = ("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>银联支付</title></head><body>" + body + "</body></html>")
				.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
		exchange.sendResponseHeaders(signed ? 200 : 400, page.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(page);
		}
	}

	private static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;");
	}
}
