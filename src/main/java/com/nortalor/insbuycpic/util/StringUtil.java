/*
 * Maps level codes to the titles shown in the app, suppresses repeated WeChat launches within 1.5
 * seconds using a static timestamp shared by all callers, and escapes text for a single-quoted
 * JavaScript string literal.
 */
package com.nortalor.insbuycpic.util;

import android.content.Context;

/**
 * 应用内的字符串工具（等级名称、微信调起防重）
 */
public class StringUtil {

	/** 等级名称，下标即等级（与服务端 GroupMgrImpl 的称号一致） */
	private static final String[] LEVELS = {"小叫花儿", "一袋长老", "二袋长老", "三袋长老", "四袋长老",
			"五袋长老", "六袋长老", "七袋长老", "八袋长老", "九袋长老"};

	/** 两次调起微信之间的最短间隔（毫秒） */
	private static final long WECHAT_INTERVAL = 1500;

	private static long lastOpenWeChat;

	/**
	 * 等级（"Level3" 或 "3"）换成等级名称，空值为空串，无法识别时原样返回
	 */
	public static String getLevel(String level) {
		if (level == null || level.length() == 0) {
			return "";
		}
		String digits = level.trim();
		// Strips the prefix so "Level3" and "3" both index LEVELS[3].
		if (digits.startsWith("Level")) {
			digits = digits.substring(5);
		}
		try {
			int i = Integer.parseInt(digits);
			// Out-of-range values such as 10 fall through and return the input unchanged.
			if (i >= 0 && i < LEVELS.length) {
				return LEVELS[i];
			}
		} catch (NumberFormatException e) {
			// 不是等级代码，原样显示
		}
		return level;
	}

	/**
	 * 微信是否刚被调起（登录、分享）：距上次调起不足 1.5 秒时返回 true，调用方据此不再重复调起
	 */
	public static boolean getOpenWeChat(Context context) {
		long now = System.currentTimeMillis();
		// Blocked calls leave the timestamp unchanged, so the window counts from the last launch
		// allowed.
		if (now - lastOpenWeChat < WECHAT_INTERVAL) {
			return true;
		}
		lastOpenWeChat = now;
		return false;
	}

	/**
	 * Null yields the unquoted literal null rather than an escaped string.
	 */
	public static String toJsStringContent(String value) {
		if (value == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder(value.length() + 16);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\\') {
				sb.append("\\\\");
			} else if (c == '\'') {
				sb.append("\\'");
			} else if (c == '\n') {
				sb.append("\\n");
			} else if (c == '\r') {
				sb.append("\\r");
			} else if (c == '%') {
				sb.append("\\x25");
			} else if (c == '<') {
				sb.append("\\x3c");
			} else if (c == (char) 0x2028 || c == (char) 0x2029) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
