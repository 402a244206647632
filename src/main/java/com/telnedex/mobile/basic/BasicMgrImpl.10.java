package com.telnedex.mobile.basic;

import com.telnedex.account.api.AccountExtInfo;
import com.telnedex.account.api.AccountWebMgr;
import com.telnedex.common.Util;
import com.telnedex.common.gateway.RequestProcBase;
import com.telnedex.mobile.basic.request.ReqVipCode;
import com.telnedex.mobile.basic.response.ResVipCode;
import com.telnedex.mobile.basic.response.ResVipCodes;
import com.telnedex.mobile.basic.response.VipCode;
import com.telnedex.mobile.service.PaymentService;
import java.util.ArrayList;
import java.util.List;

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
public class BasicMgrImpl extends RequestProcBase implements BasicMgr {
	@Autowired
	private AccountWebMgr accountWebMgr;
	@Autowired
	private PaymentService paymentService;
	
	@RequestMapping(method = { RequestMethod.GET, RequestMethod.POST }, value="/getvipcode")
	@ResponseBody
	public String getVipCode(@RequestBody String req, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		logger.info("进入供示例伙伴调用接口#############"+req);
		ReqVipCode reqVipCode = gson.fromJson(req, ReqVipCode.class);
		logger.info("解析示例伙伴入参后："+reqVipCode);
		ResVipCode res = new ResVipCode();
		ResVipCodes resVipCodes = new ResVipCodes();
		try {
			List<AccountExtInfo> extInfo = accountWebMgr.getVipAccountExtInfos(reqVipCode.getVipCode());
			logger.info("返回给示例伙伴的大V用户数量："+extInfo.size());
			List<VipCode> vipCodes = new ArrayList<VipCode>();
			for(AccountExtInfo accountExtInfo : extInfo) {
				VipCode vipCode = new VipCode();
				logger.info("返回示例伙伴大V用户循环信息："+accountExtInfo.getUpperRate()+":"+accountExtInfo.getVip_code());
				vipCode.setMaxRate(accountExtInfo.getUpperRate() == null ? "0": accountExtInfo.getUpperRate().toString());
				vipCode.setVipCode(accountExtInfo.getVip_code());
				vipCode.setVipName(reqVipCode.getVipName());
				vipCodes.add(vipCode);
			}
			res.setVipCodes(vipCodes);
			resVipCodes.setErrMsg("ok");
			resVipCodes.setErrCode("0000");
			resVipCodes.setResultInfo(res);
			logger.info("抛给示例伙伴的大V字符串："+gson.toJson(resVipCodes));
			return gson.toJson(resVipCodes);
		} catch (Exception e) {
			resVipCodes.setErrMsg("逻辑错误");
			resVipCodes.setErrCode("9999");
			return gson.toJson(resVipCodes);
		}

	}
	/**
	 * 更新注册用户及其推荐人的电子券
	 */
	@RequestMapping(method = {RequestMethod.POST,RequestMethod.GET},value = "/sendTicket")
	@ResponseBody
	public Object importTicket(HttpServletRequest request, HttpServletResponse response,
			String account,String parent) {
		try {
			if (!Util.isEmpty(account)) {
				paymentService.updateTicketByRegister(account);
			}
			if (!Util.isEmpty(parent)) {
				paymentService.updateTicketByRecommand(parent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
