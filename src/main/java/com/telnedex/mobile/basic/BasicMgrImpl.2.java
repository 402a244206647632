package com.telnedex.mobile.basic;
import com.telnedex.account.api.AccountExtInfo;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.account.api.AccountWebMgr;
import com.telnedex.account.api.CustomMgrApi;
import com.telnedex.account.api.MyVehicleInfo;
import com.telnedex.account.api.MyVehicleStatus;
import com.telnedex.account.api.QuotaionMgrApi;
import com.telnedex.activity.api.ActivityMgrApi;
import com.telnedex.activity.api.ActivityNewInfo;
import com.telnedex.activity.api.ActivityStatus;
import com.telnedex.activity.api.RuleBasicsInfo;
import com.telnedex.activity.api.Rule_BFMDSJDInfo;
import com.telnedex.common.ApiException;
import com.telnedex.common.DateFormat;
import com.telnedex.common.Util;
import com.telnedex.common.gateway.Req;
import com.telnedex.common.gateway.RequestProcBase;
import com.telnedex.mdr.api.MdrApi;
import com.telnedex.mdr.api.model.LogRecordInfo;
import com.telnedex.mobile.basic.request.Engage;
import com.telnedex.mobile.basic.request.Insureds;
import com.telnedex.mobile.basic.request.ReqEngage;
import com.telnedex.mobile.basic.request.ReqInsure;
import com.telnedex.mobile.basic.request.ReqOrderItem;
import com.telnedex.mobile.basic.request.ReqQuotation;
import com.telnedex.mobile.basic.request.ReqQuotationPayment;
import com.telnedex.mobile.basic.response.EngageInfo;
import com.telnedex.mobile.basic.response.ResEngage;
import com.telnedex.mobile.basic.response.ResInsure;
import com.telnedex.mobile.basic.response.ResOrderItem;
import com.telnedex.mobile.basic.response.ResQuotation;
import com.telnedex.mobile.basic.response.ResQuotationPayment;
import com.telnedex.mobile.service.PaymentService;
import com.telnedex.payment.api.PaymentMgrApi;
import com.telnedex.payment.api.PaymentStatusInfo;
import com.telnedex.wallet.api.MyOrderInfo;
import com.telnedex.wallet.api.TicketInfo;
import com.telnedex.wallet.api.WalletMgrApi;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.UUID;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/basic")
public class BasicMgrImpl extends RequestProcBase implements BasicMgr {
	private static Properties parameter = new Util().getProperties("parameter.properties");

	@Autowired
	private AccountMgrApi accountMgrApi;
	@Autowired
	private AccountWebMgr accountWebMgr;
	@Autowired
	private ActivityMgrApi activityMgrApi;

	@Autowired
	private CustomMgrApi customMgrApi;
	@Autowired
	private MdrApi mdrApi;
	@Autowired
	private PaymentMgrApi paymentMgrApi;
	@Autowired
	private PaymentService paymentService;
	@Autowired
	private QuotaionMgrApi quotaionMgrApi;

	@Autowired
	private SinoSoftMgr sinoSoftApi;
	@Autowired
	private WalletMgrApi walletMgrApi;
	private String url2 = setting.getProperty("businessURL");

	/**
	 * 报价成功后计算佣金、积分和赠送的保险券；计算可用的保险券列表，判断保险券的使用规则。
	 */
	private ResQuotation quotationCalculation(String account, ReqQuotation reqAugin, ResQuotation res) throws Exception {
		String expenseType = parameter.getProperty("expenseType");
		String triggerLink = parameter.getProperty("triggerLink");
		String riskCodeBI = parameter.getProperty("riskCodeBI");
		String riskCodeCI = parameter.getProperty("riskCodeCI");

		Integer quotaTicket = 0;
		Double payment = 0d;

		Integer points = 0;

		Integer ticket = 0;

		Integer valid_ticket = 0;

		try {
			// 车辆购置价格
			Double prices = reqAugin.getCarInfo().getPurchasePrice();
			String insuranceFlagBI = "O";
			String insuranceFlagCI = "O";
			if (!Util.isEmpty(res.getInsuranceFlagBI())) {
				insuranceFlagBI = res.getInsuranceFlagBI();
			}
			if (!Util.isEmpty(res.getInsuranceFlagCI())) {
				insuranceFlagCI = res.getInsuranceFlagCI();
			}
			Double sumPremiumBI = 0d;
			Double sumPremiumCI = 0d;
			// 车船税
			Double carShipTax = 0d;
			if ("1".equals(res.getPremiumTaxFlag())) {
				sumPremiumBI = res.getSumPurePremiumBI() != null && res.getSumPurePremiumBI() > 0 ? res.getSumPurePremiumBI() : (res.getSumPremiumBI() == null ? 0 : res.getSumPremiumBI());
				sumPremiumCI = res.getSumPurePremiumCI() != null && res.getSumPurePremiumCI() > 0 ? res.getSumPurePremiumCI() : (res.getSumPremiumCI() == null ? 0 : res.getSumPremiumCI());
			} else {
				sumPremiumBI = res.getSumPremiumBI() == null ? 0 : res.getSumPremiumBI();
				sumPremiumCI = res.getSumPremiumCI() == null ? 0 : res.getSumPremiumCI();
			}
			carShipTax = res.getCarShipTax() != null ? res.getCarShipTax() : 0;
			// 计算出报价是否定义了投保方式
			String insureFlag = (String) paymentService.getInsureFalg(sumPremiumBI, sumPremiumCI, res.getKindList()).get(0);
			String amount = (String) paymentService.getInsureFalg(sumPremiumBI, sumPremiumCI, res.getKindList()).get(1);
			logger.info("报价后获取佣金规则前取得险别标志和三责险保额：" + insureFlag + "，" + amount);
			// 计算积分
			if (sumPremiumBI != null && sumPremiumBI > 0) {
				points += regulationPoints(triggerLink, riskCodeBI, reqAugin.getPartnerCode(), reqAugin.getAreaCode(), sumPremiumBI, prices, insuranceFlagBI);
			}

			if (sumPremiumCI != null && sumPremiumCI > 0) {
				points += regulationPoints(triggerLink, riskCodeCI, reqAugin.getPartnerCode(), reqAugin.getAreaCode(), sumPremiumCI, prices, insuranceFlagCI);
			}

			// 计算保险券赠送数量
			ticket = regulationTicket(account, triggerLink, riskCodeBI, reqAugin.getPartnerCode(), reqAugin.getAreaCode(), sumPremiumCI + sumPremiumBI);

			if ("zasubao".equals(reqAugin.getSourceCode())) {
				Double sbPayment = 0d;
				if (res.getSbExpenseBI() != null) {
					sbPayment += res.getSbExpenseBI();
				}
				if (res.getSbExpenseCI() != null) {
					sbPayment += res.getSbExpenseCI();
				}
				payment = sbPayment;
			} else {
				// 获取投保费用
				ReqQuotationPayment reqQuotationPayment = new ReqQuotationPayment();
				reqQuotationPayment.setQuoteNo(res.getQuoteNo());
				ResQuotationPayment resQuotationPayment = this.sinoSoftApi.reqQuotationPayment(reqQuotationPayment, url2, null);
				if (resQuotationPayment != null && !Util.isEmpty(resQuotationPayment.getSumRuleExpense())) {
					payment = Double.valueOf(resQuotationPayment.getSumRuleExpense());
				}
			}
			// 计算投保费用

			res.setPaymentAmt(payment);

			res.setCredit(points);

			res.setTicket(ticket);

			logger.info("报价后计算的佣金：" + payment + "积分：" + points + "保券：" + ticket);

			// 查询用户的保险券列表
			List<TicketInfo> listTicket = walletMgrApi.listTicket(account, null, null, false, true, new Date(), reqAugin.getIndex(), reqAugin.getSize());

			// 计算保险券
			if (listTicket != null) {

				Double sumPremium = 0d;

				// 规则
				RuleBasicsInfo ruleBasicsInfo = null;

				String cityCode = reqAugin.getAreaCode();

				// 获取渠道编码
				AccountExtInfo extInfo = accountWebMgr.findAccountExt(account);
				String vipCode = null;
				if (extInfo != null) {
					vipCode = extInfo.getVip_code();
				}
				// 依次检索具体到市级-省级-全国的使用规则
				if (!cityCode.substring(cityCode.length() - 2, cityCode.length()).equals("00")) {

					ruleBasicsInfo = activityMgrApi.getRuleBasics(vipCode, cityCode, reqAugin.getPartnerCode(), null);

					if (ruleBasicsInfo == null) {
						// 不存在规则，取对应的市级规则
						ruleBasicsInfo = activityMgrApi.getRuleBasics(vipCode, cityCode.substring(0, 4) + "00", reqAugin.getPartnerCode(), null);

						if (ruleBasicsInfo == null) {
							// 市级不存在规则，取对应的省级规则
							ruleBasicsInfo = activityMgrApi.getRuleBasics(vipCode, cityCode.substring(0, 2) + "0000", reqAugin.getPartnerCode(), null);
						}
					}
				} else if (!cityCode.substring(cityCode.length() - 4, cityCode.length()).equals("0000")) {

					// 查询市级规则
					ruleBasicsInfo = activityMgrApi.getRuleBasics(vipCode, cityCode, reqAugin.getPartnerCode(), null);

					if (ruleBasicsInfo == null) {
						ruleBasicsInfo = activityMgrApi.getRuleBasics(vipCode, cityCode.substring(0, 2) + "0000", reqAugin.getPartnerCode(), null);
					}
				} else {
					// 有地区编码条件的查询
					ruleBasicsInfo = activityMgrApi.getRuleBasics(vipCode, cityCode, reqAugin.getPartnerCode(), null);
				}

				if (ruleBasicsInfo == null) {
					logger.info("没有符合地区的规则");
					// 不限地区的渠道规则
					ruleBasicsInfo = activityMgrApi.getRuleBasics(vipCode, null, reqAugin.getPartnerCode(), null);
					if (ruleBasicsInfo == null) {
						logger.info("继续去掉条件查询");
						// 只按合作方查询
						ruleBasicsInfo = activityMgrApi.getRuleBasics(null, null, reqAugin.getPartnerCode(), null);
					}
				}

				if (ruleBasicsInfo != null && "1".equals(ruleBasicsInfo.getAllowUse())) {
					logger.info("查询到符合规则：" + ruleBasicsInfo.getActivityCode());
					ActivityNewInfo activityNewInfo = activityMgrApi.getActivityByCode(ruleBasicsInfo.getActivityCode());

					if (activityNewInfo != null && ActivityStatus.Publish.toString().equals(activityNewInfo.getStatus().toString())) {
						if ("bi".equals(ruleBasicsInfo.getRiskType())) {
							sumPremium = sumPremiumBI;
						} else if ("ci".equals(ruleBasicsInfo.getRiskType())) {
							sumPremium = sumPremiumCI;
						} else if ("bici".equals(ruleBasicsInfo.getRiskType())) {
							sumPremium = (sumPremiumBI == null ? 0 : sumPremiumBI) + (sumPremiumCI == null ? 0 : sumPremiumCI);
						}

						// 在规则管理中查询
						List<Rule_BFMDSJDInfo> bfmdsjdInfos = activityMgrApi.getRule_BFMDSJD(ruleBasicsInfo.getActivityCode());

						for (Rule_BFMDSJDInfo bInfo : bfmdsjdInfos) {
							if (sumPremium >= bInfo.getMinPremium() && sumPremium < bInfo.getMaxPremium()) {
								quotaTicket = bInfo.getAmount().intValue();
							}
						}

					}
				}

				List<TicketInfo> quotList = getListTickValid(listTicket, quotaTicket, account, reqAugin.getIndex(), reqAugin.getSize());

				for (TicketInfo tickets : quotList) {
					valid_ticket += tickets.getAmount();
				}

				logger.info("可用保券数量：" + valid_ticket + "使用限额：" + quotaTicket);
				res.setUsedTickets(quotList);

			}

			res.setValid_ticket(valid_ticket);
			res.setQuotaTicket(quotaTicket);

			// 保存本次报价的积分、保券等数据
			this.quotationBackSaveMethod(account, reqAugin, res, quotaTicket, insureFlag);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return res;
	}

	@Override
	public Object procReqInsure(Req req) throws Exception {

		ReqInsure reqInsure = this.gson.fromJson(req.getPayload().toString(), ReqInsure.class);

		if (reqInsure.getEngageList() == null) {

			// 先获取客户专属协议条款并封装
			// 一般请求封装
			ReqEngage sa = new ReqEngage();
			sa.setInsuredList(reqInsure.getInsuredList());
			sa.setQuoteNo(reqInsure.getQuoteNo());
			sa.setAreaCode(reqInsure.getAreaCode());

			sa.setFeeChangeFlag(reqInsure.getFeeChangeFlag());

			ResEngage engage = getEngage(sa, "insure");
			if (engage != null) {
				// 封装标准协议条款
				List<EngageInfo> engageInfos = engage.getEngageList();
				List<Engage> engages = getEngages(engageInfos);
				reqInsure.setEngageList(engages);
			}
		}

		if (Util.isEmpty(reqInsure.getUserId())) {
			reqInsure.setUserId(req.getAccount());
		}
		List<String> listUser = this.accountMgrApi.listUpAccount(req.getAccount(), 2);
		if ((listUser != null) && (listUser.size() > 0)) {
			reqInsure.setUserUpperId(listUser.get(0) == null ? "" : (String) listUser.get(0));
			if (listUser.size() > 1) {
				reqInsure.setUserTopUpperId(listUser.get(1) == null ? "" : (String) listUser.get(1));
			}
		}

		AccountInfo accountInfo = this.accountMgrApi.findByAccount(req.getAccount());

		if (Util.isEmpty(reqInsure.getSourceCode()) && accountInfo != null) {
			reqInsure.setSourceCode(accountInfo.getAppID());
		}
		AccountExtInfo extInfo = this.accountWebMgr.findAccountExt(req.getAccount());
		if (Util.isEmpty(reqInsure.getChannelCode())) {
			if ((extInfo != null) && (!Util.isEmpty(extInfo.getVip_code()))) {
				reqInsure.setChannelCode(extInfo.getVip_code());
			} else {
				reqInsure.setChannelCode("F");
			}
		}

		if ("2".equals(reqInsure.getReceiverType())) {
			reqInsure.setShippingInfo(null);
		}

		if (Util.isEmpty(reqInsure.getBusinessNo())) {
			ApiException exception = new ApiException("1212");
			exception.setDescription("网络异常导致用户帐号丢失，请您退出并重新登录！");
			throw exception;
		}

		MyOrderInfo orderInfo = walletMgrApi.findMyOrderInfo(null, reqInsure.getBusinessNo(), null, null);
		if (orderInfo != null) {
			reqInsure.setKindsComCode(orderInfo.getKindCode());
		}

		// 操作日志对象
		LogRecordInfo logRecordInfo = new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
		ResInsure res = this.sinoSoftApi.reqInsure(reqInsure, this.url2, logRecordInfo);

		if (!"1".equals(res.getOrderStatus())) {
			// 更新订单状态
			PaymentStatusInfo status = new PaymentStatusInfo();
			status.setOrderno(res.getOrderNo());
			status.setStatus("noPay");
			this.paymentMgrApi.saveStatus(status);

			String carOwner = null;
			String cell = null;

			// 被保险人信息处理
			List<Insureds> insuredsList = reqInsure.getInsuredList();

			for (Insureds insured : insuredsList) {

				if ("0010000".equals(insured.getInsuredFlag())) { // 车主
					carOwner = insured.getInsuredName();
					cell = insured.getMobile();
				}
			}

			ReqOrderItem reqOrderItem = new ReqOrderItem();
			reqOrderItem.setOrderNo(res.getOrderNo());

			ResOrderItem resOrderItem = this.sinoSoftApi.reqOrderItem(reqOrderItem, this.url2, null);

			if ((reqInsure.getUserTicket().intValue() > 0) && (!Util.isEmpty(reqInsure.getTicket_no()))) {
				logger.info("保券编号：" + reqInsure.getTicket_no());
				this.accountMgrApi.saveTicketItem(reqInsure.getUserId(), res.getOrderNo(), reqInsure.getTicket_no(), carOwner, resOrderItem.getCarInfo().getLicenseNo(), resOrderItem.getCarInfo().getFrameNo(), Util.currencyYuanToFen(resOrderItem.getSumPremium()),
						reqInsure.getUserTicket());
			}
			try {
				ReqOrderItem reqItem = new ReqOrderItem();
				reqItem.setOrderNo(res.getOrderNo());
				ResOrderItem resItem = this.sinoSoftApi.reqOrderItem(reqItem, this.url2, null);
				String licno = resItem.getCarInfo().getLicenseNo();
				if (Util.isEmpty(licno)) {
					licno = "新车";
				}
				String frameno = resItem.getCarInfo().getFrameNo();
				String enginerno = resItem.getCarInfo().getEngineNo();

				logger.info("投保完成后更新我的客户信息");

				this.customMgrApi.updateCustom(carOwner, frameno, enginerno, res.getOrderNo(), reqInsure.getQuoteNo(), null, cell, licno, reqInsure.getAreaCode(), resItem.getUserId(), Util.currencyYuanToFen(res.getPaymentAmt()), null, "car", null);

				MyVehicleInfo myVehicleInfo = this.quotaionMgrApi.myVehicle(req.getAccount(), licno, carOwner, null, frameno, enginerno);

				logger.info("业务员：" + resItem.getUserId() + "投保后更新客户信息，车牌：" + licno + "车主:" + carOwner + "车架号：" + frameno + "发动机号：" + enginerno);

				if (myVehicleInfo != null) {

					myVehicleInfo.setStatus(MyVehicleStatus.Paid);
					myVehicleInfo.setOrderno(res.getOrderNo());
					myVehicleInfo.setQuotaNo(reqInsure.getQuoteNo());

					this.quotaionMgrApi.updateMyVehicle(myVehicleInfo);

				}

				logger.info("投保成功后,保存订单数据到微信版本我的业务中");
				if (orderInfo != null) {

					orderInfo.setAccount(resItem.getUserId());
					orderInfo.setStartDateBI(resItem.getStartDateBI());
					orderInfo.setStartDateCI(resItem.getStartDateCI());
					orderInfo.setOrderDate(resItem.getOrderDate());
					orderInfo.setOrderStauts(res.getOrderStatus());
					orderInfo.setOrderid(res.getOrderNo());
					orderInfo.setPartnerCode(resItem.getPartnerCode());
					orderInfo.setPartnerName(resItem.getPartnerName());
					orderInfo.setQuotano(reqInsure.getQuoteNo());
					orderInfo.setVipCode(resItem.getVipCode());
					orderInfo.setAppID(reqInsure.getSourceCode());
					orderInfo.setSumPremium(resItem.getSumPremium());
					orderInfo.setSumPremiumBI(resItem.getSumPremiumBI());
					orderInfo.setSumPremiumCI(resItem.getSumPremiumCI());
					orderInfo.setCarShipTax(resItem.getCarShipTax());
					orderInfo.setSumAmount(res.getPaymentAmt());

					walletMgrApi.updateOrderInfo(orderInfo);
				}
				// 保存订单报告数据
				this.saveOrderReport(resItem, reqInsure.getProFlag(), reqInsure.getGmBusinessNo());
				// 投保，短信提醒
				logger.info("投保成功济铁发送短信提醒-----------");
				if ("H5_DBB_JT".equals(reqInsure.getSourceCode())) {
					this.accountMgrApi.sendCarQuotaMessageOfJT(licno, resItem.getOrderStatus(), Util.isEmpty(cell) ? "" : cell, Util.isEmpty(carOwner) ? "" : carOwner, DateFormat.convent_yyyyMMddHHmmss(new Date()), reqInsure.getSourceCode(), reqInsure.getAreaCode());
				}
				// 操作日志保存
				logRecordInfo.setLogType("投保");
				logRecordInfo.setAccountNo(req.getAccount());
				logRecordInfo.setArea(reqInsure.getAreaCode());
				logRecordInfo.setQuotationNo(reqInsure.getQuoteNo());
				logRecordInfo.setOrderNo(res.getOrderNo());
				logRecordInfo.setReqLogName("ReqInsure");
				logRecordInfo.setResLogName("ResInsure");
				mdrApi.saveLogRecordInfo(logRecordInfo);
			} catch (Exception e3) {
				e3.printStackTrace();
			}
		}
		return res;
	}

}
