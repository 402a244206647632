/*
 * Response that holds account and certification status values as plain strings, with a getter and
 * setter for each field. Nothing here sets defaults or checks values, so any field left unset
 * stays null.
 */
package com.telnedex.mobile.account.response;

import java.io.Serializable;

public class ResCheckAccountStatus implements Serializable {
	
	/**
	 * These status fields are free-form strings, and this class does not limit which values they
	 * may hold.
	 */
	private String userStatus;
	private String auditStatus;
	
	private String certFlag;

	private String withdrawExam;
	
	private String certStatus;
	
	private String certDateFlag;
	
	/**
	 * Text carried alongside the status codes; it stays null unless set.
	 */
	private String certMessage;

	public String getCertFlag() {
		return certFlag;
	}

	public void setCertFlag(String certFlag) {
		this.certFlag = certFlag;
	}

	public String getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(String userStatus) {
		this.userStatus = userStatus;
	}

	public String getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}

	public String getWithdrawExam() {
		return withdrawExam;
	}

	public void setWithdrawExam(String withdrawExam) {
		this.withdrawExam = withdrawExam;
	}

	public String getCertStatus() {
		return certStatus;
	}

	public void setCertStatus(String certStatus) {
		this.certStatus = certStatus;
	}

	public String getCertDateFlag() {
		return certDateFlag;
	}

	public void setCertDateFlag(String certDateFlag) {
		this.certDateFlag = certDateFlag;
	}

	public String getCertMessage() {
		return certMessage;
	}

	public void setCertMessage(String certMessage) {
		this.certMessage = certMessage;
	}

}
