/*
 * Carries one quote entry as a flat bean: every field is private and reached only through a plain
 * getter and setter pair, with no validation, defaults or computed values. Setters store the
 * reference they are given, and getters hand back that same reference. The three lists and the
 * nested car, tax and insured objects therefore stay shared with whoever set or read them. Numeric
 * fields use wrapper types and start as null, so callers must null-check before unboxing. It
 * implements Serializable without a declared serialVersionUID, so the runtime derives that id from
 * the class shape, and adding, removing or renaming a field changes it.
 */
package com.telnedex.mobile.basic.response;

import com.telnedex.mobile.basic.request.CarInfos;
import com.telnedex.mobile.basic.request.CarTaxInfo;
import com.telnedex.mobile.basic.request.InsuredInfo;
import com.telnedex.wallet.api.TicketInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the insurer platform's queryBizCompareInfo service.
 */
public class ResQuotationItem implements Serializable {

	/**
	 * Null until set; the class never relates it to sumPremium or to the BI and CI parts, so any
	 * check of a total against its parts belongs to the caller.
	 */
	private Double benchmarkSumPremium;
	private CarInfos carInfo;
	private Double carShipTax;
	private CarTaxInfo carTaxInfo;
	private String instantInureFlagBI;
	private String instantInureFlagCI;
	private List<InsuredInfo> insuredInfoList;
	private List<KindList> kindList;
	private String packageId;
	private String partnerCode;
	private String partnerName;
	private String policyNOCI;
	private String policyNoBI;
	private String preferentialFormula;
	/**
	 * Kept as a String while the other premium amounts are Double, so arithmetic with sumPremium
	 * needs an explicit parse, which can fail on non-numeric text.
	 */
	private String preferentialPremium;
	/**
	 * quotaTicket and valid_ticket are Integer wrappers; unboxing either while it is unset throws
	 * NullPointerException.
	 */
	private Integer quotaTicket;
	/**
	 * Start dates and hours are stored as raw strings, separately for the BI and CI parts; no
	 * format is checked here, so the parsing rules live with the code that fills or reads them.
	 */
	private String startDateBI;
	private String startDateCI;
	private String startHourBI;
	private String startHourCI;
	private Double sumPremium;
	private Double sumPremiumBI;
	private Double sumPremiumCI;
	private List<TicketInfo> usedTickets;
	/**
	 * The underscore carries into the accessors getValid_ticket and setValid_ticket, so JavaBeans
	 * introspection derives the property name valid_ticket from them.
	 */
	private Integer valid_ticket;

	public Double getBenchmarkSumPremium() {
		return benchmarkSumPremium;
	}

	public void setBenchmarkSumPremium(Double benchmarkSumPremium) {
		this.benchmarkSumPremium = benchmarkSumPremium;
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

	public CarTaxInfo getCarTaxInfo() {
		return carTaxInfo;
	}

	public void setCarTaxInfo(CarTaxInfo carTaxInfo) {
		this.carTaxInfo = carTaxInfo;
	}

	public String getInstantInureFlagBI() {
		return instantInureFlagBI;
	}

	public void setInstantInureFlagBI(String instantInureFlagBI) {
		this.instantInureFlagBI = instantInureFlagBI;
	}

	public String getInstantInureFlagCI() {
		return instantInureFlagCI;
	}

	public void setInstantInureFlagCI(String instantInureFlagCI) {
		this.instantInureFlagCI = instantInureFlagCI;
	}

	public List<InsuredInfo> getInsuredInfoList() {
		return insuredInfoList;
	}

	public void setInsuredInfoList(List<InsuredInfo> insuredInfoList) {
		this.insuredInfoList = insuredInfoList;
	}

	public List<KindList> getKindList() {
		return kindList;
	}

	public void setKindList(List<KindList> kindList) {
		this.kindList = kindList;
	}

	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public String getPartnerCode() {
		return partnerCode;
	}

	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}

	public String getPartnerName() {
		return partnerName;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public String getPolicyNOCI() {
		return policyNOCI;
	}

	public void setPolicyNOCI(String policyNOCI) {
		this.policyNOCI = policyNOCI;
	}

	public String getPolicyNoBI() {
		return policyNoBI;
	}

	public void setPolicyNoBI(String policyNoBI) {
		this.policyNoBI = policyNoBI;
	}

	public String getPreferentialFormula() {
		return preferentialFormula;
	}

	public void setPreferentialFormula(String preferentialFormula) {
		this.preferentialFormula = preferentialFormula;
	}

	public String getPreferentialPremium() {
		return preferentialPremium;
	}

	public void setPreferentialPremium(String preferentialPremium) {
		this.preferentialPremium = preferentialPremium;
	}

	public Integer getQuotaTicket() {
		return quotaTicket;
	}

	public void setQuotaTicket(Integer quotaTicket) {
		this.quotaTicket = quotaTicket;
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

	public List<TicketInfo> getUsedTickets() {
		return usedTickets;
	}

	public void setUsedTickets(List<TicketInfo> usedTickets) {
		this.usedTickets = usedTickets;
	}

	public Integer getValid_ticket() {
		return valid_ticket;
	}

	public void setValid_ticket(Integer valid_ticket) {
		this.valid_ticket = valid_ticket;
	}
}
