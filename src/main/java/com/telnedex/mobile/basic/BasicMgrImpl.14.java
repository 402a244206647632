package com.telnedex.mobile.basic;
import com.telnedex.account.api.AccountExtInfo;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.account.api.AccountWebMgr;
import com.telnedex.common.ApiException;
import com.telnedex.common.Util;
import com.telnedex.common.gateway.Req;
import com.telnedex.common.gateway.RequestProcBase;
import com.telnedex.mdr.api.MdrApi;
import com.telnedex.mdr.api.model.LogRecordInfo;
import com.telnedex.message.api.AppNoticeInfo;
import com.telnedex.message.api.MessageMgrApi;
import com.telnedex.mobile.basic.request.Proportion;
import com.telnedex.mobile.basic.request.ReqBeforeQurey;
import com.telnedex.mobile.basic.request.ReqCheckProTwo;
import com.telnedex.mobile.basic.request.ReqCheckStatus;
import com.telnedex.mobile.basic.request.ReqGetCaicPayUrl;
import com.telnedex.mobile.basic.request.ReqGetChannelProportion;
import com.telnedex.mobile.basic.request.ReqGetNotice;
import com.telnedex.mobile.basic.request.ReqQueryPersonInfo;
import com.telnedex.mobile.basic.request.ReqQueryPlatformInfo;
import com.telnedex.mobile.basic.response.ResBeforeQurey;
import com.telnedex.mobile.basic.response.ResCheckProTwo;
import com.telnedex.mobile.basic.response.ResCheckStatus;
import com.telnedex.mobile.basic.response.ResGetCaicPayUrl;
import com.telnedex.mobile.basic.response.ResGetChannelProportion;
import com.telnedex.mobile.basic.response.ResGetNotice;
import com.telnedex.mobile.basic.response.ResQueryPersonInfo;
import com.telnedex.mobile.basic.response.ResQueryPlatformInfo;
import com.telnedex.wallet.api.MyOrderInfo;
import com.telnedex.wallet.api.OrderReportInfo;
import com.telnedex.wallet.api.WalletMgrApi;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value="/basic")
public class BasicMgrImpl extends RequestProcBase implements BasicMgr{

	
	@Autowired
	private MdrApi mdrApi;
	
	@Autowired
	private AccountMgrApi accountMgrApi;
	
	@Autowired
	private AccountWebMgr accountWebMgr;
	
	@Autowired
	private SinoSoftMgr sinoSoftApi;
	
	@Autowired
	private WalletMgrApi walletMgrApi;
	
	private String url1= setting.getProperty("ruleURL");
	private String url2= setting.getProperty("businessURL");
	private String url3=setting.getProperty("vehicleURL");
	
	@Autowired
	private MessageMgrApi messageMgrApi;
	
	@RequestMapping(method={RequestMethod.GET,RequestMethod.POST},value="/checkStatus")
	@ResponseBody
	public String checkStatus(@RequestBody String req,HttpServletRequest request, HttpServletResponse response) throws Exception{
		
		logger.info("##################用于反向通知更改待核保订单状态");
		ReqCheckStatus reqStatus = gson.fromJson(req,ReqCheckStatus.class);
		
		ResCheckStatus res = new ResCheckStatus();
		
		try{
			MyOrderInfo orderInfo = walletMgrApi.findMyOrderInfo(null, null, reqStatus.getOrderNo(), null);
			
			if(orderInfo==null){
				res.setErrCode("9999");
				res.setErrMsg("该订单不存在！");
				return URLEncoder.encode(gson.toJson(res),"utf-8");
			}
			
			logger.info("当前传入订单号："+reqStatus.getOrderNo()+"，状态："+reqStatus.getOrderStatus()+",查询本地订单状态："+orderInfo.getOrderStauts());
			if(!reqStatus.getOrderStatus().equals(orderInfo.getOrderStauts())){
				logger.info("发现状态不对并立即更改状态");
				orderInfo.setOrderStauts(reqStatus.getOrderStatus());
				walletMgrApi.updateOrderInfo(orderInfo);
				logger.info("更改待核保状态完成！");
			}	
			
			res.setErrCode("0000");
			res.setErrMsg("更新成功");
			return URLEncoder.encode(gson.toJson(res),"utf-8");
			
		}catch(Exception e){
			e.printStackTrace();
			res.setErrCode("9999");
			res.setErrMsg("逻辑错误");
			return URLEncoder.encode(gson.toJson(res),"utf-8");
		}
	}
	
	@Override
	public Object procReqBeforeQurey(Req req) throws Exception {
		ReqBeforeQurey reqQurey = gson.fromJson(req.getPayload().toString(),ReqBeforeQurey.class);
		reqQurey.setVinNo(reqQurey.getVinNo().toUpperCase());
		
		//日志记录
		LogRecordInfo logRecordInfo=new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-",""));
		
		ResBeforeQurey res=sinoSoftApi.reqBeforeQurey(reqQurey, url3, logRecordInfo);
		try{
			logRecordInfo.setLogType("车辆信息预查询");
			logRecordInfo.setAccountNo(req.getAccount());
			logRecordInfo.setPartner(reqQurey.getPartnerCode());
			logRecordInfo.setArea(reqQurey.getCityCode());
			logRecordInfo.setReqLogName("ReqBeforeQurey");
			logRecordInfo.setResLogName("ResBeforeQurey");
			//存日志
			mdrApi.saveLogRecordInfo(logRecordInfo);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return res;
		
	}
	@Override
	public Object procReqGetNotice(Req req) throws Exception {
		ReqGetNotice reqNotice = gson.fromJson(req.getPayload().toString(),ReqGetNotice.class);
		AppNoticeInfo appNoticeInfo = messageMgrApi.findAppNotice(reqNotice.getType(),req.getAppid());
		ResGetNotice res=new ResGetNotice();
		if(appNoticeInfo!=null){
			res.setContent(appNoticeInfo.getContent());
			res.setIsShow(appNoticeInfo.getIsShow());
		}
		return res;
		
	}
	
	@Override
	public Object procReqGetCaicPayUrl(Req req) throws Exception {
		ReqGetCaicPayUrl reqGetCaicPayUrl = gson.fromJson(req.getPayload().toString(),ReqGetCaicPayUrl.class);
		//日志
		LogRecordInfo logRecordInfo=new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-",""));
		
		if(Util.isEmpty(reqGetCaicPayUrl.getParterId())){
			String sourceCode="";
			AccountInfo accountInfo=accountMgrApi.findByAccount(req.getAccount());

			if(accountInfo!=null){
				sourceCode=accountInfo.getAppID();
			}
			
			reqGetCaicPayUrl.setParterId(sourceCode);//渠道ID
			
		}
		ResGetCaicPayUrl res=sinoSoftApi.reqGetCaicPayUrl(reqGetCaicPayUrl, url2, logRecordInfo);
		if("CPIC".equals(reqGetCaicPayUrl.getPartnerCode())&&"3201".equals(reqGetCaicPayUrl.getRegionCode().substring(0, 4))&&"9".equals(reqGetCaicPayUrl.getPaymentWay())){
		    ApiException exception = new ApiException("500");
		    exception.setDescription("请关注太平洋官方微信“太平洋产险”，在微信键盘输入“车险快捷支付”\n点击对话链接完成支付!\n支付号：" + res.getPayNo()+"\n校验码：" + res.getCheckCode());
		    throw exception;
		}
		try{
			logRecordInfo.setLogType("长安获取支付链接");
			logRecordInfo.setAccountNo(req.getAccount());
			logRecordInfo.setOrderNo(reqGetCaicPayUrl.getOrderNo());
			logRecordInfo.setReqLogName("ReqBeforeQurey");
			logRecordInfo.setResLogName("ResBeforeQurey");
			//存日志
			mdrApi.saveLogRecordInfo(logRecordInfo);
		}catch(Exception e){
			e.printStackTrace();
		}
		return res;
	}
	@Override
	public Object procReqCheckProTwo(Req req) throws Exception {
		ReqCheckProTwo reqProTwo = gson.fromJson(req.getPayload().toString(),ReqCheckProTwo.class);
		OrderReportInfo oInfo=walletMgrApi.findOrderReport(reqProTwo.getOrderid());
		ResCheckProTwo res=new ResCheckProTwo();
		if(oInfo!=null&&"1".equals(oInfo.getProFlag())&& !"1".equals(oInfo.getProTwoStatus())){
			res.setContent("该单已交由后台人员跟进，请耐心等待出单结果，如有问题，请联系店主确认！");
		}
		return res;
	}
	@Override
	public Object procReqGetChannelProportion(Req req) throws Exception {
		ReqGetChannelProportion reqProportion = gson.fromJson(req.getPayload().toString(),ReqGetChannelProportion.class);
		ResGetChannelProportion res = sinoSoftApi.reqGetChannelProportion(reqProportion, url1, null);
		List<AccountExtInfo> ext = null;
		List<Proportion> ps = new ArrayList<Proportion>();
		if(!Util.isEmpty(reqProportion.getChannelCode())){
			//根据channelCode获取渠道信息
			ext = accountWebMgr.getVipAccountExtInfos(reqProportion.getChannelCode());
		}
		if(res!=null && ext!=null){
			if(!Util.isEmpty(ext.get(0).getSpecial_partner_name())){
				for(Proportion p : res.getProportionList()){
					if(ext.get(0).getSpecial_partner_name().equals(p.getPartnerCode())){
						ps.add(p);//特殊渠道保留
					}
				}
				res.setProportionList(ps);		
				return res;
			}
			return res;
		}else{
			return res;
		}
	}
	@Override
	public Object procReqQueryPersonInfo(Req req) throws Exception {
		ReqQueryPersonInfo reqPersonInfo = gson.fromJson(req.getPayload().toString(),ReqQueryPersonInfo.class);
		ResQueryPersonInfo res = sinoSoftApi.reqQueryPersonInfo(reqPersonInfo, url2, null);
		return res;
	}
	@Override
	public Object procReqQueryPlatformInfo(Req req) throws Exception {
		ReqQueryPlatformInfo reqPlatformInfo = gson.fromJson(req.getPayload().toString(),ReqQueryPlatformInfo.class);
		
		String sourceCode=reqPlatformInfo.getSourceCode();
		if(Util.isEmpty(sourceCode)){
			
			sourceCode=req.getAppid();
			if(Util.isEmpty(sourceCode)){
			
				AccountInfo accountInfo=accountMgrApi.findByAccount(req.getAccount());
				if(accountInfo!=null){
					sourceCode=accountInfo.getAppID();
				}
				
			}
		}

		
		reqPlatformInfo.setSourceCode(sourceCode);
		
		
		ResQueryPlatformInfo res = sinoSoftApi.resQueryPlatformInfo(reqPlatformInfo, url2, null);
		return res;
	}

}
