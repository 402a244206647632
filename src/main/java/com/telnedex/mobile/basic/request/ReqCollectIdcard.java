/*
 * Sends applicant identity for an order: five strings on top of Parameter plus a nested
 * ApplicantDto holding certiCode. setApplicantDto keeps the given object itself, so changes made
 * to it later are seen here. ApplicantDto implements Serializable too, so Java serialization can
 * write it with the outer object; all fields are null until set.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Parameters of the CollecIdcard command. Sent as JSON to the insurer platform's collectIdentityInfoBJ service.
 */
public class ReqCollectIdcard extends Parameter implements Serializable {

	private ApplicantDto applicantDto;
	/**
	 * A string flag, not a boolean, so any text is accepted.
	 */
	private String isEInsure;
	private String orderNo;
	private String partnerCode;
	/**
	 * Spelled quoteNo, unlike quotaNo in ReqAccident.
	 */
	private String quoteNo;
	private String sourceCode;

	public ApplicantDto getApplicantDto() {
		return applicantDto;
	}

	public void setApplicantDto(ApplicantDto applicantDto) {
		this.applicantDto = applicantDto;
	}

	public String getIsEInsure() {
		return isEInsure;
	}

	public void setIsEInsure(String isEInsure) {
		this.isEInsure = isEInsure;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getPartnerCode() {
		return partnerCode;
	}

	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}

	public String getQuoteNo() {
		return quoteNo;
	}

	public void setQuoteNo(String quoteNo) {
		this.quoteNo = quoteNo;
	}

	public String getSourceCode() {
		return sourceCode;
	}

	public void setSourceCode(String sourceCode) {
		this.sourceCode = sourceCode;
	}

	/**
	 * Applicant identity collected for the order.
	 */
	public static class ApplicantDto implements Serializable {

		private String certiCode;

		public String getCertiCode() {
			return certiCode;
		}

		public void setCertiCode(String certiCode) {
			this.certiCode = certiCode;
		}
	}
}
