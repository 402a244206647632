/*
 * Handles the payment side of insurance orders. It starts a mobile payment for an order, lands
 * offline card payments that arrive as queue messages, and forwards finished car orders to the
 * partner app that owns the account. It also creates an automatic withdrawal record and rebuilds
 * daily business summary rows. procReqPayQRCode reads the order detail from the core system, picks
 * the merchant key for the chosen pay type and asks PaymentMgrApi to build the payment record.
 * receivemq polls an Aliyun MNS queue and hands each message with an order number to getLine,
 * which updates the order, report and payment status, calls the landing service, then
 * createAutomaticWithdraw and, for short order numbers, the per-app reverse notification. Most
 * URLs, keys, phone lists and queue credentials come from the shared static setting properties.
 */
package com.telnedex.mobile.payment;

import com.alibaba.fastjson.JSON;
import com.aliyun.mns.client.CloudAccount;
import com.aliyun.mns.client.CloudQueue;
import com.aliyun.mns.client.MNSClient;
import com.aliyun.mns.common.ClientException;
import com.aliyun.mns.common.ServiceException;
import com.aliyun.mns.model.Message;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountMainInfo;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.account.api.AccountWebMgr;
import com.telnedex.account.api.ChannelSetInfo;
import com.telnedex.common.ApiException;
import com.telnedex.common.DateFormat;
import com.telnedex.common.Util;
import com.telnedex.common.gateway.Req;
import com.telnedex.common.gateway.RequestProcBase;
import com.telnedex.mobile.basic.BasicMgr;
import com.telnedex.mobile.basic.SinoSoftMgr;
import com.telnedex.mobile.basic.request.ReqAccidentItem;
import com.telnedex.mobile.basic.request.ReqOrderItem;
import com.telnedex.mobile.basic.request.ReqPayType;
import com.telnedex.mobile.basic.response.Insured;
import com.telnedex.mobile.basic.response.KindList;
import com.telnedex.mobile.basic.response.PayKey;
import com.telnedex.mobile.basic.response.ResAccidentItem;
import com.telnedex.mobile.basic.response.ResOrderItem;
import com.telnedex.mobile.payment.encryption.AESCodec;
import com.telnedex.mobile.payment.request.GM_CarInfo;
import com.telnedex.mobile.payment.request.GM_Holder;
import com.telnedex.mobile.payment.request.GM_Insured;
import com.telnedex.mobile.payment.request.GM_Owner;
import com.telnedex.mobile.payment.request.GM_Policy;
import com.telnedex.mobile.payment.request.GM_PolicyDuty;
import com.telnedex.mobile.payment.request.ReqLineLand;
import com.telnedex.mobile.payment.request.ReqPayQRCode;
import com.telnedex.mobile.payment.response.ResLineLand;
import com.telnedex.mobile.payment.response.ResPayQRCode;
import com.telnedex.mobile.service.NewSumBusiness;
import com.telnedex.mobile.service.PaymentService;
import com.telnedex.mobile.wallet.WalletMgrImpl;
import com.telnedex.payment.api.PaymentMgrApi;
import com.telnedex.payment.api.PaymentStatusInfo;
import com.telnedex.payment.api.PaymentType;
import com.telnedex.payment.api.QuotationPaymentInfo;
import com.telnedex.wallet.api.AutomaticWithdrawInfo;
import com.telnedex.wallet.api.DepoistInfo;
import com.telnedex.wallet.api.MyOrderInfo;
import com.telnedex.wallet.api.NewSumBusinessExtInfo;
import com.telnedex.wallet.api.NewSumBusinessInfo;
import com.telnedex.wallet.api.OrderReportInfo;
import com.telnedex.wallet.api.PayType;
import com.telnedex.wallet.api.WalletMgrApi;
import com.telnedex.wallet.api.WalletWebMgr;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 支付管理类.
 * 
 */
@Controller
@RequestMapping("/payment")
public class PaymentMgrImpl extends RequestProcBase implements PaymentMgr {
	
	/**
	 * Loaded once when the class is initialised and shared by every instance, so later edits to
	 * setting.properties are not seen through this field.
	 */
	private static Properties setting = new Util().getProperties("setting.properties");
	
	@Autowired
	private PaymentMgrApi paymentMgrApi;
	
	@Autowired
	private AccountWebMgr mgrApi;
	
	@Autowired
	private SinoSoftMgr sinoSoftMgr;
	
	@Autowired
	private WalletMgrApi walletMgrApi;
	
	@Autowired
	private AccountMgrApi accountMgrApi;
	
	@Autowired
	private PaymentService paymentService;

	@Autowired
	private BasicMgr basicMgr;
	
	@Autowired
	private WalletWebMgr walletWebMgr;
	/**
	 * Concrete wallet controller, used here only for getWithdrawFee when the automatic withdrawal
	 * amount is worked out.
	 */
	@Autowired
	private WalletMgrImpl walletMgrImpl;

	/**
	 * Read per instance from setting: url2 goes to reqOrderItem for car orders, url3 to
	 * reqAccidentItem when flag is "2", and url1 to reqPayType1.
	 */
	private String url2 = setting.getProperty("businessURL"); // 车险订单详情
	private String url3 = setting.getProperty("AccidentURL"); // 非车险订单详情
	private String url1 = setting.getProperty("basicURL"); // 支付方式

	/**
	 * Written into GM_Policy.riskCode by both back* methods: the commercial policy gets "11" and
	 * the compulsory one "12".
	 */
	private static final String BUSINESS_RISK_CODE = "11";//商业险险种代码
	private static final String CI_RISK_CODE = "12";//交强险险种代码
	
	
	/**
	 * 发起移动支付
	 */
	@Override
	public Object procReqPayQRCode(Req req) throws Exception {

		// flag "2" in the payload selects a non-car order; any other value, null included, selects
		// a car order.
		ReqPayQRCode reqCmd = gson.fromJson(req.getPayload().toString(), ReqPayQRCode.class);

		// Union pay is refused with error code 1001 before any remote lookup, so no order detail
		// is read and no payment record is created for it.
		if (reqCmd.getPayType() == PaymentType.unionpay) { // 银联 错误码：1001
			ApiException exception = new ApiException("1001");
			exception.setDescription("上海地区暂不支持银联支付，请通过快速出单系统线下刷卡或联系您的业务员");
			throw exception;
		}
		ResPayQRCode res = new ResPayQRCode();
		// The car request carries the client's cmd, index and size paging fields, while the
		// accident request needs only the order number.
		ReqOrderItem reqOrderItem = new ReqOrderItem();
		reqOrderItem.setCmd(reqCmd.getCmd());
		reqOrderItem.setIndex(reqCmd.getIndex());
		reqOrderItem.setSize(reqCmd.getSize());
		reqOrderItem.setOrderNo(reqCmd.getOrderNo());

		ReqAccidentItem reqAccidentItem = new ReqAccidentItem();
		reqAccidentItem.setOrderNo(reqCmd.getOrderNo());

		ResOrderItem resOrderItem = new ResOrderItem();
		ResAccidentItem resAccidentItem = new ResAccidentItem();

		try {
			// The same flag test is repeated for the sms address and the premium below, so all
			// three must stay in step or a field is read from the empty detail object.
			if ("2".equals(reqCmd.getFlag())) {
				resAccidentItem = sinoSoftMgr.reqAccidentItem(reqAccidentItem, url3, null);
			}
			else {
				resOrderItem = sinoSoftMgr.reqOrderItem(reqOrderItem, url2, null);
			}

			// 1.2 调核心接口去支付类型
			PaymentType payname = reqCmd.getPayType();

			List<PayKey> payKeys = null;
			String paymthod = "";
			PayKey key = new PayKey();
			logger.info(payname + "");
			// The display name must equal PayKey.payName exactly for the key loop below to pick a
			// merchant key; pay types outside this chain keep paymthod as initialised.
			if (payname.equals(PaymentType.Wechart)) {
				paymthod = "微信支付";
			}
			else if (payname.equals(PaymentType.eBao)) {
				paymthod = "易宝支付";
			}
			else if (payname.equals(PaymentType.Alipay)) {
				paymthod = "支付宝支付";
			}
			else if (payname.equals(PaymentType.sms)) {
				paymthod = "短信支付";
			}
			else if (payname.equals(PaymentType.urlPay)) {
				paymthod = "直付";
			}
			else if (payname.equals(PaymentType.unionpay)) {
				paymthod = "银联支付";
			}
			// taibaoPay skips the pay-key lookup entirely. key then carries only its name, and the
			// sms address is taken from the fee record of whichever detail was fetched,
			// overwriting any address the client sent.
			if (payname.equals(PaymentType.taibaoPay)) {
				paymthod = "太保支付";
				key.setPayName(paymthod);
				if (!"2".equals(reqCmd.getFlag())) { //车险
					logger.info("车险太保支付地址：" + resOrderItem.getFeeRecord().getSmsAddress());
					reqCmd.setSmsAddress(resOrderItem.getFeeRecord().getSmsAddress());
				} else { //非车险
					logger.info("非车太保支付地址：" + resAccidentItem.getFeeRecord().getSmsAddress());
					reqCmd.setSmsAddress(resAccidentItem.getFeeRecord().getSmsAddress());
				}

			}
			else {
				// Every other pay type fetches the merchant keys configured for this account, area
				// code and partner code.
				ReqPayType payType = new ReqPayType();
				payType.setAccount(req.getAccount());
				payType.setAreaCode(reqCmd.getAreaCode());
				payType.setPartnerCode(reqCmd.getPartnerCode());
				payKeys = sinoSoftMgr.reqPayType1(payType, url1, null);
			}

			// Copies the fields of the key whose name equals paymthod. When several match, the
			// last one wins; when none match, merchant id, pay code and the six common fields stay
			// null in the createQrCode call.
			if (!(payKeys == null || payKeys.size() <= 0)) {
				for (PayKey p : payKeys) {
					if (p.getPayName().equals(paymthod)) {
						key.setMerchantId(p.getMerchantId());
						key.setPayCode(p.getPayCode());
						key.setPayName(p.getPayName());
						key.setCommonField1(p.getCommonField1());
						key.setCommonField2(p.getCommonField2());
						key.setCommonField3(p.getCommonField3());
						key.setCommonField4(p.getCommonField4());
						key.setCommonField5(p.getCommonField5());
						key.setCommonField6(p.getCommonField6());
					}
				}
			}

			// The premium comes from the detail that matches the flag, so a car order whose
			// sumPremium is 1234.5 is charged 1234.5.
			Double premium = 0d;
			if ("2".equals(reqCmd.getFlag())) {
				premium = resAccidentItem.getSumPremium();
			}
			else {
				premium = resOrderItem.getSumPremium();
			}

			logger.info("生成二维码**************************");
			// The order number comes from reqOrderItem, which holds the same value as
			// reqCmd.getOrderNo(); the flag is passed on so the payment service knows the order
			// kind.
			QuotationPaymentInfo payment = paymentMgrApi.createQrCode(premium, reqOrderItem.getOrderNo(), reqCmd.getPayType(), key.getMerchantId(), key.getPayCode(), key.getPayName(),
			key.getCommonField1(), key.getCommonField2(), key.getCommonField3(), key.getCommonField4(), key.getCommonField5(), key.getCommonField6(), reqCmd.getAreaCode(), reqCmd.getPartnerCode(), req.getAccount(), reqCmd.getSmsAddress(), reqCmd.getFlag());
			logger.info("二维码生成成功**************************");

			// Copies the signing fields used by in-app wallet payment and both URLs from the
			// stored payment record into the response.
			res.setAppId(payment.getAppId());
			res.setNonceStr(payment.getNonceStr());
			res.setPackage_cn(payment.getPackage_cn());
			res.setPaySign(payment.getPaySign());
			res.setSignType(payment.getSignType());
			res.setTimeStamp(payment.getTimeStamp());
			res.setPayUrl(payment.getOrigal_pay_url());
			res.setReallyUrl(payment.getBankurl());

			// For eBao, reallyUrl is replaced by the yee.redirect_url base plus "/" plus the
			// payment record id, e.g. base B and id 88 give B/88, instead of the bank URL copied
			// above.
			if (payname.equals(PaymentType.eBao)) {
				res.setReallyUrl(Util.getPropertie2("yee.redirect_url") + "/" + payment.getId());
			}

		} catch (Exception e) {
			// The stack trace is printed and the same exception is rethrown, so the caller still
			// sees the failure.
			e.printStackTrace();
			throw e;
		}
		return res;

	}	

	
	/**
	 * 线下刷卡消息通知
	 */
	public Object getLine(String req) throws Exception {
		// Handles one landing message, called by receivemq with the raw queue body. It returns the
		// URL-encoded JSON of ResLineLand, or null on the sms path and when the order-detail
		// lookup returns null.
		ReqLineLand reqLineLand = gson.fromJson(req, ReqLineLand.class);
		ResLineLand res = new ResLineLand();
		logger.info("进入mobile/payment线下刷卡落地接口消息请求："+JSON.toJSONString(reqLineLand));
		// A non-empty smsFlag other than "0000" marks an alert rather than a payment. The message
		// text is sent, with the message's source code as app id, to every number in the
		// comma-separated message_phone setting, so "a,b" gives two sends, and nothing is landed.
		if(!Util.isEmpty(reqLineLand.getSmsFlag()) && !"0000".equals(reqLineLand.getSmsFlag())){
			String message = reqLineLand.getSmsMsg();
			String appid = reqLineLand.getSourceCode();
			String phone = setting.getProperty("message_phone");
			String phones[] = phone.split(",");
			for(int i=0;i<phones.length;i++){
				String cellphone = phones[i].toString();
				accountMgrApi.SendTextSMSTask(cellphone, message, appid);
			}
			return null;
		}else{
			// Both lookups happen before any change. Any existing deposit for the order means it
			// was already processed, which leads to response 1111 and an early return.
			MyOrderInfo orderInfo = walletMgrApi.findMyOrderInfo(null, null, reqLineLand.getOrderNo(), null);
			List<DepoistInfo> depoists = walletMgrApi.findByOrderno(null,reqLineLand.getOrderNo(), null, null, null);
			PaymentStatusInfo satInfo = null; 
			String gmBusinessNo = null;//国美编号
			if(depoists==null || !(depoists.size()>0)){//判断是否生成过了金豆,没有生成的情况去生成
				// Only order status "5" is landed. Any other status with no deposits skips all
				// updates and leaves errCode unset, but still reaches the reverse notification
				// below.
				if("5".equals(reqLineLand.getOrderStatus())){
					satInfo = paymentMgrApi.findPaymentStatus(reqLineLand.getOrderNo());
					logger.info("线下刷卡回调##############开始落地!本系统订单支付状态："+(satInfo != null ? satInfo.getStatus() : null));
					// The order report is stamped with the finish time and incoming status
					// whenever the status is "5", even if the payment status check that follows
					// fails. Its gmBusinessNo is kept for the H5_BB_GM notification.
					OrderReportInfo orderReportInfo = walletMgrApi.findOrderReport(reqLineLand.getOrderNo());
					if(orderReportInfo!=null){
						gmBusinessNo=orderReportInfo.getGmBusinessNo();
						logger.info("获取国美编号："+gmBusinessNo);
						orderReportInfo.setFinishDate(new Date());
						orderReportInfo.setOrderStatus(reqLineLand.getOrderStatus());
						walletMgrApi.updateOrderReport(orderReportInfo);
					}
					// Landing runs only while the payment is still "noPay". Because this block
					// sets it to "Finsh", a repeated message for the same order cannot land twice.
					// The steps run in order: order status, landing call, payment status, then
					// withdrawal.
					if(satInfo!=null && "noPay".equals(satInfo.getStatus())){
						//1.订单状态改成成功！
						if(orderInfo!=null){
							orderInfo.setOrderStauts(reqLineLand.getOrderStatus());
							walletMgrApi.updateOrderInfo(orderInfo);
						}			
						//2.落地回调
						if(reqLineLand.getOrderNo().length() >= 24 && !"PAIC".equals(reqLineLand.getOrderNo().substring(0, 4))){
							// Reached for order numbers of 24 or more characters that do not start
							// with "PAIC". Shorter numbers, and a 24-character number starting
							// with "PAIC", go to landCalculation instead.
							basicMgr.accidentLand(reqLineLand.getOrderNo(), reqLineLand.getOrderStatus());
						}else{
							basicMgr.landCalculation(reqLineLand.getOrderNo(), reqLineLand.getOrderStatus());
						}
						//3.支付状态改成完成！
						satInfo.setStatus("Finsh");
						// The "Finsh" status saved here is what later allows the H5_BB_GM
						// notification. The withdrawal that follows catches its own exceptions, so
						// a failure there does not change the 0000 response.
						paymentMgrApi.updateStatus(satInfo);
						//4.自动提现
						createAutomaticWithdraw(reqLineLand.getOrderNo());
						logger.info("反向通知落地结束修改订单状态结束！"+reqLineLand.getOrderNo());
						logger.info("线下刷卡回调##############落地结束！"+reqLineLand.getOrderNo());
						res.setErrCode("0000");
						res.setErrMsg("生成金豆成功！");
					}else{
						logger.info("订单号"+reqLineLand.getOrderNo()+"支付状态错误！");
						res.setErrCode("9999");
						res.setErrMsg("此单支付状态不对无法生成金豆！");
					}
				}
			}else{
				// Returned before the reverse notification, so an already-processed order does not
				// notify partners again on this path.
				res.setErrCode("1111");
				res.setErrMsg("该订单已生成金豆记录");
				return URLEncoder.encode(gson.toJson(res), "utf-8");
			}
			// Only order numbers shorter than 24 characters get the reverse notification, which
			// fetches the car order detail again through url2.
			String s = "";
			//订单号长度小于24时反向通知
			if(reqLineLand.getOrderNo().length() < 24){ 
				// Any exception in the notification is printed and dropped, so the encoded
				// response is still returned. The only early exit is a null detail, which returns
				// null.
				try {
					ReqOrderItem reqItem = new ReqOrderItem();
					reqItem.setOrderNo(reqLineLand.getOrderNo());
					ResOrderItem resItem = sinoSoftMgr.reqOrderItem(reqItem, url2, null);
					if(resItem==null){
						logger.info("订单明细接口返回错误！");
						return  null;
					}
					// The core user id is replaced by the first main account's openId when one
					// exists, so partners receive that id in the JSON sent below.
					List<AccountMainInfo> mainInfos = accountMgrApi.getAccountMainInfos(resItem.getUserId());
					if(mainInfos!=null && mainInfos.size()>0){
						resItem.setUserId(mainInfos.get(0).getOpenId());	
					}
					//H5_DBB_JT的反向通知
					if("H5_DBB_JT".equals(resItem.getSourceCode())){
						// H5_DBB_JT takes mobile and name from the insured entry flagged
						// "0010000". With several such entries the last one is used; with none,
						// both stay "".
						String carMobile="";
						String carOwner="";
						for(Insured insure : resItem.getInsuredList()){
							if("0010000".equals(insure.getInsuredFlag())){
								carMobile=insure.getMobile();
								carOwner=insure.getInsuredName();
							}		
						}			
						accountMgrApi.sendCarQuotaMessageOfJT(resItem.getCarInfo().getLicenseNo(),
								resItem.getOrderStatus(),carMobile,
								carOwner, DateFormat.convent_yyyyMMddHHmmss(new Date()),
								resItem.getSourceCode(),resItem.getCityCode());
					}
					String path = "",keys = "";
					// The partner is chosen by the app id of the account on the local order
					// record, not by the detail's source code. The checks are separate ifs on
					// distinct values, so at most one runs.
					AccountInfo accountInfo = accountMgrApi.findByAccount(orderInfo.getAccount());
					if( accountInfo != null){
						logger.info("反向通知时，该用户的app属性为："+accountInfo.getAppID());
						// Posts the detail JSON to path_msdl with the keys setting; keys is
						// assigned only in this branch.
						if("H5_DBB_MSDL".equals(accountInfo.getAppID())){//明盛
							path = setting.getProperty("path_msdl");
							keys = setting.getProperty("keys");
							sinoSoftMgr.sendPost2(path, gson.toJson(resItem),keys);//调用明盛接口
							logger.info("调用明盛代理回流接口结束");
						}
						if("H5_DBB_HLJDX".equals(accountInfo.getAppID())) {
							path = setting.getProperty("path_hljdx");
							sinoSoftMgr.sendPost2(path, gson.toJson(resItem),keys);
							logger.info("调用HLJDX回流接口结束");
						}
						if("H5_BB_GM".equals(accountInfo.getAppID())){//国美
	                    	System.out.println("国美私钥："+gmBusinessNo);
	                    	// satInfo is null unless the landing block ran, so H5_BB_GM is
	                    	// notified only after this message moved the payment to "Finsh".
	                    	if(satInfo != null && "Finsh".equals(satInfo.getStatus())){
	                    		backH5_BB_GM(resItem,gmBusinessNo);
	                    	}
	                    }
						// H5_DBB_HLJDX above and H5_BB_NXPT here post the same detail JSON to
						// their own configured path through sendPost2.
						if("H5_BB_NXPT".equals(accountInfo.getAppID())){//宁夏宝盈
							path = setting.getProperty("path_zhby");
							sinoSoftMgr.sendPost2(path, gson.toJson(resItem),keys);//调用宝盈提供的接口
							logger.info("调用宁夏宝盈回流接口结束");
						}
						if("H5_DBB_YIJIU".equals(accountInfo.getAppID())){//懿久
							logger.info("懿久回流开始~~~~~~~~~~~~");
							backH5_DBB_YIJIU(resItem);
							logger.info("懿久回流结束~~~~~~~~~~~~");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The response is UTF-8 URL-encoded JSON; after a successful landing it carries
			// errCode 0000.
			s = URLEncoder.encode(gson.toJson(res), "utf-8");	
			return s;
		}
	}
	
	/**
	 * 国美车险反向通知
	 * @param resItem
	 * @param gmBusinessNo
	 * @throws Exception
	 */
	private void backH5_BB_GM(ResOrderItem resItem, String gmBusinessNo) throws Exception {
		//给国美传送数据
    	GM_CarInfo carInfo = new GM_CarInfo();
    	// Builds the H5_BB_GM payload from car info, holder, insured list, owner and one policy
    	// per issued policy number. An empty license number is sent as "*-*".
    	carInfo.setThirdPartyCode(resItem.getOrderNo());
    	carInfo.setLcnNo(!Util.isEmpty(resItem.getCarInfo().getLicenseNo())?resItem.getCarInfo().getLicenseNo():"*-*");
    	carInfo.setVin(resItem.getCarInfo().getFrameNo());
    	carInfo.setEngineNo(resItem.getCarInfo().getEngineNo());
    	carInfo.setTaxTotal(resItem.getCarShipTax().toString());
    	carInfo.setCarTypeName(resItem.getCarInfo().getModelName());
    	carInfo.setAreaCode(resItem.getCityCode());
    	// cityCode must hold at least four characters. Province and city codes are its prefixes
    	// padded with zeros, e.g. "310115" gives province "310000", city "310100" and district
    	// "310115". The province and city names must exist, since getName is called on the lookup
    	// result directly.
    	String areacode = resItem.getCityCode();
    	String areacode1 = areacode.substring(0, 2)+"0000";
    	String areacode2 = areacode.substring(0, 4)+"00";
    	carInfo.setProvince(areacode1);
    	carInfo.setProvinceName(mgrApi.findProByCode(areacode1).getName());
    	carInfo.setCity(areacode2);
    	carInfo.setCityName(mgrApi.findCityByCode(areacode2).getName());
    	carInfo.setDistrict(areacode);
    	// When no district matches the full code, the city name is reused as the district name.
    	if(mgrApi.findAreaByCode(areacode)!=null){
    		carInfo.setDistrictName(mgrApi.findAreaByCode(areacode).getName());
    	}else{
    		carInfo.setDistrictName(mgrApi.findCityByCode(areacode2).getName());
    	}
    	carInfo.setConsignee(resItem.getShippingInfo().getReceiverName());
    	carInfo.setDeliveryAddress(resItem.getShippingInfo().getReceiverAddress());
    	// Entries are sorted by insuredFlag: "1000000" is the holder, "0100000" is added to the
    	// insured list, and "0010000" is the owner. Holder and owner keep only the last match and
    	// stay null when none matches, which puts null into the payload map.
    	List<Insured> insuredList = resItem.getInsuredList();
		GM_Holder  holder = null;
		List<GM_Insured> insured =  new ArrayList<GM_Insured>();
		GM_Owner gmowner = null;
		for(Insured is : insuredList){
			if("1000000".equals(is.getInsuredFlag())){
				holder = new GM_Holder();
				holder.setName(is.getInsuredName());
				holder.setCertificateType(is.getIdentifyType());
				holder.setCertificateNo(is.getIdentifyNo());
				holder.setMobile(!Util.isEmpty(is.getMobile())?is.getMobile():"");
				holder.setAddress(is.getAddress());
			}
			if("0100000".equals(is.getInsuredFlag())){
				GM_Insured gminsured = new  GM_Insured();
				gminsured.setRelation(!Util.isEmpty(is.getIdentity())?is.getIdentity():"");
				gminsured.setName(!Util.isEmpty(is.getInsuredName())?is.getInsuredName():"");
				gminsured.setCertificateType(!Util.isEmpty(is.getIdentifyType())?is.getIdentifyType():"");
				gminsured.setCertificateNo(!Util.isEmpty(is.getIdentifyNo())?is.getIdentifyNo():"");
				gminsured.setMobile(!Util.isEmpty(is.getMobile())?is.getMobile():"");
				gminsured.setAddress(is.getAddress());
				insured.add(gminsured);
			}
			if("0010000".equals(is.getInsuredFlag())){
				gmowner = new GM_Owner();
				gmowner.setName(is.getInsuredName());
				gmowner.setCertificateNo(is.getIdentifyNo());
				gmowner.setCertificateType(is.getIdentifyType());
				gmowner.setMobile(!Util.isEmpty(is.getMobile())?is.getMobile():"");
			}
		}
		// Kind "BZ" goes to the compulsory duties and the CI sum; every other kind goes to the
		// commercial duties and the BI sum. For example, BZ 122000, A 500000 and B 1000000 give CI
		// 122000.0 and BI 1500000.0.
		Double sumBIAmount=0d;
		Double sumCIAmount=0d;
		List<GM_PolicyDuty> gmpolicydutyBI =  new ArrayList<GM_PolicyDuty>();
		List<GM_PolicyDuty> gmpolicydutyCI =  new ArrayList<GM_PolicyDuty>();
		List<KindList> kinds = resItem.getKindList();
		for(KindList kind :kinds ){
			GM_PolicyDuty gmpolicyduty = new GM_PolicyDuty();
			gmpolicyduty.setAmount(kind.getAmount().toString());
			gmpolicyduty.setCode(kind.getKindCode());
			gmpolicyduty.setFranchiseFlag(kind.getSpecailFlag());
			gmpolicyduty.setName(kind.getKindName());
			gmpolicyduty.setPrice(kind.getPremium());
			if("BZ".equals(kind.getKindCode())){
				gmpolicydutyCI.add(gmpolicyduty);
				sumCIAmount+=kind.getAmount();
			}else{
				gmpolicydutyBI.add(gmpolicyduty);
				sumBIAmount+= kind.getAmount();
			}
		}
		// A policy is added only when its policy number is non-empty, so a compulsory-only order
		// sends one policy with risk code "12". Dates are joined as date, space, hour and ":00",
		// so hour "08" ends in "08:00".
		List<GM_Policy> policys =  new ArrayList<GM_Policy>();
		if(!Util.isEmpty(resItem.getPolicyNoBI())){
			GM_Policy gmpolicyBI = new GM_Policy();
			gmpolicyBI.setAmount(sumBIAmount.toString());
			gmpolicyBI.setIssuingSn(resItem.getPolicyNoBI());
			gmpolicyBI.setEndDate(resItem.getEndDateBI()+" "+resItem.getEndHourBI()+":00");
			gmpolicyBI.setPrice(resItem.getSumPremiumBI().toString());
			gmpolicyBI.setRiskCode(BUSINESS_RISK_CODE);
			gmpolicyBI.setStartDate(resItem.getStartDateBI()+" "+resItem.getStartHourBI()+":00");
			// sysInsuranceFlag "T" gives category "03", "R" gives "02", and anything else, null
			// included, gives "01". Both policies read the same flag.
			if("T".equals(resItem.getSysInsuranceFlag())){//暂保
				gmpolicyBI.setUserCategory("03");
			}else if("R".equals(resItem.getSysInsuranceFlag())){//续保
				gmpolicyBI.setUserCategory("02");
			}else{//新保
				gmpolicyBI.setUserCategory("01");
			}
			gmpolicyBI.setPolicyDuty(gmpolicydutyBI);
			policys.add(gmpolicyBI);
		}
		if(!Util.isEmpty(resItem.getPolicyNOCI())){
			GM_Policy gmpolicy2=new GM_Policy();
			gmpolicy2.setAmount(sumCIAmount.toString());
			gmpolicy2.setIssuingSn(resItem.getPolicyNOCI());
			gmpolicy2.setEndDate(resItem.getEndDateCI()+" "+resItem.getEndHourCI()+":00");
			gmpolicy2.setPrice(resItem.getSumPremiumCI().toString());
			gmpolicy2.setRiskCode(CI_RISK_CODE);
			gmpolicy2.setStartDate(resItem.getStartDateCI()+" "+resItem.getStartHourCI()+":00");
			if("T".equals(resItem.getSysInsuranceFlag())){//暂保
				gmpolicy2.setUserCategory("03");
			}else if("R".equals(resItem.getSysInsuranceFlag())){//续保
				gmpolicy2.setUserCategory("02");
			}else{//新保
				gmpolicy2.setUserCategory("01");
			}
			gmpolicy2.setPolicyDuty(gmpolicydutyCI);
			policys.add(gmpolicy2);
		}
		// The map is serialized with gson, AES-encrypted with gm_aeskey and posted by sendPost2_gm
		// together with gm_keys and the business number read from the order report.
		Map<String, Object> datas =  new HashMap<String, Object>();
		datas.put("holder", holder);
		datas.put("insured", insured);
		datas.put("owner", gmowner);
		datas.put("carInfo", carInfo);
		datas.put("policy", policys);
		logger.info("国美回流请求："+"###########"+JSON.toJSONString(datas));
		String path = setting.getProperty("gm_url");
		String gm_keys = setting.getProperty("gm_keys");
		String gm_aeskey = setting.getProperty("gm_aeskey");
		sinoSoftMgr.sendPost2_gm(path, AESCodec.encrypt(gson.toJson(datas), gm_aeskey), gm_keys, gmBusinessNo);
		logger.info("国美回调结束");
		
	}

	/**
	 * 按订单号重新向懿久回流
	 * @param orderNo
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(method = { RequestMethod.GET, RequestMethod.POST }, value = "/againBackflow")
	public Object getLineLand(String orderNo,HttpServletRequest request, HttpServletResponse response) throws Exception{
		// Manually re-sends the H5_DBB_YIJIU payload for one order, skipping the landing and
		// payment checks. The detail is fetched fresh through url2, and the method returns null
		// once done.
		logger.info("重新回流订单号："+orderNo);
		ReqOrderItem reqItem = new ReqOrderItem();
		reqItem.setOrderNo(orderNo);
		ResOrderItem resItem = sinoSoftMgr.reqOrderItem(reqItem, url2,null);
		
		backH5_DBB_YIJIU(resItem);
		logger.info("重新回流结束订单号："+orderNo);
		return null;
	}

	/**
	 * 车险懿久回流
	 * @param resItem
	 * @throws Exception
	 */
	private void backH5_DBB_YIJIU(ResOrderItem resItem) throws Exception {
		//懿久反向通知格式
    	GM_CarInfo carInfo = new GM_CarInfo();
    	// Uses the same payload layout as backH5_BB_GM, plus member id, consignee mobile and
    	// promotion expenses. Sex and birth date are blanked for identify type "01".
    	carInfo.setThirdPartyCode(resItem.getOrderNo());
    	carInfo.setLcnNo(!Util.isEmpty(resItem.getCarInfo().getLicenseNo())?resItem.getCarInfo().getLicenseNo():"*-*");//车牌
    	carInfo.setVin(resItem.getCarInfo().getFrameNo());//vin码
    	carInfo.setEngineNo(resItem.getCarInfo().getEngineNo());//发动机号
    	carInfo.setTaxTotal(resItem.getCarShipTax().toString());
    	carInfo.setMember_id(resItem.getSubaoUserId());//成员id
    	carInfo.setCarTypeName(resItem.getCarInfo().getModelName());
    	
    	//地区信息
    	String areacode = resItem.getCityCode();
    	// Same zero-padded derivation as backH5_BB_GM: "310115" gives "310000" and "310100".
    	String areacode1 = areacode.substring(0, 2)+"0000";//省份code
    	String areacode2 = areacode.substring(0, 4)+"00";//市级code
    	carInfo.setProvince(areacode1);//省份code
    	carInfo.setProvinceName(mgrApi.findProByCode(areacode1).getName());
    	carInfo.setCity(areacode2);//市级code
    	carInfo.setCityName(mgrApi.findCityByCode(areacode2).getName());
    	carInfo.setDistrict(areacode);//区级code
    	//区级信息存在 设置区名称 不存在 设置市
    	if(mgrApi.findAreaByCode(areacode)!=null){
    		carInfo.setDistrictName(mgrApi.findAreaByCode(areacode).getName());	
    	}else{
    		carInfo.setDistrictName(mgrApi.findCityByCode(areacode2).getName());
    	}
    	
    	//寄送信息
    	carInfo.setConsignee(resItem.getShippingInfo().getReceiverName());//收货人姓名
    	carInfo.setConsigneeMobile(resItem.getShippingInfo().getReceiverMobile());
    	carInfo.setDeliveryAddress(resItem.getShippingInfo().getReceiverAddress());//收货人地址
    	// Adds the two rule-expense strings when present, e.g. "120.5" and "30" give "150.5". A
    	// missing one counts as 0, and a non-numeric one throws NumberFormatException out of the
    	// method.
    	Double payment = 0d;
    	if(!Util.isEmpty(resItem.getBiRuleExpense())){
    		payment+=Double.valueOf(resItem.getBiRuleExpense());
    	}
    	if(!Util.isEmpty(resItem.getCiRuleExpense())){
    		payment+=Double.valueOf(resItem.getCiRuleExpense());
    	}
    	carInfo.setPromotionExpenses(payment.toString());//商业险和交强险优惠之和
    	
    	List<Insured> insuredList = resItem.getInsuredList();//人员列表
		GM_Holder  holder = null;
		List<GM_Insured> insured =  new ArrayList<GM_Insured>();
		GM_Owner gmowner = null;
		// identifyType is compared by calling equals on the value itself, so every holder, insured
		// or owner entry must carry a non-null identify type.
		for(Insured is : insuredList){
			//投保人信息
			if("1000000".equals(is.getInsuredFlag())){
				holder = new GM_Holder();
				holder.setName(is.getInsuredName());
				holder.setSex(is.getIdentifyType().equals("01")?"":is.getSex());//证件类型=01身份证；则不传
				holder.setCertificateType(is.getIdentifyType());
				holder.setCertificateNo(is.getIdentifyNo());
				holder.setMobile(!Util.isEmpty(is.getMobile())?is.getMobile():"");
				holder.setAddress(is.getAddress());
				holder.setBirthdate(is.getIdentifyType().equals("01")?"":is.getBirthDay());//证件类型=01身份证；则不传
			}
			if("0100000".equals(is.getInsuredFlag())){
				GM_Insured gminsured = new  GM_Insured();
				gminsured.setRelation(!Util.isEmpty(is.getIdentity())?is.getIdentity():"");
				gminsured.setName(!Util.isEmpty(is.getInsuredName())?is.getInsuredName():"");
				gminsured.setCertificateType(!Util.isEmpty(is.getIdentifyType())?is.getIdentifyType():"");
				gminsured.setCertificateNo(!Util.isEmpty(is.getIdentifyNo())?is.getIdentifyNo():"");
				gminsured.setMobile(!Util.isEmpty(is.getMobile())?is.getMobile():"");
				gminsured.setAddress(is.getAddress());
				gminsured.setSex(is.getIdentifyType().equals("01")?"":is.getSex());//证件类型=01身份证；则不传
				gminsured.setBirthdate(is.getIdentifyType().equals("01")?"":is.getBirthDay());
				insured.add(gminsured);
			}
			if("0010000".equals(is.getInsuredFlag())){
				gmowner = new GM_Owner();
				gmowner.setName(is.getInsuredName());
				gmowner.setCertificateNo(is.getIdentifyNo());
				gmowner.setCertificateType(is.getIdentifyType());
				gmowner.setMobile(!Util.isEmpty(is.getMobile())?is.getMobile():"");
				gmowner.setBirthdate(is.getIdentifyType().equals("01")?"":is.getBirthDay());//证件类型=01身份证；则不传
				gmowner.setSex(is.getIdentifyType().equals("01")?"":is.getSex());//证件类型=01身份证；则不传
			}
		}
		Double sumBIAmount=0d;
		Double sumCIAmount=0d;
		List<GM_PolicyDuty> gmpolicydutyBI =  new ArrayList<GM_PolicyDuty>();
		List<GM_PolicyDuty> gmpolicydutyCI =  new ArrayList<GM_PolicyDuty>();
		List<KindList> kinds = resItem.getKindList();
		for(KindList kind :kinds ){
			GM_PolicyDuty gmpolicyduty = new GM_PolicyDuty();
			gmpolicyduty.setAmount(kind.getAmount().toString());
			gmpolicyduty.setCode(kind.getKindCode());
			gmpolicyduty.setFranchiseFlag(kind.getSpecailFlag());
			gmpolicyduty.setName(kind.getKindName());
			gmpolicyduty.setPrice(kind.getPremium());
			//交强险
			if("BZ".equals(kind.getKindCode())){
				gmpolicydutyCI.add(gmpolicyduty);
				sumCIAmount+=kind.getAmount();
			}else{
				gmpolicydutyBI.add(gmpolicyduty);
				sumBIAmount+= kind.getAmount();
			}
		}
		// Policy building matches backH5_BB_GM, with the same presence checks, risk codes and
		// category mapping.
		List<GM_Policy> policys =  new ArrayList<GM_Policy>();
		//商业险
		if(!Util.isEmpty(resItem.getPolicyNoBI())){
			GM_Policy gmpolicyBI = new GM_Policy();
			gmpolicyBI.setAmount(sumBIAmount.toString());
			gmpolicyBI.setIssuingSn(resItem.getPolicyNoBI());
			gmpolicyBI.setEndDate(resItem.getEndDateBI()+" "+resItem.getEndHourBI()+":00");
			gmpolicyBI.setPrice(resItem.getSumPremiumBI().toString());
			gmpolicyBI.setRiskCode(BUSINESS_RISK_CODE);
			gmpolicyBI.setStartDate(resItem.getStartDateBI()+" "+resItem.getStartHourBI()+":00");
			if("T".equals(resItem.getSysInsuranceFlag())){//暂保
				gmpolicyBI.setUserCategory("03");
			}else if("R".equals(resItem.getSysInsuranceFlag())){//续保
				gmpolicyBI.setUserCategory("02");
			}else{//新保
				gmpolicyBI.setUserCategory("01");
			}
			gmpolicyBI.setPolicyDuty(gmpolicydutyBI);
			policys.add(gmpolicyBI);
		}
		//交强险
		if(!Util.isEmpty(resItem.getPolicyNOCI())){
			GM_Policy gmpolicy2=new GM_Policy();
			gmpolicy2.setAmount(sumCIAmount.toString());
			gmpolicy2.setIssuingSn(resItem.getPolicyNOCI());
			gmpolicy2.setEndDate(resItem.getEndDateCI()+" "+resItem.getEndHourCI()+":00");
			gmpolicy2.setPrice(resItem.getSumPremiumCI().toString());
			gmpolicy2.setRiskCode(CI_RISK_CODE);
			gmpolicy2.setStartDate(resItem.getStartDateCI()+" "+resItem.getStartHourCI()+":00");
			if("T".equals(resItem.getSysInsuranceFlag())){//暂保
				gmpolicy2.setUserCategory("03");
			}else if("R".equals(resItem.getSysInsuranceFlag())){//续保
				gmpolicy2.setUserCategory("02");
			}else{//新保
				gmpolicy2.setUserCategory("01");
			}
			gmpolicy2.setPolicyDuty(gmpolicydutyCI);
			policys.add(gmpolicy2);
		}
		Map<String, Object> datas =  new HashMap<String, Object>();
		datas.put("holder", holder);
		datas.put("insured", insured);
		datas.put("owner", gmowner);
		datas.put("carInfo", carInfo);
		datas.put("policy", policys);
		
		// Unlike the H5_BB_GM path, the encrypted text is wrapped in an envelope and posted here
		// with a per-call HTTP client.
		String gm_aeskey = setting.getProperty("gm_aeskey");
		String params =  AESCodec.encrypt(gson.toJson(datas), gm_aeskey) ;
		logger.info("懿久回流请求："+"###########"+params);
		String path = setting.getProperty("H5_DBB_YIJIU_URL");
		HttpPost method = new HttpPost(path);
		// The post runs only when the encrypted text is non-empty.
		if(method!=null & !Util.isEmpty(params)){
			HttpClient httpClient = new  DefaultHttpClient();
			try {
				// The envelope holds a timestamp from convent_YYYYMMddHHmmss, format "JSON" and
				// the AES text under data; sign, private and company are sent blank.
				String timestamp = DateFormat.convent_YYYYMMddHHmmss(new Date());
				Map<String, String> json = new HashMap<String, String>();
				json.put("timestamp", timestamp);
				json.put("sign", "");
				json.put("private", "");
				json.put("company", "");
				json.put("format", "JSON");
				json.put("data", params);
				logger.info("回调懿久请求参数=========================="+JSON.toJSONString(json));
				method.addHeader("Content-type", "application/json; charset=utf-8");
				method.setHeader("Accept", "application/json");
				method.setEntity(new StringEntity(JSON.toJSONString(json),Charset.forName("UTF-8")));
				// A non-200 status is only logged. The body is read and logged either way, with no
				// retry or result. IOException is printed, while other exceptions reach the caller
				// after the finally block shuts down this client's connection manager.
				HttpResponse response = httpClient.execute(method);
				// 读取服务器响应数据  
				int statusCode = response.getStatusLine().getStatusCode(); 
				if (statusCode != 200) {
					logger.info("Method failed:" + response.getStatusLine());
				}                
                // 读取内容               
				String body = EntityUtils.toString(response.getEntity());  
				logger.info("懿久回流返回结果："+body);
				
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
		}
		logger.info("懿久回调结束");
	}


	/**
	 * 定时去扫描mns消息
	 */
	@Scheduled(cron="0/10 * *  * * ? ")
	public void receivemq() {
        // Spring runs this every ten seconds, starting at second 0. Each run builds a new MNS
        // account and client from the accessid, accesskey, mnsendpoint and insure_queue settings.
        String YourAccessId = setting.getProperty("accessid");
        String YourAccessKey = setting.getProperty("accesskey");
        String MNSEndpoint = setting.getProperty("mnsendpoint");
        String Insurequeue = setting.getProperty("insure_queue");
        CloudAccount account = new CloudAccount(YourAccessId, YourAccessKey, MNSEndpoint);
        MNSClient client = account.getMNSClient();
        try {
            CloudQueue queue = client.getQueueRef(Insurequeue);
            //recieve message from queue
            Message popMsg = queue.popMessage();
            // Each run pops at most one message; a null result is only logged.
            if (popMsg != null){
            	logger.info("message body: " + popMsg.getMessageBodyAsString());
            	ReqLineLand land = gson.fromJson(popMsg.getMessageBodyAsString(), ReqLineLand.class);
            	// Messages without an order number are deleted without processing. If getLine
            	// throws, the exception skips deleteMessage, so the message stays in the queue for
            	// a later run.
            	if(!Util.isEmpty(land.getOrderNo())){
            		getLine(popMsg.getMessageBodyAsString());
            	}
                queue.deleteMessage(popMsg.getReceiptHandle());
                logger.info("delete message successfully.");
            }
            else{
            	logger.info("message not exist in InsureConfirm-queue." );
            }      
        }       
        catch (ClientException ce)
        {
        	logger.info("Something wrong with the network connection between client and MNS service."
                   + "Please check your network and DNS availablity.");
            ce.printStackTrace();
        }
        catch (ServiceException se)
        {
        	se.printStackTrace();
        	logger.error("MNS exception requestId:" + se.getRequestId(),se);
            if (se.getErrorCode() != null) {
                if (se.getErrorCode().equals("QueueNotExist")) {
                	logger.info("Queue is not exist.Please create before use");
                } else if (se.getErrorCode().equals("TimeExpired")) {
                	logger.info("The request is time expired. Please check your local machine timeclock");
                }
            }
        }
        catch (Exception e)
        {
        	logger.info("Unknown exception happened!");
            e.printStackTrace();
        }
        // Reached after the normal path and after each of the three catch blocks, since all of
        // them swallow their exception.
        client.close();
    }
	
	
	/**
	 * 自动给未结算提现的订单生成提现记录
	 * @param orderNo
	 */
	public void createAutomaticWithdraw(String orderNo){
		// Called from getLine after landing. The order detail is fetched through url2, and every
		// exception is printed and swallowed, so the caller continues.
		logger.info("######进入自动提现校验######订单号："+orderNo);
		try {
			ReqOrderItem reqItem = new ReqOrderItem();
			reqItem.setOrderNo(orderNo);
			ResOrderItem resItem = sinoSoftMgr.reqOrderItem(reqItem, url2,null);
			String partnerCode = resItem.getPartnerCode(); //合作机构
			String vipCode = resItem.getVipCode(); //渠道
			String cityCode = resItem.getCityCode(); //城市
			String account = resItem.getUserId(); //会员账号id
			resItem.getSourceCode();
			
			//1.去查询这个城市是否有自动提现的配置
			String bankAccount = ""; //易宝子账号
			String bankName = ""; //子账号归属
			String withdrawName = ""; //子账号操作人姓名
			Double amount = 0.00; //提现金额
			
			
			// Vip code "F" never withdraws automatically. Any other code needs a channel setting
			// whose withdraw mode is "2".
			if(!("F".equals(vipCode))){
				//判断渠道是否存在自动提现
				ChannelSetInfo channelSetInfo = mgrApi.findByVipCode(vipCode);
				if(channelSetInfo != null && "2".equals(channelSetInfo.getwWithdrawMode())){
		    		// Whenever the bank account is empty, the config lookup falls back from the
		    		// full city code to city level and then province level, e.g. "310115", then
		    		// "310100", then "310000".
		    		AutomaticWithdrawInfo automaticWithdrawInfo = walletMgrApi.getAutomaticWithdraw(partnerCode, vipCode, cityCode);
		    		if(Util.isEmpty(automaticWithdrawInfo.getBankAccount())){
		    			cityCode = cityCode.substring(0, 4) + "00";
		    			automaticWithdrawInfo = walletMgrApi.getAutomaticWithdraw(partnerCode, vipCode, cityCode);
		    			if(Util.isEmpty(automaticWithdrawInfo.getBankAccount())){
		    				cityCode = cityCode.substring(0, 2) + "0000";
		    				automaticWithdrawInfo = walletMgrApi.getAutomaticWithdraw(partnerCode, vipCode, cityCode);
		    			}
		    		}
		    		logger.info("~~~~~~自动提现数据配置信息："+JSON.toJSONString(automaticWithdrawInfo));
		    		// If no level has a bank account, amount stays 0 and the minimum check below
		    		// returns.
		    		if(!(Util.isEmpty(automaticWithdrawInfo.getBankAccount()))){
		    			//获取这个订单号下的普通账户信息
		    			automaticWithdrawInfo.getOperatorName();
		    			bankAccount = automaticWithdrawInfo.getBankAccount();
		    			bankName = automaticWithdrawInfo.getBankName();
		    			withdrawName = automaticWithdrawInfo.getOperatorName();
		    			
		    			// Deposits are filtered by the order's user id. amount ends as that of the
		    			// last deposit whose type is "owner", or 0 if there is none.
		    			List<DepoistInfo> depoistInfos = walletMgrApi.findByOrderno(account, orderNo, null, null, null);
		    			if(depoistInfos!=null&&depoistInfos.size()>=0){
							for (DepoistInfo depoistInfo : depoistInfos) {
								if("owner".equals(depoistInfo.getType())){
									amount = depoistInfo.getAmount();
								}
							}
						}
		    		}
			
					//2.开始提现
					if(amount<3){
						// Amounts below 3 are not withdrawn, so 2.5 stops here while 50 goes on.
						logger.info("######生成金豆金额小于手续费######："+amount);
						return;
					}
								
					//根据金额计算手续费
					Double fee = walletMgrImpl.getWithdrawFee(account,amount);
					// The net payment is amount minus getWithdrawFee, e.g. 50 with fee 2 gives 48.
					// The withdraw flag is set before withdrawWallet, and both gross and net are
					// converted with currencyYuanToFen.
					Double paymentAmount = amount-fee;
					walletMgrApi.updateWithdrawFlag(account, orderNo);
					walletMgrApi.withdrawWallet(account, Util.currencyYuanToFen(amount), bankAccount, 
							bankName, null, "0", PayType.bank, orderNo, Util.currencyYuanToFen(paymentAmount), withdrawName);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * 给新sumbusiness表生成补偿数据
	 * @param startDate
	 * @param endDate
	 * @throws Exception
	 */
	@RequestMapping(method = { RequestMethod.GET, RequestMethod.POST }, value="/updateNewSumBusinessByDate")
	public void updateNewSumBusinessByDate(String startDate,String endDate) throws Exception{
		// Rebuilds NewSumBusiness extension rows for each day from startDate inclusive to endDate
		// exclusive. Equal dates process no day; consecutive dates process only the start day.
		// Rows are collected across all days and inserted only after the loop, so an exception
		// midway inserts nothing.
		System.out.println("###########定时更新Newsumbusiness表数据###############");
		List<NewSumBusinessExtInfo> listofsbe = new ArrayList<NewSumBusinessExtInfo>();
		/**
		 * 设置时间的区间，循环遍历
		 */
		Date dstart = new SimpleDateFormat("yyyy-MM-dd").parse(startDate);
	    // Both bounds must be yyyy-MM-dd; parse throws ParseException otherwise, before any work
	    // is done.
	    Date dend = new SimpleDateFormat("yyyy-MM-dd").parse(endDate);
	    Calendar cal = Calendar.getInstance();
        cal.setTime(dstart);
        while (cal.getTime().before(dend)) {
        	/**
        	 * 给sumBusiness表添加数据
        	 */
        	String dateString = DateFormat.convent_yyyyMMddHHmmss(cal.getTime());
        	System.out.println("输入日期为空，查询昨日的日期！"+dateString);
    		// Each day reads the withdrawal totals (the same for every row of that day), the
    		// business rows from the view, and the no-document gold keyed by partner id plus city
    		// code. For example, "CPIC" and "310100" give key "CPIC310100"; a missing key counts
    		// as 0.
    		NewSumBusinessInfo sbe = walletWebMgr.getForNewSumBusiness(dateString);
    		List<NewSumBusiness> list2 = paymentService.getNewSumBusinessFromView(dateString);
    		DecimalFormat df = new DecimalFormat("0.00");
    		HashMap<String, Double> map = walletWebMgr.getNodocumentGoldOfDepoist(dateString);
    		for(NewSumBusiness sb : list2){
    			NewSumBusinessExtInfo sbei = new NewSumBusinessExtInfo();
    			// Fills the matching fields of the extension from the view row before the computed
    			// fields are set.
    			BeanUtils.copyProperties(sb, sbei);
    			sbei.setWithdraw_gold(new BigDecimal(sbe.getWithdraw_gold()).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
    			sbei.setSumNoWithdraw_gold(new BigDecimal(sbe.getSumNoWithdraw_gold()).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
    			String key = sb.getPartnerid()+sb.getCityCode();
    			Double Nodocument_gold = 0.00;
    			if(map.containsKey(key)){
    				Nodocument_gold = map.get(key);
    			}
    			sbei.setNodocument_gold(new BigDecimal(Nodocument_gold).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
    			// The service fee rate is 1% for CPIC and for unlisted partners, and 0.3% for
    			// CAIC. Gross profit subtracts document gold, no-document gold, the fee, VAT at
    			// 6/106 on the remainder and 11% of that VAT. For CPIC with close 1000 and no
    			// gold: fee 10.00, VAT 990*0.06/1.06 = 56.04, surtax 6.16, gross 927.80.
    			if("CPIC".equals(sb.getPartnerid())){
    				sbei.setMedi_premium(new BigDecimal(sb.getClosePremium()*(0.01)).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
    				sbei.setGross_profit(new BigDecimal(sb.getClosePremium()-sb.getDocument_gold()-Nodocument_gold-sb.getClosePremium()*(0.01)-sb.getClosePremium()*(0.99)*(0.06)/1.06-(sb.getClosePremium()*0.99*0.06/1.06*0.11)).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
    			}else if("CAIC".equals(sb.getPartnerid())){
    				sbei.setMedi_premium(new BigDecimal(sb.getClosePremium()*(0.003)).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
    				sbei.setGross_profit(new BigDecimal(sb.getClosePremium()-sb.getDocument_gold()-Nodocument_gold-sb.getClosePremium()*(0.003)-sb.getClosePremium()*(0.997)*(0.06)/1.06-(sb.getClosePremium()*0.997*0.06/1.06*0.11)).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
    			}else{
    				sbei.setMedi_premium(new BigDecimal(sb.getClosePremium()*(0.01)).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
    				sbei.setGross_profit(new BigDecimal(sb.getClosePremium()-sb.getDocument_gold()-Nodocument_gold-sb.getClosePremium()*(0.01)-sb.getClosePremium()*(0.99)*(0.06)/1.06-(sb.getClosePremium()*0.99*0.06/1.06*0.11)).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
    			}
    			// VAT and surtax are recomputed from the stored, already rounded fields and
    			// rounded to two places through DecimalFormat. Close 1000 and medi 10 give 56.04
    			// and 56.04*0.11 = 6.16.
    			Double close = sbei.getClosePremium()==null ? 0.00 : sbei.getClosePremium();
    			Double Medi = sbei.getMedi_premium()==null ? 0.00 :sbei.getMedi_premium();
    			Double valueT = Double.valueOf(df.format((close-Medi)*0.06/1.06));
    			Double superT = Double.valueOf(df.format(valueT*0.11));
    			sbei.setValueAdded_Tax(valueT);
    			sbei.setSuper_Tax(superT);
    			listofsbe.add(sbei);
    		}
        	// Advances one calendar day; the loop ends once the date is no longer before the end
        	// date.
        	cal.add(Calendar.DATE, 1);
        }
        for(NewSumBusinessExtInfo value : listofsbe){
        	walletWebMgr.insertDateToNewSumbusiness(value);
        }
        logger.info("newsumbusiness表添加数据完成！");
	}
	

}
