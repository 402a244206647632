/*
 * Declares payment operations, and each of them can throw ApiException. createQrCode builds
 * payment data for an order, the status methods read and write PaymentStatusInfo, the trading
 * methods read and update PayTradingInfo, and weChatWithdrawals pays out. The amount units differ:
 * createQrCode takes yuan as a Double, while weChatWithdrawals takes fen as an Integer, so 12.50
 * yuan is passed as 1250.
 */
package com.telnedex.payment.api;

import com.telnedex.common.ApiException;

import java.util.Date;
import java.util.List;

/**
 * 支付管理接口：支付下单、支付状态、交易记录与微信提现
 */
public interface PaymentMgrApi {

	/**
	 * 按支付方式生成支付(二维码/支付参数)，premium 为保费(元)
	 */
	QuotationPaymentInfo createQrCode(Double premium, String orderno, PaymentType payType, String merchantId, String payCode, String payName,
			String commonField1, String commonField2, String commonField3, String commonField4, String commonField5, String commonField6,
			String areaCode, String partnerCode, String account, String smsAddress, String flag) throws ApiException;

	/**
	 * Reads the PaymentStatusInfo for one orderno; saveStatus and updateStatus take the whole
	 * object, whose orderno field names the order.
	 */
	PaymentStatusInfo findPaymentStatus(String orderno) throws ApiException;

	void saveStatus(PaymentStatusInfo status) throws ApiException;

	void updateStatus(PaymentStatusInfo status) throws ApiException;

	/** 按支付流水号查询交易记录 **/
	PayTradingInfo getTradingbank(String tradeNo) throws ApiException;

	/**
	 * Writes back a PayTradingInfo, for example one fetched by getTradingbank and then changed.
	 */
	void updatePayTrading(PayTradingInfo payTrading) throws ApiException;

	/** 订单是否已完成回调处理 **/
	boolean isCalledForFinished(String pay_app_no) throws ApiException;

	/** 查询时间段内的交易记录 **/
	List<PayTradingInfo> getTradingInfos(Date start, Date end) throws ApiException;

	/** 微信企业付款到零钱，amount 单位为分 **/
	void weChatWithdrawals(String openid, Integer amount, String name) throws ApiException;
}
