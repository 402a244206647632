/*
 * Checks that RSA.decryptData handles ciphertext made of several RSA blocks, given Base64 data and
 * a Base64 PKCS#8 private key.
 */
package com.telnedex.mobile.payment.yeepay;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.Test;

public class RSATest {

	@Test
	public void decryptsDataLongerThanOneBlock() throws Exception {
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		gen.initialize(1024);
		KeyPair pair = gen.generateKeyPair();
		StringBuilder text = new StringBuilder();
		// Twenty records of 27 or 28 UTF-8 bytes each, 550 bytes in all, which is more than one
		// block.
		for (int i = 0; i < 20; i++) {
			text.append("{\"orderNo\":\"速报回流").append(i).append("\"}");
		}
		byte[] plain = text.toString().getBytes(StandardCharsets.UTF_8);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, pair.getPublic());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// With a 1024-bit key and PKCS1 padding, each block takes at most 117 bytes and yields
		// 128. The 550 bytes need five blocks, giving 640 bytes of output.
		for (int off = 0; off < plain.length; off += 117) {
			out.write(cipher.doFinal(plain, off, Math.min(117, plain.length - off)));
		}
		String data = Base64.getEncoder().encodeToString(out.toByteArray());
		String key = Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded());
		assertEquals(text.toString(), RSA.decryptData(data, key));
	}
}
