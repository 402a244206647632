/*
 * Data for one home-grid cell. Name, icon resource id and flag are fixed by the constructor; only
 * the badge count can change later.
 */
package com.nortalor.insbuycpic.model;

/**
 * 首页功能格子：名称、图标资源、角标数字与功能标识（如 "cxgm"、"ptxs"）
 */
public class MessengerListBean {

	private String messengerName;

	private int messengerImg;

	/**
	 * Kept as text. Utils.getMessengerDateCPIC creates every cell with an empty count, which
	 * setMessengerCount can later replace.
	 */
	private String messengerCount;

	private String messengerFlag;

	public MessengerListBean(String messengerName, int messengerImg, String messengerCount, String messengerFlag) {
		this.messengerName = messengerName;
		this.messengerImg = messengerImg;
		this.messengerCount = messengerCount;
		this.messengerFlag = messengerFlag;
	}

	public String getMessengerName() {
		return messengerName;
	}

	public int getMessengerImg() {
		return messengerImg;
	}

	public String getMessengerCount() {
		return messengerCount;
	}

	public void setMessengerCount(String messengerCount) {
		this.messengerCount = messengerCount;
	}

	public String getMessengerFlag() {
		return messengerFlag;
	}
}
