/*
 * Stand-in for the insurer platform (basicURL, businessURL, ... in setting.properties), which is not available here.
 * A small HTTP service on the host and port of basicURL: each POST carries the request JSON and is answered with the
 * platform's envelope {errCode, errMessage, resultInfo}, computed from the request. The suffix that ends the address
 * picks the service; the parts below (accident, EOMS) each register theirs with serve(). Areas come from stub/areas.json.
 */
package stub.insurer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telnedex.common.Util;

import stub.Areas;
import stub.Areas.Area;

public class InsurerPlatformStandIn {

	private static final Logger logger = LoggerFactory.getLogger(InsurerPlatformStandIn.class);

	private final Areas areas;

	/** suffix -> the service that answers it with the resultInfo */
	private final Map<String, Function<JsonObject, JsonElement>> services = new HashMap<>();

	private HttpServer server;

	public InsurerPlatformStandIn() {
		areas = Areas.load();
		serve("getDbAreas", r -> dbAreas());
		serve("getNocarAreaService", r -> dbAreas());
		new AccidentPlatform().serveOn(this);
		new EomsPlatform().serveOn(this);
	}

	/** the suffix (the last part of the address) is answered by the given service */
	public void serve(String suffix, Function<JsonObject, JsonElement> service) {
		services.put(suffix, service);
	}

	/** starts on the host and port of basicURL; one already serving there (another instance) is used as it is */
	public void start() throws IOException {
		URI base = URI.create(new Util().getProperties("setting.properties").getProperty("basicURL"));
		try {
			server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
		} catch (BindException e) {
			logger.warn("insurer platform stand-in: " + base + " already served");
			return;
		}
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		JsonObject answer = new JsonObject();
		try (InputStream in = exchange.getRequestBody()) {
			String path = exchange.getRequestURI().getPath();
			JsonObject request = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			JsonElement result = answer(path.substring(path.lastIndexOf('/') + 1), request);
			answer.addProperty("errCode", "0000");
			answer.addProperty("errMessage", "");
			answer.add("resultInfo", result);
		} catch (IllegalArgumentException e) {
			answer.addProperty("errCode", "9999");
			answer.addProperty("errMessage", e.getMessage());
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private JsonElement answer(String service, JsonObject request) {
		Function<JsonObject, JsonElement> answer = services.get(service);
		if (answer == null) {
			throw new IllegalArgumentException("未开通的接口：" + service);
		}
		return answer.apply(request);
	}

	/** the text of a field, or null when it is absent or empty */
	static String text(JsonObject o, String name) {
		JsonElement e = o == null ? null : o.get(name);
		return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsString();
	}

	/** the text of a field that the platform requires */
	static String need(JsonObject o, String name, String what) {
		String value = text(o, name);
		if (value == null) {
			throw new IllegalArgumentException(what + "不能为空");
		}
		return value;
	}

	/** provinces (provinceFlag 1) and their cities (upperCode: the province) */
	private JsonArray dbAreas() {
		JsonArray list = new JsonArray();
		for (Area p : areas.provinces) {
			list.add(area(p, "000000", "1", false));
		}
		for (Area c : areas.cities) {
			list.add(area(c, c.provinceCode, "0", c.hot));
		}
		return list;
	}

	private static JsonObject area(Area a, String upperCode, String provinceFlag, boolean hot) {
		JsonObject o = new JsonObject();
		o.addProperty("areaCode", a.code);
		o.addProperty("areaCName", a.name);
		o.addProperty("areaEName", a.eName);
		o.addProperty("shortName", a.shortName);
		o.addProperty("licensePrefix", a.licensePrefix);
		o.addProperty("upperCode", upperCode);
		o.addProperty("provinceFlag", provinceFlag);
		o.addProperty("hotFlag", hot ? "1" : "0");
		return o;
	}
}
