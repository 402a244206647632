/*
 * Carries a proposal number, a source code and two demand strings, demandBI and demandCI, for a
 * platform information query. The four values are private Strings stored and returned unchanged,
 * so an unset demand field stays null and no field is checked.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Parameters of the QueryPlatformInfo command. Sent as JSON to the insurer platform's undwrtFlatInfoQuery service.
 */
public class ReqQueryPlatformInfo extends Parameter implements Serializable {

	private String demandBI;
	private String demandCI;
	private String proposalNo;
	private String sourceCode;

	public String getDemandBI() {
		return demandBI;
	}

	public void setDemandBI(String demandBI) {
		this.demandBI = demandBI;
	}

	public String getDemandCI() {
		return demandCI;
	}

	public void setDemandCI(String demandCI) {
		this.demandCI = demandCI;
	}

	public String getProposalNo() {
		return proposalNo;
	}

	public void setProposalNo(String proposalNo) {
		this.proposalNo = proposalNo;
	}

	public String getSourceCode() {
		return sourceCode;
	}

	public void setSourceCode(String sourceCode) {
		this.sourceCode = sourceCode;
	}
}
