/*
 * Static holder for device and session values: the OS name, plus the Android build release and
 * model read once at class load, and mutable fields that start empty or zero until assigned.
 */
package com.telnedex.library;

public class Constants {
	
	public static final String OS_SYSTEM = "android";
	public static final String RELEASE = android.os.Build.VERSION.RELEASE; // 系统版本号
	public static final String MODEL = android.os.Build.MODEL; // 手机型号
	
	public static String VERSION_NAME = ""; // 版本名称
	public static int VERSION_CODE = 0; // 版本号
	
	public static int SCREEN_WIDTH = 0; // 手机屏幕宽
	public static int SCREEN_HEIGTH = 0; // 手机屏幕高
	
	public static String ACCOUNT = ""; // 登录账号
	public static String PASSWORD = ""; // 加密密码
	public static String PARTNER = ""; // 经销商码
	public static String STARTTIME = ""; // 启动时间
	
	public static String PACKNAME = "";
}
