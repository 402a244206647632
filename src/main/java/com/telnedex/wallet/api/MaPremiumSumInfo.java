/*
 * Holds one premium summary row. It joins the province and city codes and names, the ma fields,
 * partner and insurance codes, the vip code and name, and an order count with a premium total.
 */
package com.telnedex.wallet.api;

import java.io.Serializable;

/**
 * 渠道经理保费汇总
 */
public class MaPremiumSumInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Codes and names are stored separately, so nothing keeps cityName matching cityCode or
	 * provinceName matching provinceCode.
	 */
	private String cityCode;
	private String cityName;
	/**
	 * finishDate is a String here, unlike the Date finishDate in OrderReportInfo, so no format is
	 * enforced.
	 */
	private String finishDate;
	/**
	 * maCellphone, maLoginCode and maName are three independent Strings, and none of them is
	 * validated.
	 */
	private String maCellphone;
	private String maLoginCode;
	private String maName;
	private String partnerCode;
	private String provinceCode;
	private String provinceName;
	/**
	 * uniInsuranceCode and partnerCode are plain Strings with no format check.
	 */
	private String uniInsuranceCode;
	private String vipCode;
	private String vipName;
	/**
	 * vipOrderNum is a String rather than a number, so totalling counts means parsing it first;
	 * vipSumPremium is a nullable Double.
	 */
	private String vipOrderNum;
	private Double vipSumPremium;

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getFinishDate() {
		return finishDate;
	}

	public void setFinishDate(String finishDate) {
		this.finishDate = finishDate;
	}

	public String getMaCellphone() {
		return maCellphone;
	}

	public void setMaCellphone(String maCellphone) {
		this.maCellphone = maCellphone;
	}

	public String getMaLoginCode() {
		return maLoginCode;
	}

	public void setMaLoginCode(String maLoginCode) {
		this.maLoginCode = maLoginCode;
	}

	public String getMaName() {
		return maName;
	}

	public void setMaName(String maName) {
		this.maName = maName;
	}

	public String getPartnerCode() {
		return partnerCode;
	}

	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getUniInsuranceCode() {
		return uniInsuranceCode;
	}

	public void setUniInsuranceCode(String uniInsuranceCode) {
		this.uniInsuranceCode = uniInsuranceCode;
	}

	public String getVipCode() {
		return vipCode;
	}

	public void setVipCode(String vipCode) {
		this.vipCode = vipCode;
	}

	public String getVipName() {
		return vipName;
	}

	public void setVipName(String vipName) {
		this.vipName = vipName;
	}

	public String getVipOrderNum() {
		return vipOrderNum;
	}

	public void setVipOrderNum(String vipOrderNum) {
		this.vipOrderNum = vipOrderNum;
	}

	public Double getVipSumPremium() {
		return vipSumPremium;
	}

	public void setVipSumPremium(Double vipSumPremium) {
		this.vipSumPremium = vipSumPremium;
	}
}
