/*
 * Handles WeChat Pay payment notifications: it reads the XML body and verifies its signature, and
 * for a successful payment it updates the trading record, marks the order paid, messages the buyer
 * and submits a landing request. Within notify, the parsed map picks the signing key and gives the
 * order id. The trading record then decides whether order processing runs, and the order type
 * ("car" or "nocar") chooses which order service supplies the user, premium and partner data. Demo
 * wraps the final BasicMgr.procReqLand call. The reply to WeChat is "success" whenever the
 * signature checks out and "fail" otherwise.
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
import com.telnedex.mobile.payment.wxap.RequestHandler;
import com.telnedex.mobile.payment.wxap.ResponseHandler;
import com.telnedex.mobile.payment.wxap.util.XMLUtil;
import com.telnedex.payment.api.PayTradingInfo;
import com.telnedex.payment.api.PaymentMgrApi;
import com.telnedex.payment.api.PaymentStatusInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Every request path here is under /wechat. The instance fields below read their configuration
 * when the controller is constructed.
 */
@Controller
@RequestMapping("/wechat")
public class WeChatCallbackController {
	/**
	 * Loaded once, when the class loads. The three URL fields below read from it, while the wx.*
	 * values come from Util.getPropertie instead.
	 */
	private static Properties setting = new Util().getProperties("setting.properties");

	private static final Logger logger = LoggerFactory.getLogger(WeChatCallbackController.class);

	@Autowired
	private AccountMgrApi accountMgrApi;
	
	@Autowired
	private BasicMgr basicMgr;
	
    @Autowired
    private MessageMgrApi messageMgrApi;
	
	@Autowired
	private PaymentMgrApi paymentMgrApi;
	
	@Autowired
	private SinoSoftMgr sinoSoftMgr;
	
	/**
	 * Service address passed to reqPayType to look up the partner's merchant ids.
	 */
	private String url=setting.getProperty("basicURL");
	
	/**
	 * Service address for fetching "car" order details.
	 */
	private String url2=setting.getProperty("businessURL");
	
	/**
	 * Service address for fetching "nocar" order details.
	 */
	private String url3=setting.getProperty("AccidentURL");
	
	Util util = new Util();

	/**
	 * Boolean.parseBoolean yields false when the property is missing or is anything other than
	 * "true" (case ignored).
	 */
	boolean DEBUG_ = Boolean.parseBoolean(util.getPropertie("wx.debug"));
	/**
	 * Fallback merchant id for the landing request when the pay-type list has no usable Wechart
	 * entry.
	 */
	String PARTNER = util.getPropertie("wx.partner");
	String PARTNER_KEY = util.getPropertie("wx.partner_key");

	String APP_ID = util.getPropertie("wx.app_id");
	/**
	 * Signing key for notifications whose trade_type is not JSAPI.
	 */
	String APP_SECRET = util.getPropertie("wx.app_secret");

	String APP_KEY = util.getPropertie("wx.app_key");
	String NOTIFY_URL = util.getPropertie("wx.notify_url");

	String LOGING_DIR = util.getPropertie("wx.loging_dir");
	/**
	 * Signing key for JSAPI notifications.
	 */
	String wx_key = util.getPropertie("wx_key");
	
	//---------------------------------------------支付回调处理-----------------------------------------------------------------------------
 @RequestMapping(method = { RequestMethod.POST, RequestMethod.GET }, value = "/notify")
 public void notify(String productionid,HttpServletRequest request,HttpServletResponse response) throws Exception{
	 
			// Runs once per WeChat notification. productionid is only logged, and the order id
			// comes from the body's out_trade_no.
			logger.info("-------wechat-->notify ---------");
			
			//初始化响应结果
			response.setHeader("Cache-Control", "no-cache");
			// The reply written by sendToCFT is XML, which is what WeChat reads.
			response.setContentType("text/xml");
			//获取通知结果
			logger.info("  开始拼接 xml");
			
			String xmlString="";
			
			//----------------接受微信返回的通知xml-------------------------------------------------

			InputStream inputStream = request.getInputStream();
			// The body is decoded as UTF-8 and read line by line. Line breaks are dropped when the
			// lines are joined, which leaves XML between tags intact.
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));

			String line = null;
			while ((line = reader.readLine()) != null) {
				xmlString += line;
			}
			logger.info(" 微信返回的xml" + xmlString);
			System.out.println(xmlString);
			 //-------------------.将微信返回的xml转换为map----------------------------------------------
			Map<String, Object> map = XMLUtil.doXMLParse(xmlString);
			
			logger.info(" xml 转 map ，map 的size ：" + map.size());
			
			// Copies the parsed fields into a key-sorted map. Each value is cast to String, so a
			// non-String value from the parser throws ClassCastException and ends the request.
			SortedMap<String, Object> sMap = new TreeMap<String, Object>();
			for (Iterator<String> it = map.keySet().iterator(); it.hasNext();) {
				String k = it.next();
				String v = (String) map.get(k);
				logger.info(k + "=" + v);
				sMap.put(k, v);
			}
			
			request.setAttribute("map", sMap);
			
			// Read from the raw parsed map. It is the same field that resHandler later returns for
			// out_trade_no.
			String orderId=(String) map.get("out_trade_no");
			
			logger.info("productioid:"+productionid);
			
			//-------------------------------------------------------
			logger.info("----创建支付应答对象");
			ResponseHandler resHandler = new ResponseHandler(request, response);
			String trade_type = (String) map.get("trade_type");
			// JSAPI payments are signed with wx_key and all other trade types with APP_SECRET, so
			// a wrong key makes every check below fail.
			if("JSAPI".equals(trade_type)){
				resHandler.setKey(wx_key);
			}else{
				resHandler.setKey(APP_SECRET);
			}
			
			logger.info("----创建请求对象");
			RequestHandler reqHandler = new RequestHandler(request, response);
			reqHandler.init();
			
			//------------------------验证签名-------------------------------------------------
			logger.info("resHandler.isValidSign():"+resHandler.isValidSign());
			
			// isValidSign is evaluated a second time here; the log line above already called it
			// once.
			if(resHandler.isValidSign()){
				logger.info("验证通过");
				logger.info("微信验证通过,开始取值");
				//---------------------通知内容处理-----------------------------------------------------------
				String out_trade_no= resHandler.getParameter("out_trade_no");
				logger.info("商户订单号："+out_trade_no);
				resHandler.getParameter("transaction_id");
				String total_fee= resHandler.getParameter("total_fee");
				logger.info("支付金额："+total_fee);
				// The payment outcome is taken from result_code.
				String trade_state = resHandler.getParameter("result_code");
				
				// Anything but SUCCESS is only logged, yet WeChat still receives "success" below,
				// so the notification counts as handled.
				if("SUCCESS".equals(trade_state)){
					logger.info("银行回调订单号***************"+orderId);
					// 更新交易记录
					PayTradingInfo payTrading = paymentMgrApi.getTradingbank(orderId);
					if(payTrading!=null){
						System.out.println(payTrading.getBk_serial());
						payTrading.setBk_serial(orderId);
						payTrading.setBank_acct_date(resHandler.getParameter("time_end"));
						paymentMgrApi.updatePayTrading(payTrading);
					}else{
						logger.info("单号 "+orderId);
					}

					// Order processing runs only when a record exists and isCalledForFinished
					// approves its pay_app_no. Otherwise the handler goes straight to the reply.
					if(payTrading!=null && paymentMgrApi.isCalledForFinished(payTrading.getPay_app_no())){
						
						// Single-recipient list for sendMessage, filled with the order's user id.
						String[] accounts = new String[1];
						
						AccountInfo accInfo = null;
						logger.info("开始处理业务");
						
						ReqOrderItem orderItem=new ReqOrderItem();
			            orderItem.setOrderNo(payTrading.getPay_app_no());
			            ResOrderItem resItem = null;
			            // The type selects the order service. "car" queries url2 and "nocar"
			            // queries url3, and both branches also load the user's account.
			            if("car".equals(payTrading.getType())){
			            	resItem=sinoSoftMgr.reqOrderItem(orderItem,url2,null);
			            	accounts[0] = resItem.getUserId();
			            	accInfo = accountMgrApi.findByAccount(resItem.getUserId());
			            }
			            
			            ReqAccidentItem accidentItem=new ReqAccidentItem();
						accidentItem.setOrderNo(payTrading.getPay_app_no());
			            ResAccidentItem acItem=null;
						if("nocar".equals(payTrading.getType())){
							acItem=sinoSoftMgr.reqAccidentItem(accidentItem, url3, null);
							accounts[0] = acItem.getUserId();
			            	accInfo = accountMgrApi.findByAccount(acItem.getUserId());
						}
						
						// Marks the order as "Pay" before the message and landing steps, so a
						// failure in those steps leaves the status already set.
						PaymentStatusInfo status = new PaymentStatusInfo();
			    		status.setOrderno(payTrading.getPay_app_no());
			    		status.setStatus("Pay");
			    		paymentMgrApi.updateStatus(status);
			    		
			    		// Accounts with no app id, or no account at all, fall into the "doubaoba"
			    		// branch.
			    		String appid = "doubaoba";
			    		if(accInfo!=null && !Util.isEmpty(accInfo.getAppID())){
			    			appid = accInfo.getAppID();
			    		}
			    		Date date = new Date();
			    		logger.info(DateFormat.convent_yyyyMMddHHmmss(date)+"*********");
		    			// The "doubaoba" app sends on channel "insbuy-dbb" and any other app on
		    			// "insbuy". The premium text comes from the order item of the matching
		    			// type.
		    			try {
		    				if("car".equals(payTrading.getType())){
		    					if("doubaoba".equals(appid)){
			    					messageMgrApi.sendMessage("insbuy-dbb",accounts,"支付成功","【支付成功】"+"您成功支付了"+resItem.getSumPremium()+"元保费！","好消息：您的订单"+payTrading.getPay_app_no()
				    						+"已支付成功，保险公司正在为您生成保单，请耐心等待！",0);
			    				}else{
			    					messageMgrApi.sendMessage("insbuy",accounts,"支付成功","【支付成功】"+"您成功支付了"+resItem.getSumPremium()+"元保费！","好消息：您的订单"+payTrading.getPay_app_no()
				    						+"已支付成功，保险公司正在为您生成保单，请耐心等待！",0);
			    				}
			    			}else{
			    				if("doubaoba".equals(appid)){
			    					messageMgrApi.sendMessage("insbuy-dbb",accounts,"支付成功","【支付成功】"+"您成功支付了"+acItem.getSumPremium()+"元保费！","好消息：您的订单"+payTrading.getPay_app_no()
				    						+"已支付成功，保险公司正在为您生成保单，请耐心等待！",0);
			    				}else{
			    					messageMgrApi.sendMessage("insbuy",accounts,"支付成功","【支付成功】"+"您成功支付了"+acItem.getSumPremium()+"元保费！","好消息：您的订单"+payTrading.getPay_app_no()
				    						+"已支付成功，保险公司正在为您生成保单，请耐心等待！",0);
			    				}
			    			}
						} catch (Exception e) {
							// A messaging failure is printed and swallowed so that the landing
							// request still goes out.
							e.printStackTrace();
						}
						
						
						//----------------------------------------------------------------------
	                    ReqLand land=new ReqLand();
	                    if("car".equals(payTrading.getType())){
	                    	
	                    	land.setCardSerialNo(orderId);
	                    	land.setOrderNo(payTrading.getPay_app_no());
	                    	String time_end=resHandler.getParameter("time_end");
	            			// time_end arrives as yyyyMMddHHmmss with no separators and is
	            			// re-formatted with separators for the pay time, which is set only
	            			// when it is non-empty.
	            			Date payTime = DateFormat.convent_yyyyMMddHHmmss_nospilt(time_end);
							if(!Util.isEmpty(time_end)){
	            				land.setPayTime(DateFormat.convent_yyyyMMddHHmmss(payTime));
	            			}
	            			land.setCartype("car");
	            			
	            			ReqPayType reqPayType = new ReqPayType();
	            			reqPayType.setPartnerCode(resItem.getPartnerCode());
	            			reqPayType.setAreaCode(resItem.getCityCode());
	            			// Fetches the partner's payment methods for the order's city to find
	            			// its WeChat merchant id.
	            			ResPayType res = sinoSoftMgr.reqPayType(reqPayType,url,null);
	            			
	            			String mchid = null;
	            			List<Pay> pays=res.getPayList();
	            			for(Pay pay:pays){
	            				// If several entries match "Wechart", the last one's merchant id
	            				// wins.
	            				if("Wechart".equals(pay.getPayCode())){
	            					mchid = pay.getMerchantId();
	            				}
	            			}			
	            			if(Util.isEmpty(mchid)){
	    	            		mchid = PARTNER;
	    	            	}
	            			land.setMchId(mchid);
	            			land.setPayType("Wechart");
	                    }else{
	                    	land.setOrderNo(payTrading.getPay_app_no());
	                    	land.setCardSerialNo(orderId);  
	                   
	                    	
	                    	ReqPayType reqPayType = new ReqPayType();
	            			reqPayType.setPartnerCode(acItem.getPartnerCode());
	            			reqPayType.setAreaCode(acItem.getCityCode());
	            			ResPayType res = sinoSoftMgr.reqPayType(reqPayType,url,null);
	            			
	            			String mchid = null;
	            			List<Pay> pays=res.getPayList();
	            			// Same last-match merchant lookup as in the car branch.
	            			for(Pay pay:pays){
	            				if("Wechart".equals(pay.getPayCode())){
	            					mchid = pay.getMerchantId();
	            				}
	            			}		
	    	            	if(Util.isEmpty(mchid)){
	    	            		mchid = PARTNER;
	    	            	}
	    	            	land.setMchId(mchid);
	    	            	land.setCartype("nocar");
	                    }       
	    						
	            		
						logger.info("微信支付回调开始落地启用线程");	           		
					    // run() is called directly, not started on a new thread, so the landing
					    // completes before WeChat gets its reply.
					    Demo demo = new Demo(land);
					    demo.run();
					}
					logger.info("success 后台通知成功");
				}else{
					logger.info("fail 支付失败");
				}
				// Writes the acknowledgement for any validly signed notification, whatever the
				// payment result.
				resHandler.sendToCFT("success");

			}else{
				System.out.println("fail -Md5 failed");
				logger.info("fail -Md5 failed");
				// A bad signature is answered with "fail", and no record is touched.
				resHandler.sendToCFT("fail");
			}
		}
		//----------------------------------------------------------------------------------------------------------------------------
	public class Demo implements Runnable{
	
		/**
		 * Landing request built by notify and passed unchanged to procReqLand.
		 */
		private ReqLand land;
		
		public Demo(ReqLand land){
			super();
			this.land=land;
		}
	
		 /**
		  * Exceptions from procReqLand are printed and swallowed, so notify still reaches its
		  * reply.
		  */
		 public void run() {
			 try {
					System.out.println("微信支付回调进入run方法开始调用落地");
					basicMgr.procReqLand(land);
					System.out.println("微信支付回调进入run方法调用落地结束");
				} catch (Exception e) {
					e.printStackTrace();
				}
		}	    
	}
}
