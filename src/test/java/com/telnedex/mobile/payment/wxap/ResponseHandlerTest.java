/*
 * Checks ResponseHandler.isValidSign on a WeChat notice whose parameters reach the handler through
 * the request attribute "map".
 */
package com.telnedex.mobile.payment.wxap;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.SortedMap;
import java.util.TreeMap;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class ResponseHandlerTest {

	private ResponseHandler notification(String totalFee) throws Exception {
		// The signed text is the non-empty fields in name order with key=partnerKey appended.
		// attach is empty and sign is left out, so validation holds only if the handler skips
		// both.
		String signed = "appid=wx01&out_trade_no=P001&result_code=SUCCESS&total_fee=1250&key=partnerKey";
		StringBuilder sign = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8))) {
			// Upper-case hex with two digits per byte; for example, byte -1 gives "FF".
			sign.append(String.format("%02X", b & 0xff));
		}
		SortedMap<String, Object> map = new TreeMap<String, Object>();
		map.put("appid", "wx01");
		map.put("out_trade_no", "P001");
		map.put("result_code", "SUCCESS");
		// The amount is the only field varied: "1250" matches the signed text and "1" does not.
		map.put("total_fee", totalFee);
		map.put("attach", "");
		map.put("sign", sign.toString());
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setAttribute("map", map);
		ResponseHandler handler = new ResponseHandler(request, new MockHttpServletResponse());
		handler.setKey("partnerKey");
		return handler;
	}

	@Test
	public void signedNotificationIsValid() throws Exception {
		assertTrue(notification("1250").isValidSign());
	}

	@Test
	public void tamperedNotificationIsRefused() throws Exception {
		assertFalse(notification("1").isValidSign());
	}
}
