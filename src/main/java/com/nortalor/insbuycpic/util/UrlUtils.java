/*
 * Turns the query part of callback addresses into a key-to-value map.
 */
package com.nortalor.insbuycpic.util;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 网页回调地址（kitapps://... 或 http 地址）的参数解析
 */
public class UrlUtils {

	/**
	 * 取出地址 "?" 之后的参数，例如 "kitapps://a/b?param=x&y=1" 得到 {param=x, y=1}。
	 * 参数值按 UTF-8 解码（不是合法编码时保留原文），没有 "=" 的参数值为空串，没有参数时为空表
	 */
	public static Map<String, String> parseUrl(String url) {
		Map<String, String> map = new HashMap<String, String>();
		if (url == null) {
			return map;
		}
		int q = url.indexOf('?');
		// A trailing "?" counts as no parameters.
		if (q < 0 || q == url.length() - 1) {
			return map;
		}
		for (String pair : url.substring(q + 1).split("&")) {
			// Skips the empty pieces left by "&&" or a trailing "&".
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			// Splits at the first "=", so later "=" signs stay in the value. Keys are not decoded.
			// A repeated key keeps its last value; for example, "?a=1&a=2" gives a=2.
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(key, decode(value));
		}
		return map;
	}

	private static String decode(String value) {
		try {
			// Besides %XX sequences, URLDecoder also turns '+' into a space.
			return URLDecoder.decode(value, "UTF-8");
		} catch (Exception e) {
			return value;
		}
	}
}
