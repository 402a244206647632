/*
 * Serializable record of one interface call. The request and the response are each kept as a name
 * plus content string. The identifiers stored with them (accountNo, orderNo, quotationNo, partner,
 * area, modeCode, idCard, licNo, frameNo, engierNo) let the call be traced. logNo and logType tag
 * the entry itself. Every field is a plain String with a getter and setter and no validation, so
 * formats, lengths and null handling are decided by whoever builds or stores it.
 */
package com.telnedex.mdr.api.model;

import java.io.Serializable;

/**
 * 接口调用日志记录
 */
public class LogRecordInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Any of these fields may stay null; nothing here requires them to be filled.
	 */
	private String accountNo;
	private String area;
	private String engierNo;
	private String frameNo;
	private String idCard;
	private String licNo;
	private String logNo;
	private String logType;
	private String modeCode;
	private String orderNo;
	private String partner;
	private String quotationNo;
	/**
	 * The request and response bodies are held whole as strings, so their size is bounded only by
	 * what the caller passes in.
	 */
	private String reqLogContent;
	/**
	 * reqLogName and resLogName label the content fields next to them and are independent of each
	 * other.
	 */
	private String reqLogName;
	private String resLogContent;
	private String resLogName;

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getEngierNo() {
		return engierNo;
	}

	public void setEngierNo(String engierNo) {
		this.engierNo = engierNo;
	}

	public String getFrameNo() {
		return frameNo;
	}

	public void setFrameNo(String frameNo) {
		this.frameNo = frameNo;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getLicNo() {
		return licNo;
	}

	public void setLicNo(String licNo) {
		this.licNo = licNo;
	}

	public String getLogNo() {
		return logNo;
	}

	public void setLogNo(String logNo) {
		this.logNo = logNo;
	}

	public String getLogType() {
		return logType;
	}

	public void setLogType(String logType) {
		this.logType = logType;
	}

	public String getModeCode() {
		return modeCode;
	}

	public void setModeCode(String modeCode) {
		this.modeCode = modeCode;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getQuotationNo() {
		return quotationNo;
	}

	public void setQuotationNo(String quotationNo) {
		this.quotationNo = quotationNo;
	}

	public String getReqLogContent() {
		return reqLogContent;
	}

	public void setReqLogContent(String reqLogContent) {
		this.reqLogContent = reqLogContent;
	}

	public String getReqLogName() {
		return reqLogName;
	}

	public void setReqLogName(String reqLogName) {
		this.reqLogName = reqLogName;
	}

	public String getResLogContent() {
		return resLogContent;
	}

	public void setResLogContent(String resLogContent) {
		this.resLogContent = resLogContent;
	}

	public String getResLogName() {
		return resLogName;
	}

	public void setResLogName(String resLogName) {
		this.resLogName = resLogName;
	}
}
