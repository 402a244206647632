/*
 * Checks AlipayNotify.verify against a notice signed with a fresh RSA key pair. The public half is
 * written to a temporary PEM file and swapped into the static publicKeyPath. Each test gets new
 * keys and a new signature, and the path is restored afterwards.
 */
package com.telnedex.mobile.payment.alipay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AlipayNotifyTest {
	private Map<String, String> params = new HashMap<String, String>();

	private final String settingsKey = AlipayNotify.publicKeyPath;

	@After
	public void restoreSettingsKey() {
		AlipayNotify.publicKeyPath = settingsKey;
	}

	@Before
	public void signNotification() throws Exception {
		KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		File pem = File.createTempFile("alipay", ".pem");
		pem.deleteOnExit();
		// The X.509 public key bytes, MIME Base64 encoded inside PEM armor.
		Files.write(pem.toPath(), ("-----BEGIN PUBLIC KEY-----\n"
				+ Base64.getMimeEncoder().encodeToString(pair.getPublic().getEncoded())
				+ "\n-----END PUBLIC KEY-----\n").getBytes(StandardCharsets.US_ASCII));
		AlipayNotify.publicKeyPath = pem.getPath();

		Signature s = Signature.getInstance("SHA256withRSA");
		s.initSign(pair.getPrivate());
		// The signed text lists the non-empty fields in name order. buyer_logon_id is empty, and
		// sign and sign_type are left out, so verify passes only if it skips all three.
		s.update("out_trade_no=P001&subject=保险费用&total_amount=12.50&trade_status=TRADE_SUCCESS"
				.getBytes(StandardCharsets.UTF_8));
		params.put("out_trade_no", "P001");
		params.put("subject", "保险费用");
		params.put("total_amount", "12.50");
		params.put("trade_status", "TRADE_SUCCESS");
		params.put("buyer_logon_id", "");
		params.put("sign_type", "RSA2");
		params.put("sign", Base64.getEncoder().encodeToString(s.sign()));
	}

	@Test
	public void signedNotificationVerifies() {
		assertTrue(AlipayNotify.verify(params));
	}

	@Test
	public void tamperedNotificationIsRefused() {
		// Changing a signed field after signing must fail verification.
		params.put("total_amount", "0.01");
		assertFalse(AlipayNotify.verify(params));
	}
}
