package com.telnedex.mobile.service;

import com.telnedex.account.api.AccountExtInfo;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.account.api.AccountWebMgr;
import com.telnedex.common.Util;
import com.telnedex.group.api.GroupMgrApi;
import com.telnedex.mdr.api.MdrApi;
import com.telnedex.message.api.MessageMgrApi;
import com.telnedex.mobile.basic.BasicMgr;
import com.telnedex.mobile.basic.SinoSoftMgr;
import com.telnedex.mobile.basic.request.ReqOrderItem;
import com.telnedex.mobile.basic.response.Insured;
import com.telnedex.mobile.basic.response.ResCouponRegulation;
import com.telnedex.mobile.basic.response.ResIntegralRegulation;
import com.telnedex.mobile.basic.response.ResOrderItem;
import com.telnedex.mobile.basic.response.UserIntegral;
import com.telnedex.payment.api.PaymentMgrApi;
import com.telnedex.wallet.api.OrderReportInfo;
import com.telnedex.wallet.api.WalletMgrApi;
import com.telnedex.wallet.api.WalletWebMgr;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PaymentServiceImpl implements PaymentService {

    /**
     * Both property files are read once, when the class loads. The instance fields below copy
     * their values at construction.
     */
    private static Properties setting = new Util().getProperties("setting.properties");
    protected static final Logger logger = LoggerFactory.getLogger(PaymentServiceImpl.class);
    private static Properties parameter = new Util().getProperties("parameter.properties");

    @Autowired
    private AccountMgrApi accountMgrApi;
    @Autowired
    private AccountWebMgr accountWebMgr;
    @Autowired
    private BasicMgr basicMgr;
    @Autowired
    private GroupMgrApi groupMgrApi;
    @Autowired
    private MdrApi mdrApi;
    @Autowired
    private MessageMgrApi messageMgrApi;
    @Autowired
    private PaymentMgrApi paymentMgrApi;
    @Autowired
    private SinoSoftMgr sinoSoftMgr;
    @Autowired
    private WalletMgrApi walletMgrApi;
    @Autowired
    private WalletWebMgr walletWebMgr;

    private String url = setting.getProperty("businessURL");
    private String url1 = setting.getProperty("ruleURL");
    private String url2 = setting.getProperty("AccidentURL");

    String expenseType = parameter.getProperty("expenseType");

    String triggerLink = parameter.getProperty("triggerLink");
    String triggerLinks = parameter.getProperty("triggerLinks");
    String riskCodeBI = parameter.getProperty("riskCodeBI");
    String riskCodeCI = parameter.getProperty("riskCodeCI");
    String riskCode = parameter.getProperty("riskCode");

    @Override
    public void updatePayment(String orderno, Integer tickets) throws Exception{

        ReqOrderItem req = new ReqOrderItem();
        req.setOrderNo(orderno);
        ResOrderItem res = sinoSoftMgr.reqOrderItem(req,url,null);

        Double prices=res.getCarInfo().getPurchasePrice();

        // Each insurance flag defaults to "O" when the order gives none.
        String insuranceFlagBI = "O";
        String insuranceFlagCI = "O";
        if (!Util.isEmpty(res.getInsuranceFlagBI())){
            insuranceFlagBI = res.getInsuranceFlagBI();
        }
        if (!Util.isEmpty(res.getInsuranceFlagCI())){
            insuranceFlagCI = res.getInsuranceFlagCI();
        }

        Double sumPremiumBI;
        Double sumPremiumCI;
        Double feeBI = 0.0;
        Double feeCI = 0.0;

        // The pure premium replaces the gross one only when the tax flag is "1" and the pure value
        // is positive. Otherwise the gross value is used, and it may be null.
        if ("1".equals(res.getPremiumTaxFlag()) && res.getSumPurePremiumBI()!=null && res.getSumPurePremiumBI()>0){
            sumPremiumBI = res.getSumPurePremiumBI();
        }else {
            sumPremiumBI = res.getSumPremiumBI();
        }

        if ("1".equals(res.getPremiumTaxFlag()) && res.getSumPurePremiumCI()!=null && res.getSumPurePremiumCI()>0){
            sumPremiumCI = res.getSumPurePremiumCI();
        }else {
            sumPremiumCI = res.getSumPremiumCI();
        }


        Double ownerRateBI=0.0;
        Double ownerRateCI=0.0;
        Double recommendRateBI=0.0;
        Double recommendRateCI=0.0;
        Double recommendUpperRateBI=0.0;
        Double recommendUpperRateCI=0.0;
        Double channelRateBI=0.0;
        Double channelRateCI=0.0;
        Double peopleRateBI=0.0;
        Double peopleRateCI=0.0;
        Double managerProportionBI=0.0;
        Double managerProportionCI=0.0;

        // isFlag stays true only when there is no third-party fee info. Every
        // carCalculationPayment call receives it.
        Boolean isFlag=true;
        // Empty rate strings count as 0. A non-numeric string makes Double.valueOf throw, which
        // stops the update before any payment is made.
        if (res!=null && res.getThirdFeeInfo()!=null){
            ownerRateBI = Double.valueOf( Util.isEmpty(res.getThirdFeeInfo().getUserRateBI())  ? "0" : res.getThirdFeeInfo().getUserRateBI() ) ;
            ownerRateCI = Double.valueOf( Util.isEmpty(res.getThirdFeeInfo().getUserRateCI())  ?"0" : res.getThirdFeeInfo().getUserRateCI() ) ;
            channelRateBI = Double.valueOf( Util.isEmpty(res.getThirdFeeInfo().getChannelRateBI())  ?"0" : res.getThirdFeeInfo().getChannelRateBI());
            channelRateCI = Double.valueOf( Util.isEmpty(res.getThirdFeeInfo().getChannelRateCI())  ?"0" : res.getThirdFeeInfo().getChannelRateCI());
            recommendRateBI = Double.valueOf( Util.isEmpty(res.getThirdFeeInfo().getRecommendRateBI())  ?"0" : res.getThirdFeeInfo().getRecommendRateBI() );
            recommendRateCI = Double.valueOf( Util.isEmpty(res.getThirdFeeInfo().getRecommendRateCI())  ? "0" : res.getThirdFeeInfo().getRecommendRateCI());
            recommendUpperRateBI = Double.valueOf( Util.isEmpty(res.getThirdFeeInfo().getRecommendUpperRateBI())  ?"0" : res.getThirdFeeInfo().getRecommendUpperRateBI() );
            recommendUpperRateCI = Double.valueOf( Util.isEmpty(res.getThirdFeeInfo().getRecommendUpperRateCI())  ? "0" : res.getThirdFeeInfo().getRecommendUpperRateCI() );

            managerProportionBI = Double.valueOf( Util.isEmpty(res.getThirdFeeInfo().getManagerProportionBI())  ? "0" : res.getThirdFeeInfo().getManagerProportionBI() );
            managerProportionCI = Double.valueOf( Util.isEmpty(res.getThirdFeeInfo().getManagerProportionCI())  ? "0" : res.getThirdFeeInfo().getManagerProportionCI() );
            isFlag = false;
        }

        ResIntegralRegulation resPointBI = null;
        ResIntegralRegulation resPointCI = null;
        // A points failure is rethrown and aborts the whole update. Points are only requested for
        // a premium above zero, so a zero or null premium leaves that result null.
        try {
            //计算积分
            if (sumPremiumBI!=null && sumPremiumBI>0){
                resPointBI=regulationPoints(triggerLink,riskCodeBI,res.getPartnerCode(),res.getCityCode(),sumPremiumBI,prices, insuranceFlagBI);
            }
            if (sumPremiumCI!=null && sumPremiumCI>0){
                resPointCI=regulationPoints(triggerLink,riskCodeCI,res.getPartnerCode(),res.getCityCode(),sumPremiumCI,prices, insuranceFlagCI);
            }
        }catch (Exception e){
            throw e;
        }
        //调用票券
        ResCouponRegulation resCoupon=null;
        AccountInfo accountInfo = accountMgrApi.getUserBasicInfo(res.getUserId());
        // A coupon failure is only printed. Payment goes on with null coupon lists.
        try {
            // A null first_single counts as "0".
            String firstFlag = accountInfo.getFirst_single() !=null &&accountInfo.getFirst_single() ? "1" : "0";
            // The coupon amount is the BI plus CI premium, with null read as 0, passed as text.
            // For example, 1200.0 and 950.0 give "2150.0".
            resCoupon =regulationTicket(res.getUserId(),triggerLink,riskCodeBI, res.getPartnerCode(),res.getCityCode(),String.valueOf((sumPremiumBI==null ? 0.0 : sumPremiumBI)+(sumPremiumCI==null ? 0.0 : sumPremiumCI)),firstFlag);
        }catch (Exception e){
            e.printStackTrace();
        }

        String carOwner = null;
        List<Insured> insuredList = res.getInsuredList();
        // If several insured entries carry "0010000", the last one wins. carOwner stays null if
        // none does.
        for(Insured insured : insuredList){
            if("0010000".equals(insured.getInsuredFlag()) ){
                carOwner = insured.getInsuredName();
            }
        }

        DecimalFormat df = new DecimalFormat("0.000000");

        //根据订单号查询反点订单
        OrderReportInfo orderReportInfo = walletMgrApi.findOrderReport(orderno);

        // The order report is only updated when one exists for this order number. Otherwise this
        // step is skipped without notice.
        if(orderReportInfo!=null ){
            orderReportInfo.setPolicyNoBI(res.getPolicyNoBI());
            orderReportInfo.setPolicyNOCI(res.getPolicyNOCI());
            orderReportInfo.setOrdeer_ProportionBI(ownerRateBI);
            orderReportInfo.setOrdeer_ProportionCI(ownerRateCI);
            orderReportInfo.setVip_ProportionBI(channelRateBI);
            orderReportInfo.setVip_ProportionCI(channelRateCI);
            // peopleRateBI and peopleRateCI are never reassigned after initialisation, so the Upp
            // proportions are written as 0.0.
            orderReportInfo.setUpp_ProportionBI(peopleRateBI);
            orderReportInfo.setUpp_ProportionCI(peopleRateCI);
            //userRate
            orderReportInfo.setCount_ProportionBI(Double.valueOf(df.format(ownerRateBI/100/0.9 + 0.01)));
            orderReportInfo.setCount_ProportionCI(Double.valueOf(df.format(ownerRateCI/100/0.9 + 0.01)));

            walletMgrApi.updateOrderReport(orderReportInfo);
        }

        // This credits the buyer with the owner rate and the first UserIntegral's user rate. Only
        // this call passes the car ship tax, converted to fen, with an empty value read as "0". It
        // passes null as the source user.
        carCalculationPayment(res.getUserId(),sumPremiumBI==null ? 0.0 : sumPremiumBI,sumPremiumCI==null ? 0.0 : sumPremiumCI,orderno,ownerRateBI,ownerRateCI,resPointBI==null ? null : resPointBI.getUserIntegrals()==null ? null :((UserIntegral) resPointBI.getUserIntegrals().get(0)).getUserRate(),resPointCI==null ? null : resPointCI.getUserIntegrals()==null?null:((UserIntegral) resPointCI.getUserIntegrals().get(0)).getUserRate(),res.getPartnerCode(),null,res.getPartnerName(),carOwner,res.getCarInfo().getLicenseNo(),new Date(),"owner","land",resCoupon==null ? null :resCoupon.getUserCouponList(),accountInfo,tickets,(sumPremiumBI==null ? 0.0 : sumPremiumBI)+(sumPremiumCI==null ? 0.0 : sumPremiumCI) , res.getCityCode(),"car",managerProportionBI,managerProportionCI,Util.currencyYuanToFen(Double.valueOf(Util.isEmpty(res.getCarShipTaxExpense())? "0" :res.getCarShipTaxExpense())),isFlag,res.getFinishDate());

        //上级用户

        //用户分享车险交易计算金豆以及积分 (一级分享)
        List<String> listUser = accountMgrApi.listUpAccount(res.getUserId(),2);
        logger.info("账号："+accountInfo.getAccount()+"上级用户个数："+listUser.size());
        // Index 0 of the upline list is paid as the first-level referrer, at the recommend rates
        // and with the recommend coupons.
        if (listUser!=null && listUser.size()>0){
            logger.info("账户一级分享计算金豆以及积分"+listUser.get(0)+"，订单号："+orderno);
            String tag;

            AccountExtInfo extInfo = accountWebMgr.findAccountExt(accountInfo.getAccount());
            // The VIP tag depends on the buyer's extended account, not the referrer's. Flags "1"
            // and "2" both select the VIP tag.
            if (extInfo!=null){
                if ("1".equals(extInfo.getVipFlag()) || "2".equals(extInfo.getVipFlag())){
                    tag ="vipOne";
                }else{
                    tag ="sharedOne";
                }
            }else {
                tag ="sharedOne";
            }

            // Referrer payouts pass the buyer as source user and null car ship tax.
            carCalculationPayment(listUser.get(0),sumPremiumBI==null ? 0.0 : sumPremiumBI,sumPremiumCI==null ? 0.0 : sumPremiumCI,orderno,recommendRateBI,recommendRateCI,resPointBI==null ? null : resPointBI.getUserIntegrals()==null ? null :((UserIntegral) resPointBI.getUserIntegrals().get(0)).getRecommendRate(),resPointCI==null ? null : resPointCI.getUserIntegrals()==null?null:((UserIntegral) resPointCI.getUserIntegrals().get(0)).getRecommendRate(),res.getPartnerCode(),res.getUserId(),res.getPartnerName(),carOwner,res.getCarInfo().getLicenseNo(),new Date(),tag,"land",resCoupon==null ? null :resCoupon.getRecommendCouponList(),accountInfo,tickets,(sumPremiumBI==null ? 0.0 : sumPremiumBI)+(sumPremiumCI==null ? 0.0 : sumPremiumCI) , res.getCityCode(),"car",managerProportionBI,managerProportionCI,null,isFlag,res.getFinishDate());
        }
        //二级分享
        if (listUser!=null && listUser.size()>1){
            logger.info("账户二级分享计算金豆以及积分"+listUser.get(1)+"，订单号："+orderno);
            String tag;

            AccountExtInfo extInfo = accountWebMgr.findAccountExt(accountInfo.getAccount());
            if (extInfo!=null){
                if ("1".equals(extInfo.getVipFlag()) || "2".equals(extInfo.getVipFlag())){
                    tag ="vipTwo";
                }else{
                    tag ="sharedTwo";
                }
            }else {
                tag ="sharedTwo";
            }

            carCalculationPayment(listUser.get(1),sumPremiumBI==null ? 0.0 : sumPremiumBI,sumPremiumCI==null ? 0.0 : sumPremiumCI,orderno,recommendUpperRateBI,recommendUpperRateCI,resPointBI==null ? null : resPointBI.getUserIntegrals()==null ? null :((UserIntegral) resPointBI.getUserIntegrals().get(0)).getRecommendUpperRate(),resPointCI==null ? null : resPointCI.getUserIntegrals()==null?null:((UserIntegral) resPointCI.getUserIntegrals().get(0)).getRecommendUpperRate(),res.getPartnerCode(),res.getUserId(),res.getPartnerName(),carOwner,res.getCarInfo().getLicenseNo(),new Date(),tag,"land",resCoupon==null ? null :resCoupon.getRecommendUpperCouponList(),accountInfo,tickets,(sumPremiumBI==null ? 0.0 : sumPremiumBI)+(sumPremiumCI==null ? 0.0 : sumPremiumCI) , res.getCityCode(),"car",managerProportionBI,managerProportionCI,null,isFlag,res.getFinishDate());
        }


    }

}
