/*
 * Date helpers built on the yyyy-MM-dd pattern.
 */
package com.nortalor.insbuycpic.util;

import com.telnedex.library.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	public static final String LONG_DATE_FORMAT = "yyyy-MM-dd";

	/**
	 * Formats today shifted by the given number of months; negative values go back, and Calendar
	 * clamps the day, so the 31st plus one month lands on the target month's last day.
	 */
	public static String diffmonth(int month) {
		SimpleDateFormat sdf = new SimpleDateFormat(LONG_DATE_FORMAT);

		Calendar calendar = Calendar.getInstance();

		Date trialTime = new Date();
		calendar.setTime(trialTime);
		calendar.add(Calendar.MONTH, month);
		trialTime = calendar.getTime();
		return sdf.format(trialTime);
	}

	public static int compareDateStr(String str1,String str2){

		Date date1 = DateUtil.string2Date(str1, LONG_DATE_FORMAT);
		Date date2 = DateUtil.string2Date(str2,LONG_DATE_FORMAT);
		// Returns 1 only when DateUtil.dayDiff is negative and -1 for every other result, so it
		// never returns 0.
		return (DateUtil.dayDiff(date1, date2) < 0)? 1: -1;
	}

}
