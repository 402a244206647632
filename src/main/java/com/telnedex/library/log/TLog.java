/*
 * Logs at error level; String.valueOf turns a null message into "null".
 */
package com.telnedex.library.log;

import android.util.Log;

/**
 * 日志工具：以错误级别输出，消息对象转为字符串
 */
public class TLog {

	public static void e(String tag, Object msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
