package com.telnedex.mobile.service;
import com.telnedex.account.api.AccountExtInfo;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.account.api.AccountWebMgr;
import com.telnedex.account.api.ChannelSetInfo;
import com.telnedex.account.api.Gender;
import com.telnedex.common.ApiException;
import com.telnedex.common.DateFormat;
import com.telnedex.common.OpenID;
import com.telnedex.common.Util;
import com.telnedex.group.api.GroupInfo;
import com.telnedex.group.api.GroupMgrApi;
import com.telnedex.mdr.api.model.LogRecordInfo;
import com.telnedex.mobile.basic.SinoSoftMgr;
import com.telnedex.mobile.basic.request.ReqBrokerageRegulation;
import com.telnedex.mobile.basic.request.ReqCouponRegulation;
import com.telnedex.mobile.basic.request.ReqGetVatFlag;
import com.telnedex.mobile.basic.request.ReqIntegralRegulation;
import com.telnedex.mobile.basic.request.ReqQueryPersonInfo;
import com.telnedex.mobile.basic.response.Coupon;
import com.telnedex.mobile.basic.response.ItemInfo;
import com.telnedex.mobile.basic.response.ResBrokerageRegulation;
import com.telnedex.mobile.basic.response.ResCouponRegulation;
import com.telnedex.mobile.basic.response.ResGetVatFlag;
import com.telnedex.mobile.basic.response.ResIntegralRegulation;
import com.telnedex.mobile.basic.response.ResQueryPersonInfo;
import com.telnedex.mobile.basic.response.ResVipAddPayment;
import com.telnedex.mobile.basic.response.VipAddPayment;
import com.telnedex.wallet.api.WalletMgrApi;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PaymentServiceImpl implements PaymentService {
    protected static final Logger logger = LoggerFactory.getLogger(PaymentServiceImpl.class);

    @Autowired
    private AccountMgrApi accountMgrApi;
    @Autowired
   	private AccountWebMgr accountWebMgr;
    @Autowired
	private GroupMgrApi groupMgrApi;
    @Autowired
   	private SinoSoftMgr sinoSoftMgr;
    @Autowired
    private WalletMgrApi walletMgrApi;
    
    /**
     * These values are read once, when the bean is created.
     */
    private String url = setting.getProperty("businessURL");
    private String url1 = setting.getProperty("ruleURL");
    
    String triggerLinks = parameter.getProperty("triggerLinks");
    String riskCodeBI = parameter.getProperty("riskCodeBI");
    String riskCodeCI = parameter.getProperty("riskCodeCI");
    String riskCode = parameter.getProperty("riskCode");
    
    @Override
	public void updateTicketByRecommand(String parent) throws Exception {
		AccountInfo parentUpper=accountMgrApi.getUserBasicInfo(parent);
		try{
			// regulationTicket returns null on any failure; the null result then fails here and is
			// swallowed by the catch below, so nothing is credited and the caller sees no error.
			ResCouponRegulation res =regulationTicket(parent,triggerLinks,riskCodeBI,null,null,null,"0");
			for(Coupon reCoupon:res.getRecommendCouponList()){
				// A coupon value that is not an integer throws here and stops the whole loop, so
				// coupons after it are not saved. Values of zero or below are skipped.
				if(!Util.isEmpty(reCoupon.getCouponValue())&&Integer.parseInt(reCoupon.getCouponValue())>0){
					Integer ticket = Integer.parseInt(reCoupon.getCouponValue());
					// Each ticket id is a random UUID with its hyphens removed, 32 hex characters.
					walletMgrApi.saveTicket(parent, UUID.randomUUID()
							.toString().replaceAll("-", ""),ticket, reCoupon.getCouponName(), 
							reCoupon.getPartnerCode(),null, reCoupon.getCouponType(), new Date(), 
							getWorkDay(new Date(), reCoupon.getEffectDayNum()==null?30:reCoupon.getEffectDayNum()), null, null);
				}
			}
			// Upper-level coupons go to the parent's own parent, and only when that account
			// exists.
			if(parentUpper.getParent()!=null){
			for(Coupon coupon:res.getRecommendUpperCouponList()){
				if(!Util.isEmpty(coupon.getCouponValue())&&Integer.parseInt(coupon.getCouponValue())>0){
					Integer ticketUpper = Integer.parseInt(coupon.getCouponValue());
					walletMgrApi.saveTicket(parentUpper.getParent(), UUID.randomUUID()
							.toString().replaceAll("-", ""),ticketUpper, coupon.getCouponName(), 
							coupon.getPartnerCode(),null, coupon.getCouponType(), new Date(), 
							getWorkDay(new Date(), coupon.getEffectDayNum()==null?30:coupon.getEffectDayNum()), null, null);
				}
			}
		}
		}catch(Exception e){
			// All failures end here; the declared Exception is never thrown past this point.
			e.printStackTrace();
		}
	}
    
	private ResBrokerageRegulation regulationCommission(String account, String expenseType,
			String triggerLink, String riskCode, String partnerCode, String areaCode, 
			Double totalPremium, Double thisPremium, Double prices, String insuranceFlag, 
			String riskCarModel, Integer registTimes, String thirdPartyLiabilityAmount, 
			String insureFlag, String vehicleClaimType,String sysInsuranceFlag,
			String useNatureCode, Double ecompensationRate) 
			throws Exception{
		AccountExtInfo extInfo = accountWebMgr.findAccountExt(account);
		AccountInfo accInfo = accountMgrApi.findByAccount(account);
		String appId = null;
		if(accInfo!=null){
			appId = accInfo.getAppID();
		}
		ReqBrokerageRegulation regulation = new ReqBrokerageRegulation();
		
		// The VIP code comes from the account extension when one is set; the WX_DBB_WDDP app
		// replaces it with a fixed code, and accounts without one send "F".
		if(extInfo !=null&&!Util.isEmpty(extInfo.getVip_code())){
			if("WX_DBB_WDDP".equals(accInfo.getAppID())){
				regulation.setVipCode("WDBASE2016");
			}else{
				regulation.setVipCode(extInfo.getVip_code());
			}
		}else{
			regulation.setVipCode("F");
		}
		regulation.setExpenseType(expenseType);
		regulation.setTriggerLink(triggerLink);
		if(!Util.isEmpty(riskCode)){
			regulation.setRiskCode(riskCode);
		}
		if(prices!=null){
			regulation.setPurchasePrice(prices);
		}
		regulation.setPartnerCode(partnerCode);
		regulation.setAreaCode(areaCode);
		regulation.setTotalPremium(totalPremium);
		regulation.setThisPremium(thisPremium);
		regulation.setInsuranceFlag(insuranceFlag);
		regulation.setRiskCarModel(riskCarModel);
		regulation.setRegistTimes(registTimes);
		regulation.setThirdPartyLiabilityAmount(thirdPartyLiabilityAmount);
		regulation.setInsureFlag(insureFlag);
		regulation.setVehicleClaimType(vehicleClaimType);
		regulation.setSysInsuranceFlag(sysInsuranceFlag);
		regulation.setUseNatureCode(useNatureCode);
		// Only these two app ids are mapped; any other app leaves the request's app id unset.
		if("WX_DBB_WDDP".equals(appId)){
			regulation.setAppID("doubaobaWD");
		}else if("WX_BB_WDDP".equals(appId)){
			regulation.setAppID("baobeiWD");
		}
		LogRecordInfo logRecordInfo = new LogRecordInfo();
        // Each outbound call gets its own 32-character log number.
        logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
		ResBrokerageRegulation res = sinoSoftMgr.reqBrokerageRegulation(regulation, url1, logRecordInfo);
		return res;
	}
	
	private ResIntegralRegulation regulationPoints(String triggerLink, String riskCode, 
			String partnerCode,String areaCode, Double thisPremium,Double prices,String insuranceFlag) 
			throws Exception{
		ReqIntegralRegulation regulation = new ReqIntegralRegulation();
		regulation.setTriggerLink(triggerLink);
		regulation.setThisPremium(thisPremium);
		regulation.setPartnerCode(partnerCode);
		if(!Util.isEmpty(riskCode)){
			regulation.setRiskCode(riskCode);
		}
		if(prices!=null){
			regulation.setPurchasePrice(prices);
		}
		regulation.setAreaCode(areaCode);
		regulation.setInsuranceFlag(insuranceFlag);
		LogRecordInfo logRecordInfo = new LogRecordInfo();
        logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
		ResIntegralRegulation res = sinoSoftMgr.reqIntegralRegulation(regulation, url1, logRecordInfo);
		return res;
	}
	
	/**
	 * Returns null when any lookup or the remote call fails.
	 */
	private ResCouponRegulation regulationTicket(String account, String triggerLink, String riskCode, 
			String partnerCode,String areaCode, String thisPremium,String first_single) throws Exception{
		ResCouponRegulation res = null;
		try{
			ReqCouponRegulation regulation = new ReqCouponRegulation();
			regulation.setAreaCode(areaCode);
			regulation.setPartnerCode(partnerCode);
			regulation.setRiskCode(riskCode);
			regulation.setThisPremium(thisPremium);
			regulation.setTriggerLink(triggerLink);
			AccountInfo accountInfo = accountMgrApi.getUserBasicInfo(account);
			GroupInfo groupInfo = groupMgrApi.getGroupInfo(null, account, null);
			// updateTicketByRecommand always passes "0" here.
			regulation.setFirstFlag(first_single);
		  	
		   	Calendar cal = Calendar.getInstance(); 
	        cal.setTime(DateFormat.convent_yyyyMMddHHmmss(accountInfo.getCreate_date()));
	        long time1 = cal.getTimeInMillis(); 
	        cal.setTime(new Date()); 
	        long time2 = cal.getTimeInMillis(); 
	        // Whole days since registration, truncated by integer division, so 36 hours gives 1.
	        // The create date is read with the yyyyMMddHHmmss pattern.
	        long between_days=(time2-time1)/(1000*3600*24);
	        regulation.setRegistDays(String.valueOf(between_days));
			regulation.setUserLevel(accountInfo.getLevel().name());
			regulation.setTotalQuantity(groupInfo.getInsurance_amt_per_year().toString());
			regulation.setTotalPremium(groupInfo.getInsurance_fee_per_year().toString());
			LogRecordInfo logRecordInfo = new LogRecordInfo();
	        logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
			res = sinoSoftMgr.reqCouponRegulation(regulation, url1, logRecordInfo);
		}catch(Exception e ){
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 处理过期保券定时器
	 */
	public void expiredTicket() throws ApiException {
		logger.info("###########进入处理过期保券定时器###############");
	}
	
	/**
	 * 查询人员信息
	 */
	public void queryPersonInfo() throws ApiException {
		logger.info("启动人员信息查询定时器同步保呗业务员！");
		// The sync window runs from yesterday to today, both as yyyyMMdd, so each daily run
		// overlaps the previous one by a day.
		Calendar cal = Calendar.getInstance();
		String endDate = DateFormat.convent_yyyyMMdd(new Date());
		cal.add(Calendar.DATE, -1);
		String startDate = DateFormat.convent_yyyyMMdd(cal.getTime());
		try{
			ReqQueryPersonInfo req = new ReqQueryPersonInfo();
			req.setSystemCode("113");
			req.setRequestType("C1");
			req.setPersonType("09");
			req.setUpdateStartDay(startDate);
			req.setUpdateEndDay(endDate);
			ResQueryPersonInfo res = sinoSoftMgr.reqQueryPersonInfo(req, url, null);
			// An empty or null response only logs and ends the run.
			if(res==null||res.getItemInfoList().size()==0){
				logger.info("人员信息接口无返回！");
			}else{
				for(ItemInfo itemInfo : res.getItemInfoList()){
					// Items without a user code are skipped, since the account is matched on it.
					if(!Util.isEmpty(itemInfo.getUserCode())){
						AccountExtInfo extInfo = new AccountExtInfo();
						extInfo.setSpecial_partner(true);
						extInfo.setSpecial_partner_name("CAIC");
						extInfo.setSalemanNumber(itemInfo.getUserCode());
						extInfo.setSalerRole(itemInfo.getSalerRole());
					 	extInfo.setSalerCategory(itemInfo.getSalerCategory());
					 	extInfo.setSalerType(itemInfo.getSalerType());
					 	extInfo.setSssessmentType(itemInfo.getSssessmentType());
					 	extInfo.setTeamTypeId(itemInfo.getTeamTypeId());
					 	extInfo.setTeamCode(itemInfo.getTeamCode());
					 	extInfo.setTeamCName(itemInfo.getTeamCName());
					 	extInfo.setMakeCom(itemInfo.getMakeCom());
					 	extInfo.setSaleStatus(itemInfo.getSaleStatus());
					 	extInfo.setFromCompany(itemInfo.getFromCompany());
					 	extInfo.setHrStatus(itemInfo.getHrStatus());
					 	extInfo.setPositionCode(itemInfo.getPositionCode());
						
						
						// For an existing account, only fields that came back non-empty replace
						// the stored values.
						AccountInfo aInfo = accountMgrApi.findByLoginCode(itemInfo.getUserCode());
						if(aInfo!=null){
							if(!Util.isEmpty(itemInfo.getUserName())){
								aInfo.setName(itemInfo.getUserName());
							}
							if(!Util.isEmpty(itemInfo.getSex())){
								// "1" means male; any other non-empty value is stored as female.
								if("1".equals(itemInfo.getSex())){
									aInfo.setGender(Gender.Male);
								}else{
									aInfo.setGender(Gender.Female);
								}
							}
							if(!Util.isEmpty(itemInfo.getMobile())){
								aInfo.setCellphone(itemInfo.getMobile());
							}
							if(!Util.isEmpty(itemInfo.getIdentifyNumber())){
								aInfo.setId_card(itemInfo.getIdentifyNumber());
							}
							aInfo.setUserTypeName("salesman");
							extInfo.setAccount(aInfo.getAccount());
							accountWebMgr.addAccountExt(aInfo, extInfo);
						}else{
							AccountInfo v = null;
							aInfo = new AccountInfo();
							String openId = null;
							// generate open ids until one is not yet taken
							do {
								openId = OpenID.generateOpenId();
								v = accountMgrApi.findByAccount(openId);
							} while (v != null);
							aInfo.setAccount(openId);
							aInfo.setName(itemInfo.getUserName());
							// For new accounts, an empty or missing sex is also stored as female.
							if("1".equals(itemInfo.getSex())){
								aInfo.setGender(Gender.Male);
							}else{
								aInfo.setGender(Gender.Female);
							}
							aInfo.setCellphone(itemInfo.getMobile());
							aInfo.setId_card(itemInfo.getIdentifyNumber());
							aInfo.setLoginCode(itemInfo.getUserCode());
							aInfo.setAppID("baobei");
							aInfo.setUserTypeName("salesman");
							extInfo.setAccount(aInfo.getAccount());
							accountWebMgr.addAccountExt(aInfo, extInfo);
						}
						// The bank card is bound for both existing and new accounts, but only when
						// an account number came back.
						if(!Util.isEmpty(itemInfo.getAccount())){
							accountMgrApi.bindBankNo(aInfo.getAccount(), null, itemInfo.getBankTypeCode(), itemInfo.getAccount(), 
									itemInfo.getBank(), itemInfo.getBankArea(), null, null);
						}
					}
				}
			}
		}catch(Exception e){
			// One failing item stops processing of all the items after it.
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null when the driver class is missing or the connection fails; the caller owns the
	 * returned connection and must close it.
	 */
	private static Connection getConnection() {
		 String driver = Util.getPropertie2("database.driver");
		 String url = Util.getPropertie2("database.url");
		 String user = Util.getPropertie2("database.user");
		 String password = Util.getPropertie2("database.password");
		 Connection conn = null;
		 try {
		 Class.forName(driver);
		 conn = (Connection) DriverManager.getConnection(url,user,password);
		 logger.info("##########MySql数据库远程连接成功！");
		 } catch (ClassNotFoundException e) {
		 e.printStackTrace();
		 } catch (SQLException e) {
		 e.printStackTrace();
		 }
		 return conn;
		 }
	
	private void getVipCumulativeAmount(List<VipData> vipDatas,AccountExtInfo accountExtInfo,ChannelSetInfo cInfo,
			String achievType, String totalType,String generateDate,Boolean upper) throws Exception{
		try{
			
			if(vipDatas!=null&&vipDatas.size()>0){
				for(VipData vipData : vipDatas){
					String type="vip";
					String uppAccount = null;
					// The upper account is looked up only for the member's own record, so that it
					// can be saved with it. On the upper pass, the amount is booked to the upper
					// account under type "uppVip".
					if(!upper&&cInfo!=null){
						AccountInfo aInfo = accountMgrApi.findByLoginCode(cInfo.getUpperCode());
						if(aInfo!=null){
							uppAccount = aInfo.getAccount();
						}
					}
					String account=accountExtInfo.getAccount();
					if(upper){
						AccountInfo aInfo = accountMgrApi.findByLoginCode(cInfo.getUpperCode());
						account = aInfo.getAccount();
						type = "uppVip";
					}
					StringBuffer proportionBIAdd = new StringBuffer("");
					StringBuffer proportionCIAdd = new StringBuffer("");
					String proBI=null;
					String proCI=null;
					Integer addPaymentBI=0;
					Integer addPaymentCI=0;
					Integer addPayment=0;
					Double biPremium =vipData.getBiPremium();
					Double ciPremium =vipData.getCiPremium();
					// The tax flag is asked for the BI risk code only, but when it is "1" it
					// switches both BI and CI to the pure premiums. If the query fails, the gross
					// premiums stay in use.
					try{
						ReqGetVatFlag reqvFlag = new ReqGetVatFlag();
						reqvFlag.setPartnerCode(vipData.getPartnerCode());
						reqvFlag.setRiskCode(riskCodeBI);
						ResGetVatFlag resvFlag = sinoSoftMgr.reqGetVatFlag(reqvFlag, url, null);
						if(resvFlag!=null&&"1".equals(resvFlag.getPermiumTaxFlag())){
							biPremium =vipData.getPureBiPremium();
							ciPremium =vipData.getPureCiPremium();
						}
					}catch(Exception e){
						e.printStackTrace();
					}
					
					logger.info("合作方："+vipData.getPartnerCode()+"视图返回的商业交强保费分别为："+biPremium+","+ciPremium);
					ResVipAddPayment resVipAddPaymentBI = getResVipAddPayment(accountExtInfo.getVip_code(), riskCodeBI,vipData.getPartnerCode(),biPremium);
					ResVipAddPayment resVipAddPaymentCI = getResVipAddPayment(accountExtInfo.getVip_code(), riskCodeCI,vipData.getPartnerCode(),ciPremium);
					// The combined tier is looked up on the sum of BI and CI. Both premiums must
					// therefore be non-null, or unboxing throws.
					ResVipAddPayment resTotalPayment = getResVipAddPayment(accountExtInfo.getVip_code(), riskCode,vipData.getPartnerCode(),biPremium+ciPremium);
					List<VipAddPayment> vipAddPaymentsBI = resVipAddPaymentBI.getVipAddPayments();
					List<VipAddPayment> vipAddPaymentsCI = resVipAddPaymentCI.getVipAddPayments();
					List<VipAddPayment> vipAddPayments = resTotalPayment.getVipAddPayments();
					// A progressive value of "1" uses paymentCount1, and its proportion text loses
					// its last character. Otherwise paymentCount2 is used and the text is kept as
					// returned.
					if(cInfo.getProgressive()!=null&&"1".equals(cInfo.getProgressive())){
						// A total type of "1" computes BI and CI separately and adds them. Any
						// other value computes one amount on the summed premium. In that case
						// addPaymentBI and addPaymentCI stay 0 and the proportion is carried in
						// proBI alone.
						if("1".equals(totalType)){
							addPaymentBI = paymentCount1(biPremium, vipAddPaymentsBI, proportionBIAdd);
							addPaymentCI = paymentCount1(ciPremium, vipAddPaymentsCI, proportionCIAdd);
							// Text of one character or less leaves proBI null instead of becoming
							// an empty string.
							if(proportionBIAdd.toString().length()>1){
								proBI = proportionBIAdd.toString().substring(0,proportionBIAdd.toString().length()-1);
							}
							if(proportionCIAdd.toString().length()>1){
								proCI = proportionCIAdd.toString().substring(0,proportionCIAdd.toString().length()-1);
							}
							addPayment  = addPaymentBI+addPaymentCI;
						}else{
							addPayment = paymentCount1(biPremium+ciPremium, vipAddPayments, proportionBIAdd);
							if(proportionBIAdd.toString().length()>1){
								proBI = proportionBIAdd.toString().substring(0,proportionBIAdd.toString().length()-1);
							}
						}
						logger.info(achievType+"分段累计商业交强累计绩效："+totalType+","+addPaymentBI+","+addPaymentCI);
					}else{
						if("1".equals(totalType)){
							addPaymentBI = paymentCount2(biPremium, vipAddPaymentsBI, proportionBIAdd);
							addPaymentCI = paymentCount2(ciPremium, vipAddPaymentsCI, proportionCIAdd);
							addPayment = addPaymentBI+addPaymentCI;
							proBI=proportionBIAdd.toString();
							proCI=proportionCIAdd.toString();
						}else{
							addPayment = paymentCount2(biPremium+ciPremium, vipAddPayments, proportionBIAdd);
							proBI=proportionBIAdd.toString();
						}
						logger.info(achievType+"累进累计商业交强累计绩效："+totalType+","+addPaymentBI+","+addPaymentCI);
					}
					// One record is saved per partner row, under the member's account or the upper
					// account as chosen above.
					saveAmountByDay(account,accountExtInfo.getVip_code(),
							addPaymentBI,addPaymentCI,addPayment,biPremium,ciPremium,null,null,proBI,proCI,achievType,generateDate,false,"2",vipData.getPartnerCode(),uppAccount,type,totalType);
				}
			}
		}catch(Exception e){
			// Any failure stops the remaining partner rows, and the caller is not told.
			e.printStackTrace();
		}
	}
}
