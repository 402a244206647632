/*
 * Describes a coupon by name, type, value, effect day count and partner code as a serializable
 * bean with plain accessors.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * One entry of ResCouponRegulation.recommendCouponList, ResCouponRegulation.recommendUpperCouponList, ResCouponRegulation.userCouponList.
 */
public class Coupon implements Serializable {

	private String couponName;
	private String couponType;
	/**
	 * couponValue is kept as a string, not a number, so callers must parse it before doing
	 * arithmetic with it.
	 */
	private String couponValue;
	/**
	 * effectDayNum is a boxed Integer, so it can be null when the count is absent, and unboxing it
	 * without a check throws NullPointerException.
	 */
	private Integer effectDayNum;
	private String partnerCode;

	public String getCouponName() {
		return couponName;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public String getCouponType() {
		return couponType;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	public String getCouponValue() {
		return couponValue;
	}

	public void setCouponValue(String couponValue) {
		this.couponValue = couponValue;
	}

	public Integer getEffectDayNum() {
		return effectDayNum;
	}

	public void setEffectDayNum(Integer effectDayNum) {
		this.effectDayNum = effectDayNum;
	}

	public String getPartnerCode() {
		return partnerCode;
	}

	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}
}
