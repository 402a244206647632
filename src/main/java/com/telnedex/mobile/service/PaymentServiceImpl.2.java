package com.telnedex.mobile.service;

import com.telnedex.account.api.AccountExtInfo;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.account.api.AccountWebMgr;
import com.telnedex.common.DateFormat;
import com.telnedex.common.Util;
import com.telnedex.message.api.MessageMgrApi;
import com.telnedex.mobile.basic.response.Coupon;
import com.telnedex.mobile.basic.response.ResCouponRegulation;
import com.telnedex.wallet.api.WalletMgrApi;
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
	private MessageMgrApi messageMgrApi;
	
	@Autowired
	private WalletMgrApi walletMgrApi;
	
	String triggerLinks=parameter.getProperty("triggerLinks");
	
	String riskCodeBI=parameter.getProperty("riskCodeBI");

	
	/**
	 * Pays commission in fen for a car order and then grants points and coupons. When
	 * paymentRateBI or pointRateBI is set, premiumBI must be non-null, and likewise for the CI
	 * pair; otherwise unboxing throws.
	 */
	private void carCalculationPayment(String account, Double premiumBI, Double premiumCI, 
			String orderno,Double paymentRateBI, Double paymentRateCI,
			Double pointRateBI,Double pointRateCI,String partnerCode,
			String shared_account,String partnerName,String carOwner,String licenseNo,Date prdDate,
			String drawType,String pointType,List<Coupon> listCoupon,
			AccountInfo acc,Integer tickInteger,Double sumPremium,String cityCode,String accidenType
			,Double channelRateBI,Double channelRateCI,Integer carShipTaxExpense,Boolean isFlag,String finishDate) throws Exception{
		logger.info("账号："+account+"的佣金接口,商业保费："+premiumBI+",交强保费"+premiumCI+",订单号："+orderno
						+"，商业比例："+paymentRateBI+"，交强比例"+paymentRateCI+",商业大V占比："+channelRateBI+",交强大V占比："+channelRateCI);

		Integer int_Payment = 0;
		Integer int_Point = 0;

			if (paymentRateBI != null || paymentRateCI != null)
			{
				if (paymentRateBI != null)
				{
					// Rates are percentages of the premium in yuan. For example, 1000.00 yuan at
					// 15 gives 150 yuan, which is then converted to fen.
					int_Payment = int_Payment + Util.currencyYuanToFen(premiumBI * paymentRateBI / 100).intValue();
				}
				if (paymentRateCI != null)
				{
					int_Payment = int_Payment + Util.currencyYuanToFen(premiumCI * paymentRateCI / 100).intValue();
				}
				if(null!=carShipTaxExpense){
					// carShipTaxExpense is added without any conversion, so it must already be in
					// the same fen unit as int_Payment.
					int_Payment = int_Payment + carShipTaxExpense;
				}
				AccountExtInfo extInfo=accountWebMgr.findAccountExt(account);
				String vipCode=null;
				if(extInfo!=null){
					vipCode=extInfo.getVip_code();
				}		
				AccountInfo accInfo=accountMgrApi.findByAccount(account);
				String appID=null;
				if(accInfo!=null){
					appID=accInfo.getAppID();
				}
				logger.info("最终入库金豆："+int_Payment);
				if (int_Payment != null && int_Payment > 0){
					//保存金豆流水账户
					if(isFlag){
					walletMgrApi.saveWalletDraw(account, int_Payment, drawType, "0", orderno,partnerCode,null,shared_account,partnerName,carOwner,licenseNo,prdDate,Util.currencyYuanToFen(premiumBI),Util.currencyYuanToFen(premiumCI),Util.currencyYuanToFen(sumPremium),
						paymentRateBI,paymentRateCI,vipCode,cityCode,accidenType,appID,channelRateBI,channelRateCI,finishDate);
					}
					String[] accounts = new String[1];
					accounts[0] = account;
					// Message failures are only logged, so the points and coupons below are still
					// granted and the saved wallet record stays.
					try {
							String appname="insbuy-dbb";
							// Any other or null appID falls back to "insbuy-dbb".
							if("baobei".equals(appID)){
								appname="insbuy";
							}else if("taihuibao".equals(appID)){
								appname="insbuy-thb";
							}
							// drawType must be non-null here. Values other than the ones listed
							// send no message.
							if(drawType.equals("owner")){
							//保存消息
							messageMgrApi.sendMessage(appname,accounts, "佣金变动", "【成单金豆】恭喜您又赚到"+Util.currencyFenToYuan(tickInteger==null?0+int_Payment:tickInteger+int_Payment)+"金豆啦！", 
							"好消息：付出总有回报，"+Util.currencyFenToYuan(tickInteger==null?0+int_Payment:tickInteger+int_Payment)+"金豆已经到账，您可在“我的钱包”里查看详情并提现噢！", 0);
							}
							else if(drawType.equals("sharedOne")||drawType.equals("vipOne")){
							//佣金到账
							String nickName;
							// acc must be non-null for these draw types. The cellphone is used
							// when the nickname is empty.
							if(!Util.isEmpty(acc.getNickname())){
								nickName=acc.getNickname();
							}else{
								nickName=acc.getCellphone();
							}
							messageMgrApi.sendMessage(appname,accounts, "佣金变动", "【分享金豆】恭喜您又赚到"+String.valueOf(Util.currencyFenToYuan(int_Payment))+"金豆啦！", "好消息：您的小伙伴"+nickName+"成功投保，"
							+"为您又赚了"+String.valueOf(Util.currencyFenToYuan(int_Payment))+"金豆，快去犒赏一下您的小伙伴们吧！", 
							0);
							}else if (drawType.equals("sharedTwo")||drawType.equals("vipTwo")){
							//卖家通过二度分享得到佣金，发送消息
							AccountInfo accountInfo=accountMgrApi.getUserBasicInfo(acc.getParent());
							String nickNames;
							// Uses the nickname of acc's parent, so acc must be non-null here too.
							if(!Util.isEmpty(accountInfo.getNickname())){
								nickNames=accountInfo.getNickname();
							}else{
								nickNames=accountInfo.getCellphone();
							}
							//分享金豆    此消息给买家的上家（二度分享）时用此消息模板
							messageMgrApi.sendMessage(appname, accounts, "佣金变动", "【分享金豆】恭喜您又赚到"+String.valueOf(Util.currencyFenToYuan(int_Payment))+"金豆啦！", "好消息：您的小伙伴【"+nickNames+"】的小伙伴成功投保，为您又赚了"+String.valueOf(Util.currencyFenToYuan(int_Payment))+"金豆，快去犒赏一下您的小伙伴们吧！",
							0);
							}
					} catch (Exception e) {
						logger.info(e.getMessage());
						e.printStackTrace();
					}	
				}		
			}

		//保存积分
		if (pointRateBI != null || pointRateCI != null)
		{
			if (pointRateBI != null)
			{
				// Points use the premium in yuan, not fen, and the int cast truncates. For
				// example, 1234.5 at 2 gives 24.69, which becomes 24.
				int_Point = (int_Point + (int)(premiumBI * pointRateBI / 100));
			}
			if (pointRateCI != null)
			{
				int_Point = (int_Point + (int)(premiumCI * pointRateCI / 100));
			}
			// Only a positive total is saved, so rates of zero write nothing.
			if (int_Point != null && int_Point > 0){
				walletMgrApi.saveWalletCredit(account, int_Point, pointType, "0", orderno,null,accidenType);
			}
		}
		//保存优惠卡
		if(listCoupon!=null){
			for(Coupon coupon: listCoupon){
				// couponValue must parse as an integer. A NumberFormatException is not caught here
				// and aborts the remaining coupons. Values of zero or below are skipped.
				if(!Util.isEmpty(coupon.getCouponValue())&&Integer.parseInt(coupon.getCouponValue())>0){
					// Each ticket gets a fresh 32-character hex id made from a UUID with its
					// dashes removed. The ticket expires effectDayNum days from now, or 30 days
					// when that is unset.
					walletMgrApi.saveTicket(account, UUID.randomUUID().toString().replaceAll("-", ""), 
							Integer.parseInt(coupon.getCouponValue()), coupon.getCouponName(), coupon.getPartnerCode(), null, coupon.getCouponType(), new Date(), 
							getWorkDay(new Date(),coupon.getEffectDayNum()==null?30:coupon.getEffectDayNum()), orderno,null);
				}
			}
		}
	}
	
	
	/**
	 * Same steps as carCalculationPayment but without the car ship tax amount.
	 */
	private void calculationPayment(String account, Double premiumBI, Double premiumCI, 
			String orderno,Double paymentRateBI, Double paymentRateCI,
			Double pointRateBI,Double pointRateCI,String partnerCode,
			String shared_account,String partnerName,String carOwner,String licenseNo,Date prdDate,
			String drawType,String pointType,List<Coupon> listCoupon,
			AccountInfo acc,Integer tickInteger,Double sumPremium,String cityCode,String accidenType
			,Double channelRateBI,Double channelRateCI,Boolean isFlag,String finishDate) throws Exception{
		logger.info("账号："+account+"的佣金接口,商业保费："+premiumBI+",交强保费"+premiumCI+",订单号："+orderno
				+"，商业比例："+paymentRateBI+"，交强比例"+paymentRateCI+",商业大V占比："+channelRateBI+",交强大V占比："+channelRateCI);

		Integer int_Payment = 0;
		Integer int_Point = 0;

			if (paymentRateBI != null || paymentRateCI != null)
			{
				if (paymentRateBI != null)
				{
					int_Payment = int_Payment + Util.currencyYuanToFen(premiumBI * paymentRateBI / 100).intValue();
				}
				if (paymentRateCI != null)
				{
					int_Payment = int_Payment + Util.currencyYuanToFen(premiumCI * paymentRateCI / 100).intValue();
				}
				AccountExtInfo extInfo=accountWebMgr.findAccountExt(account);
				String vipCode=null;
				if(extInfo!=null){
					vipCode=extInfo.getVip_code();
				}		
				AccountInfo accInfo=accountMgrApi.findByAccount(account);
				String appID=null;
				if(accInfo!=null){
					appID=accInfo.getAppID();
				}
				logger.info("最终入库金豆："+int_Payment);
				if (int_Payment != null && int_Payment > 0){
					//保存金豆流水账户
					if(isFlag){
					walletMgrApi.saveWalletDraw(account, int_Payment, drawType, "0", orderno,partnerCode,null,shared_account,partnerName,carOwner,licenseNo,prdDate,Util.currencyYuanToFen(premiumBI),Util.currencyYuanToFen(premiumCI),Util.currencyYuanToFen(sumPremium),
						paymentRateBI,paymentRateCI,vipCode,cityCode,accidenType,appID,channelRateBI,channelRateCI,finishDate);
					}
					String[] accounts = new String[1];
					accounts[0] = account;
					try {
							String appname="insbuy-dbb";
							if("baobei".equals(appID)){
								appname="insbuy";
							}else if("taihuibao".equals(appID)){
								appname="insbuy-thb";
							}
							if(drawType.equals("owner")){
							//保存消息
							messageMgrApi.sendMessage(appname,accounts, "佣金变动", "【成单金豆】恭喜您又赚到"+Util.currencyFenToYuan(tickInteger==null?0+int_Payment:tickInteger+int_Payment)+"金豆啦！", 
							"好消息：付出总有回报，"+Util.currencyFenToYuan(tickInteger==null?0+int_Payment:tickInteger+int_Payment)+"金豆已经到账，您可在“我的钱包”里查看详情并提现噢！", 0);
							}
							else if(drawType.equals("sharedOne")||drawType.equals("vipOne")){
							//佣金到账
							String nickName;
							if(!Util.isEmpty(acc.getNickname())){
								nickName=acc.getNickname();
							}else{
								nickName=acc.getCellphone();
							}
							messageMgrApi.sendMessage(appname,accounts, "佣金变动", "【分享金豆】恭喜您又赚到"+String.valueOf(Util.currencyFenToYuan(int_Payment))+"金豆啦！", "好消息：您的小伙伴"+nickName+"成功投保，"
							+"为您又赚了"+String.valueOf(Util.currencyFenToYuan(int_Payment))+"金豆，快去犒赏一下您的小伙伴们吧！", 
							0);
							}else if (drawType.equals("sharedTwo")||drawType.equals("vipTwo")){
							//卖家通过二度分享得到佣金，发送消息
							AccountInfo accountInfo=accountMgrApi.getUserBasicInfo(acc.getParent());
							String nickNames;
							if(!Util.isEmpty(accountInfo.getNickname())){
								nickNames=accountInfo.getNickname();
							}else{
								nickNames=accountInfo.getCellphone();
							}
							//分享金豆    此消息给买家的上家（二度分享）时用此消息模板
							messageMgrApi.sendMessage(appname,accounts, "佣金变动", "【分享金豆】恭喜您又赚到"+String.valueOf(Util.currencyFenToYuan(int_Payment))+"金豆啦！", "好消息：您的小伙伴【"+nickNames+"】的小伙伴成功投保，为您又赚了"+String.valueOf(Util.currencyFenToYuan(int_Payment))+"金豆，快去犒赏一下您的小伙伴们吧！",
							0);
							}
					} catch (Exception e) {
						logger.info(e.getMessage());
						e.printStackTrace();
					}	
				}		
			}

		//保存积分
		if (pointRateBI != null || pointRateCI != null)
		{
			if (pointRateBI != null)
			{
				int_Point = (int_Point + (int)(premiumBI * pointRateBI / 100));
			}
			if (pointRateCI != null)
			{
				int_Point = (int_Point + (int)(premiumCI * pointRateCI / 100));
			}
			if (int_Point != null && int_Point > 0){
				walletMgrApi.saveWalletCredit(account, int_Point, pointType, "0", orderno,null,accidenType);
			}
		}
		//保存优惠卡
		if(listCoupon!=null){
			for(Coupon coupon: listCoupon){
				if(!Util.isEmpty(coupon.getCouponValue())&&Integer.parseInt(coupon.getCouponValue())>0){
					walletMgrApi.saveTicket(account, UUID.randomUUID().toString().replaceAll("-", ""), 
							Integer.parseInt(coupon.getCouponValue()), coupon.getCouponName(), coupon.getPartnerCode(), null, coupon.getCouponType(), new Date(), 
							getWorkDay(new Date(),coupon.getEffectDayNum()==null?30:coupon.getEffectDayNum()), orderno,null);
				}
			}
		}
	}
	//返回有效期
	public static Date getWorkDay(Date startDate,int workDay){
		// Adds plain calendar days, weekends included, and keeps the time of day. A negative
		// workDay moves the date back.
		Calendar c1 = Calendar.getInstance();
		//出发日期
		c1.setTime(startDate);
		//相加workDay天
		c1.add(Calendar.DATE,workDay);
		System.out.println("截止日期"+DateFormat.convent_yyyyMMdd(c1.getTime()));
		return c1.getTime();
	}

	/**
	 * Any exception is caught and printed, so this method never throws to its caller.
	 */
	@Override
	public void updateTicketByRegister(String account) throws Exception {
		try {
			AccountExtInfo extInfo=accountWebMgr.findAccountExt(account);
			String partnerCode;
			// CPIC is used only when the account is flagged as a special partner named "CPIC".
			// Every other case, including a missing ext record, gets CAIC.
			if(extInfo!=null&&extInfo.getSpecial_partner()&&"CPIC".equals(extInfo.getSpecial_partner_name())){
				partnerCode="CPIC";
			}else{
				partnerCode="CAIC";
			}
			ResCouponRegulation res=regulationTicket(account,triggerLinks,riskCodeBI,partnerCode,null,null,"0");
			for(Coupon user:res.getUserCouponList()){//封装注册券数据
				// A non-numeric couponValue throws, and the catch below ends the loop, so later
				// coupons are not saved.
				if(!Util.isEmpty(user.getCouponValue())&&Integer.parseInt(user.getCouponValue())>0){
					Integer ticket=Integer.parseInt(user.getCouponValue());
					walletMgrApi.saveTicket(account, UUID.randomUUID().toString().replaceAll("-", ""), ticket, 
							user.getCouponName(), user.getPartnerCode(), null, user.getCouponType(), new Date(), 
							getWorkDay(new Date(),user.getEffectDayNum()==null?30:user.getEffectDayNum()), null,null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
}
