/*
 * Static helpers converting between Date and text in fixed patterns, using the JVM default time
 * zone and locale. Each call builds its own SimpleDateFormat, because one instance must not be
 * shared between threads.
 */
package com.telnedex.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期与字符串的转换
 */
public class DateFormat {

	private static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/** 未给出的日期(null)为 null */
	private static Date parse(String pattern, String str) throws ParseException {
		// Parsing is lenient and reads from the start of the text, so trailing characters are
		// ignored: a yyyy-MM-dd parse of text with a time after the date yields midnight of that
		// date.
		return str == null ? null : new SimpleDateFormat(pattern).parse(str);
	}

	public static String convent_yyyyMMdd(Date date) {
		return format("yyyy-MM-dd", date);
	}

	public static Date convent_yyyyMMdd(String str) throws ParseException {
		return parse("yyyy-MM-dd", str);
	}

	public static String convent_yyyyMMddHHmmss(Date date) {
		return format("yyyy-MM-dd HH:mm:ss", date);
	}

	public static Date convent_yyyyMMddHHmmss(String str) throws ParseException {
		return parse("yyyy-MM-dd HH:mm:ss", str);
	}

	public static String convent_yyyyMMddHHmm(Date date) {
		return format("yyyy-MM-dd HH:mm", date);
	}

	/** 紧凑时间戳 yyyyMMddHHmmss */
	public static String convent_YYYYMMddHHmmss(Date date) {
		// The pattern is lowercase yyyy despite the capital Y in the name, so it gives
		// calendar-year digits with no separators.
		return format("yyyyMMddHHmmss", date);
	}

	public static Date convent_yyyyMMddHHmmss_nospilt(String str) throws ParseException {
		return parse("yyyyMMddHHmmss", str);
	}

	public static Date convent_yyyyMM(String str) throws ParseException {
		return parse("yyyy-MM", str);
	}

	/** 日期字符串（yyyy-MM-dd）当天 00:00:00 */
	public static Date convent_yyyyMMdd000000(String str) throws ParseException {
		// Unlike the other parsers, null is not passed through: substring throws on null or on
		// text shorter than ten characters, and anything after the tenth character is dropped.
		return parse("yyyy-MM-dd HH:mm:ss", str.substring(0, 10) + " 00:00:00");
	}
}
