/*
 * Handles Alipay's payment notification. The request parameters are gathered, re-decoded and
 * signature-checked with AlipayNotify, and only a verified notice with a paid status goes further.
 * The matching trading record is then stamped and saved through PaymentMgrApi. If
 * isCalledForFinished approves the order, the order is fetched from the car or nocar service via
 * SinoSoftMgr, its status is set to Pay and the user is messaged. A ReqLand built from the order
 * and a merchant ID is then passed to BasicMgr through the inner Demo task.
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
import com.telnedex.mobile.payment.alipay.AlipayNotify;
import com.telnedex.payment.api.PayTradingInfo;
import com.telnedex.payment.api.PaymentMgrApi;
import com.telnedex.payment.api.PaymentStatusInfo;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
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
 * 支付宝回调控制器
 */
@Controller
@RequestMapping("/alipay")
public class AlipayCallbackController {
	/**
	 * Loaded once when the class loads; the three URL fields below read from it for each instance.
	 */
	private static Properties setting =new Util().getProperties("setting.properties");
	protected static final Logger logger = LoggerFactory.getLogger(AlipayCallbackController.class);

    @Autowired
    private BasicMgr basicMgr;
    @Autowired
    private SinoSoftMgr sinoSoftMgr;
    @Autowired
	private AccountMgrApi accountMgrApi;
    @Autowired
    private MessageMgrApi messageMgrApi;
	@Autowired
	private PaymentMgrApi paymentMgrApi;
	/**
	 * basicURL is used for the pay-type lookup, businessURL for car orders and AccidentURL for
	 * nocar orders.
	 */
	private String url = setting.getProperty("basicURL");
	private String url2 = setting.getProperty("businessURL");
	private String url3 = setting.getProperty("AccidentURL");
    
    /**
     * 回调接口
     * @param request
     * @param response
     * @throws Exception
     */
    @RequestMapping(value = "/notify", method = {RequestMethod.POST,RequestMethod.GET })
    public void notify(String productionid, HttpServletRequest request, HttpServletResponse response) throws Exception {
    	// Rebuilt into a flat map for signature checking. A parameter sent twice, such as values
    	// "a" and "b", becomes the single string "a,b".
    	Map<String,String> params = new HashMap<String,String>();
		Map requestParams = request.getParameterMap();
		
		for (Iterator iter = requestParams.keySet().iterator(); iter.hasNext();) {
			String name = (String) iter.next();
			String[] values = (String[]) requestParams.get(name);
			String valueStr = "";
			for (int i = 0; i < values.length; i++) {
				valueStr = (i == values.length - 1) ? valueStr + values[i]
						: valueStr + values[i] + ",";
			}
			//乱码解决，这段代码在出现乱码时使用。
			valueStr = new String(valueStr.getBytes("ISO-8859-1"), "UTF-8");
			// subject is replaced by a fixed text, so the signature is checked against that value
			// rather than the received one.
			if (name.equals("subject")) {
				//出现乱码，走这里，验签的话，需要这样特殊处理一下!!!默认值 方便验签
				params.put(name, "保险费用");
			} else {
				params.put(name, valueStr);
			}
		}
		//商户订单号
		String out_trade_no = new String(request.getParameter("out_trade_no").getBytes("ISO-8859-1"),"UTF-8");

		//获取支付宝交易号
		String trade_no = new String(request.getParameter("trade_no").getBytes("ISO-8859-1"),"UTF-8");

		//获取交易状态
		String trade_status = new String(request.getParameter("trade_status").getBytes("ISO-8859-1"),"UTF-8");
		System.out.println("out_trade_no:"+out_trade_no);
		System.out.println("trade_no:"+trade_no);
		System.out.println("trade_status:"+trade_status);
    	//计算得出通知验证结果
		boolean verify_result = AlipayNotify.verify(params);
		// Only these two statuses count as paid; any other status drops to the else branch, and no
		// response body is written.
		boolean trade_paid = "TRADE_SUCCESS".equals(trade_status) || "TRADE_FINISHED".equals(trade_status);

		if (verify_result && trade_paid) {

			System.out.println("verify:success");
			logger.info("银行回调订单号***************" + out_trade_no);
			// The record is found by the merchant order number; its bank serial is overwritten
			// with that number and stamped with the current time.
			PayTradingInfo payTrading = paymentMgrApi.getTradingbank(out_trade_no);
			if (payTrading != null) {
				System.out.println(payTrading.getBk_serial());
				payTrading.setBk_serial(out_trade_no);
				payTrading.setBank_acct_date(DateFormat.convent_yyyyMMddHHmmss(new Date()));
				paymentMgrApi.updatePayTrading(payTrading);
			} else {
				logger.info("单号 " + out_trade_no);
			}
			// Business processing runs only when a record exists and isCalledForFinished returns
			// true for its pay_app_no.
			if(payTrading != null && paymentMgrApi.isCalledForFinished(payTrading.getPay_app_no())==true){
				// Holds the one user account to message; it is filled from whichever order lookup
				// matches the type.
				String [] accounts =new String[1];
				AccountInfo accinfo = null;
				logger.info("开始处理业务");
				// 查询订单信息
				ReqOrderItem orderItem = new ReqOrderItem();
				orderItem.setOrderNo(payTrading.getPay_app_no());
				ResOrderItem resItem = null;
				// Only the branch matching the type fills its item, so the other of resItem or
				// acItem stays null.
				if("car".equals(payTrading.getType())){
					resItem = sinoSoftMgr.reqOrderItem(orderItem, url2, null);
					accounts[0] = resItem.getUserId();
					accinfo = accountMgrApi.findByAccount(resItem.getUserId());
				}
				
				ReqAccidentItem accidentItem = new ReqAccidentItem();
				accidentItem.setOrderNo(payTrading.getPay_app_no());
				ResAccidentItem acItem = null;
				if ("nocar".equals(payTrading.getType())) {
					acItem = sinoSoftMgr.reqAccidentItem(accidentItem, url3, null);
					accounts[0] = acItem.getUserId();
					accinfo = accountMgrApi.findByAccount(acItem.getUserId());
				}
				PaymentStatusInfo status = new PaymentStatusInfo();
				status.setOrderno(payTrading.getPay_app_no());
				status.setStatus("Pay");
				// The order is marked Pay before the message is sent and before the landing call.
				paymentMgrApi.updateStatus(status);
				
				// Defaults to doubaoba unless the account has its own appID; doubaoba selects
				// message type insbuy-dbb, any other appid selects insbuy.
				String appid = "doubaoba";
				if(accinfo!=null && !Util.isEmpty(accinfo.getAppID())){
					appid = accinfo.getAppID();
				}
				
				// 发送消息
				Date date = new Date();
				logger.info(DateFormat.convent_yyyyMMddHHmmss(date)+"*********");
				// Message failures are caught here, so the landing call below still runs.
				try {
					if ("car".equals(payTrading.getType())) {
						if ("doubaoba".equals(appid)) {
							messageMgrApi.sendMessage("insbuy-dbb", // 消息类型
									accounts, // 用户账号数据
									"支付成功", // 显示标题
									"【支付成功】您成功支付了" + resItem.getSumPremium() + "元保费！", // 信息摘要
									"好消息：您的订单" + payTrading.getPay_app_no() + "已支付成功，保险公司正在为您生成保单，请耐心等待！", // 信息内容
									0);
						} else {
							messageMgrApi.sendMessage("insbuy", // 消息类型
									accounts, // 用户账号数据
									"支付成功", // 显示标题
									"【支付成功】您成功支付了" + resItem.getSumPremium() + "元保费！", // 信息摘要
									"好消息：您的订单" + payTrading.getPay_app_no() + "已支付成功，保险公司正在为您生成保单，请耐心等待！", // 信息内容
									0);
						}
					} else {
						if ("doubaoba".equals(appid)) {
							messageMgrApi.sendMessage("insbuy-dbb", // 消息类型
									accounts, // 用户账号数据
									"支付成功", // 显示标题
									"【支付成功】您成功支付了" + acItem.getSumPremium() + "元保费！", // 信息摘要
									"好消息：您的订单" + payTrading.getPay_app_no() + "已支付成功，保险公司正在为您生成保单，请耐心等待！", // 信息内容
									0);
						} else {
							messageMgrApi.sendMessage("insbuy", // 消息类型
									accounts, // 用户账号数据
									"支付成功", // 显示标题
									"【支付成功】您成功支付了" + acItem.getSumPremium() + "元保费！", // 信息摘要
									"好消息：您的订单" + payTrading.getPay_app_no() + "已支付成功，保险公司正在为您生成保单，请耐心等待！", // 信息内容
									0);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				/// 调用落地服务
				ReqLand land = new ReqLand();
				if("car".equals(payTrading.getType())){
				land.setCardSerialNo(out_trade_no);
				land.setOrderNo(payTrading.getPay_app_no());
				land.setPayTime(DateFormat.convent_yyyyMMddHHmmss(new Date()));
				land.setCartype("car");
				ReqPayType reqPayType = new ReqPayType();
				reqPayType.setPartnerCode(resItem.getPartnerCode());
				reqPayType.setAreaCode(resItem.getCityCode());
				// Looks up the partner's pay types for the order's city. If several entries are
				// Alipay, the last one's merchant ID wins. An empty result falls back to the
				// merchantid setting.
				ResPayType res = sinoSoftMgr.reqPayType(reqPayType, url, null);
				String mchid = null;
				for (Pay pay : res.getPayList()) {
					if ("Alipay".equals(pay.getPayCode())) {
						mchid = pay.getMerchantId();
						
					}
				}
				if (Util.isEmpty(mchid)) {
					mchid = setting.getProperty("merchantid");
				}
				land.setMchId(mchid);
				land.setPayType("Alipay");
				
				}else{
					land.setOrderNo(payTrading.getPay_app_no());
					land.setCartype("nocar");
					land.setCardSerialNo(out_trade_no);
					ReqPayType reqPayType = new ReqPayType();
					reqPayType.setPartnerCode(acItem.getPartnerCode());
					reqPayType.setAreaCode(acItem.getCityCode());
					ResPayType res = sinoSoftMgr.reqPayType(reqPayType, url, null);
					String mchid = null;
					for (Pay pay : res.getPayList()) {
						if ("Alipay".equals(pay.getPayCode())) {
							mchid = pay.getMerchantId();
							
						}
					}
					if (Util.isEmpty(mchid)) {
						mchid = setting.getProperty("merchantid");
					}
					land.setMchId(mchid);
				}
				logger.info("阿里支付回调开始落地启用线程");
				// run() is called directly, so landing finishes on the request thread before
				// "success" is written.
				new Demo(land).run();
			}
			logger.info("success 后台通知成功"); //请不要修改或删除
			// Written for every verified paid notice, even when no trading record was found or
			// isCalledForFinished returned false.
			response.getWriter().print("success");

		} 
		
		else {
			System.out.println("fail 支付失败");//验证失败或交易未支付成功
		}
    }
    
    /**
	 * 调用落地服务的任务
	 */
	public class Demo implements Runnable{
		/**
		 * Request built in notify, sent as it stands.
		 */
		private ReqLand land; 
		
		public Demo(ReqLand land) {
			this.land=land;
		}
		
		@Override
		public void run() {
			// Exceptions from procReqLand are printed and swallowed, so they never reach notify.
			try {
				System.out.println("阿里支付回调进入run方法开始调用落地");
				// Uses the enclosing controller's basicMgr, which is why Demo is an inner,
				// non-static class.
				AlipayCallbackController.this.basicMgr.procReqLand(land);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
}
