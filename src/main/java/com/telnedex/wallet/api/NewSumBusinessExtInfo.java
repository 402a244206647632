/*
 * Serializable holder of partner-level business totals: premiums split into paper, electronic and
 * no-electronic parts, intermediary cost, gross profit, withdrawal amounts, two taxes and a
 * summary date. It only stores values. Every total is set from outside, and none is computed or
 * checked here.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;
import java.util.Date;

/**   
* 运营端查询 自定义bean
 */
public class NewSumBusinessExtInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 *支公司
	 */
	private String partnerid;
	
	/**
	 * 支公司名称
	 */
	private String partnerName;
	
	/**
	 * 拓展
	 */ 
	private String cityCode;
	
	/**
	 * 合作商保费总和（纸质+电子 ; closePremium + document_gold）
	 */
	private Double sumPremium;
	
	/**
	 *纸质保费总和（close_premium）
	 */
	private Double closePremium;
	
	/**
	 * 电子保费 
	 */
	private Double document_gold;
	
	public Double getDocument_gold() {
		return document_gold;
	}

	public void setDocument_gold(Double document_gold) {
		this.document_gold = document_gold;
	}

	/**
	 * The field starts with a capital N while this accessor implies the property nodocument_gold,
	 * so field-based mappers such as Gson and bean-based ones can name it differently.
	 */
	public Double getNodocument_gold() {
		return Nodocument_gold;
	}

	public void setNodocument_gold(Double nodocument_gold) {
		// No this. is needed because the parameter differs from the field only by case.
		Nodocument_gold = nodocument_gold;
	}

	/**
	 * 无电子保单保费
	 */
	private Double Nodocument_gold;
	
	/**
	 * 中介费用（发票支出，窓口填写）
	 */
	private Double medi_premium;
	
	/**
	 * 毛利
	 */
	private Double gross_profit;
	
	private Double withdraw_gold;
	
	/**
	 * 未出金用户  即供应商未汇款对金额
	 */
	private Double sumNoWithdraw_gold;
	
	/**
	 * sumDate
	 */
	private Date sumDate;

	/**
	 * Tax amounts are stored as given; nothing here derives them from the premiums.
	 */
	private Double valueAdded_Tax;
	
	private Double super_Tax;
	
	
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

	/**
	 * The sum is not derived. For example, closePremium 800.0 and document_gold 200.0 must be
	 * stored as 1000.0 by the caller, and the total drifts if only one part is updated.
	 */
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

	public Double getWithdraw_gold() {
		return withdraw_gold;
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

	/**
	 * Held as a Date, whereas NewSumBusinessInfo keeps sumDate as a String, so copying between the
	 * two needs a formatting step.
	 */
	public Date getSumDate() {
		return sumDate;
	}

	public void setSumDate(Date sumDate) {
		this.sumDate = sumDate;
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

	

}
