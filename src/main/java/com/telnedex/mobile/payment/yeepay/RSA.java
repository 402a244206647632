/*
 * Decrypts Base64 ciphertext with a Base64 PKCS#8 RSA private key, one modulus-sized block at a
 * time, and joins the plaintext of all blocks as UTF-8 text.
 */
package com.telnedex.mobile.payment.yeepay;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * 
 * 名称: RSA <br/>
 * 描述: RSA 解密（RSA/ECB/PKCS1Padding，按密钥长度分段）<br/>
 */
public class RSA {

	/**
	 * 用私钥解密
	 * @param data Base64 编码的密文
	 * @param key Base64 编码的 PKCS#8 私钥
	 * @return UTF-8 明文
	 */
	public static String decryptData(String data, String key) throws Exception {
		RSAPrivateKey privateKey = (RSAPrivateKey) KeyFactory.getInstance("RSA")
				.generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(key)));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, privateKey);
		byte[] encrypted = Base64.getMimeDecoder().decode(data);
		// Block size is the modulus length in bytes: a 1024-bit key gives 128, so 256 bytes of
		// ciphertext are decrypted as two blocks.
		int block = (privateKey.getModulus().bitLength() + 7) / 8;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int offset = 0; offset < encrypted.length; offset += block) {
			// Each doFinal resets the cipher, so the same instance can decrypt the next block.
			out.write(cipher.doFinal(encrypted, offset, Math.min(block, encrypted.length - offset)));
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}
}
