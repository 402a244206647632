/*
 * Spring controller under /message that turns gateway requests into calls on the message,
 * app-setting, account and service-setting back ends. Most handlers parse the request's JSON
 * payload with the inherited gson into a request object. They pass its fields, with the caller's
 * account or app id, to a back-end API and wrap any result in a response object. Handlers share
 * only the injected API beans and the static setting properties, so no per-request state is kept
 * and no call order is needed. Feedback saving adds an SMS notice, and the claim-setting lookup
 * falls back through three levels of area detail.
 */
package com.telnedex.mobile.message;

import com.telnedex.account.api.AccountExtInfo;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.account.api.AccountWebMgr;
import com.telnedex.account.api.CityInfo;
import com.telnedex.account.api.ProvinceInfo;
import com.telnedex.common.ApiException;
import com.telnedex.common.Util;
import com.telnedex.common.gateway.Req;
import com.telnedex.common.gateway.RequestProcBase;
import com.telnedex.common.gateway.Res;
import com.telnedex.mdr.api.MdrApi;
import com.telnedex.message.api.AppSetInfo;
import com.telnedex.message.api.AppSetMgrApi;
import com.telnedex.message.api.AppSetReq;
import com.telnedex.message.api.FeedbackInfo;
import com.telnedex.message.api.JPushCodeInfo;
import com.telnedex.message.api.MessageInfo;
import com.telnedex.message.api.MessageMgrApi;
import com.telnedex.message.api.MessageSettingInfo;
import com.telnedex.message.api.MessageTypeInfo;
import com.telnedex.message.api.QusetionMessageInfo;
import com.telnedex.message.api.ServiceSetInfo;
import com.telnedex.message.api.ServiceSetMgrApi;
import com.telnedex.mobile.message.request.ReqAddFeedback;
import com.telnedex.mobile.message.request.ReqAppSet;
import com.telnedex.mobile.message.request.ReqClaimsSetinfo;
import com.telnedex.mobile.message.request.ReqDelMessages;
import com.telnedex.mobile.message.request.ReqDeleteApp;
import com.telnedex.mobile.message.request.ReqDeleteMessageType;
import com.telnedex.mobile.message.request.ReqListFeedback;
import com.telnedex.mobile.message.request.ReqListMessage;
import com.telnedex.mobile.message.request.ReqListMessageType;
import com.telnedex.mobile.message.request.ReqListQuesMessage;
import com.telnedex.mobile.message.request.ReqOption;
import com.telnedex.mobile.message.request.ReqReadMessage;
import com.telnedex.mobile.message.request.ReqRegisterDevice;
import com.telnedex.mobile.message.request.ReqSendMessage;
import com.telnedex.mobile.message.request.ReqSetMessageSetting;
import com.telnedex.mobile.message.request.ReqUpdateApp;
import com.telnedex.mobile.message.request.ReqUpdateMessageType;
import com.telnedex.mobile.message.response.ResAppSet;
import com.telnedex.mobile.message.response.ResClaimsSetinfo;
import com.telnedex.mobile.message.response.ResDelMessages;
import com.telnedex.mobile.message.response.ResDeleteApp;
import com.telnedex.mobile.message.response.ResDeleteMessageType;
import com.telnedex.mobile.message.response.ResGetUnreadMessage;
import com.telnedex.mobile.message.response.ResListApps;
import com.telnedex.mobile.message.response.ResListFeedback;
import com.telnedex.mobile.message.response.ResListMessage;
import com.telnedex.mobile.message.response.ResListMessageSetting;
import com.telnedex.mobile.message.response.ResListMessageType;
import com.telnedex.mobile.message.response.ResListQuesMessage;
import com.telnedex.mobile.message.response.ResOption;
import com.telnedex.mobile.message.response.ResReadMessage;
import com.telnedex.mobile.message.response.ResRegisterDevice;
import com.telnedex.mobile.message.response.ResSendMessage;
import com.telnedex.mobile.message.response.ResSetMessageSetting;
import com.telnedex.mobile.message.response.ResUpdateApp;
import com.telnedex.mobile.message.response.ResUpdateMessageType;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/message")
public class MessageMgrImpl extends RequestProcBase implements MessageMgr {
	//配置文件
	private static Properties setting = new Util().getProperties("setting.properties");
	@Autowired
	private MessageMgrApi api;
	@Autowired
	private AppSetMgrApi appSetMgrApi;
	@Autowired
	private MdrApi mdr;
	@Autowired
	private AccountWebMgr accountMgr;
	@Autowired
	private AccountMgrApi accountApi;
	@Autowired
	private ServiceSetMgrApi ssapi;

	@Override
	protected void procApiMonitor(Req req, Res res, String remoteAddr) {

	}

	/**
	 * Lets callers write "throw propagate(e)" so the compiler sees the branch end. An ApiException
	 * is rethrown here unchanged, a RuntimeException is returned as is for the caller to throw,
	 * and any other checked exception is wrapped in a new RuntimeException.
	 */
	private static RuntimeException propagate(Exception e) throws ApiException {
		if (e instanceof ApiException) {
			throw (ApiException) e;
		}
		if (e instanceof RuntimeException) {
			return (RuntimeException) e;
		}
		return new RuntimeException(e);
	}

	// 存储设备信息
	@Override
	public Object procReqRegisterDevice(Req req) throws ApiException {
		ReqRegisterDevice reqdDevice = gson.fromJson(req.getPayload().toString(), ReqRegisterDevice.class);

		// The device is stored against the caller's account from the gateway request, not an
		// account taken from the payload.
		api.registerDevice(req.getAccount(), reqdDevice.getDev_udid(), reqdDevice.getPush_udid(), reqdDevice.getType(), reqdDevice.getBundle_id());

		return new ResRegisterDevice();
	}

	// 发送消息
	@Override
	public Object procReqSendMessage(Req req) throws ApiException {
		ReqSendMessage reqSendMessage = gson.fromJson(req.getPayload().toString(), ReqSendMessage.class);

		// Recipients and the app name come from the payload, so this handler can target accounts
		// other than the caller.
		api.sendMessage(reqSendMessage.getAppname(), reqSendMessage.getAccounts(), reqSendMessage.getType(), reqSendMessage.getTile(), reqSendMessage.getMessage(), reqSendMessage.getBagage());
		return new ResSendMessage();
	}

	// 查看消息推送设置
	@Override
	public Object procReqListMessageSetting(Req req) throws ApiException {
		List<MessageSettingInfo> listinInfos = api.listMessageSetting(req.getAccount());
		ResListMessageSetting reSetting = new ResListMessageSetting();
		reSetting.setSettingInfos(listinInfos);
		return reSetting;
	}

	// 设置消息推送
	@Override
	public Object procReqSetMessageSetting(Req req) throws ApiException {
		ReqSetMessageSetting reqseting = gson.fromJson(req.getPayload().toString(), ReqSetMessageSetting.class);
		api.setMessageSetting(req.getAccount(), reqseting.getType(), reqseting.getIs_push());
		return new ResSetMessageSetting();
	}

	// 读取消息
	@Override
	public Object procReqReadMessage(Req req) throws ApiException {
		ReqReadMessage reqReadMessage = gson.fromJson(req.getPayload().toString(), ReqReadMessage.class);
		api.readMessage(req.getAccount(), reqReadMessage.getMessage_no());
		return new ResReadMessage();
	}

	// 获取未读消息的数目
	@Override
	public Object procReqGetUnreadMessage(Req req) throws ApiException {
		// The count is passed through as returned, so a null from the back end reaches the
		// response unchanged.
		Integer num = api.getUnreadMessage(req.getAccount());
		ResGetUnreadMessage resmessage = new ResGetUnreadMessage();
		resmessage.setNum(num);
		return resmessage;
	}

	// 查询消息
	@Override
	public Object procReqListMessage(Req req) throws ApiException {
		ReqListMessage reqListMessage = gson.fromJson(req.getPayload().toString(), ReqListMessage.class);
		// Paging and filter values are passed straight through; this layer does no range checking.
		List<MessageInfo> lisinInfos = api.listMessage(req.getAccount(), reqListMessage.getPageno(), reqListMessage.getPagesize(), reqListMessage.getType(), reqListMessage.getTime(), reqListMessage.getMesstype());
		ResListMessage resListMessage = new ResListMessage();
		resListMessage.setInMessageInfos(lisinInfos);
		return resListMessage;
	}

	// 查询全部的app
	@Override
	public Object procReqListApps(Req req) throws ApiException {
		List<JPushCodeInfo> list = api.listApps();
		ResListApps resListApps = new ResListApps();
		resListApps.setInfos(list);
		return resListApps;
	}

	// 更新app
	@Override
	public Object procReqUpdateApp(Req req) throws ApiException {
		ReqUpdateApp reqApp = gson.fromJson(req.getPayload().toString(), ReqUpdateApp.class);
		api.updateApp(reqApp.getInfo());
		return new ResUpdateApp();
	}

	// 删除app
	@Override
	public Object procReqDeleteApp(Req req) throws ApiException {
		ReqDeleteApp reqDeleteApp = gson.fromJson(req.getPayload().toString(), ReqDeleteApp.class);
		api.deleteApp(reqDeleteApp.getAppname());
		return new ResDeleteApp();
	}

	// 查询消息类型
	@Override
	public Object procReqListMessageType(Req req) throws ApiException {
		ReqListMessageType reqMType = gson.fromJson(req.getPayload().toString(), ReqListMessageType.class);
		// Filters by the messtype value from the payload rather than by the caller's account.
		List<MessageTypeInfo> lisinInfos = api.listMessageType(reqMType.getMesstype());
		ResListMessageType resListMessageType = new ResListMessageType();
		resListMessageType.setTypeInfo(lisinInfos);
		return resListMessageType;
	}

	// 保存消息类型
	@Override
	public Object procReqUpdateMessageType(Req req) throws ApiException {
		ReqUpdateMessageType reqtyType = gson.fromJson(req.getPayload().toString(), ReqUpdateMessageType.class);
		api.updateMessageType(reqtyType.getTypeInfo());
		return new ResUpdateMessageType();
	}

	// 删除消息类型
	@Override
	public Object procReqDeleteMessageType(Req req) throws ApiException {
		ReqDeleteMessageType reqtyType = gson.fromJson(req.getPayload().toString(), ReqDeleteMessageType.class);
		api.deleteMessageType(reqtyType.getType());
		return new ResDeleteMessageType();
	}

	// 提交意见
	@Override
	public Object procReqPostOption(Req req) throws ApiException {
		ReqOption reqOption = gson.fromJson(req.getPayload().toString(), ReqOption.class);
		api.uploadOption(req.getAccount(), reqOption.getCellphone(), reqOption.getContents(), reqOption.getImgNo());
		return new ResOption();
	}

	// 查询反馈列表
	@Override
	public Object procReqListFeedback(Req req) throws ApiException {
		ReqListFeedback reqListFeedback = gson.fromJson(req.getPayload().toString(), ReqListFeedback.class);
		List<FeedbackInfo> listinfo = null;
		try {
			// The second argument is passed as null, and paging uses the payload's index and size.
			listinfo = api.listFeedback(req.getAccount(), null, reqListFeedback.getIndex(), reqListFeedback.getSize());
		} catch (Exception e) {
			// The stack trace is printed before propagating, so an error is both logged and
			// returned to the gateway.
			e.printStackTrace();
			throw propagate(e);
		}
		ResListFeedback resfeedback = new ResListFeedback();
		resfeedback.setlInfos(listinfo);
		return resfeedback;
	}

	// 查询意见反馈回复信息
	@Override
	public Object procReqListQuesMessage(Req req) throws ApiException {
		ReqListQuesMessage reqQuesMessage = gson.fromJson(req.getPayload().toString(), ReqListQuesMessage.class);
		// The empty list is replaced by the back-end result; if that call throws, the handler
		// rethrows and never reaches the response.
		List<QusetionMessageInfo> listinfo = new ArrayList<QusetionMessageInfo>();
		try {
			listinfo = api.listQuestionMessage(reqQuesMessage.getBack_no(), reqQuesMessage.getIndex(), reqQuesMessage.getSize());
		} catch (Exception e) {
			e.printStackTrace();
			throw propagate(e);
		}
		ResListQuesMessage resfeedback = new ResListQuesMessage();
		resfeedback.setListQues(listinfo);
		return resfeedback;
	}

	// 保存反馈信息
	@Override
	public Object procReqAddFeedback(Req req) throws ApiException {
		ReqAddFeedback reqfeedback = gson.fromJson(req.getPayload().toString(), ReqAddFeedback.class);
		// The payload is parsed first, but nothing is saved unless the gateway request carries an
		// account; otherwise an ApiException with code 1034 and a login-error description is
		// thrown.
		if (Util.isEmpty(req.getAccount())) { // 判断登录状态
			ApiException api = new ApiException("1034");
			api.setDescription("登录异常");
			throw api;
		}
		try {
			// Saving is the step that can fail the request; everything after it only notifies.
			api.saveFeedback(req.getAccount(), reqfeedback.getBack_no(), reqfeedback.getBack_name(), reqfeedback.getImage_no(), reqfeedback.getContext(), reqfeedback.getPcOrApp(), reqfeedback.getPhone());
		} catch (Exception e) {
			e.printStackTrace();
			throw propagate(e);
		}
		// Any failure in the SMS block is printed and swallowed, so feedback that is already saved
		// still returns success.
		try {
			//发送短信通知
			AccountInfo info = accountApi.findByAccount(req.getAccount());
			// Used as the SMS app id unless the account record has a non-empty one of its own.
			String appId = "YOUR_APP_ID";
			if(info!=null && !Util.isEmpty(info.getAppID())){
				appId = info.getAppID();
			}
			//手机号
			String mobilePhone = setting.getProperty("mobilePhone");
			// The notice goes to the number in the mobilePhone setting and names the user by login
			// code, or by the raw account when no account record was found.
			accountApi.SendTextSMSTask(mobilePhone, (info != null ? info.getLoginCode() : req.getAccount())+"用户进行了问题反馈，请及时处理；", appId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ReqAddFeedback();
	}

	// 消除全部消息和删除某些消息
	@Override
	public Object procReqDelMessages(Req req) throws ApiException {
		ReqDelMessages dm = gson.fromJson(req.getPayload().toString(), ReqDelMessages.class);
		// The message numbers and the delete-all flag both go to the back end, which decides how
		// they combine.
		api.delMessages(dm.getMessageNos(), req.getAccount(), dm.getDelAll());
		return new ResDelMessages();
	}

	// 查询理赔设置：先按省市查，查不到再按省、最后只按合作方查
	@Override
	public Object procReqClaimsSetinfo(Req req) throws ApiException {

		// Province and city start empty, so an unresolved area still yields a partner-only lookup
		// later.
		ReqClaimsSetinfo claims = gson.fromJson(req.getPayload().toString(), ReqClaimsSetinfo.class);
		ResClaimsSetinfo res = new ResClaimsSetinfo();
		String province = "";
		String city = "";
		String imgurl = "";
		String content = "";
		String flag = "";
		String imgver = "";
		AccountExtInfo ext = accountMgr.findAccountExt(req.getAccount());
		// With no area code in the payload, the area comes from the caller's stored account
		// profile instead.
		if (Util.isEmpty(claims.getAreacode())) {
			AccountInfo acc = accountApi.findByAccount(req.getAccount());
			// When only a city is stored, the province is derived from it: city name to city code,
			// code to CityInfo, then its province code to the province name; any null along the
			// way leaves the province empty.
			if (acc != null && !Util.isEmpty(acc.getCity()) && Util.isEmpty(acc.getProvince())) {
				city = acc.getCity();
				String code = accountMgr.getCityInfo(city);
				CityInfo c = accountMgr.findCityByCode(code);
				ProvinceInfo p = c != null ? accountMgr.findProByCode(c.getProvinceCode()) : null;
				province = p != null ? p.getName() : "";
			} else if (acc != null && !Util.isEmpty(acc.getProvince()) && Util.isEmpty(acc.getCity())) {
				province = acc.getProvince();
			} else if (acc != null && !Util.isEmpty(acc.getCity()) && !Util.isEmpty(acc.getProvince())) {
				province = acc.getProvince();
				city = acc.getCity();
			}

		} else {

			// The area code is tried first as a city code; if no city matches, the same code is
			// tried as a province code, giving a province-only lookup.
			CityInfo c = accountMgr.findCityByCode(claims.getAreacode());
			if (c != null) {
				province = accountMgr.findProByCode(c.getProvinceCode()).getName();
				city = c.getName();
			} else {
				ProvinceInfo p = accountMgr.findProByCode(claims.getAreacode());
				province = p != null ? p.getName() : "";
			}
		}
		String partner = claims.getPartnerCode();
		// A special partner name on the caller's extended account info overrides the partner code
		// sent in the payload.
		if(ext!=null&& !Util.isEmpty(ext.getSpecial_partner_name())){
			partner = ext.getSpecial_partner_name();
		}	

		// Most specific lookup first: partner, province and city. For example, a miss for a
		// province and city pair is retried below with the city blank, then with both blank.
		List<ServiceSetInfo> claimslist = ssapi.findClaimsSetInfo(partner, province, city, req.getAppid());

		if (claimslist != null && claimslist.size() > 0) {
			// Only the first match is used; the stored image path is prefixed with the image.url
			// setting.
			imgurl = setting.getProperty("image.url") + claimslist.get(0).getImgurl();
			content = claimslist.get(0).getContent();
			flag = claimslist.get(0).getFlag();
			imgver = claimslist.get(0).getSetVer();

		} else {
			// Second level: same partner and province, city left blank.
			List<ServiceSetInfo> ssi = ssapi.findClaimsSetInfo(partner, province, "", req.getAppid());
			if (ssi != null && ssi.size() > 0) {
				imgurl = setting.getProperty("image.url") + ssi.get(0).getImgurl();
				content = ssi.get(0).getContent();
				flag = ssi.get(0).getFlag();
				imgver = ssi.get(0).getSetVer();
			} else {

				// Last level: partner only. If this also finds nothing, all four response fields
				// stay empty strings.
				List<ServiceSetInfo> ssio = ssapi.findClaimsSetInfo(partner, "", "", req.getAppid());
				if (ssio != null && ssio.size() > 0) {
					imgurl = setting.getProperty("image.url") + ssio.get(0).getImgurl();
					content = ssio.get(0).getContent();
					flag = ssio.get(0).getFlag();
					imgver = ssio.get(0).getSetVer();
				}
			}

		}

		res.setClaimimgurl(imgurl);
		res.setContent(content);
		res.setFlag(flag);
		res.setImgVer(imgver);

		return res;
	}

	// 查询app设置，mark为1时给图片地址加服务器前缀，为2时给页面地址加前缀
	@Override
	public Object procReqAppSet(Req req) throws ApiException {
		ReqAppSet reqAppSet = gson.fromJson(req.getPayload().toString(), ReqAppSet.class);
		AppSetReq appSetReq = new AppSetReq();
		// The app id comes from the gateway request, while the type info comes from the payload.
		appSetReq.setAppid(req.getAppid());
		appSetReq.setTypeinfo(reqAppSet.getTypeinfo());
		AppSetInfo appSetInfo = appSetMgrApi.findAppSet(appSetReq);

		ResAppSet resAppSet = new ResAppSet();
		if (appSetInfo != null) {
			String[] args = { "mark" };
			// The mark property is left out of the bean copy and set on the next line as its
			// string form, since the response keeps mark as a String.
			BeanUtils.copyProperties(appSetInfo, resAppSet, args);
			resAppSet.setMark("" + appSetInfo.getMark());
		}
		if (!"0".equals(resAppSet.getMark())) {
			String url = setting.getProperty("severip");
			if ("1".equals(resAppSet.getMark())) {
				resAppSet.setImgurl(url + resAppSet.getImgurl());
			} else if ("2".equals(resAppSet.getMark())) {
				resAppSet.setHtmlurl(url + resAppSet.getHtmlurl());
			}
		}
		return resAppSet;
	}

}
