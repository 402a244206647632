/*
 * Builds the order creation request by adding fourteen fields to Parameter: a Double spelled
 * blance, lists of Car and Insured entries from the response package, and strings for channel,
 * city, insure flag, order, partner, risk name, user and two pairs of sales codes. Setters store
 * each value without checking or copying, so a list passed to a setter stays shared with the
 * caller and later changes to it show through the getter. Every field is null until set.
 */
package com.telnedex.mobile.basic.request;

import com.telnedex.common.gateway.Parameter;
import com.telnedex.mobile.basic.response.Car;
import com.telnedex.mobile.basic.response.Insured;

import java.io.Serializable;
import java.util.List;

/**
 * Parameters of the AccidentInsure command. Sent as JSON to the insurer platform's nocarCreateOrder service.
 */
public class ReqAccidentOrder extends Parameter implements Serializable {

	/**
	 * A boxed Double, null until set; unboxing a null getter result in arithmetic throws
	 * NullPointerException.
	 */
	private Double blance;
	private List<Car> carList;
	private String channelCode;
	private String cityCode;
	private String insureFlag;
	/**
	 * The element type Insured comes from the response package, not InsuredInfo or Insureds of
	 * this package.
	 */
	private List<Insured> insuredList;
	private String orderNo;
	private String partnerCode;
	private String riskName;
	private String salesCode;
	private String salesComCode;
	/**
	 * The up-prefixed pair parallels salesCode and salesComCode; the class requires neither pair
	 * to be set.
	 */
	private String upSalesCode;
	private String upSalesComCode;
	private String userId;

	public Double getBlance() {
		return blance;
	}

	public void setBlance(Double blance) {
		this.blance = blance;
	}

	public List<Car> getCarList() {
		return carList;
	}

	public void setCarList(List<Car> carList) {
		// Stores the given list reference itself, so the caller and this object share one list.
		this.carList = carList;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getInsureFlag() {
		return insureFlag;
	}

	public void setInsureFlag(String insureFlag) {
		this.insureFlag = insureFlag;
	}

	public List<Insured> getInsuredList() {
		return insuredList;
	}

	public void setInsuredList(List<Insured> insuredList) {
		this.insuredList = insuredList;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getPartnerCode() {
		return partnerCode;
	}

	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}

	public String getRiskName() {
		return riskName;
	}

	public void setRiskName(String riskName) {
		this.riskName = riskName;
	}

	public String getSalesCode() {
		return salesCode;
	}

	public void setSalesCode(String salesCode) {
		this.salesCode = salesCode;
	}

	public String getSalesComCode() {
		return salesComCode;
	}

	public void setSalesComCode(String salesComCode) {
		this.salesComCode = salesComCode;
	}

	public String getUpSalesCode() {
		return upSalesCode;
	}

	public void setUpSalesCode(String upSalesCode) {
		this.upSalesCode = upSalesCode;
	}

	public String getUpSalesComCode() {
		return upSalesComCode;
	}

	public void setUpSalesComCode(String upSalesComCode) {
		this.upSalesComCode = upSalesComCode;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
