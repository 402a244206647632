/*
 * Handles account-related gateway requests. Each procReq method turns the request payload JSON
 * into a typed request with the inherited gson, calls AccountMgrApi, and returns a response
 * object; AccountWebMgr is used for referral links and extended info. Handlers that act on the
 * caller's own account take it from req.getAccount(). Registration, login, code sending, lookup
 * and password recovery work from payload values instead. Private helpers share the repeated
 * steps: checkCheckcode verifies an SMS code, validAccount and upperAccount resolve phone or ID
 * numbers, loggedIn attaches extended info, and modify reads, changes and saves one profile field.
 */
package com.telnedex.mobile.account;

import com.telnedex.account.api.AccountCertInfo;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.account.api.AccountStatus;
import com.telnedex.account.api.AccountWebMgr;
import com.telnedex.common.ApiException;
import com.telnedex.common.Util;
import com.telnedex.common.gateway.Req;
import com.telnedex.common.gateway.RequestProcBase;
import com.telnedex.mobile.account.request.ReqAccountCertified;
import com.telnedex.mobile.account.request.ReqBindAlipay;
import com.telnedex.mobile.account.request.ReqBindBankNo;
import com.telnedex.mobile.account.request.ReqBindCellphone;
import com.telnedex.mobile.account.request.ReqBindQq;
import com.telnedex.mobile.account.request.ReqBindWechat;
import com.telnedex.mobile.account.request.ReqBindWechat_no;
import com.telnedex.mobile.account.request.ReqBindidentiy;
import com.telnedex.mobile.account.request.ReqCheckCodeBycellphone;
import com.telnedex.mobile.account.request.ReqFindAccountByCell;
import com.telnedex.mobile.account.request.ReqFindBankTypeOcr;
import com.telnedex.mobile.account.request.ReqFindByBankName;
import com.telnedex.mobile.account.request.ReqGetShareUrl;
import com.telnedex.mobile.account.request.ReqListAccount;
import com.telnedex.mobile.account.request.ReqListUpAccount;
import com.telnedex.mobile.account.request.ReqLoginByAlipay;
import com.telnedex.mobile.account.request.ReqLoginByCellphone;
import com.telnedex.mobile.account.request.ReqLoginByQq;
import com.telnedex.mobile.account.request.ReqLoginByWechat;
import com.telnedex.mobile.account.request.ReqModiArea;
import com.telnedex.mobile.account.request.ReqModiBirday;
import com.telnedex.mobile.account.request.ReqModiCareer;
import com.telnedex.mobile.account.request.ReqModiGender;
import com.telnedex.mobile.account.request.ReqModiNickname;
import com.telnedex.mobile.account.request.ReqModiSign;
import com.telnedex.mobile.account.request.ReqModifyIDCardPwd;
import com.telnedex.mobile.account.request.ReqModifyPw;
import com.telnedex.mobile.account.request.ReqPostHeadImage;
import com.telnedex.mobile.account.request.ReqRegAccount;
import com.telnedex.mobile.account.request.ReqRegAccountWechat;
import com.telnedex.mobile.account.request.ReqSetDefaultBankNo;
import com.telnedex.mobile.account.response.ResAccountCertified;
import com.telnedex.mobile.account.response.ResBindAlipay;
import com.telnedex.mobile.account.response.ResBindBankNo;
import com.telnedex.mobile.account.response.ResBindCellphone;
import com.telnedex.mobile.account.response.ResBindIdentity;
import com.telnedex.mobile.account.response.ResBindQq;
import com.telnedex.mobile.account.response.ResBindWechat;
import com.telnedex.mobile.account.response.ResBindWechat_no;
import com.telnedex.mobile.account.response.ResCertJumpUrl;
import com.telnedex.mobile.account.response.ResCheckAccountStatus;
import com.telnedex.mobile.account.response.ResCheckCodeBycellphone;
import com.telnedex.mobile.account.response.ResFindAccountByCell;
import com.telnedex.mobile.account.response.ResFindBankTypeOcr;
import com.telnedex.mobile.account.response.ResFindByBankName;
import com.telnedex.mobile.account.response.ResGetHeadImageUrl;
import com.telnedex.mobile.account.response.ResGetInstallUrl;
import com.telnedex.mobile.account.response.ResGetShareUrl;
import com.telnedex.mobile.account.response.ResGetUserBasicInfo;
import com.telnedex.mobile.account.response.ResListAccount;
import com.telnedex.mobile.account.response.ResListBankno;
import com.telnedex.mobile.account.response.ResListUpAccount;
import com.telnedex.mobile.account.response.ResLoginByCellphone;
import com.telnedex.mobile.account.response.ResModiArea;
import com.telnedex.mobile.account.response.ResModiBirday;
import com.telnedex.mobile.account.response.ResModiCareer;
import com.telnedex.mobile.account.response.ResModiGender;
import com.telnedex.mobile.account.response.ResModiNickname;
import com.telnedex.mobile.account.response.ResModiSign;
import com.telnedex.mobile.account.response.ResModifyAccountBasickInfo;
import com.telnedex.mobile.account.response.ResModifyIDCardPwd;
import com.telnedex.mobile.account.response.ResModifyPw;
import com.telnedex.mobile.account.response.ResPostHeadImage;
import com.telnedex.mobile.account.response.ResRegAccount;
import com.telnedex.mobile.account.response.ResRegAccountWechat;
import com.telnedex.mobile.account.response.ResSetDefaultBankNo;

import java.util.List;
import java.util.function.Consumer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 账户服务实现类：注册、登录、验证码与个人信息
 */
@Controller
@RequestMapping(value = "/account")
public class AccountMgrImpl extends RequestProcBase implements AccountMgr {

	/**
	 * Core account service; almost every handler here delegates its work to it.
	 */
	@Autowired
	private AccountMgrApi accountMgrApi;

	/**
	 * Second account service, used in this class only to set an upper (inviting) account and to
	 * fetch extended account info.
	 */
	@Autowired
	private AccountWebMgr accountWebMgr;

	/** 手机号注册：验证码须与发往该手机的一致 */
	@Override
	public Object procReqRegAccount(Req req) throws Exception {
		// The payload JSON tree is turned back into text and parsed into the typed request, so any
		// field the client omits stays null; the other handlers follow the same pattern.
		ReqRegAccount reqReg = gson.fromJson(req.getPayload().toString(), ReqRegAccount.class);
		// The code check runs first, so a wrong or empty code throws 1022 before anything is
		// created.
		checkCheckcode(reqReg.getCellphone(), reqReg.getCheckcode());
		// The invite code is resolved before registering, so an unknown code (1024) aborts the
		// request without leaving a half-made account; null here means no invite code was given.
		String upper = upperAccount(reqReg.getParent());
		// The app id comes from the request envelope rather than the payload; the four nulls and
		// all other arguments are passed to regAccount unchanged.
		String account = accountMgrApi.regAccount(reqReg.getCellphone(), reqReg.getNickName(), reqReg.getPassword(), null, null,
				null, null, reqReg.getProvince(), reqReg.getCity(), reqReg.getPartnerCode(), req.getAppid());
		// The upper link can only be set after regAccount has returned the new account id.
		if (upper != null) {
			accountWebMgr.setUpperOrVip(account, upper, null);
		}
		return new ResRegAccount();
	}

	/** 微信绑定手机号：手机号凭验证码绑定已注册的账号或注册，身份证号直接绑定其已注册的账号 */
	@Override
	public Object procReqRegAccountWechat(Req req) throws Exception {
		ReqRegAccountWechat reqReg = gson.fromJson(req.getPayload().toString(), ReqRegAccountWechat.class);
		// Finds a valid account by phone or ID number; null when none is registered under that
		// value.
		AccountInfo accountInfo = validAccount(reqReg.getCellphone());
		// The code is checked for a new registration, whenever any code is sent, or when the input
		// is the found account's own phone. It is skipped only when an account was found through
		// another value, such as its ID number, and no code was sent. Example: the input is an ID
		// number whose account has phone X, and checkcode is empty. accountInfo is non-null, the
		// code is empty and the input is not X, so no check runs.
		if (accountInfo == null || !Util.isEmpty(reqReg.getCheckcode()) || reqReg.getCellphone().equals(accountInfo.getCellphone())) {
			checkCheckcode(reqReg.getCellphone(), reqReg.getCheckcode());
		}
		String account;
		// An existing account is reused as it is; the invite code is resolved and applied only
		// when a new account is registered.
		if (accountInfo != null) {
			account = accountInfo.getAccount();
		} else {
			String upper = upperAccount(reqReg.getParent());
			// The new account gets only the phone, partner code and app id; nickname, password and
			// region are passed as null.
			account = accountMgrApi.regAccount(reqReg.getCellphone(), null, null, null, null, null, null, null, null,
					reqReg.getPartnerCode(), req.getAppid());
			if (upper != null) {
				accountWebMgr.setUpperOrVip(account, upper, null);
			}
		}
		// The openid is bound on both paths. The freshly read basic info is then returned, so the
		// client sees the account it is now linked to.
		accountMgrApi.bindWechat(account, reqReg.getWechat_openid());
		ResRegAccountWechat res = new ResRegAccountWechat();
		res.setAccountInfo(accountMgrApi.getUserBasicInfo(account));
		return res;
	}

	/** 手机号（或身份证号）与密码登录 */
	@Override
	public Object procReqLoginByCellphone(Req req) throws ApiException {
		ReqLoginByCellphone reqLogin = gson.fromJson(req.getPayload().toString(), ReqLoginByCellphone.class);
		// A failed credential check surfaces as the ApiException from loginByCellphone; on
		// success, loggedIn attaches extended info.
		return loggedIn(accountMgrApi.loginByCellphone(reqLogin.getCellphone(), reqLogin.getPasswd(), null));
	}

	/** 微信登录：按微信 openid 找到绑定的账号 */
	@Override
	public Object procReqLoginByWechat(Req req) throws ApiException {
		ReqLoginByWechat r = gson.fromJson(req.getPayload().toString(), ReqLoginByWechat.class);
		// The nickname, gender and head image from the payload are passed along with the openid,
		// and the second argument as null.
		return loggedIn(accountMgrApi.loginByWechat(r.getWechat_openid(), null, r.getNickname(), r.getGender(), r.getHeadImage()));
	}

	@Override
	public Object procReqLoginByQq(Req req) throws ApiException {
		ReqLoginByQq r = gson.fromJson(req.getPayload().toString(), ReqLoginByQq.class);
		// Only the QQ openid identifies the user; the result goes through the same loggedIn path
		// as the other logins.
		return loggedIn(accountMgrApi.loginByQq(r.getQq_openid()));
	}

	@Override
	public Object procReqLoginByAlipay(Req req) throws ApiException {
		ReqLoginByAlipay r = gson.fromJson(req.getPayload().toString(), ReqLoginByAlipay.class);
		// Only the Alipay user id identifies the user; the response is built by loggedIn, as for
		// the other logins.
		return loggedIn(accountMgrApi.loginByAlipay(r.getAlipay_user_id()));
	}

	/** 账户注册、审核与认证状态 */
	@Override
	public Object procReqCheckAccountStatus(Req req) throws ApiException {
		// Every status field comes from the caller's own account record, read fresh on each
		// request.
		AccountInfo accountInfo = accountMgrApi.getUserBasicInfo(req.getAccount());
		String certStatus = accountInfo.getCertStatus();
		ResCheckAccountStatus res = new ResCheckAccountStatus();
		res.setUserStatus(accountInfo.getUserStatus());
		res.setAuditStatus(accountInfo.getAudit_status());
		res.setWithdrawExam(accountInfo.getWithdraw_exam());
		res.setCertStatus(certStatus);
		// 已认证无须再认证
		res.setCertFlag("2".equals(certStatus) ? "0" : "1");
		// Empty means never applied, "0" or "1" under review, "3" rejected and "4" expired. For
		// "2" or any other value the message stays unset.
		if (Util.isEmpty(certStatus)) {
			res.setCertMessage("您还未进行资格认证，是否去认证？");
		} else if ("0".equals(certStatus) || "1".equals(certStatus)) {
			res.setCertMessage("您的资格认证正在审核中，请耐心等待");
		} else if ("3".equals(certStatus)) {
			res.setCertMessage("您的资格认证未通过，请重新认证");
		} else if ("4".equals(certStatus)) {
			res.setCertMessage("您的资格认证已过期，是否重新认证？");
		}
		return res;
	}

	/** 按手机号（或身份证号）查账号，isFlag：该账号已绑定此微信 */
	@Override
	public Object procReqFindAccountByCell(Req req) throws Exception {
		ReqFindAccountByCell reqFind = gson.fromJson(req.getPayload().toString(), ReqFindAccountByCell.class);
		AccountInfo accountInfo = validAccount(reqFind.getCellphone());
		ResFindAccountByCell res = new ResFindAccountByCell();
		// An empty AccountInfo stands in when nothing matches, so the response always carries an
		// object and never null.
		res.setAccountInfo(accountInfo == null ? new AccountInfo() : accountInfo);
		// isFlag is true only when an account exists, an openid was sent, and that openid equals
		// the account's stored one. Example: a found account with no openid in the payload gives
		// false.
		res.setIsFlag(accountInfo != null && !Util.isEmpty(reqFind.getWechat_openid())
				&& reqFind.getWechat_openid().equals(accountInfo.getWechat_openid()));
		return res;
	}

	/** 向账号绑定的手机发送验证码 */
	@Override
	public Object procReqCheckCodeByAccount(Req req) throws ApiException {
		// The code goes to the phone bound to the caller's account, so the payload is not read at
		// all.
		accountMgrApi.checkCodeByAccount(req.getAccount());
		return new ResCheckCodeBycellphone();
	}

	@Override
	public Object procReqCheckCodeByCellphone(Req req) throws ApiException {
		// Delegates to procReqCheckCode, so both entry points send a code the same way.
		return procReqCheckCode(req);
	}

	/** 微信绑定手机号时发送短信验证码 */
	@Override
	public Object procReqCheckCodeWechat(Req req) throws ApiException {
		ReqCheckCodeBycellphone reqCode = gson.fromJson(req.getPayload().toString(), ReqCheckCodeBycellphone.class);
		// The openid is passed with the phone; the three trailing nulls are forwarded unchanged.
		accountMgrApi.checkCodeWechat(reqCode.getWechat_openid(), reqCode.getCellphone(), null, null, null);
		return new ResCheckCodeBycellphone();
	}

	/** 发送短信验证码 */
	@Override
	public Object procReqCheckCode(Req req) throws ApiException {
		ReqCheckCodeBycellphone reqCode = gson.fromJson(req.getPayload().toString(), ReqCheckCodeBycellphone.class);
		// Sends to the phone given in the payload; the second argument is passed as null.
		accountMgrApi.checkCodeByCellphone(reqCode.getCellphone(), null);
		return new ResCheckCodeBycellphone();
	}

	@Override
	public Object procReqGetHeadImageUrl(Req req) throws ApiException {
		ResGetHeadImageUrl res = new ResGetHeadImageUrl();
		// The service result goes into the response's image_no field.
		res.setImage_no(accountMgrApi.getHeadImageUrl(req.getAccount()));
		return res;
	}

	@Override
	public Object procReqPostHeadImage(Req req) throws ApiException {
		ReqPostHeadImage r = gson.fromJson(req.getPayload().toString(), ReqPostHeadImage.class);
		// The image data from the payload is stored against the caller's account, not against any
		// account named in the payload.
		accountMgrApi.postHeadImage(req.getAccount(), r.getHeadImage());
		return new ResPostHeadImage();
	}

	@Override
	public Object procReqModiNickname(Req req) throws ApiException {
		ReqModiNickname reqModi = gson.fromJson(req.getPayload().toString(), ReqModiNickname.class);
		// Goes through modify, so the stored record is reloaded and only the nickname differs in
		// what is saved.
		modify(req, a -> a.setNickname(reqModi.getNickname()));
		return new ResModiNickname();
	}

	@Override
	public Object procReqModiCellphone(Req req) throws ApiException {
		// Changing the phone takes the same payload and path as procReqBindCellphone.
		return procReqBindCellphone(req);
	}

	@Override
	public Object procReqModiGender(Req req) throws ApiException {
		ReqModiGender r = gson.fromJson(req.getPayload().toString(), ReqModiGender.class);
		modify(req, a -> a.setGender(r.getGender()));
		return new ResModiGender();
	}

	@Override
	public Object procReqModiBirday(Req req) throws ApiException {
		ReqModiBirday r = gson.fromJson(req.getPayload().toString(), ReqModiBirday.class);
		modify(req, a -> a.setBirthday(r.getBirthday()));
		return new ResModiBirday();
	}

	/** 修改地区：存省、市名称与地区代码（未选区县时为城市代码） */
	@Override
	public Object procReqModiArea(Req req) throws ApiException {
		ReqModiArea reqModi = gson.fromJson(req.getPayload().toString(), ReqModiArea.class);
		modify(req, a -> {
			a.setProvince(reqModi.getProv_name());
			a.setCity(reqModi.getCity_name());
			// The area falls back to the city code when no area code is given. Example: city_code
			// "110100" with an empty area_code stores "110100"; a non-empty area_code is stored
			// instead.
			a.setArea(Util.isEmpty(reqModi.getArea_code()) ? reqModi.getCity_code() : reqModi.getArea_code());
		});
		return new ResModiArea();
	}

	@Override
	public Object procReqModiCareer(Req req) throws ApiException {
		ReqModiCareer r = gson.fromJson(req.getPayload().toString(), ReqModiCareer.class);
		modify(req, a -> a.setCareer(r.getCareer()));
		return new ResModiCareer();
	}

	@Override
	public Object procReqModiSign(Req req) throws ApiException {
		ReqModiSign r = gson.fromJson(req.getPayload().toString(), ReqModiSign.class);
		modify(req, a -> a.setSignname(r.getSignname()));
		return new ResModiSign();
	}

	@Override
	public Object procReqBindWechat(Req req) throws ApiException {
		ReqBindWechat r = gson.fromJson(req.getPayload().toString(), ReqBindWechat.class);
		// The payload openid is bound to the caller's account, not to an account found through
		// that openid.
		accountMgrApi.bindWechat(req.getAccount(), r.getWechat_openid());
		return new ResBindWechat();
	}

	@Override
	public Object procReqUnbindWechat(Req req) throws ApiException {
		ReqBindWechat r = gson.fromJson(req.getPayload().toString(), ReqBindWechat.class);
		// Unbinding reuses the bind request and response types; only the openid field is read.
		accountMgrApi.unbindWechat(req.getAccount(), r.getWechat_openid());
		return new ResBindWechat();
	}

	@Override
	public Object procReqBindQq(Req req) throws ApiException {
		ReqBindQq r = gson.fromJson(req.getPayload().toString(), ReqBindQq.class);
		accountMgrApi.bindQq(req.getAccount(), r.getQq_openid());
		return new ResBindQq();
	}

	@Override
	public Object procReqUnbindQq(Req req) throws ApiException {
		ReqBindQq r = gson.fromJson(req.getPayload().toString(), ReqBindQq.class);
		// Unbinding reuses the bind request and response types; only the QQ openid is read.
		accountMgrApi.unbindQq(req.getAccount(), r.getQq_openid());
		return new ResBindQq();
	}

	@Override
	public Object procReqGetUserBasicInfo(Req req) throws ApiException {
		AccountInfo accountInfo = accountMgrApi.getUserBasicInfo(req.getAccount());
		// Extended info from AccountWebMgr is attached before returning, as loggedIn does for
		// logins.
		accountInfo.setExtInfo(accountWebMgr.findAccountExt(accountInfo.getAccount()));
		ResGetUserBasicInfo res = new ResGetUserBasicInfo();
		res.setAccountInfo(accountInfo);
		return res;
	}

	@Override
	public Object procReqListAccount(Req req) throws ApiException {
		ReqListAccount r = gson.fromJson(req.getPayload().toString(), ReqListAccount.class);
		ResListAccount res = new ResListAccount();
		// index and size pass straight to listAccount with no range check here.
		res.setAccountInfos(accountMgrApi.listAccount(r.getIndex(), r.getSize()));
		return res;
	}

	@Override
	public Object procReqGetInstallUrl(Req req) throws ApiException {
		ResGetInstallUrl res = new ResGetInstallUrl();
		res.setInstallUrl(accountMgrApi.getInstallUrl(req.getAccount()));
		return res;
	}

	/** 推荐好友的分享地址（app 传手机号或登录码） */
	@Override
	public Object procReqGetShareUrl(Req req) throws ApiException {
		ReqGetShareUrl reqShare = gson.fromJson(req.getPayload().toString(), ReqGetShareUrl.class);
		ResGetShareUrl res = new ResGetShareUrl();
		res.setShareUrl(accountMgrApi.getShareUrl(reqShare.getCellphone()));
		return res;
	}

	/** 名片的分享地址 */
	@Override
	public Object procReqGetCardShareUrl(Req req) throws ApiException {
		ReqGetShareUrl reqShare = gson.fromJson(req.getPayload().toString(), ReqGetShareUrl.class);
		ResGetShareUrl res = new ResGetShareUrl();
		// Same request type as the referral share link, but the URL comes from getCardShareUrl.
		res.setShareUrl(accountMgrApi.getCardShareUrl(reqShare.getCellphone()));
		return res;
	}

	/** 修改基本资料：accountInfo 中给出的字段覆盖原值 */
	@Override
	public Object procReqModifyAccountBasickInfo(Req req) throws ApiException {
		// The raw accountInfo JSON is read instead of a typed object, so keys the client omitted
		// can be told apart from keys it sent.
		JsonElement given = req.getPayload().getAsJsonObject().get("accountInfo");
		// Starts from the stored record as a JSON tree; fields that gson skips because they are
		// null are simply absent from it.
		JsonObject merged = gson.toJsonTree(accountMgrApi.getUserBasicInfo(req.getAccount())).getAsJsonObject();
		// Each key present in the payload overwrites the stored value, including an explicit JSON
		// null. Example: stored nickname "A" and gender "1" with payload {"nickname":"B"} saves
		// nickname "B" and gender "1". A missing or non-object accountInfo saves the stored record
		// unchanged.
		if (given != null && given.isJsonObject()) {
			given.getAsJsonObject().entrySet().forEach(e -> merged.add(e.getKey(), e.getValue()));
		}
		// The merged tree is converted back to AccountInfo; a payload value whose JSON type does
		// not fit its field makes gson fail here.
		accountMgrApi.modifyAccountBasickInfo(req.getAccount(), gson.fromJson(merged, AccountInfo.class));
		return new ResModifyAccountBasickInfo();
	}

	@Override
	public Object procReqModifyPw(Req req) throws ApiException {
		ReqModifyPw r = gson.fromJson(req.getPayload().toString(), ReqModifyPw.class);
		// Both the old and the new password go to modifyPw for the caller's account.
		accountMgrApi.modifyPw(req.getAccount(), r.getOld_pw(), r.getNew_pw());
		return new ResModifyPw();
	}

	@Override
	public Object procReqBindAlipay(Req req) throws ApiException {
		ReqBindAlipay r = gson.fromJson(req.getPayload().toString(), ReqBindAlipay.class);
		accountMgrApi.bindAlipay(req.getAccount(), r.getAlipay_no());
		return new ResBindAlipay();
	}

	@Override
	public Object procReqUnbindAlipay(Req req) throws ApiException {
		ReqBindAlipay r = gson.fromJson(req.getPayload().toString(), ReqBindAlipay.class);
		accountMgrApi.unbindAlipay(req.getAccount(), r.getAlipay_no());
		return new ResBindAlipay();
	}

	/** 绑定或修改手机号：验证码须与发往新手机号的一致 */
	@Override
	public Object procReqBindCellphone(Req req) throws ApiException {
		ReqBindCellphone r = gson.fromJson(req.getPayload().toString(), ReqBindCellphone.class);
		// The code is handed to bindCellphone rather than checked by checkCheckcode in this class.
		accountMgrApi.bindCellphone(req.getAccount(), r.getCellphone(), r.getCheckcode());
		return new ResBindCellphone();
	}

	@Override
	public Object procReqBindWechatno(Req req) throws ApiException {
		ReqBindWechat_no reqBind = gson.fromJson(req.getPayload().toString(), ReqBindWechat_no.class);
		accountMgrApi.bindWechat_no(req.getAccount(), reqBind.getBindWechat_no());
		return new ResBindWechat_no();
	}

	@Override
	public Object procReqListBankno(Req req) throws ApiException {
		ResListBankno res = new ResListBankno();
		res.setbInfos(accountMgrApi.listBankno(req.getAccount()));
		return res;
	}

	@Override
	public Object procReqListUpAccount(Req req) throws ApiException {
		ReqListUpAccount r = gson.fromJson(req.getPayload().toString(), ReqListUpAccount.class);
		ResListUpAccount res = new ResListUpAccount();
		res.setAccounts(accountMgrApi.listUpAccount(req.getAccount(), r.getLevel()));
		return res;
	}

	/** 找回密码：凭发往该账号手机的验证码设新密码（账号为手机号或身份证号） */
	@Override
	public Object procReqModifyIDCardPwd(Req req) throws ApiException {
		ReqModifyIDCardPwd r = gson.fromJson(req.getPayload().toString(), ReqModifyIDCardPwd.class);
		checkCheckcode(r.getCellphone(), r.getCheckcode());
		accountMgrApi.modifyPwdByAccount(Util.isEmpty(r.getIdcard()) ? r.getCellphone() : r.getIdcard(), r.getPassword(), r.getCellphone());
		return new ResModifyIDCardPwd();
	}

	/** 实名认证：姓名、身份证号与证件照片 */
	@Override
	public Object procReqBindIdentity(Req req) throws ApiException {
		ReqBindidentiy r = gson.fromJson(req.getPayload().toString(), ReqBindidentiy.class);
		// Name, ID number, both photo numbers and the validity value go to bindIdentiy unchanged.
		accountMgrApi.bindIdentiy(req.getAccount(), r.getName(), r.getIdcard(), r.getId_card_posit_no(), r.getId_card_back_no(),
				r.getIdentify_valid());
		return new ResBindIdentity();
	}

	@Override
	public Object procReqBindBankNo(Req req) throws ApiException {
		ReqBindBankNo r = gson.fromJson(req.getPayload().toString(), ReqBindBankNo.class);
		ResBindBankNo res = new ResBindBankNo();
		// The bank info returned by the update is sent back to the client.
		res.setBankInfo(accountMgrApi.updateQueryBankInfo(r.getBankNo(), r.getBankName(), r.getBankCode(), r.getBankType(),
				req.getAccount(), r.getBankBranch(), r.getBankProvince(), r.getBankCity()));
		return res;
	}

	/** 资格认证页面地址 */
	@Override
	public Object procReqCertJumpUrl(Req req) throws ApiException {
		ResCertJumpUrl res = new ResCertJumpUrl();
		// The account is appended directly after the configured uatCertUrl value with no key of
		// its own; only the app id gets one, "&appId=". The configured value therefore has to end
		// where the account belongs.
		res.setJumpUrl(Util.getPropertie2("uatCertUrl") + req.getAccount() + "&appId=" + req.getAppid());
		return res;
	}

	/** 资格认证：保存（或更新同一证书编号的）认证信息，待审核 */
	@Override
	public Object procReqAccountCertified(Req req) throws ApiException {
		ReqAccountCertified r = gson.fromJson(req.getPayload().toString(), ReqAccountCertified.class);
		// A missing certInfo becomes an empty object, so the lookup below still runs, with null
		// keys.
		AccountCertInfo cert = r.getCertInfo() == null ? new AccountCertInfo() : r.getCertInfo();
		// Looks for an existing cert of the caller with the same code, name and ID number.
		AccountCertInfo saved = accountMgrApi.findAccountCertInfo(req.getAccount(), cert.getCertCode(), cert.getCertName(),
				cert.getCertIdcard());
		// When a saved cert matches, its certId is copied over so the save targets that record;
		// otherwise certId is null.
		cert.setCertId(saved == null ? null : saved.getCertId());
		// The status sent by the client is cleared and vipcode is set to the caller, so neither
		// value comes from the payload.
		cert.setCertStatus(null);
		cert.setVipcode(req.getAccount());
		ResAccountCertified res = new ResAccountCertified();
		res.setCertId(accountMgrApi.saveOrUpdAccountCert(cert));
		// The status returned is re-read from the account record after saving, not taken from the
		// cert object.
		res.setCertStatus(accountMgrApi.getUserBasicInfo(req.getAccount()).getCertStatus());
		return res;
	}

	@Override
	public Object procReqMyBank(Req req) throws ApiException {
		ResListBankno res = new ResListBankno();
		// Reuses ResListBankno, but fills it from myBankInfo instead of listBankno.
		res.setbInfos(accountMgrApi.myBankInfo(req.getAccount()));
		return res;
	}

	@Override
	public Object procReqSetDefaultBankNo(Req req) throws ApiException {
		ReqSetDefaultBankNo r = gson.fromJson(req.getPayload().toString(), ReqSetDefaultBankNo.class);
		accountMgrApi.setDefaultBankNo(req.getAccount(), r.getBankNo());
		return new ResSetDefaultBankNo();
	}

	@Override
	public Object procReqFindBankTypeOcr(Req req) throws ApiException {
		ReqFindBankTypeOcr r = gson.fromJson(req.getPayload().toString(), ReqFindBankTypeOcr.class);
		ResFindBankTypeOcr res = new ResFindBankTypeOcr();
		res.setBankTypeOcr(accountMgrApi.findBankTypeOcr(r.getBankNo()));
		return res;
	}

	@Override
	public Object procReqFindByBankName(Req req) throws ApiException {
		ReqFindByBankName r = gson.fromJson(req.getPayload().toString(), ReqFindByBankName.class);
		ResFindByBankName res = new ResFindByBankName();
		res.setBankTypes(accountMgrApi.findByBankName(r.getBankName()));
		return res;
	}

	@Override
	public Object procReqUnbindBankNo(Req req) throws ApiException {
		// Unbinding reuses the set-default request and response types; only bankNo is read.
		ReqSetDefaultBankNo r = gson.fromJson(req.getPayload().toString(), ReqSetDefaultBankNo.class);
		accountMgrApi.unbindBankNo(req.getAccount(), r.getBankNo());
		return new ResSetDefaultBankNo();
	}

	/** 验证码须与最近发往该手机的一致 */
	private void checkCheckcode(String cellphone, String checkcode) throws ApiException {
		// Every account on this phone is checked, and a match on any one of them is enough.
		List<AccountInfo> accountInfos = accountMgrApi.findByCellphone(cellphone);
		for (AccountInfo accountInfo : accountInfos) {
			// An empty sent code never matches, even if a stored code is empty too. Example: sent
			// "1234" against accounts holding "9999" and "1234" matches on the second, and the
			// method returns.
			if (!Util.isEmpty(checkcode) && checkcode.equals(accountInfo.getCheckcode())) {
				return;
			}
		}
		// No account on the phone, or no matching code, ends in ApiException code 1022.
		ApiException exception = new ApiException("1022");
		exception.setDescription("验证码错误");
		throw exception;
	}

	/** 手机号或身份证号对应的已注册账号 */
	private AccountInfo validAccount(String cellphone) {
		// Returns the first result whose status is Valid, in the order findphoneandidcard gives;
		// returns null if none is Valid.
		for (AccountInfo accountInfo : accountMgrApi.findphoneandidcard(cellphone)) {
			if (accountInfo.getStatus() == AccountStatus.Valid) {
				return accountInfo;
			}
		}
		return null;
	}

	/** 邀请码（上级的账号、手机号或身份证号）对应的账号；未填为 null */
	private String upperAccount(String parent) throws ApiException {
		if (Util.isEmpty(parent)) {
			return null;
		}
		// The invite code is tried first as an account id, then as the phone or ID number of a
		// valid account.
		AccountInfo upper = accountMgrApi.findByAccount(parent);
		if (upper == null) {
			upper = validAccount(parent);
		}
		if (upper == null) {
			// A code that resolves to nothing fails with 1024 instead of registering without an
			// upper account.
			ApiException exception = new ApiException("1024");
			exception.setDescription("邀请码不正确");
			throw exception;
		}
		return upper.getAccount();
	}

	/** 登录应答：账号及其扩展信息 */
	private ResLoginByCellphone loggedIn(AccountInfo accountInfo) {
		// Sets the extended info on the passed AccountInfo itself before wrapping it in the
		// response.
		accountInfo.setExtInfo(accountWebMgr.findAccountExt(accountInfo.getAccount()));
		ResLoginByCellphone res = new ResLoginByCellphone();
		res.setAccountInfo(accountInfo);
		return res;
	}

	/** 改账号基本资料的一项：读出、修改、保存 */
	private void modify(Req req, Consumer<AccountInfo> change) throws ApiException {
		// Loads the full stored record, so the whole object is saved back with only the field
		// changed by the consumer differing.
		AccountInfo accountInfo = accountMgrApi.getUserBasicInfo(req.getAccount());
		change.accept(accountInfo);
		// Saves under the account taken from the request envelope.
		accountMgrApi.modifyAccountBasickInfo(req.getAccount(), accountInfo);
	}
}
