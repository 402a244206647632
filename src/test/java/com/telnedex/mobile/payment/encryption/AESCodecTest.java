/*
 * Checks that AESCodec.encrypt answers Base64 text that AES/ECB/PKCS5Padding decrypts back to the
 * input with the same key.
 */
package com.telnedex.mobile.payment.encryption;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class AESCodecTest {

	@Test
	public void encryptedTextDecryptsWithSameKey() throws Exception {
		// Sixteen ASCII characters give a 16-byte key, which means AES-128.
		String key = "0123456789abcdef";
		String json = "{\"holder\":{\"name\":\"张三\"}}";
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
		byte[] plain = cipher.doFinal(Base64.getDecoder().decode(AESCodec.encrypt(json, key)));
		assertEquals(json, new String(plain, StandardCharsets.UTF_8));
	}
}
