/*
 * Holds one row of a business summary as a serializable bean. It carries string keys for partner,
 * province and the date text, two Integer values named index and size, and 21 Double amounts, all
 * read and written only through plain getters and setters. The amounts form three parallel groups
 * of six fields (unsuffixed, M-suffixed and Y-suffixed), followed by three more. No method
 * computes anything: every value is whatever a caller last set, and toString joins them into one
 * text for logging.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * Every field is a wrapper type, so an unset value is null rather than 0, and unboxing one into a
 * primitive throws NullPointerException.
 */
public class SumBusinessInfo implements Serializable{

	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable after compatible
	 * changes such as added fields, while changing this constant makes older streams fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	private String partnerid; // 获取方式
	private String partnerName; // 获取方式名称
	private String province; // 省份简称
	private String provinceName; // 省份名称
	private String sumDate; //日期
	/**
	 * Nothing in the class relates index and size to the summary amounts or checks their range;
	 * they are stored and returned exactly as given.
	 */
	private Integer index;
	private Integer size;
	
	/**
	 * The M-suffixed and Y-suffixed groups below repeat these six names in the same order, and
	 * toString prints all three groups in that order as well.
	 */
	private Double sumPremium;//每日总单量
	private Double create_gold;// 手续费（不含税）千一计算
	private Double depoist_gold;// 获得 保证金（千一）
	private Double feeWithTax;//体验金
	private Double generation_cost;//新人金
	private Double feeForTecSrv;//优惠券成本
	
	private Double sumPremiumM;//月总单量
	private Double create_goldM;// 月新获得 千一（不含税）
	private Double depoist_goldM;// 月 保证金（千一）无效
	private Double feeWithTaxM;//月体验金
	private Double generation_costM;//月新人金
	private Double feeForTecSrvM;//月优惠券成本
	
	private Double sumPremiumY;// 年总单量
	private Double create_goldY;// 年新获得 千一（不含税）无效
	private Double depoist_goldY;// 年 保证金（千一）无效
	private Double feeWithTaxY;//年体验金
	private Double generation_costY;//年新人金
	private Double feeForTecSrvY;//年优惠券成本
	
	/**
	 * These three follow the grouped amounts and have no M or Y twins, and toString prints them
	 * last.
	 */
	private Double document_gold;//未交齐资料保证金（千一）无效
	private Double reward_gold;//推荐人返点成本（千一）
	private Double V_gold;//推荐人VIP金成本（千一）
	
	/**
	 * Builds the text by plain string concatenation, so null fields print as the word null; it
	 * lists every instance field except provinceName, which is declared after province but not
	 * included here.
	 */
	@Override
	public String toString() {
		return "SumBusinessInfo [partnerid=" + partnerid + ", partnerName=" + partnerName + ", province=" + province
				+ ", sumDate=" + sumDate + ", index=" + index + ", size=" + size + ", sumPremium=" + sumPremium
				+ ", create_gold=" + create_gold + ", depoist_gold=" + depoist_gold + ", feeWithTax=" + feeWithTax
				+ ", generation_cost=" + generation_cost + ", feeForTecSrv=" + feeForTecSrv + ", sumPremiumM="
				+ sumPremiumM + ", create_goldM=" + create_goldM + ", depoist_goldM=" + depoist_goldM + ", feeWithTaxM="
				+ feeWithTaxM + ", generation_costM=" + generation_costM + ", feeForTecSrvM=" + feeForTecSrvM
				+ ", sumPremiumY=" + sumPremiumY + ", create_goldY=" + create_goldY + ", depoist_goldY="
				+ depoist_goldY + ", feeWithTaxY=" + feeWithTaxY + ", generation_costY=" + generation_costY
				+ ", feeForTecSrvY=" + feeForTecSrvY + ", document_gold=" + document_gold + ", reward_gold="
				+ reward_gold + ", V_gold=" + V_gold + "]";
	}
	/**
	 * No accessor copies, validates or rounds anything: a getter returns the exact reference last
	 * passed to its setter, or null if the setter was never called.
	 */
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
	public String getSumDate() {
		return sumDate;
	}
	public void setSumDate(String sumDate) {
		this.sumDate = sumDate;
	}
	public Integer getIndex() {
		return index;
	}
	public void setIndex(Integer index) {
		this.index = index;
	}
	public Integer getSize() {
		return size;
	}
	public void setSize(Integer size) {
		this.size = size;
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
	public Double getSumPremiumM() {
		return sumPremiumM;
	}
	public void setSumPremiumM(Double sumPremiumM) {
		this.sumPremiumM = sumPremiumM;
	}
	public Double getCreate_goldM() {
		return create_goldM;
	}
	public void setCreate_goldM(Double create_goldM) {
		this.create_goldM = create_goldM;
	}
	public Double getDepoist_goldM() {
		return depoist_goldM;
	}
	public void setDepoist_goldM(Double depoist_goldM) {
		this.depoist_goldM = depoist_goldM;
	}
	public Double getFeeWithTaxM() {
		return feeWithTaxM;
	}
	public void setFeeWithTaxM(Double feeWithTaxM) {
		this.feeWithTaxM = feeWithTaxM;
	}
	public Double getGeneration_costM() {
		return generation_costM;
	}
	public void setGeneration_costM(Double generation_costM) {
		this.generation_costM = generation_costM;
	}
	public Double getFeeForTecSrvM() {
		return feeForTecSrvM;
	}
	public void setFeeForTecSrvM(Double feeForTecSrvM) {
		this.feeForTecSrvM = feeForTecSrvM;
	}
	public Double getSumPremiumY() {
		return sumPremiumY;
	}
	public void setSumPremiumY(Double sumPremiumY) {
		this.sumPremiumY = sumPremiumY;
	}
	public Double getCreate_goldY() {
		return create_goldY;
	}
	public void setCreate_goldY(Double create_goldY) {
		this.create_goldY = create_goldY;
	}
	public Double getDepoist_goldY() {
		return depoist_goldY;
	}
	public void setDepoist_goldY(Double depoist_goldY) {
		this.depoist_goldY = depoist_goldY;
	}
	public Double getFeeWithTaxY() {
		return feeWithTaxY;
	}
	public void setFeeWithTaxY(Double feeWithTaxY) {
		this.feeWithTaxY = feeWithTaxY;
	}
	public Double getGeneration_costY() {
		return generation_costY;
	}
	public void setGeneration_costY(Double generation_costY) {
		this.generation_costY = generation_costY;
	}
	public Double getFeeForTecSrvY() {
		return feeForTecSrvY;
	}
	public void setFeeForTecSrvY(Double feeForTecSrvY) {
		this.feeForTecSrvY = feeForTecSrvY;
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
	 * The parameter v_gold differs from the field V_gold only in case, and since Java names are
	 * case-sensitive the unqualified assignment targets the field without needing this.
	 */
	public void setV_gold(Double v_gold) {
		V_gold = v_gold;
	}
	/**
	 * This static accessor returns the class serialization constant and touches no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	/**
	 * The provinceName accessors sit after all the others and, like them, store and return the
	 * value unchanged.
	 */
	public String getProvinceName() {
		return provinceName;
	}
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	
	
}
