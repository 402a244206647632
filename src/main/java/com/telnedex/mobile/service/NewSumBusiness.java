/*
 * Holds one set of per-partner totals for a summary date as a mutable bean extending Base. It is
 * the element type returned by PaymentService.getNewSumBusinessFromView. Each field has a plain
 * getter and setter with no checks or conversions.
 */
package com.telnedex.mobile.service;

import com.telnedex.common.model.Base;

import java.util.Date;

public class NewSumBusiness extends Base{
	private String partnerid;
	private String partnerName;
	private String cityCode;
	/**
	 * Amounts are Double wrappers, so each getter returns null until its setter has been called,
	 * and callers that unbox them must check for that.
	 */
	private Double sumPremium;
	private Double closePremium;
	private Double document_gold;
	/**
	 * The field starts with a capital letter, but its accessors are getNodocument_gold and
	 * setNodocument_gold, so code that maps by bean accessor sees the lower-case name.
	 */
	private Double Nodocument_gold;
	private Double withdraw_gold;
	private Double valueAdded_Tax;
	private Double super_Tax;
	private Double sumNoWithdraw_gold;
	private Double medi_premium;
	private Double gross_profit;
	private Date sumDate;
	public String getPartnerid() {
		return partnerid;
	}
	public void setPartnerid(String partnerid) {
		this.partnerid = partnerid;
	}
	public String getPartnerName() {
		return partnerName;
	}
	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public Double getSumPremium() {
		return sumPremium;
	}
	public void setSumPremium(Double sumPremium) {
		this.sumPremium = sumPremium;
	}
	public Double getClosePremium() {
		return closePremium;
	}
	public void setClosePremium(Double closePremium) {
		this.closePremium = closePremium;
	}
	public Double getDocument_gold() {
		return document_gold;
	}
	public void setDocument_gold(Double document_gold) {
		this.document_gold = document_gold;
	}
	public Double getNodocument_gold() {
		return Nodocument_gold;
	}
	/**
	 * No this is needed here because the parameter's lower-case name differs from the field's.
	 */
	public void setNodocument_gold(Double nodocument_gold) {
		Nodocument_gold = nodocument_gold;
	}
	public Double getWithdraw_gold() {
		return withdraw_gold;
	}
	public Double getValueAdded_Tax() {
		return valueAdded_Tax;
	}
	public void setValueAdded_Tax(Double valueAdded_Tax) {
		this.valueAdded_Tax = valueAdded_Tax;
	}
	public Double getSuper_Tax() {
		return super_Tax;
	}
	public void setSuper_Tax(Double super_Tax) {
		this.super_Tax = super_Tax;
	}
	public void setWithdraw_gold(Double withdraw_gold) {
		this.withdraw_gold = withdraw_gold;
	}
	public Double getSumNoWithdraw_gold() {
		return sumNoWithdraw_gold;
	}
	public void setSumNoWithdraw_gold(Double sumNoWithdraw_gold) {
		this.sumNoWithdraw_gold = sumNoWithdraw_gold;
	}
	public Date getSumDate() {
		return sumDate;
	}
	/**
	 * Stores the given Date object itself, so later changes to that object also change this bean's
	 * sumDate.
	 */
	public void setSumDate(Date sumDate) {
		this.sumDate = sumDate;
	}
	public Double getMedi_premium() {
		return medi_premium;
	}
	public void setMedi_premium(Double medi_premium) {
		this.medi_premium = medi_premium;
	}
	public Double getGross_profit() {
		return gross_profit;
	}
	public void setGross_profit(Double gross_profit) {
		this.gross_profit = gross_profit;
	}
	
}
