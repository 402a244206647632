/*
 * Declares the payment, gold and summary operations of the mobile service, including the daily
 * jobs described on vipAmountByDay, sumVipAmount and compensateAmount. Every method declares
 * Exception or ApiException in its throws clause.
 */
package com.telnedex.mobile.service;

import com.telnedex.common.ApiException;
import com.telnedex.mobile.basic.response.KindList;

import java.util.List;

public interface PaymentService {

	public void updatePayment(String _no,Integer payType) throws Exception ;
	
	public void updateTicketByRecommand(String orderNo) throws Exception ;
	
	public void updateTicketByRegister(String id) throws Exception ;
	
	public void accidentPayment(String date) throws Exception ;
	
	/**
	 * Both view readers take the date as a String and return SumBusiness or NewSumBusiness beans,
	 * the two summary shapes defined in this package.
	 */
	public List<SumBusiness> getSumBusinessFromView(String date) throws Exception ;
	
	public List<NewSumBusiness> getNewSumBusinessFromView(String date) throws Exception;
	
	public void updateSumBusiness() throws Exception ;
	
	public void updateNewSumBusiness() throws Exception ;
	
	
	public List<VipData> getSumViewData(String cityCode, String partnerName,String partnerCode,String province, String flag_name,String city_code) throws Exception;
	
	/**
	 * Gold and money figures are Integer wrappers, so a caller can pass null where an
	 * implementation allows it.
	 */
	public void modifyData(String id, String flag_name, String descp, Integer gold_action, Integer gold, Integer amount_money,String remark) throws ApiException;
	
	
	public void rewardAccAmount() throws ApiException;
	
	public void checkGoldAll(String coltiursTime, String accTme) throws ApiException ;
	
	public void accountLevel(String agentCode) throws Exception ;

	public void updateMaPremiumSum() throws Exception;

	/**
	 * 计算昨日大V用户所得金豆（每日定时执行）
	 */
	public void vipAmountByDay() throws Exception;

	/**
	 * 每日生成金豆汇总
	 */
	public void sumVipAmount() throws ApiException;

	/**
	 * 金豆的补偿机制
	 */
	public void compensateAmount() throws ApiException;

	public List<String> getInsureFalg(Double amount,Double goldAmount,List<KindList> kindList) throws ApiException;
}
