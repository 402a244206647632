package com.telnedex.mobile.service;

import com.telnedex.common.ApiException;
import com.telnedex.common.DateFormat;
import com.telnedex.common.OpenID;
import com.telnedex.common.Util;
import com.telnedex.group.api.GroupInfo;
import com.telnedex.group.api.GroupMemberInfo;
import com.telnedex.group.api.GroupMgrApi;
import com.telnedex.group.api.PerformanceStaInfo;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Checks stored group performance figures against figures recomputed from sale records and saves
 * each comparison as a reconciliation record.
 */
@Service
public class PaymentServiceImpl implements PaymentService {
	protected static final Logger logger = LoggerFactory.getLogger(PaymentServiceImpl.class);

	@Autowired
	private GroupMgrApi groupMgrApi;
	/**
	 * For every group, compares the stored owner and member totals for all time, this week, this
	 * month and this year with recomputed sums. It then compares the owner figures with the
	 * per-period sta statistics.
	 */
	public void checkGroup() throws ApiException {
		logger.info(DateFormat.convent_yyyyMMddHHmmss(new Date())+"###########进入核对团队数据定时器###############");
		List<GroupInfo> lst = groupMgrApi.listGrInfos();
		// The size is printed only when there are groups.
		if (lst != null && lst.size() > 0) {
			System.out.println("系统中所有团队数量："+lst.size());
		}
		Calendar cal = Calendar.getInstance();// 日期
		String week_end = null;
		String week_sta = null;
		String month_sta = null;
		String month_end = null;
		String year_sta = null;
		String year_end = null;
		try{
			// 一周
			int dayofweek = cal.get(Calendar.DAY_OF_WEEK) - 1;
			// DAY_OF_WEEK counts from Sunday = 1, so 0 here means Sunday. Stepping back to
			// Saturday keeps a Sunday inside the week that began the Monday before, even when the
			// default locale starts weeks on Sunday.
			if (dayofweek == 0)
				cal.add(Calendar.DATE, -1);
			cal.add(Calendar.WEEK_OF_MONTH, 1);
			// Adding a week and then setting Monday gives the Monday after the current week.
			// Stepping one week back below gives this week's Monday. On a Wednesday the window
			// runs from two days earlier to five days later, both at midnight.
			cal.set(Calendar.DAY_OF_WEEK, 2);
			// 结束一周
			week_end =DateFormat.convent_yyyyMMdd(cal.getTime()) + " 00:00:00";
			cal.add(Calendar.WEEK_OF_MONTH, -1);
			// 开始一周
			week_sta =DateFormat.convent_yyyyMMdd(cal.getTime()) + " 00:00:00";

			// 开始一月
			cal.set(Calendar.DATE, 1);
			// The month comes from this week's Monday, not from today. When the week began in the
			// previous month, the month window is that previous month.
			month_sta =DateFormat.convent_yyyyMMdd(cal.getTime())
					.trim() + " 00:00:00";
			// 一月
			cal.add(Calendar.MONTH, 1);
			// month_end is the first day of the following month. The year below is read after this
			// step, so it is the year of month_end: a December month window gives the next year's
			// range.
			month_end =DateFormat.convent_yyyyMMdd(cal.getTime())
					.trim() + " 00:00:00";
			// 一年
			year_sta = cal.get(Calendar.YEAR)+ "-01-01" + " 00:00:00";
			cal.add(Calendar.YEAR, 1);
			year_end = cal.get(Calendar.YEAR) + "-01-01" + " 00:00:00";
			for (GroupInfo grup : lst) {
				// All sums are int and wrap without warning past Integer.MAX_VALUE.
				Integer new_owner_fee = 0;// 总自留
				Integer new_owner_amt = 0;// 总自留人服
				Integer new_insur_fee = 0;// 总佣金
				Integer new_insur_amt = 0;// 总佣金人服
				Integer new_owner_fee_week = 0;// 本周自留
				Integer new_owner_amt_week = 0;// 本周自留人服
				Integer new_owner_fee_month = 0;// 本月自留
				Integer new_owner_amt_month = 0;// 本月自留人服
				Integer new_owner_fee_year = 0;// 本年自留
				Integer new_owner_amt_year = 0;// 本年自留人服
				Integer new_insur_fee_week = 0;// 本周佣金
				Integer new_insur_amt_week = 0;// 本周佣金人服
				Integer new_insur_fee_month = 0;// 本月佣金
				Integer new_insur_amt_month = 0;// 本月佣金人服
				Integer new_insur_fee_year = 0;// 本年佣金
				Integer new_insur_amt_year = 0;// 本年佣金人服

				// Stored fees go through the same conversion as the recomputed sums, so old and
				// new values are compared in one unit.
				Integer old_owner_fee = Util.currencyYuanToFen(grup.getOwner_fee());// 总自留
				Integer old_owner_amt = grup.getOwner_amt();// 总自留人服
				Integer old_insur_fee = Util.currencyYuanToFen(grup.getInsurance_fee());// 总佣金
				Integer old_insur_amt = grup.getInsurance_amt();// 总佣金人服
				Integer old_owner_fee_week = Util.currencyYuanToFen(grup.getOwner_fee_week());// 本周自留
				Integer old_owner_fee_month = Util.currencyYuanToFen(grup.getOwner_fee_month());// 本月自留
				Integer old_owner_fee_year = Util.currencyYuanToFen(grup.getOwner_fee_year());// 本年自留
				Integer old_owner_amt_week = grup.getOwner_amt_week();// 本周自留人服
				Integer old_owner_amt_month = grup.getOwner_amt_month();// 本月自留人服
				Integer old_owner_amt_year = grup.getOwner_amt_year();// 本年自留人服
				Integer old_insur_fee_week = Util.currencyYuanToFen(grup.getInsurance_fee_per_week());// 本周佣金
				Integer old_insur_fee_month = Util.currencyYuanToFen(grup.getInsurance_fee_per_month());// 本月佣金
				Integer old_insur_fee_year = Util.currencyYuanToFen(grup.getInsurance_fee_per_year());// 本年佣金
				Integer old_insur_amt_week = grup.getInsurance_amt_per_week();// 本周佣金人服
				Integer old_insur_amt_month = grup.getInsurance_amt_per_month();// 本月佣金人服
				Integer old_insur_amt_year = grup.getInsurance_amt_per_year();// 本年佣金人服

				List<VipData> vipDatas = this.getSumViewData(null,grup.getAccount(), "5", null,null,"1");
				logger.info("###################后台核对数据查询视图返回结果数："+vipDatas.size()+"当前账号："+grup.getAccount());
				if (vipDatas != null && vipDatas.size() > 0) {
					new_owner_amt = vipDatas.size();
					for (VipData vipData : vipDatas) {
						// A record with null premiums adds 0. Both premiums are added as doubles
						// and converted once per record, so rounding happens record by record and
						// not on the group total.
						new_owner_fee+= Util.currencyYuanToFen((vipData.getBiPremium()==null?0.0:vipData.getBiPremium().doubleValue())+(vipData.getCiPremium()==null?0.0:vipData.getCiPremium().doubleValue())).intValue();
					}
				}

				if(!old_owner_fee.equals(new_owner_fee)){
					// Each record gets a new OpenID and its own timestamp, so records for one
					// group can carry different seconds. The last value is new minus old.
					this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","ownerPre","0",old_owner_fee,new_owner_fee,new_owner_fee-old_owner_fee,false,null,false,null);
				}

				if(!old_owner_amt.equals(new_owner_amt)){
					this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","ownerAmt","0",old_owner_amt,new_owner_amt,new_owner_amt-old_owner_amt,false,null,false,null);
				}

				// 获取当前团队本周自留数据
				List<VipData> vipData = this.getSumViewData(null,grup.getAccount(), "5", week_end,week_sta,"1");
				logger.info("#########后台和对数据获取个人本周本周数据："+vipData.size());
				if(vipData != null && vipData.size() > 0){
					new_owner_amt_week = vipData.size();
					for (VipData vip : vipData) {
						new_owner_fee_week +=  Util.currencyYuanToFen((vip.getBiPremium() == null?0.0:vip.getBiPremium().doubleValue())+(vip.getCiPremium() == null?0.0:vip.getCiPremium().doubleValue())).intValue();
					}
				}
				// Period records are saved even when old and new match. Only the two overall owner
				// totals are saved on a mismatch alone.
				this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","owner_fee_week_g","0",old_owner_fee_week,new_owner_fee_week,new_owner_fee_week-old_owner_fee_week,false,null,false,null);
				this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","owner_amt_week_g","0",old_owner_amt_week,new_owner_amt_week,new_owner_amt_week-old_owner_amt_week,false,null,false,null);

				// 获取当前团队本月个人自留数据
				vipData = this.getSumViewData(null,grup.getAccount(), "5", month_end,month_sta,"1");
				logger.info("#########后台和对数据获取个人本月本月数据："+vipData.size());
				if(vipData != null && vipData.size() > 0){
					new_owner_amt_month = vipData.size();
					for (VipData vip : vipData) {
						new_owner_fee_month+= Util.currencyYuanToFen((vip.getBiPremium() == null?0.0:vip.getBiPremium().doubleValue())+(vip.getCiPremium() == null?0.0:vip.getCiPremium().doubleValue())).intValue();
					}
				}
				this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","owner_fee_month_g","0",old_owner_fee_month,new_owner_fee_month,new_owner_fee_month-old_owner_fee_month,false,null,false,null);
				this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","owner_amt_month_g","0",old_owner_amt_month,new_owner_amt_month,new_owner_amt_month-old_owner_amt_month,false,null,false,null);

				// 获取当前团队本年个人自留数据
				vipData = this.getSumViewData(null,grup.getAccount(), "5", year_end,year_sta,"1");
				logger.info("#########后台和对数据获取个人本年本年数据："+vipData.size());
				if(vipData != null && vipData.size() > 0){
					new_owner_amt_year = vipData.size();
					for (VipData vip : vipData) {
						new_owner_fee_year+= Util.currencyYuanToFen((vip.getBiPremium() == null?0.0:vip.getBiPremium().doubleValue())+(vip.getCiPremium() == null?0.0:vip.getCiPremium().doubleValue())).intValue();
					}
				}
				this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","owner_fee_year_g","0",old_owner_fee_year,new_owner_fee_year,new_owner_fee_year-old_owner_fee_year,false,null,false,null);
				this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","owner_amt_year_g","0",old_owner_amt_year,new_owner_amt_year,new_owner_amt_year-old_owner_amt_year,false,null,false,null);

				// 获取成员总数据
				List<GroupMemberInfo> groupMemberInfos = groupMgrApi.listGroupMembers(grup.getGroup_no(), null, null, null, null);
				logger.info("当前账号："+grup.getAccount()+" 的成员数："+groupMemberInfos.size());
				for(GroupMemberInfo groupMemberInfo:groupMemberInfos){
					List<VipData> vin = this.getSumViewData(null,groupMemberInfo.getAccount(), "5", null,null,"1");
					logger.info("##############当前成员总数据："+groupMemberInfo.getAccount()+"，获取结果集："+vin.size());
					if (vin != null && vin.size() > 0) {
						// Member counts and fees accumulate across every member of the group,
						// while the owner figures above come from the group account alone.
						new_insur_amt=new_insur_amt+vin.size();
						for (VipData vins : vin) {
							new_insur_fee+= Util.currencyYuanToFen((vins.getBiPremium()==null?0.0:vins.getBiPremium().doubleValue())+(vins.getCiPremium()==null?0.0:vins.getCiPremium().doubleValue())).intValue();
						}
					}
					List<VipData> vipDataSon = this.getSumViewData(null,groupMemberInfo.getAccount(), "5", week_end,week_sta,"1");
					logger.info("##############获取当前成员本周数据："+groupMemberInfo.getAccount()+"，获取结果集："+vipDataSon.size());
					if(vipDataSon != null && vipDataSon.size() > 0){
						new_insur_amt_week+=vipDataSon.size();
						for (VipData vinss: vipDataSon) {
							new_insur_fee_week+= Util.currencyYuanToFen((vinss.getBiPremium()==null?0.0:vinss.getBiPremium().doubleValue())+(vinss.getCiPremium()==null?0.0:vinss.getCiPremium().doubleValue())).intValue();
						}
					}
					vipDataSon = this.getSumViewData(null,groupMemberInfo.getAccount(), "5", month_end,month_sta,"1");
					logger.info("##############获取当前成员本月数据："+groupMemberInfo.getAccount()+"，获取结果集："+vipDataSon.size());
					if(vipDataSon != null && vipDataSon.size() > 0){
						new_insur_amt_month+=vipDataSon.size();
						for (VipData vinss: vipDataSon) {
							new_insur_fee_month+= Util.currencyYuanToFen((vinss.getBiPremium()==null?0.0:vinss.getBiPremium().doubleValue())+(vinss.getCiPremium()==null?0.0:vinss.getCiPremium().doubleValue())).intValue();
						}
					}
					vipDataSon = this.getSumViewData(null,groupMemberInfo.getAccount(), "5", year_end,year_sta,"1");
					logger.info("##############获取当前成员本年数据："+groupMemberInfo.getAccount()+"，获取结果集："+vipDataSon.size());
					if(vipDataSon != null && vipDataSon.size() > 0){
						new_insur_amt_year+=vipDataSon.size();
						for (VipData vins: vipDataSon) {
							new_insur_fee_year+= Util.currencyYuanToFen((vins.getBiPremium()==null?0.0:vins.getBiPremium().doubleValue())+(vins.getCiPremium()==null?0.0:vins.getCiPremium().doubleValue())).intValue();
						}
					}
				}
				this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","insurPre","0",old_insur_fee,new_insur_fee,new_insur_fee-old_insur_fee,false,null,false,null);
				this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","insurAmt","0",old_insur_amt,new_insur_amt,new_insur_amt-old_insur_amt,false,null,false,null);
				this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","insur_fee_week_g","0",old_insur_fee_week,new_insur_fee_week,new_insur_fee_week-old_insur_fee_week,false,null,false,null);
				this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","insur_amt_week_g","0",old_insur_amt_week,new_insur_amt_week,new_insur_amt_week-old_insur_amt_week,false,null,false,null);
				this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","insur_fee_month_g","0",old_insur_fee_month,new_insur_fee_month,new_insur_fee_month-old_insur_fee_month,false,null,false,null);
				this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","insur_amt_month_g","0",old_insur_amt_month,new_insur_amt_month,new_insur_amt_month-old_insur_amt_month,false,null,false,null);
				this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","insur_fee_year_g","0",old_insur_fee_year,new_insur_fee_year,new_insur_fee_year-old_insur_fee_year,false,null,false,null);
				this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","insur_amt_year_g","0",old_insur_amt_year,new_insur_amt_year,new_insur_amt_year-old_insur_amt_year,false,null,false,null);
				// 获取sta表中的业绩统计数据
				List<String> dateList = this.getTimes();
				List<PerformanceStaInfo> perWeek = groupMgrApi.getStaInfosByAccount(grup.getAccount(), dateList.get(0));
				List<PerformanceStaInfo> perMonth = groupMgrApi.getStaInfosByAccount(grup.getAccount(), dateList.get(1));
				List<PerformanceStaInfo> perYear = groupMgrApi.getStaInfosByAccount(grup.getAccount(), dateList.get(2));
				logger.info("个人业绩统计数：周："+perWeek+"，月："+perMonth+"，年："+perYear);
				for(PerformanceStaInfo staInfo:perWeek){
					// The sta rows are compared against the group's own owner figures, not the
					// member sums. A null sta amount counts as 0 in the difference but is passed
					// as-is for the old value. An empty list saves nothing.
					this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","owner_amt_week_s","0",staInfo.getInsurance_amt(),new_owner_amt_week,new_owner_amt_week-(staInfo.getInsurance_amt()==null?0:staInfo.getInsurance_amt()),false,null,false,null);
					this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","owner_fee_week_s","0",Util.currencyYuanToFen(staInfo.getInsurance_fee()),new_owner_fee_week,new_owner_fee_week-Util.currencyYuanToFen(staInfo.getInsurance_fee()),false,null,false,null);
				}
				for(PerformanceStaInfo staInfo:perMonth){
					this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","owner_amt_month_s","0",staInfo.getInsurance_amt(),new_owner_amt_month,new_owner_amt_month-(staInfo.getInsurance_amt()==null?0:staInfo.getInsurance_amt()),false,null,false,null);
					this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","owner_fee_month_s","0",Util.currencyYuanToFen(staInfo.getInsurance_fee()),new_owner_fee_month,new_owner_fee_month-Util.currencyYuanToFen(staInfo.getInsurance_fee()),false,null,false,null);
				}
				for(PerformanceStaInfo staInfo:perYear){
					this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","owner_amt_year_s","0",staInfo.getInsurance_amt(),new_owner_amt_year,new_owner_amt_year-(staInfo.getInsurance_amt()==null?0:staInfo.getInsurance_amt()),false,null,false,null);
					this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","owner_fee_year_s","0",Util.currencyYuanToFen(staInfo.getInsurance_fee()),new_owner_fee_year,new_owner_fee_year-Util.currencyYuanToFen(staInfo.getInsurance_fee()),false,null,false,null);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
