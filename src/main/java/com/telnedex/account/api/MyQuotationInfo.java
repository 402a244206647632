/*
 * Serializable bean summarising one quotation: its number, licence and owner strings, and how many
 * partners quoted; field and accessor names keep their underscores.
 */
package com.telnedex.account.api;

import java.io.Serializable;

/**
 * 我的报价单
 */
public class MyQuotationInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Integer, null until set; QuotaionMgrApi.updQuotaionNum takes the same value keyed by
	 * quotation_no.
	 */
	private Integer parter_num;

	private String quotation_no;

	private String licno;

	private String carowner;

	public Integer getParter_num() {
		return parter_num;
	}

	public void setParter_num(Integer parter_num) {
		this.parter_num = parter_num;
	}

	public String getQuotation_no() {
		return quotation_no;
	}

	public void setQuotation_no(String quotation_no) {
		this.quotation_no = quotation_no;
	}

	public String getLicno() {
		return licno;
	}

	public void setLicno(String licno) {
		this.licno = licno;
	}

	public String getCarowner() {
		return carowner;
	}

	public void setCarowner(String carowner) {
		this.carowner = carowner;
	}
}
