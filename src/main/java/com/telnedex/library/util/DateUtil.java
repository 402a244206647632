/*
 * Date helpers that pass dates as strings in caller-chosen patterns. All parsing and formatting go
 * through string2Date and date2String, which use a new SimpleDateFormat with Locale.CHINA on each
 * call. The week helpers count Sunday as the first day of the week.
 */
package com.telnedex.library.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：日期以字符串传递，格式由调用方给出
 */
public class DateUtil {

	/**
	 * Indexed by DAY_OF_WEEK - 1, because Calendar numbers SUNDAY as 1 up to SATURDAY as 7.
	 */
	private static final String[] WEEK_NAMES = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	/**
	 * 当前时间 yyyy-MM-dd HH:mm:ss
	 */
	public static String getNow() {
		return getCurrDate("yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 当前时间 yyyy-MM-dd HH:mm
	 */
	public static String getNows() {
		return getCurrDate("yyyy-MM-dd HH:mm");
	}

	/**
	 * 按格式取当前时间
	 */
	public static String getCurrDate(String format) {
		return date2String(new Date(), format);
	}

	/**
	 * 今天 yyyy-MM-dd
	 */
	public static String currDay() {
		return getCurrDate("yyyy-MM-dd");
	}

	/**
	 * 字符串转日期，为空或格式不符时返回 null
	 */
	public static Date string2Date(String date, String format) {
		if (StringUtil.isEmpty(date)) {
			return null;
		}
		try {
			// A new formatter on each call avoids sharing SimpleDateFormat, which is not
			// thread-safe.
			return new SimpleDateFormat(format, Locale.CHINA).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * 日期转字符串，日期为 null 时返回空串
	 */
	public static String date2String(Date date, String format) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(format, Locale.CHINA).format(date);
	}

	/**
	 * 从 start 到 end 相隔的天数，end 在前时为负
	 */
	public static long dayDiff(Date start, Date end) {
		// Integer division truncates toward zero: 36 hours gives 1, and minus 36 hours gives -1.
		return (end.getTime() - start.getTime()) / (24L * 60 * 60 * 1000);
	}

	/**
	 * 今天是星期几，如“星期日”
	 */
	public static String getToDayWeek() {
		return WEEK_NAMES[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * 本周（周日起算）的星期一 yyyyMMdd
	 */
	public static String getToMonDay() {
		Calendar c = Calendar.getInstance();
		// MONDAY is 2, so on a Wednesday (4) this adds -2 days; on a Sunday (1) it adds +1, giving
		// the next day.
		c.add(Calendar.DAY_OF_MONTH, Calendar.MONDAY - c.get(Calendar.DAY_OF_WEEK));
		return date2String(c.getTime(), "yyyyMMdd");
	}

	/**
	 * 上一个星期一 yyyyMMdd（周日时即本周的星期一）
	 */
	public static String getToUpMonDay() {
		Calendar c = Calendar.getInstance();
		// The same offset minus 7: a Wednesday moves back 9 days, and a Sunday moves back 6.
		c.add(Calendar.DAY_OF_MONTH, Calendar.MONDAY - c.get(Calendar.DAY_OF_WEEK) - 7);
		return date2String(c.getTime(), "yyyyMMdd");
	}

	/**
	 * 当前月份 1-12
	 */
	public static int getToMonth() {
		// Calendar.MONTH counts from 0, hence the +1.
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	/**
	 * 当前年份
	 */
	public static int getToYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/**
	 * yyyy-MM-dd 所在月的第一天 yyyy-MM-dd
	 */
	public static String getToMonthStart(String date) {
		Calendar c = Calendar.getInstance();
		// date must be a valid yyyy-MM-dd string, because the parsed value goes straight into
		// setTime.
		c.setTime(string2Date(date, "yyyy-MM-dd"));
		c.set(Calendar.DAY_OF_MONTH, 1);
		return date2String(c.getTime(), "yyyy-MM-dd");
	}

	/**
	 * yyyy-MM-dd 所在月的最后一天 yyyy-MM-dd
	 */
	public static String getToMonthEnd(String date) {
		Calendar c = Calendar.getInstance();
		c.setTime(string2Date(date, "yyyy-MM-dd"));
		// getActualMaximum gives 28 to 31 for the month in question; a February in a leap year
		// gives 29.
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		return date2String(c.getTime(), "yyyy-MM-dd");
	}
}
