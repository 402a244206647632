/*
 * Verifies the signature on Alipay asynchronous notifications. verify rebuilds the signed content
 * with createLinkString and loads the public key from the file path that setting.properties
 * supplies when the class loads. It then checks the sign parameter with RSA over SHA-256 or SHA-1.
 * Any failure is logged and returned as false instead of being thrown.
 */
package com.telnedex.mobile.payment.alipay;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.telnedex.common.Util;

/**
 * 
 * 名称: AlipayNotify <br/>
 * 描述: 支付宝异步通知处理：验证通知报文的签名<br/>
 * 支付宝公钥（Base64 编码的 X.509 公钥，可带 PEM 头尾）存放在 setting.properties 中 alipay_public_key_path 所指的文件
 */
public class AlipayNotify {
	private static final Logger logger = LoggerFactory.getLogger(AlipayNotify.class);
	/**
	 * Loaded once when the class initializes, and both static settings below are read from it at
	 * that time.
	 */
	private static Properties setting = new Util().getProperties("setting.properties");
	/** 支付宝公钥文件路径 */
	static String publicKeyPath = setting.getProperty("alipay_public_key_path");
	/** 通知参数字符集 */
	static String charset = setting.getProperty("alipay_charset", "UTF-8");

	/**
	 * 验证支付宝通知：除去 sign、sign_type 及空值参数后，按参数名排序拼成 key=value&amp;key=value，
	 * 用支付宝公钥验签（sign_type 为 RSA2 时 SHA256withRSA，否则 SHA1withRSA）
	 * @param params 通知返回来的参数
	 * @return 验证结果
	 */
	public static boolean verify(Map<String, String> params) {
		String sign = params.get("sign");
		// A missing or empty sign returns false before any key is loaded.
		if (Util.isEmpty(sign)) {
			logger.info("支付宝通知缺少签名");
			return false;
		}
		String content = createLinkString(params);
		// Only the exact string RSA2 selects SHA-256, and anything else, including a missing
		// sign_type, falls back to SHA1withRSA.
		String algorithm = "RSA2".equals(params.get("sign_type")) ? "SHA256withRSA" : "SHA1withRSA";
		try {
			Signature signature = Signature.getInstance(algorithm);
			// The key file is read and parsed again on every call, since nothing caches the key.
			signature.initVerify(loadPublicKey());
			// The content bytes use the configured charset, UTF-8 by default, and a mismatch with
			// the sender's charset makes verification fail.
			signature.update(content.getBytes(charset));
			// The MIME decoder accepts line breaks inside the Base64 signature.
			return signature.verify(Base64.getMimeDecoder().decode(sign));
		} catch (Exception e) {
			logger.error("支付宝通知验签异常", e);
			return false;
		}
	}

	/**
	 * 把参与签名的参数（除去 sign、sign_type 和空值）按参数名排序，拼成 key=value&amp;key=value
	 */
	private static String createLinkString(Map<String, String> params) {
		List<String> keys = new ArrayList<String>();
		for (Map.Entry<String, String> e : params.entrySet()) {
			// The match on sign and sign_type ignores case, and entries with empty or null values
			// are skipped as well.
			if (e.getValue() == null || e.getValue().equals("") || e.getKey().equalsIgnoreCase("sign")
					|| e.getKey().equalsIgnoreCase("sign_type")) {
				continue;
			}
			keys.add(e.getKey());
		}
		// Sorts keys in natural String order, so keys b, a and out_trade_no produce
		// a=...&b=...&out_trade_no=....
		Collections.sort(keys);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < keys.size(); i++) {
			if (i > 0) {
				sb.append('&');
			}
			// Appends the values raw, with no URL encoding.
			sb.append(keys.get(i)).append('=').append(params.get(keys.get(i)));
		}
		return sb.toString();
	}

	/**
	 * 读取支付宝公钥文件
	 */
	private static PublicKey loadPublicKey() throws Exception {
		String text = new String(Files.readAllBytes(Paths.get(publicKeyPath)), StandardCharsets.US_ASCII);
		// Strips PEM header and footer lines, and a file of bare Base64 passes through unchanged.
		text = text.replaceAll("-----[A-Z ]+-----", "");
		// The MIME decoder skips the line breaks that are left.
		byte[] der = Base64.getMimeDecoder().decode(text.trim());
		return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
	}
}
