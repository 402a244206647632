package com.telnedex.mobile.basic;

import com.alibaba.dubbo.common.utils.StringUtils;
import com.alibaba.fastjson.JSON;
import com.telnedex.account.api.AccountExtInfo;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.account.api.AccountStatus;
import com.telnedex.account.api.AccountWebMgr;
import com.telnedex.account.api.ChannelSetInfo;
import com.telnedex.common.OpenID;
import com.telnedex.common.Util;
import com.telnedex.common.gateway.Req;
import com.telnedex.common.gateway.RequestProcBase;
import com.telnedex.mobile.basic.request.PlicyInputInfoDto;
import com.telnedex.mobile.basic.request.ReqCarQuoteTaskInfo;
import com.telnedex.mobile.basic.request.ReqCustomVehicleInfo;
import com.telnedex.mobile.basic.request.ReqGetSubaoCar;
import com.telnedex.mobile.basic.request.ReqOrderBatchWallet;
import com.telnedex.mobile.basic.request.ReqOrderItem;
import com.telnedex.mobile.basic.request.ReqPlicyInput;
import com.telnedex.mobile.basic.request.ReqUpCarQuote;
import com.telnedex.mobile.basic.response.ResCarQuoteTaskInfo;
import com.telnedex.mobile.basic.response.ResCustomVehicleInfo;
import com.telnedex.mobile.basic.response.ResGetSubaoCar;
import com.telnedex.mobile.basic.response.ResOrderItem;
import com.telnedex.mobile.basic.response.ResPlicyInput;
import com.telnedex.mobile.payment.request.ReqLineLand;
import com.telnedex.mobile.payment.response.ResLineLand;
import com.telnedex.wallet.api.DepoistInfo;
import com.telnedex.wallet.api.WalletMgrApi;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/basic")
public class BasicMgrImpl extends RequestProcBase implements BasicMgr {

	private static Properties setting = new Util().getProperties("setting.properties");

	@Autowired
	private AccountMgrApi accountMgrApi;
	@Autowired
	private AccountWebMgr accountWebMgr;
	@Autowired
	private SinoSoftMgr sinoSoftApi;
	@Autowired
	private WalletMgrApi walletMgrApi;

	private String url2 = setting.getProperty("businessURL");
	private String url6 = setting.getProperty("eomsURL");

	@Override
	public Object procReqGetSubaoCar(Req req) throws Exception {
		ReqGetSubaoCar reqGetSubaoCar = gson.fromJson(req.getPayload().toString(), ReqGetSubaoCar.class);
		// 保险公司的partner
		String insurePartner = reqGetSubaoCar.getInsurePartner();
		// 不同保险公司代码不同
		String productId = setting.getProperty(insurePartner + "_productId");
		// 速保投渠道ID或我们提前在速保投平台备案的渠道ID
		String partnerChannelCode = "YOUR_PARTNER_CHANNEL_CODE";
		// 当前登录用户ID
		String partnerUserAccount = req.getAccount();
		// 链接地址保存在配置文件
		String subaoCarUrlTmp = setting.getProperty("subaocar");
		// 当前渠道下用户VIP代码
		String partnerChildChannelCode = "F";

		AccountExtInfo extInfo = accountWebMgr.findAccountExt(req.getAccount());
		if (extInfo != null && !StringUtils.isEmpty(extInfo.getVip_code())) {
			partnerChildChannelCode = extInfo.getVip_code();
		}

		// 速保通保链接地址
		String subaoCarUrl = subaoCarUrlTmp + "partnerChannelCode=" + partnerChannelCode + "&partnerUserAccount="
				+ partnerUserAccount + "&partnerChildChannelCode=" + partnerChildChannelCode + "&productId=" + productId;

		ResGetSubaoCar resSubaoCar = new ResGetSubaoCar();
		resSubaoCar.setSubaoCarUrl(subaoCarUrl);

		logger.info("速保投保链接地址" + JSON.toJSONString(resSubaoCar));

		return resSubaoCar;

	}

	// 判断时间A是否大于B(当A>B时，返回为1;当A=B时，返回为0;当A<B时，返回为-1)
	public static int compareDate(Date startDate, Date endDate) {
		long stdate = startDate.getTime();
		long eddate = endDate.getTime();
		return stdate < eddate ? -1 : (stdate == eddate ? 0 : 1);
	}

	@Override
	public Object procReqCustomVehicleInfoQuery(Req req) throws Exception {
		ReqCustomVehicleInfo reqCustomVehicleInfo = gson.fromJson(req.getPayload().toString(),
				ReqCustomVehicleInfo.class);
		ResCustomVehicleInfo res = sinoSoftApi.resCustomVehicleInfo(reqCustomVehicleInfo, url6, null);

		// 返回渠道VIP下第一个账号
		ChannelSetInfo cInfo = accountWebMgr.findByAppId(res.getChannelCode());
		if (cInfo != null) {
			List<AccountExtInfo> ext = accountWebMgr.getVipAccountExtInfos(cInfo.getVipCode());
			res.setCustomID((ext == null || ext.size() <= 0) ? "" : ext.get(0).getAccount());
		}

		return res;
	}

	@Override
	public Object procReqCarQuoteTask(Req req) throws Exception {
		ReqCarQuoteTaskInfo reqCarQuoteTaskInfo = gson.fromJson(req.getPayload().toString(), ReqCarQuoteTaskInfo.class);

		ResCarQuoteTaskInfo res = sinoSoftApi.reqCarQuoteTaskInfo(reqCarQuoteTaskInfo, url6, null);

		return res;
	}

	@Override
	public Object procReqUpdateCarQuoteInfo(Req req) throws Exception {
		ReqUpCarQuote reqUpCarQuote = gson.fromJson(req.getPayload().toString(), ReqUpCarQuote.class);

		ResCarQuoteTaskInfo res = sinoSoftApi.reqUpCarQuote(reqUpCarQuote, url6, null);
		return res;
	}

	public void saveDepoistTmp(ResOrderItem res, Double sumPremiumBI, Double sumPremiumCI, String carOwner)
			throws Exception {
		String finishDate = res.getFinishDate();
		Double ownerRateBI = 0.0;
		Double ownerRateCI = 0.0;
		Double rewardRateBI = 4.5;
		Double rewardRateCI = 4.5;
		Integer int_Payment = 0;
		Integer biInt_Payment = 0;
		Integer ciInt_Payment = 0;
		Integer reward_payment = 0;
		if (res != null && res.getThirdFeeInfo() != null) {
			if (!StringUtils.isEmpty(res.getThirdFeeInfo().getUserRateBI())) {
				// 业主返利比例
				if ("0".equals(res.getSelfFlag())) {
					BigDecimal b1 = new BigDecimal(res.getThirdFeeInfo().getUserRateBI());
					BigDecimal b2 = new BigDecimal("4.5");
					ownerRateBI = b1.subtract(b2).doubleValue();
					biInt_Payment = Util.currencyYuanToFen(sumPremiumBI * ownerRateBI / 100.0);
					int_Payment = int_Payment + biInt_Payment;

					reward_payment = reward_payment + Util.currencyYuanToFen(sumPremiumBI * rewardRateBI / 100.0);
				} else {
					ownerRateBI = new BigDecimal(res.getThirdFeeInfo().getUserRateBI()).doubleValue();
					biInt_Payment = Util.currencyYuanToFen(Double.valueOf(res.getBiRuleExpense()));
					int_Payment = int_Payment + biInt_Payment;
				}
			}
			if (!StringUtils.isEmpty(res.getThirdFeeInfo().getUserRateCI())) {
				// 业主返利比例
				if ("0".equals(res.getSelfFlag())) {
					BigDecimal b1 = new BigDecimal(res.getThirdFeeInfo().getUserRateCI());
					BigDecimal b2 = new BigDecimal("4.5");
					ownerRateCI = b1.subtract(b2).doubleValue();
					ciInt_Payment = Util.currencyYuanToFen(sumPremiumCI * ownerRateCI / 100.0);
					int_Payment = int_Payment + ciInt_Payment;

					reward_payment = reward_payment + Util.currencyYuanToFen(sumPremiumCI * rewardRateCI / 100.0);
				} else {
					ownerRateCI = new BigDecimal(res.getThirdFeeInfo().getUserRateCI()).doubleValue();
					ciInt_Payment = Util.currencyYuanToFen(Double.valueOf(res.getCiRuleExpense()));
					int_Payment = int_Payment + ciInt_Payment;
				}
			}
		}
		// 查询用户VIP代码
		String account = res.getUserId();
		AccountExtInfo extInfo = accountWebMgr.findAccountExt(res.getUserId());
		String vipCode = null;
		if (extInfo != null) {
			vipCode = extInfo.getVip_code();
		}

		// 获取appID
		AccountInfo accInfo = accountMgrApi.findByAccount(res.getUserId());
		String appID = null;
		if (accInfo != null) {
			appID = accInfo.getAppID();
		}

		logger.info("最终入库临时表金豆：" + int_Payment);
		try {
			if (int_Payment != null && int_Payment > 0) {
				walletMgrApi.saveWalletDrawCar(res.getUserId(), int_Payment, "owner", "0",
						res.getOrderNo(), res.getPartnerCode(), "双十一活动", res.getSelfFlag(), res.getPartnerName(),
						carOwner, res.getCarInfo().getLicenseNo(), new Date(),
						Util.currencyYuanToFen(sumPremiumBI), Util.currencyYuanToFen(sumPremiumCI),
						Util.currencyYuanToFen(sumPremiumBI + sumPremiumCI),
						ownerRateBI, ownerRateCI, vipCode, res.getCityCode(), "car", appID, null, null, null, null,
						null, finishDate);
				String[] accounts = new String[1];
				accounts[0] = account;
			}
			logger.info("最终入库临时表奖励金豆：" + reward_payment);
			if (reward_payment != null && reward_payment > 0) {
				walletMgrApi.saveWalletDrawCar(res.getUserId(), reward_payment, "reward",
						"0", res.getOrderNo(), res.getPartnerCode(), "双十一活动", res.getSelfFlag(), res.getPartnerName(),
						carOwner, res.getCarInfo().getLicenseNo(), new Date(),
						Util.currencyYuanToFen(sumPremiumBI), Util.currencyYuanToFen(sumPremiumCI),
						Util.currencyYuanToFen(sumPremiumBI + sumPremiumCI),
						rewardRateBI, rewardRateCI, vipCode, res.getCityCode(), "car", appID, null, null, null, null,
						null, finishDate);
				String[] accounts = new String[1];
				accounts[0] = account;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@RequestMapping(method = { RequestMethod.GET, RequestMethod.POST }, value = "/orderBatchWallet")
	@ResponseBody
	public Object orderBatchWallet(@RequestBody String req, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		logger.info("#######进入批量数据生成金豆#######：" + req);
		ResLineLand res = new ResLineLand();
		ReqOrderBatchWallet reqOrderBatchWallet = gson.fromJson(req, ReqOrderBatchWallet.class);
		List<ReqLineLand> reqLineLands = reqOrderBatchWallet.getBatchGoldCalculationDtos();
		Boolean flag = true;
		if (reqLineLands != null && reqLineLands.size() >= 1) {
			flag = false;
		}
		if (reqLineLands != null && reqLineLands.size() != -1) {
			for (ReqLineLand reqLineLand : reqLineLands) {
				String orderNo = reqLineLand.getOrderNo();
				try {
					List<DepoistInfo> depoists = walletMgrApi.findByOrderno(null, orderNo, null, null, null);
					if (depoists != null && depoists.size() > 0) {
						logger.info("订单号：" + orderNo + "~~~~~~已生成金豆记录！");
						res.setErrCode("1111");
						res.setErrMsg("该订单已有金豆生成记录！");
						if (flag) {
							return res;
						}
					}
					ReqOrderItem reqItem = new ReqOrderItem();
					reqItem.setOrderNo(orderNo);
					ResOrderItem resItem = sinoSoftApi.reqOrderItem(reqItem, url2, null);
					if (resItem != null) {
						// 生成金豆
						savePayment(resItem, orderNo);
						res.setErrCode("0000");
						res.setErrMsg("生成金豆成功！");
					} else {
						res.setErrCode("1111");
						res.setErrMsg("生成金豆失败，未查到相应订单！");
					}
					if (flag) {
						return res;
					} else {
						continue;
					}
				} catch (Exception e) {
					logger.info("订单号：" + orderNo + "~~~~~~生成金豆失败！");
					e.printStackTrace();
					res.setErrCode("1111");
					res.setErrMsg("生成金豆异常！");
					if (flag) {
						return res;
					} else {
						continue;
					}
				}
			}
			return res;
		} else {
			return res;
		}
	}

	@RequestMapping(method = { RequestMethod.GET, RequestMethod.POST }, value = "/userPlicyInputEoms")
	@ResponseBody
	public Object userPlicyInputEoms(@RequestBody String req, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		logger.info("#######进入批量数据账号查询#######：" + req);
		List<PlicyInputInfoDto> plicyInputInfoDtoRess = new ArrayList<>();
		ReqPlicyInput reqPlicyInput = gson.fromJson(req, ReqPlicyInput.class);
		List<PlicyInputInfoDto> plicyInputInfoDtoReqs = reqPlicyInput.getPlicyInputEomsReqDtos();
		if (plicyInputInfoDtoReqs != null && plicyInputInfoDtoReqs.size() != -1) {
			for (PlicyInputInfoDto plicyInputInfoDto : plicyInputInfoDtoReqs) {
				PlicyInputInfoDto plicyInputInfoDtoRes = new PlicyInputInfoDto();
				String loginCode = plicyInputInfoDto.getRegisterMobile();

				// 根据账号查询用户账号是否存在
				AccountInfo accountInfo = accountMgrApi.findByLoginCode(loginCode);
				if (accountInfo != null) {// 存在该用户
					String account = accountInfo.getAccount();
					plicyInputInfoDtoRes.setUserId(account);
					plicyInputInfoDtoRes.setRegisterMobile(loginCode);
				} else {
					// 该用户不存在，则创建账户
					AccountInfo accountInfoTmp = new AccountInfo();
					String openId;
					AccountInfo v;
					do {
						openId = OpenID.generateOpenId();
						v = accountMgrApi.findByAccount(openId);
					} while (v != null);
					accountInfoTmp.setAccount(openId);

					String password = Util.md5Encode(loginCode.substring(loginCode.length() - 6, loginCode.length()));
					accountInfoTmp.setStatus(AccountStatus.Valid);
					accountInfoTmp.setAppID("doubaoba");
					accountInfoTmp.setLoginCode(loginCode);
					accountInfoTmp.setPassword(password);
					accountInfoTmp.setCellphone(loginCode);

					accountMgrApi.saveAccount(accountInfoTmp);
					plicyInputInfoDtoRes.setUserId(accountInfoTmp.getAccount());
					plicyInputInfoDtoRes.setRegisterMobile(loginCode);
				}
				plicyInputInfoDtoRess.add(plicyInputInfoDtoRes);
			}
		}
		ResPlicyInput resPlicyInput = new ResPlicyInput();
		resPlicyInput.setPlicyInputEomsResDtos(plicyInputInfoDtoRess);
		return resPlicyInput;
	}
}
