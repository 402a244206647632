/*
 * Serializable bean for one vehicle in an account's list, as QuotaionMgrApi.listMyVehicle and
 * myVehicle return it and updateMyVehicle accepts it. Identity fields are plain strings with no
 * checks here.
 */
package com.telnedex.account.api;

import java.io.Serializable;

/**
 * 我的车辆
 */
public class MyVehicleInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String brandName;
	private String carowner;
	private String frameno;
	private String licno;
	/**
	 * Order number; myVehicle and delVehicle both accept it alongside licno, carowner and the
	 * frame number.
	 */
	private String orderno;
	private String quotaNo;
	/**
	 * Null until set; listMyVehicle filters by the same enum.
	 */
	private MyVehicleStatus status;
	/**
	 * Kept as text, whereas saveVehicle and listMyVehicle take this date as a java.util.Date.
	 */
	private String usedate;

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getCarowner() {
		return carowner;
	}

	public void setCarowner(String carowner) {
		this.carowner = carowner;
	}

	public String getFrameno() {
		return frameno;
	}

	public void setFrameno(String frameno) {
		this.frameno = frameno;
	}

	public String getLicno() {
		return licno;
	}

	public void setLicno(String licno) {
		this.licno = licno;
	}

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public String getQuotaNo() {
		return quotaNo;
	}

	public void setQuotaNo(String quotaNo) {
		this.quotaNo = quotaNo;
	}

	public MyVehicleStatus getStatus() {
		return status;
	}

	public void setStatus(MyVehicleStatus status) {
		this.status = status;
	}

	public String getUsedate() {
		return usedate;
	}

	public void setUsedate(String usedate) {
		this.usedate = usedate;
	}
}
