/*
 * Holds one order's summary: owner, license number, dates, status, partner code and money amounts.
 * Every field is a String or a boxed type with a plain getter and setter, so a value that is never
 * set stays null rather than zero.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * One entry of ResQueryOrder.orderList.
 */
public class Order implements Serializable {

	/**
	 * Double, not double: a missing balance reads as null, and unboxing it in arithmetic throws
	 * NullPointerException, so check it before use.
	 */
	private Double balance;
	private String carOwner;
	private String licenseNo;
	/**
	 * orderDate, startDateBI and startDateCI are plain strings; nothing here parses them or checks
	 * their format.
	 */
	private String orderDate;
	private String orderNo;
	private String orderStatus;
	private String partnerCode;
	private String startDateBI;
	private String startDateCI;
	/**
	 * These are three separate premium totals. Nothing in this class makes sumPremium equal
	 * sumPremiumBI plus sumPremiumCI, so each is read as stored.
	 */
	private Double sumPremium;
	private Double sumPremiumBI;
	private Double sumPremiumCI;
	/**
	 * An Integer with an underscore name, which getTicket_valid and setTicket_valid repeat; it is
	 * null when absent.
	 */
	private Integer ticket_valid;

	public Double getBalance() {
		return balance;
	}

	public void setBalance(Double balance) {
		this.balance = balance;
	}

	public String getCarOwner() {
		return carOwner;
	}

	public void setCarOwner(String carOwner) {
		this.carOwner = carOwner;
	}

	public String getLicenseNo() {
		return licenseNo;
	}

	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getPartnerCode() {
		return partnerCode;
	}

	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}

	public String getStartDateBI() {
		return startDateBI;
	}

	public void setStartDateBI(String startDateBI) {
		this.startDateBI = startDateBI;
	}

	public String getStartDateCI() {
		return startDateCI;
	}

	public void setStartDateCI(String startDateCI) {
		this.startDateCI = startDateCI;
	}

	public Double getSumPremium() {
		return sumPremium;
	}

	public void setSumPremium(Double sumPremium) {
		this.sumPremium = sumPremium;
	}

	public Double getSumPremiumBI() {
		return sumPremiumBI;
	}

	public void setSumPremiumBI(Double sumPremiumBI) {
		this.sumPremiumBI = sumPremiumBI;
	}

	public Double getSumPremiumCI() {
		return sumPremiumCI;
	}

	public void setSumPremiumCI(Double sumPremiumCI) {
		this.sumPremiumCI = sumPremiumCI;
	}

	public Integer getTicket_valid() {
		return ticket_valid;
	}

	public void setTicket_valid(Integer ticket_valid) {
		this.ticket_valid = ticket_valid;
	}
}
