package com.telnedex.mobile.service;
import com.telnedex.common.ApiException;
import com.telnedex.common.DateFormat;
import com.telnedex.common.Util;
import com.telnedex.group.api.GroupInfo;
import com.telnedex.group.api.GroupMgrApi;
import com.telnedex.group.api.PerformanceStaInfo;
import com.telnedex.wallet.api.DepoistInfo;
import com.telnedex.wallet.api.ReconciliationInfo;
import com.telnedex.wallet.api.WalletInfo;
import com.telnedex.wallet.api.WalletMgrApi;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Applies reconciliation corrections to group totals, per-order gold records and wallet balances.
 * All incoming amounts are in fen.
 */
@Service
public class PaymentServiceImpl implements PaymentService {
	protected static final Logger logger = LoggerFactory.getLogger(PaymentServiceImpl.class);

	@Autowired
	private GroupMgrApi groupMgrApi;
	@Autowired
	private WalletMgrApi walletMgrApi;

	@Override
	public void modifyData(String account, String reconType, String reconAttri, Integer newAmount, Integer oldAmount,
			Integer difAmount, String orderid) throws ApiException {
		// Errors are caught and only printed, so callers never see a failure even though
		// ApiException is declared. Writes made before an error stay in place.
		logger.info("#############进入修改对账数据方法：账号：" + account + "，对账类型：" + reconType + "，对账明细：" + reconAttri + "，新额度："
				+ newAmount);
		try {
			// The group and the wallet are both looked up whatever reconType is. A missing group
			// skips the whole group branch, including the period summaries.
			GroupInfo groupInfo = groupMgrApi.getGroupInfo(null, account, null);
			if ("group".equals(reconType) && groupInfo != null) {// 修改集团中的账户数据
				// Fee fields get newAmount converted from fen to yuan, while amt fields take
				// newAmount as passed.
				if ("ownerPre".equals(reconAttri))
					groupInfo.setOwner_fee(Util.currencyFenToYuan(newAmount));
				if ("ownerAmt".equals(reconAttri))
					groupInfo.setOwner_amt(newAmount);
				if ("owner_fee_week_g".equals(reconAttri))
					groupInfo.setOwner_fee_week(Util.currencyFenToYuan(newAmount));
				if ("owner_amt_week_g".equals(reconAttri))
					groupInfo.setOwner_amt_week(newAmount);
				if ("owner_fee_month_g".equals(reconAttri))
					groupInfo.setOwner_fee_month(Util.currencyFenToYuan(newAmount));
				if ("owner_amt_month_g".equals(reconAttri))
					groupInfo.setOwner_amt_month(newAmount);
				if ("owner_fee_year_g".equals(reconAttri))
					groupInfo.setOwner_fee_year(Util.currencyFenToYuan(newAmount));
				if ("owner_amt_year_g".equals(reconAttri))
					groupInfo.setOwner_amt_year(newAmount);
				if ("insurPre".equals(reconAttri))
					groupInfo.setInsurance_fee(Util.currencyFenToYuan(newAmount));
				if ("insurAmt".equals(reconAttri))
					groupInfo.setInsurance_amt(newAmount);
				if ("insur_fee_week_g".equals(reconAttri))
					groupInfo.setInsurance_fee_per_week(Util.currencyFenToYuan(newAmount));
				if ("insur_amt_week_g".equals(reconAttri))
					groupInfo.setInsurance_amt_per_week(newAmount);
				if ("insur_fee_month_g".equals(reconAttri))
					groupInfo.setInsurance_fee_per_month(Util.currencyFenToYuan(newAmount));
				if ("insur_amt_month_g".equals(reconAttri))
					groupInfo.setInsurance_amt_per_month(newAmount);
				if ("insur_fee_year_g".equals(reconAttri))
					groupInfo.setInsurance_fee_per_year(Util.currencyFenToYuan(newAmount));
				if ("insur_amt_year_g".equals(reconAttri))
					groupInfo.setInsurance_amt_per_year(newAmount);
				groupMgrApi.updateGroup(groupInfo);

				// 修改本周，本月，本年的汇总表
				List<String> strs = getTimes();
				// If getTimes failed it returns a shorter or empty list. get(0) then throws after
				// updateGroup has already been saved, and no summary row is changed.
				List<PerformanceStaInfo> staInfoWeeks = groupMgrApi.getStaInfosByAccount(account, strs.get(0));// 本周集合
				List<PerformanceStaInfo> staInfoMonths = groupMgrApi.getStaInfosByAccount(account, strs.get(1));// 本月集合
				List<PerformanceStaInfo> staInfoYears = groupMgrApi.getStaInfosByAccount(account, strs.get(2));// 本年集合

				PerformanceStaInfo staInfoWeek = new PerformanceStaInfo();
				PerformanceStaInfo staInfoMonth = new PerformanceStaInfo();
				PerformanceStaInfo staInfoYear = new PerformanceStaInfo();

				// One target bean is reused for every row. copyProperties overwrites its
				// properties from each source row before any change is applied. Every row is
				// written back, including rows where reconAttri matches none of the _s keys.
				if (staInfoWeeks != null && staInfoWeeks.size() > 0) {
					for (PerformanceStaInfo performanceStaInfo : staInfoWeeks) {
						BeanUtils.copyProperties(performanceStaInfo, staInfoWeek);
						if ("owner_amt_week_s".equals(reconAttri))
							staInfoWeek.setInsurance_amt(newAmount);
						if ("owner_fee_week_s".equals(reconAttri))
							staInfoWeek.setInsurance_fee(Util.currencyFenToYuan(newAmount));
						groupMgrApi.updatePerforStaInfo(staInfoWeek);
					}
				}
				if (staInfoMonths != null && staInfoMonths.size() > 0) {
					for (PerformanceStaInfo performanceStaInfo : staInfoMonths) {
						BeanUtils.copyProperties(performanceStaInfo, staInfoMonth);
						if ("owner_amt_month_s".equals(reconAttri))
							staInfoMonth.setInsurance_amt(newAmount);
						if ("owner_fee_month_s".equals(reconAttri))
							staInfoMonth.setInsurance_fee(Util.currencyFenToYuan(newAmount));
						groupMgrApi.updatePerforStaInfo(staInfoMonth);
					}
				}
				if (staInfoYears != null && staInfoYears.size() > 0) {
					for (PerformanceStaInfo performanceStaInfo : staInfoYears) {
						BeanUtils.copyProperties(performanceStaInfo, staInfoYear);
						if ("owner_amt_year_s".equals(reconAttri))
							staInfoYear.setInsurance_amt(newAmount);
						if ("owner_fee_year_s".equals(reconAttri))
							staInfoYear.setInsurance_fee(Util.currencyFenToYuan(newAmount));
						groupMgrApi.updatePerforStaInfo(staInfoYear);
					}
				}
			}

			// Records difAmount against the order as a new draw rather than overwriting a stored
			// total. Nothing is written when findOne returns null for that order.
			if ("gold".equals(reconType)) {// 按订单补记金豆差额
				DepoistInfo depoistInfo = new DepoistInfo();
				if ("ownerGold".equals(reconAttri)) {
					depoistInfo = walletMgrApi.findOne("owner", orderid, null);
					if (depoistInfo != null) {
						walletMgrApi.saveWalletDraw(account, difAmount, "owerror", "1", orderid,
								depoistInfo.getParter_no(), "个人金豆", depoistInfo.getShared_account(),
								depoistInfo.getPartnerName(), depoistInfo.getCarOwner(), depoistInfo.getLicenseNo(),
								DateFormat.convent_yyyyMMddHHmmss(depoistInfo.getPrdDate()), null, null,
								Util.currencyYuanToFen(depoistInfo.getSumPremium()), depoistInfo.getBiProportion(),
								depoistInfo.getCiProportion(), depoistInfo.getVip_cod(), depoistInfo.getCityCode(), "car", null, null, null,
								null);
					}
				}
				if ("sharedOneGold".equals(reconAttri)) {
					depoistInfo = walletMgrApi.findOne("sharedOne", orderid, null);
					if (depoistInfo != null) {
						walletMgrApi.saveWalletDraw(account, difAmount, "shoerror", "1", orderid,
								depoistInfo.getParter_no(), "分享一级金豆", depoistInfo.getShared_account(),
								depoistInfo.getPartnerName(), depoistInfo.getCarOwner(), depoistInfo.getLicenseNo(),
								DateFormat.convent_yyyyMMddHHmmss(depoistInfo.getPrdDate()), null, null,
								Util.currencyYuanToFen(depoistInfo.getSumPremium()), depoistInfo.getBiProportion(),
								depoistInfo.getCiProportion(), depoistInfo.getVip_cod(), depoistInfo.getCityCode(), "car", null, null, null,
								null);
					}
				}
				if ("sharedTwoGold".equals(reconAttri)) {
					depoistInfo = walletMgrApi.findOne("sharedTwo", orderid, null);
					if (depoistInfo != null) {
						walletMgrApi.saveWalletDraw(account, difAmount, "shterror", "1", orderid,
								depoistInfo.getParter_no(), "分享二级金豆", depoistInfo.getShared_account(),
								depoistInfo.getPartnerName(), depoistInfo.getCarOwner(), depoistInfo.getLicenseNo(),
								DateFormat.convent_yyyyMMddHHmmss(depoistInfo.getPrdDate()), null, null,
								Util.currencyYuanToFen(depoistInfo.getSumPremium()), depoistInfo.getBiProportion(),
								depoistInfo.getCiProportion(), depoistInfo.getVip_cod(), depoistInfo.getCityCode(), "car", null, null, null,
								null);
					}
				}
				if ("ownerCredit".equals(reconAttri)) {
				}
				if ("sharedOneCredit".equals(reconAttri)) {
				}
				if ("sharedTwoCredit".equals(reconAttri)) {
				}
			}
			// Looked up even when reconType is not wallet.
			WalletInfo walletInfo = walletMgrApi.getWallet(account);
			if ("wallet".equals(reconType) && walletInfo != null) {// 修改walletInfo中的值
				if ("self".equals(reconAttri))
					walletInfo.setBal_self(Util.currencyFenToYuan(newAmount));
				if ("shared".equals(reconAttri))
					walletInfo.setBal_shared(Util.currencyFenToYuan(newAmount));
				if ("reward".equals(reconAttri))
					walletInfo.setBal_reward(Util.currencyFenToYuan(newAmount));
				if ("vip".equals(reconAttri)) {
					walletInfo.setBal_vip(Util.currencyFenToYuan(newAmount));
				}
				if ("correct".equals(reconAttri))
					walletInfo.setBal_correct(Util.currencyFenToYuan(newAmount));// 调账额
				if ("withdraw".equals(reconAttri))
					walletInfo.setBal_withdraw(Util.currencyFenToYuan(newAmount));// 提现
				// Stores new as the VIP balance, old as the amount paid and the difference as the
				// surplus. For example, new 5000 and old 1200 gives a surplus of 3800 fen before
				// conversion. A null oldAmount fails on unboxing and is swallowed by the catch
				// below.
				if ("vip_surplus_pay".equals(reconAttri)) {
					walletInfo.setBal_vip(Util.currencyFenToYuan(newAmount));
					walletInfo.setBal_vip_pay(Util.currencyFenToYuan(oldAmount));
					walletInfo.setBal_vip_surplus(Util.currencyFenToYuan(newAmount - oldAmount));
				}
				if ("total_self".equals(reconAttri))
					walletInfo.setBal_total(Util.currencyFenToYuan(newAmount));// 总额
				if ("total_balance".equals(reconAttri))
					walletInfo.setBalance(Util.currencyFenToYuan(newAmount));// 余额
				walletMgrApi.updateWallet(walletInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Saves a detail row only when the amounts differ. Integer.equals compares values, so equal
	 * amounts outside the cached range are still skipped. A null oldAmount throws here, is
	 * swallowed, and nothing is saved.
	 */
	private void saveReconcilition(String reconNo, String account, String reconDate, String reconType,
			String reconAttri, String recomMode, Integer oldAmount, Integer newAmount, Integer difAmount,
			Boolean isSame, String orderid, Boolean isSuccess, String remarks) throws Exception {
		logger.info("当对比结果不相符时保存对账明细：" + reconAttri + "，账号：" + account);
		try {
			if (!oldAmount.equals(newAmount)) {// 仅在新旧金额不同时保存
				logger.info("确实不相符##################");
				ReconciliationInfo reconciliationInfo = new ReconciliationInfo();
				reconciliationInfo.setReconNo(reconNo);
				reconciliationInfo.setAccount(account);
				reconciliationInfo.setReconDate(reconDate);
				reconciliationInfo.setReconType(reconType);
				reconciliationInfo.setReconAttri(reconAttri);
				reconciliationInfo.setRecomMode(recomMode);
				reconciliationInfo.setOldAmount(oldAmount);
				reconciliationInfo.setNewAmount(newAmount);
				reconciliationInfo.setDifAmount(difAmount);
				reconciliationInfo.setIsSame(isSame);
				reconciliationInfo.setOrderid(orderid);
				reconciliationInfo.setIsSuccess(isSuccess);
				reconciliationInfo.setRemarks(remarks);
				walletMgrApi.saveReconcilition(reconciliationInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike saveReconcilition, this saves unconditionally and lets errors from the wallet API
	 * reach the caller.
	 */
	private void saveReconWallet(String reconNo, String account, String reconDate, String reconType, String reconAttri,
			String recomMode, Integer oldAmount, Integer newAmount, Integer difAmount, Boolean isSame, String orderid,
			Boolean isSuccess, String remarks) throws ApiException {
		logger.info("wallet结果不相符时保存对账明细：" + reconAttri + "，账号：" + account);
		ReconciliationInfo reconciliationInfo = new ReconciliationInfo();
		reconciliationInfo.setReconNo(reconNo);
		reconciliationInfo.setAccount(account);
		reconciliationInfo.setReconDate(reconDate);
		reconciliationInfo.setReconType(reconType);
		reconciliationInfo.setReconAttri(reconAttri);
		reconciliationInfo.setRecomMode(recomMode);
		reconciliationInfo.setOldAmount(oldAmount);
		reconciliationInfo.setNewAmount(newAmount);
		reconciliationInfo.setDifAmount(difAmount);
		reconciliationInfo.setIsSame(isSame);
		reconciliationInfo.setOrderid(orderid);
		reconciliationInfo.setIsSuccess(isSuccess);
		reconciliationInfo.setRemarks(remarks);
		walletMgrApi.saveReconcilition(reconciliationInfo);
	}

	/**
	 * 返回本周、本月、本年的统计时间：本周为周一日期（yyyyMMdd），本月为年月后补"00"，本年为年份后补"0000"。
	 * 
	 * @return
	 * @throws ApiException
	 */
	private List<String> getTimes() throws ApiException {
		// Always in the order week, month, year. modifyData reads them by index.
		List<String> times = new ArrayList<>();//分别是本周，本月，本年
		try {
			String sta_date = DateFormat.convent_yyyyMMddHHmmss(new Date());
			Calendar cal = Calendar.getInstance();
			cal.setTime(DateFormat.convent_yyyyMMdd(sta_date));
			int num = cal.get(Calendar.DAY_OF_WEEK) - 1;
			// DAY_OF_WEEK is 1 on Sunday. Calling set(MONDAY) on a Sunday can move forward to the
			// next day when the week starts on Sunday. Stepping back to Saturday keeps Sunday
			// inside the week that is ending. A Sunday that falls on the 1st therefore counts
			// toward the previous month, or the previous year on the first day of the year.
			if (num == 0) {
				cal.add(Calendar.DATE, -1);// 如果在周日，把时间挑到周六内统计
				sta_date = DateFormat.convent_yyyyMMdd(cal.getTime());
			}
			cal.setTime(DateFormat.convent_yyyyMMdd(sta_date));
			cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
			String year = sta_date.substring(0, 4) + "0000";
			// Relies on a separator at index 4 in both date formats used above, so characters 5–6
			// are the month. A date of the form YYYY-MM-… gives YYYYMM00.
			String month = sta_date.substring(0, 4) + sta_date.substring(5, 7) + "00";
			String week = DateFormat.convent_yyyyMMdd(cal.getTime()).replace("-", "");
			times.add(week);times.add(month);times.add(year);
			logger.info("本年本月本周时间：" + year + "，" + month + "，" + week + "，返回时间集合：" + times.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return times;
	}
}
