package com.nortalor.insbuycpic;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;
import android.os.Looper;

import com.nortalor.insbuycpic.activity.MainActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Test web service on 127.0.0.1 (free port) speaking the gateway protocol: GET path?cmd=..&account=..&appid=..&payload=..,
 * answer {"result":..,"payload":..,"error":..}. AppConfig's base (system property insbuy.server) and the MDR gateway
 * (insbuy.mdr) and the image server (insbuy.image) point at it; it must be loaded before AppConfig is. Other paths under
 * /mobile/ answer the stand-in pages (stubs' pages/), as the web app does.
 */
public class GatewayStub {

	public static final GatewayStub SERVER = new GatewayStub();

	/** every gateway request received: path plus its decoded parameters */
	public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	/** the bodies of the image uploads received (POST /ImageUpload), each answered with the number IMG<count> */
	public final List<String> uploads = Collections.synchronizedList(new ArrayList<String>());

	private final Map<String, String> answers = new ConcurrentHashMap<String, String>();

	private GatewayStub() {
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", this::handle);
			server.start();
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			System.setProperty("insbuy.server", base + "/mobile");
			System.setProperty("insbuy.mdr", base + "/mamApp/mdr");
			System.setProperty("insbuy.image", base);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** back to the default answers, no requests recorded */
	public void reset() {
		requests.clear();
		uploads.clear();
		answers.clear();
		answer("Area", "{\"result\":true,\"payload\":{\"areas\":["
				+ "{\"areaCode\":\"440000\",\"areaCName\":\"广东省\",\"provinceFlag\":\"1\",\"upperCode\":\"000000\"},"
				+ "{\"areaCode\":\"440100\",\"areaCName\":\"广州市\",\"provinceFlag\":\"0\",\"upperCode\":\"440000\"}]}}");
		answer("GetNotice", "{\"result\":true,\"payload\":{\"isShow\":false}}");
	}

	/** the whole answer (Res JSON) to send for a command */
	public void answer(String cmd, String resJson) {
		answers.put(cmd, resJson);
	}

	/** the requests received with this cmd */
	public List<Map<String, String>> received(String cmd) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		synchronized (requests) {
			for (Map<String, String> r : requests) {
				if (cmd.equals(r.get("cmd"))) {
					found.add(r);
				}
			}
		}
		return found;
	}

	private void handle(HttpExchange ex) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("path", ex.getRequestURI().getPath());
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String cmd = params.get("cmd");
		if ("/ImageUpload".equals(params.get("path"))) {
			uploads.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
			cmd = "ImageUpload";
			answer(cmd, "IMG" + uploads.size());
		} else if (cmd == null) {
			// the stand-in pages, as the web app serves them
			InputStream page = params.get("path").startsWith("/mobile/")
					? getClass().getResourceAsStream("/pages" + params.get("path").substring("/mobile".length())) : null;
			byte[] bytes = page == null ? null : page.readAllBytes();
			ex.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
			if (bytes != null) {
				ex.getResponseBody().write(bytes);
			}
			ex.close();
			return;
		}
		requests.add(params);
		String body = answers.getOrDefault(cmd, "{\"result\":true,\"payload\":{}}");
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
		ex.sendResponseHeaders(200, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** runs the main looper until the condition holds (answers arrive on other threads) */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	private static final List<ActivityController<MainActivity>> MAIN_SCREENS = new ArrayList<ActivityController<MainActivity>>();

	/**
	 * builds and starts the main screen (intent may be null); its keep-alive timer reports every 30 s from a thread of its
	 * own until the screen is destroyed, so each test class that starts one calls destroyMainScreens after each test
	 */
	public static MainActivity startMainScreen(Intent intent) {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		MAIN_SCREENS.add(controller);
		return controller.get();
	}

	public static void destroyMainScreens() {
		for (ActivityController<MainActivity> controller : MAIN_SCREENS) {
			if (!controller.get().isDestroyed()) {
				controller.destroy();
			}
		}
		MAIN_SCREENS.clear();
	}
}
