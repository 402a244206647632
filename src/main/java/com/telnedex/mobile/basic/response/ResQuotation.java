/*
 * Describes one quote as a flat serializable bean. It holds query and check codes; benchmark,
 * standard and per-side premiums; vehicle data; claim and reinsurance lists; supported and
 * unsupported kinds; and ticket counts alongside the wallet API's TicketInfo list. Every setter
 * stores its argument as given and every getter returns it, so unset fields are null and lists are
 * shared by reference. No total is derived from its parts, and no field is validated.
 */
package com.telnedex.mobile.basic.response;

import com.telnedex.mobile.basic.request.CarInfos;
import com.telnedex.wallet.api.TicketInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the insurer platform's quote service.
 */
public class ResQuotation implements Serializable {

	/**
	 * Query codes are plain strings, set independently of forceQueryCode and the query sequence
	 * numbers below.
	 */
	private String applyQueryCode;
	/**
	 * The benchmark premiums per side and in sum are separate nullable Doubles, and the sum is not
	 * computed from the two.
	 */
	private Double benchmarkBIPremium;
	private Double benchmarkCIPremium;
	private Double benchmarkSumPremium;
	/**
	 * Effective dates as unparsed strings, distinct from the start date and hour fields further
	 * down.
	 */
	private String businessEffectiveDate;
	private String businessNo;
	/**
	 * Request-side CarInfos held by reference, as in ResOrderItem.
	 */
	private CarInfos carInfo;
	private Double carShipTax;
	/**
	 * The check codes here and in tfCheckCodeBI and tfCheckCodeCI are stored as given, with no
	 * format check.
	 */
	private String checkCode;
	/**
	 * Claim records as a list stored without copying; null and empty lists pass through unchanged.
	 */
	private List<ClaimInfo> claimInfoList;
	private String compelEffectiveDate;
	/**
	 * Integer wrappers are used for credit and the ticket counts below; an unset value is null,
	 * and unboxing it to int throws NullPointerException.
	 */
	private Integer credit;
	private String forceQueryCode;
	private String insuranceFlagBI;
	private String insuranceFlagCI;
	/**
	 * Supported kinds; unsupportKindList below uses the same KindList type, and nothing here keeps
	 * an entry out of both lists.
	 */
	private List<KindList> kindList;
	private String newVehicleClass;
	/**
	 * Payment amount, a nullable Double not derived from the premium fields.
	 */
	private Double paymentAmt;
	/**
	 * Premium tax flag as text, as in ResOrderItem.
	 */
	private String premiumTaxFlag;
	/**
	 * Two query sequence numbers kept apart; neither is derived from the other.
	 */
	private String querySequenceBZNo;
	private String querySequenceNo;
	/**
	 * quotaTicket, ticket and valid_ticket are separate counts, and nothing here checks one
	 * against another, so storing 5, 3 and 7 is accepted as is.
	 */
	private Integer quotaTicket;
	private String quoteNo;
	/**
	 * Reinsurance records, stored by reference like the claim list.
	 */
	private List<ReinsureInfo> reinsureInfoList;
	private String riskModelDimension;
	/**
	 * The per-side sbExpense values are Doubles, unlike the text expense fields of ResOrderItem.
	 */
	private Double sbExpenseBI;
	private Double sbExpenseCI;
	/**
	 * Standard total premium, independent of sumPremium and benchmarkSumPremium.
	 */
	private Double standardSumPremium;
	private String startDateBI;
	private String startDateCI;
	private String startHourBI;
	private String startHourCI;
	/**
	 * The totals are not reconciled: with sumPremiumBI at 800.0 and sumPremiumCI at 200.0,
	 * sumPremium stays at whatever was set, not 1000.0.
	 */
	private Double sumPremium;
	private Double sumPremiumBI;
	private Double sumPremiumCI;
	/**
	 * Pure premiums per side, nullable and separate from the sums.
	 */
	private Double sumPurePremiumBI;
	private Double sumPurePremiumCI;
	private String tfCheckCodeBI;
	private String tfCheckCodeCI;
	private Integer ticket;
	/**
	 * Kinds reported as unsupported; a null list and an empty list are different states that the
	 * caller must handle.
	 */
	private List<KindList> unsupportKindList;
	/**
	 * Tickets of the wallet API's TicketInfo type; Java serialization of this object succeeds only
	 * if this list and its elements are serializable.
	 */
	private List<TicketInfo> usedTickets;
	/**
	 * A nullable count with the same unboxing rule as ticket.
	 */
	private Integer valid_ticket;

	/**
	 * From here on, the accessors only read or write their field; none copies lists or validates
	 * values.
	 */
	public String getApplyQueryCode() {
		return applyQueryCode;
	}

	public void setApplyQueryCode(String applyQueryCode) {
		this.applyQueryCode = applyQueryCode;
	}

	public Double getBenchmarkBIPremium() {
		return benchmarkBIPremium;
	}

	public void setBenchmarkBIPremium(Double benchmarkBIPremium) {
		this.benchmarkBIPremium = benchmarkBIPremium;
	}

	public Double getBenchmarkCIPremium() {
		return benchmarkCIPremium;
	}

	public void setBenchmarkCIPremium(Double benchmarkCIPremium) {
		this.benchmarkCIPremium = benchmarkCIPremium;
	}

	public Double getBenchmarkSumPremium() {
		return benchmarkSumPremium;
	}

	public void setBenchmarkSumPremium(Double benchmarkSumPremium) {
		this.benchmarkSumPremium = benchmarkSumPremium;
	}

	public String getBusinessEffectiveDate() {
		return businessEffectiveDate;
	}

	public void setBusinessEffectiveDate(String businessEffectiveDate) {
		this.businessEffectiveDate = businessEffectiveDate;
	}

	public String getBusinessNo() {
		return businessNo;
	}

	public void setBusinessNo(String businessNo) {
		this.businessNo = businessNo;
	}

	public CarInfos getCarInfo() {
		return carInfo;
	}

	public void setCarInfo(CarInfos carInfo) {
		this.carInfo = carInfo;
	}

	public Double getCarShipTax() {
		return carShipTax;
	}

	public void setCarShipTax(Double carShipTax) {
		this.carShipTax = carShipTax;
	}

	public String getCheckCode() {
		return checkCode;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	/**
	 * Returns the stored list itself, so caller edits change this quote.
	 */
	public List<ClaimInfo> getClaimInfoList() {
		return claimInfoList;
	}

	public void setClaimInfoList(List<ClaimInfo> claimInfoList) {
		this.claimInfoList = claimInfoList;
	}

	public String getCompelEffectiveDate() {
		return compelEffectiveDate;
	}

	public void setCompelEffectiveDate(String compelEffectiveDate) {
		this.compelEffectiveDate = compelEffectiveDate;
	}

	public Integer getCredit() {
		return credit;
	}

	public void setCredit(Integer credit) {
		this.credit = credit;
	}

	public String getForceQueryCode() {
		return forceQueryCode;
	}

	public void setForceQueryCode(String forceQueryCode) {
		this.forceQueryCode = forceQueryCode;
	}

	public String getInsuranceFlagBI() {
		return insuranceFlagBI;
	}

	public void setInsuranceFlagBI(String insuranceFlagBI) {
		this.insuranceFlagBI = insuranceFlagBI;
	}

	public String getInsuranceFlagCI() {
		return insuranceFlagCI;
	}

	public void setInsuranceFlagCI(String insuranceFlagCI) {
		this.insuranceFlagCI = insuranceFlagCI;
	}

	public List<KindList> getKindList() {
		return kindList;
	}

	public void setKindList(List<KindList> kindList) {
		this.kindList = kindList;
	}

	public String getNewVehicleClass() {
		return newVehicleClass;
	}

	public void setNewVehicleClass(String newVehicleClass) {
		this.newVehicleClass = newVehicleClass;
	}

	public Double getPaymentAmt() {
		return paymentAmt;
	}

	public void setPaymentAmt(Double paymentAmt) {
		this.paymentAmt = paymentAmt;
	}

	public String getPremiumTaxFlag() {
		return premiumTaxFlag;
	}

	public void setPremiumTaxFlag(String premiumTaxFlag) {
		this.premiumTaxFlag = premiumTaxFlag;
	}

	public String getQuerySequenceBZNo() {
		return querySequenceBZNo;
	}

	public void setQuerySequenceBZNo(String querySequenceBZNo) {
		this.querySequenceBZNo = querySequenceBZNo;
	}

	public String getQuerySequenceNo() {
		return querySequenceNo;
	}

	public void setQuerySequenceNo(String querySequenceNo) {
		this.querySequenceNo = querySequenceNo;
	}

	public Integer getQuotaTicket() {
		return quotaTicket;
	}

	public void setQuotaTicket(Integer quotaTicket) {
		this.quotaTicket = quotaTicket;
	}

	public String getQuoteNo() {
		return quoteNo;
	}

	public void setQuoteNo(String quoteNo) {
		this.quoteNo = quoteNo;
	}

	public List<ReinsureInfo> getReinsureInfoList() {
		return reinsureInfoList;
	}

	public void setReinsureInfoList(List<ReinsureInfo> reinsureInfoList) {
		this.reinsureInfoList = reinsureInfoList;
	}

	public String getRiskModelDimension() {
		return riskModelDimension;
	}

	public void setRiskModelDimension(String riskModelDimension) {
		this.riskModelDimension = riskModelDimension;
	}

	public Double getSbExpenseBI() {
		return sbExpenseBI;
	}

	public void setSbExpenseBI(Double sbExpenseBI) {
		this.sbExpenseBI = sbExpenseBI;
	}

	public Double getSbExpenseCI() {
		return sbExpenseCI;
	}

	public void setSbExpenseCI(Double sbExpenseCI) {
		this.sbExpenseCI = sbExpenseCI;
	}

	public Double getStandardSumPremium() {
		return standardSumPremium;
	}

	public void setStandardSumPremium(Double standardSumPremium) {
		this.standardSumPremium = standardSumPremium;
	}

	public String getStartDateBI() {
		return startDateBI;
	}

	public void setStartDateBI(String startDateBI) {
		this.startDateBI = startDateBI;
	}

	public String getStartDateCI() {
		return startDateCI;
	}

	public void setStartDateCI(String startDateCI) {
		this.startDateCI = startDateCI;
	}

	public String getStartHourBI() {
		return startHourBI;
	}

	public void setStartHourBI(String startHourBI) {
		this.startHourBI = startHourBI;
	}

	public String getStartHourCI() {
		return startHourCI;
	}

	public void setStartHourCI(String startHourCI) {
		this.startHourCI = startHourCI;
	}

	/**
	 * Returns the stored total, not a sum of sumPremiumBI and sumPremiumCI.
	 */
	public Double getSumPremium() {
		return sumPremium;
	}

	public void setSumPremium(Double sumPremium) {
		this.sumPremium = sumPremium;
	}

	public Double getSumPremiumBI() {
		return sumPremiumBI;
	}

	public void setSumPremiumBI(Double sumPremiumBI) {
		this.sumPremiumBI = sumPremiumBI;
	}

	public Double getSumPremiumCI() {
		return sumPremiumCI;
	}

	public void setSumPremiumCI(Double sumPremiumCI) {
		this.sumPremiumCI = sumPremiumCI;
	}

	public Double getSumPurePremiumBI() {
		return sumPurePremiumBI;
	}

	public void setSumPurePremiumBI(Double sumPurePremiumBI) {
		this.sumPurePremiumBI = sumPurePremiumBI;
	}

	public Double getSumPurePremiumCI() {
		return sumPurePremiumCI;
	}

	public void setSumPurePremiumCI(Double sumPurePremiumCI) {
		this.sumPurePremiumCI = sumPurePremiumCI;
	}

	public String getTfCheckCodeBI() {
		return tfCheckCodeBI;
	}

	public void setTfCheckCodeBI(String tfCheckCodeBI) {
		this.tfCheckCodeBI = tfCheckCodeBI;
	}

	public String getTfCheckCodeCI() {
		return tfCheckCodeCI;
	}

	public void setTfCheckCodeCI(String tfCheckCodeCI) {
		this.tfCheckCodeCI = tfCheckCodeCI;
	}

	public Integer getTicket() {
		return ticket;
	}

	public void setTicket(Integer ticket) {
		this.ticket = ticket;
	}

	public List<KindList> getUnsupportKindList() {
		return unsupportKindList;
	}

	public void setUnsupportKindList(List<KindList> unsupportKindList) {
		this.unsupportKindList = unsupportKindList;
	}

	/**
	 * Returns the same list reference the setter received.
	 */
	public List<TicketInfo> getUsedTickets() {
		return usedTickets;
	}

	public void setUsedTickets(List<TicketInfo> usedTickets) {
		this.usedTickets = usedTickets;
	}

	/**
	 * Returns null if never set, so unbox only after a null check.
	 */
	public Integer getValid_ticket() {
		return valid_ticket;
	}

	public void setValid_ticket(Integer valid_ticket) {
		this.valid_ticket = valid_ticket;
	}
}
