/*
 * Bundles the inputs of an engage request: two area codes, a fee-change flag, a quote number and
 * two lists of insured parties held as InsuredInfo and Insureds. Setters store each value as given
 * and getters return the same references, with no defaults or checks.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;
import java.util.List;

/**
 * Parameters of the Engage command.
 */
public class ReqEngage extends Parameter implements Serializable {

	private String areaCode;
	private String feeChangeFlag;
	/**
	 * The list is held by reference, not copied, so changes the caller makes after setting it show
	 * up in this request.
	 */
	private List<InsuredInfo> insuredInfoList;
	private List<Insureds> insuredList;
	private String quoteNo;
	private String runAreaCode;

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getFeeChangeFlag() {
		return feeChangeFlag;
	}

	public void setFeeChangeFlag(String feeChangeFlag) {
		this.feeChangeFlag = feeChangeFlag;
	}

	public List<InsuredInfo> getInsuredInfoList() {
		return insuredInfoList;
	}

	public void setInsuredInfoList(List<InsuredInfo> insuredInfoList) {
		this.insuredInfoList = insuredInfoList;
	}

	public List<Insureds> getInsuredList() {
		return insuredList;
	}

	public void setInsuredList(List<Insureds> insuredList) {
		this.insuredList = insuredList;
	}

	public String getQuoteNo() {
		return quoteNo;
	}

	public void setQuoteNo(String quoteNo) {
		this.quoteNo = quoteNo;
	}

	public String getRunAreaCode() {
		return runAreaCode;
	}

	public void setRunAreaCode(String runAreaCode) {
		this.runAreaCode = runAreaCode;
	}
}
