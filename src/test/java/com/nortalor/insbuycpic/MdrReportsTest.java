/*
 * Checks the app's reports to the MDR gateway across one run: the login screen sends
 * ReportStartup, the main screen sends ReportKeepAlive with the account, and leaving the main
 * screen sends ReportRuntime. The test steers what the reports carry through the static
 * Constants.ACCOUNT and Constants.STARTTIME, setting each before the screen that reads it. Each
 * report is awaited with waitFor before it is checked.
 */
package com.nortalor.insbuycpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.nortalor.insbuycpic.GatewayStub.waitFor;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nortalor.insbuycpic.activity.MainActivity;
import com.nortalor.insbuycpic.activity.login.DBBLoginActivity;
import com.telnedex.library.Constants;
import com.telnedex.library.util.DateUtil;

/**
 * The app's MDR reports reach the MDR gateway (AppConfig.MDR_URL) with what its stand-in stores: cmd, account, appid and
 * the payload's page_type, page_name and runtime. The login screen reports a start, the main screen keeps alive at once,
 * and leaving it reports the run time since the start.
 */
@RunWith(RobolectricTestRunner.class)
public class MdrReportsTest {

	private static final GatewayStub GATEWAY = GatewayStub.SERVER;

	@After
	public void destroyMainScreens() {
		// Runs after each test so the main screens this test started are torn down before the next
		// test runs.
		GatewayStub.destroyMainScreens();
	}

	@Test
	public void startKeepAliveAndRuntimeAreReportedToTheMdrGateway() throws Exception {
		// The gateway is shared across test classes, so its record is cleared before anything is
		// sent.
		GATEWAY.reset();
		// No account is set while the login screen reports its start.
		Constants.ACCOUNT = "";
		Robolectric.buildActivity(DBBLoginActivity.class).setup();
		waitFor(() -> !GATEWAY.received("ReportStartup").isEmpty());
		Map<String, String> startup = GATEWAY.received("ReportStartup").get(0);
		assertEquals("/mamApp/mdr", startup.get("path"));
		assertEquals("com.nortalor.insbuycpic", startup.get("appid"));
		// The payload field holds JSON text, so it is parsed before page_type is read.
		assertEquals("", payload(startup).get("page_type").getAsString());

		// Set before the main screen starts, so its keep-alive carries this account.
		Constants.ACCOUNT = "A100";
		MainActivity main = GatewayStub.startMainScreen(null);
		waitFor(() -> !GATEWAY.received("ReportKeepAlive").isEmpty());
		assertEquals("A100", GATEWAY.received("ReportKeepAlive").get(0).get("account"));

		// The start is placed 90000 ms (90 s) back in the form yyyy-MM-dd HH:mm:ss. The runtime
		// reported on exit should therefore be 90 plus the few seconds the test takes.
		Constants.STARTTIME = DateUtil.date2String(new java.util.Date(System.currentTimeMillis() - 90000), "yyyy-MM-dd HH:mm:ss");
		main.findViewById(R.id.tr_exit).performClick();
		// Exiting asks for confirmation first, and the runtime report follows only after the
		// dialog's 确认 button.
		SignInScreensTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
		waitFor(() -> !GATEWAY.received("ReportRuntime").isEmpty());
		Map<String, String> runtime = GATEWAY.received("ReportRuntime").get(0);
		assertEquals("A100", runtime.get("account"));
		int seconds = payload(runtime).get("runtime").getAsInt();
		// The range 90 to 99 allows for whole seconds being dropped from STARTTIME and for test
		// time. For example, a start written at :05 for a moment at :05.9 gives at least 90.
		assertTrue(seconds + " s", seconds >= 90 && seconds < 100);
	}

	private static JsonObject payload(Map<String, String> request) {
		return JsonParser.parseString(request.get("payload")).getAsJsonObject();
	}
}
