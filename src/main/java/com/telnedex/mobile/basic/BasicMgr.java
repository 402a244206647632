/*
 * Declares the operations of the mobile basic module. Most are one handler per gateway request:
 * each takes the wrapped Req and returns an untyped Object response. A few take request objects
 * that are already parsed, and several drive order and calculation steps by quotation number.
 * Every method declares a checked Exception, so callers must catch or rethrow it. The interface
 * keeps no state and fixes no call order between handlers.
 */
package com.telnedex.mobile.basic;

import com.telnedex.common.gateway.Req;
import com.telnedex.mobile.basic.request.ReqAccidentLand;
import com.telnedex.mobile.basic.request.ReqLand;
import com.telnedex.mobile.basic.request.ReqUploadImg;
import com.telnedex.mobile.basic.response.ResCodeStatus;
import com.telnedex.mobile.basic.response.ResOrderItem;

import java.util.List;

/**
 * Handlers return Object rather than a common response type, so a caller that needs specific
 * fields must cast to whatever class the implementing handler returns.
 */
public interface BasicMgr {
	public Object procReqArea(Req req) throws Exception;
	public Object procReqCarQuoteTask(Req req) throws Exception;
	public Object procReqProduct(Req req) throws Exception;
	public Object procReqVehicleModel(Req req) throws Exception;
	public Object procReqRenewKind(Req req) throws Exception;
	public Object procReqKindProject(Req req) throws Exception;
	public Object procReqSpecialAgreement(Req req) throws Exception;
	public Object procReqPartner(Req req) throws Exception;
	public Object procReqQuotation(Req req) throws Exception;
	public Object procReqPartnerDifference(Req req) throws Exception;
	public Object procReqCollecIdcard(Req req) throws Exception;
	public Object procReqVehicleInfo(Req req) throws Exception;
	public Object procReqCheckProTwo(Req req) throws Exception;
	public Object procReqQuotationItem(Req req) throws Exception;
	public Object procReqIdValid(Req req) throws Exception;
	public Object procReqInsure(Req req) throws Exception;
	public Object procReqShareQr(Req req) throws Exception;
	/**
	 * Unlike the Req-based handlers, this takes a ReqUploadImg that is already built, so the
	 * caller must convert the raw request first.
	 */
	public Object procReqUploadImg(ReqUploadImg reqUploadImg) throws Exception;
	public Object procReqOrderItem(Req req) throws Exception;
	/**
	 * 查询订单状态；optionType 为 "D" 时同时把我的订单状态置为 "0"。
	 */
	public Object procReqOederStatus(Req req) throws Exception;
	public Object procReqCheckTraffic(Req req) throws Exception;
	public Object procReqShareOrder(Req req) throws Exception;
	/**
	 * Land and accident-land requests also arrive as typed objects, while landCalculation and
	 * accidentLand below take only identifier strings.
	 */
	public Object procReqLand(ReqLand reqLand) throws Exception;
	public Object procReqAccidentLand(ReqAccidentLand reqAccidentLand) throws Exception;
	public Object procReqEngage(Req req) throws Exception;
	public Object procReqBeforeQurey(Req req) throws Exception;
	public Object procReqVehicleTraffic(Req req) throws Exception;
	public Object procReqPayType(Req req) throws Exception;
	public Object procReqRevokeOrder(Req req) throws Exception;
	public Object procReqGetOrderItem(Req req) throws Exception;
	public Object procReqCheckTicket(Req req) throws Exception;
	public Object procReqCheckPay(Req req) throws Exception;
	public Object procReqQueryPersonInfo(Req req) throws Exception;
	public Object procReqImgConf(Req req) throws Exception;
	public Object procReqQueryPlatformInfo(Req req) throws Exception;
	public Object procReqRoleMenu(Req req) throws Exception;
	public Object procReqQueryOrder(Req req) throws Exception;
	public Object procReqGetChannelProportion(Req req) throws Exception;
							
	public Object procReqGetCaicPayUrl(Req req) throws Exception;
	public Object procReqCustomVehicleInfoQuery(Req req) throws Exception;
	
	public Object procReqGetNotice(Req req) throws Exception;
	public Object procReqVipDetail(Req req) throws Exception;
	
	public Object procReqGpicApplyBuy(Req req) throws Exception;
	public Object procReqGpicNotifyQuery(Req req) throws Exception;
		
	/**  保存/修改报价及服务配置信息 */
	public Object procReqSaveCarQuoteInfo(Req req) throws Exception;
	public Object procReqUpdateCarQuoteInfo(Req req) throws Exception;
	public Object procReqSaveServiceConfigs(Req req) throws Exception;

	/** 查询/修改/保存出险信息 */
	public Object procReqAccident(Req req) throws Exception;
	public Object procReqAccidentList(Req req) throws Exception;
	public Object procReqAccidentItem(Req req) throws Exception;
	public Object procReqAccidentInsure(Req req) throws Exception;
	public Object procReqAccidentStatus(Req req) throws Exception;
	public Object procReqAccidentArea(Req req) throws Exception;
	
	public Object procReqGetSubaoCar(Req req) throws Exception; //获取速保车辆信息
	
	/** 车辆理算相关 */
	
	void landCalculation(String quotationNo, String forsOrderNo) throws Exception;
	/**
	 * Both calculation methods return nothing, so a failure can only show as a thrown exception.
	 */
	void accidentLand(String quotationNo, String forsAccidentNo) throws Exception;
	
	/**
	 * This shorter overload leaves out the refresh flag and the error-code list that the longer
	 * form takes, and returns the same ResCodeStatus.
	 */
	ResCodeStatus restartOrder(String quotationNo, String partnerCode, Boolean failProceed) throws Exception;
	
	/**
	 * The Boolean parameters are boxed, so null is a possible argument separate from true and
	 * false, and the implementation decides how to treat it.
	 */
	ResCodeStatus restartOrder(String quotationNo, String partnerCode, Boolean failProceed, Boolean refreshKind, List<String> errorCodes) throws Exception;
	
	/**
	 * This takes a ResOrderItem that is already built plus the order and serial numbers, so the
	 * order item is produced before this call saves it.
	 */
	public void saveOrderReport(ResOrderItem resOrderItem, String forsOrderNo, String forsSerialNo)	throws Exception;
	 
}
