/*
 * Serializable bean for one partner's line in a quotation, as QuotaionMgrApi.listQuotationItem,
 * listLatestQuotationItem and getQuotationItem return it. The four money fields are Double here,
 * while saveQuotaionItem takes ins_fee, payment, valid_ticket and gen_ticket as Integer amounts in
 * fen; Util.currencyFenToYuan turns 12345 fen into 123.45.
 */
package com.telnedex.account.api;

import java.io.Serializable;

/**
 * 报价单明细(各保险公司的报价)
 */
public class MyQuotationItemInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String areaCode;
	/**
	 * The item's own key, used by getQuotationItem; listQuotationItem instead selects items by the
	 * quotation_no of their quotation.
	 */
	private String quotation_id;
	private Double gen_ticket;
	private Double ins_fee;
	private String parter_name;
	private String parter_no;
	private Double payment;
	private Double valid_ticket;

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public Double getGen_ticket() {
		return gen_ticket;
	}

	public void setGen_ticket(Double gen_ticket) {
		this.gen_ticket = gen_ticket;
	}

	public Double getIns_fee() {
		return ins_fee;
	}

	public void setIns_fee(Double ins_fee) {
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

	public Double getPayment() {
		return payment;
	}

	public void setPayment(Double payment) {
		this.payment = payment;
	}

	public Double getValid_ticket() {
		return valid_ticket;
	}

	public void setValid_ticket(Double valid_ticket) {
		this.valid_ticket = valid_ticket;
	}

	public String getQuotation_id() {
		return quotation_id;
	}

	public void setQuotation_id(String quotation_id) {
		this.quotation_id = quotation_id;
	}
}
