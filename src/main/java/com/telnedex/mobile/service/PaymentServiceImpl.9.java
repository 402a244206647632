package com.telnedex.mobile.service;
import com.telnedex.account.api.AccountExtInfo;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.account.api.AccountWebMgr;
import com.telnedex.common.ApiException;
import com.telnedex.common.Util;
import com.telnedex.mobile.basic.SinoSoftMgr;
import com.telnedex.mobile.basic.request.ReqAccidentItem;
import com.telnedex.mobile.basic.response.KindList;
import com.telnedex.mobile.basic.response.ResAccidentItem;
import com.telnedex.mobile.basic.response.ResBrokerageRegulation;
import com.telnedex.mobile.basic.response.ResIntegralRegulation;
import com.telnedex.wallet.api.WalletMgrApi;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PaymentServiceImpl implements PaymentService {
	
	protected static final Logger logger = LoggerFactory.getLogger(PaymentServiceImpl.class);
	
	@Autowired
	private AccountMgrApi accountMgrApi;
	
	@Autowired
	private AccountWebMgr accountWebMgr;
	
	@Autowired
	private SinoSoftMgr sinoSoftMgr;
	
	@Autowired
	private WalletMgrApi walletMgrApi;
	
	/**
	 * These field initializers run once when the bean is built, so later property changes are not
	 * seen.
	 */
	private String url2 = setting.getProperty("AccidentURL");
	
	String expenseType = parameter.getProperty("expenseType");
	
	String triggerLink= parameter.getProperty("triggerLink");
	
	/**
	 * 非车落地
	 * @throws Exception 
	 */
	@Override
	public void accidentPayment(String orderno) throws Exception{
		//是否到账户
		Boolean isFlag = true;
		
		ReqAccidentItem reqAccidentItem = new ReqAccidentItem();
		reqAccidentItem.setOrderNo(orderno);
		ResAccidentItem resItem =  sinoSoftMgr.reqAccidentItem(reqAccidentItem, url2, null);
		
		
		Double sumPremium = 0.00;
		try{		
			// The pure premium is used only when the tax flag is "1" and the pure amount is
			// positive. Otherwise the gross premium is used, and that may be null.
			if( "1".equals(resItem.getPremiumTaxFlag()) && (resItem.getSumPurePremium() != null && resItem.getSumPurePremium() > 0.00) ){
				sumPremium  =  resItem.getSumPurePremium();	
			}else{
				sumPremium = resItem.getSumPremium();
			}	
			
			ResBrokerageRegulation resBro = regulationCommission(resItem.getUserId(), expenseType, triggerLink, 
					resItem.getRiskCode(), resItem.getPartnerCode(), resItem.getCityCode(), null, sumPremium, 
					null, "N", null, null, null, null, null, null, null, null);
			
			Double rate = 0.00;
			Double recommendRate = 0.00;
			Double recommendUpperRate = 0.00;
			if(resBro != null){
				// A missing ratio, or a missing regulation result, counts as 0 so the payment
				// calls never receive null rates.
				rate = resBro.getSumRate() == null ? 0.00 : resBro.getSumRate();	//总比例
				recommendRate = resBro.getRecommendRate() == null ? 0.00 : resBro.getRecommendRate(); //上级比例
				recommendUpperRate = resBro.getRecommendUpperRate() == null ? 0.00 : resBro.getRecommendUpperRate();	//上上级比例
			}

			//获取用户信息
			AccountInfo accountInfo = accountMgrApi.getUserBasicInfo(resItem.getUserId());
			
			//返回积分调控
			ResIntegralRegulation resIntegr = regulationPoints(orderno, resItem.getRiskCode(), resItem.getPartnerCode(), 
					resItem.getCityCode(), sumPremium, null, "N");
			
			String licenseNo =null;
			// Only the first car's plate number is recorded.
			if(resItem.getCarList() != null && resItem.getCarList().size() > 0 && resItem.getCarList().get(0) != null){
				licenseNo = resItem.getCarList().get(0).getLicenseNo();  //车牌号
			}

			//有规则费用时，按规则费用保存车主金豆
			if(!Util.isEmpty(resItem.getRuleExpense()) && !"0.00".equals(resItem.getRuleExpense())){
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
				if(extInfo != null){
					if(("1").equals(extInfo.getVipFlag()) || ("2").equals(extInfo.getVipFlag())){
						drawType = "vipOne";
					}else{
						drawType = "sharedOne";
					}
				}else{
					drawType = "sharedOne";
				}
				// isFlag is false only when a non-zero rule expense exists. In that case each
				// upline is first credited its fixed recommend expense, and calculationPayment
				// still runs afterwards with isFlag false.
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
		List<String> strs = new ArrayList<String>();
		System.out.println("返回的险别组合个数：" + (kindLists == null ? 0 : kindLists.size()) + "商业保费：" + sumPremiumBI + "，交强保费：" + sumPremiumCI);
		// This pair is added before the loop runs, so an order with only compulsory premium
		// returns four entries, "W" and null followed by the kind-based pair.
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
				// If several kinds have code "B", the last one's amount is kept.
				amount = kindList.getAmount();
			}
		}
		// The checks run in the order X, Y, Z, O. An empty kind list leaves f1 true and yields "X"
		// with "0.0".
		if (f1) {
			strs.add("X");
			// The amount is stringified, so a missing B amount gives "0.0", and a null amount
			// gives "null".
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
		logger.info("账号：" + account + "的佣金接口,商业保费：" + premiumBI + ",交强保费" + premiumCI + ",订单号：" + orderno +
				"，商业比例：" + paymentRateBI + "，交强比例" + paymentRateCI + ",商业大V占比：" + channelRateBI + ",交强大V占比：" + channelRateCI);
		//汇总商业与交强金豆，存入金豆账户
		Integer int_Payment = 0;
		// Nothing is stored unless at least one of the two amounts is given. A null amount counts
		// as 0 in the sum.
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
			// Only a positive total is written, so a rule expense such as "0" (which passes the
			// "0.00" check) stores nothing.
			if(int_Payment!=null && int_Payment > 0){
				// Premiums are passed in yuan and converted here, while int_Payment is already the
				// converted amount from the caller.
				walletMgrApi.saveWalletDrawCar(account, int_Payment, drawType, "0", orderno,
						partnerCode,null,shared_account,partnerName,carOwner,licenseNo,prdDate, Util.currencyYuanToFen(premiumBI),
						Util.currencyYuanToFen(premiumCI),  Util.currencyYuanToFen(sumPremium), paymentRateBI, paymentRateCI, 
						vipCode,cityCode,accidenType, appID,channelRateBI,channelRateCI,null,null,null,null);
				String [] accounts = { account};
			}
		}
	}
}
