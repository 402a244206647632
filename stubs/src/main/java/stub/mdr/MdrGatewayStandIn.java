/*
 * Stand-in for the MDR (run data record) gateway that the app's MdrUtil reports to (AppConfig.MDR_URL), which is not
 * available here. A small HTTP service on that address (mdrURL in setting.properties): each GET carries the gateway parameters (cmd, account, appid,
 * payload) of ReportStartup, ReportStaytime, ReportRuntime, ReportInvoke or ReportKeepAlive; the report is saved through
 * MdrDao (MariaDB) as today's record of the sending app, and answered {"result": true}.
 * As the MDR service does, it sums the day before into the Sta* tables once a day (00:10, MdrDao.sumDate); cmd=SumDate
 * (with date=yyyy-MM-dd, default the day before) runs that sum once.
 */
package stub.mdr;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Scheduled;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telnedex.common.Util;
import com.telnedex.common.gateway.Res;
import com.telnedex.mdr.api.OsType;
import com.telnedex.mdr.impl.dao.MdrDao;
import com.telnedex.mdr.model.LogInvoke;
import com.telnedex.mdr.model.LogKeepAlive;
import com.telnedex.mdr.model.LogRuntime;
import com.telnedex.mdr.model.LogStartup;
import com.telnedex.mdr.model.LogStaytime;
import com.telnedex.mdr.model.MdrPublic;

import stub.StandInData;

public class MdrGatewayStandIn {

	private static final Logger logger = LoggerFactory.getLogger(MdrGatewayStandIn.class);

	private final MdrDao mdrDao;

	private HttpServer server;

	public MdrGatewayStandIn(MdrDao mdrDao) {
		this.mdrDao = mdrDao;
	}

	/** starts on the host and port of mdrURL; one already serving there (another instance) is used as it is */
	public void start() throws IOException {
		URI base = URI.create(new Util().getProperties("setting.properties").getProperty("mdrURL"));
		try {
			server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
		} catch (BindException e) {
			logger.warn("MDR gateway stand-in: " + base + " already served");
			return;
		}
		server.createContext(base.getPath(), this::handle);
		server.start();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
		}
	}

	/** the day before's reports summed, once a day */
	@Scheduled(cron = "0 10 0 * * *")
	public void sumDayBefore() {
		sum(null);
	}

	/** sums a day's reports (yyyy-MM-dd; null: the day before) */
	private void sum(String day) {
		java.time.LocalDate date = day == null ? java.time.LocalDate.now().minusDays(1) : java.time.LocalDate.parse(day);
		mdrDao.sumDate(java.sql.Date.valueOf(date));
		logger.info("MDR reports of " + date + " summed");
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = StandInData.query(exchange.getRequestURI().getRawQuery());
		Res res = new Res();
		try {
			if ("SumDate".equals(params.get("cmd"))) {
				sum(params.get("date"));
			} else {
				mdrDao.reportMdrPublic(report(params));
			}
			res.setResult(true);
		} catch (RuntimeException e) {
			logger.error("MDR report " + params.get("cmd"), e);
			res.setResult(false);
			res.setError(e.getMessage());
		}
		byte[] body = new Gson().toJson(res).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** the record of one report: the device is the reporting account, the app its appid, the day today */
	private static MdrPublic report(Map<String, String> params) {
		String cmd = params.get("cmd");
		String payload = params.get("payload");
		JsonObject p = payload == null || payload.isEmpty() ? new JsonObject() : JsonParser.parseString(payload).getAsJsonObject();
		MdrPublic log;
		if ("ReportStartup".equals(cmd)) {
			log = new LogStartup();
		} else if ("ReportStaytime".equals(cmd)) {
			LogStaytime stay = new LogStaytime();
			stay.setType(text(p, "page_type"));
			stay.setPage_name(text(p, "page_name"));
			log = stay;
		} else if ("ReportRuntime".equals(cmd)) {
			LogRuntime runtime = new LogRuntime();
			runtime.setRuntime(p.has("runtime") && !p.get("runtime").isJsonNull() ? p.get("runtime").getAsLong() : null);
			log = runtime;
		} else if ("ReportInvoke".equals(cmd)) {
			log = new LogInvoke();
		} else if ("ReportKeepAlive".equals(cmd)) {
			log = new LogKeepAlive();
		} else {
			throw new IllegalArgumentException("unknown cmd: " + cmd);
		}
		log.setUdid(params.get("account"));
		log.setApp(params.get("appid"));
		log.setOstype(OsType.android);
		log.setDate(java.sql.Date.valueOf(java.time.LocalDate.now()));
		return log;
	}

	private static String text(JsonObject o, String name) {
		return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
	}
}
