/*
 * Holds static state and helpers shared by the whole process. The area fields are caches that
 * other code fills and pickers read; options1ItemsArea and options2ItemsArea stay index-aligned.
 * The helpers are plain lookups except isClickMore, whose last click time is shared by every
 * caller, so one click blocks clicks everywhere for a second. Nothing here is synchronized.
 */
package com.nortalor.insbuycpic.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.citypicker.Cityinfo;
import com.nortalor.insbuycpic.model.AreaModel;
import com.nortalor.insbuycpic.model.MessengerListBean;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.mobile.basic.response.Area;
import com.telnedex.mobile.basic.response.ResArea;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 应用内共用的数据与小工具：地区缓存、首页功能格子、订单状态换算、提示框等
 */
public class Utils {

	/** 最近一次取得的地区数据（Area 命令的应答） */
	public static ResArea resArea;

	/** 省份列表，由 AreaUtil.setProvincesData 填写 */
	public static List<Area> provinces = new ArrayList<Area>();

	/** 与 provinces 同序的城市选择器数据 */
	public static List<Cityinfo> cityinfoProvinces = new ArrayList<Cityinfo>();

	/** 地区选择器第一级（省） */
	public static ArrayList<AreaModel> options1ItemsArea = new ArrayList<AreaModel>();

	/** 地区选择器第二级（各省的市），与 options1ItemsArea 同序 */
	public static ArrayList<ArrayList<AreaModel>> options2ItemsArea = new ArrayList<ArrayList<AreaModel>>();

	/** 直辖市：省与市同名 */
	private static final String[] MUNICIPALITIES = {"北京", "上海", "天津", "重庆"};

	/** 订单状态名称与查询参数（QueryOrder 的 orderStatus）的对应，"全部" 不限状态 */
	private static final String[][] ORDER_STATUS = {
			{"全部", ""},
			{"未完成", "1"},
			{"待核保", "2"},
			{"待支付", "3"},
			{"已支付", "4"},
			{"已完成", "5"},
			{"核保失败", "6"},
			{"支付失败", "7"},
			{"落地失败", "8"},
			{"撤单", "10"}};

	/** 两次点击的最短间隔（毫秒） */
	private static final long CLICK_INTERVAL = 1000;

	/**
	 * Starts at zero, so the first call always passes.
	 */
	private static long lastClickTime;

	/**
	 * 首页功能格子
	 */
	public static List<MessengerListBean> getMessengerDateCPIC() {
		// Each call builds a fresh list, so changing one caller's badge counts does not touch
		// another caller's list.
		List<MessengerListBean> list = new ArrayList<MessengerListBean>();
		// The flag strings are the identifiers callers match on; the list order is the order of
		// the cells.
		list.add(new MessengerListBean("车险购买", R.drawable.ico_messenger_cxgm, "", "cxgm"));
		list.add(new MessengerListBean("我的业务", R.drawable.ico_messenger_wdyw, "", "wdyw"));
		list.add(new MessengerListBean("我的客户", R.drawable.ico_messenger_wdkh, "", "wdkh"));
		list.add(new MessengerListBean("推荐有奖", R.drawable.ico_messenger_tjyj, "", "tjyj"));
		list.add(new MessengerListBean("我的伙伴", R.drawable.ico_messenger_wdhb, "", "wdhb"));
		list.add(new MessengerListBean("平台消息", R.drawable.ico_messenger_ptxs, "", "ptxs"));
		list.add(new MessengerListBean("在线客服", R.drawable.ico_messenger_zxkf, "", "zxkf"));
		list.add(new MessengerListBean("优惠活动", R.drawable.ico_messenger_yhhd, "", "yhhd"));
		list.add(new MessengerListBean("意见反馈", R.drawable.ico_messenger_yjfk, "", "yjfk"));
		return list;
	}

	/**
	 * 订单状态名称换成查询参数，未知名称不限状态
	 */
	public static String getINsureCarStatus(String statusName) {
		// Exact match on the display name; for example, "待支付" gives "3". An unknown or null name
		// falls through to "", the same as "全部".
		for (String[] s : ORDER_STATUS) {
			if (s[0].equals(statusName)) {
				return s[1];
			}
		}
		return "";
	}

	/**
	 * 是否直辖市（省名即市名）
	 */
	public static boolean getIsCity(String province) {
		if (province == null) {
			return false;
		}
		for (String m : MUNICIPALITIES) {
			// Prefix match, so "北京市" and "上海" both count.
			if (province.startsWith(m)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 当前用户是否在东莞（按登录时保存的城市名称或代码）
	 */
	public static boolean getIsDongGuan(Context context) {
		String city = PreferenceUtil.getInstance(context, "account").getPrefString("city", "");
		// Accepts either a name containing 东莞 or a code starting with 4419; an empty city gives
		// false.
		return city != null && (city.contains("东莞") || city.startsWith("4419"));
	}

	/**
	 * 登录码是手机号时返回手机号，否则（身份证号等）返回空串
	 */
	public static String getIphone(String loginCode) {
		// Matches only 11 digits starting with 1, so values with a country prefix or ID numbers
		// give "".
		if (loginCode != null && loginCode.matches("1\\d{10}")) {
			return loginCode;
		}
		return "";
	}

	/**
	 * 资格证书号码，没有时为空串
	 */
	public static String getCertCode(String certCode) {
		return certCode == null ? "" : certCode;
	}

	/**
	 * 本机的 IPv4 地址（第一个非回环地址），取不到时为空串
	 */
	public static String getIPAddress(Context context) {
		try {
			// Interfaces and addresses are scanned in the order the system lists them. The first
			// non-loopback IPv4 address wins, and IPv6 addresses are skipped.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 防重复点击：距上次点击不足一秒时返回 true
	 */
	public static boolean isClickMore() {
		long now = System.currentTimeMillis();
		// For example, clicks at 0, 600 and 1100 ms: 0 passes, 600 is blocked, and 1100 passes
		// because the blocked click did not move lastClickTime.
		if (now - lastClickTime < CLICK_INTERVAL) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	/**
	 * 弹出提示框，两个按钮都只关闭提示框
	 */
	public static void noticeMessage(final Activity activity, String message) {
		// Prefixing "" turns a null message into the text "null" instead of failing.
		DialogUtil.getInstance(activity, false).showDialog("提示", "" + message, "确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.getInstance(activity).dissMissDialog();
			}
		}, "取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.getInstance(activity).dissMissDialog();
			}
		}).show();
	}
}
