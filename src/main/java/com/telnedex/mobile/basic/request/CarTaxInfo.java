/*
 * Carries three string tax fields for a quotation; setters store values unchecked and getters
 * return them, null until set.
 */
package com.telnedex.mobile.basic.request;

import java.io.Serializable;

/**
 * Held in ReqQuotation.carTaxInfo, ResQuotationItem.carTaxInfo.
 */
public class CarTaxInfo implements Serializable {

	/**
	 * A String, so no date format is checked here.
	 */
	private String declareDate;
	private String taxFlag;
	private String taxName;

	public String getDeclareDate() {
		return declareDate;
	}

	public void setDeclareDate(String declareDate) {
		this.declareDate = declareDate;
	}

	public String getTaxFlag() {
		return taxFlag;
	}

	public void setTaxFlag(String taxFlag) {
		this.taxFlag = taxFlag;
	}

	public String getTaxName() {
		return taxName;
	}

	public void setTaxName(String taxName) {
		this.taxName = taxName;
	}
}
