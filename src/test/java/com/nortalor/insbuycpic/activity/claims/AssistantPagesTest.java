/*
 * Drives the claims list, the claims and settings content pages and the help page, checking what
 * each loads into its WebView. The shadow's last loaded URL stands as the record of the
 * javascript: calls a page makes, and lastJs turns a null URL into "" so checks can run before
 * anything has loaded. Text handed to a page is expected Base64-encoded from UTF-8, which base64
 * reproduces for comparison. Each test that uses the stub resets it itself, as there is no
 * @Before.
 */
package com.nortalor.insbuycpic.activity.claims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.nortalor.insbuycpic.GatewayStub.waitFor;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.GatewayStub;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.assist.UseGuideActivity;

/**
 * The claims service lists the insurers from /basic Partner; an insurer's page shows the claims settings that /message
 * ClaimsSetinfo answers for it. The help pages load their bundled assets; a settings page shows what /message AppSet
 * answers, or its cached copy when that request fails.
 */
@RunWith(RobolectricTestRunner.class)
public class AssistantPagesTest {

	private static final GatewayStub GATEWAY = GatewayStub.SERVER;

	@Test
	public void claimsPageShowsTheServerSettingsOfTheChosenInsurer() throws Exception {
		GATEWAY.reset();
		GATEWAY.answer("Partner", "{\"result\":true,\"payload\":{\"partners\":["
				+ "{\"partnerCode\":\"CPIC\",\"partnerName\":\"太平洋\"},{\"partnerCode\":\"CCIC\",\"partnerName\":\"大地\"}]}}");
		// The list screen asks for partners on start; its adapter is filled once the two canned
		// partners arrive.
		final FinalClaimsActivity list = Robolectric.buildActivity(FinalClaimsActivity.class).setup().get();
		final ListView insurers = (ListView) list.findViewById(R.id.lv_claims);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return insurers.getAdapter() != null && insurers.getAdapter().getCount() == 2;
			}
		});

		// Opening row 0 must fill the page with that insurer's canned content, encoded.
		assertTrue(lastJs(openInsurer(list, insurers, 0, "深圳理赔：快处快赔")).contains(base64("深圳理赔：快处快赔")));
		// The regex keeps only the partnerCode value from the recorded JSON, e.g.
		// {"partnerCode":"X","areaCode":"1"} becomes X; requests are recorded in order, so get(0)
		// belongs to the first row opened and get(1) to the second.
		assertEquals("CPIC", GATEWAY.received("ClaimsSetinfo").get(0).get("payload").replaceAll(".*\"partnerCode\":\"(\\w+)\".*", "$1"));
		assertTrue(lastJs(openInsurer(list, insurers, 1, "大地理赔：线上定损")).contains(base64("大地理赔：线上定损")));
		assertEquals("CCIC", GATEWAY.received("ClaimsSetinfo").get(1).get("payload").replaceAll(".*\"partnerCode\":\"(\\w+)\".*", "$1"));
	}

	@Test
	public void claimsPageKeepsItsTextEncodedOnceTheImageIsSaved() throws Exception {
		GATEWAY.reset();
		// The claimimgurl on the stub's own server gives the page an image to save, which leads to
		// the second fill this test waits for.
		GATEWAY.answer("ClaimsSetinfo", "{\"result\":true,\"payload\":{\"content\":\"理赔须知\",\"claimimgurl\":\"" + AppConfig.SERVER + "/image/claims/cpic.png\"}}");
		// The "gist" extra carries the insurer code and "areaCode" the area that the page's
		// ClaimsSetinfo request is made for.
		ClaimsContentActivity page = Robolectric.buildActivity(ClaimsContentActivity.class,
				new Intent().putExtra("gist", "CPIC").putExtra("areaCode", "440300")).setup().get();
		final WebView view = (WebView) page.findViewById(R.id.wv_claims_content);
		// the page's second fill, with the image saved on the device
		waitFor(() -> lastJs(view).contains("claimsImg"));
		// The text must still be encoded in the fill that follows the image save, not only in the
		// first one.
		assertTrue(lastJs(view), lastJs(view).contains(base64("理赔须知")));
	}

	@Test
	public void settingsPageGetsItsTextEncodedFromTheCacheToo() throws Exception {
		GATEWAY.reset();
		GATEWAY.answer("AppSet", "{\"result\":true,\"payload\":{\"txtcontent\":\"金豆常见问题\",\"imgurl\":\"" + AppConfig.SERVER + "/image/a001.png\"}}");
		Intent open = new Intent().putExtra("title", "常见问题").putExtra("type", "costIssue");
		final WebView first = (WebView) Robolectric.buildActivity(ConfigAppContentActivity.class, open).setup().get().findViewById(R.id.wv_claims_content);
		// the page's second fill, with the image saved on the device
		waitFor(() -> lastJs(first).contains("claimsImg"));
		assertTrue(lastJs(first), lastJs(first).contains(base64("金豆常见问题")));
		// with the request failing, the page gets the cached entry
		GATEWAY.answer("AppSet", "");
		// Same intent, so the second page reads the cache entry the first page stored for type
		// costIssue.
		final WebView again = (WebView) Robolectric.buildActivity(ConfigAppContentActivity.class, open).setup().get().findViewById(R.id.wv_claims_content);
		waitFor(() -> lastJs(again).contains("claimsImg"));
		assertTrue(lastJs(again), lastJs(again).contains(base64("金豆常见问题")));
	}

	@Test
	public void helpPageLoadsItsBundledAsset() throws Exception {
		UseGuideActivity guide = Robolectric.buildActivity(UseGuideActivity.class).setup().get();
		WebView page = (WebView) guide.findViewById(R.id.wv_useguide);
		// The help page loads a bundled asset rather than a server page.
		assertEquals("file:///android_asset/Guide.html", shadowOf(page).getLastLoadedUrl());
		// Reads the asset as UTF-8 to show it is really packaged and holds the guide's title text.
		try (InputStream in = guide.getAssets().open("Guide.html")) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("使用指南"));
		}
	}

	/** taps the insurer and starts the page it opens, with the server answering this content for it */
	private static WebView openInsurer(FinalClaimsActivity list, ListView insurers, int position, String content) throws Exception {
		// The answer is set before the tap so the page opened next receives this content; flag "1"
		// goes with it.
		GATEWAY.answer("ClaimsSetinfo", "{\"result\":true,\"payload\":{\"content\":\"" + content + "\",\"flag\":\"1\"}}");
		// A null view is passed and the position doubles as the row id, which is enough for the
		// list's item listener.
		insurers.performItemClick(null, position, position);
		Intent opened = shadowOf(list).getNextStartedActivity();
		assertEquals(ClaimsContentActivity.class.getName(), opened.getComponent().getClassName());
		ClaimsContentActivity page = Robolectric.buildActivity(ClaimsContentActivity.class, opened).setup().get();
		final WebView view = (WebView) page.findViewById(R.id.wv_claims_content);
		// Waits until the page has made its initPage call, the first fill.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return lastJs(view).startsWith("javascript:initPage(");
			}
		});
		return view;
	}

	private static String lastJs(WebView view) {
		String url = shadowOf(view).getLastLoadedUrl();
		return url == null ? "" : url;
	}

	/**
	 * Standard Base64 alphabet with padding over the UTF-8 bytes, matching how the test expects
	 * pages to receive text.
	 */
	private static String base64(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

}
