/*
 * Serializable ledger row keyed by partner id, partner name and province, with a Date and nine
 * Double amounts. Every value is stored and returned unchanged; no totals or fees are computed
 * here, so any relation between the amounts is up to whoever fills the row.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;
import java.util.Date;

/**
 * 每月收款台帐(运营端查询)
 */
public class SumBusinessExtInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Under JavaBeans naming, getV_gold and setV_gold describe a property named v_gold, since the
	 * second letter is not uppercase, so tools that map by property name see v_gold, not the field
	 * name.
	 */
	private Double V_gold;
	private Double create_gold;
	private Double depoist_gold;
	private Double document_gold;
	private Double feeForTecSrv;
	private Double feeWithTax;
	/**
	 * Amounts are Doubles, so sums carry binary rounding: 0.1 + 0.2 gives 0.30000000000000004, and
	 * money totals need rounding before display or comparison.
	 */
	private Double generation_cost;
	private String partnerName;
	private String partnerid;
	private String province;
	private Double reward_gold;
	/**
	 * A mutable java.util.Date stored and returned by reference, so a caller that changes the
	 * returned Date changes this row's date.
	 */
	private Date sumDate;
	private Double sumPremium;

	public Double getV_gold() {
		return V_gold;
	}

	public void setV_gold(Double V_gold) {
		this.V_gold = V_gold;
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

	public Double getFeeForTecSrv() {
		return feeForTecSrv;
	}

	public void setFeeForTecSrv(Double feeForTecSrv) {
		this.feeForTecSrv = feeForTecSrv;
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

	public String getPartnerName() {
		return partnerName;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public void setPartnerid(String partnerid) {
		this.partnerid = partnerid;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public Double getReward_gold() {
		return reward_gold;
	}

	public void setReward_gold(Double reward_gold) {
		this.reward_gold = reward_gold;
	}

	public Date getSumDate() {
		return sumDate;
	}

	public void setSumDate(Date sumDate) {
		this.sumDate = sumDate;
	}

	public Double getSumPremium() {
		return sumPremium;
	}

	public void setSumPremium(Double sumPremium) {
		this.sumPremium = sumPremium;
	}
}
