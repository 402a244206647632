package com.telnedex.mobile.basic;

import com.telnedex.common.DateFormat;
import com.telnedex.common.Util;
import com.telnedex.common.gateway.Req;
import com.telnedex.common.gateway.RequestProcBase;
import com.telnedex.mdr.api.model.LogRecordInfo;
import com.telnedex.mobile.basic.request.Engage;
import com.telnedex.mobile.basic.request.InsuredInfo;
import com.telnedex.mobile.basic.request.Insureds;
import com.telnedex.mobile.basic.request.ReqEngage;
import com.telnedex.mobile.basic.request.ReqOrderItem;
import com.telnedex.mobile.basic.request.ReqPartnerDifference;
import com.telnedex.mobile.basic.request.ReqQuotationItem;
import com.telnedex.mobile.basic.request.ReqShareOrder;
import com.telnedex.mobile.basic.request.ReqShareQr;
import com.telnedex.mobile.basic.request.ReqSpecialAgreement;
import com.telnedex.mobile.basic.response.EngageInfo;
import com.telnedex.mobile.basic.response.KindList;
import com.telnedex.mobile.basic.response.OptionExt;
import com.telnedex.mobile.basic.response.ResOrderItem;
import com.telnedex.mobile.basic.response.ResPartnerDifference;
import com.telnedex.mobile.basic.response.ResQuotationItem;
import com.telnedex.mobile.basic.response.ResShareOrder;
import com.telnedex.mobile.basic.response.ResShareOrders;
import com.telnedex.mobile.basic.response.ResShareQr;
import com.telnedex.mobile.basic.response.ResSpecialAgreement;
import com.telnedex.mobile.basic.response.SAElement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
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

	@Autowired
	private SinoSoftMgr sinoSoftApi;
	private String url = setting.getProperty("basicURL");
	private String url2 = setting.getProperty("businessURL");

	
	public List<EngageInfo> getEngageInfo(ResQuotationItem quotationItem,List<SAElement> element,ReqEngage reqengage,String reqFlag){
		List<Insureds> insuredInfo = reqengage.getInsuredList();
		String feeChangeFlag = reqengage.getFeeChangeFlag();
		String runAreaCode = reqengage.getRunAreaCode();//行驶区域
		InsuredInfo driver = null;//驾驶人

		Insureds insured = null;//被保险人
		Insureds owner = null;//车主
		if(quotationItem.getCarInfo() != null){
			quotationItem.getCarInfo().setRunAreaCode(runAreaCode);
		}
		List<InsuredInfo> infoList = reqengage.getInsuredInfoList();
		quotationItem.setInsuredInfoList(infoList);
		//驾驶人
		List<InsuredInfo> indurList = quotationItem.getInsuredInfoList();
		if(indurList==null) indurList = new ArrayList<InsuredInfo>();
		for(InsuredInfo i : indurList){
			if(!Util.isEmpty(i.getInsuredFlag())){
				if("0001000".equals(i.getInsuredFlag())){
				      driver = i;
				}
			}
		}
		for(Insureds i : insuredInfo){
			if(!Util.isEmpty(i.getInsuredFlag())){
			if("1000000".equals(i.getInsuredFlag())){
			    //投保人信息
			}
			if("0100000".equals(i.getInsuredFlag())){
				//被保险人信息
				insured = i;
			}
			if("0010000".equals(i.getInsuredFlag())){
				//车主信息
				owner = i;
			}
			}
		}
		//险种过滤
		List<KindList> kind = quotationItem.getKindList();
		//地震险
		KindList dqx = null;
		//玻璃险
		KindList blx = null;
		//车损险
		KindList csx = null;
		for(KindList k : kind){
			if("G".equalsIgnoreCase(k.getKindCode())){
				dqx = k;
			}
			if("F".equalsIgnoreCase(k.getKindCode())){
				blx = k;
			}
			if("A".equalsIgnoreCase(k.getKindCode())){
				csx = k;
			}
		}
		//车主与被保险人不同
		Boolean flagTN000032 = false;
		if(owner!=null && insured!=null && !owner.getIdentifyNumber().equals(insured.getIdentifyNumber())){
			flagTN000032 = true;
		}
		
		Boolean flagTN000001 = false;
		if(quotationItem.getSumPremium() > 0){
			flagTN000001 = true;
		}
		//初登日期九个月内且有地震险
		Boolean flagTN000002 = false;
		if(quotationItem.getCarInfo() != null){
			String enrollDate = quotationItem.getCarInfo().getEnrollDate();
			try {
				Date enDate = DateFormat.convent_yyyyMMdd(enrollDate);
				Calendar cd = Calendar.getInstance();
				cd.setTime(enDate);
				cd.add(Calendar.MONTH, 9);
				if(cd.getTime().getTime()>new Date().getTime() && dqx!= null && dqx.getAmount()>0){
					flagTN000002 = true;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		Boolean flagTN000003 = false;
		if(quotationItem.getCarInfo() != null){
			System.out.println("2".equals( quotationItem.getCarInfo().getCountryNature())  && blx!= null && blx.getAmount().doubleValue()>0 && !"2".equals(blx.getModeCode()));
			if("2".equals( quotationItem.getCarInfo().getCountryNature())  && blx!= null && blx.getAmount()>0 && !"2".equals(blx.getModeCode())){
				flagTN000003 = true;
			}
		}
		Boolean flagTN000006 = false;
		logger.info("不足额投保："+(csx!= null && quotationItem.getCarInfo()!=null && (csx.getAmount().doubleValue()<quotationItem.getCarInfo().getPurchasePrice().doubleValue())));
		logger.info("新车购置价："+(quotationItem.getCarInfo()!=null?quotationItem.getCarInfo().getPurchasePrice():""));
		logger.info("车损险："+(csx!=null?csx.getAmount():""));
		if(csx!=null && quotationItem.getCarInfo()!=null && csx.getAmount() < quotationItem.getCarInfo().getPurchasePrice() && !Util.isEmpty(feeChangeFlag)  && !"1".equals(feeChangeFlag)){
			flagTN000006 = true;
		}
		//有驾驶人
		Boolean flagTN000025 = false;
		if(driver!= null ){
			flagTN000025 = true;
		}
		//行驶区域代码为03
		Boolean flagTN000031 = false;
		if("03".equals(quotationItem.getCarInfo().getRunAreaCode())){
			flagTN000031 = true;
		}
		//排量为10
		Boolean flagT0099 = false;
		String exhaustScale = "";
		if(quotationItem.getCarInfo() != null && (new Double(10)).doubleValue()==quotationItem.getCarInfo().getExhaustScale()){
			flagT0099 = true;
			logger.info("quotationItem.getCarInfo().getExhaustScale():"+quotationItem.getCarInfo().getExhaustScale());
			exhaustScale = quotationItem.getCarInfo().getExhaustScale() + "";
		}
		//T N000040减免费说明
		Boolean flagTN000040 = false;
		//T N000041解免费说明
		Boolean flagTN000041 = false;
		String X = null,Y = null,J = null,N = "";
		X = quotationItem.getPreferentialPremium();
		Y = quotationItem.getPreferentialFormula();
		if(quotationItem.getSumPremiumCI() !=null ){
			J = quotationItem.getSumPremiumCI()+"";
		}
		if(quotationItem.getCarInfo() != null){
			N = quotationItem.getCarInfo().getModelName();
		}
		logger.info("减免保费："+X+",计算公式："+Y+",交强险应收保费："+J+",车型名称:"+N);
		if(quotationItem.getSumPremiumCI() !=null && quotationItem.getSumPremiumCI().doubleValue()!=0){
		if(Util.isEmpty(quotationItem.getPreferentialFormula()) || Util.isEmpty(quotationItem.getPreferentialPremium())){
			flagTN000041 = true;
		}else{
			flagTN000040 = true;
		}
		}
		logger.info("减免："+flagTN000040+",非减免"+flagTN000041);
		List<EngageInfo> res = new ArrayList<EngageInfo>();
		if(element != null && element.size() >0){
		for(OptionExt o:element.get(0).getOptionList()){
			logger.info("特别约定："+o.toString());
			if("TN000032".equals(o.getOptionCode())){
				EngageInfo en = new EngageInfo();
				en.setEngageName(o.getOptionName());
				en.setEngageContent(o.getOption_desc() + owner.getInsuredName());
				en.setClausecode(o.getOptionCode());
				en.setRiskType(o.getFlag());
				en.setIsUpdate(o.getExt1());
				if(flagTN000032){
					en.setIsUsed("1");
				}
				if("insure".equals(reqFlag) && !flagTN000032){
					
				}else{
					res.add(en);
				}
				continue;
			}
			if("TN000001".equals(o.getOptionCode())){
				EngageInfo en = new EngageInfo();
				en.setEngageName(o.getOptionName());
				en.setEngageContent(o.getOption_desc());
				en.setClausecode(o.getOptionCode());
				//地区代码前两位为11时，险种代码为2
				if("11".equals(reqengage.getAreaCode().substring(0, 2))){
					en.setRiskType("2");
				}else{
					en.setRiskType(o.getFlag());
				}
				
				en.setIsUpdate(o.getExt1());
				if(flagTN000001){
					en.setIsUsed("1");
				}
				if("insure".equals(reqFlag) && !flagTN000001){
					
				}else{
					res.add(en);
				}
				continue;
			}
			if("TN000002".equals(o.getOptionCode())){
				EngageInfo en = new EngageInfo();
				en.setEngageName(o.getOptionName());
				en.setEngageContent(o.getOption_desc());
				en.setClausecode(o.getOptionCode());
				en.setRiskType(o.getFlag());
				en.setIsUpdate(o.getExt1());
				if(flagTN000002){
					en.setIsUsed("1");
				}
				if("insure".equals(reqFlag) && !flagTN000002){
					
				}else{
					res.add(en);
				}
				continue;
			}
			if("TN000003".equals(o.getOptionCode())){
				EngageInfo en = new EngageInfo();
				en.setEngageName(o.getOptionName());
				en.setEngageContent(o.getOption_desc());
				en.setClausecode(o.getOptionCode());
				en.setRiskType(o.getFlag());
				en.setIsUpdate(o.getExt1());
				if(flagTN000003){
					en.setIsUsed("1");
				}
				if("insure".equals(reqFlag) && !flagTN000003){
					
				}else{
					res.add(en);
				}
				continue;
			}
			if("TN000006".equals(o.getOptionCode())){
				EngageInfo en = new EngageInfo();
				en.setEngageName(o.getOptionName());
				en.setEngageContent(o.getOption_desc());
				en.setClausecode(o.getOptionCode());
				en.setRiskType(o.getFlag());
				en.setIsUpdate(o.getExt1());
				if(flagTN000006){
					en.setIsUsed("1");
				}
				if("insure".equals(reqFlag) && !flagTN000006){
					
				}else{
					res.add(en);
				}
				continue;
			}
			if("TN000025".equals(o.getOptionCode())){
				EngageInfo en = new EngageInfo();
				en.setEngageName(o.getOptionName());
				en.setEngageContent(o.getOption_desc());
				en.setClausecode(o.getOptionCode());
				en.setRiskType(o.getFlag());
				en.setIsUpdate(o.getExt1());
				if(flagTN000025){
					en.setIsUsed("1");
				}
				if("insure".equals(reqFlag) && !flagTN000025){
					
				}else{
					res.add(en);
				}
				continue;
			}
			if("TN000031".equals(o.getOptionCode())){
				EngageInfo en = new EngageInfo();
				en.setEngageName(o.getOptionName());
				en.setEngageContent(o.getOption_desc());
				en.setClausecode(o.getOptionCode());
				en.setRiskType(o.getFlag());
				en.setIsUpdate(o.getExt1());
				if(flagTN000031){
					en.setIsUsed("1");
				}
				if("insure".equals(reqFlag) && !flagTN000031){
					
				}else{
					res.add(en);
				}
				continue;
			}
			if("T0099".equals(o.getOptionCode())){
				EngageInfo en = new EngageInfo();
				en.setEngageName(o.getOptionName());
				if(!Util.isEmpty(o.getOption_desc())){
					String str = o.getOption_desc().replace("***", exhaustScale);
					en.setEngageContent(str);
				}
				en.setClausecode(o.getOptionCode());
				en.setRiskType(o.getFlag());
				en.setIsUpdate(o.getExt1());
				if(flagT0099){
					en.setIsUsed("1");
				}
				if("insure".equals(reqFlag) && !flagT0099){
					
				}else{
					res.add(en);
				}
				continue;
			}
			if("TN000040".equals(o.getOptionCode())){
				EngageInfo en = new EngageInfo();
				en.setEngageName(o.getOptionName());
				en.setEngageContent(o.getOption_desc());
				en.setClausecode(o.getOptionCode());
				en.setRiskType(o.getFlag());
				if(!Util.isEmpty(o.getOption_desc())){
					String str = o.getOption_desc().replace("X",X).replace("Y", Y).replace("J", J).replace("N", N);
					en.setEngageContent(str);
				}
				en.setIsUpdate(o.getExt1());
				if(flagTN000040){
					en.setIsUsed("1");
				}
				if("insure".equals(reqFlag) && !flagTN000040){
					
				}else{
					res.add(en);
				}
				continue;
			}
			if("TN000041".equals(o.getOptionCode())){
				EngageInfo en = new EngageInfo();
				en.setEngageName(o.getOptionName());
				en.setEngageContent(o.getOption_desc());
				en.setClausecode(o.getOptionCode());
				en.setRiskType(o.getFlag());
				if(!Util.isEmpty(o.getOption_desc())){
					String str = o.getOption_desc().replace("J",J).replace("N",N) ;
					en.setEngageContent(str);
				}
				en.setIsUpdate(o.getExt1());
				if(flagTN000041){
					en.setIsUsed("1");
				}
				if("insure".equals(reqFlag) && !flagTN000041){
					
				}else{
					res.add(en);
				}
				continue;
			}
			EngageInfo en = new EngageInfo();
			en.setEngageName(o.getOptionName());
			en.setEngageContent(o.getOption_desc());
			en.setClausecode(o.getOptionCode());
			en.setRiskType(o.getFlag());
			en.setIsUpdate(o.getExt1());
			if("insure".equals(reqFlag)){
			}else{
				res.add(en);
			}
			
		}
		}
		return res;
	}
	
	private List<Engage> getEngages(List<EngageInfo> info){
		List<Engage> engages = new ArrayList<Engage>();
		for(EngageInfo engageInfo : info){
				Engage e = new Engage();
				e.setRiskType(engageInfo.getRiskType());
				e.setClausecode(engageInfo.getClausecode());
				e.setClauseNo("1");//特约名称
				e.setClauseDesc(engageInfo.getEngageName());
				engages.add(e);
				Engage e2 = new Engage();
				e2.setRiskType(engageInfo.getRiskType());//特约内容
				e2.setClausecode(engageInfo.getClausecode());
				e2.setClauseNo("2");
				e2.setClauseDesc(engageInfo.getEngageContent());
				engages.add(e2);
	
		}
		return engages;
	}
	
    /** 
     * 根据出生日期字符串算出年龄（按年份相减），解析失败时返回0 
     * @param date 
     */
    public static Integer getage(String date) {  
        Date d = new Date();  
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-mm-dd");  
        String datetime = sdf.format(d);//获取现在的日期  
        Date today = null;
        Date birth = null;  
        Integer result = null; 
        try {  
        	today = sdf.parse(datetime);
        	birth = sdf.parse(date);
        	result = today.getYear()-birth.getYear();  
        } catch (ParseException e) {  
            e.printStackTrace();  
            result = 0;
        }  
        return result;  
    }
    /**
     * [根据身份证号获取年龄]
     * @param IdNO [身份证号] 
     * @return [年龄] 
     */  
    private int IdNOToAge(String IdNO) { 
        int leh = IdNO.length();  
        String dates = "";  
        int age = 0;  
        if (leh == 18) {  
            dates = IdNO.substring(6, 10);         
            SimpleDateFormat df = new SimpleDateFormat("yyyy");  
            String year = df.format(new Date());  
  
            age = Integer.parseInt(year) - Integer.parseInt(dates);   
        } else {    
            age = Integer.parseInt(IdNO.substring(6,8));  
       }  
        return age;  
    }  
    public static int daysBetween(Date smdate,Date bdate) throws ParseException  
    {  
        SimpleDateFormat    sdf=  new SimpleDateFormat("yyyy-MM-dd");  
        smdate=sdf.parse(sdf.format(smdate));  
        bdate=sdf.parse(sdf.format(bdate));  
        Calendar cal = Calendar.getInstance();      
        cal.setTime(smdate);      
        long time1 = cal.getTimeInMillis();                   
        cal.setTime(bdate);      
        long time2 = cal.getTimeInMillis();           
        long between_days=(time2-time1)/(1000*3600*24);      
       
       return Integer.parseInt(String.valueOf(between_days));         
    }

	@Override
	public Object procReqSpecialAgreement(Req req) throws Exception {
		ReqSpecialAgreement sp=gson.fromJson(req.getPayload().toString(),ReqSpecialAgreement.class);
		LogRecordInfo logRecordInfo = new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
		ResSpecialAgreement resSP=sinoSoftApi.reqSpecialAgreement(sp,url,logRecordInfo);
		return resSP;
	}

	@Override
	public Object procReqShareQr(Req req) throws Exception {
		ReqShareQr rs= gson.fromJson(req.getPayload().toString(),ReqShareQr.class);
		String url=Util.getPropertie2("uatShareQrUrl")+rs.getShareNumber()+"&benchmarkSumPremium="+rs.getBenchmarkSumPremium()+"&appId="+req.getAppid();
		ResShareQr resq=new ResShareQr();//生成二维码url
		resq.setShareUrl(url);
		return resq;
	}
	@RequestMapping(method = { RequestMethod.GET, RequestMethod.POST }, value = "/shareQr")
	public String ShareQr(Map<String, Object> map, String quoteNo, String benchmarkSumPremium, String appId,
			HttpServletRequest request, HttpServletResponse response) {
		map.put("quoteNo", quoteNo);
		map.put("benchmarkSumPremium", benchmarkSumPremium);
		map.put("appId", appId);
		return "shareqr";
	}
	@RequestMapping(method = { RequestMethod.GET, RequestMethod.POST }, value = "/showShareQr")
	@ResponseBody
	public Object showShareQr(Map<String, Object> map, String quoteNo, Double benchmarkSumPremium, HttpServletRequest request, HttpServletResponse response) throws Exception {
		ReqQuotationItem reqQuotationItem = new ReqQuotationItem();
		reqQuotationItem.setQuoteNo(quoteNo);
		ResQuotationItem res = sinoSoftApi.reqQuotationItem(reqQuotationItem, url2, null);
		res.setBenchmarkSumPremium(benchmarkSumPremium);
		return res;

	}

	@Override
	public Object procReqShareOrder(Req req) throws Exception {
		ReqShareOrder reqShareOrder=gson.fromJson(req.getPayload().toString(),ReqShareOrder.class);
		String url=Util.getPropertie2("uatShareOrder")+reqShareOrder.getOrderNo();//分享订单url
		ResShareOrder res=new ResShareOrder();
		res.setOrderUrl(url);
		return res;
	}
	@RequestMapping(method = { RequestMethod.GET, RequestMethod.POST }, value = "/orders")
	public String showOrder(Map<String, Object> map, String orderNo, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		map.put("orderNo", orderNo);
		return "shareOrder";
	}
	@RequestMapping(method = { RequestMethod.GET, RequestMethod.POST }, value = "/showOrderItem")
	@ResponseBody
	public Object showGroupmembers(Map<String, Object> map, String orderNo, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		ReqOrderItem reqOrderItem=new ReqOrderItem();
		reqOrderItem.setOrderNo(orderNo);
		ResOrderItem res = sinoSoftApi.reqOrderItem(reqOrderItem, url2, null);
		//获取特约协议
		ReqPartnerDifference reqPartnerDifference=new ReqPartnerDifference();
		reqPartnerDifference.setRiskCode("0501");
		reqPartnerDifference.setAreaCode(res.getCityCode());
		reqPartnerDifference.setPartnerCode(res.getPartnerCode());
		reqPartnerDifference.setFuelType("identifyType");
		ResPartnerDifference resPartnerDifference= sinoSoftApi.reqPartnerDifference(reqPartnerDifference, url,null);
	    ResShareOrders resShareOrders=new ResShareOrders();
	    resShareOrders.setResOrderItem(res);
	    resShareOrders.setElementList(resPartnerDifference.getElementList());
	    return resShareOrders;
	}

}
