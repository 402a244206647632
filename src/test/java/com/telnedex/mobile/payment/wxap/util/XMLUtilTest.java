/*
 * Checks that doXMLParse turns each child of the root into an entry keyed by tag name, unwrapping
 * CDATA and plain text alike, so three children give three entries.
 */
package com.telnedex.mobile.payment.wxap.util;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;

public class XMLUtilTest {

	@Test
	public void parsesNotificationXml() throws Exception {
		Map<String, Object> map = XMLUtil.doXMLParse("<xml><return_code><![CDATA[SUCCESS]]></return_code>"
				+ "<out_trade_no><![CDATA[P001]]></out_trade_no><total_fee>1250</total_fee></xml>");
		assertEquals(3, map.size());
		assertEquals("SUCCESS", map.get("return_code"));
		assertEquals("P001", map.get("out_trade_no"));
		assertEquals("1250", map.get("total_fee"));
	}
}
