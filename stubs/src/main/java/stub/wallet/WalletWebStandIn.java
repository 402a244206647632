/*
 * Stand-in for the remote wallet back-office service (WalletWebMgr), which is not available here.
 * Its day sums come from what the wallet stand-in keeps (deposits, withdrawals, landed order reports); the rows the
 * daily jobs hand in are stored in MariaDB (tables newsumbusiness and mapremiumsum).
 */
package stub.wallet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

import com.telnedex.common.DateFormat;
import com.telnedex.common.Util;
import com.telnedex.wallet.api.DepoistInfo;
import com.telnedex.wallet.api.MaPremiumSumInfo;
import com.telnedex.wallet.api.NewSumBusinessExtInfo;
import com.telnedex.wallet.api.NewSumBusinessInfo;
import com.telnedex.wallet.api.OrderReportInfo;

public class WalletWebStandIn {

	private final JdbcTemplate jdbc;

	private final WalletServiceStandIn wallets;

	public WalletWebStandIn(DataSource dataSource, WalletServiceStandIn wallets) {
		this.jdbc = new JdbcTemplate(dataSource);
		this.wallets = wallets;
	}

	/** of a day (its first ten characters, yyyy-MM-dd): the gold withdrawn that day and all that is not withdrawn yet */
	public NewSumBusinessInfo getForNewSumBusiness(String date) {
		double[] sums = wallets.withdrawnOn(date.substring(0, 10));
		NewSumBusinessInfo info = new NewSumBusinessInfo();
		info.setWithdraw_gold(sums[0]);
		info.setSumNoWithdraw_gold(sums[1]);
		return info;
	}

	/**
	 * The gold of a day that no order's expenses document (silver turned to gold, rewards, corrections), by partner and
	 * city joined (partner + city code).
	 */
	public HashMap<String, Double> getNodocumentGoldOfDepoist(String date) {
		HashMap<String, Double> map = new HashMap<>();
		for (DepoistInfo d : wallets.depositsOn(date.substring(0, 10))) {
			String t = d.getType();
			if (!"owner".equals(t) && (t == null || !(t.startsWith("shared") || t.startsWith("vip")))) {
				map.merge(d.getParter_no() + d.getCityCode(), d.getAmount(), Util::currencyAdd);
			}
		}
		return map;
	}

	public void insertDateToNewSumbusiness(NewSumBusinessExtInfo i) {
		jdbc.update("insert into newsumbusiness (sum_date, partner_id, partner_name, city_code, sum_premium, close_premium, document_gold,"
				+ " nodocument_gold, medi_premium, gross_profit, withdraw_gold, sum_no_withdraw_gold, value_added_tax, super_tax)"
				+ " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", i.getSumDate(), i.getPartnerid(), i.getPartnerName(), i.getCityCode(),
				i.getSumPremium(), i.getClosePremium(), i.getDocument_gold(), i.getNodocument_gold(), i.getMedi_premium(), i.getGross_profit(),
				i.getWithdraw_gold(), i.getSumNoWithdraw_gold(), i.getValueAdded_Tax(), i.getSuper_Tax());
	}

	/**
	 * The landed orders' reports of a day (yyyy-MM-dd), by channel, city and partner (each narrowed when given): "orderReports"
	 * one report each with the premium summed, "count" their orders.
	 */
	public Map<String, Object> getMaPremiumSumFromOrder(String vipCode, String partnerCode, String cityCode, String finishDate, String appId) {
		Calendar next = Calendar.getInstance();
		try {
			next.setTime(DateFormat.convent_yyyyMMdd(finishDate));
		} catch (java.text.ParseException e) {
			throw new IllegalArgumentException(finishDate, e);
		}
		next.add(Calendar.DATE, 1);
		Map<String, OrderReportInfo> sums = new LinkedHashMap<>();
		Map<String, Integer> counts = new LinkedHashMap<>();
		for (OrderReportInfo r : wallets.getOrderReportInfos(null, vipCode, "5", DateFormat.convent_yyyyMMdd(next.getTime()) + " 00:00:00",
				finishDate + " 00:00:00")) {
			if (r.getCityCode() != null && (partnerCode == null || partnerCode.equals(r.getPartnerCode())) && (cityCode == null || cityCode.equals(r.getCityCode()))
					&& (appId == null || appId.equals(r.getAppID()))) {
				String key = r.getVipCode() + "/" + r.getCityCode() + "/" + r.getPartnerCode();
				OrderReportInfo sum = sums.computeIfAbsent(key, k -> {
					OrderReportInfo n = new OrderReportInfo();
					n.setVipCode(r.getVipCode());
					n.setCityCode(r.getCityCode());
					n.setPartnerCode(r.getPartnerCode());
					n.setFinishDate(r.getFinishDate());
					n.setSumPremium(0d);
					return n;
				});
				sum.setSumPremium(Util.currencyAdd(sum.getSumPremium(), r.getSumPremium()));
				counts.merge(key, 1, Integer::sum);
			}
		}
		Map<String, Object> map = new HashMap<>();
		map.put("orderReports", new ArrayList<>(sums.values()));
		map.put("count", new ArrayList<>(counts.values()));
		return map;
	}

	public void insertDateToMaPremiumSum(MaPremiumSumInfo i) {
		jdbc.update("insert into mapremiumsum (finish_date, vip_code, vip_name, ma_login_code, ma_name, ma_cellphone, uni_insurance_code,"
				+ " province_code, province_name, city_code, city_name, partner_code, vip_sum_premium, vip_order_num)"
				+ " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", i.getFinishDate(), i.getVipCode(), i.getVipName(), i.getMaLoginCode(),
				i.getMaName(), i.getMaCellphone(), i.getUniInsuranceCode(), i.getProvinceCode(), i.getProvinceName(), i.getCityCode(),
				i.getCityName(), i.getPartnerCode(), i.getVipSumPremium(), i.getVipOrderNum());
	}
}
