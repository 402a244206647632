package com.nortalor.insbuycpic.util;

import android.util.Base64;

/**
 * BASE64 编码：文本按 UTF-8 编码后交给页面脚本解码
 */
public class base64 {

	/**
	 * 文本的 BASE64 编码（UTF-8 字节，每 76 字符换行）
	 */
	public static String encryptBASE64(String text) throws Exception {
		return Base64.encodeToString(text.getBytes("UTF-8"), Base64.DEFAULT);
	}
}
