package com.telnedex.mobile.payment.encryption;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 
 * 名称: AESCodec <br/>
 * 描述: 合作方回流报文 AES 加密（AES/ECB/PKCS5Padding，密钥为字符串的 UTF-8 字节，密文 Base64 编码）<br/>
 */
public class AESCodec {

	/**
	 * 加密
	 * @param data 明文
	 * @param key 密钥（16、24 或 32 字节）
	 * @return Base64 密文
	 */
	public static String encrypt(String data, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
		return Base64.getEncoder().encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
	}
}
