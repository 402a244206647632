/*
 * Holds one daily summary row: account fields, BI and CI premiums, amounts and proportions, a
 * sumAmount, several type labels and generation markers. The values are only stored, and sumAmount
 * is not computed from amountBI and amountCI here. Whoever fills the row must keep those numbers
 * consistent.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 每日返点统计
 */
public class DepoistbydayInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String account;
	private String achievType;
	/**
	 * Each BI Double has a CI counterpart of the same type, for the amount, the premium and the
	 * proportion.
	 */
	private Double amountBI;
	private Double amountCI;
	/**
	 * Held as text, so no date format is parsed or checked.
	 */
	private String generateDate;
	/**
	 * A Boolean wrapper, so null is a third state besides true and false; the getter name
	 * getIsGenerate makes the bean property isGenerate.
	 */
	private Boolean isGenerate;
	private String parterCode;
	private Double premiumBI;
	private Double premiumCI;
	private Double proportionBI;
	/**
	 * proportionBIAdd and proportionCIAdd are Strings, while proportionBI and proportionCI are
	 * Doubles, so the Add values are not numeric here.
	 */
	private String proportionBIAdd;
	private Double proportionCI;
	private String proportionCIAdd;
	private Double sumAmount;
	private String totalType;
	/**
	 * achievType, totalType, type and vipType are four distinct String labels that share no
	 * enumeration.
	 */
	private String type;
	/**
	 * uppAccount is a second account value alongside account.
	 */
	private String uppAccount;
	private String vipType;
	/**
	 * vip_code keeps its underscore in the accessors, which gives the bean property vip_code;
	 * parterCode likewise keeps its spelling.
	 */
	private String vip_code;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAchievType() {
		return achievType;
	}

	public void setAchievType(String achievType) {
		this.achievType = achievType;
	}

	public Double getAmountBI() {
		return amountBI;
	}

	public void setAmountBI(Double amountBI) {
		this.amountBI = amountBI;
	}

	public Double getAmountCI() {
		return amountCI;
	}

	public void setAmountCI(Double amountCI) {
		this.amountCI = amountCI;
	}

	public String getGenerateDate() {
		return generateDate;
	}

	public void setGenerateDate(String generateDate) {
		this.generateDate = generateDate;
	}

	public Boolean getIsGenerate() {
		return isGenerate;
	}

	public void setIsGenerate(Boolean isGenerate) {
		this.isGenerate = isGenerate;
	}

	public String getParterCode() {
		return parterCode;
	}

	public void setParterCode(String parterCode) {
		this.parterCode = parterCode;
	}

	public Double getPremiumBI() {
		return premiumBI;
	}

	public void setPremiumBI(Double premiumBI) {
		this.premiumBI = premiumBI;
	}

	public Double getPremiumCI() {
		return premiumCI;
	}

	public void setPremiumCI(Double premiumCI) {
		this.premiumCI = premiumCI;
	}

	public Double getProportionBI() {
		return proportionBI;
	}

	public void setProportionBI(Double proportionBI) {
		this.proportionBI = proportionBI;
	}

	public String getProportionBIAdd() {
		return proportionBIAdd;
	}

	public void setProportionBIAdd(String proportionBIAdd) {
		this.proportionBIAdd = proportionBIAdd;
	}

	public Double getProportionCI() {
		return proportionCI;
	}

	public void setProportionCI(Double proportionCI) {
		this.proportionCI = proportionCI;
	}

	public String getProportionCIAdd() {
		return proportionCIAdd;
	}

	public void setProportionCIAdd(String proportionCIAdd) {
		this.proportionCIAdd = proportionCIAdd;
	}

	public Double getSumAmount() {
		return sumAmount;
	}

	public void setSumAmount(Double sumAmount) {
		this.sumAmount = sumAmount;
	}

	public String getTotalType() {
		return totalType;
	}

	public void setTotalType(String totalType) {
		this.totalType = totalType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUppAccount() {
		return uppAccount;
	}

	public void setUppAccount(String uppAccount) {
		this.uppAccount = uppAccount;
	}

	public String getVipType() {
		return vipType;
	}

	public void setVipType(String vipType) {
		this.vipType = vipType;
	}

	public String getVip_code() {
		return vip_code;
	}

	public void setVip_code(String vip_code) {
		this.vip_code = vip_code;
	}
}
