/*
 * Sends payment SDK messages at info level to the logger named ACP_SDK_LOG, either singly or as
 * one line per request map entry.
 */
package com.telnedex.mobile.payment.unionpay;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * 名称: LogUtil <br/>
 * 描述: 银联支付日志<br/>
 */
public class LogUtil {
	private static final Logger logger = LoggerFactory.getLogger("ACP_SDK_LOG");

	/**
	 * 写一行日志
	 */
	public static void writeLog(String msg) {
		logger.info(msg);
	}

	/**
	 * 逐项打印请求报文
	 */
	public static void printRequestLog(Map<String, String> reqParam) {
		writeLog("----------打印请求报文域开始----------");
		// Entries print in the map's iteration order, and the brackets keep empty or padded values
		// visible.
		for (Map.Entry<String, String> e : reqParam.entrySet()) {
			writeLog("[" + e.getKey() + "] = [" + e.getValue() + "]");
		}
		writeLog("----------打印请求报文域结束----------");
	}
}
