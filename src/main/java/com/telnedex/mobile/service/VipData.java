/*
 * Bundles one order's identifiers (order, user, partner, area and VIP code), an insurance flag and
 * six money amounts, all behind plain getters and setters.
 */
package com.telnedex.mobile.service;

import java.io.Serializable;

/**
 * 订单视图数据(渠道业绩统计用)
 */
public class VipData implements Serializable {

	/**
	 * A fixed version id means that adding or removing fields does not by itself stop older
	 * serialized copies from being read.
	 */
	private static final long serialVersionUID = 1L;

	private String areaCode;
	/**
	 * Premiums are boxed Doubles, so an unset amount is null and unboxing it, for instance in a
	 * sum, throws NullPointerException; binary rounding also applies, as in 0.1 + 0.2 giving
	 * 0.30000000000000004.
	 */
	private Double biPremium;
	private Double ciPremium;
	private String insuranceFlag;
	private String orderNo;
	private String partnerCode;
	private Double purchasePrice;
	/**
	 * The pure premiums are stored apart from biPremium and ciPremium, and nothing links the two
	 * pairs.
	 */
	private Double pureBiPremium;
	private Double pureCiPremium;
	/**
	 * The total is never computed from biPremium and ciPremium here; whatever is set is returned,
	 * so callers must keep them consistent.
	 */
	private Double sumPremium;
	private String userId;
	private String vipCode;

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public Double getBiPremium() {
		return biPremium;
	}

	public void setBiPremium(Double biPremium) {
		this.biPremium = biPremium;
	}

	public Double getCiPremium() {
		return ciPremium;
	}

	public void setCiPremium(Double ciPremium) {
		this.ciPremium = ciPremium;
	}

	public String getInsuranceFlag() {
		return insuranceFlag;
	}

	public void setInsuranceFlag(String insuranceFlag) {
		this.insuranceFlag = insuranceFlag;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getPartnerCode() {
		return partnerCode;
	}

	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}

	public Double getPurchasePrice() {
		return purchasePrice;
	}

	public void setPurchasePrice(Double purchasePrice) {
		this.purchasePrice = purchasePrice;
	}

	public Double getPureBiPremium() {
		return pureBiPremium;
	}

	public void setPureBiPremium(Double pureBiPremium) {
		this.pureBiPremium = pureBiPremium;
	}

	public Double getPureCiPremium() {
		return pureCiPremium;
	}

	public void setPureCiPremium(Double pureCiPremium) {
		this.pureCiPremium = pureCiPremium;
	}

	public Double getSumPremium() {
		return sumPremium;
	}

	public void setSumPremium(Double sumPremium) {
		this.sumPremium = sumPremium;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getVipCode() {
		return vipCode;
	}

	public void setVipCode(String vipCode) {
		this.vipCode = vipCode;
	}
}
