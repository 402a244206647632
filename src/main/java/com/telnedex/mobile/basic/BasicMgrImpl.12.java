package com.telnedex.mobile.basic;

import com.telnedex.account.api.AccountExtInfo;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.account.api.AccountWebMgr;
import com.telnedex.account.api.CustomInfo;
import com.telnedex.account.api.CustomMgrApi;
import com.telnedex.common.ApiException;
import com.telnedex.common.Util;
import com.telnedex.common.gateway.Req;
import com.telnedex.common.gateway.RequestProcBase;
import com.telnedex.mdr.api.MdrApi;
import com.telnedex.mdr.api.model.LogRecordInfo;
import com.telnedex.mobile.basic.request.ReqAccident;
import com.telnedex.mobile.basic.request.ReqAccidentInsure;
import com.telnedex.mobile.basic.request.ReqAccidentItem;
import com.telnedex.mobile.basic.request.ReqAccidentLand;
import com.telnedex.mobile.basic.request.ReqAccidentList;
import com.telnedex.mobile.basic.request.ReqAccidentOrder;
import com.telnedex.mobile.basic.request.ReqAccidentStatus;
import com.telnedex.mobile.basic.request.ReqArea;
import com.telnedex.mobile.basic.request.ReqPartner;
import com.telnedex.mobile.basic.response.AccidentOrder;
import com.telnedex.mobile.basic.response.ResAccident;
import com.telnedex.mobile.basic.response.ResAccidentInsure;
import com.telnedex.mobile.basic.response.ResAccidentItem;
import com.telnedex.mobile.basic.response.ResAccidentLand;
import com.telnedex.mobile.basic.response.ResAccidentList;
import com.telnedex.mobile.basic.response.ResAccidentOrder;
import com.telnedex.mobile.basic.response.ResAccidentStatus;
import com.telnedex.mobile.basic.response.ResArea;
import com.telnedex.mobile.basic.response.ResPartner;
import com.telnedex.mobile.basic.response.ResVipDetail;
import com.telnedex.payment.api.PaymentMgrApi;
import com.telnedex.payment.api.PaymentStatusInfo;
import com.telnedex.wallet.api.DepoistInfo;
import com.telnedex.wallet.api.MyOrderInfo;
import com.telnedex.wallet.api.WalletMgrApi;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/basic")
public class BasicMgrImpl extends RequestProcBase implements BasicMgr {
	
	private static Properties setting = new Util().getProperties("setting.properties");
	@Autowired
	private AccountMgrApi accountMgrApi;
	@Autowired
	private AccountWebMgr accountWebMgr;
	@Autowired
	private CustomMgrApi customMgrApi;
	@Autowired
	private MdrApi mdrApi;
	@Autowired
	private PaymentMgrApi paymentMgrApi;
	@Autowired
	private SinoSoftMgr sinoSoftApi;
	@Autowired
	private WalletMgrApi walletMgrApi;

	private String url = setting.getProperty("basicURL");
    private String url5 = setting.getProperty("AccidentURL");
    
    public static int MaxGys(int m,int n){

        // 辗转求最大公约数
        while (n != 0) {
            int rem = m % n;
            m = n;
            n = rem;
        }
        return m;
    }
    public static void main(String[] args) {
	}
	@RequestMapping(method = {RequestMethod.GET, RequestMethod.POST}, value = "/getArea")
	@ResponseBody
	public Object getArea(Map<String, Object> modelMap, HttpServletRequest request, HttpServletResponse response) {
		ReqArea reqArea = new ReqArea();
		reqArea.setRiskCode("0501");

		LogRecordInfo reqInfo = new LogRecordInfo();
		reqInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
		try {
			ResArea res = sinoSoftApi.reqArea(reqArea, url, reqInfo);
			if(res != null) {
				return URLEncoder.encode(gson.toJson(res));
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@RequestMapping(method = {RequestMethod.GET, RequestMethod.POST}, value = "/getPartner")
	@ResponseBody
	public Object getPartner(Map<String, Object> modelMap, HttpServletRequest request, HttpServletResponse response) {
		ReqPartner reqPartner = new ReqPartner();
		reqPartner.setRiskCode("0501");
		reqPartner.setAreaCode("370100");

		try {
			ResPartner res = sinoSoftApi.reqPartner(reqPartner, url, null);
			if(res != null && res.getPartners() != null && res.getPartners().size() > 0) {
				return URLEncoder.encode(gson.toJson(res.getPartners()));
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	@Override
	public Object procReqVipDetail(Req req) throws Exception {
	    ResVipDetail resVipDetail=new ResVipDetail();
	    String url="";
		url=Util.getPropertie2("uatVipDetail")+req.getAccount()+"&appId="+req.getAppid();
		resVipDetail.setVipurl(url);
        return resVipDetail;
	}

	@Override
	public Object procReqAccidentStatus(Req req) throws Exception {
		ReqAccidentStatus reqStatus = gson.fromJson(req.getPayload().toString(), ReqAccidentStatus.class);
		LogRecordInfo reqInfo = new LogRecordInfo();
		reqInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
		ResAccidentStatus res = sinoSoftApi.reqAccidentStatus(reqStatus, url5, reqInfo);
		if(res != null && "D".equals(reqStatus.getOptionType())) {
			MyOrderInfo orderInfo = walletMgrApi.findMyOrderInfo(null, null, reqStatus.getOrderNo(), null);
			if(orderInfo != null) {
				orderInfo.setStatus("0");
				walletMgrApi.updateOrderInfo(orderInfo);
			}
		}
		
		return res;
	}

	@Override
	public Object procReqAccidentItem(Req req) throws Exception {
		ReqAccidentItem reqItem = gson.fromJson(req.getPayload().toString(), ReqAccidentItem.class);
		LogRecordInfo reqInfo = new LogRecordInfo();
		reqInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
		ResAccidentItem res = sinoSoftApi.reqAccidentItem(reqItem, url5, reqInfo);
		try {
			reqInfo.setLogType("非车订单明细");
			reqInfo.setPartner(res != null ? res.getPartnerCode() : null);
			reqInfo.setArea(res != null ? res.getCityCode() : null);
			reqInfo.setOrderNo(res != null ? res.getOrderNo() : null);
			reqInfo.setReqLogName("ReqAccidentItem");
			reqInfo.setResLogName("ResAccidentItem");
			mdrApi.saveLogRecordInfo(reqInfo);
		}catch(Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	@Override
	public Object procReqAccidentList(Req req) throws Exception {
		ReqAccidentList reqAccidentList = gson.fromJson(req.getPayload().toString(), ReqAccidentList.class);
		LogRecordInfo reqInfo = new LogRecordInfo();
		reqInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
		ResAccidentList res = sinoSoftApi.reqAccidentList(reqAccidentList, url5, reqInfo);
		List<AccidentOrder> accidentOrders = res.getOrders();
		List<AccidentOrder> orders = new ArrayList<>();
		for(AccidentOrder accOrder : accidentOrders) {
			if("5".equals(accOrder.getOrderStauts())) {
				List<DepoistInfo> depoistInfos = walletMgrApi.findByOrderno(reqAccidentList.getCusotmId(), accOrder.getOrderNo(), null, null, null);
				if(depoistInfos != null && depoistInfos.size() > 0) {
					Double amount = 0d;
					for(DepoistInfo depoistInfo : depoistInfos) {
						amount += depoistInfo.getAmount();
					}
					accOrder.setBalance(amount);
				}
				orders.add(accOrder);
			}else {
				CustomInfo customInfo = customMgrApi.findCusInfo(accOrder.getOrderNo());
				if(customInfo != null) {
					accOrder.setBalance(customInfo.getAmount() == null ? 0d : customInfo.getAmount().doubleValue());
				}
				orders.add(accOrder);
			}
		}
		res.setOrders(orders);
		return res;
	}

	@Override
	public Object procReqAccidentLand(ReqAccidentLand req) throws Exception {
		logger.info("开始调用非车险落地接口:"+req.getOrderNo());
		ResAccidentLand res = sinoSoftApi.reqAccidentLand(req, url5, null);
		logger.info("调用非车险落地接口结束:"+req.getOrderNo());
		PaymentStatusInfo status = new PaymentStatusInfo();
		status.setOrderno(req.getOrderNo());
		if("5".equals(res.getOrderStatus())) {
			status.setStatus("Finsh");
		}else {
			status.setStatus("Fail");
		}
		paymentMgrApi.updateStatus(status);
		return res;
	}

	@Override
	public Object procReqAccidentInsure(Req req) throws Exception {
		ReqAccidentOrder reqAccidentOrder = gson.fromJson(req.getPayload().toString(), ReqAccidentOrder.class);
		String versionFlag = setting.getProperty("version_flag");
		if("dbb".equals(versionFlag)) {
			if("baobei".equals(accountMgrApi.findByAccount(req.getAccount()).getAppID())) {
				ApiException exception = new ApiException("500");
				exception.setDescription("请更新最新版保呗app客户端！");
				throw exception;
			}
		}
		
		ResAccidentInsure resInsure =null;
		AccountInfo accountInfo = accountMgrApi.findByAccount(req.getAccount());
		if(accountInfo != null) {
			if("salesman".equals(accountInfo.getUserTypeName())) {
				AccountExtInfo extInfo = accountWebMgr.findAccountExt(accountInfo.getAccount());
				if(extInfo != null) {
					reqAccidentOrder.setSalesCode(extInfo.getSalemanNumber());
					reqAccidentOrder.setSalesComCode(extInfo.getMakeCom());
				}
			}else {
				AccountInfo ainInfo = accountMgrApi.findByAccount(accountInfo.getParent());
				if(ainInfo != null && "salesman".equals(ainInfo.getUserTypeName())) {
					AccountExtInfo extInfo = accountWebMgr.findAccountExt(ainInfo.getAccount());
					if(extInfo != null) {
						reqAccidentOrder.setUpSalesCode(extInfo.getSalemanNumber());
						reqAccidentOrder.setUpSalesComCode(extInfo.getMakeCom());
					}
				}
			}
		}
		try {
			if("1".equals(reqAccidentOrder.getInsureFlag())) {
				return sinoSoftApi.reqAccidentOrder(reqAccidentOrder, url5, null);
			}else if("3".equals(reqAccidentOrder.getInsureFlag())) {
				reqAccidentOrder.setInsureFlag("2");
				return sinoSoftApi.reqAccidentOrder(reqAccidentOrder, url5, null);
			}else if("2".equals(reqAccidentOrder.getInsureFlag())) {
				if(Util.isEmpty(reqAccidentOrder.getOrderNo())) {
					ResAccidentOrder res = sinoSoftApi.reqAccidentOrder(reqAccidentOrder, url5, null);
					reqAccidentOrder.setOrderNo(res.getOrderNo());
				}
				ReqAccidentInsure reqAccidentInsure = new ReqAccidentInsure();
				reqAccidentInsure.setOrderNo(reqAccidentOrder.getOrderNo());
				resInsure = sinoSoftApi.reqAccidentInsure(reqAccidentInsure, url5, null);
				resInsure.setOrderNo(reqAccidentOrder.getOrderNo());
			}
			return resInsure;
		} catch (Exception e) {
			throw e;
		}
	}

	@Override
	public Object procReqAccident(Req req) throws Exception {
		ReqAccident reqAccident = gson.fromJson(req.getPayload().toString(), ReqAccident.class);
		
		String versionFlag = setting.getProperty("version_flag");
		if("dbb".equals(versionFlag)) {
			if("baobei".equals(accountMgrApi.findByAccount(req.getAccount()).getAppID())) {
				ApiException exception = new ApiException("500");
				exception.setDescription("请更新最新版保呗app客户端！");
				throw exception;
			}
		}
		
		ResAccident res = new ResAccident();
		Random rd = new Random();
		String account=req.getAccount();
		String partnerCode="";
		AccountExtInfo extInfo = accountWebMgr.findAccountExt(account);
        	if (extInfo!=null && !Util.isEmpty(extInfo.getSpecial_partner_name())) {
        partnerCode = extInfo.getSpecial_partner_name();
        }
        
		String url="";
		url=Util.getPropertie2("uatAccident")+req.getAccount()+"&loginCode="+reqAccident.getLoginCode()+"&orderNo="+reqAccident.getOrderNo()+"&flag="+reqAccident.getFlag()+"&appId="+req.getAppid()+"&carFlag="+reqAccident.getCarFlag()+"&quotaNo="+reqAccident.getQuotaNo()+"&rnd="+Math.abs(rd.nextInt(999));
		if(!Util.isEmpty(partnerCode))url=url+"&partnerCode="+partnerCode;
		res.setProducturl(url);
		return res;
	}

}
