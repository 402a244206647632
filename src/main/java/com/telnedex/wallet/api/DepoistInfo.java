/*
 * Carries one record keyed by orderid, with account fields, order and vehicle text, partner fields
 * and Double money fields. ResListDepoist returns lists of it, and the class itself only stores
 * values and computes nothing.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 订单返点(金豆)记录
 */
public class DepoistInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String account;
	/**
	 * amount, sumPremium and the two proportions are separate values, and none is derived from
	 * another here, so whoever fills them keeps them consistent.
	 */
	private Double amount;
	/**
	 * getAppID and setAppID end in capitals, so bean introspection names the property appID.
	 */
	private String appID;
	private Double biProportion;
	private String carOwner;
	private Double ciProportion;
	private String cityCode;
	private String licenseNo;
	private String orderid;
	/**
	 * parter_no and vip_cod keep their underscores and exact spelling in the accessors, so bean
	 * properties carry these names; partnerName is a separate field.
	 */
	private String parter_no;
	private String partnerName;
	/**
	 * prdDate is a String, so no date format is checked.
	 */
	private String prdDate;
	/**
	 * shared_account is a second account value next to account; both are free text.
	 */
	private String shared_account;
	private Double sumPremium;
	private String type;
	private String vip_cod;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public String getAppID() {
		return appID;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public Double getBiProportion() {
		return biProportion;
	}

	public void setBiProportion(Double biProportion) {
		this.biProportion = biProportion;
	}

	public String getCarOwner() {
		return carOwner;
	}

	public void setCarOwner(String carOwner) {
		this.carOwner = carOwner;
	}

	public Double getCiProportion() {
		return ciProportion;
	}

	public void setCiProportion(Double ciProportion) {
		this.ciProportion = ciProportion;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getLicenseNo() {
		return licenseNo;
	}

	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getParter_no() {
		return parter_no;
	}

	public void setParter_no(String parter_no) {
		this.parter_no = parter_no;
	}

	public String getPartnerName() {
		return partnerName;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public String getPrdDate() {
		return prdDate;
	}

	public void setPrdDate(String prdDate) {
		this.prdDate = prdDate;
	}

	public String getShared_account() {
		return shared_account;
	}

	public void setShared_account(String shared_account) {
		this.shared_account = shared_account;
	}

	public Double getSumPremium() {
		return sumPremium;
	}

	public void setSumPremium(Double sumPremium) {
		this.sumPremium = sumPremium;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getVip_cod() {
		return vip_cod;
	}

	public void setVip_cod(String vip_cod) {
		this.vip_cod = vip_cod;
	}
}
