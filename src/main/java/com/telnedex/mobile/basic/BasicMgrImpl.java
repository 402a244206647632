package com.telnedex.mobile.basic;
import com.alibaba.dubbo.common.utils.StringUtils;
import com.alibaba.fastjson.JSON;
import com.telnedex.account.api.AccountExtInfo;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.account.api.AccountStatus;
import com.telnedex.account.api.AccountWebMgr;
import com.telnedex.account.api.ChannelSetInfo;
import com.telnedex.account.api.CustomInfo;
import com.telnedex.account.api.CustomMgrApi;
import com.telnedex.account.api.MyQuotationInfo;
import com.telnedex.account.api.MyQuotationItemInfo;
import com.telnedex.account.api.MyVehicleInfo;
import com.telnedex.account.api.MyVehicleStatus;
import com.telnedex.account.api.QuotaionMgrApi;
import com.telnedex.account.api.ShopMgrApi;
import com.telnedex.account.api.TicketItemInfo;
import com.telnedex.activity.api.ActivityMgrApi;
import com.telnedex.activity.api.ActivityNewInfo;
import com.telnedex.activity.api.ActivityStatus;
import com.telnedex.activity.api.RuleBasicsInfo;
import com.telnedex.activity.api.Rule_BFMDSJDInfo;
import com.telnedex.common.ApiException;
import com.telnedex.common.DataTableModel;
import com.telnedex.common.DateFormat;
import com.telnedex.common.OpenID;
import com.telnedex.common.Util;
import com.telnedex.common.gateway.Req;
import com.telnedex.common.gateway.RequestProcBase;
import com.telnedex.group.api.GroupInfo;
import com.telnedex.group.api.GroupMgrApi;
import com.telnedex.image.api.ImageConfInfo;
import com.telnedex.image.api.ImageMgrApi;
import com.telnedex.mdr.api.MdrApi;
import com.telnedex.mdr.api.model.LogRecordInfo;
import com.telnedex.message.api.AppNoticeInfo;
import com.telnedex.message.api.MessageMgrApi;
import com.telnedex.mobile.basic.request.CarInfos;
import com.telnedex.mobile.basic.request.CarTaxInfo;
import com.telnedex.mobile.basic.request.Engage;
import com.telnedex.mobile.basic.request.InsuredInfo;
import com.telnedex.mobile.basic.request.Insureds;
import com.telnedex.mobile.basic.request.Kinds;
import com.telnedex.mobile.basic.request.PlicyInputInfoDto;
import com.telnedex.mobile.basic.request.Proportion;
import com.telnedex.mobile.basic.request.ReqAccident;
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
import com.telnedex.mobile.basic.request.ReqCheckProTwo;
import com.telnedex.mobile.basic.request.ReqCheckStatus;
import com.telnedex.mobile.basic.request.ReqCheckTicket;
import com.telnedex.mobile.basic.request.ReqCheckTraffic;
import com.telnedex.mobile.basic.request.ReqCollectIdcard;
import com.telnedex.mobile.basic.request.ReqCouponPayRegulation;
import com.telnedex.mobile.basic.request.ReqCouponRegulation;
import com.telnedex.mobile.basic.request.ReqCustomVehicleInfo;
import com.telnedex.mobile.basic.request.ReqDateReflow;
import com.telnedex.mobile.basic.request.ReqEngage;
import com.telnedex.mobile.basic.request.ReqGetCaicPayUrl;
import com.telnedex.mobile.basic.request.ReqGetChannelProportion;
import com.telnedex.mobile.basic.request.ReqGetNotice;
import com.telnedex.mobile.basic.request.ReqGetOrderItem;
import com.telnedex.mobile.basic.request.ReqGetSubaoCar;
import com.telnedex.mobile.basic.request.ReqGpicApplyBuy;
import com.telnedex.mobile.basic.request.ReqGpicNotifyQuery;
import com.telnedex.mobile.basic.request.ReqIdValid;
import com.telnedex.mobile.basic.request.ReqImgConf;
import com.telnedex.mobile.basic.request.ReqInsure;
import com.telnedex.mobile.basic.request.ReqIntegralRegulation;
import com.telnedex.mobile.basic.request.ReqKindProject;
import com.telnedex.mobile.basic.request.ReqLand;
import com.telnedex.mobile.basic.request.ReqOederStatus;
import com.telnedex.mobile.basic.request.ReqOrderBatchWallet;
import com.telnedex.mobile.basic.request.ReqOrderItem;
import com.telnedex.mobile.basic.request.ReqPartner;
import com.telnedex.mobile.basic.request.ReqPartnerDifference;
import com.telnedex.mobile.basic.request.ReqPayType;
import com.telnedex.mobile.basic.request.ReqPlicyInput;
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
import com.telnedex.mobile.basic.request.ReqShareOrder;
import com.telnedex.mobile.basic.request.ReqShareQr;
import com.telnedex.mobile.basic.request.ReqSpecialAgreement;
import com.telnedex.mobile.basic.request.ReqSurrender;
import com.telnedex.mobile.basic.request.ReqUpCarQuote;
import com.telnedex.mobile.basic.request.ReqUploadImg;
import com.telnedex.mobile.basic.request.ReqVehicleInfo;
import com.telnedex.mobile.basic.request.ReqVehicleModel;
import com.telnedex.mobile.basic.request.ReqVehicleTraffic;
import com.telnedex.mobile.basic.request.ReqVipCode;
import com.telnedex.mobile.basic.response.AccidentOrder;
import com.telnedex.mobile.basic.response.ClaimInfo;
import com.telnedex.mobile.basic.response.Coupon;
import com.telnedex.mobile.basic.response.EngageInfo;
import com.telnedex.mobile.basic.response.ImgConf;
import com.telnedex.mobile.basic.response.Insured;
import com.telnedex.mobile.basic.response.Kind;
import com.telnedex.mobile.basic.response.KindList;
import com.telnedex.mobile.basic.response.Model;
import com.telnedex.mobile.basic.response.OptionExt;
import com.telnedex.mobile.basic.response.Order;
import com.telnedex.mobile.basic.response.Partner;
import com.telnedex.mobile.basic.response.QueryTrafficConfirm;
import com.telnedex.mobile.basic.response.ReinsureInfo;
import com.telnedex.mobile.basic.response.ResAccident;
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
import com.telnedex.mobile.basic.response.ResCheckProTwo;
import com.telnedex.mobile.basic.response.ResCheckStatus;
import com.telnedex.mobile.basic.response.ResCheckTicket;
import com.telnedex.mobile.basic.response.ResCheckTraffic;
import com.telnedex.mobile.basic.response.ResCodeStatus;
import com.telnedex.mobile.basic.response.ResCollectIdcard;
import com.telnedex.mobile.basic.response.ResCouponPayRegulation;
import com.telnedex.mobile.basic.response.ResCouponRegulation;
import com.telnedex.mobile.basic.response.ResCustomVehicleInfo;
import com.telnedex.mobile.basic.response.ResDateReflow;
import com.telnedex.mobile.basic.response.ResEngage;
import com.telnedex.mobile.basic.response.ResGetCaicPayUrl;
import com.telnedex.mobile.basic.response.ResGetChannelProportion;
import com.telnedex.mobile.basic.response.ResGetNotice;
import com.telnedex.mobile.basic.response.ResGetOrderItem;
import com.telnedex.mobile.basic.response.ResGetSubaoCar;
import com.telnedex.mobile.basic.response.ResGpicApplyBuy;
import com.telnedex.mobile.basic.response.ResGpicNotifyQuery;
import com.telnedex.mobile.basic.response.ResIdValid;
import com.telnedex.mobile.basic.response.ResImgConf;
import com.telnedex.mobile.basic.response.ResInsure;
import com.telnedex.mobile.basic.response.ResIntegralRegulation;
import com.telnedex.mobile.basic.response.ResKindProject;
import com.telnedex.mobile.basic.response.ResLand;
import com.telnedex.mobile.basic.response.ResOrderItem;
import com.telnedex.mobile.basic.response.ResOrderStatus;
import com.telnedex.mobile.basic.response.ResPartner;
import com.telnedex.mobile.basic.response.ResPartnerDifference;
import com.telnedex.mobile.basic.response.ResPayType;
import com.telnedex.mobile.basic.response.ResPlicyInput;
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
import com.telnedex.mobile.basic.response.ResSearchOrder;
import com.telnedex.mobile.basic.response.ResShareOrder;
import com.telnedex.mobile.basic.response.ResShareOrders;
import com.telnedex.mobile.basic.response.ResShareQr;
import com.telnedex.mobile.basic.response.ResSpecialAgreement;
import com.telnedex.mobile.basic.response.ResSurrender;
import com.telnedex.mobile.basic.response.ResVehicleInfo;
import com.telnedex.mobile.basic.response.ResVehicleModel;
import com.telnedex.mobile.basic.response.ResVehicleTraffic;
import com.telnedex.mobile.basic.response.ResVehicleTraffics;
import com.telnedex.mobile.basic.response.ResVipCode;
import com.telnedex.mobile.basic.response.ResVipCodes;
import com.telnedex.mobile.basic.response.ResVipDetail;
import com.telnedex.mobile.basic.response.SAElement;
import com.telnedex.mobile.basic.response.SurrendRes;
import com.telnedex.mobile.basic.response.VipCode;
import com.telnedex.mobile.payment.request.ReqLineLand;
import com.telnedex.mobile.payment.response.ResLineLand;
import com.telnedex.mobile.payment.yeepay.RSA;
import com.telnedex.mobile.service.PaymentService;
import com.telnedex.payment.api.PaymentMgrApi;
import com.telnedex.payment.api.PaymentStatusInfo;
import com.telnedex.wallet.api.DepoistInfo;
import com.telnedex.wallet.api.MyOrderInfo;
import com.telnedex.wallet.api.OrderReportInfo;
import com.telnedex.wallet.api.SurrenderInfo;
import com.telnedex.wallet.api.TicketInfo;
import com.telnedex.wallet.api.WalletMgrApi;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.UUID;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Handles basic insurance requests such as areas, partners, kind projects,
 * payment types and quotations.
 *
 * 基础接口的实现
 */
@Controller
@RequestMapping("/basic")
public class BasicMgrImpl extends RequestProcBase implements BasicMgr {
	/**
	 * Both property files are loaded once when the class loads, so edits need a restart.
	 */
	//获取哪个文件的内容
	private static Properties setting = new Util().getProperties("setting.properties");
	//重要参数
	private static Properties parameter = new Util().getProperties("parameter.properties");
	// service
	//载入账户相关Api的spring配置文件
    @Autowired
    private AccountMgrApi accountMgrApi;//用户信息接口
    
    /**
     * Extension data per account (vip code, special partner flag and names, salesman number,
     * business type), read by most flows to fill channel and sales fields.
     */
    @Autowired
    private AccountWebMgr accountWebMgr;//用户扩展信息接口
    
    //载入活动相关Api的spring配置文件
    @Autowired
    private ActivityMgrApi activityMgrApi;
    
    /**
     * Customer records, refreshed through updateCustom after vehicle queries, quotations, insure
     * and data reflow, and read for order balances.
     */
    @Autowired
    private CustomMgrApi customMgrApi;
    
    //载入团体相关Api的spring配置文件
    @Autowired
    private GroupMgrApi groupMgrApi;
    
    //载入资源上传相关Api的spring配置文件
    @Autowired
    private ImageMgrApi imageapi;//影像信息接口
    
    //载入日志相关Api的spring配置文件
    @Autowired
    private MdrApi mdrApi;
    
    /**
     * Pushes app messages after landing and surrender, and serves app notices in procReqGetNotice.
     */
    @Autowired
    private MessageMgrApi messageMgrApi;
    
    //载入支付相关Api的spring配置文件
    @Autowired
    private PaymentMgrApi paymentMgrApi;
    
    /**
     * Local payment logic: insure-flag derivation at quotation time, commission after landing
     * (updatePayment, accidentPayment), account level, and register or recommend coupons.
     */
    @Autowired
    private PaymentService paymentService;
    
    /**
     * Local quotation and vehicle store: the vehicle status moves from Quotation to Paid across
     * quotation, insure and landing, and the quotation head and item rows are written after each
     * quote.
     */
    @Autowired
    private QuotaionMgrApi quotaionMgrApi;//报价信息接口
    
    //载入经销商相关Api的spring配置文件
    @Autowired
    private ShopMgrApi shopMgrApi;
    
    //载入Sino相关功能获取的spring配置文件
    @Autowired
    private SinoSoftMgr sinoSoftApi;//核心服务接口
    
    //载入钱包相关Api的spring配置文件
    @Autowired
    private WalletMgrApi walletMgrApi;//订单信息接口
    
    /**
     * Base endpoint for reference data: areas, partners, kind projects, pay types, partner
     * differences, special agreements, accident areas and products.
     */
    private String url =setting.getProperty("basicURL");
    /**
     * Read once when the object is built; used for the coupon-rule request.
     */
	//获取中科软url
    private String url1 = setting.getProperty("ruleURL");
    /**
     * Business endpoint used for quotation, insure, landing, order items, order queries, payment
     * checks, id validation and data reflow.
     */
    private String url2 = setting.getProperty("businessURL");// 业务
    /**
     * Vehicle endpoint used for traffic confirmation, traffic checks, vehicle info and the
     * pre-query by VIN.
     */
    private String url3 = setting.getProperty("vehicleURL");
    /**
     * Used only for the vehicle model query in procReqVehicleModel.
     */
    private String url4 = setting.getProperty("modelURL");
    /**
     * Accident (non-car) endpoint: order status, items, lists, landing, ordering and insuring of
     * accident products.
     */
    private String url5 = setting.getProperty("AccidentURL");
    /**
     * Endpoint for customer vehicle info, car quote tasks, quote task updates, saved car quotes
     * and the H5 role menu.
     */
    private String url6 = setting.getProperty("eomsURL");

	/**
	 * Passes the area request through to the reference endpoint; the log record only gets a log
	 * number and is not saved here.
	 */
	@Override
	public Object procReqArea(Req req) throws Exception {
		ReqArea reqArea=gson.fromJson(req.getPayload().toString(),ReqArea.class);
   		LogRecordInfo logRecordInfo = new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
   		ResArea res = sinoSoftApi.reqArea(reqArea, url, logRecordInfo);
   		return res;
	}
	/**
	 * Returns the partner list for an area, narrowed for accounts flagged as special partners to
	 * the codes listed on their extension record.
	 */
	@Override
	public Object procReqPartner(Req req) throws Exception {
		ReqPartner reqPartner=gson.fromJson(req.getPayload().toString(),ReqPartner.class);
   		LogRecordInfo logRecordInfo = new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
   		ResPartner res = sinoSoftApi.reqPartner(reqPartner, url, logRecordInfo);
   		AccountExtInfo ext = accountWebMgr.findAccountExt(req.getAccount());
   		// Special_partner is a Boolean, so both the null check and the value are needed before the
   		// filter applies; other accounts get the core list unchanged.
   		if(ext != null && ext.getSpecial_partner() != null && ext.getSpecial_partner()){ // 特殊代理人或者分销商 处理原有预报价代理人
   			// special_partner_name holds a comma-separated list of partner codes, compared
   			// exactly, with no trimming of the configured entries.
   			String[] partners = ext.getSpecial_partner_name().split(",");
   			List<Partner> spPartner = new ArrayList<>();
   			if(res!= null && res.getPartners() != null && res.getPartners().size() > 0){
   				for(Partner part : res.getPartners()){
   					String pc;
   					// The core code is trimmed only for the comparison; the copied Partner keeps
   					// the untrimmed code. Example: configured "A,B" and core codes "A " and "C"
   					// give one partner with code "A ".
   					if(!Util.isEmpty(part.getPartnerCode())){
   						pc = part.getPartnerCode().trim();
   					} else {
   						pc = part.getPartnerCode();
   					}
   					for(String str : partners){
   						// The first matching configured code is enough; break stops scanning the
   						// rest of the configured list for that partner.
   						if(str.equals(pc)){
   							Partner pp = new Partner();
   							pp.setPartnerCode(part.getPartnerCode());
   							pp.setPartnerName(part.getPartnerName());
   							spPartner.add(pp);
   							break;
   						}
   					}
   				}
   				// The original list is emptied before being replaced, so any holder of that list
   				// instance also sees it empty.
   				res.getPartners().clear();
   			}
   			// Runs even when the core list was empty, so a special account whose codes match
   			// nothing receives an empty partner list rather than the full one.
   			res.setPartners(spPartner);
   		}
   		return res;
	}
	/**
	 * Fetches kind projects and keeps only those whose project code contains the letter P
	 * anywhere, e.g. "P01" and "AP" stay, "A01" is dropped.
	 */
	@Override
	public Object procReqKindProject(Req req) throws Exception {
		ReqKindProject reqKindProject=gson.fromJson(req.getPayload().toString(),ReqKindProject.class);
   		LogRecordInfo logRecordInfo = new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
   		ResKindProject res = sinoSoftApi.reqKindProject(reqKindProject, url, logRecordInfo);
   		// A null response or null kind list is returned as is, without filtering.
   		if(res!= null && res.getKindList() != null){
	   		List<Kind> kinds = new ArrayList<>();
	   		for(Kind kind:res.getKindList()){
	   			// getProjectCode must be non-null for every kind in the list, since contains is
	   			// called on it directly.
	   			if(kind.getProjectCode().contains("P")){
	   				kinds.add(kind);
	   			}
	   		}
	   		res.setKindList(kinds);
	   		return res;
   		}else{
   			return res;
   		}
	}

	/**
	 * Passes the pay type request through to the reference endpoint without post-processing.
	 */
	@Override
	public Object procReqPayType(Req req) throws Exception {
		ReqPayType reqPayType=gson.fromJson(req.getPayload().toString(),ReqPayType.class);
   		LogRecordInfo logRecordInfo = new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
   		ResPayType res = sinoSoftApi.reqPayType(reqPayType, url, logRecordInfo);
   		return res;
	}
	
	/**
	 * Passes the partner difference request through; showGroupmembers builds the same request
	 * itself for a shared order page.
	 */
	@Override
	public Object procReqPartnerDifference(Req req) throws Exception {
		ReqPartnerDifference reqPartnerDifference=gson.fromJson(req.getPayload().toString(),ReqPartnerDifference.class);
   		LogRecordInfo logRecordInfo = new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
   		ResPartnerDifference res = sinoSoftApi.reqPartnerDifference(reqPartnerDifference, url, logRecordInfo);
   		return res;
	}
	
	/**
	 * Builds an augmented quotation request from the payload and account data, calls the core
	 * quotation, translates insurer codes, sums benchmark premiums, then hands the result to
	 * quotationCalculation for commission, points and coupons.
	 */
	@Override
	public Object procReqQuotation(Req req) throws Exception {
		
		// The parsed request is kept unchanged as the source of dates and the car info; reqAugin
		// is the copy actually sent.
		ReqQuotation reqQuotation=gson.fromJson(req.getPayload().toString(),ReqQuotation.class);
		// Copying with the BI and CI date, hour and check-code fields excluded means those fields
		// stay null unless the kind loop below copies them back.
		ReqQuotation reqAugin = new ReqQuotation();
		BeanUtils.copyProperties(reqQuotation, reqAugin,new String[]{"startDateBI","startHourBI","startDateCI","startHourCI","endDateBI","endHourBI"
				,"endDateCI","endHourCI","tfCheckCodeBI","tfCheckCodeCI"});
		
		// Any BZ kind copies the CI dates and check code; any other kind copies the BI ones.
		// Example: kinds [BZ, A] send both sets, [BZ] alone sends only CI dates. The kind list
		// must be non-null.
		for(Kinds kind:reqQuotation.getKindList()){
			if(kind.getKindCode().equals("BZ")){
				reqAugin.setStartDateCI(reqQuotation.getStartDateCI());
				reqAugin.setStartHourCI(reqQuotation.getStartHourCI());
				reqAugin.setEndDateCI(reqQuotation.getEndDateCI());
				reqAugin.setEndHourCI(reqQuotation.getEndHourCI());
				reqAugin.setTfCheckCodeCI(reqQuotation.getTfCheckCodeCI());
			}else{
				reqAugin.setStartDateBI(reqQuotation.getStartDateBI());
				reqAugin.setStartHourBI(reqQuotation.getStartHourBI());
				reqAugin.setEndDateBI(reqQuotation.getEndDateBI());
				reqAugin.setEndHourBI(reqQuotation.getEndHourBI());
				reqAugin.setTfCheckCodeBI(reqQuotation.getTfCheckCodeBI());
			}
		}
		// The extension record is read once and reused below for sales codes.
		AccountExtInfo extInfo = accountWebMgr.findAccountExt(req.getAccount());
		// Channel data is filled only when the request has no vip code and the account has one; a
		// request carrying its own vip code keeps its channel fields untouched.
		if(Util.isEmpty(reqAugin.getVipCode()) && extInfo != null && !Util.isEmpty(extInfo.getVip_code())){
			reqAugin.setVipCode(extInfo.getVip_code());
			// Channel settings looked up by the vip code supply vip name, agency and sale channel.
			ChannelSetInfo cInfo = accountWebMgr.findByVipCode(extInfo.getVip_code());
			if(cInfo != null){
				reqAugin.setVipName(cInfo.getVipName());
				reqAugin.setAgencyCode(cInfo.getAgencyCode());
				reqAugin.setAgencyName(cInfo.getAgencyName());
				reqAugin.setSaleChannel(cInfo.getSaleChannel());
			}
			if(!Util.isEmpty(extInfo.getBusinessType())){
				reqAugin.setBusinessType(extInfo.getBusinessType());
			}
			// Runs after the channel copy, so an agency code on the account extension overrides
			// the one from the channel settings.
			if(!Util.isEmpty(extInfo.getAgencyCode())){
				reqAugin.setAgencyCode(extInfo.getAgencyCode());
			}
		}else if(Util.isEmpty(reqAugin.getVipCode())){
			// Accounts with no vip code anywhere are sent with the default vip code F, the same
			// default used by insure and commission lookups.
			reqAugin.setVipCode("F");
		}
		
		// The insured list must be non-null; each entry is updated in place and re-added to a new
		// list.
		List<InsuredInfo> insuredInfoList = reqAugin.getInsuredInfoList();
		List<InsuredInfo> insuredInfos = new ArrayList<>();
		for(InsuredInfo insInfo:insuredInfoList){
			
			// A missing insured nature is sent as "3".
			if(Util.isEmpty(insInfo.getInsuredNature())){
				insInfo.setInsuredNature("3");
			}
			
			// Only entries flagged 0010000 with identify type 01 get sex and driver age derived
			// from the id number.
			if("0010000".equals(insInfo.getInsuredFlag()) && "01".equals(insInfo.getIdentifyType())){
				String idno = insInfo.getIdentifyNumber();
				if(!Util.isEmpty(idno)){
					// Reads the second-to-last character of the id number. Example: an id ending
					// in "…31X" reads "1", which is odd, so sex becomes "0"; an even digit gives
					// "1".
					Integer i = Integer.valueOf(idno.substring(idno.length() - 2, idno.length()-1));
					if (i%2==0) {
						insInfo.setSex("1");
					} else {
						insInfo.setSex("0");
					}
					// Driver age comes from IdNOToAge, which subtracts the birth year in the id
					// from the current year.
					insInfo.setDriverAge(String.valueOf(IdNOToAge(idno)));
				}
			}
			
			// Entries flagged 0001000 with a license acceptance date get driverAge set to the year
			// difference computed by getage, replacing any age set above.
			if("0001000".equals(insInfo.getInsuredFlag()) && !Util.isEmpty(insInfo.getAcceptLicenseDate())){
				insInfo.setDriverAge(getage(insInfo.getAcceptLicenseDate()).toString());
			}
			
			insuredInfos.add(insInfo);
		}
		
		reqAugin.setInsuredInfoList(insuredInfos);
		// The mobile number sent to core is the account's cellphone, or the account name itself
		// when no cellphone is recorded.
		AccountInfo accountInfo = accountMgrApi.findByAccount(req.getAccount());
		if(accountInfo!=null){
			if(!Util.isEmpty(accountInfo.getCellphone())){
				reqAugin.setMobileNo(accountInfo.getCellphone());
			}else{
				reqAugin.setMobileNo(accountInfo.getAccount());
			}
			// Personnel types 1 and 2 quote with their own salesman number and company; everyone
			// else is checked for a parent account of user type salesman, whose codes go into the
			// up-sales fields.
			if(extInfo!= null && ("1".equals(extInfo.getPersonnelType())||"2".equals(extInfo.getPersonnelType()))){
				reqAugin.setSalesCode(extInfo.getSalemanNumber());
				reqAugin.setSalesComCode(extInfo.getMakeCom());
			}else{
				// getParent may be empty; findByAccount then decides, and a null result simply
				// skips the up-sales fields.
				AccountInfo ainInfo = accountMgrApi.findByAccount(accountInfo.getParent());
				if(ainInfo!=null && "salesman".equals(ainInfo.getUserTypeName())){
					AccountExtInfo extInfo2 = accountWebMgr.findAccountExt(ainInfo.getAccount());
					if(extInfo2 != null){
						reqAugin.setUpSalesCode(extInfo2.getSalemanNumber());
						reqAugin.setUpSalesComCode(extInfo2.getMakeCom());
					}
				}
			}
			// The source code defaults to the account's app ID only when the request left it
			// empty.
			if(Util.isEmpty(reqAugin.getSourceCode())){
				reqAugin.setSourceCode(accountInfo.getAppID());
			}
		}
		// The car info is taken from the original request (the copy shares the same object) and
		// must be non-null.
		CarInfos carInfos =reqQuotation.getCarInfo();
		// A missing or zero exhaust scale is sent as 10; getEngageInfo later marks clause T0099 as
		// used exactly when the exhaust scale equals 10.
		if(carInfos.getExhaustScale()==null || carInfos.getExhaustScale().doubleValue() == 0){
			carInfos.setExhaustScale(10d);
		}
		// Frame numbers are upper-cased before quoting; a null frame number is not tolerated here.
		carInfos.setFrameNo(carInfos.getFrameNo().toUpperCase());
		reqAugin.setCarInfo(carInfos);
   		LogRecordInfo logRecordInfo = new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));

		// For area code 330200 the car tax declaration date is set to the quote date; the car tax
		// info object must be present for that area.
		if("330200".equals(reqAugin.getAreaCode())){//宁波车船税申报日期
			CarTaxInfo carTaxInfo = reqAugin.getCarTaxInfo();
			carTaxInfo.setDeclareDate(reqAugin.getQuoteDate());
			reqAugin.setCarTaxInfo(carTaxInfo);
		}

		// The quoting account is sent as user ID; listUpAccount with depth 2 returns the parent
		// chain, first entry the direct upper account.
		reqAugin.setUserId(req.getAccount());
		List<String> listUser = accountMgrApi.listUpAccount(req.getAccount(),2);
		if(listUser!=null && listUser.size() > 0){
			// Null entries in the upper chain are sent as empty strings; a chain of one entry
			// leaves the top upper ID unset.
			reqAugin.setUserUpperId(listUser.get(0)==null?"":listUser.get(0));
			if(listUser.size()>1){
				reqAugin.setUserTopUpperId(listUser.get(1)==null?"":listUser.get(1));
			}
		}
		
		// The client's unique ID doubles as the quote number sent to core.
		reqAugin.setQuoteNo(reqQuotation.getUniqueID());
   		// The log record passed here is saved only at the end of this method, after the core call
   		// has filled it.
   		ResQuotation res = sinoSoftApi.reqQuotation(reqAugin, url2, logRecordInfo);
   		Double benchmarkBIPremium=0d,benchmarkCIPremium=0d;
   		Double benchmarkSumPremium = 0d;
   		// A second partner lookup for the BI risk code in the same area supplies the names used to
   		// replace insurer codes below; no log record is passed.
   		ReqPartner reqPartner = new ReqPartner();
   		reqPartner.setAccount(reqAugin.getAccount());
   		reqPartner.setAreaCode(reqAugin.getAreaCode());
   		reqPartner.setRiskCode(parameter.getProperty("riskCodeBI"));
   		// The partner response must be non-null; only its partner list is checked for null below.
   		ResPartner parters = sinoSoftApi.reqPartner(reqPartner,url,null);

   		// Reinsurance entries whose insurer code matches a partner code get the partner name
   		// written into the insurer code field; unmatched entries keep their code.
   		List<ReinsureInfo> listrReinsureInfos = res.getReinsureInfoList();
   		if(listrReinsureInfos!=null && listrReinsureInfos.size()>0){
   			List<ReinsureInfo> reinsureInfos = new ArrayList<>();
   			for(ReinsureInfo reinsureInfo : listrReinsureInfos){
   				String code = reinsureInfo.getInsurerCode();
   				if(parters.getPartners() != null){
	   				for(Partner part : parters.getPartners()){
	   					// The inner loop does not stop at the first match, so with duplicate
	   					// partner codes the last matching name wins.
	   					if(part.getPartnerCode().equals(code)){
	   						reinsureInfo.setInsurerCode(part.getPartnerName());
	   					}
	   				}
   				}
   				reinsureInfos.add(reinsureInfo);
   			}
   			res.setReinsureInfoList(reinsureInfos);
   		}
   		
		// Claim entries get the same code-to-name replacement; unlike reinsurance, an empty claim
		// list is still replaced by a new empty list.
		List<ClaimInfo> listclaClaimInfos = res.getClaimInfoList();
		if(listclaClaimInfos!=null){
			List<ClaimInfo> claimInfos = new ArrayList<>();
			for(ClaimInfo claimInfo : listclaClaimInfos){
				String codes = claimInfo.getInsurerCode();
				if(parters.getPartners() != null){
					for(Partner partner : parters.getPartners()){
						if(partner.getPartnerCode().equals(codes)){
							claimInfo.setInsurerCode(partner.getPartnerName());
						}
					}
				}
				claimInfos.add(claimInfo);
			}
			res.setClaimInfoList(claimInfos);
		}
		
   		// Benchmark premiums: BZ counts toward CI, kind M is skipped, every other kind counts
   		// toward BI; null benchmark premiums count as 0. The kind list must be non-null.
   		for(KindList kindList:res.getKindList()){
   			if("BZ".equals(kindList.getKindCode())){
				benchmarkCIPremium+=kindList.getBenchmarkPremium()==null?0:kindList.getBenchmarkPremium().doubleValue();
   			}else if(!"M".equals(kindList.getKindCode())){
   				benchmarkBIPremium+=kindList.getBenchmarkPremium()==null?0:kindList.getBenchmarkPremium().doubleValue();
   			}
   		}
   		// Example: A 1000, B 500, BZ 950, M 80 and car ship tax 300 give BI 1500, CI 950 and a sum
   		// of 2750.
   		benchmarkSumPremium = benchmarkCIPremium + benchmarkBIPremium + (res.getCarShipTax()==null?0:res.getCarShipTax().doubleValue());
   		// A standard sum premium from core replaces the computed sum but not the BI and CI parts.
   		if(res.getStandardSumPremium() != null){
   			benchmarkSumPremium = res.getStandardSumPremium();
   		}
   		res.setBenchmarkBIPremium(benchmarkBIPremium);
   		res.setBenchmarkCIPremium(benchmarkCIPremium);
   		res.setBenchmarkSumPremium(benchmarkSumPremium);
   		// riskModelDimension is filled from the new vehicle class returned by core.
   		res.setRiskModelDimension(res.getNewVehicleClass());



   		// quotationCalculation catches its own failures and returns the same object, so the
   		// response still goes out when commission or coupon lookups fail.
   		res=quotationCalculation(req.getAccount(),reqAugin,res);
   		
   		//保存报价日志
   		try{
	   		logRecordInfo.setLogType("报价");
			logRecordInfo.setAccountNo(req.getAccount());
			logRecordInfo.setArea(reqAugin.getAreaCode());
			logRecordInfo.setPartner(reqAugin.getPartnerCode());
			logRecordInfo.setEngierNo(reqAugin.getCarInfo().getEngineNo());
			logRecordInfo.setFrameNo(reqAugin.getCarInfo().getFrameNo());
			logRecordInfo.setIdCard(reqAugin.getOwnerInfo().getIdentifyNumber());
			logRecordInfo.setLicNo(reqAugin.getCarInfo().getLicenseNo());
			logRecordInfo.setModeCode(reqAugin.getCarInfo().getModelCode());
			logRecordInfo.setQuotationNo(res.getQuoteNo());
			logRecordInfo.setReqLogName("ReqQuotation");
			logRecordInfo.setResLogName("ResQuotation");
			mdrApi.saveLogRecordInfo(logRecordInfo);
   		}catch(Exception e){
   			e.printStackTrace();
   		}
		
   		return res;
	}
	

	/**
	 * 报价成功后计算佣金、积分和赠送的保险券；计算可用的保险券列表，判断保险券的使用规则。
	 */
	private ResQuotation quotationCalculation(String account, ReqQuotation reqAugin, ResQuotation res) throws Exception {
		// Commission, points and coupon parameters come from parameter.properties on every call,
		// so the file must contain these keys.
		String expenseType = parameter.getProperty("expenseType");
		String triggerLink = parameter.getProperty("triggerLink");
		String riskCodeBI = parameter.getProperty("riskCodeBI");
		String riskCodeCI = parameter.getProperty("riskCodeCI");

		// quotaTicket is the coupon amount the matched activity rule allows for this premium,
		// valid_ticket the face value of the coupons picked within it; both start at 0 and stay 0
		// when no rule or coupon applies.
		Integer quotaTicket = 0;
		Double payment = 0d;

		Integer points = 0;

		Integer ticket = 0;

		Integer valid_ticket = 0;

		// Everything below runs in one try, so a failure part way leaves the fields already set on
		// res and skips the rest, including the save in quotationBackSaveMethod.
		try {
			// 车辆购置价格
			Double prices = reqAugin.getCarInfo().getPurchasePrice();
			// Insurance flags default to O when core returns none; they are passed into the points
			// rule per coverage.
			String insuranceFlagBI = "O";
			String insuranceFlagCI = "O";
			if (!Util.isEmpty(res.getInsuranceFlagBI())) {
				insuranceFlagBI = res.getInsuranceFlagBI();
			}
			if (!Util.isEmpty(res.getInsuranceFlagCI())) {
				insuranceFlagCI = res.getInsuranceFlagCI();
			}
			Double sumPremiumBI = 0d;
			Double sumPremiumCI = 0d;
			// 车船税
			Double carShipTax = 0d;
			// With premium tax flag 1 the pure premium is used when above 0, otherwise the gross
			// one; without the flag the gross premium is used. Example: flag 1, pure BI 943.40,
			// gross BI 1000 gives 943.40.
			if ("1".equals(res.getPremiumTaxFlag())) {
				sumPremiumBI = res.getSumPurePremiumBI() != null && res.getSumPurePremiumBI() > 0 ? res.getSumPurePremiumBI() : (res.getSumPremiumBI() == null ? 0 : res.getSumPremiumBI());
				sumPremiumCI = res.getSumPurePremiumCI() != null && res.getSumPurePremiumCI() > 0 ? res.getSumPurePremiumCI() : (res.getSumPremiumCI() == null ? 0 : res.getSumPremiumCI());
			} else {
				sumPremiumBI = res.getSumPremiumBI() == null ? 0 : res.getSumPremiumBI();
				sumPremiumCI = res.getSumPremiumCI() == null ? 0 : res.getSumPremiumCI();
			}
			// The car ship tax is read here but only the premiums feed the points and coupon rules
			// below.
			carShipTax = res.getCarShipTax() != null ? res.getCarShipTax() : 0;
			// 计算出报价是否定义了投保方式
			String insureFlag = paymentService.getInsureFalg(sumPremiumBI, sumPremiumCI, res.getKindList()).get(0);
			// getInsureFalg is called a second time with the same arguments; element 0 is the
			// insure flag saved on the order, element 1 is only logged.
			String amount = paymentService.getInsureFalg(sumPremiumBI, sumPremiumCI, res.getKindList()).get(1);
			logger.info("报价后获取佣金规则前取得险别标志和三责险保额：" + insureFlag + "，" + amount);
			// 计算积分
			if (sumPremiumBI != null && sumPremiumBI > 0) {
				// Points are requested per coverage with its own risk code and premium and added
				// up; a coverage with zero premium adds nothing.
				points += regulationPoints(triggerLink, riskCodeBI, reqAugin.getPartnerCode(), reqAugin.getAreaCode(), sumPremiumBI, prices, insuranceFlagBI);
			}

			if (sumPremiumCI != null && sumPremiumCI > 0) {
				// Example: BI points 61 and CI points 9 give credit 70, each already truncated to
				// an integer by regulationPoints.
				points += regulationPoints(triggerLink, riskCodeCI, reqAugin.getPartnerCode(), reqAugin.getAreaCode(), sumPremiumCI, prices, insuranceFlagCI);
			}

			// 计算保险券赠送数量
			ticket = regulationTicket(account, triggerLink, riskCodeBI, reqAugin.getPartnerCode(), reqAugin.getAreaCode(), sumPremiumCI + sumPremiumBI);

			// For the special source code checked here the commission is the sum of the two
			// expense amounts core returned with the quote; all other sources ask core for the
			// payment of this quote number.
			if ("zasubao".equals(reqAugin.getSourceCode())) {
				// Null expense parts count as 0, so a quote with only a CI expense of 30 gives a
				// payment of 30.
				Double sbPayment = 0d;
				if (res.getSbExpenseBI() != null) {
					sbPayment += res.getSbExpenseBI();
				}
				if (res.getSbExpenseCI() != null) {
					sbPayment += res.getSbExpenseCI();
				}
				payment = sbPayment;
			} else {
				// 获取投保费用
				ReqQuotationPayment reqQuotationPayment = new ReqQuotationPayment();
				// The quote number comes from the quotation response, so this lookup depends on
				// core having created the quote.
				reqQuotationPayment.setQuoteNo(res.getQuoteNo());
				ResQuotationPayment resQuotationPayment = this.sinoSoftApi.reqQuotationPayment(reqQuotationPayment, url2, null);
				// sumRuleExpense is a string and must parse as a number; an empty value leaves
				// payment at 0.
				if (resQuotationPayment != null && !Util.isEmpty(resQuotationPayment.getSumRuleExpense())) {
					payment = Double.valueOf(resQuotationPayment.getSumRuleExpense());
				}
			}
			// 计算投保费用

			res.setPaymentAmt(payment);

			// Credit and ticket are the points and coupons granted by the rules; they are saved
			// with the quotation item in quotationBackSaveMethod.
			res.setCredit(points);

			res.setTicket(ticket);

			// The coupon search below uses the account's unused, currently valid coupons, paged by
			// the request's index and size.
			logger.info("报价后计算的佣金：" + payment + "积分：" + points + "保券：" + ticket);

			// 查询用户的保险券列表
			List<TicketInfo> listTicket = walletMgrApi.listTicket(account, null, null, false, true, new Date(), reqAugin.getIndex(), reqAugin.getSize());

			// 计算保险券
			if (listTicket != null) {

				// sumPremium is the premium that the coupon band rules are compared with; it stays
				// 0 when the rule's risk type is none of bi, ci or bici.
				Double sumPremium = 0d;

				// 规则
				RuleBasicsInfo ruleBasicsInfo = null;

				// The area code must be non-null and at least four characters long for the lookups
				// below.
				String cityCode = reqAugin.getAreaCode();

				// 获取渠道编码
				AccountExtInfo extInfo = accountWebMgr.findAccountExt(account);
				// A null vip code is passed on as null, which the rule service receives as an
				// unrestricted channel.
				String vipCode = null;
				if (extInfo != null) {
					vipCode = extInfo.getVip_code();
				}
				// 依次检索具体到市级-省级-全国的使用规则
				if (!cityCode.substring(cityCode.length() - 2, cityCode.length()).equals("00")) {

					// Rules are searched from the most specific area upward. Example: 330205 tries
					// 330205, then 330200, then 330000; 330200 tries 330200 then 330000; 330000
					// tries only itself.
					ruleBasicsInfo = activityMgrApi.getRuleBasics(vipCode, cityCode, reqAugin.getPartnerCode(), null);

					// Each step queries with the same vip code and partner code; only the area
					// changes.
					if (ruleBasicsInfo == null) {
						// 不存在规则，取对应的市级规则
						ruleBasicsInfo = activityMgrApi.getRuleBasics(vipCode, cityCode.substring(0, 4) + "00", reqAugin.getPartnerCode(), null);

						if (ruleBasicsInfo == null) {
							// 市级不存在规则，取对应的省级规则
							ruleBasicsInfo = activityMgrApi.getRuleBasics(vipCode, cityCode.substring(0, 2) + "0000", reqAugin.getPartnerCode(), null);
						}
					}
				} else if (!cityCode.substring(cityCode.length() - 4, cityCode.length()).equals("0000")) {

					// 查询市级规则
					ruleBasicsInfo = activityMgrApi.getRuleBasics(vipCode, cityCode, reqAugin.getPartnerCode(), null);

					// For a code ending in 00 but not 0000 the city code itself is tried first,
					// then the two-digit prefix followed by 0000.
					if (ruleBasicsInfo == null) {
						ruleBasicsInfo = activityMgrApi.getRuleBasics(vipCode, cityCode.substring(0, 2) + "0000", reqAugin.getPartnerCode(), null);
					}
				} else {
					// 有地区编码条件的查询
					ruleBasicsInfo = activityMgrApi.getRuleBasics(vipCode, cityCode, reqAugin.getPartnerCode(), null);
				}

				// When no area rule exists, the search drops the area and then the vip code too,
				// so a partner-wide rule is the last fallback.
				if (ruleBasicsInfo == null) {
					logger.info("没有符合地区的规则");
					// 不限地区的渠道规则
					ruleBasicsInfo = activityMgrApi.getRuleBasics(vipCode, null, reqAugin.getPartnerCode(), null);
					// Example: no area rule and no rule for the channel falls back to
					// getRuleBasics(null, null, partnerCode, null).
					if (ruleBasicsInfo == null) {
						logger.info("继续去掉条件查询");
						// 只按合作方查询
						ruleBasicsInfo = activityMgrApi.getRuleBasics(null, null, reqAugin.getPartnerCode(), null);
					}
				}

				// A found rule counts only when allowUse is "1" and its activity is published;
				// otherwise quotaTicket stays 0.
				if (ruleBasicsInfo != null && "1".equals(ruleBasicsInfo.getAllowUse())) {
					logger.info("查询到符合规则：" + ruleBasicsInfo.getActivityCode());
					// The activity status must be non-null, since its string form is compared with
					// the published state.
					ActivityNewInfo activityNewInfo = activityMgrApi.getActivityByCode(ruleBasicsInfo.getActivityCode());

					// Comparing names through toString ties this check to the enum constant name
					// of ActivityStatus.Publish.
					if (activityNewInfo != null && ActivityStatus.Publish.toString().equals(activityNewInfo.getStatus().toString())) {
						// The rule's risk type chooses which premium the bands use: BI, CI, or
						// both added together.
						if ("bi".equals(ruleBasicsInfo.getRiskType())) {
							sumPremium = sumPremiumBI;
						} else if ("ci".equals(ruleBasicsInfo.getRiskType())) {
							sumPremium = sumPremiumCI;
						} else if ("bici".equals(ruleBasicsInfo.getRiskType())) {
							sumPremium = (sumPremiumBI == null ? 0 : sumPremiumBI) + (sumPremiumCI == null ? 0 : sumPremiumCI);
						}

						// 在规则管理中查询
						List<Rule_BFMDSJDInfo> bfmdsjdInfos = activityMgrApi.getRule_BFMDSJD(ruleBasicsInfo.getActivityCode());

						// Bands are half-open, minimum included and maximum excluded; if several
						// bands match, the last one in the list sets the quota. Example: premium
						// 2000 with bands [0,1000)→10 and [1000,3000)→30 gives 30.
						for (Rule_BFMDSJDInfo bInfo : bfmdsjdInfos) {
							if (sumPremium >= bInfo.getMinPremium() && sumPremium < bInfo.getMaxPremium()) {
								quotaTicket = bInfo.getAmount().intValue();
							}
						}

					}
				}

				// getListTickValid picks coupons whose face values fit within the quota; the same
				// coupon list feeds valid_ticket and usedTickets.
				List<TicketInfo> quotList = getListTickValid(listTicket, quotaTicket, account, reqAugin.getIndex(), reqAugin.getSize());

				// Example: picked coupons of 20 and 10 give valid_ticket 30.
				for (TicketInfo tickets : quotList) {
					valid_ticket += tickets.getAmount();
				}

				// usedTickets is only set when a coupon list exists; with a null list it keeps
				// whatever core returned.
				logger.info("可用保券数量：" + valid_ticket + "使用限额：" + quotaTicket);
				res.setUsedTickets(quotList);

			}

			// valid_ticket and quotaTicket are written even when no coupons exist, so both are
			// reported as 0 in that case.
			res.setValid_ticket(valid_ticket);
			res.setQuotaTicket(quotaTicket);

			// 保存本次报价的积分、保券等数据
			this.quotationBackSaveMethod(account, reqAugin, res, quotaTicket, insureFlag);

		} catch (Exception e) {
			// Failures are only printed; res is returned with whatever fields were set before the
			// failure.
			e.printStackTrace();
		}

		return res;
	}

	/**
	 * Submits an insure request: fills special agreements, uplines, source and channel, requires a
	 * business number, calls core, and unless core reports status 1 updates payment status, coupon
	 * reservation, customer, vehicle, local order, order report and logs.
	 */
	@Override
	public Object procReqInsure(Req req) throws Exception {

		// The parsed request is modified in place and sent to core as is.
		ReqInsure reqInsure = this.gson.fromJson(req.getPayload().toString(), ReqInsure.class);

		// Special agreements are fetched only when the client sent none; an empty list from the
		// client is kept as is.
		if (reqInsure.getEngageList() == null) {

			// 先获取客户专属协议条款并封装
			// 一般请求封装
			ReqEngage sa = new ReqEngage();
			// The agreement lookup uses the insured list, quote number and area of this request;
			// getEngage reads the quote back from core.
			sa.setInsuredList(reqInsure.getInsuredList());
			sa.setQuoteNo(reqInsure.getQuoteNo());
			sa.setAreaCode(reqInsure.getAreaCode());

			// feeChangeFlag decides in getEngageInfo whether clause TN000006 counts as used.
			sa.setFeeChangeFlag(reqInsure.getFeeChangeFlag());

			// Insure mode keeps only clauses that apply; for one partner code getEngage returns
			// null, and then no agreements are set.
			ResEngage engage = getEngage(sa, "insure");
			if (engage != null) {
				// 封装标准协议条款
				List<EngageInfo> engageInfos = engage.getEngageList();
				// Each agreement becomes two Engage rows, one with its name and one with its
				// content, via getEngages.
				List<Engage> engages = getEngages(engageInfos);
				reqInsure.setEngageList(engages);
			}
		}

		// The caller's account is the default user ID; a client-supplied user ID is kept.
		if (Util.isEmpty(reqInsure.getUserId())) {
			reqInsure.setUserId(req.getAccount());
		}
		// Same two-level upline lookup as in quotation; null entries become empty strings.
		List<String> listUser = this.accountMgrApi.listUpAccount(req.getAccount(), 2);
		if ((listUser != null) && (listUser.size() > 0)) {
			reqInsure.setUserUpperId(listUser.get(0) == null ? "" : listUser.get(0));
			if (listUser.size() > 1) {
				reqInsure.setUserTopUpperId(listUser.get(1) == null ? "" : listUser.get(1));
			}
		}

		// The account may be missing; then the source code stays as sent.
		AccountInfo accountInfo = this.accountMgrApi.findByAccount(req.getAccount());

		if (Util.isEmpty(reqInsure.getSourceCode()) && accountInfo != null) {
			reqInsure.setSourceCode(accountInfo.getAppID());
		}
		AccountExtInfo extInfo = this.accountWebMgr.findAccountExt(req.getAccount());
		// A client-supplied channel code wins; otherwise the account's vip code, otherwise F.
		if (Util.isEmpty(reqInsure.getChannelCode())) {
			if ((extInfo != null) && (!Util.isEmpty(extInfo.getVip_code()))) {
				reqInsure.setChannelCode(extInfo.getVip_code());
			} else {
				reqInsure.setChannelCode("F");
			}
		}

		// Receiver type 2 sends no shipping info at all.
		if ("2".equals(reqInsure.getReceiverType())) {
			reqInsure.setShippingInfo(null);
		}

		// The business number links this insure call to the local order created at model query or
		// quotation; without it the call fails with code 1212.
		if (Util.isEmpty(reqInsure.getBusinessNo())) {
			ApiException exception = new ApiException("1212");
			exception.setDescription("网络异常导致用户帐号丢失，请您退出并重新登录！");
			throw exception;
		}

		// The local order is looked up by business number; its kind code is the insure flag stored
		// at quotation time.
		MyOrderInfo orderInfo = walletMgrApi.findMyOrderInfo(null, reqInsure.getBusinessNo(), null, null);
		if (orderInfo != null) {
			reqInsure.setKindsComCode(orderInfo.getKindCode());
		}

		// 操作日志对象
		LogRecordInfo logRecordInfo = new LogRecordInfo();
		// The log record is filled by core here and saved only at the very end, inside the
		// post-processing try.
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
		ResInsure res = this.sinoSoftApi.reqInsure(reqInsure, this.url2, logRecordInfo);

		// Status 1 from core skips every local update below and returns the response directly.
		if (!"1".equals(res.getOrderStatus())) {
			// 更新订单状态
			PaymentStatusInfo status = new PaymentStatusInfo();
			// A payment status row starts as noPay for the new order number; landing later changes
			// it to Finsh or Fail.
			status.setOrderno(res.getOrderNo());
			status.setStatus("noPay");
			this.paymentMgrApi.saveStatus(status);

			// Car owner name and mobile come from the last insured flagged 0010000; both stay null
			// if none is present.
			String carOwner = null;
			String cell = null;

			// 被保险人信息处理
			List<Insureds> insuredsList = reqInsure.getInsuredList();

			for (Insureds insured : insuredsList) {

				if ("0010000".equals(insured.getInsuredFlag())) { // 车主
					carOwner = insured.getInsuredName();
					cell = insured.getMobile();
				}
			}

			ReqOrderItem reqOrderItem = new ReqOrderItem();
			reqOrderItem.setOrderNo(res.getOrderNo());

			// The order item gives the licence, frame number and premium used to reserve coupons
			// below.
			ResOrderItem resOrderItem = this.sinoSoftApi.reqOrderItem(reqOrderItem, this.url2, null);

			// Coupons are reserved only when the client used a positive ticket amount and named
			// ticket numbers; getUserTicket must be non-null.
			if ((reqInsure.getUserTicket().intValue() > 0) && (!Util.isEmpty(reqInsure.getTicket_no()))) {
				logger.info("保券编号：" + reqInsure.getTicket_no());
				// The premium is stored through Util.currencyYuanToFen; the reservation is what
				// procReqCheckTicket and landing later read by order number.
				this.accountMgrApi.saveTicketItem(reqInsure.getUserId(), res.getOrderNo(), reqInsure.getTicket_no(), carOwner, resOrderItem.getCarInfo().getLicenseNo(), resOrderItem.getCarInfo().getFrameNo(), Util.currencyYuanToFen(resOrderItem.getSumPremium()),
						reqInsure.getUserTicket());
			}
			// The remaining updates are best effort: any failure is printed and the core response
			// is still returned.
			try {
				ReqOrderItem reqItem = new ReqOrderItem();
				reqItem.setOrderNo(res.getOrderNo());
				// The order item is fetched again, separately from the lookup used for coupon
				// reservation.
				ResOrderItem resItem = this.sinoSoftApi.reqOrderItem(reqItem, this.url2, null);
				String licno = resItem.getCarInfo().getLicenseNo();
				// An empty licence number is stored as the placeholder used for new cars across
				// these flows.
				if (Util.isEmpty(licno)) {
					licno = "新车";
				}
				String frameno = resItem.getCarInfo().getFrameNo();
				String enginerno = resItem.getCarInfo().getEngineNo();

				logger.info("投保完成后更新我的客户信息");

				// The customer record is updated with the order and quote numbers, the salesman
				// from the order item and the payment amount converted with
				// Util.currencyYuanToFen.
				this.customMgrApi.updateCustom(carOwner, frameno, enginerno, res.getOrderNo(), reqInsure.getQuoteNo(), null, cell, licno, reqInsure.getAreaCode(), resItem.getUserId(), Util.currencyYuanToFen(res.getPaymentAmt()), null, "car", null);

				// The vehicle is looked up with the caller's account and the order's vehicle data;
				// a match is marked Paid and linked to this order and quote.
				MyVehicleInfo myVehicleInfo = this.quotaionMgrApi.myVehicle(req.getAccount(), licno, carOwner, null, frameno, enginerno);

				logger.info("业务员：" + resItem.getUserId() + "投保后更新客户信息，车牌：" + licno + "车主:" + carOwner + "车架号：" + frameno + "发动机号：" + enginerno);

				if (myVehicleInfo != null) {

					myVehicleInfo.setStatus(MyVehicleStatus.Paid);
					myVehicleInfo.setOrderno(res.getOrderNo());
					myVehicleInfo.setQuotaNo(reqInsure.getQuoteNo());

					this.quotaionMgrApi.updateMyVehicle(myVehicleInfo);

				}

				logger.info("投保成功后,保存订单数据到微信版本我的业务中");
				// The local order found by business number gets the core order number, dates,
				// partner, premiums and status written over its quote-time values.
				if (orderInfo != null) {

					orderInfo.setAccount(resItem.getUserId());
					orderInfo.setStartDateBI(resItem.getStartDateBI());
					orderInfo.setStartDateCI(resItem.getStartDateCI());
					orderInfo.setOrderDate(resItem.getOrderDate());
					orderInfo.setOrderStauts(res.getOrderStatus());
					orderInfo.setOrderid(res.getOrderNo());
					orderInfo.setPartnerCode(resItem.getPartnerCode());
					orderInfo.setPartnerName(resItem.getPartnerName());
					orderInfo.setQuotano(reqInsure.getQuoteNo());
					orderInfo.setVipCode(resItem.getVipCode());
					orderInfo.setAppID(reqInsure.getSourceCode());
					orderInfo.setSumPremium(resItem.getSumPremium());
					orderInfo.setSumPremiumBI(resItem.getSumPremiumBI());
					orderInfo.setSumPremiumCI(resItem.getSumPremiumCI());
					orderInfo.setCarShipTax(resItem.getCarShipTax());
					orderInfo.setSumAmount(res.getPaymentAmt());

					walletMgrApi.updateOrderInfo(orderInfo);
				}
				// 保存订单报告数据
				this.saveOrderReport(resItem, reqInsure.getProFlag(), reqInsure.getGmBusinessNo());
				// 投保，短信提醒
				logger.info("投保成功济铁发送短信提醒-----------");
				// For one source code an extra customer message is sent through accountMgrApi with
				// the licence, status, mobile, owner name, current time and area.
				if ("H5_DBB_JT".equals(reqInsure.getSourceCode())) {
					this.accountMgrApi.sendCarQuotaMessageOfJT(licno, resItem.getOrderStatus(), Util.isEmpty(cell) ? "" : cell, Util.isEmpty(carOwner) ? "" : carOwner, DateFormat.convent_yyyyMMddHHmmss(new Date()), reqInsure.getSourceCode(), reqInsure.getAreaCode());
				}
				// 操作日志保存
				logRecordInfo.setLogType("投保");
				// Only the insure log is saved here; a failure anywhere earlier in this try skips
				// it.
				logRecordInfo.setAccountNo(req.getAccount());
				logRecordInfo.setArea(reqInsure.getAreaCode());
				logRecordInfo.setQuotationNo(reqInsure.getQuoteNo());
				logRecordInfo.setOrderNo(res.getOrderNo());
				logRecordInfo.setReqLogName("ReqInsure");
				logRecordInfo.setResLogName("ResInsure");
				mdrApi.saveLogRecordInfo(logRecordInfo);
			} catch (Exception e3) {
				e3.printStackTrace();
			}
		}
		return res;
	}
	
	
	/**
	 * Builds an OrderReportInfo from the order item, the ordering account and its two upper
	 * accounts, and saves it through walletMgrApi for later reporting.
	 */
	@Override
	public void saveOrderReport(ResOrderItem resItem, String proFlag,
			String gmBusinessNo) throws Exception {
		
		// The extension record provides the salesman number for the report; a null record leaves
		// it null.
		AccountExtInfo extInfo = accountWebMgr.findAccountExt(resItem.getUserId());  //查询邀请码
		if(extInfo != null && !Util.isEmpty(extInfo.getVip_code())){
			extInfo.getVip_code();
		}
		
		// The ordering account must exist, since its name, cellphone and id card are copied
		// without a null check.
		AccountInfo accountInfo = accountMgrApi.findByAccount(resItem.getUserId());  //查询自己
		
		AccountInfo accountInfo1 = null;
		if(accountInfo != null){
			 // The parent chain is followed two levels; a missing level leaves the matching one_
			 // or two_ fields unset.
			 accountInfo1 = accountMgrApi.findByAccount(accountInfo.getParent());  //查询上级
		}
		
		AccountInfo accountInfo2  = null;
		if(accountInfo1 != null){
			 accountInfo2 = accountMgrApi.findByAccount(accountInfo1.getParent());
		}
		
		String insuredName = null;//被保人
		String identifyNo = null;
		String identifyType = null;
		String insuredMobile = null;
		String insuredAddress = null;
		
		String carOwnerName = null;
		String carOwnerIdentifyType = null;
		String carOwnerIdentifyNumber = null;    //车主
		
		String insurantName = null;
		String insurantIdentifyType = null;
		String insurantIdentifyNumber = null;
		
		// Each insured is classified by flag; when several share a flag the last one wins.
		if(resItem.getInsuredList() != null && resItem.getInsuredList().size() != -1){
			for(Insured insured:resItem.getInsuredList()){
				// Flag 1000000 fills the insuredName, id, mobile and address fields of the report.
				if("1000000".equals(insured.getInsuredFlag())){
					insuredName = insured.getInsuredName();
					identifyNo =  insured.getIdentifyNo();
					identifyType = insured.getIdentifyType();
					insuredMobile = insured.getMobile();
					insuredAddress = insured.getAddress();
				}else if("0010000".equals(insured.getInsuredFlag())){
					carOwnerName = insured.getInsuredName();
					carOwnerIdentifyType = insured.getIdentifyType();
					carOwnerIdentifyNumber = insured.getIdentifyNo();
				}else if("0100000".equals(insured.getInsuredFlag())){
					insurantName = insured.getInsuredName();
					insurantIdentifyType = insured.getIdentifyType();
					insurantIdentifyNumber = insured.getIdentifyNo();
				}
			}
		}
		
		// Fields are copied from the order item as returned; premiums are the only ones with
		// defaults.
		OrderReportInfo orderReportInfo = new OrderReportInfo();
		
		// Every report starts with ProTwoStatus 0; procReqCheckProTwo shows a waiting message
		// while ProFlag is 1 and this status is not 1.
		orderReportInfo.setProTwoStatus("0");
		orderReportInfo.setProFlag(proFlag);
		orderReportInfo.setAppID(resItem.getSourceCode());
		
		orderReportInfo.setInsuredName(insuredName); //被保人信息
		orderReportInfo.setIdentifyNo(identifyNo);
		orderReportInfo.setIdentifyType(identifyType);
		orderReportInfo.setInsuredMobile(insuredMobile);
		orderReportInfo.setInsuredAddress(insuredAddress);
		
		orderReportInfo.setCarOwnerName(carOwnerName);    //车主信息
		orderReportInfo.setCarOwnerIdentifyType(carOwnerIdentifyType);
		orderReportInfo.setCarOwnerIdentifyNumber(carOwnerIdentifyNumber);
		
		orderReportInfo.setInsurantName(insurantName);      //投保人信息
		orderReportInfo.setInsurantIdentifyType(insurantIdentifyType);
		orderReportInfo.setInsurantIdentifyNumber(insurantIdentifyNumber);
		
		orderReportInfo.setOrderid(resItem.getOrderNo());
		orderReportInfo.setOrderStatus(resItem.getOrderStatus());
		orderReportInfo.setOrderDate(resItem.getOrderDate());
		
		orderReportInfo.setAccount(resItem.getUserId());
		orderReportInfo.setPartnerCode(resItem.getPartnerCode());
		
		orderReportInfo.setName(accountInfo.getName());
		orderReportInfo.setCellphone(accountInfo.getCellphone());
		orderReportInfo.setId_card(accountInfo.getId_card());
		// The salesman number is taken from the account's extension record, not from the order.
		orderReportInfo.setSealNumber(extInfo!=null?extInfo.getSalemanNumber():null);
		if(accountInfo1 != null){
			orderReportInfo.setOne_name(accountInfo1.getName());
			orderReportInfo.setOne_card(accountInfo1.getId_card());
			orderReportInfo.setOne_cellphone(accountInfo1.getCellphone());
		}
		
		if(accountInfo2 != null){
			orderReportInfo.setTwo_card(accountInfo2.getId_card());
			orderReportInfo.setTwo_cellphone(accountInfo2.getCellphone());
			orderReportInfo.setTwo_name(accountInfo2.getName());
		}
		
		DecimalFormat df = new DecimalFormat("0.00");
		// Null premiums are stored as 0.00.
		orderReportInfo.setSumPremium(resItem.getSumPremium() == null?
				0.00:resItem.getSumPremium().doubleValue());
		orderReportInfo.setSumPremiumBI(resItem.getSumPremiumBI() == null?
				0.00:resItem.getSumPremiumBI().doubleValue());
		orderReportInfo.setSumPremiumCI(resItem.getSumPremiumCI() == null?
				0.00:resItem.getSumPremiumCI().doubleValue());
		// Missing pure premiums are derived by dividing the gross premium by 1.06 and rounding to
		// two decimals. Example: gross BI 1060.00 gives 1000.00.
		orderReportInfo.setSumPurePremiumBI(resItem.getSumPurePremiumBI() == null?
				Double.valueOf(df.format(orderReportInfo.getSumPremiumBI().doubleValue()/1.06)):resItem.getSumPurePremiumBI());
		orderReportInfo.setSumPurePremiumCI(resItem.getSumPurePremiumCI() == null?
				Double.valueOf(df.format(orderReportInfo.getSumPremiumCI().doubleValue()/1.06)):resItem.getSumPurePremiumCI());
		
		orderReportInfo.setPolicyNoBI(resItem.getPolicyNoBI());
		orderReportInfo.setPolicyNOCI(resItem.getPolicyNOCI());
		// Only the BI insurance flag is recorded as the report's insurance flag.
		orderReportInfo.setInsuranceFlag(resItem.getInsuranceFlagBI());
		
		// Car info must be present on the order item, since these values are read without a check.
		orderReportInfo.setPurchasePrice(resItem.getCarInfo().getPurchasePrice()); //车辆信息
		orderReportInfo.setActualValue(resItem.getCarInfo().getCarFairValue());
		orderReportInfo.setNewVehicleClass(resItem.getNewVehicleClass());
		
		orderReportInfo.setLicenseNo(resItem.getCarInfo().getLicenseNo());
		orderReportInfo.setFrameNo(resItem.getCarInfo().getFrameNo());
		orderReportInfo.setEngineNo(resItem.getCarInfo().getEngineNo());
		orderReportInfo.setEnrollDate(resItem.getCarInfo().getEnrollDate());
		
		orderReportInfo.setCityCode(resItem.getCityCode());  //地区编码
		
		
		orderReportInfo.setStartDateBI(resItem.getStartDateBI());
		orderReportInfo.setStartDateCI(resItem.getStartDateCI());
		
		orderReportInfo.setVipCode(resItem.getVipCode());
		
		// Kind names are joined with commas and the trailing comma is removed. Example: kinds A
		// and B give "A,B".
		StringBuffer savekind = new StringBuffer();
		if(resItem.getKindList() != null && resItem.getKindList().size() != -1){
			for(KindList kind:resItem.getKindList()){
				savekind.append(kind.getKindName() + ",");
			}
			orderReportInfo.setKindNames(savekind.deleteCharAt(savekind.length()-1).toString());
		}
		
		// The business number from the insure request is stored with the report.
		orderReportInfo.setGmBusinessNo(gmBusinessNo);
		walletMgrApi.saveOrderReport(orderReportInfo);
	}
	
	/**
	 * Records the outcome of landing an order: car orders go to the business endpoint and
	 * landCalculation, all others to the accident endpoint and accidentLand; both then sync local
	 * order, report and payment status.
	 */
	@Override
	public Object procReqLand(ReqLand req) throws Exception{
		
		// One log record serves both paths and is saved at the end of whichever path runs.
		LogRecordInfo logRecordInfo = new LogRecordInfo();
		String logId = UUID.randomUUID().toString().replaceAll("-", "");
		logRecordInfo.setLogNo(logId);
		
		// Both response objects start empty; the non-car path copies its result into res before
		// returning.
		ResLand res = new ResLand();
		ResAccidentLand resLand = new ResAccidentLand();
		
		// Only cartype "car" takes the car path; any other value, including null, is treated as an
		// accident order.
		if("car".equals(req.getCartype())){
			logger.info("开始调用落地接口:"+req.getOrderNo());
			// Core exceptions from the landing call propagate; only the local updates below are
			// protected.
			res = sinoSoftApi.reqLand(req, url2, logRecordInfo); //落地接口
			
			logger.info("调用落地接口结束："+req.getOrderNo());
			/**********************车险落地结束调用修改订单状态**********************/
			try{
				// The local order is found by order number and gets the status returned by
				// landing.
				MyOrderInfo orderInfo = walletMgrApi.findMyOrderInfo(null, null, req.getOrderNo(), null);
				logger.info("微信版查询我的订单为："+(orderInfo != null ? orderInfo.getOrderid() : null));
				if(orderInfo != null){
					orderInfo.setOrderStauts(res.getOrderStatus());
					walletMgrApi.updateOrderInfo(orderInfo);
				}
				logger.info("车险落地结束修改订单状态结束！");
				
				// The order report written at insure gets the finish time and both policy numbers.
				OrderReportInfo orderReportInfo = walletMgrApi.findOrderReport(req.getOrderNo());  //保存时完成订单时间、修改保单号
				if(orderReportInfo != null){
					// The finish date string from core is parsed here; a bad format throws inside
					// this try and skips the remaining updates.
					orderReportInfo.setFinishDate(DateFormat.convent_yyyyMMddHHmmss(res.getFinishDate()));
					orderReportInfo.setOrderStatus(res.getOrderStatus());
					orderReportInfo.setPolicyNoBI(res.getPolicyNoBI());
					orderReportInfo.setPolicyNOCI(res.getPolicyNoCI());
					walletMgrApi.updateOrderReport(orderReportInfo);
				}
				
				// The payment status row created at insure is updated for the same order number.
				PaymentStatusInfo status = new PaymentStatusInfo();  //修改支付状态表中订单状态
				status.setOrderno(req.getOrderNo());
				// Status 5 means landed (Finsh); every other status is recorded as Fail.
				if("5".equals(res.getOrderStatus())){
					status.setStatus("Finsh");
				}else{
					status.setStatus("Fail");
				}
				
				paymentMgrApi.updateStatus(status);
			}catch(Exception e){
				e.printStackTrace();
			}
			// landCalculation is called outside the try, so its exceptions reach the caller; it
			// acts only when the status is 5.
			landCalculation(req.getOrderNo(),res.getOrderStatus());
			
			try{
				// The landing log is saved separately so its failure does not hide the result.
				logRecordInfo.setLogType("车险落地");
				logRecordInfo.setOrderNo(req.getOrderNo());
				logRecordInfo.setReqLogName("ReqLand");
				logRecordInfo.setResLogName("ResLand");
				mdrApi .saveLogRecordInfo(logRecordInfo);
			}catch(Exception e){
				e.printStackTrace();
			}
		}else{
			// The accident landing request carries the payment serial number and merchant ID from
			// the landing request.
			ReqAccidentLand reqAccidentLand = new ReqAccidentLand();
			reqAccidentLand.setOrderNo(req.getOrderNo());
			reqAccidentLand.setCardSerialNo(req.getCardSerialNo());  //支付流水号
			reqAccidentLand.setMchId(req.getMchId());    //支付商户号
			
			logger.info("开始调用落地接口:"+req.getOrderNo());
			// Accident orders land against url5, the accident endpoint.
			resLand = sinoSoftApi.reqAccidentLand(reqAccidentLand, url5, logRecordInfo); //落地接口
			
			logger.info("调用落地接口结束"+req.getOrderNo());
			
			try{
				// Accident orders update the local order and payment status the same way, but no
				// order report.
				MyOrderInfo orderInfo = walletMgrApi.findMyOrderInfo(null, null, req.getOrderNo(), null);
				if(orderInfo != null){
					orderInfo.setOrderStauts(resLand.getOrderStatus());
					walletMgrApi.updateOrderInfo(orderInfo);
				}
				logger.info("意外险落地结束修改订单状态结束！");
				
				PaymentStatusInfo status = new PaymentStatusInfo();  //修改支付状态表中订单状态
				status.setOrderno(req.getOrderNo());
				// Status 5 gives Finsh, anything else Fail, matching the car path.
				if("5".equals(resLand.getOrderStatus())){
					status.setStatus("Finsh");
				}else{
					status.setStatus("Fail");
				}
				
				paymentMgrApi.updateStatus(status);
			}catch(Exception e){
				e.printStackTrace();
			}
			
			// accidentLand computes commission and group figures only for status 5.
			accidentLand(req.getOrderNo(),resLand.getOrderStatus());
			
			try{
				logRecordInfo.setLogType("意外险落地");
				logRecordInfo.setOrderNo(req.getOrderNo());
				logRecordInfo.setReqLogName("ReqAccidentLand");
				logRecordInfo.setResLogName("ResAccidentLand");
				mdrApi.saveLogRecordInfo(logRecordInfo);
			}catch(Exception e){
				e.printStackTrace();
			}
			// Only properties with matching names and types are copied from the accident response
			// into the car response type.
			BeanUtils.copyProperties(resLand, res);
		}
		
		// On the non-car path, the matching properties of resLand are copied into this ResLand
		// before it is returned.
		return res;
	}
	
	/**
	 * After an accident order lands with status 5, sends the success message, computes commission
	 * and level, adds premium and order count to the account's and its parent's group figures, and
	 * marks the vehicle with that order as Paid.
	 */
	@Override
	public void accidentLand(String orderNo,String status) throws Exception{
		ResAccidentItem resItem = null;
		// Any status other than 5 leaves resItem null and returns at the check below without any
		// update.
		if("5".equals(status)){
			ReqAccidentItem reqAccidentItem = new ReqAccidentItem();
			reqAccidentItem.setOrderNo(orderNo);
			// The order item must be found, since its user ID is read right away.
			resItem = sinoSoftApi.reqAccidentItem(reqAccidentItem, url5, null);
      		logger.info("#################意外险调用落地接口后推送落地信息"+orderNo+"#########################");
      		// Messages go only to the account that placed the order.
      		String accounts[] = {resItem.getUserId()};           	
  			// The app ID of the account selects the message channel name below; accounts without
  			// an app ID use the default.
  			String appid="doubaoba";
  			AccountInfo  accInfo=  accountMgrApi.findByAccount(resItem.getUserId());
  			if(accInfo!=null){
  				if(!Util.isEmpty(accInfo.getAppID())){
  					appid = accInfo.getAppID();
  				}
  			}
      		try{
      			// The success message is sent only when a policy number exists.
      			if(!Util.isEmpty(resItem.getPolicyNo())){
      				// App IDs map to channel names; unknown app IDs keep the default channel name.
      				String  appname="insbuy-dbb";
  					if("baobei".equals(appid)){
  						appname="insbuy";
  					}else if("taihuibao".equals(appid)){
  						appname="insbuy-thb";
  					}else if("jiubao".equals(appid)){
  						appname="insbuy-keep";
  					}	
      				messageMgrApi.sendMessage(appname,accounts, "落地成功", "【成功投保】您已成功投保订单号"+resItem.getOrderNo()+"啦！", "好消息：您已成功投保，保单号："+resItem.getPolicyNo()+"。您可在“我的业务”中查看保单详情。",0);	
      			}
      			
				// Commission, level and group updates share one try; a failure part way leaves the
				// rest undone and is only printed.
				AccountInfo acountInfo = accountMgrApi.getUserBasicInfo(resItem.getUserId());
				AccountExtInfo extInfo = accountWebMgr.findAccountExt(resItem.getUserId());  
				logger.info("#################非车 意外险调用落地接口后计算佣金、积分、保券"+orderNo+"#########################");
				// accidentPayment writes the wallet entries for this order; it is not guarded
				// against repeat calls here.
				paymentService.accidentPayment(orderNo);		//计算意外险佣金
				logger.info("#################意外险计算奖励金豆、积分、保券结束"+orderNo);
				// The account level is recalculated after commission; the basic account info must
				// exist.
				paymentService.accountLevel(acountInfo.getAccount());				
				
				logger.info("#################意外险调用落地接口后增量个人团队保费保单数"+orderNo+"#########################"+resItem.getUserId());
				// The premium (0 when missing) is converted with Util.currencyYuanToFen and added
				// with one order to the account's own group.
				Integer  amount = Util.currencyYuanToFen((resItem.getSumPremium()==null?0.00:resItem.getSumPremium().doubleValue()));
				groupMgrApi.updateGroupOwnFee(resItem.getUserId(), amount, 1);
				
				
				// The account must belong to a group; updatePerformanceSta records this order
				// under that group with today's date and the account's vip code.
				GroupInfo group = groupMgrApi.getGroupInfo(null, resItem.getUserId(), null);  				
				groupMgrApi.updatePerformanceSta(group.getGroup_no(), resItem.getUserId(), orderNo, DateFormat.convent_yyyyMMdd(new Date()),
						amount, 1, extInfo!=null?extInfo.getVip_code():null);
				
				// A parent account gets the same amount and order count added, with the parent's
				// vip code in its performance entry.
				if(!Util.isEmpty(acountInfo.getParent())){
					logger.info("#################意外险调用落地接口后增量上级团队保费保单数"+orderNo+"#########################");
					GroupInfo subGroup = groupMgrApi.getGroupInfo(null, acountInfo.getParent(), null);  //增量上级数据
					groupMgrApi.updateGroupAmountOrNum(acountInfo.getParent(), amount, null, 1);
					AccountExtInfo extParentInfo = accountWebMgr.findAccountExt(acountInfo.getParent());
					groupMgrApi.updatePerformanceSta(subGroup.getGroup_no(), resItem.getUserId(), orderNo, DateFormat.convent_yyyyMMdd(new Date()),
							amount, 1, extParentInfo!=null?extParentInfo.getVip_code():null);
				}
      		}catch(Exception e){
      			e.printStackTrace();
      		} 
		}
		// Status other than 5 ends here, before the vehicle update.
		if(resItem == null){
			return;
		}
		logger.info("#################意外险落地后更我的车辆状态"+orderNo+"#########################"+resItem.getUserId());
		// The vehicle is found by account and order number only, not by licence.
		MyVehicleInfo myVehicleInfo = quotaionMgrApi.myVehicle(resItem.getUserId(), null, null,orderNo, null, null);
        if(myVehicleInfo!=null){
        	myVehicleInfo.setStatus(MyVehicleStatus.Paid);
        	quotaionMgrApi.updateMyVehicle( myVehicleInfo);
        }		
	}

    /**
     * 落地后推送消息、计算金豆积分保券、更新团队业绩及业务清单，并更新我的车辆状态
     * @param orderNo
     * @param status 状态，5 表示落地
     * @throws Exception
     */
    @Override
    public void landCalculation(String orderNo, String status) throws Exception {
        // After a car order lands with status 5, saves commissions, sends the success message,
        // converts reserved coupons, recalculates commission and level, adds group figures and
        // fills the order report totals; the vehicle update at the end runs for every status
        // inside its own try.
        String carOwner = null;
        // 状态：5 落地
        ResOrderItem resItem = null;
        // Everything that touches money runs only for status 5.
        if ("5".equals(status)) {
            logger.info("#################调用落地接口后获得保单详细信息" + orderNo + "##################");
            ReqOrderItem reqItem = new ReqOrderItem();
            reqItem.setOrderNo(orderNo);
            // The order item from core drives every step below and must be non-null.
            resItem = sinoSoftApi.reqOrderItem(reqItem, url2, null);
            try {
                // savePayment writes the owner and upline commission entries; its failure is
                // printed and the rest continues.
                savePayment(resItem, orderNo);
            } catch (Exception e){
                e.printStackTrace();
            }
            // The car owner is the last insured with flag 0010000; the insured list must be
            // non-null.
            List<Insured> insuredList = resItem.getInsuredList();
            for (Insured insured : insuredList) {
                if ("0010000".equals(insured.getInsuredFlag())) {
                    carOwner = insured.getInsuredName();
                }
            }
            logger.info("#################调用落地接口后推送落地信息" + orderNo + "##################");
            // Messages go only to the ordering account.
            String[] accounts = {resItem.getUserId()};
            // The app ID picks the message channel; accounts without one use the default.
            String appid = "doubaoba";
            AccountInfo accInfo = accountMgrApi.findByAccount(resItem.getUserId());
            if (accInfo != null && !Util.isEmpty(accInfo.getAppID())) {
                appid = accInfo.getAppID();
            }
            try {
                String appname;
                // The message depends on which policy numbers exist: both, BI only, or CI only
                // each send one message; with neither no message is sent.
                if (!Util.isEmpty(resItem.getPolicyNoBI()) && !Util.isEmpty(resItem.getPolicyNOCI())) {
                    appname = "insbuy-dbb";
                    if ("baobei".equals(appid)) {
                        appname = "insbuy";
                    } else if ("taihuibao".equals(appid)) {
                        appname = "insbuy-thb";
                    } else if ("jiubao".equals(appid)) {
                        appname = "insbuy-keep";
                    }
                    messageMgrApi.sendMessage(appname, accounts, "落地成功", "【成功投保】您已成功投保订单号" + resItem.getOrderNo() + "啦！", "好消息：您已成功投保，保单号：" + resItem.getPolicyNoBI() + "," + resItem.getPolicyNOCI() + "。您可在“我的业务”中查看保单详情。", 0);
                }
                if (!Util.isEmpty(resItem.getPolicyNoBI()) && Util.isEmpty(resItem.getPolicyNOCI())) {
                    appname = "insbuy-dbb";
                    if ("baobei".equals(appid)) {
                        appname = "insbuy";
                    } else if ("taihuibao".equals(appid)) {
                        appname = "insbuy-thb";
                    } else if ("jiubao".equals(appid)) {
                        appname = "insbuy-keep";
                    }
                    messageMgrApi.sendMessage(appname, accounts, "落地成功", "【成功投保】您已成功投保订单号" + resItem.getOrderNo() + "啦！", "好消息：您已成功投保，保单号：" + resItem.getPolicyNoBI() + "。您可在“我的业务”中查看保单详情。", 0);
                }
                if (Util.isEmpty(resItem.getPolicyNoBI()) && !Util.isEmpty(resItem.getPolicyNOCI())) {
                    appname = "insbuy-dbb";
                    if ("baobei".equals(appid)) {
                        appname = "insbuy";
                    } else if ("taihuibao".equals(appid)) {
                        appname = "insbuy-thb";
                    } else if ("jiubao".equals(appid)) {
                        appname = "insbuy-keep";
                    }
                    messageMgrApi.sendMessage(appname, accounts, "落地成功", "【成功投保】您已成功投保订单号" + resItem.getOrderNo() + "啦！", "好消息：您已成功投保，保单号：" + resItem.getPolicyNOCI() + "。您可在“我的业务”中查看保单详情。", 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                logger.info("#################调用落地接口更改保券使用情况,并将银豆转为金豆" + orderNo + "################");
                // Coupon conversion, commission, level, group figures and the report share one
                // try; a failure part way stops the rest.
                AccountInfo acountInfo = accountMgrApi.getUserBasicInfo(resItem.getUserId());
                AccountExtInfo extInfo = accountWebMgr.findAccountExt(resItem.getUserId());
                Integer tickets = 0;
                // The coupon reservation made at insure gives the ticket amount to convert; with
                // no reservation it stays 0.
                TicketItemInfo ticketItemInfo = accountMgrApi.getTicketItem(reqItem.getOrderNo());
                if (ticketItemInfo != null) {
                    tickets = ticketItemInfo.getUserTicket();
                }
                // The reserved ticket numbers are read for the order and marked used below.
                List<String> ticketlist = accountMgrApi.getTickets(orderNo);
                // 银豆转金豆
                MyOrderInfo orderInfo = walletMgrApi.findMyOrderInfo(null, null, orderNo, null);
                // The vip code comes from the local order first and falls back to the account's
                // extension record.
                String vipCode = null;
                if(orderInfo != null) {
                    vipCode = orderInfo.getVipCode();
                }
                if(Util.isEmpty(vipCode)){
                    if(extInfo != null) {
                        vipCode = extInfo.getVip_code();
                    }
                }
                // The app ID comes from the local order first and falls back to the account.
                String appID = null;
                if(orderInfo != null) {
                    appID = orderInfo.getAppID();
                }
                if(Util.isEmpty(appID)){
                    if(acountInfo != null) {
                        appID = acountInfo.getAppID();
                    }
                }
                Double premiumBIAmount = 0.0;
                Double premiumCIAmount = 0.0;
                Double sumPremiumBI;
                // With premium tax flag 1 and a positive pure premium the pure value is used;
                // otherwise the gross value, with null as 0.0.
                if("1".equals(resItem.getPremiumTaxFlag())
                        && resItem.getSumPurePremiumBI() != null
                        && resItem.getSumPurePremiumBI() > 0){
                    sumPremiumBI = resItem.getSumPurePremiumBI();
                } else {
                    sumPremiumBI = resItem.getSumPremiumBI() == null ? 0.0 : resItem.getSumPremiumBI();
                }
                Double sumPremiumCI;
                if("1".equals(resItem.getPremiumTaxFlag())
                        && resItem.getSumPurePremiumCI() != null
                        && resItem.getSumPurePremiumCI() > 0){
                    sumPremiumCI = resItem.getSumPurePremiumCI();
                } else {
                    sumPremiumCI = resItem.getSumPremiumCI() == null ? 0.0 : resItem.getSumPremiumCI();
                }
                // A positive reserved ticket amount is recorded as a silver draw of that amount
                // times 100, then the listed tickets are marked used for this order.
                if (tickets.intValue() > 0) {
                    // Example: 50 reserved tickets write a silver entry of 5000 with the BI, CI
                    // and total premiums converted by Util.currencyYuanToFen.
                    walletMgrApi.saveWalletDraw(resItem.getUserId(), tickets*100, "silver", "0", orderNo, resItem.getPartnerCode(), null, null, resItem.getPartnerName(), carOwner, resItem.getCarInfo().getLicenseNo(), new Date(), Util.currencyYuanToFen(sumPremiumBI), Util.currencyYuanToFen(sumPremiumCI), Util.currencyYuanToFen((sumPremiumBI == null ? 0.0 :sumPremiumBI)+ (sumPremiumCI == null ? 0.0 :sumPremiumCI)), null, null, vipCode, resItem.getCityCode(), "car", appID, null, null, resItem.getFinishDate());
                    logger.info("转金豆：" + tickets*100);
                    walletMgrApi.saveWallerTicket(resItem.getUserId(), tickets, ticketlist, orderNo, resItem.getPartnerCode(), resItem.getPartnerName());
                }
                logger.info("############调用落地接口后计算佣金、积分、保券" + orderNo + "################");
                // updatePayment receives the same silver amount, ticket amount times 100.
                paymentService.updatePayment(orderNo, tickets*100);
                logger.info("#################计算奖励金豆、积分、保券结束" + orderNo);
                paymentService.accountLevel(acountInfo.getAccount());
                // The first-order flag is cleared once, only when it is non-null and true.
                if (acountInfo.getFirst_single() != null && acountInfo.getFirst_single()) {
                    acountInfo.setFirst_single(false);
                    accountMgrApi.modifyAccountBasickInfo(resItem.getUserId(), acountInfo);
                }
                logger.info("#############调用落地接口后增量个人团队保费保单数"+ orderNo +"#############");
                // Group figures use the gross BI plus CI premium, not the pure values chosen
                // above.
                Double amountPre = (resItem.getSumPremiumBI() == null ? 0.0 :resItem.getSumPremiumBI()) + (resItem.getSumPremiumCI() == null ? 0.0 :resItem.getSumPremiumCI());
                Integer amount_fei = Util.currencyYuanToFen(amountPre);
                // One order and the premium amount are added to the account's own group, then
                // recorded in its performance statistics with today's date.
                groupMgrApi.updateGroupOwnFee(resItem.getUserId(), amount_fei, 1);
                GroupInfo group = groupMgrApi.getGroupInfo(null, resItem.getUserId(), null);
                groupMgrApi.updatePerformanceSta(group.getGroup_no(), resItem.getUserId(), orderNo, DateFormat.convent_yyyyMMdd(new Date()), amount_fei, 1, extInfo != null ? extInfo.getVip_code(): null);
                // A parent account gets the same amount and count; its performance entry uses the
                // parent's vip code.
                if (!Util.isEmpty(acountInfo.getParent())) {
                    logger.info("##############调用落地接口后增量上级团队保费保单数"+ orderNo +"################");
                    GroupInfo subGroup = groupMgrApi.getGroupInfo(null, acountInfo.getParent(), null);
                    groupMgrApi.updateGroupAmountOrNum(acountInfo.getParent(), amount_fei, null, 1);
                    AccountExtInfo extParentInfo = accountWebMgr.findAccountExt(acountInfo.getParent());
                    groupMgrApi.updatePerformanceSta(subGroup.getGroup_no(), resItem.getUserId(), orderNo, DateFormat.convent_yyyyMMdd(new Date()), amount_fei, 1, extParentInfo != null ? extParentInfo.getVip_code(): null);
                }
                // The report is completed only when insure created one; all wallet entries for the
                // order feed its totals.
                OrderReportInfo oInfo = walletMgrApi.findOrderReport(orderNo);
                if (oInfo != null) {
                    List<DepoistInfo> depoistInfos = walletMgrApi.findByOrderno(null, orderNo, null, null, null);
                    for (DepoistInfo depoistInfo : depoistInfos) {
                        // Silver goes to sliver; sharedOne and vipOne share one field, sharedTwo
                        // and vipTwo another; a later entry of the same kind overwrites an earlier
                        // one.
                        if ("silver".equals(depoistInfo.getType())) {
                            oInfo.setSliver(depoistInfo.getAmount());
                        } else if ("sharedOne".equals(depoistInfo.getType()) || "vipOne".equals(depoistInfo.getType())) {
                            oInfo.setSharedOne(depoistInfo.getAmount());
                        } else if ("sharedTwo".equals(depoistInfo.getType()) || "vipTwo".equals(depoistInfo.getType())) {
                            oInfo.setSharedTwo(depoistInfo.getAmount());
                        }
                    }
                    logger.info("保存业务清单：保费：" + sumPremiumBI + "，商业险大V比例" + oInfo.getVip_ProportionBI() + "," + sumPremiumCI + "，交强险大V比例" + oInfo.getVip_ProportionCI());
                    // Proportions are percentages. Example: vip proportion BI 5 and CI 0 with BI
                    // 1000 gives vipAmount 50.
                    oInfo.setVipAmount(oInfo.getVip_ProportionBI() * sumPremiumBI / 100 + oInfo.getVip_ProportionCI() * sumPremiumCI / 100);
                    oInfo.setUppAmount(oInfo.getUpp_ProportionBI() * sumPremiumBI / 100 + oInfo.getUpp_ProportionCI() * sumPremiumCI / 100);
                    // These two amounts multiply the premium by the count proportion without
                    // dividing by 100.
                    oInfo.setAmountBI(sumPremiumBI * oInfo.getCount_ProportionBI());
                    oInfo.setAmountCI(sumPremiumCI * oInfo.getCount_ProportionCI());
                    // Example: silver 10, sharedOne 5, sharedTwo 2, vipAmount 45, BI 1000, order
                    // proportion BI 9, CI 0 gives 10+5+2+50+100+10 = 177. All proportion fields
                    // must be non-null.
                    Double sum = oInfo.getSliver() + oInfo.getSharedOne() + oInfo.getSharedTwo() + oInfo.getVipAmount() / 0.9 + (sumPremiumBI * oInfo.getOrdeer_ProportionBI() / 100) / 0.9 + (sumPremiumCI * oInfo.getOrdeer_ProportionCI() / 100) / 0.9 + (0.01 * (sumPremiumBI + sumPremiumCI));
                    oInfo.setSumAmount(sum);
                    walletMgrApi.updateOrderReport(oInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        logger.info("############落地后更我的车辆状态"+ orderNo +"##############");
        // The vehicle update runs even when the status was not 5; any failure here is only
        // printed.
        try {
            // The vehicle is matched by account, licence, owner name, frame and engine number from
            // the order item.
            MyVehicleInfo myVehicleInfo = quotaionMgrApi.myVehicle(resItem.getUserId(), resItem.getCarInfo().getLicenseNo(), carOwner, null, resItem.getCarInfo().getFrameNo(), resItem.getCarInfo().getEngineNo());
            logger.info("落地后，账号："+ resItem.getUserId() +"车牌："+ resItem.getCarInfo().getLicenseNo() +"车主:"+ carOwner);
            if (myVehicleInfo != null) {
                myVehicleInfo.setStatus(MyVehicleStatus.Paid);
                myVehicleInfo.setOrderno(orderNo);
                quotaionMgrApi.updateMyVehicle(myVehicleInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a quotation's details with a readable car tax name and the coupons the account can
     * use on it, then logs the lookup.
     */
    @Override
    public Object procReqQuotationItem(Req req) throws Exception {
        ReqQuotationItem reqQuotationItem = gson.fromJson(req.getPayload().toString(), ReqQuotationItem.class);
        LogRecordInfo logRecordInfo = new LogRecordInfo();
        logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
        // The car tax info must be present in the response, since its flag is read directly.
        ResQuotationItem res = sinoSoftApi.reqQuotationItem(reqQuotationItem, url2, logRecordInfo);
        CarTaxInfo cartax = res.getCarTaxInfo();
        // Tax flags N, C, E, R and W each get a fixed name; any other flag leaves taxName as core
        // sent it.
        if ("N".equals(cartax.getTaxFlag())) {
            cartax.setTaxName("正常纳税");
            res.setCarTaxInfo(cartax);
        } else if ("C".equals(cartax.getTaxFlag())) {
            cartax.setTaxName("减税");
            res.setCarTaxInfo(cartax);
        } else if ("E".equals(cartax.getTaxFlag())) {
            cartax.setTaxName("免税");
            res.setCarTaxInfo(cartax);
        } else if ("R".equals(cartax.getTaxFlag())) {
            cartax.setTaxName("拒缴");
            res.setCarTaxInfo(cartax);
        } else if ("W".equals(cartax.getTaxFlag())) {
            cartax.setTaxName("已完税");
            res.setCarTaxInfo(cartax);
        }
        // The account's unused, currently valid coupons, paged by the request's index and size.
        List<TicketInfo> listTicket = walletMgrApi.listTicket(req.getAccount(), null, null, false, true, new Date(), reqQuotationItem.getIndex(), reqQuotationItem.getSize());
        Integer valid_ticket = 0;
        Integer quotaTicket = 0;
        List<TicketInfo> quotList = null;
        // Without a coupon list the quota and valid amount are reported as 0 and usedTickets is
        // left as core sent it.
        if (listTicket != null) {
            AccountInfo account = accountMgrApi.getUserBasicInfo(req.getAccount());
            AccountExtInfo extInfo = accountWebMgr.findAccountExt(req.getAccount());
            // The coupon pay rule is asked with the account level and the BI premium; the account
            // must have a level.
            ReqCouponPayRegulation reqCoupon = new ReqCouponPayRegulation();
            reqCoupon.setUserLevel(account.getLevel().name());
            reqCoupon.setPremium(res.getSumPremiumBI());
            // Accounts whose special partner name equals one code ask with that code; all others
            // ask with a fixed default code.
            if(extInfo != null && "CPIC".equals(extInfo.getSpecial_partner_name())){
                reqCoupon.setPartnerCode("CPIC");
            } else {
                reqCoupon.setPartnerCode("CAIC");
            }
            ResCouponPayRegulation rescoupon = sinoSoftApi.reqCouponPayRegulation(reqCoupon, url1, null);
            if (rescoupon != null) {
                // The rule's coupon value, truncated to an integer, is the quota that
                // getListTickValid fills. Example: 35.8 becomes 35.
                quotaTicket = rescoupon.getCouponValue().intValue();
                // valid_ticket is the sum of the face values of the picked coupons.
                quotList = getListTickValid(listTicket, quotaTicket, req.getAccount(), reqQuotationItem.getIndex(), reqQuotationItem.getSize());
                for (TicketInfo tickets : quotList) {
                    valid_ticket += tickets.getAmount();
                }
            }
            logger.info("可用保券数量：" + valid_ticket + "使用限额：" + quotaTicket);
            res.setUsedTickets(quotList);
        }
        // Both values are set on every call, so callers see 0 when no coupon data applies.
        res.setQuotaTicket(quotaTicket);
        res.setValid_ticket(valid_ticket);
        try {
            logRecordInfo.setLogType("报价单明细");
            logRecordInfo.setAccountNo(req.getAccount());
            logRecordInfo.setQuotationNo(reqQuotationItem.getQuoteNo());
            logRecordInfo.setPartner(res.getPartnerCode());
            logRecordInfo.setEngierNo(res.getCarInfo().getEngineNo());
            logRecordInfo.setFrameNo(res.getCarInfo().getFrameNo());
            logRecordInfo.setLicNo(res.getCarInfo().getLicenseNo());
            logRecordInfo.setReqLogName("ReqQuotationItem");
            logRecordInfo.setResLogName("ResQuotationItem");
            mdrApi.saveLogRecordInfo(logRecordInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

	/**
	 * Changes an order's status at core; for option type D a successful call also sets the local
	 * order's status field to "0".
	 */
	@Override
	public Object procReqOederStatus(Req req) throws Exception {
		ReqOederStatus reqOederStatus = gson.fromJson(req.getPayload()
				.toString(), ReqOederStatus.class);
		ResOrderStatus res = sinoSoftApi.reqOrderStatus(reqOederStatus, url2,
				null);
		// Only a non-null core response triggers the local change.
		if (res != null && "D".equals(reqOederStatus.getOptionType())) {
			MyOrderInfo orderInfo = walletMgrApi.findMyOrderInfo(null, null,
					reqOederStatus.getOrderNo(), null);
			if (orderInfo != null) {
				orderInfo.setStatus("0");
				walletMgrApi.updateOrderInfo(orderInfo);
			}
		}
		return res;
	}

	/**
	 * Returns order details; orders from one special source code also get a link to continue on
	 * the partner platform, chosen by status and start date.
	 */
	@Override
	public Object procReqOrderItem(Req req) throws Exception {
		ReqOrderItem reqOrderItem = gson.fromJson(req.getPayload().toString(),
				ReqOrderItem.class);
		LogRecordInfo logRecordInfo = new LogRecordInfo();

		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
		// The response must be non-null, since its source code is read at once.
		ResOrderItem res = sinoSoftApi.reqOrderItem(reqOrderItem, url2,
				logRecordInfo);
		String subaoUrl = null;

		if ("zasubao".equals(res.getSourceCode())) {
			res.setSubaoFlag("1");
			Boolean isBackdate = true;
			String startDate = null;
			// With both start dates present the earlier one is used; with only one, that one;
			// compareDate returns -1 when BI starts first.
			if (!StringUtils.isEmpty(res.getStartDateBI())
					&& !StringUtils.isEmpty(res.getStartDateCI())) {
				int n = compareDate(
						DateFormat.convent_yyyyMMdd(res.getStartDateBI()),
						DateFormat.convent_yyyyMMdd(res.getStartDateCI()));
				if (n == -1) {
					startDate = res.getStartDateBI();
				} else {
					startDate = res.getStartDateCI();
				}
			} else if (!StringUtils.isEmpty(res.getStartDateBI())) {
				startDate = res.getStartDateBI();
			} else {
				startDate = res.getStartDateCI();
			}
			// The order counts as backdated when its start date is earlier than the current
			// moment.
			int m = compareDate(DateFormat.convent_yyyyMMdd(startDate),
					new java.util.Date());
			if (m >= 0) {
				isBackdate = false;
			}
			// The channel code comes from settings and the product ID from the setting named after
			// the partner code with _productId appended.
			String partnerChannelCode = setting.getProperty("subao_channelCode");
			String partnerUserAccount = req.getAccount();
			String partnerChildChannelCode = res.getVipCode();
			String insurerCode = res.getPartnerCode();
			String tempPolicyId = res.getSubaoId();
			String productId = setting.getProperty(insurerCode + "_productId");
			subaoUrl = "partnerChannelCode=" + partnerChannelCode
					+ "&partnerUserAccount=" + partnerUserAccount
					+ "&partnerChildChannelCode=" + partnerChildChannelCode;

			// Status 6 or 8, or a backdated start, gets a new purchase link with the product ID;
			// otherwise a payment link with the temporary policy ID.
			if ("6".equals(res.getOrderStatus())
					|| "8".equals(res.getOrderStatus()) || isBackdate) {
				String subaoCarUrlTmp = setting.getProperty("subaocar");
				String subaoCarUrl = subaoCarUrlTmp + subaoUrl + "&productId="
						+ productId;
				res.setSubaoCarUrl(subaoCarUrl);

			} else {
				String subaoCarUrlTmp = setting.getProperty("subaopay");
				String subaoCarUrl = subaoCarUrlTmp + "partnerChannelCode="
						+ partnerChannelCode + "&tempPolicyId=" + tempPolicyId;
				res.setSubaoCarUrl(subaoCarUrl);
			}
		}else{
			// All other sources get subaoFlag "0" and no link.
			res.setSubaoFlag("0");
		}

		try {
			logRecordInfo.setLogType("订单明细");
			logRecordInfo.setAccountNo(req.getAccount());
			logRecordInfo.setOrderNo(reqOrderItem.getOrderNo());
			// Car info must exist for the log; otherwise the log is skipped by the catch.
			logRecordInfo.setEngierNo(res.getCarInfo().getEngineNo());
			logRecordInfo.setFrameNo(res.getCarInfo().getFrameNo());
			logRecordInfo.setPartner(res.getPartnerCode());

			logRecordInfo.setReqLogName("ReqOrderItem");
			logRecordInfo.setResLogName("ResOrderItem");
			mdrApi.saveLogRecordInfo(logRecordInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The full response is logged as JSON through fastjson.
		logger.info("后台订单明细返回：" + JSON.toJSONString(res));

		return res;
	}

	/**
	 * Lists a customer's orders and adds a balance and valid ticket count to each, from wallet
	 * entries for landed orders or from the customer record for others.
	 */
	@Override
	public Object procReqQueryOrder(Req req) throws Exception {
		ReqQueryOrder reqQueryOrder = gson.fromJson(req.getPayload().toString(),
				ReqQueryOrder.class);
		// A request needs either an account or a customer ID; with neither it fails with code
		// 1212.
		if (Util.isEmpty(req.getAccount())
				&& Util.isEmpty(reqQueryOrder.getCusotmId())) {
			ApiException exception = new ApiException("1212");
			exception.setDescription("无法获得账户信息，请重新登录！");
			throw exception;
		}
		// Without a customer ID the caller's account is used, so balances below are read for that
		// account.
		if (Util.isEmpty(reqQueryOrder.getCusotmId())) {
			reqQueryOrder.setCusotmId(req.getAccount());
		}
		LogRecordInfo logRecordInfo = new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
		ResQueryOrder res = sinoSoftApi.reqQueryOrder(reqQueryOrder, url2,
				logRecordInfo);
		List<Order> listOrderNew = new ArrayList<Order>();
		DecimalFormat df = new DecimalFormat("0.00");
		// The order list must be non-null; every order is copied to the new list.
		List<Order> listOrder = res.getOrderList();
		
		for (Order order : listOrder) {
			// Landed orders (status 5) sum the face values of their reserved tickets that still
			// exist in the wallet.
			if ("5".equals(order.getOrderStatus())) {
				List<String> ticketlist = accountMgrApi.getTickets(order
						.getOrderNo());
				Integer tickets = 0;
				if (ticketlist != null) {
					for (String str : ticketlist) {
						TicketInfo ticketInfo = walletMgrApi.findTicket(null,
								str);
						if (ticketInfo != null) {
							tickets = tickets.intValue() + ticketInfo.getAmount().intValue();
						}
					}
				}
				// Balance is the sum of all wallet entries for this customer and order, formatted
				// to two decimals. Example: 12.345 and 7.1 give 19.45.
				List<DepoistInfo> list = walletMgrApi.findByOrderno(
						reqQueryOrder.getCusotmId(), order.getOrderNo(), null,
						null, null);
				if (list != null) {
					Double sumInteger = 0.0;
					for (DepoistInfo depoistInfo : list) {
						sumInteger += depoistInfo.getAmount();
					}
					order.setBalance(Double.parseDouble(df.format(sumInteger)));
				}
				order.setTicket_valid(tickets);
				listOrderNew.add(order);
			} else {
				CustomInfo customInfo = customMgrApi.findCusInfo(order
						.getOrderNo());
				TicketItemInfo ticketItemInfo = accountMgrApi
						.getTicketItem(order.getOrderNo());
				if (customInfo != null) {
					if(ticketItemInfo != null){
						// With a customer amount the reserved ticket amount is added to it; with
						// no amount the balance is 0.00. Example: amount 12.5 and tickets 3 give
						// 15.50.
						order.setBalance(Double.parseDouble(df.format(customInfo.getAmount() == null ? 0.0 : customInfo.getAmount().doubleValue() + ticketItemInfo.getUserTicket().intValue())));
					}else{
						order.setBalance(Double.parseDouble(df.format(customInfo.getAmount() == null ? 0.0 : customInfo.getAmount().doubleValue())));
					}
					// Not-yet-landed orders take their ticket count from the customer record.
					order.setTicket_valid(customInfo.getTicket());
				}
				listOrderNew.add(order);
			}
		}
		
		res.setOrderList(listOrderNew);

		try {
			logRecordInfo.setLogType("我的业务");
			logRecordInfo.setAccountNo(req.getAccount());
			logRecordInfo.setLicNo(reqQueryOrder.getLicenseNo());
			logRecordInfo.setPartner(reqQueryOrder.getPartnerCode());
			logRecordInfo.setReqLogName("ReqQueryOrder");
			logRecordInfo.setResLogName("ResQueryOrder");
			mdrApi.saveLogRecordInfo(logRecordInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Sends an id-card collection request with the account's app ID as source code and logs the
	 * full request and response JSON.
	 */
	@Override
	public Object procReqCollecIdcard(Req req) throws Exception {
		ReqCollectIdcard reqCollectIdcard = gson.fromJson(req.getPayload()
				.toString(), ReqCollectIdcard.class);
		LogRecordInfo logRecordInfo = new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));

		// A missing account leaves the source code as an empty string, overriding anything the
		// client sent.
		String sourceCode = "";
		AccountInfo accountInfo = accountMgrApi.findByAccount(req.getAccount());
		if (accountInfo != null) {
			sourceCode = accountInfo.getAppID();
		}
		reqCollectIdcard.setSourceCode(sourceCode);
		ResCollectIdcard res = sinoSoftApi.reqCollectIdcard(reqCollectIdcard,
				url2, logRecordInfo);
		try {
			logRecordInfo.setLogType("北京身份采集");
			logRecordInfo.setAccountNo(req.getAccount());
			logRecordInfo.setPartner(reqCollectIdcard.getPartnerCode());
			logRecordInfo.setReqLogContent(gson.toJson(reqCollectIdcard));
			logRecordInfo.setReqLogName("ReqCollectIdcard");
			logRecordInfo.setResLogContent(gson.toJson(res));
			logRecordInfo.setResLogName("ResCollectIdcard");
			mdrApi.saveLogRecordInfo(logRecordInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Passes the payment check through to the business endpoint and logs it with the order number.
	 */
	@Override
	public Object procReqCheckPay(Req req) throws Exception {
		ReqCheckPay reqCheckPay = gson.fromJson(req.getPayload().toString(),
				ReqCheckPay.class);
		LogRecordInfo logRecordInfo = new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
		ResCheckPay res = sinoSoftApi.reqCheckPay(reqCheckPay, url2,
				logRecordInfo);
		try {
			logRecordInfo.setLogType("支付校验");
			logRecordInfo.setAccountNo(req.getAccount());
			logRecordInfo.setOrderNo(reqCheckPay.getOrderNo());
			logRecordInfo.setReqLogName("ReqCheckPay");
			logRecordInfo.setResLogName("ResCheckPay");
			mdrApi.saveLogRecordInfo(logRecordInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Queries traffic confirmations for a vehicle and returns the one with the latest last-check
	 * date.
	 */
	@Override
	public Object procReqVehicleTraffic(Req req) throws Exception {
		ReqVehicleTraffic reqVehicleTraffic = gson.fromJson(req.getPayload()
				.toString(), ReqVehicleTraffic.class);

		LogRecordInfo logRecordInfo = new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));

		AccountInfo accountInfo = accountMgrApi.findByAccount(req.getAccount());
		// The source code is the account's app ID or an empty string, overriding the client's
		// value.
		String sourceCode = "";
		if (accountInfo != null) {
			sourceCode = accountInfo.getAppID();
		}
		reqVehicleTraffic.setSourceCode(sourceCode);
		ResVehicleTraffic res = new ResVehicleTraffic();
		ResVehicleTraffics restTraffic = sinoSoftApi.reqVehicleTraffic(
				reqVehicleTraffic, url3, logRecordInfo);
		QueryTrafficConfirm confirm = new QueryTrafficConfirm();

		if (restTraffic != null && restTraffic.getQueryTrafficConfirms() != null
				&& restTraffic.getQueryTrafficConfirms().size() > 0) {
			// The first confirmation is the starting candidate; later ones replace it only when
			// their check date is later. Example: dates d1 < d3 < d2 in list order pick d2.
			confirm = restTraffic.getQueryTrafficConfirms().get(0);
			for (QueryTrafficConfirm trafficConfirm : restTraffic
					.getQueryTrafficConfirms()) {
				// Entries without a check date are skipped, but the first entry's date is parsed
				// for every comparison.
				if (!Util.isEmpty(trafficConfirm.getLastCheckDate())) {
					if (DateFormat.convent_yyyyMMdd(confirm.getLastCheckDate())
							.getTime() < DateFormat
							.convent_yyyyMMdd(trafficConfirm.getLastCheckDate())
							.getTime()) {
						confirm = trafficConfirm;
					}
				}
			}
		}
		// With no confirmations an empty QueryTrafficConfirm is returned; log failures are ignored
		// without printing.
		try {
			res.setQueryTrafficConfirm(confirm);
			logRecordInfo.setLogType("交管车辆查询确认");
			logRecordInfo.setAccountNo(req.getAccount());
			logRecordInfo.setReqLogName("ReqVehicleTraffic");
			logRecordInfo.setResLogName("ResVehicleTraffic");
			mdrApi.saveLogRecordInfo(logRecordInfo);
		} catch (Exception e) {
		}
		return res;
	}

	/**
	 * Passes the traffic check through, with the account's app ID (or an empty string) as source
	 * code.
	 */
	@Override
	public Object procReqCheckTraffic(Req req) throws Exception {
		ReqCheckTraffic reqCheckTraffic = gson.fromJson(req.getPayload()
				.toString(), ReqCheckTraffic.class);
		AccountInfo accountInfo = accountMgrApi.findByAccount(req.getAccount());

		String sourceCode = "";
		if (accountInfo != null) {
			sourceCode = accountInfo.getAppID();

		}
		reqCheckTraffic.setSourceCode(sourceCode);
		ResCheckTraffic res = sinoSoftApi.reqCheckTraffic(reqCheckTraffic,
				url3, null);
		return res;
	}

	/**
	 * Looks up vehicle info and records the vehicle and customer locally for the caller.
	 */
	@Override
	public Object procReqVehicleInfo(Req req) throws Exception {
		ReqVehicleInfo reqVehicleInfo = gson.fromJson(req.getPayload()
				.toString(), ReqVehicleInfo.class);
		String sourceCode = reqVehicleInfo.getSourceCode();

		// The source code falls back from the request to the gateway app ID and then to the
		// account's app ID.
		if (Util.isEmpty(sourceCode)) {
			sourceCode = req.getAppid();
			if (Util.isEmpty(sourceCode)) {
				AccountInfo accountInfo = accountMgrApi.findByAccount(req
						.getAccount());
				if (accountInfo != null) {
					sourceCode = accountInfo.getAppID();
				}
			}

		}
		reqVehicleInfo.setSourceCode(sourceCode);

		LogRecordInfo logRecordInfo = new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
		ResVehicleInfo res = new ResVehicleInfo();
		try {
			res = sinoSoftApi.reqVehicleInfo(reqVehicleInfo, url3,logRecordInfo);
		} catch (Exception e) {
			// Core error code 0002 is answered with null instead of an exception; other failures
			// propagate.
			if(e instanceof ApiException && "0002".equals(((ApiException)e).getCode())){
				return null;
			}
			throw e;
		}

		// The vehicle is saved for the caller with the new-car placeholder when no licence exists;
		// the enrolment date must parse.
		quotaionMgrApi
				.saveVehicle(
						req.getAccount(),
						Util.isEmpty(res.getLicenseNo()) ? "新车"
								: res.getLicenseNo(), res.getCarOwner(),
						res.getFrameNo(), res.getEngineNo(),
						DateFormat.convent_yyyyMMdd(res.getEnrollDate()),
						new Date(), res.getModelName(),
						reqVehicleInfo.getAreaCode(), null, null,
						"car", null, null);
		logger.info("车辆查询后更新我的客户信息");
		// The customer record is updated with the same vehicle data and the caller as salesman.
		customMgrApi.updateCustom(res.getCarOwner(), res.getFrameNo(),
				res.getEngineNo(), null, null, null, null,
				Util.isEmpty(res.getLicenseNo()) ? "新车" : res.getLicenseNo(),
				reqVehicleInfo.getAreaCode(), req.getAccount(), null, null,
				"car", null);

		return res;
	}

	/**
	 * Looks up vehicle models, stamps fixed car type codes on each, and creates or reuses the
	 * local order that carries the business number through quotation and insure.
	 */
	@Override
	public Object procReqVehicleModel(Req req) throws Exception {
		ReqVehicleModel reqVehicleModel = gson.fromJson(req.getPayload()
				.toString(), ReqVehicleModel.class);
		AccountInfo info = accountMgrApi.findByAccount(req.getAccount());
		// The source code falls back to the gateway app ID and then the account's app ID.
		String sourceCode = reqVehicleModel.getSourceCode();

		if (Util.isEmpty(sourceCode)) {
			sourceCode = req.getAppid();
			if (Util.isEmpty(sourceCode) && info != null) {
				sourceCode = info.getAppID();
			}
		}
		reqVehicleModel.setSourceCode(sourceCode);

		// The frame number is upper-cased and must be non-null.
		reqVehicleModel.setFrameNo(reqVehicleModel.getFrameNo().toUpperCase());

		LogRecordInfo logRecordInfo = new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));

		// 车型查询
		ResVehicleModel res = sinoSoftApi.reqVehicleModel(reqVehicleModel,
				url4, logRecordInfo);
		List<Model> modelList = new ArrayList<Model>();
		if (res != null && res.getModelList() != null) {
			for (Model model : res.getModelList()) {
				// Every model gets carType2 "01" and carType3 "067".
				model.setCarType2("01");
				model.setCarType3("067");
				modelList.add(model);
			}
			res.setModelList(modelList);
		}
		try {
			// A new business number is made unless the request carries one; it is returned to the
			// client for the quotation and insure calls.
			String businessNo = UUID.randomUUID().toString().replaceAll("-", "");
			if (!Util.isEmpty(reqVehicleModel.getBusinessNo()))
				businessNo = reqVehicleModel.getBusinessNo();

			logger.info("当前操作生成的业务号为：" + businessNo);
			AccountExtInfo extInfo = accountWebMgr.findAccountExt(req.getAccount());
			String vip_code = reqVehicleModel.getVipCode();
			// The vip code and app ID fall back to the account's values when the request leaves
			// them empty.
			if (Util.isEmpty(vip_code) && extInfo != null)
				vip_code = extInfo.getVip_code();

			String appID = reqVehicleModel.getAppID();
			if (Util.isEmpty(appID) && info != null)
				appID = info.getAppID();
			// The local order starts with status "0" and only the vehicle data;
			// quotationBackSaveMethod fills premiums later.
			walletMgrApi.saveOrder(req.getAccount(), null, null, "0", null,
					null, null, null, null, null, null, null, null, null, null,
					null, null, null, null, null, null, null, null, null,
					reqVehicleModel.getLicenseNo(),
					reqVehicleModel.getCarOwner(),
					reqVehicleModel.getFrameNo(), reqVehicleModel.getEngineNo(),
					reqVehicleModel.getModelName(), null, "car", businessNo,
					null, vip_code, appID, null, null);

			res.setBusinessNo(businessNo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	 * Checks whether the coupons reserved for an order are still unused; if any has been used,
	 * drops the reservation and proposes and reserves a new set.
	 */
	@Override
	public Object procReqCheckTicket(Req req) throws Exception {
		ReqCheckTicket reqTicket = gson.fromJson(req.getPayload().toString(), ReqCheckTicket.class);
		ResCheckTicket resTicket = new ResCheckTicket();
		TicketItemInfo itemInfo = accountMgrApi.getTicketItem(reqTicket.getOrderNo());
		List<String> ticketlist = accountMgrApi.getTickets(reqTicket.getOrderNo());
		// flag stays true when there is no reservation or no ticket list, so only a reserved order
		// can reach the re-proposal.
		Integer oldTickets = 0;
		Boolean flag = true;
		if (itemInfo != null && ticketlist != null) {
			logger.info("选中占用的保券："+itemInfo.getTicket_no());
			resTicket.setOldPremium(itemInfo.getSumPremium());
			resTicket.setOldAmount(itemInfo.getUserTicket());
			// Missing tickets are skipped; the first used ticket stops the loop.
			for (String ticketNo : ticketlist) {
				logger.info("请求内容："+reqTicket.getOrderNo()+";ticket:"+ticketNo);
				TicketInfo ticketInfo = walletMgrApi.findTicket(null, ticketNo);
				if (ticketInfo == null) {
					continue;
				}
				logger.info("获得保券的信息："+ticketInfo.getTicket_no());
				oldTickets += ticketInfo.getAmount().intValue();
				if (ticketInfo.getUsed()) {
					flag = false;
					break;
				}
			}
			resTicket.setOldTicket(oldTickets);
			// A used ticket removes the whole reservation for the order and ticket numbers.
			if (!flag) {
				//重置券
				accountMgrApi.deletTicketItem(reqTicket.getOrderNo(), itemInfo.getTicket_no());
			}
		}
		resTicket.setReturnFlag(flag);
		if (!flag) {
			//再次推荐当前用户可以使用的银豆
			List<TicketInfo> listTicket = walletMgrApi.listTicket(req.getAccount(), null, null, false, true, new Date(), null, null);
			// With no usable coupons left the message reports the old totals and the response
			// returns without a new reservation.
			if (listTicket == null || listTicket.size() <= 0) {
				resTicket.setContent("您的本单占用银豆已被其它保单转为金豆,原保券总额度为:"+oldTickets+",原转金豆额度为:"+itemInfo.getUserTicket()+",您已经没有了银豆,请继续加油!");
				return resTicket;
			}
			
			ReqOrderItem reqOrderItem = new ReqOrderItem();
			reqOrderItem.setOrderNo(reqTicket.getOrderNo());
			// The current order item gives the new premium and the BI premium for the coupon rule.
			ResOrderItem resOrderItem = sinoSoftApi.reqOrderItem(reqOrderItem, url2, null);
			resTicket.setNewPremium(resOrderItem.getSumPremium());
			
			AccountInfo account = accountMgrApi.getUserBasicInfo(req.getAccount());
			AccountExtInfo extInfo = accountWebMgr.findAccountExt(req.getAccount());
			
			//获得用户的优惠券 列表
			ReqCouponPayRegulation reqCoupon = new ReqCouponPayRegulation();
			reqCoupon.setUserLevel(account.getLevel().name());
			reqCoupon.setPremium(resOrderItem.getSumPremiumBI());
			// The rule's partner code is chosen from the special partner name the same way as in
			// procReqQuotationItem.
			if (extInfo != null && "CPIC".equals(extInfo.getSpecial_partner_name())) {
				reqCoupon.setPartnerCode("CPIC");
			} else {
				reqCoupon.setPartnerCode("CAIC");
			}
			
			ResCouponPayRegulation rescoupon = sinoSoftApi.reqCouponPayRegulation(reqCoupon, url1, null);
			Integer quotaTicket = 0;
			Integer newTickets = 0;
			StringBuffer strBuff = new StringBuffer();
			// Without a coupon rule the new amount and total stay 0 and nothing is reserved.
			if (rescoupon != null) { //有效的优惠券
				quotaTicket = rescoupon.getCouponValue().intValue();
				//获得在额度内容的保券列表
				List<TicketInfo> quotList = getListTickValid(listTicket, quotaTicket, req.getAccount(), null, null);
				for (TicketInfo ticketInfo : quotList) {
					newTickets += ticketInfo.getAmount().intValue();
					strBuff.append(ticketInfo.getTicket_no()).append(",");
				}
				// The usable amount is capped by the face value actually picked. Example: quota 30
				// with coupons 10 and 15 gives 25.
				if (quotaTicket > newTickets) {
					quotaTicket = newTickets;
				}
			}
			resTicket.setNewAmount(quotaTicket);
			resTicket.setNewTicket(newTickets);
			String ticketnos = strBuff.toString();
			if (!Util.isEmpty(ticketnos)) {
				// The trailing comma is removed before the ticket numbers are saved.
				ticketnos = ticketnos.substring(0, ticketnos.length()-1);
				String carOwner = "";
				List<Insured> insureds = resOrderItem.getInsuredList();
				for (Insured insured : insureds) {
					if ("0010000".equals(insured.getInsuredFlag())) {
						carOwner = insured.getInsuredName();
					}
				}
				// The new reservation uses the caller's account, the owner name (empty if none)
				// and the premium converted with Util.currencyYuanToFen.
				accountMgrApi.saveTicketItem(req.getAccount(), reqTicket.getOrderNo(), ticketnos, carOwner, 
						resOrderItem.getCarInfo().getLicenseNo(), resOrderItem.getCarInfo().getFrameNo(), Util.currencyYuanToFen(resOrderItem.getSumPremium()), quotaTicket);
			}
			resTicket.setContent("您的本单占用银豆已被其它保单转为金豆,原保券总额度为:"+oldTickets+",原转金豆额度为:"+itemInfo.getUserTicket()
					+";系统重新为您推荐新的银豆,总额度为:"+newTickets+",转金豆额度为:"+quotaTicket+",是否确定使用?");
		}
		return resTicket;
	}
	
	/**
	 * Asks the brokerage rule for a total rate and returns commission as rate times premium
	 * divided by 100, rounded to two decimals, plus the car ship tax rate share. Example: rate 12,
	 * premium 1000, tax 300 at 5 gives 120.00 + 15.00 = 135.00.
	 */
	private Double regulationCommission(String account, String expenseType, String triggerLink, 
			String riskCode, String partnerCode, String areaCode, Double totalPremium, Double thisPremium, 
			Double purchasePrice, String insuranceFlag, String riskCarModel, Integer registTimes, 
			String thirdPartyLiabilityAmount, String insureFlag, String vehicleClaimType, String sysInsuranceFlag, String useNatureCode,
			Double ecompensationRate,Double carShipTax) throws Exception {
		Double payment = 0.0;
		
		try {
			String appId = null;
			// Extension record, account and channel settings by app ID decide which vip code the
			// rule is asked with.
			AccountExtInfo extInfo = accountWebMgr.findAccountExt(account);
			AccountInfo accInfo = accountMgrApi.findByAccount(account);
			ChannelSetInfo cInfo = null;
			if (accInfo != null) {
				appId = accInfo.getAppID();
				cInfo = accountWebMgr.findByAppId(accInfo.getAppID());
			}
			
			ReqBrokerageRegulation regulation = new ReqBrokerageRegulation();
			regulation.setExpenseType(expenseType);
			regulation.setTriggerLink(triggerLink);
			regulation.setRiskCode(riskCode);
			regulation.setPartnerCode(partnerCode);
			regulation.setAreaCode(areaCode);
			regulation.setTotalPremium(totalPremium);
			regulation.setThisPremium(thisPremium);
			regulation.setPurchasePrice(purchasePrice);
			regulation.setInsuranceFlag(insuranceFlag);
			regulation.setRiskCarModel(riskCarModel);
			regulation.setRegistTimes(registTimes);
			regulation.setThirdPartyLiabilityAmount(thirdPartyLiabilityAmount);
			regulation.setInsureFlag(insureFlag);
			regulation.setVehicleClaimType(vehicleClaimType);
			regulation.setSysInsuranceFlag(sysInsuranceFlag);
			regulation.setUseNatureCode(useNatureCode);
			regulation.setEcompensationRate(ecompensationRate);
			// Three app IDs are sent to the rule under fixed app ID values; other app IDs send
			// none.
			if ("WX_DBB_WDDP".equals(appId)) {
				regulation.setAppID("doubaobaWD");
			} else if ("WX_BB_WDDP".equals(appId)) {
				regulation.setAppID("baobeiWD");
			} else if ("H5_BB_GM".equals(appId)) {
				regulation.setAppID("H5_BB_GM");
			}
			// An account vip code is used, except that one app ID always sends a fixed vip code
			// instead.
			if (extInfo != null && !Util.isEmpty(extInfo.getVip_code())) {
				if ("WX_DBB_WDDP".equals(accInfo.getAppID())) {
					regulation.setVipCode("WDBASE2016");
				} else {
					regulation.setVipCode(extInfo.getVip_code());
				}
			} else if (cInfo != null) {
				regulation.setVipCode(cInfo.getVipCode());
				if (extInfo == null) {
					AccountExtInfo extInfo2 = new AccountExtInfo();
					extInfo2.setAccount(account);
					extInfo2.setVipFlag("2");
					extInfo2.setVip_code(cInfo.getVipCode());
					accountWebMgr.addAccountExt(accInfo, extInfo2);
				} else if (extInfo != null && Util.isEmpty(extInfo.getVip_code())) {
					extInfo.setVip_code(cInfo.getVipCode());
					extInfo.setVipFlag("2");
					accountWebMgr.addAccountExt(accInfo, extInfo);
				}
			} else {
				// With neither an account vip code nor channel settings the rule is asked with F.
				regulation.setVipCode("F");
			}
			ResBrokerageRegulation res = sinoSoftApi.reqBrokerageRegulation(regulation, url1, null);
			Double ownerRate = 0.0;
			Double carShipTaxRate=0.0;
			if (res != null) {				
				// Missing rates count as 0, which gives a commission of 0.
				ownerRate = res.getSumRate()==null?0.0:res.getSumRate().doubleValue();
				carShipTaxRate=res.getCarShipTaxRate()==null?0.0:res.getCarShipTaxRate().doubleValue();
				logger.info(new StringBuilder("报价返回总费用比例：").append(ownerRate).toString());
			}
			
			// rates are percentages
			DecimalFormat df = new DecimalFormat("0.00");
			Double pay = ownerRate * thisPremium/100;
			payment = Double.valueOf(df.format(pay));
			// The tax share is added only when a car ship tax is given, and is rounded separately.
			if(carShipTax != null ){
				Double carShipTaxPay = carShipTax  * carShipTaxRate/100;
				payment += Double.valueOf(df.format(carShipTaxPay));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return payment;
	}
	
	/**
	 * Returns points as the first integral rule's user rate times the premium times 0.01, cut to
	 * an integer. Example: rate 5, premium 1234 give 61.7, returned as 61.
	 */
	private Integer regulationPoints(String triggerLink, String riskCode, String partnerCode, String areaCode, 
			Double thisPremium, Double prices, String insuranceFlag) throws Exception {
		Double points = 0.0;
		try {
			ReqIntegralRegulation regulation = new ReqIntegralRegulation();
			regulation.setTriggerLink(triggerLink);
			regulation.setRiskCode(riskCode);
			regulation.setPartnerCode(partnerCode);
			regulation.setAreaCode(areaCode);
			regulation.setThisPremium(thisPremium);
			regulation.setPurchasePrice(prices);
			regulation.setInsuranceFlag(insuranceFlag);
			LogRecordInfo logRecordInfo = new LogRecordInfo();
			logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
			ResIntegralRegulation res = sinoSoftApi.reqIntegralRegulation(regulation, url1, logRecordInfo);
			if (res != null) {
				// Only the first user integral entry is used; failures give 0 and are not printed.
				points = res.getUserIntegrals().get(0).getUserRate() * thisPremium * 0.01;
			}
		} catch (Exception e) {
		}
		return points.intValue();
	}
	
	/**
	 * Returns the total coupon value granted by the coupon rules for a premium, given the
	 * account's first-order flag, days since registration and level.
	 */
	private Integer regulationTicket(String account, String triggerLink, String riskCode, String partnerCode, String areaCode, 
			Double thisPremium) throws Exception {
		Integer ticket = 0;
		try {
			AccountInfo accountInfo = accountMgrApi.getUserBasicInfo(account);
			ticket = 0;
			ReqCouponRegulation regulation = new ReqCouponRegulation();
			regulation.setTriggerLink(triggerLink);
			regulation.setRiskCode(riskCode);
			regulation.setPartnerCode(partnerCode);
			regulation.setAreaCode(areaCode);
			// getFirst_single must be non-null; true sends first flag "1".
			if (accountInfo.getFirst_single()) {
				regulation.setFirstFlag("1");
			} else {
				regulation.setFirstFlag("0");
			}
			Calendar cal = Calendar.getInstance();  
			cal.setTime(DateFormat.convent_yyyyMMddHHmmss(accountInfo.getCreate_date()));  
			long time1 = cal.getTimeInMillis();
			cal.setTime(new Date());
			long time2 = cal.getTimeInMillis();
			// Registration days are whole days, counting down. Example: 47.8 days become 47.
			long between_days = (time2-time1)/(1000*3600*24);
			regulation.setRegistDays(String.valueOf(between_days));
			regulation.setUserLevel(accountInfo.getLevel().name());
			// The premium is sent as its string form, e.g. "1500.0".
			regulation.setThisPremium(""+thisPremium);
			LogRecordInfo logRecordInfo = new LogRecordInfo();
			logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
			ResCouponRegulation res = sinoSoftApi.reqCouponRegulation(regulation, url1, logRecordInfo);
			// Coupon values are parsed as integers and summed; a failure returns the sum reached
			// so far, without printing.
			for (Coupon user : res.getUserCouponList()) {
				ticket += Integer.parseInt(user.getCouponValue());
			}

		} catch (Exception e) {
		}
		return ticket;
	}
	
	/**
	 * Back-office endpoint: returns the commission and coupon state of one order; long order
	 * numbers not starting with a fixed four-character prefix are read as accident orders, all
	 * others as car orders.
	 */
	@RequestMapping(method = {RequestMethod.GET,RequestMethod.POST}, value="/searchOrderOther")
    @ResponseBody
	public Object searchOrderOther(HttpServletRequest req, HttpServletResponse response,String orderNo,Map<String, Object> map){
		ResSearchOrder resSearchOrder = new ResSearchOrder();		 
		
		Double payment = 0D;
		// Commission rule parameters come from parameter.properties for the accident fallback
		// below.
		String expenseType=parameter.getProperty("expenseType");
		String triggerLink=parameter.getProperty("triggerLink");
		String riskCodeBI = parameter.getProperty("riskCodeBI");
		String riskCodeCI = parameter.getProperty("riskCodeCI");
			
		// The order number must be non-null; length 24 or more with a different prefix selects the
		// accident endpoint.
		if(orderNo.length() >= 24 && !"PAIC".equals(orderNo.substring(0, 4))){				 
			ReqAccidentItem accidentItem = new ReqAccidentItem();
			accidentItem.setOrderNo(orderNo);
			try{
				ResAccidentItem resItem = sinoSoftApi.reqAccidentItem(accidentItem, url5,null);
				// A missing order returns the model map with an error message instead of
				// ResSearchOrder.
				if(resItem==null){
					map.put("errorMessage", "查无此订单");
					return map;
				}else {
					
					Double sumPremium = 0D;
					// The pure premium is used when the tax flag is 1 and it is positive;
					// otherwise the gross premium.
					if("1".equals(resItem.getPremiumTaxFlag()) && resItem.getSumPurePremium() != null && resItem.getSumPurePremium() > 0){  //计算不含税
						sumPremium = resItem.getSumPurePremium();						
					}else{
						sumPremium = resItem.getSumPremium();	
					}
					
					// With no stored rule expense (empty or "0.00") commission is recomputed
					// through regulationCommission with insurance flag N; otherwise the stored
					// expense is used.
					if(Util.isEmpty(resItem.getRuleExpense()) || "0.00".equals(resItem.getRuleExpense())){ //计算费用
						payment = regulationCommission(resItem.getUserId(),expenseType,triggerLink,resItem.getRiskCode(),resItem.getPartnerCode(),resItem.getCityCode(),null, sumPremium, null, "N", null, null, null, null, null, null, null, null, null);
						resSearchOrder.setPayment(payment);
					}else{
						payment += Double.valueOf(Util.isEmpty(resItem.getRuleExpense())?"0":resItem.getRuleExpense());
						resSearchOrder.setPayment(payment);
					}
					
				}
			}catch(Exception ex){
			    ex.printStackTrace();
			}
			
		}else{
			ReqOrderItem reqItem = new ReqOrderItem();
			reqItem.setOrderNo(orderNo);
			ResOrderItem resItem;
			try {
				// A core failure on the car path returns an empty ResSearchOrder, while a null
				// item returns the error map.
				resItem = sinoSoftApi.reqOrderItem(reqItem, url2,null);					
			} catch (Exception ex) {
				return resSearchOrder;
			}
			
			if(resItem==null){
				map.put("errorMessage", "查无此订单");
				return map;
			}					
														
			// The insurance flags and premiums below are prepared but only the stored expense
			// strings decide the payment.
			String insuranceFlagBI = "";
			if(!Util.isEmpty(resItem.getInsuranceFlagBI()))
				insuranceFlagBI = resItem.getInsuranceFlagBI();
			String insuranceFlagCI = "";
			if(!Util.isEmpty(resItem.getInsuranceFlagCI()))
				insuranceFlagCI = resItem.getInsuranceFlagCI();
			
			Double sumPremium = 0D;
			Double sumPremiumBI = 0D;
			Double sumPremiumCI = 0D;
			//商业险：含税标志为1且有不含税保费时取不含税保费，否则取含税保费
			if("1".equals(resItem.getPremiumTaxFlag()) && resItem.getSumPurePremiumBI() != null && resItem.getSumPurePremiumBI() > 0){  //计算不含税
				sumPremiumBI = resItem.getSumPurePremiumBI();						
			}else{
				sumPremiumBI = resItem.getSumPremiumBI() == null ? 0 : resItem.getSumPremiumBI();
			}
			
			//交强险：含税标志为1且有不含税保费时取不含税保费，否则取含税保费
			if("1".equals(resItem.getPremiumTaxFlag()) && resItem.getSumPurePremiumCI() != null && resItem.getSumPurePremiumCI() > 0){  //计算不含税
				sumPremiumCI = resItem.getSumPurePremiumCI();						
			}else{
				sumPremiumCI = resItem.getSumPremiumCI() == null ? 0 : resItem.getSumPremiumCI();
			}
			
			Double carShipTax = 0D;
			if(resItem.getCarShipTax() != null)
				carShipTax = resItem.getCarShipTax();
			
			Integer tickets = 0;
	    	try{
	    		// Non-zero BI and CI rule expenses are added. Example: BI "120.00", CI "0.00" and
	    		// tax expense "15.00" give 135.0.
	    		if(sumPremiumBI != null && !Util.isEmpty(resItem.getBiRuleExpense()) && !"0.00".equals(resItem.getBiRuleExpense()))
					payment += Double.valueOf(Util.isEmpty(resItem.getBiRuleExpense())?"0":resItem.getBiRuleExpense());
				if(sumPremiumCI != null && !Util.isEmpty(resItem.getCiRuleExpense()) && !"0.00".equals(resItem.getCiRuleExpense()))
					payment += Double.valueOf(Util.isEmpty(resItem.getCiRuleExpense())?"0":resItem.getCiRuleExpense());
				// For one partner code the payment is rebuilt from the BI and CI expenses alone,
				// giving the same sum as above.
				if("CAIC".equals(resItem.getPartnerCode())){ //CAIC只计商业险和交强险费用
					payment = 0D;
					if(!Util.isEmpty(resItem.getBiRuleExpense()) && !"0.00".equals(resItem.getBiRuleExpense())){
						payment += Double.valueOf(Util.isEmpty(resItem.getBiRuleExpense())?"0":resItem.getBiRuleExpense());
					}
					if(!Util.isEmpty(resItem.getCiRuleExpense()) && !"0.00".equals(resItem.getCiRuleExpense())){
						payment += Double.valueOf(Util.isEmpty(resItem.getCiRuleExpense())?"0":resItem.getCiRuleExpense());
					}
				}
				// A non-zero car ship tax expense is added for every partner.
				if(!Util.isEmpty(resItem.getCarShipTaxExpense()) && !"0.00".equals(resItem.getCarShipTaxExpense()))
					payment += Double.valueOf(Util.isEmpty(resItem.getCarShipTaxExpense())?"0":resItem.getCarShipTaxExpense());
			}catch(Exception ex){
			    ex.printStackTrace();
			}

			try{
				// The reserved ticket amount is reported; flag "1" marks that the reserved ticket
				// has already been used.
				TicketItemInfo ticketItemInfo = accountMgrApi.getTicketItem(reqItem.getOrderNo());
  				if(ticketItemInfo !=null){
  					tickets  = ticketItemInfo.getUserTicket();
  					TicketInfo tInfo = walletMgrApi.findTicket(resItem.getUserId(), ticketItemInfo.getTicket_no());
  			    	if(tInfo != null && tInfo.getUsed()){
  						resSearchOrder.setFlag("1");
  			    	}

  				}
  				resSearchOrder.setTickets(tickets);
  				resSearchOrder.setPayment(payment);
				
			}catch(Exception ex){
			    ex.printStackTrace();
			}
			
		}
		return resSearchOrder;
	}
	
	/**
	 * Persists a successful quotation: marks the vehicle as quoted, updates the customer, records
	 * the quotation head and item rows, and updates or creates the local order for this business
	 * number.
	 */
	private void quotationBackSaveMethod(String account,ReqQuotation reqQuotation,ResQuotation resQuotation,Integer quotaTicket , String insureFlag) throws Exception{
		//报价成功更新报价信息
		try{
			// Owner and car info must be present; every failure in this method is only printed.
			String carowner = reqQuotation.getOwnerInfo().getCarOwner();
			String licno = reqQuotation.getCarInfo().getLicenseNo();
			if(Util.isEmpty(licno)) {
				licno = "新车";
			}
			String frameno = reqQuotation.getCarInfo().getFrameNo();
			String enginerno = reqQuotation.getCarInfo().getEngineNo();
			logger.info("业务员："+account+"报价后更新客户信息，车主为："+carowner +"，车牌为："+licno+"，车架号为："+ frameno +"，发动机号为：" + enginerno);
			//查询车辆信息并更新状态为报价状态
			MyVehicleInfo myVehicleInfo = quotaionMgrApi.myVehicle(account, licno, carowner, null, frameno, enginerno);
			if (myVehicleInfo != null) {
				logger.info("报价后查到车辆信息并修改为已报价状态!");
				myVehicleInfo.setStatus(MyVehicleStatus.Quotation);
				myVehicleInfo.setBrandName(reqQuotation.getBrandName());
				myVehicleInfo.setQuotaNo(resQuotation.getQuoteNo());
				quotaionMgrApi.updateMyVehicle(myVehicleInfo);
			}
			
			logger.info("报价后更新我的客户信息");
			//更新我的客户信息
			customMgrApi.updateCustom(carowner, frameno, enginerno, null, resQuotation.getQuoteNo(), reqQuotation.getOwnerInfo().getIdentifyNumber(), null, licno, reqQuotation.getAreaCode(), account,null, null, "car", reqQuotation.getQuoteTimes());

			//业务员业务询价的订单
			String udid = resQuotation.getQuoteNo().substring(4, resQuotation.getQuoteNo().length());
			MyQuotationInfo quotaionInfo = quotaionMgrApi.findMyQuotationByquotation_no(udid);
			// A new key creates a quotation row with partner count 1; an existing one has its
			// partner count raised by one.
			if(quotaionInfo==null){
				quotaionMgrApi.saveQuotation(account, udid,DateFormat.convent_yyyyMMdd(reqQuotation.getQuoteDate()), 1, licno, carowner, new Date(), reqQuotation.getPackageId(), reqQuotation.getPackageName());
			}else {
				quotaionMgrApi.updQuotaionNum(udid, quotaionInfo.getParter_num()+1);				
			}			
			
			//业务员业务询单表
			quotaionMgrApi.saveQuotaionItem(udid, resQuotation.getQuoteNo(), reqQuotation.getPartnerCode(), reqQuotation.getPartnerName(), Util.currencyYuanToFen(resQuotation.getSumPremium()), Util.currencyYuanToFen(resQuotation.getPaymentAmt()+quotaTicket), resQuotation.getValid_ticket(), resQuotation.getTicket(), resQuotation.getCredit(), new Date() , reqQuotation.getAreaCode(), reqQuotation.getCarInfo().getPurchasePrice());
			
			Double sumPremiumBI = 0D;
			Double sumPremiumCI = 0D;
			// Here a null gross premium is kept as null rather than 0 when the pure one is not
			// used.
			if("1".equals(resQuotation.getPremiumTaxFlag()) && resQuotation.getSumPurePremiumBI() != null && resQuotation.getSumPurePremiumBI() > 0){  //计算不含税
				sumPremiumBI = resQuotation.getSumPurePremiumBI();						
			}else{
				sumPremiumBI = resQuotation.getSumPremiumBI();
			}

			if("1".equals(resQuotation.getPremiumTaxFlag()) && resQuotation.getSumPurePremiumCI() != null && resQuotation.getSumPurePremiumCI() > 0){  //计算不含税
				sumPremiumCI = resQuotation.getSumPurePremiumCI();						
			}else{
				sumPremiumCI = resQuotation.getSumPremiumCI();
			}
			
			logger.info("报价后更新微信版本我的订单信息");
			// The local order is looked up by the business number that the model query created.
			MyOrderInfo orderInfo  =  walletMgrApi.findMyOrderInfo(null, reqQuotation.getBusinessNo(), null, null);
			if(orderInfo != null){
				// Orders at status "0" or "1" are updated in place and set to "1"; any other
				// status keeps the old order and creates a new one.
				if("1".equals(orderInfo.getOrderStauts()) || "0".equals(orderInfo.getOrderStauts())){
					//更新本地订单信息
					orderInfo.setAccount(account);
					orderInfo.setOrderDate(DateFormat.convent_yyyyMMddHHmmss(new Date()));
					orderInfo.setOrderStauts("1");
					orderInfo.setSumPremium(resQuotation.getSumPremium());
					orderInfo.setSumPremiumBI(sumPremiumBI);
					orderInfo.setSumPremiumCI(sumPremiumCI);
					orderInfo.setCarShipTax(resQuotation.getCarShipTax());
					orderInfo.setPartnerCode(reqQuotation.getPartnerCode());
					orderInfo.setPartnerName(reqQuotation.getPartnerName());
	    			orderInfo.setBrandName(reqQuotation.getBrandName());
					orderInfo.setQuotano(resQuotation.getQuoteNo());
					orderInfo.setVipCode(reqQuotation.getVipCode());
					// The insure flag stored as kind code is later passed to core at insure time.
					orderInfo.setKindCode(insureFlag);
					orderInfo.setStartHourBI(reqQuotation.getStartHourBI());
					orderInfo.setStartHourCI(reqQuotation.getStartHourCI());
					orderInfo.setAppID(reqQuotation.getSourceCode());

					walletMgrApi.updateOrderInfo(orderInfo);
				}else{		
					//其他状态时保存一条新订单
					String businessNo = UUID.randomUUID().toString().replaceAll("-", "");
					walletMgrApi.saveOrder(account, null, resQuotation.getQuoteNo(), "1", DateFormat.convent_yyyyMMddHHmmss(new Date()), reqQuotation.getPartnerCode(), reqQuotation.getPartnerName(), null, null, resQuotation.getSumPremium(), sumPremiumBI, sumPremiumCI, null, null, null, null, null, null, null, null, null, null, null, null, licno, carowner, frameno, enginerno, orderInfo.getModelName(), reqQuotation.getBrandName(), "car", businessNo, insureFlag, orderInfo.getVipCode(), orderInfo.getAppID(),reqQuotation.getStartHourBI(),reqQuotation.getStartHourCI());
					
					resQuotation.setBusinessNo(businessNo);
				}	
			}		

		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	//过滤报价使用的保险券
	private List<TicketInfo> getListTickValid(List<TicketInfo> listTicket,Integer quotaTicket,String account,Integer index,Integer size) throws Exception{
		// Orders the account's coupons by expiry date, then picks those whose face values fit
		// under the quota.
		List<TicketInfo> quotList = new ArrayList<TicketInfo>();
		List<TicketInfo> ticketsInfos = new ArrayList<TicketInfo>();
		List<String> validDate;
		// The list of expiry dates sets the grouping order; coupons with an expiry not in that
		// list are never picked.
		validDate = walletMgrApi.listTicketValid(account, null, null, false, true, new Date(), index, size);
		for(String validEnd : validDate){			
			List<TicketInfo> listNew = new ArrayList<TicketInfo>();
			for(TicketInfo ticketInfo : listTicket){
				if(validEnd.equals(ticketInfo.getValid_end())){
					listNew.add(ticketInfo);
   				} 
		    }
			// Within one expiry date coupons are sorted by TicketInfo's own natural order.
			Collections.sort(listNew);
			for(TicketInfo ticketInfo : listNew){
				ticketsInfos.add(ticketInfo);
			    logger.info("过期时间：" + ticketInfo.getValid_end() + ";面值：" + ticketInfo.getAmount());
			}
		}
		
		Integer sumTicket = 0;
		for(TicketInfo ticketInfo : ticketsInfos){	
			// Coupons larger than the quota are skipped; each other one is taken if the running
			// total stays within the quota. Example: quota 30 with 20, 15, 10 in order picks 20
			// and 10.
			if(ticketInfo.getAmount().intValue() <= quotaTicket ){	
				sumTicket = sumTicket + ticketInfo.getAmount().intValue();
				if(sumTicket <= quotaTicket){
					logger.info("过期时间：" + ticketInfo.getValid_end() + ";面值：" + ticketInfo.getAmount());
					quotList.add(ticketInfo);	 
					logger.info("总额："+sumTicket);
				}else{  
					sumTicket = sumTicket - ticketInfo.getAmount().intValue();
				} 
			}
		}
		
		// When nothing fits and the quota is positive, the last coupon of the ordered list is
		// picked alone.
		if(quotList == null || quotList.size() < 1){//如果一张小于限额的保券都没有，获得最接近大于限额的保券,同时取大于的额度中最小一个。
			logger.info("没有小于限额的保券，获得最接近大于限额的保券,同时取大于的额度中最小一个。");
			if(quotaTicket > 0 && ticketsInfos.size() > 0)
				quotList.add(ticketsInfos.get(ticketsInfos.size()-1));
		}
		
		return quotList;
	}
	
    /**
     * 订单已使用保险券时返回该用户的保险券列表
     * @param req	
     * @param response
     * @param orderNo
     * @return
     */
    @RequestMapping(method = {RequestMethod.GET,RequestMethod.POST}, value="/searchOrder")
    @ResponseBody
    public Object searchOrder (HttpServletRequest req,HttpServletResponse response,String orderNo){
	  // Back-office endpoint in DataTables form: for car order numbers shorter than 24 characters
	  // whose reserved ticket has been used, returns the customer's unused valid tickets;
	  // otherwise an empty table.
	  String draw = req.getParameter("draw");
	  DataTableModel model = new DataTableModel();
	  // The draw counter is echoed back only when the request sends one.
	  if (!Util.isEmpty(draw)) {
		  model.setDraw(Integer.parseInt(draw));
	  }
		
      // Order numbers of 24 or more characters always give an empty table.
      if(orderNo.length() < 24){			  
		ReqOrderItem reqItem = new ReqOrderItem();
		reqItem.setOrderNo(orderNo);
		ResOrderItem resItem;
		try {
			resItem = sinoSoftApi.reqOrderItem(reqItem, url2,null);
		}catch (Exception e) {
			model.setData(new ArrayList<>());
            model.setRecordsTotal(0);
            model.setRecordsFiltered(0);
			
			return model;
		}
		
		if(resItem==null){
			model.setData(new ArrayList<>());
            model.setRecordsTotal(0);
            model.setRecordsFiltered(0);
			return model;
		}else {
			TicketInfo tickInfo = null;
			try{	
				// A failed ticket lookup leaves tickInfo null, which gives an empty table.
				TicketItemInfo ticketItemInfo = accountMgrApi.getTicketItem(orderNo);
				if(ticketItemInfo != null)
					tickInfo = walletMgrApi.findTicket(resItem.getUserId(), ticketItemInfo.getTicket_no());
			}catch(Exception ex){
			    ex.printStackTrace();
			}
			
			List<TicketInfo> listTicket = new ArrayList<TicketInfo>();
			try{	
				listTicket = walletMgrApi.listTicket(resItem.getUserId(), null, null, false, true, new Date(), null, null);
			}catch(Exception ex){
			    ex.printStackTrace();
			}
			
			logger.info("后台补金豆搜索银豆券列表:" + listTicket.size());
			// The cross-origin header is set only on this branch, after a successful order lookup.
			response.setHeader("Access-Control-Allow-Origin", "*"); //允许跨域

			if(tickInfo != null && tickInfo.getUsed()){
				model.setData(listTicket);
                model.setRecordsTotal(listTicket.size());
                model.setRecordsFiltered(listTicket.size());
			}else{
				model.setData(new ArrayList<>());
	            model.setRecordsTotal(0);
	            model.setRecordsFiltered(0);
			}
		}
      }else {
		  model.setData(new ArrayList<>());
          model.setRecordsTotal(0);
          model.setRecordsFiltered(0);
      }
      return model;
    }

	/**
	 * Manual landing for car orders: with status 5 saves commission, optionally converts silver,
	 * converts admin-selected tickets, recalculates payment and group figures, fills the order
	 * report and marks payment Finsh; other statuses only report state 2.
	 */
	@Override
	public ResCodeStatus restartOrder(String orderNo, String status, Boolean jd, Boolean ydzjd,
			List<String> selTicketlist) throws Exception {
		logger.info("##############进入后台人工落地接口时的订单详情：" + status + "," + orderNo + ","
				+ jd + "," + ydzjd + "," + selTicketlist);
		ResCodeStatus codeStatus = new ResCodeStatus();
		// 根据订单号查询订单详情
		if ("5".equals(status)) {
			ReqOrderItem reqItem = new ReqOrderItem();
			reqItem.setOrderNo(orderNo);
			ResOrderItem resItem = sinoSoftApi.reqOrderItem(reqItem, url2, null);
			// Commission entries are written only when the BI or CI rule expense is non-zero; &&
			// binds tighter than ||.
			if (!Util.isEmpty(resItem.getBiRuleExpense()) && !"0.00".equals(resItem.getBiRuleExpense())
					|| !Util.isEmpty(resItem.getCiRuleExpense()) && !"0.00".equals(resItem.getCiRuleExpense())) {
				try {
					savePayment(resItem, orderNo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			String carOwner = null;
			List<Insured> insuredList = resItem.getInsuredList();
			for (Insured insured : insuredList) {
				if ("0010000".equals(insured.getInsuredFlag())) {
					carOwner = insured.getInsuredName();
				}
			}

			// The local order must exist, since its app ID and vip code are read directly.
			MyOrderInfo orderInfo = walletMgrApi.findMyOrderInfo(null, null, orderNo, null);
			AccountInfo acountInfo = accountMgrApi.getUserBasicInfo(resItem.getUserId());
			String appID = orderInfo.getAppID();
			if (Util.isEmpty(appID)) {
				if (acountInfo != null)
					appID = acountInfo.getAppID();
			}
			AccountExtInfo extInfo = accountWebMgr.findAccountExt(resItem.getUserId());
			String vipCode = orderInfo.getVipCode();
			if (Util.isEmpty(vipCode)) {
				if (extInfo != null)
					vipCode = extInfo.getVip_code();
			}
			// 取保费
			Double sumPremiumBI = 0.0;
			Double sumPremiumCI = 0.0;
			// With tax flag 1 the positive pure premium is used, else the gross one; null gross
			// values count as 0.0.
			if ("1".equals(resItem.getPremiumTaxFlag())) {
				if (resItem.getSumPurePremiumBI() != null && resItem.getSumPurePremiumBI() > 0) {
					sumPremiumBI = resItem.getSumPurePremiumBI();
				} else {
					sumPremiumBI = resItem.getSumPremiumBI() == null ? 0.0 : resItem.getSumPremiumBI();
				}
			} else {
				sumPremiumBI = resItem.getSumPremiumBI() == null ? 0.0 : resItem.getSumPremiumBI();
			}
			if ("1".equals(resItem.getPremiumTaxFlag())) {
				if (resItem.getSumPurePremiumCI() != null && resItem.getSumPurePremiumCI() > 0) {
					sumPremiumCI = resItem.getSumPurePremiumCI();
				} else {
					sumPremiumCI = resItem.getSumPremiumCI() == null ? 0.0 : resItem.getSumPremiumCI();
				}
			} else {
				sumPremiumCI = resItem.getSumPremiumCI() == null ? 0.0 : resItem.getSumPremiumCI();
			}
			// An existing silver entry for the order blocks both silver conversions below and
			// reports state 2 for each requested one.
			DepoistInfo silverInfo = walletMgrApi.findOne("silver", orderNo, null);
			Integer tickets = 0;
			// 后台人工落地勾选银豆时将银豆转金豆
			if (ydzjd) {
				if (silverInfo == null) {
					logger.info("#################调用后台人工落地接口更改保券使用情况,并将银豆转为金豆" + orderNo + "#########################");
					try {
						TicketItemInfo ticketItemInfo = accountMgrApi.getTicketItem(reqItem.getOrderNo());
						if (ticketItemInfo != null) {
							tickets = ticketItemInfo.getUserTicket();
						}
						List<String> ticketlist = accountMgrApi.getTickets(orderNo);
						if (tickets > 0) {

							walletMgrApi.saveWalletDraw(resItem.getUserId(), tickets * 100, "silver", "0", orderNo,
									resItem.getPartnerCode(), null, null, resItem.getPartnerName(), carOwner,
									resItem.getCarInfo().getLicenseNo(), new Date(),
									Util.currencyYuanToFen(sumPremiumBI), Util.currencyYuanToFen(sumPremiumCI),
									Util.currencyYuanToFen(
											(sumPremiumCI == null ? 0.0 : sumPremiumCI) + (sumPremiumBI == null ? 0.0
													: sumPremiumBI)),
									null, null, vipCode, resItem.getCityCode(), "car", appID, null, null,
									resItem.getFinishDate());
							logger.info("后台人工落地转金豆：" + tickets * 100);
							walletMgrApi.saveWallerTicket(resItem.getUserId(), tickets, ticketlist, orderNo,
									resItem.getPartnerCode(), resItem.getPartnerName());
							codeStatus.setYdzjdState(1);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					codeStatus.setYdzjdState(2);
				}
			}
			// 后台人工落地勾选下方保券使用时银豆转金豆
			int ticketNum = selTicketlist.size();
			if (ticketNum > 0) {
				logger.info("###############后台人工落地勾选下方保券进行操作###########" + ticketNum);
				if (silverInfo == null) {
					Double couponValue = null;
					try {
						ReqCouponPayRegulation reqCoupon = new ReqCouponPayRegulation();
						reqCoupon.setUserLevel(acountInfo.getLevel().name());
						reqCoupon.setPremium(sumPremiumBI == null ? 0.00 : sumPremiumBI);
						reqCoupon.setPartnerCode(
								"CPIC".equals(extInfo.getSpecial_partner_name()) ? "CPIC" : "CAIC");
						ResCouponPayRegulation rescoupon = sinoSoftApi.reqCouponPayRegulation(reqCoupon, url1,
								null);
						// A failed coupon rule lookup leaves couponValue null, so the selected
						// tickets are not converted.
						couponValue = rescoupon.getCouponValue();
					} catch (Exception e) {
						e.printStackTrace();
					}
					int amountTotal = 0;
					List<TicketInfo> listTicket = new ArrayList<>();
					for (String ticket_no : selTicketlist) {
						TicketInfo ticketInfo = walletMgrApi.findTicket(acountInfo.getAccount(), ticket_no);
						if (ticketInfo != null) {
							if (ticketInfo.getAmount() != null)
								amountTotal += ticketInfo.getAmount().intValue();
							listTicket.add(ticketInfo);
						}
					}
					// Without a coupon rule the selected tickets are left unused.
					if (couponValue != null) {
						Double actualCouponValue = 0.0;
						// The converted value is the smaller of the rule's coupon value and the
						// selected face values. Example: rule 30 with 20 and 15 selected gives 30;
						// rule 50 gives 35.
						if (couponValue >= amountTotal) {
							actualCouponValue = Double.valueOf(amountTotal);
						} else {
							actualCouponValue = couponValue;
						}

						walletMgrApi.saveWalletDraw(resItem.getUserId(), Util.currencyYuanToFen(actualCouponValue),
								"silver", "0", orderNo, resItem.getPartnerCode(), null, null, resItem.getPartnerName(),
								carOwner, resItem.getCarInfo().getLicenseNo(), new Date(),
								Util.currencyYuanToFen(sumPremiumBI), Util.currencyYuanToFen(sumPremiumCI),
								Util.currencyYuanToFen(
										(sumPremiumCI == null ? 0.0 : sumPremiumCI) + (sumPremiumBI == null ? 0.0 : sumPremiumBI)),
								null, null, vipCode, resItem.getCityCode(), "car", appID, null, null,
								resItem.getFinishDate());
						logger.info("后台人工落地勾选保券后的转金豆：" + tickets * 100);
						// All selected ticket numbers are marked used for this order, with their
						// count as the ticket amount.
						walletMgrApi.saveWallerTicket(resItem.getUserId(), ticketNum, selTicketlist, orderNo,
								resItem.getPartnerCode(), resItem.getPartnerName());
						codeStatus.setTicketsState(1);
					}
				} else {
					codeStatus.setTicketsState(2);
				}
			}
			// 处理前的车主存款记录
			DepoistInfo depoistInfo = walletMgrApi.findOne("owner", orderNo, null);
			try {
				if (jd) {
					logger.info("#################调用后台落地接口后计算佣金、积分、保券" + orderNo + "#########################");
					// updatePayment gets tickets times 100, which stays 0 unless the silver option
					// found a reservation.
					paymentService.updatePayment(orderNo, tickets * 100);
					// 计算当前账户的所在等级
					paymentService.accountLevel(acountInfo.getAccount());

					AccountInfo accountInfo = accountMgrApi.getUserBasicInfo(resItem.getUserId());
					// Unlike automatic landing, a null first-order flag is also cleared here.
					if (accountInfo.getFirst_single() == null || accountInfo.getFirst_single()) {
						accountInfo.setFirst_single(false);
						accountMgrApi.modifyAccountBasickInfo(resItem.getUserId(), accountInfo);
					}
					// 车主存款记录为本次新增时，累计本组及上级的保额和业绩
					DepoistInfo dInfo = walletMgrApi.findOne("owner", orderNo, null);
					// Example: a second manual landing finds the owner entry already present and
					// adds no group amount again.
					if (!(depoistInfo != null) && (dInfo != null)) {
						logger.info("#################调用后台人工落地接口后增量上级保额保单数"+orderNo+"#####################");
						double d2 = sumPremiumBI == null ? 0 : sumPremiumBI;
						Integer amount = Util.currencyYuanToFen((sumPremiumCI == null ? 0.0 : sumPremiumCI) + d2);
						groupMgrApi.updateGroupOwnFee(resItem.getUserId(), amount, 1);
						GroupInfo group = groupMgrApi.getGroupInfo(null, resItem.getUserId(), null);
						// The own group must exist; the parent path below records the performance
						// with the account's own vip code.
						groupMgrApi.updatePerformanceSta(group.getGroup_no(), resItem.getUserId(), orderNo,
								DateFormat.convent_yyyyMMdd(new Date()), amount, 1,
								extInfo != null ? extInfo.getVip_code() : null);
						if (!Util.isEmpty(acountInfo.getParent())) {
							GroupInfo subGroup = groupMgrApi.getGroupInfo(null, acountInfo.getParent(), null);
							groupMgrApi.updateGroupAmountOrNum(acountInfo.getParent(), amount, null, 1);
							groupMgrApi.updatePerformanceSta(subGroup.getGroup_no(), resItem.getUserId(),
									orderNo, DateFormat.convent_yyyyMMdd(new Date()), amount, 1,
									extInfo != null ? extInfo.getVip_code() : null);
						}
					}
					codeStatus.setJdState(1);
				}
				// 汇总订单报表的各项金额
				OrderReportInfo oInfo = walletMgrApi.findOrderReport(orderNo);
				if (oInfo != null) {
					List<DepoistInfo> depoistInfos = walletMgrApi.findByOrderno(null, orderNo, null, null, null);
					for (DepoistInfo dep : depoistInfos) {
						if ("silver".equals(dep.getType())) {
							oInfo.setSliver(dep.getAmount());
						} else if ("sharedOne".equals(dep.getType())) {
							oInfo.setSharedOne(dep.getAmount());
						} else if ("sharedTwo".equals(dep.getType())) {
							oInfo.setSharedTwo(dep.getAmount());
						}
					}
					oInfo.setOrderStatus(status);
					// 设置完成时间
					oInfo.setFinishDate(DateFormat.convent_yyyyMMddHHmmss(resItem.getFinishDate()));
					// Same percentage formulas as landCalculation; the proportion fields must be
					// non-null.
					oInfo.setVipAmount(oInfo.getVip_ProportionBI() * sumPremiumBI / 100
							+ oInfo.getVip_ProportionCI() * sumPremiumCI / 100);
					oInfo.setUppAmount(oInfo.getUpp_ProportionBI() * sumPremiumBI / 100
							+ oInfo.getUpp_ProportionCI() * sumPremiumCI / 100);
					oInfo.setAmountBI(sumPremiumBI * oInfo.getCount_ProportionBI());
					oInfo.setAmountCI(sumPremiumCI * oInfo.getCount_ProportionCI());
					Double sum = oInfo.getSliver() + oInfo.getSharedOne() + oInfo.getSharedTwo()
							+ oInfo.getVipAmount() / 0.9 + sumPremiumBI * oInfo.getOrdeer_ProportionBI() / 100 / 0.9
							+ sumPremiumCI * oInfo.getOrdeer_ProportionCI() / 100 / 0.9
							+ 0.01 * (sumPremiumBI + sumPremiumCI);
					oInfo.setSumAmount(sum);
					walletMgrApi.updateOrderReport(oInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			logger.info("###############调用后台人工落地结束后更改订单状态为已完成############" + orderNo);
			// Payment status becomes Finsh for every status 5 call, even if steps above failed.
			PaymentStatusInfo pStatusInfo = new PaymentStatusInfo();
			pStatusInfo.setOrderno(orderNo);
			pStatusInfo.setStatus("Finsh");
			paymentMgrApi.updateStatus(pStatusInfo);
			logger.info("##################执行人工落地完成并且更改订单状态完成################");
		} else {
			// Non-landed statuses report orderToBdState 2 and change nothing.
			codeStatus.setOrderToBdState(2);
		}
		logger.info("返回到WalletWeb接口的各项参数：银豆：" + codeStatus.getYdzjdState() + ",金豆：" + codeStatus.getJdState()
				+ ",已勾选保券：" + codeStatus.getTicketsState());
		return codeStatus;
	}

	/**
	 * Returns every special agreement clause for a quote, with isUsed marking those that apply; no
	 * insure filtering happens in this mode.
	 */
	@Override
	public Object procReqEngage(Req req) throws Exception {
		ReqEngage sa = gson.fromJson(req.getPayload().toString(),
				ReqEngage.class);
		ResEngage res = getEngage(sa, null);
		return res;
	}

	/**
	 * Builds special agreement clauses for a quote; one partner code gets the raw option list (or
	 * nothing in insure mode), all others get clauses marked by getEngageInfo.
	 */
	private ResEngage getEngage(ReqEngage sa, String reqFlag) throws Exception {
		logger.info("******************特别约定接口*******************************");
		ReqQuotationItem item = new ReqQuotationItem();
		item.setQuoteNo(sa.getQuoteNo());
		// The quotation is re-read from core; its partner code selects the clause list.
		ResQuotationItem resOrder = sinoSoftApi.reqQuotationItem(item,
				url2, null);
		ReqSpecialAgreement sp = new ReqSpecialAgreement();
		sp.setAreaCode(sa.getAreaCode());
		// Clauses are requested for the BI risk code with fuel type "clauseType".
		sp.setRiskCode(parameter.getProperty("riskCodeBI"));
		sp.setFuelType("clauseType");
		sp.setPartnerCode(resOrder.getPartnerCode());
		ResSpecialAgreement resSP = sinoSoftApi.reqSpecialAgreement(sp, url,
				null);
		ResEngage res = new ResEngage();
		// The partner code must be non-null; the comparison ignores case.
		if (resOrder.getPartnerCode().equalsIgnoreCase("CPIC")) {
			if ("insure".equals(reqFlag)) {
				// In insure mode this partner returns null, so procReqInsure sends no agreements
				// for it.
				res = null;
			} else {
				// Only the first element's options are used, copied without any applicability
				// flag.
				List<SAElement> element = resSP.getElementList();
				List<EngageInfo> enga = new ArrayList<EngageInfo>();
				if (element != null && element.size() > 0) {
					SAElement saElm = element.get(0);
					List<OptionExt> opts = saElm.getOptionList();
					for (OptionExt o : opts) {
						EngageInfo en = new EngageInfo();
						en.setEngageName(o.getOptionName());
						en.setEngageContent(o.getOption_desc());
						en.setClausecode(o.getOptionCode());
						en.setRiskType(o.getFlag());
						en.setIsUpdate(o.getExt1());
						enga.add(en);
					}
				}
				res.setEngageList(enga);
			}

		} else {
			List<EngageInfo> infoList = getEngageInfo(resOrder,
					resSP.getElementList(), sa, reqFlag);
			res.setEngageList(infoList);
		}
		return res;
	}

	
	/**
	 * Decides which special agreement clauses apply to a quote from its car, kinds, premiums and
	 * the request's people, and builds the clause list; in insure mode only applicable clauses are
	 * kept.
	 */
	public List<EngageInfo> getEngageInfo(ResQuotationItem quotationItem,List<SAElement> element,ReqEngage reqengage,String reqFlag){
		// The insured list must be non-null since every entry is scanned.
		List<Insureds> insuredInfo = reqengage.getInsuredList();
		String feeChangeFlag = reqengage.getFeeChangeFlag();
		String runAreaCode = reqengage.getRunAreaCode();//行驶区域
		InsuredInfo driver = null;//驾驶人

		Insureds insured = null;//被保险人
		Insureds owner = null;//车主
		// The run area from the request is written onto the quote's car info before the TN000031
		// check reads it.
		if(quotationItem.getCarInfo() != null){
			quotationItem.getCarInfo().setRunAreaCode(runAreaCode);
		}
		// The request's insured info list replaces the quote's; the driver is the last entry
		// flagged 0001000.
		List<InsuredInfo> infoList = reqengage.getInsuredInfoList();
		quotationItem.setInsuredInfoList(infoList);
		//驾驶人
		List<InsuredInfo> indurList = quotationItem.getInsuredInfoList();
		if(indurList==null) indurList = new ArrayList<InsuredInfo>();
		for(InsuredInfo i : indurList){
			if(!Util.isEmpty(i.getInsuredFlag())){
				if("0001000".equals(i.getInsuredFlag())){
				      driver = i;
				}
			}
		}
		// Insured flag 0100000 marks the insured and 0010000 the car owner; the last entry of each
		// flag wins.
		for(Insureds i : insuredInfo){
			if(!Util.isEmpty(i.getInsuredFlag())){
			if("1000000".equals(i.getInsuredFlag())){
			    //投保人信息
			}
			if("0100000".equals(i.getInsuredFlag())){
				//被保险人信息
				insured = i;
			}
			if("0010000".equals(i.getInsuredFlag())){
				//车主信息
				owner = i;
			}
			}
		}
		//险种过滤
		List<KindList> kind = quotationItem.getKindList();
		//地震险
		KindList dqx = null;
		//玻璃险
		KindList blx = null;
		//车损险
		KindList csx = null;
		// Kinds G, F and A are picked out for the clause checks below; the kind list must be
		// non-null.
		for(KindList k : kind){
			if("G".equalsIgnoreCase(k.getKindCode())){
				dqx = k;
			}
			if("F".equalsIgnoreCase(k.getKindCode())){
				blx = k;
			}
			if("A".equalsIgnoreCase(k.getKindCode())){
				csx = k;
			}
		}
		//车主与被保险人不同
		Boolean flagTN000032 = false;
		// TN000032 applies when owner and insured both exist and their id numbers differ; the
		// owner's id number must be non-null.
		if(owner!=null && insured!=null && !owner.getIdentifyNumber().equals(insured.getIdentifyNumber())){
			flagTN000032 = true;
		}
		
		Boolean flagTN000001 = false;
		// TN000001 applies whenever the sum premium is above 0.
		if(quotationItem.getSumPremium() > 0){
			flagTN000001 = true;
		}
		//初登日期九个月内且有地震险
		Boolean flagTN000002 = false;
		if(quotationItem.getCarInfo() != null){
			String enrollDate = quotationItem.getCarInfo().getEnrollDate();
			try {
				// TN000002 applies when the enrolment date plus nine months is still in the future
				// and kind G has a positive amount; a parse failure leaves it off.
				Date enDate = DateFormat.convent_yyyyMMdd(enrollDate);
				Calendar cd = Calendar.getInstance();
				cd.setTime(enDate);
				cd.add(Calendar.MONTH, 9);
				if(cd.getTime().getTime()>new Date().getTime() && dqx!= null && dqx.getAmount()>0){
					flagTN000002 = true;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		Boolean flagTN000003 = false;
		if(quotationItem.getCarInfo() != null){
			System.out.println("2".equals( quotationItem.getCarInfo().getCountryNature())  && blx!= null && blx.getAmount().doubleValue()>0 && !"2".equals(blx.getModeCode()));
			// TN000003 applies for country nature "2" when kind F has a positive amount and mode
			// code other than "2".
			if("2".equals( quotationItem.getCarInfo().getCountryNature())  && blx!= null && blx.getAmount()>0 && !"2".equals(blx.getModeCode())){
				flagTN000003 = true;
			}
		}
		Boolean flagTN000006 = false;
		logger.info("不足额投保："+(csx!= null && quotationItem.getCarInfo()!=null && (csx.getAmount().doubleValue()<quotationItem.getCarInfo().getPurchasePrice().doubleValue())));
		logger.info("新车购置价："+(quotationItem.getCarInfo()!=null?quotationItem.getCarInfo().getPurchasePrice():""));
		logger.info("车损险："+(csx!=null?csx.getAmount():""));
		// TN000006 applies when kind A's amount is below the purchase price and feeChangeFlag is
		// set and not "1". Example: A 80000, price 100000, flag "0" applies.
		if(csx!=null && quotationItem.getCarInfo()!=null && csx.getAmount() < quotationItem.getCarInfo().getPurchasePrice() && !Util.isEmpty(feeChangeFlag)  && !"1".equals(feeChangeFlag)){
			flagTN000006 = true;
		}
		//有驾驶人
		Boolean flagTN000025 = false;
		// TN000025 applies when any driver entry exists.
		if(driver!= null ){
			flagTN000025 = true;
		}
		//行驶区域代码为03
		Boolean flagTN000031 = false;
		// TN000031 applies for run area "03"; car info must exist here.
		if("03".equals(quotationItem.getCarInfo().getRunAreaCode())){
			flagTN000031 = true;
		}
		//排量为10
		Boolean flagT0099 = false;
		String exhaustScale = "";
		// T0099 applies when the exhaust scale is exactly 10, and that value's string form (e.g.
		// "10.0") later replaces *** in the clause text.
		if(quotationItem.getCarInfo() != null && (new Double(10)).doubleValue()==quotationItem.getCarInfo().getExhaustScale()){
			flagT0099 = true;
			logger.info("quotationItem.getCarInfo().getExhaustScale():"+quotationItem.getCarInfo().getExhaustScale());
			exhaustScale = quotationItem.getCarInfo().getExhaustScale() + "";
		}
		//T N000040减免费说明
		Boolean flagTN000040 = false;
		//T N000041解免费说明
		Boolean flagTN000041 = false;
		String X = null,Y = null,J = "",N = "";
		// X and Y come from the preferential premium and formula, J from the CI premium and N from
		// the model name.
		X = quotationItem.getPreferentialPremium();
		Y = quotationItem.getPreferentialFormula();
		if(quotationItem.getSumPremiumCI() !=null ){
			J = quotationItem.getSumPremiumCI()+"";
		}
		if(quotationItem.getCarInfo() != null){
			N = quotationItem.getCarInfo().getModelName();
		}
		logger.info("减免保费："+X+",计算公式："+Y+",交强险应收保费："+J+",车型名称:"+N);
		// With a non-zero CI premium, a missing formula or preferential premium selects TN000041,
		// otherwise TN000040; a zero or missing CI premium selects neither.
		if(quotationItem.getSumPremiumCI() !=null && quotationItem.getSumPremiumCI().doubleValue()!=0){
		if(Util.isEmpty(quotationItem.getPreferentialFormula()) || Util.isEmpty(quotationItem.getPreferentialPremium())){
			flagTN000041 = true;
		}else{
			flagTN000040 = true;
		}
		}
		logger.info("减免："+flagTN000040+",非减免"+flagTN000041);
		List<EngageInfo> res = new ArrayList<EngageInfo>();
		// Only the first element's options are considered; each known code builds one clause and
		// moves on.
		if(element != null && element.size() >0){
		for(OptionExt o:element.get(0).getOptionList()){
			logger.info("特别约定："+o.toString());
			if("TN000032".equals(o.getOptionCode())){
				EngageInfo en = new EngageInfo();
				en.setEngageName(o.getOptionName());
				en.setEngageContent(o.getOption_desc() + (owner != null ? owner.getInsuredName() : ""));
				en.setClausecode(o.getOptionCode());
				en.setRiskType(o.getFlag());
				en.setIsUpdate(o.getExt1());
				// isUsed is "1" when the clause applies and stays unset otherwise.
				if(flagTN000032){
					en.setIsUsed("1");
				}
				// In insure mode a clause that does not apply is left out; outside insure mode
				// every clause is returned.
				if("insure".equals(reqFlag) && !flagTN000032){
					
				}else{
					res.add(en);
				}
				continue;
			}
			if("TN000001".equals(o.getOptionCode())){
				EngageInfo en = new EngageInfo();
				en.setEngageName(o.getOptionName());
				en.setEngageContent(o.getOption_desc());
				en.setClausecode(o.getOptionCode());
				//地区代码前两位为11时，险种代码为2
				if("11".equals(reqengage.getAreaCode().substring(0, 2))){
					en.setRiskType("2");
				}else{
					en.setRiskType(o.getFlag());
				}
				
				en.setIsUpdate(o.getExt1());
				if(flagTN000001){
					en.setIsUsed("1");
				}
				if("insure".equals(reqFlag) && !flagTN000001){
					
				}else{
					res.add(en);
				}
				continue;
			}
			if("TN000002".equals(o.getOptionCode())){
				EngageInfo en = new EngageInfo();
				en.setEngageName(o.getOptionName());
				en.setEngageContent(o.getOption_desc());
				en.setClausecode(o.getOptionCode());
				en.setRiskType(o.getFlag());
				en.setIsUpdate(o.getExt1());
				if(flagTN000002){
					en.setIsUsed("1");
				}
				if("insure".equals(reqFlag) && !flagTN000002){
					
				}else{
					res.add(en);
				}
				continue;
			}
			if("TN000003".equals(o.getOptionCode())){
				EngageInfo en = new EngageInfo();
				en.setEngageName(o.getOptionName());
				en.setEngageContent(o.getOption_desc());
				en.setClausecode(o.getOptionCode());
				en.setRiskType(o.getFlag());
				en.setIsUpdate(o.getExt1());
				if(flagTN000003){
					en.setIsUsed("1");
				}
				if("insure".equals(reqFlag) && !flagTN000003){
					
				}else{
					res.add(en);
				}
				continue;
			}
			if("TN000006".equals(o.getOptionCode())){
				EngageInfo en = new EngageInfo();
				en.setEngageName(o.getOptionName());
				en.setEngageContent(o.getOption_desc());
				en.setClausecode(o.getOptionCode());
				en.setRiskType(o.getFlag());
				en.setIsUpdate(o.getExt1());
				if(flagTN000006){
					en.setIsUsed("1");
				}
				if("insure".equals(reqFlag) && !flagTN000006){
					
				}else{
					res.add(en);
				}
				continue;
			}
			if("TN000025".equals(o.getOptionCode())){
				EngageInfo en = new EngageInfo();
				en.setEngageName(o.getOptionName());
				en.setEngageContent(o.getOption_desc());
				en.setClausecode(o.getOptionCode());
				en.setRiskType(o.getFlag());
				en.setIsUpdate(o.getExt1());
				if(flagTN000025){
					en.setIsUsed("1");
				}
				if("insure".equals(reqFlag) && !flagTN000025){
					
				}else{
					res.add(en);
				}
				continue;
			}
			if("TN000031".equals(o.getOptionCode())){
				EngageInfo en = new EngageInfo();
				en.setEngageName(o.getOptionName());
				en.setEngageContent(o.getOption_desc());
				en.setClausecode(o.getOptionCode());
				en.setRiskType(o.getFlag());
				en.setIsUpdate(o.getExt1());
				if(flagTN000031){
					en.setIsUsed("1");
				}
				if("insure".equals(reqFlag) && !flagTN000031){
					
				}else{
					res.add(en);
				}
				continue;
			}
			if("T0099".equals(o.getOptionCode())){
				EngageInfo en = new EngageInfo();
				en.setEngageName(o.getOptionName());
				if(!Util.isEmpty(o.getOption_desc())){
					// *** in the description is replaced by the exhaust scale string, which is
					// empty when T0099 does not apply.
					String str = o.getOption_desc().replace("***", exhaustScale);
					en.setEngageContent(str);
				}
				en.setClausecode(o.getOptionCode());
				en.setRiskType(o.getFlag());
				en.setIsUpdate(o.getExt1());
				if(flagT0099){
					en.setIsUsed("1");
				}
				if("insure".equals(reqFlag) && !flagT0099){
					
				}else{
					res.add(en);
				}
				continue;
			}
			if("TN000040".equals(o.getOptionCode())){
				EngageInfo en = new EngageInfo();
				en.setEngageName(o.getOptionName());
				en.setEngageContent(o.getOption_desc());
				en.setClausecode(o.getOptionCode());
				en.setRiskType(o.getFlag());
				if(!Util.isEmpty(o.getOption_desc())){
					// Replacements run in the order X, Y, J, N on the text produced so far; a null
					// X or Y becomes empty.
					String str = o.getOption_desc().replace("X",X == null ? "" : X).replace("Y", Y == null ? "" : Y).replace("J", J).replace("N", N);
					en.setEngageContent(str);
				}
				en.setIsUpdate(o.getExt1());
				if(flagTN000040){
					en.setIsUsed("1");
				}
				if("insure".equals(reqFlag) && !flagTN000040){
					
				}else{
					res.add(en);
				}
				continue;
			}
			if("TN000041".equals(o.getOptionCode())){
				EngageInfo en = new EngageInfo();
				en.setEngageName(o.getOptionName());
				en.setEngageContent(o.getOption_desc());
				en.setClausecode(o.getOptionCode());
				en.setRiskType(o.getFlag());
				if(!Util.isEmpty(o.getOption_desc())){
					// Only J and N are replaced for this clause.
					String str = o.getOption_desc().replace("J",J).replace("N",N) ;
					en.setEngageContent(str);
				}
				en.setIsUpdate(o.getExt1());
				if(flagTN000041){
					en.setIsUsed("1");
				}
				if("insure".equals(reqFlag) && !flagTN000041){
					
				}else{
					res.add(en);
				}
				continue;
			}
			// Unknown clause codes are returned outside insure mode, never marked used, and left
			// out in insure mode.
			EngageInfo en = new EngageInfo();
			en.setEngageName(o.getOptionName());
			en.setEngageContent(o.getOption_desc());
			en.setClausecode(o.getOptionCode());
			en.setRiskType(o.getFlag());
			en.setIsUpdate(o.getExt1());
			if("insure".equals(reqFlag)){
			}else{
				res.add(en);
			}
			
		}
		}
		return res;
	}
	
	/**
	 * Turns each clause into two rows with the same risk type and code: clause number "1" carries
	 * the name, "2" the content. Example: three clauses give six rows.
	 */
	private List<Engage> getEngages(List<EngageInfo> info){
		List<Engage> engages = new ArrayList<Engage>();
		for(EngageInfo engageInfo : info){
				Engage e = new Engage();
				e.setRiskType(engageInfo.getRiskType());
				e.setClausecode(engageInfo.getClausecode());
				e.setClauseNo("1");//特约名称
				e.setClauseDesc(engageInfo.getEngageName());
				engages.add(e);
				Engage e2 = new Engage();
				e2.setRiskType(engageInfo.getRiskType());//特约内容
				e2.setClausecode(engageInfo.getClausecode());
				e2.setClauseNo("2");
				e2.setClauseDesc(engageInfo.getEngageContent());
				engages.add(e2);
	
		}
		return engages;
	}
	
    /** 
     * 根据出生日期字符串算出年龄（按年份相减），解析失败时返回0 
     * @param date 
     */
    public static Integer getage(String date) {  
        Date d = new Date();  
        // Both dates are read with this one pattern; the result is the difference of the parsed
        // years, so months and days are ignored. Example: a year part four below the current year
        // gives 4.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-mm-dd");  
        String datetime = sdf.format(d);//获取现在的日期  
        Date today = null;
        Date birth = null;  
        Integer result = null; 
        try {  
        	today = sdf.parse(datetime);
        	birth = sdf.parse(date);
        	result = today.getYear()-birth.getYear();  
        } catch (ParseException e) {  
            e.printStackTrace();  
            // A string that does not parse gives 0 instead of an exception.
            result = 0;
        }  
        return result;  
    }
    /**
     * [根据身份证号获取年龄]
     * @param IdNO [身份证号] 
     * @return [年龄] 
     */  
    private int IdNOToAge(String IdNO) { 
        // 18-character ids read the year from positions 7 to 10; any other length reads positions
        // 7 to 8 with "19" in front. Example: "85" there gives 1985.
        int leh = IdNO.length();  
        String dates = "";  
        int age = 0;  
        if (leh == 18) {  
            dates = IdNO.substring(6, 10);         
        } else {    
            dates = "19" + IdNO.substring(6, 8);
       }  
        SimpleDateFormat df = new SimpleDateFormat("yyyy");  
        String year = df.format(new Date());  
  
        // Age is the current year minus the birth year, without month or day.
        age = Integer.parseInt(year) - Integer.parseInt(dates);   
        return age;  
    }  
    public static int daysBetween(Date smdate,Date bdate) throws ParseException  
    {  
        // Both dates are cut to the day before subtracting, so times of day do not matter; the
        // result is negative when bdate comes first.
        SimpleDateFormat    sdf=  new SimpleDateFormat("yyyy-MM-dd");  
        smdate=sdf.parse(sdf.format(smdate));  
        bdate=sdf.parse(sdf.format(bdate));  
        Calendar cal = Calendar.getInstance();      
        cal.setTime(smdate);      
        long time1 = cal.getTimeInMillis();                   
        cal.setTime(bdate);      
        long time2 = cal.getTimeInMillis();           
        long between_days=(time2-time1)/(1000*3600*24);      
       
       return Integer.parseInt(String.valueOf(between_days));         
    }

	/**
	 * Passes the special agreement request through to the reference endpoint.
	 */
	@Override
	public Object procReqSpecialAgreement(Req req) throws Exception {
		ReqSpecialAgreement sp=gson.fromJson(req.getPayload().toString(),ReqSpecialAgreement.class);
		LogRecordInfo logRecordInfo = new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
		ResSpecialAgreement resSP=sinoSoftApi.reqSpecialAgreement(sp,url,logRecordInfo);
		return resSP;
	}

	@Override
	public Object procReqShareQr(Req req) throws Exception {
		ReqShareQr rs= gson.fromJson(req.getPayload().toString(),ReqShareQr.class);
		String url=Util.getPropertie2("uatShareQrUrl")+rs.getShareNumber()+"&benchmarkSumPremium="+rs.getBenchmarkSumPremium()+"&appId="+req.getAppid();
		ResShareQr resq=new ResShareQr();//生成二维码url
		resq.setShareUrl(url);
		return resq;
	}
	/**
	 * Renders the shareqr view with the quote number, premium and app ID in the model.
	 */
	@RequestMapping(method = { RequestMethod.GET, RequestMethod.POST }, value = "/shareQr")
	public String ShareQr(Map<String, Object> map, String quoteNo, String benchmarkSumPremium, String appId,
			HttpServletRequest request, HttpServletResponse response) {
		map.put("quoteNo", quoteNo);
		map.put("benchmarkSumPremium", benchmarkSumPremium);
		map.put("appId", appId);
		return "shareqr";
	}
	/**
	 * Re-reads the quotation and overrides its benchmark premium with the value carried in the
	 * link.
	 */
	@RequestMapping(method = { RequestMethod.GET, RequestMethod.POST }, value = "/showShareQr")
	@ResponseBody
	public Object showShareQr(Map<String, Object> map, String quoteNo, Double benchmarkSumPremium, HttpServletRequest request, HttpServletResponse response) throws Exception {
		ReqQuotationItem reqQuotationItem = new ReqQuotationItem();
		reqQuotationItem.setQuoteNo(quoteNo);
		ResQuotationItem res = sinoSoftApi.reqQuotationItem(reqQuotationItem, url2, null);
		res.setBenchmarkSumPremium(benchmarkSumPremium);
		return res;

	}

	@Override
	public Object procReqShareOrder(Req req) throws Exception {
		// The share link is the uatShareOrder property followed by the order number.
		ReqShareOrder reqShareOrder=gson.fromJson(req.getPayload().toString(),ReqShareOrder.class);
		String url=Util.getPropertie2("uatShareOrder")+reqShareOrder.getOrderNo();//分享订单url
		ResShareOrder res=new ResShareOrder();
		res.setOrderUrl(url);
		return res;
	}
	/**
	 * Renders the shareOrder view for the given order number.
	 */
	@RequestMapping(method = { RequestMethod.GET, RequestMethod.POST }, value = "/orders")
	public String showOrder(Map<String, Object> map, String orderNo, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		map.put("orderNo", orderNo);
		return "shareOrder";
	}
	/**
	 * Returns an order's details for the shared order page with the partner difference elements
	 * for risk code 0501 and fuel type identifyType.
	 */
	@RequestMapping(method = { RequestMethod.GET, RequestMethod.POST }, value = "/showOrderItem")
	@ResponseBody
	public Object showGroupmembers(Map<String, Object> map, String orderNo, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		ReqOrderItem reqOrderItem=new ReqOrderItem();
		reqOrderItem.setOrderNo(orderNo);
		ResOrderItem res = sinoSoftApi.reqOrderItem(reqOrderItem, url2, null);
		//获取特约协议
		ReqPartnerDifference reqPartnerDifference=new ReqPartnerDifference();
		reqPartnerDifference.setRiskCode("0501");
		reqPartnerDifference.setAreaCode(res.getCityCode());
		reqPartnerDifference.setPartnerCode(res.getPartnerCode());
		reqPartnerDifference.setFuelType("identifyType");
		// The partner difference response must be non-null, since its element list is read
		// directly.
		ResPartnerDifference resPartnerDifference= sinoSoftApi.reqPartnerDifference(reqPartnerDifference, url,null);
	    ResShareOrders resShareOrders=new ResShareOrders();
	    resShareOrders.setResOrderItem(res);
	    resShareOrders.setElementList(resPartnerDifference.getElementList());
	    return resShareOrders;
	}
	
	/**
	 * Endpoint for partners: lists the accounts under a vip code with their upper rate, answering
	 * with JSON text and error code 0000 or 9999.
	 */
	@RequestMapping(method = { RequestMethod.GET, RequestMethod.POST }, value="/getvipcode")
	@ResponseBody
	public String getVipCode(@RequestBody String req, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		logger.info("进入供示例伙伴调用接口#############"+req);
		ReqVipCode reqVipCode = gson.fromJson(req, ReqVipCode.class);
		logger.info("解析示例伙伴入参后："+reqVipCode);
		ResVipCode res = new ResVipCode();
		ResVipCodes resVipCodes = new ResVipCodes();
		try {
			List<AccountExtInfo> extInfo = accountWebMgr.getVipAccountExtInfos(reqVipCode.getVipCode());
			logger.info("返回给示例伙伴的大V用户数量："+extInfo.size());
			List<VipCode> vipCodes = new ArrayList<VipCode>();
			for(AccountExtInfo accountExtInfo : extInfo) {
				VipCode vipCode = new VipCode();
				logger.info("返回示例伙伴大V用户循环信息："+accountExtInfo.getUpperRate()+":"+accountExtInfo.getVip_code());
				// A missing upper rate is reported as "0"; the vip name is echoed from the
				// request, not read from the account.
				vipCode.setMaxRate(accountExtInfo.getUpperRate() == null ? "0": accountExtInfo.getUpperRate().toString());
				vipCode.setVipCode(accountExtInfo.getVip_code());
				vipCode.setVipName(reqVipCode.getVipName());
				vipCodes.add(vipCode);
			}
			res.setVipCodes(vipCodes);
			resVipCodes.setErrMsg("ok");
			resVipCodes.setErrCode("0000");
			resVipCodes.setResultInfo(res);
			logger.info("抛给示例伙伴的大V字符串："+gson.toJson(resVipCodes));
			return gson.toJson(resVipCodes);
		} catch (Exception e) {
			resVipCodes.setErrMsg("逻辑错误");
			resVipCodes.setErrCode("9999");
			return gson.toJson(resVipCodes);
		}

	}
	/**
	 * 更新注册用户及其推荐人的电子券
	 */
	@RequestMapping(method = {RequestMethod.POST,RequestMethod.GET},value = "/sendTicket")
	@ResponseBody
	public Object importTicket(HttpServletRequest request, HttpServletResponse response,
			String account,String parent) {
		// Register and recommend coupons are granted independently; each runs only when its
		// account is given, and the endpoint returns null.
		try {
			if (!Util.isEmpty(account)) {
				paymentService.updateTicketByRegister(account);
			}
			if (!Util.isEmpty(parent)) {
				paymentService.updateTicketByRecommand(parent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	

	/**
	 *  批改事件 
	 * @param req 请求体
	 * @return
	 */
	@RequestMapping(method = {RequestMethod.GET,RequestMethod.POST},value="/surrender")
	public @ResponseBody String surrender(@RequestBody String req,HttpServletRequest request,HttpServletResponse response) throws Exception{
		// Endorsement callback: adjusts the wallet for a premium change by computing signed
		// amounts for the owner and both sharing levels from their stored or recomputed
		// proportions, checks balances, writes correct entries, sends messages and returns a
		// URL-encoded JSON result.
		logger.info("进入批改调用接口#############"+req);
		ReqSurrender reqSurrender = gson.fromJson(req, ReqSurrender.class);
		logger.info("解析批改接口入参后："+reqSurrender);
		ResSurrender res = new ResSurrender();
		String result = "";
		// Missing fields are collected into one message; any of them returns app code 0 without
		// touching the wallet.
		if(Util.isEmpty(reqSurrender.getOrderNo())){
			result = " orderNo 订单号不能为空 ；";
		}
		if(Util.isEmpty(reqSurrender.getUserId())){
			result += " userId 用户ID 不能为空；";
		}
		if(Util.isEmpty(reqSurrender.getRiskCode())){
			result +=" riskCode 险种代码不能为空；";
		}
		if(reqSurrender.getChangePremium()==null){
			result +=" changePremium 变化保费；";
		}
		if(!Util.isEmpty(result)){
			res.setAppCode("0");
			res.setAppMessage(result);
			result = gson.toJson(res);
			result = URLEncoder.encode(result,"utf-8");
			logger.info("抛给中科软的error json字符串："+result);
			return result;
		}
		try{
			logger.info("****************"+reqSurrender.getUserId()+","+reqSurrender.getOrderNo()+"，批改类型："+reqSurrender.getEndorType());
			// The wallet entries of the order decide who takes part; an order without entries is
			// refused.
			List<DepoistInfo> list = walletMgrApi.findByOrderno(null, reqSurrender.getOrderNo(), null, null,null);
			DepoistInfo owner = null;
			DepoistInfo sharedOne = null;
			DepoistInfo sharedTwo = null;
			Double ownerBIP = null;
			Double oneBIP = null;
			Double twoBIP = null;
			//返回值的商业险比例
			Double ownerbiProportion=null;
			Double onebiProportion=null;
			Double twobiProportion=null;
			//返回值的交强比例
			Double ownerciProportion=null;
			Double oneciProportion=null;
			Double twociProportion=null;
			//是否是银续
			Boolean silver = false;
			Integer amount = 0;
			if(list!=null && list.size()>0){
				for (DepoistInfo d : list) {
					// Silver is reversed only for endorsement type T on risk code 0501; its amount
					// is converted with Util.currencyYuanToFen.
					if("silver".equals(d.getType()) && "T".equals(reqSurrender.getEndorType()) && "0501".equals(reqSurrender.getRiskCode())){
						silver =true;
						amount= Util.currencyYuanToFen(d.getAmount());
					}
					// The last entry of each type (owner, sharedOne, sharedTwo) is the one used.
					if("owner".equals(d.getType())){
						owner = d;
						logger.info("owner.getBiProportion():"+owner.getBiProportion());
					}
					if("sharedOne".equals(d.getType())){
						sharedOne = d;
						logger.info("sharedOne.getBiProportion():"+sharedOne.getBiProportion());
					}
					if("sharedTwo".equals(d.getType())){
						sharedTwo = d;
						logger.info("sharedTwo.getBiProportion():"+sharedTwo.getBiProportion());
					}
				}
				//商业险条件下计算个人，分享一级，分享二级的退保比例
				if("0501".equals(reqSurrender.getRiskCode())){
					if(owner!=null){
						if(owner.getBiProportion()!=null){
							ownerBIP = owner.getBiProportion();
						}else{
							result+="商业险个人比例为空。";
						}
					}
					logger.info("ownerBIP:"+ownerBIP);
					if(sharedOne!=null){
						if(sharedOne.getBiProportion()!=null){
							oneBIP = sharedOne.getBiProportion();
						}else{
							result+=" 商业险分享一级比例为空。";
						}
					}
					if(sharedTwo!=null){
						if(sharedTwo.getBiProportion()!=null)	{
							twoBIP = sharedTwo.getBiProportion();
						}else{
							result += "商业险分享二级比例为空";
						}
					}
					logger.info("商业险比例："+ownerBIP +"," +oneBIP +","+twoBIP);
					//若比例为空则重新计算比例
					if((owner !=null && ownerBIP==null)||(sharedOne!=null && oneBIP==null)||(sharedTwo!=null &&twoBIP==null)){
						//获取订单
						ReqOrderItem orderItem = new ReqOrderItem();
						orderItem.setOrderNo(reqSurrender.getOrderNo());
						ResOrderItem resOrder = sinoSoftApi.reqOrderItem(orderItem, url2, null);
	
						ReqBrokerageRegulation regulation = new ReqBrokerageRegulation();
						AccountExtInfo extInfo = accountWebMgr.findAccountExt(owner.getAccount());
						//插入用户vip代码
						if(extInfo!=null && !Util.isEmpty(extInfo.getVip_code())){
							regulation.setVipCode(extInfo.getVip_code());
						}else{
							regulation.setVipCode("F");
						}
	
						String expenseType = parameter.getProperty("expenseType");
						String triggerLink = parameter.getProperty("triggerLink");
						regulation.setExpenseType(expenseType);
						regulation.setTriggerLink(triggerLink);
						regulation.setRiskCode(reqSurrender.getRiskCode());
						regulation.setPartnerCode(resOrder.getPartnerCode());
						regulation.setAreaCode(resOrder.getCityCode());
						regulation.setTotalPremium(null);
						regulation.setThisPremium(null);
						regulation.setPurchasePrice(resOrder.getCarInfo().getPurchasePrice());
						regulation.setInsuranceFlag(Util.isEmpty(resOrder.getInsuranceFlagBI())?"O":resOrder.getInsuranceFlagBI());
						regulation.setVehicleClaimType(resOrder.getVehicleClaimTypeBI());
						regulation.setUseNatureCode(resOrder.getCarInfo().getUseNatureCode());
						
						ResBrokerageRegulation resRegulation = sinoSoftApi.reqBrokerageRegulation(regulation,url1, null);
						if(resRegulation !=null){
							Double sumRate = resRegulation.getSumRate()==null?0.0:resRegulation.getSumRate().doubleValue();
							Double channelRate= resRegulation.getChannelRate()==null?0.0:resRegulation.getChannelRate().doubleValue();
							Double peopleRate = resRegulation.getPeopleRate()==null?0.0:resRegulation.getPeopleRate().doubleValue();
							Double recommendRate = resRegulation.getRecommendRate()==null?0.0:resRegulation.getRecommendRate().doubleValue();
							Double recommendUpperRate = resRegulation.getRecommendUpperRate()==null?0.0:resRegulation.getRecommendUpperRate().doubleValue();
							if(owner !=null && ownerBIP==null){
								// Example: sum rate 20 with channel 10, people 5, recommend 10 and
								// upper 5 gives owner 20×70/100 = 14, first level 2, second level
								// 1.
								ownerBIP = sumRate
										*(100-channelRate-peopleRate-recommendRate-recommendUpperRate)
										/ 100;
								logger.info("重新获得商业险分享一级比例："+ownerBIP);
	
							}
							if(sharedOne!=null && oneBIP==null){
								oneBIP = sumRate*recommendRate / 100;
								logger.info("重新获得商业险分享一级比例："+oneBIP);
							}
							if(sharedTwo!=null && twoBIP==null){
								twoBIP=sumRate * recommendUpperRate / 100;
								logger.info("重新获得商业险分享二级比例："+twoBIP);
							}
						}
					}
					ownerbiProportion=ownerBIP;
					onebiProportion=	oneBIP;
					twobiProportion=	twoBIP;
				}
				//交强险
				if("0507".equals(reqSurrender.getRiskCode())){
					if(owner!=null){
						if(owner.getCiProportion()!=null){
							ownerBIP = owner.getCiProportion();
						}else{
							result+="交强险个人比例为空。";
						}
					}
					if(sharedOne!=null){
						if(sharedOne.getCiProportion()!=null){
							oneBIP = sharedOne.getCiProportion();
						}else{
							result+="交强险分享一级比例为空。";
						}
					}
					if(sharedTwo!=null){
						if(sharedTwo.getCiProportion()!=null)	{
							twoBIP = sharedTwo.getCiProportion();
						}else{
							result+="交强险分享二级比例为空。";
						}
					}
					logger.info("交强险比例："+ownerBIP +"," +oneBIP +","+twoBIP);
					if((owner !=null && ownerBIP==null)||(sharedOne!=null && oneBIP==null)||(sharedTwo!=null && twoBIP==null)){
						//获取订单
						ReqOrderItem orderItem = new ReqOrderItem();
						orderItem.setOrderNo(reqSurrender.getOrderNo());
						ResOrderItem resOrder = sinoSoftApi.reqOrderItem(orderItem, url2, null);
	
						ReqBrokerageRegulation regulation = new ReqBrokerageRegulation();
						AccountExtInfo extInfo = accountWebMgr.findAccountExt(owner.getAccount());
	
						//插入用户vip代码
						if(extInfo!=null && !Util.isEmpty(extInfo.getVip_code())){
							regulation.setVipCode(extInfo.getVip_code());
						}else{
							regulation.setVipCode("F");
						}
	
						String expenseType = parameter.getProperty("expenseType");
						String triggerLink = parameter.getProperty("triggerLink");
						regulation.setExpenseType(expenseType);
						regulation.setTriggerLink(triggerLink);
						regulation.setRiskCode(reqSurrender.getRiskCode());
						regulation.setPartnerCode(resOrder.getPartnerCode());
						regulation.setAreaCode(resOrder.getCityCode());
						regulation.setTotalPremium(null);
						regulation.setThisPremium(null);
						regulation.setPurchasePrice(resOrder.getCarInfo().getPurchasePrice());
						regulation.setInsuranceFlag(Util.isEmpty(resOrder.getInsuranceFlagCI())?"O":resOrder.getInsuranceFlagCI());
						regulation.setVehicleClaimType(resOrder.getVehicleClaimTypeCI());
						regulation.setUseNatureCode(resOrder.getCarInfo().getUseNatureCode());
	
						ResBrokerageRegulation resRegulation = sinoSoftApi.reqBrokerageRegulation(regulation,url1, null);
						if(resRegulation !=null){
							Double sumRate = resRegulation.getSumRate()==null?0.0:resRegulation.getSumRate().doubleValue();//代表总比例
							Double channelRate= resRegulation.getChannelRate()==null?0.0:resRegulation.getChannelRate().doubleValue();//渠道
							Double peopleRate = resRegulation.getPeopleRate()==null?0.0:resRegulation.getPeopleRate().doubleValue();//业务员
							Double recommendRate = resRegulation.getRecommendRate()==null?0.0:resRegulation.getRecommendRate().doubleValue();//分享一级
							Double recommendUpperRate = resRegulation.getRecommendUpperRate()==null?0.0:resRegulation.getRecommendUpperRate().doubleValue();//分享二级
							if(owner !=null && ownerBIP==null){
								ownerBIP = sumRate*(100-channelRate-peopleRate-recommendRate-recommendUpperRate) / 100;
								logger.info("重新获得交强险个人比例："+ownerBIP);
							}
							if(sharedOne!=null && oneBIP==null){
								oneBIP = sumRate * recommendRate / 100;
								logger.info("重新获得交强险分享一级比例："+oneBIP);
							}
							if(sharedTwo!=null && twoBIP==null){
								twoBIP=sumRate*recommendUpperRate / 100;
								logger.info("重新获得交强险分享二级比例："+twoBIP);
							}
						}
					}
					ownerciProportion=ownerBIP;
					oneciProportion=	oneBIP;
					twociProportion=	twoBIP;
				}
				
				// Missing-proportion messages were appended before any recomputation, so such a
				// request ends here; the record saved keeps the owner proportion as recomputed.
				if(!Util.isEmpty(result)){
					res.setAppCode("0");
					res.setAppMessage(result);
					result = gson.toJson(res);
					result = URLEncoder.encode(result,"utf-8");
					logger.info("抛给中科软的error json字符串："+result);
					SurrenderInfo info = new SurrenderInfo(OpenID.generateOpenId(),DateFormat.convent_yyyyMMddHHmmss(new Date()),
							reqSurrender.getUserId(),reqSurrender.getOrderNo(),reqSurrender.getRiskCode(),reqSurrender.getChangePremium()+"",true,ownerBIP,null,null);
					walletMgrApi.saveSurrenderInfo(info);
					return result;
				}
				Double ownerAmount = null;
				logger.info("个人保费："+reqSurrender.getChangePremium()+"；个人比例："+ownerBIP);
	
				//获取该订单已调账的金额
				Integer correctAmt = walletMgrApi.getCorrectAmountAdd(reqSurrender.getOrderNo());
				correctAmt = correctAmt==null?0:correctAmt;
				//个人的退保佣金
				if(ownerBIP!=null){
					// Each amount is the premium change times its proportion over 100. Example:
					// change -500 at 14 gives -70.
					ownerAmount = reqSurrender.getChangePremium()*(ownerBIP / 100);
					logger.info("个人退保佣金："+ownerAmount);
					//原始金豆加上已调账金额和差额金豆小于0时不足以扣除
					if((owner.getAmount()+correctAmt+ownerAmount)<0){
						result = " 原始金豆为"+owner.getAmount()+",差额金豆为"+
								+ownerAmount+",计算比例为"+ownerBIP;
					}
				}
				//分享一级的退保佣金
				Double oneAmount = null;
				logger.info("分享一级保费："+reqSurrender.getChangePremium()+"；分享一级比例："+oneBIP);
				if(oneBIP!=null){
					oneAmount = reqSurrender.getChangePremium()*(oneBIP / 100);
					logger.info("分享一级退保佣金："+oneAmount);
					if((sharedOne.getAmount()+correctAmt +oneAmount)<0){
						result += "(一级分享) 原始金豆为"+sharedOne.getAmount()+",差额金豆为"+ oneAmount+",计算比例为"+oneBIP;
					}
				}
				//分享二级的退保佣金
				Double twoAmount = null;
				logger.info("分享二级保费："+reqSurrender.getChangePremium()+"；分享二级比例："+twoBIP);
				if(twoBIP!=null){
					twoAmount = reqSurrender.getChangePremium()*(twoBIP / 100);
					logger.info("分享二级退保佣金："+twoAmount);
					if((sharedTwo.getAmount()+correctAmt +twoAmount)<0){
						result += "(二级分享) 原始金豆为"+sharedTwo.getAmount()+",差额金豆为"+ twoAmount+",计算比例为"+twoBIP;
					}
					
				}
				//退保佣金换算成分
				Integer ownerAmount2 = 0;
				Integer oneAmount2 = 0;
				Integer twoAmount2 = 0;
				logger.info("个人退保佣金："+ownerAmount);
				if(ownerAmount!=null){
					// Negative amounts are converted as positive values and then negated, so the
					// conversion always sees a positive number.
					if(ownerAmount<0){
						ownerAmount2 =  -(Util.currencyYuanToFen(-ownerAmount));
					}else{
						ownerAmount2 =  Util.currencyYuanToFen(ownerAmount);
					}
				}
				logger.info("分享一级退保佣金："+oneAmount);
				//分享一级的退保佣金
				if(oneAmount!=null){
					if(oneAmount<0){
						oneAmount2= -Util.currencyYuanToFen(-oneAmount);
					}else{
						oneAmount2= Util.currencyYuanToFen(oneAmount);
					}
				}
				logger.info("分享二级退保佣金："+twoAmount);
				//分享二级的退保佣金
				if(twoAmount!=null){
					if(twoAmount<0){
						twoAmount2=-Util.currencyYuanToFen(-twoAmount);
					}else{
						twoAmount2=Util.currencyYuanToFen(twoAmount);
					}
				}
				// Any balance message refuses the endorsement and records the owner amount that
				// would have applied.
				if(!Util.isEmpty(result)){
					res.setAppCode("0");
					res.setAppMessage(result);
					result = gson.toJson(res);
					result = URLEncoder.encode(result,"utf-8");
					logger.info("抛给中科软的error json字符串："+result);
					logger.info(ownerAmount2+"处理成功的金豆");
					SurrenderInfo info = new SurrenderInfo(OpenID.generateOpenId(),DateFormat.convent_yyyyMMddHHmmss(new Date()),
								reqSurrender.getUserId(),reqSurrender.getOrderNo(),reqSurrender.getRiskCode(),reqSurrender.getChangePremium()+"",true,ownerBIP,ownerAmount2,null);
					walletMgrApi.saveSurrenderInfo(info);
					return result;
				}else{
					res.setAppCode("1");
					res.setAppMessage("执行成功");
					SurrendRes s = new SurrendRes();
					logger.info("成功退保个人金豆："+ownerAmount2+"处理成功的金豆");
					//根据用户账号获取app Id
					AccountInfo aInfo = accountMgrApi.findByAccount(reqSurrender.getUserId());
					String appID=null;
					if(aInfo !=null){
						appID = aInfo.getAppID();
					}
					//变化保费换算成分
					Integer changePremium = 0;
					// The premium change is converted with the same sign handling as the amounts.
					if(reqSurrender.getChangePremium()<0){
						changePremium = -Util.currencyYuanToFen(-reqSurrender.getChangePremium());
					}else{
						changePremium = Util.currencyYuanToFen(reqSurrender.getChangePremium());
					}
					//如果是银续
					if(silver){
						//先判断钱包里面没有这条退保款 
						DepoistInfo depoistInfo = walletMgrApi.findOne(null, reqSurrender.getOrderNo(), "2");
						if(depoistInfo==null){
							//插入银豆批改记录
							walletMgrApi.saveWalletDraw(reqSurrender.getUserId(), -amount,"correct", "2", reqSurrender.getOrderNo(),
									reqSurrender.getPartnerId(), "银豆批改", null, reqSurrender.getPartnerName(), owner.getCarOwner(), owner.getLicenseNo(), 
									new Date(), null,null, changePremium, null, null,null, owner.getCityCode(), "car", appID,null, null, null);
						}
						//根据订单号获取卡号并恢复可用
						List<String> tickets = accountMgrApi.getTickets(reqSurrender.getOrderNo());
						if(tickets!=null){	
							for(String string : tickets){
								TicketInfo tInfo = new TicketInfo();
								tInfo.setAccount(reqSurrender.getUserId());
								tInfo.setTicket_no(string);
								tInfo.setUsed(false);
								tInfo.setOrder_no_used(null);
								tInfo.setUsed_date(null);
								tInfo.setParter_id_used(null);
								tInfo.setParter_name_used(null);
								walletMgrApi.updateTicket(tInfo);
							}
						}
					}
					
					AccountInfo ownerinfo = accountMgrApi.findByAccount(reqSurrender.getUserId());
					//插入退保个人佣金
					if(owner!=null){
						if("0501".equals(reqSurrender.getRiskCode())){
							// Amounts are reported back with two decimals after dividing by 100.
							// Example: 7000 gives 70.0.
							s.setOwnerAmount(Double.valueOf(String.format("%.02f",ownerAmount2/(float)100)));
							s.setOwnerProportion(ownerbiProportion+"");
						}
						if("0507".equals(reqSurrender.getRiskCode())){
							s.setOwnerAmount(Double.valueOf(String.format("%.02f",ownerAmount2/(float)100)));
							s.setOwnerProportion(ownerciProportion+"");
						}
						// Each participant gets a correct entry; the owner's entry carries both BI
						// and CI proportions, one of which stays null.
						walletMgrApi.saveWalletDraw(reqSurrender.getUserId(), ownerAmount2,"correct", null, reqSurrender.getOrderNo(),reqSurrender.getPartnerId(), 
								"本人批改",null,reqSurrender.getPartnerName(), owner.getCarOwner(), owner.getLicenseNo(), new Date(), 
								null, null, changePremium, ownerbiProportion, ownerciProportion, null, null,"car", appID,null, null, null);
						//同时发送一条信息给本人
						if(ownerinfo!=null){
							MyOrderInfo order = walletMgrApi.findMyOrderInfo(owner.getAccount(), null, owner.getOrderid(), null);
							if(order!=null){
								String f = order.getFrameno();
								// The frame number is masked to six characters, five asterisks and
								// the part from position 12 on; it must be at least 11 characters
								// long.
								f=f.substring(0,6)+"*****"+f.substring(11,f.length());
								String appname = "insbuy-dbb";
								if("baobei".equals(ownerinfo.getAppID())){
									appname="insbuy";
								}else if("taihuibao".equals(ownerinfo.getAppID())){
									appname="insbuy-thb";
								}else if("jiubao".equals(ownerinfo.getAppID())){
									appname="insbuy-keep";
								}
								try{
									messageMgrApi.sendMessage(appname ,new String[]{ownerinfo.getAccount()}, "佣金变动", "佣金变动",  "您所投保的" +
											(Util.isEmpty(owner.getLicenseNo())?f:owner.getLicenseNo()) +
											"（车主为"+owner.getCarOwner()+"）的车辆在保险公司发生批改，" +
													"已为您生成批改金豆" + String.format("%.02f",ownerAmount2/(float)100) + "，请您在“我的钱包”里查看详情。", 0);
								}catch(Exception ex){
									ex.printStackTrace();
								}
							}
						}
					}
					//插入退保一级分享佣金
					if(sharedOne!=null){
						if("0501".equals(reqSurrender.getRiskCode())){
							s.setSharedOneAmount(Double.valueOf(String.format("%.02f",oneAmount2/(float)100)));
							s.setSharedOneProportion(onebiProportion+"");
						}
						if("0507".equals(reqSurrender.getRiskCode())){
							s.setSharedOneAmount(Double.valueOf(String.format("%.02f",oneAmount2/(float)100)));
							s.setSharedOneProportion(oneciProportion+"");
						}
						// First-level sharers get their entry with the shared account stored
						// alongside.
						walletMgrApi.saveWalletDraw(sharedOne.getAccount(), oneAmount2, "correct",null, reqSurrender.getOrderNo(),reqSurrender.getPartnerId(), 
								"分享一级批改",sharedOne.getShared_account(),reqSurrender.getPartnerName(), sharedOne.getCarOwner(), sharedOne.getLicenseNo(),
								new Date(), null, null, changePremium, onebiProportion,oneciProportion,null,null, "car", appID, null, null,null);
					
						//同时发给分享一级佣金者一条信息
						AccountInfo sharedInfo = accountMgrApi.findByAccount(sharedOne.getAccount());
						if(sharedInfo!=null){
							//取得AppId走不同的通道
							String appname = "insbuy-dbb";
							if("baobei".equals(sharedInfo.getAppID())){
								appname="insbuy";
							}else if("taihuibao".equals(sharedInfo.getAppID())){
								appname="insbuy-thb";
							}else if("jiubao".equals(sharedInfo.getAppID())){
								appname="insbuy-keep";
							}
							try{
								// The message names the ordering account, so that account must
								// exist.
								messageMgrApi.sendMessage(appname ,new String[]{sharedInfo.getAccount()}, "佣金变动", "佣金变动", "您的小伙伴"+
										ownerinfo.getName()+"成功批改保单，您的分享金豆因此发生了"+ 
										String.format("%.02f",oneAmount2/(float)100)+"的变化，请您在“我的钱包”里查看详情", 0);
							}catch(Exception ex){
								ex.printStackTrace();
							}
						}
					}
					//插入退保二级分享佣金
					if(sharedTwo!=null){
						if("0501".equals(reqSurrender.getRiskCode())){
							s.setSharedTwoAmount( Double.valueOf(String.format("%.02f",twoAmount2/(float)100)));
							s.setSharedTwoProportion(twobiProportion+"");
						}
						if("0507".equals(reqSurrender.getRiskCode())){
							s.setSharedTwoAmount( Double.valueOf(String.format("%.02f",twoAmount2/(float)100)));
							s.setSharedTwoProportion(twociProportion+"");
						}
						walletMgrApi.saveWalletDraw(sharedTwo.getAccount(),twoAmount2, "correct",null, reqSurrender.getOrderNo(),reqSurrender.getPartnerId(), 
								"分享二级批改",sharedTwo.getShared_account(), reqSurrender.getPartnerName(),  sharedTwo.getCarOwner(), sharedTwo.getLicenseNo(),
								new Date(), null, null, changePremium, twobiProportion,twociProportion,null,null, "car", appID,  null, null,null);
						//同时发给分享二级佣金者一条信息
						AccountInfo sharedTwoInfo = accountMgrApi.findByAccount(sharedTwo.getAccount());
						if(sharedTwoInfo!=null){
							String appname = "insbuy-dbb";
							if("baobei".equals(sharedTwoInfo.getAppID())){
								appname="insbuy";
							}else if("taihuibao".equals(sharedTwoInfo.getAppID())){
								appname="insbuy-thb";
							}else if("jiubao".equals(sharedTwoInfo.getAppID())){
								appname="insbuy-keep";
							}
							try{
								messageMgrApi.sendMessage(appname ,new String[]{sharedTwoInfo.getAccount()}, "佣金变动", "佣金变动", "您的小伙伴"+
										ownerinfo.getName()+"成功批改保单，您的分享金豆因此发生了"+ 
										String.format("%.02f",twoAmount2/(float)100)+"的变化，请您在“我的钱包”里查看详情", 0);
							}catch(Exception ex){
								ex.printStackTrace();
							}
						}
					}
					logger.info(ownerAmount +"========*********======");
					// Success saves the endorsement record with the owner proportion and amount
					// and returns app code 1 with all amounts.
					SurrenderInfo info = new SurrenderInfo(OpenID.generateOpenId(),DateFormat.convent_yyyyMMddHHmmss(new Date()),
							reqSurrender.getUserId(),reqSurrender.getOrderNo(),reqSurrender.getRiskCode(),reqSurrender.getChangePremium()+"",true,ownerBIP,ownerAmount2,null);
					walletMgrApi.saveSurrenderInfo(info);
					res.setAppData(s);
					result = gson.toJson(res);
					result = URLEncoder.encode(result,"utf-8");
					logger.info("抛给中科软的error json字符串："+result);
					return result;
				}
			}else{
				//订单没有对应的金豆记录则不处理批改
				res.setAppCode("0");
				res.setAppMessage(reqSurrender.getOrderNo()+"订单没有生成对应的金豆记录");
				result = gson.toJson(res);
				result = URLEncoder.encode(result,"utf-8");
				logger.info("抛给中科软的error json字符串："+result);
				//记录本次批改调用
				SurrenderInfo info = new SurrenderInfo(OpenID.generateOpenId(),DateFormat.convent_yyyyMMddHHmmss(new Date()),
						reqSurrender.getUserId(),reqSurrender.getOrderNo(),reqSurrender.getRiskCode(),reqSurrender.getChangePremium()+"",true,null,null,null);
				walletMgrApi.saveSurrenderInfo(info);
			}
		}catch(Exception e){
			e.printStackTrace();
			// Any unexpected failure returns null instead of a JSON body.
			result = null;
		}
		return result;
	}
    
    public static int MaxGys(int m,int n){

        // 辗转求最大公约数
        while (n != 0) {
            // Example: 12 and 18 give remainders 12, 6, 0 and return 6.
            int rem = m % n;
            m = n;
            n = rem;
        }
        return m;
    }
    public static void main(String[] args) {
	}
	/**
	 * Endpoint returning the areas for risk code 0501 as URL-encoded JSON, or null on failure.
	 */
	@RequestMapping(method = {RequestMethod.GET, RequestMethod.POST}, value = "/getArea")
	@ResponseBody
	public Object getArea(Map<String, Object> modelMap, HttpServletRequest request, HttpServletResponse response) {
		ReqArea reqArea = new ReqArea();
		reqArea.setRiskCode("0501");

		LogRecordInfo reqInfo = new LogRecordInfo();
		reqInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
		try {
			ResArea res = sinoSoftApi.reqArea(reqArea, url, reqInfo);
			if(res != null) {
				// The single-argument URLEncoder.encode uses the platform's default encoding.
				return URLEncoder.encode(gson.toJson(res));
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Endpoint returning the partners for risk code 0501 and area 370100 as URL-encoded JSON, or
	 * null when none.
	 */
	@RequestMapping(method = {RequestMethod.GET, RequestMethod.POST}, value = "/getPartner")
	@ResponseBody
	public Object getPartner(Map<String, Object> modelMap, HttpServletRequest request, HttpServletResponse response) {
		ReqPartner reqPartner = new ReqPartner();
		reqPartner.setRiskCode("0501");
		reqPartner.setAreaCode("370100");

		try {
			ResPartner res = sinoSoftApi.reqPartner(reqPartner, url, null);
			if(res != null && res.getPartners() != null && res.getPartners().size() > 0) {
				return URLEncoder.encode(gson.toJson(res.getPartners()));
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	@Override
	public Object procReqVipDetail(Req req) throws Exception {
	    ResVipDetail resVipDetail=new ResVipDetail();
	    String url="";
		// The detail link is the uatVipDetail property plus the account and gateway app ID.
		url=Util.getPropertie2("uatVipDetail")+req.getAccount()+"&appId="+req.getAppid();
		resVipDetail.setVipurl(url);
        return resVipDetail;
	}

	/**
	 * Changes an accident order's status; option type D also sets the local order's status field
	 * to "0".
	 */
	@Override
	public Object procReqAccidentStatus(Req req) throws Exception {
		ReqAccidentStatus reqStatus = gson.fromJson(req.getPayload().toString(), ReqAccidentStatus.class);
		LogRecordInfo reqInfo = new LogRecordInfo();
		reqInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
		ResAccidentStatus res = sinoSoftApi.reqAccidentStatus(reqStatus, url5, reqInfo);
		if(res != null && "D".equals(reqStatus.getOptionType())) {
			MyOrderInfo orderInfo = walletMgrApi.findMyOrderInfo(null, null, reqStatus.getOrderNo(), null);
			if(orderInfo != null) {
				orderInfo.setStatus("0");
				walletMgrApi.updateOrderInfo(orderInfo);
			}
		}
		
		return res;
	}

	/**
	 * Returns an accident order's details and logs partner, area and order number, each null when
	 * the item is missing.
	 */
	@Override
	public Object procReqAccidentItem(Req req) throws Exception {
		ReqAccidentItem reqItem = gson.fromJson(req.getPayload().toString(), ReqAccidentItem.class);
		LogRecordInfo reqInfo = new LogRecordInfo();
		reqInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
		ResAccidentItem res = sinoSoftApi.reqAccidentItem(reqItem, url5, reqInfo);
		try {
			reqInfo.setLogType("非车订单明细");
			reqInfo.setPartner(res != null ? res.getPartnerCode() : null);
			reqInfo.setArea(res != null ? res.getCityCode() : null);
			reqInfo.setOrderNo(res != null ? res.getOrderNo() : null);
			reqInfo.setReqLogName("ReqAccidentItem");
			reqInfo.setResLogName("ResAccidentItem");
			mdrApi.saveLogRecordInfo(reqInfo);
		}catch(Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Lists accident orders with a balance: landed ones sum their wallet entries, others read the
	 * customer record.
	 */
	@Override
	public Object procReqAccidentList(Req req) throws Exception {
		ReqAccidentList reqAccidentList = gson.fromJson(req.getPayload().toString(), ReqAccidentList.class);
		LogRecordInfo reqInfo = new LogRecordInfo();
		reqInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
		ResAccidentList res = sinoSoftApi.reqAccidentList(reqAccidentList, url5, reqInfo);
		// The order list must be non-null.
		List<AccidentOrder> accidentOrders = res.getOrders();
		List<AccidentOrder> orders = new ArrayList<>();
		for(AccidentOrder accOrder : accidentOrders) {
			if("5".equals(accOrder.getOrderStauts())) {
				List<DepoistInfo> depoistInfos = walletMgrApi.findByOrderno(reqAccidentList.getCusotmId(), accOrder.getOrderNo(), null, null, null);
				// Landed orders without wallet entries keep the balance core sent.
				if(depoistInfos != null && depoistInfos.size() > 0) {
					Double amount = 0d;
					for(DepoistInfo depoistInfo : depoistInfos) {
						amount += depoistInfo.getAmount();
					}
					accOrder.setBalance(amount);
				}
				orders.add(accOrder);
			}else {
				CustomInfo customInfo = customMgrApi.findCusInfo(accOrder.getOrderNo());
				if(customInfo != null) {
					accOrder.setBalance(customInfo.getAmount() == null ? 0d : customInfo.getAmount().doubleValue());
				}
				orders.add(accOrder);
			}
		}
		res.setOrders(orders);
		return res;
	}

	/**
	 * Lands an accident order at core and records Finsh for status 5 or Fail otherwise; no local
	 * order or commission work happens here.
	 */
	@Override
	public Object procReqAccidentLand(ReqAccidentLand req) throws Exception {
		logger.info("开始调用非车险落地接口:"+req.getOrderNo());
		ResAccidentLand res = sinoSoftApi.reqAccidentLand(req, url5, null);
		logger.info("调用非车险落地接口结束:"+req.getOrderNo());
		PaymentStatusInfo status = new PaymentStatusInfo();
		status.setOrderno(req.getOrderNo());
		if("5".equals(res.getOrderStatus())) {
			status.setStatus("Finsh");
		}else {
			status.setStatus("Fail");
		}
		paymentMgrApi.updateStatus(status);
		return res;
	}

	/**
	 * Orders or insures an accident product: fills salesman codes, then insure flag 1 orders, 3
	 * orders with flag 2, and 2 orders when needed and insures.
	 */
	@Override
	public Object procReqAccidentInsure(Req req) throws Exception {
		ReqAccidentOrder reqAccidentOrder = gson.fromJson(req.getPayload().toString(), ReqAccidentOrder.class);
		String versionFlag = setting.getProperty("version_flag");
		// In the configured version, accounts of one app ID are refused with an update prompt; the
		// account must exist for this check.
		if("dbb".equals(versionFlag)) {
			if("baobei".equals(accountMgrApi.findByAccount(req.getAccount()).getAppID())) {
				ApiException exception = new ApiException("500");
				exception.setDescription("请更新最新版保呗app客户端！");
				throw exception;
			}
		}
		
		ResAccidentInsure resInsure =null;
		AccountInfo accountInfo = accountMgrApi.findByAccount(req.getAccount());
		if(accountInfo != null) {
			// Salesman accounts send their own codes; other accounts send their parent's codes
			// when the parent is a salesman.
			if("salesman".equals(accountInfo.getUserTypeName())) {
				AccountExtInfo extInfo = accountWebMgr.findAccountExt(accountInfo.getAccount());
				if(extInfo != null) {
					reqAccidentOrder.setSalesCode(extInfo.getSalemanNumber());
					reqAccidentOrder.setSalesComCode(extInfo.getMakeCom());
				}
			}else {
				AccountInfo ainInfo = accountMgrApi.findByAccount(accountInfo.getParent());
				if(ainInfo != null && "salesman".equals(ainInfo.getUserTypeName())) {
					AccountExtInfo extInfo = accountWebMgr.findAccountExt(ainInfo.getAccount());
					if(extInfo != null) {
						reqAccidentOrder.setUpSalesCode(extInfo.getSalemanNumber());
						reqAccidentOrder.setUpSalesComCode(extInfo.getMakeCom());
					}
				}
			}
		}
		try {
			if("1".equals(reqAccidentOrder.getInsureFlag())) {
				return sinoSoftApi.reqAccidentOrder(reqAccidentOrder, url5, null);
			}else if("3".equals(reqAccidentOrder.getInsureFlag())) {
				// Flag 3 is sent to core as 2 but returns the order response, without the insure
				// step.
				reqAccidentOrder.setInsureFlag("2");
				return sinoSoftApi.reqAccidentOrder(reqAccidentOrder, url5, null);
			}else if("2".equals(reqAccidentOrder.getInsureFlag())) {
				// Without an order number an order is created first and its number used for
				// insuring.
				if(Util.isEmpty(reqAccidentOrder.getOrderNo())) {
					ResAccidentOrder res = sinoSoftApi.reqAccidentOrder(reqAccidentOrder, url5, null);
					reqAccidentOrder.setOrderNo(res.getOrderNo());
				}
				ReqAccidentInsure reqAccidentInsure = new ReqAccidentInsure();
				reqAccidentInsure.setOrderNo(reqAccidentOrder.getOrderNo());
				resInsure = sinoSoftApi.reqAccidentInsure(reqAccidentInsure, url5, null);
				resInsure.setOrderNo(reqAccidentOrder.getOrderNo());
			}
			// Any other flag returns null.
			return resInsure;
		} catch (Exception e) {
			throw e;
		}
	}

	@Override
	public Object procReqAccident(Req req) throws Exception {
		ReqAccident reqAccident = gson.fromJson(req.getPayload().toString(), ReqAccident.class);
		
		String versionFlag = setting.getProperty("version_flag");
		if("dbb".equals(versionFlag)) {
			if("baobei".equals(accountMgrApi.findByAccount(req.getAccount()).getAppID())) {
				ApiException exception = new ApiException("500");
				exception.setDescription("请更新最新版保呗app客户端！");
				throw exception;
			}
		}
		
		ResAccident res = new ResAccident();
		Random rd = new Random();
		String account=req.getAccount();
		String partnerCode="";
		AccountExtInfo extInfo = accountWebMgr.findAccountExt(account);
        	if (extInfo!=null && !Util.isEmpty(extInfo.getSpecial_partner_name())) {
        partnerCode = extInfo.getSpecial_partner_name();
        }
        
		String url="";
		url=Util.getPropertie2("uatAccident")+req.getAccount()+"&loginCode="+reqAccident.getLoginCode()+"&orderNo="+reqAccident.getOrderNo()+"&flag="+reqAccident.getFlag()+"&appId="+req.getAppid()+"&carFlag="+reqAccident.getCarFlag()+"&quotaNo="+reqAccident.getQuotaNo()+"&rnd="+Math.abs(rd.nextInt(999));
		if(!Util.isEmpty(partnerCode))url=url+"&partnerCode="+partnerCode;
		res.setProducturl(url);
		return res;
	}


	/**
	 * Returns the page link for an accident order, chosen by its status, the edit flag and which
	 * configured risk-code group the product belongs to.
	 */
	@Override
	public Object procReqGetOrderItem(Req req) throws Exception {
		ReqGetOrderItem reOrderItem = gson.fromJson(req.getPayload().toString(), ReqGetOrderItem.class);
		// Without an order item both status and risk code stay empty, which falls to the default
		// links.
		String status = "", flag = ""; // 订单状态 、 产品险类
		ReqAccidentItem rItem = new ReqAccidentItem();
		rItem.setOrderNo(reOrderItem.getOrderNo());
		ResAccidentItem resItem = sinoSoftApi.reqAccidentItem(rItem, url5, null);
		if (resItem != null) {
			status = resItem.getOrderStatus();
			flag = resItem.getRiskCode();
		}
		Random rd = new Random();
		String urlStr = "?orderNo=" + reOrderItem.getOrderNo() + "&account=" + req.getAccount() + "&loginCode="
				+ reOrderItem.getLoginCode() + "&riskCode=" + flag + "&editFlag=" + reOrderItem.getFlag() + "&rnd="
				+ Math.abs(rd.nextInt(999)) + "&appid=" + req.getAppid();
		String xpxFlag = "";
		if (!Util.isEmpty(flag)) {
			// xpxFlag holds the first ten characters of the risk code, compared with the caxpx
			// group.
			if (flag.length() >= 10) {
				xpxFlag = flag.substring(0, 10);
			}
		}
		String url = "";
		// Status 5 uses the orderitem_ links; status 3 with flag 1 and all other statuses use one
		// set of insured links, status 3 with another flag a second set.
		if ("5".equals(status)) {
			if (parameter.getProperty("czyl").equals(flag)) {
				url = Util.getPropertie2("orderitem_yl") + urlStr;
			} else if (parameter.getProperty("caxtx").equals(flag)) {
				url = Util.getPropertie2("orderitem_xtx") + urlStr;
			} else if (parameter.getProperty("jcax").equals(flag)) {
				url = Util.getPropertie2("orderitem_jcax") + urlStr;
			} else if (parameter.getProperty("caxpx").equals(xpxFlag)) {
				url = Util.getPropertie2("orderitem_xpx") + urlStr;
			} else if (!Util.isEmpty(flag) && parameter.getProperty("JAB").indexOf(flag) != -1) {
				url = Util.getPropertie2("orderitem_CCIC") + urlStr;
			} else if (!Util.isEmpty(flag) && parameter.getProperty("LXES").indexOf(flag) != -1) {
				url = Util.getPropertie2("orderitem_LXES") + urlStr;
			} else if (parameter.getProperty("ZXES").equals(flag)) {
				url = Util.getPropertie2("orderitem_ZXES") + urlStr;
			} else if (parameter.getProperty("ETJY").equals(flag)) {
				url = Util.getPropertie2("orderitem_ETJY") + urlStr;
			} else {
				url = Util.getPropertie2("orderitem_operation") + urlStr;
			}
			/** 规定前10位 */
			if (flag.length() >= 10) {
				String flagTmp = flag.substring(0, 10);
				if (parameter.getProperty("QNWS").equals(flagTmp)) {
					url = Util.getPropertie2("orderitem_QNWS") + urlStr;
				} else if (parameter.getProperty("JYYX").equals(flagTmp)) {
					url = Util.getPropertie2("orderitem_JYYX") + urlStr;
				}
			}
		} else if ("3".equals(status)) {
			if ("1".equals(reOrderItem.getFlag())) {
				if (parameter.getProperty("czyl").equals(flag)) {

					url = Util.getPropertie2("insuredUrl1") + urlStr;
				} else if (parameter.getProperty("caxtx").equals(flag)) {

					url = Util.getPropertie2("insuredUrl2") + urlStr;
				} else if (parameter.getProperty("jcax").equals(flag)) {
					url = Util.getPropertie2("insurednew") + urlStr;
				} else if (parameter.getProperty("caxpx").equals(xpxFlag)) {
					url = Util.getPropertie2("insuredxpx1") + urlStr;
				} else if (!Util.isEmpty(flag) && parameter.getProperty("JAB").indexOf(flag) != -1) {
					url = Util.getPropertie2("insuredCCIC") + urlStr;
				} else if (!Util.isEmpty(flag) && parameter.getProperty("LXES").indexOf(flag) != -1) {
					url = Util.getPropertie2("insuredLXES") + urlStr;
				} else if (parameter.getProperty("ZXES").equals(flag)) {
					url = Util.getPropertie2("insuredZXES") + urlStr;
				} else if (parameter.getProperty("ETJY").equals(flag)) {
					url = Util.getPropertie2("insuredETJY") + urlStr;
				}  else {
					url = Util.getPropertie2("insured_operation") + urlStr;
				}
				/** 规定前10位 */
				if (flag.length() >= 10) {
					String flagTmp = flag.substring(0, 10);
					if (parameter.getProperty("QNWS").equals(flagTmp)) {
						url = Util.getPropertie2("insuredQNWS") + urlStr;
					} else if (parameter.getProperty("JYYX").equals(flagTmp)) {
						url = Util.getPropertie2("insuredRQX") + urlStr;
					}
				}
			} else {
				if (parameter.getProperty("czyl").equals(flag)) {
					url = Util.getPropertie2("insuredUrl3") + urlStr;
				} else if (parameter.getProperty("caxtx").equals(flag)) {
					url = Util.getPropertie2("insuredUrl4") + urlStr;
				} else if (parameter.getProperty("jcax").equals(flag)) {
					url = Util.getPropertie2("insurednew1") + urlStr;
				} else if (parameter.getProperty("caxpx").equals(xpxFlag)) {
					url = Util.getPropertie2("insuredxpx2") + urlStr;
				} else if (!Util.isEmpty(flag) && parameter.getProperty("JAB").indexOf(flag) != -1) {
					url = Util.getPropertie2("insuredCCIC1") + urlStr;
				} else if (!Util.isEmpty(flag) && parameter.getProperty("LXES").indexOf(flag) != -1) {
					url = Util.getPropertie2("insured_LXES1") + urlStr;
				} else if (parameter.getProperty("ZXES").equals(flag)) {
					url = Util.getPropertie2("insured_ZXES1") + urlStr;
				} else if (parameter.getProperty("ETJY").equals(flag)) {
					url = Util.getPropertie2("insured_ETJY1") + urlStr;
				} else {
					url = Util.getPropertie2("insurednew_operation") + urlStr;
				}
				/** 规定前10位 */
				if (flag.length() >= 10) {
					String flagTmp = flag.substring(0, 10);
					if (parameter.getProperty("QNWS").equals(flagTmp)) {
						url = Util.getPropertie2("insuredQNWS1") + urlStr;
					} else if (parameter.getProperty("JYYX").equals(flagTmp)) {
						url = Util.getPropertie2("insuredJYYX1") + urlStr;
					}
				}
			}

		} else {
		if (parameter.getProperty("czyl").equals(flag)) {
				url = Util.getPropertie2("insuredUrl1") + urlStr;
			} else if (parameter.getProperty("caxtx").equals(flag)) {
				url = Util.getPropertie2("insuredUrl2") + urlStr;
			} else if (parameter.getProperty("jcax").equals(flag)) {
				url = Util.getPropertie2("insurednew") + urlStr;
			} else if (parameter.getProperty("caxpx").equals(xpxFlag)) {
				url = Util.getPropertie2("insuredxpx1") + urlStr;
			} else if (!Util.isEmpty(flag) && parameter.getProperty("JAB").indexOf(flag) != -1) {
				url = Util.getPropertie2("insuredCCIC") + urlStr;
			} else if (!Util.isEmpty(flag) && parameter.getProperty("LXES").indexOf(flag) != -1) {
				url = Util.getPropertie2("insuredLXES") + urlStr;
			} else if (parameter.getProperty("ZXES").equals(flag)) {
				url = Util.getPropertie2("insuredZXES") + urlStr;
			} else if (parameter.getProperty("ETJY").equals(flag)) {
				url = Util.getPropertie2("insuredETJY") + urlStr;
			}  else {
				url = Util.getPropertie2("insured_operation") + urlStr;
			}
			/** 规定前10位 */
			if (flag.length() >= 10) {
				String flagTmp = flag.substring(0, 10);
				if (parameter.getProperty("QNWS").equals(flagTmp)) {
					url = Util.getPropertie2("insuredQNWS") + urlStr;
				} else if (parameter.getProperty("JYYX").equals(flagTmp)) {
					url = Util.getPropertie2("insuredJYYX") + urlStr;
				}
			}
		}
		ResGetOrderItem res = new ResGetOrderItem();
		res.setUrl(url);
		System.out.println("非车订单明细查询返回：#######" + JSON.toJSONString(res));
		return res;
	}

	/**
	 * Passes the accident area request through to the reference endpoint.
	 */
	@Override
	public Object procReqAccidentArea(Req req) throws Exception {

		ReqAccidentArea reqAccidentArea = gson.fromJson(req.getPayload().toString(), ReqAccidentArea.class);
		 LogRecordInfo logRecordInfo = new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
		ResAccidentArea res = sinoSoftApi.reqAccidentArea(reqAccidentArea, url, logRecordInfo);
		return res;
	}

	@Override
	public Object procReqProduct(Req req) throws Exception {
		ReqProduct reqProduct = gson.fromJson(req.getPayload().toString(), ReqProduct.class);
		LogRecordInfo logRecordInfo = new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
		// The product request is sent with the account's special partner name, or an empty partner
		// code.
		String account = req.getAccount();
		String partnerCode = "";
		AccountExtInfo extInfo = accountWebMgr.findAccountExt(account);
		if (extInfo != null && (!Util.isEmpty(extInfo.getSpecial_partner_name()))) {
			partnerCode = extInfo.getSpecial_partner_name();
		}
		reqProduct.setPartnerCode(partnerCode);
		ResProduct res = sinoSoftApi.reqProduct(reqProduct, url, logRecordInfo);
		return res;
	}

	@Override
	public Object procReqUploadImg(ReqUploadImg req) throws Exception {
		// Image upload failures are only printed, and the method always returns null.
		try {
			sinoSoftApi.reqUploadImg(req, url2, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Passes the renew kind request through to the business endpoint.
	 */
	@Override
	public Object procReqRenewKind(Req req) throws Exception {
		ReqRenewKind reKind = gson.fromJson(req.getPayload().toString(), ReqRenewKind.class);
		ResRenewKind res = sinoSoftApi.reqRenewKind(reKind, url2, null);
		return res;
	}

	/**
	 * Manual landing for accident orders: with status 5 and jd, computes commission once, then
	 * adds group figures only if the owner entry now exists; an existing owner entry reports state
	 * 2.
	 */
	@Override
	public ResCodeStatus restartOrder(String orderNo, String status, Boolean jd) throws Exception {
		ResCodeStatus codeStatus = new ResCodeStatus();
		try {
			if ("5".equals(status)) { // 报单成功后台才能去算意外险的佣金、保券、积分
				ReqAccidentItem req = new ReqAccidentItem();
				req.setOrderNo(orderNo);
				ResAccidentItem resItem = sinoSoftApi.reqAccidentItem(req, url5, null);
				// A missing order item returns null instead of a status object.
				if (resItem == null) {
					codeStatus = null;
				} else {
					AccountInfo accountInfo = accountMgrApi.findByAccount(resItem.getUserId());
					DepoistInfo depoistInfo = walletMgrApi.findOne("owner", orderNo, null);

					if (jd) {
						// An owner entry already present means commission was computed before, so
						// nothing is repeated.
						if (depoistInfo == null) {
							logger.info("#################调用后台落地接口后计算意外险佣金、积分、保券" + orderNo
									+ "#########################");
							paymentService.accidentPayment(orderNo);
							paymentService.accountLevel(accountInfo.getAccount());
							DepoistInfo dInfo = walletMgrApi.findOne("owner", orderNo, null);
							if (dInfo != null) {

								// 1、增量更新自己团队的保费保单数
								Integer amount = Util.currencyYuanToFen(
										resItem.getSumPremium() == null ? 0d : resItem.getSumPremium().doubleValue());
								groupMgrApi.updateGroupOwnFee(resItem.getUserId(), amount, 1);

								// 2、更新自己所在团队的业绩统计
								GroupInfo group = groupMgrApi.getGroupInfo(null, resItem.getUserId(), null);
								AccountExtInfo extInfo = accountWebMgr.findAccountExt(resItem.getUserId());
								groupMgrApi.updatePerformanceSta(group.getGroup_no(), resItem.getUserId(), orderNo,
										DateFormat.convent_yyyyMMdd(new Date()), amount, 1,
										extInfo != null ? extInfo.getVip_code() : null);
								// 3、增量更新上级团队的保费保单数
								if (!Util.isEmpty(accountInfo.getParent())) {
									logger.info("#################意外险调用落地接口后增量上级团队保费保单数" + orderNo + "#########################");
									GroupInfo subGroup = groupMgrApi.getGroupInfo(null, accountInfo.getParent(), null);
									groupMgrApi.updateGroupAmountOrNum(accountInfo.getParent(), amount, null, 1);
									AccountExtInfo extParentInfo = accountWebMgr
											.findAccountExt(accountInfo.getParent());
									groupMgrApi.updatePerformanceSta(subGroup.getGroup_no(), resItem.getUserId(),
											orderNo, DateFormat.convent_yyyyMMdd(new Date()), amount, 1,
											extParentInfo != null ? extParentInfo.getVip_code() : null);
								}
							}
							codeStatus.setJdState(1);
						} else {
							codeStatus.setJdState(2);
						}
					}
				}
			} else {
				codeStatus.setOrderToBdState(2);
			}
		} catch (Exception e) {
			// Failures are printed and the status object is returned with the states reached so
			// far.
			e.printStackTrace();
		}
		return codeStatus;
	}

	@Override
	public Object procReqIdValid(Req req) throws Exception {
		ReqIdValid reqIdValid = gson.fromJson(req.getPayload().toString(), ReqIdValid.class);
		// The background and page return links come from settings and override the client's
		// values.
		reqIdValid.setBgretUrl(setting.getProperty("bgretUrl"));
		reqIdValid.setPageretUrl(setting.getProperty("pageretUrl"));
		LogRecordInfo logRecordInfo = new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
		ResIdValid res = sinoSoftApi.reqIdValid(reqIdValid, url2, logRecordInfo);
		try {
			logRecordInfo.setLogType("身份验证国寿");
			logRecordInfo.setOrderNo(reqIdValid.getOrderNo());
			
			logRecordInfo.setReqLogName("ReqIdValid");
			logRecordInfo.setResLogName("ResIdValid");
			mdrApi.saveLogRecordInfo(logRecordInfo);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return res;

	}

	@Override
	public Object procReqGpicApplyBuy(Req req) throws Exception {
		ReqGpicApplyBuy reqGpicApplyBuy = gson.fromJson(req.getPayload().toString(), ReqGpicApplyBuy.class);
		LogRecordInfo logRecordInfo = new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
		// The core response is not used; the caller always gets an empty ResGpicApplyBuy.
		sinoSoftApi.reqGpicApplyBuy(reqGpicApplyBuy, url2, logRecordInfo);
		try {
			logRecordInfo.setLogType("国寿申请购买");
			logRecordInfo.setOrderNo(reqGpicApplyBuy.getOrderNo());
			logRecordInfo.setReqLogName("ReqGpicApplyBuy");
			logRecordInfo.setResLogName("ResGpicApplyBuy");
			mdrApi.saveLogRecordInfo(logRecordInfo);
		} catch (Exception e) {

			e.printStackTrace();
		}

		return new ResGpicApplyBuy();

	}

	/**
	 * Passes the notify query through and logs it with the quote number.
	 */
	@Override
	public Object procReqGpicNotifyQuery(Req req) throws Exception {
		ReqGpicNotifyQuery reqQuery = gson.fromJson(req.getPayload().toString(), ReqGpicNotifyQuery.class);
		LogRecordInfo logRecordInfo = new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
		ResGpicNotifyQuery res = sinoSoftApi.reqGpicNotifyQuery(reqQuery, url2, logRecordInfo);
		try {
			logRecordInfo.setLogType("国寿告知单");
			logRecordInfo.setAccountNo(req.getAccount());
			logRecordInfo.setQuotationNo(reqQuery.getQuoteNo());
			logRecordInfo.setReqLogName("ReqGpicNotifyQuery");
			logRecordInfo.setResLogName("ResGpicNotifyQuery");
			mdrApi.saveLogRecordInfo(logRecordInfo);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return res;
	}
	
	/**
	 * Callback that aligns the local order's status with the one pushed in; returns URL-encoded
	 * JSON with 0000, or 9999 for a missing order or failure.
	 */
	@RequestMapping(method={RequestMethod.GET,RequestMethod.POST},value="/checkStatus")
	@ResponseBody
	public String checkStatus(@RequestBody String req,HttpServletRequest request, HttpServletResponse response) throws Exception{
		
		logger.info("##################用于反向通知更改待核保订单状态");
		ReqCheckStatus reqStatus = gson.fromJson(req,ReqCheckStatus.class);
		
		ResCheckStatus res = new ResCheckStatus();
		
		try{
			MyOrderInfo orderInfo = walletMgrApi.findMyOrderInfo(null, null, reqStatus.getOrderNo(), null);
			
			if(orderInfo==null){
				res.setErrCode("9999");
				res.setErrMsg("该订单不存在！");
				return URLEncoder.encode(gson.toJson(res),"utf-8");
			}
			
			logger.info("当前传入订单号："+reqStatus.getOrderNo()+"，状态："+reqStatus.getOrderStatus()+",查询本地订单状态："+orderInfo.getOrderStauts());
			// The order status in the request must be non-null; the local order is written only
			// when the status differs.
			if(!reqStatus.getOrderStatus().equals(orderInfo.getOrderStauts())){
				logger.info("发现状态不对并立即更改状态");
				orderInfo.setOrderStauts(reqStatus.getOrderStatus());
				walletMgrApi.updateOrderInfo(orderInfo);
				logger.info("更改待核保状态完成！");
			}	
			
			res.setErrCode("0000");
			res.setErrMsg("更新成功");
			return URLEncoder.encode(gson.toJson(res),"utf-8");
			
		}catch(Exception e){
			e.printStackTrace();
			res.setErrCode("9999");
			res.setErrMsg("逻辑错误");
			return URLEncoder.encode(gson.toJson(res),"utf-8");
		}
	}
	
	@Override
	public Object procReqBeforeQurey(Req req) throws Exception {
		ReqBeforeQurey reqQurey = gson.fromJson(req.getPayload().toString(),ReqBeforeQurey.class);
		// The VIN must be non-null and is upper-cased before the pre-query.
		reqQurey.setVinNo(reqQurey.getVinNo().toUpperCase());
		
		//日志记录
		LogRecordInfo logRecordInfo=new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-",""));
		
		ResBeforeQurey res=sinoSoftApi.reqBeforeQurey(reqQurey, url3, logRecordInfo);
		try{
			logRecordInfo.setLogType("车辆信息预查询");
			logRecordInfo.setAccountNo(req.getAccount());
			logRecordInfo.setPartner(reqQurey.getPartnerCode());
			logRecordInfo.setArea(reqQurey.getCityCode());
			logRecordInfo.setReqLogName("ReqBeforeQurey");
			logRecordInfo.setResLogName("ResBeforeQurey");
			//存日志
			mdrApi.saveLogRecordInfo(logRecordInfo);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return res;
		
	}
	@Override
	public Object procReqGetNotice(Req req) throws Exception {
		ReqGetNotice reqNotice = gson.fromJson(req.getPayload().toString(),ReqGetNotice.class);
		// The notice is looked up by type and gateway app ID; none leaves the response empty.
		AppNoticeInfo appNoticeInfo = messageMgrApi.findAppNotice(reqNotice.getType(),req.getAppid());
		ResGetNotice res=new ResGetNotice();
		if(appNoticeInfo!=null){
			res.setContent(appNoticeInfo.getContent());
			res.setIsShow(appNoticeInfo.getIsShow());
		}
		return res;
		
	}
	
	@Override
	public Object procReqGetCaicPayUrl(Req req) throws Exception {
		ReqGetCaicPayUrl reqGetCaicPayUrl = gson.fromJson(req.getPayload().toString(),ReqGetCaicPayUrl.class);
		//日志
		LogRecordInfo logRecordInfo=new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-",""));
		
		// A missing partner ID is filled with the account's app ID, or an empty string.
		if(Util.isEmpty(reqGetCaicPayUrl.getParterId())){
			String sourceCode="";
			AccountInfo accountInfo=accountMgrApi.findByAccount(req.getAccount());

			if(accountInfo!=null){
				sourceCode=accountInfo.getAppID();
			}
			
			reqGetCaicPayUrl.setParterId(sourceCode);//渠道ID
			
		}
		ResGetCaicPayUrl res=sinoSoftApi.reqGetCaicPayUrl(reqGetCaicPayUrl, url2, logRecordInfo);
		// For one partner code in regions starting with 3201 and payment way 9, the pay number and
		// check code are returned as an error description instead of a link; the log is not saved
		// then.
		if("CPIC".equals(reqGetCaicPayUrl.getPartnerCode())&&"3201".equals(reqGetCaicPayUrl.getRegionCode().substring(0, 4))&&"9".equals(reqGetCaicPayUrl.getPaymentWay())){
		    ApiException exception = new ApiException("500");
		    exception.setDescription("请关注太平洋官方微信“太平洋产险”，在微信键盘输入“车险快捷支付”\n点击对话链接完成支付!\n支付号：" + res.getPayNo()+"\n校验码：" + res.getCheckCode());
		    throw exception;
		}
		try{
			logRecordInfo.setLogType("长安获取支付链接");
			logRecordInfo.setAccountNo(req.getAccount());
			logRecordInfo.setOrderNo(reqGetCaicPayUrl.getOrderNo());
			logRecordInfo.setReqLogName("ReqBeforeQurey");
			logRecordInfo.setResLogName("ResBeforeQurey");
			//存日志
			mdrApi.saveLogRecordInfo(logRecordInfo);
		}catch(Exception e){
			e.printStackTrace();
		}
		return res;
	}
	@Override
	public Object procReqCheckProTwo(Req req) throws Exception {
		ReqCheckProTwo reqProTwo = gson.fromJson(req.getPayload().toString(),ReqCheckProTwo.class);
		// A waiting message is returned only while the report is flagged 1 and its second-stage
		// status is not "1".
		OrderReportInfo oInfo=walletMgrApi.findOrderReport(reqProTwo.getOrderid());
		ResCheckProTwo res=new ResCheckProTwo();
		if(oInfo!=null&&"1".equals(oInfo.getProFlag())&& !"1".equals(oInfo.getProTwoStatus())){
			res.setContent("该单已交由后台人员跟进，请耐心等待出单结果，如有问题，请联系店主确认！");
		}
		return res;
	}
	@Override
	public Object procReqGetChannelProportion(Req req) throws Exception {
		ReqGetChannelProportion reqProportion = gson.fromJson(req.getPayload().toString(),ReqGetChannelProportion.class);
		ResGetChannelProportion res = sinoSoftApi.reqGetChannelProportion(reqProportion, url1, null);
		List<AccountExtInfo> ext = null;
		List<Proportion> ps = new ArrayList<Proportion>();
		// Only a channel code triggers the account lookup; without one the proportions are
		// returned unfiltered.
		if(!Util.isEmpty(reqProportion.getChannelCode())){
			//根据channelCode获取渠道信息
			ext = accountWebMgr.getVipAccountExtInfos(reqProportion.getChannelCode());
		}
		if(res!=null && ext!=null){
			// The first account under the channel decides: a special partner name keeps only the
			// proportions of that partner.
			if(!Util.isEmpty(ext.get(0).getSpecial_partner_name())){
				for(Proportion p : res.getProportionList()){
					if(ext.get(0).getSpecial_partner_name().equals(p.getPartnerCode())){
						ps.add(p);//特殊渠道保留
					}
				}
				res.setProportionList(ps);		
				return res;
			}
			return res;
		}else{
			return res;
		}
	}
	@Override
	public Object procReqQueryPersonInfo(Req req) throws Exception {
		ReqQueryPersonInfo reqPersonInfo = gson.fromJson(req.getPayload().toString(),ReqQueryPersonInfo.class);
		// Passes the person info query through without logging.
		ResQueryPersonInfo res = sinoSoftApi.reqQueryPersonInfo(reqPersonInfo, url2, null);
		return res;
	}
	@Override
	public Object procReqQueryPlatformInfo(Req req) throws Exception {
		ReqQueryPlatformInfo reqPlatformInfo = gson.fromJson(req.getPayload().toString(),ReqQueryPlatformInfo.class);
		
		// The source code falls back to the gateway app ID and then the account's app ID.
		String sourceCode=reqPlatformInfo.getSourceCode();
		if(Util.isEmpty(sourceCode)){
			
			sourceCode=req.getAppid();
			if(Util.isEmpty(sourceCode)){
			
				AccountInfo accountInfo=accountMgrApi.findByAccount(req.getAccount());
				if(accountInfo!=null){
					sourceCode=accountInfo.getAppID();
				}
				
			}
		}

		
		reqPlatformInfo.setSourceCode(sourceCode);
		
		
		ResQueryPlatformInfo res = sinoSoftApi.resQueryPlatformInfo(reqPlatformInfo, url2, null);
		return res;
	}

    /**
     * 保存支付账单
     *
     * @param res
     */
    public void savePayment(ResOrderItem res, String orderno) throws Exception {
        // Writes the landing commission entries for a car order: the owner's from the rule
        // expenses and the first and second uplines' from the recommend expenses, plus a temporary
        // entry for orders carrying a self flag.
        Double premiumBI = 0.00;
        Double premiumCI = 0.00;
        Double ownerRateBI = 0.00;
        Double ownerRateCI = 0.00;
        Double recommendRateBI = 0.00;
        Double recommendRateCI = 0.00;
        Double recommendUpperRateBI = 0.00;
        Double recommendUpperRateCI = 0.00;
        Double managerProportionBI = 0.00;
        Double managerProportionCI = 0.00;
        Double carShipTaxRate = 0.00;
        String memo = "";
        //含税标志为1且有净保费时取净保费
        if ("1".equals(res.getPremiumTaxFlag()) && null != res.getSumPurePremiumBI() && res.getSumPurePremiumBI() > 0) {
            premiumBI = res.getSumPurePremiumBI();
        } else {
            premiumBI = res.getSumPremiumBI();
        }

        if ("1".equals(res.getPremiumTaxFlag()) && null != res.getSumPurePremiumCI() && res.getSumPurePremiumCI() > 0) {
            premiumCI = res.getSumPurePremiumCI();
        } else {
            premiumCI = res.getSumPremiumCI();
        }
        //获取车主信息
        String carOwner = null;
        // The car owner is the last insured flagged 0010000.
        List<Insured> insuredList = res.getInsuredList();
        if (null != insuredList && insuredList.size() != -1) {
            for (Insured insured : insuredList) {
                if ("0010000".equals(insured.getInsuredFlag())) {
                    carOwner = insured.getInsuredName();
                }
            }
        }

        String finishDate = res.getFinishDate();

        //判断有没有渠道费率
        if (null != res && null != res.getThirdFeeInfo()) {

            // Fee rates arrive as strings; empty values count as 0, and non-numeric ones throw.
            ownerRateBI = Double.valueOf(Util.isEmpty(res.getThirdFeeInfo().getUserRateBI()) ? "0" : res.getThirdFeeInfo().getUserRateBI());
            ownerRateCI = Double.valueOf(Util.isEmpty(res.getThirdFeeInfo().getUserRateCI()) ? "0" : res.getThirdFeeInfo().getUserRateCI());

            //渠道费率只做解析，结果不再使用
            Double.valueOf(Util.isEmpty(res.getThirdFeeInfo().getChannelRateBI()) ? "0" : res.getThirdFeeInfo().getChannelRateBI());
            Double.valueOf(Util.isEmpty(res.getThirdFeeInfo().getChannelRateCI()) ? "0" : res.getThirdFeeInfo().getChannelRateCI());

            recommendRateBI = Double.valueOf(Util.isEmpty(res.getThirdFeeInfo().getRecommendRateBI()) ? "0" : res.getThirdFeeInfo().getRecommendRateBI());
            recommendRateCI = Double.valueOf(Util.isEmpty(res.getThirdFeeInfo().getRecommendRateCI()) ? "0" : res.getThirdFeeInfo().getRecommendRateCI());

            recommendUpperRateBI = Double.valueOf(Util.isEmpty(res.getThirdFeeInfo().getRecommendUpperRateBI()) ? "0" : res.getThirdFeeInfo().getRecommendUpperRateBI());
            recommendUpperRateCI = Double.valueOf(Util.isEmpty(res.getThirdFeeInfo().getRecommendUpperRateCI()) ? "0" : res.getThirdFeeInfo().getRecommendUpperRateCI());

            managerProportionBI = Double.valueOf(Util.isEmpty(res.getThirdFeeInfo().getManagerProportionBI()) ? "0" : res.getThirdFeeInfo().getManagerProportionBI());
            managerProportionCI = Double.valueOf(Util.isEmpty(res.getThirdFeeInfo().getManagerProportionCI()) ? "0" : res.getThirdFeeInfo().getManagerProportionCI());

            carShipTaxRate = Double.valueOf(Util.isEmpty(res.getThirdFeeInfo().getCarShipTaxRate()) ? "0" : res.getThirdFeeInfo().getCarShipTaxRate());

        }

        // The ordering account's info is passed to each entry and used to pick the upline entry
        // types.
        AccountInfo accountInfo = accountMgrApi.getUserBasicInfo(res.getUserId());
        // A non-empty self flag writes the temporary entries and tags the owner entry's memo.
        if (!StringUtils.isEmpty(res.getSelfFlag())) {
            this.saveDepoistTmp(res, premiumBI, premiumCI, carOwner);
            memo = "双十一活动";
        }

        //同步保存支付账单
        this.saveCalculationPayment(res.getUserId(), (premiumBI == null ? 0 : premiumBI), (premiumCI == null ? 0 : premiumCI), orderno, ownerRateBI, ownerRateCI, res.getPartnerCode(), null, res.getPartnerName(), carOwner, res.getCarInfo().getLicenseNo(), new Date(), "owner", accountInfo, (premiumCI == null ? 0 : premiumCI) + (premiumBI == null ? 0 : premiumBI), res.getCityCode(), "car", managerProportionBI, managerProportionCI,
                Util.currencyYuanToFen(Double.valueOf(Util.isEmpty(res.getBiRuleExpense()) ? "0" : res.getBiRuleExpense())), Util.currencyYuanToFen(Double.valueOf(Util.isEmpty(res.getCiRuleExpense()) ? "0" : res.getCiRuleExpense())),
                Util.currencyYuanToFen(Double.valueOf(Util.isEmpty(res.getCarShipTaxExpense()) ? "0" : res.getCarShipTaxExpense())), carShipTaxRate, res.getCarShipTax(), memo, finishDate);

        //查询车主的推荐人账户信息
        List<String> listUser = accountMgrApi.listUpAccount(res.getUserId(), 2);
        String model = "";
        if (null != listUser && listUser.size() > 0) {
            logger.info("账户一级分享计算金豆以及积分" + listUser.get(0) + "，订单号：" + orderno);
            AccountExtInfo accountExtInfo = accountWebMgr.findAccountExt(accountInfo.getAccount());
            if (null != accountExtInfo) {
                // The entry type depends on the ordering account's vipFlag, not the recipient's: 1
                // or 2 gives vipOne, otherwise sharedOne.
                if ("1".equals(accountExtInfo.getVipFlag()) || "2".equals(accountExtInfo.getVipFlag())) {
                    model = "vipOne";
                } else {
                    model = "sharedOne";
                }
            } else {
                model = "sharedOne";
            }
            //积分计算接口
            this.saveCalculationPayment(listUser.get(0), (premiumBI == null ? 0 : premiumBI), (premiumCI == null ? 0 : premiumCI), orderno, recommendRateBI, recommendRateCI, res.getPartnerCode(), res.getUserId(), res.getPartnerName(), carOwner, res.getCarInfo().getLicenseNo(), new Date(), model, accountInfo,
                    (premiumCI == null ? 0 : premiumCI) + (premiumBI == null ? 0 : premiumBI), res.getCityCode(), "car", managerProportionBI, managerProportionCI, Util.currencyYuanToFen(Double.valueOf(Util.isEmpty(res.getBiRecommendExpense()) ? "0" : res.getBiRecommendExpense())),
                    Util.currencyYuanToFen(Double.valueOf(Util.isEmpty(res.getCiRecommendExpense()) ? "0" : res.getCiRecommendExpense())), null, null, null, null, finishDate);
        }
        if (null != listUser && listUser.size() > 1) {
            logger.info("账户二级分享计算金豆以及积分" + listUser.get(1) + "，订单号：" + orderno);
            AccountExtInfo accountExtInfo = accountWebMgr.findAccountExt(accountInfo.getAccount());
            if (null != accountExtInfo) {
                // The second level follows the same rule with vipTwo or sharedTwo and the upper
                // recommend expenses.
                if ("1".equals(accountExtInfo.getVipFlag()) || "2".equals(accountExtInfo.getVipFlag())) {
                    model = "vipTwo";
                } else {
                    model = "sharedTwo";
                }
            } else {
                model = "sharedTwo";
            }
            //积分计算接口
            this.saveCalculationPayment(listUser.get(1), (premiumBI == null ? 0 : premiumBI), (premiumCI == null ? 0 : premiumCI), orderno, recommendUpperRateBI, recommendUpperRateCI, res.getPartnerCode(), res.getUserId(), res.getPartnerName(), carOwner, res.getCarInfo().getLicenseNo(), new Date(), model, accountInfo,
                    (premiumCI == null ? 0 : premiumCI) + (premiumBI == null ? 0 : premiumBI), res.getCityCode(), "car", managerProportionBI, managerProportionCI, Util.currencyYuanToFen(Double.valueOf(Util.isEmpty(res.getBiRecommendUpperExpense()) ? "0" : res.getBiRecommendUpperExpense())),
                    Util.currencyYuanToFen(Double.valueOf(Util.isEmpty(res.getCiRecommendUpperExpense()) ? "0" : res.getCiRecommendUpperExpense())), null, null, null, null, finishDate);
        }

    }

    /**
     * 保存用户的金豆信息
     *
     * @param account        账户名
     * @param premiumBI      商业保费
     * @param premiumCI      交强保费
     * @param orderno        订单号
     * @param paymentRateBI  商业比例
     * @param paymentRateCI  交强比例
     * @param partnerCode    报价来源
     * @param shared_account 分享账户
     * @param partnerName    报价来源名称
     * @param carOwner       车主
     * @param licenseNo      车牌号
     * @param prdDate        日期
     * @param drawType       类型
     */
    public void saveCalculationPayment(String account, Double premiumBI, Double premiumCI, String orderno, Double paymentRateBI, Double paymentRateCI, String partnerCode, String shared_account,
                                       String partnerName, String carOwner, String licenseNo, Date prdDate, String drawType, AccountInfo acc, Double sumPremium, String cityCode, String accidenType, Double channelRateBI, Double channelRateCI, Integer biInt_Payment, Integer ciInt_Payment, Integer carShipTaxExpense, Double carShipTaxRate, Double carShipTax, String memo, String finishDate) throws Exception {

        logger.info("账号：" + account + "的佣金接口,商业保费：" + premiumBI + ",交强保费" + premiumCI + ",订单号：" + orderno + "，商业比例：" + paymentRateBI + "，交强比例" + paymentRateCI + ",商业大V占比：" + channelRateBI + ",交强大V占比：" + channelRateCI);

        // When both BI and CI amounts are null nothing is saved; otherwise BI, CI and car ship tax
        // amounts are added. Example: 12000, null and 1500 give 13500.
        Integer int_Payment = 0;
        if (null == biInt_Payment && null == ciInt_Payment) {

        } else {
            if (null != biInt_Payment) {
                int_Payment += biInt_Payment;
            }
            if (null != ciInt_Payment) {
                int_Payment += ciInt_Payment;
            }
            if (null != carShipTaxExpense) {
                int_Payment += carShipTaxExpense;
            }

            String vip_code = null;
            // The recipient's own vip code and app ID are stored on the entry.
            AccountExtInfo accountExtInfo = accountWebMgr.findAccountExt(account);
            if (null != accountExtInfo) {
                vip_code = accountExtInfo.getVip_code();
            }
            String appId = null;
            AccountInfo accountInfo2 = accountMgrApi.findByAccount(account);
            if (null != accountInfo2) {
                appId = accountInfo2.getAppID();
            }
            logger.info("最终入库金豆：" + int_Payment);
            // Only a positive total is written.
            if (null != int_Payment && int_Payment > 0) {
                walletMgrApi.saveWalletDrawCar(account, int_Payment, drawType, "0", orderno, partnerCode, memo, shared_account, partnerName, carOwner, licenseNo, prdDate, Util.currencyYuanToFen(premiumBI), Util.currencyYuanToFen(premiumCI), Util.currencyYuanToFen(sumPremium), paymentRateBI, paymentRateCI, vip_code, cityCode, accidenType, appId, channelRateBI, channelRateCI,
                        carShipTaxExpense, carShipTaxRate, carShipTax, finishDate);
                String[] facePayAccounts = new String[1];
                facePayAccounts[0] = account;
            }
        }
    }

    /**
     * 速报数据回流
     *
     * @param requestStr
     * @param request
     * @param response
     * @return
     */
    @RequestMapping(produces = "application/json;charset=UTF-8", value = "/zadatereflow")
    @ResponseBody
    public String zadatereflow(@RequestBody String requestStr, HttpServletRequest request, HttpServletResponse response) {

        // Data reflow callback: decrypts the body with the RSA key from settings, builds a local
        // order number, ensures a payment status row, forwards to core, then saves vehicle and
        // customer records; replies with success "1" or "0".
        ResDateReflow resDateReflowTmp = new ResDateReflow();
        try {
            //通讯入参处理
            ReqDateReflow reqDateReflow = gson.fromJson(requestStr, ReqDateReflow.class);
            logger.info("接收到速报回流的报文：" + JSON.toJSONString(reqDateReflow));

            String date = reqDateReflow.getData();
            String key = setting.getProperty("za_rsa_private_key");
            // The encrypted data field is decrypted with the private key in za_rsa_private_key.
            String req = RSA.decryptData(date, key);

            logger.info("回流数据解密后报文：" + JSON.toJSONString(req));

            LogRecordInfo logRecord = new LogRecordInfo();
            String logNo = UUID.randomUUID().toString().replaceAll("-", "");
            logRecord.setLogNo(logNo);


            ReqBodyDateReflow reqBodyDateReflow = JSON.parseObject(req, ReqBodyDateReflow.class);

            //appId获取
            AccountInfo accountInfo = null;
            String account = reqBodyDateReflow.getPartnerUserAccount();
            // The app ID is taken from the local account named in the body, when it exists.
            accountInfo = accountMgrApi.findByAccount(account);
            if (null != accountInfo) {
                reqBodyDateReflow.setAppId(accountInfo.getAppID());
            }

            //订单号处理
            String partnerCode = reqBodyDateReflow.getInsurerCode();
            // One insurer code is renamed to another before the order number is built.
            if ("ZHONGANCAR".equals(partnerCode)) {
                partnerCode = "PAIC";
            }
            // The order number is the partner code plus a timestamp down to milliseconds; for one
            // partner, 0501 is added when a BI policy number exists, 0507 otherwise.
            StringBuffer orderNoTmp = new StringBuffer();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            orderNoTmp.append(partnerCode);
            orderNoTmp.append(sdf.format(new Date()));
            if ("PAIC".equals(partnerCode)) {
                if (!Util.isEmpty(reqBodyDateReflow.getBiPolicyNo())) {
                    orderNoTmp.append("0501");
                } else {
                    orderNoTmp.append("0507");
                }
            }
            reqBodyDateReflow.setOrderNo(orderNoTmp.toString());
            //判断是否生成过订单状态
            PaymentStatusInfo paymentStatusInfoTmp = paymentMgrApi.findPaymentStatus(orderNoTmp.toString());
            // findPaymentStatus must return an object; a status row is created as noPay only when
            // its status is empty.
            if (Util.isEmpty(paymentStatusInfoTmp.getStatus())) {
                PaymentStatusInfo psInfoTmp = new PaymentStatusInfo();
                psInfoTmp.setOrderno(orderNoTmp.toString());
                psInfoTmp.setStatus("noPay");
                paymentMgrApi.saveStatus(psInfoTmp);
            }

            // The core reply supplies the order and quote numbers saved on vehicle and customer.
            ResDateReflow resDateReflow = sinoSoftApi.zaDateReflow(reqBodyDateReflow, url2, logRecord);
            logger.info("数据回流接口服务平台返回报文：" + JSON.toJSONString(resDateReflow));

            //存储客户数据
            String plateNo = reqBodyDateReflow.getVehicleInfo().getLicenseNo();
            String clientName = reqBodyDateReflow.getOwnerName();
            String frameNo = reqBodyDateReflow.getVehicleInfo().getFrameNo();
            String engineNo = reqBodyDateReflow.getVehicleInfo().getEngineNo();

            //更新车辆及客户数据
            quotaionMgrApi.saveVehicle(account, Util.isEmpty(plateNo) ? "新车" : plateNo, clientName, frameNo, engineNo, DateFormat.convent_yyyyMMdd(reqBodyDateReflow.getVehicleInfo().getFirstRegisterDate()), new Date(), reqBodyDateReflow.getVehicleInfo().getBrandCode(), reqBodyDateReflow.getCityCode(), resDateReflow.getOrderNo(), null, "car", null, resDateReflow.getQuoteNo());

            customMgrApi.updateCustom(clientName, frameNo, engineNo, resDateReflow.getOrderNo(), resDateReflow.getQuoteNo(), null, null, Util.isEmpty(plateNo) ? "新车" : plateNo, reqBodyDateReflow.getCityCode(), account, Util.currencyYuanToFen(resDateReflow.getExpense()), null, "car", null);

            resDateReflowTmp.setMsg("数据处理成功");
            resDateReflowTmp.setSuccess("1");
            resDateReflowTmp.setTime(DateFormat.convent_yyyyMMddHHmm(new Date()));
        } catch (Exception e) {
            resDateReflowTmp.setMsg("数据处理失败");
            resDateReflowTmp.setSuccess("0");
            resDateReflowTmp.setTime(DateFormat.convent_yyyyMMddHHmm(new Date()));
            e.printStackTrace();
        }
        return JSON.toJSONString(resDateReflowTmp);
    }

	@Override
	public Object procReqGetSubaoCar(Req req) throws Exception {
		// Builds the partner platform link from settings: product ID by insurer partner, channel
		// code, account and the account's vip code or F.
		ReqGetSubaoCar reqGetSubaoCar = gson.fromJson(req.getPayload().toString(), ReqGetSubaoCar.class);
		// 保险公司的partner
		String insurePartner = reqGetSubaoCar.getInsurePartner();
		// 不同保险公司代码不同
		String productId = setting.getProperty(insurePartner + "_productId");
		// 速保投渠道ID或我们提前在速保投平台备案的渠道ID
		String partnerChannelCode = setting.getProperty("subao_channelCode");
		// 当前登录用户ID
		String partnerUserAccount = req.getAccount();
		// 链接地址保存在配置文件
		String subaoCarUrlTmp = setting.getProperty("subaocar");
		// 当前渠道下用户VIP代码
		String partnerChildChannelCode = "F";

		AccountExtInfo extInfo = accountWebMgr.findAccountExt(req.getAccount());
		if (extInfo != null && !StringUtils.isEmpty(extInfo.getVip_code())) {
			partnerChildChannelCode = extInfo.getVip_code();
		}

		// 速保通保链接地址
		String subaoCarUrl = subaoCarUrlTmp + "partnerChannelCode=" + partnerChannelCode + "&partnerUserAccount="
				+ partnerUserAccount + "&partnerChildChannelCode=" + partnerChildChannelCode + "&productId=" + productId;

		ResGetSubaoCar resSubaoCar = new ResGetSubaoCar();
		resSubaoCar.setSubaoCarUrl(subaoCarUrl);

		logger.info("速保投保链接地址" + JSON.toJSONString(resSubaoCar));

		return resSubaoCar;

	}

	// 判断时间A是否大于B(当A>B时，返回为1;当A=B时，返回为0;当A<B时，返回为-1)
	public static int compareDate(Date startDate, Date endDate) {
		// Compares exact millisecond values, so two moments on the same day but at different times
		// are not equal.
		long stdate = startDate.getTime();
		long eddate = endDate.getTime();
		return stdate < eddate ? -1 : (stdate == eddate ? 0 : 1);
	}

	@Override
	public Object procReqCustomVehicleInfoQuery(Req req) throws Exception {
		// Returns customer vehicle info and sets customID to the first account under the channel
		// whose app ID matches the returned channel code, or empty when there is none.
		ReqCustomVehicleInfo reqCustomVehicleInfo = gson.fromJson(req.getPayload().toString(),
				ReqCustomVehicleInfo.class);
		ResCustomVehicleInfo res = sinoSoftApi.resCustomVehicleInfo(reqCustomVehicleInfo, url6, null);

		// 返回渠道VIP下第一个账号
		ChannelSetInfo cInfo = accountWebMgr.findByAppId(res.getChannelCode());
		if (cInfo != null) {
			List<AccountExtInfo> ext = accountWebMgr.getVipAccountExtInfos(cInfo.getVipCode());
			res.setCustomID((ext == null || ext.size() <= 0) ? "" : ext.get(0).getAccount());
		}

		return res;
	}

	@Override
	public Object procReqCarQuoteTask(Req req) throws Exception {
		// Passes the car quote task request through to url6.
		ReqCarQuoteTaskInfo reqCarQuoteTaskInfo = gson.fromJson(req.getPayload().toString(), ReqCarQuoteTaskInfo.class);

		ResCarQuoteTaskInfo res = sinoSoftApi.reqCarQuoteTaskInfo(reqCarQuoteTaskInfo, url6, null);

		return res;
	}

	@Override
	public Object procReqUpdateCarQuoteInfo(Req req) throws Exception {
		// Passes the quote task update through to url6.
		ReqUpCarQuote reqUpCarQuote = gson.fromJson(req.getPayload().toString(), ReqUpCarQuote.class);

		ResCarQuoteTaskInfo res = sinoSoftApi.reqUpCarQuote(reqUpCarQuote, url6, null);
		return res;
	}

	public void saveDepoistTmp(ResOrderItem res, Double sumPremiumBI, Double sumPremiumCI, String carOwner)
			throws Exception {
		// Writes the temporary owner and reward entries for a self-flagged order; self flag "0"
		// splits 4.5 points off the user rate as reward, other flags use the stored rule expenses.
		String finishDate = res.getFinishDate();
		Double ownerRateBI = 0.0;
		Double ownerRateCI = 0.0;
		Double rewardRateBI = 4.5;
		Double rewardRateCI = 4.5;
		Integer int_Payment = 0;
		Integer biInt_Payment = 0;
		Integer ciInt_Payment = 0;
		Integer reward_payment = 0;
		// Without fee info both amounts stay 0 and nothing is written.
		if (res != null && res.getThirdFeeInfo() != null) {
			if (!StringUtils.isEmpty(res.getThirdFeeInfo().getUserRateBI())) {
				// 业主返利比例
				if ("0".equals(res.getSelfFlag())) {
					// Example: user rate 12 gives owner rate 7.5; BI 1000 then gives 75 for the
					// owner and 45 as reward, each converted with Util.currencyYuanToFen.
					BigDecimal b1 = new BigDecimal(res.getThirdFeeInfo().getUserRateBI());
					BigDecimal b2 = new BigDecimal("4.5");
					ownerRateBI = b1.subtract(b2).doubleValue();
					biInt_Payment = Util.currencyYuanToFen(sumPremiumBI * ownerRateBI / 100.0);
					int_Payment = int_Payment + biInt_Payment;

					reward_payment = reward_payment + Util.currencyYuanToFen(sumPremiumBI * rewardRateBI / 100.0);
				} else {
					// Other self flags keep the full user rate and take the BI rule expense, which
					// must parse.
					ownerRateBI = new BigDecimal(res.getThirdFeeInfo().getUserRateBI()).doubleValue();
					biInt_Payment = Util.currencyYuanToFen(Double.valueOf(res.getBiRuleExpense()));
					int_Payment = int_Payment + biInt_Payment;
				}
			}
			if (!StringUtils.isEmpty(res.getThirdFeeInfo().getUserRateCI())) {
				// 业主返利比例
				if ("0".equals(res.getSelfFlag())) {
					BigDecimal b1 = new BigDecimal(res.getThirdFeeInfo().getUserRateCI());
					BigDecimal b2 = new BigDecimal("4.5");
					ownerRateCI = b1.subtract(b2).doubleValue();
					ciInt_Payment = Util.currencyYuanToFen(sumPremiumCI * ownerRateCI / 100.0);
					int_Payment = int_Payment + ciInt_Payment;

					reward_payment = reward_payment + Util.currencyYuanToFen(sumPremiumCI * rewardRateCI / 100.0);
				} else {
					ownerRateCI = new BigDecimal(res.getThirdFeeInfo().getUserRateCI()).doubleValue();
					ciInt_Payment = Util.currencyYuanToFen(Double.valueOf(res.getCiRuleExpense()));
					int_Payment = int_Payment + ciInt_Payment;
				}
			}
		}
		// 查询用户VIP代码
		String account = res.getUserId();
		AccountExtInfo extInfo = accountWebMgr.findAccountExt(res.getUserId());
		String vipCode = null;
		if (extInfo != null) {
			vipCode = extInfo.getVip_code();
		}

		// 获取appID
		AccountInfo accInfo = accountMgrApi.findByAccount(res.getUserId());
		String appID = null;
		if (accInfo != null) {
			appID = accInfo.getAppID();
		}

		logger.info("最终入库临时表金豆：" + int_Payment);
		try {
			// The owner entry is written only when positive; the self flag is passed in the slot
			// that savePayment uses for the shared account.
			if (int_Payment != null && int_Payment > 0) {
				walletMgrApi.saveWalletDrawCar(res.getUserId(), int_Payment, "owner", "0",
						res.getOrderNo(), res.getPartnerCode(), "双十一活动", res.getSelfFlag(), res.getPartnerName(),
						carOwner, res.getCarInfo().getLicenseNo(), new Date(),
						Util.currencyYuanToFen(sumPremiumBI), Util.currencyYuanToFen(sumPremiumCI),
						Util.currencyYuanToFen(sumPremiumBI + sumPremiumCI),
						ownerRateBI, ownerRateCI, vipCode, res.getCityCode(), "car", appID, null, null, null, null,
						null, finishDate);
				String[] accounts = new String[1];
				accounts[0] = account;
			}
			logger.info("最终入库临时表奖励金豆：" + reward_payment);
			// The reward entry uses fixed 4.5 rates on both BI and CI.
			if (reward_payment != null && reward_payment > 0) {
				walletMgrApi.saveWalletDrawCar(res.getUserId(), reward_payment, "reward",
						"0", res.getOrderNo(), res.getPartnerCode(), "双十一活动", res.getSelfFlag(), res.getPartnerName(),
						carOwner, res.getCarInfo().getLicenseNo(), new Date(),
						Util.currencyYuanToFen(sumPremiumBI), Util.currencyYuanToFen(sumPremiumCI),
						Util.currencyYuanToFen(sumPremiumBI + sumPremiumCI),
						rewardRateBI, rewardRateCI, vipCode, res.getCityCode(), "car", appID, null, null, null, null,
						null, finishDate);
				String[] accounts = new String[1];
				accounts[0] = account;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@RequestMapping(method = { RequestMethod.GET, RequestMethod.POST }, value = "/orderBatchWallet")
	@ResponseBody
	public Object orderBatchWallet(@RequestBody String req, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Batch endpoint: generates commission entries through savePayment for each order number
		// and returns the status of the last order processed.
		logger.info("#######进入批量数据生成金豆#######：" + req);
		ResLineLand res = new ResLineLand();
		ReqOrderBatchWallet reqOrderBatchWallet = gson.fromJson(req, ReqOrderBatchWallet.class);
		List<ReqLineLand> reqLineLands = reqOrderBatchWallet.getBatchGoldCalculationDtos();
		// flag is false whenever the list has entries, so the early returns below never trigger
		// inside the loop.
		Boolean flag = true;
		if (reqLineLands != null && reqLineLands.size() >= 1) {
			flag = false;
		}
		if (reqLineLands != null && reqLineLands.size() != -1) {
			for (ReqLineLand reqLineLand : reqLineLands) {
				String orderNo = reqLineLand.getOrderNo();
				try {
					List<DepoistInfo> depoists = walletMgrApi.findByOrderno(null, orderNo, null, null, null);
					// With flag false an order that already has entries only gets the message set;
					// processing continues to savePayment for it.
					if (depoists != null && depoists.size() > 0) {
						logger.info("订单号：" + orderNo + "~~~~~~已生成金豆记录！");
						res.setErrCode("1111");
						res.setErrMsg("该订单已有金豆生成记录！");
						if (flag) {
							return res;
						}
					}
					ReqOrderItem reqItem = new ReqOrderItem();
					reqItem.setOrderNo(orderNo);
					// A missing order item sets a failure message and moves to the next order.
					ResOrderItem resItem = sinoSoftApi.reqOrderItem(reqItem, url2, null);
					if (resItem != null) {
						// 生成金豆
						savePayment(resItem, orderNo);
						res.setErrCode("0000");
						res.setErrMsg("生成金豆成功！");
					} else {
						res.setErrCode("1111");
						res.setErrMsg("生成金豆失败，未查到相应订单！");
					}
					if (flag) {
						return res;
					} else {
						continue;
					}
				} catch (Exception e) {
					logger.info("订单号：" + orderNo + "~~~~~~生成金豆失败！");
					e.printStackTrace();
					res.setErrCode("1111");
					res.setErrMsg("生成金豆异常！");
					if (flag) {
						return res;
					} else {
						continue;
					}
				}
			}
			return res;
		} else {
			return res;
		}
	}

	@RequestMapping(method = { RequestMethod.GET, RequestMethod.POST }, value = "/userPlicyInputEoms")
	@ResponseBody
	public Object userPlicyInputEoms(@RequestBody String req, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Batch endpoint: for each login code returns the existing account, or creates one with a
		// fresh unique open ID, an MD5 of the last six characters as password, and a fixed app ID.
		logger.info("#######进入批量数据账号查询#######：" + req);
		List<PlicyInputInfoDto> plicyInputInfoDtoRess = new ArrayList<>();
		ReqPlicyInput reqPlicyInput = gson.fromJson(req, ReqPlicyInput.class);
		List<PlicyInputInfoDto> plicyInputInfoDtoReqs = reqPlicyInput.getPlicyInputEomsReqDtos();
		if (plicyInputInfoDtoReqs != null && plicyInputInfoDtoReqs.size() != -1) {
			for (PlicyInputInfoDto plicyInputInfoDto : plicyInputInfoDtoReqs) {
				PlicyInputInfoDto plicyInputInfoDtoRes = new PlicyInputInfoDto();
				String loginCode = plicyInputInfoDto.getRegisterMobile();

				// 根据账号查询用户账号是否存在
				AccountInfo accountInfo = accountMgrApi.findByLoginCode(loginCode);
				if (accountInfo != null) {// 存在该用户
					String account = accountInfo.getAccount();
					plicyInputInfoDtoRes.setUserId(account);
					plicyInputInfoDtoRes.setRegisterMobile(loginCode);
				} else {
					// 该用户不存在，则创建账户
					AccountInfo accountInfoTmp = new AccountInfo();
					String openId;
					AccountInfo v;
					// Open IDs are generated until one is not in use.
					do {
						openId = OpenID.generateOpenId();
						v = accountMgrApi.findByAccount(openId);
					} while (v != null);
					accountInfoTmp.setAccount(openId);

					// The login code must be at least six characters long.
					String password = Util.md5Encode(loginCode.substring(loginCode.length() - 6, loginCode.length()));
					accountInfoTmp.setStatus(AccountStatus.Valid);
					accountInfoTmp.setAppID("doubaoba");
					accountInfoTmp.setLoginCode(loginCode);
					accountInfoTmp.setPassword(password);
					accountInfoTmp.setCellphone(loginCode);

					accountMgrApi.saveAccount(accountInfoTmp);
					plicyInputInfoDtoRes.setUserId(accountInfoTmp.getAccount());
					plicyInputInfoDtoRes.setRegisterMobile(loginCode);
				}
				plicyInputInfoDtoRess.add(plicyInputInfoDtoRes);
			}
		}
		ResPlicyInput resPlicyInput = new ResPlicyInput();
		resPlicyInput.setPlicyInputEomsResDtos(plicyInputInfoDtoRess);
		return resPlicyInput;
	}
	
	/*
	 * 采销版 批量接口
	 * 批量数据保单收录
	 */
	@RequestMapping(value = "/userPlicyInput", method = {RequestMethod.GET,RequestMethod.POST})
	@ResponseBody
	public Object userPlicyInput(@RequestBody String req, HttpServletRequest request, HttpServletResponse response) throws Exception{
		// Batch endpoint: finds an account by mobile or registers one, optionally under an upper
		// account and a vip channel; register flag "0" means existing, "1" new, "3" new with an
		// upper account, "2" new with a vip extension.
		logger.info("#######进入批量数据账号查询#######："+req);
		
		ResPlicyInput resPlicyInput = new ResPlicyInput();
		try {
			PlicyInputInfoDto plicyInputInfoDtoRes = new PlicyInputInfoDto();
			ReqPlicyInput reqPlicyInput = gson.fromJson(req, ReqPlicyInput.class);
			PlicyInputInfoDto plicyInputInfoDtoReq = reqPlicyInput.getUserInfoReqDto();
			if(plicyInputInfoDtoReq!=null) {
				String loginCode=plicyInputInfoDtoReq.getRegisterMobile();
				//根据手机号查询用户信息
				com.telnedex.account.api.AccountInfo accountInfo = accountMgrApi.findByLoginCode(loginCode);
				if (accountInfo!=null) {
					String account = accountInfo.getAccount();
					//手机号已经注册
					plicyInputInfoDtoRes.setUserId(account);
					plicyInputInfoDtoRes.setRegisterMobile(loginCode);
					plicyInputInfoDtoRes.setAppId(accountInfo.getAppID());
					plicyInputInfoDtoRes.setRegisterFlag("0");
					//获取e销码
					AccountExtInfo extInfo = accountWebMgr.findAccountExt(account);
					// Existing accounts report their vip code, or F without one.
					if(extInfo != null && !Util.isEmpty(extInfo.getVip_code())){
						plicyInputInfoDtoRes.setVipVode(extInfo.getVip_code());
					}else{
						plicyInputInfoDtoRes.setVipVode("F");
					}
					
					resPlicyInput.setErrCode("0000");
					resPlicyInput.setErrMsg("注册成功");
				}else{
					//手机号未注册
					String vipCode="";
					//1.上级账号
					String userUpperLogId = plicyInputInfoDtoReq.getUserUpperLogId();
					// A named upper account must exist; its vip code becomes the candidate
					// channel.
					if(!Util.isEmpty(userUpperLogId)){
						AccountInfo upperAccountInfo = accountMgrApi.findByLoginCode(userUpperLogId);
						if (upperAccountInfo==null) {
							//数据错误
							resPlicyInput.setErrCode("1111");
							resPlicyInput.setErrMsg("录入上级账号不存在，请核实上级信息！");
							return resPlicyInput;
						}else{
							AccountExtInfo upperAccountExt = accountWebMgr.findAccountExt(upperAccountInfo.getAccount());
							if (upperAccountExt!=null) {
								vipCode=upperAccountExt.getVip_code();
							}
						}
					}
					
					//2.大V本人
					String vipLogId = plicyInputInfoDtoReq.getVipLogId();
					if(!Util.isEmpty(vipLogId)){
						AccountInfo vipAccountInfo = accountMgrApi.findByLoginCode(vipLogId);
						if (vipAccountInfo==null) {
							//数据错误
							resPlicyInput.setErrCode("1111");
							resPlicyInput.setErrMsg("录入大V本人账号不存在，请核实大V本人信息！");
							return resPlicyInput;
						}else{
							AccountExtInfo vipAccountExt = accountWebMgr.findAccountExt(vipAccountInfo.getAccount());
							if (vipAccountExt!=null) {
								// A named vip account must share the upper account's vip code when
								// both are given; its vip code then becomes the channel.
								if (!Util.isEmpty(vipCode) && !vipCode.equals(vipAccountExt.getVip_code())) {
									//数据错误
									resPlicyInput.setErrCode("1111");
									resPlicyInput.setErrMsg("上级账号与大V本人不是同一渠道，请核实信息！");
									return resPlicyInput;
								}
								vipCode=vipAccountExt.getVip_code();
							}
						}
					}
					
					
					// 注册用户
					// 获取随机openId
					com.telnedex.account.api.AccountInfo accountInfoTmp = new com.telnedex.account.api.AccountInfo();
					while (true) {
						String openId = OpenID.generateOpenId();
						com.telnedex.account.api.AccountInfo accountInfo1 = accountMgrApi.findByAccount(openId);
						if (accountInfo1 == null) {
							accountInfoTmp.setAccount(openId);
							break;
						}
					}
					// The password is the MD5 of the last six characters of the mobile number.
					String password = loginCode.substring(loginCode.length()-6,loginCode.length());
					password =Util.md5Encode(password);
					accountInfoTmp.setStatus(com.telnedex.account.api.AccountStatus.Valid);
					accountInfoTmp.setAppID("doubaoba");
					accountInfoTmp.setLoginCode(loginCode);
					accountInfoTmp.setPassword(password);
					accountInfoTmp.setCellphone(loginCode);
					plicyInputInfoDtoRes.setAppId("doubaoba");
					plicyInputInfoDtoRes.setRegisterFlag("1");
					
					if (!Util.isEmpty(userUpperLogId)) {
						// The parent is set to the upper login code as given in the request.
						accountInfoTmp.setParent(userUpperLogId);
						plicyInputInfoDtoRes.setRegisterFlag("3");
					}							
					
					accountMgrApi.saveAccount(accountInfoTmp);
									
					//验证e销码，1 代表是大V 2 代表是渠道商
					AccountExtInfo extInfo = accountWebMgr.findUpperOrVip(vipCode,"1");
					if (extInfo != null) {
						AccountExtInfo extInfoTmp= new AccountExtInfo();
						extInfoTmp.setAccount(accountInfoTmp.getAccount());
						extInfoTmp.setVipFlag("2");
						extInfoTmp.setVip_code(vipCode);
						extInfoTmp.setVip_name(extInfo.getVip_name());
						extInfoTmp.setSpecial_partner(extInfo.getSpecial_partner());
						extInfoTmp.setSpecial_partner_name(extInfo.getSpecial_partner_name());
						
						plicyInputInfoDtoRes.setVipVode(vipCode);
						
						accountWebMgr.addAccountExt(accountInfoTmp,extInfoTmp);
						plicyInputInfoDtoRes.setRegisterFlag("2");
					}
					else{
						plicyInputInfoDtoRes.setVipVode("F");
					}	
					plicyInputInfoDtoRes.setUserId(accountInfoTmp.getAccount());
					plicyInputInfoDtoRes.setRegisterMobile(loginCode);
				}
			}
			// Any path that reaches here reports 0000, including a request without user info.
			resPlicyInput.setErrCode("0000");
			resPlicyInput.setErrMsg("注册成功");
			resPlicyInput.setUserInfoResDto(plicyInputInfoDtoRes);
		
		} catch (Exception e) {
			e.printStackTrace();
			resPlicyInput.setErrCode("1111");
			resPlicyInput.setErrMsg("注册失败，逻辑异常");
		}
		logger.info("#######批量数据账号查询返回#######："+JSON.toJSONString(resPlicyInput));
		return resPlicyInput;
	}
	
	/**
	 * H5接口 撤销投保订单
	 ***/
	@Override
	public Object procReqRevokeOrder(Req req) throws Exception {
		//获取渠道号sourceCode
		com.telnedex.account.api.AccountInfo accountInfo = accountMgrApi.findByAccount(req.getAccount());
		// The account must exist, since its app ID is read as the source code.
		String sourceCode = accountInfo.getAppID();
		ReqRevokeOrder reqRevokeOrder = gson.fromJson(req.getPayload().toString(), ReqRevokeOrder.class);
		reqRevokeOrder.setSourceCode(sourceCode);
		LogRecordInfo logRecordInfo = new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
		ResRevokeOrder res = sinoSoftApi.reqRevokeOrder(reqRevokeOrder, url2, logRecordInfo);
		//修改本地订单状态
		MyOrderInfo orderInfo = walletMgrApi.findMyOrderInfo(null, null, reqRevokeOrder.getOrderNo(), null);
		// After the core call the local order's status is set to "10".
		if (orderInfo != null) {
			orderInfo.setOrderStauts("10");
			walletMgrApi.updateOrderInfo(orderInfo);
		}
		return res;
	}
	
	/**
	 * H5接口 保存车辆报价信息，获取任务单号
	 ***/
	@Override
	public Object procReqSaveCarQuoteInfo(Req req) throws Exception {
		// Saves a car quote at url6 without the four image fields, then uploads those images under
		// the returned task ID and may notify the customer.
		ReqSaveCarQuote reqSaveCarQuote = gson.fromJson(req.getPayload().toString(), ReqSaveCarQuote.class);
		Map<String, String> imgs = new HashMap<String, String>();
		if (!Util.isEmpty(reqSaveCarQuote.getIdCardEle())) {
			imgs.put("idCardEle", reqSaveCarQuote.getIdCardEle());
		}
		if (!Util.isEmpty(reqSaveCarQuote.getIdCardRev())) {
			imgs.put("idCardRev", reqSaveCarQuote.getIdCardRev());
		}
		if (!Util.isEmpty(reqSaveCarQuote.getDriverLicenEle())) {
			imgs.put("driverLicenEle", reqSaveCarQuote.getDriverLicenEle());
		}
		
		if (!Util.isEmpty(reqSaveCarQuote.getLastYearPolic())) {
			imgs.put("lastYearPolic", reqSaveCarQuote.getLastYearPolic());
		}
		ReqSaveCarQuote reqdto = new ReqSaveCarQuote();
		// Images are excluded from the copy sent to core and kept in the map for the upload below.
		BeanUtils.copyProperties(reqSaveCarQuote, reqdto,new String[]{"idCardEle","idCardRev","driverLicenEle","lastYearPolic"});
		ResSaveCarQuote carquote = sinoSoftApi.reqSaveCarQuoteInfo(reqdto, url6, null);
		try {
			//如果接口有返回,根据返回的单号保存客户证件信息
			if (carquote!=null) {
				imageapi.upImageInfo(imgs, carquote.getTaskID());
				// One channel code sends a message unless order type is "4"; status "0" and the
				// current time are sent.
				if("H5_DBB_JT".equals(reqSaveCarQuote.getChannelCode()) && !"4".equals(reqSaveCarQuote.getOrderType())){
					accountMgrApi.sendCarQuotaMessageOfJT(
							Util.isEmpty(reqSaveCarQuote.getLicenseNo())?"新车":reqSaveCarQuote.getLicenseNo(),
							"0",
							Util.isEmpty(reqSaveCarQuote.getCustomerMobile())?"":reqSaveCarQuote.getCustomerMobile(),
							reqSaveCarQuote.getOwner(),
							DateFormat.convent_yyyyMMddHHmmss(new Date()),
							reqSaveCarQuote.getChannelCode(),
							reqSaveCarQuote.getAreaCode());
				}
			}
		} catch (Exception e) {
			// Upload and message failures are logged; the saved quote is still returned.
			logger.error("上传证件影像资料异常！",e);
		}
		return carquote;
	}
	
	/**
	 * H5 owner 数据权限
	 * **/
	@Override
	public Object procReqRoleMenu(Req req) throws Exception {
		// Passes the H5 role menu request through to url6.
		ReqRoleMenu role = gson.fromJson(req.getPayload().toString(), ReqRoleMenu.class);
		ResRoleMenu res = sinoSoftApi.reqRoleH5Menu(role, url6,null);
		return res;
	}
	
	/**
	 * 获取影像件信息配置
	 */
	@Override
	public Object procReqImgConf(Req req) throws Exception {
		ReqImgConf reqImgConf = gson.fromJson(req.getPayload().toString(), ReqImgConf.class);
		ResImgConf res = new ResImgConf();
		List<ImgConf> imgConfs = new ArrayList<ImgConf>();
		ImageConfInfo imageConfInfo = new ImageConfInfo();
		// The stored quotation item must exist; its area and partner select the image
		// configuration.
		MyQuotationItemInfo myQuotationItemInfo = quotaionMgrApi.getQuotationItem(reqImgConf.getQuoteNo());
		imageConfInfo.setAreaCode(myQuotationItemInfo.getAreaCode());
		imageConfInfo.setPartnerCode(myQuotationItemInfo.getParter_no());
		imageConfInfo.setAppID(reqImgConf.getAppID());
		new ArrayList<>();
		//获取e销码
		AccountExtInfo extInfo = accountWebMgr.findAccountExt(req.getAccount());
		// The account's vip code narrows the configuration when present.
		if(extInfo != null && !Util.isEmpty(extInfo.getVip_code())){
			imageConfInfo.setVipCode(extInfo.getVip_code());
		}
		List<ImageConfInfo> imgConList = imageapi.imageConf(imageConfInfo);
		// Each configuration yields an entry with type, need flag and name only.
		for (ImageConfInfo imageInfo : imgConList) {
			ImgConf imgconf = new ImgConf();
			imgconf.setIDType(imageInfo.getIDType());
			imgconf.setNeedFlag(imageInfo.getNeedFlag());
			imgconf.setIDName(imageInfo.getIDName());
			imgConfs.add(imgconf);
		}
		res.setImgConfList(imgConfs);
		return res;
	}
	
	/**
	 * 保存服务配置信息
	 */
	@Override
	public Object procReqSaveServiceConfigs(Req req) throws Exception {
		// Passes the service configuration save through to the business endpoint.
		ReqSaveServiceConfigs reqSaveServiceConfigs = gson.fromJson(req.getPayload().toString(), ReqSaveServiceConfigs.class);
		ResSaveServiceConfigs res = sinoSoftApi.saveServiceConfigs(reqSaveServiceConfigs, url2, null);
		return res;
	}
}
