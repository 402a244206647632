package com.telnedex.mobile.basic;

import com.telnedex.account.api.AccountExtInfo;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.account.api.AccountWebMgr;
import com.telnedex.account.api.MyVehicleInfo;
import com.telnedex.account.api.MyVehicleStatus;
import com.telnedex.account.api.QuotaionMgrApi;
import com.telnedex.common.DateFormat;
import com.telnedex.common.Util;
import com.telnedex.common.gateway.RequestProcBase;
import com.telnedex.group.api.GroupInfo;
import com.telnedex.group.api.GroupMgrApi;
import com.telnedex.mdr.api.MdrApi;
import com.telnedex.mdr.api.model.LogRecordInfo;
import com.telnedex.message.api.MessageMgrApi;
import com.telnedex.mobile.basic.request.ReqAccidentItem;
import com.telnedex.mobile.basic.request.ReqAccidentLand;
import com.telnedex.mobile.basic.request.ReqLand;
import com.telnedex.mobile.basic.response.Insured;
import com.telnedex.mobile.basic.response.KindList;
import com.telnedex.mobile.basic.response.ResAccidentItem;
import com.telnedex.mobile.basic.response.ResAccidentLand;
import com.telnedex.mobile.basic.response.ResLand;
import com.telnedex.mobile.basic.response.ResOrderItem;
import com.telnedex.mobile.service.PaymentService;
import com.telnedex.payment.api.PaymentMgrApi;
import com.telnedex.payment.api.PaymentStatusInfo;
import com.telnedex.wallet.api.MyOrderInfo;
import com.telnedex.wallet.api.OrderReportInfo;
import com.telnedex.wallet.api.WalletMgrApi;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.UUID;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/basic")
public class BasicMgrImpl extends RequestProcBase implements BasicMgr{

	@Autowired
	 private AccountMgrApi accountMgrApi;
	@Autowired
	 private AccountWebMgr accountWebMgr;
	@Autowired
	 private WalletMgrApi walletMgrApi ;
	@Autowired
	 private MdrApi mdrApi;
	@Autowired
	 private GroupMgrApi groupMgrApi;
	@Autowired
	 private SinoSoftMgr sinoSoftApi;
	@Autowired
	private PaymentMgrApi paymentMgrApi;
	@Autowired
	private QuotaionMgrApi quotaionMgrApi;
	@Autowired
	private MessageMgrApi messageMgrApi;
	
	@Autowired
	private PaymentService paymentService;
	
	/**
	 * Endpoints are read from settings when the instance is built. The accident URL serves both
	 * the accident landing and the item query.
	 */
	private String url2 = setting.getProperty("businessURL");
	private String url5 = setting.getProperty("AccidentURL");
	
	
	/**
	 * Builds one flat order report from the order item and up to two levels of parent accounts,
	 * then saves it through the wallet service.
	 */
	@Override
	public void saveOrderReport(ResOrderItem resItem, String proFlag,
			String gmBusinessNo) throws Exception {
		
		AccountExtInfo extInfo = accountWebMgr.findAccountExt(resItem.getUserId());  //查询邀请码
		if(extInfo != null && !Util.isEmpty(extInfo.getVip_code())){
			extInfo.getVip_code();
		}
		
		AccountInfo accountInfo = accountMgrApi.findByAccount(resItem.getUserId());  //查询自己
		
		// Walks up two levels of parent accounts. Each level is looked up only when the level
		// below it was found; otherwise its report fields stay unset.
		AccountInfo accountInfo1 = null;
		if(accountInfo != null){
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
		
		if(resItem.getInsuredList() != null && resItem.getInsuredList().size() != -1){
			for(Insured insured:resItem.getInsuredList()){
				// Each entry is sorted by its flag string: insured, car owner or insurant. Entries
				// with any other flag are ignored. If two entries share a flag, the later one
				// overwrites the earlier.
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
		
		OrderReportInfo orderReportInfo = new OrderReportInfo();
		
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
		// A missing premium is stored as 0.00, so the report never carries a null gross premium
		// and the pure premium derivation below always has a number to divide.
		orderReportInfo.setSumPremium(resItem.getSumPremium() == null?
				0.00:resItem.getSumPremium().doubleValue());
		orderReportInfo.setSumPremiumBI(resItem.getSumPremiumBI() == null?
				0.00:resItem.getSumPremiumBI().doubleValue());
		orderReportInfo.setSumPremiumCI(resItem.getSumPremiumCI() == null?
				0.00:resItem.getSumPremiumCI().doubleValue());
		// When the pure BI premium is absent, it is taken as the gross BI premium divided by 1.06
		// and rounded to two decimals through the "0.00" format. For example, 1060.00 gives
		// 1000.00 and 500.00 gives 471.70. This reads the value stored just above, so the gross
		// premium must be set first.
		orderReportInfo.setSumPurePremiumBI(resItem.getSumPurePremiumBI() == null?
				Double.valueOf(df.format(orderReportInfo.getSumPremiumBI().doubleValue()/1.06)):resItem.getSumPurePremiumBI());
		orderReportInfo.setSumPurePremiumCI(resItem.getSumPurePremiumCI() == null?
				Double.valueOf(df.format(orderReportInfo.getSumPremiumCI().doubleValue()/1.06)):resItem.getSumPurePremiumCI());
		
		orderReportInfo.setPolicyNoBI(resItem.getPolicyNoBI());
		orderReportInfo.setPolicyNOCI(resItem.getPolicyNOCI());
		orderReportInfo.setInsuranceFlag(resItem.getInsuranceFlagBI());
		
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
		
		StringBuffer savekind = new StringBuffer();
		if(resItem.getKindList() != null && resItem.getKindList().size() != -1){
			for(KindList kind:resItem.getKindList()){
				savekind.append(kind.getKindName() + ",");
			}
			// Drops the trailing comma, so kinds "A" and "B" are stored as "A,B".
			orderReportInfo.setKindNames(savekind.deleteCharAt(savekind.length()-1).toString());
		}
		
		orderReportInfo.setGmBusinessNo(gmBusinessNo);
		walletMgrApi.saveOrderReport(orderReportInfo);
	}
	
	/**
	 * Lands the order, syncs the order, report and payment status to the returned status, runs the
	 * post-landing work and saves the call log.
	 */
	@Override
	public Object procReqLand(ReqLand req) throws Exception{
		
		LogRecordInfo logRecordInfo = new LogRecordInfo();
		// The log number is a random UUID with the dashes removed, giving 32 hex characters. The
		// same record is handed to the landing call and is only saved after its type and names are
		// filled in below.
		String logId = UUID.randomUUID().toString().replaceAll("-", "");
		logRecordInfo.setLogNo(logId);
		
		ResLand res = new ResLand();
		ResAccidentLand resLand = new ResAccidentLand();
		
		// Only the exact value "car" takes the car path. Any other cart type, including null, is
		// landed as accident insurance.
		if("car".equals(req.getCartype())){
			logger.info("开始调用落地接口:"+req.getOrderNo());
			res = sinoSoftApi.reqLand(req, url2, logRecordInfo); //落地接口
			
			logger.info("调用落地接口结束："+req.getOrderNo());
			/**********************车险落地结束调用修改订单状态**********************/
			try{
				MyOrderInfo orderInfo = walletMgrApi.findMyOrderInfo(null, null, req.getOrderNo(), null);
				logger.info("微信版查询我的订单为："+(orderInfo != null ? orderInfo.getOrderid() : null));
				if(orderInfo != null){
					orderInfo.setOrderStauts(res.getOrderStatus());
					walletMgrApi.updateOrderInfo(orderInfo);
				}
				logger.info("车险落地结束修改订单状态结束！");
				
				OrderReportInfo orderReportInfo = walletMgrApi.findOrderReport(req.getOrderNo());  //保存时完成订单时间、修改保单号
				if(orderReportInfo != null){
					orderReportInfo.setFinishDate(DateFormat.convent_yyyyMMddHHmmss(res.getFinishDate()));
					orderReportInfo.setOrderStatus(res.getOrderStatus());
					orderReportInfo.setPolicyNoBI(res.getPolicyNoBI());
					orderReportInfo.setPolicyNOCI(res.getPolicyNoCI());
					walletMgrApi.updateOrderReport(orderReportInfo);
				}
				
				PaymentStatusInfo status = new PaymentStatusInfo();  //修改支付状态表中订单状态
				status.setOrderno(req.getOrderNo());
				// Only order status "5" marks the payment "Finsh". Any other status, including
				// null, marks it "Fail".
				if("5".equals(res.getOrderStatus())){
					status.setStatus("Finsh");
				}else{
					status.setStatus("Fail");
				}
				
				paymentMgrApi.updateStatus(status);
			}catch(Exception e){
				e.printStackTrace();
			}
			landCalculation(req.getOrderNo(),res.getOrderStatus());
			
			try{
				logRecordInfo.setLogType("车险落地");
				logRecordInfo.setOrderNo(req.getOrderNo());
				logRecordInfo.setReqLogName("ReqLand");
				logRecordInfo.setResLogName("ResLand");
				mdrApi .saveLogRecordInfo(logRecordInfo);
			}catch(Exception e){
				e.printStackTrace();
			}
		}else{
			ReqAccidentLand reqAccidentLand = new ReqAccidentLand();
			reqAccidentLand.setOrderNo(req.getOrderNo());
			reqAccidentLand.setCardSerialNo(req.getCardSerialNo());  //支付流水号
			reqAccidentLand.setMchId(req.getMchId());    //支付商户号
			
			logger.info("开始调用落地接口:"+req.getOrderNo());
			resLand = sinoSoftApi.reqAccidentLand(reqAccidentLand, url5, logRecordInfo); //落地接口
			
			logger.info("调用落地接口结束"+req.getOrderNo());
			
			try{
				MyOrderInfo orderInfo = walletMgrApi.findMyOrderInfo(null, null, req.getOrderNo(), null);
				if(orderInfo != null){
					orderInfo.setOrderStauts(resLand.getOrderStatus());
					walletMgrApi.updateOrderInfo(orderInfo);
				}
				logger.info("意外险落地结束修改订单状态结束！");
				
				PaymentStatusInfo status = new PaymentStatusInfo();  //修改支付状态表中订单状态
				status.setOrderno(req.getOrderNo());
				if("5".equals(resLand.getOrderStatus())){
					status.setStatus("Finsh");
				}else{
					status.setStatus("Fail");
				}
				
				paymentMgrApi.updateStatus(status);
			}catch(Exception e){
				e.printStackTrace();
			}
			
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
		}
		
		// On the non-car path, this is still the ResLand created at the start; nothing from
		// resLand is copied into it.
		return res;
	}
	
	@Override
	public void accidentLand(String orderNo,String status) throws Exception{
		ResAccidentItem resItem = null;
		if("5".equals(status)){
			ReqAccidentItem reqAccidentItem = new ReqAccidentItem();
			reqAccidentItem.setOrderNo(orderNo);
			resItem = sinoSoftApi.reqAccidentItem(reqAccidentItem, url5, null);
      		logger.info("#################意外险调用落地接口后推送落地信息"+orderNo+"#########################");
      		String accounts[] = {resItem.getUserId()};           	
  			// Falls back to "doubaoba" when the account is missing or has an empty app ID.
  			String appid="doubaoba";
  			AccountInfo  accInfo=  accountMgrApi.findByAccount(resItem.getUserId());
  			if(accInfo!=null){
  				if(!Util.isEmpty(accInfo.getAppID())){
  					appid = accInfo.getAppID();
  				}
  			}
      		try{
      			// The notice is sent only when a policy number came back. Commission and group
      			// figures below are computed either way.
      			if(!Util.isEmpty(resItem.getPolicyNo())){
      				// Maps the app ID to a message channel; any unlisted app ID uses "insbuy-dbb".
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
      			
				AccountInfo acountInfo = accountMgrApi.getUserBasicInfo(resItem.getUserId());
				AccountExtInfo extInfo = accountWebMgr.findAccountExt(resItem.getUserId());  
				logger.info("#################非车 意外险调用落地接口后计算佣金、积分、保券"+orderNo+"#########################");
				paymentService.accidentPayment(orderNo);		//计算意外险佣金
				logger.info("#################意外险计算奖励金豆、积分、保券结束"+orderNo);
				paymentService.accountLevel(acountInfo.getAccount());				
				
				logger.info("#################意外险调用落地接口后增量个人团队保费保单数"+orderNo+"#########################"+resItem.getUserId());
				// The premium is converted from yuan to fen before the group updates, and a null
				// premium counts as 0. The trailing 1 in the calls below adds this one order to
				// the counts.
				Integer  amount = Util.currencyYuanToFen((resItem.getSumPremium()==null?0.00:resItem.getSumPremium().doubleValue()));
				groupMgrApi.updateGroupOwnFee(resItem.getUserId(), amount, 1);
				
				
				GroupInfo group = groupMgrApi.getGroupInfo(null, resItem.getUserId(), null);  				
				// Records performance under the user's own group, tagged with the user's own VIP
				// code when an extension record exists.
				groupMgrApi.updatePerformanceSta(group.getGroup_no(), resItem.getUserId(), orderNo, DateFormat.convent_yyyyMMdd(new Date()),
						amount, 1, extInfo!=null?extInfo.getVip_code():null);
				
				if(!Util.isEmpty(acountInfo.getParent())){
					logger.info("#################意外险调用落地接口后增量上级团队保费保单数"+orderNo+"#########################");
					// The parent's group receives the same amount and order, still under the
					// buying user's ID but tagged with the parent's VIP code.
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
		logger.info("#################意外险落地后更我的车辆状态"+orderNo+"#########################"+resItem.getUserId());
		// The vehicle is looked up by user and order number. When one is found, it is marked Paid.
		MyVehicleInfo myVehicleInfo = quotaionMgrApi.myVehicle(resItem.getUserId(), null, null,orderNo, null, null);
        if(myVehicleInfo!=null){
        	myVehicleInfo.setStatus(MyVehicleStatus.Paid);
        	quotaionMgrApi.updateMyVehicle( myVehicleInfo);
        }		
	}

}
