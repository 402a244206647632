/*
 * Serializable bean of extra account attributes: the account id, team and sales-staff details,
 * agency and VIP channel codes, a special-partner flag and an upper rate. Each field is private,
 * with a matching getter and setter and no validation. Values are returned exactly as the caller
 * or deserializer stored them, and all start as null.
 */
package com.telnedex.account.api;

import java.io.Serializable;

/**
 * 账户扩展信息：上级、渠道(VIP)编码及业绩统计方式
 */
public class AccountExtInfo implements Serializable {

	/**
	 * Keeping serialVersionUID at 1 lets instances serialized before a compatible field change
	 * still deserialize; changing it makes them unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String account;
	private String achievType;
	private String agencyCode;
	private String businessType;
	private String fromCompany;
	private String hrStatus;
	private String makeCom;
	private String personnelType;
	private String positionCode;
	private String saleStatus;
	private String salemanNumber;
	private String salerCategory;
	private String salerRole;
	private String salerType;
	/**
	 * A Boolean, not a boolean, so it has three states including null; unboxing a null value into
	 * a boolean throws NullPointerException.
	 */
	private Boolean special_partner;
	private String special_partner_name;
	/**
	 * The getter and setter follow this field's spelling exactly. Renaming the field alone leaves
	 * the bean property name unchanged, while renaming the accessors changes it.
	 */
	private String sssessmentType;
	private String teamCName;
	private String teamCode;
	private String teamTypeId;
	/**
	 * A Double that may be null when unset, so callers should check it before unboxing or doing
	 * arithmetic.
	 */
	private Double upperRate;
	private String vipFlag;
	/**
	 * Underscore names such as vip_code, vip_name and special_partner keep their underscores in
	 * the accessor names (getVip_code), and tools that work by property name see them that way.
	 */
	private String vip_code;
	private String vip_name;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAchievType() {
		return achievType;
	}

	public void setAchievType(String achievType) {
		this.achievType = achievType;
	}

	public String getAgencyCode() {
		return agencyCode;
	}

	public void setAgencyCode(String agencyCode) {
		this.agencyCode = agencyCode;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getFromCompany() {
		return fromCompany;
	}

	public void setFromCompany(String fromCompany) {
		this.fromCompany = fromCompany;
	}

	public String getHrStatus() {
		return hrStatus;
	}

	public void setHrStatus(String hrStatus) {
		this.hrStatus = hrStatus;
	}

	public String getMakeCom() {
		return makeCom;
	}

	public void setMakeCom(String makeCom) {
		this.makeCom = makeCom;
	}

	public String getPersonnelType() {
		return personnelType;
	}

	public void setPersonnelType(String personnelType) {
		this.personnelType = personnelType;
	}

	public String getPositionCode() {
		return positionCode;
	}

	public void setPositionCode(String positionCode) {
		this.positionCode = positionCode;
	}

	public String getSaleStatus() {
		return saleStatus;
	}

	public void setSaleStatus(String saleStatus) {
		this.saleStatus = saleStatus;
	}

	public String getSalemanNumber() {
		return salemanNumber;
	}

	public void setSalemanNumber(String salemanNumber) {
		this.salemanNumber = salemanNumber;
	}

	public String getSalerCategory() {
		return salerCategory;
	}

	public void setSalerCategory(String salerCategory) {
		this.salerCategory = salerCategory;
	}

	public String getSalerRole() {
		return salerRole;
	}

	public void setSalerRole(String salerRole) {
		this.salerRole = salerRole;
	}

	public String getSalerType() {
		return salerType;
	}

	public void setSalerType(String salerType) {
		this.salerType = salerType;
	}

	public Boolean getSpecial_partner() {
		return special_partner;
	}

	public void setSpecial_partner(Boolean special_partner) {
		this.special_partner = special_partner;
	}

	public String getSpecial_partner_name() {
		return special_partner_name;
	}

	public void setSpecial_partner_name(String special_partner_name) {
		this.special_partner_name = special_partner_name;
	}

	public String getSssessmentType() {
		return sssessmentType;
	}

	public void setSssessmentType(String sssessmentType) {
		this.sssessmentType = sssessmentType;
	}

	public String getTeamCName() {
		return teamCName;
	}

	public void setTeamCName(String teamCName) {
		this.teamCName = teamCName;
	}

	public String getTeamCode() {
		return teamCode;
	}

	public void setTeamCode(String teamCode) {
		this.teamCode = teamCode;
	}

	public String getTeamTypeId() {
		return teamTypeId;
	}

	public void setTeamTypeId(String teamTypeId) {
		this.teamTypeId = teamTypeId;
	}

	public Double getUpperRate() {
		return upperRate;
	}

	public void setUpperRate(Double upperRate) {
		this.upperRate = upperRate;
	}

	public String getVipFlag() {
		return vipFlag;
	}

	public void setVipFlag(String vipFlag) {
		this.vipFlag = vipFlag;
	}

	public String getVip_code() {
		return vip_code;
	}

	public void setVip_code(String vip_code) {
		this.vip_code = vip_code;
	}

	public String getVip_name() {
		return vip_name;
	}

	public void setVip_name(String vip_name) {
		this.vip_name = vip_name;
	}
}
