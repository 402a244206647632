/*
 * Checks getMd5Code against the known MD5 digest of "abc", written as lowercase hex.
 */
package com.telnedex.mobile.payment.encryption;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MD5ToolTest {

	@Test
	public void digestIsLowerCaseHex() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Tool.getMd5Code("abc"));
	}
}
