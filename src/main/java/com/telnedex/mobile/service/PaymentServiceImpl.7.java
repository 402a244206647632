package com.telnedex.mobile.service;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.common.ApiException;
import com.telnedex.common.DateFormat;
import com.telnedex.common.OpenID;
import com.telnedex.common.Util;
import com.telnedex.mobile.basic.SinoSoftMgr;
import com.telnedex.mobile.basic.request.ReqOrderItem;
import com.telnedex.mobile.basic.response.ResBrokerageRegulation;
import com.telnedex.mobile.basic.response.ResIntegralRegulation;
import com.telnedex.mobile.basic.response.ResOrderItem;
import com.telnedex.wallet.api.CreditInfo;
import com.telnedex.wallet.api.DepoistInfo;
import com.telnedex.wallet.api.ReconciliationInfo;
import com.telnedex.wallet.api.WalletInfo;
import com.telnedex.wallet.api.WalletMgrApi;
import com.telnedex.wallet.api.WithdrawInfo;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PaymentServiceImpl implements PaymentService {
	protected final static Logger logger = LoggerFactory.getLogger(PaymentServiceImpl.class);
	@Autowired
	private AccountMgrApi accountMgrApi;
	@Autowired
	private SinoSoftMgr sinoSoftMgr;
	@Autowired
	private WalletMgrApi walletMgrApi;
	/**
	 * These fields are read once when the bean is created, so a changed property needs a new
	 * instance.
	 */
	private String url = setting.getProperty("businessURL");
	String expenseType = parameter.getProperty("expenseType");
	String triggerLink = parameter.getProperty("triggerLink");
	String riskCodeBI = parameter.getProperty("riskCodeBI");
	String riskCodeCI = parameter.getProperty("riskCodeCI");

	/**
	 * Runs the check with no date range, so flag becomes "0".
	 */
	public void checkGold() throws ApiException {
		logger.info("########################进入对账金豆以及查询后端订单与本地校验定时器");
		this.checkGoldAll(null, null);
	}

	// /////////////////////////////////////////////////////////////////////////////////////////////////////////
	// 方法：核对金豆数据公共接口
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void checkGoldAll(String stareDate, String endDate) throws ApiException {
		logger.info("#################核对金豆数据公共接口###############");

		List<DepoistInfo> depoistInfos = walletMgrApi.orderIds(null, stareDate, endDate);
		logger.info("获取系统中所有订单：" + depoistInfos.size());

		// prices stays null unless the partner is CAIC (purchase price) or CPIC (car fair value).
		Double prices = null;
		Double premiumBI = 0.0;
		Double premiumCI = 0.0;
		// "O" is kept when the response carries no insurance flag.
		String insuranceFlagBI = "O";
		String insuranceFlagCI = "O";
		String flag = null;

		// A single try wraps every order and the view check. Any exception, such as a null field
		// on one order, stops all later orders and skips the view check. The exception is only
		// printed and never rethrown.
		try {
			// flag is "0" only when both dates are empty, which is the call made by checkGold. It
			// becomes the reconciliation mode of every record saved in this run.
			if (Util.isEmpty(stareDate) && Util.isEmpty(endDate)) {
				flag = "0";
			} else {
				flag = "1";
			}

			for (DepoistInfo depoistInfo : depoistInfos) {
				ReqOrderItem req = new ReqOrderItem();
				req.setOrderNo(depoistInfo.getOrderid());
				ResOrderItem resItem = sinoSoftMgr.reqOrderItem(req, url, null);

				if (resItem != null) {
					premiumBI = (resItem.getSumPremiumBI() == null) ? 0.0 : resItem.getSumPremiumBI();
					premiumCI = (resItem.getSumPremiumCI() == null) ? 0.0 : resItem.getSumPremiumCI();
					if ("CAIC".equals(resItem.getPartnerCode())) {
						prices = resItem.getCarInfo().getPurchasePrice();
					}
					if ("CPIC".equals(resItem.getPartnerCode())) {
						prices = resItem.getCarInfo().getCarFairValue();
					}

					if (!Util.isEmpty(resItem.getInsuranceFlagBI())) {
						insuranceFlagBI = resItem.getInsuranceFlagBI();
					}
					if (!Util.isEmpty(resItem.getInsuranceFlagCI())) {
						insuranceFlagCI = resItem.getInsuranceFlagCI();
					}
				}
				// BI and CI commission rules are computed per order. Their recommend rates feed
				// the shared and vip gold records below.
				ResBrokerageRegulation resPaymentBI = regulationCommission(
						depoistInfo.getAccount(),//用户账号
						expenseType, //费用类型
						triggerLink, //行为路径 
						riskCodeBI, //险种代码
						resItem.getPartnerCode(), //渠道代码
						resItem.getCityCode(), //城市代码
						null,
						resItem.getSumPremiumBI(), //保费
						prices,//购置价
						insuranceFlagBI,//保单性质(新保、续保、转保)
						resItem.getNewVehicleClass(),//新车标志
						null,null,null,
						resItem.getVehicleClaimTypeBI(),//车辆理赔类型BI
						resItem.getSysInsuranceFlag(),
						resItem.getCarInfo().getUseNatureCode(),//使用性质
						resItem.getEcompensationRateBI()
						);
				ResBrokerageRegulation resPaymentCI = 
						regulationCommission(
								depoistInfo.getAccount(), 
								expenseType, 
								triggerLink, 
								riskCodeCI, 
								resItem.getPartnerCode(), 
								resItem.getCityCode(),
								null,
								resItem.getSumPremiumCI(),
								prices, 
								insuranceFlagCI, 
								resItem.getNewVehicleClass(),
								null,null,null,
								resItem.getVehicleClaimTypeCI(),
								resItem.getSysInsuranceFlag(),
								resItem.getCarInfo().getUseNatureCode(),//使用性质
								resItem.getEcompensationRateCI()
								);
				
				// These point rules supply the rates used for the credit records.
				ResIntegralRegulation resIntegralBI = this.regulationPoints(triggerLink, riskCodeBI, resItem.getPartnerCode(),
						resItem.getCityCode(), resItem.getSumPremiumBI(), prices, insuranceFlagBI);
				ResIntegralRegulation resIntegralCI = this.regulationPoints(triggerLink, riskCodeCI, resItem.getPartnerCode(),
						resItem.getCityCode(), resItem.getSumPremiumCI(), prices, insuranceFlagCI);
				

				// Deposit types are matched independently. A type outside owner, sharedOne,
				// vipOne, sharedTwo and vipTwo gets no record.
				List<DepoistInfo> depoists = walletMgrApi.findByOrderno(null, depoistInfo.getOrderid(), null, null, null);
				for (DepoistInfo depoist : depoists) {
					// The owner rates stay 0.0, so an owner deposit with no order proportion
					// contributes 0 for that side.
					Double ownerRateBI = 0.0;// BI个人金豆比例
					Double ownerRateCI = 0.0;// CI个人金豆比例
					if ("owner".equals(depoist.getType())) {
						// If a record already exists for this order and name, only its reconDate
						// is refreshed and the amount is not recalculated. Otherwise a new record
						// is built from the current premiums and rates.
						ReconciliationInfo recInfowner = walletMgrApi.findRecon(null, depoist.getOrderid(), "ownerGold");
						if (recInfowner != null) {
							recInfowner.setReconDate(DateFormat.convent_yyyyMMddHHmmss(new Date()));
							walletMgrApi.updateReconcil(recInfowner);
						} else {
							this.getReconcili(depoist.getAccount(), Util.currencyYuanToFen(depoist.getAmount()),
									depoist.getBiProportion(), depoist.getCiProportion(), premiumBI, premiumCI,
									ownerRateBI, ownerRateCI, "gold", "ownerGold", depoist.getOrderid(), flag);
						}
					}
					// sharedOne and vipOne share the "sharedOneGold" record and the BI/CI
					// recommendRate. sharedTwo and vipTwo below use recommendUpperRate instead.
					if ("sharedOne".equals(depoist.getType()) || "vipOne".equals(depoist.getType())) {
						ReconciliationInfo recInfoshone = walletMgrApi.findRecon(null, depoist.getOrderid(), "sharedOneGold");
						if (recInfoshone != null) {
							recInfoshone.setReconDate(DateFormat.convent_yyyyMMddHHmmss(new Date()));
							walletMgrApi.updateReconcil(recInfoshone);
						} else {
							this.getReconcili(depoist.getAccount(), Util.currencyYuanToFen(depoist.getAmount()),
									depoist.getBiProportion(), depoist.getCiProportion(), premiumBI, premiumCI, resPaymentBI.getRecommendRate(),
									resPaymentCI.getRecommendRate(), "gold", "sharedOneGold", depoist.getOrderid(), flag);
						}
					}
					if ("sharedTwo".equals(depoist.getType()) || "vipTwo".equals(depoist.getType())) {
						ReconciliationInfo reInfoshtwo = walletMgrApi.findRecon(null, depoist.getOrderid(),"sharedTwoGold");
						if (reInfoshtwo != null) {
							reInfoshtwo.setReconDate(DateFormat.convent_yyyyMMddHHmmss(new Date()));
							walletMgrApi.updateReconcil(reInfoshtwo);
						} else {
							this.getReconcili(depoist.getAccount(), Util.currencyYuanToFen(depoist.getAmount()),
									depoist.getBiProportion(), depoist.getCiProportion(), premiumBI, premiumCI,
									resPaymentBI.getRecommendUpperRate(), resPaymentCI.getRecommendUpperRate(), "gold",
									"sharedTwoGold", depoist.getOrderid(), flag);
						}
					}

				}
				List<CreditInfo> creditInfos = walletMgrApi.listCredit(null, depoistInfo.getOrderid(), null, null);
				// Unlike the gold branch, no existing record is looked up here, so each run saves
				// a new credit reconciliation.
				for (CreditInfo creditInfo : creditInfos) {
					if ("owner".equals(creditInfo.getType())) {
						// Only the first userIntegrals entry is used. An empty list throws, and
						// the outer catch then ends the whole run.
						this.getReconcili(creditInfo.getAccount(), Util.currencyYuanToFen(creditInfo.getAmount()),creditInfo.getBiProportion(), creditInfo.getCiProportion(),
								premiumBI, premiumCI, resIntegralBI.getUserIntegrals().get(0).getUserRate(),
								resIntegralCI.getUserIntegrals().get(0).getUserRate(),
								"integral", "ownerCredit", creditInfo.getOrderid(), flag);
					}
					if ("sharedOne".equals(creditInfo.getType())) {
						this.getReconcili(creditInfo.getAccount(), Util.currencyYuanToFen(creditInfo.getAmount()),creditInfo.getBiProportion(), creditInfo.getCiProportion(),
								premiumBI, premiumCI, resIntegralBI.getUserIntegrals().get(0).getRecommendRate(),
								resIntegralCI.getUserIntegrals().get(0).getRecommendRate(),
								"integral", "sharedOneCredit", creditInfo.getOrderid(), flag);
					}
					if ("sharedTwo".equals(creditInfo.getType())) {
						this.getReconcili(creditInfo.getAccount(), Util.currencyYuanToFen(creditInfo.getAmount()),creditInfo.getBiProportion(), creditInfo.getCiProportion(),
								premiumBI, premiumCI, resIntegralBI.getUserIntegrals().get(0).getRecommendUpperRate(),
								resIntegralCI.getUserIntegrals().get(0).getRecommendUpperRate(),
								"integral", "sharedTwoCredit", creditInfo.getOrderid(), flag);
					}

				}
			}

			// 查询中科软系统中的所有落地的保单
			List<VipData> vipDatas = getSumViewData(null, null, "5", endDate, stareDate, "order");
			System.out.println("LAKERS:获取中科软视图中的所有成功落地的订单数："+vipDatas.size());
			// 检测本地系统是否已经处理，如果没有则记录
			for (VipData vipData : vipDatas) {
				// Orders in the view with no local deposit rows are recorded with zero amounts and
				// the note "该订单本地不存在".
				List<DepoistInfo> deps = walletMgrApi.findByOrderno(null, vipData.getOrderNo(), null, null, null);
				if (deps == null || deps.size() < 1) {
					// The mode argument evaluates to the same value as flag.
					this.saveReconWallet(OpenID.generateOpenId(), vipData.getUserId(),
							DateFormat.convent_yyyyMMddHHmmss(new Date()), "order", "orderdatil", "0".equals(flag) ? "0" : "1", 0, 0,
							0, false, vipData.getOrderNo(), false, "该订单本地不存在");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// 方法：生成对账明细
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 按比例重新计算金额并保存对账记录；订单自带比例为空时使用规则比例
	 * 
	 * @param account
	 * @param oldAmount
	 *            原金额（分）
	 * @param typeIn
	 *            对账类型: gold-金豆, integral-积分
	 * @param nameIn
	 *            对账属性
	 * @param orderid
	 * @param flag
	 *            "0"时对账方式为"0"，否则为"1"
	 * @throws ApiException
	 */
	private void getReconcili(String account, Integer oldAmount, Double biProportion,Double ciProportion,
			Double premiumBI, Double premiumCI, Double proportionBI,Double proportionCI,String typeIn, String nameIn, String orderid, String flag)
			throws ApiException {
		// Example: biProportion 15, premiumBI 1000.0 gives 15 * 1000.0 / 100.0 = 150.0, which is
		// passed to currencyYuanToFen. The BI and CI parts are converted separately and then
		// added.
		Integer newAmount = 0;
		try {
		String recomMode;
		if ("0".equals(flag)) {
			recomMode = "0";
		} else {
			recomMode = "1";
		}
		// An order's own proportion takes precedence over the rule rate. BI and CI are decided
		// independently, so one side can use the order's proportion while the other uses the rule
		// rate.
		if (biProportion == null) {// BI
			newAmount = (newAmount + Util.currencyYuanToFen((proportionBI * premiumBI / 100.0)));
		} else {
			newAmount = newAmount + Util.currencyYuanToFen((biProportion * premiumBI / 100.0));
		}
		if(ciProportion == null){//CI
			newAmount = newAmount + Util.currencyYuanToFen((proportionCI * premiumCI / 100.0));
		}else{
			newAmount = newAmount + Util.currencyYuanToFen((ciProportion * premiumCI / 100.0));
		}
		this.saveReconcilition(OpenID.generateOpenId(), account, DateFormat.convent_yyyyMMddHHmmss(new Date()), typeIn,
				nameIn, recomMode, oldAmount, newAmount, newAmount - oldAmount, false, orderid, false, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// 方法：核对钱包数据公共接口
	// /////////////////////////////////////////////////////////////////////////////////////////////////////

	public void checkWallet() throws ApiException {
		List<AccountInfo> accountInfos = accountMgrApi.listAccount(null, null);
		logger.info("###############获取系统中所有用户：" + accountInfos.size());
		Integer old_bal_self = 0;
		Integer old_bal_shared = 0;
		Integer old_bal_reward = 0;
		Integer old_bal_vip = 0;
		Integer old_bal_withdraw = 0;
		Integer old_bal_correct = 0;
		try {
			for (AccountInfo acc : accountInfos) {
				logger.info("对账钱包定时器，当前用户的12位账号为：" + acc.getAccount());
				WalletInfo walletInfo = walletMgrApi.getWallet(acc.getAccount());// 钱包余额
				// All six balances are reassigned for every account before use, so no value
				// carries over from the previous account.
				old_bal_self = Util.currencyYuanToFen(walletInfo.getBal_self());
				old_bal_shared = Util.currencyYuanToFen(walletInfo.getBal_shared());
				old_bal_reward = Util.currencyYuanToFen(walletInfo.getBal_reward());
				old_bal_vip = Util.currencyYuanToFen(walletInfo.getBal_vip());
				old_bal_correct = Util.currencyYuanToFen(walletInfo.getBal_correct());
				old_bal_withdraw = Util.currencyYuanToFen(walletInfo.getBal_withdraw());

				// 提现总金额
				WithdrawInfo withdrawInfo = walletMgrApi.sumwWithdrawInfo(acc.getAccount(), null);
				// V豆提现总量
				WithdrawInfo wInfoVip = walletMgrApi.sumwWithdrawInfo(acc.getAccount(), "vip");

				// 个人，分享，奖励，V豆，批改（以及所有的总数）
				DepoistInfo depTotal = walletMgrApi.sumDepoistInfo(acc.getAccount(), null);
				// A null type sums all deposits. The named types give the per-kind totals compared
				// with the wallet balances.
				DepoistInfo depoistOwner = walletMgrApi.sumDepoistInfo(acc.getAccount(), "owner");
				DepoistInfo depoistShared = walletMgrApi.sumDepoistInfo(acc.getAccount(), "shared");
				DepoistInfo depoistReward = walletMgrApi.sumDepoistInfo(acc.getAccount(), "reward");
				DepoistInfo depoistCorrect = walletMgrApi.sumDepoistInfo(acc.getAccount(), "correct");
				DepoistInfo depoistVip = walletMgrApi.sumDepoistInfo(acc.getAccount(), "vip");

				logger.info("当前用户的钱包信息如下：" + "总金额：" + depTotal.getAmount() + "，" + "个人金豆：" + depoistOwner.getAmount()
						+ "，" + "总分享金豆：" + depoistShared.getAmount() + "，" + "总奖励金豆：" + depoistReward.getAmount() + "，"
						+ "总V豆：" + depoistVip.getAmount() + "总批改金豆：" + depoistCorrect.getAmount() + "，" + "总提现金豆："
						+ withdrawInfo.getAmount() + "，" + "总提现V豆：" + wInfoVip.getAmount());
				// 个人金豆
				this.saveReconcilition(OpenID.generateOpenId(), acc.getAccount(),
						DateFormat.convent_yyyyMMddHHmmss(new Date()), "wallet", "self", "0", old_bal_self,
						Util.currencyYuanToFen(depoistOwner.getAmount()),
						Util.currencyYuanToFen(depoistOwner.getAmount()) - old_bal_self, false, null, false, null);
				// 分享金豆
				this.saveReconcilition(OpenID.generateOpenId(), acc.getAccount(),
						DateFormat.convent_yyyyMMddHHmmss(new Date()), "wallet", "shared", "0", old_bal_shared,
						Util.currencyYuanToFen(depoistShared.getAmount()),
						Util.currencyYuanToFen(depoistShared.getAmount()) - old_bal_shared, false, null, false, null);
				// 奖励
				this.saveReconcilition(OpenID.generateOpenId(), acc.getAccount(),
						DateFormat.convent_yyyyMMddHHmmss(new Date()), "wallet", "reward", "0", old_bal_reward,
						Util.currencyYuanToFen(depoistReward.getAmount()),
						Util.currencyYuanToFen(depoistReward.getAmount()) - old_bal_reward, false, null, false, null);
				// V豆
				this.saveReconcilition(OpenID.generateOpenId(), acc.getAccount(),
						DateFormat.convent_yyyyMMddHHmmss(new Date()), "wallet", "vip", "0", old_bal_vip,
						Util.currencyYuanToFen(depoistVip.getAmount()),
						Util.currencyYuanToFen(depoistVip.getAmount()) - old_bal_vip, false, null, false, null);
				// 批改
				this.saveReconcilition(OpenID.generateOpenId(), acc.getAccount(),
						DateFormat.convent_yyyyMMddHHmmss(new Date()), "wallet", "correct", "0", old_bal_correct,
						Util.currencyYuanToFen(depoistCorrect.getAmount()),
						Util.currencyYuanToFen(depoistCorrect.getAmount()) - old_bal_correct, false, null, false, null);
				// 金豆提现
				this.saveReconcilition(OpenID.generateOpenId(), acc.getAccount(),
						DateFormat.convent_yyyyMMddHHmmss(new Date()), "wallet", "withdraw", "0", old_bal_withdraw,
						withdrawInfo.getAmount(), old_bal_withdraw - withdrawInfo.getAmount(), false, null, false,
						null);
				// V豆余额与已支付、剩余之和不一致
				if (!walletInfo.getBal_vip().equals(walletInfo.getBal_vip_pay() + walletInfo.getBal_vip_surplus())) {
					// The vip_surplus_pay record compares the withdrawn vip amount with the vip
					// deposit total. It is saved through saveReconWallet, not saveReconcilition.
					this.saveReconWallet(OpenID.generateOpenId(), acc.getAccount(),
							DateFormat.convent_yyyyMMddHHmmss(new Date()), "wallet", "vip_surplus_pay", "0",
							wInfoVip.getAmount(), Util.currencyYuanToFen(depoistVip.getAmount()),
							Util.currencyYuanToFen(depoistVip.getAmount()) - wInfoVip.getAmount(), false, null, false,
							null);
				}
				// 总额与各分项之和不一致
				if (!walletInfo.getBal_total().equals(walletInfo.getBal_self() + walletInfo.getBal_shared()
						+ walletInfo.getBal_reward() + walletInfo.getBal_vip() + walletInfo.getBal_correct())) {
					// Compares the wallet total with the sum of all deposits.
					this.saveReconWallet(OpenID.generateOpenId(), acc.getAccount(),
							DateFormat.convent_yyyyMMddHHmmss(new Date()), "wallet", "total_self", "0",
							Util.currencyYuanToFen(walletInfo.getBal_total()),
							Util.currencyYuanToFen(depTotal.getAmount()),
							Util.currencyYuanToFen(depTotal.getAmount())
									- Util.currencyYuanToFen(walletInfo.getBal_total()),
							false, null, false, null);
				}
				// 总额与余额、提现、奖励、V豆之和不一致
				if (!walletInfo.getBal_total()
						.equals(walletInfo.getBalance() + walletInfo.getBal_withdraw() + walletInfo.getBal_reward()
								+ walletInfo.getBal_vip())) {
					// Expected balance = deposit total − bal_withdraw − bal_reward − bal_vip.
					// Example: 500 − 100 − 50 − 30 = 320 before conversion.
					this.saveReconcilition(OpenID.generateOpenId(), acc.getAccount(),
							DateFormat.convent_yyyyMMddHHmmss(new Date()), "wallet", "total_balance", "0",
							Util.currencyYuanToFen(walletInfo.getBalance()),
							Util.currencyYuanToFen(depTotal.getAmount() - walletInfo.getBal_withdraw()
									- walletInfo.getBal_reward() - walletInfo.getBal_vip()),
							Util.currencyYuanToFen(
									depTotal.getAmount() - walletInfo.getBal_withdraw() - walletInfo.getBal_reward()
											- walletInfo.getBal_vip())
									- Util.currencyYuanToFen(walletInfo.getBalance()),
							false, null, false, null);
				}
			}
		} catch (Exception e) {
			// One try covers all accounts, so an exception on one account stops the remaining
			// accounts.
			e.printStackTrace();
		}
	}

}
