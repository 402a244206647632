package com.nortalor.insbuycpic;

import java.io.InputStream;
import java.net.URI;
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
 * A WebView under Robolectric runs no script; this shadow runs the scripts of the app's file:///android_asset/ pages and
 * of the http pages it loads in Rhino: the page's scripts on load, then onPageFinished, each javascript: address the app
 * loads, and each address the page sets on location.href handed to the screen's WebViewClient (an http address the
 * client does not take is loaded). The page's elements keep only innerHTML, style and value; its XMLHttpRequest GETs
 * answer at once.
 */
@Implements(WebView.class)
public class PageScripts extends ShadowWebView {

	private static final String PRELUDE = "var __els = {};"
			+ "var document = { getElementById: function (id) { return __els[id] || (__els[id] = { id: id, innerHTML: '', style: {}, value: '' }); } };"
			+ "var location = { get href() { return String(__page.address()); }, set href(u) { __page.go(u); },"
			+ " get search() { var q = this.href.indexOf('?'); return q < 0 ? '' : this.href.substring(q); } };"
			+ "function XMLHttpRequest() {}"
			+ "XMLHttpRequest.prototype.open = function (method, url) { this.url = url; };"
			+ "XMLHttpRequest.prototype.send = function () { this.responseText = String(__page.fetch(this.url)); this.status = 200;"
			+ " this.readyState = 4; if (this.onload) this.onload(); else if (this.onreadystatechange) this.onreadystatechange(); };";

	@RealObject
	private WebView real;
	private Scriptable scope;
	private String page;

	@Implementation
	@Override
	protected void loadUrl(String url) {
		super.loadUrl(url);
		if (url.startsWith("file:///android_asset/") || url.startsWith("http")) {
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
		return ContextFactory.getGlobal().call(cx -> {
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
		final String to = page != null && page.startsWith("http") ? URI.create(page).resolve(address).toString() : address;
		new Handler(Looper.getMainLooper()).post(() -> {
			if ((getWebViewClient() == null || !getWebViewClient().shouldOverrideUrlLoading(real, to)) && to.startsWith("http")) {
				real.loadUrl(to);
			}
		});
	}

	/** the page's address */
	public String address() {
		return page;
	}

	/** the body that a GET of this address (relative to the page) answers */
	public String fetch(String address) throws Exception {
		try (InputStream in = URI.create(page).resolve(address).toURL().openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private void open(final String url) {
		page = url;
		final String html;
		try {
			html = url.startsWith("http") ? fetch(url) : asset(url.substring("file:///android_asset/".length()));
		} catch (Exception e) {
			System.out.println("  (" + url + ": " + e + ")");
			return;
		}
		ContextFactory.getGlobal().call(cx -> {
			cx.setOptimizationLevel(-1);
			scope = cx.initStandardObjects();
			ScriptableObject.putProperty(scope, "__page", Context.javaToJS(this, scope));
			return null;
		});
		run(PRELUDE);
		Matcher m = Pattern.compile("<script( src=\"([^\"]+)\")?>(.*?)</script>", Pattern.DOTALL).matcher(html);
		while (m.find()) {
			quietly(m.group(2) != null ? script(m.group(2)) : m.group(3));
		}
		new Handler(Looper.getMainLooper()).post(() -> {
			if (getWebViewClient() != null) {
				getWebViewClient().onPageFinished(real, url);
			}
		});
	}

	private String script(String src) {
		try {
			return page.startsWith("http") ? fetch(src) : asset(src);
		} catch (Exception e) {
			throw new IllegalStateException(src, e);
		}
	}

	private String asset(String name) {
		try (InputStream in = real.getContext().getAssets().open(name)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalStateException(name, e);
		}
	}
}
