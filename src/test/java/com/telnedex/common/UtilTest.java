/*
 * Checks the yuan/fen currency helpers, the two MD5 digest helpers and two DateFormat conversions,
 * each against a fixed expected value.
 */
package com.telnedex.common;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;

import org.junit.Test;

public class UtilTest {

	@Test
	public void currencyConversionsRoundToTheFen() {
		assertEquals(Integer.valueOf(1999), Util.currencyYuanToFen(19.99));
		// As a double, 1.005 * 100 is 100.49999999999999, so the expected 101 holds only if the
		// conversion rounds the decimal value half up rather than rounding the raw binary product.
		assertEquals(Integer.valueOf(101), Util.currencyYuanToFen(1.005));
		assertEquals(Double.valueOf(19.99), Util.currencyFenToYuan(1999));
		assertEquals(Double.valueOf(0.3), Util.currencyAdd(0.1, 0.2));
	}

	@Test
	public void md5DigestsAreHexOfTheUtf8Bytes() {
		assertEquals("e10adc3949ba59abbe56e057f20f883e", Util.md5Encode("123456"));
		assertEquals("E10ADC3949BA59ABBE56E057F20F883E", Util.getMD5PW("123456"));
	}

	@Test
	public void dateFormatsParseAndPrintTheirPatterns() throws Exception {
		assertEquals("2026-12-17 00:00:00", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(DateFormat.convent_yyyyMMdd000000("2026-12-17 08:30:00")));
		assertEquals("20261217083000", DateFormat.convent_YYYYMMddHHmmss(DateFormat.convent_yyyyMMddHHmmss("2026-12-17 08:30:00")));
	}
}
