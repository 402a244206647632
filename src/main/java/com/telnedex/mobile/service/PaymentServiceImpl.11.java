package com.telnedex.mobile.service;
import com.telnedex.account.api.AccountWebMgr;
import com.telnedex.account.api.ChannelSetInfo;
import com.telnedex.account.api.CityInfo;
import com.telnedex.account.api.ProvinceInfo;
import com.telnedex.common.DateFormat;
import com.telnedex.common.Util;
import com.telnedex.wallet.api.MaPremiumSumInfo;
import com.telnedex.wallet.api.NewSumBusinessExtInfo;
import com.telnedex.wallet.api.NewSumBusinessInfo;
import com.telnedex.wallet.api.OrderReportInfo;
import com.telnedex.wallet.api.SumBusinessExtInfo;
import com.telnedex.wallet.api.WalletWebMgr;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

/**
 * Builds the daily summary rows for the sumbusiness, newsumbusiness and MaPremiumSum tables from
 * the previous day's orders, and writes them through WalletWebMgr.
 */
@Service
public class PaymentServiceImpl implements PaymentService{
	protected final static Logger logger = LoggerFactory.getLogger(PaymentServiceImpl.class);
	
	@Autowired
	private AccountWebMgr accountWebMgr;
	
	@Autowired
	private WalletWebMgr walletWebMgr;
	

	@Override
	public void updateSumBusiness() throws Exception {
		System.out.println("###########定时更新sumbusiness表数据###############");
		List<SumBusiness> list2 = new ArrayList<SumBusiness>();
		List<SumBusinessExtInfo> listofsbe = new ArrayList<SumBusinessExtInfo>();
		
		Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
		Date time = cal.getTime();
		String strTradDateEnd = DateFormat.convent_yyyyMMddHHmmss(time); 
        
		System.out.println("输入日期为空，查询昨日的日期！" + strTradDateEnd);
		SumBusinessExtInfo sbe = walletWebMgr.getForSumBusiness(strTradDateEnd);
		
		list2 = this.getSumBusinessFromView(strTradDateEnd);
		
		new DecimalFormat("0.00");
		
	
		System.out.println("");

		for (SumBusiness sb : list2) {//对上面存储的数据进行处理
			SumBusinessExtInfo sbei = new SumBusinessExtInfo();
			BeanUtils.copyProperties(sb,sbei);
			// The four gold totals are read once for the day and copied into every row.
			sbei.setV_gold(sbe.getV_gold());
			sbei.setReward_gold(sbe.getReward_gold());
			sbei.setDocument_gold(sbe.getDocument_gold());
			sbei.setDepoist_gold(sbe.getDepoist_gold());
			if("CPIC".equals(sb.getPartnerid())){
				// Example for CPIC with create_gold 90 and sumPremium 1000: feeWithTax 100.00,
				// feeForTecSrv 10.00, generation_cost (110 / 0.99) * 0.01 = 1.11. new
				// BigDecimal(double) takes the exact binary value, and only the final result is
				// rounded half-up.
				sbei.setFeeWithTax((new BigDecimal(sb.getCreate_gold() / 0.9)).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
				sbei.setFeeForTecSrv((new BigDecimal((sb.getSumPremium() * 0.01))).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
				sbei.setGeneration_cost((new BigDecimal(((sb.getCreate_gold() / 0.9 +(sb.getSumPremium() * 0.01))/0.99) * 0.01).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue()));
			}
			// For partners other than CPIC and CAIC, the fee fields keep whatever BeanUtils
			// copied.
			if("CAIC".equals(sb.getPartnerid())){
				sbei.setFeeWithTax((new BigDecimal(sb.getCreate_gold() / 0.87)).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
				sbei.setFeeForTecSrv(0.0);
				sbei.setGeneration_cost(0.0);		
			}
			listofsbe.add(sbei);
		}
		for(SumBusinessExtInfo value :listofsbe) {
			walletWebMgr.insertDateToSumbusiness(value);
		}
		logger.info("sumbusiness表添加数据完成！");
	
	}
	
	@Override
	@Scheduled(cron = "0 30 5 * * *")
	public void updateNewSumBusiness() throws Exception {
		System.out.println("###########定时更新Newsumbusiness表数据###############");
		
		List<NewSumBusiness> list2 = new ArrayList<NewSumBusiness>();
		List<NewSumBusinessExtInfo> listofsbe = new ArrayList<NewSumBusinessExtInfo>();
		
		Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
		Date time = cal.getTime();
		String strTradDateEnd = DateFormat.convent_yyyyMMddHHmmss(time); 
        
		System.out.println("输入日期为空，查询昨日的日期！" + strTradDateEnd);
		NewSumBusinessInfo sbe = walletWebMgr.getForNewSumBusiness(strTradDateEnd);
		
		list2 = this.getNewSumBusinessFromView(strTradDateEnd);
		
		DecimalFormat df = new DecimalFormat("0.00");
		
	
		System.out.println("");
		HashMap<String, Double> map = walletWebMgr.getNodocumentGoldOfDepoist(strTradDateEnd);

		for (NewSumBusiness sb : list2) {//对上面存储的数据进行处理
			NewSumBusinessExtInfo sbei = new NewSumBusinessExtInfo();
			BeanUtils.copyProperties(sb,sbei);
			// These withdraw totals are read once for the whole day, so every partner and city row
			// gets the same values.
			sbei.setWithdraw_gold((new BigDecimal(sbe.getWithdraw_gold())).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
			sbei.setSumNoWithdraw_gold((new BigDecimal(sbe.getSumNoWithdraw_gold())).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
			// The key is partner id and city code joined with no separator, so it must be built
			// the same way as the keys of the map. A missing key counts as 0.0 gold.
			String key = sb.getPartnerid() + sb.getCityCode();
			Double Nodocument_gold = 0.0;
			if(map.containsKey(key)) {
				Nodocument_gold = map.get(key);
			}
			sbei.setNodocument_gold((new BigDecimal(Nodocument_gold)).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
			if("CPIC".equals(sb.getPartnerid())){
				sbei.setMedi_premium((new BigDecimal((sb.getClosePremium() * 0.01))).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
				// Example with closePremium 1060: 1060 - document_gold - Nodocument_gold - 10.6 -
				// 59.4 - 6.534 = 983.466 - document_gold - Nodocument_gold, which is rounded to
				// two places only at the end.
				sbei.setGross_profit((new BigDecimal(sb.getClosePremium()-sb.getDocument_gold()-Nodocument_gold-(sb.getClosePremium()*0.01)-(sb.getClosePremium()*0.99)*0.06/1.06-(sb.getClosePremium()*0.99)*0.06/1.06*0.11).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue()));
			}
			else if ("CAIC".equals(sb.getPartnerid())) {
				sbei.setMedi_premium((new BigDecimal((sb.getClosePremium() * 0.003))).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
				sbei.setGross_profit((new BigDecimal(sb.getClosePremium()-sb.getDocument_gold()-Nodocument_gold-(sb.getClosePremium()*0.003)-(sb.getClosePremium()*0.997)*0.06/1.06-(sb.getClosePremium()*0.997)*0.06/1.06*0.11).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue()));
			}
			else {
				sbei.setMedi_premium((new BigDecimal((sb.getClosePremium() * 0.01))).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
				sbei.setGross_profit((new BigDecimal(sb.getClosePremium()-sb.getDocument_gold()-Nodocument_gold-(sb.getClosePremium()*0.01)-(sb.getClosePremium()*0.99)*0.06/1.06-(sb.getClosePremium()*0.99)*0.06/1.06*0.11).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue()));
			}
		
			// A null premium counts as 0.0 so the tax arithmetic does not unbox a null.
			Double close = sbei.getClosePremium() == null?0.0:sbei.getClosePremium(); //获取收入保费
			Double Medi = sbei.getMedi_premium() == null?0.0:sbei.getMedi_premium(); //获取技术保费
			
			// These tax fields use Medi_premium after it was rounded, so they can differ by a cent
			// from the taxes inside Gross_profit. Example: (1060 - 10.60) * 0.06 / 1.06 = 59.40,
			// and 59.40 * 0.11 = 6.53.
			Double valueT = Double.valueOf(df.format(((close - Medi) *0.06/1.06))); //6%/1.06的增值税
			Double superT = Double.valueOf(df.format(valueT * 0.11)); //11%的附加税
			
			sbei.setValueAdded_Tax(valueT); //增值税
			sbei.setSuper_Tax(superT); //附加税
			listofsbe.add(sbei);
		}
		for(NewSumBusinessExtInfo value :listofsbe) {
			walletWebMgr.insertDateToNewSumbusiness(value);
		}
		logger.info("newsumbusiness表添加数据完成！");
	}
	

	@Override
	public List<NewSumBusiness> getNewSumBusinessFromView(String sumDate) throws Exception {
		Connection conn = null;
		ResultSet res = null;
		PreparedStatement pStatement = null;
		DecimalFormat df = new DecimalFormat(".##");
		try {
			String strTradDateEnd = null;
			
			// An empty sumDate falls back to yesterday. Only the first 10 characters are compared
			// with left(finish_date,10), so both must use the same date layout.
			if (!Util.isEmpty(sumDate)) {
				
				strTradDateEnd = sumDate;

			} else {
				Calendar cal = Calendar.getInstance();
		        cal.add(Calendar.DATE, -1);
				Date time = cal.getTime();
				strTradDateEnd = DateFormat.convent_yyyyMMddHHmmss(time); 
		        
				System.out.println("输入日期为空，查询昨日的日期！" + strTradDateEnd);
			}
			
			String sql = " select partner_id,partner_name,order_city,finish_date,sum(ci_premium),sum(bi_premium),sum(carship_premium),sum(rule_expense_bi),sum(rule_expense_ci),sum(recommend_expense_bi),sum(recommend_expense_ci),sum(recommend_upper_expense_bi),sum(recommend_upper_expense_ci),sum(carshiptax_expense),sum(silverAmount),sum(sum_settlement_amount),sum(vip_amount) ";

			sql += " from order_account_view";
			sql += " where 1=1 ";

		
			sql += " and left(finish_date,10) = ? ";

			// One result row per partner and city. Columns are read by position, so the select
			// list and the getDouble indexes must change together.
			sql += " group by order_city ,partner_id ";

			
			StringBuffer sqlbuBuffer = new StringBuffer(sql);
			logger.info("最后执行视图操作的sql语句：" + sqlbuBuffer.toString());
			logger.info("当前显示时间： " + strTradDateEnd.substring(0, 10));

			conn = this.getConnection();
			List<NewSumBusiness> sbs = new ArrayList<>();

			pStatement = conn.prepareStatement(sqlbuBuffer.toString());
			pStatement.setString(1, strTradDateEnd.substring(0, 10));
			res = pStatement.executeQuery();
			while (res.next()) {//向对象中循环添加数据
				NewSumBusiness sb = new NewSumBusiness();//创建实例化对象
				sb.setPartnerid(res.getString(1));
				sb.setPartnerName(res.getString(2));
				sb.setCityCode(res.getString(3));
				sb.setSumDate(DateFormat.convent_yyyyMMdd000000(!Util.isEmpty(res.getString(4).substring(0,10)+" 00:00:00")?res.getString(4).substring(0,10)+" 00:00:00":strTradDateEnd.substring(0,10)+" 00:00:00"));
				// DecimalFormat ".##" keeps at most two decimals and rounds half-even, which is
				// not the half-up rounding used in the update methods.
				Double ci_premium = Double.valueOf(df.format(res.getDouble(5)));
				Double bi_premium = Double.valueOf(df.format(res.getDouble(6)));
				// sumPremium adds only ci and bi. Column 7, carship_premium, is not read.
				Double sumPremium = Double.valueOf(df.format(ci_premium + bi_premium));
				sb.setSumPremium(Double.valueOf(df.format(sumPremium)));//保费
				// Document gold adds columns 8 to 15 plus vip_amount (17). Nodocument_gold below
				// is the same sum without column 17.
				sb.setDocument_gold(Double.valueOf(df.format(res.getDouble(8) + res.getDouble(9) + res
						.getDouble(10) + res.getDouble(11) + res.getDouble(12) + res.getDouble(13) + res
						.getDouble(14) + res.getDouble(15) + res.getDouble(17))));
				sb.setNodocument_gold(Double.valueOf(df.format(res.getDouble(8) + res.getDouble(9) + res
						.getDouble(10) + res.getDouble(11) + res.getDouble(12) + res.getDouble(13) + res
						.getDouble(14) + res.getDouble(15))));
				
				sb.setClosePremium(Double.valueOf(df.format(res.getDouble(16))));
				sbs.add(sb);
			}
			
			logger.info("########中科软视图返回结果集个数："+sbs.size());

			return sbs;
		} catch (SQLException e) {

			logger.info("MySql操作错误:" + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.close();
			}
			if (pStatement != null) {
				pStatement.close();
			}
			if (res != null) {
				res.close();
			}
		}
		return null;

	}

	@Override
	@Scheduled(cron = "0 30 0 * * *")
	public void updateMaPremiumSum() throws Exception{
		System.out.println("###########定时更新MaPremiumSum表数据###############");
		
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE,-1);
		Date time = cal.getTime();
		String strTradDateEnd = DateFormat.convent_yyyyMMdd(time);
		
		System.out.println("输入日期为空，查询昨日的日期！" + strTradDateEnd);
		
		new HashMap<>();
		
		Map<String,Object> map = walletWebMgr.getMaPremiumSumFromOrder(null, null, null, strTradDateEnd, null);
		
		@SuppressWarnings("unchecked") 
		List<OrderReportInfo> orderReportInfos = (List<OrderReportInfo>) map.get("orderReports");
		@SuppressWarnings("unchecked")
		List<Integer> orderReportCounts = (List<Integer>) map.get("count");
		List<MaPremiumSumInfo>  list = new ArrayList<>();
		for(int i = 0;i <orderReportInfos.size();i++){
			MaPremiumSumInfo maPremiumSumInfo = new MaPremiumSumInfo();
			
			ChannelSetInfo channelSetInfo = null;
			// A blank vipCode skips the channel lookup, and the MA fields stay unset.
			if(!"".equals(orderReportInfos.get(i).getVipCode())&&!Util.isEmpty(orderReportInfos.get(i).getVipCode())){
				channelSetInfo = accountWebMgr.findByVipCode(orderReportInfos.get(i).getVipCode());
			}
			// MA and VIP fields are copied only when at least one of the four MA fields is filled
			// in.
			if(channelSetInfo !=null && (!Util.isEmpty(channelSetInfo.getMaLoginCode())||!Util.isEmpty(channelSetInfo.getMaName())
					|| !Util.isEmpty(channelSetInfo.getMaCellphone()) ||!Util.isEmpty(channelSetInfo.getUniInsuranceCode()))){
				maPremiumSumInfo.setMaLoginCode(channelSetInfo.getMaLoginCode());
				maPremiumSumInfo.setMaName(channelSetInfo.getMaName());
				maPremiumSumInfo.setMaCellphone(channelSetInfo.getMaCellphone());
				maPremiumSumInfo.setUniInsuranceCode(channelSetInfo.getUniInsuranceCode());
				maPremiumSumInfo.setVipCode(channelSetInfo.getVipCode());
				maPremiumSumInfo.setVipName(channelSetInfo.getVipName());
			}
			
			// The province code is the first two characters of the city code plus "0000", so
			// "310100" becomes "310000". City codes shorter than two characters would throw.
			String provinceCode = orderReportInfos.get(i).getCityCode().substring(0, 2) + "0000";
			ProvinceInfo provinceInfo = accountWebMgr.findProByCode(provinceCode);
			maPremiumSumInfo.setProvinceCode(provinceInfo.getCode());
			maPremiumSumInfo.setProvinceName(provinceInfo.getName());
			String cityCode = orderReportInfos.get(i).getCityCode();
			CityInfo cityInfo = accountWebMgr.findCityByCode(cityCode);
			maPremiumSumInfo.setCityCode(cityInfo.getCode());
			maPremiumSumInfo.setCityName(cityInfo.getName());
			
			maPremiumSumInfo.setVipSumPremium(orderReportInfos.get(i).getSumPremium());
			maPremiumSumInfo.setVipOrderNum(orderReportCounts.get(i).toString());
			
			maPremiumSumInfo.setFinishDate(DateFormat.convent_yyyyMMdd(orderReportInfos.get(i).getFinishDate()));
			maPremiumSumInfo.setPartnerCode(orderReportInfos.get(i).getPartnerCode());
			list.add(maPremiumSumInfo);
		}
		for(MaPremiumSumInfo info : list) {
			walletWebMgr.insertDateToMaPremiumSum(info);
		}
		logger.info("###########MaPremiumSum表添加完成！###############");
	}
	

}
