/*
 * Serves the /count endpoints of a Spring MVC controller that totals insurance sales, builds chart
 * series, prices and places non-vehicle orders, and answers reconciliation requests. Most handlers
 * follow one pattern: fill a request bean, send it through the injected SinoSoftMgr to one of the
 * URLs read from setting.properties, then reshape the reply into response beans or strings. The
 * VIP views read wallet records through walletMgrApi.getDepoistbyweek, split into an untyped list
 * and one list per partner code, and add them up; frozen amounts come from the same call with the
 * extra "frost" argument. getInsure writes the remote order result back through the wallet,
 * vehicle and customer services. Both Properties objects are loaded once, when the class
 * initialises, and feed the instance fields at construction.
 */
package com.telnedex.mobile.basic;

import com.alibaba.fastjson.JSON;
import com.telnedex.account.api.AccountExtInfo;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.account.api.AccountWebMgr;
import com.telnedex.account.api.ChannelSetInfo;
import com.telnedex.account.api.CustomMgrApi;
import com.telnedex.account.api.QuotaionMgrApi;
import com.telnedex.common.ApiException;
import com.telnedex.common.DateFormat;
import com.telnedex.common.Util;
import com.telnedex.common.gateway.RequestProcBase;
import com.telnedex.group.api.GroupMgrWeb;
import com.telnedex.mdr.api.MdrApi;
import com.telnedex.mdr.api.model.LogRecordInfo;
import com.telnedex.mobile.basic.request.CCICItemAddressDto;
import com.telnedex.mobile.basic.request.InsuredInfo;
import com.telnedex.mobile.basic.request.ReqAccidentArea;
import com.telnedex.mobile.basic.request.ReqAccidentInsure;
import com.telnedex.mobile.basic.request.ReqAccidentItem;
import com.telnedex.mobile.basic.request.ReqAccidentOrder;
import com.telnedex.mobile.basic.request.ReqBrokerageRegulation;
import com.telnedex.mobile.basic.request.ReqCheckData;
import com.telnedex.mobile.basic.request.ReqGetVatFlag;
import com.telnedex.mobile.basic.request.ReqOrderItem;
import com.telnedex.mobile.basic.request.ReqPartner;
import com.telnedex.mobile.basic.request.ReqProduct;
import com.telnedex.mobile.basic.request.ReqQueryOrder;
import com.telnedex.mobile.basic.request.ReqQuotationItem;
import com.telnedex.mobile.basic.request.ReqSmsQuotation;
import com.telnedex.mobile.basic.request.ReqSpecialAgreement;
import com.telnedex.mobile.basic.request.ReqVipAddPayment;
import com.telnedex.mobile.basic.request.ReqVipPayment;
import com.telnedex.mobile.basic.request.SmsQuotation;
import com.telnedex.mobile.basic.response.Car;
import com.telnedex.mobile.basic.response.CheckData;
import com.telnedex.mobile.basic.response.Insured;
import com.telnedex.mobile.basic.response.Order;
import com.telnedex.mobile.basic.response.Product;
import com.telnedex.mobile.basic.response.ResAccidentArea;
import com.telnedex.mobile.basic.response.ResAccidentInsure;
import com.telnedex.mobile.basic.response.ResAccidentItem;
import com.telnedex.mobile.basic.response.ResAccidentOrder;
import com.telnedex.mobile.basic.response.ResBrokerageRegulation;
import com.telnedex.mobile.basic.response.ResCheckData;
import com.telnedex.mobile.basic.response.ResCheckDatas;
import com.telnedex.mobile.basic.response.ResGetVatFlag;
import com.telnedex.mobile.basic.response.ResOrderItem;
import com.telnedex.mobile.basic.response.ResPartner;
import com.telnedex.mobile.basic.response.ResProduct;
import com.telnedex.mobile.basic.response.ResQueryOrder;
import com.telnedex.mobile.basic.response.ResQuotationItem;
import com.telnedex.mobile.basic.response.ResSpecialAgreement;
import com.telnedex.mobile.basic.response.ShowVipDetail;
import com.telnedex.mobile.service.PaymentService;
import com.telnedex.mobile.service.VipData;
import com.telnedex.payment.api.PayTradingInfo;
import com.telnedex.payment.api.PaymentMgrApi;
import com.telnedex.payment.api.PaymentStatusInfo;
import com.telnedex.wallet.api.DepoistInfo;
import com.telnedex.wallet.api.DepoistbydayInfo;
import com.telnedex.wallet.api.MyOrderInfo;
import com.telnedex.wallet.api.ReconciliationInfo;
import com.telnedex.wallet.api.WalletInfo;
import com.telnedex.wallet.api.WalletMgrApi;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/count")
public class CountController extends RequestProcBase {
	private static final Logger logger = LoggerFactory.getLogger(CountController.class);
	/**
	 * Holds expenseType, triggerLink and the premium tables read by getCountPremium; it is static,
	 * so every instance shares the one copy loaded at class initialisation.
	 */
	private static Properties parameter = new Util().getProperties("parameter.properties");
	/**
	 * Holds the service URLs copied into the url fields, plus payjspUrl and download.path, which
	 * handlers read from this object on each request.
	 */
	private static Properties setting = new Util().getProperties("setting.properties");

	@Autowired
	private AccountMgrApi accountMgrApi;
	
	@Autowired
	private BasicMgr basicMgr;
	
	/**
	 * Gateway for every outbound product, quotation, order, payment-rule and tax-flag request
	 * here; each call takes one of the url fields as its target and either a LogRecordInfo or
	 * null.
	 */
	@Autowired
	private SinoSoftMgr sinoSoftMgr;
	
	@Autowired
	private WalletMgrApi walletMgrApi;
	
	@Autowired
	private GroupMgrWeb groupMgrWeb;
	
	@Autowired
	private AccountWebMgr accountWebMgr;
	
	@Autowired
	private QuotaionMgrApi quotaionMgrApi;
	
	@Autowired
	private MdrApi mdrApi;
	
	@Autowired
	private PaymentMgrApi paymentMgrApi;
	
	@Autowired
	private PaymentService paymentService;
	
	@Autowired
	private CustomMgrApi customMgrApi;
	
	/**
	 * Sent unchanged on every brokerage-rule request built in getPayment.
	 */
	String expenseType = parameter.getProperty("expenseType");
	String triggerLink = parameter.getProperty("triggerLink");
	/**
	 * url serves order, quotation and tax-flag queries; url1 serves product, partner, area and
	 * option lists; url2 serves VIP payment and brokerage rules; url5 serves non-vehicle order
	 * creation, detail and payment.
	 */
	private String url = setting.getProperty("businessURL");
	private String url1 = setting.getProperty("basicURL");
	private String url2 = setting.getProperty("ruleURL");
	private String url5 = setting.getProperty("AccidentURL");
	
	
	/**
	 * 统计所有用户在指定日期范围内的业绩
	 * */
	@SuppressWarnings("static-access")
	@RequestMapping(method = RequestMethod.GET, value = "/{startDate}/{endDate}")
	public String getCounts(@PathVariable String startDate, @PathVariable String endDate,HttpServletRequest request, HttpServletResponse response) throws ApiException {
		// Runs once per account returned by listAccount(null, null): getPerformanceSta counts
		// settled orders and premium for the range, the period keys are derived from startDate,
		// and both are written through groupMgrWeb. The path variables are expected in yyyy-MM-dd
		// form, because the substring calls below read the year from characters 0-3 and the month
		// from characters 5-6. A failed order query for one account contributes [0, 0] rather than
		// stopping the loop.
		logger.info("##############获取系统所有用户##################");
		System.out.println("周一："+startDate+"ofofof周日："+endDate);
		List<AccountInfo> listaccounts = accountMgrApi.listAccount(null,null);
		System.out.println("账户数量："+listaccounts.size());
		Integer no = 1;
		for(AccountInfo accountInfo:listaccounts){
			System.out.println("第几个用户"+no +" of用户数量 "+listaccounts.size());
			// list holds two numbers: index 0 is the settled order count and index 1 the premium
			// total as returned by Util.currencyYuanToFen; setPerformanceSta receives it in that
			// order.
			List<Integer> list = getPerformanceSta(accountInfo.getAccount(), startDate, endDate, "S");
			Calendar calendar = Calendar.getInstance(Locale.CHINA);
			try {
				calendar.setTime(DateFormat.convent_yyyyMMdd(startDate));
				// Calendar numbers Sunday as 1, so weeks is 0 only for a Sunday and 1 to 6 for
				// Monday to Saturday.
				int weeks = calendar.get(Calendar.DAY_OF_WEEK) - 1;
				System.out.println("星期"+weeks);
				// A Sunday is moved back to the Saturday before the week key is computed, so that
				// setting DAY_OF_WEEK to Monday below lands on the Monday of the week that this
				// Sunday ends, not the Monday after it.
				if (weeks == 0) {
					calendar.add(Calendar.DATE, -1);
					startDate = DateFormat.convent_yyyyMMdd(calendar.getTime());
					System.out.println(startDate);
				}
				calendar.setTime(DateFormat.convent_yyyyMMdd(startDate));
				// Moves the calendar to the Monday of the same week; that date, with dashes
				// removed, becomes weekDate. If the parse above throws, the exception is printed
				// and the calendar keeps the current moment, so weekDate is then today's date.
				calendar.set(Calendar.DAY_OF_WEEK, 2);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// yearDate and monthDate zero-fill the parts below their period: a start date of the
			// form YYYY-MM-DD yields YYYY0000 and YYYYMM00, so every date in the same year or the
			// same month maps to the same key.
			String yearDate = startDate.substring(0,4)+"0000";
			String monthDate = startDate.substring(0,4)+startDate.substring(5,7)+"00"; 
			String weekDate = DateFormat.convent_yyyyMMdd(calendar.getTime()).replace("-", "");
			// The lock is the controller instance, so concurrent runs of this handler on the same
			// instance write their results one account at a time.
			synchronized (this) {
				groupMgrWeb.setPerformanceSta(accountInfo.getAccount(),accountInfo.getParent(),weekDate,monthDate, yearDate, list);
			}
			no++;
		}
		return "";
	}
	/****
	 * 业绩计算
	 * 
	 * */
	public List<Integer> getPerformanceSta(String  account, String startDate ,String endDate, String optionType){
		// Queries the customer's orders for the date range and returns [count, premium] over the
		// orders whose status is "5"; optionType is passed through unchanged, and getCounts passes
		// "S".
		ReqQueryOrder reqQueryOrder = new ReqQueryOrder();
		reqQueryOrder.setCusotmId(account);
		reqQueryOrder.setStartDate(startDate);
		reqQueryOrder.setEndDate(endDate);
		reqQueryOrder.setOptionType(optionType);
		reqQueryOrder.setPageNo(1);
		// Only the first page of up to 700 orders is requested, so orders past the 700th in the
		// range are not counted.
		reqQueryOrder.setPageSize(700);
		ResQueryOrder resQueryOrder;
		List<Integer> list = new ArrayList<>();
		try {
			resQueryOrder = sinoSoftMgr.reqQueryOrder(reqQueryOrder, url, null);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure of the remote query yields [0, 0], keeping the two-element shape that
			// the caller indexes into.
			list.add(0);
			list.add(0);
			return list;
		}
		System.out.println("保单数量："+resQueryOrder.getOrderList().size());
		Double sumPrium = 0.0;
		Integer no = 0;
		for(Order order:resQueryOrder.getOrderList()){
			// Only status "5" orders count, and a null premium on either part counts as 0.
			// Example: a status 5 order with BI 1000.0 and CI null, another with BI 500.0 and CI
			// 300.0, and one order of another status give no = 2 and sumPrium = 1800.0.
			if(order.getOrderStatus().equals("5")){
				sumPrium += (order.getSumPremiumBI()==null?0.0:order.getSumPremiumBI()) + (order.getSumPremiumCI()==null?0.0:order.getSumPremiumCI());
				no ++;
			}
		}
		
		list.add(no);
		System.out.println("用户："+account +"总保费："+sumPrium+"总保单："+no);
		// The premium total passes through Util.currencyYuanToFen before it is stored as the
		// second element; the count stays first.
		list.add(Util.currencyYuanToFen(sumPrium));
		return list;
	}
	/****
	 * 大V界面
	 * */
	@RequestMapping(method = { RequestMethod.GET,RequestMethod.POST }, value = "/vipdetail")
	public String showVipDetail(Map<String, Object> map, String account,String appId,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Copies the two request parameters into the model and selects the view named bigV; no
		// data is loaded here.
		map.put("account", account);
		map.put("appId", appId);
		return "bigV";
	}
	/****
	 * 查询大V保费明细
	 * */
	@ResponseBody
	@RequestMapping(method = { RequestMethod.GET,RequestMethod.POST }, value = "/showVipdetails")
	public Object showVipDetails(Map<String, Object> map, String account ,HttpServletRequest request, HttpServletResponse response) throws Exception {
		logger.info("调用大V保费界面");
		// Builds a ShowVipDetail: amount is the period deposit total, fee the BI plus CI premium
		// of the partner-split records, amount_total every vip deposit, withdraw the bal_vip_pay
		// balance and frost the frozen period total. The period is chosen by the channel setting
		// that the account extension's vip code points to.
		Double amount = 0.0;
		Double fee = 0.0;
		Double sumAmount = 0.0;
		Double withdraw = 0.0;
		Double frost = 0.0;
		ShowVipDetail detail = null;
		try {
			AccountExtInfo extInfo = accountWebMgr.findAccountExt(account);
			// The channel setting is found by vip code, and its achievType picks the period string
			// passed to getDepoistbyweek. When no setting is found, every list stays empty and all
			// period totals are 0.
			ChannelSetInfo cInfo = accountWebMgr.findByVipCode(extInfo.getVip_code());
			List<DepoistbydayInfo> depbydays = new ArrayList<>();
			List<DepoistbydayInfo> depbydayCaic = new ArrayList<>();
			List<DepoistbydayInfo> depbydayCpic = new ArrayList<>();
			List<DepoistbydayInfo> depbydayCcic = new ArrayList<>();
			List<DepoistbydayInfo> depbydayFrost = new ArrayList<>();
			List<DepoistbydayInfo> depbydayFrostCaic = new ArrayList<>();
			List<DepoistbydayInfo> depbydayFrostCpic = new ArrayList<>();
			List<DepoistbydayInfo> depbydayFrostCcic = new ArrayList<>();
			// Each period issues the same eight queries: type "1" with no partner, type "2" once
			// per partner code, and those four again with the "frost" argument for frozen amounts.
			// Any achievType other than day, week or month, null included, uses "quarter".
			if(cInfo != null){
				if("day".equals(cInfo.getAchievType())){
					depbydays = walletMgrApi.getDepoistbyweek(account,"day","1", null, null, null);
					depbydayCaic = walletMgrApi.getDepoistbyweek(account,"day","2", "CAIC", null, null);
					depbydayCpic = walletMgrApi.getDepoistbyweek(account,"day","2", "CPIC", null, null);
					depbydayCcic = walletMgrApi.getDepoistbyweek(account,"day","2", "CCIC", null, null);
					depbydayFrost = walletMgrApi.getDepoistbyweek(account,"day","1", null, null, "frost");
					depbydayFrostCaic = walletMgrApi.getDepoistbyweek(account,"day","2", "CAIC", null, "frost");
					depbydayFrostCpic = walletMgrApi.getDepoistbyweek(account,"day","2", "CPIC", null, "frost");
					depbydayFrostCcic = walletMgrApi.getDepoistbyweek(account,"day","2", "CCIC", null, "frost");
				}else if("week".equals(cInfo.getAchievType())){
					depbydays = walletMgrApi.getDepoistbyweek(account,"week","1", null, null, null);
					depbydayCaic = walletMgrApi.getDepoistbyweek(account,"week","2", "CAIC", null, null);
					depbydayCpic = walletMgrApi.getDepoistbyweek(account,"week","2", "CPIC", null, null);
					depbydayCcic = walletMgrApi.getDepoistbyweek(account,"week","2", "CCIC", null, null);
					depbydayFrost = walletMgrApi.getDepoistbyweek(account,"week","1", null, null, "frost");
					depbydayFrostCaic = walletMgrApi.getDepoistbyweek(account,"week","2", "CAIC", null, "frost");
					depbydayFrostCpic = walletMgrApi.getDepoistbyweek(account,"week","2", "CPIC", null, "frost");
					depbydayFrostCcic = walletMgrApi.getDepoistbyweek(account,"week","2", "CCIC", null, "frost");
				}else if("month".equals(cInfo.getAchievType())){
					depbydays = walletMgrApi.getDepoistbyweek(account,"month","1", null, null, null);
					depbydayCaic = walletMgrApi.getDepoistbyweek(account,"month","2", "CAIC", null, null);
					depbydayCpic = walletMgrApi.getDepoistbyweek(account,"month","2", "CPIC", null, null);
					depbydayCcic = walletMgrApi.getDepoistbyweek(account,"month","2", "CCIC", null, null);
					depbydayFrost = walletMgrApi.getDepoistbyweek(account,"month","1", null, null, "frost");
					depbydayFrostCaic = walletMgrApi.getDepoistbyweek(account,"month","2", "CAIC", null, "frost");
					depbydayFrostCpic = walletMgrApi.getDepoistbyweek(account,"month","2", "CPIC", null, "frost");
					depbydayFrostCcic = walletMgrApi.getDepoistbyweek(account,"month","2", "CCIC", null, "frost");
				}else{
					depbydays = walletMgrApi.getDepoistbyweek(account,"quarter","1", null, null, null);
					depbydayCaic = walletMgrApi.getDepoistbyweek(account,"quarter","2", "CAIC", null, null);
					depbydayCpic = walletMgrApi.getDepoistbyweek(account,"quarter","2", "CPIC", null, null);
					depbydayCcic = walletMgrApi.getDepoistbyweek(account,"quarter","2", "CCIC", null, null);
					depbydayFrost = walletMgrApi.getDepoistbyweek(account,"quarter","1", null, null, "frost");
					depbydayFrostCaic = walletMgrApi.getDepoistbyweek(account,"quarter","2", "CAIC", null, "frost");
					depbydayFrostCpic = walletMgrApi.getDepoistbyweek(account,"quarter","2", "CPIC", null, "frost");
					depbydayFrostCcic = walletMgrApi.getDepoistbyweek(account,"quarter","2", "CCIC", null, "frost");
				}
			}
			// amount adds sumAmount from the untyped list and all three partner lists, while fee
			// adds premiums only from the partner lists, because only those rows are read for
			// PremiumBI and PremiumCI.
			for(DepoistbydayInfo depoistbydayInfo:depbydays){
				amount +=depoistbydayInfo.getSumAmount();
			}
			for(DepoistbydayInfo depoistbydayInfo:depbydayCaic){
				amount +=depoistbydayInfo.getSumAmount();
				fee +=depoistbydayInfo.getPremiumBI() + depoistbydayInfo.getPremiumCI();
			}
			for(DepoistbydayInfo depoistbydayInfo:depbydayCpic){
				amount +=depoistbydayInfo.getSumAmount();
				fee +=depoistbydayInfo.getPremiumBI() + depoistbydayInfo.getPremiumCI();
			}
			for(DepoistbydayInfo depoistbydayInfo:depbydayCcic){
				amount +=depoistbydayInfo.getSumAmount();
				fee +=depoistbydayInfo.getPremiumBI() + depoistbydayInfo.getPremiumCI();
			}
			// amount_total is not limited to the period: it adds every deposit that depoistsVip
			// returns for the "vip" type.
			List<DepoistInfo> depoistInfos = walletMgrApi.depoistsVip(account,"vip");
			for(DepoistInfo depoistInfo:depoistInfos){
				sumAmount +=depoistInfo.getAmount();
			}
			for(DepoistbydayInfo depoistbydayInfo:depbydayFrost){
				frost +=depoistbydayInfo.getSumAmount();
			}
			for(DepoistbydayInfo depoistbydayInfo:depbydayFrostCaic){
				frost +=depoistbydayInfo.getSumAmount();
			}
			for(DepoistbydayInfo depoistbydayInfo:depbydayFrostCpic){
				frost +=depoistbydayInfo.getSumAmount();
			}
			for(DepoistbydayInfo depoistbydayInfo:depbydayFrostCcic){
				frost +=depoistbydayInfo.getSumAmount();
			}
			// A missing wallet or a null bal_vip_pay leaves withdraw at 0.0.
			WalletInfo walletInfo = walletMgrApi.getWallet(account);
			if(walletInfo != null){
				withdraw = walletInfo.getBal_vip_pay()==null?0.0:walletInfo.getBal_vip_pay();
			}
			// Only fee is formatted, to two decimals as a string, so 120.5 becomes "120.50"; the
			// other amounts are set as raw doubles.
			DecimalFormat df = new DecimalFormat("0.00");
			detail = new ShowVipDetail();
			detail.setAmount_week(amount);
			detail.setFee_week(df.format(fee));
			detail.setAmount_total(sumAmount);
			detail.setAmount_withdraw(withdraw);
			detail.setAomunt_frost(frost);
			if(cInfo != null){
				detail.setAchievType(cInfo.getAchievType());
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception discards the partial totals, so the client receives a null body
			// instead of a half-filled detail.
			detail = null;
		}
		return detail;
	}
	/*****
	 *查图
	 **/
	@ResponseBody
	@RequestMapping(method = { RequestMethod.GET,RequestMethod.POST }, value = "/showVipPic")
	public Object showVipPicture(Map<String, Object> map, String account,String type ,Integer no, String dates ,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Builds two parallel chart series as text: fee holds one two-decimal premium total per
		// sampled day and date holds the matching labels, both in the form [a,b,c]. type picks the
		// sampling: the last 15 days, the seven days of a past week, every third day of a month,
		// or every fifteenth day of a quarter. no and dates are read only by the branch that needs
		// them.
		System.out.println("进入大V保费界面："+account+","+type+","+no+","+dates);
		String str ="[";
		String dat ="[";
		Double sum = 0.0;
		DecimalFormat df = new DecimalFormat("0.00");
		if("day".equals(type)){//近15天日期图
			// i runs from 15 down to 1 and the offset is 1 - i, so the points go from 14 days ago
			// up to today, oldest first.
			for(int i = 15;i>0; i--){
				sum = 0.0;
				Calendar c = Calendar.getInstance();
				c.add(Calendar.DATE, 1-i);
				Date day_date = c.getTime();
				List<DepoistbydayInfo> depbydayCaic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CAIC", day_date, null);
				List<DepoistbydayInfo> depbydayCpic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CPIC", day_date, null);
				List<DepoistbydayInfo> depbydayCcic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CCIC", day_date, null);
				// A day gets a summed value when any of the three partner lists has rows;
				// otherwise "0.0" is appended. Each branch adds exactly one value and one label
				// per sampled day, so the two series stay the same length.
				if(((depbydayCaic != null) && (depbydayCaic.size()>0)) || ((depbydayCcic != null) && (depbydayCcic.size()>0)) || ((depbydayCpic != null) && (depbydayCpic.size()>0))){
					for(DepoistbydayInfo depoistbydayInfo:depbydayCaic){
						sum +=depoistbydayInfo.getPremiumBI() + depoistbydayInfo.getPremiumCI();
					}
					for(DepoistbydayInfo depoistbydayInfo:depbydayCcic){
						sum +=depoistbydayInfo.getPremiumBI() + depoistbydayInfo.getPremiumCI();
					}
					for(DepoistbydayInfo depoistbydayInfo:depbydayCpic){
						sum +=depoistbydayInfo.getPremiumBI() + depoistbydayInfo.getPremiumCI();
					}
					str +=df.format(sum) + ",";
					// The label is characters 5 to 9 of the yyyy-MM-dd text, that is MM-dd,
					// wrapped in single quotes.
					dat +="'"+DateFormat.convent_yyyyMMdd(day_date).substring(5, 10) + "',";
				}else{
					str +="0.0,";
					dat +="'"+DateFormat.convent_yyyyMMdd(day_date).substring(5, 10) + "',";
				}
				
			}
		}else if("week".equals(type)){//指定周日期图
			for(int i = 0;i<7; i++){
				sum = 0.0;
				Calendar c = Calendar.getInstance();
				// no counts weeks back from the current one; setting DAY_OF_WEEK to 2 moves to the
				// Monday of that calendar week, and i then adds 0 to 6 days, giving seven
				// consecutive days.
				c.add(Calendar.WEEK_OF_YEAR, -no);
				c.set(Calendar.DAY_OF_WEEK, 2);
				c.add(Calendar.DAY_OF_MONTH, i);
				Date week_date = c.getTime();
				List<DepoistbydayInfo> depbydayCaic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CAIC", week_date, null);
				List<DepoistbydayInfo> depbydayCpic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CPIC", week_date, null);
				List<DepoistbydayInfo> depbydayCcic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CCIC", week_date, null);
				if(((depbydayCaic != null) && (depbydayCaic.size()>0)) || ((depbydayCcic != null) && (depbydayCcic.size()>0)) || ((depbydayCpic != null) && (depbydayCpic.size()>0))){
					for(DepoistbydayInfo depoistbydayInfo:depbydayCaic){
						sum +=depoistbydayInfo.getPremiumBI() + depoistbydayInfo.getPremiumCI();
					}
					for(DepoistbydayInfo depoistbydayInfo:depbydayCpic){
						sum +=depoistbydayInfo.getPremiumBI() + depoistbydayInfo.getPremiumCI();
					}
					for(DepoistbydayInfo depoistbydayInfo:depbydayCcic){
						sum +=depoistbydayInfo.getPremiumBI() + depoistbydayInfo.getPremiumCI();
					}
					str +=df.format(sum) + ",";
					dat +="'"+DateFormat.convent_yyyyMMdd(week_date).substring(5, 10) + "',";
				}else{
					str +="0.0,";
					dat +="'"+DateFormat.convent_yyyyMMdd(week_date).substring(5, 10) + "',";
				}
			}
		}else if("month".equals(type)){//指定月份图
			try {
				Calendar cal = Calendar.getInstance();
				// dates is parsed with convent_yyyyMM, and month becomes the number of days in
				// that month.
				cal.setTime(DateFormat.convent_yyyyMM(dates));
				int month = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
				System.out.println("month--------------:"+month+"----------------"+dates);
				// Samples every third day from day 1; once i + 3 passes month, the sample is moved
				// to the month's last day. For a 30-day month, i = 0, 3, ..., 27 give days 1, 4,
				// ..., 28 and i = 30 gives day 30, eleven points; for a 31-day month i = 30 gives
				// day 31.
				for(int i = 0;i<=month; i+=3){
					sum = 0.0;
					Calendar c = Calendar.getInstance();
					c.setTime(DateFormat.convent_yyyyMM(dates));
					c.set(Calendar.DATE, 1);
					c.add(Calendar.DAY_OF_MONTH, i);
					if(i+3 > month){
						c.setTime(DateFormat.convent_yyyyMM(dates));
						c.set(Calendar.DATE, c.getActualMaximum(Calendar.DAY_OF_MONTH));
					}
					Date month_date = c.getTime();
					List<DepoistbydayInfo> depbydayCaic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CAIC", month_date, null);
					List<DepoistbydayInfo> depbydayCpic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CPIC", month_date, null);
					List<DepoistbydayInfo> depbydayCcic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CCIC", month_date, null);
					if(((depbydayCaic != null) && (depbydayCaic.size()>0)) || ((depbydayCcic != null) && (depbydayCcic.size()>0)) || ((depbydayCpic != null) && (depbydayCpic.size()>0))){
						for(DepoistbydayInfo depoistbydayInfo:depbydayCaic){
							sum +=depoistbydayInfo.getPremiumBI() + depoistbydayInfo.getPremiumCI();
						}
						for(DepoistbydayInfo depoistbydayInfo:depbydayCcic){
							sum +=depoistbydayInfo.getPremiumBI() + depoistbydayInfo.getPremiumCI();
						}
						for(DepoistbydayInfo depoistbydayInfo:depbydayCpic){
							sum +=depoistbydayInfo.getPremiumBI() + depoistbydayInfo.getPremiumCI();
						}
						str +=df.format(sum) + ",";
						// Month labels are only the two-digit day of the month, characters 8 and
						// 9, and carry no quotes, unlike the other branches.
						dat +=DateFormat.convent_yyyyMMdd(month_date).substring(8, 10) + ",";
					}else{
						str +="0.0,";
						dat +=DateFormat.convent_yyyyMMdd(month_date).substring(8, 10) + ",";
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if("quarter".equals(type)){//指定季度图
			long quarter = 0;
			Calendar c = Calendar.getInstance();
			// no selects a quarter of the current year: 1, 2 and 3 the first three, any other
			// value the fourth. quarter is the day count from the quarter's first day to the next
			// quarter's first day, plus 1; for the first quarter of a non-leap year that is 90 + 1
			// = 91.
			if(no==1){
				quarter = (DateFormat.convent_yyyyMMdd(DateFormat.convent_yyyyMMdd(new Date()).substring(0, 5)+"04-01").getTime() - DateFormat.convent_yyyyMMdd(DateFormat.convent_yyyyMMdd(new Date()).substring(0, 5)+"01-01").getTime())/(1000 * 3600 * 24) + 1;	
				// Samples every 15 days from the quarter's first day; when i + 15 passes quarter,
				// the sample moves to the quarter's last day. With quarter = 91, i = 0, 15, ...,
				// 75 give day offsets 0 to 75 and i = 90 gives the last day, seven points.
				for(int i = 0;i<=quarter; i+=15){
					sum = 0.0;					
					c.setTime(DateFormat.convent_yyyyMMdd(DateFormat.convent_yyyyMMdd(new Date()).substring(0, 5)+"01-01"));
					c.add(Calendar.DAY_OF_MONTH, i);
					if(i+15 > quarter){
						c.setTime(DateFormat.convent_yyyyMMdd(DateFormat.convent_yyyyMMdd(new Date()).substring(0, 5)+"03-31"));
					}
					Date quar_date = c.getTime();
					List<DepoistbydayInfo> depbydayCaic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CAIC", quar_date, null);
					List<DepoistbydayInfo> depbydayCpic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CPIC", quar_date, null);
					List<DepoistbydayInfo> depbydayCcic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CCIC", quar_date, null);
					if(((depbydayCaic != null) && (depbydayCaic.size()>0)) || ((depbydayCcic != null) && (depbydayCcic.size()>0)) || ((depbydayCpic != null) && (depbydayCpic.size()>0))){
						for(DepoistbydayInfo depoistbydayInfo:depbydayCaic){
							sum +=depoistbydayInfo.getPremiumBI() + depoistbydayInfo.getPremiumCI();
						}
						for(DepoistbydayInfo depoistbydayInfo:depbydayCpic){
							sum +=depoistbydayInfo.getPremiumBI() + depoistbydayInfo.getPremiumCI();
						}
						for(DepoistbydayInfo depoistbydayInfo:depbydayCcic){
							sum +=depoistbydayInfo.getPremiumBI() + depoistbydayInfo.getPremiumCI();
						}
						str +=df.format(sum) + ",";
						dat +="'"+DateFormat.convent_yyyyMMdd(quar_date).substring(5, 10) + "',";
					}else{
						str +="0.0,";
						dat +="'"+DateFormat.convent_yyyyMMdd(quar_date).substring(5, 10) + "',";
					}
				}
			}else if(no == 2){
				quarter = (DateFormat.convent_yyyyMMdd(DateFormat.convent_yyyyMMdd(new Date()).substring(0, 5)+"07-01").getTime() - DateFormat.convent_yyyyMMdd(DateFormat.convent_yyyyMMdd(new Date()).substring(0, 5)+"04-01").getTime())/(1000 * 3600 * 24) + 1;	
				for(int i = 0;i<=quarter; i+=15){
					sum = 0.0;					
					c.setTime(DateFormat.convent_yyyyMMdd(DateFormat.convent_yyyyMMdd(new Date()).substring(0, 5)+"04-01"));
					c.add(Calendar.DAY_OF_MONTH, i);
					if(i+15 > quarter){
						c.setTime(DateFormat.convent_yyyyMMdd(DateFormat.convent_yyyyMMdd(new Date()).substring(0, 5)+"06-30"));
					}
					Date quar_date = c.getTime();
					List<DepoistbydayInfo> depbydayCaic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CAIC", quar_date, null);
					List<DepoistbydayInfo> depbydayCpic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CPIC", quar_date, null);
					List<DepoistbydayInfo> depbydayCcic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CCIC", quar_date, null);
					if(((depbydayCaic != null) && (depbydayCaic.size()>0)) || ((depbydayCcic != null) && (depbydayCcic.size()>0)) || ((depbydayCpic != null) && (depbydayCpic.size()>0))){
						for(DepoistbydayInfo depoistbydayInfo:depbydayCaic){
							sum +=depoistbydayInfo.getPremiumBI() + depoistbydayInfo.getPremiumCI();
						}
						for(DepoistbydayInfo depoistbydayInfo:depbydayCpic){
							sum +=depoistbydayInfo.getPremiumBI() + depoistbydayInfo.getPremiumCI();
						}
						for(DepoistbydayInfo depoistbydayInfo:depbydayCcic){
							sum +=depoistbydayInfo.getPremiumBI() + depoistbydayInfo.getPremiumCI();
						}
						str +=df.format(sum) + ",";
						dat +="'"+DateFormat.convent_yyyyMMdd(quar_date).substring(5, 10) + "',";
					}else{
						str +="0.0,";
						dat +="'"+DateFormat.convent_yyyyMMdd(quar_date).substring(5, 10) + "',";
					}
				}
			}else if(no == 3){
				quarter = (DateFormat.convent_yyyyMMdd(DateFormat.convent_yyyyMMdd(new Date()).substring(0, 5)+"10-01").getTime() - DateFormat.convent_yyyyMMdd(DateFormat.convent_yyyyMMdd(new Date()).substring(0, 5)+"07-01").getTime())/(1000 * 3600 * 24) + 1;	
				// The third quarter spans 92 days, so quarter is 93; with this strict bound i
				// still reaches 90, and that sample is moved to the quarter's last day.
				for(int i = 0;i<quarter; i+=15){
					sum = 0.0;					
					c.setTime(DateFormat.convent_yyyyMMdd(DateFormat.convent_yyyyMMdd(new Date()).substring(0, 5)+"07-01"));
					c.add(Calendar.DAY_OF_MONTH, i);
					if(i+15 > quarter){
						c.setTime(DateFormat.convent_yyyyMMdd(DateFormat.convent_yyyyMMdd(new Date()).substring(0, 5)+"09-30"));
					}
					Date quar_date = c.getTime();
					List<DepoistbydayInfo> depbydayCaic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CAIC", quar_date, null);
					List<DepoistbydayInfo> depbydayCpic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CPIC", quar_date, null);
					List<DepoistbydayInfo> depbydayCcic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CCIC", quar_date, null);
					if(((depbydayCaic != null) && (depbydayCaic.size()>0)) || ((depbydayCcic != null) && (depbydayCcic.size()>0)) || ((depbydayCpic != null) && (depbydayCpic.size()>0))){
						for(DepoistbydayInfo depoistbydayInfo:depbydayCaic){
							sum +=depoistbydayInfo.getPremiumBI() + depoistbydayInfo.getPremiumCI();
						}
						for(DepoistbydayInfo depoistbydayInfo:depbydayCpic){
							sum +=depoistbydayInfo.getPremiumBI() + depoistbydayInfo.getPremiumCI();
						}
						for(DepoistbydayInfo depoistbydayInfo:depbydayCcic){
							sum +=depoistbydayInfo.getPremiumBI() + depoistbydayInfo.getPremiumCI();
						}
						str +=df.format(sum) + ",";
						dat +="'"+DateFormat.convent_yyyyMMdd(quar_date).substring(5, 10) + "',";
					}else{
						str +="0.0,";
						dat +="'"+DateFormat.convent_yyyyMMdd(quar_date).substring(5, 10) + "',";
					}
				}
			}else{
				// The end bound is the first day of next year, so c is advanced one year only to
				// read that year's number; inside the loop c is reset to the fourth quarter's
				// first day on every pass.
				c.add(Calendar.YEAR, 1);
				quarter = (DateFormat.convent_yyyyMMdd(c.get(Calendar.YEAR)+ "-"+"01-01").getTime() - DateFormat.convent_yyyyMMdd(DateFormat.convent_yyyyMMdd(new Date()).substring(0, 5)+"10-01").getTime())/(1000 * 3600 * 24) + 1;	
				for(int i = 0;i<=quarter; i+=15){
					sum = 0.0;					
					c.setTime(DateFormat.convent_yyyyMMdd(DateFormat.convent_yyyyMMdd(new Date()).substring(0, 5)+"10-01"));
					c.add(Calendar.DAY_OF_MONTH, i);
					if(i+15 > quarter){
						c.setTime(DateFormat.convent_yyyyMMdd(DateFormat.convent_yyyyMMdd(new Date()).substring(0, 5)+"12-31"));
					}
					Date quar_date = c.getTime();
					List<DepoistbydayInfo> depbydayCaic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CAIC", quar_date, null);
					List<DepoistbydayInfo> depbydayCpic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CPIC", quar_date, null);
					List<DepoistbydayInfo> depbydayCcic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CCIC", quar_date, null);
					if(((depbydayCaic != null) && (depbydayCaic.size()>0)) || ((depbydayCcic != null) && (depbydayCcic.size()>0)) || ((depbydayCpic != null) && (depbydayCpic.size()>0))){
						for(DepoistbydayInfo depoistbydayInfo:depbydayCaic){
							sum +=depoistbydayInfo.getPremiumBI() + depoistbydayInfo.getPremiumCI();
						}
						for(DepoistbydayInfo depoistbydayInfo:depbydayCpic){
							sum +=depoistbydayInfo.getPremiumBI() + depoistbydayInfo.getPremiumCI();
						}
						for(DepoistbydayInfo depoistbydayInfo:depbydayCcic){
							sum +=depoistbydayInfo.getPremiumBI() + depoistbydayInfo.getPremiumCI();
						}
						str +=df.format(sum) + ",";
						dat +="'"+DateFormat.convent_yyyyMMdd(quar_date).substring(5, 10) + "',";
					}else{
						str +="0.0,";
						dat +="'"+DateFormat.convent_yyyyMMdd(quar_date).substring(5, 10) + "',";
					}
				}
			}
		}
		// Drops the trailing comma and closes the bracket, giving text such as [12.50,0.0,3.00].
		str = str.substring(0,str.length() - 1)+"]";
		dat = dat.substring(0,dat.length() - 1)+"]";
		System.out.println("==================="+str +"-------------"+dat);
		// map is the model Spring passes in; returning it with @ResponseBody serialises its
		// entries, fee and date among them, as the body.
		map.put("fee", str);
		map.put("date", dat);
		return map;
	}
	/****
	 * 大V间
	 * */
	@RequestMapping(method = { RequestMethod.GET,RequestMethod.POST }, value = "/vipdetails")
	public String showVipDetailss(Map<String, Object> map, String account,String appId,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Chooses the partner shown on the bigVtwo view: the extension's special partner name when
		// the special-partner flag is set and the name is non-empty, otherwise "all", which also
		// covers a missing extension.
		AccountExtInfo extInfo = accountWebMgr.findAccountExt(account);
		if(extInfo != null && extInfo.getSpecial_partner()){
			if(!Util.isEmpty(extInfo.getSpecial_partner_name())){
				map.put("partner", extInfo.getSpecial_partner_name());
			}else{
				map.put("partner", "all");
			}
		}else{
			map.put("partner", "all");
		}
		map.put("account", account);
		map.put("appId", appId);
		return "bigVtwo";
	}
	/****
	 * 查询大V金豆明细
	 * */
	@ResponseBody
	@RequestMapping(method = { RequestMethod.GET,RequestMethod.POST }, value = "/showVipdetailss")
	public Object showVipDetailsss(Map<String, Object> map, String account ,HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Gives the same period totals as showVipDetails, but the period comes from the account
		// extension's own achievType rather than a channel setting, amount adds sumAmount of all
		// four lists with no premium total, and the balance read is bal_vip_surplus. No exception
		// is caught here, so any failure propagates to the framework.
		Double amount = 0.0;
		Double frost = 0.0;
		Double nowithd = 0.0;
		AccountExtInfo extInfo = accountWebMgr.findAccountExt(account);
		List<DepoistbydayInfo> depbydays = new ArrayList<>();
		List<DepoistbydayInfo> depbydayCaic = new ArrayList<>();
		List<DepoistbydayInfo> depbydayCpic = new ArrayList<>();
		List<DepoistbydayInfo> depbydayCcic = new ArrayList<>();
		List<DepoistbydayInfo> depbydayFrost = new ArrayList<>();
		List<DepoistbydayInfo> depbydayFrostCaic = new ArrayList<>();
		List<DepoistbydayInfo> depbydayFrostCpic = new ArrayList<>();
		List<DepoistbydayInfo> depbydayFrostCcic = new ArrayList<>();
		// Without an extension every list stays empty, so amount and frost are 0 and achievType is
		// left unset; the wallet balance is still read.
		if(extInfo != null){
			if("day".equals(extInfo.getAchievType())){
				depbydays = walletMgrApi.getDepoistbyweek(account,"day","1", null, null, null);
				depbydayCaic = walletMgrApi.getDepoistbyweek(account,"day","2", "CAIC", null, null);
				depbydayCpic = walletMgrApi.getDepoistbyweek(account,"day","2", "CPIC", null, null);
				depbydayCcic = walletMgrApi.getDepoistbyweek(account,"day","2", "CCIC", null, null);
				depbydayFrost = walletMgrApi.getDepoistbyweek(account,"day","1", null, null, "frost");
				depbydayFrostCaic = walletMgrApi.getDepoistbyweek(account,"day","2", "CAIC", null, "frost");
				depbydayFrostCpic = walletMgrApi.getDepoistbyweek(account,"day","2", "CPIC", null, "frost");
				depbydayFrostCcic = walletMgrApi.getDepoistbyweek(account,"day","2", "CCIC", null, "frost");
			}else if("week".equals(extInfo.getAchievType())){
				depbydays = walletMgrApi.getDepoistbyweek(account,"week","1", null, null, null);
				depbydayCaic = walletMgrApi.getDepoistbyweek(account,"week","2", "CAIC", null, null);
				depbydayCpic = walletMgrApi.getDepoistbyweek(account,"week","2", "CPIC", null, null);
				depbydayCcic = walletMgrApi.getDepoistbyweek(account,"week","2", "CCIC", null, null);
				depbydayFrost = walletMgrApi.getDepoistbyweek(account,"week","1", null, null, "frost");
				depbydayFrostCaic = walletMgrApi.getDepoistbyweek(account,"week","2", "CAIC", null, "frost");
				depbydayFrostCpic = walletMgrApi.getDepoistbyweek(account,"week","2", "CPIC", null, "frost");
				depbydayFrostCcic = walletMgrApi.getDepoistbyweek(account,"week","2", "CCIC", null, "frost");
			}else if("month".equals(extInfo.getAchievType())){
				depbydays = walletMgrApi.getDepoistbyweek(account,"month","1", null, null, null);
				depbydayCaic = walletMgrApi.getDepoistbyweek(account,"month","2", "CAIC", null, null);
				depbydayCpic = walletMgrApi.getDepoistbyweek(account,"month","2", "CPIC", null, null);
				depbydayCcic = walletMgrApi.getDepoistbyweek(account,"month","2", "CCIC", null, null);
				depbydayFrost = walletMgrApi.getDepoistbyweek(account,"month","1", null, null, "frost");
				depbydayFrostCaic = walletMgrApi.getDepoistbyweek(account,"month","2", "CAIC", null, "frost");
				depbydayFrostCpic = walletMgrApi.getDepoistbyweek(account,"month","2", "CPIC", null, "frost");
				depbydayFrostCcic = walletMgrApi.getDepoistbyweek(account,"month","2", "CCIC", null, "frost");
			}else{
				depbydays = walletMgrApi.getDepoistbyweek(account,"quarter","1", null, null, null);
				depbydayCaic = walletMgrApi.getDepoistbyweek(account,"quarter","2", "CAIC", null, null);
				depbydayCpic = walletMgrApi.getDepoistbyweek(account,"quarter","2", "CPIC", null, null);
				depbydayCcic = walletMgrApi.getDepoistbyweek(account,"quarter","2", "CCIC", null, null);
				depbydayFrost = walletMgrApi.getDepoistbyweek(account,"quarter","1", null, null, "frost");
				depbydayFrostCaic = walletMgrApi.getDepoistbyweek(account,"quarter","2", "CAIC", null, "frost");
				depbydayFrostCpic = walletMgrApi.getDepoistbyweek(account,"quarter","2", "CPIC", null, "frost");
				depbydayFrostCcic = walletMgrApi.getDepoistbyweek(account,"quarter","2", "CCIC", null, "frost");
			}
		}
		for(DepoistbydayInfo depoistbydayInfo:depbydays){
			amount +=depoistbydayInfo.getSumAmount();
		}
		for(DepoistbydayInfo depoistbydayInfo:depbydayCaic){
			amount +=depoistbydayInfo.getSumAmount();
		}
		for(DepoistbydayInfo depoistbydayInfo:depbydayCpic){
			amount +=depoistbydayInfo.getSumAmount();
		}
		for(DepoistbydayInfo depoistbydayInfo:depbydayCcic){
			amount +=depoistbydayInfo.getSumAmount();
		}
		for(DepoistbydayInfo depoistbydayInfo:depbydayFrost){
			frost +=depoistbydayInfo.getSumAmount();
		}
		for(DepoistbydayInfo depoistbydayInfo:depbydayFrostCaic){
			frost +=depoistbydayInfo.getSumAmount();
		}
		for(DepoistbydayInfo depoistbydayInfo:depbydayFrostCpic){
			frost +=depoistbydayInfo.getSumAmount();
		}
		for(DepoistbydayInfo depoistbydayInfo:depbydayFrostCcic){
			frost +=depoistbydayInfo.getSumAmount();
		}
		WalletInfo walletInfo = walletMgrApi.getWallet(account);
		if(walletInfo != null){
			nowithd = walletInfo.getBal_vip_surplus()==null?0.0:walletInfo.getBal_vip_surplus();
		}
		ShowVipDetail showVipDetail = new ShowVipDetail();
		showVipDetail.setAmount_week(amount);
		showVipDetail.setAomunt_frost(frost);
		showVipDetail.setAmount_nowithd(nowithd);
		if(extInfo != null){
			showVipDetail.setAchievType(extInfo.getAchievType());
		}
		return showVipDetail;
	}
	/*****
	 *查图
	 **/
	@ResponseBody
	@RequestMapping(method = { RequestMethod.GET,RequestMethod.POST }, value = "/showVipPics")
	public Object showVipPictures(Map<String, Object> map, String account,String type ,String no, String dates ,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Builds the same two chart strings, but from deposit amounts instead of premiums: each
		// point adds sumAmount over the untyped list and the three partner lists. no arrives as a
		// string, parsed for the week branch and compared as text for the quarter branch, and the
		// values go under the key amount.
		System.out.println("进入大V金豆界面："+account+","+type+","+no+","+dates);
		String str ="[";
		String dat ="[";
		Double sum = 0.0;
		DecimalFormat df = new DecimalFormat("0.00");
		if("day".equals(type)){//近15天日期图
			for(int i = 15;i>0; i--){
				sum = 0.0;
				Calendar c = Calendar.getInstance();
				c.add(Calendar.DATE, 1-i);
				Date day_date = c.getTime();
				List<DepoistbydayInfo> depbydayCaic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CAIC", day_date, null);
				List<DepoistbydayInfo> depbydayCpic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CPIC", day_date, null);
				List<DepoistbydayInfo> depbydayCcic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CCIC", day_date, null);
				List<DepoistbydayInfo> depbydays = walletMgrApi.getDepoistbyweek(account,"pic","1", null, day_date, null);
				// A point is non-zero only when the untyped list has rows; the partner lists are
				// added on top of it, so a day with partner rows alone still gives "0.0".
				if((depbydays != null) && (depbydays.size()>0)){
					for(DepoistbydayInfo depoistbydayInfo:depbydays){
						sum +=depoistbydayInfo.getSumAmount();
					}
					if((depbydayCaic != null) && (depbydayCaic.size()>0)){
						for(DepoistbydayInfo depoistbydayInfo:depbydayCaic){
							sum +=depoistbydayInfo.getSumAmount();
						}
					}
					if((depbydayCpic != null) && (depbydayCpic.size()>0)){
						for(DepoistbydayInfo depoistbydayInfo:depbydayCpic){
							sum +=depoistbydayInfo.getSumAmount();
						}
					}
					if((depbydayCcic != null) && (depbydayCcic.size()>0)){
						for(DepoistbydayInfo depoistbydayInfo:depbydayCcic){
							sum +=depoistbydayInfo.getSumAmount();
						}
					}
					str +=df.format(sum) + ",";
					dat +="'"+DateFormat.convent_yyyyMMdd(day_date).substring(5, 10) + "',";
				}else{
					str +="0.0,";
					dat +="'"+DateFormat.convent_yyyyMMdd(day_date).substring(5, 10) + "',";
				}
			}
		}else if("week".equals(type)){//指定周日期图
			for(int i = 0;i<7; i++){
				sum = 0.0;
				Calendar c = Calendar.getInstance();
				// Integer.valueOf throws NumberFormatException for a null or non-numeric no, and
				// nothing in this method catches it.
				c.add(Calendar.WEEK_OF_YEAR, -Integer.valueOf(no));
				c.set(Calendar.DAY_OF_WEEK, 2);
				c.add(Calendar.DAY_OF_MONTH, i);
				Date week_date = c.getTime();
				List<DepoistbydayInfo> depbydayCaic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CAIC", week_date, null);
				List<DepoistbydayInfo> depbydayCpic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CPIC", week_date, null);
				List<DepoistbydayInfo> depbydayCcic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CCIC", week_date, null);
				List<DepoistbydayInfo> depbydays = walletMgrApi.getDepoistbyweek(account,"pic","1", null, week_date, null);
				if((depbydays != null) && (depbydays.size()>0)){
					for(DepoistbydayInfo depoistbydayInfo:depbydays){
						sum +=depoistbydayInfo.getSumAmount();
					}
					if((depbydayCaic != null) && (depbydayCaic.size()>0)){
						for(DepoistbydayInfo depoistbydayInfo:depbydayCaic){
							sum +=depoistbydayInfo.getSumAmount();
						}
					}
					if((depbydayCpic != null) && (depbydayCpic.size()>0)){
						for(DepoistbydayInfo depoistbydayInfo:depbydayCpic){
							sum +=depoistbydayInfo.getSumAmount();
						}
					}
					if((depbydayCcic != null) && (depbydayCcic.size()>0)){
						for(DepoistbydayInfo depoistbydayInfo:depbydayCcic){
							sum +=depoistbydayInfo.getSumAmount();
						}
					}
					str +=df.format(sum) + ",";
					dat +="'"+DateFormat.convent_yyyyMMdd(week_date).substring(5, 10) + "',";
				}else{
					str +="0.0,";
					dat +="'"+DateFormat.convent_yyyyMMdd(week_date).substring(5, 10) + "',";
				}
			}
		}else if("month".equals(type)){//指定月份图
				// Unlike showVipPicture, this month branch has no try block, so whatever
				// convent_yyyyMM throws for dates propagates. Sampling is the same: every third
				// day from day 1, the final point moved to the month's last day.
				Calendar cal = Calendar.getInstance();
				cal.setTime(DateFormat.convent_yyyyMM(dates));
				int month = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
				System.out.println("month--------------:"+month+"----------------"+dates);
				for(int i = 0;i<=month; i+=3){
					sum = 0.0;
					Calendar c = Calendar.getInstance();
					c.setTime(DateFormat.convent_yyyyMM(dates));
					c.set(Calendar.DATE, 1);
					c.add(Calendar.DAY_OF_MONTH, i);
					if(i+3 > month){
						c.setTime(DateFormat.convent_yyyyMM(dates));
						c.set(Calendar.DATE, c.getActualMaximum(Calendar.DAY_OF_MONTH));
					}
					Date month_date = c.getTime();
					List<DepoistbydayInfo> depbydayCaic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CAIC", month_date, null);
					List<DepoistbydayInfo> depbydayCpic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CPIC", month_date, null);
					List<DepoistbydayInfo> depbydayCcic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CCIC", month_date, null);
					List<DepoistbydayInfo> depbydays = walletMgrApi.getDepoistbyweek(account,"pic","1", null, month_date, null);
					if((depbydays != null) && (depbydays.size()>0)){
						for(DepoistbydayInfo depoistbydayInfo:depbydays){
							sum +=depoistbydayInfo.getSumAmount();
						}
						if((depbydayCaic != null) && (depbydayCaic.size()>0)){
							for(DepoistbydayInfo depoistbydayInfo:depbydayCaic){
								sum +=depoistbydayInfo.getSumAmount();
							}
						}
						if((depbydayCpic != null) && (depbydayCpic.size()>0)){
							for(DepoistbydayInfo depoistbydayInfo:depbydayCpic){
								sum +=depoistbydayInfo.getSumAmount();
							}
						}
						if((depbydayCcic != null) && (depbydayCcic.size()>0)){
							for(DepoistbydayInfo depoistbydayInfo:depbydayCcic){
								sum +=depoistbydayInfo.getSumAmount();
							}
						}
						str +=df.format(sum) + ",";
						dat +=DateFormat.convent_yyyyMMdd(month_date).substring(8, 10) + ",";
					}else{
						str +="0.0,";
						dat +=DateFormat.convent_yyyyMMdd(month_date).substring(8, 10) + ",";
					}
				}
		}else if("quarter".equals(type)){//指定季度图
			long quarter = 0;
			Calendar c = Calendar.getInstance();
			// The quarter is chosen by comparing no as text: "1", "2" or "3", and anything else,
			// null included, selects the fourth quarter.
			if("1".equals(no)){
				quarter = (DateFormat.convent_yyyyMMdd(DateFormat.convent_yyyyMMdd(new Date()).substring(0, 5)+"04-01").getTime() - DateFormat.convent_yyyyMMdd(DateFormat.convent_yyyyMMdd(new Date()).substring(0, 5)+"01-01").getTime())/(1000 * 3600 * 24) + 1;	
				for(int i = 0;i<=quarter; i+=15){
					sum = 0.0;					
					c.setTime(DateFormat.convent_yyyyMMdd(DateFormat.convent_yyyyMMdd(new Date()).substring(0, 5)+"01-01"));
					c.add(Calendar.DAY_OF_MONTH, i);
					if(i+15 > quarter){
						c.setTime(DateFormat.convent_yyyyMMdd(DateFormat.convent_yyyyMMdd(new Date()).substring(0, 5)+"03-31"));
					}
					Date quar_date = c.getTime();
					List<DepoistbydayInfo> depbydayCaic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CAIC", quar_date, null);
					List<DepoistbydayInfo> depbydayCpic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CPIC", quar_date, null);
					List<DepoistbydayInfo> depbydayCcic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CCIC", quar_date, null);
					List<DepoistbydayInfo> depbydays = walletMgrApi.getDepoistbyweek(account,"pic","1", null, quar_date, null);
					if((depbydays != null) && (depbydays.size()>0)){
						for(DepoistbydayInfo depoistbydayInfo:depbydays){
							sum +=depoistbydayInfo.getSumAmount();
						}
						if((depbydayCaic != null) && (depbydayCaic.size()>0)){
							for(DepoistbydayInfo depoistbydayInfo:depbydayCaic){
								sum +=depoistbydayInfo.getSumAmount();
							}
						}
						if((depbydayCpic != null) && (depbydayCpic.size()>0)){
							for(DepoistbydayInfo depoistbydayInfo:depbydayCpic){
								sum +=depoistbydayInfo.getSumAmount();
							}
						}
						if((depbydayCcic != null) && (depbydayCcic.size()>0)){
							for(DepoistbydayInfo depoistbydayInfo:depbydayCcic){
								sum +=depoistbydayInfo.getSumAmount();
							}
						}
						str +=df.format(sum) + ",";
						dat +="'"+DateFormat.convent_yyyyMMdd(quar_date).substring(5, 10) + "',";
					}else{
						str +="0.0,";
						dat +="'"+DateFormat.convent_yyyyMMdd(quar_date).substring(5, 10) + "',";
					}
				}
			}else if("2".equals(no)){
				quarter = (DateFormat.convent_yyyyMMdd(DateFormat.convent_yyyyMMdd(new Date()).substring(0, 5)+"07-01").getTime() - DateFormat.convent_yyyyMMdd(DateFormat.convent_yyyyMMdd(new Date()).substring(0, 5)+"04-01").getTime())/(1000 * 3600 * 24) + 1;	
				for(int i = 0;i<=quarter; i+=15){
					sum = 0.0;					
					c.setTime(DateFormat.convent_yyyyMMdd(DateFormat.convent_yyyyMMdd(new Date()).substring(0, 5)+"04-01"));
					c.add(Calendar.DAY_OF_MONTH, i);
					if(i+15 > quarter){
						c.setTime(DateFormat.convent_yyyyMMdd(DateFormat.convent_yyyyMMdd(new Date()).substring(0, 5)+"06-30"));
					}
					Date quar_date = c.getTime();
					List<DepoistbydayInfo> depbydayCaic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CAIC", quar_date, null);
					List<DepoistbydayInfo> depbydayCpic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CPIC", quar_date, null);
					List<DepoistbydayInfo> depbydayCcic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CCIC", quar_date, null);
					List<DepoistbydayInfo> depbydays = walletMgrApi.getDepoistbyweek(account,"pic","1", null, quar_date, null);
					if((depbydays != null) && (depbydays.size()>0)){
						for(DepoistbydayInfo depoistbydayInfo:depbydays){
							sum +=depoistbydayInfo.getSumAmount();
						}
						if((depbydayCaic != null) && (depbydayCaic.size()>0)){
							for(DepoistbydayInfo depoistbydayInfo:depbydayCaic){
								sum +=depoistbydayInfo.getSumAmount();
							}
						}
						if((depbydayCpic != null) && (depbydayCpic.size()>0)){
							for(DepoistbydayInfo depoistbydayInfo:depbydayCpic){
								sum +=depoistbydayInfo.getSumAmount();
							}
						}
						if((depbydayCcic != null) && (depbydayCcic.size()>0)){
							for(DepoistbydayInfo depoistbydayInfo:depbydayCcic){
								sum +=depoistbydayInfo.getSumAmount();
							}
						}
						str +=df.format(sum) + ",";
						dat +="'"+DateFormat.convent_yyyyMMdd(quar_date).substring(5, 10) + "',";
					}else{
						str +="0.0,";
						dat +="'"+DateFormat.convent_yyyyMMdd(quar_date).substring(5, 10) + "',";
					}
				}
			}else if("3".equals(no)){
				quarter = (DateFormat.convent_yyyyMMdd(DateFormat.convent_yyyyMMdd(new Date()).substring(0, 5)+"10-01").getTime() - DateFormat.convent_yyyyMMdd(DateFormat.convent_yyyyMMdd(new Date()).substring(0, 5)+"07-01").getTime())/(1000 * 3600 * 24) + 1;	
				for(int i = 0;i<quarter; i+=15){
					sum = 0.0;					
					c.setTime(DateFormat.convent_yyyyMMdd(DateFormat.convent_yyyyMMdd(new Date()).substring(0, 5)+"07-01"));
					c.add(Calendar.DAY_OF_MONTH, i);
					if(i+15 > quarter){
						c.setTime(DateFormat.convent_yyyyMMdd(DateFormat.convent_yyyyMMdd(new Date()).substring(0, 5)+"09-30"));
					}
					Date quar_date = c.getTime();
					List<DepoistbydayInfo> depbydayCaic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CAIC", quar_date, null);
					List<DepoistbydayInfo> depbydayCpic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CPIC", quar_date, null);
					List<DepoistbydayInfo> depbydayCcic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CCIC", quar_date, null);
					List<DepoistbydayInfo> depbydays = walletMgrApi.getDepoistbyweek(account,"pic","1", null, quar_date, null);
					if((depbydays != null) && (depbydays.size()>0)){
						for(DepoistbydayInfo depoistbydayInfo:depbydays){
							sum +=depoistbydayInfo.getSumAmount();
						}
						if((depbydayCaic != null) && (depbydayCaic.size()>0)){
							for(DepoistbydayInfo depoistbydayInfo:depbydayCaic){
								sum +=depoistbydayInfo.getSumAmount();
							}
						}
						if((depbydayCpic != null) && (depbydayCpic.size()>0)){
							for(DepoistbydayInfo depoistbydayInfo:depbydayCpic){
								sum +=depoistbydayInfo.getSumAmount();
							}
						}
						if((depbydayCcic != null) && (depbydayCcic.size()>0)){
							for(DepoistbydayInfo depoistbydayInfo:depbydayCcic){
								sum +=depoistbydayInfo.getSumAmount();
							}
						}
						str +=df.format(sum) + ",";
						dat +="'"+DateFormat.convent_yyyyMMdd(quar_date).substring(5, 10) + "',";
					}else{
						str +="0.0,";
						dat +="'"+DateFormat.convent_yyyyMMdd(quar_date).substring(8, 10) + "',";
					}
				}
			}else{
				c.add(Calendar.YEAR, 1);
				// The fourth quarter spans 92 days, so quarter is 93 and the strict bound still
				// samples i = 0 through 90, the last of them moved to the year's last day.
				quarter = (DateFormat.convent_yyyyMMdd(c.get(Calendar.YEAR)+ "-"+"01-01").getTime() - DateFormat.convent_yyyyMMdd(DateFormat.convent_yyyyMMdd(new Date()).substring(0, 5)+"10-01").getTime())/(1000 * 3600 * 24) + 1;	
				for(int i = 0;i<quarter; i+=15){
					sum = 0.0;					
					c.setTime(DateFormat.convent_yyyyMMdd(DateFormat.convent_yyyyMMdd(new Date()).substring(0, 5)+"10-01"));
					c.add(Calendar.DAY_OF_MONTH, i);
					if(i+15 > quarter){
						c.setTime(DateFormat.convent_yyyyMMdd(DateFormat.convent_yyyyMMdd(new Date()).substring(0, 5)+"12-31"));
					}
					Date quar_date = c.getTime();
					List<DepoistbydayInfo> depbydayCaic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CAIC", quar_date, null);
					List<DepoistbydayInfo> depbydayCpic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CPIC", quar_date, null);
					List<DepoistbydayInfo> depbydayCcic = walletMgrApi.getDepoistbyweek(account,"pic","2", "CCIC", quar_date, null);
					List<DepoistbydayInfo> depbydays = walletMgrApi.getDepoistbyweek(account,"pic","1", null, quar_date, null);
					if((depbydays != null) && (depbydays.size()>0)){
						for(DepoistbydayInfo depoistbydayInfo:depbydays){
							sum +=depoistbydayInfo.getSumAmount();
						}
						if((depbydayCaic != null) && (depbydayCaic.size()>0)){
							for(DepoistbydayInfo depoistbydayInfo:depbydayCaic){
								sum +=depoistbydayInfo.getSumAmount();
							}
						}
						if((depbydayCpic != null) && (depbydayCpic.size()>0)){
							for(DepoistbydayInfo depoistbydayInfo:depbydayCpic){
								sum +=depoistbydayInfo.getSumAmount();
							}
						}
						if((depbydayCcic != null) && (depbydayCcic.size()>0)){
							for(DepoistbydayInfo depoistbydayInfo:depbydayCcic){
								sum +=depoistbydayInfo.getSumAmount();
							}
						}
						str +=df.format(sum) + ",";
						dat +="'"+DateFormat.convent_yyyyMMdd(quar_date).substring(5, 10) + "',";
					}else{
						str +="0.0,";
						dat +="'"+DateFormat.convent_yyyyMMdd(quar_date).substring(5, 10) + "',";
					}
				}
			}
		}
		str = str.substring(0,str.length() - 1)+"]";
		dat = dat.substring(0,dat.length() - 1)+"]";
		System.out.println("==================="+str +"--------------"+dat);
		map.put("amount", str);
		map.put("date", dat);
		return map;
	}
	/****
	 * 调用中科软获取合作方
	 * **/
	@ResponseBody
	@RequestMapping(method = { RequestMethod.GET,RequestMethod.POST }, value = "/getPartner")
	public Object getPartner(Map<String, Object> map,HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Sends a partner lookup with a risk code and an area code fixed in code; the reply from
		// url1 is returned unchanged, with no log record.
		ReqPartner reqPartner = new ReqPartner();
		reqPartner.setRiskCode("0501");
		reqPartner.setAreaCode("370100");
		ResPartner res = sinoSoftMgr.reqPartner(reqPartner, url1,null);
		return res;
	}
	/****
	 * 获取金豆分配比例
	 * **/
	@ResponseBody
	@RequestMapping(method = { RequestMethod.GET,RequestMethod.POST }, value = "/getGroportion")
	public Object getGroportion(Map<String, Object> map,String account,String type,String partner,String areaCode,String riskCode,HttpServletRequest request, HttpServletResponse response) throws Exception {
		// type "1" asks the rule service for the VIP payment setting; any other type first totals
		// the premium earned under the account's vip code over its current achievement period,
		// then asks what additional payment that total earns. extInfo must exist: the type "1"
		// path dereferences it outside any try, while the other path catches the failure and
		// returns null.
		AccountExtInfo extInfo = accountWebMgr.findAccountExt(account);
		Object o = null;
		if("1".equals(type)){
			ReqVipPayment reqVipPayment = new ReqVipPayment();
			reqVipPayment.setRiskCode(riskCode);
			reqVipPayment.setAreaCode(areaCode);
			reqVipPayment.setPartnerCode(partner);
			// The vip code is added only when present; otherwise the request carries just the
			// risk, area and partner codes.
			if(!Util.isEmpty(extInfo.getVip_code())){
				reqVipPayment.setVipCode(extInfo.getVip_code());
			}
			o = sinoSoftMgr.reqVipPayment(reqVipPayment, url2,null);
		}else{
			try {
				Calendar cal = Calendar.getInstance();
				String startDate = null;
				String endDate = null;
				ReqVipAddPayment reqVipAddPayment = new ReqVipAddPayment();
				List<VipData> vipDatas = new ArrayList<>();
				Double totalPremium = 0.0;
				if(!Util.isEmpty(extInfo.getVip_code())){
					// day: the window runs from yesterday 00:00 to today 00:00.
					if("day".equals(extInfo.getAchievType())){
						endDate = DateFormat.convent_yyyyMMdd(new Date()).trim()+" 00:00:00";
						cal.add(Calendar.DATE, -1);
						startDate= DateFormat.convent_yyyyMMdd(cal.getTime()).trim()+" 00:00:00";
					}else if("week".equals(extInfo.getAchievType())){
						// week: a Sunday is first moved to Saturday so it counts in the week it
						// ends; the end is next week's Monday and the start one week earlier, this
						// week's Monday. On a Wednesday, for example, the window runs from the
						// Monday two days before to the Monday five days after.
						int no = cal.get(Calendar.DAY_OF_WEEK)-1;
						if(no == 0){
							cal.add(Calendar.DATE, -1);
						}
						cal.add(Calendar.WEEK_OF_MONTH, 1);
						cal.set(Calendar.DAY_OF_WEEK, 2);
						endDate = DateFormat.convent_yyyyMMdd(cal.getTime()).trim()+" 00:00:00";
						cal.add(Calendar.WEEK_OF_MONTH, -1);
						startDate = DateFormat.convent_yyyyMMdd(cal.getTime()).trim()+" 00:00:00";
					}else if("month".equals(extInfo.getAchievType())){
						// month: from the first of the current month to the first of the next;
						// Calendar.add carries December into January of the following year.
						cal.set(Calendar.DATE, 1);
						startDate = DateFormat.convent_yyyyMMdd(cal.getTime()).trim()+" 00:00:00";
						cal.add(Calendar.MONTH, 1);
						endDate = DateFormat.convent_yyyyMMdd(cal.getTime()).trim()+" 00:00:00";
					}else if("quarter".equals(extInfo.getAchievType())){
						// quarter: the text starts as the year plus a dash, and the current month
						// picks the first day of the next quarter as the end, with months 10 to 12
						// rolling to January 1 of the next year. The start is three months before
						// the end, so month 5 gives the window from the first of April to the
						// first of July.
						String quarter = DateFormat.convent_yyyyMMdd(new Date()).substring(0, 5);
						cal = Calendar.getInstance();
						int daymonth = cal.get(Calendar.MONTH)+1;
						if(daymonth == 1  || daymonth == 2 || daymonth == 3){
							quarter +="04-01";
						}else if(daymonth == 4  || daymonth == 5 || daymonth == 6){
							quarter +="07-01";
						}else if(daymonth == 7  || daymonth == 8 || daymonth == 9){
							quarter +="10-01";
						}else{
							cal.add(Calendar.YEAR, 1);
							quarter = cal.get(Calendar.YEAR)+ "-";
							quarter +="01-01";
						}
						cal.setTime(DateFormat.convent_yyyyMMdd(quarter));
						endDate = DateFormat.convent_yyyyMMddHHmmss(cal.getTime());
						cal.add(Calendar.MONTH, -3);
						startDate = DateFormat.convent_yyyyMMddHHmmss(cal.getTime());
					}
					// Sums orders of status "5" under this vip code; when achievType matches none
					// of the four periods, both bounds are still null here.
					vipDatas = paymentService.getSumViewData(extInfo.getVip_code(), null, "5", endDate, startDate,"0");
					for(VipData vipData:vipDatas){
						// Risk code "0501" totals each row's BI premium; any other risk code
						// totals the CI premium.
						if("0501".equals(riskCode)){
							totalPremium +=vipData.getBiPremium();
						}else{
							totalPremium +=vipData.getCiPremium();
						}
					}
					reqVipAddPayment.setRiskCode(riskCode);
					reqVipAddPayment.setAreaCode(areaCode);
					reqVipAddPayment.setPartnerCode(partner);
					reqVipAddPayment.setVipCode(extInfo.getVip_code());
					reqVipAddPayment.setTotalPremium(totalPremium);
				}
				// When the vip code is empty, this request is sent with none of its fields set.
				o = sinoSoftMgr.reqVipAddPayment(reqVipAddPayment, url2,null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return o;
	}
	/*****
	 * 服务供内部给供中科软以校验接口
	 * */
	@ResponseBody
	@RequestMapping(method = { RequestMethod.GET,RequestMethod.POST }, value = "/checkData")
	public String checkData(@RequestBody String req,HttpServletRequest request, HttpServletResponse response) throws Exception {
		System.out.println("进入供中科软调用核对数据接口#############"+req);
		// The body is JSON decoded with the gson instance from RequestProcBase; a malformed body
		// fails here, before the try, and the exception propagates.
		ReqCheckData reqCheckData = gson.fromJson(req, ReqCheckData.class);
		System.out.println("解析中科软入参后："+gson.toJson(reqCheckData));
		ResCheckData res = new ResCheckData();
		ResCheckDatas resCheckDatas = new ResCheckDatas();
		try {
			//按时间段查询支付记录，返回订单号、银行流水号、支付金额和支付时间
			List<PayTradingInfo> payTradingInfos = paymentMgrApi.getTradingInfos(DateFormat.convent_yyyyMMddHHmmss(reqCheckData.getStartDate()), DateFormat.convent_yyyyMMddHHmmss(reqCheckData.getEndDate()));
			System.out.println("核对数据接口返回的支付记录条数："+payTradingInfos.size());
			List<CheckData> checkDatas = new ArrayList<>();
			// Each payment becomes one CheckData tagged with the request's reconNo, carrying the
			// order number from pay_app_no, the bank serial, the amount and the bank account date.
			for(PayTradingInfo payTradingInfo:payTradingInfos){
				CheckData checkData = new CheckData();
				checkData.setReconNo(reqCheckData.getReconNo());
				checkData.setOrderNo(payTradingInfo.getPay_app_no()); 
				checkData.setBk_serial(payTradingInfo.getBk_serial()); 
				checkData.setAmount(payTradingInfo.getAmount());
				checkData.setPayTime(payTradingInfo.getBank_acct_date());
				checkDatas.add(checkData);
			}
			res.setCheckDatas(checkDatas);
			// Success answers errCode "0000" with the rows in resultInfo; any exception, including
			// a date that convent_yyyyMMddHHmmss cannot parse, answers "9999" and leaves
			// resultInfo unset.
			resCheckDatas.setErrCode("0000");
			resCheckDatas.setErrMsg("okok");
			resCheckDatas.setResultInfo(res);
		} catch (Exception e) {
			resCheckDatas.setErrCode("9999");
			resCheckDatas.setErrMsg("逻辑错误");
			return  gson.toJson(resCheckDatas);
		}
		return gson.toJson(resCheckDatas);
	}
	/*****
	 * 获取支付页面地址
	 * ***/
	@ResponseBody
	@RequestMapping(method = { RequestMethod.GET,RequestMethod.POST }, value = "/checkId")
	public String idValid(HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Returns the payjspUrl setting as the plain response body; a missing key gives null.
		String url = setting.getProperty("payjspUrl");
		return url;
	}
	@ResponseBody
	@RequestMapping(method = { RequestMethod.GET,RequestMethod.POST }, value = "/checkNo")
	public Object noValid(HttpServletRequest request, HttpServletResponse response) throws Exception {
		return null;
	}
	/**
	 * 对账后人工处理修改
	 * */
	@ResponseBody
	@RequestMapping(method = {RequestMethod.POST, RequestMethod.GET}, value = "/modifyDatas")
	public Object modifyData(HttpServletRequest request, HttpServletResponse response,String reconNo,String remark) {
		// Applies the manual correction stored in a reconciliation record: its account, type,
		// attribute, new, old and difference amounts and order id go to paymentService.modifyData,
		// then the record is marked successful, a non-empty remark replaces the stored one, and
		// the record is saved. Failures are only printed, and the response body is always null.
		System.err.println("进入mobile/count人工处理传入对账编号为："+reconNo+"，备注为："+remark);
		try {
			ReconciliationInfo rInfo = walletMgrApi.findRecon(reconNo, null, null);
			if(rInfo != null){
				paymentService.modifyData(rInfo.getAccount(), rInfo.getReconType(), rInfo.getReconAttri(), rInfo.getNewAmount(), rInfo.getOldAmount(), rInfo.getDifAmount(), rInfo.getOrderid());
			}
			System.out.println("mobile/count人工处理完对账记录结束#############账号："+rInfo.getAccount());
			rInfo.setIsSuccess(true);
			if(!Util.isEmpty(remark)){
				rInfo.setRemarks(remark);
			}
			walletMgrApi.updateReconcil(rInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 金豆对账
	 * */
	@ResponseBody
	@RequestMapping(method = {RequestMethod.POST, RequestMethod.GET}, value = "/checkGolds")
	public Object checkGold(HttpServletRequest request, HttpServletResponse response,String stareDate,String endDate) {
		try {
			System.out.println("后台人工对账传入开始时间为："+stareDate+"，截止时间为："+endDate);
			// Each bound keeps its first 10 and last 8 characters joined by a space, so
			// yyyy-MM-dd'T'HH:mm:ss becomes yyyy-MM-dd HH:mm:ss, and an empty bound becomes a
			// single space. A non-empty bound must have at least 10 characters; only ApiException
			// is caught here.
			String s = !Util.isEmpty(stareDate)?stareDate.substring(0, 10)+" "+stareDate.substring(stareDate.length()-8, stareDate.length()):" ";
			String s1 = !Util.isEmpty(endDate)?endDate.substring(0, 10)+" "+endDate.substring(endDate.length()-8, endDate.length()):" ";
			paymentService.checkGoldAll(s,s1);
			System.out.println("后台人工对账结束###################");
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/*****
	 * 获取非车产品
	 * */
	@ResponseBody
	@RequestMapping(method = { RequestMethod.GET,RequestMethod.POST }, value = "/getAccident")
	public Object getAccident(Map<String, Object> map,String partnerCode,HttpServletRequest request, HttpServletResponse response) throws Exception {
		System.out.println("------------"+partnerCode);
		// Fetches the product list from url1, sets each product's insurdurl from a property chosen
		// by its risk code, with insured_operation as the fallback, and adds installUrl to the
		// reply.
		ReqProduct reqProduct = new ReqProduct();
		if(!Util.isEmpty(partnerCode)){
			reqProduct.setPartnerCode(partnerCode);
		}
		LogRecordInfo logRecordInfo = new LogRecordInfo();
		// The same LogRecordInfo, numbered here, is handed to reqProduct and later saved with its
		// type, partner and message names filled in.
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
		ResProduct res = sinoSoftMgr.reqProduct(reqProduct, url1, logRecordInfo);
		List<Product> accidentOrders = new ArrayList<>();
		List<Product> orders = res.getProducts();
		// The mapping is exact string equality on riskCode, and every product is kept, so the
		// output list has the same length and order as the reply.
		for(Product product:orders){
			if("27630140001".equals(product.getRiskCode())){
				product.setInsurdurl(Util.getPropertie2("insuredUrl1"));
			}else if("27640140001".equals(product.getRiskCode())){
				product.setInsurdurl(Util.getPropertie2("insuredUrl2"));
			}else if("27640170001".equals(product.getRiskCode())){
				product.setInsurdurl(Util.getPropertie2("insurednew"));
			}else if("2708017000".equals(product.getRiskCode())){
				product.setInsurdurl(Util.getPropertie2("insuredxpx1"));
			}else if("JAB".equals(product.getRiskCode())){
				product.setInsurdurl(Util.getPropertie2("insuredCCIC"));
			}else if("B3".equals(product.getRiskCode())){
				product.setInsurdurl(Util.getPropertie2("insuredLXES"));
			}else if("77".equals(product.getRiskCode())){
				product.setInsurdurl(Util.getPropertie2("insuredZXES"));
			}else if("B6".equals(product.getRiskCode())){
				product.setInsurdurl(Util.getPropertie2("insuredETJY"));
			}else if("11063400".equals(product.getRiskCode())){
				product.setInsurdurl(Util.getPropertie2("insuredRQX"));
			}else if("PN23E59800".equals(product.getRiskCode())){
				product.setInsurdurl(Util.getPropertie2("insuredQNWS"));
			}else if("PN23E99800".equals(product.getRiskCode())){
				product.setInsurdurl(Util.getPropertie2("insuredJYYX"));
			}else{
				product.setInsurdurl(Util.getPropertie2("insured_operation"));
			}
			accidentOrders.add(product);
		}
		res.setProducts(accidentOrders);
		res.setInstallUrl(Util.getPropertie2("installUrl"));
		logger.info("非车获取产品列表返回结果：##########"+JSON.toJSONString(res));
		/*****
		 * 日志记录
		 * */
		try {
			// A failure to save the log is printed and does not affect the returned products.
			logRecordInfo.setLogType("非车产品列表");//日志名称
			logRecordInfo.setPartner(reqProduct.getPartnerCode());
			logRecordInfo.setReqLogName("ReqProduct");
			logRecordInfo.setResLogName("ResProduct");
			mdrApi.saveLogRecordInfo(logRecordInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	/*****
	 * 获取地区
	 * */
	@ResponseBody
	@RequestMapping(method = { RequestMethod.GET,RequestMethod.POST }, value = "/getAccarea")
	public Object getAccarea(Map<String, Object> map,String riskCode,HttpServletRequest request, HttpServletResponse response) throws Exception {
		ReqAccidentArea reqAccidentArea = new ReqAccidentArea();
		reqAccidentArea.setRiskCode(riskCode);
		// The partner code is fixed in code; only the risk code comes from the caller.
		reqAccidentArea.setPartnerCode("CAIC");
		ResAccidentArea res = sinoSoftMgr.reqAccidentArea(reqAccidentArea, url1,null);
		return res;
	}
	/****
	 * 获取证件号类型
	 * **/
	@ResponseBody
	@RequestMapping(method = { RequestMethod.GET,RequestMethod.POST }, value = "/getidentyType")
	public Object getIdentyType(Map<String, Object> map,String areaCode,String riskCode,HttpServletRequest request, HttpServletResponse response) throws Exception {
		ReqSpecialAgreement reAgreement = new ReqSpecialAgreement();
		reAgreement.setRiskCode(riskCode);
		reAgreement.setAreaCode(areaCode);
		reAgreement.setPartnerCode("CAIC");
		// The fuel type field selects which option element is requested; getidentity below sends
		// the same request with a different value.
		reAgreement.setFuelType("ncidentifyType");
		ResSpecialAgreement res = sinoSoftMgr.reqSpecialAgreement(reAgreement, url1,null);
		// Returns the option list of the first element only; a null reply, an empty element list
		// or a null first element gives null.
		return res != null && !res.getElementList().isEmpty() && res.getElementList().get(0) != null?res.getElementList().get(0).getOptionList():null;
	}
	/**
	 * 获取被保险人身份选项
	 * **/
	@ResponseBody
	@RequestMapping(method = { RequestMethod.GET,RequestMethod.POST }, value = "/getidentity")
	public Object getidentity(Map<String, Object> map,String areaCode,String riskCode,HttpServletRequest request, HttpServletResponse response) throws Exception {
		ReqSpecialAgreement reAgreement = new ReqSpecialAgreement();
		reAgreement.setFuelType("ncInsuredIdentity");
		reAgreement.setAreaCode(areaCode);
		reAgreement.setPartnerCode("CAIC");
		reAgreement.setRiskCode(riskCode);
		ResSpecialAgreement res = sinoSoftMgr.reqSpecialAgreement(reAgreement, url1,null);
		return res != null && !res.getElementList().isEmpty() && res.getElementList().get(0) != null?res.getElementList().get(0).getOptionList():null;
	}
	/**
	 * 根据报价单号获取投保明细
	 * **/
	@ResponseBody
	@RequestMapping(method = { RequestMethod.GET,RequestMethod.POST }, value = "/getQuotaItem")
	public Object getQuotaItem(Map<String, Object> map,String quoteNo,HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Reshapes a quotation into the item form used for non-vehicle orders: one car from the
		// quote, quantity 1, a city code fixed in code, and the insureds derived below. A null
		// reply returns an empty item.
		ReqQuotationItem reqQuotationItem = new ReqQuotationItem();
		reqQuotationItem.setQuoteNo(quoteNo);
		ResQuotationItem res = sinoSoftMgr.reqQuotationItem(reqQuotationItem, url,null);
		ResAccidentItem reItem = new ResAccidentItem();
		List<Car> cars = new ArrayList<>();
		List<Insured> insureds = new ArrayList<>();
		if(res != null){
			Car car = new Car();
			car.setLicenseNo(res.getCarInfo().getLicenseNo());
			car.setEngineNo(res.getCarInfo().getEngineNo());
			car.setFrameNo(res.getCarInfo().getFrameNo());
			cars.add(car);
			reItem.setCarList(cars);
			reItem.setSumQuantity(1);
			reItem.setCityCode("110100");
			for(InsuredInfo insuredInfo:res.getInsuredInfoList()){
				// Only insureds flagged "0010000" are used, and each becomes two entries flagged
				// "1000000" and "0100000", both with identity and type "01"; other insureds are
				// dropped. One matching insured therefore yields two list entries.
				if("0010000".equals(insuredInfo.getInsuredFlag())){
					Insured insured = new Insured();
					BeanUtils.copyProperties(insuredInfo, insured);
					insured.setIdentity("01");
					insured.setInsuredType("01");
					insured.setInsuredFlag("1000000");
					insureds.add(insured);
					Insured insure = new Insured();
					BeanUtils.copyProperties(insuredInfo, insure);
					insure.setIdentity("01");
					insure.setInsuredType("01");
					insure.setInsuredFlag("0100000");
					insureds.add(insure);
				}
			}
			reItem.setInsuredList(insureds);
		}
		return reItem;
	}
	/*****
	 * 获取车险的保单明细
	 * */
	@ResponseBody
	@RequestMapping(method = { RequestMethod.GET,RequestMethod.POST }, value = "/getCarOrderItem")
	public Object getCarOrderItem(Map<String, Object> map,String orderno,HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Reshapes a vehicle order's detail into the same item form, keeping its user id and city
		// code.
		ReqOrderItem reqOrderItem = new ReqOrderItem();
		reqOrderItem.setOrderNo(orderno);
		ResOrderItem res = sinoSoftMgr.reqOrderItem(reqOrderItem, url,null);
		ResAccidentItem resItem = new ResAccidentItem();
		List<Car> cars = new ArrayList<>();
		List<Insured> insureds = new ArrayList<>();
		if(res != null){
			Car car = new Car();
			car.setLicenseNo(res.getCarInfo().getLicenseNo());
			car.setEngineNo(res.getCarInfo().getEngineNo());
			car.setFrameNo(res.getCarInfo().getFrameNo());
			cars.add(car);
			resItem.setUserId(res.getUserId());
			resItem.setCarList(cars);
			resItem.setCityCode(res.getCityCode());
			resItem.setSumQuantity(1);
			String id1 = null;
			String id2 = null;
			// id1 and id2 take the identify numbers of the last insured flagged "1000000" and
			// "0100000" respectively.
			for(Insured insured:res.getInsuredList()){
				if("1000000".equals(insured.getInsuredFlag())){
					id1 = insured.getIdentifyNo();
				}
				if("0100000".equals(insured.getInsuredFlag())){
					id2 = insured.getIdentifyNo();
				}
			}
			// Every insured except those flagged "0010000" is copied with identifyNumber filled
			// from identifyNo and type "01". identity is "01" when the two ids match and "99"
			// otherwise, so an order whose two flagged insureds share one number marks every copy
			// "01". id1 must be non-null whenever any entry is copied, since equals is called on
			// it.
			for(Insured insured:res.getInsuredList()){
				if(!"0010000".equals(insured.getInsuredFlag())){
					Insured insur = new Insured();
					BeanUtils.copyProperties(insured, insur);
					insur.setIdentifyNumber(insured.getIdentifyNo());
					insur.setInsuredType("01");
					if(id1.equals(id2)){
						insur.setIdentity("01");
					}else{
						insur.setIdentity("99");
					}
					insureds.add(insur);
				}
			}
			resItem.setInsuredList(insureds);
		}
		return resItem;
	}
	
	/*****
	 * 获取非车险的保单明细
	 * */
	@ResponseBody
	@RequestMapping(method = { RequestMethod.GET,RequestMethod.POST }, value = "/getOrderItem")
	public Object getOrderItem(Map<String, Object> map,String orderno,HttpServletRequest request, HttpServletResponse response) throws Exception {
		ReqAccidentItem reItem = new ReqAccidentItem();
		reItem.setOrderNo(orderno);
		// Reads a non-vehicle order's detail from url5 and, when it has an item address, fills
		// propertyAddress with the province, city and county names joined together.
		ResAccidentItem res = sinoSoftMgr.reqAccidentItem(reItem, url5,null);
		CCICItemAddressDto ccicItemAddressDto = res.getItemAddress();
		if(ccicItemAddressDto != null){
			// Codes are normalised by keeping the first 2 or 4 digits and zero-filling to six:
			// 123456 gives province 120000 and city 123400. A missing city falls back to the
			// province name and a missing county to the city name; the province lookup must find a
			// match.
			String proviceCode = ccicItemAddressDto.getProvinceCode().substring(0,2)+"0000";
			String proviceName = accountWebMgr.findProByCode(proviceCode).getName();
			String cityCode = ccicItemAddressDto.getPrefectureCode().substring(0,4)+"00";
			String cityName ;
			if(accountWebMgr.findCityByCode(cityCode)==null){
				cityName = proviceName;
			}else{
				cityName = accountWebMgr.findCityByCode(cityCode).getName();
			}
			String areaCode = ccicItemAddressDto.getCountyCode();
			String s;
			if(accountWebMgr.findAreaByCode(areaCode)==null){
				s =cityName;
			}else{
				s = accountWebMgr.findAreaByCode(areaCode).getName();
			}
			ccicItemAddressDto.setPropertyAddress(proviceName+cityName+s);
		}
		logger.info("非车订单明细返回报文##########："+JSON.toJSONString(res));
		return res;
	}
	/****
	 * 非车获取金豆（佣金）明细
	 * **/
	@ResponseBody
	@RequestMapping(method = { RequestMethod.GET,RequestMethod.POST }, value = "/getPayment")
	public Object getPayment(Map<String, Object> map,Double sumPremium ,Integer sumQuantity,String riskCode,String areaCode, String partnerCode,String account,HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Computes the commission for a non-vehicle premium in two steps: an optional tax
		// separation of the premium, then the rate from the brokerage rule. Each step catches its
		// own failure: a failed first step leaves sumPremium as given, and a failed second step
		// returns 0.0.
		logger.info("计算金豆页面参数："+sumPremium+","+sumQuantity+","+riskCode +","+areaCode+"账号："+account);
		Double amount = 0.0;
		try {
			LogRecordInfo logRecordInfo = new LogRecordInfo();
			logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));//日志
			/***
			 * 价税分离时按不含税保费计算
			 * */
			ReqGetVatFlag reqvFlag = new ReqGetVatFlag();
			// Without a partner code the request uses a default code fixed in code; the brokerage
			// request below applies the same default.
			if(!Util.isEmpty(partnerCode)){
				reqvFlag.setPartnerCode(partnerCode);
			}else{//未传入partnerCode时默认CAIC
				reqvFlag.setPartnerCode("CAIC");
			}
			reqvFlag.setCityCode(areaCode);
			reqvFlag.setRiskCode(riskCode);
			ResGetVatFlag resvFlag = sinoSoftMgr.reqGetVatFlag(reqvFlag, url, logRecordInfo);
			// Tax flag "1" divides the premium by 1.06. For risk code 27630140001, 35 is held out
			// of the division and quantity applied after: 141 with quantity 2 gives ((141 - 35) *
			// 100 / 106 + 35) * 2 = 270. Other codes divide the whole total: 106 with quantity 3
			// gives 318 * 100 / 106 = 300. Only this branch multiplies by sumQuantity.
			if(resvFlag != null && "1".equals(resvFlag.getPermiumTaxFlag()) ){
				if("27630140001".equals(riskCode)){
					sumPremium = ((sumPremium - 35)*100/106 + 35) * sumQuantity;
				}else{
					sumPremium = (sumPremium * sumQuantity)*100/106;
				}
			}
			// The log is saved only when the tax-flag request did not throw, since these lines
			// share its try block.
			logRecordInfo.setLogType("价税分离标志");//日志名称
			logRecordInfo.setPartner(reqvFlag.getPartnerCode());
			logRecordInfo.setArea(reqvFlag.getCityCode());
			logRecordInfo.setReqLogName("ReqGetVatFlag");
			logRecordInfo.setResLogName("ResGetVatFlag");
			mdrApi.saveLogRecordInfo(logRecordInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			String appId = null;
			AccountExtInfo extInfo = accountWebMgr.findAccountExt(account);
			AccountInfo accInfo = accountMgrApi.findByAccount(account);
			ChannelSetInfo cInfo = null;
			if(accInfo != null){
				appId = accInfo.getAppID();
				cInfo = accountWebMgr.findByAppId(accInfo.getAppID());
			}
			ReqBrokerageRegulation regulation = new ReqBrokerageRegulation();
			regulation.setExpenseType(expenseType);
			regulation.setTriggerLink(triggerLink);
			regulation.setRiskCode(riskCode);
			if(!Util.isEmpty(partnerCode)){
				regulation.setPartnerCode(partnerCode);
			}else{//未传入partnerCode时默认CAIC
				regulation.setPartnerCode("CAIC");
			}
			regulation.setAreaCode(areaCode);
			regulation.setThisPremium(sumPremium);
			regulation.setInsuranceFlag("N");
			// Three app ids are translated into the app id the rule service expects; any other app
			// id leaves it unset.
			if("WX_DBB_WDDP".equals(appId)){
				regulation.setAppID("doubaobaWD");
			}else if("WX_BB_WDDP".equals(appId)){
				regulation.setAppID("baobeiWD");
			}else if("H5_BB_GM".equals(appId)){
				regulation.setAppID("H5_BB_GM");
			}
			// Vip code precedence: the account extension's code, replaced by a fixed code for one
			// app id, then the channel setting found by the account's app id, then "F".
			if(extInfo != null && !Util.isEmpty(extInfo.getVip_code())){
				if("WX_DBB_WDDP".equals(accInfo.getAppID())){
					regulation.setVipCode("WDBASE2016");
				}else{
					regulation.setVipCode(extInfo.getVip_code());
				}
			}else if(cInfo != null){
				regulation.setVipCode(cInfo.getVipCode());
			}else{
				regulation.setVipCode("F");
			}
			ResBrokerageRegulation res = sinoSoftMgr.reqBrokerageRegulation(regulation, url2, null);
			Double ownerRate = 0.0;
			// amount = premium * sumRate / 100, so a premium of 300 with sumRate 12.5 gives 37.5;
			// a null reply or a null sumRate leaves 0.0.
			if(res != null){
				ownerRate = res.getSumRate()==null?0.0:res.getSumRate();
				amount = sumPremium*ownerRate/100;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		logger.info("最终生成金豆*******************："+amount);
		return amount;
	}
	/*****
	 * 非车投保
	 * */
	@ResponseBody
	@RequestMapping(method = { RequestMethod.GET,RequestMethod.POST }, value = "/accidentInsure")
	public Object getInsure(String req,HttpServletRequest request, HttpServletResponse response){
		logger.info("非车险投保参为:"+req);
		// Places a non-vehicle order from a JSON string parameter. insureFlag "1" or "3" only
		// creates the order, "2" creates it and then requests payment, and any other value returns
		// an empty ResAccidentInsure without calling the order service. Channel and sales codes
		// are filled from the account or its parent first.
		ReqAccidentOrder reqAccidentOrder = gson.fromJson(req, ReqAccidentOrder.class);
		System.out.println("------------------------"+JSON.toJSONString(reqAccidentOrder));
		AccountInfo accInfo = accountMgrApi.findByAccount(reqAccidentOrder.getUserId());
		// The channel code defaults to "F" when the request has none; the checks below may replace
		// it.
		if(Util.isEmpty(reqAccidentOrder.getChannelCode())){
			reqAccidentOrder.setChannelCode("F");
		}
		if(accInfo != null){
			// A salesman account supplies its own salesman number and organisation as salesCode
			// and salesComCode; otherwise a salesman parent supplies them as upSalesCode and
			// upSalesComCode.
			if("salesman".equals(accInfo.getUserTypeName())){//若自己满足条件
				AccountExtInfo extInfo = accountWebMgr.findAccountExt(accInfo.getAccount());
				if(extInfo != null){
					if(!Util.isEmpty(extInfo.getVip_code())){
						reqAccidentOrder.setChannelCode(extInfo.getVip_code());
					}
					reqAccidentOrder.setSalesCode(extInfo.getSalemanNumber());
					reqAccidentOrder.setSalesComCode(extInfo.getMakeCom());
				}
			}else{//判断它的上级是否满足条件，并使用上级的业务员信息
				AccountInfo aInfo = accountMgrApi.findByAccount(accInfo.getParent());
				if(aInfo != null && "salesman".equals(aInfo.getUserTypeName())){
					AccountExtInfo extInfo = accountWebMgr.findAccountExt(aInfo.getAccount());
					if(extInfo != null){
						if(!Util.isEmpty(extInfo.getVip_code())){
							reqAccidentOrder.setChannelCode(extInfo.getVip_code());
						}
						reqAccidentOrder.setUpSalesCode(extInfo.getSalemanNumber());
						reqAccidentOrder.setUpSalesComCode(extInfo.getMakeCom());
					}
				}
			}
			// The account's own vip code, when present, is applied last and so overrides any
			// parent's code set above.
			AccountExtInfo extInfo = accountWebMgr.findAccountExt(accInfo.getAccount());
			if(extInfo != null && !Util.isEmpty(extInfo.getVip_code())){
				reqAccidentOrder.setChannelCode(extInfo.getVip_code());
			}
		}
		String licno = null;
		String frameno = null;
		String engineno = null;
		// Car details come only from the first car; a null first element leaves all three null.
		if(reqAccidentOrder.getCarList() != null){
			if(reqAccidentOrder.getCarList().get(0) != null){
				licno = reqAccidentOrder.getCarList().get(0).getLicenseNo();
				frameno = reqAccidentOrder.getCarList().get(0).getFrameNo();
				engineno = reqAccidentOrder.getCarList().get(0).getEngineNo();
			}
		}
		String insurdName = null;
		String id_card = null;
		String cellphone = null;
		// The insured flagged "1000000" supplies the name, id number and mobile used for the local
		// order, vehicle and customer records; with several such entries the last one wins.
		for(Insured insured:reqAccidentOrder.getInsuredList()){
			if("1000000".equals(insured.getInsuredFlag())){
				insurdName = insured.getInsuredName();
				id_card = insured.getIdentifyNumber();
				cellphone = insured.getMobile();
			}
		}
		/*****
		 * 中科软接口请求之间日志接口
		 * */
		LogRecordInfo logRecordInfo = new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));//日志
		ResAccidentOrder resOrder = new ResAccidentOrder();
		ResAccidentInsure resInsure = new ResAccidentInsure();
		Object o;
		
		//判断是投保还是投保+缴费
		if(!"1".equals(reqAccidentOrder.getInsureFlag()) && !"3".equals(reqAccidentOrder.getInsureFlag())){
			// Flags "1" and "3" take the else branch, and only "2" enters this block, so any other
			// flag returns the empty resInsure.
			if("2".equals(reqAccidentOrder.getInsureFlag())){//投保并缴费
				ReqAccidentInsure reqAccidentInsure = new ReqAccidentInsure();
				try {
					// Creating the remote order is the only step whose failure aborts the flow;
					// the bookkeeping below has its own try, so its failures are printed and
					// payment is still requested.
					resOrder = sinoSoftMgr.reqAccidentOrder(reqAccidentOrder, url5,logRecordInfo);
					//保存明细
					try {
						MyOrderInfo orderInfo = walletMgrApi.findMyOrderInfo(null, null, resOrder.getOrderNo(), null);
						ReqAccidentItem reqItem = new ReqAccidentItem();
						reqItem.setOrderNo(resOrder.getOrderNo());
						ResAccidentItem res = sinoSoftMgr.reqAccidentItem(reqItem, url5,null);
						String vipcode;
						// A new local order is saved with vipcode from the user's extension when
						// set, else the request's channel code; an existing one is updated with
						// the detail's fields and the channel code.
						if(orderInfo == null){
							AccountInfo accountInfo = accountMgrApi.getUserBasicInfo(res.getUserId());
							if(Util.isEmpty(accountInfo.getExtInfo().getVip_code())){
								vipcode = reqAccidentOrder.getChannelCode();
							}else{
								vipcode = accountInfo.getExtInfo().getVip_code();
							}
							walletMgrApi.saveOrder(res.getUserId(), resOrder.getOrderNo(), null, resOrder.getOrderStatus(), res.getOrderDate(), res.getPartnerCode(), null, 
									res.getSumQuantity(), res.getInputDate(), res.getSumPremium(), null, null, res.getStartDate(), res.getStartHour(), res.getSumAmount(), insurdName, 
									res.getRiskCode(), null, res.getPolicyNo(), null, null, null, null, null, licno, insurdName, null, null, null, null, "nocar", null, null, vipcode, accountInfo.getAppID(), 
									null, null);
						}else{
							orderInfo.setOrderDate(res.getOrderDate());
							orderInfo.setSumQuantity(res.getSumQuantity());
							orderInfo.setInputDate(res.getInputDate());
							orderInfo.setStartDate(res.getStartDate());
							orderInfo.setStartHour(res.getStartHour());
							orderInfo.setSumAmount(res.getSumAmount());
							orderInfo.setSumPremium(res.getSumPremium());
							orderInfo.setInsuredName(insurdName);
							orderInfo.setRiskCode(res.getRiskCode());
							orderInfo.setLicenseNo(licno);
							orderInfo.setPolicyNo(res.getPolicyNo());
							orderInfo.setCarOwner(insurdName);
							orderInfo.setVipCode(reqAccidentOrder.getChannelCode());
							walletMgrApi.updateOrderInfo(orderInfo);
						}
						//车辆保存
						saveMyVehicle(reqAccidentOrder.getUserId(), licno, null, frameno, engineno, null, new Date(), null, reqAccidentOrder.getCityCode(), resOrder.getOrderNo(), reqAccidentOrder.getRiskName(),"nocar",insurdName,null);
						reqAccidentOrder.setOrderNo(resOrder.getOrderNo());
					} catch (Exception e) {
						e.printStackTrace();
					}
					reqAccidentInsure.setOrderNo(resOrder.getOrderNo());
					reqAccidentInsure.setPartnerCode(reqAccidentOrder.getPartnerCode());
					/*****
					 * 中科软接口请求之间日志接口
					 * */
					LogRecordInfo logRecord = new LogRecordInfo();
					logRecord.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));//日志
					//缴费
					resInsure = sinoSoftMgr.reqAccidentInsure(reqAccidentInsure, url5,logRecord);
					//保存支付状态
					PaymentStatusInfo status = new PaymentStatusInfo();
					status.setOrderno(reqAccidentInsure.getOrderNo());
					status.setStatus("noPay");
					paymentMgrApi.saveStatus(status);
					// result is set to true only when the local status update and the customer
					// update both succeed.
					try {//更改本地业务状态
						MyOrderInfo orderInfo = walletMgrApi.findMyOrderInfo(null, null, reqAccidentInsure.getOrderNo(), null);
						if(orderInfo != null){
							orderInfo.setOrderStauts(resInsure.getOrderStatus());
							walletMgrApi.updateOrderInfo(orderInfo);
						}
						//更新客户信息
						customMgrApi.updateCustom(null, frameno, engineno, reqAccidentInsure.getOrderNo(), null, id_card, cellphone, licno, reqAccidentOrder.getCityCode(), reqAccidentOrder.getUserId(), Util.currencyYuanToFen(reqAccidentOrder.getBlance()), Integer.valueOf(0), "nocar",null);
						resInsure.setResult(true);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (ApiException apiE) {
					// Errors from the order or payment call set error and result false; an
					// ApiException supplies its description, any other exception its message.
					resInsure.setError(apiE.getDescription());
					resInsure.setResult(false);
				}catch (Exception e) {
					resInsure.setError(e.getMessage());
					resInsure.setResult(false);
					e.printStackTrace();
				}
				// orderNo comes from reqAccidentInsure, which is still null when order creation
				// failed.
				resInsure.setOrderNo(reqAccidentInsure.getOrderNo());
			}
			o = resInsure;
		}else{//投保请求接口
			try {
				 // Order-only path: the order is created, the local record, vehicle and customer
				 // are saved, and result becomes true once the order call succeeds, whether or not
				 // that bookkeeping succeeded.
				 resOrder = sinoSoftMgr.reqAccidentOrder(reqAccidentOrder, url5,logRecordInfo);
				 //保存明细
				 try {
						MyOrderInfo orderInfo = walletMgrApi.findMyOrderInfo(null, null, resOrder.getOrderNo(), null);
						ReqAccidentItem reqItem = new ReqAccidentItem();
						reqItem.setOrderNo(resOrder.getOrderNo());
						ResAccidentItem res = sinoSoftMgr.reqAccidentItem(reqItem, url5,null);
						String vipcode;
						if(orderInfo == null){
							// This path checks for a null extension before reading its vip code,
							// and its update branch also copies the order status from the reply.
							AccountInfo accountInfo = accountMgrApi.getUserBasicInfo(res.getUserId());
							if(accountInfo.getExtInfo() != null && !Util.isEmpty(accountInfo.getExtInfo().getVip_code())){
								vipcode = accountInfo.getExtInfo().getVip_code();
							}else{
								vipcode = reqAccidentOrder.getChannelCode();
							}
							walletMgrApi.saveOrder(res.getUserId(), resOrder.getOrderNo(), null, resOrder.getOrderStatus(), res.getOrderDate(), res.getPartnerCode(), null, 
									res.getSumQuantity(), res.getInputDate(), res.getSumPremium(), null, null, res.getStartDate(), res.getStartHour(), res.getSumAmount(), insurdName, 
									res.getRiskCode(), null, res.getPolicyNo(), null, null, null, null, null, licno, insurdName, null, null, null, null, "nocar", null, null, vipcode, accountInfo.getAppID(), 
									null, null);
						}else{
							orderInfo.setOrderStauts(resOrder.getOrderStatus());
							orderInfo.setOrderDate(res.getOrderDate());
							orderInfo.setSumQuantity(res.getSumQuantity());
							orderInfo.setInputDate(res.getInputDate());
							orderInfo.setStartDate(res.getStartDate());
							orderInfo.setStartHour(res.getStartHour());
							orderInfo.setSumAmount(res.getSumAmount());
							orderInfo.setSumPremium(res.getSumPremium());
							orderInfo.setInsuredName(insurdName);
							orderInfo.setRiskCode(res.getRiskCode());
							orderInfo.setLicenseNo(licno);
							orderInfo.setPolicyNo(res.getPolicyNo());
							orderInfo.setCarOwner(insurdName);
							orderInfo.setVipCode(reqAccidentOrder.getChannelCode());
							walletMgrApi.updateOrderInfo(orderInfo);
						}
						//车辆保存
						saveMyVehicle(reqAccidentOrder.getUserId(), licno, null, frameno, engineno, null, new Date(), null, reqAccidentOrder.getCityCode(), resOrder.getOrderNo(), reqAccidentOrder.getRiskName(),"nocar",insurdName,null);
						//更新客户信息
						customMgrApi.updateCustom(null, frameno, engineno, resOrder.getOrderNo(), null, id_card, cellphone, licno, reqAccidentOrder.getCityCode(), reqAccidentOrder.getUserId(), Util.currencyYuanToFen(reqAccidentOrder.getBlance()), Integer.valueOf(0), "nocar",null);
					} catch (Exception e) {
						e.printStackTrace();
					}
				resOrder.setResult(true);
			} catch (ApiException apiE) {
				resOrder.setError( apiE.getDescription());
				resOrder.setResult(false);
			}catch (Exception e) {
				resOrder.setError(e.getMessage());
				resOrder.setResult(false);
				e.printStackTrace();
			}
			o = resOrder;
		}
		return o;
	}
	/*****
	 * 车辆保存
	 * **/
	private void saveMyVehicle(String account,String liceenseNo,String carOwner,String frameNo,String engineNo,String enrollDate,Date useDate,String modelName,String areaCode,String orderno,String product,String flag,String insurdName,String quotaNo){
		try {
			// Forwards the vehicle to quotaionMgrApi.saveVehicle with enrollDate converted by
			// DateFormat.convent_yyyyMMdd; any failure is printed and swallowed, so the calling
			// order flow continues.
			quotaionMgrApi.saveVehicle(account,liceenseNo, carOwner, frameNo, engineNo, DateFormat.convent_yyyyMMdd(enrollDate), useDate, modelName, areaCode, orderno, product, flag, insurdName, quotaNo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/*****
	 * 报价发送短信内部api
	 * */
	@ResponseBody
	@RequestMapping(method = { RequestMethod.GET,RequestMethod.POST }, value = "/smsQuotation")
	public String smsQuotation(@RequestBody String req,HttpServletRequest request, HttpServletResponse response) throws Exception {
		// For each listed quotation, looks it up and sends an SMS to its cellphone only when the
		// lookup returns a reply. The body is always an empty string; an exception from a lookup
		// propagates and skips the remaining entries.
		ReqSmsQuotation reqSmsQuotation = gson.fromJson(req, ReqSmsQuotation.class);
		if(reqSmsQuotation.getSmsQuotations() != null){
			for(SmsQuotation s:reqSmsQuotation.getSmsQuotations()){
				ReqQuotationItem reqQuotationItem = new ReqQuotationItem();
				reqQuotationItem.setQuoteNo(s.getQuotano());
				ResQuotationItem res = sinoSoftMgr.reqQuotationItem(reqQuotationItem, url,null);
				if(res != null){
					//发送短信
					accountMgrApi.SendTextSMSTask(s.getCellphone(), null,null);
				}
			}
			return "";
		}else{
			return "";
		}
		
	}
	/*****
	 * 版本处理
	 * */
	@RequestMapping(method = RequestMethod.GET, value = "/downloadApp")
	public void download(@RequestParam("version") String path, HttpServletResponse response) {
		try {
			// 版本号不能跳出下载目录
			if (path != null && path.contains("..")) {
				return;
			}
			// The path is plain concatenation: download.path, then the version value, then
			// /insbuy.apk.
			String s = setting.getProperty("download.path") + path+"/insbuy.apk";
	        File file = new File(s);
	        // 获取文件名
	        String filename = file.getName();

	        // 将文件写入输入流
	        InputStream fis = new BufferedInputStream(new FileInputStream(s));
	        // The whole file is read before any header is written, so a missing file raises an
	        // IOException that is printed while the response stays untouched.
	        byte[] buffer = new byte[fis.available()];
	        fis.read(buffer);
	        fis.close();

	        // 清空response
	        response.reset();
	        // 设置response的Header
	        response.addHeader("Content-Disposition", "attachment;filename=" + new String(filename.getBytes()));
	        // response.reset() above clears any headers set earlier, so these headers and the APK
	        // content type are the ones sent with the buffer.
	        response.addHeader("Content-Length", "" + file.length());
	        OutputStream toClient = new BufferedOutputStream(response.getOutputStream());
	        response.setContentType("application/vnd.android.package-archive");
	        toClient.write(buffer);
	        toClient.flush();
	        toClient.close();
	    } catch (IOException ex) {
	        ex.printStackTrace();
	    }
		
	}
	/****
	 * 按年龄、社保标志、款型和性别计算保费
	 * **/
	@ResponseBody
	@RequestMapping(method = { RequestMethod.GET,RequestMethod.POST }, value = "/getCountPremium")
	public Object getCountPremium(Map<String, Object> map,String age,String riskCode,String riskType,String flag,String sex,HttpServletRequest request, HttpServletResponse response) throws Exception {
		/*****
		 * 获取配置文件里的各款保费数组
		 * */
		String yss = parameter.getProperty("yss");
		// Looks up a premium in comma-separated tables from parameter.properties. flag "1" reads
		// yss and "0" reads nss; any other flag falls through to riskType basic, prefer or select,
		// with the male table for sex "male" and the female table for any other value. The result
		// is 0.0 when age or flag is empty or no branch matches.
		String nss = parameter.getProperty("nss");
		String male_lxes_basic = parameter.getProperty("male_lxes_basic");
		String female_lxes_basic = parameter.getProperty("female_lxes_basic");
		String male_lxes_prefer= parameter.getProperty("male_lxes_prefer");
		String female_lxes_prefer = parameter.getProperty("female_lxes_prefer");
		String male_lxes_select = parameter.getProperty("male_lxes_select");
		String female_lxes_select = parameter.getProperty("female_lxes_select");
		String[] num_yss = yss.split(",");
		String[] num_nss = nss.split(",");
		String[] male_num_lxes_basic = male_lxes_basic.split(",");
		String[] female_num_lxes_basic = female_lxes_basic.split(",");
		String[] male_num_lxes_prefer = male_lxes_prefer.split(",");
		String[] female_num_lxes_prefer = female_lxes_prefer.split(",");
		String[] male_num_lxes_select = male_lxes_select.split(",");
		String[] female_num_lxes_select = female_lxes_select.split(",");
		Double premium = 0.0;
		if(!Util.isEmpty(age) && !Util.isEmpty(flag)){
			// Ages 0 to 4 read index 0 of the chosen table, and ages 5 to 10 index 1.
			if(Integer.parseInt(age) >= 0 && 4 >= Integer.parseInt(age)){
				if("1".equals(flag)){//有社保
					premium = Double.valueOf(num_yss[0]);
				}else if("0".equals(flag)){
					premium = Double.valueOf(num_nss[0]);
				}else if("basic".equals(riskType)){//基础款
					if("male".equals(sex)){
						premium = Double.valueOf(male_num_lxes_basic[0])  ;
					}else{
						premium = Double.valueOf(female_num_lxes_basic[0]);
					}
				}else if("prefer".equals(riskType)){//优选款
					if("male".equals(sex)){
						premium = Double.valueOf(male_num_lxes_prefer[0])  ;
					}else{
						premium = Double.valueOf(female_num_lxes_prefer[0]);
					}
				}else if("select".equals(riskType)){//精选款
					if("male".equals(sex)){
						premium = Double.valueOf(male_num_lxes_select[0])  ;
					}else{
						premium = Double.valueOf(female_num_lxes_select[0]);
					}
				}
			}else if(5 <= Integer.parseInt(age) && 10 >= Integer.parseInt(age)){
				if("1".equals(flag)){
					premium = Double.valueOf(num_yss[1]);
				}else if("0".equals(flag)){
					premium = Double.valueOf(num_nss[1]);
				}else if("basic".equals(riskType)){//基础款
					if("male".equals(sex)){
						premium = Double.valueOf(male_num_lxes_basic[1])  ;
					}else{
						premium = Double.valueOf(female_num_lxes_basic[1]);
					}
				}else if("prefer".equals(riskType)){//优选款
					if("male".equals(sex)){
						premium = Double.valueOf(male_num_lxes_prefer[1])  ;
					}else{
						premium = Double.valueOf(female_num_lxes_prefer[1]);
					}
				}else if("select".equals(riskType)){//精选款
					if("male".equals(sex)){
						premium = Double.valueOf(male_num_lxes_select[1])  ;
					}else{
						premium = Double.valueOf(female_num_lxes_select[1]);
					}
				}
			}else{//每5岁一档
				// Older ages use one band per 5 years, at index ceil(age / 5) - 1: age 11 gives 11
				// / 5 + 1 = 3, index 2; age 15 gives 15 / 5 = 3, index 2; age 16 gives index 3.
				// Each table needs enough entries for the highest age asked, or the lookup throws.
				int num;
				if(Integer.parseInt(age)%5 == 0){
					num = Integer.parseInt(age)/5;
				}else{
					num = Integer.parseInt(age)/5 +1;
				}
				if("1".equals(flag)){
					premium = Double.valueOf(num_yss[num - 1]);
				}else if("0".equals(flag)){
					premium = Double.valueOf(num_nss[num - 1]);
				}else if("basic".equals(riskType)){//基础款
					if("male".equals(sex)){
						premium = Double.valueOf(male_num_lxes_basic[num - 1])  ;
					}else{
						premium = Double.valueOf(female_num_lxes_basic[num - 1]);
					}
				}else if("prefer".equals(riskType)){//优选款
					if("male".equals(sex)){
						premium = Double.valueOf(male_num_lxes_prefer[num - 1])  ;
					}else{
						premium = Double.valueOf(female_num_lxes_prefer[num - 1]);
					}
				}else if("select".equals(riskType)){//精选款
					if("male".equals(sex)){
						premium = Double.valueOf(male_num_lxes_select[num - 1])  ;
					}else{
						premium = Double.valueOf(female_num_lxes_select[num - 1]);
					}
				}
			}
		}
		return premium;
	}

}
