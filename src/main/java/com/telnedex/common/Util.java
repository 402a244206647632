/*
 * Static helpers for configuration lookup, money arithmetic and MD5 digests. Both property files
 * load once when the class initialises and are then served from memory, so later file changes are
 * not seen; the money helpers go through BigDecimal so decimal amounts convert without binary
 * drift.
 */
package com.telnedex.common;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

/**
 * 公共工具：配置文件读取、金额换算、MD5
 */
public class Util {

	/** getPropertie2 读取的配置文件 */
	public static final String CONFIG_FILE = "config.properties";
	/** getPropertie 读取的配置文件（微信支付） */
	public static final String WX_FILE = "wx.properties";

	/**
	 * 从 classpath 读取配置文件（按 Properties 的 ISO-8859-1 读入，中文值由调用方转码）；文件不存在时返回空的 Properties
	 */
	public Properties getProperties(String file) {
		Properties props = new Properties();
		// A missing resource leaves in null; try-with-resources skips closing a null resource, and
		// the check returns an empty Properties.
		try (InputStream in = Util.class.getClassLoader().getResourceAsStream(file)) {
			if (in != null) {
				props.load(in);
			}
		} catch (IOException e) {
			// A read failure is printed and whatever loaded before it is returned.
			e.printStackTrace();
		}
		return props;
	}

	/**
	 * A missing file gives an empty set, so every lookup returns null.
	 */
	private static final Properties CONFIG = new Util().getProperties(CONFIG_FILE);

	private static final Properties WX = new Util().getProperties(WX_FILE);

	public static String getPropertie2(String key) {
		return CONFIG.getProperty(key);
	}

	public String getPropertie(String key) {
		return WX.getProperty(key);
	}

	public static boolean isEmpty(String str) {
		// Blank text counts as empty: "   " returns true.
		return str == null || str.trim().length() == 0;
	}

	/** 元转分，四舍五入；null 转为 0 */
	public static Integer currencyYuanToFen(Double yuan) {
		if (yuan == null) {
			return 0;
		}
		// Double.toString feeds BigDecimal, so 12.345 becomes 1234.5 and HALF_UP gives 1235 fen;
		// intValue keeps only the low 32 bits, so the result is exact only up to Integer.MAX_VALUE
		// fen.
		return BigDecimal.valueOf(yuan).movePointRight(2).setScale(0, RoundingMode.HALF_UP).intValue();
	}

	/** 分转元；null 转为 0 */
	public static Double currencyFenToYuan(Integer fen) {
		if (fen == null) {
			return 0d;
		}
		// An exact two-place shift: -5 fen gives -0.05.
		return BigDecimal.valueOf(fen.longValue()).movePointLeft(2).doubleValue();
	}

	/** 金额相加，避免浮点误差；null 按 0 计 */
	public static Double currencyAdd(Double a, Double b) {
		// The decimal forms are added, so 0.1 plus 0.2 gives 0.3 instead of the binary
		// 0.30000000000000004.
		BigDecimal x = BigDecimal.valueOf(a == null ? 0d : a);
		BigDecimal y = BigDecimal.valueOf(b == null ? 0d : b);
		return x.add(y).doubleValue();
	}

	/** 32 位小写 MD5 */
	public static String md5Encode(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(str.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking stops negative bytes from sign-extending and %02x pads, so each of the
				// 16 digest bytes gives exactly two characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 密码摘要：32 位大写 MD5 */
	public static String getMD5PW(String str) {
		return md5Encode(str).toUpperCase();
	}
}
