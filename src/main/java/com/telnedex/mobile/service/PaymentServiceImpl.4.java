package com.telnedex.mobile.service;
import com.telnedex.account.api.AccountExtInfo;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.account.api.AccountWebMgr;
import com.telnedex.account.api.ChannelSetInfo;
import com.telnedex.common.ApiException;
import com.telnedex.common.DateFormat;
import com.telnedex.common.Util;
import com.telnedex.mobile.basic.BasicMgr;
import com.telnedex.mobile.basic.SinoSoftMgr;
import com.telnedex.mobile.basic.request.ReqGetVatFlag;
import com.telnedex.mobile.basic.response.ResGetVatFlag;
import com.telnedex.wallet.api.DepoistInfo;
import com.telnedex.wallet.api.DepoistbydayInfo;
import com.telnedex.wallet.api.OrderReportInfo;
import com.telnedex.wallet.api.WalletMgrApi;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

/**
 * Scheduled jobs and helpers that calculate VIP non-cumulative and cumulative amounts,
 * the daily deposit summary, and the deposit compensation routine.
 */
@Service
public class PaymentServiceImpl implements PaymentService{


	/**
	 * Loaded once when the class is loaded. url is read from it per instance.
	 */
	private static Properties setting = new Util().getProperties("setting.properties");
	protected static final Logger logger = LoggerFactory.getLogger(PaymentServiceImpl.class);
	@Autowired
	private AccountMgrApi accountMgrApi;
	@Autowired
	private AccountWebMgr accountWebMgr;
	@Autowired
	private BasicMgr basicMgr;
	@Autowired
	private SinoSoftMgr sinoSoftMgr;
	@Autowired
	private WalletMgrApi walletMgrApi;

	private String url = setting.getProperty("businessURL");
	String riskCodeBI = parameter.getProperty("riskCodeBI");
	/**
	 * Saves one daily amount record per order row. When upper is true, the upper code's account is
	 * credited with uppAmount as "uppVip". Otherwise the VIP's own account gets vipAmount, and
	 * uppAccount is recorded alongside it. Amounts go from yuan to fen.
	 */
	private void getVipNonCumulativeAmount(List<OrderReportInfo> orderReportInfos,AccountExtInfo accountExtInfo,ChannelSetInfo cInfo,String achievType,String generateDate,Boolean upper) throws Exception {
		try {
			if(orderReportInfos != null && orderReportInfos.size() >0){
				for (OrderReportInfo vipData: orderReportInfos) {
						String type = "vip";
						String uppAccount = null;
						if(!upper && cInfo != null){
							AccountInfo aInfo = accountMgrApi.findByLoginCode(cInfo.getUpperCode());
							if(aInfo != null){
								uppAccount = aInfo.getAccount();
							}
						}
					    Integer sumAmount = 0;

					    String account=accountExtInfo.getAccount();
						if(upper){
							// With upper true, cInfo and the account found for its upper code must
							// be non-null. Otherwise the outer catch ends processing of the
							// remaining rows.
							AccountInfo aInfo = accountMgrApi.findByLoginCode(cInfo.getUpperCode());
							account=aInfo.getAccount();
							type = "uppVip";
						    sumAmount= Util.currencyYuanToFen(vipData.getUppAmount());
						}else{
							sumAmount= Util.currencyYuanToFen(vipData.getVipAmount());
						}
						Double biPremium = vipData.getSumPremiumBI();
						Double ciPremium = vipData.getSumPremiumCI();
						try {
							ReqGetVatFlag reqvFlag = new ReqGetVatFlag();
							reqvFlag.setPartnerCode(vipData.getPartnerCode());
							reqvFlag.setRiskCode(riskCodeBI);
							ResGetVatFlag resvFlag = sinoSoftMgr.reqGetVatFlag(reqvFlag, url, null);
							// Flag "1" switches to the pure premiums. If the lookup fails or
							// returns another flag, the gross premiums are kept.
							if(resvFlag != null && "1".equals(resvFlag.getPermiumTaxFlag())){
								biPremium = vipData.getSumPurePremiumBI();
								ciPremium = vipData.getSumPurePremiumCI();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						this.saveAmountByDay(account, cInfo.getVipCode(),0, 0, sumAmount, biPremium,ciPremium, null, null, null,null, achievType, generateDate, false, "1", vipData.getPartnerCode(),uppAccount,type,cInfo.getTotalType());
		    	}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs daily at 01:00 server time.
	 */
	@Scheduled(cron = "0 0 1 * * *")
	@Override
	public void vipAmountByDay() throws Exception {
		logger.info(DateFormat.convent_yyyyMMddHHmmss(new Date())+"###########进入计算昨日大V用户所得金豆定时器###############");
		List<AccountExtInfo> extInfo = accountWebMgr.findVips();
		logger.info("所有大V用户个数："+extInfo.size());
	    for (AccountExtInfo accountExtInfo: extInfo) {
	        //统计的是昨日产生佣金
	    	Calendar cal = Calendar.getInstance();  
	    	String endDate = DateFormat.convent_yyyyMMdd(new Date()).trim()+" 00:00:00";
	    	cal.add(Calendar.DATE, -1);  
	    	String startDate = DateFormat.convent_yyyyMMdd(cal.getTime()).trim()+" 00:00:00";
			ChannelSetInfo cInfo = accountWebMgr.findByVipCode(accountExtInfo.getVip_code());
			if(cInfo != null){
				logger.info("渠道后台配置的信息："+cInfo.getTotalType()+","+cInfo.getVipCode()+"地推人员："+cInfo.getUpperCode());
		    	if("day".equals(cInfo.getAchievType())){
		    		logger.info("绩效周期为day##"+accountExtInfo.getAccount()+","+accountExtInfo.getVip_code());
		    	//日非累计
		    		String day = DateFormat.convent_yyyyMMdd(new Date());
		    		logger.info("日起始日期："+startDate+";截止日期："+endDate);
		    		// The end date is passed before the start date here, as in every
		    		// getSumViewData call.
		    		List<OrderReportInfo> orderReportInfos = walletMgrApi.getOrderReportInfos(null, accountExtInfo.getVip_code(), "5", endDate, startDate);
			    	logger.info("日获取业务清单数据结果:"+orderReportInfos.size());
		    		getVipNonCumulativeAmount(orderReportInfos,accountExtInfo,cInfo, cInfo.getAchievType(), day, false);
		    		List<VipData> vipData = getSumViewData(accountExtInfo.getVip_code(), null, "5", endDate, startDate,"0");
		    		//累计 账月日年
		    		this.getVipCumulativeAmount(vipData,accountExtInfo,cInfo, cInfo.getAchievType(), cInfo.getTotalType(),day, false);
		    		// Upper-code amounts are credited only when the channel names an upper code.
		    		// They reuse the same order rows.
		    		if(!Util.isEmpty(cInfo.getUpperCode())){
			    		vipUpperAmount(accountExtInfo,cInfo,orderReportInfos);
			    	}
		    	}else if("week".equals(cInfo.getAchievType())){
		    		logger.info("绩效周期为week##"+accountExtInfo.getAccount()+","+accountExtInfo.getVip_code());
		    		// Each non-day cycle catches its own exceptions, so one VIP failing does not
		    		// stop the loop over the others.
		    		try {
			    		//非累计 周
		    			cal = Calendar.getInstance();
			    		// DAY_OF_WEEK counts Sunday as 1, so no is 0 only on Sunday. Stepping back
			    		// a day lets a Sunday run stay in the week that began the previous Monday.
			    		int no = cal.get(Calendar.DAY_OF_WEEK)-1;  
			    	 	if (no == 0) cal.add(Calendar.DATE, -1); 
			    		// Moving forward a week and then setting Monday gives the Monday after the
			    		// current week. A run on Wednesday, or on the following Sunday, both yield
			    		// the same next Monday, which becomes the week label.
			    		cal.add(Calendar.WEEK_OF_MONTH,1); 
			    		cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
			    		String week = DateFormat.convent_yyyyMMdd(cal.getTime());
			    		logger.info("周(非累计)起始日期："+startDate+";截止日期："+endDate);
			    		List<OrderReportInfo> orderReportInfos = walletMgrApi.getOrderReportInfos(null, accountExtInfo.getVip_code(), "5", endDate, startDate);
				    	logger.info("周获取业务清单数据结果:"+orderReportInfos.size());
			    		getVipNonCumulativeAmount(orderReportInfos,accountExtInfo,cInfo, cInfo.getAchievType(), week,false);

			    		// The cumulative window runs from this week's Monday up to next Monday.
			    		// The non-cumulative query above still uses yesterday's window.
			    		endDate = DateFormat.convent_yyyyMMdd(cal.getTime()).trim()+" 00:00:00";
			    		cal.add(Calendar.WEEK_OF_MONTH,-1);			//获取周的起始日期
			    		startDate = DateFormat.convent_yyyyMMdd(cal.getTime()).trim()+" 00:00:00";
						//周累计
			    		logger.info("周(累计)起始日期："+startDate+";截止日期："+endDate);
			    		List<VipData> vipData = getSumViewData(accountExtInfo.getVip_code(), null, "5", endDate, startDate,"0");
			    		getVipCumulativeAmount(vipData,accountExtInfo,cInfo, cInfo.getAchievType(), cInfo.getTotalType(),week,false);
			    		if(!Util.isEmpty(cInfo.getUpperCode())){
				    		vipUpperAmount(accountExtInfo,cInfo,orderReportInfos);
				    	}
		    		} catch (Exception e) {
		    			e.printStackTrace();
		    		}
		    		
		    	}else if("month".equals(cInfo.getAchievType())){
		    		logger.info("绩效周期为month##"+accountExtInfo.getAccount()+","+accountExtInfo.getVip_code());
		    		try {
		    			cal = Calendar.getInstance();  
		    			cal.add(Calendar.MONTH, 1);
			    		String mons = DateFormat.convent_yyyyMMdd(cal.getTime());
			    		// The first 8 characters are "yyyy-MM-", so the label is the first day of
			    		// next month. A run in March gives "yyyy-04-01".
			    		String month = mons.substring(0, 8)+"01";
			    		logger.info("月份(非累计)起始日期："+startDate+";截止日期："+endDate);
			    		List<OrderReportInfo> orderReportInfos = walletMgrApi.getOrderReportInfos(null, accountExtInfo.getVip_code(), "5", endDate, startDate);
			    		logger.info("月获取业务清单数据结果:"+orderReportInfos.size());
			    		getVipNonCumulativeAmount(orderReportInfos,accountExtInfo,cInfo,cInfo.getAchievType(), month, false);
				    	// The cumulative window runs from the 1st of the current month to the 1st
				    	// of the next month.
				    	cal = Calendar.getInstance();
			    		cal.set(Calendar.DAY_OF_MONTH, 1);
			    		startDate = DateFormat.convent_yyyyMMdd(cal.getTime()).trim()+" 00:00:00";
			    		cal.add(Calendar.MONTH, 1);
			    		endDate = DateFormat.convent_yyyyMMdd(cal.getTime()).trim()+" 00:00:00";
			    		//月累计
			    		logger.info("月份(累计)起始日期："+startDate+";截止日期："+endDate);
			    		List<VipData> vipData = getSumViewData(accountExtInfo.getVip_code(), null, "5", endDate, startDate,"0");
			    		getVipCumulativeAmount(vipData,accountExtInfo,cInfo, cInfo.getAchievType(), cInfo.getTotalType(),month,false);

			    		if(!Util.isEmpty(cInfo.getUpperCode())){
				    		vipUpperAmount(accountExtInfo,cInfo,orderReportInfos);
				    	}
		    		} catch (Exception e) {
		    			e.printStackTrace();
		    		}
		    	}else if("quarter".equals(cInfo.getAchievType())){
		    		logger.info("绩效周期为quarter##"+accountExtInfo.getAccount()+","+accountExtInfo.getVip_code());
		    		try {
		    			String date = DateFormat.convent_yyyyMMdd(new Date());
			    		String quarter = date.substring(0, 5);
			    		cal = Calendar.getInstance();  
			    		int daymonth = cal.get(Calendar.MONTH) + 1;
			    		// The label is the first day of the next quarter. A run in May gives
			    		// "yyyy-07-01".
			    		if (daymonth == 1 || daymonth == 2 || daymonth == 3){  
			    			quarter = quarter+"04-01";  
			    		} else if (daymonth == 4 || daymonth == 5 || daymonth == 6){  
			    			quarter = quarter+"07-01";  
			    		} else if (daymonth == 7 || daymonth == 8 || daymonth == 9){  
			    			quarter = quarter+"10-01";  
			    		} else {  
			    			// The fourth quarter rolls over to January 1st of the following year.
			    			cal.add(Calendar.YEAR, 1);
			    			quarter = cal.get(Calendar.YEAR)+"-";
			    			quarter = quarter+"01-01";  
			    		} 
			    		logger.info("季度(非累计)起始日期："+startDate+";截止日期："+endDate);
			    		List<OrderReportInfo> orderReportInfos = walletMgrApi.getOrderReportInfos(null, accountExtInfo.getVip_code(), "5", endDate, startDate);
			    		logger.info("季度获取业务清单数据结果:"+orderReportInfos.size());
			    		getVipNonCumulativeAmount(orderReportInfos,accountExtInfo,cInfo,cInfo.getAchievType(), quarter, false);
			    		// The cumulative window is the label minus three months, up to the label.
			    		// A label of "yyyy-07-01" covers April through June.
			    		cal.setTime(DateFormat.convent_yyyyMMdd(quarter));
			    		endDate = DateFormat.convent_yyyyMMddHHmmss(cal.getTime());
			    		cal.add(Calendar.MONTH,-3);			//获取季度的起始日期
			    		startDate = DateFormat.convent_yyyyMMddHHmmss(cal.getTime());
			    		//季度累计
			    		logger.info("季度(累计)起始日期："+startDate+";截止日期："+endDate);
			    		List<VipData> vipData = getSumViewData(accountExtInfo.getVip_code(), null, "5", endDate, startDate,"0");
			    		getVipCumulativeAmount(vipData,accountExtInfo,cInfo, cInfo.getAchievType(), cInfo.getTotalType(), quarter, false);
			    		if(!Util.isEmpty(cInfo.getUpperCode())){
				    		vipUpperAmount(accountExtInfo,cInfo,orderReportInfos);
				    	}
		    		} catch (Exception e) {
		    			e.printStackTrace();
		    		}
		    	}
			}
		}
	}
	
	

	/*
	 * 每日生成金豆汇总
	 * */
	@Scheduled(cron = "0 30 1 * * *")
	@Override
	public void sumVipAmount() throws ApiException{
		logger.info("###############进入每日生成金豆记录定时器###############");
		try {
			List<Object[]> depoistNonCumu = walletMgrApi.depoistbydayInfos(DateFormat.convent_yyyyMMdd(new Date()), "1");//获取账户合计的佣金
			
			String enDate = DateFormat.convent_yyyyMMdd(new Date());
			Date starEnd= DateFormat.convent_yyyyMMdd000000(enDate);
			Calendar calendar=Calendar.getInstance();
			calendar.setTime(starEnd);
			calendar.add(Calendar.DATE,1);
			Date endDate=calendar.getTime();
			Integer amount = 0;
			for (Object[] objects : depoistNonCumu) {
				logger.info("每日生成金豆汇总循环当前账号："+objects[0].toString());
				List<DepoistbydayInfo> listDepoistbyday = walletMgrApi.listDepoistbyInfo(objects[0].toString(), "2", starEnd, endDate);
				// Rows with an empty amount are skipped entirely, including the day-mark update
				// below.
				if(!Util.isEmpty(objects[1].toString())){
					logger.info("当前非累计型佣金为："+objects[1].toString());
					// Column 1 is already in fen. Today's type "2" records are converted from yuan
					// and added to it.
					amount = Integer.valueOf(objects[1].toString());
					if(listDepoistbyday != null && listDepoistbyday.size() >0){
						for (DepoistbydayInfo depoistbydayInfo : listDepoistbyday) {
							amount = amount+Util.currencyYuanToFen(depoistbydayInfo.getSumAmount());
						}
					}
					logger.info("当前佣金总额为："+amount);
					AccountInfo aInfo = accountMgrApi.findByAccount(objects[0].toString());
					// appID stays null when no account matches.
					String appID = null;
					if(aInfo != null){
						appID = aInfo.getAppID();
					}
					if(amount>0){
						// Columns 2 and 3 are passed separately and also as their sum.
						walletMgrApi.saveWalletDraw(objects[0].toString(), amount, "vip", "0", null, null, null, null, null, null, null, new Date(),Integer.valueOf(objects[2].toString()),Integer.valueOf(objects[3].toString()),Integer.valueOf(objects[2].toString())+Integer.valueOf(objects[3].toString()),null, null,objects[4].toString(), null, "car", appID,null,null,null);
					}
					walletMgrApi.updateDepoistbyday(objects[0].toString(), DateFormat.convent_yyyyMMdd(new Date()));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 金豆的补偿机制的实现
	 */
	@Override
	public void compensateAmount() throws ApiException {

		String cellphone=setting.getProperty("smsphone");
		String content=setting.getProperty("smscontent");
		try {
			logger.info("进入金豆补偿机制定时器");
			Calendar cal  = Calendar.getInstance(); 
			String startDate = DateFormat.convent_yyyyMMdd(new Date()).trim()+" 00:00:00";
			cal.add(Calendar.DATE, 1);  
			// The window covers today, from 00:00:00 up to tomorrow 00:00:00, across all VIPs.
			String endDate = DateFormat.convent_yyyyMMdd(cal.getTime()).trim()+" 00:00:00";
			logger.info("金豆补偿查询视图时间："+startDate+","+endDate);
			List<VipData> vipData = getSumViewData(null, null, "5", endDate, startDate,"1");
			logger.info("截止此时已完成订单数为："+vipData.size());
			for (VipData v: vipData) {
				// An order that already has a deposit record is skipped, so repeated runs do not
				// recalculate it.
				DepoistInfo dInfo = walletMgrApi.findOne("owner", v.getOrderNo(), null);
				if(dInfo == null){
					try {
						basicMgr.landCalculation(v.getOrderNo(), "5");
						
					} catch (Exception e) {
						//此处没有对于出现异常的原因进行分析
						logger.info("生成金豆出现异常，并发送短信通知");
						// The order number is prefixed to the configured text. The loop then moves
						// to the next order. An exception from sending escapes to the outer catch
						// and ends the loop.
						accountMgrApi.SendTextSMSTask(cellphone, "订单号："+v.getOrderNo()+content, null);
						continue;
					}
				}else{
					logger.info("该订单已成功生成金豆！");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}


}
