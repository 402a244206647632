/*
 * Holds a policy holder's personal details as seven string properties, each behind a getter and
 * setter pair that stores and returns the value unchanged.
 */
package com.telnedex.mobile.payment.request;

import java.io.Serializable;

public class GM_Holder implements Serializable {

	/**
	 * No field is validated or converted here, so birth date, sex and certificate values keep
	 * whatever text the caller sets, including null.
	 */
	private String birthdate;
	private String mobile;
	private String sex;
	private String address;
	/**
	 * Certificate number and type are independent fields, and nothing here checks that they are
	 * set together.
	 */
	private String certificateNo;
	private String certificateType;
	private String name;

	public String getBirthdate() {
		return birthdate;
	}

	public void setBirthdate(String birthdate) {
		this.birthdate = birthdate;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCertificateNo() {
		return certificateNo;
	}

	public void setCertificateNo(String certificateNo) {
		this.certificateNo = certificateNo;
	}

	public String getCertificateType() {
		return certificateType;
	}

	public void setCertificateType(String certificateType) {
		this.certificateType = certificateType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
