/*
 * Payload of a save-vehicle request, filled from JSON by QuotationMgrImpl.procReqSaveVehicle. All
 * fields are strings, and that handler replaces an empty licno and converts enrolldate to a Date
 * before saving.
 */
package com.telnedex.mobile.account.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

public class ReqSaveVehicle extends Parameter implements Serializable{
	private String licno;//车牌号
	private String carowner;//车主名称
	private String engineno;//发动机号
	private String frameno;//车架号
	/**
	 * Held as a string; QuotationMgrImpl parses it with DateFormat.convent_yyyyMMdd, and a value
	 * it cannot parse becomes IllegalArgumentException.
	 */
	private String enrolldate;//初次登记时间
	private String model_name;//车型名称
	private String usedate;//交车时间
	private String areaCode;//地区编码

	public String getAreaCode() {
		return areaCode;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public String getUsedate() {
		return usedate;
	}
	public void setUsedate(String usedate) {
		this.usedate = usedate;
	}
	public String getModel_name() {
		return model_name;
	}
	public void setModel_name(String model_name) {
		this.model_name = model_name;
	}
	public String getFrameno() {
		return frameno;
	}
	public void setFrameno(String frameno) {
		this.frameno = frameno;
	}
	public String getEngineno() {
		return engineno;
	}
	public void setEngineno(String engineno) {
		this.engineno = engineno;
	}
	public String getEnrolldate() {
		return enrolldate;
	}
	public void setEnrolldate(String enrolldate) {
		this.enrolldate = enrolldate;
	}
	public String getLicno() {
		return licno;
	}
	/**
	 * The handler also calls this to put a placeholder in place of an empty plate, so the value
	 * read afterwards may differ from the payload.
	 */
	public void setLicno(String licno) {
		this.licno = licno;
	}
	public String getCarowner() {
		return carowner;
	}
	public void setCarowner(String carowner) {
		this.carowner = carowner;
	}

}
