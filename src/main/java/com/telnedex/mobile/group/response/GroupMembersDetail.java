/*
 * Carries one member summary: balence and reward as Double, counts as Integer, fees as String,
 * plus a cellphone, an image URL, a level and a vipFlag. It only stores values, so any link
 * between a count and its fee, such as between insurance_amt and insurance_fee, is kept by the
 * code that fills it.
 */
package com.telnedex.mobile.group.response;

import java.io.Serializable;

public class GroupMembersDetail implements Serializable {

	/**
	 * Wrapper types mean every numeric field starts as null; unboxing balence, reward or any count
	 * while unset throws NullPointerException.
	 */
	private Double balence;
	private String cellphone;
	private String imageurl;
	private String level;
	private String name;
	private Double reward;
	private Integer insurance_amt;
	/**
	 * insurance_fee and owner_fee are Strings beside the Integer counts insurance_amt and
	 * owner_amt, so combining a fee with its count needs a parse first.
	 */
	private String insurance_fee;
	private Integer members;
	private Integer owner_amt;
	private String owner_fee;
	/**
	 * vipFlag is a free String; this class does not fix the values it may take.
	 */
	private String vipFlag;

	public Double getBalence() {
		return balence;
	}

	public void setBalence(Double balence) {
		this.balence = balence;
	}

	public String getCellphone() {
		return cellphone;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getReward() {
		return reward;
	}

	public void setReward(Double reward) {
		this.reward = reward;
	}

	public Integer getInsurance_amt() {
		return insurance_amt;
	}

	public void setInsurance_amt(Integer insurance_amt) {
		this.insurance_amt = insurance_amt;
	}

	public String getInsurance_fee() {
		return insurance_fee;
	}

	public void setInsurance_fee(String insurance_fee) {
		this.insurance_fee = insurance_fee;
	}

	public Integer getMembers() {
		return members;
	}

	public void setMembers(Integer members) {
		this.members = members;
	}

	public Integer getOwner_amt() {
		return owner_amt;
	}

	public void setOwner_amt(Integer owner_amt) {
		this.owner_amt = owner_amt;
	}

	public String getOwner_fee() {
		return owner_fee;
	}

	public void setOwner_fee(String owner_fee) {
		this.owner_fee = owner_fee;
	}

	public String getVipFlag() {
		return vipFlag;
	}

	public void setVipFlag(String vipFlag) {
		this.vipFlag = vipFlag;
	}

}
