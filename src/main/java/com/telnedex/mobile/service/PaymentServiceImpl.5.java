package com.telnedex.mobile.service;
import com.telnedex.account.api.AccountExtInfo;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountLevel;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.account.api.AccountWebMgr;
import com.telnedex.account.api.ChannelSetInfo;
import com.telnedex.common.ApiException;
import com.telnedex.common.DateFormat;
import com.telnedex.common.Util;
import com.telnedex.group.api.GroupInfo;
import com.telnedex.group.api.GroupMgrApi;
import com.telnedex.mdr.api.model.LogRecordInfo;
import com.telnedex.message.api.MessageMgrApi;
import com.telnedex.mobile.basic.SinoSoftMgr;
import com.telnedex.mobile.basic.request.ReqVipAddPayment;
import com.telnedex.mobile.basic.response.ResVipAddPayment;
import com.telnedex.mobile.basic.response.VipAddPayment;
import com.telnedex.wallet.api.DepoistbydayInfo;
import com.telnedex.wallet.api.OrderReportInfo;
import com.telnedex.wallet.api.WalletInfo;
import com.telnedex.wallet.api.WalletMgrApi;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PaymentServiceImpl implements PaymentService {
	protected static final Logger logger = LoggerFactory.getLogger(PaymentServiceImpl.class);
	/**
	 * Loaded once when the class is initialised and shared by all instances.
	 */
	private static Properties parameter = new Util().getProperties("parameter.properties");
	@Autowired
	private AccountMgrApi accountMgrApi;
	@Autowired
	private AccountWebMgr accountWebMgr;
	@Autowired
	private GroupMgrApi groupMgrApi;
	@Autowired
	private MessageMgrApi messageMgrApi;
	@Autowired
	private SinoSoftMgr sinoSoftMgr;
	@Autowired
	private WalletMgrApi walletMgrApi;
	private String url1 = PaymentServiceImpl.setting.getProperty("ruleURL");

	/**
	 * 上级返点
	 * 
	 * @throws Exception
	 */
	private void vipUpperAmount(AccountExtInfo extInfo, ChannelSetInfo cInfo, List<OrderReportInfo> vipDatas)
			throws Exception {
		Calendar cal = Calendar.getInstance();
		// 每日结算 -- 上级
		if ("day".equals(cInfo.getUpperAchievType())) {
			getVipNonCumulativeAmount(vipDatas, extInfo, cInfo, cInfo.getUpperAchievType(), // achievType
					DateFormat.convent_yyyyMMdd(new Date()), // generateDate
					true); // upper
			// 每周结算 -- 上级
		} else if ("week".equals(cInfo.getUpperAchievType())) {
			Calendar calendar = Calendar.getInstance();
			// DAY_OF_WEEK counts Sunday as 1, so no is 0 only on Sunday. Sunday is stepped back a
			// day so it counts as the end of the Monday-based week, not the start of a new one.
			int no = calendar.get(Calendar.DAY_OF_WEEK) - 1;
			if (no == 0) {
				calendar.add(Calendar.DATE, -1); // 如果是周日则依旧按上一周计算
			}

			// Moves one week ahead, then pins to that week's Monday, so generateDate is the Monday
			// after the current week.
			calendar.add(Calendar.WEEK_OF_MONTH, 1); // 日历控件上调一周
			calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY); // 设置为该周的周一
			String week = DateFormat.convent_yyyyMMdd(calendar.getTime());
			getVipNonCumulativeAmount(vipDatas, extInfo, cInfo, cInfo.getUpperAchievType(), // achievType
					week, // generateDate
					true); // upper
			// 每月结算 -- 上级
		} else if ("month".equals(cInfo.getUpperAchievType())) {
			cal = Calendar.getInstance(); // 当前日期

			cal.add(Calendar.MONTH, 1); // 按月计算，按下个月日期计算
			String mons = DateFormat.convent_yyyyMMdd(cal.getTime());
			// Keeps the first eight characters "yyyy-MM-" of next month's date and appends "01",
			// so generateDate is the first day of the following month.
			String month = new StringBuilder(mons.substring(0, 8)).append("01").toString(); // 下月
			getVipNonCumulativeAmount(vipDatas, extInfo, cInfo, cInfo.getAchievType(), // achievType
					month, // generateDate
					true); // upper
			// 每季结算 -- 上级
		} else if ("quarter".equals(cInfo.getUpperAchievType())) {
			String date = DateFormat.convent_yyyyMMdd(new Date());
			// Keeps "yyyy-" and appends the first day of the next quarter.
			String quarter = date.substring(0, 5);
			Calendar cl = Calendar.getInstance();
			int daymonth = cl.get(Calendar.MONTH) + 1; // 月份（计算）
			if (1 == daymonth || 2 == daymonth || 3 == daymonth) {
				quarter += "04-01";
			} else if (4 == daymonth || 5 == daymonth || 6 == daymonth) {
				quarter += "07-01";
			} else if (7 == daymonth || 8 == daymonth || 9 == daymonth) {
				quarter += "10-01";
			} else {
				cl.add(Calendar.YEAR, 1);
				quarter = cl.get(Calendar.YEAR) + "-";
				quarter += "01-01";
			}
			getVipNonCumulativeAmount(vipDatas, extInfo, cInfo, cInfo.getAchievType(), // achievType
					quarter, // generateDate
					true); // upper
		}
	}

	/**
	 * 金豆数量计算（分段累加）
	 * 
	 * @throws Exception
	 */
	private Integer paymentCount1(Double premium, List<VipAddPayment> vipAddPayments, StringBuffer proportionAdd)
			throws Exception {
		Integer addPayment = 0;
		for (VipAddPayment vipAddPayment : vipAddPayments) {
			// Tiered sum: each band the premium fully passes adds (end - start) * rate / 100, and
			// the band holding it adds only the part above start. With bands 0-1000 at 2 and
			// 1000-5000 at 3, a premium of 3000 gives 20 + 60 = 80 yuan before conversion to fen.
			// Start is exclusive and end inclusive. A premium at or below the first start, or an
			// empty list, yields 0.
			if (premium > vipAddPayment.getEndValue()) {
				addPayment += Util.currencyYuanToFen(
						(vipAddPayment.getEndValue() - vipAddPayment.getStartValue()) * vipAddPayment.getChannelRate()
								/ 100)
						.intValue();
				if (vipAddPayment.getChannelRate() != null) {
					// Each band used appends its rate and a trailing comma.
					proportionAdd.append(vipAddPayment.getChannelRate() + ",");
				}
			} else if (premium > vipAddPayment.getStartValue() && premium <= vipAddPayment.getEndValue()) {
				addPayment += Util
						.currencyYuanToFen(
								(premium - vipAddPayment.getStartValue()) * vipAddPayment.getChannelRate() / 100)
						.intValue();
				if (vipAddPayment.getChannelRate() != null) {
					proportionAdd.append(vipAddPayment.getChannelRate() + ",");
				}
			}
		}
		return addPayment;
	}

	/**
	 * 金豆数量计算（按所在区间比例）
	 * 
	 * @throws Exception
	 */
	private Integer paymentCount2(Double premium, List<VipAddPayment> vipAddPayments, StringBuffer proportionAdd)
			throws Exception {
		Integer addPayment = 0;
		for (VipAddPayment vipAddPayment : vipAddPayments) {
			// Both bounds are inclusive, so a premium on a shared boundary matches two bands and
			// the later band in the list wins. The whole premium is paid at that one rate, not
			// tiered.
			if (premium >= vipAddPayment.getStartValue() && premium <= vipAddPayment.getEndValue()) {
				addPayment = Util.currencyYuanToFen(premium * vipAddPayment.getChannelRate() / 100);
				if (vipAddPayment.getChannelRate() != null) {
					proportionAdd.append(vipAddPayment.getChannelRate());
				}
			}
		}
		return addPayment;
	}

	/**
	 * 保存清算数据
	 * 
	 * @throws Exception
	 */
	private void saveAmountByDay(String account, String vipCode, Integer amountBI, Integer amountCI, Integer sumAmount,
			Double premiumBI, Double premiumCI, Double proportionBI, Double proportionCI, String proportionBIAdd,
			String proportionCIAdd, String achievType, String generateDate, Boolean isGenerate, String vipType,
			String parterCode, String uppAccount, String type, String totalType) throws Exception {
		try {
			DepoistbydayInfo depoistbydayInfo = new DepoistbydayInfo();
			depoistbydayInfo.setAccount(account);
			depoistbydayInfo.setVip_code(vipCode);
			depoistbydayInfo.setVipType(vipType);
			// Amounts arrive in fen and are stored in yuan. Premiums and proportions are stored as
			// given.
			depoistbydayInfo.setAmountBI(Util.currencyFenToYuan(amountBI)); // 元
			depoistbydayInfo.setAmountCI(Util.currencyFenToYuan(amountCI)); // 元
			depoistbydayInfo.setSumAmount(Util.currencyFenToYuan(sumAmount)); // 元
			depoistbydayInfo.setPremiumBI(premiumBI);
			depoistbydayInfo.setPremiumCI(premiumCI);
			depoistbydayInfo.setProportionBI(proportionBI);
			depoistbydayInfo.setProportionCI(proportionCI);
			depoistbydayInfo.setProportionBIAdd(proportionBIAdd);
			depoistbydayInfo.setProportionCIAdd(proportionCIAdd);
			depoistbydayInfo.setAchievType(achievType);
			depoistbydayInfo.setGenerateDate(generateDate);
			depoistbydayInfo.setIsGenerate(isGenerate);
			depoistbydayInfo.setParterCode(parterCode);
			depoistbydayInfo.setUppAccount(uppAccount);
			depoistbydayInfo.setType(type);
			depoistbydayInfo.setTotalType(totalType);

			// 保存清算信息
			walletMgrApi.saveVipAmount(depoistbydayInfo);

		} catch (Exception e) {
			// A failed save is only printed. Callers continue as if it succeeded.
			e.printStackTrace();
		}
	}

	/**
	 * 保费规则接口
	 * 
	 * @throws Exception
	 */
	private ResVipAddPayment getResVipAddPayment(String vipCode, String riskCode, String partnerCode,
			Double totalPremium) throws Exception {
		ReqVipAddPayment reqVipAddPayment = new ReqVipAddPayment();
		reqVipAddPayment.setVipCode(vipCode);
		reqVipAddPayment.setRiskCode(riskCode);
		reqVipAddPayment.setPartnerCode(partnerCode);
		reqVipAddPayment.setTotalPremium(totalPremium);
		LogRecordInfo logRecordInfo = new LogRecordInfo();
		// A new 32-character log number for each call, a UUID with its dashes removed.
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
		ResVipAddPayment resVipAddPayment = sinoSoftMgr.reqVipAddPayment(reqVipAddPayment, url1, logRecordInfo);
		return resVipAddPayment;
	}

	/**
	 * 奖励金豆定时器
	 * 
	 * @throws ApiException
	 */
	@Override
	public void rewardAccAmount() throws ApiException {
		System.out.println("##########进入奖励金豆定时器################");
		// A missing or non-numeric property makes parseInt throw NumberFormatException and stops
		// the whole run.
		Integer rewardLev1 = Integer.parseInt(parameter.getProperty("rewardLev1"));
		Integer rewardLev2 = Integer.parseInt(parameter.getProperty("rewardLev2"));
		Integer rewardLev3 = Integer.parseInt(parameter.getProperty("rewardLev3"));
		List<GroupInfo> list = groupMgrApi.listGrInfos();
		for (GroupInfo groupInfo : list) {
			if (groupInfo.getOwner_fee_month() != null) {
				// 达到配置的级别即进行生成的操作和消息的发送
				if (groupInfo.getOwner_fee_month() > rewardLev1
						&& ("0".equals(groupInfo.getRewardLev()) || Util.isEmpty(groupInfo.getRewardLev()))) {
					// The new level is saved before the reward is paid, so the next run will not
					// pay this level again.
					groupInfo.setRewardLev("1");
					groupMgrApi.updateGroup(groupInfo);
					Integer rewardAmt = Integer.parseInt(parameter.getProperty("rewardAmt1"));
					rewardAmount(groupInfo.getAccount(), rewardLev1, rewardAmt);
				}
				if (groupInfo.getOwner_fee_month() > rewardLev2 && "1".equals(groupInfo.getRewardLev())) {
					groupInfo.setRewardLev("2");
					groupMgrApi.updateGroup(groupInfo);
					Integer rewardAmt = Integer.parseInt(parameter.getProperty("rewardAmt2"));
					rewardAmount(groupInfo.getAccount(), rewardLev2, rewardAmt);
				}
				if (groupInfo.getOwner_fee_month() > rewardLev3 && "2".equals(groupInfo.getRewardLev())) {
					groupInfo.setRewardLev("3");
					groupMgrApi.updateGroup(groupInfo);
					Integer rewardAmt = Integer.parseInt(parameter.getProperty("rewardAmt3"));
					rewardAmount(groupInfo.getAccount(), rewardLev3, rewardAmt);
				}
			}
		}
	}

	private void rewardAmount(String account, Integer rewardLev, Integer rewardAmt) throws ApiException {
		AccountExtInfo extInfo = accountWebMgr.findAccountExt(account);
		String vipCode = null;
		// The VIP code is attached only when the account's VIP flag is "1".
		if (extInfo != null && "1".equals(extInfo.getVipFlag())) {
			vipCode = extInfo.getVip_code();
		}
		// Amount and level are both passed scaled by 100: a reward of 50 is sent as 5000.
		walletMgrApi.saveWalletDraw(account, rewardAmt * 100, "reward", "0", null, null, null, "保费奖励", null, null,
				null, new Date(), null, null, rewardLev * 100, null, null, vipCode, null, "car", null, null, null, null);
		String[] accounts = new String[] { account };
		// 消息发送
		String appid = "doubaoba";
		AccountInfo accInfo = accountMgrApi.findByAccount(account);
		if (accInfo != null && !Util.isEmpty(accInfo.getAppID())) {
			appid = accInfo.getAppID();
		}
		// The default app name is used for any app ID other than the two mapped ones, including
		// the "doubaoba" fallback.
		String appname = "insbuy-dbb";
		if("baobei".equals(appid)) {
			appname = "insbuy";
		}else if("taihuibao".equals(appid)) {
			appname = "insbuy-thb";
		}
		messageMgrApi.sendMessage(appname, accounts, "佣金变动", "【奖励金豆】恭喜您又赚到" + rewardAmt + "金豆啦！",
				"好消息：由于您的总保费达到" + rewardLev + "元，特此奖励" + rewardAmt + "金豆！", 0);
	}

	/**
	 * 根据信用分数更改等级
	 * 
	 * @param account
	 * @throws Exception
	 */
	@Override
	public void accountLevel(String account) throws Exception {
		AccountInfo accountInfo = accountMgrApi.findByAccount(account);
		WalletInfo walletInfo = walletMgrApi.getWallet(account);
		AccountLevel level = getLevel(walletInfo.getCredit());
		// The account is saved and a message sent only when the computed level differs from the
		// stored one, which covers moves down as well as up.
		if (!level.equals(accountInfo.getLevel())) {
			accountInfo.setLevel(level);
			accountMgrApi.modifyAccountBasickInfo(account, accountInfo);
			System.out.println("账户提升等级为:" + accountInfo.getLevel());
			String[] accounts = new String[] { account };
			// 消息发送
			String appid = "doubaoba";
			AccountInfo accInfo = accountMgrApi.findByAccount(account);
			if (accInfo != null && !Util.isEmpty(accInfo.getAppID())) {
				appid = accInfo.getAppID();
			}
			String appname = "insbuy-dbb";
			if("baobei".equals(appid)) {
				appname = "insbuy";
			}else if("taihuibao".equals(appid)) {
				appname = "insbuy-thb";
			}
			messageMgrApi.sendMessage(appname, accounts, "等级变动", "【等级提升】恭喜您的账户成功升级！",
					"好消息：由于您的账户总积分达到" + walletInfo.getCredit() + "，等级提升为" + accountInfo.getLevel(), 0);
		}
	}

	/**
	 * 根据信用分数获取等级
	 * 
	 * @param credit
	 * @return
	 */
	private AccountLevel getLevel(Integer credit) {
		// Walks down from Level9. A credit above a level's configured threshold stops at that
		// level, and a credit at or below Level1's threshold gives Level0. The thresholds must
		// fall from Level9 to Level1: with Level9 at 1000 and Level8 at 500, a credit of 700
		// yields Level8. A null credit fails on unboxing.
		AccountLevel level = AccountLevel.Level9;
		int c = getCredit(level.toString());
		if (credit <= c) {
			level = AccountLevel.Level8;
			c = getCredit(level.toString());
			if (credit <= c) {
				level = AccountLevel.Level7;
				c = getCredit(level.toString());
				if (credit <= c) {
					level = AccountLevel.Level6;
					c = getCredit(level.toString());
					if (credit <= c) {
						level = AccountLevel.Level5;
						c = getCredit(level.toString());
						if (credit <= c) {
							level = AccountLevel.Level4;
							c = getCredit(level.toString());
							if (credit <= c) {
								level = AccountLevel.Level3;
								c = getCredit(level.toString());
								if (credit <= c) {
									level = AccountLevel.Level2;
									c = getCredit(level.toString());
									if (credit <= c) {
										level = AccountLevel.Level1;
										c = getCredit(level.toString());
										if (credit <= c) {
											level = AccountLevel.Level0;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return level;
	}

	/**
	 * 获取配置文件中的信用分数
	 * 
	 * @param level
	 * @return
	 */
	private int getCredit(String level) {
		// The key is the enum's toString. A missing key throws NumberFormatException.
		String expenseType = parameter.getProperty(level);
		return Integer.parseInt(expenseType);
	}

	public static void main(String[] args) throws Exception {
	}

	/**
	 * 中科软视图数据查询
	 */
	@Override
	public List<VipData> getSumViewData(String vip_code, String account, String status, String endDate,
			String startDate, String flag) throws Exception {
		Connection conn = null;
		ResultSet res = null;
		PreparedStatement pStatement = null;
		try {
			String sql;
			if ("0".equals(flag)) {
				sql = "select CHANNEL_CODE,sum(PURCHASE_PRICE),sum(SUM_PREMIUM),sum(BI_PREMIUM), sum(CI_PREMIUM),PARTNER_ID,ORDER_CITY,INSURANCE_FLAG,ORDER_NO,sum(SUM_PURE_PREMIUM_BI),sum(SUM_PURE_PREMIUM_CI)  from BIZ_ORDER_VIEW where 1=1 ";
			} else {
				sql = "select CHANNEL_CODE,ORDER_NO,USER_ID,BI_PREMIUM,CI_PREMIUM,SUM_PURE_PREMIUM_BI,SUM_PURE_PREMIUM_CI from BIZ_ORDER_VIEW where 1=1 ";
			}
			StringBuffer sqlbuBuffer = new StringBuffer(sql);
			// 查询条件的取值，按占位符顺序绑定
			List<String> params = new ArrayList<String>();
			if (!Util.isEmpty(vip_code)) {
				sqlbuBuffer.append(" and channel_code=? ");
				params.add(vip_code);
			}
			if (!Util.isEmpty(account)) {
				sqlbuBuffer.append(" and user_id=? ");
				params.add(account);
			}
			if (!Util.isEmpty(status)) {
				sqlbuBuffer.append(" and order_status=? ");
				params.add(status);
			}
			if (!Util.isEmpty(startDate)) {
				sqlbuBuffer.append(" and finish_date>=? ");
				params.add(startDate);
			}
			if (!Util.isEmpty(endDate)) {
				sqlbuBuffer.append(" and finish_date<=? ");
				params.add(endDate);
			}
			// Flag "0" sums per channel and partner, and "order" groups by ORDER_NO. Any other
			// flag returns ungrouped rows with the second column list.
			if ("0".equals(flag)) {
				sqlbuBuffer.append(" group by CHANNEL_CODE,PARTNER_ID ");
			} else if ("order".equals(flag)) {
				sqlbuBuffer.append(" group by ORDER_NO ");
			}
			logger.info("最后执行视图操作的sql语句：" + sqlbuBuffer.toString());
			conn = getConnection();
			List<VipData> vipDatas = new ArrayList<VipData>();
			pStatement = conn.prepareStatement(sqlbuBuffer.toString());
			for (int i = 0; i < params.size(); i++) {
				pStatement.setString(i + 1, params.get(i));
			}
			res = pStatement.executeQuery();
			while (res.next()) {
				VipData vipData = new VipData();
				// Column indexes follow the select lists above. Changing either select means
				// changing these reads.
				if ("0".equals(flag)) {
					vipData.setVipCode(res.getString(1));
					vipData.setPurchasePrice(res.getDouble(2));
					vipData.setSumPremium(res.getDouble(3));
					vipData.setBiPremium(res.getDouble(4));
					vipData.setCiPremium(res.getDouble(5));
					vipData.setPartnerCode(res.getString(6));
					vipData.setAreaCode(res.getString(7));
					vipData.setInsuranceFlag(res.getString(8));
					vipData.setOrderNo(res.getString(9));
					vipData.setPureBiPremium(res.getDouble(10));
					vipData.setPureCiPremium(res.getDouble(11));
				} else {
					vipData.setVipCode(res.getString(1));
					vipData.setOrderNo(res.getString(2));
					vipData.setUserId(res.getString(3));
					vipData.setBiPremium(res.getDouble(4));
					vipData.setCiPremium(res.getDouble(5));
					vipData.setPureBiPremium(res.getDouble(6));
					vipData.setPureCiPremium(res.getDouble(7));
				}
				vipDatas.add(vipData);
			}
			logger.info("########中科软视图返回结果集个数：" + vipDatas.size());
			return vipDatas;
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

}
