package com.telnedex.mobile.basic;

import com.alibaba.fastjson.JSON;
import com.telnedex.account.api.AccountExtInfo;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.account.api.AccountStatus;
import com.telnedex.account.api.AccountWebMgr;
import com.telnedex.account.api.MyQuotationItemInfo;
import com.telnedex.account.api.QuotaionMgrApi;
import com.telnedex.common.DateFormat;
import com.telnedex.common.OpenID;
import com.telnedex.common.Util;
import com.telnedex.common.gateway.Req;
import com.telnedex.common.gateway.RequestProcBase;
import com.telnedex.image.api.ImageConfInfo;
import com.telnedex.image.api.ImageMgrApi;
import com.telnedex.mdr.api.model.LogRecordInfo;
import com.telnedex.mobile.basic.request.PlicyInputInfoDto;
import com.telnedex.mobile.basic.request.ReqImgConf;
import com.telnedex.mobile.basic.request.ReqPlicyInput;
import com.telnedex.mobile.basic.request.ReqRevokeOrder;
import com.telnedex.mobile.basic.request.ReqRoleMenu;
import com.telnedex.mobile.basic.request.ReqSaveCarQuote;
import com.telnedex.mobile.basic.request.ReqSaveServiceConfigs;
import com.telnedex.mobile.basic.response.ImgConf;
import com.telnedex.mobile.basic.response.ResImgConf;
import com.telnedex.mobile.basic.response.ResPlicyInput;
import com.telnedex.mobile.basic.response.ResRevokeOrder;
import com.telnedex.mobile.basic.response.ResRoleMenu;
import com.telnedex.mobile.basic.response.ResSaveCarQuote;
import com.telnedex.mobile.basic.response.ResSaveServiceConfigs;
import com.telnedex.wallet.api.MyOrderInfo;
import com.telnedex.wallet.api.WalletMgrApi;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value="/basic")
public class BasicMgrImpl extends RequestProcBase implements BasicMgr{
	
	private String url2 = setting.getProperty("businessURL");
	private String url6 = setting.getProperty("eomsURL");

	@Autowired
	private AccountMgrApi accountMgrApi;//用户信息接口
	@Autowired
	private QuotaionMgrApi quotaionMgrApi;//报价信息接口
	@Autowired
	private WalletMgrApi walletMgrApi;//订单信息接口
	@Autowired
	private AccountWebMgr accountWebMgr;//用户扩展信息接口
	@Autowired
	private SinoSoftMgr sinoSoftApi;//核心服务接口
	
	@Autowired
	private ImageMgrApi imageapi;//影像信息接口
	
	/*
	 * 采销版 批量接口
	 * 批量数据保单收录
	 */
	@RequestMapping(value = "/userPlicyInput", method = {RequestMethod.GET,RequestMethod.POST})
	@ResponseBody
	public Object userPlicyInput(@RequestBody String req, HttpServletRequest request, HttpServletResponse response) throws Exception{
		logger.info("#######进入批量数据账号查询#######："+req);
		
		ResPlicyInput resPlicyInput = new ResPlicyInput();
		try {
			PlicyInputInfoDto plicyInputInfoDtoRes = new PlicyInputInfoDto();
			ReqPlicyInput reqPlicyInput = gson.fromJson(req, ReqPlicyInput.class);
			PlicyInputInfoDto plicyInputInfoDtoReq = reqPlicyInput.getUserInfoReqDto();
			if(plicyInputInfoDtoReq!=null) {
				String loginCode=plicyInputInfoDtoReq.getRegisterMobile();
				//根据手机号查询用户信息
				com.telnedex.account.api.AccountInfo accountInfo = accountMgrApi.findByLoginCode(loginCode);
				if (accountInfo!=null) {
					String account = accountInfo.getAccount();
					//手机号已经注册
					plicyInputInfoDtoRes.setUserId(account);
					plicyInputInfoDtoRes.setRegisterMobile(loginCode);
					plicyInputInfoDtoRes.setAppId(accountInfo.getAppID());
					plicyInputInfoDtoRes.setRegisterFlag("0");
					//获取e销码
					AccountExtInfo extInfo = accountWebMgr.findAccountExt(account);
					if(extInfo != null && !Util.isEmpty(extInfo.getVip_code())){
						plicyInputInfoDtoRes.setVipVode(extInfo.getVip_code());
					}else{
						plicyInputInfoDtoRes.setVipVode("F");
					}
					
					resPlicyInput.setErrCode("0000");
					resPlicyInput.setErrMsg("注册成功");
				}else{
					//手机号未注册
					String vipCode="";
					//1.上级账号
					String userUpperLogId = plicyInputInfoDtoReq.getUserUpperLogId();
					if(!Util.isEmpty(userUpperLogId)){
						AccountInfo upperAccountInfo = accountMgrApi.findByLoginCode(userUpperLogId);
						if (upperAccountInfo==null) {
							//数据错误
							resPlicyInput.setErrCode("1111");
							resPlicyInput.setErrMsg("录入上级账号不存在，请核实上级信息！");
							return resPlicyInput;
						}else{
							AccountExtInfo upperAccountExt = accountWebMgr.findAccountExt(upperAccountInfo.getAccount());
							if (upperAccountExt!=null) {
								vipCode=upperAccountExt.getVip_code();
							}
						}
					}
					
					//2.大V本人
					String vipLogId = plicyInputInfoDtoReq.getVipLogId();
					if(!Util.isEmpty(vipLogId)){
						AccountInfo vipAccountInfo = accountMgrApi.findByLoginCode(vipLogId);
						if (vipAccountInfo==null) {
							//数据错误
							resPlicyInput.setErrCode("1111");
							resPlicyInput.setErrMsg("录入大V本人账号不存在，请核实大V本人信息！");
							return resPlicyInput;
						}else{
							AccountExtInfo vipAccountExt = accountWebMgr.findAccountExt(vipAccountInfo.getAccount());
							if (vipAccountExt!=null) {
								if (!Util.isEmpty(vipCode) && !vipCode.equals(vipAccountExt.getVip_code())) {
									//数据错误
									resPlicyInput.setErrCode("1111");
									resPlicyInput.setErrMsg("上级账号与大V本人不是同一渠道，请核实信息！");
									return resPlicyInput;
								}
								vipCode=vipAccountExt.getVip_code();
							}
						}
					}
					
					
					// 注册用户
					// 获取随机openId
					com.telnedex.account.api.AccountInfo accountInfoTmp = new com.telnedex.account.api.AccountInfo();
					while (true) {
						String openId = OpenID.generateOpenId();
						com.telnedex.account.api.AccountInfo accountInfo1 = accountMgrApi.findByAccount(openId);
						if (accountInfo1 == null) {
							accountInfoTmp.setAccount(openId);
							break;
						}
					}
					String password = loginCode.substring(loginCode.length()-6,loginCode.length());
					password =Util.md5Encode(password);
					accountInfoTmp.setStatus(com.telnedex.account.api.AccountStatus.Valid);
					accountInfoTmp.setAppID("doubaoba");
					accountInfoTmp.setLoginCode(loginCode);
					accountInfoTmp.setPassword(password);
					accountInfoTmp.setCellphone(loginCode);
					plicyInputInfoDtoRes.setAppId("doubaoba");
					plicyInputInfoDtoRes.setRegisterFlag("1");
					
					if (!Util.isEmpty(userUpperLogId)) {
						accountInfoTmp.setParent(userUpperLogId);
						plicyInputInfoDtoRes.setRegisterFlag("3");
					}							
					
					accountMgrApi.saveAccount(accountInfoTmp);
									
					//验证e销码，1 代表是大V 2 代表是渠道商
					AccountExtInfo extInfo = accountWebMgr.findUpperOrVip(vipCode,"1");
					if (extInfo != null) {
						AccountExtInfo extInfoTmp= new AccountExtInfo();
						extInfoTmp.setAccount(accountInfoTmp.getAccount());
						extInfoTmp.setVipFlag("2");
						extInfoTmp.setVip_code(vipCode);
						extInfoTmp.setVip_name(extInfo.getVip_name());
						extInfoTmp.setSpecial_partner(extInfo.getSpecial_partner());
						extInfoTmp.setSpecial_partner_name(extInfo.getSpecial_partner_name());
						
						plicyInputInfoDtoRes.setVipVode(vipCode);
						
						accountWebMgr.addAccountExt(accountInfoTmp,extInfoTmp);
						plicyInputInfoDtoRes.setRegisterFlag("2");
					}
					else{
						plicyInputInfoDtoRes.setVipVode("F");
					}	
					plicyInputInfoDtoRes.setUserId(accountInfoTmp.getAccount());
					plicyInputInfoDtoRes.setRegisterMobile(loginCode);
				}
			}
			resPlicyInput.setErrCode("0000");
			resPlicyInput.setErrMsg("注册成功");
			resPlicyInput.setUserInfoResDto(plicyInputInfoDtoRes);
		
		} catch (Exception e) {
			e.printStackTrace();
			resPlicyInput.setErrCode("1111");
			resPlicyInput.setErrMsg("注册失败，逻辑异常");
		}
		logger.info("#######批量数据账号查询返回#######："+JSON.toJSONString(resPlicyInput));
		return resPlicyInput;
	}
	
	/**
	 * H5接口 撤销投保订单
	 ***/
	@Override
	public Object procReqRevokeOrder(Req req) throws Exception {
		//获取渠道号sourceCode
		com.telnedex.account.api.AccountInfo accountInfo = accountMgrApi.findByAccount(req.getAccount());
		String sourceCode = accountInfo.getAppID();
		ReqRevokeOrder reqRevokeOrder = gson.fromJson(req.getPayload().toString(), ReqRevokeOrder.class);
		reqRevokeOrder.setSourceCode(sourceCode);
		LogRecordInfo logRecordInfo = new LogRecordInfo();
		logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
		ResRevokeOrder res = sinoSoftApi.reqRevokeOrder(reqRevokeOrder, url2, logRecordInfo);
		//修改本地订单状态
		MyOrderInfo orderInfo = walletMgrApi.findMyOrderInfo(null, null, reqRevokeOrder.getOrderNo(), null);
		if (orderInfo != null) {
			orderInfo.setOrderStauts("10");
			walletMgrApi.updateOrderInfo(orderInfo);
		}
		return res;
	}
	
	/**
	 * H5接口 保存车辆报价信息，获取任务单号
	 ***/
	@Override
	public Object procReqSaveCarQuoteInfo(Req req) throws Exception {
		ReqSaveCarQuote reqSaveCarQuote = gson.fromJson(req.getPayload().toString(), ReqSaveCarQuote.class);
		Map<String, String> imgs = new HashMap<String, String>();
		if (!Util.isEmpty(reqSaveCarQuote.getIdCardEle())) {
			imgs.put("idCardEle", reqSaveCarQuote.getIdCardEle());
		}
		if (!Util.isEmpty(reqSaveCarQuote.getIdCardRev())) {
			imgs.put("idCardRev", reqSaveCarQuote.getIdCardRev());
		}
		if (!Util.isEmpty(reqSaveCarQuote.getDriverLicenEle())) {
			imgs.put("driverLicenEle", reqSaveCarQuote.getDriverLicenEle());
		}
		
		if (!Util.isEmpty(reqSaveCarQuote.getLastYearPolic())) {
			imgs.put("lastYearPolic", reqSaveCarQuote.getLastYearPolic());
		}
		ReqSaveCarQuote reqdto = new ReqSaveCarQuote();
		BeanUtils.copyProperties(reqSaveCarQuote, reqdto,new String[]{"idCardEle","idCardRev","driverLicenEle","lastYearPolic"});
		ResSaveCarQuote carquote = sinoSoftApi.reqSaveCarQuoteInfo(reqdto, url6, null);
		try {
			//如果接口有返回,根据返回的单号保存客户证件信息
			if (carquote!=null) {
				imageapi.upImageInfo(imgs, carquote.getTaskID());
				if("H5_DBB_JT".equals(reqSaveCarQuote.getChannelCode()) && !"4".equals(reqSaveCarQuote.getOrderType())){
					accountMgrApi.sendCarQuotaMessageOfJT(
							Util.isEmpty(reqSaveCarQuote.getLicenseNo())?"新车":reqSaveCarQuote.getLicenseNo(),
							"0",
							Util.isEmpty(reqSaveCarQuote.getCustomerMobile())?"":reqSaveCarQuote.getCustomerMobile(),
							reqSaveCarQuote.getOwner(),
							DateFormat.convent_yyyyMMddHHmmss(new Date()),
							reqSaveCarQuote.getChannelCode(),
							reqSaveCarQuote.getAreaCode());
				}
			}
		} catch (Exception e) {
			logger.error("上传证件影像资料异常！",e);
		}
		return carquote;
	}
	
	/**
	 * H5 owner 数据权限
	 * **/
	@Override
	public Object procReqRoleMenu(Req req) throws Exception {
		ReqRoleMenu role = gson.fromJson(req.getPayload().toString(), ReqRoleMenu.class);
		ResRoleMenu res = sinoSoftApi.reqRoleH5Menu(role, url6,null);
		return res;
	}
	
	/**
	 * 获取影像件信息配置
	 */
	@Override
	public Object procReqImgConf(Req req) throws Exception {
		ReqImgConf reqImgConf = gson.fromJson(req.getPayload().toString(), ReqImgConf.class);
		ResImgConf res = new ResImgConf();
		List<ImgConf> imgConfs = new ArrayList<ImgConf>();
		ImageConfInfo imageConfInfo = new ImageConfInfo();
		MyQuotationItemInfo myQuotationItemInfo = quotaionMgrApi.getQuotationItem(reqImgConf.getQuoteNo());
		imageConfInfo.setAreaCode(myQuotationItemInfo.getAreaCode());
		imageConfInfo.setPartnerCode(myQuotationItemInfo.getParter_no());
		imageConfInfo.setAppID(reqImgConf.getAppID());
		new ArrayList<>();
		//获取e销码
		AccountExtInfo extInfo = accountWebMgr.findAccountExt(req.getAccount());
		if(extInfo != null && !Util.isEmpty(extInfo.getVip_code())){
			imageConfInfo.setVipCode(extInfo.getVip_code());
		}
		List<ImageConfInfo> imgConList = imageapi.imageConf(imageConfInfo);
		for (ImageConfInfo imageInfo : imgConList) {
			ImgConf imgconf = new ImgConf();
			imgconf.setIDType(imageInfo.getIDType());
			imgconf.setNeedFlag(imageInfo.getNeedFlag());
			imgconf.setIDName(imageInfo.getIDName());
			imgConfs.add(imgconf);
		}
		res.setImgConfList(imgConfs);
		return res;
	}
	
	/**
	 * 保存服务配置信息
	 */
	@Override
	public Object procReqSaveServiceConfigs(Req req) throws Exception {
		ReqSaveServiceConfigs reqSaveServiceConfigs = gson.fromJson(req.getPayload().toString(), ReqSaveServiceConfigs.class);
		ResSaveServiceConfigs res = sinoSoftApi.saveServiceConfigs(reqSaveServiceConfigs, url2, null);
		return res;
	}
}
