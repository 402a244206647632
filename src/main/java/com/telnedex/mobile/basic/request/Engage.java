/*
 * Describes one clause of an insure request as four string fields, each stored by its setter
 * without checks and returned as is, null until set.
 */
package com.telnedex.mobile.basic.request;

import java.io.Serializable;

/**
 * One entry of ReqInsure.engageList.
 */
public class Engage implements Serializable {

	private String clauseDesc;
	private String clauseNo;
	/**
	 * The lower-case c is kept in getClausecode and setClausecode too, so the bean property name
	 * is clausecode, unlike clauseNo and clauseDesc.
	 */
	private String clausecode;
	private String riskType;

	public String getClauseDesc() {
		return clauseDesc;
	}

	public void setClauseDesc(String clauseDesc) {
		this.clauseDesc = clauseDesc;
	}

	public String getClauseNo() {
		return clauseNo;
	}

	public void setClauseNo(String clauseNo) {
		this.clauseNo = clauseNo;
	}

	public String getClausecode() {
		return clausecode;
	}

	public void setClausecode(String clausecode) {
		this.clausecode = clausecode;
	}

	public String getRiskType() {
		return riskType;
	}

	public void setRiskType(String riskType) {
		this.riskType = riskType;
	}
}
