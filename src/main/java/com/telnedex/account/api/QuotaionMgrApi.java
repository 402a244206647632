/*
 * Contract for an account's vehicles, quotations and quotation items, with every method able to
 * fail with ApiException. A quotation is saved under a quotation_no with its partner count, each
 * partner's line is saved under a quotation_id together with that quotation_no, and the partner
 * count can be changed later through updQuotaionNum. Listing methods page by index and size, and
 * vehicles are identified by account with licno, carowner, frame and engine numbers or orderno.
 * Item amounts go in as Integer fen and come back in the Double fields of MyQuotationItemInfo.
 */
package com.telnedex.account.api;

import com.telnedex.common.ApiException;

import java.util.Date;
import java.util.List;

/**
 * 报价与车辆管理接口：我的车辆、报价单及报价明细
 */
public interface QuotaionMgrApi {

	/** 查询我的车辆列表 **/
	List<MyVehicleInfo> listMyVehicle(String account, String flag, Date userdate, MyVehicleStatus status, Integer index, Integer size) throws ApiException;

	/** 查询车辆最近一次报价的明细 **/
	List<MyQuotationItemInfo> listLatestQuotationItem(String account, String licno, String carowner) throws ApiException;

	/** 查询我的报价单 **/
	List<MyQuotationInfo> listMyQuotaion(String account, String licno, Integer index, Integer size) throws ApiException;

	/** 保存车辆(已存在时更新) **/
	void saveVehicle(String account, String licno, String carowner, String frameno, String engineno, Date enrolldate, Date usedate,
			String modelName, String areaCode, String orderno, String product, String flag, String insuredName, String quotaNo) throws ApiException;

	/** 更新报价单的报价公司数 **/
	void updQuotaionNum(String quotation_no, Integer parter_num) throws ApiException;

	/**
	 * 保存报价明细，保费与支付金额单位为分
	 */
	void saveQuotaionItem(String quotation_no, String quotation_id, String parter_no, String parter_name, Integer ins_fee, Integer payment,
			Integer valid_ticket, Integer gen_ticket, Integer credit, Date quotation_date, String areaCode, Double basePrice) throws ApiException;

	/** 保存报价单 **/
	void saveQuotation(String account, String quotation_no, Date quote_date, Integer parter_num, String licno, String carowner,
			Date create_date, String packageId, String packageName) throws ApiException;

	/** 删除车辆 **/
	void delVehicle(String account, String licno, String carowner, String frameno, String enginerno, String orderno) throws ApiException;

	/** 查询报价单的全部明细 **/
	List<MyQuotationItemInfo> listQuotationItem(String quotation_no) throws ApiException;

	/** 按报价号查询报价明细 **/
	MyQuotationItemInfo getQuotationItem(String quotation_id) throws ApiException;

	/** 按订单号或车辆信息查找车辆 **/
	MyVehicleInfo myVehicle(String account, String licno, String carowner, String orderno, String frameno, String enginerno) throws ApiException;

	/**
	 * Takes the whole bean instead of separate fields as saveVehicle does; the bean holds no
	 * engine number, model or area code.
	 */
	void updateMyVehicle(MyVehicleInfo myVehicleInfo) throws ApiException;

	/**
	 * Looks up the quotation by the same key that saveQuotation, updQuotaionNum and
	 * listQuotationItem use.
	 */
	MyQuotationInfo findMyQuotationByquotation_no(String quotation_no) throws ApiException;
}
