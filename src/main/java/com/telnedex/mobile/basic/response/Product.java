/*
 * Describes one product with seven string fields: partner and risk codes, a product name,
 * insurdurl, startDateDif and two unit values. Each field has a plain accessor pair and is null
 * until set. ProductNew extends this class to add a scenario list, so a field added here also
 * appears there.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * One entry of ResProduct.products.
 */
public class Product implements Serializable {

	private String insurdurl;
	private String partnerCode;
	private String productName;
	private String riskCode;
	private String startDateDif;
	/**
	 * unitAmount and unitPremium are kept as strings, so sums or comparisons need parsing first;
	 * Double.parseDouble throws on null or non-numeric text.
	 */
	private String unitAmount;
	private String unitPremium;

	public String getInsurdurl() {
		return insurdurl;
	}

	public void setInsurdurl(String insurdurl) {
		this.insurdurl = insurdurl;
	}

	public String getPartnerCode() {
		return partnerCode;
	}

	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getStartDateDif() {
		return startDateDif;
	}

	public void setStartDateDif(String startDateDif) {
		this.startDateDif = startDateDif;
	}

	public String getUnitAmount() {
		return unitAmount;
	}

	public void setUnitAmount(String unitAmount) {
		this.unitAmount = unitAmount;
	}

	public String getUnitPremium() {
		return unitPremium;
	}

	public void setUnitPremium(String unitPremium) {
		this.unitPremium = unitPremium;
	}
}
