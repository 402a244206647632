/*
 * Connects the mobile layer's request beans to HTTP calls on a remote JSON endpoint and turns the
 * replies back into response beans. Most public methods build an endpoint URL by appending a fixed
 * path segment to p_retailerUri. They pass that URL, the request and a log key to SinoSoftCall,
 * then parse the returned resultInfo string with fastjson into a list or an object. SinoSoftCall
 * serializes the request and writes pretty-printed request and response files under a dated
 * directory. It posts the request with a freshly built pooled client and turns a non-200 status,
 * an empty body or any errCode other than "0000" into an ApiException. sendPost2 and sendPost2_gm
 * post signed callbacks outside that path, and the shared state is limited to the static Util, the
 * logger and the injected AccountMgrApi.
 */
package com.telnedex.mobile.basic;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.common.ApiException;
import com.telnedex.common.DateFormat;
import com.telnedex.common.Util;
import com.telnedex.common.gateway.Parameter;
import com.telnedex.mdr.api.model.LogRecordInfo;
import com.telnedex.mobile.account.request.ReqAccountCertified;
import com.telnedex.mobile.account.response.ResAccountCertified;
import com.telnedex.mobile.basic.request.ReqAccidentArea;
import com.telnedex.mobile.basic.request.ReqAccidentInsure;
import com.telnedex.mobile.basic.request.ReqAccidentItem;
import com.telnedex.mobile.basic.request.ReqAccidentLand;
import com.telnedex.mobile.basic.request.ReqAccidentList;
import com.telnedex.mobile.basic.request.ReqAccidentOrder;
import com.telnedex.mobile.basic.request.ReqAccidentStatus;
import com.telnedex.mobile.basic.request.ReqArea;
import com.telnedex.mobile.basic.request.ReqBeforeQurey;
import com.telnedex.mobile.basic.request.ReqBodyDateReflow;
import com.telnedex.mobile.basic.request.ReqBrokerageRegulation;
import com.telnedex.mobile.basic.request.ReqCarQuoteTaskInfo;
import com.telnedex.mobile.basic.request.ReqCheckPay;
import com.telnedex.mobile.basic.request.ReqCheckTraffic;
import com.telnedex.mobile.basic.request.ReqCollectIdcard;
import com.telnedex.mobile.basic.request.ReqCouponPayRegulation;
import com.telnedex.mobile.basic.request.ReqCouponRegulation;
import com.telnedex.mobile.basic.request.ReqCustomVehicleInfo;
import com.telnedex.mobile.basic.request.ReqGetCaicPayUrl;
import com.telnedex.mobile.basic.request.ReqGetChannelProportion;
import com.telnedex.mobile.basic.request.ReqGetVatFlag;
import com.telnedex.mobile.basic.request.ReqGpicApplyBuy;
import com.telnedex.mobile.basic.request.ReqGpicNotifyQuery;
import com.telnedex.mobile.basic.request.ReqIdValid;
import com.telnedex.mobile.basic.request.ReqInsure;
import com.telnedex.mobile.basic.request.ReqIntegralRegulation;
import com.telnedex.mobile.basic.request.ReqKindProject;
import com.telnedex.mobile.basic.request.ReqLand;
import com.telnedex.mobile.basic.request.ReqOederStatus;
import com.telnedex.mobile.basic.request.ReqOrderItem;
import com.telnedex.mobile.basic.request.ReqPartner;
import com.telnedex.mobile.basic.request.ReqPartnerDifference;
import com.telnedex.mobile.basic.request.ReqPayType;
import com.telnedex.mobile.basic.request.ReqProduct;
import com.telnedex.mobile.basic.request.ReqQueryOrder;
import com.telnedex.mobile.basic.request.ReqQueryPersonInfo;
import com.telnedex.mobile.basic.request.ReqQueryPlatformInfo;
import com.telnedex.mobile.basic.request.ReqQuotation;
import com.telnedex.mobile.basic.request.ReqQuotationItem;
import com.telnedex.mobile.basic.request.ReqQuotationPayment;
import com.telnedex.mobile.basic.request.ReqRenewKind;
import com.telnedex.mobile.basic.request.ReqRevokeOrder;
import com.telnedex.mobile.basic.request.ReqRoleMenu;
import com.telnedex.mobile.basic.request.ReqSaveCarQuote;
import com.telnedex.mobile.basic.request.ReqSaveServiceConfigs;
import com.telnedex.mobile.basic.request.ReqSpecialAgreement;
import com.telnedex.mobile.basic.request.ReqUpCarQuote;
import com.telnedex.mobile.basic.request.ReqUploadImg;
import com.telnedex.mobile.basic.request.ReqVehicleInfo;
import com.telnedex.mobile.basic.request.ReqVehicleModel;
import com.telnedex.mobile.basic.request.ReqVehicleTraffic;
import com.telnedex.mobile.basic.request.ReqVipAddPayment;
import com.telnedex.mobile.basic.request.ReqVipPayment;
import com.telnedex.mobile.basic.response.AccidentOrder;
import com.telnedex.mobile.basic.response.Area;
import com.telnedex.mobile.basic.response.Coupon;
import com.telnedex.mobile.basic.response.Element;
import com.telnedex.mobile.basic.response.Kind;
import com.telnedex.mobile.basic.response.MenuJsonVo;
import com.telnedex.mobile.basic.response.Model;
import com.telnedex.mobile.basic.response.ModelExhS;
import com.telnedex.mobile.basic.response.ModelYear;
import com.telnedex.mobile.basic.response.Order;
import com.telnedex.mobile.basic.response.Partner;
import com.telnedex.mobile.basic.response.Pay;
import com.telnedex.mobile.basic.response.PayKey;
import com.telnedex.mobile.basic.response.Product;
import com.telnedex.mobile.basic.response.ProductNew;
import com.telnedex.mobile.basic.response.QueryTrafficConfirm;
import com.telnedex.mobile.basic.response.ResAccidentArea;
import com.telnedex.mobile.basic.response.ResAccidentInsure;
import com.telnedex.mobile.basic.response.ResAccidentItem;
import com.telnedex.mobile.basic.response.ResAccidentLand;
import com.telnedex.mobile.basic.response.ResAccidentList;
import com.telnedex.mobile.basic.response.ResAccidentOrder;
import com.telnedex.mobile.basic.response.ResAccidentStatus;
import com.telnedex.mobile.basic.response.ResArea;
import com.telnedex.mobile.basic.response.ResBeforeQurey;
import com.telnedex.mobile.basic.response.ResBrokerageRegulation;
import com.telnedex.mobile.basic.response.ResCarQuoteTaskInfo;
import com.telnedex.mobile.basic.response.ResCheckPay;
import com.telnedex.mobile.basic.response.ResCheckTraffic;
import com.telnedex.mobile.basic.response.ResCollectIdcard;
import com.telnedex.mobile.basic.response.ResCouponPayRegulation;
import com.telnedex.mobile.basic.response.ResCouponRegulation;
import com.telnedex.mobile.basic.response.ResCustomVehicleInfo;
import com.telnedex.mobile.basic.response.ResDateReflow;
import com.telnedex.mobile.basic.response.ResGetCaicPayUrl;
import com.telnedex.mobile.basic.response.ResGetChannelProportion;
import com.telnedex.mobile.basic.response.ResGetVatFlag;
import com.telnedex.mobile.basic.response.ResGpicNotifyQuery;
import com.telnedex.mobile.basic.response.ResIdValid;
import com.telnedex.mobile.basic.response.ResInsure;
import com.telnedex.mobile.basic.response.ResIntegralRegulation;
import com.telnedex.mobile.basic.response.ResKindProject;
import com.telnedex.mobile.basic.response.ResLand;
import com.telnedex.mobile.basic.response.ResOrderItem;
import com.telnedex.mobile.basic.response.ResOrderStatus;
import com.telnedex.mobile.basic.response.ResPartner;
import com.telnedex.mobile.basic.response.ResPartnerDifference;
import com.telnedex.mobile.basic.response.ResPayType;
import com.telnedex.mobile.basic.response.ResProduct;
import com.telnedex.mobile.basic.response.ResQueryOrder;
import com.telnedex.mobile.basic.response.ResQueryPersonInfo;
import com.telnedex.mobile.basic.response.ResQueryPlatformInfo;
import com.telnedex.mobile.basic.response.ResQuotation;
import com.telnedex.mobile.basic.response.ResQuotationItem;
import com.telnedex.mobile.basic.response.ResQuotationPayment;
import com.telnedex.mobile.basic.response.ResRenewKind;
import com.telnedex.mobile.basic.response.ResRevokeOrder;
import com.telnedex.mobile.basic.response.ResRoleMenu;
import com.telnedex.mobile.basic.response.ResSaveCarQuote;
import com.telnedex.mobile.basic.response.ResSaveServiceConfigs;
import com.telnedex.mobile.basic.response.ResSpecialAgreement;
import com.telnedex.mobile.basic.response.ResVehicleInfo;
import com.telnedex.mobile.basic.response.ResVehicleModel;
import com.telnedex.mobile.basic.response.ResVehicleTraffics;
import com.telnedex.mobile.basic.response.ResVipAddPayment;
import com.telnedex.mobile.basic.response.ResVipPayment;
import com.telnedex.mobile.basic.response.SAElement;
import com.telnedex.mobile.basic.response.Scenario;
import com.telnedex.mobile.basic.response.VipAddPayment;
import com.telnedex.mobile.basic.response.VipPayment;
import com.telnedex.mobile.payment.encryption.MD5Tool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.net.ssl.SSLContext;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 
 * @类功能说明：接口调用类
 */
@Component
public class SinoSoftMgrImpl implements SinoSoftMgr{
	
	/**
	 * Shared instance used only to load setting.properties. SinoSoftCall reads log.path and
	 * gtw.path through it on every call, and sendPost2_gm reads gm_company_no, so property changes
	 * are picked up per call rather than cached here.
	 */
	private static Util  util=new Util();
	
	protected static final Logger logger = LoggerFactory.getLogger(SinoSoftMgrImpl.class);
	


	
	/**
	 * p_retailerUri is concatenated directly with the endpoint name "getDbAreas", so it must
	 * already end with whatever separator the remote service expects. The risk code goes into the
	 * log key, which SinoSoftCall turns into the request and response file names.
	 */
	@Override
	public ResArea reqArea(ReqArea reqArea, String p_retailerUri,
			LogRecordInfo logRecordInfo) throws Exception{
		logger.info("##########获取开展地区########");
		String resp = SinoSoftCall(p_retailerUri+"getDbAreas",reqArea,"Area_"+reqArea.getRiskCode(),logRecordInfo);
		List<Area> list = JSON.parseArray(resp,Area.class); 
		ResArea res= new ResArea();
		res.setAreas(list);
		return res;
	}
	


	/**
	 * Same pattern as reqArea but keyed by area code. The result string is read as a JSON array of
	 * Partner objects and wrapped without filtering.
	 */
	@Override
	public ResPartner reqPartner(ReqPartner reqPartner, String p_retailerUri,
			LogRecordInfo logRecordInfo) throws Exception{
		logger.info("##########获取合作方########");
		String resp = SinoSoftCall(p_retailerUri+"findPartner", reqPartner,"Partner_"+reqPartner.getAreaCode(),logRecordInfo);
		List<Partner> list = JSON.parseArray(resp,Partner.class); 
		ResPartner res = new ResPartner();
		res.setPartners(list);
		return res;
	}
	
	

	/**
	 * The gateway returns the package kinds as a JSON array. That array is bound element by
	 * element to Kind and stored on the response unchanged.
	 */
	@Override
	public ResKindProject reqKindProject(ReqKindProject reqKindProject,
			String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception {
		logger.info("##########获取险别方案########");
		String resp= SinoSoftCall(p_retailerUri+"queryPackageKind", reqKindProject,"Kind_"+reqKindProject.getAreaCode(),logRecordInfo);
		List<Kind> kindList = JSON.parseArray(resp, Kind.class);
		ResKindProject res = new ResKindProject();
		res.setKindList(kindList);
		return res;
	}

	/**
	 * Reads the partner's payment options from getDbPartnerPay as an array of Pay objects, with
	 * the area code as log key.
	 */
	@Override
	public ResPayType reqPayType(ReqPayType reqPayType, String p_retailerUri,
			LogRecordInfo logRecordInfo) throws Exception {
		logger.info("##########获取支付方式########");
		String resp = SinoSoftCall(p_retailerUri+"getDbPartnerPay", reqPayType,"PayType_"+reqPayType.getAreaCode(),logRecordInfo);
		List<Pay> payList = JSON.parseArray(resp,Pay.class);
		ResPayType res = new ResPayType();
		res.setPayList(payList);
		return res;
	}
	
	/**
	 * Hits the same getDbPartnerPay endpoint with the same log key as reqPayType but binds each
	 * element to PayKey and returns the bare list. It writes no info line of its own, though
	 * SinoSoftCall still logs the request and reply.
	 */
	@Override
	public List<PayKey> reqPayType1(ReqPayType reqPayType, String p_retailerUri,
			LogRecordInfo logRecordInfo) throws Exception {
		
		String resp = SinoSoftCall(p_retailerUri+"getDbPartnerPay", reqPayType,"PayType_"+reqPayType.getAreaCode(),logRecordInfo);
		List<PayKey> payList = JSON.parseArray(resp,PayKey.class);
		return payList;
	}

	/**
	 * Partner-specific elements come back as an array of Element objects, keyed in the log by area
	 * code.
	 */
	@Override
	public ResPartnerDifference reqPartnerDifference(
			ReqPartnerDifference reqPartnerDifference, String p_retailerUri,
			LogRecordInfo logRecordInfo) throws Exception {
		logger.info("##########获取合方差异性########");
		String resp = SinoSoftCall(p_retailerUri+"getDbElement", reqPartnerDifference,"PartnerDiff_"+reqPartnerDifference.getAreaCode(),logRecordInfo);
		List<Element> elementList = JSON.parseArray(resp, Element.class);
		ResPartnerDifference res = new ResPartnerDifference();
		res.setElementList(elementList);
		return res;
	}
	
	/**
	 * Binds the whole resultInfo string as one object, so the remote side must return an object
	 * here rather than an array. The license number forms the log key.
	 */
	@Override
	public ResVehicleInfo reqVehicleInfo(ReqVehicleInfo reqVehicleInfo,
			String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception {
		logger.info("##########获取车辆信息########");
		String reString = SinoSoftCall(p_retailerUri+"queryVehicleInfo", reqVehicleInfo,"VehicleInfo_"+reqVehicleInfo.getLicenseNo(),logRecordInfo);
		ResVehicleInfo resVehicleInfo = JSON.parseObject(reString, ResVehicleInfo.class);
		return resVehicleInfo;
	}
	
	/**
	 * Unlike most methods here, the reply is an object holding three separate arrays, each pulled
	 * out under its own key and bound independently.
	 */
	@Override
	public ResVehicleModel reqVehicleModel(ReqVehicleModel reqVehicleModel,
			String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception {
		logger.info("##########获取车型查询########");
		String reString = SinoSoftCall(p_retailerUri+"queryCarModel", reqVehicleModel,"VehicleModel_"+reqVehicleModel.getLicenseNo(),logRecordInfo);
		Object o = null;
		Object o1 = null;
		Object o2 = null;
		// Each get re-parses the full string. A missing key leaves that list null rather than
		// empty, so callers must handle null lists. The first key is the capitalised ModelList
		// while the other two are camelCase, and the lookup matches case exactly.
		if(reString != null){
			o = JSON.parseObject(reString).get("ModelList");
			o1 = JSON.parseObject(reString).get("modelYearList");
			o2 = JSON.parseObject(reString).get("modelExhSList");
		}
		List<Model> modelList = null;
		if(o != null){
			modelList = JSON.parseArray(o.toString(), Model.class);
		}
		List<ModelYear> modelYearList = null;
		if(o1 != null){
			modelYearList = JSON.parseArray(o1.toString(), ModelYear.class);
		}
		List<ModelExhS> modelExhSList = null;
		if(o2 != null){
			modelExhSList = JSON.parseArray(o2.toString(), ModelExhS.class);
		}
		ResVehicleModel res = new ResVehicleModel();
		res.setModelList(modelList);
		res.setModelYearList(modelYearList);
		res.setModelExhSList(modelExhSList);
		return res;
	}
	
	/**
	 * The log key dereferences getCarInfo() before any request is sent, so a ReqQuotation without
	 * car info fails with a NullPointerException up front. This request type is also what
	 * SinoSoftCall rebuilds from the serialized parameter when a reply carries errCode 0009.
	 */
	@Override
	public ResQuotation reqQuotation(ReqQuotation reqQuotation,
			String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception {
		logger.info("##########获取报价结果########");
		String resString = SinoSoftCall(p_retailerUri+"quote", reqQuotation,"Quotation_"+reqQuotation.getCarInfo().getLicenseNo(),logRecordInfo);
		ResQuotation res = JSON.parseObject(resString, ResQuotation.class);
		return res;
	}
	
	/**
	 * Binds the insure reply as one ResInsure object. The quote number is the log key, so files
	 * for one quote share a name prefix.
	 */
	@Override
	public ResInsure reqInsure(ReqInsure reqInsure, String p_retailerUri,
			LogRecordInfo logRecordInfo) throws Exception {
		logger.info("##########获取投保结果########");
		String reString = SinoSoftCall(p_retailerUri+"insure", reqInsure,"Insure_"+reqInsure.getQuoteNo(),logRecordInfo);
		ResInsure res = JSON.parseObject(reString, ResInsure.class);
		return res;
	}
	
	/**
	 * Confirms an order through insureConfirm. The order number becomes the log key under the
	 * Order_ prefix.
	 */
	@Override
	public ResLand reqLand(ReqLand reqLand, String p_retailerUri,
			LogRecordInfo logRecordInfo) throws Exception {
		logger.info("##########请求落地########");
		String reString = SinoSoftCall(p_retailerUri+"insureConfirm", reqLand,"Order_"+reqLand.getOrderNo(),logRecordInfo);
		ResLand res = JSON.parseObject(reString, ResLand.class);
		return res;
	}
	
	/**
	 * The compare-info reply is bound as one object, keyed in the log by quote number.
	 */
	@Override
	public ResQuotationItem reqQuotationItem(ReqQuotationItem reqQuotationItem,
			String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception {
		logger.info("##############解析报价单明细###########");
		String reString = SinoSoftCall(p_retailerUri+"queryBizCompareInfo", reqQuotationItem,"QuotationItem_"+reqQuotationItem.getQuoteNo(),logRecordInfo);
		ResQuotationItem res = JSON.parseObject(reString, ResQuotationItem.class);
		return res;
	}

	/**
	 * Any failure, including an ApiException for a business error code, is printed and swallowed,
	 * so callers receive null instead of an exception. The OrderStatus_ prefix of the log key also
	 * makes SinoSoftCall skip writing the request, response and error files for this call.
	 */
	@Override
	public ResOrderStatus reqOrderStatus(ReqOederStatus reqOederStatus,
			String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception {
		ResOrderStatus res = null;
		try {
			String reString = SinoSoftCall(p_retailerUri+"queryOrderStatus", reqOederStatus,"OrderStatus_"+reqOederStatus.getOrderNo(),logRecordInfo);
			res = JSON.parseObject(reString, ResOrderStatus.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	 * Like reqOrderStatus, errors are printed and swallowed and null is returned. The OrderItem_
	 * key does not contain OrderStatus_, though, so the log files are written.
	 */
	@Override
	public ResOrderItem reqOrderItem(ReqOrderItem reqOrderItem,
			String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception {
		ResOrderItem res = null;
		try {
			logger.info("################解析订单明细##########");
			String resString = SinoSoftCall(p_retailerUri+"queryOrderInfo", reqOrderItem,"OrderItem_"+reqOrderItem.getOrderNo(),logRecordInfo);
			res = JSON.parseObject(resString, ResOrderItem.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	 * The order list arrives as a JSON array bound to Order. The customer id getter is used under
	 * its own spelling for the log key.
	 */
	@Override
	public ResQueryOrder reqQueryOrder(ReqQueryOrder reqQueryOrder,
			String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception {
		logger.info("#########请求车险我的业务列表#############");
		String reString = SinoSoftCall(p_retailerUri+"queryOrderList", reqQueryOrder,"QueryOrder_"+reqQueryOrder.getCusotmId(),logRecordInfo);		
		List<Order> orders = JSON.parseArray(reString, Order.class);
		ResQueryOrder res = new ResQueryOrder();
		res.setOrderList(orders);
		return res;
	}
	
	/**
	 * Uses the applicant's certificate code as the log key when an applicant is present and an
	 * empty string otherwise. No underscore follows the CollecIdcard prefix. The result string is
	 * discarded and an empty ResCollectIdcard returned, so success here only means SinoSoftCall
	 * did not throw.
	 */
	@Override
	public ResCollectIdcard reqCollectIdcard(ReqCollectIdcard reqCollectIdcard,
			String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception {
		String certiCode = "";
		if(reqCollectIdcard.getApplicantDto() != null){
			certiCode = reqCollectIdcard.getApplicantDto().getCertiCode();
		}
		SinoSoftCall(p_retailerUri+"collectIdentityInfoBJ", reqCollectIdcard,"CollecIdcard"+certiCode,logRecordInfo);
		ResCollectIdcard res = new ResCollectIdcard();
		return res;
	}
	
	/**
	 * payFlag is set to true only when resultInfo equals exactly the lower-case string "true".
	 * Values such as "TRUE", "1" or null leave the flag as ResCheckPay initialises it.
	 */
	@Override
	public ResCheckPay reqCheckPay(ReqCheckPay reqCheckPay,
			String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception {
		String reString = SinoSoftCall(p_retailerUri+"insureRepeatCheck", reqCheckPay,"CheckPay_"+reqCheckPay.getOrderNo(),logRecordInfo);
		ResCheckPay res = new ResCheckPay();
		if("true".equals(reString)){
			res.setPayFlag(true);
		}
		return res;
	}

	/**
	 * The reply is an object with three coupon arrays extracted by key. As in reqVehicleModel,
	 * each list stays null when its key is absent, and the string is parsed once per key.
	 */
	@Override
	public ResCouponRegulation reqCouponRegulation(
			ReqCouponRegulation reqCouponRegulation, String p_retailerUri,
			LogRecordInfo logRecordInfo) throws Exception {
		String resp = SinoSoftCall(p_retailerUri+"getCoupon", reqCouponRegulation, "CouponRegulation"+reqCouponRegulation.getAreaCode(), logRecordInfo);
		Object o = null;
		Object o1 = null;
		Object o2 = null;
		if(resp != null){
			o = JSON.parseObject(resp).get("userCouponList");
			o1 = JSON.parseObject(resp).get("recommendCouponList");
			o2 = JSON.parseObject(resp).get("recommendUpperCouponList");
		}
		List<Coupon> userCouponList = null;
		if(o != null){
			userCouponList = JSON.parseArray(o.toString(), Coupon.class);
		}
		List<Coupon> recommendCouponList = null;
		if(o1 != null){
			recommendCouponList = JSON.parseArray(o1.toString(), Coupon.class);
		}
		List<Coupon> recommendUpperCouponList = null;
		if(o2 != null){
			recommendUpperCouponList = JSON.parseArray(o2.toString(), Coupon.class);
		}
		ResCouponRegulation res = new ResCouponRegulation();
		res.setUserCouponList(userCouponList);
		res.setRecommendCouponList(recommendCouponList);
		res.setRecommendUpperCouponList(recommendUpperCouponList);
		return res;
	}
	
	/**
	 * Returns null when the result is empty per Util.isEmpty. Otherwise the whole result must be a
	 * plain number: for example "12.5" becomes 12.5, and anything else raises
	 * NumberFormatException from parseDouble. The premium serves as the log key.
	 */
	@Override
	public ResCouponPayRegulation reqCouponPayRegulation(
			ReqCouponPayRegulation reqCouponPayRegulation, String p_retailerUri,
			LogRecordInfo logRecordInfo) throws Exception {
		String resp = SinoSoftCall(p_retailerUri+"payCoupon", reqCouponPayRegulation, "CouponPayRegulation_"+reqCouponPayRegulation.getPremium(), logRecordInfo);
		ResCouponPayRegulation res = null;
		if(!Util.isEmpty(resp)){
			res = new ResCouponPayRegulation();
			Double couponValue = Double.parseDouble(resp);
			res.setCouponValue(couponValue);
		}
		return res;
	}

	/**
	 * The brokerage rule is bound as a single object, with the area code as log key.
	 */
	@Override
	public ResBrokerageRegulation reqBrokerageRegulation(
			ReqBrokerageRegulation reqBrokerageRegulation,
			String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception {
		String resp = SinoSoftCall(p_retailerUri+"getExpense", reqBrokerageRegulation, "BrokerageRegulation_"+reqBrokerageRegulation.getAreaCode(), logRecordInfo);
		ResBrokerageRegulation res = JSON.parseObject(resp, ResBrokerageRegulation.class);
		return res;
	}
	
	/**
	 * The account is used as the log key, and the integral rule reply is bound as one object.
	 */
	@Override
	public ResIntegralRegulation reqIntegralRegulation(
			ReqIntegralRegulation reqIntegralRegulation, String p_retailerUri,
			LogRecordInfo logRecordInfo) throws Exception {
		String resp = SinoSoftCall(p_retailerUri+"getIntegral", reqIntegralRegulation, "IntegralRegulation_"+reqIntegralRegulation.getAccount(), logRecordInfo);
		ResIntegralRegulation res = JSON.parseObject(resp, ResIntegralRegulation.class);
		return res;
	}

	/**
	 * The unprogressed expense entries come back as an array of VipPayment. No underscore follows
	 * the VipPayment log prefix.
	 */
	@Override
	public ResVipPayment reqVipPayment(ReqVipPayment reqVipPayment,
			String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception {
		String reString = SinoSoftCall(p_retailerUri+"getExpenseUnProgress", reqVipPayment, "VipPayment"+reqVipPayment.getAccount(), logRecordInfo);
		List<VipPayment> vipPayments = JSON.parseArray(reString, VipPayment.class);
		ResVipPayment res = new ResVipPayment();
		res.setVipPayments(vipPayments);
		return res;
	}
	
	/**
	 * Mirrors reqVipPayment against getExpenseProgress, binding the array to VipAddPayment.
	 */
	@Override
	public ResVipAddPayment reqVipAddPayment(ReqVipAddPayment reqVipAddPayment,
			String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception {
		String reString = SinoSoftCall(p_retailerUri+"getExpenseProgress", reqVipAddPayment, "VipAddPayment"+reqVipAddPayment.getAccount(), logRecordInfo);
		List<VipAddPayment> vipAddPayments = JSON.parseArray(reString, VipAddPayment.class);
		ResVipAddPayment res = new ResVipAddPayment();
		res.setVipAddPayments(vipAddPayments);
		return res;
	}
	

	/**
	 * 调用接口
	 * 
	 * @param url
	 * @param parameter
	 *            请求参数实体Bean
	 * @return
	 * @throws Exception
	 */
	public String SinoSoftCall(String url, Parameter parameter,String apiName,LogRecordInfo logRecordInfo) throws Exception {
		
		//公共属性set为null
		parameter.setCmd(null);
		// Clearing cmd, index and size changes the caller's bean in place before it is serialized.
		// Because fastjson omits null fields by default, these shared gateway fields stay out of
		// the body sent to the remote endpoint.
		parameter.setIndex(null);
		parameter.setSize(null);
		
		// 根据设置返回日志存放位置
		String path = util.getProperties("setting.properties").getProperty("log.path");
		// When log.path is set, files go into a year/month/day subdirectory beneath it. mkdirs
		// creates every missing level on the first call of a day.
		if(path!=null){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd/");
			path=path+sdf.format(new Date());
			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}
		// 解析请求参数
		String req = JSONObject.toJSONString(parameter);
		FileOutputStream fo = null;
		JsonParser jp=null;
		Gson gson=null;
		// times is computed once, so the Req and Res files of one call, and the two paths stored
		// in logRecordInfo, share the same suffix. confPath is the dated directory, the sanitised
		// api name, "_" and times; for example, apiName "Area_a/b" yields Area_a_b_ followed by
		// the timestamp.
		String times = DateFormat.convent_YYYYMMddHHmmss(new Date());
		String logName = fileNamePart(apiName);
		String confPath = path+logName+"_"+times;
		
		String resSrc = null;
		
		// logRecordInfo receives paths built from gtw.path plus the same dated layout and file
		// names that are written locally under log.path.
		String gtwPath = util.getProperties("setting.properties").getProperty("gtw.path")+new SimpleDateFormat("yyyy/MM/dd/").format(new Date());
		
		// Request logging happens before the HTTP call and outside the main try, so a failure to
		// open or parse here aborts the call without reaching the error-file handling. gson and jp
		// are created only in this branch and reused for the response and error files, which sit
		// behind the same OrderStatus_ check.
		if (!apiName.contains("OrderStatus_")) {
			fo = new FileOutputStream(confPath+"_Req.txt");
			try {
				gson = new GsonBuilder().setPrettyPrinting().create();
				jp = new JsonParser();
				// The request is parsed again only to pretty-print it into the file. The bytes
				// actually posted are the compact req string.
				JsonElement je= jp.parse(req);
				fo.write(gson.toJson(je).getBytes());
			} finally {
				fo.close();
			}
		}
		HttpResponse httpResponse = null;
		PoolingClientConnectionManager conMgr = null;
		//resultInfo返回字符串
		String resultInfo = "";
		try {
			// 设置请求链接
			if(logRecordInfo!=null){
				logRecordInfo.setReqLogContent(gtwPath+logName+"_"+times+"_Req.txt");
			}
			logger.info("请求地址："+url);
			HttpPost request = new HttpPost(url);

			StringEntity se = new StringEntity(req, "utf-8");
			logger.info(DateFormat.convent_yyyyMMddHHmmss(new Date())+"接口请求："+JSONObject.toJSONString(parameter));
			se.setContentType("application/json");
			request.setEntity(se);
			// 设置请求参数
			conMgr = new PoolingClientConnectionManager();
			conMgr.setMaxTotal(200);
			conMgr.setDefaultMaxPerRoute(100);
			HttpClient httpClient = new DefaultHttpClient(conMgr);
			// Connect and read timeouts are each 180000 ms, three minutes. Waiting for a pooled
			// connection is capped at 500 ms, and stale-connection checking is turned on.
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 180000);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 180000);
			httpClient.getParams().setParameter(ClientPNames.CONN_MANAGER_TIMEOUT, 500L);
			httpClient.getParams().setParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK, true);
			httpClient.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,
					new DefaultHttpMethodRetryHandler(0, false));

			httpResponse = httpClient.execute(request);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			// 返回状态检测
			if (statusCode != HttpStatus.SC_OK) {
				ApiException exception = new ApiException("1000");
				exception.setDescription("网络请求错误");
				throw exception;
			}
			resSrc = EntityUtils.toString(httpResponse.getEntity());
			// An empty body is reported as code 1001. A body that parses to JSON null is reported
			// further down as 1002.
			if (resSrc== null || resSrc.length() == 0) {
				ApiException exception = new ApiException("1001");
				exception.setDescription("网络请求获得数据有误");
				throw exception;
			}
			// The response file reuses the jp and gson created in the request branch, so the body
			// must be valid JSON here. If the parse throws, the file has already been opened and
			// truncated, and the catch rewrites it with the error text.
			if (!apiName.contains("OrderStatus_")) {
				fo = new FileOutputStream(confPath+"_Res.txt");
				try {
					JsonElement je = jp.parse(resSrc);
					fo.write(gson.toJson(je).getBytes());
				} finally {
					fo.close();
				}
			}
			// The response path is recorded only after the body was received and written. When a
			// call fails earlier, logRecordInfo holds just the request path.
			if(logRecordInfo!=null){
				logRecordInfo.setResLogContent(gtwPath+logName+"_"+times+"_Res.txt");
			}
			logger.info(DateFormat.convent_yyyyMMddHHmmss(new Date())+"接口返回："+resSrc);
			
			// 返回数据检测
			JSONObject result = JSON.parseObject(resSrc);
			// 返回结果判断
			if (result == null) {
				ApiException exception = new ApiException("1002");
				exception.setDescription("网络请求获得数据为空");
				throw exception;
			}
			String errCode = (String) result.get("errCode");
			// Only the exact string "0000" yields a result. A null or differently formatted code
			// falls into the error branches.
			if ("0000".equals(errCode)) {
				// fastjson's getString renders a nested object or array as its JSON text, which is
				// why the callers can parse resultInfo again with parseObject or parseArray.
				resultInfo = result.getString("resultInfo");
			} else if ("0009".equals(errCode)) {
				// For 0009, the original request is round-tripped through JSON into a ReqQuotation
				// to pull the user id, license number, frame number and source code for
				// sendQuotaMessage. Any failure there, such as a request without car info, is only
				// printed, so the ApiException below is still thrown.
				try {
					ReqQuotation reqQuotation = JSON.parseObject(JSONObject.toJSONString(parameter), ReqQuotation.class);
					String account = reqQuotation.getUserId();
					String licenseNo = reqQuotation.getCarInfo().getLicenseNo();
					String frameNo = reqQuotation.getCarInfo().getFrameNo();
					String appId = reqQuotation.getSourceCode();
					accountMgrApi.sendQuotaMessage(account, licenseNo, frameNo, appId);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// The description prefers errMessage and falls back to errMsg when errMessage is
				// empty per Util.isEmpty. The gateway's own errCode becomes the exception code.
				ApiException exception = new ApiException(result.getString("errCode"));
				exception.setDescription(Util.isEmpty(result.getString("errMessage"))?result.getString("errMsg"):result.getString("errMessage"));
				throw exception;
			}else{
				// Same exception as the 0009 branch but without the quota message.
				ApiException exception = new ApiException(result.getString("errCode"));
				exception.setDescription(Util.isEmpty(result.getString("errMessage"))?result.getString("errMsg"):result.getString("errMessage"));
				throw exception;
			}
			
		} catch (Exception e) {
			// When a message is present, the _Res.txt file is rewritten with the error text.
			// Because FileOutputStream truncates, a response already logged for a business error
			// is replaced by the message. Both getMessage and getLocalizedMessage are appended as
			// they stand. Calls keyed OrderStatus_ never write here, and afterwards the original
			// exception is rethrown.
			if ((Util.isEmpty(e.getLocalizedMessage()) && Util.isEmpty(e.getMessage())) || apiName.contains("OrderStatus_")) {
				//消息为空则直接抛出异常
			} else {
				fo = new FileOutputStream(confPath+"_Res.txt");
				try {
					JsonElement je = new JsonPrimitive("错误消息："+e.getMessage()+e.getLocalizedMessage());
					fo.write(gson.toJson(je).getBytes());
				} finally {
					fo.close();
				}
			}
			throw e;
		}finally{ 
			// consume releases the response stream. The nested finally makes the pool shutdown run
			// even if consume throws.
			try {
        	 if (httpResponse != null) {  
        		 EntityUtils.consume(httpResponse.getEntity());
            }  
			} finally {
				if (conMgr != null) {
					conMgr.shutdown();
				}
			}
		}
		// Reached only on the 0000 path, since every other branch throws. The value is whatever
		// resultInfo held in the reply, and it is null when that key is absent.
		return resultInfo;
	}

	/**
	 * 日志文件名中不允许出现目录分隔符
	 */
	private static String fileNamePart(String name) {
		// Null passes through unchanged, and both slash kinds become underscores, so "a/b\c"
		// becomes "a_b_c". All other characters are kept as they are.
		if (name == null) {
			return null;
		}
		return name.replace('/', '_').replace('\\', '_');
	}

	/**
	 * The optional service elements are bound to SAElement and wrapped, with the account as log
	 * key.
	 */
	@Override
	public ResSpecialAgreement reqSpecialAgreement(
			ReqSpecialAgreement reqSpecialAgreement, String p_retailerUri,
			LogRecordInfo logRecordInfo) throws Exception {
		String resp = SinoSoftCall(p_retailerUri+"getDbOptionService", reqSpecialAgreement, "SpecialAgreement_"+reqSpecialAgreement.getAccount(), logRecordInfo);
		List<SAElement> elementList = JSON.parseArray(resp, SAElement.class);
		ResSpecialAgreement res = new ResSpecialAgreement();
		res.setElementList(elementList);
		return res;
	}

	/**
	 * Each ProductNew is copied into a Product by Spring BeanUtils, which matches properties by
	 * name. Scenario-level amounts are lifted onto the product only in the single-scenario case.
	 */
	@Override
	public ResProduct reqProduct(ReqProduct reqProduct, String p_retailerUri,
			LogRecordInfo logRecordInfo)throws Exception{
		ResProduct res = new ResProduct();
		try {
			logger.info("##############非车险产品列表查询################");
			String reString = SinoSoftCall(p_retailerUri+"getProductService", reqProduct, "Product_"+reqProduct.getPartnerCode(), logRecordInfo);
			List<ProductNew> productList = JSON.parseArray(reString, ProductNew.class);
			List<Product> products = new ArrayList<Product>();
			for(ProductNew productNew : productList){
				Product product = new Product();
				BeanUtils.copyProperties(productNew, product);
				// The size check runs inside the loop but only passes for a one-element list. For
				// example, one scenario copies its unitAmount, unitPremium and startDateDif, while
				// two or more scenarios copy none of them. A null scenario list throws, and the
				// exception is printed and rethrown.
				for(Scenario scenario :productNew.getScenarioList()){
					if(productNew.getScenarioList().size()<2){
						product.setUnitAmount(scenario.getUnitAmount());
						product.setUnitPremium(scenario.getUnitPremium());
						product.setStartDateDif(scenario.getStartDateDif());
					}
				}
				products.add(product);
			}
			res.setProducts(products);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return res;
	}
	
	/**
	 * Failures are printed and swallowed, so the caller gets a ResAccidentArea with no areas set
	 * rather than null or an exception.
	 */
	@Override
	public ResAccidentArea reqAccidentArea(ReqAccidentArea reqAccidentArea,
			String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception {
		ResAccidentArea res = new ResAccidentArea();
		try {
			logger.info("#########非车险投保地区查询##########");
			String resString = SinoSoftCall(p_retailerUri+"getNocarAreaService", reqAccidentArea, "AccidentArea_"+reqAccidentArea.getPartnerCode(), logRecordInfo);
			List<Area> areas = JSON.parseArray(resString, Area.class);
			res.setAreas(areas);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Both catch clauses rethrow the exception unchanged, so the caller sees exactly what
	 * SinoSoftCall raised. The order number is the log key.
	 */
	@Override
	public ResAccidentInsure reqAccidentInsure(
			ReqAccidentInsure reqAccidentInsure, String p_retailerUri,
			LogRecordInfo logRecordInfo) throws Exception {
			ResAccidentInsure res;
			try {
				logger.info("##########非车险投保#########");
				String reString = SinoSoftCall(p_retailerUri+"nocarInsure", reqAccidentInsure, "AccidentInsure_"+reqAccidentInsure.getOrderNo(), logRecordInfo);
				res = JSON.parseObject(reString, ResAccidentInsure.class);
				return res;
			} catch (ApiException aE) {
				throw aE;
			}catch (Exception e) {
				throw e;
			}
	}

	/**
	 * Binds the order-creation reply as one object. Exceptions propagate unchanged through the two
	 * rethrowing catch clauses.
	 */
	@Override
	public ResAccidentOrder reqAccidentOrder(ReqAccidentOrder reqAccidentOrder,
			String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception {
		ResAccidentOrder res;
		try {
			logger.info("##########非车险生成订单##########");
			String reString = SinoSoftCall(p_retailerUri+"nocarCreateOrder", reqAccidentOrder, "AccidentOrder_"+reqAccidentOrder.getOrderNo(), logRecordInfo);
			res = JSON.parseObject(reString, ResAccidentOrder.class);
			return res;
		} catch (ApiException aE) {
			throw aE;
		}catch (Exception e) {
			throw e;
		}
	}

	/**
	 * The order detail is bound as one ResAccidentItem, keyed in the log by order number.
	 */
	@Override
	public ResAccidentItem reqAccidentItem(ReqAccidentItem reqAccidentItem,
			String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception {
		ResAccidentItem res;
		try {
			logger.info("########非车险订单明细查询#######");
			String resString = SinoSoftCall(p_retailerUri+"nocarQueryOrderInfo", reqAccidentItem, "AccidentItem_"+reqAccidentItem.getOrderNo(), logRecordInfo);
			res = JSON.parseObject(resString, ResAccidentItem.class);
			return res;
		} catch (ApiException aE) {
			throw aE;
		}catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Errors are printed and then rethrown, so unlike the status lookups the caller still sees the
	 * failure.
	 */
	@Override
	public ResAccidentLand reqAccidentLand(ReqAccidentLand reqAccidentLand,
			String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception {
		ResAccidentLand res;
		try {
			logger.info("##########非车险落地#########");
			String reString = SinoSoftCall(p_retailerUri+"nocarUnder", reqAccidentLand, "AccidentLand_"+reqAccidentLand.getOrderNo(), logRecordInfo);
			res = JSON.parseObject(reString, ResAccidentLand.class);
			return res;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * The response object is created before the call, but on failure the exception is rethrown, so
	 * a partly filled response is never returned.
	 */
	@Override
	public ResAccidentList reqAccidentList(ReqAccidentList reqAccidentList,
			String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception {
		ResAccidentList res = new ResAccidentList();
		try {
			logger.info("##########非车险订单列表###########");
			String reString = SinoSoftCall(p_retailerUri+"nocarQueryOrderList", reqAccidentList, "AccidentList_"+reqAccidentList.getCusotmId(), logRecordInfo);
			List<AccidentOrder> orders = JSON.parseArray(reString, AccidentOrder.class);
			res.setOrders(orders);
			return res;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * Failures are swallowed and null is returned. Its AccidentStatus_ key does not contain
	 * OrderStatus_, so unlike reqOrderStatus its request and response files are written.
	 */
	@Override
	public ResAccidentStatus reqAccidentStatus(
			ReqAccidentStatus reqAccidentStatus, String p_retailerUri,
			LogRecordInfo logRecordInfo) throws Exception {
		ResAccidentStatus res = null;
		try {
			String resString = SinoSoftCall(p_retailerUri+"nocarQueryOrderStatus", reqAccidentStatus, "AccidentStatus_"+reqAccidentStatus.getOrderNo(), logRecordInfo);
			res = JSON.parseObject(resString, ResAccidentStatus.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	 * The confirm list arrives as an array bound to QueryTrafficConfirm, keyed in the log by check
	 * number.
	 */
	@Override
	public ResVehicleTraffics reqVehicleTraffic(
			ReqVehicleTraffic reqVehicleTraffic, String p_retailerUri,
			LogRecordInfo logRecordInfo) throws Exception {
		ResVehicleTraffics res = new ResVehicleTraffics();
		try{
			String reString = SinoSoftCall(p_retailerUri+"queryTrafficConfirm", reqVehicleTraffic, "VehicleTraffic_"+reqVehicleTraffic.getCheckNo(), logRecordInfo);
			List<QueryTrafficConfirm> list = JSON.parseArray(reString, QueryTrafficConfirm.class);
			res.setQueryTrafficConfirms(list);
			return res;
		}catch(ApiException ae){
			throw ae;
		}catch(Exception e){
			throw e;
		}
	}
	
	/**
	 * Binds the traffic check reply as one object, with the license number as log key.
	 */
	@Override
	public ResCheckTraffic reqCheckTraffic(ReqCheckTraffic reqCheckTraffic,
			String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception {
		try{
			String resString = SinoSoftCall(p_retailerUri+"queryTraffic", reqCheckTraffic, "CheckTraffic_"+reqCheckTraffic.getLicenseNo(), logRecordInfo);
			ResCheckTraffic res = JSON.parseObject(resString, ResCheckTraffic.class);
			return res;
		}catch(ApiException ae){
			throw ae;
		}catch(Exception e){
			throw e;
		}
	}

	@Override
	public void reqUploadImg(ReqUploadImg reqUploadImg, String p_retailerUri,
			LogRecordInfo logRecordInfo) throws Exception {
		// Upload failures are printed and rethrown to the caller.
		try {
			// The gateway's result string is ignored, so only the absence of an exception signals
			// a completed upload.
			SinoSoftCall(p_retailerUri+"uploadImg", reqUploadImg, "UploadImg_"+reqUploadImg.getOrderNo(), logRecordInfo);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	@Override
	public ResIdValid reqIdValid(ReqIdValid reqIdValid, String p_retailerUri,
			LogRecordInfo logRecordInfo) throws Exception {
		// The raw resultInfo string is stored as the pay URL without any parsing.
		String reString = SinoSoftCall(p_retailerUri+"identityCheck", reqIdValid, "IdValid_"+reqIdValid.getOrderNo(), logRecordInfo);
		ResIdValid res = new ResIdValid();
		res.setPayUrl(reString);
		return res;
	}

	@Override
	public void reqGpicApplyBuy(ReqGpicApplyBuy reqGpicApplyBuy,
			String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception {
		try {
			// The result string is discarded. Both catch clauses rethrow unchanged, so this method
			// only reports failure through exceptions.
			SinoSoftCall(p_retailerUri+"gpicApplyBuy", reqGpicApplyBuy, "ApplyBuy_"+reqGpicApplyBuy.getOrderNo(), logRecordInfo);
		} catch (ApiException ae) {
			throw ae;
		} catch (Exception e) {
			throw e;
		}
	}

	@Override
	public ResRenewKind reqRenewKind(ReqRenewKind reqRenewKind,
			String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception {
		// The renewal kinds for a license number are bound as one ResRenewKind.
		String reString = SinoSoftCall(p_retailerUri+"renewKind", reqRenewKind, "RenewKind_"+reqRenewKind.getLicenseNo(), logRecordInfo);
		ResRenewKind res = JSON.parseObject(reString, ResRenewKind.class);
		return res;
	}

	@Override
	public ResGetVatFlag reqGetVatFlag(ReqGetVatFlag ReqGetVatFlag,
			String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception {
		// The request parameter is named like its class, and its risk code forms the log key.
		String reString = SinoSoftCall(p_retailerUri+"getVatFlag", ReqGetVatFlag, "GetVatFlag_"+ReqGetVatFlag.getRiskCode(), logRecordInfo);
		ResGetVatFlag res = JSON.parseObject(reString, ResGetVatFlag.class);
		return res;
	}

	@Override
	public ResGpicNotifyQuery reqGpicNotifyQuery(
			ReqGpicNotifyQuery reqGpicNotifyQuery, String p_retailerUri,
			LogRecordInfo logRecordInfo) throws Exception {
		// Binds the notify-query reply as one object, keyed by quote number.
		String reString = SinoSoftCall(p_retailerUri+"gpicNotifyQuery", reqGpicNotifyQuery, "GpicNotifyQuery_"+reqGpicNotifyQuery.getQuoteNo(), logRecordInfo);
		ResGpicNotifyQuery res = JSON.parseObject(reString, ResGpicNotifyQuery.class);
		return res;
	}

	@Override
	public ResBeforeQurey reqBeforeQurey(ReqBeforeQurey reqBeforeQurey,
			String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception {
		// Queries car information by VIN, which is also the log key, and binds the reply as one
		// object.
		String reString = SinoSoftCall(p_retailerUri+"carInfoBeforeQurey", reqBeforeQurey, "BeforeQurey_"+reqBeforeQurey.getVinNo(), logRecordInfo);
		ResBeforeQurey res = JSON.parseObject(reString, ResBeforeQurey.class);
		return res;
	}
	
	/**
	 * Injected by Spring and used only by SinoSoftCall in the errCode 0009 branch.
	 */
	@Autowired
	private AccountMgrApi accountMgrApi;

	
	/**
	 * 回流请求方法
	 * 
	 * @param path
	 * @param params
	 * @throws Exception
	 */
	@Override
	public void sendPost2(String path, String params, String keys)throws Exception {
		// Posts params unchanged as a UTF-8 JSON body to path. Nothing is sent when params is
		// empty per Util.isEmpty, and the method then returns silently.
		logger.info(DateFormat.convent_yyyyMMddHHmmss(new Date()) + "回流请求地址："+ path);
		logger.info(DateFormat.convent_yyyyMMddHHmmss(new Date()) + "回流请求参数为："+ params);
		HttpPost method = new HttpPost(path);
		if (method != null & !Util.isEmpty(params)) {
			// A fresh client is created per call, and its connection manager is shut down in the
			// finally block.
			HttpClient httpClient = new DefaultHttpClient();
			try {
				method.addHeader("Content-type","application/json; charset=utf-8");
				method.setHeader("Accept", "application/json");
				method.setHeader("partnerId", "P001");
				method.setHeader("partnerType", "1");
				String timestamp = DateFormat.convent_YYYYMMddHHmmss(new Date());
				method.setHeader("timestamp", timestamp);
				// The signature is computed by Util.getMD5PW over keys, params and the timestamp,
				// with keys repeated at the end. A receiver must rebuild it from the exact body
				// and the timestamp header.
				String sign=Util.getMD5PW(keys+params+timestamp+keys);
				method.setHeader("sign", sign);
				method.setEntity(new StringEntity(params, Charset.forName("UTF-8")));
				HttpResponse response = httpClient.execute(method);
				// A non-200 status is only logged. The body is still read and logged, and no
				// exception reaches the caller for it. Only IOException is caught and rethrown.
				if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK){
					logger.info("Method failed:" + response.getStatusLine());
				}
				// Read the response body
				String body = EntityUtils.toString(response.getEntity());
				logger.info("回流返回结果：" + body);
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * Fetches a pay URL object for an order number and binds it as one ResGetCaicPayUrl.
	 */
	@Override
	public ResGetCaicPayUrl reqGetCaicPayUrl(ReqGetCaicPayUrl reqGetCaicPayUrl,
			String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception {
		String reString = SinoSoftCall(p_retailerUri+"getCaicPayUrl", reqGetCaicPayUrl, "GetCaicPayUrl_"+reqGetCaicPayUrl.getOrderNo(), logRecordInfo);
		ResGetCaicPayUrl res = JSON.parseObject(reString, ResGetCaicPayUrl.class);
		return res;
	}

	/**
	 * The channel code is the log key, and the proportion reply is bound as one object.
	 */
	@Override
	public ResGetChannelProportion reqGetChannelProportion(
			ReqGetChannelProportion reqGetChannelProportion,
			String p_retailerUri, LogRecordInfo logRecordInfo)throws Exception {
		String reString = SinoSoftCall(p_retailerUri+"getChannelProportion", reqGetChannelProportion, "ChannelProp_"+reqGetChannelProportion.getChannelCode(), logRecordInfo);
		ResGetChannelProportion res = JSON.parseObject(reString, ResGetChannelProportion.class);
		return res;
	}

	@Override
	public ResQueryPersonInfo reqQueryPersonInfo(
			ReqQueryPersonInfo reqQueryPersonInfo, String p_retailerUri,
			LogRecordInfo logRecordInfo) throws Exception {
		// Looks up person information by user code and binds the reply as one object.
		String reString = SinoSoftCall(p_retailerUri+"queryPersonInfo", reqQueryPersonInfo, "PersonInfo_"+reqQueryPersonInfo.getUserCode(), logRecordInfo);
		ResQueryPersonInfo res = JSON.parseObject(reString, ResQueryPersonInfo.class);
		return res;
	}

	/**
	 * 合作方回流请求方法
	 * 
	 * @param path
	 * @param params
	 * @throws Exception
	 */
	@Override
		public void sendPost2_gm(String path, String params, String keys,String gmBusinessNo) throws Exception {
		// Unlike sendPost2, params is wrapped in a JSON envelope rather than sent as the body
		// itself.
		logger.info("回调示例商户开始==================");
		logger.info(DateFormat.convent_yyyyMMddHHmmss(new Date()) + "回流请求地址："+ path);
		logger.info(DateFormat.convent_yyyyMMddHHmmss(new Date()) + "回流请求参数为："+ params);
		logger.info("private字段的值====================" +gmBusinessNo);
		HttpPost method = new HttpPost(path);
		// 使用默认的证书校验和主机名校验
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(null, null, null);
		SSLSocketFactory factory = new SSLSocketFactory(ssl);
		if (method != null & !Util.isEmpty(params)) {
			HttpClient httpClient = new DefaultHttpClient();
			try {
				method.addHeader("Content-type","application/json; charset=utf-8");
				method.setHeader("Accept", "application/json");
				String timestamp = DateFormat.convent_YYYYMMddHHmmss(new Date());
				// The sign covers only keys and params, without the timestamp. The timestamp
				// travels inside the envelope instead of in a header.
				String sign = MD5Tool.getMd5Code(keys+params);
				JsonObject json = new JsonObject();
				String companyno = util.getProperties("setting.properties").getProperty("gm_company_no");
				json.addProperty("timestamp", timestamp);
				json.addProperty("sign", sign);
				json.addProperty("private", gmBusinessNo);
				json.addProperty("company", companyno);
				json.addProperty("format", "JSON");
				// params is added as a string value, so its JSON is escaped inside the data field
				// rather than nested as an object.
				json.addProperty("data", params);
				
				logger.info("回调示例商户请求参数=========================="+new Gson().toJson(json));
				method.setEntity(new StringEntity(new Gson().toJson(json), Charset.forName("UTF-8")));
				// Only the connection timeout is set, to 10000 ms. No read timeout is configured
				// on this client.
				httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
				// Registering the factory under the "https" scheme makes https requests from this
				// client use the TLS context built above.
				Scheme sch = new Scheme("https",443,factory);
				httpClient.getConnectionManager().getSchemeRegistry().register(sch);
				HttpResponse response = httpClient.execute(method);
				int statusCode = response.getStatusLine().getStatusCode();
				// As in sendPost2, a non-200 status is logged but not raised. Only IOException is
				// rethrown, and the connection manager is always shut down.
				if (statusCode != HttpStatus.SC_OK){
					logger.info("Method failed:" + response.getStatusLine());
				}
				// Read the response body
				String body = EntityUtils.toString(response.getEntity());
				logger.info("回流返回结果：" + body);
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
		}
	}

	@Override
	public ResQueryPlatformInfo resQueryPlatformInfo(
			ReqQueryPlatformInfo reqQueryPlatformInfo, String p_retailerUri,
			LogRecordInfo logRecordInfo) throws Exception {
		// Keyed in the log by source code, the platform info reply is bound as one object.
		String reString = SinoSoftCall(p_retailerUri+"undwrtFlatInfoQuery", reqQueryPlatformInfo, "FlatInfo_"+reqQueryPlatformInfo.getSourceCode(), logRecordInfo);
		ResQueryPlatformInfo res = JSON.parseObject(reString, ResQueryPlatformInfo.class);
		return res;
	}

	@Override
	public ResDateReflow zaDateReflow(ReqBodyDateReflow reqBodyDateReflow, String p_retailerUri,
			LogRecordInfo logRecordInfo) throws Exception {
		logger.info("##########速报回流信息给接口服务平台########");
		// The log key dereferences getVehicleInfo() before the request is sent, so a request
		// without vehicle info fails with a NullPointerException up front.
		String resString = SinoSoftCall(p_retailerUri+"zaDateReflow", reqBodyDateReflow, "zaDateReflow_"+reqBodyDateReflow.getVehicleInfo().getLicenseNo(), logRecordInfo);
		ResDateReflow res = JSON.parseObject(resString, ResDateReflow.class);
		return res;
	}

	@Override
	public ResCustomVehicleInfo resCustomVehicleInfo(
			ReqCustomVehicleInfo reqCustomVehicleInfo, String p_retailerUri,
			LogRecordInfo logRecordInfo) throws Exception {
		// The task id forms the log key under the eoms_querycarquotetask_ prefix. The reply is
		// bound as one ResCustomVehicleInfo.
		String reString = SinoSoftCall(p_retailerUri+"queryCarQuoteTaskInfo", reqCustomVehicleInfo, "eoms_querycarquotetask_"+reqCustomVehicleInfo.getTaskID(), logRecordInfo);
		ResCustomVehicleInfo res = JSON.parseObject(reString, ResCustomVehicleInfo.class);
		return res;
	}
	@Override
	public ResCarQuoteTaskInfo reqCarQuoteTaskInfo(ReqCarQuoteTaskInfo req,
			String p_retailerUri, LogRecordInfo logRecordInfo)
			throws Exception {
		// The mobile number forms the log key, so it also appears in the request and response file
		// names.
		String reString = SinoSoftCall(p_retailerUri+"getCarQuoteTaskInfo", req, "eoms_carquotetaskinfo_"+req.getMobile(), logRecordInfo);
		ResCarQuoteTaskInfo res = JSON.parseObject(reString, ResCarQuoteTaskInfo.class);
		return res;
	}
	
	@Override
	public ResQuotationPayment reqQuotationPayment(
			ReqQuotationPayment reqQuotationPayment, String p_retailerUri,
			LogRecordInfo logRecordInfo) throws Exception {
		// Reads the expense rule for a quote and binds it as one ResQuotationPayment.
		String resp = SinoSoftCall(p_retailerUri+"getRuleExpenseInfo", reqQuotationPayment,"GetRuleExpenseInfo_"+reqQuotationPayment.getQuoteNo(),logRecordInfo);
		ResQuotationPayment res = JSON.parseObject(resp, ResQuotationPayment.class);
		return res;
	}

	@Override
	public ResCarQuoteTaskInfo reqUpCarQuote(ReqUpCarQuote reqUpCarQuote,
			String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception {
		// Reuses ResCarQuoteTaskInfo as the reply type for the update call, keyed by task id.
		String reString = SinoSoftCall(p_retailerUri+"updateCarQuoteInfo", reqUpCarQuote, "ecif_upCarQuoteinfo_"+reqUpCarQuote.getTaskID(), logRecordInfo);
		ResCarQuoteTaskInfo res = JSON.parseObject(reString, ResCarQuoteTaskInfo.class);
		return res;
	}
	
	@Override
	public ResRevokeOrder reqRevokeOrder(ReqRevokeOrder reqRevokeOrder,
			String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception {
		// Keyed by order number, the revoke reply is bound as one object.
		String reString = SinoSoftCall(p_retailerUri+"delProposalNo", reqRevokeOrder, "RevokeOrder_"+reqRevokeOrder.getOrderNo(), logRecordInfo);
		ResRevokeOrder res = JSON.parseObject(reString, ResRevokeOrder.class);
		return res;
	}

	@Override
	public ResSaveCarQuote reqSaveCarQuoteInfo(ReqSaveCarQuote reqSaveCarQuote,String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception{
		// No underscore separates the log prefix from the license number.
		String reString = SinoSoftCall(p_retailerUri+"saveCarQuoteInfo", reqSaveCarQuote, "ecif_saveCarQuoteInfo"
				+reqSaveCarQuote.getLicenseNo(), logRecordInfo);
		ResSaveCarQuote res = JSON.parseObject(reString, ResSaveCarQuote.class);
		return res;
	}

	@Override
	public ResRoleMenu reqRoleH5Menu(ReqRoleMenu role, String p_retailerUri,
			LogRecordInfo logRecordInfo) throws Exception {
		// The menu arrives as an array bound to MenuJsonVo. The system code is appended to the log
		// prefix without a separator.
		String reString = SinoSoftCall(p_retailerUri+"getH5Menu", role, "ecif_getH5Menu"+role.getSystemCode(), logRecordInfo);
		List<MenuJsonVo> ms=JSON.parseArray(reString, MenuJsonVo.class);
		ResRoleMenu rr=new ResRoleMenu();
		rr.setVo(ms);
		return rr;
	}

	@Override
	public ResSaveServiceConfigs saveServiceConfigs(ReqSaveServiceConfigs reqSaveServiceConfigs,String p_retailerUri, LogRecordInfo logRecordInfo)
			throws Exception {
		// Uses a fixed log key, so file names differ only by timestamp. The reply is ignored, and
		// an empty response is returned.
		SinoSoftCall(p_retailerUri+"saveServiceConfigs", reqSaveServiceConfigs, "saveServiceConfigs" , logRecordInfo);
		ResSaveServiceConfigs res = new ResSaveServiceConfigs();
		return res;
	}

	@Override
	public ResAccountCertified accountCertified(ReqAccountCertified reqAccountCertified, String p_retailerUri,
			LogRecordInfo logRecordInfo) throws Exception {
		// Also uses a fixed log key, but here the reply is bound as one ResAccountCertified.
		String reString = SinoSoftCall(p_retailerUri+"accountCertified", reqAccountCertified, "accountCertified" , logRecordInfo);
		ResAccountCertified res = JSON.parseObject(reString, ResAccountCertified.class);
		return res;
	}
}
