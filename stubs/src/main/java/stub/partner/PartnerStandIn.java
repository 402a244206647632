/*
 * Stand-in for the partners' call-back servers (gm_url, path_msdl, path_hljdx, path_zhby, H5_DBB_YIJIU_URL in
 * setting.properties), which are not available here. A small HTTP service on the host and port of gm_url that records
 * each call-back it receives (path, signature headers, body) and answers that it was taken.
 */
package stub.partner;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telnedex.common.Util;

public class PartnerStandIn {

	private static final Logger logger = LoggerFactory.getLogger(PartnerStandIn.class);

	/** each call-back received, in order: path, sign, timestamp and body */
	private final List<Map<String, String>> received = new CopyOnWriteArrayList<>();

	private HttpServer server;

	/** starts on the host and port of gm_url; one already serving there (another instance) is used as it is */
	public void start() throws IOException {
		URI base = URI.create(new Util().getProperties("setting.properties").getProperty("gm_url"));
		try {
			server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
		} catch (BindException e) {
			logger.warn("partner stand-in: " + base + " already served");
			return;
		}
		server.createContext("/partner/", this::handle);
		server.start();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
		}
	}

	public List<Map<String, String>> received() {
		return received;
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> call = new LinkedHashMap<>();
		call.put("path", exchange.getRequestURI().getPath());
		call.put("sign", exchange.getRequestHeaders().getFirst("sign"));
		call.put("timestamp", exchange.getRequestHeaders().getFirst("timestamp"));
		try (InputStream in = exchange.getRequestBody()) {
			call.put("body", new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		received.add(call);
		logger.info("partner call-back " + call.get("path") + ": " + call.get("body"));
		byte[] body = "{\"code\":\"0000\",\"msg\":\"success\"}".getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
