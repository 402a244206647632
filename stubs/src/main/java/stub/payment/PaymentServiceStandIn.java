/*
 * Stand-in for the remote payment service (PaymentMgrApi), which is not available here.
 * Keeps in memory the payment status of each order and its trading record (the trade number that a pay notice names),
 * answers a pay code for an order (for WeChat with its signed pay parameters), marks a trading record finished once, and logs WeChat withdrawals, which reach no bank.
 */
package stub.payment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.telnedex.common.ApiException;
import com.telnedex.common.DateFormat;
import com.telnedex.common.Util;
import com.telnedex.mobile.payment.wxap.RequestHandler;
import com.telnedex.payment.api.PayTradingInfo;
import com.telnedex.payment.api.PaymentStatusInfo;
import com.telnedex.payment.api.PaymentType;
import com.telnedex.payment.api.QuotationPaymentInfo;

public class PaymentServiceStandIn {

	private static final Logger logger = LoggerFactory.getLogger(PaymentServiceStandIn.class);

	/** order number to its payment status (noPay, Pay, Finsh, Fail) */
	private final Map<String, PaymentStatusInfo> statuses = new ConcurrentHashMap<>();

	/** trade number (bk_serial as created) to the trading record */
	private final Map<String, PayTradingInfo> tradings = new ConcurrentHashMap<>();

	/** trade number to the time the record was created */
	private final Map<String, Date> created = new ConcurrentHashMap<>();

	/** order numbers whose pay notice has been handled */
	private final Map<String, Boolean> finished = new ConcurrentHashMap<>();

	/** a trade for the order: its trading record, the order's status noPay, and the pay code that names the trade */
	public QuotationPaymentInfo createQrCode(Double premium, String orderno, PaymentType payType, String merchantId, String payCode,
			String payName, String commonField1, String commonField2, String commonField3, String commonField4, String commonField5,
			String commonField6, String areaCode, String partnerCode, String account, String smsAddress, String flag) throws ApiException {
		if (Util.isEmpty(orderno) || premium == null || premium <= 0) {
			ApiException e = new ApiException("9999");
			e.setDescription("订单号或保费不能为空");
			throw e;
		}
		String tradeNo = DateFormat.convent_YYYYMMddHHmmss(new Date()) + Math.abs(orderno.hashCode() % 100000) + tradings.size();
		PayTradingInfo trading = new PayTradingInfo();
		trading.setPay_app_no(orderno);
		trading.setBk_serial(tradeNo);
		trading.setAmount(premium);
		trading.setType("2".equals(flag) ? "nocar" : "car");
		tradings.put(tradeNo, trading);
		created.put(tradeNo, new Date());
		PaymentStatusInfo status = new PaymentStatusInfo();
		status.setOrderno(orderno);
		status.setStatus("noPay");
		statuses.put(orderno, status);

		QuotationPaymentInfo payment = new QuotationPaymentInfo();
		payment.setId(tradeNo);
		payment.setAppId(merchantId);
		payment.setNonceStr(UUID.randomUUID().toString().replace("-", ""));
		payment.setTimeStamp(String.valueOf(System.currentTimeMillis() / 1000));
		payment.setPackage_cn("prepay_id=" + tradeNo);
		payment.setSignType("MD5");
		if (payType == PaymentType.Wechart) {
			// WeChat's pay parameters, signed as the notices of a JSAPI payment are checked (wx_key)
			SortedMap<String, String> signed = new TreeMap<>();
			signed.put("appId", payment.getAppId());
			signed.put("nonceStr", payment.getNonceStr());
			signed.put("package", payment.getPackage_cn());
			signed.put("signType", payment.getSignType());
			signed.put("timeStamp", payment.getTimeStamp());
			payment.setPaySign(RequestHandler.createSign(signed, new Util().getPropertie("wx_key")));
		}
		payment.setOrigal_pay_url(payType + ":" + tradeNo + ":" + Util.currencyYuanToFen(premium));
		payment.setBankurl(Util.isEmpty(smsAddress) ? new Util().getProperties("setting.properties").getProperty("payjspUrl") + "?orderid=" + tradeNo : smsAddress);
		logger.info("trade " + tradeNo + " of order " + orderno + " by " + payType + ": " + premium);
		return payment;
	}

	/** the order's payment status; an order with none answers a status record with no status */
	public PaymentStatusInfo findPaymentStatus(String orderno) {
		PaymentStatusInfo status = statuses.get(orderno);
		if (status == null) {
			status = new PaymentStatusInfo();
			status.setOrderno(orderno);
		}
		return copy(status);
	}

	public void saveStatus(PaymentStatusInfo status) {
		statuses.put(status.getOrderno(), copy(status));
	}

	public void updateStatus(PaymentStatusInfo status) {
		statuses.put(status.getOrderno(), copy(status));
	}

	public PayTradingInfo getTradingbank(String tradeNo) {
		return tradeNo == null ? null : tradings.get(tradeNo);
	}

	/** the notices set bk_serial to the trade number they name */
	public void updatePayTrading(PayTradingInfo payTrading) {
		tradings.put(payTrading.getBk_serial(), payTrading);
	}

	/** true the first time it is asked for the order, false after: a repeated notice is handled once */
	public boolean isCalledForFinished(String pay_app_no) {
		return pay_app_no != null && finished.putIfAbsent(pay_app_no, Boolean.TRUE) == null;
	}

	/** the trading records created in [start, end] */
	public List<PayTradingInfo> getTradingInfos(Date start, Date end) {
		List<PayTradingInfo> list = new ArrayList<>();
		for (Map.Entry<String, Date> e : created.entrySet()) {
			if (!e.getValue().before(start) && !e.getValue().after(end)) {
				list.add(tradings.get(e.getKey()));
			}
		}
		return list;
	}

	public void weChatWithdrawals(String openid, Integer amount, String name) throws ApiException {
		if (Util.isEmpty(openid) || amount == null || amount <= 0) {
			ApiException e = new ApiException("9999");
			e.setDescription("微信提现参数错误");
			throw e;
		}
		logger.info("WeChat withdrawal of " + amount + " fen to " + openid + " (" + name + ")");
	}

	private static PaymentStatusInfo copy(PaymentStatusInfo s) {
		PaymentStatusInfo c = new PaymentStatusInfo();
		c.setOrderno(s.getOrderno());
		c.setStatus(s.getStatus());
		return c;
	}
}
