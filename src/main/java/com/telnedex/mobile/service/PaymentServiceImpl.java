package com.telnedex.mobile.service;

import com.alibaba.fastjson.JSON;
import com.telnedex.account.api.AccountExtInfo;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountLevel;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.account.api.AccountWebMgr;
import com.telnedex.account.api.ChannelSetInfo;
import com.telnedex.account.api.CityInfo;
import com.telnedex.account.api.Gender;
import com.telnedex.account.api.ProvinceInfo;
import com.telnedex.common.ApiException;
import com.telnedex.common.DateFormat;
import com.telnedex.common.OpenID;
import com.telnedex.common.Util;
import com.telnedex.group.api.GroupInfo;
import com.telnedex.group.api.GroupMemberInfo;
import com.telnedex.group.api.GroupMgrApi;
import com.telnedex.group.api.PerformanceStaInfo;
import com.telnedex.mdr.api.MdrApi;
import com.telnedex.mdr.api.model.LogRecordInfo;
import com.telnedex.message.api.MessageMgrApi;
import com.telnedex.mobile.basic.BasicMgr;
import com.telnedex.mobile.basic.SinoSoftMgr;
import com.telnedex.mobile.basic.request.ReqAccidentItem;
import com.telnedex.mobile.basic.request.ReqBrokerageRegulation;
import com.telnedex.mobile.basic.request.ReqCouponRegulation;
import com.telnedex.mobile.basic.request.ReqGetVatFlag;
import com.telnedex.mobile.basic.request.ReqIntegralRegulation;
import com.telnedex.mobile.basic.request.ReqOrderItem;
import com.telnedex.mobile.basic.request.ReqQueryPersonInfo;
import com.telnedex.mobile.basic.request.ReqVipAddPayment;
import com.telnedex.mobile.basic.response.Coupon;
import com.telnedex.mobile.basic.response.Insured;
import com.telnedex.mobile.basic.response.ItemInfo;
import com.telnedex.mobile.basic.response.KindList;
import com.telnedex.mobile.basic.response.ResAccidentItem;
import com.telnedex.mobile.basic.response.ResBrokerageRegulation;
import com.telnedex.mobile.basic.response.ResCouponRegulation;
import com.telnedex.mobile.basic.response.ResGetVatFlag;
import com.telnedex.mobile.basic.response.ResIntegralRegulation;
import com.telnedex.mobile.basic.response.ResOrderItem;
import com.telnedex.mobile.basic.response.ResQueryPersonInfo;
import com.telnedex.mobile.basic.response.ResVipAddPayment;
import com.telnedex.mobile.basic.response.VipAddPayment;
import com.telnedex.payment.api.PaymentMgrApi;
import com.telnedex.wallet.api.CreditInfo;
import com.telnedex.wallet.api.DepoistInfo;
import com.telnedex.wallet.api.DepoistbydayInfo;
import com.telnedex.wallet.api.MaPremiumSumInfo;
import com.telnedex.wallet.api.NewSumBusinessExtInfo;
import com.telnedex.wallet.api.NewSumBusinessInfo;
import com.telnedex.wallet.api.OrderReportInfo;
import com.telnedex.wallet.api.ReconciliationInfo;
import com.telnedex.wallet.api.SumBusinessExtInfo;
import com.telnedex.wallet.api.WalletInfo;
import com.telnedex.wallet.api.WalletMgrApi;
import com.telnedex.wallet.api.WalletWebMgr;
import com.telnedex.wallet.api.WithdrawCheckDepoistInfo;
import com.telnedex.wallet.api.WithdrawCheckInfo;
import com.telnedex.wallet.api.WithdrawCheckMessageInfo;
import com.telnedex.wallet.api.WithdrawCheckMessageReq;
import com.telnedex.wallet.api.WithdrawInfo;
import com.telnedex.wallet.api.WithdrawUniqueCheckInfo;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

/**
 * Scheduled jobs and helpers that calculate VIP non-cumulative and cumulative amounts,
 * the daily deposit summary, and the deposit compensation routine.
 *
 * Checks stored group performance figures against figures recomputed from sale records and saves
 * each comparison as a reconciliation record.
 *
 * Applies reconciliation corrections to group totals, per-order gold records and wallet balances.
 * All incoming amounts are in fen.
 *
 * Builds the daily summary rows for the sumbusiness, newsumbusiness and MaPremiumSum tables from
 * the previous day's orders, and writes them through WalletWebMgr.
 */
@Service
public class PaymentServiceImpl implements PaymentService {

    /**
     * Loaded once when the class is initialised and shared by every instance. The three endpoint
     * fields below, and the SMS recipient and text read by compensateAmount, come from it.
     * Properties.getProperty returns null for a missing key, so a missing entry leaves the
     * matching field null instead of failing at startup.
     */
    private static Properties setting = new Util().getProperties("setting.properties");
    protected static final Logger logger = LoggerFactory.getLogger(PaymentServiceImpl.class);
    /**
     * Second shared Properties object. It holds the rule keys read into the fields below, the
     * reward thresholds and amounts used by rewardAccAmount, and the per-level credit thresholds
     * read by getCredit. Those numeric entries go through Integer.parseInt, so a missing or
     * non-numeric value throws NumberFormatException where it is used.
     */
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

    /**
     * Passed to sinoSoftMgr for order detail, person-info and VAT-flag lookups in updatePayment,
     * checkGoldAll, createDepoistTmp, queryPersonInfo and the two VIP amount helpers.
     */
    private String url = setting.getProperty("businessURL"); //承保系统地址
    /**
     * Endpoint for every rule query: regulationCommission, regulationPoints, regulationTicket and
     * getResVipAddPayment all send their requests here.
     */
    private String url1 = setting.getProperty("ruleURL");
    /**
     * Used only by accidentPayment, to fetch non-car order detail.
     */
    private String url2 = setting.getProperty("AccidentURL");

    /**
     * Copied into every commission-rule request that regulationCommission builds.
     */
    String expenseType = parameter.getProperty("expenseType");

    /**
     * Behaviour path sent with the rules used when an order settles: commission, points and order
     * coupons.
     */
    String triggerLink = parameter.getProperty("triggerLink");
    /**
     * Separate path used by updateTicketByRegister and updateTicketByRecommand for registration
     * and recommendation coupons.
     */
    String triggerLinks = parameter.getProperty("triggerLinks");
    /**
     * riskCodeBI and riskCodeCI select the rule for each of the two premium parts of a car order.
     * riskCode is used only for the combined-premium tier lookup in getVipCumulativeAmount.
     */
    String riskCodeBI = parameter.getProperty("riskCodeBI");
    String riskCodeCI = parameter.getProperty("riskCodeCI");
    String riskCode = parameter.getProperty("riskCode");

    /**
     * Credits one settled car order. It fetches the order, picks net or gross premiums, reads
     * payout rates from the order's third-fee block, and requests a point rule per premium part
     * plus one coupon rule for the combined premium. It then rewrites the stored order report and
     * calls carCalculationPayment for the buyer, the first upline and the second upline, in that
     * order. A point-rule failure aborts the whole method; a coupon-rule failure only leaves the
     * coupon lists null.
     */
    @Override
    public void updatePayment(String orderno, Integer tickets) throws Exception{

        ReqOrderItem req = new ReqOrderItem();
        req.setOrderNo(orderno);
        // Order detail for this number. Every later step reads premiums, rates, insured list and
        // car data from this response.
        ResOrderItem res = sinoSoftMgr.reqOrderItem(req,url,null);

        // Purchase price forwarded to both point-rule requests; no amount computed here uses it.
        Double prices=res.getCarInfo().getPurchasePrice();

        // The policy-nature flags default to "O" when the order leaves them blank, so the point
        // rule always receives a value.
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

        // The net premium is used only when the tax flag is "1" and the net figure is positive.
        // Flag "1" with net 950 and gross 1000 gives 950; flag "1" with net null or 0 falls back
        // to gross 1000; any other flag uses gross. The chosen value can still be null when gross
        // is null, and later expressions replace that null with 0.0.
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

        // Stays true only when the order has no third-fee block. carCalculationPayment saves its
        // wallet draw only while this is true, so orders that carry third-fee rates get points,
        // coupons and notices but no draw from that method. Without the block every rate stays
        // 0.0, so only the buyer's car-ship tax can produce a draw.
        Boolean isFlag=true;
        if (res!=null && res.getThirdFeeInfo()!=null){
            // Each blank rate string becomes "0". A non-numeric value makes Double.valueOf throw,
            // which stops the method before any report update or credit.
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

        // A point response stays null for a premium part that is null or not above zero. For that
        // part, the ternaries at each carCalculationPayment call then pass a null point rate,
        // which leaves it out of the points sum. A failing rule call is rethrown, so the order
        // gets no credit at all.
        ResIntegralRegulation resPointBI = null;
        ResIntegralRegulation resPointCI = null;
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
        // Fetched once and reused in three places: its first-order flag feeds the coupon rule, its
        // account selects the VIP tag for uplines, and it is passed as acc so that sharer notices
        // can name the buyer.
        AccountInfo accountInfo = accountMgrApi.getUserBasicInfo(res.getUserId());
        try {
            // Only Boolean.TRUE counts as a first order; null and false both send "0".
            String firstFlag = accountInfo.getFirst_single() !=null &&accountInfo.getFirst_single() ? "1" : "0";
            // The coupon rule receives the combined premium as text, with a null part counted as
            // 0.0: BI 950.0 and CI 300.0 give "1250.0". regulationTicket prints its own errors and
            // returns null, which leaves resCoupon null and every coupon list passed below null.
            resCoupon =regulationTicket(res.getUserId(),triggerLink,riskCodeBI, res.getPartnerCode(),res.getCityCode(),String.valueOf((sumPremiumBI==null ? 0.0 : sumPremiumBI)+(sumPremiumCI==null ? 0.0 : sumPremiumCI)),firstFlag);
        }catch (Exception e){
            e.printStackTrace();
        }

        String carOwner = null;
        List<Insured> insuredList = res.getInsuredList();
        // The car owner is the name of the insured whose flag equals the fixed code. If several
        // match, the last one wins; if none match, carOwner stays null and is recorded as null.
        for(Insured insured : insuredList){
            if("0010000".equals(insured.getInsuredFlag()) ){
                carOwner = insured.getInsuredName();
            }
        }

        // Six-decimal pattern used to round the derived count proportions before they are parsed
        // back to Double.
        DecimalFormat df = new DecimalFormat("0.000000");

        //根据订单号查询反点订单
        OrderReportInfo orderReportInfo = walletMgrApi.findOrderReport(orderno);

        // The report is updated only when one already exists for the order; this method never
        // creates one.
        if(orderReportInfo!=null ){
            orderReportInfo.setPolicyNoBI(res.getPolicyNoBI());
            orderReportInfo.setPolicyNOCI(res.getPolicyNOCI());
            orderReportInfo.setOrdeer_ProportionBI(ownerRateBI);
            orderReportInfo.setOrdeer_ProportionCI(ownerRateCI);
            orderReportInfo.setVip_ProportionBI(channelRateBI);
            orderReportInfo.setVip_ProportionCI(channelRateCI);
            // peopleRateBI and peopleRateCI are never assigned from the response, so these upper
            // proportions are always written as 0.0.
            orderReportInfo.setUpp_ProportionBI(peopleRateBI);
            orderReportInfo.setUpp_ProportionCI(peopleRateCI);
            //userRate
            orderReportInfo.setCount_ProportionBI(Double.valueOf(df.format(ownerRateBI/100/0.9 + 0.01)));
            orderReportInfo.setCount_ProportionCI(Double.valueOf(df.format(ownerRateCI/100/0.9 + 0.01)));

            walletMgrApi.updateOrderReport(orderReportInfo);
        }

        // The buyer's credit uses drawType "owner", the third-fee commission rates, the point rate
        // from the first userIntegrals entry of each response, the user coupon list and the
        // car-ship tax converted to fen. Only this call passes that tax; the upline calls pass
        // null. shared_account is null here because the buyer is the earner.
        carCalculationPayment(res.getUserId(),sumPremiumBI==null ? 0.0 : sumPremiumBI,sumPremiumCI==null ? 0.0 : sumPremiumCI,orderno,ownerRateBI,ownerRateCI,resPointBI==null ? null : resPointBI.getUserIntegrals()==null ? null :resPointBI.getUserIntegrals().get(0).getUserRate(),resPointCI==null ? null : resPointCI.getUserIntegrals()==null?null:resPointCI.getUserIntegrals().get(0).getUserRate(),res.getPartnerCode(),null,res.getPartnerName(),carOwner,res.getCarInfo().getLicenseNo(),new Date(),"owner","land",resCoupon==null ? null :resCoupon.getUserCouponList(),accountInfo,tickets,(sumPremiumBI==null ? 0.0 : sumPremiumBI)+(sumPremiumCI==null ? 0.0 : sumPremiumCI) , res.getCityCode(),"car",managerProportionBI,managerProportionCI,Util.currencyYuanToFen(Double.valueOf(Util.isEmpty(res.getCarShipTaxExpense())? "0" :res.getCarShipTaxExpense())),isFlag,res.getFinishDate());

        //上级用户

        //用户分享车险交易计算金豆以及积分 (一级分享)
        List<String> listUser = accountMgrApi.listUpAccount(res.getUserId(),2);
        // Index 0 of the upline list is paid as the first-level sharer and index 1 as the
        // second-level sharer. Depth 2 is requested, and any further entries are ignored.
        logger.info("账号："+accountInfo.getAccount()+"上级用户个数："+listUser.size());
        if (listUser!=null && listUser.size()>0){
            logger.info("账户一级分享计算金豆以及积分"+listUser.get(0)+"，订单号："+orderno);
            String tag;

            // The tag depends on the buyer's VIP flag, not the sharer's. Flag "1" or "2" gives
            // "vipOne"; any other flag, or no extension record, gives "sharedOne".
            AccountExtInfo extInfo = accountWebMgr.findAccountExt(accountInfo.getAccount());
            if (extInfo!=null){
                if ("1".equals(extInfo.getVipFlag()) || "2".equals(extInfo.getVipFlag())){
                    tag ="vipOne";
                }else{
                    tag ="sharedOne";
                }
            }else {
                tag ="sharedOne";
            }

            // The first-level sharer is paid with the recommend rates and the recommend coupon
            // list, and the buyer's id is recorded as shared_account.
            carCalculationPayment(listUser.get(0),sumPremiumBI==null ? 0.0 : sumPremiumBI,sumPremiumCI==null ? 0.0 : sumPremiumCI,orderno,recommendRateBI,recommendRateCI,resPointBI==null ? null : resPointBI.getUserIntegrals()==null ? null :resPointBI.getUserIntegrals().get(0).getRecommendRate(),resPointCI==null ? null : resPointCI.getUserIntegrals()==null?null:resPointCI.getUserIntegrals().get(0).getRecommendRate(),res.getPartnerCode(),res.getUserId(),res.getPartnerName(),carOwner,res.getCarInfo().getLicenseNo(),new Date(),tag,"land",resCoupon==null ? null :resCoupon.getRecommendCouponList(),accountInfo,tickets,(sumPremiumBI==null ? 0.0 : sumPremiumBI)+(sumPremiumCI==null ? 0.0 : sumPremiumCI) , res.getCityCode(),"car",managerProportionBI,managerProportionCI,null,isFlag,res.getFinishDate());
        }
        //二级分享
        if (listUser!=null && listUser.size()>1){
            logger.info("账户二级分享计算金豆以及积分"+listUser.get(1)+"，订单号："+orderno);
            String tag;

            // Same test on the buyer's VIP flag as above, selecting "vipTwo" or "sharedTwo".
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

            // The second-level sharer uses the upper recommend rates and the upper coupon list.
            // Its notice names the buyer's parent, which carCalculationPayment looks up.
            carCalculationPayment(listUser.get(1),sumPremiumBI==null ? 0.0 : sumPremiumBI,sumPremiumCI==null ? 0.0 : sumPremiumCI,orderno,recommendUpperRateBI,recommendUpperRateCI,resPointBI==null ? null : resPointBI.getUserIntegrals()==null ? null :resPointBI.getUserIntegrals().get(0).getRecommendUpperRate(),resPointCI==null ? null : resPointCI.getUserIntegrals()==null?null:resPointCI.getUserIntegrals().get(0).getRecommendUpperRate(),res.getPartnerCode(),res.getUserId(),res.getPartnerName(),carOwner,res.getCarInfo().getLicenseNo(),new Date(),tag,"land",resCoupon==null ? null :resCoupon.getRecommendUpperCouponList(),accountInfo,tickets,(sumPremiumBI==null ? 0.0 : sumPremiumBI)+(sumPremiumCI==null ? 0.0 : sumPremiumCI) , res.getCityCode(),"car",managerProportionBI,managerProportionCI,null,isFlag,res.getFinishDate());
        }


    }


	
	/**
	 * Credits one account for one order. The payment in fen is the sum, over each premium part
	 * with a non-null rate, of premium × rate / 100 converted by Util.currencyYuanToFen and
	 * truncated, plus carShipTaxExpense when it is given. A positive payment is saved as a wallet
	 * draw while isFlag is true and announced with a notice chosen by drawType. Points and coupons
	 * are then saved whatever the payment was. A failing draw save propagates; messaging failures
	 * are only logged.
	 */
	private void carCalculationPayment(String account, Double premiumBI, Double premiumCI, 
			String orderno,Double paymentRateBI, Double paymentRateCI,
			Double pointRateBI,Double pointRateCI,String partnerCode,
			String shared_account,String partnerName,String carOwner,String licenseNo,Date prdDate,
			String drawType,String pointType,List<Coupon> listCoupon,
			AccountInfo acc,Integer tickInteger,Double sumPremium,String cityCode,String accidenType
			,Double channelRateBI,Double channelRateCI,Integer carShipTaxExpense,Boolean isFlag,String finishDate) throws Exception{
		logger.info("账号："+account+"的佣金接口,商业保费："+premiumBI+",交强保费"+premiumCI+",订单号："+orderno
						+"，商业比例："+paymentRateBI+"，交强比例"+paymentRateCI+",商业大V占比："+channelRateBI+",交强大V占比："+channelRateCI);

		Integer int_Payment = 0;
		Integer int_Point = 0;

			// Worked example: premiumBI 1000 at rate 15 gives 150.0, and premiumCI 300 at rate 4
			// gives 12.0. Each part is converted and truncated separately before adding, so
			// rounding happens per part. A null rate skips its part; if both rates are null, no
			// payment, draw or notice happens.
			if (paymentRateBI != null || paymentRateCI != null)
			{
				if (paymentRateBI != null)
				{
					int_Payment = int_Payment + Util.currencyYuanToFen(premiumBI * paymentRateBI / 100).intValue();
				}
				if (paymentRateCI != null)
				{
					int_Payment = int_Payment + Util.currencyYuanToFen(premiumCI * paymentRateCI / 100).intValue();
				}
				// The car-ship tax arrives already in fen and is added unchanged; only the buyer's
				// call supplies it.
				if(null!=carShipTaxExpense){
					int_Payment = int_Payment + carShipTaxExpense;
				}
				// The VIP code and app ID are copied onto the draw. Both stay null when the earner
				// has no extension or account record, and the app ID also picks the message
				// channel below.
				AccountExtInfo extInfo=accountWebMgr.findAccountExt(account);
				String vipCode=null;
				if(extInfo!=null){
					vipCode=extInfo.getVip_code();
				}		
				AccountInfo accInfo=accountMgrApi.findByAccount(account);
				String appID=null;
				if(accInfo!=null){
					appID=accInfo.getAppID();
				}
				logger.info("最终入库金豆："+int_Payment);
				// A zero or negative total saves nothing and sends no notice.
				if (int_Payment != null && int_Payment > 0){
					//保存金豆流水账户
					if(isFlag){
					// Skipped when isFlag is false, but the notice below is still sent with the
					// computed amount.
					walletMgrApi.saveWalletDraw(account, int_Payment, drawType, "0", orderno,partnerCode,null,shared_account,partnerName,carOwner,licenseNo,prdDate,Util.currencyYuanToFen(premiumBI),Util.currencyYuanToFen(premiumCI),Util.currencyYuanToFen(sumPremium),
						paymentRateBI,paymentRateCI,vipCode,cityCode,accidenType,appID,channelRateBI,channelRateCI,finishDate);
					}
					// The notice goes only to the earning account.
					String[] accounts = new String[1];
					accounts[0] = account;
					try {
							// Two known app IDs map to their own app names; every other value,
							// including null, uses the default name.
							String appname="insbuy-dbb";
							if("baobei".equals(appID)){
								appname="insbuy";
							}else if("taihuibao".equals(appID)){
								appname="insbuy-thb";
							}
							// The owner notice adds tickInteger to the payment: 500 plus 1500 fen
							// shows currencyFenToYuan(2000), and a null tickInteger shows the
							// payment alone. drawType must be non-null here; every caller in this
							// file passes a literal or a computed tag.
							if(drawType.equals("owner")){
							//保存消息
							messageMgrApi.sendMessage(appname,accounts, "佣金变动", "【成单金豆】恭喜您又赚到"+Util.currencyFenToYuan(tickInteger==null?0+int_Payment:tickInteger+int_Payment)+"金豆啦！", 
							"好消息：付出总有回报，"+Util.currencyFenToYuan(tickInteger==null?0+int_Payment:tickInteger+int_Payment)+"金豆已经到账，您可在“我的钱包”里查看详情并提现噢！", 0);
							}
							else if(drawType.equals("sharedOne")||drawType.equals("vipOne")){
							//佣金到账
							String nickName;
							// Sharer notices name the buyer by nickname, falling back to the
							// cellphone number when the nickname is blank.
							if(!Util.isEmpty(acc.getNickname())){
								nickName=acc.getNickname();
							}else{
								nickName=acc.getCellphone();
							}
							messageMgrApi.sendMessage(appname,accounts, "佣金变动", "【分享金豆】恭喜您又赚到"+String.valueOf(Util.currencyFenToYuan(int_Payment))+"金豆啦！", "好消息：您的小伙伴"+nickName+"成功投保，"
							+"为您又赚了"+String.valueOf(Util.currencyFenToYuan(int_Payment))+"金豆，快去犒赏一下您的小伙伴们吧！", 
							0);
							}else if (drawType.equals("sharedTwo")||drawType.equals("vipTwo")){
							//卖家通过二度分享得到佣金，发送消息
							AccountInfo accountInfo=accountMgrApi.getUserBasicInfo(acc.getParent());
							// The second-level notice names acc's parent, the first-level sharer,
							// fetched by account id with the same nickname-or-cellphone fallback.
							String nickNames;
							if(!Util.isEmpty(accountInfo.getNickname())){
								nickNames=accountInfo.getNickname();
							}else{
								nickNames=accountInfo.getCellphone();
							}
							//分享金豆    此消息给买家的上家（二度分享）时用此消息模板
							messageMgrApi.sendMessage(appname, accounts, "佣金变动", "【分享金豆】恭喜您又赚到"+String.valueOf(Util.currencyFenToYuan(int_Payment))+"金豆啦！", "好消息：您的小伙伴【"+nickNames+"】的小伙伴成功投保，为您又赚了"+String.valueOf(Util.currencyFenToYuan(int_Payment))+"金豆，快去犒赏一下您的小伙伴们吧！",
							0);
							}
					} catch (Exception e) {
						// Messaging failures end here, so a draw that was already saved stays
						// saved and points and coupons are still processed.
						logger.info(e.getMessage());
						e.printStackTrace();
					}	
				}		
			}

		//保存积分
		if (pointRateBI != null || pointRateCI != null)
		{
			// Points use a plain int cast per part, which truncates toward zero: 1000 × 1.5 / 100
			// = 15, and 333 × 1 / 100 = 3.33 becomes 3. A null rate skips its part, and only a
			// positive sum is saved.
			if (pointRateBI != null)
			{
				int_Point = (int_Point + (int)(premiumBI * pointRateBI / 100));
			}
			if (pointRateCI != null)
			{
				int_Point = (int_Point + (int)(premiumCI * pointRateCI / 100));
			}
			if (int_Point != null && int_Point > 0){
				walletMgrApi.saveWalletCredit(account, int_Point, pointType, "0", orderno,null,accidenType);
			}
		}
		//保存优惠卡
		if(listCoupon!=null){
			// Each coupon needs a non-blank value that parses to a positive integer; a non-numeric
			// value throws out of the method. The ticket id is a random UUID without hyphens. The
			// ticket expires effectDayNum days from now, or 30 days when that is null.
			for(Coupon coupon: listCoupon){
				if(!Util.isEmpty(coupon.getCouponValue())&&Integer.parseInt(coupon.getCouponValue())>0){
					walletMgrApi.saveTicket(account, UUID.randomUUID().toString().replaceAll("-", ""), 
							Integer.parseInt(coupon.getCouponValue()), coupon.getCouponName(), coupon.getPartnerCode(), null, coupon.getCouponType(), new Date(), 
							getWorkDay(new Date(),coupon.getEffectDayNum()==null?30:coupon.getEffectDayNum()), orderno,null);
				}
			}
		}
	}
	
	
	/**
	 * Same steps as carCalculationPayment, without the extra fen amount: rate-based payment, a
	 * draw only while isFlag is true, a notice chosen by drawType, truncated points, then coupons.
	 * accidentPayment calls it with a null second rate and premium part, so only the first part
	 * counts.
	 */
	private void calculationPayment(String account, Double premiumBI, Double premiumCI, 
			String orderno,Double paymentRateBI, Double paymentRateCI,
			Double pointRateBI,Double pointRateCI,String partnerCode,
			String shared_account,String partnerName,String carOwner,String licenseNo,Date prdDate,
			String drawType,String pointType,List<Coupon> listCoupon,
			AccountInfo acc,Integer tickInteger,Double sumPremium,String cityCode,String accidenType
			,Double channelRateBI,Double channelRateCI,Boolean isFlag,String finishDate) throws Exception{
		logger.info("账号："+account+"的佣金接口,商业保费："+premiumBI+",交强保费"+premiumCI+",订单号："+orderno
				+"，商业比例："+paymentRateBI+"，交强比例"+paymentRateCI+",商业大V占比："+channelRateBI+",交强大V占比："+channelRateCI);

		Integer int_Payment = 0;
		Integer int_Point = 0;

			// Example for a non-car order: premium 2000 at rate 10 gives 200.0 before conversion;
			// with the second rate null, only this part is summed.
			if (paymentRateBI != null || paymentRateCI != null)
			{
				if (paymentRateBI != null)
				{
					int_Payment = int_Payment + Util.currencyYuanToFen(premiumBI * paymentRateBI / 100).intValue();
				}
				if (paymentRateCI != null)
				{
					int_Payment = int_Payment + Util.currencyYuanToFen(premiumCI * paymentRateCI / 100).intValue();
				}
				AccountExtInfo extInfo=accountWebMgr.findAccountExt(account);
				String vipCode=null;
				if(extInfo!=null){
					vipCode=extInfo.getVip_code();
				}		
				AccountInfo accInfo=accountMgrApi.findByAccount(account);
				String appID=null;
				if(accInfo!=null){
					appID=accInfo.getAppID();
				}
				logger.info("最终入库金豆："+int_Payment);
				if (int_Payment != null && int_Payment > 0){
					//保存金豆流水账户
					if(isFlag){
					// When accidentPayment has already saved a fixed-expense draw, it passes
					// isFlag false, so this rate-based draw is skipped while the notice, points
					// and coupons still run.
					walletMgrApi.saveWalletDraw(account, int_Payment, drawType, "0", orderno,partnerCode,null,shared_account,partnerName,carOwner,licenseNo,prdDate,Util.currencyYuanToFen(premiumBI),Util.currencyYuanToFen(premiumCI),Util.currencyYuanToFen(sumPremium),
						paymentRateBI,paymentRateCI,vipCode,cityCode,accidenType,appID,channelRateBI,channelRateCI,finishDate);
					}
					String[] accounts = new String[1];
					accounts[0] = account;
					try {
							String appname="insbuy-dbb";
							if("baobei".equals(appID)){
								appname="insbuy";
							}else if("taihuibao".equals(appID)){
								appname="insbuy-thb";
							}
							// The owner notice adds tickInteger to the payment; accidentPayment
							// passes null, so only the payment is shown.
							if(drawType.equals("owner")){
							//保存消息
							messageMgrApi.sendMessage(appname,accounts, "佣金变动", "【成单金豆】恭喜您又赚到"+Util.currencyFenToYuan(tickInteger==null?0+int_Payment:tickInteger+int_Payment)+"金豆啦！", 
							"好消息：付出总有回报，"+Util.currencyFenToYuan(tickInteger==null?0+int_Payment:tickInteger+int_Payment)+"金豆已经到账，您可在“我的钱包”里查看详情并提现噢！", 0);
							}
							else if(drawType.equals("sharedOne")||drawType.equals("vipOne")){
							//佣金到账
							String nickName;
							if(!Util.isEmpty(acc.getNickname())){
								nickName=acc.getNickname();
							}else{
								nickName=acc.getCellphone();
							}
							messageMgrApi.sendMessage(appname,accounts, "佣金变动", "【分享金豆】恭喜您又赚到"+String.valueOf(Util.currencyFenToYuan(int_Payment))+"金豆啦！", "好消息：您的小伙伴"+nickName+"成功投保，"
							+"为您又赚了"+String.valueOf(Util.currencyFenToYuan(int_Payment))+"金豆，快去犒赏一下您的小伙伴们吧！", 
							0);
							}else if (drawType.equals("sharedTwo")||drawType.equals("vipTwo")){
							//卖家通过二度分享得到佣金，发送消息
							AccountInfo accountInfo=accountMgrApi.getUserBasicInfo(acc.getParent());
							String nickNames;
							if(!Util.isEmpty(accountInfo.getNickname())){
								nickNames=accountInfo.getNickname();
							}else{
								nickNames=accountInfo.getCellphone();
							}
							//分享金豆    此消息给买家的上家（二度分享）时用此消息模板
							messageMgrApi.sendMessage(appname,accounts, "佣金变动", "【分享金豆】恭喜您又赚到"+String.valueOf(Util.currencyFenToYuan(int_Payment))+"金豆啦！", "好消息：您的小伙伴【"+nickNames+"】的小伙伴成功投保，为您又赚了"+String.valueOf(Util.currencyFenToYuan(int_Payment))+"金豆，快去犒赏一下您的小伙伴们吧！",
							0);
							}
					} catch (Exception e) {
						logger.info(e.getMessage());
						e.printStackTrace();
					}	
				}		
			}

		//保存积分
		if (pointRateBI != null || pointRateCI != null)
		{
			if (pointRateBI != null)
			{
				int_Point = (int_Point + (int)(premiumBI * pointRateBI / 100));
			}
			if (pointRateCI != null)
			{
				int_Point = (int_Point + (int)(premiumCI * pointRateCI / 100));
			}
			if (int_Point != null && int_Point > 0){
				walletMgrApi.saveWalletCredit(account, int_Point, pointType, "0", orderno,null,accidenType);
			}
		}
		//保存优惠卡
		if(listCoupon!=null){
			for(Coupon coupon: listCoupon){
				if(!Util.isEmpty(coupon.getCouponValue())&&Integer.parseInt(coupon.getCouponValue())>0){
					walletMgrApi.saveTicket(account, UUID.randomUUID().toString().replaceAll("-", ""), 
							Integer.parseInt(coupon.getCouponValue()), coupon.getCouponName(), coupon.getPartnerCode(), null, coupon.getCouponType(), new Date(), 
							getWorkDay(new Date(),coupon.getEffectDayNum()==null?30:coupon.getEffectDayNum()), orderno,null);
				}
			}
		}
	}
	//返回有效期
	public static Date getWorkDay(Date startDate,int workDay){
		// Adds calendar days, not working days, and keeps the start's time of day: day 10 of a
		// 31-day month plus 30 lands on day 9 of the next month. A negative count moves backward.
		// The result is also printed to standard output.
		Calendar c1 = Calendar.getInstance();
		//出发日期
		c1.setTime(startDate);
		//相加workDay天
		c1.add(Calendar.DATE,workDay);
		System.out.println("截止日期"+DateFormat.convent_yyyyMMdd(c1.getTime()));
		return c1.getTime();
	}

	/**
	 * Grants registration coupons to a new account. The rule is asked with the registration path,
	 * the BI risk code, no area or premium and first-order flag "0". Each positive coupon is saved
	 * without an order number. Any failure, including a null rule response from regulationTicket,
	 * is printed and swallowed, so the method returns normally.
	 */
	@Override
	public void updateTicketByRegister(String account) throws Exception {
		try {
			AccountExtInfo extInfo=accountWebMgr.findAccountExt(account);
			String partnerCode;
			// The special partner's own code is sent only when the account is flagged as special
			// and its partner name equals that code; every other account uses the default code.
			if(extInfo!=null&&extInfo.getSpecial_partner()&&"CPIC".equals(extInfo.getSpecial_partner_name())){
				partnerCode="CPIC";
			}else{
				partnerCode="CAIC";
			}
			ResCouponRegulation res=regulationTicket(account,triggerLinks,riskCodeBI,partnerCode,null,null,"0");
			for(Coupon user:res.getUserCouponList()){//封装注册券数据
				if(!Util.isEmpty(user.getCouponValue())&&Integer.parseInt(user.getCouponValue())>0){
					Integer ticket=Integer.parseInt(user.getCouponValue());
					walletMgrApi.saveTicket(account, UUID.randomUUID().toString().replaceAll("-", ""), ticket, 
							user.getCouponName(), user.getPartnerCode(), null, user.getCouponType(), new Date(), 
							getWorkDay(new Date(),user.getEffectDayNum()==null?30:user.getEffectDayNum()), null,null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
    
    /**
     * Grants recommendation coupons after a referral: parent receives the recommend list, and
     * parent's own parent, when set, receives the upper list. The lookup of parent runs outside
     * the try, so its failure propagates; every later failure is printed and swallowed. No partner
     * code, area or premium is sent to the rule.
     */
    @Override
	public void updateTicketByRecommand(String parent) throws Exception {
		AccountInfo parentUpper=accountMgrApi.getUserBasicInfo(parent);
		try{
			ResCouponRegulation res =regulationTicket(parent,triggerLinks,riskCodeBI,null,null,null,"0");
			for(Coupon reCoupon:res.getRecommendCouponList()){
				if(!Util.isEmpty(reCoupon.getCouponValue())&&Integer.parseInt(reCoupon.getCouponValue())>0){
					Integer ticket = Integer.parseInt(reCoupon.getCouponValue());
					walletMgrApi.saveTicket(parent, UUID.randomUUID()
							.toString().replaceAll("-", ""),ticket, reCoupon.getCouponName(), 
							reCoupon.getPartnerCode(),null, reCoupon.getCouponType(), new Date(), 
							getWorkDay(new Date(), reCoupon.getEffectDayNum()==null?30:reCoupon.getEffectDayNum()), null, null);
				}
			}
			// Upper coupons are granted only when the parent itself has a parent; otherwise the
			// upper list is ignored.
			if(parentUpper.getParent()!=null){
			for(Coupon coupon:res.getRecommendUpperCouponList()){
				if(!Util.isEmpty(coupon.getCouponValue())&&Integer.parseInt(coupon.getCouponValue())>0){
					Integer ticketUpper = Integer.parseInt(coupon.getCouponValue());
					walletMgrApi.saveTicket(parentUpper.getParent(), UUID.randomUUID()
							.toString().replaceAll("-", ""),ticketUpper, coupon.getCouponName(), 
							coupon.getPartnerCode(),null, coupon.getCouponType(), new Date(), 
							getWorkDay(new Date(), coupon.getEffectDayNum()==null?30:coupon.getEffectDayNum()), null, null);
				}
			}
		}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
    
	/**
	 * Builds and sends one commission-rule request from the account's VIP data and the order's
	 * premium, vehicle and policy fields, and returns the response unchanged. Errors propagate to
	 * the caller.
	 */
	private ResBrokerageRegulation regulationCommission(String account, String expenseType,
			String triggerLink, String riskCode, String partnerCode, String areaCode, 
			Double totalPremium, Double thisPremium, Double prices, String insuranceFlag, 
			String riskCarModel, Integer registTimes, String thirdPartyLiabilityAmount, 
			String insureFlag, String vehicleClaimType,String sysInsuranceFlag,
			String useNatureCode, Double ecompensationRate) 
			throws Exception{
		// The extension record supplies the VIP code and the account supplies the app ID; both
		// lookups run for every rule request.
		AccountExtInfo extInfo = accountWebMgr.findAccountExt(account);
		AccountInfo accInfo = accountMgrApi.findByAccount(account);
		String appId = null;
		if(accInfo!=null){
			appId = accInfo.getAppID();
		}
		ReqBrokerageRegulation regulation = new ReqBrokerageRegulation();
		
		// VIP code: the account's own code, replaced by a fixed code for one specific app ID, or
		// "F" when the account has no extension record or no code.
		if(extInfo !=null&&!Util.isEmpty(extInfo.getVip_code())){
			if("WX_DBB_WDDP".equals(accInfo.getAppID())){
				regulation.setVipCode("WDBASE2016");
			}else{
				regulation.setVipCode(extInfo.getVip_code());
			}
		}else{
			regulation.setVipCode("F");
		}
		regulation.setExpenseType(expenseType);
		regulation.setTriggerLink(triggerLink);
		if(!Util.isEmpty(riskCode)){
			regulation.setRiskCode(riskCode);
		}
		if(prices!=null){
			regulation.setPurchasePrice(prices);
		}
		regulation.setPartnerCode(partnerCode);
		regulation.setAreaCode(areaCode);
		regulation.setTotalPremium(totalPremium);
		regulation.setThisPremium(thisPremium);
		regulation.setInsuranceFlag(insuranceFlag);
		regulation.setRiskCarModel(riskCarModel);
		regulation.setRegistTimes(registTimes);
		regulation.setThirdPartyLiabilityAmount(thirdPartyLiabilityAmount);
		regulation.setInsureFlag(insureFlag);
		regulation.setVehicleClaimType(vehicleClaimType);
		regulation.setSysInsuranceFlag(sysInsuranceFlag);
		regulation.setUseNatureCode(useNatureCode);
		// Only the two listed app IDs get a rule-side app id; for every other account it is left
		// unset.
		if("WX_DBB_WDDP".equals(appId)){
			regulation.setAppID("doubaobaWD");
		}else if("WX_BB_WDDP".equals(appId)){
			regulation.setAppID("baobeiWD");
		}
		// Each request gets a fresh 32-character log number, made from a UUID with its hyphens
		// removed.
		LogRecordInfo logRecordInfo = new LogRecordInfo();
        logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
		ResBrokerageRegulation res = sinoSoftMgr.reqBrokerageRegulation(regulation, url1, logRecordInfo);
		return res;
	}
	
	/**
	 * Builds a point-rule request from one premium part and the car data; the risk code and price
	 * are left off when absent. Unlike regulationTicket, errors propagate to the caller.
	 */
	private ResIntegralRegulation regulationPoints(String triggerLink, String riskCode, 
			String partnerCode,String areaCode, Double thisPremium,Double prices,String insuranceFlag) 
			throws Exception{
		ReqIntegralRegulation regulation = new ReqIntegralRegulation();
		regulation.setTriggerLink(triggerLink);
		regulation.setThisPremium(thisPremium);
		regulation.setPartnerCode(partnerCode);
		if(!Util.isEmpty(riskCode)){
			regulation.setRiskCode(riskCode);
		}
		if(prices!=null){
			regulation.setPurchasePrice(prices);
		}
		regulation.setAreaCode(areaCode);
		regulation.setInsuranceFlag(insuranceFlag);
		LogRecordInfo logRecordInfo = new LogRecordInfo();
        logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
		ResIntegralRegulation res = sinoSoftMgr.reqIntegralRegulation(regulation, url1, logRecordInfo);
		return res;
	}
	
	/**
	 * Builds a coupon-rule request that adds the account's age in days, its level and its group's
	 * yearly quantity and premium. Any failure, such as a missing account, group or creation date,
	 * is printed and null is returned, so callers must handle a null response.
	 */
	private ResCouponRegulation regulationTicket(String account, String triggerLink, String riskCode, 
			String partnerCode,String areaCode, String thisPremium,String first_single) throws Exception{
		ResCouponRegulation res = null;
		try{
			ReqCouponRegulation regulation = new ReqCouponRegulation();
			regulation.setAreaCode(areaCode);
			regulation.setPartnerCode(partnerCode);
			regulation.setRiskCode(riskCode);
			regulation.setThisPremium(thisPremium);
			regulation.setTriggerLink(triggerLink);
			AccountInfo accountInfo = accountMgrApi.getUserBasicInfo(account);
			GroupInfo groupInfo = groupMgrApi.getGroupInfo(null, account, null);
			regulation.setFirstFlag(first_single);
		  	
		   	Calendar cal = Calendar.getInstance(); 
	        cal.setTime(DateFormat.convent_yyyyMMddHHmmss(accountInfo.getCreate_date()));
	        long time1 = cal.getTimeInMillis(); 
	        cal.setTime(new Date()); 
	        long time2 = cal.getTimeInMillis(); 
	        // Whole days since the account was created, truncated: created 36 hours ago gives 1,
	        // created 20 hours ago gives 0.
	        long between_days=(time2-time1)/(1000*3600*24);
	        regulation.setRegistDays(String.valueOf(between_days));
			// The level is sent by its enum name, and the group's yearly totals are sent as text.
			regulation.setUserLevel(accountInfo.getLevel().name());
			regulation.setTotalQuantity(groupInfo.getInsurance_amt_per_year().toString());
			regulation.setTotalPremium(groupInfo.getInsurance_fee_per_year().toString());
			LogRecordInfo logRecordInfo = new LogRecordInfo();
	        logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
			res = sinoSoftMgr.reqCouponRegulation(regulation, url1, logRecordInfo);
		}catch(Exception e ){
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 处理过期保券定时器
	 */
	public void expiredTicket() throws ApiException {
		logger.info("###########进入处理过期保券定时器###############");
	}
	
	/**
	 * 查询人员信息
	 */
	public void queryPersonInfo() throws ApiException {
		// Syncs salesperson records changed between yesterday and today. Each item with a user
		// code becomes an extension record marked as special partner. An existing account with
		// that login code is updated with the non-blank personal fields; otherwise a new account
		// is created under a fresh open id. A bank card is bound when the item carries an account
		// number. The whole batch shares one try, so one failing item stops the rest.
		logger.info("启动人员信息查询定时器同步保呗业务员！");
		Calendar cal = Calendar.getInstance();
		String endDate = DateFormat.convent_yyyyMMdd(new Date());
		cal.add(Calendar.DATE, -1);
		String startDate = DateFormat.convent_yyyyMMdd(cal.getTime());
		try{
			ReqQueryPersonInfo req = new ReqQueryPersonInfo();
			req.setSystemCode("113");
			req.setRequestType("C1");
			req.setPersonType("09");
			req.setUpdateStartDay(startDate);
			req.setUpdateEndDay(endDate);
			// The personnel query goes to the business endpoint without a log record.
			ResQueryPersonInfo res = sinoSoftMgr.reqQueryPersonInfo(req, url, null);
			// A null response or an empty list only logs, and nothing is written.
			if(res==null||res.getItemInfoList().size()==0){
				logger.info("人员信息接口无返回！");
			}else{
				// Items without a user code are skipped.
				for(ItemInfo itemInfo : res.getItemInfoList()){
					if(!Util.isEmpty(itemInfo.getUserCode())){
						AccountExtInfo extInfo = new AccountExtInfo();
						extInfo.setSpecial_partner(true);
						extInfo.setSpecial_partner_name("CAIC");
						extInfo.setSalemanNumber(itemInfo.getUserCode());
						extInfo.setSalerRole(itemInfo.getSalerRole());
					 	extInfo.setSalerCategory(itemInfo.getSalerCategory());
					 	extInfo.setSalerType(itemInfo.getSalerType());
					 	extInfo.setSssessmentType(itemInfo.getSssessmentType());
					 	extInfo.setTeamTypeId(itemInfo.getTeamTypeId());
					 	extInfo.setTeamCode(itemInfo.getTeamCode());
					 	extInfo.setTeamCName(itemInfo.getTeamCName());
					 	extInfo.setMakeCom(itemInfo.getMakeCom());
					 	extInfo.setSaleStatus(itemInfo.getSaleStatus());
					 	extInfo.setFromCompany(itemInfo.getFromCompany());
					 	extInfo.setHrStatus(itemInfo.getHrStatus());
					 	extInfo.setPositionCode(itemInfo.getPositionCode());
						
						
						// The user code also serves as the login code for matching existing
						// accounts.
						AccountInfo aInfo = accountMgrApi.findByLoginCode(itemInfo.getUserCode());
						if(aInfo!=null){
							if(!Util.isEmpty(itemInfo.getUserName())){
								aInfo.setName(itemInfo.getUserName());
							}
							if(!Util.isEmpty(itemInfo.getSex())){
								// Sex "1" maps to male and any other non-blank value to female; a
								// blank value keeps the existing gender.
								if("1".equals(itemInfo.getSex())){
									aInfo.setGender(Gender.Male);
								}else{
									aInfo.setGender(Gender.Female);
								}
							}
							if(!Util.isEmpty(itemInfo.getMobile())){
								aInfo.setCellphone(itemInfo.getMobile());
							}
							if(!Util.isEmpty(itemInfo.getIdentifyNumber())){
								aInfo.setId_card(itemInfo.getIdentifyNumber());
							}
							aInfo.setUserTypeName("salesman");
							extInfo.setAccount(aInfo.getAccount());
							accountWebMgr.addAccountExt(aInfo, extInfo);
						}else{
							// New-account path: open ids are drawn until findByAccount finds no
							// account, so the id is unused at that moment. Sex is not checked for
							// blank here, so a missing value gives female. The app id and user
							// type are fixed.
							AccountInfo v = null;
							aInfo = new AccountInfo();
							String openId = null;
							// generate open ids until one is not yet taken
							do {
								openId = OpenID.generateOpenId();
								v = accountMgrApi.findByAccount(openId);
							} while (v != null);
							aInfo.setAccount(openId);
							aInfo.setName(itemInfo.getUserName());
							if("1".equals(itemInfo.getSex())){
								aInfo.setGender(Gender.Male);
							}else{
								aInfo.setGender(Gender.Female);
							}
							aInfo.setCellphone(itemInfo.getMobile());
							aInfo.setId_card(itemInfo.getIdentifyNumber());
							aInfo.setLoginCode(itemInfo.getUserCode());
							aInfo.setAppID("baobei");
							aInfo.setUserTypeName("salesman");
							extInfo.setAccount(aInfo.getAccount());
							accountWebMgr.addAccountExt(aInfo, extInfo);
						}
						// Bank binding uses whichever account was updated or created above, keyed
						// by the item's bank account number.
						if(!Util.isEmpty(itemInfo.getAccount())){
							accountMgrApi.bindBankNo(aInfo.getAccount(), null, itemInfo.getBankTypeCode(), itemInfo.getAccount(), 
									itemInfo.getBank(), itemInfo.getBankArea(), null, null);
						}
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens a fresh JDBC connection from four database properties on every call, and the caller
	 * must close it. Driver or connection failures are printed and null is returned, which makes
	 * the caller's prepareStatement throw into the caller's own catch.
	 */
	private static Connection getConnection() {
		 String driver = Util.getPropertie2("database.driver");
		 String url = Util.getPropertie2("database.url");
		 String user = Util.getPropertie2("database.user");
		 String password = Util.getPropertie2("database.password");
		 Connection conn = null;
		 try {
		 Class.forName(driver);
		 conn = DriverManager.getConnection(url,user,password);
		 logger.info("##########MySql数据库远程连接成功！");
		 } catch (ClassNotFoundException e) {
		 e.printStackTrace();
		 } catch (SQLException e) {
		 e.printStackTrace();
		 }
		 return conn;
		 }
	
	/**
	 * Pays tiered amounts on a VIP's cumulative premium for one cycle. For each view row, grouped
	 * by channel and partner, it may switch to net premiums and fetches three tier tables: BI, CI
	 * and combined. It computes the payment with paymentCount1 when the channel is progressive and
	 * paymentCount2 otherwise, and stores it with vipType "2". totalType "1" pays each premium
	 * part on its own table; any other value pays the combined premium on the combined table. The
	 * loop shares one try, so one failing row stops the rest.
	 */
	private void getVipCumulativeAmount(List<VipData> vipDatas,AccountExtInfo accountExtInfo,ChannelSetInfo cInfo,
			String achievType, String totalType,String generateDate,Boolean upper) throws Exception{
		try{
			
			if(vipDatas!=null&&vipDatas.size()>0){
				for(VipData vipData : vipDatas){
					String type="vip";
					String uppAccount = null;
					// The upper account is recorded only on the VIP's own rows, resolved from the
					// channel's upper login code.
					if(!upper&&cInfo!=null){
						AccountInfo aInfo = accountMgrApi.findByLoginCode(cInfo.getUpperCode());
						if(aInfo!=null){
							uppAccount = aInfo.getAccount();
						}
					}
					String account=accountExtInfo.getAccount();
					// In upper mode the earner becomes the account whose login code is the
					// channel's upper code, and the record type becomes "uppVip".
					if(upper){
						AccountInfo aInfo = accountMgrApi.findByLoginCode(cInfo.getUpperCode());
						account = aInfo.getAccount();
						type = "uppVip";
					}
					// The rate strings for the two parts collect here while the payment helpers
					// run.
					StringBuffer proportionBIAdd = new StringBuffer("");
					StringBuffer proportionCIAdd = new StringBuffer("");
					String proBI=null;
					String proCI=null;
					Integer addPaymentBI=0;
					Integer addPaymentCI=0;
					Integer addPayment=0;
					Double biPremium =vipData.getBiPremium();
					Double ciPremium =vipData.getCiPremium();
					// When the partner reports tax flag "1", net premiums replace gross ones. A
					// failing lookup is printed and the gross premiums are kept.
					try{
						ReqGetVatFlag reqvFlag = new ReqGetVatFlag();
						reqvFlag.setPartnerCode(vipData.getPartnerCode());
						reqvFlag.setRiskCode(riskCodeBI);
						ResGetVatFlag resvFlag = sinoSoftMgr.reqGetVatFlag(reqvFlag, url, null);
						if(resvFlag!=null&&"1".equals(resvFlag.getPermiumTaxFlag())){
							biPremium =vipData.getPureBiPremium();
							ciPremium =vipData.getPureCiPremium();
						}
					}catch(Exception e){
						e.printStackTrace();
					}
					
					logger.info("合作方："+vipData.getPartnerCode()+"视图返回的商业交强保费分别为："+biPremium+","+ciPremium);
					// All three tier tables are fetched for every row, although each branch reads
					// only one or two of them.
					ResVipAddPayment resVipAddPaymentBI = getResVipAddPayment(accountExtInfo.getVip_code(), riskCodeBI,vipData.getPartnerCode(),biPremium);
					ResVipAddPayment resVipAddPaymentCI = getResVipAddPayment(accountExtInfo.getVip_code(), riskCodeCI,vipData.getPartnerCode(),ciPremium);
					ResVipAddPayment resTotalPayment = getResVipAddPayment(accountExtInfo.getVip_code(), riskCode,vipData.getPartnerCode(),biPremium+ciPremium);
					List<VipAddPayment> vipAddPaymentsBI = resVipAddPaymentBI.getVipAddPayments();
					List<VipAddPayment> vipAddPaymentsCI = resVipAddPaymentCI.getVipAddPayments();
					List<VipAddPayment> vipAddPayments = resTotalPayment.getVipAddPayments();
					if(cInfo.getProgressive()!=null&&"1".equals(cInfo.getProgressive())){
						if("1".equals(totalType)){
							addPaymentBI = paymentCount1(biPremium, vipAddPaymentsBI, proportionBIAdd);
							addPaymentCI = paymentCount1(ciPremium, vipAddPaymentsCI, proportionCIAdd);
							// paymentCount1 leaves a trailing comma, which is removed here:
							// "1.0,2.0," becomes "1.0,2.0". An empty buffer leaves the value null.
							if(proportionBIAdd.toString().length()>1){
								proBI = proportionBIAdd.toString().substring(0,proportionBIAdd.toString().length()-1);
							}
							if(proportionCIAdd.toString().length()>1){
								proCI = proportionCIAdd.toString().substring(0,proportionCIAdd.toString().length()-1);
							}
							addPayment  = addPaymentBI+addPaymentCI;
						}else{
							// Combined mode stores the whole payment and its rates under the BI
							// fields; addPaymentBI and addPaymentCI stay 0.
							addPayment = paymentCount1(biPremium+ciPremium, vipAddPayments, proportionBIAdd);
							if(proportionBIAdd.toString().length()>1){
								proBI = proportionBIAdd.toString().substring(0,proportionBIAdd.toString().length()-1);
							}
						}
						logger.info(achievType+"分段累计商业交强累计绩效："+totalType+","+addPaymentBI+","+addPaymentCI);
					}else{
						// paymentCount2 appends rates without separators, so its buffer is stored
						// as it is, even when empty.
						if("1".equals(totalType)){
							addPaymentBI = paymentCount2(biPremium, vipAddPaymentsBI, proportionBIAdd);
							addPaymentCI = paymentCount2(ciPremium, vipAddPaymentsCI, proportionCIAdd);
							addPayment = addPaymentBI+addPaymentCI;
							proBI=proportionBIAdd.toString();
							proCI=proportionCIAdd.toString();
						}else{
							addPayment = paymentCount2(biPremium+ciPremium, vipAddPayments, proportionBIAdd);
							proBI=proportionBIAdd.toString();
						}
						logger.info(achievType+"累进累计商业交强累计绩效："+totalType+","+addPaymentBI+","+addPaymentCI);
					}
					// Stored with isGenerate false and vipType "2", the type that sumVipAmount
					// reads back as cumulative records.
					saveAmountByDay(account,accountExtInfo.getVip_code(),
							addPaymentBI,addPaymentCI,addPayment,biPremium,ciPremium,null,null,proBI,proCI,achievType,generateDate,false,"2",vipData.getPartnerCode(),uppAccount,type,totalType);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Stores each order report's precomputed VIP amount as a vipType "1" record, converted to fen.
	 * The amount is the VIP's own share from getVipAmount or, in upper mode, the upper share from
	 * getUppAmount. Premiums switch to net values when the partner's tax flag is "1". Unlike the
	 * cumulative path, the VIP code and totalType come from the channel settings.
	 */
	private void getVipNonCumulativeAmount(List<OrderReportInfo> orderReportInfos,AccountExtInfo accountExtInfo,ChannelSetInfo cInfo,String achievType,String generateDate,Boolean upper) throws Exception {
		try {
			if(orderReportInfos != null && orderReportInfos.size() >0){
				for (OrderReportInfo vipData: orderReportInfos) {
						String type = "vip";
						String uppAccount = null;
						if(!upper && cInfo != null){
							AccountInfo aInfo = accountMgrApi.findByLoginCode(cInfo.getUpperCode());
							if(aInfo != null){
								uppAccount = aInfo.getAccount();
							}
						}
					    Integer sumAmount = 0;

					    String account=accountExtInfo.getAccount();
						// Upper mode credits the channel's upper account with the report's upper
						// amount, under type "uppVip".
						if(upper){
							AccountInfo aInfo = accountMgrApi.findByLoginCode(cInfo.getUpperCode());
							account=aInfo.getAccount();
							type = "uppVip";
						    sumAmount= Util.currencyYuanToFen(vipData.getUppAmount());
						}else{
							sumAmount= Util.currencyYuanToFen(vipData.getVipAmount());
						}
						Double biPremium = vipData.getSumPremiumBI();
						Double ciPremium = vipData.getSumPremiumCI();
						// Same tax-flag check as the cumulative path; it changes only the premiums
						// recorded on the row, not the amount.
						try {
							ReqGetVatFlag reqvFlag = new ReqGetVatFlag();
							reqvFlag.setPartnerCode(vipData.getPartnerCode());
							reqvFlag.setRiskCode(riskCodeBI);
							ResGetVatFlag resvFlag = sinoSoftMgr.reqGetVatFlag(reqvFlag, url, null);
							if(resvFlag != null && "1".equals(resvFlag.getPermiumTaxFlag())){
								biPremium = vipData.getSumPurePremiumBI();
								ciPremium = vipData.getSumPurePremiumCI();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// The BI and CI amounts are stored as 0; only the sum carries the payment.
						this.saveAmountByDay(account, cInfo.getVipCode(),0, 0, sumAmount, biPremium,ciPremium, null, null, null,null, achievType, generateDate, false, "1", vipData.getPartnerCode(),uppAccount,type,cInfo.getTotalType());
		    	}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs daily at 01:00 for every VIP that has channel settings. Non-cumulative amounts always
	 * come from yesterday's order reports. Cumulative amounts are recomputed from the order view
	 * over the whole current cycle, so each run restates the cycle to date. The cycle type sets
	 * the generate date: today for day, next Monday for week, the first of next month for month,
	 * and the first day of next quarter for quarter. Any other cycle type produces nothing.
	 */
	@Scheduled(cron = "0 0 1 * * *")
	@Override
	public void vipAmountByDay() throws Exception {
		logger.info(DateFormat.convent_yyyyMMddHHmmss(new Date())+"###########进入计算昨日大V用户所得金豆定时器###############");
		List<AccountExtInfo> extInfo = accountWebMgr.findVips();
		logger.info("所有大V用户个数："+extInfo.size());
	    for (AccountExtInfo accountExtInfo: extInfo) {
	        //统计的是昨日产生佣金
	    	Calendar cal = Calendar.getInstance();  
	    	// Yesterday's window: the start is yesterday at midnight and the end is today at
	    	// midnight, both as text.
	    	String endDate = DateFormat.convent_yyyyMMdd(new Date()).trim()+" 00:00:00";
	    	cal.add(Calendar.DATE, -1);  
	    	String startDate = DateFormat.convent_yyyyMMdd(cal.getTime()).trim()+" 00:00:00";
			ChannelSetInfo cInfo = accountWebMgr.findByVipCode(accountExtInfo.getVip_code());
			if(cInfo != null){
				logger.info("渠道后台配置的信息："+cInfo.getTotalType()+","+cInfo.getVipCode()+"地推人员："+cInfo.getUpperCode());
		    	// Day cycle: the cumulative window is the same single day as the non-cumulative
		    	// one.
		    	if("day".equals(cInfo.getAchievType())){
		    		logger.info("绩效周期为day##"+accountExtInfo.getAccount()+","+accountExtInfo.getVip_code());
		    	//日非累计
		    		String day = DateFormat.convent_yyyyMMdd(new Date());
		    		logger.info("日起始日期："+startDate+";截止日期："+endDate);
		    		// Today's date is the generate date for both records, and it is the date
		    		// sumVipAmount queries half an hour later. A failing report query in this
		    		// branch is not caught here and ends the run for the remaining VIPs.
		    		List<OrderReportInfo> orderReportInfos = walletMgrApi.getOrderReportInfos(null, accountExtInfo.getVip_code(), "5", endDate, startDate);
			    	logger.info("日获取业务清单数据结果:"+orderReportInfos.size());
		    		getVipNonCumulativeAmount(orderReportInfos,accountExtInfo,cInfo, cInfo.getAchievType(), day, false);
		    		// Cumulative view rows for the same VIP and window, grouped per partner by
		    		// flag "0".
		    		List<VipData> vipData = getSumViewData(accountExtInfo.getVip_code(), null, "5", endDate, startDate,"0");
		    		//累计 账月日年
		    		this.getVipCumulativeAmount(vipData,accountExtInfo,cInfo, cInfo.getAchievType(), cInfo.getTotalType(),day, false);
		    		// The upper account is paid from the same order reports, and its own cycle
		    		// decides the generate date inside vipUpperAmount.
		    		if(!Util.isEmpty(cInfo.getUpperCode())){
			    		vipUpperAmount(accountExtInfo,cInfo,orderReportInfos);
			    	}
		    	}else if("week".equals(cInfo.getAchievType())){
		    		logger.info("绩效周期为week##"+accountExtInfo.getAccount()+","+accountExtInfo.getVip_code());
		    		// The week, month and quarter branches each run in their own try, so a failure
		    		// there skips only this VIP.
		    		try {
			    		//非累计 周
		    			cal = Calendar.getInstance();
			    		// Week key: DAY_OF_WEEK − 1 is 0 on Sunday, which steps back to Saturday;
			    		// adding a week and then choosing Monday gives the Monday after the run. A
			    		// Wednesday run gives the Monday five days later, and a Sunday run gives
			    		// the next day, so Sunday belongs to the week that started six days
			    		// earlier.
			    		int no = cal.get(Calendar.DAY_OF_WEEK)-1;  
			    	 	if (no == 0) cal.add(Calendar.DATE, -1); 
			    		cal.add(Calendar.WEEK_OF_MONTH,1); 
			    		cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
			    		String week = DateFormat.convent_yyyyMMdd(cal.getTime());
			    		logger.info("周(非累计)起始日期："+startDate+";截止日期："+endDate);
			    		List<OrderReportInfo> orderReportInfos = walletMgrApi.getOrderReportInfos(null, accountExtInfo.getVip_code(), "5", endDate, startDate);
				    	logger.info("周获取业务清单数据结果:"+orderReportInfos.size());
			    		getVipNonCumulativeAmount(orderReportInfos,accountExtInfo,cInfo, cInfo.getAchievType(), week,false);

			    		// The cumulative week window runs from the Monday that started this week
			    		// to the key Monday, so each day restates the whole week so far.
			    		endDate = DateFormat.convent_yyyyMMdd(cal.getTime()).trim()+" 00:00:00";
			    		cal.add(Calendar.WEEK_OF_MONTH,-1);			//获取周的起始日期
			    		startDate = DateFormat.convent_yyyyMMdd(cal.getTime()).trim()+" 00:00:00";
						//周累计
			    		logger.info("周(累计)起始日期："+startDate+";截止日期："+endDate);
			    		List<VipData> vipData = getSumViewData(accountExtInfo.getVip_code(), null, "5", endDate, startDate,"0");
			    		getVipCumulativeAmount(vipData,accountExtInfo,cInfo, cInfo.getAchievType(), cInfo.getTotalType(),week,false);
			    		if(!Util.isEmpty(cInfo.getUpperCode())){
				    		vipUpperAmount(accountExtInfo,cInfo,orderReportInfos);
				    	}
		    		} catch (Exception e) {
		    			e.printStackTrace();
		    		}
		    		
		    	}else if("month".equals(cInfo.getAchievType())){
		    		logger.info("绩效周期为month##"+accountExtInfo.getAccount()+","+accountExtInfo.getVip_code());
		    		try {
		    			cal = Calendar.getInstance();  
		    			cal.add(Calendar.MONTH, 1);
			    		String mons = DateFormat.convent_yyyyMMdd(cal.getTime());
			    		// Month key: the first eight characters of next month's date, "yyyy-MM-",
			    		// plus "01". This relies on convent_yyyyMMdd producing a dashed date,
			    		// which getTimes also assumes.
			    		String month = mons.substring(0, 8)+"01";
			    		logger.info("月份(非累计)起始日期："+startDate+";截止日期："+endDate);
			    		List<OrderReportInfo> orderReportInfos = walletMgrApi.getOrderReportInfos(null, accountExtInfo.getVip_code(), "5", endDate, startDate);
			    		logger.info("月获取业务清单数据结果:"+orderReportInfos.size());
			    		getVipNonCumulativeAmount(orderReportInfos,accountExtInfo,cInfo,cInfo.getAchievType(), month, false);
				    	// Cumulative month window: from the first day of the current month to the
				    	// first day of next month.
				    	cal = Calendar.getInstance();
			    		cal.set(Calendar.DAY_OF_MONTH, 1);
			    		startDate = DateFormat.convent_yyyyMMdd(cal.getTime()).trim()+" 00:00:00";
			    		cal.add(Calendar.MONTH, 1);
			    		endDate = DateFormat.convent_yyyyMMdd(cal.getTime()).trim()+" 00:00:00";
			    		//月累计
			    		logger.info("月份(累计)起始日期："+startDate+";截止日期："+endDate);
			    		List<VipData> vipData = getSumViewData(accountExtInfo.getVip_code(), null, "5", endDate, startDate,"0");
			    		getVipCumulativeAmount(vipData,accountExtInfo,cInfo, cInfo.getAchievType(), cInfo.getTotalType(),month,false);

			    		if(!Util.isEmpty(cInfo.getUpperCode())){
				    		vipUpperAmount(accountExtInfo,cInfo,orderReportInfos);
				    	}
		    		} catch (Exception e) {
		    			e.printStackTrace();
		    		}
		    	}else if("quarter".equals(cInfo.getAchievType())){
		    		logger.info("绩效周期为quarter##"+accountExtInfo.getAccount()+","+accountExtInfo.getVip_code());
		    		try {
		    			// The quarter key is the first day of the next quarter: months 1–3 give
		    			// "04-01", 4–6 give "07-01", 7–9 give "10-01", and 10–12 give next year's
		    			// "01-01".
		    			String date = DateFormat.convent_yyyyMMdd(new Date());
			    		String quarter = date.substring(0, 5);
			    		cal = Calendar.getInstance();  
			    		int daymonth = cal.get(Calendar.MONTH) + 1;
			    		if (daymonth == 1 || daymonth == 2 || daymonth == 3){  
			    			quarter = quarter+"04-01";  
			    		} else if (daymonth == 4 || daymonth == 5 || daymonth == 6){  
			    			quarter = quarter+"07-01";  
			    		} else if (daymonth == 7 || daymonth == 8 || daymonth == 9){  
			    			quarter = quarter+"10-01";  
			    		} else {  
			    			cal.add(Calendar.YEAR, 1);
			    			quarter = cal.get(Calendar.YEAR)+"-";
			    			quarter = quarter+"01-01";  
			    		} 
			    		logger.info("季度(非累计)起始日期："+startDate+";截止日期："+endDate);
			    		List<OrderReportInfo> orderReportInfos = walletMgrApi.getOrderReportInfos(null, accountExtInfo.getVip_code(), "5", endDate, startDate);
			    		logger.info("季度获取业务清单数据结果:"+orderReportInfos.size());
			    		getVipNonCumulativeAmount(orderReportInfos,accountExtInfo,cInfo,cInfo.getAchievType(), quarter, false);
			    		// The quarter key is parsed back to build the cumulative window, which
			    		// ends at that boundary and starts three months earlier, so it covers the
			    		// current quarter.
			    		cal.setTime(DateFormat.convent_yyyyMMdd(quarter));
			    		endDate = DateFormat.convent_yyyyMMddHHmmss(cal.getTime());
			    		cal.add(Calendar.MONTH,-3);			//获取季度的起始日期
			    		startDate = DateFormat.convent_yyyyMMddHHmmss(cal.getTime());
			    		//季度累计
			    		logger.info("季度(累计)起始日期："+startDate+";截止日期："+endDate);
			    		List<VipData> vipData = getSumViewData(accountExtInfo.getVip_code(), null, "5", endDate, startDate,"0");
			    		getVipCumulativeAmount(vipData,accountExtInfo,cInfo, cInfo.getAchievType(), cInfo.getTotalType(), quarter, false);
			    		if(!Util.isEmpty(cInfo.getUpperCode())){
				    		vipUpperAmount(accountExtInfo,cInfo,orderReportInfos);
				    	}
		    		} catch (Exception e) {
		    			e.printStackTrace();
		    		}
		    	}
			}
		}
	}
	
	

	/*
	 * 每日生成金豆汇总
	 * */
	@Scheduled(cron = "0 30 1 * * *")
	@Override
	public void sumVipAmount() throws ApiException{
		// Runs daily at 01:30, after vipAmountByDay. For each row, it adds the account's type "2"
		// records generated today, converted to fen, to the row's non-cumulative total. It saves
		// one "vip" draw when the result is positive, then marks the day's records through
		// updateDepoistbyday whether or not a draw was saved. Any exception ends the run for the
		// remaining accounts.
		logger.info("###############进入每日生成金豆记录定时器###############");
		try {
			// Rows queried by today's date with type "1". Each is read by position: account at 0,
			// non-cumulative total in fen at 1, the two premium figures at 2 and 3, VIP code at 4.
			List<Object[]> depoistNonCumu = walletMgrApi.depoistbydayInfos(DateFormat.convent_yyyyMMdd(new Date()), "1");//获取账户合计的佣金
			
			String enDate = DateFormat.convent_yyyyMMdd(new Date());
			// Today's midnight and tomorrow's midnight bound the cumulative records fetched for
			// each account.
			Date starEnd= DateFormat.convent_yyyyMMdd000000(enDate);
			Calendar calendar=Calendar.getInstance();
			calendar.setTime(starEnd);
			calendar.add(Calendar.DATE,1);
			Date endDate=calendar.getTime();
			Integer amount = 0;
			for (Object[] objects : depoistNonCumu) {
				logger.info("每日生成金豆汇总循环当前账号："+objects[0].toString());
				List<DepoistbydayInfo> listDepoistbyday = walletMgrApi.listDepoistbyInfo(objects[0].toString(), "2", starEnd, endDate);
				// Example: a non-cumulative total of 1200 plus one cumulative record that converts
				// to 350 gives a draw of 1550. Rows whose total is blank are skipped entirely,
				// including the call that marks them done.
				if(!Util.isEmpty(objects[1].toString())){
					logger.info("当前非累计型佣金为："+objects[1].toString());
					amount = Integer.valueOf(objects[1].toString());
					if(listDepoistbyday != null && listDepoistbyday.size() >0){
						for (DepoistbydayInfo depoistbydayInfo : listDepoistbyday) {
							amount = amount+Util.currencyYuanToFen(depoistbydayInfo.getSumAmount());
						}
					}
					logger.info("当前佣金总额为："+amount);
					AccountInfo aInfo = accountMgrApi.findByAccount(objects[0].toString());
					String appID = null;
					if(aInfo != null){
						appID = aInfo.getAppID();
					}
					// The draw uses type "vip" and accidenType "car"; its premium fields come from
					// positions 2 and 3 and their sum.
					if(amount>0){
						walletMgrApi.saveWalletDraw(objects[0].toString(), amount, "vip", "0", null, null, null, null, null, null, null, new Date(),Integer.valueOf(objects[2].toString()),Integer.valueOf(objects[3].toString()),Integer.valueOf(objects[2].toString())+Integer.valueOf(objects[3].toString()),null, null,objects[4].toString(), null, "car", appID,null,null,null);
					}
					walletMgrApi.updateDepoistbyday(objects[0].toString(), DateFormat.convent_yyyyMMdd(new Date()));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 金豆的补偿机制的实现
	 */
	@Override
	public void compensateAmount() throws ApiException {

		// Re-runs crediting for today's finished orders that have no owner deposit. The SMS
		// recipient and text come from setting.properties. When a re-run fails, the configured
		// phone receives the order number followed by that text, and the loop moves on to the next
		// order. Orders that already have an owner deposit are only logged.
		String cellphone=setting.getProperty("smsphone");
		String content=setting.getProperty("smscontent");
		try {
			logger.info("进入金豆补偿机制定时器");
			Calendar cal  = Calendar.getInstance(); 
			// The window is today at midnight to tomorrow at midnight; flag "1" returns ungrouped
			// view rows that carry order numbers.
			String startDate = DateFormat.convent_yyyyMMdd(new Date()).trim()+" 00:00:00";
			cal.add(Calendar.DATE, 1);  
			String endDate = DateFormat.convent_yyyyMMdd(cal.getTime()).trim()+" 00:00:00";
			logger.info("金豆补偿查询视图时间："+startDate+","+endDate);
			List<VipData> vipData = getSumViewData(null, null, "5", endDate, startDate,"1");
			logger.info("截止此时已完成订单数为："+vipData.size());
			for (VipData v: vipData) {
				// An existing "owner" deposit marks the order as already credited; only orders
				// without one are re-run through basicMgr.landCalculation with status "5".
				DepoistInfo dInfo = walletMgrApi.findOne("owner", v.getOrderNo(), null);
				if(dInfo == null){
					try {
						basicMgr.landCalculation(v.getOrderNo(), "5");
						
					} catch (Exception e) {
						//此处没有对于出现异常的原因进行分析
						logger.info("生成金豆出现异常，并发送短信通知");
						accountMgrApi.SendTextSMSTask(cellphone, "订单号："+v.getOrderNo()+content, null);
						continue;
					}
				}else{
					logger.info("该订单已成功生成金豆！");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

	/**
	 * 上级返点
	 * 
	 * @throws Exception
	 */
	private void vipUpperAmount(AccountExtInfo extInfo, ChannelSetInfo cInfo, List<OrderReportInfo> vipDatas)
			throws Exception {
		// Stores upper-account amounts for the given order reports, choosing the generate date
		// from the channel's upper cycle by the same rules vipAmountByDay uses. Only
		// non-cumulative records are written, always in upper mode, and an unrecognised cycle
		// writes nothing.
		Calendar cal = Calendar.getInstance();
		// 每日结算 -- 上级
		if ("day".equals(cInfo.getUpperAchievType())) {
			getVipNonCumulativeAmount(vipDatas, extInfo, cInfo, cInfo.getUpperAchievType(), // achievType
					DateFormat.convent_yyyyMMdd(new Date()), // generateDate
					true); // upper
			// 每周结算 -- 上级
		} else if ("week".equals(cInfo.getUpperAchievType())) {
			Calendar calendar = Calendar.getInstance();
			// Sunday is treated as the end of the week that began six days earlier, so a Sunday
			// run keys to the next day.
			int no = calendar.get(Calendar.DAY_OF_WEEK) - 1;
			if (no == 0) {
				calendar.add(Calendar.DATE, -1); // 如果是周日则依旧按上一周计算
			}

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
			// The first day of next month, built from the dashed date prefix.
			String month = new StringBuilder(mons.substring(0, 8)).append("01").toString(); // 下月
			getVipNonCumulativeAmount(vipDatas, extInfo, cInfo, cInfo.getAchievType(), // achievType
					month, // generateDate
					true); // upper
			// 每季结算 -- 上级
		} else if ("quarter".equals(cInfo.getUpperAchievType())) {
			// The quarter key follows the same month-to-boundary table as vipAmountByDay.
			String date = DateFormat.convent_yyyyMMdd(new Date());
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
		// Segmented sum: every band that lies fully below the premium pays its whole width at its
		// rate, and the band holding the premium pays only the part above its start. Example:
		// bands 0–10000 at 1% and 10000–50000 at 2%, premium 30000: 10000 × 1 / 100 = 100 plus
		// 20000 × 2 / 100 = 400, so 500 before conversion, with rates "1.0,2.0,". Bands starting
		// at or above the premium add nothing, and each band is converted and truncated
		// separately.
		Integer addPayment = 0;
		for (VipAddPayment vipAddPayment : vipAddPayments) {
			if (premium > vipAddPayment.getEndValue()) {
				addPayment += Util.currencyYuanToFen(
						(vipAddPayment.getEndValue() - vipAddPayment.getStartValue()) * vipAddPayment.getChannelRate()
								/ 100)
						.intValue();
				if (vipAddPayment.getChannelRate() != null) {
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
		// Band rate on the whole premium: the band whose inclusive range holds the premium sets
		// the payment. Example: premium 30000 in band 10000–50000 at 2% gives 600 before
		// conversion. A premium outside every band pays 0 with no rate. On a shared boundary the
		// later band's amount wins and both rates are appended.
		Integer addPayment = 0;
		for (VipAddPayment vipAddPayment : vipAddPayments) {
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
		// Amounts arrive in fen and are stored as yuan; premiums, proportions and the rate strings
		// are stored unchanged. A failed save is printed and swallowed, so the caller's loop
		// continues with the next row.
		try {
			DepoistbydayInfo depoistbydayInfo = new DepoistbydayInfo();
			depoistbydayInfo.setAccount(account);
			depoistbydayInfo.setVip_code(vipCode);
			depoistbydayInfo.setVipType(vipType);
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
		// One tier-table query per call, with a fresh log number. The returned list of bands feeds
		// paymentCount1 or paymentCount2, and errors propagate to the caller's catch.
		ReqVipAddPayment reqVipAddPayment = new ReqVipAddPayment();
		reqVipAddPayment.setVipCode(vipCode);
		reqVipAddPayment.setRiskCode(riskCode);
		reqVipAddPayment.setPartnerCode(partnerCode);
		reqVipAddPayment.setTotalPremium(totalPremium);
		LogRecordInfo logRecordInfo = new LogRecordInfo();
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
		// The three ifs run in sequence on the same group, so one run can climb several levels.
		// With thresholds 10000, 50000 and 100000, a monthly fee of 60000 and level "0", the group
		// is awarded level 1, then level 2, and stops before level 3. Each step saves the new
		// level before paying, a blank level counts as "0", and groups without a monthly fee are
		// skipped.
		System.out.println("##########进入奖励金豆定时器################");
		// Thresholds are read on every run; a missing entry throws before any group is processed.
		Integer rewardLev1 = Integer.parseInt(parameter.getProperty("rewardLev1"));
		Integer rewardLev2 = Integer.parseInt(parameter.getProperty("rewardLev2"));
		Integer rewardLev3 = Integer.parseInt(parameter.getProperty("rewardLev3"));
		List<GroupInfo> list = groupMgrApi.listGrInfos();
		for (GroupInfo groupInfo : list) {
			if (groupInfo.getOwner_fee_month() != null) {
				// 达到配置的级别即进行生成的操作和消息的发送
				if (groupInfo.getOwner_fee_month() > rewardLev1
						&& ("0".equals(groupInfo.getRewardLev()) || Util.isEmpty(groupInfo.getRewardLev()))) {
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
		// Pays rewardAmt × 100 as a "reward" draw, so 50 becomes 5000, and records rewardLev × 100
		// in the sum-premium position. The VIP code is attached only for VIP flag "1". The notice
		// shows the unscaled values and goes to the app name mapped from the account's app ID,
		// using the default name when that ID is blank.
		AccountExtInfo extInfo = accountWebMgr.findAccountExt(account);
		String vipCode = null;
		if (extInfo != null && "1".equals(extInfo.getVipFlag())) {
			vipCode = extInfo.getVip_code();
		}
		walletMgrApi.saveWalletDraw(account, rewardAmt * 100, "reward", "0", null, null, null, "保费奖励", null, null,
				null, new Date(), null, null, rewardLev * 100, null, null, vipCode, null, "car", null, null, null, null);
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
		// Recomputes the level from the wallet's credit. Only when it differs from the stored
		// level does the method save it and send a notice; an unchanged level does nothing.
		AccountInfo accountInfo = accountMgrApi.findByAccount(account);
		WalletInfo walletInfo = walletMgrApi.getWallet(account);
		AccountLevel level = getLevel(walletInfo.getCredit());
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
		// Walks down from Level9, dropping one level each time the credit is at or below the
		// current level's threshold. Example: Level9 threshold 10000 and Level8 threshold 5000,
		// credit 6000: 6000 ≤ 10000 drops to Level8, 6000 ≤ 5000 fails, so the result is Level8. A
		// credit above the Level9 threshold stays Level9, and one at or below Level1's threshold
		// ends at Level0.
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
		// Looks up the threshold under the level's enum name; a missing or non-numeric entry
		// throws NumberFormatException.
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
		// Queries the order view over a new JDBC connection. Filters for channel, user, status and
		// the finish-date bounds are added only for non-blank arguments. flag "0" sums premiums
		// per channel and partner, "order" groups by order number, and any other flag returns
		// ungrouped rows; the column mapping follows the flag. On any error the exception is
		// printed and null is returned.
		Connection conn = null;
		ResultSet res = null;
		PreparedStatement pStatement = null;
		try {
			String sql;
			// flag "0" selects aggregated sums; every other flag selects per-order columns.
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
			// Grouping is added only for flag "0" and "order"; other flags return one row per view
			// row.
			if ("0".equals(flag)) {
				sqlbuBuffer.append(" group by CHANNEL_CODE,PARTNER_ID ");
			} else if ("order".equals(flag)) {
				sqlbuBuffer.append(" group by ORDER_NO ");
			}
			logger.info("最后执行视图操作的sql语句：" + sqlbuBuffer.toString());
			conn = getConnection();
			List<VipData> vipDatas = new ArrayList<VipData>();
			pStatement = conn.prepareStatement(sqlbuBuffer.toString());
			// Placeholders are bound as strings in the order they were appended, so each filter's
			// append and its params.add must stay together.
			for (int i = 0; i < params.size(); i++) {
				pStatement.setString(i + 1, params.get(i));
			}
			res = pStatement.executeQuery();
			while (res.next()) {
				VipData vipData = new VipData();
				// Column positions differ between the two select lists, so these mappings must
				// change together with the SQL above.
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
			// Resources are closed in finally, so they are released on both the return path and
			// the null path; a failing close throws out of the method.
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
		// Reached only after an exception was printed, so a null result means the query failed,
		// not that no rows matched.
		return null;
	}
	/**
	 * Compares each group's stored performance figures with figures recomputed from the order view
	 * and records every mismatch. The owner's own orders give the owner totals for all time, this
	 * week, this month and this year. The members' orders, summed over all members, give the
	 * insurance totals, and the owner's weekly, monthly and yearly statistic records are also
	 * compared with the owner figures. Counts are row counts and fees are per-row BI plus CI
	 * converted to fen. All groups share one try, so an error stops the remaining groups.
	 */
	public void checkGroup() throws ApiException {
		logger.info(DateFormat.convent_yyyyMMddHHmmss(new Date())+"###########进入核对团队数据定时器###############");
		List<GroupInfo> lst = groupMgrApi.listGrInfos();
		if (lst != null && lst.size() > 0) {
			System.out.println("系统中所有团队数量："+lst.size());
		}
		Calendar cal = Calendar.getInstance();// 日期
		String week_end = null;
		String week_sta = null;
		String month_sta = null;
		String month_end = null;
		String year_sta = null;
		String year_end = null;
		try{
			// 一周
			int dayofweek = cal.get(Calendar.DAY_OF_WEEK) - 1;
			// Week bounds are built as in vipAmountByDay: a Sunday run counts in the week that
			// ends that day, week_end is the following Monday and week_sta is this week's Monday.
			if (dayofweek == 0)
				cal.add(Calendar.DATE, -1);
			cal.add(Calendar.WEEK_OF_MONTH, 1);
			cal.set(Calendar.DAY_OF_WEEK, 2);
			// 结束一周
			week_end =DateFormat.convent_yyyyMMdd(cal.getTime()) + " 00:00:00";
			cal.add(Calendar.WEEK_OF_MONTH, -1);
			// 开始一周
			week_sta =DateFormat.convent_yyyyMMdd(cal.getTime()) + " 00:00:00";

			// 开始一月
			cal.set(Calendar.DATE, 1);
			// The month window starts on the first day of the month that contains week_sta and
			// ends one month later.
			month_sta =DateFormat.convent_yyyyMMdd(cal.getTime())
					.trim() + " 00:00:00";
			// 一月
			cal.add(Calendar.MONTH, 1);
			month_end =DateFormat.convent_yyyyMMdd(cal.getTime())
					.trim() + " 00:00:00";
			// 一年
			year_sta = cal.get(Calendar.YEAR)+ "-01-01" + " 00:00:00";
			// The year bounds come from the calendar after the month step and run from
			// "yyyy-01-01" of that year to the same day of the next year.
			cal.add(Calendar.YEAR, 1);
			year_end = cal.get(Calendar.YEAR) + "-01-01" + " 00:00:00";
			for (GroupInfo grup : lst) {
				Integer new_owner_fee = 0;// 总自留
				Integer new_owner_amt = 0;// 总自留人服
				Integer new_insur_fee = 0;// 总佣金
				Integer new_insur_amt = 0;// 总佣金人服
				Integer new_owner_fee_week = 0;// 本周自留
				Integer new_owner_amt_week = 0;// 本周自留人服
				Integer new_owner_fee_month = 0;// 本月自留
				Integer new_owner_amt_month = 0;// 本月自留人服
				Integer new_owner_fee_year = 0;// 本年自留
				Integer new_owner_amt_year = 0;// 本年自留人服
				Integer new_insur_fee_week = 0;// 本周佣金
				Integer new_insur_amt_week = 0;// 本周佣金人服
				Integer new_insur_fee_month = 0;// 本月佣金
				Integer new_insur_amt_month = 0;// 本月佣金人服
				Integer new_insur_fee_year = 0;// 本年佣金
				Integer new_insur_amt_year = 0;// 本年佣金人服

				// Stored fees are in yuan and are converted to fen so they compare as integers
				// with the recomputed totals.
				Integer old_owner_fee = Util.currencyYuanToFen(grup.getOwner_fee());// 总自留
				Integer old_owner_amt = grup.getOwner_amt();// 总自留人服
				Integer old_insur_fee = Util.currencyYuanToFen(grup.getInsurance_fee());// 总佣金
				Integer old_insur_amt = grup.getInsurance_amt();// 总佣金人服
				Integer old_owner_fee_week = Util.currencyYuanToFen(grup.getOwner_fee_week());// 本周自留
				Integer old_owner_fee_month = Util.currencyYuanToFen(grup.getOwner_fee_month());// 本月自留
				Integer old_owner_fee_year = Util.currencyYuanToFen(grup.getOwner_fee_year());// 本年自留
				Integer old_owner_amt_week = grup.getOwner_amt_week();// 本周自留人服
				Integer old_owner_amt_month = grup.getOwner_amt_month();// 本月自留人服
				Integer old_owner_amt_year = grup.getOwner_amt_year();// 本年自留人服
				Integer old_insur_fee_week = Util.currencyYuanToFen(grup.getInsurance_fee_per_week());// 本周佣金
				Integer old_insur_fee_month = Util.currencyYuanToFen(grup.getInsurance_fee_per_month());// 本月佣金
				Integer old_insur_fee_year = Util.currencyYuanToFen(grup.getInsurance_fee_per_year());// 本年佣金
				Integer old_insur_amt_week = grup.getInsurance_amt_per_week();// 本周佣金人服
				Integer old_insur_amt_month = grup.getInsurance_amt_per_month();// 本月佣金人服
				Integer old_insur_amt_year = grup.getInsurance_amt_per_year();// 本年佣金人服

				// Null date bounds return every order of the owner with status "5".
				List<VipData> vipDatas = this.getSumViewData(null,grup.getAccount(), "5", null,null,"1");
				logger.info("###################后台核对数据查询视图返回结果数："+vipDatas.size()+"当前账号："+grup.getAccount());
				if (vipDatas != null && vipDatas.size() > 0) {
					new_owner_amt = vipDatas.size();
					for (VipData vipData : vipDatas) {
						new_owner_fee+= Util.currencyYuanToFen((vipData.getBiPremium()==null?0.0:vipData.getBiPremium().doubleValue())+(vipData.getCiPremium()==null?0.0:vipData.getCiPremium().doubleValue())).intValue();
					}
				}

				// saveReconcilition itself drops equal pairs, so the explicit checks here and the
				// unconditional calls below behave the same way.
				if(!old_owner_fee.equals(new_owner_fee)){
					this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","ownerPre","0",old_owner_fee,new_owner_fee,new_owner_fee-old_owner_fee,false,null,false,null);
				}

				if(!old_owner_amt.equals(new_owner_amt)){
					this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","ownerAmt","0",old_owner_amt,new_owner_amt,new_owner_amt-old_owner_amt,false,null,false,null);
				}

				// 获取当前团队本周自留数据
				List<VipData> vipData = this.getSumViewData(null,grup.getAccount(), "5", week_end,week_sta,"1");
				logger.info("#########后台和对数据获取个人本周本周数据："+vipData.size());
				if(vipData != null && vipData.size() > 0){
					new_owner_amt_week = vipData.size();
					for (VipData vip : vipData) {
						new_owner_fee_week +=  Util.currencyYuanToFen((vip.getBiPremium() == null?0.0:vip.getBiPremium().doubleValue())+(vip.getCiPremium() == null?0.0:vip.getCiPremium().doubleValue())).intValue();
					}
				}
				// The difference is new minus old: a stored 1200.00 (120000 fen) against a
				// recomputed 118000 fen records −2000.
				this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","owner_fee_week_g","0",old_owner_fee_week,new_owner_fee_week,new_owner_fee_week-old_owner_fee_week,false,null,false,null);
				this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","owner_amt_week_g","0",old_owner_amt_week,new_owner_amt_week,new_owner_amt_week-old_owner_amt_week,false,null,false,null);

				// 获取当前团队本月个人自留数据
				vipData = this.getSumViewData(null,grup.getAccount(), "5", month_end,month_sta,"1");
				logger.info("#########后台和对数据获取个人本月本月数据："+vipData.size());
				if(vipData != null && vipData.size() > 0){
					new_owner_amt_month = vipData.size();
					for (VipData vip : vipData) {
						new_owner_fee_month+= Util.currencyYuanToFen((vip.getBiPremium() == null?0.0:vip.getBiPremium().doubleValue())+(vip.getCiPremium() == null?0.0:vip.getCiPremium().doubleValue())).intValue();
					}
				}
				this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","owner_fee_month_g","0",old_owner_fee_month,new_owner_fee_month,new_owner_fee_month-old_owner_fee_month,false,null,false,null);
				this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","owner_amt_month_g","0",old_owner_amt_month,new_owner_amt_month,new_owner_amt_month-old_owner_amt_month,false,null,false,null);

				// 获取当前团队本年个人自留数据
				vipData = this.getSumViewData(null,grup.getAccount(), "5", year_end,year_sta,"1");
				logger.info("#########后台和对数据获取个人本年本年数据："+vipData.size());
				if(vipData != null && vipData.size() > 0){
					new_owner_amt_year = vipData.size();
					for (VipData vip : vipData) {
						new_owner_fee_year+= Util.currencyYuanToFen((vip.getBiPremium() == null?0.0:vip.getBiPremium().doubleValue())+(vip.getCiPremium() == null?0.0:vip.getCiPremium().doubleValue())).intValue();
					}
				}
				this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","owner_fee_year_g","0",old_owner_fee_year,new_owner_fee_year,new_owner_fee_year-old_owner_fee_year,false,null,false,null);
				this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","owner_amt_year_g","0",old_owner_amt_year,new_owner_amt_year,new_owner_amt_year-old_owner_amt_year,false,null,false,null);

				// 获取成员总数据
				List<GroupMemberInfo> groupMemberInfos = groupMgrApi.listGroupMembers(grup.getGroup_no(), null, null, null, null);
				// Member totals accumulate over every member of the group before being compared
				// once, with four view queries per member.
				logger.info("当前账号："+grup.getAccount()+" 的成员数："+groupMemberInfos.size());
				for(GroupMemberInfo groupMemberInfo:groupMemberInfos){
					List<VipData> vin = this.getSumViewData(null,groupMemberInfo.getAccount(), "5", null,null,"1");
					logger.info("##############当前成员总数据："+groupMemberInfo.getAccount()+"，获取结果集："+vin.size());
					if (vin != null && vin.size() > 0) {
						new_insur_amt=new_insur_amt+vin.size();
						for (VipData vins : vin) {
							new_insur_fee+= Util.currencyYuanToFen((vins.getBiPremium()==null?0.0:vins.getBiPremium().doubleValue())+(vins.getCiPremium()==null?0.0:vins.getCiPremium().doubleValue())).intValue();
						}
					}
					List<VipData> vipDataSon = this.getSumViewData(null,groupMemberInfo.getAccount(), "5", week_end,week_sta,"1");
					logger.info("##############获取当前成员本周数据："+groupMemberInfo.getAccount()+"，获取结果集："+vipDataSon.size());
					if(vipDataSon != null && vipDataSon.size() > 0){
						new_insur_amt_week+=vipDataSon.size();
						for (VipData vinss: vipDataSon) {
							new_insur_fee_week+= Util.currencyYuanToFen((vinss.getBiPremium()==null?0.0:vinss.getBiPremium().doubleValue())+(vinss.getCiPremium()==null?0.0:vinss.getCiPremium().doubleValue())).intValue();
						}
					}
					vipDataSon = this.getSumViewData(null,groupMemberInfo.getAccount(), "5", month_end,month_sta,"1");
					logger.info("##############获取当前成员本月数据："+groupMemberInfo.getAccount()+"，获取结果集："+vipDataSon.size());
					if(vipDataSon != null && vipDataSon.size() > 0){
						new_insur_amt_month+=vipDataSon.size();
						for (VipData vinss: vipDataSon) {
							new_insur_fee_month+= Util.currencyYuanToFen((vinss.getBiPremium()==null?0.0:vinss.getBiPremium().doubleValue())+(vinss.getCiPremium()==null?0.0:vinss.getCiPremium().doubleValue())).intValue();
						}
					}
					vipDataSon = this.getSumViewData(null,groupMemberInfo.getAccount(), "5", year_end,year_sta,"1");
					logger.info("##############获取当前成员本年数据："+groupMemberInfo.getAccount()+"，获取结果集："+vipDataSon.size());
					if(vipDataSon != null && vipDataSon.size() > 0){
						new_insur_amt_year+=vipDataSon.size();
						for (VipData vins: vipDataSon) {
							new_insur_fee_year+= Util.currencyYuanToFen((vins.getBiPremium()==null?0.0:vins.getBiPremium().doubleValue())+(vins.getCiPremium()==null?0.0:vins.getCiPremium().doubleValue())).intValue();
						}
					}
				}
				this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","insurPre","0",old_insur_fee,new_insur_fee,new_insur_fee-old_insur_fee,false,null,false,null);
				this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","insurAmt","0",old_insur_amt,new_insur_amt,new_insur_amt-old_insur_amt,false,null,false,null);
				this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","insur_fee_week_g","0",old_insur_fee_week,new_insur_fee_week,new_insur_fee_week-old_insur_fee_week,false,null,false,null);
				this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","insur_amt_week_g","0",old_insur_amt_week,new_insur_amt_week,new_insur_amt_week-old_insur_amt_week,false,null,false,null);
				this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","insur_fee_month_g","0",old_insur_fee_month,new_insur_fee_month,new_insur_fee_month-old_insur_fee_month,false,null,false,null);
				this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","insur_amt_month_g","0",old_insur_amt_month,new_insur_amt_month,new_insur_amt_month-old_insur_amt_month,false,null,false,null);
				this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","insur_fee_year_g","0",old_insur_fee_year,new_insur_fee_year,new_insur_fee_year-old_insur_fee_year,false,null,false,null);
				this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","insur_amt_year_g","0",old_insur_amt_year,new_insur_amt_year,new_insur_amt_year-old_insur_amt_year,false,null,false,null);
				// 获取sta表中的业绩统计数据
				List<String> dateList = this.getTimes();
				// getTimes keys: index 0 is the week, 1 the month and 2 the year. Every statistic
				// record found for a key is compared with the matching owner figures.
				List<PerformanceStaInfo> perWeek = groupMgrApi.getStaInfosByAccount(grup.getAccount(), dateList.get(0));
				List<PerformanceStaInfo> perMonth = groupMgrApi.getStaInfosByAccount(grup.getAccount(), dateList.get(1));
				List<PerformanceStaInfo> perYear = groupMgrApi.getStaInfosByAccount(grup.getAccount(), dateList.get(2));
				logger.info("个人业绩统计数：周："+perWeek+"，月："+perMonth+"，年："+perYear);
				for(PerformanceStaInfo staInfo:perWeek){
					// Statistic records hold fees in yuan, which are converted to fen before
					// comparing; counts compare directly.
					this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","owner_amt_week_s","0",staInfo.getInsurance_amt(),new_owner_amt_week,new_owner_amt_week-(staInfo.getInsurance_amt()==null?0:staInfo.getInsurance_amt()),false,null,false,null);
					this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","owner_fee_week_s","0",Util.currencyYuanToFen(staInfo.getInsurance_fee()),new_owner_fee_week,new_owner_fee_week-Util.currencyYuanToFen(staInfo.getInsurance_fee()),false,null,false,null);
				}
				for(PerformanceStaInfo staInfo:perMonth){
					this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","owner_amt_month_s","0",staInfo.getInsurance_amt(),new_owner_amt_month,new_owner_amt_month-(staInfo.getInsurance_amt()==null?0:staInfo.getInsurance_amt()),false,null,false,null);
					this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","owner_fee_month_s","0",Util.currencyYuanToFen(staInfo.getInsurance_fee()),new_owner_fee_month,new_owner_fee_month-Util.currencyYuanToFen(staInfo.getInsurance_fee()),false,null,false,null);
				}
				for(PerformanceStaInfo staInfo:perYear){
					this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","owner_amt_year_s","0",staInfo.getInsurance_amt(),new_owner_amt_year,new_owner_amt_year-(staInfo.getInsurance_amt()==null?0:staInfo.getInsurance_amt()),false,null,false,null);
					this.saveReconcilition(OpenID.generateOpenId(),grup.getAccount(),DateFormat.convent_yyyyMMddHHmmss(new Date()),"group","owner_fee_year_s","0",Util.currencyYuanToFen(staInfo.getInsurance_fee()),new_owner_fee_year,new_owner_fee_year-Util.currencyYuanToFen(staInfo.getInsurance_fee()),false,null,false,null);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Full-range run: with both dates null, checkGoldAll uses reconciliation mode "0".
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
		// Reconciles stored gold and credit entries against amounts recomputed from the rules. For
		// each order in range, the order is fetched again and the commission and point rules are
		// asked per premium part. Each deposit and credit of the order then goes to getReconcili
		// with the rate that matches its type. Afterwards, every finished view order that has no
		// local deposit is recorded as missing. Any error ends the run.
		logger.info("#################核对金豆数据公共接口###############");

		// Deposit orders in the date range; null bounds are passed through for a full run.
		List<DepoistInfo> depoistInfos = walletMgrApi.orderIds(null, stareDate, endDate);
		logger.info("获取系统中所有订单：" + depoistInfos.size());

		Double prices = null;
		Double premiumBI = 0.0;
		Double premiumCI = 0.0;
		String insuranceFlagBI = "O";
		String insuranceFlagCI = "O";
		String flag = null;

		try {
			// flag becomes the reconciliation mode stored on each record: "0" only when both dates
			// are blank.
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
					// Gross premiums are used here, with a null part counted as 0.0.
					premiumBI = (resItem.getSumPremiumBI() == null) ? 0.0 : resItem.getSumPremiumBI();
					premiumCI = (resItem.getSumPremiumCI() == null) ? 0.0 : resItem.getSumPremiumCI();
					// Which car value is sent as the price depends on the partner code: the
					// purchase price for one code, the fair value for the other.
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
				// The commission rules, asked per part, supply the recommend rates used for shared
				// deposits; the owner case does not use them.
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
				
				// The point rules, asked per part, supply the rates for credit entries, taken from
				// the first userIntegrals entry.
				ResIntegralRegulation resIntegralBI = this.regulationPoints(triggerLink, riskCodeBI, resItem.getPartnerCode(),
						resItem.getCityCode(), resItem.getSumPremiumBI(), prices, insuranceFlagBI);
				ResIntegralRegulation resIntegralCI = this.regulationPoints(triggerLink, riskCodeCI, resItem.getPartnerCode(),
						resItem.getCityCode(), resItem.getSumPremiumCI(), prices, insuranceFlagCI);
				

				// All deposits recorded for this order, dispatched by type below.
				List<DepoistInfo> depoists = walletMgrApi.findByOrderno(null, depoistInfo.getOrderid(), null, null, null);
				for (DepoistInfo depoist : depoists) {
					Double ownerRateBI = 0.0;// BI个人金豆比例
					Double ownerRateCI = 0.0;// CI个人金豆比例
					// Owner deposits are checked with rule rates of 0.0, so only the deposit's own
					// proportions can give a non-zero recomputed amount.
					if ("owner".equals(depoist.getType())) {
						ReconciliationInfo recInfowner = walletMgrApi.findRecon(null, depoist.getOrderid(), "ownerGold");
						// An existing reconciliation for this order and attribute only gets its
						// date refreshed; its amount is not recomputed.
						if (recInfowner != null) {
							recInfowner.setReconDate(DateFormat.convent_yyyyMMddHHmmss(new Date()));
							walletMgrApi.updateReconcil(recInfowner);
						} else {
							this.getReconcili(depoist.getAccount(), Util.currencyYuanToFen(depoist.getAmount()),
									depoist.getBiProportion(), depoist.getCiProportion(), premiumBI, premiumCI,
									ownerRateBI, ownerRateCI, "gold", "ownerGold", depoist.getOrderid(), flag);
						}
					}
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
				// Credit entries have no existing-record check: every run recomputes them, and
				// saveReconcilition keeps only mismatches.
				List<CreditInfo> creditInfos = walletMgrApi.listCredit(null, depoistInfo.getOrderid(), null, null);
				for (CreditInfo creditInfo : creditInfos) {
					if ("owner".equals(creditInfo.getType())) {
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
				List<DepoistInfo> deps = walletMgrApi.findByOrderno(null, vipData.getOrderNo(), null, null, null);
				// Missing orders are saved through saveReconWallet, which stores unconditionally,
				// with zero amounts, the view's user id and a fixed remark.
				if (deps == null || deps.size() < 1) {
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
		// Example: BI proportion 15 on premium 1000 gives 150.0, and a null CI proportion with
		// rule rate 4 on premium 300 gives 12.0. Each part is converted to fen and summed, and the
		// record stores new minus old. A null proportion together with a null rule rate throws and
		// is printed, and nothing is saved.
		Integer newAmount = 0;
		try {
		String recomMode;
		if ("0".equals(flag)) {
			recomMode = "0";
		} else {
			recomMode = "1";
		}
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
		// Compares each account's wallet buckets with sums of its deposit and withdrawal records,
		// and checks three internal sums. Bucket comparisons go through saveReconcilition and keep
		// only mismatches. Two of the internal checks use saveReconWallet, which stores whenever
		// its condition holds. All accounts share one try, so an error ends the run.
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
				// Wallet balances are in yuan and are converted to fen before comparing.
				WalletInfo walletInfo = walletMgrApi.getWallet(acc.getAccount());// 钱包余额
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
				// Deposit sums by type; the null type in the line above gives the overall total.
				DepoistInfo depoistOwner = walletMgrApi.sumDepoistInfo(acc.getAccount(), "owner");
				DepoistInfo depoistShared = walletMgrApi.sumDepoistInfo(acc.getAccount(), "shared");
				DepoistInfo depoistReward = walletMgrApi.sumDepoistInfo(acc.getAccount(), "reward");
				DepoistInfo depoistCorrect = walletMgrApi.sumDepoistInfo(acc.getAccount(), "correct");
				DepoistInfo depoistVip = walletMgrApi.sumDepoistInfo(acc.getAccount(), "vip");

				// The six saves after this log compare each bucket with its deposit sum, and the
				// withdrawal bucket with the withdrawal sum as returned.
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
					// Example: a vip balance of 100.0 with 60.0 paid and 40.0 surplus matches, and
					// nothing is recorded.
					this.saveReconWallet(OpenID.generateOpenId(), acc.getAccount(),
							DateFormat.convent_yyyyMMddHHmmss(new Date()), "wallet", "vip_surplus_pay", "0",
							wInfoVip.getAmount(), Util.currencyYuanToFen(depoistVip.getAmount()),
							Util.currencyYuanToFen(depoistVip.getAmount()) - wInfoVip.getAmount(), false, null, false,
							null);
				}
				// 总额与各分项之和不一致
				if (!walletInfo.getBal_total().equals(walletInfo.getBal_self() + walletInfo.getBal_shared()
						+ walletInfo.getBal_reward() + walletInfo.getBal_vip() + walletInfo.getBal_correct())) {
					// Stores the wallet total against the all-type deposit sum when the total
					// differs from the five bucket balances added together.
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
					// When the check fails, the expected balance is the deposit total less
					// withdrawals, reward and vip: 500.0 − 100.0 − 50.0 − 30.0 = 320.0, compared
					// in fen with the stored balance.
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
			e.printStackTrace();
		}
	}

	/**
	 * Writes one reconciliation result back. For reconType "group" it sets the group field named
	 * by reconAttri, saves the group, then rewrites every weekly, monthly and yearly statistic
	 * record of the account. "gold" saves a correction draw of difAmount, and "wallet" sets the
	 * matching balance. Fee values arrive in fen and are stored in yuan, while counts are stored
	 * as given. Any error is printed and swallowed.
	 */
	@Override
	public void modifyData(String account, String reconType, String reconAttri, Integer newAmount, Integer oldAmount,
			Integer difAmount, String orderid) throws ApiException {
		logger.info("#############进入修改对账数据方法：账号：" + account + "，对账类型：" + reconType + "，对账明细：" + reconAttri + "，新额度："
				+ newAmount);
		try {
			// The group is looked up even for gold and wallet corrections, but group changes apply
			// only when a group exists.
			GroupInfo groupInfo = groupMgrApi.getGroupInfo(null, account, null);
			if ("group".equals(reconType) && groupInfo != null) {// 修改集团中的账户数据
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
				// The group is saved even when reconAttri matched none of the fields.
				groupMgrApi.updateGroup(groupInfo);

				// 修改本周，本月，本年的汇总表
				List<String> strs = getTimes();
				List<PerformanceStaInfo> staInfoWeeks = groupMgrApi.getStaInfosByAccount(account, strs.get(0));// 本周集合
				List<PerformanceStaInfo> staInfoMonths = groupMgrApi.getStaInfosByAccount(account, strs.get(1));// 本月集合
				List<PerformanceStaInfo> staInfoYears = groupMgrApi.getStaInfosByAccount(account, strs.get(2));// 本年集合

				PerformanceStaInfo staInfoWeek = new PerformanceStaInfo();
				PerformanceStaInfo staInfoMonth = new PerformanceStaInfo();
				PerformanceStaInfo staInfoYear = new PerformanceStaInfo();

				// Each statistic record is copied into one reused object, the value is set only
				// when reconAttri names that period, and the copy is saved. Records of other
				// periods are saved back unchanged.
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

			// Example: old 15000 and new 15500 give a difAmount of 500, saved as a correction draw
			// that copies the original deposit's partner, owner, plate, date and proportions, with
			// "1" where normal draws pass "0". Nothing is saved when the original deposit is
			// missing, and credit attributes change nothing.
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
			// The wallet is fetched on every call, but only reconType "wallet" modifies it.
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
				// Sets the vip balance to the new amount, the paid part to the old amount and the
				// surplus to their difference: new 10000 and old 6000 fen give 100.00, 60.00 and
				// 40.00.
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
	 * Callers in this file always pass false for isSame and isSuccess. A null old amount throws
	 * inside the try and is printed, so nothing is stored for it.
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
	 * Stores unconditionally and lets exceptions propagate, unlike saveReconcilition. Callers use
	 * it where a condition has already been checked or where a record is always wanted.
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
		List<String> times = new ArrayList<>();//分别是本周，本月，本年
		try {
			String sta_date = DateFormat.convent_yyyyMMddHHmmss(new Date());
			Calendar cal = Calendar.getInstance();
			cal.setTime(DateFormat.convent_yyyyMMdd(sta_date));
			// On Sunday the date steps back to Saturday before Monday is chosen, so the week key
			// is the Monday six days earlier whether the calendar starts its week on Sunday or on
			// Monday. The month and year keys are cut from the dashed date text. An exception is
			// printed, and the returned list may then hold fewer than three keys.
			int num = cal.get(Calendar.DAY_OF_WEEK) - 1;
			if (num == 0) {
				cal.add(Calendar.DATE, -1);// 如果在周日，把时间挑到周六内统计
				sta_date = DateFormat.convent_yyyyMMdd(cal.getTime());
			}
			cal.setTime(DateFormat.convent_yyyyMMdd(sta_date));
			cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
			String year = sta_date.substring(0, 4) + "0000";
			String month = sta_date.substring(0, 4) + sta_date.substring(5, 7) + "00";
			String week = DateFormat.convent_yyyyMMdd(cal.getTime()).replace("-", "");
			times.add(week);times.add(month);times.add(year);
			logger.info("本年本月本周时间：" + year + "，" + month + "，" + week + "，返回时间集合：" + times.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return times;
	}
	
	/**
	 * 非车落地
	 * @throws Exception 
	 */
	@Override
	public void accidentPayment(String orderno) throws Exception{
		//是否到账户
		Boolean isFlag = true;
		
		// Credits a settled non-car order. The net premium is chosen as for car orders, and one
		// commission rule gives the buyer, recommend and upper recommend rates. When the order
		// carries a rule expense, fixed amounts are saved first through
		// saveAccidentCalculationPayment and isFlag becomes false, so calculationPayment then
		// records points and notices but no rate-based draw. The upline list is read as in
		// updatePayment. The order fetch can throw; later errors are printed and swallowed.
		ReqAccidentItem reqAccidentItem = new ReqAccidentItem();
		reqAccidentItem.setOrderNo(orderno);
		ResAccidentItem resItem =  sinoSoftMgr.reqAccidentItem(reqAccidentItem, url2, null);
		
		
		Double sumPremium = 0.00;
		try{		
			// The net premium is used only when the tax flag is "1" and the net value is positive.
			// Otherwise gross is used, which may be null and is then passed as 0.00.
			if( "1".equals(resItem.getPremiumTaxFlag()) && (resItem.getSumPurePremium() != null && resItem.getSumPurePremium() > 0.00) ){
				sumPremium  =  resItem.getSumPurePremium();	
			}else{
				sumPremium = resItem.getSumPremium();
			}	
			
			// The non-car commission rule gets the order's own risk code, policy-nature "N" and no
			// price or vehicle data.
			ResBrokerageRegulation resBro = regulationCommission(resItem.getUserId(), expenseType, triggerLink, 
					resItem.getRiskCode(), resItem.getPartnerCode(), resItem.getCityCode(), null, sumPremium, 
					null, "N", null, null, null, null, null, null, null, null);
			
			Double rate = 0.00;
			Double recommendRate = 0.00;
			Double recommendUpperRate = 0.00;
			// With no commission response every rate stays 0.00, so the rate-based payment is 0
			// and no draw or notice follows.
			if(resBro != null){
				rate = resBro.getSumRate() == null ? 0.00 : resBro.getSumRate();	//总比例
				recommendRate = resBro.getRecommendRate() == null ? 0.00 : resBro.getRecommendRate(); //上级比例
				recommendUpperRate = resBro.getRecommendUpperRate() == null ? 0.00 : resBro.getRecommendUpperRate();	//上上级比例
			}

			//获取用户信息
			AccountInfo accountInfo = accountMgrApi.getUserBasicInfo(resItem.getUserId());
			
			//返回积分调控
			ResIntegralRegulation resIntegr = regulationPoints(orderno, resItem.getRiskCode(), resItem.getPartnerCode(), 
					resItem.getCityCode(), sumPremium, null, "N");
			
			// The plate number comes from the first car in the list when there is one; otherwise
			// it stays null.
			String licenseNo =null;
			if(resItem.getCarList() != null && resItem.getCarList().size() > 0 && resItem.getCarList().get(0) != null){
				licenseNo = resItem.getCarList().get(0).getLicenseNo();  //车牌号
			}

			//有规则费用时，按规则费用保存车主金豆
			if(!Util.isEmpty(resItem.getRuleExpense()) && !"0.00".equals(resItem.getRuleExpense())){
				// The rule expense is converted from a yuan string to fen and passed as the first
				// fixed amount; a value such as "35.50" is converted by Util.currencyYuanToFen and
				// saved as one draw.
				saveAccidentCalculationPayment(resItem.getUserId(), sumPremium == null ? 0.00:sumPremium, 
						null, orderno, rate, null, resItem.getPartnerCode(), null, null, 
						resItem.getRiskCode(), licenseNo, new Date(), "owner", accountInfo, 
						sumPremium == null ? 0.00:sumPremium, resItem.getCityCode(), "nocar", null, null, Util.currencyYuanToFen(
								Double.valueOf(Util.isEmpty(resItem.getRuleExpense()) ? "0":resItem.getRuleExpense())), null);
				//如果车主参与，则分享的时候不需要将金豆返回到账户
				isFlag = false;
			}
			//计算车主金豆与积分
			calculationPayment(resItem.getUserId(), sumPremium == null ? 0.00:sumPremium, 
					null, orderno, rate, null, resIntegr != null && resIntegr.getUserIntegrals() != null?resIntegr.getUserIntegrals().get(0).getUserRate():null, null, 
					resItem.getPartnerCode(), null, null, resItem.getRiskCode(), licenseNo, new Date(), "owner", "land", null, accountInfo, 
					null, sumPremium == null ? 0.00:sumPremium, resItem.getCityCode(), "nocar", null, null, isFlag, null);
			
			/**********一级用户分享**********/
			//查询上级用户
			List<String> listUser = accountMgrApi.listUpAccount(resItem.getUserId(), 2);
			logger.info("非车落地生成金豆，查询上级个数："+ listUser.size());
			String drawType = "";
			if(listUser != null && listUser.size() > 0){
				logger.info("账户一级分享计算金豆以及积分" + listUser.get(0) + "，订单号：" + orderno);
				//默认情况下，直接分享为sharedOne,如果下单账户是VIP则为vipOne
				AccountExtInfo extInfo = accountWebMgr.findAccountExt(accountInfo.getAccount());
				// As in updatePayment, the buyer's VIP flag, not the sharer's, picks "vipOne" or
				// "sharedOne".
				if(extInfo != null){
					if(("1").equals(extInfo.getVipFlag()) || ("2").equals(extInfo.getVipFlag())){
						drawType = "vipOne";
					}else{
						drawType = "sharedOne";
					}
				}else{
					drawType = "sharedOne";
				}
				// The fixed recommend expense is paid only when the buyer's rule expense was paid;
				// otherwise the sharer is paid by rate in calculationPayment.
				if(!isFlag){
					//车主已参与时，按推荐费用保存一级分享者金豆
					saveAccidentCalculationPayment(listUser.get(0), sumPremium == null ? 0.00:sumPremium, 
							null, orderno, recommendRate, null, resItem.getPartnerCode(), resItem.getUserId(), null, 
							resItem.getRiskCode(), licenseNo, new Date(), drawType, accountInfo, 
							sumPremium == null ? 0.00:sumPremium, resItem.getCityCode(), "nocar", null, null, Util.currencyYuanToFen(
									Double.valueOf(Util.isEmpty(resItem.getRecommendExpense()) ? "0" : resItem.getRecommendExpense())), null);
				}
				//计算一级分享者金豆与积分
				calculationPayment(listUser.get(0), sumPremium == null ? 0.00:sumPremium, 
						null, orderno, recommendRate, null, resIntegr!=null && resIntegr.getUserIntegrals() != null?resIntegr.getUserIntegrals().get(0).getRecommendRate():null, null, 
						resItem.getPartnerCode(), resItem.getUserId(), null, resItem.getRiskCode(), licenseNo, new Date(), drawType, "land", null, accountInfo, 
						 null, sumPremium == null ? 0.00:sumPremium, resItem.getCityCode(), "nocar", null, null, isFlag, null);
			}
			
			/**********二级分享**********/
			if(listUser != null && listUser.size() > 1){
				logger.info("账户二级分享计算金豆以及积分" + listUser.get(1) + "，订单号：" + orderno);
				
				//默认情况下，间接分享为sharedTwo,如果下单账户是VIP则为vipTwo
				AccountExtInfo extInfo = accountWebMgr.findAccountExt(accountInfo.getAccount());
				if(extInfo != null){
					if(("1").equals(extInfo.getVipFlag()) || ("2").equals(extInfo.getVipFlag())){
						drawType = "vipTwo";
					}else{
						drawType = "sharedTwo";
					}
				}else{
					drawType = "sharedTwo";
				}
				if(!isFlag){
					//车主已参与时，按上上级推荐费用保存二级分享者金豆
					saveAccidentCalculationPayment(listUser.get(1), sumPremium == null ? 0.00:sumPremium, 
							null, orderno, recommendUpperRate, null, resItem.getPartnerCode(), resItem.getUserId(), null, 
							resItem.getRiskCode(), licenseNo, new Date(), drawType, accountInfo, 
							sumPremium == null ? 0.00:sumPremium, resItem.getCityCode(), "nocar", null, null, Util.currencyYuanToFen(
									Double.valueOf(Util.isEmpty(resItem.getRecommendUpperExpense()) ? "0" : resItem.getRecommendUpperExpense())), null);
				}
				//计算二级分享者金豆与积分
				calculationPayment(listUser.get(1), sumPremium == null ? 0.00:sumPremium, 
						null, orderno, recommendUpperRate, null, resIntegr!=null && resIntegr.getUserIntegrals() != null?resIntegr.getUserIntegrals().get(0).getRecommendUpperRate():null, null, 
						resItem.getPartnerCode(), resItem.getUserId(), null, resItem.getRiskCode(), licenseNo, new Date(), drawType, "land", null, accountInfo, 
						 null, sumPremium == null ? 0.00:sumPremium, resItem.getCityCode(), "nocar", null, null, isFlag, null);
			}

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * "W" 只有交强保费
	 * "X" 险别代码都在 B、AB、M、BZ 之内
	 * "Y" 不含 A、AA 险别
	 * "Z" 含 B 险别
	 * "O" 其他
	 * 第二项为 B 险别的保额
	 * 
	 * @param sumPremiumBI
	 * @param sumPremiumCI
	 * @param kindLists
	 * @return
	 */
	@Override
	public List<String> getInsureFalg(Double sumPremiumBI, Double sumPremiumCI, List<KindList> kindLists) throws ApiException {
		// Classifies the order's coverage kinds into a code plus the B-kind amount, tested in
		// priority X, then Y, then Z. Kinds B (amount 500000) and BZ give ["X", "500000.0"]; A and
		// B give ["Z", "500000.0"]; only M, or an empty list, gives ["X", "0.0"]. When BI is
		// absent and CI is positive, "W" and null are added first and the kind loop still appends
		// its own pair, giving four entries.
		List<String> strs = new ArrayList<String>();
		System.out.println("返回的险别组合个数：" + (kindLists == null ? 0 : kindLists.size()) + "商业保费：" + sumPremiumBI + "，交强保费：" + sumPremiumCI);
		if ((sumPremiumBI == null || sumPremiumBI <= 0.00) && sumPremiumCI != null && sumPremiumCI > 0.00) {
			strs.add("W");
			strs.add(null);
		}
		Boolean f1 = true;
		Boolean f2 = true;
		Boolean f3 = false;
		Double amount = 0.00;
		for (KindList kindList : kindLists) {
			logger.info("当前险别名称与代码：" + kindList.getKindName() + "，" + kindList.getKindCode());
			if (!"B".equals(kindList.getKindCode()) && !"AB".equals(kindList.getKindCode())
					&& !"M".equals(kindList.getKindCode()) && !"BZ".equals(kindList.getKindCode())) {
				f1 = false;
			}
			if ("A".equals(kindList.getKindCode()) || "AA".equals(kindList.getKindCode())) {
				f2 = false;
			}
			if ("B".equals(kindList.getKindCode())) {
				f3 = true;
				amount = kindList.getAmount();
			}
		}
		if (f1) {
			strs.add("X");
			strs.add(amount + "");
		} else if (f2) {
			strs.add("Y");
			strs.add(amount + "");
		} else if (f3) {
			strs.add("Z");
			strs.add(amount +"");
		} else {
			strs.add("O");
			strs.add(null);
		}
		return strs;
	}
	
	/**
	 * 保存非车落地金豆
	 * @param account
	 * @param premiumBI
	 * @param premiumCI
	 * @param orderno
	 * @param paymentRateBI
	 * @param paymentRateCI
	 * @param partnerCode
	 * @param shared_account
	 * @param partnerName
	 * @param carOwner
	 * @param licenseNo
	 * @param prdDate
	 * @param drawType
	 * @param acc
	 * @throws Exception
	 */
	public void saveAccidentCalculationPayment(String account, Double premiumBI, Double premiumCI, String orderno,
			Double paymentRateBI, Double paymentRateCI, String partnerCode, String shared_account,String partnerName, 
			String carOwner,String licenseNo,Date prdDate, String drawType, AccountInfo acc, Double sumPremium, String cityCode, 
			String accidenType, Double channelRateBI, Double channelRateCI,Integer biInt_Payment,Integer ciInt_Payment) throws Exception {
		// Saves a draw of fixed fen amounts instead of rate-based ones: the non-null parts are
		// added and, when the sum is positive, stored through saveWalletDrawCar with the earner's
		// VIP code and app ID. No points, coupons or notices come from here, and the rate
		// arguments are only recorded on the draw.
		logger.info("账号：" + account + "的佣金接口,商业保费：" + premiumBI + ",交强保费" + premiumCI + ",订单号：" + orderno +
				"，商业比例：" + paymentRateBI + "，交强比例" + paymentRateCI + ",商业大V占比：" + channelRateBI + ",交强大V占比：" + channelRateCI);
		//汇总商业与交强金豆，存入金豆账户
		Integer int_Payment = 0;
		if(biInt_Payment!=null||ciInt_Payment!=null){
			if(biInt_Payment!=null){
				int_Payment= int_Payment+ biInt_Payment;
			}
			if(ciInt_Payment!=null){
				int_Payment= int_Payment+ ciInt_Payment;
			}
			//会员码
			String vipCode = null;
			AccountExtInfo extInfo = accountWebMgr.findAccountExt(account);
			if(extInfo!=null){
				vipCode = extInfo.getVip_code();
			}
			//appId
			String appID = null;
			AccountInfo accInfo = accountMgrApi.findByAccount(account);
			if(accInfo != null){
				appID  = accInfo.getAppID();
			}

			logger.info("最终入库金豆：" + int_Payment);
			if(int_Payment!=null && int_Payment > 0){
				walletMgrApi.saveWalletDrawCar(account, int_Payment, drawType, "0", orderno,
						partnerCode,null,shared_account,partnerName,carOwner,licenseNo,prdDate, Util.currencyYuanToFen(premiumBI),
						Util.currencyYuanToFen(premiumCI),  Util.currencyYuanToFen(sumPremium), paymentRateBI, paymentRateCI, 
						vipCode,cityCode,accidenType, appID,channelRateBI,channelRateCI,null,null,null,null);
				String [] accounts = { account};
			}
		}
	}
    
    /**
     * 提现校验定时器
     	校验订单提现方案-唯一性
     	校验每一类的清单和汇总值的对应关系
     */
    @Scheduled(cron="0 0 2 * * *")
    public void withdrawCheck() throws ApiException {
		// Runs daily at 02:00 and performs three checks over the window from yesterday to today,
		// each in its own try so one failing check does not stop the next. The checks cover
		// duplicate deposits per order and type, withdrawal sums, and wallet buckets against
		// deposit sums. Findings collect in one list, which is saved once, at the end of the third
		// block.
		logger.info("###########进入提现校验定时器###############");
		WithdrawCheckMessageReq req=new WithdrawCheckMessageReq();
		Calendar cal = Calendar.getInstance();
		String endDate=DateFormat.convent_yyyyMMdd(new Date());//今日
		cal.add(Calendar.DATE,-1);
        String startDate=DateFormat.convent_yyyyMMdd(cal.getTime());//昨日
		req.setCheckDateSta(startDate);//开始时间默认是昨日
		req.setCheckDateEnd(endDate);

		List<WithdrawCheckMessageInfo> result=new ArrayList<WithdrawCheckMessageInfo>();
		try {
		   //校验同一个订单下 提现类型-更改金豆唯一性
			logger.info("###########校验订单金豆唯一性###############");
			// Each returned duplicate group becomes one finding whose reason gives the order, the
			// type and the count.
			List<WithdrawUniqueCheckInfo>list =walletMgrApi.getWithDrawUniqueCheckInfos(req);
			int i=0;
			for(WithdrawUniqueCheckInfo withdrawUniqueCheckInfo :list){
				System.out.println("总计："+list.size()+",当前："+(++i));
				WithdrawCheckMessageInfo withdrawCheckMessageInfo=new WithdrawCheckMessageInfo();
				withdrawCheckMessageInfo.setAccount(withdrawUniqueCheckInfo.getAccount());
				withdrawCheckMessageInfo.setOrderid(withdrawUniqueCheckInfo.getOrderid());
				withdrawCheckMessageInfo.setCheckType("订单金豆生成唯一性");
				withdrawCheckMessageInfo.setType(withdrawUniqueCheckInfo.getType());
				withdrawCheckMessageInfo.setReason("订单"+withdrawCheckMessageInfo.getOrderid()+"类型："+withdrawCheckMessageInfo.getType()+"有"+withdrawUniqueCheckInfo.getCount()+"条记录");
				result.add(withdrawCheckMessageInfo);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			logger.info("###########提现数据校验###############");
			List<WithdrawCheckInfo> list=walletMgrApi.getWithdrawCheckInfo(req);
			int i=0;
			for(WithdrawCheckInfo withdrawCheckInfo :list){
				System.out.println("总计："+list.size()+",当前："+(++i));
				// A record is added when the other three terms do not sum to zero. A deposit of
				// −500 with reward surplus 300 and vip surplus 200 gives a sum equal to the
				// balance, so no record is added.
				int sumLeft=withdrawCheckInfo.getDepamount()+withdrawCheckInfo.getSumbalance()+withdrawCheckInfo.getBal_reward_surplus()+withdrawCheckInfo.getBal_vip_surplus();
				if(sumLeft!=withdrawCheckInfo.getSumbalance()) {//提取金额与各剩余金额之和不为零时记录
					WithdrawCheckMessageInfo withdrawCheckMessageInfo=new WithdrawCheckMessageInfo();
					withdrawCheckMessageInfo.setAccount(withdrawCheckInfo.getAccount());
					withdrawCheckMessageInfo.setCheckDate(new Date());
					withdrawCheckMessageInfo.setCheckType("提现数据校验");
					withdrawCheckMessageInfo.setType("");
					withdrawCheckMessageInfo.setReason("");
					logger.info(withdrawCheckMessageInfo.toString());
					result.add(withdrawCheckMessageInfo);
				}
			}
		}  catch (Exception e) {
			e.printStackTrace();
		}

		try {
			logger.info("###########校验每一类的清单和汇总值的对应关系###############");
			// cal still holds yesterday here, so this range matches the window above.
			List<WithdrawCheckDepoistInfo> list =walletMgrApi.listWithdrawCheckDepoistInfos(DateFormat.convent_yyyyMMdd(cal.getTime()),endDate);

			int i=0;
			for(WithdrawCheckDepoistInfo withdrawCheckDepoistInfo: list){
				System.out.println("总计："+list.size()+",当前："+(++i));
				WalletInfo walletInfo=walletMgrApi.getWallet(withdrawCheckDepoistInfo.getAccount());
				String checkType2="佣金-钱包表数据核对";
				// Each of the four buckets produces a finding, with both values in the reason,
				// when the deposit check value and the wallet value are not equal.
				if(!withdrawCheckDepoistInfo.getBal_selfCheck().equals(walletInfo.getBal_self())){
					WithdrawCheckMessageInfo withdrawCheckMessageInfo=new WithdrawCheckMessageInfo();
					withdrawCheckMessageInfo.setAccount(walletInfo.getAccount());
					withdrawCheckMessageInfo.setType("bal_self");
					withdrawCheckMessageInfo.setCheckType(checkType2);
					withdrawCheckMessageInfo.setCheckDate(new Date());
					withdrawCheckMessageInfo.setReason("depoist:"+withdrawCheckDepoistInfo.getBal_selfCheck()+",wallet:"+walletInfo.getBal_self());
					result.add(withdrawCheckMessageInfo);
				}

				if(!withdrawCheckDepoistInfo.getBal_sharedCheck().equals(walletInfo.getBal_shared())){
					WithdrawCheckMessageInfo withdrawCheckMessageInfo=new WithdrawCheckMessageInfo();
					withdrawCheckMessageInfo.setAccount(walletInfo.getAccount());
					withdrawCheckMessageInfo.setType("bal_shared");
					withdrawCheckMessageInfo.setCheckType(checkType2);
					withdrawCheckMessageInfo.setCheckDate(new Date());
					withdrawCheckMessageInfo.setReason("depoist:"+withdrawCheckDepoistInfo.getBal_sharedCheck()+",wallet:"+walletInfo.getBal_shared());
					result.add(withdrawCheckMessageInfo);
				}

				if(!withdrawCheckDepoistInfo.getBal_vipCheck().equals(walletInfo.getBal_vip())){
					WithdrawCheckMessageInfo withdrawCheckMessageInfo=new WithdrawCheckMessageInfo();
					withdrawCheckMessageInfo.setAccount(walletInfo.getAccount());
					withdrawCheckMessageInfo.setType("bal_vip");
					withdrawCheckMessageInfo.setCheckType(checkType2);
					withdrawCheckMessageInfo.setCheckDate(new Date());
					withdrawCheckMessageInfo.setReason("depoist:"+withdrawCheckDepoistInfo.getBal_vipCheck()+",wallet:"+walletInfo.getBal_vip());
					result.add(withdrawCheckMessageInfo);
				}


				if(!withdrawCheckDepoistInfo.getBal_rewardCheck().equals(walletInfo.getBal_reward())){
					WithdrawCheckMessageInfo withdrawCheckMessageInfo=new WithdrawCheckMessageInfo();
					withdrawCheckMessageInfo.setAccount(walletInfo.getAccount());
					withdrawCheckMessageInfo.setType("bal_reward");
					withdrawCheckMessageInfo.setCheckType(checkType2);
					withdrawCheckMessageInfo.setCheckDate(new Date());
					withdrawCheckMessageInfo.setReason("depoist:"+withdrawCheckDepoistInfo.getBal_rewardCheck()+",wallet:"+walletInfo.getBal_reward());
					result.add(withdrawCheckMessageInfo);
				}

				// A negative balance is flagged only when the correction balance is positive.
				if(walletInfo.getBalance()<0&&walletInfo.getBal_correct()>0){
					WithdrawCheckMessageInfo withdrawCheckMessageInfo=new WithdrawCheckMessageInfo();
					withdrawCheckMessageInfo.setAccount(walletInfo.getAccount());
					withdrawCheckMessageInfo.setCheckType("提现总金额大于钱包总金额");
					withdrawCheckMessageInfo.setType("");
					withdrawCheckMessageInfo.setCheckDate(new Date());
					withdrawCheckMessageInfo.setReason("");
					logger.info(withdrawCheckMessageInfo.toString());
					result.add(withdrawCheckMessageInfo);
				}

			}

			walletMgrApi.saveWithdrawCheckInfo(result);

		}catch (Exception e) {
			e.printStackTrace();
		}
		logger.info("###########进入提现校验定时任务结束###############");
	}

	/**
	 * 往金豆临时表里面添加数据，用于双十一活动
	 * */
	public void createDepoistTmp() throws ApiException {

		// Adds a fixed-rate reward for each deposit returned under "selfFlag". Every order is
		// fetched again, the net premium is preferred as elsewhere, and each positive premium part
		// pays 4.5%. Two reward draws are written per order, one carrying the order's
		// self-purchase flag and one with null in that position. Each order has its own try, so a
		// failure skips only that order.
		logger.info("###########双十一活动进入定时生成金豆临时表###############");
		List<DepoistInfo> depoistInfos =walletMgrApi.getDepoistByDate("selfFlag");
		System.out.println("打印查询的生成奖励的订单"+ JSON.toJSONString(depoistInfos));
		if(depoistInfos==null||depoistInfos.size()==-1){//没有查询到则不生成，直接返回
			return;
		}else{
			System.out.println("进入生成奖励金豆");
			for (DepoistInfo depoistInfo:depoistInfos){
				String orderNo=depoistInfo.getOrderid();//单号
				Double sumPremiumBI=0.0;//BI保费，有不含税金额时优先取不含税金额
				Double  sumPremiumCI=0.0;//CI保费，有不含税金额时优先取不含税金额
				ReqOrderItem req=new ReqOrderItem();
				req.setOrderNo(orderNo);
				ResOrderItem res = null;
                 try{
                    res=sinoSoftMgr.reqOrderItem(req,url,null);
                    String finishDate= res.getFinishDate();//保单支付时间
                    // The net premium is preferred under tax flag "1" exactly as in updatePayment.
                    sumPremiumBI= "1".equals(res.getPremiumTaxFlag()) && res.getSumPurePremiumBI()!=null &&res.getSumPurePremiumBI()>0.0?res.getSumPurePremiumBI():res.getSumPremiumBI();
				    sumPremiumCI="1".equals(res.getPremiumTaxFlag()) && res.getSumPurePremiumCI()!=null &&res.getSumPurePremiumCI()>0.0?res.getSumPurePremiumCI():res.getSumPremiumCI() ;
					Double rewardRateBI=0.0;
					Double rewardRateCI=0.0;
					Integer reward_payment=0;
                    {
						// Example: BI 1000 gives 45.0 and CI 300 gives 13.5 before conversion. A
						// null or zero part adds nothing and keeps its rate at 0.0 on the draw.
						if(sumPremiumBI!=null&&sumPremiumBI>0) {//如果BI保费有值且大于0，则计算奖励
							rewardRateBI = 4.5; // 奖励比例
							reward_payment += Util.currencyYuanToFen(sumPremiumBI * rewardRateBI / 100).intValue();
						}
						if(sumPremiumCI!=null&&sumPremiumCI>0) {//如果CI保费有值且大于0，则计算奖励
							rewardRateCI=4.5;
                            reward_payment+=Util.currencyYuanToFen(sumPremiumCI * rewardRateCI / 100).intValue();//生成奖励额
						}
					}
				System.out.println("生成临时表奖励金豆 #########："+reward_payment);
				if(reward_payment!=null&&reward_payment>0){
					walletMgrApi.saveWalletDrawCar(depoistInfo.getAccount(),reward_payment,"reward","0",orderNo,
							depoistInfo.getParter_no(),"双十一活动",res.getSelfFlag(),//自购标识
							depoistInfo.getPartnerName(),depoistInfo.getCarOwner(),
							depoistInfo.getLicenseNo(),new Date(),
							Util.currencyYuanToFen(sumPremiumBI),
							Util.currencyYuanToFen(sumPremiumCI),
							Util.currencyYuanToFen(sumPremiumBI+sumPremiumCI),
							rewardRateBI,rewardRateCI,depoistInfo.getVip_cod(),depoistInfo.getCityCode(),
							"car",depoistInfo.getAppID(),
							null,null,null,null,null,
							finishDate);


					walletMgrApi.saveWalletDrawCar(depoistInfo.getAccount(),reward_payment,"reward","0",orderNo,
							depoistInfo.getParter_no(),"双十一活动",null,//自购标识
							depoistInfo.getPartnerName(),depoistInfo.getCarOwner(),
							depoistInfo.getLicenseNo(),new Date(),
							Util.currencyYuanToFen(sumPremiumBI),
							Util.currencyYuanToFen(sumPremiumCI),
							Util.currencyYuanToFen(sumPremiumBI+sumPremiumCI),
							rewardRateBI,rewardRateCI,depoistInfo.getVip_cod(),depoistInfo.getCityCode(),
							"car",depoistInfo.getAppID(),
							null,null,null,null,null,
							finishDate);
				}
                 }catch (Exception e){
                     e.printStackTrace();
                 }

			}
		}
	}

    /**
	 * 仅用于测试的数据库连接
	 * @return 数据库连接，失败时为null
	 */
	private static Connection getConnectionOnlyForTest() {
		String driver = "com.mysql.jdbc.Driver";
		String url = "jdbc:mysql://203.0.113.10:3306/telnedex";
		String user = "root";
		String password = "<db-password>";
		Connection conn = null;
		try {
			Class.forName( driver );
			conn = DriverManager.getConnection( url, user, password );
			logger.info("##########MySql数据库远程连接成功！");
		} catch ( ClassNotFoundException e ) {
			e.printStackTrace();
		}catch (SQLException e){
			e.printStackTrace();
		}
		return conn;

	}
	
	/**
	 * 用于从视图读取相应的数据并转换成相应的对象列表--统计
	 * @param sumDate
	 * @return
	 */
	@Override
	public List<SumBusiness> getSumBusinessFromView(String sumDate) throws Exception{
		// Reads one row per city and partner for the day given by the first ten characters of
		// sumDate, defaulting to yesterday. Premium sums are rounded to two decimals, and
		// create_gold adds every expense column: rule, recommend and upper recommend for both
		// parts, car-ship tax and silverAmount. Errors are printed and null is returned.
		Connection conn=null;
		ResultSet res=null;
		PreparedStatement pStatement =null;
		// ".##" rounds half-even to at most two decimals and drops a leading zero: 1234.567 gives
		// "1234.57" and 0.5 gives ".5", which Double.valueOf still parses.
		DecimalFormat df = new DecimalFormat(".##");
		try {
			//根据条件获取相应的数据即可
			String strTradDateEnd;
			// A supplied date is used as given; without one, yesterday's timestamp is used.
			if(!Util.isEmpty(sumDate)){
				strTradDateEnd=sumDate;
			}else{
				Calendar cal=Calendar.getInstance();
                cal.add(Calendar.DATE,-1);
                Date time = cal.getTime();
				strTradDateEnd=DateFormat.convent_yyyyMMddHHmmss(time);//默认获取昨日的数据
				System.out.println("输入日期为空，查询昨日的日期！"+strTradDateEnd);
			}
			String sql=" select partner_id,partner_name,order_city,finish_date,sum(ci_premium),sum(bi_premium),sum(carship_premium),sum(rule_expense_bi),"+
					"sum(rule_expense_ci),sum(recommend_expense_bi),sum(recommend_expense_ci),sum(recommend_upper_expense_bi),sum(recommend_upper_expense_ci)," +
					"sum(carshiptax_expense),sum(silverAmount)  from order_account_view where 1=1 "+" and left(finish_date,10) = ?  group by order_city ,partner_id ";
			StringBuffer sqlbuBuffer=new StringBuffer(sql);

			logger.info("最后执行视图操作的sql语句："+sqlbuBuffer.toString());
			logger.info("当前显示时间： "+strTradDateEnd.substring(0,10));

			conn=getConnection();

			List<SumBusiness> sbs=new ArrayList<>();

			pStatement = conn.prepareStatement(sqlbuBuffer.toString());
			// Only the date part is bound and matched against left(finish_date,10), so the time in
			// sumDate does not matter.
			pStatement.setString(1, strTradDateEnd.substring(0,10));
			res = pStatement.executeQuery();
			while (res.next()) {
				SumBusiness sb=new SumBusiness();
				sb.setPartnerid(res.getString(1));
                sb.setPartnerName(res.getString(2));
				sb.setProvince(res.getString(3));
				// The summary date is midnight of the row's own finish date.
				sb.setSumDate(DateFormat.convent_yyyyMMdd000000(!Util.isEmpty(res.getString(4).substring(0,10)+" 00:00:00")?res.getString(4).substring(0,10)+" 00:00:00" :strTradDateEnd.substring(0,10)+" 00:00:00"));
				Double ci_premium =Double.valueOf(df.format(res.getDouble(5)));
				Double bi_premium =Double.valueOf(df.format(res.getDouble(6)));
				Double sumPremium=Double.valueOf(df.format(ci_premium+bi_premium));
				sb.setSumPremium(Double.valueOf(df.format(sumPremium)));//累计保费
				// Columns 8 through 15, the expense sums including silverAmount, add up to
				// create_gold.
				sb.setCreate_gold(Double.valueOf(df.format(res.getDouble(8)
						+res.getDouble(9)+res.getDouble(10)+res.getDouble(11)+res.getDouble(12)+
						res.getDouble(13)+res.getDouble(14)+res.getDouble(15))));//累计生成金豆
				sbs.add(sb);
			}
			logger.info("########中科软视图返回结果集个数："+sbs.size());
			return sbs;
		}catch (SQLException e){
			logger.info("MySql操作错误:"+e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null){
				conn.close();
			}
			if (pStatement != null){
				pStatement.close();
			}
			if (res != null){
				res.close();
			}
		}
		return null;

	}
	

	/**
	 * Writes yesterday's rows from getSumBusinessFromView into sumbusiness. Each row is enriched
	 * with the day-wide gold figures from getForSumBusiness and with partner-specific fee fields.
	 * Partners other than the two handled codes keep the fee fields unset, and exceptions
	 * propagate to the caller.
	 */
	@Override
	public void updateSumBusiness() throws Exception {
		System.out.println("###########定时更新sumbusiness表数据###############");
		List<SumBusiness> list2 = new ArrayList<SumBusiness>();
		List<SumBusinessExtInfo> listofsbe = new ArrayList<SumBusinessExtInfo>();
		
		Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
		Date time = cal.getTime();
		String strTradDateEnd = DateFormat.convent_yyyyMMddHHmmss(time); 
        
		System.out.println("输入日期为空，查询昨日的日期！" + strTradDateEnd);
		// Day-wide gold figures, fetched once for yesterday and copied onto every partner and city
		// row.
		SumBusinessExtInfo sbe = walletWebMgr.getForSumBusiness(strTradDateEnd);
		
		list2 = this.getSumBusinessFromView(strTradDateEnd);
		
		new DecimalFormat("0.00");
		
	
		System.out.println("");

		for (SumBusiness sb : list2) {//对上面存储的数据进行处理
			SumBusinessExtInfo sbei = new SumBusinessExtInfo();
			BeanUtils.copyProperties(sb,sbei);
			sbei.setV_gold(sbe.getV_gold());
			sbei.setReward_gold(sbe.getReward_gold());
			sbei.setDocument_gold(sbe.getDocument_gold());
			sbei.setDepoist_gold(sbe.getDepoist_gold());
			// Example for the first code: create_gold 900 gives a fee with tax of 900 / 0.9 =
			// 1000.00, and sumPremium 10000 gives 100.00. The cost is (1000 + 100) / 0.99 × 0.01 =
			// 11.11, and each value is rounded half up to two places.
			if("CPIC".equals(sb.getPartnerid())){
				sbei.setFeeWithTax((new BigDecimal(sb.getCreate_gold() / 0.9)).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
				sbei.setFeeForTecSrv((new BigDecimal((sb.getSumPremium() * 0.01))).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
				sbei.setGeneration_cost((new BigDecimal(((sb.getCreate_gold() / 0.9 +(sb.getSumPremium() * 0.01))/0.99) * 0.01).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue()));
			}
			// Second code: create_gold 870 gives 870 / 0.87 = 1000.00, and the other two fields
			// are 0.0.
			if("CAIC".equals(sb.getPartnerid())){
				sbei.setFeeWithTax((new BigDecimal(sb.getCreate_gold() / 0.87)).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
				sbei.setFeeForTecSrv(0.0);
				sbei.setGeneration_cost(0.0);		
			}
			listofsbe.add(sbei);
		}
		for(SumBusinessExtInfo value :listofsbe) {
			walletWebMgr.insertDateToSumbusiness(value);
		}
		logger.info("sumbusiness表添加数据完成！");
	
	}
	
	/**
	 * Runs daily at 05:30 and writes yesterday's rows into newsumbusiness. Each row gets the
	 * day-wide withdraw figures and a non-document gold value from the partner-plus-city map, 0.0
	 * when absent, which replaces the value read from the view. It also gets a technical premium
	 * at a partner-specific rate and the gross profit and taxes derived from the close premium.
	 */
	@Override
	@Scheduled(cron = "0 30 5 * * *")
	public void updateNewSumBusiness() throws Exception {
		System.out.println("###########定时更新Newsumbusiness表数据###############");
		
		List<NewSumBusiness> list2 = new ArrayList<NewSumBusiness>();
		List<NewSumBusinessExtInfo> listofsbe = new ArrayList<NewSumBusinessExtInfo>();
		
		Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
		Date time = cal.getTime();
		String strTradDateEnd = DateFormat.convent_yyyyMMddHHmmss(time); 
        
		System.out.println("输入日期为空，查询昨日的日期！" + strTradDateEnd);
		// Day-wide withdraw figures for yesterday, shared by every row.
		NewSumBusinessInfo sbe = walletWebMgr.getForNewSumBusiness(strTradDateEnd);
		
		list2 = this.getNewSumBusinessFromView(strTradDateEnd);
		
		DecimalFormat df = new DecimalFormat("0.00");
		
	
		System.out.println("");
		// Non-document gold per partner and city for yesterday.
		HashMap<String, Double> map = walletWebMgr.getNodocumentGoldOfDepoist(strTradDateEnd);

		for (NewSumBusiness sb : list2) {//对上面存储的数据进行处理
			NewSumBusinessExtInfo sbei = new NewSumBusinessExtInfo();
			BeanUtils.copyProperties(sb,sbei);
			sbei.setWithdraw_gold((new BigDecimal(sbe.getWithdraw_gold())).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
			sbei.setSumNoWithdraw_gold((new BigDecimal(sbe.getSumNoWithdraw_gold())).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
			// The map key is the partner id followed by the city code, with no separator.
			String key = sb.getPartnerid() + sb.getCityCode();
			Double Nodocument_gold = 0.0;
			if(map.containsKey(key)) {
				Nodocument_gold = map.get(key);
			}
			sbei.setNodocument_gold((new BigDecimal(Nodocument_gold)).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
			// Gross-profit example at rate 0.01: close 10000, document gold 500 and non-document
			// 200 give a technical premium of 100; 9900 × 0.06 / 1.06 ≈ 560.38, times 0.11 ≈
			// 61.64. That makes 10000 − 500 − 200 − 100 − 560.38 − 61.64 = 8577.98. The second
			// code uses 0.003 and 0.997, and any other partner uses the 0.01 formula.
			if("CPIC".equals(sb.getPartnerid())){
				sbei.setMedi_premium((new BigDecimal((sb.getClosePremium() * 0.01))).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
				sbei.setGross_profit((new BigDecimal(sb.getClosePremium()-sb.getDocument_gold()-Nodocument_gold-(sb.getClosePremium()*0.01)-(sb.getClosePremium()*0.99)*0.06/1.06-(sb.getClosePremium()*0.99)*0.06/1.06*0.11).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue()));
			}
			else if ("CAIC".equals(sb.getPartnerid())) {
				sbei.setMedi_premium((new BigDecimal((sb.getClosePremium() * 0.003))).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
				sbei.setGross_profit((new BigDecimal(sb.getClosePremium()-sb.getDocument_gold()-Nodocument_gold-(sb.getClosePremium()*0.003)-(sb.getClosePremium()*0.997)*0.06/1.06-(sb.getClosePremium()*0.997)*0.06/1.06*0.11).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue()));
			}
			else {
				sbei.setMedi_premium((new BigDecimal((sb.getClosePremium() * 0.01))).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
				sbei.setGross_profit((new BigDecimal(sb.getClosePremium()-sb.getDocument_gold()-Nodocument_gold-(sb.getClosePremium()*0.01)-(sb.getClosePremium()*0.99)*0.06/1.06-(sb.getClosePremium()*0.99)*0.06/1.06*0.11).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue()));
			}
		
			Double close = sbei.getClosePremium() == null?0.0:sbei.getClosePremium(); //获取收入保费
			Double Medi = sbei.getMedi_premium() == null?0.0:sbei.getMedi_premium(); //获取技术保费
			
			// Recomputed from the rounded fields: (10000 − 100) × 0.06 / 1.06 formats as 560.38,
			// and 560.38 × 0.11 formats as 61.64.
			Double valueT = Double.valueOf(df.format(((close - Medi) *0.06/1.06))); //6%/1.06的增值税
			Double superT = Double.valueOf(df.format(valueT * 0.11)); //11%的附加税
			
			sbei.setValueAdded_Tax(valueT); //增值税
			sbei.setSuper_Tax(superT); //附加税
			listofsbe.add(sbei);
		}
		for(NewSumBusinessExtInfo value :listofsbe) {
			walletWebMgr.insertDateToNewSumbusiness(value);
		}
		logger.info("newsumbusiness表添加数据完成！");
	}
	

	@Override
	public List<NewSumBusiness> getNewSumBusinessFromView(String sumDate) throws Exception {
		// Same day query as getSumBusinessFromView with two extra sums: the settlement amount,
		// stored as the close premium, and vip_amount, which is added only into document gold.
		// Example: expense columns totalling 800 and a vip amount of 200 give document gold 1000
		// and non-document gold 800.
		Connection conn = null;
		ResultSet res = null;
		PreparedStatement pStatement = null;
		DecimalFormat df = new DecimalFormat(".##");
		try {
			String strTradDateEnd = null;
			
			if (!Util.isEmpty(sumDate)) {
				
				strTradDateEnd = sumDate;

			} else {
				Calendar cal = Calendar.getInstance();
		        cal.add(Calendar.DATE, -1);
				Date time = cal.getTime();
				strTradDateEnd = DateFormat.convent_yyyyMMddHHmmss(time); 
		        
				System.out.println("输入日期为空，查询昨日的日期！" + strTradDateEnd);
			}
			
			// Same grouping and day filter as the sumbusiness query, plus the settlement and vip
			// amount sums in columns 16 and 17.
			String sql = " select partner_id,partner_name,order_city,finish_date,sum(ci_premium),sum(bi_premium),sum(carship_premium),sum(rule_expense_bi),sum(rule_expense_ci),sum(recommend_expense_bi),sum(recommend_expense_ci),sum(recommend_upper_expense_bi),sum(recommend_upper_expense_ci),sum(carshiptax_expense),sum(silverAmount),sum(sum_settlement_amount),sum(vip_amount) ";

			sql += " from order_account_view";
			sql += " where 1=1 ";

		
			sql += " and left(finish_date,10) = ? ";

			sql += " group by order_city ,partner_id ";

			
			StringBuffer sqlbuBuffer = new StringBuffer(sql);
			logger.info("最后执行视图操作的sql语句：" + sqlbuBuffer.toString());
			logger.info("当前显示时间： " + strTradDateEnd.substring(0, 10));

			conn = this.getConnection();
			List<NewSumBusiness> sbs = new ArrayList<>();

			pStatement = conn.prepareStatement(sqlbuBuffer.toString());
			pStatement.setString(1, strTradDateEnd.substring(0, 10));
			res = pStatement.executeQuery();
			while (res.next()) {//向对象中循环添加数据
				NewSumBusiness sb = new NewSumBusiness();//创建实例化对象
				sb.setPartnerid(res.getString(1));
				sb.setPartnerName(res.getString(2));
				sb.setCityCode(res.getString(3));
				sb.setSumDate(DateFormat.convent_yyyyMMdd000000(!Util.isEmpty(res.getString(4).substring(0,10)+" 00:00:00")?res.getString(4).substring(0,10)+" 00:00:00":strTradDateEnd.substring(0,10)+" 00:00:00"));
				Double ci_premium = Double.valueOf(df.format(res.getDouble(5)));
				Double bi_premium = Double.valueOf(df.format(res.getDouble(6)));
				Double sumPremium = Double.valueOf(df.format(ci_premium + bi_premium));
				sb.setSumPremium(Double.valueOf(df.format(sumPremium)));//保费
				sb.setDocument_gold(Double.valueOf(df.format(res.getDouble(8) + res.getDouble(9) + res
						.getDouble(10) + res.getDouble(11) + res.getDouble(12) + res.getDouble(13) + res
						.getDouble(14) + res.getDouble(15) + res.getDouble(17))));
				sb.setNodocument_gold(Double.valueOf(df.format(res.getDouble(8) + res.getDouble(9) + res
						.getDouble(10) + res.getDouble(11) + res.getDouble(12) + res.getDouble(13) + res
						.getDouble(14) + res.getDouble(15))));
				
				// Column 16, the settlement sum, becomes the close premium used for the profit and
				// tax figures.
				sb.setClosePremium(Double.valueOf(df.format(res.getDouble(16))));
				sbs.add(sb);
			}
			
			logger.info("########中科软视图返回结果集个数："+sbs.size());

			return sbs;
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

	/**
	 * Runs daily at 00:30 and writes one MaPremiumSum row for each order-report group returned for
	 * yesterday. Manager fields are copied from the VIP's channel settings only when at least one
	 * of them is non-blank. Province and city names come from code lookups.
	 */
	@Override
	@Scheduled(cron = "0 30 0 * * *")
	public void updateMaPremiumSum() throws Exception{
		System.out.println("###########定时更新MaPremiumSum表数据###############");
		
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE,-1);
		Date time = cal.getTime();
		String strTradDateEnd = DateFormat.convent_yyyyMMdd(time);
		
		System.out.println("输入日期为空，查询昨日的日期！" + strTradDateEnd);
		
		new HashMap<>();
		
		// One call returns both lists for yesterday, under the "orderReports" and "count" keys.
		// The two lists are read by the same index, so they must have the same length and order.
		Map<String,Object> map = walletWebMgr.getMaPremiumSumFromOrder(null, null, null, strTradDateEnd, null);
		
		@SuppressWarnings("unchecked") 
		List<OrderReportInfo> orderReportInfos = (List<OrderReportInfo>) map.get("orderReports");
		@SuppressWarnings("unchecked")
		List<Integer> orderReportCounts = (List<Integer>) map.get("count");
		List<MaPremiumSumInfo>  list = new ArrayList<>();
		for(int i = 0;i <orderReportInfos.size();i++){
			MaPremiumSumInfo maPremiumSumInfo = new MaPremiumSumInfo();
			
			ChannelSetInfo channelSetInfo = null;
			// Channel settings are looked up only for a non-blank VIP code.
			if(!"".equals(orderReportInfos.get(i).getVipCode())&&!Util.isEmpty(orderReportInfos.get(i).getVipCode())){
				channelSetInfo = accountWebMgr.findByVipCode(orderReportInfos.get(i).getVipCode());
			}
			if(channelSetInfo !=null && (!Util.isEmpty(channelSetInfo.getMaLoginCode())||!Util.isEmpty(channelSetInfo.getMaName())
					|| !Util.isEmpty(channelSetInfo.getMaCellphone()) ||!Util.isEmpty(channelSetInfo.getUniInsuranceCode()))){
				maPremiumSumInfo.setMaLoginCode(channelSetInfo.getMaLoginCode());
				maPremiumSumInfo.setMaName(channelSetInfo.getMaName());
				maPremiumSumInfo.setMaCellphone(channelSetInfo.getMaCellphone());
				maPremiumSumInfo.setUniInsuranceCode(channelSetInfo.getUniInsuranceCode());
				maPremiumSumInfo.setVipCode(channelSetInfo.getVipCode());
				maPremiumSumInfo.setVipName(channelSetInfo.getVipName());
			}
			
			// The province code is the first two characters of the city code plus "0000": "123456"
			// gives "120000".
			String provinceCode = orderReportInfos.get(i).getCityCode().substring(0, 2) + "0000";
			ProvinceInfo provinceInfo = accountWebMgr.findProByCode(provinceCode);
			maPremiumSumInfo.setProvinceCode(provinceInfo.getCode());
			maPremiumSumInfo.setProvinceName(provinceInfo.getName());
			String cityCode = orderReportInfos.get(i).getCityCode();
			CityInfo cityInfo = accountWebMgr.findCityByCode(cityCode);
			maPremiumSumInfo.setCityCode(cityInfo.getCode());
			maPremiumSumInfo.setCityName(cityInfo.getName());
			
			maPremiumSumInfo.setVipSumPremium(orderReportInfos.get(i).getSumPremium());
			// The order count comes from the parallel count list at the same index.
			maPremiumSumInfo.setVipOrderNum(orderReportCounts.get(i).toString());
			
			maPremiumSumInfo.setFinishDate(DateFormat.convent_yyyyMMdd(orderReportInfos.get(i).getFinishDate()));
			maPremiumSumInfo.setPartnerCode(orderReportInfos.get(i).getPartnerCode());
			list.add(maPremiumSumInfo);
		}
		for(MaPremiumSumInfo info : list) {
			walletWebMgr.insertDateToMaPremiumSum(info);
		}
		logger.info("###########MaPremiumSum表添加完成！###############");
	}
}
