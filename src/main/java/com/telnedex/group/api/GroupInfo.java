/*
 * Serializable bean for a group's figures, keyed by group_no and account. Counts are Integer and
 * money amounts Double, in parallel families: insurance_amt and insurance_fee each with per_week,
 * per_month and per_year variants, owner_amt and owner_fee each with week, month and year
 * variants, plus two wan amounts and a member count. Every field is a wrapper, so an unset figure
 * is null rather than zero; Util.currencyAdd, for one, counts a null as zero when summing.
 */
package com.telnedex.group.api;

import java.io.Serializable;

/**
 * 团队信息及团队业绩
 */
public class GroupInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String account;
	/**
	 * amt_week stands apart from the insurance_amt_per_week and owner_amt_week counts; nothing
	 * here ties it to either.
	 */
	private Integer amt_week;
	/**
	 * group_no is text with no format checked here.
	 */
	private String group_no;
	/**
	 * Spelled insuranc_year_wan, unlike insurance_month_wan; anything that maps by field name,
	 * Gson included, must use this exact spelling.
	 */
	private Double insuranc_year_wan;
	/**
	 * Integer counts, while the matching fee fields below are Double.
	 */
	private Integer insurance_amt;
	private Integer insurance_amt_per_month;
	private Integer insurance_amt_per_week;
	private Integer insurance_amt_per_year;
	/**
	 * Double money amounts, so exact sums need BigDecimal as in Util.currencyAdd, where 0.1 plus
	 * 0.2 gives 0.3.
	 */
	private Double insurance_fee;
	private Double insurance_fee_per_month;
	private Double insurance_fee_per_week;
	private Double insurance_fee_per_year;
	/**
	 * Both wan amounts are Double and independent of the fee fields; nothing here derives them.
	 */
	private Double insurance_month_wan;
	/**
	 * The member count, null when unset.
	 */
	private Integer members;
	/**
	 * The owner family mirrors the insurance family, but its week, month and year fields lack the
	 * per_ prefix.
	 */
	private Integer owner_amt;
	private Integer owner_amt_month;
	private Integer owner_amt_week;
	private Integer owner_amt_year;
	private Double owner_fee;
	private Double owner_fee_month;
	private Double owner_fee_week;
	private Double owner_fee_year;
	/**
	 * rewardLev is free text; no levels are defined here.
	 */
	private String rewardLev;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public Integer getAmt_week() {
		return amt_week;
	}

	public void setAmt_week(Integer amt_week) {
		this.amt_week = amt_week;
	}

	public String getGroup_no() {
		return group_no;
	}

	public void setGroup_no(String group_no) {
		this.group_no = group_no;
	}

	public Double getInsuranc_year_wan() {
		return insuranc_year_wan;
	}

	public void setInsuranc_year_wan(Double insuranc_year_wan) {
		this.insuranc_year_wan = insuranc_year_wan;
	}

	public Integer getInsurance_amt() {
		return insurance_amt;
	}

	public void setInsurance_amt(Integer insurance_amt) {
		this.insurance_amt = insurance_amt;
	}

	public Integer getInsurance_amt_per_month() {
		return insurance_amt_per_month;
	}

	public void setInsurance_amt_per_month(Integer insurance_amt_per_month) {
		this.insurance_amt_per_month = insurance_amt_per_month;
	}

	public Integer getInsurance_amt_per_week() {
		return insurance_amt_per_week;
	}

	public void setInsurance_amt_per_week(Integer insurance_amt_per_week) {
		this.insurance_amt_per_week = insurance_amt_per_week;
	}

	public Integer getInsurance_amt_per_year() {
		return insurance_amt_per_year;
	}

	public void setInsurance_amt_per_year(Integer insurance_amt_per_year) {
		this.insurance_amt_per_year = insurance_amt_per_year;
	}

	public Double getInsurance_fee() {
		return insurance_fee;
	}

	public void setInsurance_fee(Double insurance_fee) {
		this.insurance_fee = insurance_fee;
	}

	public Double getInsurance_fee_per_month() {
		return insurance_fee_per_month;
	}

	public void setInsurance_fee_per_month(Double insurance_fee_per_month) {
		this.insurance_fee_per_month = insurance_fee_per_month;
	}

	public Double getInsurance_fee_per_week() {
		return insurance_fee_per_week;
	}

	public void setInsurance_fee_per_week(Double insurance_fee_per_week) {
		this.insurance_fee_per_week = insurance_fee_per_week;
	}

	public Double getInsurance_fee_per_year() {
		return insurance_fee_per_year;
	}

	public void setInsurance_fee_per_year(Double insurance_fee_per_year) {
		this.insurance_fee_per_year = insurance_fee_per_year;
	}

	public Double getInsurance_month_wan() {
		return insurance_month_wan;
	}

	public void setInsurance_month_wan(Double insurance_month_wan) {
		this.insurance_month_wan = insurance_month_wan;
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

	public Integer getOwner_amt_month() {
		return owner_amt_month;
	}

	public void setOwner_amt_month(Integer owner_amt_month) {
		this.owner_amt_month = owner_amt_month;
	}

	public Integer getOwner_amt_week() {
		return owner_amt_week;
	}

	public void setOwner_amt_week(Integer owner_amt_week) {
		this.owner_amt_week = owner_amt_week;
	}

	public Integer getOwner_amt_year() {
		return owner_amt_year;
	}

	public void setOwner_amt_year(Integer owner_amt_year) {
		this.owner_amt_year = owner_amt_year;
	}

	public Double getOwner_fee() {
		return owner_fee;
	}

	public void setOwner_fee(Double owner_fee) {
		this.owner_fee = owner_fee;
	}

	public Double getOwner_fee_month() {
		return owner_fee_month;
	}

	public void setOwner_fee_month(Double owner_fee_month) {
		this.owner_fee_month = owner_fee_month;
	}

	public Double getOwner_fee_week() {
		return owner_fee_week;
	}

	public void setOwner_fee_week(Double owner_fee_week) {
		this.owner_fee_week = owner_fee_week;
	}

	public Double getOwner_fee_year() {
		return owner_fee_year;
	}

	public void setOwner_fee_year(Double owner_fee_year) {
		this.owner_fee_year = owner_fee_year;
	}

	public String getRewardLev() {
		return rewardLev;
	}

	public void setRewardLev(String rewardLev) {
		this.rewardLev = rewardLev;
	}
}
