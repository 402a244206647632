/*
 * Serializable row of partner business totals. Beyond the figures in NewSumBusinessExtInfo it adds
 * an id, a readable city name and a province label. It only stores values: no premium, profit or
 * tax is calculated here, so callers must fill related fields consistently, and any field left
 * unset stays null.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**   
* 运营端查询 自定义bean
 */
public class NewSumBusinessInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * 唯一标识
	 */
	private Long id;
	
	/**
	 *支公司
	 */
	private String partnerid;
	
	/**
	 * 支公司名称
	 */
	private String partnerName;
	
	/**
	 * 查询出来后的城市名称
	 */
	private String cityName;
	
	/**
	 * 拓展
	 */ 
	private String cityCode;
	
	/**
	 * 合作商 - 上门纸质 保费总和
	 */
	private Double sumPremium;
	
	/**
	 *上门纸质 - 保费總和
	 */
	private Double closePremium;
	
	/**
	 * 单纯的电子保费 
	 */
	private Double document_gold;
	
	/**
	 * 无电子保单保费
	 */
	private Double Nodocument_gold;
	
	/**
	 * 中介费用（发票支出，窗口填写）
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
	 * Kept as text, so its format is whatever the producer wrote; ordering or range checks need
	 * parsing first, unlike the Date field in NewSumBusinessExtInfo.
	 */
	private String sumDate;

	/**
	 * 依据支公司税率，计算出成本税 增值税
	 */
	private Double valueAdded_Tax;
	
	/**
	 * 龙表  增值税
	 */
	private Double super_Tax;

	/** 页面三 全国 这边需要加一个 省份 **/
	private String  provinceForPage3;
	
	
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

	/**
	 * Returned as stored; no rate is applied in this class.
	 */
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

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	/**
	 * Stored apart from closePremium and document_gold; nothing here adds or checks them, so a
	 * change to either part leaves this total stale until it is set again.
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

	public Double getDocument_gold() {
		return document_gold;
	}

	public void setDocument_gold(Double document_gold) {
		this.document_gold = document_gold;
	}

	/**
	 * The accessor implies the property nodocument_gold while the field is Nodocument_gold, so
	 * field-based and accessor-based mappers can name it differently.
	 */
	public Double getNodocument_gold() {
		return Nodocument_gold;
	}

	/**
	 * No this. is needed because the parameter differs from the field only by case.
	 */
	public void setNodocument_gold(Double nodocument_gold) {
		Nodocument_gold = nodocument_gold;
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

	public String getSumDate() {
		return sumDate;
	}

	public void setSumDate(String sumDate) {
		this.sumDate = sumDate;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	/**
	 * A free-text label with no link to cityCode or cityName; setting one does not update the
	 * others.
	 */
	public String getProvinceForPage3() {
		return provinceForPage3;
	}

	public void setProvinceForPage3(String provinceForPage3) {
		this.provinceForPage3 = provinceForPage3;
	}
	
}
