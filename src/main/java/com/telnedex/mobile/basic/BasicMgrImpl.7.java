package com.telnedex.mobile.basic;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.account.api.CustomMgrApi;
import com.telnedex.account.api.MyQuotationInfo;
import com.telnedex.account.api.MyVehicleInfo;
import com.telnedex.account.api.MyVehicleStatus;
import com.telnedex.account.api.QuotaionMgrApi;
import com.telnedex.account.api.TicketItemInfo;
import com.telnedex.common.DataTableModel;
import com.telnedex.common.DateFormat;
import com.telnedex.common.Util;
import com.telnedex.common.gateway.RequestProcBase;
import com.telnedex.mobile.basic.request.ReqAccidentItem;
import com.telnedex.mobile.basic.request.ReqOrderItem;
import com.telnedex.mobile.basic.request.ReqQuotation;
import com.telnedex.mobile.basic.response.ResAccidentItem;
import com.telnedex.mobile.basic.response.ResOrderItem;
import com.telnedex.mobile.basic.response.ResQuotation;
import com.telnedex.mobile.basic.response.ResSearchOrder;
import com.telnedex.wallet.api.MyOrderInfo;
import com.telnedex.wallet.api.TicketInfo;
import com.telnedex.wallet.api.WalletMgrApi;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value="/basic")
public class BasicMgrImpl extends RequestProcBase implements BasicMgr {
	
	private static Properties parameter = new Util().getProperties("parameter.properties");
	@Autowired
	private AccountMgrApi accountMgrApi;
	@Autowired
	private CustomMgrApi customMgrApi;
	@Autowired
	private QuotaionMgrApi quotaionMgrApi;
	@Autowired
	private SinoSoftMgr sinoSoftApi;
	@Autowired
	private WalletMgrApi walletMgrApi;
	private String url2 = BasicMgrImpl.setting.getProperty("businessURL");
	private String url5 = BasicMgrImpl.setting.getProperty("AccidentURL");
	
	@RequestMapping(method = {RequestMethod.GET,RequestMethod.POST}, value="/searchOrderOther")
    @ResponseBody
	public Object searchOrderOther(HttpServletRequest req, HttpServletResponse response,String orderNo,Map<String, Object> map){
		ResSearchOrder resSearchOrder = new ResSearchOrder();		 
		
		Double payment = 0D;
		String expenseType=parameter.getProperty("expenseType");
		String triggerLink=parameter.getProperty("triggerLink");
		String riskCodeBI = parameter.getProperty("riskCodeBI");
		String riskCodeCI = parameter.getProperty("riskCodeCI");
			
		if(orderNo.length() >= 24 && !"PAIC".equals(orderNo.substring(0, 4))){				 
			ReqAccidentItem accidentItem = new ReqAccidentItem();
			accidentItem.setOrderNo(orderNo);
			try{
				ResAccidentItem resItem = sinoSoftApi.reqAccidentItem(accidentItem, url5,null);
				if(resItem==null){
					map.put("errorMessage", "查无此订单");
					return map;
				}else {
					
					Double sumPremium = 0D;
					if("1".equals(resItem.getPremiumTaxFlag()) && resItem.getSumPurePremium() != null && resItem.getSumPurePremium() > 0){  //计算不含税
						sumPremium = resItem.getSumPurePremium();						
					}else{
						sumPremium = resItem.getSumPremium();	
					}
					
					if(Util.isEmpty(resItem.getRuleExpense()) || "0.00".equals(resItem.getRuleExpense())){ //计算费用
						payment = regulationCommission(resItem.getUserId(),expenseType,triggerLink,resItem.getRiskCode(),resItem.getPartnerCode(),resItem.getCityCode(),null, sumPremium, null, "N", null, null, null, null, null, null, null, null, null);
						resSearchOrder.setPayment(payment);
					}else{
						payment += Double.valueOf(Util.isEmpty(resItem.getRuleExpense())?"0":resItem.getRuleExpense());
						resSearchOrder.setPayment(payment);
					}
					
				}
			}catch(Exception ex){
			    ex.printStackTrace();
			}
			
		}else{
			ReqOrderItem reqItem = new ReqOrderItem();
			reqItem.setOrderNo(orderNo);
			ResOrderItem resItem;
			try {
				resItem = sinoSoftApi.reqOrderItem(reqItem, url2,null);					
			} catch (Exception ex) {
				return resSearchOrder;
			}
			
			if(resItem==null){
				map.put("errorMessage", "查无此订单");
				return map;
			}					
														
			String insuranceFlagBI = "";
			if(!Util.isEmpty(resItem.getInsuranceFlagBI()))
				insuranceFlagBI = resItem.getInsuranceFlagBI();
			String insuranceFlagCI = "";
			if(!Util.isEmpty(resItem.getInsuranceFlagCI()))
				insuranceFlagCI = resItem.getInsuranceFlagCI();
			
			Double sumPremium = 0D;
			Double sumPremiumBI = 0D;
			Double sumPremiumCI = 0D;
			//商业险：含税标志为1且有不含税保费时取不含税保费，否则取含税保费
			if("1".equals(resItem.getPremiumTaxFlag()) && resItem.getSumPurePremiumBI() != null && resItem.getSumPurePremiumBI() > 0){  //计算不含税
				sumPremiumBI = resItem.getSumPurePremiumBI();						
			}else{
				sumPremiumBI = resItem.getSumPremiumBI() == null ? 0 : resItem.getSumPremiumBI();
			}
			
			//交强险：含税标志为1且有不含税保费时取不含税保费，否则取含税保费
			if("1".equals(resItem.getPremiumTaxFlag()) && resItem.getSumPurePremiumCI() != null && resItem.getSumPurePremiumCI() > 0){  //计算不含税
				sumPremiumCI = resItem.getSumPurePremiumCI();						
			}else{
				sumPremiumCI = resItem.getSumPremiumCI() == null ? 0 : resItem.getSumPremiumCI();
			}
			
			Double carShipTax = 0D;
			if(resItem.getCarShipTax() != null)
				carShipTax = resItem.getCarShipTax();
			
			Integer tickets = 0;
	    	try{
	    		if(sumPremiumBI != null && !Util.isEmpty(resItem.getBiRuleExpense()) && !"0.00".equals(resItem.getBiRuleExpense()))
					payment += Double.valueOf(Util.isEmpty(resItem.getBiRuleExpense())?"0":resItem.getBiRuleExpense());
				if(sumPremiumCI != null && !Util.isEmpty(resItem.getCiRuleExpense()) && !"0.00".equals(resItem.getCiRuleExpense()))
					payment += Double.valueOf(Util.isEmpty(resItem.getCiRuleExpense())?"0":resItem.getCiRuleExpense());
				if("CAIC".equals(resItem.getPartnerCode())){ //CAIC只计商业险和交强险费用
					payment = 0D;
					if(!Util.isEmpty(resItem.getBiRuleExpense()) && !"0.00".equals(resItem.getBiRuleExpense())){
						payment += Double.valueOf(Util.isEmpty(resItem.getBiRuleExpense())?"0":resItem.getBiRuleExpense());
					}
					if(!Util.isEmpty(resItem.getCiRuleExpense()) && !"0.00".equals(resItem.getCiRuleExpense())){
						payment += Double.valueOf(Util.isEmpty(resItem.getCiRuleExpense())?"0":resItem.getCiRuleExpense());
					}
				}
				if(!Util.isEmpty(resItem.getCarShipTaxExpense()) && !"0.00".equals(resItem.getCarShipTaxExpense()))
					payment += Double.valueOf(Util.isEmpty(resItem.getCarShipTaxExpense())?"0":resItem.getCarShipTaxExpense());
			}catch(Exception ex){
			    ex.printStackTrace();
			}

			try{
				TicketItemInfo ticketItemInfo = accountMgrApi.getTicketItem(reqItem.getOrderNo());
  				if(ticketItemInfo !=null){
  					tickets  = ticketItemInfo.getUserTicket();
  					TicketInfo tInfo = walletMgrApi.findTicket(resItem.getUserId(), ticketItemInfo.getTicket_no());
  			    	if(tInfo != null && tInfo.getUsed()){
  						resSearchOrder.setFlag("1");
  			    	}

  				}
  				resSearchOrder.setTickets(tickets);
  				resSearchOrder.setPayment(payment);
				
			}catch(Exception ex){
			    ex.printStackTrace();
			}
			
		}
		return resSearchOrder;
	}
	
	private void quotationBackSaveMethod(String account,ReqQuotation reqQuotation,ResQuotation resQuotation,Integer quotaTicket , String insureFlag) throws Exception{
		//报价成功更新报价信息
		try{
			String carowner = reqQuotation.getOwnerInfo().getCarOwner();
			String licno = reqQuotation.getCarInfo().getLicenseNo();
			if(Util.isEmpty(licno)) {
				licno = "新车";
			}
			String frameno = reqQuotation.getCarInfo().getFrameNo();
			String enginerno = reqQuotation.getCarInfo().getEngineNo();
			logger.info("业务员："+account+"报价后更新客户信息，车主为："+carowner +"，车牌为："+licno+"，车架号为："+ frameno +"，发动机号为：" + enginerno);
			//查询车辆信息并更新状态为报价状态
			MyVehicleInfo myVehicleInfo = quotaionMgrApi.myVehicle(account, licno, carowner, null, frameno, enginerno);
			if (myVehicleInfo != null) {
				logger.info("报价后查到车辆信息并修改为已报价状态!");
				myVehicleInfo.setStatus(MyVehicleStatus.Quotation);
				myVehicleInfo.setBrandName(reqQuotation.getBrandName());
				myVehicleInfo.setQuotaNo(resQuotation.getQuoteNo());
				quotaionMgrApi.updateMyVehicle(myVehicleInfo);
			}
			
			logger.info("报价后更新我的客户信息");
			//更新我的客户信息
			customMgrApi.updateCustom(carowner, frameno, enginerno, null, resQuotation.getQuoteNo(), reqQuotation.getOwnerInfo().getIdentifyNumber(), null, licno, reqQuotation.getAreaCode(), account,null, null, "car", reqQuotation.getQuoteTimes());

			//业务员业务询价的订单
			String udid = resQuotation.getQuoteNo().substring(4, resQuotation.getQuoteNo().length());
			MyQuotationInfo quotaionInfo = quotaionMgrApi.findMyQuotationByquotation_no(udid);
			if(quotaionInfo==null){
				quotaionMgrApi.saveQuotation(account, udid,DateFormat.convent_yyyyMMdd(reqQuotation.getQuoteDate()), 1, licno, carowner, new Date(), reqQuotation.getPackageId(), reqQuotation.getPackageName());
			}else {
				quotaionMgrApi.updQuotaionNum(udid, quotaionInfo.getParter_num()+1);				
			}			
			
			//业务员业务询单表
			quotaionMgrApi.saveQuotaionItem(udid, resQuotation.getQuoteNo(), reqQuotation.getPartnerCode(), reqQuotation.getPartnerName(), Util.currencyYuanToFen(resQuotation.getSumPremium()), Util.currencyYuanToFen(resQuotation.getPaymentAmt()+quotaTicket), resQuotation.getValid_ticket(), resQuotation.getTicket(), resQuotation.getCredit(), new Date() , reqQuotation.getAreaCode(), reqQuotation.getCarInfo().getPurchasePrice());
			
			Double sumPremiumBI = 0D;
			Double sumPremiumCI = 0D;
			if("1".equals(resQuotation.getPremiumTaxFlag()) && resQuotation.getSumPurePremiumBI() != null && resQuotation.getSumPurePremiumBI() > 0){  //计算不含税
				sumPremiumBI = resQuotation.getSumPurePremiumBI();						
			}else{
				sumPremiumBI = resQuotation.getSumPremiumBI();
			}

			if("1".equals(resQuotation.getPremiumTaxFlag()) && resQuotation.getSumPurePremiumCI() != null && resQuotation.getSumPurePremiumCI() > 0){  //计算不含税
				sumPremiumCI = resQuotation.getSumPurePremiumCI();						
			}else{
				sumPremiumCI = resQuotation.getSumPremiumCI();
			}
			
			logger.info("报价后更新微信版本我的订单信息");
			MyOrderInfo orderInfo  =  walletMgrApi.findMyOrderInfo(null, reqQuotation.getBusinessNo(), null, null);
			if(orderInfo != null){
				if("1".equals(orderInfo.getOrderStauts()) || "0".equals(orderInfo.getOrderStauts())){
					//更新本地订单信息
					orderInfo.setAccount(account);
					orderInfo.setOrderDate(DateFormat.convent_yyyyMMddHHmmss(new Date()));
					orderInfo.setOrderStauts("1");
					orderInfo.setSumPremium(resQuotation.getSumPremium());
					orderInfo.setSumPremiumBI(sumPremiumBI);
					orderInfo.setSumPremiumCI(sumPremiumCI);
					orderInfo.setCarShipTax(resQuotation.getCarShipTax());
					orderInfo.setPartnerCode(reqQuotation.getPartnerCode());
					orderInfo.setPartnerName(reqQuotation.getPartnerName());
	    			orderInfo.setBrandName(reqQuotation.getBrandName());
					orderInfo.setQuotano(resQuotation.getQuoteNo());
					orderInfo.setVipCode(reqQuotation.getVipCode());
					orderInfo.setKindCode(insureFlag);
					orderInfo.setStartHourBI(reqQuotation.getStartHourBI());
					orderInfo.setStartHourCI(reqQuotation.getStartHourCI());
					orderInfo.setAppID(reqQuotation.getSourceCode());

					walletMgrApi.updateOrderInfo(orderInfo);
				}else{		
					//其他状态时保存一条新订单
					String businessNo = UUID.randomUUID().toString().replaceAll("-", "");
					walletMgrApi.saveOrder(account, null, resQuotation.getQuoteNo(), "1", DateFormat.convent_yyyyMMddHHmmss(new Date()), reqQuotation.getPartnerCode(), reqQuotation.getPartnerName(), null, null, resQuotation.getSumPremium(), sumPremiumBI, sumPremiumCI, null, null, null, null, null, null, null, null, null, null, null, null, licno, carowner, frameno, enginerno, orderInfo.getModelName(), reqQuotation.getBrandName(), "car", businessNo, insureFlag, orderInfo.getVipCode(), orderInfo.getAppID(),reqQuotation.getStartHourBI(),reqQuotation.getStartHourCI());
					
					resQuotation.setBusinessNo(businessNo);
				}	
			}		

		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	//过滤报价使用的保险券
	private List<TicketInfo> getListTickValid(List<TicketInfo> listTicket,Integer quotaTicket,String account,Integer index,Integer size) throws Exception{
		List<TicketInfo> quotList = new ArrayList<TicketInfo>();
		List<TicketInfo> ticketsInfos = new ArrayList<TicketInfo>();
		List<String> validDate;
		validDate = walletMgrApi.listTicketValid(account, null, null, false, true, new Date(), index, size);
		for(String validEnd : validDate){			
			List<TicketInfo> listNew = new ArrayList<TicketInfo>();
			for(TicketInfo ticketInfo : listTicket){
				if(validEnd.equals(ticketInfo.getValid_end())){
					listNew.add(ticketInfo);
   				} 
		    }
			Collections.sort(listNew);
			for(TicketInfo ticketInfo : listNew){
				ticketsInfos.add(ticketInfo);
			    logger.info("过期时间：" + ticketInfo.getValid_end() + ";面值：" + ticketInfo.getAmount());
			}
		}
		
		Integer sumTicket = 0;
		for(TicketInfo ticketInfo : ticketsInfos){	
			if(ticketInfo.getAmount().intValue() <= quotaTicket ){	
				sumTicket = sumTicket + ticketInfo.getAmount().intValue();
				if(sumTicket <= quotaTicket){
					logger.info("过期时间：" + ticketInfo.getValid_end() + ";面值：" + ticketInfo.getAmount());
					quotList.add(ticketInfo);	 
					logger.info("总额："+sumTicket);
				}else{  
					sumTicket = sumTicket - ticketInfo.getAmount().intValue();
				} 
			}
		}
		
		if(quotList == null || quotList.size() < 1){//如果一张小于限额的保券都没有，获得最接近大于限额的保券,同时取大于的额度中最小一个。
			logger.info("没有小于限额的保券，获得最接近大于限额的保券,同时取大于的额度中最小一个。");
			if(quotaTicket > 0)
				quotList.add(ticketsInfos.get(ticketsInfos.size()-1));
		}
		
		return quotList;
	}
	
    /**
     * 订单已使用保险券时返回该用户的保险券列表
     * @param req	
     * @param response
     * @param orderNo
     * @return
     */
    @RequestMapping(method = {RequestMethod.GET,RequestMethod.POST}, value="/searchOrder")
    @ResponseBody
    public Object searchOrder (HttpServletRequest req,HttpServletResponse response,String orderNo){
	  String draw = req.getParameter("draw");
	  DataTableModel model = new DataTableModel();
	  if (!Util.isEmpty(draw)) {
		  model.setDraw(Integer.parseInt(draw));
	  }
		
      if(orderNo.length() < 24){			  
		ReqOrderItem reqItem = new ReqOrderItem();
		reqItem.setOrderNo(orderNo);
		ResOrderItem resItem;
		try {
			resItem = sinoSoftApi.reqOrderItem(reqItem, url2,null);
		}catch (Exception e) {
			model.setData(new ArrayList<>());
            model.setRecordsTotal(0);
            model.setRecordsFiltered(0);
			
			return model;
		}
		
		if(resItem==null){
			model.setData(new ArrayList<>());
            model.setRecordsTotal(0);
            model.setRecordsFiltered(0);
			return model;
		}else {
			TicketInfo tickInfo = null;
			try{	
				TicketItemInfo ticketItemInfo = accountMgrApi.getTicketItem(orderNo);
				if(ticketItemInfo != null)
					tickInfo = walletMgrApi.findTicket(resItem.getUserId(), ticketItemInfo.getTicket_no());
			}catch(Exception ex){
			    ex.printStackTrace();
			}
			
			List<TicketInfo> listTicket = new ArrayList<TicketInfo>();
			try{	
				listTicket = walletMgrApi.listTicket(resItem.getUserId(), null, null, false, true, new Date(), null, null);
			}catch(Exception ex){
			    ex.printStackTrace();
			}
			
			logger.info("后台补金豆搜索银豆券列表:" + listTicket.size());
			response.setHeader("Access-Control-Allow-Origin", "*"); //允许跨域

			if(tickInfo != null && tickInfo.getUsed()){
				model.setData(listTicket);
                model.setRecordsTotal(listTicket.size());
                model.setRecordsFiltered(listTicket.size());
			}else{
				model.setData(new ArrayList<>());
	            model.setRecordsTotal(0);
	            model.setRecordsFiltered(0);
			}
		}
      }else {
		  model.setData(new ArrayList<>());
          model.setRecordsTotal(0);
          model.setRecordsFiltered(0);
      }
      return model;
    }
    
}
