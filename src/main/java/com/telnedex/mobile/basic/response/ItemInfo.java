/*
 * Holds one person's record in twenty-one string fields: account and bank details, identity and
 * mobile, team codes and names, and several status, category, role and type values. Every field
 * has a getter and setter that pass the value through untouched, so the class does no validation,
 * formatting or defaulting of its own. Each field stays null until its setter is called.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * One entry of ResQueryPersonInfo.itemInfoList.
 */
public class ItemInfo implements Serializable {

	/**
	 * The account number is kept as a string, so leading zeros and long digit runs survive that a
	 * numeric type would lose or round.
	 */
	private String account;
	private String bank;
	private String bankArea;
	private String bankTypeCode;
	private String fromCompany;
	/**
	 * hrStatus and saleStatus are separate strings; nothing here relates one to the other or
	 * restricts their values.
	 */
	private String hrStatus;
	private String identifyNumber;
	private String makeCom;
	private String mobile;
	private String positionCode;
	private String saleStatus;
	private String salerCategory;
	private String salerRole;
	private String salerType;
	private String sex;
	/**
	 * The field name sssessmentType is used verbatim in its accessors, so the bean property is
	 * sssessmentType, and renaming either the field or the accessors changes that property name.
	 */
	private String sssessmentType;
	private String teamCName;
	/**
	 * teamCode, teamCName and teamTypeId are independent, so changing the code does not update the
	 * name.
	 */
	private String teamCode;
	private String teamTypeId;
	/**
	 * userCode and userName are plain strings with no link to the identifyNumber field.
	 */
	private String userCode;
	private String userName;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getBankArea() {
		return bankArea;
	}

	public void setBankArea(String bankArea) {
		this.bankArea = bankArea;
	}

	public String getBankTypeCode() {
		return bankTypeCode;
	}

	public void setBankTypeCode(String bankTypeCode) {
		this.bankTypeCode = bankTypeCode;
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

	public String getIdentifyNumber() {
		return identifyNumber;
	}

	public void setIdentifyNumber(String identifyNumber) {
		this.identifyNumber = identifyNumber;
	}

	public String getMakeCom() {
		return makeCom;
	}

	public void setMakeCom(String makeCom) {
		this.makeCom = makeCom;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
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

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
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

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
