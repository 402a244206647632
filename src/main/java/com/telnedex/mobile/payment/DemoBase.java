/*
 * Prepares a UnionPay front-end transaction. signData trims every field, drops the blank ones and
 * signs the result through SDKUtil. createHtml turns a map into an HTML form that submits itself.
 * Callers sign first and pass the signed map to createHtml, so the fields added by signing end up
 * among the hidden inputs.
 */
package com.telnedex.mobile.payment;

import java.util.HashMap;
import java.util.Map;

import com.telnedex.mobile.payment.unionpay.SDKUtil;

/**
 * 
 * 名称: DemoBase <br/>
 * 描述: 银联前台交易：报文签名，生成自动提交到银联的表单<br/>
 */
public class DemoBase {

	/**
	 * 去掉空值、去掉值两端空格后签名（certId、signature 在此赋值）
	 * @param contentData 请求报文
	 * @return 签名后的报文
	 */
	public static Map<String, String> signData(Map<String, String> contentData) {
		// Builds a fresh map and only reads the entries of contentData, so the caller's map is
		// left as it was.
		Map<String, String> submitFromData = new HashMap<String, String>();
		for (Map.Entry<String, String> e : contentData.entrySet()) {
			String value = e.getValue();
			// For example, " 100 " becomes "100", while "   " and null are dropped.
			if (value != null && value.trim().length() > 0) {
				submitFromData.put(e.getKey(), value.trim());
			}
		}
		// The encoding value comes from the filtered map, so if that field was blank or missing,
		// null is passed to sign.
		SDKUtil.sign(submitFromData, submitFromData.get("encoding"));
		return submitFromData;
	}

	/**
	 * 生成载入即自动 POST 到 action 的表单页面，报文各域为隐藏字段
	 * @param action 表单提交地址
	 * @param hiddens 报文
	 * @return HTML
	 */
	public static String createHtml(String action, Map<String, String> hiddens) {
		// Uses UTF-8 for the charset meta tag when the map has no encoding entry.
		String encoding = hiddens.get("encoding") == null ? "UTF-8" : hiddens.get("encoding");
		StringBuilder sf = new StringBuilder();
		sf.append("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=" + encoding + "\"/></head>");
		// The onload handler submits the form at once, so the page posts itself as soon as it
		// loads.
		sf.append("<body onload=\"javascript:document.pay_form.submit();\">");
		sf.append("<form id=\"pay_form\" name=\"pay_form\" action=\"" + escape(action) + "\" method=\"post\">");
		// Each entry becomes a hidden input whose name and id are the field key, and the order
		// follows the map's iteration.
		for (Map.Entry<String, String> e : hiddens.entrySet()) {
			sf.append("<input type=\"hidden\" name=\"" + escape(e.getKey()) + "\" id=\"" + escape(e.getKey())
					+ "\" value=\"" + escape(e.getValue()) + "\"/>");
		}
		sf.append("</form></body></html>");
		return sf.toString();
	}

	/**
	 * Replaces & first so that the entities made by the later replacements are not escaped twice,
	 * and turns null into an empty string; for example, a"b becomes a&quot;b.
	 */
	private static String escape(String s) {
		if (s == null) {
			return "";
		}
		return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
