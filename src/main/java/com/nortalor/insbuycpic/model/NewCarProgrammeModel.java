/*
 * Serializable holder for a new car's origin certificate: date, type code and number. All are kept
 * as strings with no checks, so a malformed date or an unknown type code passes through unchanged.
 */
package com.nortalor.insbuycpic.model;

import java.io.Serializable;

/**
 * 新车（未上牌）的车辆来历凭证：日期、种类代码（01-09）与编号；以 JSON 存在 "car" 的 "newcar" 中
 */
public class NewCarProgrammeModel implements Serializable {
	/**
	 * A fixed id stops Java serialization from deriving one from the class shape, so adding a
	 * field does not by itself make older streams unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String certificateDateBJ;
	private String certificateType;
	private String certificateNo;

	public String getCertificateDateBJ() {
		return certificateDateBJ;
	}

	public void setCertificateDateBJ(String certificateDateBJ) {
		this.certificateDateBJ = certificateDateBJ;
	}

	public String getCertificateType() {
		return certificateType;
	}

	public void setCertificateType(String certificateType) {
		this.certificateType = certificateType;
	}

	public String getCertificateNo() {
		return certificateNo;
	}

	public void setCertificateNo(String certificateNo) {
		this.certificateNo = certificateNo;
	}
}
