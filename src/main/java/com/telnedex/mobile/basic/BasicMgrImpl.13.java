package com.telnedex.mobile.basic;
import com.alibaba.fastjson.JSON;
import com.telnedex.account.api.AccountExtInfo;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.account.api.AccountWebMgr;
import com.telnedex.common.DateFormat;
import com.telnedex.common.Util;
import com.telnedex.common.gateway.Req;
import com.telnedex.common.gateway.RequestProcBase;
import com.telnedex.group.api.GroupInfo;
import com.telnedex.group.api.GroupMgrApi;
import com.telnedex.mdr.api.MdrApi;
import com.telnedex.mdr.api.model.LogRecordInfo;
import com.telnedex.mobile.basic.request.ReqAccidentArea;
import com.telnedex.mobile.basic.request.ReqAccidentItem;
import com.telnedex.mobile.basic.request.ReqGetOrderItem;
import com.telnedex.mobile.basic.request.ReqGpicApplyBuy;
import com.telnedex.mobile.basic.request.ReqGpicNotifyQuery;
import com.telnedex.mobile.basic.request.ReqIdValid;
import com.telnedex.mobile.basic.request.ReqProduct;
import com.telnedex.mobile.basic.request.ReqRenewKind;
import com.telnedex.mobile.basic.request.ReqUploadImg;
import com.telnedex.mobile.basic.response.ResAccidentArea;
import com.telnedex.mobile.basic.response.ResAccidentItem;
import com.telnedex.mobile.basic.response.ResCodeStatus;
import com.telnedex.mobile.basic.response.ResGetOrderItem;
import com.telnedex.mobile.basic.response.ResGpicApplyBuy;
import com.telnedex.mobile.basic.response.ResGpicNotifyQuery;
import com.telnedex.mobile.basic.response.ResIdValid;
import com.telnedex.mobile.basic.response.ResProduct;
import com.telnedex.mobile.basic.response.ResRenewKind;
import com.telnedex.mobile.service.PaymentService;
import com.telnedex.wallet.api.DepoistInfo;
import com.telnedex.wallet.api.WalletMgrApi;
import java.util.Date;
import java.util.Properties;
import java.util.Random;
import java.util.UUID;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping(value = "/basic")
public class BasicMgrImpl extends RequestProcBase implements BasicMgr {

	/**
	 * Both property files are loaded once when the class loads, so edits need a restart.
	 */
	private static Properties setting = new Util().getProperties("setting.properties");
	private static Properties parameter = new Util().getProperties("parameter.properties");

	@Autowired
	private AccountMgrApi accountMgrApi;

	@Autowired
	private GroupMgrApi groupMgrApi;

	@Autowired
	private MdrApi mdrApi;

	@Autowired
	private PaymentService paymentService;

	@Autowired
	private SinoSoftMgr sinoSoftApi;

	@Autowired
	private WalletMgrApi walletMgrApi;

	@Autowired
	private AccountWebMgr accountWebMgr;

	/**
	 * basicURL serves area and product queries. businessURL serves upload, renew kind, ID check
	 * and the apply-buy and notify calls. AccidentURL serves the accident item lookups.
	 */
	private String url = setting.getProperty("basicURL");
	private String url2 = setting.getProperty("businessURL");
	private String url5 = setting.getProperty("AccidentURL");


	@Override
	public Object procReqGetOrderItem(Req req) throws Exception {
		// status and flag stay empty when the item lookup returns null. Every branch below still
		// picks a page URL from them.
		ReqGetOrderItem reOrderItem = gson.fromJson(req.getPayload().toString(), ReqGetOrderItem.class);
		String status = "", flag = ""; // 订单状态 、 产品险类
		ReqAccidentItem rItem = new ReqAccidentItem();
		rItem.setOrderNo(reOrderItem.getOrderNo());
		ResAccidentItem resItem = sinoSoftApi.reqAccidentItem(rItem, url5, null);
		if (resItem != null) {
			status = resItem.getOrderStatus();
			flag = resItem.getRiskCode();
		}
		Random rd = new Random();
		// nextInt(999) yields 0..998, so rnd gives the URL a varying value. Math.abs never changes
		// it.
		String urlStr = "?orderNo=" + reOrderItem.getOrderNo() + "&account=" + req.getAccount() + "&loginCode="
				+ reOrderItem.getLoginCode() + "&riskCode=" + flag + "&editFlag=" + reOrderItem.getFlag() + "&rnd="
				+ Math.abs(rd.nextInt(999)) + "&appid=" + req.getAppid();
		String xpxFlag = "";
		if (!Util.isEmpty(flag)) {
			if (flag.length() >= 10) {
				xpxFlag = flag.substring(0, 10);
			}
		}
		// This local url shadows the basicURL field for the rest of the method.
		String url = "";
		// Status "5" picks the orderitem_* pages. Status "3" picks from the insured* pages by
		// editFlag, and every other status uses the same set as "3" with editFlag "1" (except
		// JYYX). In each chain the first match wins, so the order of checks decides overlaps.
		if ("5".equals(status)) {
			if (parameter.getProperty("czyl").equals(flag)) {
				url = Util.getPropertie2("orderitem_yl") + urlStr;
			} else if (parameter.getProperty("caxtx").equals(flag)) {
				url = Util.getPropertie2("orderitem_xtx") + urlStr;
			} else if (parameter.getProperty("jcax").equals(flag)) {
				url = Util.getPropertie2("orderitem_jcax") + urlStr;
			} else if (parameter.getProperty("caxpx").equals(xpxFlag)) {
				url = Util.getPropertie2("orderitem_xpx") + urlStr;
			} else if (parameter.getProperty("JAB").indexOf(flag) != -1) {
				url = Util.getPropertie2("orderitem_CCIC") + urlStr;
			} else if (parameter.getProperty("LXES").indexOf(flag) != -1) {
				url = Util.getPropertie2("orderitem_LXES") + urlStr;
			} else if (parameter.getProperty("ZXES").equals(flag)) {
				url = Util.getPropertie2("orderitem_ZXES") + urlStr;
			} else if (parameter.getProperty("ETJY").equals(flag)) {
				url = Util.getPropertie2("orderitem_ETJY") + urlStr;
			} else {
				url = Util.getPropertie2("orderitem_operation") + urlStr;
			}
			/** 规定前10位 */
			if (flag.length() >= 10) {
				String flagTmp = flag.substring(0, 10);
				if (parameter.getProperty("QNWS").equals(flagTmp)) {
					url = Util.getPropertie2("orderitem_QNWS") + urlStr;
				} else if (parameter.getProperty("JYYX").equals(flagTmp)) {
					url = Util.getPropertie2("orderitem_JYYX") + urlStr;
				}
			}
		} else if ("3".equals(status)) {
			if ("1".equals(reOrderItem.getFlag())) {
				if (parameter.getProperty("czyl").equals(flag)) {

					url = Util.getPropertie2("insuredUrl1") + urlStr;
				} else if (parameter.getProperty("caxtx").equals(flag)) {

					url = Util.getPropertie2("insuredUrl2") + urlStr;
				} else if (parameter.getProperty("jcax").equals(flag)) {
					url = Util.getPropertie2("insurednew") + urlStr;
				} else if (parameter.getProperty("caxpx").equals(xpxFlag)) {
					url = Util.getPropertie2("insuredxpx1") + urlStr;
				} else if (parameter.getProperty("JAB").indexOf(flag) != -1) {
					url = Util.getPropertie2("insuredCCIC") + urlStr;
				} else if (parameter.getProperty("LXES").indexOf(flag) != -1) {
					url = Util.getPropertie2("insuredLXES") + urlStr;
				} else if (parameter.getProperty("ZXES").equals(flag)) {
					url = Util.getPropertie2("insuredZXES") + urlStr;
				} else if (parameter.getProperty("ETJY").equals(flag)) {
					url = Util.getPropertie2("insuredETJY") + urlStr;
				}  else {
					url = Util.getPropertie2("insured_operation") + urlStr;
				}
				/** 规定前10位 */
				if (flag.length() >= 10) {
					String flagTmp = flag.substring(0, 10);
					if (parameter.getProperty("QNWS").equals(flagTmp)) {
						url = Util.getPropertie2("insuredQNWS") + urlStr;
					} else if (parameter.getProperty("JYYX").equals(flagTmp)) {
						url = Util.getPropertie2("insuredRQX") + urlStr;
					}
				}
			} else {
				if (parameter.getProperty("czyl").equals(flag)) {
					url = Util.getPropertie2("insuredUrl3") + urlStr;
				} else if (parameter.getProperty("caxtx").equals(flag)) {
					url = Util.getPropertie2("insuredUrl4") + urlStr;
				} else if (parameter.getProperty("jcax").equals(flag)) {
					url = Util.getPropertie2("insurednew1") + urlStr;
				} else if (parameter.getProperty("caxpx").equals(xpxFlag)) {
					url = Util.getPropertie2("insuredxpx2") + urlStr;
				} else if (parameter.getProperty("JAB").indexOf(flag) != -1) {
					url = Util.getPropertie2("insuredCCIC1") + urlStr;
				} else if (parameter.getProperty("LXES").indexOf(flag) != -1) {
					url = Util.getPropertie2("insured_LXES1") + urlStr;
				} else if (parameter.getProperty("ZXES").equals(flag)) {
					url = Util.getPropertie2("insured_ZXES1") + urlStr;
				} else if (parameter.getProperty("ETJY").equals(flag)) {
					url = Util.getPropertie2("insured_ETJY1") + urlStr;
				} else {
					url = Util.getPropertie2("insurednew_operation") + urlStr;
				}
				/** 规定前10位 */
				if (flag.length() >= 10) {
					String flagTmp = flag.substring(0, 10);
					if (parameter.getProperty("QNWS").equals(flagTmp)) {
						url = Util.getPropertie2("insuredQNWS1") + urlStr;
					} else if (parameter.getProperty("JYYX").equals(flagTmp)) {
						url = Util.getPropertie2("insuredJYYX1") + urlStr;
					}
				}
			}

		} else {
		if (parameter.getProperty("czyl").equals(flag)) {
				url = Util.getPropertie2("insuredUrl1") + urlStr;
			} else if (parameter.getProperty("caxtx").equals(flag)) {
				url = Util.getPropertie2("insuredUrl2") + urlStr;
			} else if (parameter.getProperty("jcax").equals(flag)) {
				url = Util.getPropertie2("insurednew") + urlStr;
			} else if (parameter.getProperty("caxpx").equals(xpxFlag)) {
				url = Util.getPropertie2("insuredxpx1") + urlStr;
			} else if (parameter.getProperty("JAB").indexOf(flag) != -1) {
				url = Util.getPropertie2("insuredCCIC") + urlStr;
			} else if (parameter.getProperty("LXES").indexOf(flag) != -1) {
				url = Util.getPropertie2("insuredLXES") + urlStr;
			} else if (parameter.getProperty("ZXES").equals(flag)) {
				url = Util.getPropertie2("insuredZXES") + urlStr;
			} else if (parameter.getProperty("ETJY").equals(flag)) {
				url = Util.getPropertie2("insuredETJY") + urlStr;
			}  else {
				url = Util.getPropertie2("insured_operation") + urlStr;
			}
			/** 规定前10位 */
			if (flag.length() >= 10) {
				String flagTmp = flag.substring(0, 10);
				if (parameter.getProperty("QNWS").equals(flagTmp)) {
					url = Util.getPropertie2("insuredQNWS") + urlStr;
				} else if (parameter.getProperty("JYYX").equals(flagTmp)) {
					url = Util.getPropertie2("insuredJYYX") + urlStr;
				}
			}
		}
		ResGetOrderItem res = new ResGetOrderItem();
		res.setUrl(url);
		System.out.println("非车订单明细查询返回：#######" + JSON.toJSONString(res));
		return res;
	}

	@Override
	public Object procReqAccidentArea(Req req) throws Exception {

		ReqAccidentArea reqAccidentArea = gson.fromJson(req.getPayload().toString(), ReqAccidentArea.class);
		 LogRecordInfo logRecordInfo = new LogRecordInfo();
		// A 32-character hex log number (a UUID with hyphens removed) ties this request to its
		// stored log record.
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
		ResAccidentArea res = sinoSoftApi.reqAccidentArea(reqAccidentArea, url, logRecordInfo);
		return res;
	}

	@Override
	public Object procReqProduct(Req req) throws Exception {
		ReqProduct reqProduct = gson.fromJson(req.getPayload().toString(), ReqProduct.class);
		LogRecordInfo logRecordInfo = new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
		String account = req.getAccount();
		String partnerCode = "";
		AccountExtInfo extInfo = accountWebMgr.findAccountExt(account);
		// With no extension record or an empty partner name, an empty partner code is sent.
		if (extInfo != null && (!Util.isEmpty(extInfo.getSpecial_partner_name()))) {
			partnerCode = extInfo.getSpecial_partner_name();
		}
		reqProduct.setPartnerCode(partnerCode);
		ResProduct res = sinoSoftApi.reqProduct(reqProduct, url, logRecordInfo);
		return res;
	}

	@Override
	public Object procReqUploadImg(ReqUploadImg req) throws Exception {
		// Upload errors are printed and swallowed, and the method always returns null.
		try {
			sinoSoftApi.reqUploadImg(req, url2, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public Object procReqRenewKind(Req req) throws Exception {
		ReqRenewKind reKind = gson.fromJson(req.getPayload().toString(), ReqRenewKind.class);
		ResRenewKind res = sinoSoftApi.reqRenewKind(reKind, url2, null);
		return res;
	}

	@Override
	public ResCodeStatus restartOrder(String orderNo, String status, Boolean jd) throws Exception {
		ResCodeStatus codeStatus = new ResCodeStatus();
		try {
			if ("5".equals(status)) { // 报单成功后台才能去算意外险的佣金、保券、积分
				ReqAccidentItem req = new ReqAccidentItem();
				req.setOrderNo(orderNo);
				ResAccidentItem resItem = sinoSoftApi.reqAccidentItem(req, url5, null);
				if (resItem == null) {
					// A failed item lookup makes the method return null instead of a status
					// object.
					codeStatus = null;
				} else {
					AccountInfo accountInfo = accountMgrApi.findByAccount(resItem.getUserId());
					DepoistInfo depoistInfo = walletMgrApi.findOne("owner", orderNo, null);

					// jd is unboxed here, so a null jd throws inside the try. The catch then
					// returns codeStatus with no state set.
					if (jd) {
						// An existing deposit for this owner and orderNo means payment already ran
						// for the order. jdState 2 reports that and nothing is recomputed.
						if (depoistInfo == null) {
							logger.info("#################调用后台落地接口后计算意外险佣金、积分、保券" + orderNo
									+ "#########################");
							paymentService.accidentPayment(orderNo);
							paymentService.accountLevel(accountInfo.getAccount());
							// Re-read after payment. Team totals are updated only if payment
							// actually produced a deposit.
							DepoistInfo dInfo = walletMgrApi.findOne("owner", orderNo, null);
							if (dInfo != null) {

								// 1、增量更新自己团队的保费保单数
								Integer amount = Util.currencyYuanToFen(
										resItem.getSumPremium() == null ? 0d : resItem.getSumPremium().doubleValue());
								groupMgrApi.updateGroupOwnFee(resItem.getUserId(), amount, 1);

								// 2、更新自己所在团队的业绩统计
								GroupInfo group = groupMgrApi.getGroupInfo(null, resItem.getUserId(), null);
								AccountExtInfo extInfo = accountWebMgr.findAccountExt(resItem.getUserId());
								groupMgrApi.updatePerformanceSta(group.getGroup_no(), resItem.getUserId(), orderNo,
										DateFormat.convent_yyyyMMdd(new Date()), amount, 1,
										extInfo != null ? extInfo.getVip_code() : null);
								// 3、增量更新上级团队的保费保单数
								if (!Util.isEmpty(accountInfo.getParent())) {
									logger.info("#################意外险调用落地接口后增量上级团队保费保单数" + orderNo + "#########################");
									GroupInfo subGroup = groupMgrApi.getGroupInfo(null, accountInfo.getParent(), null);
									groupMgrApi.updateGroupAmountOrNum(accountInfo.getParent(), amount, null, 1);
									AccountExtInfo extParentInfo = accountWebMgr
											.findAccountExt(accountInfo.getParent());
									groupMgrApi.updatePerformanceSta(subGroup.getGroup_no(), resItem.getUserId(),
											orderNo, DateFormat.convent_yyyyMMdd(new Date()), amount, 1,
											extParentInfo != null ? extParentInfo.getVip_code() : null);
								}
							}
							// jdState 1 is set even when no deposit appeared and the team updates
							// were skipped.
							codeStatus.setJdState(1);
						} else {
							codeStatus.setJdState(2);
						}
					}
				}
			} else {
				// Any status other than "5" only marks orderToBdState 2. No payment or team update
				// runs.
				codeStatus.setOrderToBdState(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return codeStatus;
	}

	@Override
	public Object procReqIdValid(Req req) throws Exception {
		ReqIdValid reqIdValid = gson.fromJson(req.getPayload().toString(), ReqIdValid.class);
		reqIdValid.setBgretUrl(setting.getProperty("bgretUrl"));
		reqIdValid.setPageretUrl(setting.getProperty("pageretUrl"));
		LogRecordInfo logRecordInfo = new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
		// The log record is passed into the call and filled in and saved only after the call
		// returns. If the call throws, no log is saved.
		ResIdValid res = sinoSoftApi.reqIdValid(reqIdValid, url2, logRecordInfo);
		try {
			logRecordInfo.setLogType("身份验证国寿");
			logRecordInfo.setOrderNo(reqIdValid.getOrderNo());
			
			logRecordInfo.setReqLogName("ReqIdValid");
			logRecordInfo.setResLogName("ResIdValid");
			mdrApi.saveLogRecordInfo(logRecordInfo);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return res;

	}

	@Override
	public Object procReqGpicApplyBuy(Req req) throws Exception {
		ReqGpicApplyBuy reqGpicApplyBuy = gson.fromJson(req.getPayload().toString(), ReqGpicApplyBuy.class);
		LogRecordInfo logRecordInfo = new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
		// The response of the apply-buy call is not used. An empty ResGpicApplyBuy is always
		// returned.
		sinoSoftApi.reqGpicApplyBuy(reqGpicApplyBuy, url2, logRecordInfo);
		try {
			logRecordInfo.setLogType("国寿申请购买");
			logRecordInfo.setOrderNo(reqGpicApplyBuy.getOrderNo());
			logRecordInfo.setReqLogName("ReqGpicApplyBuy");
			logRecordInfo.setResLogName("ResGpicApplyBuy");
			mdrApi.saveLogRecordInfo(logRecordInfo);
		} catch (Exception e) {

			e.printStackTrace();
		}

		return new ResGpicApplyBuy();

	}

	@Override
	public Object procReqGpicNotifyQuery(Req req) throws Exception {
		ReqGpicNotifyQuery reqQuery = gson.fromJson(req.getPayload().toString(), ReqGpicNotifyQuery.class);
		LogRecordInfo logRecordInfo = new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
		ResGpicNotifyQuery res = sinoSoftApi.reqGpicNotifyQuery(reqQuery, url2, logRecordInfo);
		try {
			logRecordInfo.setLogType("国寿告知单");
			logRecordInfo.setAccountNo(req.getAccount());
			logRecordInfo.setQuotationNo(reqQuery.getQuoteNo());
			logRecordInfo.setReqLogName("ReqGpicNotifyQuery");
			logRecordInfo.setResLogName("ResGpicNotifyQuery");
			mdrApi.saveLogRecordInfo(logRecordInfo);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return res;
	}

}
