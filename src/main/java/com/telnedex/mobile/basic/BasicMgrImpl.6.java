package com.telnedex.mobile.basic;
import com.telnedex.account.api.AccountExtInfo;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.account.api.AccountWebMgr;
import com.telnedex.account.api.ChannelSetInfo;
import com.telnedex.account.api.TicketItemInfo;
import com.telnedex.common.DateFormat;
import com.telnedex.common.Util;
import com.telnedex.common.gateway.Req;
import com.telnedex.common.gateway.RequestProcBase;
import com.telnedex.mdr.api.model.LogRecordInfo;
import com.telnedex.mobile.basic.request.ReqBrokerageRegulation;
import com.telnedex.mobile.basic.request.ReqCheckTicket;
import com.telnedex.mobile.basic.request.ReqCouponPayRegulation;
import com.telnedex.mobile.basic.request.ReqCouponRegulation;
import com.telnedex.mobile.basic.request.ReqIntegralRegulation;
import com.telnedex.mobile.basic.request.ReqOrderItem;
import com.telnedex.mobile.basic.response.Coupon;
import com.telnedex.mobile.basic.response.Insured;
import com.telnedex.mobile.basic.response.ResBrokerageRegulation;
import com.telnedex.mobile.basic.response.ResCheckTicket;
import com.telnedex.mobile.basic.response.ResCouponPayRegulation;
import com.telnedex.mobile.basic.response.ResCouponRegulation;
import com.telnedex.mobile.basic.response.ResIntegralRegulation;
import com.telnedex.mobile.basic.response.ResOrderItem;
import com.telnedex.mobile.basic.response.UserIntegral;
import com.telnedex.wallet.api.TicketInfo;
import com.telnedex.wallet.api.WalletMgrApi;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/basic")
public class BasicMgrImpl extends RequestProcBase implements BasicMgr {

	@Autowired
	private AccountMgrApi accountMgrApi;
	
	@Autowired
	private AccountWebMgr accountWebMgr;
	
	@Autowired
	private SinoSoftMgr sinoSoftApi;
	
	@Autowired
	private WalletMgrApi walletMgrApi;

	private String url1 = setting.getProperty("ruleURL");
	
	private String url2 = setting.getProperty("businessURL");
	
	@Override
	public Object procReqCheckTicket(Req req) throws Exception {
		ReqCheckTicket reqTicket = gson.fromJson(req.getPayload().toString(), ReqCheckTicket.class);
		ResCheckTicket resTicket = new ResCheckTicket();
		TicketItemInfo itemInfo = accountMgrApi.getTicketItem(reqTicket.getOrderNo());
		List<String> ticketlist = accountMgrApi.getTickets(reqTicket.getOrderNo());
		Integer oldTickets = 0;
		Boolean flag = true;
		if (itemInfo != null && ticketlist != null) {
			logger.info("选中占用的保券："+itemInfo.getTicket_no());
			resTicket.setOldPremium(itemInfo.getSumPremium());
			resTicket.setOldAmount(itemInfo.getUserTicket());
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
			if (!flag) {
				//重置券
				accountMgrApi.deletTicketItem(reqTicket.getOrderNo(), itemInfo.getTicket_no());
			}
		}
		resTicket.setReturnFlag(flag);
		if (!flag) {
			//再次推荐当前用户可以使用的银豆
			List<TicketInfo> listTicket = walletMgrApi.listTicket(req.getAccount(), null, null, false, true, new Date(), null, null);
			if (listTicket == null || listTicket.size() <= 0) {
				resTicket.setContent("您的本单占用银豆已被其它保单转为金豆,原保券总额度为:"+oldTickets+",原转金豆额度为:"+itemInfo.getUserTicket()+",您已经没有了银豆,请继续加油!");
				return resTicket;
			}
			
			ReqOrderItem reqOrderItem = new ReqOrderItem();
			reqOrderItem.setOrderNo(reqTicket.getOrderNo());
			ResOrderItem resOrderItem = sinoSoftApi.reqOrderItem(reqOrderItem, url2, null);
			resTicket.setNewPremium(resOrderItem.getSumPremium());
			
			AccountInfo account = accountMgrApi.getUserBasicInfo(req.getAccount());
			AccountExtInfo extInfo = accountWebMgr.findAccountExt(req.getAccount());
			
			//获得用户的优惠券 列表
			ReqCouponPayRegulation reqCoupon = new ReqCouponPayRegulation();
			reqCoupon.setUserLevel(account.getLevel().name());
			reqCoupon.setPremium(resOrderItem.getSumPremiumBI());
			if (extInfo != null && "CPIC".equals(extInfo.getSpecial_partner_name())) {
				reqCoupon.setPartnerCode("CPIC");
			} else {
				reqCoupon.setPartnerCode("CAIC");
			}
			
			ResCouponPayRegulation rescoupon = sinoSoftApi.reqCouponPayRegulation(reqCoupon, url1, null);
			Integer quotaTicket = 0;
			Integer newTickets = 0;
			StringBuffer strBuff = new StringBuffer();
			if (rescoupon != null) { //有效的优惠券
				quotaTicket = rescoupon.getCouponValue().intValue();
				//获得在额度内容的保券列表
				List<TicketInfo> quotList = getListTickValid(listTicket, quotaTicket, req.getAccount(), null, null);
				for (TicketInfo ticketInfo : quotList) {
					newTickets += ticketInfo.getAmount().intValue();
					strBuff.append(ticketInfo.getTicket_no()).append(",");
				}
				if (quotaTicket > newTickets) {
					quotaTicket = newTickets;
				}
			}
			resTicket.setNewAmount(quotaTicket);
			resTicket.setNewTicket(newTickets);
			String ticketnos = strBuff.toString();
			if (!Util.isEmpty(ticketnos)) {
				ticketnos = ticketnos.substring(0, ticketnos.length()-1);
				String carOwner = "";
				List<Insured> insureds = resOrderItem.getInsuredList();
				for (Insured insured : insureds) {
					if ("0010000".equals(insured.getInsuredFlag())) {
						carOwner = insured.getInsuredName();
					}
				}
				accountMgrApi.saveTicketItem(req.getAccount(), reqTicket.getOrderNo(), ticketnos, carOwner, 
						resOrderItem.getCarInfo().getLicenseNo(), resOrderItem.getCarInfo().getFrameNo(), Util.currencyYuanToFen(resOrderItem.getSumPremium()), quotaTicket);
			}
			resTicket.setContent("您的本单占用银豆已被其它保单转为金豆,原保券总额度为:"+oldTickets+",原转金豆额度为:"+itemInfo.getUserTicket()
					+";系统重新为您推荐新的银豆,总额度为:"+newTickets+",转金豆额度为:"+quotaTicket+",是否确定使用?");
		}
		return resTicket;
	}
	
	private Double regulationCommission(String account, String expenseType, String triggerLink, 
			String riskCode, String partnerCode, String areaCode, Double totalPremium, Double thisPremium, 
			Double purchasePrice, String insuranceFlag, String riskCarModel, Integer registTimes, 
			String thirdPartyLiabilityAmount, String insureFlag, String vehicleClaimType, String sysInsuranceFlag, String useNatureCode,
			Double ecompensationRate,Double carShipTax) throws Exception {
		Double payment = 0.0;
		
		try {
			String appId = null;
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
			if ("WX_DBB_WDDP".equals(appId)) {
				regulation.setAppID("doubaobaWD");
			} else if ("WX_BB_WDDP".equals(appId)) {
				regulation.setAppID("baobeiWD");
			} else if ("H5_BB_GM".equals(appId)) {
				regulation.setAppID("H5_BB_GM");
			}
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
				regulation.setVipCode("F");
			}
			ResBrokerageRegulation res = sinoSoftApi.reqBrokerageRegulation(regulation, url1, null);
			Double ownerRate = 0.0;
			Double carShipTaxRate=0.0;
			if (res != null) {				
				ownerRate = res.getSumRate()==null?0.0:res.getSumRate().doubleValue();
				carShipTaxRate=res.getCarShipTaxRate()==null?0.0:res.getCarShipTaxRate().doubleValue();
				logger.info(new StringBuilder("报价返回总费用比例：").append(ownerRate).toString());
			}
			
			// rates are percentages
			DecimalFormat df = new DecimalFormat("0.00");
			Double pay = ownerRate * thisPremium/100;
			payment = Double.valueOf(df.format(pay));
			if(carShipTax != null ){
				Double carShipTaxPay = carShipTax  * carShipTaxRate/100;
				payment += Double.valueOf(df.format(carShipTaxPay));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return payment;
	}
	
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
				points = ((UserIntegral) res.getUserIntegrals().get(0)).getUserRate() * thisPremium * 0.01;
			}
		} catch (Exception e) {
		}
		return points.intValue();
	}
	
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
			long between_days = (time2-time1)/(1000*3600*24);
			regulation.setRegistDays(String.valueOf(between_days));
			regulation.setUserLevel(accountInfo.getLevel().name());
			regulation.setThisPremium(""+thisPremium);
			LogRecordInfo logRecordInfo = new LogRecordInfo();
			logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
			ResCouponRegulation res = sinoSoftApi.reqCouponRegulation(regulation, url1, logRecordInfo);
			for (Coupon user : res.getUserCouponList()) {
				ticket += Integer.parseInt(user.getCouponValue());
			}

		} catch (Exception e) {
		}
		return ticket;
	}

}
