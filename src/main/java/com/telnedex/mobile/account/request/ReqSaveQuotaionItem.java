/*
 * Request bean for saving one quotation item: identifiers, partner data, a date and several
 * numeric amounts and counts. Every numeric field is boxed, so any of them may be null, and all
 * values are stored unchanged.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqSaveQuotaionItem extends Parameter implements Serializable {

	private String areaCode;
	/**
	 * basePrice is the only fractional field; ins_fee, payment and the ticket counts are Integers,
	 * so a value like 12.5 fits here but not there.
	 */
	private Double basePrice;
	private Integer credit;
	/**
	 * gen_ticket and valid_ticket are separate Integer fields; nothing checks that they are
	 * non-negative or consistent with each other.
	 */
	private Integer gen_ticket;
	private Integer ins_fee;
	/**
	 * parter_name and parter_no keep this spelling, matching parter_num in ReqUpdQuotaionNum.
	 */
	private String parter_name;
	private String parter_no;
	private Integer payment;
	/**
	 * quotation_date is a raw String, not parsed or format-checked here.
	 */
	private String quotation_date;
	/**
	 * quotation_id and quotation_no are both kept, and this class does not tie one to the other.
	 */
	private String quotation_id;
	private String quotation_no;
	private Integer valid_ticket;

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public Double getBasePrice() {
		return basePrice;
	}

	public void setBasePrice(Double basePrice) {
		this.basePrice = basePrice;
	}

	public Integer getCredit() {
		return credit;
	}

	public void setCredit(Integer credit) {
		this.credit = credit;
	}

	public Integer getGen_ticket() {
		return gen_ticket;
	}

	public void setGen_ticket(Integer gen_ticket) {
		this.gen_ticket = gen_ticket;
	}

	public Integer getIns_fee() {
		return ins_fee;
	}

	public void setIns_fee(Integer ins_fee) {
		this.ins_fee = ins_fee;
	}

	public String getParter_name() {
		return parter_name;
	}

	public void setParter_name(String parter_name) {
		this.parter_name = parter_name;
	}

	public String getParter_no() {
		return parter_no;
	}

	public void setParter_no(String parter_no) {
		this.parter_no = parter_no;
	}

	public Integer getPayment() {
		return payment;
	}

	public void setPayment(Integer payment) {
		this.payment = payment;
	}

	public String getQuotation_date() {
		return quotation_date;
	}

	public void setQuotation_date(String quotation_date) {
		this.quotation_date = quotation_date;
	}

	public String getQuotation_id() {
		return quotation_id;
	}

	public void setQuotation_id(String quotation_id) {
		this.quotation_id = quotation_id;
	}

	public String getQuotation_no() {
		return quotation_no;
	}

	public void setQuotation_no(String quotation_no) {
		this.quotation_no = quotation_no;
	}

	public Integer getValid_ticket() {
		return valid_ticket;
	}

	public void setValid_ticket(Integer valid_ticket) {
		this.valid_ticket = valid_ticket;
	}

}
