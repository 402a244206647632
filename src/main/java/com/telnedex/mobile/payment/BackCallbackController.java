/*
 * Runs the UnionPay payment flow for insurance orders through two endpoints. The init endpoint
 * looks up the trading record and the order, finds the unionpay merchant id for the order's
 * partner and area, signs a consumption request and writes the resulting HTML form. The notify
 * endpoint re-decodes the bank's callback parameters and checks their signature, then stamps the
 * trading record. When the payment service reports the order as finished, it marks the order paid,
 * messages the buyer and hands a landing request to the basic manager. Both endpoints load the SDK
 * configuration first.
 */
package com.telnedex.mobile.payment;

import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.common.DateFormat;
import com.telnedex.common.Util;
import com.telnedex.message.api.MessageMgrApi;
import com.telnedex.mobile.basic.BasicMgr;
import com.telnedex.mobile.basic.SinoSoftMgr;
import com.telnedex.mobile.basic.request.ReqAccidentItem;
import com.telnedex.mobile.basic.request.ReqLand;
import com.telnedex.mobile.basic.request.ReqOrderItem;
import com.telnedex.mobile.basic.request.ReqPayType;
import com.telnedex.mobile.basic.response.Pay;
import com.telnedex.mobile.basic.response.ResAccidentItem;
import com.telnedex.mobile.basic.response.ResOrderItem;
import com.telnedex.mobile.basic.response.ResPayType;
import com.telnedex.mobile.payment.unionpay.LogUtil;
import com.telnedex.mobile.payment.unionpay.SDKConfig;
import com.telnedex.mobile.payment.unionpay.SDKUtil;
import com.telnedex.payment.api.PayTradingInfo;
import com.telnedex.payment.api.PaymentMgrApi;
import com.telnedex.payment.api.PaymentStatusInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 
 * 名称: BackCallbackController <br/>
 * 描述: 前台，后台回调控制器<br/>
 */
@Controller
@RequestMapping("/urlpay")
public class BackCallbackController {
	private static Util util = new Util();
	/**
	 * Static fields are read once at class load; this single URL serves as both the front and back
	 * notify address in the init request.
	 */
	private static String urlpay = util.getPropertie2("urlpay_url");
	private static Properties setting = new Util().getProperties("setting.properties");
	private static final Logger logger = LoggerFactory.getLogger(BackCallbackController.class);
	@Autowired
	private AccountMgrApi accountMgrApi;
	@Autowired
	private BasicMgr basicMgr;
	/**
	 * url is used for payment type queries, url2 for car order lookups and url3 for accident item
	 * lookups.
	 */
	private String url = setting.getProperty("basicURL");
	@Autowired
	private SinoSoftMgr sinoSoftMgr;
	private String url2 = setting.getProperty("businessURL");
	private String url3 = setting.getProperty("AccidentURL");
	@Autowired
	private MessageMgrApi messageMgrApi;
	@Autowired
	private PaymentMgrApi paymentMgrApi;

	@RequestMapping(method = {RequestMethod.POST,RequestMethod.GET}, value="/notify")
	protected void doPost(HttpServletRequest req, HttpServletResponse resp)  throws Exception {
		// The SDK configuration is reloaded on every callback, before signature validation needs
		// it.
		SDKConfig.getConfig().loadPropertiesFromSrc();
		LogUtil.writeLog("BackRcvResponse接收后台通知开始");	
		// ISO-8859-1 maps each byte to one char, so the raw bytes can be recovered and decoded
		// again in the charset the callback names in its own encoding parameter.
		req.setCharacterEncoding("ISO-8859-1");
		String encoding = req.getParameter("encoding");
		// 获取银联通知服务器发送的后台通知参数
		Map<String, String> reqParam = getAllRequestParam(req);
		LogUtil.printRequestLog(reqParam);
		Map<String, String> valideData = null;
		if (null != reqParam && !reqParam.isEmpty()) {
			Iterator<Map.Entry<String, String>> it = reqParam.entrySet().iterator();
			// Holds the re-decoded copy of each parameter; validation and all later lookups read
			// from this map.
			valideData = new HashMap<String, String>(reqParam.size());
			while (it.hasNext()) {
				Map.Entry<String, String> e = it.next();
				String key = e.getKey();
				String value = e.getValue();
				// For example, two UTF-8 bytes read as two ISO-8859-1 chars turn back into those
				// same two bytes, which then decode to one Chinese character.
				String value1 = new String(value.getBytes("ISO-8859-1"),encoding);
				valideData.put(key, value1);
			}
		}
		// This is the merchant order id that init sent, and it is also the key for looking up the
		// trading record.
		String orderId = valideData.get("orderId");//获取后台通知的数据，其他字段也可用类似方式获取
		// 验证签名
		if (!SDKUtil.validate(valideData, encoding)) {
			// On failure the method only logs and prints; nothing is written to the response.
			LogUtil.writeLog("验证签名结果[失败].");
			// 验签失败，需解决验签问题
			System.out.println("fail");
		} else {
			LogUtil.writeLog("验证签名结果[成功].");	
            logger.info("银行回调订单号***************"+orderId);
        	PayTradingInfo payTrading =paymentMgrApi.getTradingbank(orderId);
			if(payTrading!=null){
				System.out.println(payTrading.getBk_serial());
				// The bank serial field is overwritten with the order id, and the accounting date
				// is set to the current time.
				payTrading.setBk_serial(orderId);
				payTrading.setBank_acct_date(DateFormat.convent_yyyyMMddHHmmss(new Date()));
				paymentMgrApi.updatePayTrading(payTrading);
			}else{
				logger.info("单号 "+orderId);
			}
			// The business steps run only when a trading record exists and the payment service
			// reports its order as finished. Otherwise the callback is just acknowledged.
			if(payTrading!=null&&paymentMgrApi.isCalledForFinished(payTrading.getPay_app_no())){
				  
				  String[] accounts=null;
				  // A one-element recipient list for sendMessage, filled from whichever order
				  // lookup matches the type.
				  accounts = new  String[1];
				  ResOrderItem resItem =null;
				  ResAccidentItem acItem = null;
				  AccountInfo accInfo = null;
				    logger.info("开始处理业务");	
					// 查询订单
					 ReqOrderItem orderItem=new ReqOrderItem();
					 orderItem.setOrderNo(payTrading.getPay_app_no());
					 
					// The trading type picks the source: "car" reads an order item from url2 and
					// "nocar" an accident item from url3. With any other type, both stay null and
					// no account is loaded.
					if("car".equals(payTrading.getType())){
						resItem =sinoSoftMgr.reqOrderItem(orderItem, url2, null);
						accounts[0] = resItem.getUserId();
						accInfo = accountMgrApi.findByAccount(resItem.getUserId());
					}
					
					ReqAccidentItem accidentItem=new ReqAccidentItem();
					accidentItem.setOrderNo(payTrading.getPay_app_no());
					if("nocar".equals(payTrading.getType())){
						 acItem =sinoSoftMgr.reqAccidentItem(accidentItem, url3, null);
							accounts[0] = acItem.getUserId();
							accInfo = accountMgrApi.findByAccount(acItem.getUserId());
					}
					 // The status is set to Pay before messaging, so a later messaging failure
					 // does not undo it.
					 PaymentStatusInfo status=new PaymentStatusInfo();
					 status.setOrderno(payTrading.getPay_app_no());
					 status.setStatus("Pay");
					 paymentMgrApi.updateStatus(status);
				  // This default holds unless the buyer's account has a non-empty app id;
				  // "doubaoba" sends on the insbuy-dbb channel and any other id on insbuy.
				  String appid = "doubaoba";
				  
				
				  if(accInfo!=null&&!Util.isEmpty(accInfo.getAppID())){
					  appid = accInfo.getAppID();
				  }
				  Date date = new Date();
				  logger.info(DateFormat.convent_yyyyMMddHHmmss(date)+"*********");
					
					// Messaging errors are caught and printed, so the landing step below still
					// runs.
					try {
						
						 if("car".equals(payTrading.getType())){
						  if("doubaoba".equals(appid)){
						    messageMgrApi.sendMessage("insbuy-dbb", accounts, "支付成功", 
								"【支付成功】您成功支付了"
								+ resItem.getSumPremium() + "元保费！",
								"好消息：您的订单"
								+ payTrading.getPay_app_no() + "已支付成功，保险公司正在为您生成保单，请耐心等待！",
								0);
						  }else{
							messageMgrApi.sendMessage("insbuy", accounts, "支付成功", 
									"【支付成功】您成功支付了"
									+ resItem.getSumPremium() + "元保费！",
									"好消息：您的订单"
									+ payTrading.getPay_app_no() + "已支付成功，保险公司正在为您生成保单，请耐心等待！",
									0);
						  }
							
						 }else{
							  // Every type other than "car" reads its premium from the accident
							  // item here.
							  if("doubaoba".equals(appid)){
								    messageMgrApi.sendMessage("insbuy-dbb", accounts, "支付成功", 
										"【支付成功】您成功支付了"
										+ acItem.getSumPremium() + "元保费！",
										"好消息：您的订单"
										+ payTrading.getPay_app_no() + "已支付成功，保险公司正在为您生成保单，请耐心等待！",
										0);
								  }else{
									messageMgrApi.sendMessage("insbuy", accounts, "支付成功", 
											"【支付成功】您成功支付了"
											+ acItem.getSumPremium() + "元保费！",
											"好消息：您的订单"
											+ payTrading.getPay_app_no() + "已支付成功，保险公司正在为您生成保单，请耐心等待！",
											0);
								  }
							 
						 }
					
					} catch (Exception e1) {
						e1.printStackTrace();					}
					
				    logger.info("开始启用线程");	
				    ReqLand land = new ReqLand();
					if("car".equals(payTrading.getType())){
						// Only the car branch sets a pay time and a pay type on the landing
						// request.
						land.setCardSerialNo(orderId);
						land.setOrderNo(payTrading.getPay_app_no());
						land.setPayTime(DateFormat.convent_yyyyMMddHHmmss(new Date()));
						land.setCartype("car");
						ReqPayType reqPayType = new ReqPayType();
						reqPayType.setPartnerCode(resItem.getPartnerCode());
						reqPayType.setAreaCode(resItem.getCityCode());
						ResPayType res = sinoSoftMgr.reqPayType(reqPayType, url, null);
						String mchid = null;
						List<Pay> payList = res.getPayList();
						// If several entries have the unionpay code, the last one's merchant id
						// wins.
						for (Pay pay : payList) {
							if("unionpay".equals(pay.getPayCode())){
								mchid =pay.getMerchantId();
							}
						}
						// This fallback applies when no unionpay entry exists or its merchant id
						// is empty.
						if(Util.isEmpty(mchid)){
							mchid = "YOUR_MERCHANT_ID";
						}
						land.setMchId(mchid);
						land.setPayType("unionpay");
					}else{
						land.setOrderNo(payTrading.getPay_app_no());
						land.setCartype("nocar");
						land.setCardSerialNo(orderId);
						ReqPayType reqPayType = new ReqPayType();
						reqPayType.setPartnerCode(acItem.getPartnerCode());
						reqPayType.setAreaCode(acItem.getCityCode());
						ResPayType res = sinoSoftMgr.reqPayType(reqPayType, url, null);
						String mchid = null;
						List<Pay> payList = res.getPayList();
						for (Pay pay : payList) {
							if("unionpay".equals(pay.getPayCode())){
								mchid =pay.getMerchantId();
							}
						}
						if(Util.isEmpty(mchid)){
							mchid = "YOUR_MERCHANT_ID";
						}
						land.setMchId(mchid);
					}
					
					logger.info("银联支付回调开始落地启用线程");	
			        // run is called directly, so landing finishes on the request thread before the
			        // acknowledgement is written.
			        Demo demo = new Demo(land);
			        demo.run(); 	
			}
            // This point is reached after every valid signature, whether or not the business steps
            // ran.
            logger.info("success 后台通知成功");
        	
			System.out.println("success");
			LogUtil.writeLog("BackRcvResponse接收后台通知结束");	
			//返回给银联服务器http 200 状态码
			resp.getWriter().print("ok");
		}
		
	}
	
	/**
	 * 调用落地处理的任务
	 */
	 public class Demo implements Runnable{
			/**
			 * An inner class, so run can reach the enclosing controller's basicMgr.
			 */
			private ReqLand land;
			public Demo(ReqLand land){
				this.land = land;			}
			 public  void run() {         
					try {
						System.out.println("银联支付回调进入run方法开始调用落地");
				        // Exceptions from landing are printed and swallowed, so they never reach
				        // the callback response.
				        basicMgr.procReqLand(land);
				        System.out.println("银联支付回调进入run方法调用落地结束");
					} catch (Exception e) {
						e.printStackTrace();
					}	
			 }
	 }	
	/**
	 * 获取请求参数中所有的信息
	 */
	public static Map<String, String> getAllRequestParam(
			final HttpServletRequest request) {
		// Only parameters with a non-empty value are kept, since empty fields are not sent in the
		// message.
		Map<String, String> res = new HashMap<String, String>();
		Enumeration<?> temp = request.getParameterNames();
		if (null != temp) {
			while (temp.hasMoreElements()) {
				// Servlet parameter names are strings, so the cast holds.
				String en = (String) temp.nextElement();
				String value = request.getParameter(en);
				res.put(en, value);
				// 在报文上送时，如果字段的值为空，则不上送<下面的处理为在获取所有参数数据时，判断若值为空，则删除这个字段>
				if (null == res.get(en) || "".equals(res.get(en))) {
					res.remove(en);
				}
			}
		}
		return res;
	}

	@RequestMapping(method = {RequestMethod.POST,RequestMethod.GET}, value="/init")
	public void urlpay(HttpServletRequest request,HttpServletResponse response)  throws Exception {
		
		SDKConfig.getConfig().loadPropertiesFromSrc();
		// The "orderid" parameter carries the merchant order id, which is both the trading lookup
		// key and the orderId sent to UnionPay.
		String merId = request.getParameter("orderid");//订单号
		System.out.println("*****************跳转银联界面*************************");
		
		Map<String,String> requestData = new HashMap<String,String>();
		
		
		PayTradingInfo payTrading =paymentMgrApi.getTradingbank(merId);
		ReqOrderItem orderItem=new ReqOrderItem();
		// Init always reads the order through the car order lookup on url2.
		orderItem.setOrderNo(payTrading.getPay_app_no());
		ResOrderItem resItem =sinoSoftMgr.reqOrderItem(orderItem, url2, null);
		//订单金额，取自订单保费
		Integer txnAmt = util.currencyYuanToFen(Double.valueOf(String.valueOf(resItem.getSumPremium())));
		ReqPayType reqPayType = new ReqPayType();
		reqPayType.setPartnerCode(resItem.getPartnerCode());
		reqPayType.setAreaCode(resItem.getCityCode());
		ResPayType res = sinoSoftMgr.reqPayType(reqPayType, url, null);
		String mchid = null;
		List<Pay> payList = res.getPayList();
		for (Pay pay : payList) {
			if("unionpay".equals(pay.getPayCode())){
				mchid =pay.getMerchantId();
			}
		}
		// Same merchant id resolution as in the notify path, including the fallback.
		if(Util.isEmpty(mchid)){
			mchid = "YOUR_MERCHANT_ID";
		}
	    /***银联全渠道系统，产品参数***/
		requestData.put("version", "5.0.0");                //版本号 全渠道默认值
		requestData.put("encoding", "UTF-8");                //字符集编码 可以使用UTF-8,GBK两种方式
		requestData.put("signMethod", "01");                //签名方法 目前只支持01：RSA方式证书加密
		requestData.put("txnType", "01");                    //交易类型 01:消费
		requestData.put("txnSubType", "01");                //交易子类 01：消费
		requestData.put("bizType", "000201");                //填写000201
		requestData.put("channelType", "08");                //渠道类型，07-PC，08-手机
	
		/***商户接入参数***/
		requestData.put("merId", mchid);                //商户号码
		requestData.put("accessType", "0");                //接入类型，商户接入固定填0，不需修改
		requestData.put("orderId", merId);            //商户订单号，8-40位数字字母，不能含“-”或“_”
		// Fourteen digits, for example 20240101093005, taken at send time.
		requestData.put("txnTime", getCurrentTime());    //订单发送时间，取系统时间，格式为YYYYMMDDhhmmss，必须取当前时间，否则会报txnTime无效
		requestData.put("currencyCode", "156");            //交易币种（境内商户一般是156 人民币）
		requestData.put("txnAmt", "" + txnAmt);                    //交易金额，单位分，不要带小数点
		requestData.put("reqReserved", "透传字段");        //请求方保留域，透传字段，查询、通知、对账文件中均会原样出现
		
		requestData.put("frontUrl", urlpay);      //前台通知地址 ，控件接入方式无意义，
		requestData.put("backUrl", urlpay);        //后台通知地址，需设置为【外网】能访问 http https均可，支付成功后台通知
	
		/**对请求参数进行签名，生成跳转银联的表单**/
		
		Map<String, String> submitFromData = DemoBase.signData(requestData);    //报文中certId,signature的值是在signData方法中获取并自动赋值的
		
		// The form posts to the front request URL from the SDK configuration.
		String requestFrontUrl = SDKConfig.getConfig().getFrontRequestUrl();
		String html = DemoBase.createHtml(requestFrontUrl, submitFromData);
		System.out.println("打印请求HTML，此为请求报文，为联调排查问题的依据："+html);
		// The charset matches the UTF-8 encoding declared in the request data.
		response.setContentType("text/html;charset=UTF-8");
		response.getWriter().write(html);

	}

	/**
	 * A new formatter is built on each call, so no SimpleDateFormat instance is shared between
	 * request threads.
	 */
	public static String getCurrentTime() {
        //定义日期格式   
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss"); 
		//返回当前时间
		return sdf.format(new Date());  
    }
	
}
