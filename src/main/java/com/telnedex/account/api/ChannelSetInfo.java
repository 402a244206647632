/*
 * Serializable set of channel settings, all plain strings. The fields cover agency and VIP codes
 * and names, an upper code, achievement and total types, a manager's name, login code and phone, a
 * sale channel, an insurance code, a progressive value and a withdraw mode. Every field has a
 * plain getter and setter with no checks, and all start as null.
 */
package com.telnedex.account.api;

import java.io.Serializable;

/**
 * 渠道(VIP)设置
 */
public class ChannelSetInfo implements Serializable {

	/**
	 * Must stay 1 for instances serialized earlier to keep deserializing after compatible changes.
	 */
	private static final long serialVersionUID = 1L;

	private String achievType;
	private String agencyCode;
	private String agencyName;
	/**
	 * The phone number is a string, so leading zeros and formatting characters are kept as given.
	 */
	private String maCellphone;
	private String maLoginCode;
	private String maName;
	/**
	 * Stored as a string rather than a boolean or number, so its meaning is left to the caller.
	 */
	private String progressive;
	private String saleChannel;
	private String totalType;
	private String uniInsuranceCode;
	private String upperAchievType;
	private String upperCode;
	private String vipCode;
	private String vipName;
	/**
	 * The accessors are getwWithdrawMode and setwWithdrawMode, with a lowercase w after get/set.
	 * Bean tools take the property name from these accessors, so renaming them changes the name
	 * those tools see.
	 */
	private String wWithdrawMode;

	public String getAchievType() {
		return achievType;
	}

	public void setAchievType(String achievType) {
		this.achievType = achievType;
	}

	public String getAgencyCode() {
		return agencyCode;
	}

	public void setAgencyCode(String agencyCode) {
		this.agencyCode = agencyCode;
	}

	public String getAgencyName() {
		return agencyName;
	}

	public void setAgencyName(String agencyName) {
		this.agencyName = agencyName;
	}

	public String getMaCellphone() {
		return maCellphone;
	}

	public void setMaCellphone(String maCellphone) {
		this.maCellphone = maCellphone;
	}

	public String getMaLoginCode() {
		return maLoginCode;
	}

	public void setMaLoginCode(String maLoginCode) {
		this.maLoginCode = maLoginCode;
	}

	public String getMaName() {
		return maName;
	}

	public void setMaName(String maName) {
		this.maName = maName;
	}

	public String getProgressive() {
		return progressive;
	}

	public void setProgressive(String progressive) {
		this.progressive = progressive;
	}

	public String getSaleChannel() {
		return saleChannel;
	}

	public void setSaleChannel(String saleChannel) {
		this.saleChannel = saleChannel;
	}

	public String getTotalType() {
		return totalType;
	}

	public void setTotalType(String totalType) {
		this.totalType = totalType;
	}

	public String getUniInsuranceCode() {
		return uniInsuranceCode;
	}

	public void setUniInsuranceCode(String uniInsuranceCode) {
		this.uniInsuranceCode = uniInsuranceCode;
	}

	public String getUpperAchievType() {
		return upperAchievType;
	}

	public void setUpperAchievType(String upperAchievType) {
		this.upperAchievType = upperAchievType;
	}

	public String getUpperCode() {
		return upperCode;
	}

	public void setUpperCode(String upperCode) {
		this.upperCode = upperCode;
	}

	public String getVipCode() {
		return vipCode;
	}

	public void setVipCode(String vipCode) {
		this.vipCode = vipCode;
	}

	public String getVipName() {
		return vipName;
	}

	public void setVipName(String vipName) {
		this.vipName = vipName;
	}

	public String getwWithdrawMode() {
		return wWithdrawMode;
	}

	public void setwWithdrawMode(String wWithdrawMode) {
		this.wWithdrawMode = wWithdrawMode;
	}
}
