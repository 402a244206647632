/*
 * Serializable row of performance figures for one account in a single period, with the account's
 * nickname, imgno and vipFlag attached for display. Every field is a boxed type or string with no
 * checks, so any of them may be null.
 */
package com.telnedex.group.api;

import java.io.Serializable;

/**
 * 业绩统计(周/月/年)
 */
public class PerformanceStaInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String account;
	private String imgno;
	/**
	 * insurance_amt is held as an Integer but insurance_fee as a Double, so the two are not
	 * interchangeable and callers convert between them themselves.
	 */
	private Integer insurance_amt;
	private Double insurance_fee;
	private String nickname;
	private String vipFlag;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getImgno() {
		return imgno;
	}

	public void setImgno(String imgno) {
		this.imgno = imgno;
	}

	public Integer getInsurance_amt() {
		return insurance_amt;
	}

	public void setInsurance_amt(Integer insurance_amt) {
		this.insurance_amt = insurance_amt;
	}

	public Double getInsurance_fee() {
		return insurance_fee;
	}

	public void setInsurance_fee(Double insurance_fee) {
		this.insurance_fee = insurance_fee;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getVipFlag() {
		return vipFlag;
	}

	public void setVipFlag(String vipFlag) {
		this.vipFlag = vipFlag;
	}
}
