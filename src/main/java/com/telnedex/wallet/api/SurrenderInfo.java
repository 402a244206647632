/*
 * Serializable record of one endorsement call, built either empty and filled through setters or
 * all at once through the ten-argument constructor. Values are stored unchanged: changePremium
 * stays text while proportion is a Double and amount an Integer, and nothing derives amount from
 * proportion or checks the date and number formats.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 退保信息
 */
public class SurrenderInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String surrender_no;
	private String surrender_date;
	private String account;
	private String orderno;
	private String riskCode;
	/**
	 * Premium change kept as a String, so it is not checked or parsed as a number here.
	 */
	private String changePremium;
	private Boolean success;
	private Double proportion;
	private Integer amount;
	private String remarks;

	/**
	 * Leaves every field null; tools that build objects by reflection and then call setters need a
	 * constructor with no arguments like this one.
	 */
	public SurrenderInfo() {
	}

	/**
	 * 批改(退保)调用记录：编号、时间、账号、订单号、险种、批改保费、是否成功、返点比例、返点金额(分)、备注
	 */
	public SurrenderInfo(String surrender_no, String surrender_date, String account, String orderno, String riskCode, String changePremium, Boolean success, Double proportion, Integer amount, String remarks) {
		// Arguments are positional and six share the type String, so swapping two of them still
		// compiles and silently stores values in the wrong fields.
		this.surrender_no = surrender_no;
		this.surrender_date = surrender_date;
		this.account = account;
		this.orderno = orderno;
		this.riskCode = riskCode;
		this.changePremium = changePremium;
		this.success = success;
		this.proportion = proportion;
		this.amount = amount;
		this.remarks = remarks;
	}

	public String getSurrender_no() {
		return surrender_no;
	}

	public void setSurrender_no(String surrender_no) {
		this.surrender_no = surrender_no;
	}

	public String getSurrender_date() {
		return surrender_date;
	}

	public void setSurrender_date(String surrender_date) {
		this.surrender_date = surrender_date;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getChangePremium() {
		return changePremium;
	}

	public void setChangePremium(String changePremium) {
		this.changePremium = changePremium;
	}

	public Boolean getSuccess() {
		return success;
	}

	public void setSuccess(Boolean success) {
		this.success = success;
	}

	public Double getProportion() {
		return proportion;
	}

	public void setProportion(Double proportion) {
		this.proportion = proportion;
	}

	public Integer getAmount() {
		return amount;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
}
