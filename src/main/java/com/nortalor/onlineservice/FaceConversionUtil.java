/*
 * Process-wide emoticon table held by one shared instance. getFileText fills it once from the
 * "emoji" asset, and getExpressionString replaces each key found in a text with its value. Both
 * methods are synchronized on that instance, so a lookup cannot see a half-loaded table.
 */
package com.nortalor.onlineservice;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 客服会话的表情：getFileText 从 assets/emoji（每行"代码=表情"）读出表情表，getExpressionString 把文字中的代码换成表情
 */
public class FaceConversionUtil {

	private static final FaceConversionUtil INSTANCE = new FaceConversionUtil();

	private final Map<String, String> faces = new LinkedHashMap<String, String>();

	public static FaceConversionUtil getInstace() {
		return INSTANCE;
	}

	public synchronized void getFileText(Context context) {
		// Loading happens only while the map is empty. If the asset was missing or held no usable
		// line, each call tries again.
		if (!faces.isEmpty()) {
			return;
		}
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("emoji"), "UTF-8"))) {
			for (String line; (line = reader.readLine()) != null;) {
				int eq = line.indexOf('=');
				// eq > 0 skips lines without '=' and lines that start with one. A repeated key
				// takes the later value, and a value may itself contain '='.
				if (eq > 0) {
					faces.put(line.substring(0, eq), line.substring(eq + 1));
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public synchronized String getExpressionString(String text) {
		for (Map.Entry<String, String> face : faces.entrySet()) {
			// Keys are replaced in file order. Example: with key "a" listed before "ab", the text
			// "ab" becomes a's value followed by "b".
			text = text.replace(face.getKey(), face.getValue());
		}
		return text;
	}
}
