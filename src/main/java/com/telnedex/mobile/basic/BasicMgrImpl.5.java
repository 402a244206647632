package com.telnedex.mobile.basic;

import com.alibaba.dubbo.common.utils.StringUtils;
import com.alibaba.fastjson.JSON;
import com.telnedex.account.api.AccountExtInfo;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.account.api.AccountWebMgr;
import com.telnedex.account.api.CustomInfo;
import com.telnedex.account.api.CustomMgrApi;
import com.telnedex.account.api.QuotaionMgrApi;
import com.telnedex.account.api.TicketItemInfo;
import com.telnedex.common.ApiException;
import com.telnedex.common.DateFormat;
import com.telnedex.common.Util;
import com.telnedex.common.gateway.Req;
import com.telnedex.common.gateway.RequestProcBase;
import com.telnedex.mdr.api.MdrApi;
import com.telnedex.mdr.api.model.LogRecordInfo;
import com.telnedex.mobile.basic.request.ReqCheckPay;
import com.telnedex.mobile.basic.request.ReqCheckTraffic;
import com.telnedex.mobile.basic.request.ReqCollectIdcard;
import com.telnedex.mobile.basic.request.ReqOederStatus;
import com.telnedex.mobile.basic.request.ReqOrderItem;
import com.telnedex.mobile.basic.request.ReqQueryOrder;
import com.telnedex.mobile.basic.request.ReqVehicleInfo;
import com.telnedex.mobile.basic.request.ReqVehicleModel;
import com.telnedex.mobile.basic.request.ReqVehicleTraffic;
import com.telnedex.mobile.basic.response.Model;
import com.telnedex.mobile.basic.response.Order;
import com.telnedex.mobile.basic.response.QueryTrafficConfirm;
import com.telnedex.mobile.basic.response.ResCheckPay;
import com.telnedex.mobile.basic.response.ResCheckTraffic;
import com.telnedex.mobile.basic.response.ResCollectIdcard;
import com.telnedex.mobile.basic.response.ResOrderItem;
import com.telnedex.mobile.basic.response.ResOrderStatus;
import com.telnedex.mobile.basic.response.ResQueryOrder;
import com.telnedex.mobile.basic.response.ResVehicleInfo;
import com.telnedex.mobile.basic.response.ResVehicleModel;
import com.telnedex.mobile.basic.response.ResVehicleTraffic;
import com.telnedex.mobile.basic.response.ResVehicleTraffics;
import com.telnedex.wallet.api.DepoistInfo;
import com.telnedex.wallet.api.MyOrderInfo;
import com.telnedex.wallet.api.TicketInfo;
import com.telnedex.wallet.api.WalletMgrApi;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.UUID;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping(value = "/basic")
public class BasicMgrImpl extends RequestProcBase implements BasicMgr {
	private static Properties setting = new Util()
			.getProperties("setting.properties");
	// service
	@Autowired
	private AccountMgrApi accountMgrApi;
	@Autowired
	private AccountWebMgr accountWebMgr;
	@Autowired
	private CustomMgrApi customMgrApi;
	@Autowired
	private MdrApi mdrApi;
	@Autowired
	private QuotaionMgrApi quotaionMgrApi;
	@Autowired
	private SinoSoftMgr sinoSoftApi;
	@Autowired
	private WalletMgrApi walletMgrApi;

	private String url2 = setting.getProperty("businessURL");// 业务
	private String url3 = setting.getProperty("vehicleURL");
	private String url4 = setting.getProperty("modelURL");

	@Override
	public Object procReqOederStatus(Req req) throws Exception {
		ReqOederStatus reqOederStatus = gson.fromJson(req.getPayload()
				.toString(), ReqOederStatus.class);
		ResOrderStatus res = sinoSoftApi.reqOrderStatus(reqOederStatus, url2,
				null);
		if (res != null && "D".equals(reqOederStatus.getOptionType())) {
			MyOrderInfo orderInfo = walletMgrApi.findMyOrderInfo(null, null,
					reqOederStatus.getOrderNo(), null);
			if (orderInfo != null) {
				orderInfo.setStatus("0");
				walletMgrApi.updateOrderInfo(orderInfo);
			}
		}
		return res;
	}

	@Override
	public Object procReqOrderItem(Req req) throws Exception {
		ReqOrderItem reqOrderItem = gson.fromJson(req.getPayload().toString(),
				ReqOrderItem.class);
		LogRecordInfo logRecordInfo = new LogRecordInfo();

		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
		ResOrderItem res = sinoSoftApi.reqOrderItem(reqOrderItem, url2,
				logRecordInfo);
		String subaoUrl = null;

		if ("zasubao".equals(res.getSourceCode())) {
			res.setSubaoFlag("1");
			Boolean isBackdate = true;
			String startDate = null;
			if (!StringUtils.isEmpty(res.getStartDateBI())
					&& !StringUtils.isEmpty(res.getStartDateCI())) {
				int n = compareDate(
						DateFormat.convent_yyyyMMdd(res.getStartDateBI()),
						DateFormat.convent_yyyyMMdd(res.getStartDateCI()));
				if (n == -1) {
					startDate = res.getStartDateBI();
				} else {
					startDate = res.getStartDateCI();
				}
			} else if (!StringUtils.isEmpty(res.getStartDateBI())) {
				startDate = res.getStartDateBI();
			} else {
				startDate = res.getStartDateCI();
			}
			int m = compareDate(DateFormat.convent_yyyyMMdd(startDate),
					new java.util.Date());
			if (m >= 0) {
				isBackdate = false;
			}
			String partnerChannelCode = "YOUR_PARTNER_CHANNEL_CODE";
			String partnerUserAccount = req.getAccount();
			String partnerChildChannelCode = res.getVipCode();
			String insurerCode = res.getPartnerCode();
			String tempPolicyId = res.getSubaoId();
			String productId = setting.getProperty(insurerCode + "_productId");
			subaoUrl = "partnerChannelCode=" + partnerChannelCode
					+ "&partnerUserAccount=" + partnerUserAccount
					+ "&partnerChildChannelCode=" + partnerChildChannelCode;

			if ("6".equals(res.getOrderStatus())
					|| "8".equals(res.getOrderStatus()) || isBackdate) {
				String subaoCarUrlTmp = setting.getProperty("subaocar");
				String subaoCarUrl = subaoCarUrlTmp + subaoUrl + "&productId="
						+ productId;
				res.setSubaoCarUrl(subaoCarUrl);

			} else {
				String subaoCarUrlTmp = setting.getProperty("subaopay");
				String subaoCarUrl = subaoCarUrlTmp + "partnerChannelCode="
						+ partnerChannelCode + "&tempPolicyId=" + tempPolicyId;
				res.setSubaoCarUrl(subaoCarUrl);
			}
		}else{
			res.setSubaoFlag("0");
		}

		try {
			logRecordInfo.setLogType("订单明细");
			logRecordInfo.setAccountNo(req.getAccount());
			logRecordInfo.setOrderNo(reqOrderItem.getOrderNo());
			logRecordInfo.setEngierNo(res.getCarInfo().getEngineNo());
			logRecordInfo.setFrameNo(res.getCarInfo().getFrameNo());
			logRecordInfo.setPartner(res.getPartnerCode());

			logRecordInfo.setReqLogName("ReqOrderItem");
			logRecordInfo.setResLogName("ResOrderItem");
			mdrApi.saveLogRecordInfo(logRecordInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		logger.info("后台订单明细返回：" + JSON.toJSONString(res));

		return res;
	}

	@Override
	public Object procReqQueryOrder(Req req) throws Exception {
		ReqQueryOrder reqQueryOrder = gson.fromJson(req.getPayload().toString(),
				ReqQueryOrder.class);
		if (Util.isEmpty(req.getAccount())
				&& Util.isEmpty(reqQueryOrder.getCusotmId())) {
			ApiException exception = new ApiException("1212");
			exception.setDescription("无法获得账户信息，请重新登录！");
			throw exception;
		}
		if (Util.isEmpty(reqQueryOrder.getCusotmId())) {
			reqQueryOrder.setCusotmId(req.getAccount());
		}
		LogRecordInfo logRecordInfo = new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
		ResQueryOrder res = sinoSoftApi.reqQueryOrder(reqQueryOrder, url2,
				logRecordInfo);
		List<Order> listOrderNew = new ArrayList<Order>();
		DecimalFormat df = new DecimalFormat("0.00");
		List<Order> listOrder = res.getOrderList();
		
		for (Order order : listOrder) {
			if ("5".equals(order.getOrderStatus())) {
				List<String> ticketlist = accountMgrApi.getTickets(order
						.getOrderNo());
				Integer tickets = 0;
				if (ticketlist != null) {
					for (String str : ticketlist) {
						TicketInfo ticketInfo = walletMgrApi.findTicket(null,
								str);
						if (ticketInfo != null) {
							tickets = tickets.intValue() + ticketInfo.getAmount().intValue();
						}
					}
				}
				List<DepoistInfo> list = walletMgrApi.findByOrderno(
						reqQueryOrder.getCusotmId(), order.getOrderNo(), null,
						null, null);
				if (list != null) {
					Double sumInteger = 0.0;
					for (DepoistInfo depoistInfo : list) {
						sumInteger += depoistInfo.getAmount();
					}
					order.setBalance(Double.parseDouble(df.format(sumInteger)));
				}
				order.setTicket_valid(tickets);
				listOrderNew.add(order);
			} else {
				CustomInfo customInfo = customMgrApi.findCusInfo(order
						.getOrderNo());
				TicketItemInfo ticketItemInfo = accountMgrApi
						.getTicketItem(order.getOrderNo());
				if (customInfo != null) {
					if(ticketItemInfo != null){
						order.setBalance(Double.parseDouble(df.format(customInfo.getAmount() == null ? 0.0 : customInfo.getAmount().doubleValue() + ticketItemInfo.getUserTicket().intValue())));
					}else{
						order.setBalance(Double.parseDouble(df.format(customInfo.getAmount() == null ? 0.0 : customInfo.getAmount().doubleValue())));
					}
					order.setTicket_valid(customInfo.getTicket());
				}
				listOrderNew.add(order);
			}
		}
		
		res.setOrderList(listOrderNew);

		try {
			logRecordInfo.setLogType("我的业务");
			logRecordInfo.setAccountNo(req.getAccount());
			logRecordInfo.setLicNo(reqQueryOrder.getLicenseNo());
			logRecordInfo.setPartner(reqQueryOrder.getPartnerCode());
			logRecordInfo.setReqLogName("ReqQueryOrder");
			logRecordInfo.setResLogName("ResQueryOrder");
			mdrApi.saveLogRecordInfo(logRecordInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	@Override
	public Object procReqCollecIdcard(Req req) throws Exception {
		ReqCollectIdcard reqCollectIdcard = gson.fromJson(req.getPayload()
				.toString(), ReqCollectIdcard.class);
		LogRecordInfo logRecordInfo = new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));

		String sourceCode = "";
		AccountInfo accountInfo = accountMgrApi.findByAccount(req.getAccount());
		if (accountInfo != null) {
			sourceCode = accountInfo.getAppID();
		}
		reqCollectIdcard.setSourceCode(sourceCode);
		ResCollectIdcard res = sinoSoftApi.reqCollectIdcard(reqCollectIdcard,
				url2, logRecordInfo);
		try {
			logRecordInfo.setLogType("北京身份采集");
			logRecordInfo.setAccountNo(req.getAccount());
			logRecordInfo.setPartner(reqCollectIdcard.getPartnerCode());
			logRecordInfo.setReqLogContent(gson.toJson(reqCollectIdcard));
			logRecordInfo.setReqLogName("ReqCollectIdcard");
			logRecordInfo.setResLogContent(gson.toJson(res));
			logRecordInfo.setResLogName("ResCollectIdcard");
			mdrApi.saveLogRecordInfo(logRecordInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	@Override
	public Object procReqCheckPay(Req req) throws Exception {
		ReqCheckPay reqCheckPay = gson.fromJson(req.getPayload().toString(),
				ReqCheckPay.class);
		LogRecordInfo logRecordInfo = new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
		ResCheckPay res = sinoSoftApi.reqCheckPay(reqCheckPay, url2,
				logRecordInfo);
		try {
			logRecordInfo.setLogType("支付校验");
			logRecordInfo.setAccountNo(req.getAccount());
			logRecordInfo.setOrderNo(reqCheckPay.getOrderNo());
			logRecordInfo.setReqLogName("ReqCheckPay");
			logRecordInfo.setResLogName("ResCheckPay");
			mdrApi.saveLogRecordInfo(logRecordInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	@Override
	public Object procReqVehicleTraffic(Req req) throws Exception {
		ReqVehicleTraffic reqVehicleTraffic = gson.fromJson(req.getPayload()
				.toString(), ReqVehicleTraffic.class);

		LogRecordInfo logRecordInfo = new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));

		AccountInfo accountInfo = accountMgrApi.findByAccount(req.getAccount());
		String sourceCode = "";
		if (accountInfo != null) {
			sourceCode = accountInfo.getAppID();
		}
		reqVehicleTraffic.setSourceCode(sourceCode);
		ResVehicleTraffic res = new ResVehicleTraffic();
		ResVehicleTraffics restTraffic = sinoSoftApi.reqVehicleTraffic(
				reqVehicleTraffic, url3, logRecordInfo);
		QueryTrafficConfirm confirm = new QueryTrafficConfirm();

		if (restTraffic != null && restTraffic.getQueryTrafficConfirms() != null
				&& restTraffic.getQueryTrafficConfirms().size() > 0) {
			confirm = restTraffic.getQueryTrafficConfirms().get(0);
			for (QueryTrafficConfirm trafficConfirm : restTraffic
					.getQueryTrafficConfirms()) {
				if (!Util.isEmpty(trafficConfirm.getLastCheckDate())) {
					if (DateFormat.convent_yyyyMMdd(confirm.getLastCheckDate())
							.getTime() < DateFormat
							.convent_yyyyMMdd(trafficConfirm.getLastCheckDate())
							.getTime()) {
						confirm = trafficConfirm;
					}
				}
			}
		}
		try {
			res.setQueryTrafficConfirm(confirm);
			logRecordInfo.setLogType("交管车辆查询确认");
			logRecordInfo.setAccountNo(req.getAccount());
			logRecordInfo.setReqLogName("ReqVehicleTraffic");
			logRecordInfo.setResLogName("ResVehicleTraffic");
			mdrApi.saveLogRecordInfo(logRecordInfo);
		} catch (Exception e) {
		}
		return res;
	}

	@Override
	public Object procReqCheckTraffic(Req req) throws Exception {
		ReqCheckTraffic reqCheckTraffic = gson.fromJson(req.getPayload()
				.toString(), ReqCheckTraffic.class);
		AccountInfo accountInfo = accountMgrApi.findByAccount(req.getAccount());

		String sourceCode = "";
		if (accountInfo != null) {
			sourceCode = accountInfo.getAppID();

		}
		reqCheckTraffic.setSourceCode(sourceCode);
		ResCheckTraffic res = sinoSoftApi.reqCheckTraffic(reqCheckTraffic,
				url3, null);
		return res;
	}

	@Override
	public Object procReqVehicleInfo(Req req) throws Exception {
		ReqVehicleInfo reqVehicleInfo = gson.fromJson(req.getPayload()
				.toString(), ReqVehicleInfo.class);
		String sourceCode = reqVehicleInfo.getSourceCode();

		if (Util.isEmpty(sourceCode)) {
			sourceCode = req.getAppid();
			if (Util.isEmpty(sourceCode)) {
				AccountInfo accountInfo = accountMgrApi.findByAccount(req
						.getAccount());
				if (accountInfo != null) {
					sourceCode = accountInfo.getAppID();
				}
			}

		}
		reqVehicleInfo.setSourceCode(sourceCode);

		LogRecordInfo logRecordInfo = new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
		ResVehicleInfo res = new ResVehicleInfo();
		try {
			res = sinoSoftApi.reqVehicleInfo(reqVehicleInfo, url3,logRecordInfo);
		} catch (Exception e) {
			if("0002".equals(((ApiException)e).getCode())){
				return null;
			}
			throw e;
		}

		quotaionMgrApi
				.saveVehicle(
						req.getAccount(),
						Util.isEmpty(res.getLicenseNo()) ? "新车"
								: res.getLicenseNo(), res.getCarOwner(),
						res.getFrameNo(), res.getEngineNo(),
						DateFormat.convent_yyyyMMdd(res.getEnrollDate()),
						new Date(), res.getModelName(),
						reqVehicleInfo.getAreaCode(), null, null,
						"car", null, null);
		logger.info("车辆查询后更新我的客户信息");
		customMgrApi.updateCustom(res.getCarOwner(), res.getFrameNo(),
				res.getEngineNo(), null, null, null, null,
				Util.isEmpty(res.getLicenseNo()) ? "新车" : res.getLicenseNo(),
				reqVehicleInfo.getAreaCode(), req.getAccount(), null, null,
				"car", null);

		return res;
	}

	@Override
	public Object procReqVehicleModel(Req req) throws Exception {
		ReqVehicleModel reqVehicleModel = gson.fromJson(req.getPayload()
				.toString(), ReqVehicleModel.class);
		AccountInfo info = accountMgrApi.findByAccount(req.getAccount());
		String sourceCode = reqVehicleModel.getSourceCode();

		if (Util.isEmpty(sourceCode)) {
			sourceCode = req.getAppid();
			if (Util.isEmpty(sourceCode) && info != null) {
				sourceCode = info.getAppID();
			}
		}
		reqVehicleModel.setSourceCode(sourceCode);

		reqVehicleModel.setFrameNo(reqVehicleModel.getFrameNo().toUpperCase());

		LogRecordInfo logRecordInfo = new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));

		// 车型查询
		ResVehicleModel res = sinoSoftApi.reqVehicleModel(reqVehicleModel,
				url4, logRecordInfo);
		List<Model> modelList = new ArrayList<Model>();
		if (res != null && res.getModelList() != null) {
			for (Model model : res.getModelList()) {
				model.setCarType2("01");
				model.setCarType3("067");
				modelList.add(model);
			}
			res.setModelList(modelList);
		}
		try {
			String businessNo = UUID.randomUUID().toString().replaceAll("-", "");
			if (!Util.isEmpty(reqVehicleModel.getBusinessNo()))
				businessNo = reqVehicleModel.getBusinessNo();

			logger.info("当前操作生成的业务号为：" + businessNo);
			AccountExtInfo extInfo = accountWebMgr.findAccountExt(req.getAccount());
			String vip_code = reqVehicleModel.getVipCode();
			if (Util.isEmpty(vip_code) && extInfo != null)
				vip_code = extInfo.getVip_code();

			String appID = reqVehicleModel.getAppID();
			if (Util.isEmpty(appID) && info != null)
				appID = info.getAppID();
			walletMgrApi.saveOrder(req.getAccount(), null, null, "0", null,
					null, null, null, null, null, null, null, null, null, null,
					null, null, null, null, null, null, null, null, null,
					reqVehicleModel.getLicenseNo(),
					reqVehicleModel.getCarOwner(),
					reqVehicleModel.getFrameNo(), reqVehicleModel.getEngineNo(),
					reqVehicleModel.getModelName(), null, "car", businessNo,
					null, vip_code, appID, null, null);

			res.setBusinessNo(businessNo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
}
