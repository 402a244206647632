/*
 * Declares the calls made for area, partner, vehicle, quotation, insurance, order, payment,
 * accident and account-certification data, plus two raw sendPost2 variants. Each typed method
 * takes a request object, a p_retailerUri string and a LogRecordInfo, and hands back the matching
 * response type; reqUploadImg and reqGpicApplyBuy return nothing. Every method declares throws
 * Exception, so callers must catch or rethrow a checked exception around each call. The interface
 * keeps no state, and its signatures impose no order between calls.
 */
package com.telnedex.mobile.basic;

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
import com.telnedex.mobile.basic.response.PayKey;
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

import java.util.List;

/**
 * Client of the insurer platform: each call posts a request to the platform and returns its parsed answer.
 */
public interface SinoSoftMgr {

	/**
	 * ReqArea in, ResArea out; p_retailerUri and logRecordInfo are passed along with the request,
	 * as in every typed call below.
	 */
	public ResArea reqArea(ReqArea reqArea, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * ReqPartner in, ResPartner out; reqPartnerDifference is a separate call with its own request
	 * and answer types.
	 */
	public ResPartner reqPartner(ReqPartner reqPartner, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * ReqKindProject in, ResKindProject out; reqRenewKind is a separate call with its own types.
	 */
	public ResKindProject reqKindProject(ReqKindProject reqKindProject, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * Returns the answer wrapped in ResPayType; reqPayType1 takes the same ReqPayType when a bare
	 * List of PayKey is wanted instead.
	 */
	public ResPayType reqPayType(ReqPayType reqPayType, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * Same endpoint and log name as reqPayType, but the result array is mapped to PayKey and returned without a wrapper.
	 */
	public List<PayKey> reqPayType1(ReqPayType reqPayType, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * ReqPartnerDifference in, ResPartnerDifference out, independent of the plain reqPartner call.
	 */
	public ResPartnerDifference reqPartnerDifference(ReqPartnerDifference reqPartnerDifference, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * ReqVehicleInfo in, ResVehicleInfo out; reqVehicleModel and resCustomVehicleInfo are separate
	 * vehicle calls with their own types.
	 */
	public ResVehicleInfo reqVehicleInfo(ReqVehicleInfo reqVehicleInfo, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * ReqVehicleModel in, ResVehicleModel out.
	 */
	public ResVehicleModel reqVehicleModel(ReqVehicleModel reqVehicleModel, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * ReqQuotation carries a CarInfos in its carInfo field and ResQuotation answers with one in a
	 * field of the same name, so a change to CarInfos affects both directions of this call.
	 */
	public ResQuotation reqQuotation(ReqQuotation reqQuotation, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * ReqInsure in, ResInsure out; the accident line has its own reqAccidentInsure.
	 */
	public ResInsure reqInsure(ReqInsure reqInsure, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * ReqLand in, ResLand out; reqAccidentLand is the accident counterpart.
	 */
	public ResLand reqLand(ReqLand reqLand, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * ResQuotationItem also holds a CarInfos in carInfo, the same type the quotation call returns.
	 */
	public ResQuotationItem reqQuotationItem(ReqQuotationItem reqQuotationItem, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * Takes ReqOederStatus, spelled as written, and returns ResOrderStatus; reqAccidentStatus is
	 * the accident counterpart.
	 */
	public ResOrderStatus reqOrderStatus(ReqOederStatus reqOederStatus, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * ResOrderItem holds a CarInfos in carInfo, like the quotation answers.
	 */
	public ResOrderItem reqOrderItem(ReqOrderItem reqOrderItem, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * ReqQueryOrder in, ResQueryOrder out; reqRevokeOrder is a separate call.
	 */
	public ResQueryOrder reqQueryOrder(ReqQueryOrder reqQueryOrder, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * ReqCollectIdcard in, ResCollectIdcard out.
	 */
	public ResCollectIdcard reqCollectIdcard(ReqCollectIdcard reqCollectIdcard, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * ReqCheckPay in, ResCheckPay out.
	 */
	public ResCheckPay reqCheckPay(ReqCheckPay reqCheckPay, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * First of four regulation calls (coupon, coupon pay, brokerage, integral), each with its own
	 * request and answer pair.
	 */
	public ResCouponRegulation reqCouponRegulation(ReqCouponRegulation reqCouponRegulation, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * ReqCouponPayRegulation in, ResCouponPayRegulation out, separate from reqCouponRegulation.
	 */
	public ResCouponPayRegulation reqCouponPayRegulation(ReqCouponPayRegulation reqCouponPayRegulation, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * ReqBrokerageRegulation in, ResBrokerageRegulation out.
	 */
	public ResBrokerageRegulation reqBrokerageRegulation(ReqBrokerageRegulation reqBrokerageRegulation, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * ReqIntegralRegulation in, ResIntegralRegulation out.
	 */
	public ResIntegralRegulation reqIntegralRegulation(ReqIntegralRegulation reqIntegralRegulation, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * ReqVipPayment in, ResVipPayment out; reqVipAddPayment is a separate call with its own types.
	 */
	public ResVipPayment reqVipPayment(ReqVipPayment reqVipPayment, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * ReqVipAddPayment in, ResVipAddPayment out.
	 */
	public ResVipAddPayment reqVipAddPayment(ReqVipAddPayment reqVipAddPayment, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * ReqSpecialAgreement in, ResSpecialAgreement out.
	 */
	public ResSpecialAgreement reqSpecialAgreement(ReqSpecialAgreement reqSpecialAgreement, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * ReqProduct in, ResProduct out.
	 */
	public ResProduct reqProduct(ReqProduct reqProduct, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * First of seven accident calls, named Accident plus area, insure, order, item, land, list and
	 * status; each has its own request and answer pair.
	 */
	public ResAccidentArea reqAccidentArea(ReqAccidentArea reqAccidentArea, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * ReqAccidentInsure in, ResAccidentInsure out, apart from the general reqInsure.
	 */
	public ResAccidentInsure reqAccidentInsure(ReqAccidentInsure reqAccidentInsure, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * ReqAccidentOrder in, ResAccidentOrder out.
	 */
	public ResAccidentOrder reqAccidentOrder(ReqAccidentOrder reqAccidentOrder, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * ResAccidentItem holds its address as a CCICItemAddressDto in itemAddress.
	 */
	public ResAccidentItem reqAccidentItem(ReqAccidentItem reqAccidentItem, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * ReqAccidentLand in, ResAccidentLand out.
	 */
	public ResAccidentLand reqAccidentLand(ReqAccidentLand reqAccidentLand, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * ReqAccidentList in, ResAccidentList out.
	 */
	public ResAccidentList reqAccidentList(ReqAccidentList reqAccidentList, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * ReqAccidentStatus in, ResAccidentStatus out.
	 */
	public ResAccidentStatus reqAccidentStatus(ReqAccidentStatus reqAccidentStatus, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * Returns ResVehicleTraffics, plural, for one ReqVehicleTraffic.
	 */
	public ResVehicleTraffics reqVehicleTraffic(ReqVehicleTraffic reqVehicleTraffic, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * ReqCheckTraffic in, ResCheckTraffic out.
	 */
	public ResCheckTraffic reqCheckTraffic(ReqCheckTraffic reqCheckTraffic, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * Declared void, so no answer object comes back; a failure can surface to the caller through
	 * the declared Exception.
	 */
	public void reqUploadImg(ReqUploadImg reqUploadImg, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * ReqIdValid in, ResIdValid out.
	 */
	public ResIdValid reqIdValid(ReqIdValid reqIdValid, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * Declared void like reqUploadImg; reqGpicNotifyQuery is the separate call that returns a
	 * ResGpicNotifyQuery.
	 */
	public void reqGpicApplyBuy(ReqGpicApplyBuy reqGpicApplyBuy, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * ReqRenewKind in, ResRenewKind out.
	 */
	public ResRenewKind reqRenewKind(ReqRenewKind reqRenewKind, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * The parameter is named ReqGetVatFlag, like its type; implementations may name it
	 * differently, since interface parameter names do not bind them.
	 */
	public ResGetVatFlag reqGetVatFlag(ReqGetVatFlag ReqGetVatFlag, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * ReqGpicNotifyQuery in, ResGpicNotifyQuery out.
	 */
	public ResGpicNotifyQuery reqGpicNotifyQuery(ReqGpicNotifyQuery reqGpicNotifyQuery, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * ReqBeforeQurey in, ResBeforeQurey out, type names spelled as written.
	 */
	public ResBeforeQurey reqBeforeQurey(ReqBeforeQurey reqBeforeQurey, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * 回流请求方法
	 */
	public void sendPost2(String path, String params, String keys) throws Exception;

	/**
	 * ReqGetCaicPayUrl in, ResGetCaicPayUrl out.
	 */
	public ResGetCaicPayUrl reqGetCaicPayUrl(ReqGetCaicPayUrl reqGetCaicPayUrl, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * ReqGetChannelProportion in, ResGetChannelProportion out.
	 */
	public ResGetChannelProportion reqGetChannelProportion(ReqGetChannelProportion reqGetChannelProportion, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * ReqQueryPersonInfo in, ResQueryPersonInfo out.
	 */
	public ResQueryPersonInfo reqQueryPersonInfo(ReqQueryPersonInfo reqQueryPersonInfo, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * 合作方回流请求方法
	 */
	public void sendPost2_gm(String path, String params, String keys,String gmBusinessNo) throws Exception;

	/**
	 * Named with a res prefix but, like the req methods, takes ReqQueryPlatformInfo and returns
	 * ResQueryPlatformInfo.
	 */
	public ResQueryPlatformInfo resQueryPlatformInfo(ReqQueryPlatformInfo reqQueryPlatformInfo, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * Takes a ReqBodyDateReflow and returns ResDateReflow; the two type names differ in more than
	 * their prefix.
	 */
	public ResDateReflow zaDateReflow(ReqBodyDateReflow reqBodyDateReflow, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * Res-prefixed like resQueryPlatformInfo; takes ReqCustomVehicleInfo and returns
	 * ResCustomVehicleInfo.
	 */
	public ResCustomVehicleInfo resCustomVehicleInfo(ReqCustomVehicleInfo reqCustomVehicleInfo, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * Returns ResCarQuoteTaskInfo, the same type reqUpCarQuote returns, so one handler can read
	 * either answer.
	 */
	public ResCarQuoteTaskInfo reqCarQuoteTaskInfo(ReqCarQuoteTaskInfo req, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * ReqQuotationPayment in, ResQuotationPayment out.
	 */
	public ResQuotationPayment reqQuotationPayment(ReqQuotationPayment reqQuotationPayment, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * Takes ReqUpCarQuote but answers with ResCarQuoteTaskInfo rather than a type of its own.
	 */
	public ResCarQuoteTaskInfo reqUpCarQuote(ReqUpCarQuote reqUpCarQuote, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * ReqRevokeOrder in, ResRevokeOrder out.
	 */
	public ResRevokeOrder reqRevokeOrder(ReqRevokeOrder reqRevokeOrder, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * Method name ends in Info, yet it takes ReqSaveCarQuote and returns ResSaveCarQuote.
	 */
	public ResSaveCarQuote reqSaveCarQuoteInfo(ReqSaveCarQuote reqSaveCarQuote,String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * Takes a ReqRoleMenu and returns ResRoleMenu; the H5 in the method name has no matching type.
	 */
	public ResRoleMenu reqRoleH5Menu(ReqRoleMenu role, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * No req prefix; takes ReqSaveServiceConfigs and returns ResSaveServiceConfigs.
	 */
	public ResSaveServiceConfigs saveServiceConfigs(ReqSaveServiceConfigs reqSaveServiceConfigs,String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;

	/**
	 * The one call whose request and answer types come from the account package
	 * (ReqAccountCertified, ResAccountCertified) rather than basic.
	 */
	public ResAccountCertified accountCertified(ReqAccountCertified reqAccountCertified, String p_retailerUri, LogRecordInfo logRecordInfo) throws Exception;
}
