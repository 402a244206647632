package com.telnedex.mobile.basic;

import com.telnedex.account.api.AccountExtInfo;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.account.api.AccountWebMgr;
import com.telnedex.account.api.TicketItemInfo;
import com.telnedex.common.DateFormat;
import com.telnedex.common.Util;
import com.telnedex.common.gateway.Req;
import com.telnedex.common.gateway.RequestProcBase;
import com.telnedex.group.api.GroupInfo;
import com.telnedex.group.api.GroupMgrApi;
import com.telnedex.mobile.basic.request.ReqCouponPayRegulation;
import com.telnedex.mobile.basic.request.ReqEngage;
import com.telnedex.mobile.basic.request.ReqOrderItem;
import com.telnedex.mobile.basic.request.ReqQuotationItem;
import com.telnedex.mobile.basic.request.ReqSpecialAgreement;
import com.telnedex.mobile.basic.response.EngageInfo;
import com.telnedex.mobile.basic.response.Insured;
import com.telnedex.mobile.basic.response.OptionExt;
import com.telnedex.mobile.basic.response.ResCodeStatus;
import com.telnedex.mobile.basic.response.ResCouponPayRegulation;
import com.telnedex.mobile.basic.response.ResEngage;
import com.telnedex.mobile.basic.response.ResOrderItem;
import com.telnedex.mobile.basic.response.ResQuotationItem;
import com.telnedex.mobile.basic.response.ResSpecialAgreement;
import com.telnedex.mobile.basic.response.SAElement;
import com.telnedex.mobile.service.PaymentService;
import com.telnedex.payment.api.PaymentMgrApi;
import com.telnedex.payment.api.PaymentStatusInfo;
import com.telnedex.wallet.api.DepoistInfo;
import com.telnedex.wallet.api.MyOrderInfo;
import com.telnedex.wallet.api.OrderReportInfo;
import com.telnedex.wallet.api.TicketInfo;
import com.telnedex.wallet.api.WalletMgrApi;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/basic")
public class BasicMgrImpl extends RequestProcBase implements BasicMgr {

	@Autowired
	private SinoSoftMgr sinoSoftApi;

	@Autowired
	private PaymentMgrApi paymentMgrApi;

	@Autowired
	private PaymentService paymentService;

	@Autowired
	private GroupMgrApi groupMgrApi;

	@Autowired
	private AccountMgrApi accountMgrApi;

	@Autowired
	private AccountWebMgr accountWebMgr;

	@Autowired
	private WalletMgrApi walletMgrApi;

	private static Properties parameter = new Util().getProperties("parameter.properties");

	private String url = BasicMgrImpl.setting.getProperty("basicURL");

	private String url1 = BasicMgrImpl.setting.getProperty("ruleURL");

	private String url2 = BasicMgrImpl.setting.getProperty("businessURL");

	@Override
	public ResCodeStatus restartOrder(String orderNo, String status, Boolean jd, Boolean ydzjd,
			List<String> selTicketlist) throws Exception {
		logger.info("##############进入后台人工落地接口时的订单详情：" + status + "," + orderNo + ","
				+ jd + "," + ydzjd + "," + selTicketlist);
		ResCodeStatus codeStatus = new ResCodeStatus();
		// 根据订单号查询订单详情
		if ("5".equals(status)) {
			ReqOrderItem reqItem = new ReqOrderItem();
			reqItem.setOrderNo(orderNo);
			ResOrderItem resItem = sinoSoftApi.reqOrderItem(reqItem, url2, null);
			// && binds tighter than ||, so payment is saved when either the BI or the CI rule
			// expense is non-empty and not "0.00". A failure is only printed and the landing goes
			// on.
			if (!Util.isEmpty(resItem.getBiRuleExpense()) && !"0.00".equals(resItem.getBiRuleExpense())
					|| !Util.isEmpty(resItem.getCiRuleExpense()) && !"0.00".equals(resItem.getCiRuleExpense())) {
				try {
					savePayment(resItem, orderNo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			String carOwner = null;
			List<Insured> insuredList = resItem.getInsuredList();
			// If several insured carry this flag, the last one wins. carOwner stays null when none
			// does.
			for (Insured insured : insuredList) {
				if ("0010000".equals(insured.getInsuredFlag())) {
					carOwner = insured.getInsuredName();
				}
			}

			MyOrderInfo orderInfo = walletMgrApi.findMyOrderInfo(null, null, orderNo, null);
			AccountInfo acountInfo = accountMgrApi.getUserBasicInfo(resItem.getUserId());
			String appID = orderInfo.getAppID();
			// The order's own appID and vipCode take precedence, and the account values are used
			// only as a fallback.
			if (Util.isEmpty(appID)) {
				if (acountInfo != null)
					appID = acountInfo.getAppID();
			}
			AccountExtInfo extInfo = accountWebMgr.findAccountExt(resItem.getUserId());
			String vipCode = orderInfo.getVipCode();
			if (Util.isEmpty(vipCode)) {
				if (extInfo != null)
					vipCode = extInfo.getVip_code();
			}
			// 取保费
			Double sumPremiumBI = 0.0;
			Double sumPremiumCI = 0.0;
			// When premiumTaxFlag is "1", a positive pure premium wins over the gross one, and
			// null counts as 0. For example, pure 950.0 and gross 1000.0 give 950.0, while pure 0
			// gives 1000.0.
			if ("1".equals(resItem.getPremiumTaxFlag())) {
				if (resItem.getSumPurePremiumBI() != null && resItem.getSumPurePremiumBI() > 0) {
					sumPremiumBI = resItem.getSumPurePremiumBI();
				} else {
					sumPremiumBI = resItem.getSumPremiumBI() == null ? 0.0 : resItem.getSumPremiumBI();
				}
			} else {
				sumPremiumBI = resItem.getSumPremiumBI() == null ? 0.0 : resItem.getSumPremiumBI();
			}
			if ("1".equals(resItem.getPremiumTaxFlag())) {
				if (resItem.getSumPurePremiumCI() != null && resItem.getSumPurePremiumCI() > 0) {
					sumPremiumCI = resItem.getSumPurePremiumCI();
				} else {
					sumPremiumCI = resItem.getSumPremiumCI() == null ? 0.0 : resItem.getSumPremiumCI();
				}
			} else {
				sumPremiumCI = resItem.getSumPremiumCI() == null ? 0.0 : resItem.getSumPremiumCI();
			}
			// silverInfo is read once, before both silver branches. An existing "silver" deposit
			// for the order blocks both conversions (state 2), and a draw written by the ydzjd
			// branch does not change it for the ticket branch.
			DepoistInfo silverInfo = walletMgrApi.findOne("silver", orderNo, null);
			// tickets stays 0 unless the ydzjd branch finds a ticket item, and the same tickets *
			// 100 is later handed to updatePayment.
			Integer tickets = 0;
			// 后台人工落地勾选银豆时将银豆转金豆
			if (ydzjd) {
				if (silverInfo == null) {
					logger.info("#################调用后台人工落地接口更改保券使用情况,并将银豆转为金豆" + orderNo + "#########################");
					try {
						TicketItemInfo ticketItemInfo = accountMgrApi.getTicketItem(reqItem.getOrderNo());
						if (ticketItemInfo != null) {
							tickets = ticketItemInfo.getUserTicket();
						}
						List<String> ticketlist = accountMgrApi.getTickets(orderNo);
						if (tickets > 0) {

							// The credited amount is tickets * 100, so 3 tickets give 300.
							walletMgrApi.saveWalletDraw(resItem.getUserId(), tickets * 100, "silver", "0", orderNo,
									resItem.getPartnerCode(), null, null, resItem.getPartnerName(), carOwner,
									resItem.getCarInfo().getLicenseNo(), new Date(),
									Util.currencyYuanToFen(sumPremiumBI), Util.currencyYuanToFen(sumPremiumCI),
									Util.currencyYuanToFen(
											(sumPremiumCI == null ? 0.0 : sumPremiumCI) + (sumPremiumBI == null ? 0.0
													: sumPremiumBI)),
									null, null, vipCode, resItem.getCityCode(), "car", appID, null, null,
									resItem.getFinishDate());
							logger.info("后台人工落地转金豆：" + tickets * 100);
							walletMgrApi.saveWallerTicket(resItem.getUserId(), tickets, ticketlist, orderNo,
									resItem.getPartnerCode(), resItem.getPartnerName());
							codeStatus.setYdzjdState(1);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					codeStatus.setYdzjdState(2);
				}
			}
			// 后台人工落地勾选下方保券使用时银豆转金豆
			int ticketNum = selTicketlist.size();
			if (ticketNum > 0) {
				logger.info("###############后台人工落地勾选下方保券进行操作###########" + ticketNum);
				if (silverInfo == null) {
					Double couponValue = null;
					try {
						ReqCouponPayRegulation reqCoupon = new ReqCouponPayRegulation();
						reqCoupon.setUserLevel(acountInfo.getLevel().name());
						reqCoupon.setPremium(sumPremiumBI == null ? 0.00 : sumPremiumBI);
						// Only a special partner name of exactly "CPIC" sends "CPIC". Everything
						// else sends "CAIC".
						reqCoupon.setPartnerCode(
								"CPIC".equals(extInfo.getSpecial_partner_name()) ? "CPIC" : "CAIC");
						ResCouponPayRegulation rescoupon = sinoSoftApi.reqCouponPayRegulation(reqCoupon, url1,
								null);
						couponValue = rescoupon.getCouponValue();
					} catch (Exception e) {
						e.printStackTrace();
					}
					int amountTotal = 0;
					List<TicketInfo> listTicket = new ArrayList<>();
					// Ticket numbers that findTicket cannot resolve add nothing to amountTotal,
					// but ticketNum and selTicketlist still pass every selected number on.
					for (String ticket_no : selTicketlist) {
						TicketInfo ticketInfo = walletMgrApi.findTicket(acountInfo.getAccount(), ticket_no);
						if (ticketInfo != null) {
							if (ticketInfo.getAmount() != null)
								amountTotal += ticketInfo.getAmount().intValue();
							listTicket.add(ticketInfo);
						}
					}
					Double actualCouponValue = 0.0;
					// The credited value is the smaller of the coupon value and the summed ticket
					// amounts. For example, coupon 50.0 with tickets 30 + 40 = 70 gives 50.0, and
					// coupon 80.0 gives 70.0.
					if (couponValue >= amountTotal) {
						actualCouponValue = Double.valueOf(amountTotal);
					} else {
						actualCouponValue = couponValue;
					}

					walletMgrApi.saveWalletDraw(resItem.getUserId(), Util.currencyYuanToFen(actualCouponValue),
							"silver", "0", orderNo, resItem.getPartnerCode(), null, null, resItem.getPartnerName(),
							carOwner, resItem.getCarInfo().getLicenseNo(), new Date(),
							Util.currencyYuanToFen(sumPremiumBI), Util.currencyYuanToFen(sumPremiumCI),
							Util.currencyYuanToFen(
									(sumPremiumCI == null ? 0.0 : sumPremiumCI) + (sumPremiumBI == null ? 0.0 : sumPremiumBI)),
							null, null, vipCode, resItem.getCityCode(), "car", appID, null, null,
							resItem.getFinishDate());
					logger.info("后台人工落地勾选保券后的转金豆：" + tickets * 100);
					walletMgrApi.saveWallerTicket(resItem.getUserId(), ticketNum, selTicketlist, orderNo,
							resItem.getPartnerCode(), resItem.getPartnerName());
					codeStatus.setTicketsState(1);
				} else {
					codeStatus.setTicketsState(2);
				}
			}
			// 处理前的车主存款记录
			DepoistInfo depoistInfo = walletMgrApi.findOne("owner", orderNo, null);
			try {
				if (jd) {
					logger.info("#################调用后台落地接口后计算佣金、积分、保券" + orderNo + "#########################");
					paymentService.updatePayment(orderNo, tickets * 100);
					// 计算当前账户的所在等级
					paymentService.accountLevel(acountInfo.getAccount());

					AccountInfo accountInfo = accountMgrApi.getUserBasicInfo(resItem.getUserId());
					// A null first_single is treated like true and cleared to false.
					if (accountInfo.getFirst_single() == null || accountInfo.getFirst_single()) {
						accountInfo.setFirst_single(false);
						accountMgrApi.modifyAccountBasickInfo(resItem.getUserId(), accountInfo);
					}
					// 车主存款记录为本次新增时，累计本组及上级的保额和业绩
					DepoistInfo dInfo = walletMgrApi.findOne("owner", orderNo, null);
					if (!(depoistInfo != null) && (dInfo != null)) {
						logger.info("#################调用后台人工落地接口后增量上级保额保单数"+orderNo+"#####################");
						double d2 = sumPremiumBI == null ? 0 : sumPremiumBI;
						Integer amount = Util.currencyYuanToFen((sumPremiumCI == null ? 0.0 : sumPremiumCI) + d2);
						groupMgrApi.updateGroupOwnFee(resItem.getUserId(), amount, 1);
						GroupInfo group = groupMgrApi.getGroupInfo(null, resItem.getUserId(), null);
						groupMgrApi.updatePerformanceSta(group.getGroup_no(), resItem.getUserId(), orderNo,
								DateFormat.convent_yyyyMMdd(new Date()), amount, 1,
								extInfo != null ? extInfo.getVip_code() : null);
						if (!Util.isEmpty(acountInfo.getParent())) {
							GroupInfo subGroup = groupMgrApi.getGroupInfo(null, acountInfo.getParent(), null);
							groupMgrApi.updateGroupAmountOrNum(acountInfo.getParent(), amount, null, 1);
							groupMgrApi.updatePerformanceSta(subGroup.getGroup_no(), resItem.getUserId(),
									orderNo, DateFormat.convent_yyyyMMdd(new Date()), amount, 1,
									extInfo != null ? extInfo.getVip_code() : null);
						}
					}
					codeStatus.setJdState(1);
				}
				// 汇总订单报表的各项金额
				OrderReportInfo oInfo = walletMgrApi.findOrderReport(orderNo);
				if (oInfo != null) {
					List<DepoistInfo> depoistInfos = walletMgrApi.findByOrderno(null, orderNo, null, null, null);
					for (DepoistInfo dep : depoistInfos) {
						// If several deposits share a type, the last one listed overwrites the
						// earlier ones.
						if ("silver".equals(dep.getType())) {
							oInfo.setSliver(dep.getAmount());
						} else if ("sharedOne".equals(dep.getType())) {
							oInfo.setSharedOne(dep.getAmount());
						} else if ("sharedTwo".equals(dep.getType())) {
							oInfo.setSharedTwo(dep.getAmount());
						}
					}
					oInfo.setOrderStatus(status);
					// 设置完成时间
					oInfo.setFinishDate(DateFormat.convent_yyyyMMddHHmmss(resItem.getFinishDate()));
					// These proportions are percentages. For example, vip_ProportionBI 10 on a BI
					// premium of 1000.0 adds 100.0. The count proportions below are applied
					// without dividing by 100.
					oInfo.setVipAmount(oInfo.getVip_ProportionBI() * sumPremiumBI / 100
							+ oInfo.getVip_ProportionCI() * sumPremiumCI / 100);
					oInfo.setUppAmount(oInfo.getUpp_ProportionBI() * sumPremiumBI / 100
							+ oInfo.getUpp_ProportionCI() * sumPremiumCI / 100);
					oInfo.setAmountBI(sumPremiumBI * oInfo.getCount_ProportionBI());
					oInfo.setAmountCI(sumPremiumCI * oInfo.getCount_ProportionCI());
					Double sum = oInfo.getSliver() + oInfo.getSharedOne() + oInfo.getSharedTwo()
							+ oInfo.getVipAmount() / 0.9 + sumPremiumBI * oInfo.getOrdeer_ProportionBI() / 100 / 0.9
							+ sumPremiumCI * oInfo.getOrdeer_ProportionCI() / 100 / 0.9
							+ 0.01 * (sumPremiumBI + sumPremiumCI);
					oInfo.setSumAmount(sum);
					walletMgrApi.updateOrderReport(oInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			logger.info("###############调用后台人工落地结束后更改订单状态为已完成############" + orderNo);
			// The order is marked "Finsh" even when earlier steps failed and only printed their
			// exception.
			PaymentStatusInfo pStatusInfo = new PaymentStatusInfo();
			pStatusInfo.setOrderno(orderNo);
			pStatusInfo.setStatus("Finsh");
			paymentMgrApi.updateStatus(pStatusInfo);
			logger.info("##################执行人工落地完成并且更改订单状态完成################");
		} else {
			codeStatus.setOrderToBdState(2);
		}
		logger.info("返回到WalletWeb接口的各项参数：银豆：" + codeStatus.getYdzjdState() + ",金豆：" + codeStatus.getJdState()
				+ ",已勾选保券：" + codeStatus.getTicketsState());
		return codeStatus;
	}

	@Override
	public Object procReqEngage(Req req) throws Exception {
		ReqEngage sa = gson.fromJson(req.getPayload().toString(),
				ReqEngage.class);
		ResEngage res = getEngage(sa, null);
		return res;
	}

	/**
	 * reqFlag is null when called from procReqEngage. For CPIC with reqFlag "insure" the result is
	 * null. Otherwise CPIC lists only the options of the first element, and other partners go
	 * through getEngageInfo.
	 */
	private ResEngage getEngage(ReqEngage sa, String reqFlag) throws Exception {
		logger.info("******************特别约定接口*******************************");
		ReqQuotationItem item = new ReqQuotationItem();
		item.setQuoteNo(sa.getQuoteNo());
		ResQuotationItem resOrder = sinoSoftApi.reqQuotationItem(item,
				url2, null);
		ReqSpecialAgreement sp = new ReqSpecialAgreement();
		sp.setAreaCode(sa.getAreaCode());
		sp.setRiskCode(parameter.getProperty("riskCodeBI"));
		sp.setFuelType("clauseType");
		sp.setPartnerCode(resOrder.getPartnerCode());
		ResSpecialAgreement resSP = sinoSoftApi.reqSpecialAgreement(sp, url,
				null);
		ResEngage res = new ResEngage();
		// The partner code is compared case-insensitively here, unlike the exact "CPIC" match used
		// for coupons.
		if (resOrder.getPartnerCode().equalsIgnoreCase("CPIC")) {
			if ("insure".equals(reqFlag)) {
				res = null;
			} else {
				List<SAElement> element = resSP.getElementList();
				List<EngageInfo> enga = new ArrayList<EngageInfo>();
				if (element != null && element.size() > 0) {
					SAElement saElm = element.get(0);
					List<OptionExt> opts = saElm.getOptionList();
					for (OptionExt o : opts) {
						EngageInfo en = new EngageInfo();
						en.setEngageName(o.getOptionName());
						en.setEngageContent(o.getOption_desc());
						en.setClausecode(o.getOptionCode());
						en.setRiskType(o.getFlag());
						en.setIsUpdate(o.getExt1());
						enga.add(en);
					}
				}
				res.setEngageList(enga);
			}

		} else {
			List<EngageInfo> infoList = getEngageInfo(resOrder,
					resSP.getElementList(), sa, reqFlag);
			res.setEngageList(infoList);
		}
		return res;
	}

}
