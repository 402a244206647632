/*
 * Stand-in for the insurer platform (basicURL, businessURL, ... in setting.properties), which is not available here.
 * A small HTTP service on the host and port of basicURL: each POST carries the request JSON and is answered with the
 * platform's envelope {errCode, errMessage, resultInfo}, computed from the request. The suffix that ends the address
 * picks the service; the parts below (reference data, vehicles, quotes, orders, accident, EOMS) each register theirs
 * with serve().
 * A refused request answers errCode 9999 with the platform's text. Landed orders go to the platform's order table
 * (biz_order in MariaDB), which its views BIZ_ORDER_VIEW and order_account_view show.
 */
package stub.insurer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telnedex.common.Util;

import stub.StandInData;

public class InsurerPlatformStandIn {

	private static final Logger logger = LoggerFactory.getLogger(InsurerPlatformStandIn.class);

	/** suffix -> the service that answers it with the resultInfo */
	private final Map<String, Function<JsonObject, JsonElement>> services = new HashMap<>();

	private final Orders orders;

	private HttpServer server;

	public InsurerPlatformStandIn(DataSource dataSource) {
		Tables tables = StandInData.load("insurer.json", Tables.class);
		Quotes quotes = new Quotes(tables);
		orders = new Orders(quotes, new org.springframework.jdbc.core.JdbcTemplate(dataSource));
		new ReferenceData(tables).serveOn(this);
		new Vehicles(tables, quotes).serveOn(this);
		quotes.serveOn(this);
		orders.serveOn(this);
		new AccidentPlatform(tables).serveOn(this);
		new EomsPlatform().serveOn(this);
	}

	/** the suffix (the last part of the address) is answered by the given service */
	public void serve(String suffix, Function<JsonObject, JsonElement> service) {
		services.put(suffix, service);
	}

	/** the orders the platform keeps (the payment path marks them paid through {@link Orders#pay(String)}) */
	public Orders orders() {
		return orders;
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
		server.createContext("/pay", orders::payPage);
		server.createContext("/sign", orders::signPage);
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
		} catch (Refused e) {
			answer.addProperty("errCode", e.code);
			answer.addProperty("errMessage", e.getMessage());
		} catch (IllegalArgumentException | IllegalStateException e) {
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

	/** a refusal with the platform's own code (9999 unless said otherwise) */
	static class Refused extends IllegalArgumentException {
		final String code;

		Refused(String code, String text) {
			super(text);
			this.code = code;
		}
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

	static double number(JsonObject o, String name, double otherwise) {
		String value = text(o, name);
		return value == null ? otherwise : Double.parseDouble(value);
	}

	static JsonObject object(JsonObject o, String name) {
		JsonElement e = o.get(name);
		return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
	}

	static double money(double value) {
		return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}
}
