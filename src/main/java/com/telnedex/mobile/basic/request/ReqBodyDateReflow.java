/*
 * Carries seven strings, appId, biPolicyNo, cityCode, insurerCode, orderNo, ownerName and
 * partnerUserAccount, plus a nested VehicleInfo with five vehicle identifiers. The outer setters
 * store values unchecked, and setVehicleInfo keeps the given object itself, so later changes to it
 * are seen here. VehicleInfo implements Serializable too, which Java serialization needs to write
 * it with the outer object; every field at both levels is null until set.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;

import java.io.Serializable;

/**
 * Sent as JSON to the insurer platform's zaDateReflow service.
 */
public class ReqBodyDateReflow extends Parameter implements Serializable {

	private String appId;
	private String biPolicyNo;
	private String cityCode;
	private String insurerCode;
	private String orderNo;
	/**
	 * A plain string with no link to OwnerInfo.carOwner.
	 */
	private String ownerName;
	private String partnerUserAccount;
	/**
	 * Null until setVehicleInfo is called; no empty VehicleInfo is created by default.
	 */
	private VehicleInfo vehicleInfo;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getBiPolicyNo() {
		return biPolicyNo;
	}

	public void setBiPolicyNo(String biPolicyNo) {
		this.biPolicyNo = biPolicyNo;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getInsurerCode() {
		return insurerCode;
	}

	public void setInsurerCode(String insurerCode) {
		this.insurerCode = insurerCode;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getPartnerUserAccount() {
		return partnerUserAccount;
	}

	public void setPartnerUserAccount(String partnerUserAccount) {
		this.partnerUserAccount = partnerUserAccount;
	}

	public VehicleInfo getVehicleInfo() {
		return vehicleInfo;
	}

	public void setVehicleInfo(VehicleInfo vehicleInfo) {
		this.vehicleInfo = vehicleInfo;
	}

	/**
	 * Vehicle data sent back with the data reflow.
	 */
	public static class VehicleInfo implements Serializable {

		private String brandCode;
		private String engineNo;
		/**
		 * Kept as text, so the date format is not checked.
		 */
		private String firstRegisterDate;
		/**
		 * frameNo, engineNo and licenseNo are independent strings with no cross-check.
		 */
		private String frameNo;
		private String licenseNo;

		public String getBrandCode() {
			return brandCode;
		}

		public void setBrandCode(String brandCode) {
			this.brandCode = brandCode;
		}

		public String getEngineNo() {
			return engineNo;
		}

		public void setEngineNo(String engineNo) {
			this.engineNo = engineNo;
		}

		public String getFirstRegisterDate() {
			return firstRegisterDate;
		}

		public void setFirstRegisterDate(String firstRegisterDate) {
			this.firstRegisterDate = firstRegisterDate;
		}

		public String getFrameNo() {
			return frameNo;
		}

		public void setFrameNo(String frameNo) {
			this.frameNo = frameNo;
		}

		public String getLicenseNo() {
			return licenseNo;
		}

		public void setLicenseNo(String licenseNo) {
			this.licenseNo = licenseNo;
		}
	}
}
