/*
 * Holds one set of per-partner, per-province totals for a summary date as a mutable bean extending
 * Base, and PaymentService.getSumBusinessFromView returns lists of it. Accessors pass values in
 * and out unchanged, and toString lists every field in declaration order.
 */
package com.telnedex.mobile.service;

import com.telnedex.common.model.Base;

import java.util.Date;

public class SumBusiness extends Base {
	private String partnerid;
	private String partnerName;
	private String province;
	/**
	 * Amounts are Double wrappers, so getters return null until set, and toString prints such
	 * fields as "null".
	 */
	private Double sumPremium;
	private Double create_gold;
	private Double depoist_gold;
	private Double document_gold;
	private Double reward_gold;
	/**
	 * The field starts with a capital letter, but its accessors are getV_gold and setV_gold.
	 */
	private Double V_gold;
	
	private Double feeWithTax;
	private Double generation_cost;
	private Double feeForTecSrv;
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
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public Double getSumPremium() {
		return sumPremium;
	}
	public void setSumPremium(Double sumPremium) {
		this.sumPremium = sumPremium;
	}
	public Double getCreate_gold() {
		return create_gold;
	}
	public void setCreate_gold(Double create_gold) {
		this.create_gold = create_gold;
	}
	public Double getDepoist_gold() {
		return depoist_gold;
	}
	public void setDepoist_gold(Double depoist_gold) {
		this.depoist_gold = depoist_gold;
	}
	public Double getDocument_gold() {
		return document_gold;
	}
	public void setDocument_gold(Double document_gold) {
		this.document_gold = document_gold;
	}
	public Double getReward_gold() {
		return reward_gold;
	}
	public void setReward_gold(Double reward_gold) {
		this.reward_gold = reward_gold;
	}
	public Double getV_gold() {
		return V_gold;
	}
	/**
	 * The parameter's lower-case name differs from the field's, so the assignment needs no this.
	 */
	public void setV_gold(Double v_gold) {
		V_gold = v_gold;
	}
	
	public Double getFeeWithTax() {
		return feeWithTax;
	}
	public void setFeeWithTax(Double feeWithTax) {
		this.feeWithTax = feeWithTax;
	}
	public Double getGeneration_cost() {
		return generation_cost;
	}
	public void setGeneration_cost(Double generation_cost) {
		this.generation_cost = generation_cost;
	}
	public Double getFeeForTecSrv() {
		return feeForTecSrv;
	}
	public void setFeeForTecSrv(Double feeForTecSrv) {
		this.feeForTecSrv = feeForTecSrv;
	}
	public Date getSumDate() {
		return sumDate;
	}
	/**
	 * Keeps the caller's Date object rather than a copy, so changing that object later changes
	 * sumDate too.
	 */
	public void setSumDate(Date sumDate) {
		this.sumDate = sumDate;
	}
	/**
	 * Builds the text by string concatenation. For example, a fresh bean gives "SumBusiness
	 * [partnerid=null, partnerName=null" and so on, with every field null.
	 */
	@Override
	public String toString() {
		return "SumBusiness [partnerid=" + partnerid + ", partnerName="
				+ partnerName + ", province=" + province + ", sumPremium="
				+ sumPremium + ", create_gold=" + create_gold
				+ ", depoist_gold=" + depoist_gold + ", document_gold="
				+ document_gold + ", reward_gold=" + reward_gold + ", V_gold="
				+ V_gold + ", feeWithTax=" + feeWithTax + ", generation_cost="
				+ generation_cost + ", feeForTecSrv=" + feeForTecSrv
				+ ", sumDate=" + sumDate + "]";
	}
}
