/*
 * Holds shared preference key names and a mutable global UUID string, initially empty.
 */
package com.telnedex.library;

public class AppConfig {

	public final static String APP = "app";
	/**
	 * 是否登陆过
	 */
	public static final String ISLOGIN = "islogin";


	/**
	 * 全局唯一序列号
	 */
	public static String UUID = "";
	public static final String APP_UUID = "Unique_serial_number";

	
}
