package com.nortalor.insbuycpic;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

/**
 * A WebView under Robolectric runs no script; this shadow runs the scripts of the app's file:///android_asset/ pages in
 * Rhino: the page's scripts on load, then onPageFinished, each javascript: address the app loads, and each address the
 * page sets on location.href handed to the screen's WebViewClient. The page's elements keep only innerHTML and style.
 */
@Implements(WebView.class)
public class PageScripts extends ShadowWebView {

	private static final String PRELUDE = "var __els = {};"
			+ "var document = { getElementById: function (id) { return __els[id] || (__els[id] = { id: id, innerHTML: '', style: {} }); } };"
			+ "var location = { set href(u) { __page.go(u); } };";

	@RealObject
	private WebView real;
	private Scriptable scope;
	private String page;

	@Implementation
	@Override
	protected void loadUrl(String url) {
		super.loadUrl(url);
		if (url.startsWith("file:///android_asset/")) {
			open(url);
		} else if (url.startsWith("javascript:") && scope != null) {
			quietly(url.substring("javascript:".length()));
		}
	}

	/** a page whose script fails goes on, as in a browser */
	private void quietly(String script) {
		try {
			run(script);
		} catch (RuntimeException e) {
			System.out.println("  (" + page + ": " + e.getMessage() + ")");
		}
	}

	@Implementation
	@Override
	protected void reload() {
		super.reload();
		if (page != null) {
			open(page);
		}
	}

	/** runs script in the page; its value as a string */
	public String run(final String script) {
		return (String) ContextFactory.getGlobal().call(cx -> {
			cx.setLanguageVersion(Context.VERSION_ES6);
			cx.setOptimizationLevel(-1);
			return Context.toString(cx.evaluateString(scope, script, "page", 1, null));
		});
	}

	/** the text the page shows in the element with this id */
	public String text(String id) {
		return scope == null ? "" : run("document.getElementById('" + id + "').innerHTML").replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
	}

	/** called by the page's location.href */
	public void go(final String address) {
		new Handler(Looper.getMainLooper()).post(() -> getWebViewClient().shouldOverrideUrlLoading(real, address));
	}

	private void open(final String url) {
		page = url;
		final String html = asset(url.substring("file:///android_asset/".length()));
		ContextFactory.getGlobal().call(cx -> {
			cx.setOptimizationLevel(-1);
			scope = cx.initStandardObjects();
			ScriptableObject.putProperty(scope, "__page", Context.javaToJS(this, scope));
			return null;
		});
		run(PRELUDE);
		Matcher m = Pattern.compile("<script( src=\"([^\"]+)\")?>(.*?)</script>", Pattern.DOTALL).matcher(html);
		while (m.find()) {
			quietly(m.group(2) != null ? asset(m.group(2)) : m.group(3));
		}
		new Handler(Looper.getMainLooper()).post(() -> {
			if (getWebViewClient() != null) {
				getWebViewClient().onPageFinished(real, url);
			}
		});
	}

	private String asset(String name) {
		try (InputStream in = real.getContext().getAssets().open(name)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalStateException(name, e);
		}
	}
}
