package com.telnedex.mobile.basic;

import com.alibaba.dubbo.common.utils.StringUtils;
import com.alibaba.fastjson.JSON;
import com.telnedex.account.api.AccountExtInfo;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.account.api.AccountWebMgr;
import com.telnedex.account.api.CustomMgrApi;
import com.telnedex.account.api.QuotaionMgrApi;
import com.telnedex.common.DateFormat;
import com.telnedex.common.Util;
import com.telnedex.common.gateway.RequestProcBase;
import com.telnedex.mdr.api.model.LogRecordInfo;
import com.telnedex.mobile.basic.request.ReqBodyDateReflow;
import com.telnedex.mobile.basic.request.ReqDateReflow;
import com.telnedex.mobile.basic.response.Insured;
import com.telnedex.mobile.basic.response.ResDateReflow;
import com.telnedex.mobile.basic.response.ResOrderItem;
import com.telnedex.mobile.payment.yeepay.RSA;
import com.telnedex.payment.api.PaymentMgrApi;
import com.telnedex.payment.api.PaymentStatusInfo;
import com.telnedex.wallet.api.WalletMgrApi;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 *
 * 基础接口的实现
 *
 */
@Controller
@RequestMapping("/basic")
public class BasicMgrImpl extends RequestProcBase implements BasicMgr {

    @Autowired
    private AccountMgrApi accountMgrApi;
    @Autowired
    private CustomMgrApi customMgrApi;
    @Autowired
    private QuotaionMgrApi quotaionMgrApi;
    @Autowired
    private AccountWebMgr accountWebMgr;
    @Autowired
    private SinoSoftMgr sinoSoftApi;
    @Autowired
    private PaymentMgrApi paymentMgrApi;
    @Autowired
    private WalletMgrApi walletMgrApi;

    private String url2 = setting.getProperty("businessURL");

    /**
     * 保存支付账单
     *
     * @param res
     */
    public void savePayment(ResOrderItem res, String orderno) throws Exception {
        Double premiumBI = 0.00;
        Double premiumCI = 0.00;
        Double ownerRateBI = 0.00;
        Double ownerRateCI = 0.00;
        Double recommendRateBI = 0.00;
        Double recommendRateCI = 0.00;
        Double recommendUpperRateBI = 0.00;
        Double recommendUpperRateCI = 0.00;
        Double managerProportionBI = 0.00;
        Double managerProportionCI = 0.00;
        Double carShipTaxRate = 0.00;
        String memo = "";
        //含税标志为1且有净保费时取净保费
        if ("1".equals(res.getPremiumTaxFlag()) && null != res.getSumPurePremiumBI() && res.getSumPurePremiumBI() > 0) {
            premiumBI = res.getSumPurePremiumBI();
        } else {
            premiumBI = res.getSumPremiumBI();
        }

        if ("1".equals(res.getPremiumTaxFlag()) && null != res.getSumPurePremiumCI() && res.getSumPurePremiumCI() > 0) {
            premiumCI = res.getSumPurePremiumCI();
        } else {
            premiumCI = res.getSumPremiumCI();
        }
        //获取车主信息
        String carOwner = null;
        List<Insured> insuredList = res.getInsuredList();
        if (null != insuredList && insuredList.size() != -1) {
            for (Insured insured : insuredList) {
                if ("0010000".equals(insured.getInsuredFlag())) {
                    carOwner = insured.getInsuredName();
                }
            }
        }

        String finishDate = res.getFinishDate();

        //判断有没有渠道费率
        if (null != res && null != res.getThirdFeeInfo()) {

            ownerRateBI = Double.valueOf(Util.isEmpty(res.getThirdFeeInfo().getUserRateBI()) ? "0" : res.getThirdFeeInfo().getUserRateBI());
            ownerRateCI = Double.valueOf(Util.isEmpty(res.getThirdFeeInfo().getUserRateCI()) ? "0" : res.getThirdFeeInfo().getUserRateCI());

            //渠道费率只做解析，结果不再使用
            Double.valueOf(Util.isEmpty(res.getThirdFeeInfo().getChannelRateBI()) ? "0" : res.getThirdFeeInfo().getChannelRateBI());
            Double.valueOf(Util.isEmpty(res.getThirdFeeInfo().getChannelRateCI()) ? "0" : res.getThirdFeeInfo().getChannelRateCI());

            recommendRateBI = Double.valueOf(Util.isEmpty(res.getThirdFeeInfo().getRecommendRateBI()) ? "0" : res.getThirdFeeInfo().getRecommendRateBI());
            recommendRateCI = Double.valueOf(Util.isEmpty(res.getThirdFeeInfo().getRecommendRateCI()) ? "0" : res.getThirdFeeInfo().getRecommendRateCI());

            recommendUpperRateBI = Double.valueOf(Util.isEmpty(res.getThirdFeeInfo().getRecommendUpperRateBI()) ? "0" : res.getThirdFeeInfo().getRecommendUpperRateBI());
            recommendUpperRateCI = Double.valueOf(Util.isEmpty(res.getThirdFeeInfo().getRecommendUpperRateCI()) ? "0" : res.getThirdFeeInfo().getRecommendUpperRateCI());

            managerProportionBI = Double.valueOf(Util.isEmpty(res.getThirdFeeInfo().getManagerProportionBI()) ? "0" : res.getThirdFeeInfo().getManagerProportionBI());
            managerProportionCI = Double.valueOf(Util.isEmpty(res.getThirdFeeInfo().getManagerProportionCI()) ? "0" : res.getThirdFeeInfo().getManagerProportionCI());

            carShipTaxRate = Double.valueOf(Util.isEmpty(res.getThirdFeeInfo().getCarShipTaxRate()) ? "0" : res.getThirdFeeInfo().getCarShipTaxRate());

        }

        AccountInfo accountInfo = accountMgrApi.getUserBasicInfo(res.getUserId());
        if (!StringUtils.isEmpty(res.getSelfFlag())) {
            this.saveDepoistTmp(res, premiumBI, premiumCI, carOwner);
            memo = "双十一活动";
        }

        //同步保存支付账单
        this.saveCalculationPayment(res.getUserId(), (premiumBI == null ? 0 : premiumBI), (premiumCI == null ? 0 : premiumCI), orderno, ownerRateBI, ownerRateCI, res.getPartnerCode(), null, res.getPartnerName(), carOwner, res.getCarInfo().getLicenseNo(), new Date(), "owner", accountInfo, (premiumCI == null ? 0 : premiumCI) + (premiumBI == null ? 0 : premiumBI), res.getCityCode(), "car", managerProportionBI, managerProportionCI,
                Util.currencyYuanToFen(Double.valueOf(Util.isEmpty(res.getBiRuleExpense()) ? "0" : res.getBiRuleExpense())), Util.currencyYuanToFen(Double.valueOf(Util.isEmpty(res.getCiRuleExpense()) ? "0" : res.getCiRuleExpense())),
                Util.currencyYuanToFen(Double.valueOf(Util.isEmpty(res.getCarShipTaxExpense()) ? "0" : res.getCarShipTaxExpense())), carShipTaxRate, res.getCarShipTax(), memo, finishDate);

        //查询车主的推荐人账户信息
        List<String> listUser = accountMgrApi.listUpAccount(res.getUserId(), 2);
        String model = "";
        if (null != listUser && listUser.size() > 0) {
            logger.info("账户一级分享计算金豆以及积分" + listUser.get(0) + "，订单号：" + orderno);
            AccountExtInfo accountExtInfo = accountWebMgr.findAccountExt(accountInfo.getAccount());
            if (null != accountExtInfo) {
                if ("1".equals(accountExtInfo.getVipFlag()) || "2".equals(accountExtInfo.getVipFlag())) {
                    model = "vipOne";
                } else {
                    model = "sharedOne";
                }
            } else {
                model = "sharedOne";
            }
            //积分计算接口
            this.saveCalculationPayment(listUser.get(0), (premiumBI == null ? 0 : premiumBI), (premiumCI == null ? 0 : premiumCI), orderno, recommendRateBI, recommendRateCI, res.getPartnerCode(), res.getUserId(), res.getPartnerName(), carOwner, res.getCarInfo().getLicenseNo(), new Date(), model, accountInfo,
                    (premiumCI == null ? 0 : premiumCI) + (premiumBI == null ? 0 : premiumBI), res.getCityCode(), "car", managerProportionBI, managerProportionCI, Util.currencyYuanToFen(Double.valueOf(Util.isEmpty(res.getBiRecommendExpense()) ? "0" : res.getBiRecommendExpense())),
                    Util.currencyYuanToFen(Double.valueOf(Util.isEmpty(res.getCiRecommendExpense()) ? "0" : res.getCiRecommendExpense())), null, null, null, null, finishDate);
        }
        if (null != listUser && listUser.size() > 1) {
            logger.info("账户二级分享计算金豆以及积分" + listUser.get(1) + "，订单号：" + orderno);
            AccountExtInfo accountExtInfo = accountWebMgr.findAccountExt(accountInfo.getAccount());
            if (null != accountExtInfo) {
                if ("1".equals(accountExtInfo.getVipFlag()) || "2".equals(accountExtInfo.getVipFlag())) {
                    model = "vipTwo";
                } else {
                    model = "sharedTwo";
                }
            } else {
                model = "sharedTwo";
            }
            //积分计算接口
            this.saveCalculationPayment(listUser.get(1), (premiumBI == null ? 0 : premiumBI), (premiumCI == null ? 0 : premiumCI), orderno, recommendUpperRateBI, recommendUpperRateCI, res.getPartnerCode(), res.getUserId(), res.getPartnerName(), carOwner, res.getCarInfo().getLicenseNo(), new Date(), model, accountInfo,
                    (premiumCI == null ? 0 : premiumCI) + (premiumBI == null ? 0 : premiumBI), res.getCityCode(), "car", managerProportionBI, managerProportionCI, Util.currencyYuanToFen(Double.valueOf(Util.isEmpty(res.getBiRecommendUpperExpense()) ? "0" : res.getBiRecommendUpperExpense())),
                    Util.currencyYuanToFen(Double.valueOf(Util.isEmpty(res.getCiRecommendUpperExpense()) ? "0" : res.getCiRecommendUpperExpense())), null, null, null, null, finishDate);
        }

    }

    /**
     * 保存用户的金豆信息
     *
     * @param account        账户名
     * @param premiumBI      商业保费
     * @param premiumCI      交强保费
     * @param orderno        订单号
     * @param paymentRateBI  商业比例
     * @param paymentRateCI  交强比例
     * @param partnerCode    报价来源
     * @param shared_account 分享账户
     * @param partnerName    报价来源名称
     * @param carOwner       车主
     * @param licenseNo      车牌号
     * @param prdDate        日期
     * @param drawType       类型
     */
    public void saveCalculationPayment(String account, Double premiumBI, Double premiumCI, String orderno, Double paymentRateBI, Double paymentRateCI, String partnerCode, String shared_account,
                                       String partnerName, String carOwner, String licenseNo, Date prdDate, String drawType, AccountInfo acc, Double sumPremium, String cityCode, String accidenType, Double channelRateBI, Double channelRateCI, Integer biInt_Payment, Integer ciInt_Payment, Integer carShipTaxExpense, Double carShipTaxRate, Double carShipTax, String memo, String finishDate) throws Exception {

        logger.info("账号：" + account + "的佣金接口,商业保费：" + premiumBI + ",交强保费" + premiumCI + ",订单号：" + orderno + "，商业比例：" + paymentRateBI + "，交强比例" + paymentRateCI + ",商业大V占比：" + channelRateBI + ",交强大V占比：" + channelRateCI);

        Integer int_Payment = 0;
        if (null == biInt_Payment && null == ciInt_Payment) {

        } else {
            if (null != biInt_Payment) {
                int_Payment += biInt_Payment;
            }
            if (null != ciInt_Payment) {
                int_Payment += ciInt_Payment;
            }
            if (null != carShipTaxExpense) {
                int_Payment += carShipTaxExpense;
            }

            String vip_code = null;
            AccountExtInfo accountExtInfo = accountWebMgr.findAccountExt(account);
            if (null != accountExtInfo) {
                vip_code = accountExtInfo.getVip_code();
            }
            String appId = null;
            AccountInfo accountInfo2 = accountMgrApi.findByAccount(account);
            if (null != accountInfo2) {
                appId = accountInfo2.getAppID();
            }
            logger.info("最终入库金豆：" + int_Payment);
            if (null != int_Payment && int_Payment > 0) {
                walletMgrApi.saveWalletDrawCar(account, int_Payment, drawType, "0", orderno, partnerCode, memo, shared_account, partnerName, carOwner, licenseNo, prdDate, Util.currencyYuanToFen(premiumBI), Util.currencyYuanToFen(premiumCI), Util.currencyYuanToFen(sumPremium), paymentRateBI, paymentRateCI, vip_code, cityCode, accidenType, appId, channelRateBI, channelRateCI,
                        carShipTaxExpense, carShipTaxRate, carShipTax, finishDate);
                String[] facePayAccounts = new String[1];
                facePayAccounts[0] = account;
            }
        }
    }

    /**
     * 速报数据回流
     *
     * @param requestStr
     * @param request
     * @param response
     * @return
     */
    @RequestMapping(produces = "application/json;charset=UTF-8", value = "/zadatereflow")
    @ResponseBody
    public String zadatereflow(@RequestBody String requestStr, HttpServletRequest request, HttpServletResponse response) {

        ResDateReflow resDateReflowTmp = new ResDateReflow();
        try {
            //通讯入参处理
            ReqDateReflow reqDateReflow = gson.fromJson(requestStr, ReqDateReflow.class);
            logger.info("接收到速报回流的报文：" + JSON.toJSONString(reqDateReflow));

            String date = reqDateReflow.getData();
            String key = "YOUR_RSA_PRIVATE_KEY";
            String req = RSA.decryptData(date, key);

            logger.info("回流数据解密后报文：" + JSON.toJSONString(req));

            LogRecordInfo logRecord = new LogRecordInfo();
            String logNo = UUID.randomUUID().toString().replaceAll("-", "");
            logRecord.setLogNo(logNo);


            ReqBodyDateReflow reqBodyDateReflow = JSON.parseObject(req, ReqBodyDateReflow.class);

            //appId获取
            AccountInfo accountInfo = null;
            String account = reqBodyDateReflow.getPartnerUserAccount();
            accountInfo = accountMgrApi.findByAccount(account);
            if (null != accountInfo) {
                reqBodyDateReflow.setAppId(accountInfo.getAppID());
            }

            //订单号处理
            String partnerCode = reqBodyDateReflow.getInsurerCode();
            if ("ZHONGANCAR".equals(partnerCode)) {
                partnerCode = "PAIC";
            }
            StringBuffer orderNoTmp = new StringBuffer();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            orderNoTmp.append(partnerCode);
            orderNoTmp.append(sdf.format(new Date()));
            if ("PAIC".equals(partnerCode)) {
                if (!Util.isEmpty(reqBodyDateReflow.getBiPolicyNo())) {
                    orderNoTmp.append("0501");
                } else {
                    orderNoTmp.append("0507");
                }
            }
            reqBodyDateReflow.setOrderNo(orderNoTmp.toString());
            //判断是否生成过订单状态
            PaymentStatusInfo paymentStatusInfoTmp = paymentMgrApi.findPaymentStatus(orderNoTmp.toString());
            if (Util.isEmpty(paymentStatusInfoTmp.getStatus())) {
                PaymentStatusInfo psInfoTmp = new PaymentStatusInfo();
                psInfoTmp.setOrderno(orderNoTmp.toString());
                psInfoTmp.setStatus("noPay");
                paymentMgrApi.saveStatus(psInfoTmp);
            }

            ResDateReflow resDateReflow = sinoSoftApi.zaDateReflow(reqBodyDateReflow, url2, logRecord);
            logger.info("数据回流接口服务平台返回报文：" + JSON.toJSONString(resDateReflow));

            //存储客户数据
            String plateNo = reqBodyDateReflow.getVehicleInfo().getLicenseNo();
            String clientName = reqBodyDateReflow.getOwnerName();
            String frameNo = reqBodyDateReflow.getVehicleInfo().getFrameNo();
            String engineNo = reqBodyDateReflow.getVehicleInfo().getEngineNo();

            //更新车辆及客户数据
            quotaionMgrApi.saveVehicle(account, Util.isEmpty(plateNo) ? "新车" : plateNo, clientName, frameNo, engineNo, DateFormat.convent_yyyyMMdd(reqBodyDateReflow.getVehicleInfo().getFirstRegisterDate()), new Date(), reqBodyDateReflow.getVehicleInfo().getBrandCode(), reqBodyDateReflow.getCityCode(), resDateReflow.getOrderNo(), null, "car", null, resDateReflow.getQuoteNo());

            customMgrApi.updateCustom(clientName, frameNo, engineNo, resDateReflow.getOrderNo(), resDateReflow.getQuoteNo(), null, null, Util.isEmpty(plateNo) ? "新车" : plateNo, reqBodyDateReflow.getCityCode(), account, Util.currencyYuanToFen(resDateReflow.getExpense()), null, "car", null);

            resDateReflowTmp.setMsg("数据处理成功");
            resDateReflowTmp.setSuccess("1");
            resDateReflowTmp.setTime(DateFormat.convent_yyyyMMddHHmm(new Date()));
        } catch (Exception e) {
            resDateReflowTmp.setMsg("数据处理失败");
            resDateReflowTmp.setSuccess("0");
            resDateReflowTmp.setTime(DateFormat.convent_yyyyMMddHHmm(new Date()));
            e.printStackTrace();
        }
        return JSON.toJSONString(resDateReflowTmp);
    }

}
