/*
 * Computes the MD5 request signature, which ResponseHandler also uses to check notifications, and
 * keeps a merchant key that init loads from configuration. Until init runs, the key is an empty
 * string.
 */
package com.telnedex.mobile.payment.wxap;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.SortedMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.telnedex.common.Util;

/**
 * 
 * 名称: RequestHandler <br/>
 * 描述: 微信支付请求：商户密钥与 MD5 签名<br/>
 * 签名：参数名按字典序排序，去掉 sign 与空值，拼成 key=value&amp;...&amp;key=商户密钥，取 UTF-8 的 MD5 大写十六进制
 */
public class RequestHandler {
	/** 商户密钥 */
	private String key;

	protected HttpServletRequest request;

	protected HttpServletResponse response;

	public RequestHandler(HttpServletRequest request, HttpServletResponse response) {
		this.request = request;
		this.response = response;
		this.key = "";
	}

	/**
	 * 初始化：读取商户密钥（wx.properties 的 wx.partner_key）
	 */
	public void init() {
		String partnerKey = new Util().getPropertie("wx.partner_key");
		// A missing property leaves the key empty rather than null.
		this.key = partnerKey == null ? "" : partnerKey;
	}

	/**
	 * 计算签名
	 * @param parameters 参数（按参数名排序）
	 * @param key 商户密钥
	 * @return 大写 MD5 签名
	 */
	public static String createSign(SortedMap<String, String> parameters, String key) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : parameters.entrySet()) {
			String v = e.getValue();
			// Null values, empty values and the sign entry are skipped, but whitespace-only values
			// are kept and signed.
			if (v == null || "".equals(v) || "sign".equals(e.getKey())) {
				continue;
			}
			sb.append(e.getKey()).append('=').append(v).append('&');
		}
		// The key is appended after the trailing ampersand; for example, {b=2, a=1} with key k
		// hashes a=1&b=2&key=k, taking key order from the SortedMap.
		sb.append("key=").append(key);
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02X", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// MD5 is an algorithm every Java platform must provide, so this is not expected in
			// practice.
			throw new IllegalStateException(e);
		}
	}
}
