/*
 * Signs outgoing payment messages and checks the signatures on incoming ones, using the key store
 * and certificate directory from the shared SDKConfig. sign and validate both build the same
 * canonical string with coverMap2String, hash it with sha1X16 and run SHA1withRSA over that hex
 * text, so their field rules must stay identical. Errors are logged and reported as false rather
 * than thrown.
 */
package com.telnedex.mobile.payment.unionpay;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;

/**
 * 
 * 名称: SDKUtil <br/>
 * 描述: 银联全渠道报文签名与验签（signMethod=01）：<br/>
 * 除 signature 外的非空报文域按域名排序拼成 key=value&amp;key=value，取其 SHA-1 摘要的小写十六进制串，
 * 再以 SHA1withRSA 签名并 Base64 编码；certId 为签名证书的序列号（十进制）
 */
public class SDKUtil {

	/**
	 * 用配置的签名证书为报文签名，填入 certId 与 signature
	 * @param data 报文
	 * @param encoding 字符集
	 * @return 是否签名成功
	 */
	public static boolean sign(Map<String, String> data, String encoding) {
		// A blank encoding means UTF-8, which is used both for the digest input and for the hex
		// text that is signed.
		encoding = isEmpty(encoding) ? "UTF-8" : encoding;
		SDKConfig config = SDKConfig.getConfig();
		try {
			// A null password becomes an empty array, so load and getKey still receive a value.
			char[] pwd = config.getSignCertPwd() == null ? new char[0] : config.getSignCertPwd().toCharArray();
			KeyStore ks = KeyStore.getInstance(config.getSignCertType());
			try (InputStream in = new FileInputStream(config.getSignCertPath())) {
				ks.load(in, pwd);
			}
			Enumeration<String> aliases = ks.aliases();
			while (aliases.hasMoreElements()) {
				String alias = aliases.nextElement();
				// Certificate-only aliases are skipped; the first key entry signs and returns, so
				// any further keys are ignored.
				if (!ks.isKeyEntry(alias)) {
					continue;
				}
				PrivateKey key = (PrivateKey) ks.getKey(alias, pwd);
				X509Certificate cert = (X509Certificate) ks.getCertificate(alias);
				// certId goes into the map before canonicalising, so it is itself signed, and the
				// caller's map is modified in place.
				data.put("certId", cert.getSerialNumber().toString());
				Signature signature = Signature.getInstance("SHA1withRSA");
				signature.initSign(key);
				signature.update(sha1X16(coverMap2String(data), encoding).getBytes(encoding));
				data.put("signature", Base64.getEncoder().encodeToString(signature.sign()));
				return true;
			}
			LogUtil.writeLog("签名证书中没有私钥：" + config.getSignCertPath());
		} catch (Exception e) {
			LogUtil.writeLog("签名异常：" + e);
		}
		return false;
	}

	/**
	 * 验证报文签名：按报文中的 certId 在验签证书目录中找到证书，验证 signature
	 * @param resData 报文
	 * @param encoding 字符集
	 * @return 验签结果
	 */
	public static boolean validate(Map<String, String> resData, String encoding) {
		encoding = isEmpty(encoding) ? "UTF-8" : encoding;
		String signature = resData.get("signature");
		String certId = resData.get("certId");
		if (isEmpty(signature) || isEmpty(certId)) {
			LogUtil.writeLog("报文缺少 signature 或 certId");
			return false;
		}
		try {
			X509Certificate cert = findValidateCert(certId);
			if (cert == null) {
				LogUtil.writeLog("没有找到 certId=" + certId + " 的验签证书");
				return false;
			}
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(cert.getPublicKey());
			// The receiver must rebuild exactly what the sender signed, including certId, and
			// empty fields on either side drop out of the string.
			verifier.update(sha1X16(coverMap2String(resData), encoding).getBytes(encoding));
			// The MIME decoder tolerates line breaks in the Base64 signature text.
			return verifier.verify(Base64.getMimeDecoder().decode(signature));
		} catch (Exception e) {
			LogUtil.writeLog("验签异常：" + e);
			return false;
		}
	}

	/**
	 * 在验签证书目录中按序列号找证书
	 */
	private static X509Certificate findValidateCert(String certId) throws Exception {
		String dir = SDKConfig.getConfig().getValidateCertDir();
		File[] files = dir == null ? null : new File(dir).listFiles();
		if (files == null) {
			return null;
		}
		// certId must be a decimal number; otherwise the BigInteger constructor throws and
		// validate logs a failure.
		BigInteger serial = new BigInteger(certId);
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		for (File f : files) {
			// Only files ending in .cer, in any letter case, are read, and the directory is
			// rescanned and reparsed on every call until a serial matches.
			if (!f.getName().toLowerCase().endsWith(".cer")) {
				continue;
			}
			try (InputStream in = new FileInputStream(f)) {
				X509Certificate cert = (X509Certificate) cf.generateCertificate(in);
				if (serial.equals(cert.getSerialNumber())) {
					return cert;
				}
			}
		}
		return null;
	}

	/**
	 * 除 signature 外的非空报文域按域名排序拼成 key=value&amp;key=value
	 */
	private static String coverMap2String(Map<String, String> data) {
		TreeMap<String, String> tree = new TreeMap<String, String>();
		for (Map.Entry<String, String> e : data.entrySet()) {
			// Keys are trimmed only for this test, so a key with spaces around signature is also
			// dropped, while other keys keep their spaces.
			if ("signature".equals(e.getKey().trim()) || isEmpty(e.getValue())) {
				continue;
			}
			tree.put(e.getKey(), e.getValue());
		}
		StringBuilder sb = new StringBuilder();
		// TreeMap sorts keys in natural string order, so {b=2, a=1, c=" ", signature=x} becomes
		// a=1&b=2.
		for (Map.Entry<String, String> e : tree.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		return sb.toString();
	}

	/**
	 * SHA-1 摘要的小写十六进制串
	 */
	private static String sha1X16(String data, String encoding) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-1").digest(data.getBytes(encoding));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			// Masking with 0xff and formatting with %02x gives two lowercase digits per byte, so
			// SHA-1's 20 bytes become 40 characters.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
