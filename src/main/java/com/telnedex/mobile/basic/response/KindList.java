/*
 * Describes one kind entry with its code, name, mode code and flag as strings and its amount,
 * benchmark premium and premium as boxed Doubles.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * One entry of ResOrderItem.kindList, ResQuotation.kindList, ResQuotation.unsupportKindList, ResQuotationItem.kindList.
 */
public class KindList implements Serializable {

	/**
	 * The three numeric fields are boxed Doubles, so each may be null when absent. Callers summing
	 * premiums must skip or default nulls, and binary floating point cannot hold every decimal
	 * amount exactly.
	 */
	private Double amount;
	private Double benchmarkPremium;
	private String kindCode;
	private String kindName;
	private String modeCode;
	private Double premium;
	/**
	 * specailFlag is a string used verbatim in its accessor names, so the bean property is
	 * specailFlag.
	 */
	private String specailFlag;

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public Double getBenchmarkPremium() {
		return benchmarkPremium;
	}

	public void setBenchmarkPremium(Double benchmarkPremium) {
		this.benchmarkPremium = benchmarkPremium;
	}

	public String getKindCode() {
		return kindCode;
	}

	public void setKindCode(String kindCode) {
		this.kindCode = kindCode;
	}

	public String getKindName() {
		return kindName;
	}

	public void setKindName(String kindName) {
		this.kindName = kindName;
	}

	public String getModeCode() {
		return modeCode;
	}

	public void setModeCode(String modeCode) {
		this.modeCode = modeCode;
	}

	public Double getPremium() {
		return premium;
	}

	public void setPremium(Double premium) {
		this.premium = premium;
	}

	public String getSpecailFlag() {
		return specailFlag;
	}

	public void setSpecailFlag(String specailFlag) {
		this.specailFlag = specailFlag;
	}
}
