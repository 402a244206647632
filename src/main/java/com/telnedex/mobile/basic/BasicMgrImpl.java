package com.telnedex.mobile.basic;
import com.telnedex.account.api.AccountExtInfo;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.account.api.AccountWebMgr;
import com.telnedex.account.api.ChannelSetInfo;
import com.telnedex.account.api.CustomMgrApi;
import com.telnedex.account.api.QuotaionMgrApi;
import com.telnedex.account.api.ShopMgrApi;
import com.telnedex.activity.api.ActivityMgrApi;
import com.telnedex.common.Util;
import com.telnedex.common.gateway.Req;
import com.telnedex.common.gateway.RequestProcBase;
import com.telnedex.group.api.GroupMgrApi;
import com.telnedex.image.api.ImageMgrApi;
import com.telnedex.mdr.api.MdrApi;
import com.telnedex.mdr.api.model.LogRecordInfo;
import com.telnedex.message.api.MessageMgrApi;
import com.telnedex.mobile.basic.request.CarInfos;
import com.telnedex.mobile.basic.request.CarTaxInfo;
import com.telnedex.mobile.basic.request.InsuredInfo;
import com.telnedex.mobile.basic.request.Kinds;
import com.telnedex.mobile.basic.request.ReqArea;
import com.telnedex.mobile.basic.request.ReqKindProject;
import com.telnedex.mobile.basic.request.ReqPartner;
import com.telnedex.mobile.basic.request.ReqPartnerDifference;
import com.telnedex.mobile.basic.request.ReqPayType;
import com.telnedex.mobile.basic.request.ReqQuotation;
import com.telnedex.mobile.basic.response.ClaimInfo;
import com.telnedex.mobile.basic.response.Kind;
import com.telnedex.mobile.basic.response.KindList;
import com.telnedex.mobile.basic.response.Partner;
import com.telnedex.mobile.basic.response.ReinsureInfo;
import com.telnedex.mobile.basic.response.ResArea;
import com.telnedex.mobile.basic.response.ResKindProject;
import com.telnedex.mobile.basic.response.ResPartner;
import com.telnedex.mobile.basic.response.ResPartnerDifference;
import com.telnedex.mobile.basic.response.ResPayType;
import com.telnedex.mobile.basic.response.ResQuotation;
import com.telnedex.mobile.service.PaymentService;
import com.telnedex.payment.api.PaymentMgrApi;
import com.telnedex.wallet.api.WalletMgrApi;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Handles basic insurance requests such as areas, partners, kind projects,
 * payment types and quotations.
 */
@Controller
@RequestMapping("/basic")
public class BasicMgrImpl extends RequestProcBase implements BasicMgr {
	//获取哪个文件的内容
	private static Properties setting = new Util().getProperties("setting.properties");
	//重要参数
	private static Properties parameter = new Util().getProperties("parameter.properties");
	//载入账户相关Api的spring配置文件
    @Autowired
    private AccountMgrApi accountMgrApi;
    
    @Autowired
    private AccountWebMgr accountWebMgr;
    
    //载入活动相关Api的spring配置文件
    @Autowired
    private ActivityMgrApi activityMgrApi;
    
    @Autowired
    private CustomMgrApi customMgrApi;
    
    //载入团体相关Api的spring配置文件
    @Autowired
    private GroupMgrApi groupMgrApi;
    
    //载入资源上传相关Api的spring配置文件
    @Autowired
    private ImageMgrApi imageapi;
    
    //载入日志相关Api的spring配置文件
    @Autowired
    private MdrApi mdrApi;
    
    @Autowired
    private MessageMgrApi messageMgrApi;
    
    //载入支付相关Api的spring配置文件
    @Autowired
    private PaymentMgrApi paymentMgrApi;
    
    @Autowired
    private PaymentService paymentService;
    
    @Autowired
    private QuotaionMgrApi quotaionMgrApi;
    
    //载入经销商相关Api的spring配置文件
    @Autowired
    private ShopMgrApi shopMgrApi;
    
    //载入Sino相关功能获取的spring配置文件
    @Autowired
    private SinoSoftMgr sinoSoftApi;
    
    //载入钱包相关Api的spring配置文件
    @Autowired
    private WalletMgrApi walletMgrApi;
    
    /**
     * These values are read from setting.properties for each instance. Lookups use basicURL and
     * quotations use businessURL.
     */
    private String url =setting.getProperty("basicURL");
    private String url1 = setting.getProperty("ruleURL");
    private String url2 = setting.getProperty("businessURL");
    private String url3 = setting.getProperty("vehicleURL");
    private String url4 = setting.getProperty("modelURL");
    private String url5 = setting.getProperty("AccidentURL");
    private String url6 = setting.getProperty("eomsURL");

	@Override
	public Object procReqArea(Req req) throws Exception {
		ReqArea reqArea=gson.fromJson(req.getPayload().toString(),ReqArea.class);
   		LogRecordInfo logRecordInfo = new LogRecordInfo();
		// Each call gets a 32-character hex log number, which is a random UUID with its hyphens
		// removed.
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
   		ResArea res = sinoSoftApi.reqArea(reqArea, url, logRecordInfo);
   		return res;
	}
	@Override
	public Object procReqPartner(Req req) throws Exception {
		ReqPartner reqPartner=gson.fromJson(req.getPayload().toString(),ReqPartner.class);
   		LogRecordInfo logRecordInfo = new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
   		ResPartner res = sinoSoftApi.reqPartner(reqPartner, url, logRecordInfo);
   		AccountExtInfo ext = accountWebMgr.findAccountExt(req.getAccount());
   		// For special accounts, only partners whose trimmed code exactly matches an entry in the
   		// comma-separated name list are kept. List entries are not trimmed, so an entry like " A"
   		// never matches. When the service returns no partners, the result becomes an empty list.
   		if(ext != null && ext.getSpecial_partner() != null && ext.getSpecial_partner()){ // 特殊代理人或者分销商 处理原有预报价代理人
   			String[] partners = ext.getSpecial_partner_name().split(",");
   			List<Partner> spPartner = new ArrayList<>();
   			if(res!= null && res.getPartners() != null && res.getPartners().size() > 0){
   				for(Partner part : res.getPartners()){
   					String pc;
   					if(!Util.isEmpty(part.getPartnerCode())){
   						pc = part.getPartnerCode().trim();
   					} else {
   						pc = part.getPartnerCode();
   					}
   					for(String str : partners){
   						if(str.equals(pc)){
   							Partner pp = new Partner();
   							pp.setPartnerCode(part.getPartnerCode());
   							pp.setPartnerName(part.getPartnerName());
   							spPartner.add(pp);
   							break;
   						}
   					}
   				}
   				res.getPartners().clear();
   			}
   			res.setPartners(spPartner);
   		}
   		return res;
	}
	@Override
	public Object procReqKindProject(Req req) throws Exception {
		ReqKindProject reqKindProject=gson.fromJson(req.getPayload().toString(),ReqKindProject.class);
   		LogRecordInfo logRecordInfo = new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
   		ResKindProject res = sinoSoftApi.reqKindProject(reqKindProject, url, logRecordInfo);
   		if(res!= null && res.getKindList() != null){
	   		List<Kind> kinds = new ArrayList<>();
	   		for(Kind kind:res.getKindList()){
	   			// Only kinds whose project code contains "P" anywhere are kept. A null project
	   			// code throws.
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

	@Override
	public Object procReqPayType(Req req) throws Exception {
		ReqPayType reqPayType=gson.fromJson(req.getPayload().toString(),ReqPayType.class);
   		LogRecordInfo logRecordInfo = new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
   		ResPayType res = sinoSoftApi.reqPayType(reqPayType, url, logRecordInfo);
   		return res;
	}
	
	@Override
	public Object procReqPartnerDifference(Req req) throws Exception {
		ReqPartnerDifference reqPartnerDifference=gson.fromJson(req.getPayload().toString(),ReqPartnerDifference.class);
   		LogRecordInfo logRecordInfo = new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
   		ResPartnerDifference res = sinoSoftApi.reqPartnerDifference(reqPartnerDifference, url, logRecordInfo);
   		return res;
	}
	
	@Override
	public Object procReqQuotation(Req req) throws Exception {
		
		ReqQuotation reqQuotation=gson.fromJson(req.getPayload().toString(),ReqQuotation.class);
		ReqQuotation reqAugin = new ReqQuotation();
		// Date, hour and check-code fields are left out of the copy so they can be filled below
		// per kind. "BZ" brings over only the CI fields and any other kind brings over only the BI
		// fields. A list with only "BZ" leaves every BI field null.
		BeanUtils.copyProperties(reqQuotation, reqAugin,new String[]{"startDateBI","startHourBI","startDateCI","startHourCI","endDateBI","endHourBI"
				,"endDateCI","endHourCI","tfCheckCodeBI","tfCheckCodeCI"});
		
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
		AccountExtInfo extInfo = accountWebMgr.findAccountExt(req.getAccount());
		// The account's VIP code is used only when the request has none. The account's own agency
		// code is set after the channel lookup, so it wins over the channel's code. Without any
		// VIP code the request falls back to "F".
		if(Util.isEmpty(reqAugin.getVipCode()) && extInfo != null && !Util.isEmpty(extInfo.getVip_code())){
			reqAugin.setVipCode(extInfo.getVip_code());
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
			if(!Util.isEmpty(extInfo.getAgencyCode())){
				reqAugin.setAgencyCode(extInfo.getAgencyCode());
			}
		}else if(Util.isEmpty(reqAugin.getVipCode())){
			reqAugin.setVipCode("F");
		}
		
		List<InsuredInfo> insuredInfoList = reqAugin.getInsuredInfoList();
		List<InsuredInfo> insuredInfos = new ArrayList<>();
		for(InsuredInfo insInfo:insuredInfoList){
			
			// An insured without a nature is sent as "3".
			if(Util.isEmpty(insInfo.getInsuredNature())){
				insInfo.setInsuredNature("3");
			}
			
			// For holders with flag "0010000" and ID type "01", sex is read from the
			// second-to-last character of the ID number: even gives "1" and odd gives "0". An ID
			// ending "...1234" yields 3, so the sex is "0". A number shorter than two characters,
			// or a non-digit in that position, throws out of the method.
			if("0010000".equals(insInfo.getInsuredFlag()) && "01".equals(insInfo.getIdentifyType())){
				String idno = insInfo.getIdentifyNumber();
				if(!Util.isEmpty(idno)){
					Integer i = Integer.valueOf(idno.substring(idno.length() - 2, idno.length()-1));
					if (i%2==0) {
						insInfo.setSex("1");
					} else {
						insInfo.setSex("0");
					}
					insInfo.setDriverAge(String.valueOf(IdNOToAge(idno)));
				}
			}
			
			// For flag "0001000", the driver age comes from the license acceptance date rather
			// than the ID number.
			if("0001000".equals(insInfo.getInsuredFlag()) && !Util.isEmpty(insInfo.getAcceptLicenseDate())){
				insInfo.setDriverAge(getage(insInfo.getAcceptLicenseDate()).toString());
			}
			
			insuredInfos.add(insInfo);
		}
		
		reqAugin.setInsuredInfoList(insuredInfos);
		AccountInfo accountInfo = accountMgrApi.findByAccount(req.getAccount());
		if(accountInfo!=null){
			// When the account has no cellphone, the account name is used as the mobile number.
			if(!Util.isEmpty(accountInfo.getCellphone())){
				reqAugin.setMobileNo(accountInfo.getCellphone());
			}else{
				reqAugin.setMobileNo(accountInfo.getAccount());
			}
			// Personnel types "1" and "2" send their own sales number and company. Others send the
			// parent's values as the upper sales codes, and only when the parent's user type is
			// "salesman".
			if(extInfo!= null && ("1".equals(extInfo.getPersonnelType())||"2".equals(extInfo.getPersonnelType()))){
				reqAugin.setSalesCode(extInfo.getSalemanNumber());
				reqAugin.setSalesComCode(extInfo.getMakeCom());
			}else{
				AccountInfo ainInfo = accountMgrApi.findByAccount(accountInfo.getParent());
				if(ainInfo!=null && "salesman".equals(ainInfo.getUserTypeName())){
					AccountExtInfo extInfo2 = accountWebMgr.findAccountExt(ainInfo.getAccount());
					if(extInfo2 != null){
						reqAugin.setUpSalesCode(extInfo2.getSalemanNumber());
						reqAugin.setUpSalesComCode(extInfo2.getMakeCom());
					}
				}
			}
			if(Util.isEmpty(reqAugin.getSourceCode())){
				reqAugin.setSourceCode(accountInfo.getAppID());
			}
		}
		CarInfos carInfos =reqQuotation.getCarInfo();
		// A missing or zero exhaust scale is sent as 10.
		if(carInfos.getExhaustScale()==null || carInfos.getExhaustScale().doubleValue() == 0){
			carInfos.setExhaustScale(10d);
		}
		// The frame number is upper-cased before it is sent and logged. A null frame number throws
		// here.
		carInfos.setFrameNo(carInfos.getFrameNo().toUpperCase());
		reqAugin.setCarInfo(carInfos);
   		LogRecordInfo logRecordInfo = new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));

		if("330200".equals(reqAugin.getAreaCode())){//宁波车船税申报日期
			CarTaxInfo carTaxInfo = reqAugin.getCarTaxInfo();
			carTaxInfo.setDeclareDate(reqAugin.getQuoteDate());
			reqAugin.setCarTaxInfo(carTaxInfo);
		}

		reqAugin.setUserId(req.getAccount());
		// The first entry is the direct upper account and the second is the top upper account.
		// Null entries are sent as "".
		List<String> listUser = accountMgrApi.listUpAccount(req.getAccount(),2);
		if(listUser!=null && listUser.size() > 0){
			reqAugin.setUserUpperId(listUser.get(0)==null?"":listUser.get(0));
			if(listUser.size()>1){
				reqAugin.setUserTopUpperId(listUser.get(1)==null?"":listUser.get(1));
			}
		}
		
		// The request's unique ID becomes the quote number.
		reqAugin.setQuoteNo(reqQuotation.getUniqueID());
   		ResQuotation res = sinoSoftApi.reqQuotation(reqAugin, url2, logRecordInfo);
   		Double benchmarkBIPremium=0d,benchmarkCIPremium=0d;
   		Double benchmarkSumPremium = 0d;
   		ReqPartner reqPartner = new ReqPartner();
   		reqPartner.setAccount(reqAugin.getAccount());
   		reqPartner.setAreaCode(reqAugin.getAreaCode());
   		reqPartner.setRiskCode(parameter.getProperty("riskCodeBI"));
   		// Codes are mapped to names with a partner lookup under the BI risk code, and no log
   		// record is passed for it.
   		ResPartner parters = sinoSoftApi.reqPartner(reqPartner,url,null);

   		List<ReinsureInfo> listrReinsureInfos = res.getReinsureInfoList();
   		if(listrReinsureInfos!=null && listrReinsureInfos.size()>0){
   			List<ReinsureInfo> reinsureInfos = new ArrayList<>();
   			// An insurer code is replaced by the matching partner name. With no match the code
   			// stays as it is, and with several matches the last one wins.
   			for(ReinsureInfo reinsureInfo : listrReinsureInfos){
   				String code = reinsureInfo.getInsurerCode();
   				if(parters.getPartners() != null){
	   				for(Partner part : parters.getPartners()){
	   					if(part.getPartnerCode().equals(code)){
	   						reinsureInfo.setInsurerCode(part.getPartnerName());
	   					}
	   				}
   				}
   				reinsureInfos.add(reinsureInfo);
   			}
   			res.setReinsureInfoList(reinsureInfos);
   		}
   		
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
		
   		// "BZ" premiums add to the CI total, "M" is left out, and every other kind adds to the BI
   		// total. A null premium counts as 0. With BZ 950, A 2000, B 800, M 300 and a car-ship tax
   		// of 300, CI is 950, BI is 2800 and the sum is 4050.
   		for(KindList kindList:res.getKindList()){
   			if("BZ".equals(kindList.getKindCode())){
				benchmarkCIPremium+=kindList.getBenchmarkPremium()==null?0:kindList.getBenchmarkPremium().doubleValue();
   			}else if(!"M".equals(kindList.getKindCode())){
   				benchmarkBIPremium+=kindList.getBenchmarkPremium()==null?0:kindList.getBenchmarkPremium().doubleValue();
   			}
   		}
   		benchmarkSumPremium = benchmarkCIPremium + benchmarkBIPremium + (res.getCarShipTax()==null?0:res.getCarShipTax().doubleValue());
   		// A standard sum premium returned by the service replaces the computed sum.
   		if(res.getStandardSumPremium() != null){
   			benchmarkSumPremium = res.getStandardSumPremium();
   		}
   		res.setBenchmarkBIPremium(benchmarkBIPremium);
   		res.setBenchmarkCIPremium(benchmarkCIPremium);
   		res.setBenchmarkSumPremium(benchmarkSumPremium);
   		res.setRiskModelDimension(res.getNewVehicleClass());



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
	
}
