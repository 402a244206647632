package com.telnedex.library.util;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数值工具
 */
public class NumberUtil {
	
	/**
	 * 字符精确到指定位数
	 * @param s			数值字符串
	 * @param scale		精度
	 * @return
	 */
	public static String keepPrecision(String s, int scale) {
		// Non-numeric text throws NumberFormatException. Rounding is half-up, so "2.345" at scale
		// 2 gives "2.35"; toPlainString avoids exponent form.
		BigDecimal bd = new BigDecimal(s);
		bd = bd.setScale(scale, BigDecimal.ROUND_HALF_UP);
		return bd.toPlainString();
	}
	
	/**
	 * 数字精确到指定位数
	 * @param d			数值
	 * @param scale		精度
	 * @return
	 */
	public static String keepPrecision(Number d, int scale) {
		// String.valueOf gives the short decimal text, so 2.675 at scale 2 rounds to "2.68".
		return keepPrecision(String.valueOf(d), scale);
	}

	/**
	 * 数值精确到指定位数
	 * @param d			数值
	 * @param scale		精度
	 * @return
	 */
	public static double keepPrecision(double d, int scale) {
		// new BigDecimal(double) takes the exact binary value, so 2.675 at scale 2 gives 2.67
		// here.
		return new BigDecimal(d).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 数值精确到指定位数
	 * @param f			数值
	 * @param scale		精度
	 * @return
	 */
	public static float keepPrecision(float f, int scale) {
		return new BigDecimal(f).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
	}
	
	/**
	 * 去掉非数字字符后追加六个0
	 * @param args
	 * @return
	 */
	public static String getNumber(String args){
		// "A-12.5" becomes "125000000"; input with no digits gives "000000".
		Pattern pattern = Pattern.compile("[^0-9]");
		Matcher m = pattern.matcher(args);
		String str = m.replaceAll("");
		return str+"000000";
	}
	
}
