/*
 * Describes one order as a flat serializable bean: vehicle and insured parties, kinds, dates and
 * hours, premiums, expenses, payment and policy numbers, delivery details, an error code and
 * message, and a nested ThirdFeeInfo of rates. Most coverage data comes in BI and CI pairs kept in
 * separate fields, and nothing here links or reconciles them. Every setter stores its argument as
 * given and every getter returns it. As a result, unset fields are null, and lists or objects are
 * shared with whoever set them. No method computes a value or validates input.
 */
package com.telnedex.mobile.basic.response;

import com.telnedex.mobile.basic.request.CarInfos;
import com.telnedex.mobile.basic.request.GiftServiceConfig;
import com.telnedex.mobile.basic.request.Shipping;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the insurer platform's queryOrderInfo service. Payload of the PayQRCode command. Held in ResShareOrders.resOrderItem.
 */
public class ResOrderItem implements Serializable {

	/**
	 * This is the same flag-and-URL pair that ResInsure carries; the two are set independently, so
	 * a URL may be present whatever the flag says.
	 */
	private String applySignStageFlag;
	private String applySignStageUrl;
	/**
	 * The expense values from here to ciRuleExpense are strings, not numbers. Any sum or
	 * comparison needs parsing first, and a null or non-numeric value reaches the caller as is.
	 */
	private String biRecommendExpense;
	private String biRecommendUpperExpense;
	private String biRuleExpense;
	/**
	 * Reuses the request-side CarInfos type; the setter keeps the reference, so changes made to
	 * that object after setting appear here too.
	 */
	private CarInfos carInfo;
	/**
	 * Holds the amount as a Double, while carShipTaxExpense is text; this class does not keep the
	 * two in step.
	 */
	private Double carShipTax;
	private String carShipTaxExpense;
	private String ciRecommendExpense;
	private String ciRecommendUpperExpense;
	private String ciRuleExpense;
	private String cityCode;
	/**
	 * These are wrapper Doubles: an absent rate is null, and unboxing it to a primitive double
	 * throws NullPointerException, so check for null before arithmetic.
	 */
	private Double ecompensationRateBI;
	private Double ecompensationRateCI;
	/**
	 * End dates and hours are separate strings with no format enforced, and joining a date and an
	 * hour into one moment is left to the caller.
	 */
	private String endDateBI;
	private String endDateCI;
	private String endHourBI;
	private String endHourCI;
	/**
	 * The error code and message live inside the payload and are not checked here. A populated
	 * order object can therefore still carry an error, which the caller has to inspect.
	 */
	private String errCode;
	private String errMsg;
	/**
	 * Uses the same FeeRecord type as ResInsure, shared by reference once set.
	 */
	private FeeRecord feeRecord;
	private String finishDate;
	/**
	 * The flags here and below are strings rather than booleans, so whoever reads them compares
	 * them as text, and null is a separate state from any flag value.
	 */
	private String instantInureFlagBI;
	private String instantInureFlagCI;
	private String insuranceFlagBI;
	private String insuranceFlagCI;
	/**
	 * Insured parties for the order; the list is stored without copying, so null, empty and
	 * later-modified lists all pass through unchanged.
	 */
	private List<Insured> insuredList;
	private String isEInsure;
	private String issueCode;
	private String issueCodeFlag;
	private String issueFlag;
	/**
	 * Coverage kinds as KindList entries, the same element type that ResQuotation uses for its
	 * kindList and unsupportKindList.
	 */
	private List<KindList> kindList;
	private String newVehicleClass;
	/**
	 * The order date and the past-date field below are plain strings, and nothing here compares or
	 * parses them.
	 */
	private String orderDate;
	private String orderNo;
	private String orderQueryPastDate;
	/**
	 * Order status as text, as in ResInsure and ResLand; no set of allowed values is enforced.
	 */
	private String orderStatus;
	/**
	 * Package id and name are independent strings, and nothing ties a name to an id.
	 */
	private String packageId;
	private String packageName;
	/**
	 * Partner code and name are likewise unchecked against each other.
	 */
	private String partnerCode;
	private String partnerName;
	/**
	 * Payment numbers, one per side, each optional and independent of the other.
	 */
	private String paymentNoBI;
	private String paymentNoCI;
	/**
	 * Policy numbers per side; each may be null independently, since nothing here requires both.
	 */
	private String policyNOCI;
	private String policyNoBI;
	private String premiumTaxFlag;
	/**
	 * Quote number, the same field that ResQuotation carries.
	 */
	private String quoteNo;
	/**
	 * Receiver name and type travel with shippingInfo below but are separate fields, so nothing
	 * keeps them consistent with it.
	 */
	private String receiverName;
	private String receiverType;
	private String selfFlag;
	/**
	 * Gift service configurations of the request-side GiftServiceConfig type, stored by reference.
	 */
	private List<GiftServiceConfig> serviceConfigInfos;
	private Shipping shippingInfo;
	private String sourceCode;
	/**
	 * Start dates and hours mirror the end fields above: separate strings per side with no format
	 * check.
	 */
	private String startDateBI;
	private String startDateCI;
	private String startHourBI;
	private String startHourCI;
	/**
	 * The subao fields are independent strings; subaoCarUrl holds the same kind of value as the
	 * only field of ResGetSubaoCar.
	 */
	private String subaoCarUrl;
	private String subaoFlag;
	private String subaoId;
	private String subaoUserId;
	/**
	 * Nothing here computes or checks sumPremium against its per-side parts. With sumPremiumBI at
	 * 1000.0 and sumPremiumCI at 300.0, sumPremium still holds only what its setter received, not
	 * 1300.0.
	 */
	private Double sumPremium;
	private Double sumPremiumBI;
	private Double sumPremiumCI;
	/**
	 * Pure premiums per side, also nullable wrappers kept apart from the sums above.
	 */
	private Double sumPurePremiumBI;
	private Double sumPurePremiumCI;
	private String sysInsuranceFlag;
	/**
	 * Holds the nested rate type declared below; it is null until set, so callers reading its
	 * rates must check it first.
	 */
	private ThirdFeeInfo thirdFeeInfo;
	/**
	 * Underwriting opinions per side, held as free text.
	 */
	private String underwriteOpinionBI;
	private String underwriteOpinionCI;
	/**
	 * The user id and vipCode below are plain strings with no format check.
	 */
	private String userId;
	/**
	 * Claim types per side, kept as strings.
	 */
	private String vehicleClaimTypeBI;
	private String vehicleClaimTypeCI;
	private String vipCode;

	/**
	 * From here on, each accessor pair only reads or writes its field; none copies, trims or
	 * validates, so values round-trip exactly.
	 */
	public String getApplySignStageFlag() {
		return applySignStageFlag;
	}

	public void setApplySignStageFlag(String applySignStageFlag) {
		this.applySignStageFlag = applySignStageFlag;
	}

	public String getApplySignStageUrl() {
		return applySignStageUrl;
	}

	public void setApplySignStageUrl(String applySignStageUrl) {
		this.applySignStageUrl = applySignStageUrl;
	}

	public String getBiRecommendExpense() {
		return biRecommendExpense;
	}

	public void setBiRecommendExpense(String biRecommendExpense) {
		this.biRecommendExpense = biRecommendExpense;
	}

	public String getBiRecommendUpperExpense() {
		return biRecommendUpperExpense;
	}

	public void setBiRecommendUpperExpense(String biRecommendUpperExpense) {
		this.biRecommendUpperExpense = biRecommendUpperExpense;
	}

	public String getBiRuleExpense() {
		return biRuleExpense;
	}

	public void setBiRuleExpense(String biRuleExpense) {
		this.biRuleExpense = biRuleExpense;
	}

	/**
	 * Returns the shared CarInfos instance, not a copy.
	 */
	public CarInfos getCarInfo() {
		return carInfo;
	}

	public void setCarInfo(CarInfos carInfo) {
		this.carInfo = carInfo;
	}

	public Double getCarShipTax() {
		return carShipTax;
	}

	public void setCarShipTax(Double carShipTax) {
		this.carShipTax = carShipTax;
	}

	public String getCarShipTaxExpense() {
		return carShipTaxExpense;
	}

	public void setCarShipTaxExpense(String carShipTaxExpense) {
		this.carShipTaxExpense = carShipTaxExpense;
	}

	public String getCiRecommendExpense() {
		return ciRecommendExpense;
	}

	public void setCiRecommendExpense(String ciRecommendExpense) {
		this.ciRecommendExpense = ciRecommendExpense;
	}

	public String getCiRecommendUpperExpense() {
		return ciRecommendUpperExpense;
	}

	public void setCiRecommendUpperExpense(String ciRecommendUpperExpense) {
		this.ciRecommendUpperExpense = ciRecommendUpperExpense;
	}

	public String getCiRuleExpense() {
		return ciRuleExpense;
	}

	public void setCiRuleExpense(String ciRuleExpense) {
		this.ciRuleExpense = ciRuleExpense;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	/**
	 * Returns null when unset; assigning the result to a primitive double at the call site then
	 * throws NullPointerException.
	 */
	public Double getEcompensationRateBI() {
		return ecompensationRateBI;
	}

	public void setEcompensationRateBI(Double ecompensationRateBI) {
		this.ecompensationRateBI = ecompensationRateBI;
	}

	public Double getEcompensationRateCI() {
		return ecompensationRateCI;
	}

	public void setEcompensationRateCI(Double ecompensationRateCI) {
		this.ecompensationRateCI = ecompensationRateCI;
	}

	public String getEndDateBI() {
		return endDateBI;
	}

	public void setEndDateBI(String endDateBI) {
		this.endDateBI = endDateBI;
	}

	public String getEndDateCI() {
		return endDateCI;
	}

	public void setEndDateCI(String endDateCI) {
		this.endDateCI = endDateCI;
	}

	public String getEndHourBI() {
		return endHourBI;
	}

	public void setEndHourBI(String endHourBI) {
		this.endHourBI = endHourBI;
	}

	public String getEndHourCI() {
		return endHourCI;
	}

	public void setEndHourCI(String endHourCI) {
		this.endHourCI = endHourCI;
	}

	public String getErrCode() {
		return errCode;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public FeeRecord getFeeRecord() {
		return feeRecord;
	}

	public void setFeeRecord(FeeRecord feeRecord) {
		this.feeRecord = feeRecord;
	}

	public String getFinishDate() {
		return finishDate;
	}

	public void setFinishDate(String finishDate) {
		this.finishDate = finishDate;
	}

	public String getInstantInureFlagBI() {
		return instantInureFlagBI;
	}

	public void setInstantInureFlagBI(String instantInureFlagBI) {
		this.instantInureFlagBI = instantInureFlagBI;
	}

	public String getInstantInureFlagCI() {
		return instantInureFlagCI;
	}

	public void setInstantInureFlagCI(String instantInureFlagCI) {
		this.instantInureFlagCI = instantInureFlagCI;
	}

	public String getInsuranceFlagBI() {
		return insuranceFlagBI;
	}

	public void setInsuranceFlagBI(String insuranceFlagBI) {
		this.insuranceFlagBI = insuranceFlagBI;
	}

	public String getInsuranceFlagCI() {
		return insuranceFlagCI;
	}

	public void setInsuranceFlagCI(String insuranceFlagCI) {
		this.insuranceFlagCI = insuranceFlagCI;
	}

	/**
	 * Returns the stored list itself, so a caller that adds to it changes this object's state.
	 */
	public List<Insured> getInsuredList() {
		return insuredList;
	}

	public void setInsuredList(List<Insured> insuredList) {
		this.insuredList = insuredList;
	}

	public String getIsEInsure() {
		return isEInsure;
	}

	public void setIsEInsure(String isEInsure) {
		this.isEInsure = isEInsure;
	}

	public String getIssueCode() {
		return issueCode;
	}

	public void setIssueCode(String issueCode) {
		this.issueCode = issueCode;
	}

	public String getIssueCodeFlag() {
		return issueCodeFlag;
	}

	public void setIssueCodeFlag(String issueCodeFlag) {
		this.issueCodeFlag = issueCodeFlag;
	}

	public String getIssueFlag() {
		return issueFlag;
	}

	public void setIssueFlag(String issueFlag) {
		this.issueFlag = issueFlag;
	}

	public List<KindList> getKindList() {
		return kindList;
	}

	public void setKindList(List<KindList> kindList) {
		this.kindList = kindList;
	}

	public String getNewVehicleClass() {
		return newVehicleClass;
	}

	public void setNewVehicleClass(String newVehicleClass) {
		this.newVehicleClass = newVehicleClass;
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

	public String getOrderQueryPastDate() {
		return orderQueryPastDate;
	}

	public void setOrderQueryPastDate(String orderQueryPastDate) {
		this.orderQueryPastDate = orderQueryPastDate;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPartnerCode() {
		return partnerCode;
	}

	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}

	public String getPartnerName() {
		return partnerName;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public String getPaymentNoBI() {
		return paymentNoBI;
	}

	public void setPaymentNoBI(String paymentNoBI) {
		this.paymentNoBI = paymentNoBI;
	}

	public String getPaymentNoCI() {
		return paymentNoCI;
	}

	public void setPaymentNoCI(String paymentNoCI) {
		this.paymentNoCI = paymentNoCI;
	}

	public String getPolicyNOCI() {
		return policyNOCI;
	}

	public void setPolicyNOCI(String policyNOCI) {
		this.policyNOCI = policyNOCI;
	}

	public String getPolicyNoBI() {
		return policyNoBI;
	}

	public void setPolicyNoBI(String policyNoBI) {
		this.policyNoBI = policyNoBI;
	}

	public String getPremiumTaxFlag() {
		return premiumTaxFlag;
	}

	public void setPremiumTaxFlag(String premiumTaxFlag) {
		this.premiumTaxFlag = premiumTaxFlag;
	}

	public String getQuoteNo() {
		return quoteNo;
	}

	public void setQuoteNo(String quoteNo) {
		this.quoteNo = quoteNo;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getReceiverType() {
		return receiverType;
	}

	public void setReceiverType(String receiverType) {
		this.receiverType = receiverType;
	}

	public String getSelfFlag() {
		return selfFlag;
	}

	public void setSelfFlag(String selfFlag) {
		this.selfFlag = selfFlag;
	}

	/**
	 * Returns the stored list reference; callers that iterate over it must allow for null.
	 */
	public List<GiftServiceConfig> getServiceConfigInfos() {
		return serviceConfigInfos;
	}

	public void setServiceConfigInfos(List<GiftServiceConfig> serviceConfigInfos) {
		this.serviceConfigInfos = serviceConfigInfos;
	}

	/**
	 * Returns the stored Shipping object or null; it is not kept in step with receiverName or
	 * receiverType.
	 */
	public Shipping getShippingInfo() {
		return shippingInfo;
	}

	public void setShippingInfo(Shipping shippingInfo) {
		this.shippingInfo = shippingInfo;
	}

	public String getSourceCode() {
		return sourceCode;
	}

	public void setSourceCode(String sourceCode) {
		this.sourceCode = sourceCode;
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

	public String getStartHourBI() {
		return startHourBI;
	}

	public void setStartHourBI(String startHourBI) {
		this.startHourBI = startHourBI;
	}

	public String getStartHourCI() {
		return startHourCI;
	}

	public void setStartHourCI(String startHourCI) {
		this.startHourCI = startHourCI;
	}

	public String getSubaoCarUrl() {
		return subaoCarUrl;
	}

	public void setSubaoCarUrl(String subaoCarUrl) {
		this.subaoCarUrl = subaoCarUrl;
	}

	public String getSubaoFlag() {
		return subaoFlag;
	}

	public void setSubaoFlag(String subaoFlag) {
		this.subaoFlag = subaoFlag;
	}

	public String getSubaoId() {
		return subaoId;
	}

	public void setSubaoId(String subaoId) {
		this.subaoId = subaoId;
	}

	public String getSubaoUserId() {
		return subaoUserId;
	}

	public void setSubaoUserId(String subaoUserId) {
		this.subaoUserId = subaoUserId;
	}

	/**
	 * Returns the stored total as given; it is not recomputed from the per-side sums.
	 */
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

	public Double getSumPurePremiumBI() {
		return sumPurePremiumBI;
	}

	public void setSumPurePremiumBI(Double sumPurePremiumBI) {
		this.sumPurePremiumBI = sumPurePremiumBI;
	}

	public Double getSumPurePremiumCI() {
		return sumPurePremiumCI;
	}

	public void setSumPurePremiumCI(Double sumPurePremiumCI) {
		this.sumPurePremiumCI = sumPurePremiumCI;
	}

	public String getSysInsuranceFlag() {
		return sysInsuranceFlag;
	}

	public void setSysInsuranceFlag(String sysInsuranceFlag) {
		this.sysInsuranceFlag = sysInsuranceFlag;
	}

	/**
	 * Returns null if the field was never set.
	 */
	public ThirdFeeInfo getThirdFeeInfo() {
		return thirdFeeInfo;
	}

	public void setThirdFeeInfo(ThirdFeeInfo thirdFeeInfo) {
		this.thirdFeeInfo = thirdFeeInfo;
	}

	public String getUnderwriteOpinionBI() {
		return underwriteOpinionBI;
	}

	public void setUnderwriteOpinionBI(String underwriteOpinionBI) {
		this.underwriteOpinionBI = underwriteOpinionBI;
	}

	public String getUnderwriteOpinionCI() {
		return underwriteOpinionCI;
	}

	public void setUnderwriteOpinionCI(String underwriteOpinionCI) {
		this.underwriteOpinionCI = underwriteOpinionCI;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getVehicleClaimTypeBI() {
		return vehicleClaimTypeBI;
	}

	public void setVehicleClaimTypeBI(String vehicleClaimTypeBI) {
		this.vehicleClaimTypeBI = vehicleClaimTypeBI;
	}

	public String getVehicleClaimTypeCI() {
		return vehicleClaimTypeCI;
	}

	public void setVehicleClaimTypeCI(String vehicleClaimTypeCI) {
		this.vehicleClaimTypeCI = vehicleClaimTypeCI;
	}

	public String getVipCode() {
		return vipCode;
	}

	public void setVipCode(String vipCode) {
		this.vipCode = vipCode;
	}

	/**
	 * Fee rates the platform reports for an order (owner, channel, recommender and manager shares), as text.
	 */
	public static class ThirdFeeInfo implements Serializable {

		/**
		 * All rates are text, so readers must parse them before any arithmetic; a null or
		 * non-numeric value is not caught here.
		 */
		private String carShipTaxRate;
		private String channelRateBI;
		private String channelRateCI;
		/**
		 * Manager proportions per side, separate from the rate fields and not checked against
		 * them.
		 */
		private String managerProportionBI;
		private String managerProportionCI;
		private String recommendRateBI;
		private String recommendRateCI;
		/**
		 * The upper recommend rates sit alongside the plain recommend rates, and nothing here
		 * relates the two.
		 */
		private String recommendUpperRateBI;
		private String recommendUpperRateCI;
		/**
		 * User rates per side, the last of the independent BI and CI pairs.
		 */
		private String userRateBI;
		private String userRateCI;

		/**
		 * The accessors below store and return each rate string unchanged, null included.
		 */
		public String getCarShipTaxRate() {
			return carShipTaxRate;
		}

		public void setCarShipTaxRate(String carShipTaxRate) {
			this.carShipTaxRate = carShipTaxRate;
		}

		public String getChannelRateBI() {
			return channelRateBI;
		}

		public void setChannelRateBI(String channelRateBI) {
			this.channelRateBI = channelRateBI;
		}

		public String getChannelRateCI() {
			return channelRateCI;
		}

		public void setChannelRateCI(String channelRateCI) {
			this.channelRateCI = channelRateCI;
		}

		public String getManagerProportionBI() {
			return managerProportionBI;
		}

		public void setManagerProportionBI(String managerProportionBI) {
			this.managerProportionBI = managerProportionBI;
		}

		public String getManagerProportionCI() {
			return managerProportionCI;
		}

		public void setManagerProportionCI(String managerProportionCI) {
			this.managerProportionCI = managerProportionCI;
		}

		public String getRecommendRateBI() {
			return recommendRateBI;
		}

		public void setRecommendRateBI(String recommendRateBI) {
			this.recommendRateBI = recommendRateBI;
		}

		public String getRecommendRateCI() {
			return recommendRateCI;
		}

		public void setRecommendRateCI(String recommendRateCI) {
			this.recommendRateCI = recommendRateCI;
		}

		public String getRecommendUpperRateBI() {
			return recommendUpperRateBI;
		}

		public void setRecommendUpperRateBI(String recommendUpperRateBI) {
			this.recommendUpperRateBI = recommendUpperRateBI;
		}

		public String getRecommendUpperRateCI() {
			return recommendUpperRateCI;
		}

		public void setRecommendUpperRateCI(String recommendUpperRateCI) {
			this.recommendUpperRateCI = recommendUpperRateCI;
		}

		/**
		 * Returns the raw text: with "0.15" stored, the caller gets the string "0.15", not a
		 * number.
		 */
		public String getUserRateBI() {
			return userRateBI;
		}

		public void setUserRateBI(String userRateBI) {
			this.userRateBI = userRateBI;
		}

		public String getUserRateCI() {
			return userRateCI;
		}

		public void setUserRateCI(String userRateCI) {
			this.userRateCI = userRateCI;
		}
	}
}
