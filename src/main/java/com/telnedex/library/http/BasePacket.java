/*
 * Builds the four gateway query parameters from a request object and an account. The cmd value is
 * read from the request's own JSON, and the whole request is sent as payload.
 */
package com.telnedex.library.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telnedex.library.Constants;

/**
 * 网关请求参数：cmd（取自请求对象）、account、appid 与 payload（请求对象的 JSON）。
 * 参数值已按 UTF-8 做 URL 编码，可直接拼接到 URL 后。
 */
public class BasePacket {

	private Object req;

	private String account;

	public BasePacket(Object req, String account) {
		this.req = req;
		this.account = account;
	}

	public List<NameValuePair> getParams() {
		// Gson serializes the whole request; cmd is then read back from that tree rather than
		// through a typed getter.
		JsonElement payload = new Gson().toJsonTree(req);
		String cmd = null;
		// If req does not serialize to a JSON object, for example when it is null, cmd stays null
		// and is sent as an empty value.
		if (payload.isJsonObject()) {
			JsonElement c = ((JsonObject) payload).get("cmd");
			if (c != null && !c.isJsonNull()) {
				cmd = c.getAsString();
			}
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Every value passes through encode, so null becomes "" instead of failing.
		params.add(new BasicNameValuePair("cmd", encode(cmd)));
		params.add(new BasicNameValuePair("account", encode(account)));
		params.add(new BasicNameValuePair("appid", encode(Constants.PACKNAME)));
		// Example: a payload of {"a":"b c"} is encoded as %7B%22a%22%3A%22b+c%22%7D, because
		// URLEncoder turns a space into '+'.
		params.add(new BasicNameValuePair("payload", encode(payload.toString())));
		return params;
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this branch does not run in
			// practice.
			throw new IllegalStateException(e);
		}
	}
}
