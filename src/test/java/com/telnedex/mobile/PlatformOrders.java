package com.telnedex.mobile;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Arrays;
import java.util.Properties;

import org.springframework.test.web.servlet.MockMvc;

import com.aliyun.mns.client.CloudAccount;
import com.aliyun.mns.model.Message;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.common.Util;
import com.telnedex.mobile.basic.SinoSoftMgr;
import com.telnedex.mobile.basic.request.Insureds;
import com.telnedex.mobile.basic.request.ReqInsure;
import com.telnedex.mobile.basic.request.ReqLand;
import com.telnedex.payment.api.PaymentMgrApi;

/** Test helper: registers accounts through /account and makes their car orders on the insurer platform as the app does. */
public class PlatformOrders {

	private final MockMvc mvc;

	private final SinoSoftMgr sinoSoft;

	private final AccountMgrApi accounts;

	private final String businessURL = new Util().getProperties("setting.properties").getProperty("businessURL");

	public PlatformOrders(MockMvc mvc, SinoSoftMgr sinoSoft, AccountMgrApi accounts) {
		this.mvc = mvc;
		this.sinoSoft = sinoSoft;
		this.accounts = accounts;
	}

	private void call(String path, String cmd, String account, String payload) throws Exception {
		mvc.perform(get(path).param("cmd", cmd).param("account", account).param("payload", payload)).andExpect(jsonPath("$.result").value(true));
	}

	/** the account of a phone, registered through /account the first time */
	public String register(String cellphone) throws Exception {
		if (accounts.findByCellphone(cellphone).isEmpty()) {
			call("/account", "CheckCode", "", "{\"cellphone\":\"" + cellphone + "\"}");
			String code = accounts.findByCellphone(cellphone).get(0).getCheckcode();
			call("/account", "RegAccount", "", "{\"cellphone\":\"" + cellphone + "\",\"checkcode\":\"" + code + "\",\"password\":\"secret1\"}");
		}
		return accounts.findByCellphone(cellphone).get(0).getAccount();
	}

	/** quotes CPIC cover (BZ and B) for the account's car in Shenzhen and insures it: answers the order number */
	public String insure(String account, String quoteNo) throws Exception {
		call("/basic", "Quotation", account, "{\"uniqueID\":\"" + quoteNo + "\",\"areaCode\":\"440300\",\"partnerCode\":\"CPIC\",\"carInfo\":"
				+ "{\"licenseNo\":\"粤B54321\",\"frameNo\":\"lsvaa4180e2000002\",\"modelCode\":\"SVW7167LSD\",\"purchasePrice\":119900},"
				+ "\"ownerInfo\":{\"carOwner\":\"李四\"},\"insuredInfoList\":[],\"kindList\":[{\"kindCode\":\"BZ\"},{\"kindCode\":\"B\"}]}");
		Insureds owner = new Insureds();
		owner.setInsuredFlag("0010000");
		owner.setInsuredName("李四");
		owner.setMobile(account);
		ReqInsure req = new ReqInsure();
		req.setQuoteNo(quoteNo);
		req.setUserId(account);
		req.setAreaCode("440300");
		req.setInsuredList(Arrays.asList(owner));
		return sinoSoft.reqInsure(req, businessURL, null).getOrderNo();
	}

	/** the platform issues the order's policies */
	public void land(String orderNo) throws Exception {
		ReqLand land = new ReqLand();
		land.setOrderNo(orderNo);
		sinoSoft.reqLand(land, businessURL, null);
	}

	/** tells the service on insure_queue that the platform landed the order; waits (25 s at most) for receivemq to finish it */
	public void reportLanded(String orderNo, PaymentMgrApi payments) throws Exception {
		Properties setting = new Util().getProperties("setting.properties");
		new CloudAccount(setting.getProperty("accessid"), setting.getProperty("accesskey"), setting.getProperty("mnsendpoint"))
				.getMNSClient().getQueueRef(setting.getProperty("insure_queue"))
				.putMessage(new Message("{\"orderNo\":\"" + orderNo + "\",\"orderStatus\":\"5\"}"));
		long end = System.currentTimeMillis() + 25000;
		while (!"Finsh".equals(payments.findPaymentStatus(orderNo).getStatus()) && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
	}
}
