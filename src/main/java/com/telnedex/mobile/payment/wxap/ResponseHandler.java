/*
 * Builds a sorted map of notification parameters, recomputes their signature with
 * RequestHandler.createSign, and writes a reply text to the response. Request parameters are read
 * first, then entries of the request attribute, which win on duplicate names. setKey must be
 * called before isValidSign, or the empty default key is used.
 */
package com.telnedex.mobile.payment.wxap;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 
 * 名称: ResponseHandler <br/>
 * 描述: 微信支付通知应答：取通知参数，验证 MD5 签名，回写处理结果<br/>
 * 通知参数取自请求参数与请求属性 "map"（回调控制器把解析后的通知 xml 放在这里）
 */
public class ResponseHandler {
	/** 密钥 */
	private String key;

	/** 通知参数 */
	private SortedMap<String, String> parameters;

	private HttpServletRequest request;

	private HttpServletResponse response;

	public ResponseHandler(HttpServletRequest request, HttpServletResponse response) {
		this.request = request;
		this.response = response;
		this.key = "";
		this.parameters = new TreeMap<String, String>();
		Map<String, String[]> params = this.request.getParameterMap();
		for (Map.Entry<String, String[]> e : params.entrySet()) {
			// Only the first value of a repeated parameter is kept, and parameters with no values
			// are dropped.
			if (e.getValue() != null && e.getValue().length > 0) {
				parameters.put(e.getKey(), e.getValue()[0]);
			}
		}
		Object map = this.request.getAttribute("map");
		if (map instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) map).entrySet()) {
				// Null attribute values are stored as null; getParameter turns them into an empty
				// string and createSign skips them.
				parameters.put(String.valueOf(e.getKey()), e.getValue() == null ? null : String.valueOf(e.getValue()));
			}
		}
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * 取通知参数，没有时为空串
	 */
	public String getParameter(String parameter) {
		String s = parameters.get(parameter);
		return s == null ? "" : s;
	}

	/**
	 * 用密钥重算签名，与通知中的 sign 比较（不区分大小写）
	 */
	public boolean isValidSign() {
		String tenpaySign = parameters.get("sign");
		if (tenpaySign == null) {
			return false;
		}
		// The map still holds sign itself, which createSign excludes, and the comparison ignores
		// letter case so lowercase hex also matches.
		return tenpaySign.equalsIgnoreCase(RequestHandler.createSign(parameters, key == null ? "" : key));
	}

	/**
	 * 把处理结果回写给微信
	 */
	public void sendToCFT(String msg) throws IOException {
		PrintWriter out = response.getWriter();
		out.print(msg);
		out.flush();
	}
}
